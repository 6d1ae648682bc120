/*
 * Handles the Unity rewarded video that RewardVideoAdListener shows as a fallback. Only a
 * COMPLETED finish runs StarFunction; any other finish shows a toast and stops there. A Unity
 * error loads the image interstitial through qureliteInterstitialAdShow instead.
 */
package zero.bollgame.foxi;

import android.widget.Toast;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityRewardedListener implements IUnityAdsListener {
    public final RewardVideoAdListener adListener;

    public UnityRewardedListener(RewardVideoAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void onUnityAdsReady(String s) {

    }

    @Override
    public void onUnityAdsStart(String s) {

    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        if(finishState.equals(UnityAds.FinishState.COMPLETED)) {

            adListener.clickListener.downloadActivity.StarFunction();
        }else
        {
            Toast.makeText(adListener.clickListener.downloadActivity, "Please Watch Full Video than you get Download Link", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        // The interstitial image and its layout are reached through the click listener and the
        // activity.
        adListener.clickListener.downloadActivity.qureliteInterstitialAdShow(adListener.clickListener.qurekaLiteInterstitialImage,adListener.clickListener.downloadActivity.qurekaliteInterstitialLayout);

    }
}
