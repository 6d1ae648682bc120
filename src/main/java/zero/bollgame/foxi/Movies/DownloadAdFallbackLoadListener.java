/*
 * Loads and shows the download-screen Unity interstitial on behalf of a fallback listener. It
 * reads the activity, countdown timer, progress dialog and one-element flag array through that
 * listener's fields. When Unity reports the ad loaded, the interstitial is shown at once. The
 * start of the show stops the timer and dialog. A load failure, a show failure or a completed show
 * hands control back through activity.afterAdCall, but only while firstCall[0] is true.
 */
package zero.bollgame.foxi.Movies;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import zero.bollgame.foxi.Models.AdIdList;

class DownloadAdFallbackLoadListener implements IUnityAdsLoadListener {
    private final InterstitialVideoAdListener fallback;

    DownloadAdFallbackLoadListener(InterstitialVideoAdListener fallback) {
        this.fallback = fallback;
    }

    @Override
    public void onUnityAdsAdLoaded(String placementId) {
        // The id, options and listener are built and passed to UnityAds.show.
        final String interstitialAdUnitId= AdIdList.getUnityDownloadIntestitialId(fallback.activity);
        UnityAdsShowOptions options = new UnityAdsShowOptions();

        final IUnityAdsShowListener mShowListener = new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                // A failed show is treated like a finished one: both hand back through
                // afterAdCall, gated by the same shared flag.
                if (fallback.firstCall[0]) {
                    fallback.activity.afterAdCall(fallback.countDownTimer, fallback.progressDialog);
                }
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
                // Cancelling both as soon as the ad starts stops the countdown from running out
                // and closes the progress dialog while the interstitial is on screen.
                fallback.countDownTimer.cancel();
                fallback.progressDialog.cancel();
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                if (fallback.firstCall[0]) {
                    fallback.activity.afterAdCall(fallback.countDownTimer, fallback.progressDialog);
                }
            }
        };
        UnityAds.show(fallback.activity, interstitialAdUnitId, options, mShowListener);
    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        if (fallback.firstCall[0]) {
            // If Unity cannot load the ad, nothing is shown, and the flow goes straight to
            // afterAdCall when the flag allows.
            fallback.activity.afterAdCall(fallback.countDownTimer, fallback.progressDialog);
        }
    }
}
