package zero.bollgame.foxi.Download;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import zero.bollgame.foxi.Models.AdIdList;

/**
 * Unity load callbacks used after the Mintegral interstitial video
 * fails to show. A failed load falls back to the direct download link.
 */
public class InterstitialUnityRetryLoadListener implements IUnityAdsLoadListener {
    /**
     * Gives access to the click's activity, countdown and shared flag.
     */
    public final MintegralInterstitialVideoListener interstitialListener;

    public InterstitialUnityRetryLoadListener(MintegralInterstitialVideoListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    @Override
    public void onUnityAdsAdLoaded(String placementId) {
        AdIdList.getUnityDownloadIntestitialId(interstitialListener.clickListener.activity);
        new UnityAdsShowOptions();
        // The retry show listener reaches the timer and flag through this object.
        new InterstitialUnityRetryShowListener(this);

    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        // A failed Unity load after a failed Mintegral show ends in the direct link.
        interstitialListener.clickListener.activity.OnlyOwnDownloadLinkAvailable();
    }
}
