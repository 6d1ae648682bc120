// Stand-in for the Unity Ads SDK's banner view (com.unity3d.services.banners.BannerView), which no registry serves: it shows no ads.
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * An empty view. Callers add it to a layout and set a listener; none of them calls load, so no
 * banner is requested and the listener is never called.
 */
public class BannerView extends FrameLayout {

    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerClick(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerAdView);
    }

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
    }

    /** Kept nowhere: without a load there is nothing to report. */
    public void setListener(IListener listener) {
    }
}
