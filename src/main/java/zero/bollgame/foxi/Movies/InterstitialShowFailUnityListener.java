/*
 * Loads a Unity ad after the MBridge interstitial fails to show. A successful load shows that ad
 * right away, with a show listener built on this object. A failed load runs the detail screen's
 * post-ad step when the shared firstCall[0] flag is set.
 */
package zero.bollgame.foxi.Movies;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import zero.bollgame.foxi.Models.AdIdList;

public class InterstitialShowFailUnityListener implements IUnityAdsLoadListener {

    public final InterstitialVideoAdListener listener;

    public InterstitialShowFailUnityListener(InterstitialVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUnityAdsAdLoaded(String s) {
        UnityAds.show(listener.activity, AdIdList.getUnityDownloadIntestitialId(listener.activity), new UnityAdsShowOptions(), new DownloadAdFallbackShowListener(this));

    }

    @Override
    public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
        // If firstCall[0] is false, a failed Unity load ends the chain here with no further call.
        if (listener.firstCall[0]) {
            listener.activity.afterAdCall(listener.countDownTimer, listener.progressDialog);
        }

    }

}
