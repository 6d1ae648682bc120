/*
 * Loads a Unity ad after the MBridge reward video fails to load. Once loaded, the ad is shown with
 * a RewardVideoLoadFailUnityShowListener that wraps this object. If the Unity load also fails, the
 * detail screen's post-ad step runs when firstCall[0] is true.
 */
package zero.bollgame.foxi.Movies;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import zero.bollgame.foxi.Models.AdIdList;

public class RewardVideoLoadFailUnityListener implements IUnityAdsLoadListener {

    public final RewardVideoAdListener listener;

    public RewardVideoLoadFailUnityListener(RewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUnityAdsAdLoaded(String s) {
        UnityAds.show(listener.activity, AdIdList.getUnityDownloadIntestitialId(listener.activity), new UnityAdsShowOptions(), new RewardVideoLoadFailUnityShowListener(this));
    }

    @Override
    public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
        // With the flag false, nothing further happens after both loads fail.
        if (listener.firstCall[0]) {
            listener.activity.afterAdCall(listener.countDownTimer, listener.progressDialog);
        }

    }

}
