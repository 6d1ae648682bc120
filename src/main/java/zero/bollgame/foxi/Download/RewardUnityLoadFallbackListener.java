/*
 * Connects Unity load results back to the Mintegral rewarded listener whose video failed to load,
 * and through it to the click listener, timer and flag.
 */
package zero.bollgame.foxi.Download;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import zero.bollgame.foxi.Models.AdIdList;

/**
 * Unity load callbacks used after the Mintegral rewarded video fails
 * to load. Symmetric with InterstitialUnityLoadFallbackListener.
 */
public class RewardUnityLoadFallbackListener implements IUnityAdsLoadListener {
    /**
     * Rewarded listener that created this object; every later callback reaches the activity, timer
     * and flag through it.
     */
    public final MintegralRewardVideoListener rewardListener;

    public RewardUnityLoadFallbackListener(MintegralRewardVideoListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    /**
     * Fetches the Unity download id and builds a RewardUnityShowListener tied to this object, so
     * later show callbacks reach the same rewarded listener.
     */
    @Override
    public void onUnityAdsAdLoaded(String placementId) {
        AdIdList.getUnityDownloadIntestitialId(rewardListener.clickListener.activity);
        new UnityAdsShowOptions();
        new RewardUnityShowListener(this);
    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        // A Unity load failure ends the ad attempt with the activity's own link; the timer is left
        // running.
        rewardListener.clickListener.activity.OnlyOwnDownloadLinkAvailable();
    }
}
