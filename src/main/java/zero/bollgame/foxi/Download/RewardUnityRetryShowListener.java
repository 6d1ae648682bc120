/*
 * Handles show callbacks for the Unity ad that replaces a Mintegral rewarded video that failed to
 * show, reaching state through retryLoadListener.rewardListener.
 */
package zero.bollgame.foxi.Download;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class RewardUnityRetryShowListener implements IUnityAdsShowListener {
    /**
     * Retry load listener that built this object; it is the only path to the activity, timer and
     * flag.
     */
    public final RewardUnityRetryLoadListener retryLoadListener;

    public RewardUnityRetryShowListener(RewardUnityRetryLoadListener retryLoadListener) {
        this.retryLoadListener = retryLoadListener;
    }


    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        // The timer is not cancelled on a show failure, so the countdown keeps running after the
        // switch to the own link.
        retryLoadListener.rewardListener.clickListener.activity.OnlyOwnDownloadLinkAvailable();

    }

    @Override
    public void onUnityAdsShowStart(String placementId) {
        // Cancelling stops the shared countdown, so its finish callback cannot run while the Unity
        // ad is on screen.
        retryLoadListener.rewardListener.countDownTimer.cancel();

    }

    @Override
    public void onUnityAdsShowClick(String placementId) {

    }

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        // Example: a flag still false at completion switches to the own link; a true flag leaves
        // the activity unchanged.
        if (!retryLoadListener.rewardListener.countDownComplete[0]) {

            retryLoadListener.rewardListener.clickListener.activity.OnlyOwnDownloadLinkAvailable();
        }
    }
}
