// Stand-in for the Unity Ads SDK's banner size (com.unity3d.services.banners.UnityBannerSize), which no registry serves: the SDK stand-in shows no ads.
package com.unity3d.services.banners;

public class UnityBannerSize {
    public UnityBannerSize(int width, int height) {
    }
}
