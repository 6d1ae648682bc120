// Stand-in for the Unity Ads SDK's 3.x listener (com.unity3d.ads.IUnityAdsListener), which no registry serves: the SDK stand-in shows no ads.
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
