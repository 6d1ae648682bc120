package zero.bollgame.foxi.Webseries;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import zero.bollgame.foxi.Models.AdIdList;

/**
 * Unity load listener for $27. A load failure ends in afterAdCall when firstCall[0] is true,
 * and no other network is tried.
 */
public class WebDetailActivity$27$2 implements IUnityAdsLoadListener {
    public final WebDetailActivity$27 parent;

    public WebDetailActivity$27$2(WebDetailActivity$27 parent) {
        this.parent = parent;
    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        if (this.parent.firstCall[0]) {
            this.parent.activity.afterAdCall(this.parent.countDownTimer, this.parent.progressDialog);
        }
    }

    @Override
    public void onUnityAdsAdLoaded(String placementId) {
        UnityAds.show(this.parent.activity, AdIdList.getUnityDownloadIntestitialId(this.parent.activity), new UnityAdsShowOptions(), new WebDetailActivity$27$2$1(this));
    }
}
