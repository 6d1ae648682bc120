// Stand-in for the Unity Ads SDK (com.unity3d.ads.UnityAds), which no registry serves: it shows no ads.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The calls the app makes, from both the 3.x listener API (setListener, isReady, load(String),
 * show(Activity, String)) and the 4.x API (load with an IUnityAdsLoadListener, show with an
 * IUnityAdsShowListener). No placement ever becomes ready, so isReady answers false and every
 * listener load or show reports a failure, posted to the main looper, which lets the app's own
 * fallbacks run.
 */
public final class UnityAds {

    /** How a 3.x show ended. */
    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    /** Error kinds reported to a 3.x listener. */
    public enum UnityAdsError {
        SHOW_ERROR
    }

    /** Reasons a 4.x load fails. */
    public enum UnityAdsLoadError {
        NO_FILL
    }

    /** Reasons a 4.x show fails. */
    public enum UnityAdsShowError {
        NOT_READY
    }

    /** How a 4.x show completed. No ad is ever shown, so none is ever reported. */
    public enum UnityAdsShowCompletionState {
    }

    private static final String NOT_READY_MESSAGE = "Placement is not ready: this build shows no ads";

    /** The 3.x listener set by setListener; read when a posted callback runs. */
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    /** Nothing to set up: there is no ad service behind this stand-in. */
    public static void initialize(Context context, String gameId, boolean testMode) {
    }

    public static void setListener(IUnityAdsListener newListener) {
        listener = newListener;
    }

    public static void removeListener(IUnityAdsListener oldListener) {
        if (listener == oldListener) {
            listener = null;
        }
    }

    /**
     * A 3.x load without a listener: the placement simply never becomes ready, which is what
     * callers check with isReady.
     */
    public static void load(String placementId) {
    }

    /** A 4.x load: the placement never fills, so the given listener gets a load failure. */
    public static void load(final String placementId, final IUnityAdsLoadListener loadListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadListener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, NOT_READY_MESSAGE);
            }
        });
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    /** A 3.x show: the current 3.x listener, if any, gets a show error. */
    public static void show(Activity activity, final String placementId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                IUnityAdsListener current = listener;
                if (current != null) {
                    current.onUnityAdsError(UnityAdsError.SHOW_ERROR, NOT_READY_MESSAGE + " (" + placementId + ")");
                }
            }
        });
    }

    /** A 4.x show: the given listener gets a show failure. */
    public static void show(Activity activity, final String placementId, final IUnityAdsShowListener showListener) {
        if (showListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showListener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, NOT_READY_MESSAGE);
            }
        });
    }

    /** A 4.x show with options, which carry nothing here: the same as the show above. */
    public static void show(Activity activity, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener showListener) {
        show(activity, placementId, showListener);
    }
}
