/*
 * Unity Ads load listener created by the Mintegral interstitial download listener after its ad
 * fails to show. It reaches the click listener's activity as outer.outer and opens the first
 * download link as soon as the Unity load fails. A successful load creates an
 * UnityShowRetryListener that reads the timer and flag from that Mintegral listener.
 */
package zero.bollgame.foxi.Download;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import zero.bollgame.foxi.Models.AdIdList;

public class UnityLoadRetryListener implements IUnityAdsLoadListener {


    final MintegralInterstitialDownloadListener outer;

    UnityLoadRetryListener(MintegralInterstitialDownloadListener mintegralInterstitialDownloadListener) {

        this.outer = mintegralInterstitialDownloadListener;
    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {

        outer.outer.activity.UnDirectLinkOpen(outer.outer.activity.downloadUrlFirst);
    }

    @Override
    public void onUnityAdsAdLoaded(String placementId) {

        AdIdList.getUnityDownloadIntestitialId(outer.outer.activity);
        UnityAdsShowOptions unityAdsShowOptions = new UnityAdsShowOptions();
        UnityShowRetryListener unityShowListener = new UnityShowRetryListener(UnityLoadRetryListener.this);
    }
}
