/*
 * Reacts to the Unity ad used after a Mintegral interstitial fails to show, reaching the activity,
 * the timer and the shared flag through the retry load listener and its interstitial listener.
 */
package zero.bollgame.foxi.Download;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class InterstitialUnityRetryShowListener implements IUnityAdsShowListener {
    public final InterstitialUnityRetryLoadListener retryLoadListener;

    public InterstitialUnityRetryShowListener(InterstitialUnityRetryLoadListener retryLoadListener) {
        this.retryLoadListener = retryLoadListener;
    }

    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        // A failed show does not cancel the timer, so the countdown keeps running after the link
        // switch.
        retryLoadListener.interstitialListener.clickListener.activity.OnlyOwnDownloadLinkAvailable();

    }

    @Override
    public void onUnityAdsShowStart(String placementId) {
        // Cancelling stops the countdown, so its finish callback cannot fire while the ad is on
        // screen.
        retryLoadListener.interstitialListener.countDownTimer.cancel();

    }

    @Override
    public void onUnityAdsShowClick(String placementId) {

    }

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        // Example: if the flag is still false when the ad completes, the activity switches to its
        // own link; if it is true, completion does nothing.
        if (!retryLoadListener.interstitialListener.countDownComplete[0]) {

            retryLoadListener.interstitialListener.clickListener.activity.OnlyOwnDownloadLinkAvailable();
        }
    }
}
