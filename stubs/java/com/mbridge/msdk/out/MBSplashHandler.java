// Stand-in for the Mintegral ad SDK, which no registry serves: it shows no ads.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/** Splash ad: loadAndShow() puts nothing into the container and reports a load failure. */
public class MBSplashHandler {

    /** Request type passed to the load callbacks for a loadAndShow() request. */
    private static final int REQUEST_LOAD_AND_SHOW = 2;

    private final MBridgeIds ids;
    private MBSplashLoadListener loadListener;

    public MBSplashHandler(String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setLoadTimeOut(long timeoutMillis) {
    }

    public void allowClickSplash(boolean allow) {
    }

    public void setSupportZoomOut(boolean support) {
    }

    public void createZoomOutByType(ZoomOutTypeEnum type) {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
    }

    public void loadAndShow(ViewGroup container) {
        final MBSplashLoadListener l = loadListener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onLoadFailed(ids, "no fill", REQUEST_LOAD_AND_SHOW));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        loadListener = null;
    }
}
