package zero.bollgame.foxi.Movies;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Show listener for DownloadAdFallbackShow. It reaches the timer, dialog, flag and activity
 * through show.fallback.
 */
class DownloadAdFallbackShowListener implements IUnityAdsShowListener {
    private final DownloadAdFallbackShow show;

    DownloadAdFallbackShowListener(DownloadAdFallbackShow show) {
        this.show = show;
    }

    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        // Failure and completion share this exit. afterAdCall runs only while firstCall[0] is
        // true.
        if (show.fallback.firstCall[0]) {
            show.fallback.activity.afterAdCall(show.fallback.countDownTimer, show.fallback.progressDialog);
        }
    }

    @Override
    public void onUnityAdsShowStart(String placementId) {
        // Stopped as soon as the ad starts, ahead of any completion callback.
        show.fallback.countDownTimer.cancel();
        show.fallback.progressDialog.cancel();
    }

    @Override
    public void onUnityAdsShowClick(String placementId) {
    }

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        if (show.fallback.firstCall[0]) {
            show.fallback.activity.afterAdCall(show.fallback.countDownTimer, show.fallback.progressDialog);
        }
    }
}
