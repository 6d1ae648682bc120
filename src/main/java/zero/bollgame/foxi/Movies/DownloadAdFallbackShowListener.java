/*
 * Turns Unity show events into the download flow's next step. A starting ad stops the countdown
 * and dismisses the progress dialog. A failed or completed show calls afterAdCall with that same
 * timer and dialog, if firstCall[0] is still true. Clicks are ignored.
 */
package zero.bollgame.foxi.Movies;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Show listener for InterstitialShowFailUnityListener. It reaches the timer, dialog, flag and activity
 * through show.listener.
 */
class DownloadAdFallbackShowListener implements IUnityAdsShowListener {
    private final InterstitialShowFailUnityListener show;

    DownloadAdFallbackShowListener(InterstitialShowFailUnityListener show) {
        this.show = show;
    }

    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        if (show.listener.firstCall[0]) {
            show.listener.activity.afterAdCall(show.listener.countDownTimer, show.listener.progressDialog);
        }
    }

    @Override
    public void onUnityAdsShowStart(String placementId) {
        // Both are cancelled on start, so the timer cannot finish while the ad covers the screen.
        show.listener.countDownTimer.cancel();
        show.listener.progressDialog.cancel();
    }

    @Override
    public void onUnityAdsShowClick(String placementId) {
    }

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        // Completion and failure take the same exit, so the flow continues whether or not the ad
        // played through.
        if (show.listener.firstCall[0]) {
            show.listener.activity.afterAdCall(show.listener.countDownTimer, show.listener.progressDialog);
        }
    }
}
