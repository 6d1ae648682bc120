/*
 * Routes Unity show results back to the Mintegral rewarded listener whose load failed, reading the
 * activity, timer and flag through loadListener.rewardListener.
 */
package zero.bollgame.foxi.Download;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Show-side callbacks for the Unity ad used after the Mintegral
 * rewarded video fails to load.
 */
public class RewardUnityShowListener implements IUnityAdsShowListener {
    /**
     * Load-fallback listener that created this object; it is the only link to the shared timer,
     * flag and activity.
     */
    public final RewardUnityLoadFallbackListener loadListener;

    public RewardUnityShowListener(RewardUnityLoadFallbackListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        // A failed show leaves the timer running while the activity switches to its own download
        // link.
        loadListener.rewardListener.clickListener.activity.OnlyOwnDownloadLinkAvailable();

    }

    @Override
    public void onUnityAdsShowStart(String placementId) {
        // Cancelling stops the countdown, so its finish callback does not fire while the Unity ad
        // is on screen.
        loadListener.rewardListener.countDownTimer.cancel();

    }

    @Override
    public void onUnityAdsShowClick(String placementId) {

    }

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        // Completion reaches the own link only while the shared flag is still false; once the flag
        // is true, completion changes nothing here.
        if (!loadListener.rewardListener.countDownComplete[0]) {

            loadListener.rewardListener.clickListener.activity.OnlyOwnDownloadLinkAvailable();
        }
    }
}
