// Stand-in for the Unity Ads SDK's load listener (com.unity3d.ads.IUnityAdsLoadListener), which no registry serves: the SDK stand-in shows no ads.
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
