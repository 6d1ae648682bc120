package zero.bollgame.foxi.Download;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import zero.bollgame.foxi.Models.AdIdList;

/**
 * Unity load callbacks used after the Mintegral interstitial video
 * fails to load. A failed load falls back to the direct download link.
 */
public class InterstitialUnityLoadFallbackListener implements IUnityAdsLoadListener {
    /**
     * Gives access to the click's activity, countdown and shared flag.
     */
    public final MintegralInterstitialVideoListener interstitialListener;

    public InterstitialUnityLoadFallbackListener(MintegralInterstitialVideoListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    @Override
    public void onUnityAdsAdLoaded(String placementId) {
        AdIdList.getUnityDownloadIntestitialId(interstitialListener.clickListener.activity);
        new UnityAdsShowOptions();
        // The show listener gets this object and reaches the timer and flag through
        // interstitialListener.
        new InterstitialUnityShowListener(this);
    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        // This is the last step in this chain: the direct link.
        interstitialListener.clickListener.activity.OnlyOwnDownloadLinkAvailable();
    }
}
