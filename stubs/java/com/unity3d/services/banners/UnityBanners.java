// Stand-in for the Unity Ads SDK's banner helper (com.unity3d.services.banners.UnityBanners), which no registry serves: it shows no ads.
package com.unity3d.services.banners;

public final class UnityBanners {
    private UnityBanners() {
    }

    /** No banner is ever shown, so there is nothing to destroy. */
    public static void destroy() {
    }
}
