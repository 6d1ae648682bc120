/*
 * Connects Unity load results back to the Mintegral rewarded listener whose video failed to show,
 * keeping the same click listener, timer and flag.
 */
package zero.bollgame.foxi.Download;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import zero.bollgame.foxi.Models.AdIdList;

/**
 * Unity load callbacks used after the Mintegral rewarded video fails
 * to show. Symmetric to InterstitialUnityRetryLoadListener.
 */
public class RewardUnityRetryLoadListener implements IUnityAdsLoadListener {
    /**
     * Rewarded listener that created this object; the retry show listener reaches the activity,
     * timer and flag through this field.
     */
    public final MintegralRewardVideoListener rewardListener;

    public RewardUnityRetryLoadListener(MintegralRewardVideoListener rewardListener) {
        this.rewardListener = rewardListener;
    }


    @Override
    public void onUnityAdsAdLoaded(String placementId) {
        AdIdList.getUnityDownloadIntestitialId(rewardListener.clickListener.activity);
        new UnityAdsShowOptions();
        new RewardUnityRetryShowListener(this);
    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        // A failed Unity load switches the activity to its own link and leaves the timer running.
        rewardListener.clickListener.activity.OnlyOwnDownloadLinkAvailable();

    }
}
