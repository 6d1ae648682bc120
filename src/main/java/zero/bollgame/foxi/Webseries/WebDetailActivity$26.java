/*
 * Chooses and starts an interstitial ad for the activity, trying Unity Ads first and falling back
 * to MBridge when the Unity load fails. It holds the activity, a countdown timer, a progress
 * dialog and a one-element flag array, which the nested listeners read back through it.
 * afterAdCall on the activity gets the timer and dialog when an ad ends or fails and the flag is
 * true. A Unity load success shows the placement with a show listener that has its own MBridge
 * fallback.
 */
package zero.bollgame.foxi.Webseries;

import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import zero.bollgame.foxi.Models.AdIdList;
import zero.bollgame.foxi.Models.TrueOrFalseData;

public class WebDetailActivity$26 implements IUnityAdsLoadListener {
    public final WebDetailActivity activity;
    public final CountDownTimer countDownTimer;
    /**
     * The flag is a one-element array rather than a boolean, so the caller and these listeners
     * share one value; only index 0 is read.
     */
    public final boolean[] firstCall;
    public final ProgressDialog progressDialog;

    public WebDetailActivity$26(final WebDetailActivity activity, boolean[] firstCall, CountDownTimer countDownTimer, ProgressDialog progressDialog) {
        this.activity = activity;
        this.firstCall = firstCall;
        this.countDownTimer = countDownTimer;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        // Same rule as the show-failure path: a case-insensitive "true" selects the interstitial,
        // and anything else selects the rewarded video.
        if (TrueOrFalseData.getDownloadActivityThreeButtonWhichAdShowInMintegralInterstitialOrRewarded(this.activity).equalsIgnoreCase("true")) {
            final MBInterstitialVideoHandler mInterstitalVideoHandler = new MBInterstitialVideoHandler(this.activity, AdIdList.getMintegralPlacementDownloadScreenInerstitialID(this.activity), AdIdList.getMintegralUnitDownloadScreenInerstitialID(this.activity));
            mInterstitalVideoHandler.setInterstitialVideoListener(new WebDetailActivity$26$2(this, mInterstitalVideoHandler));
            try {
                new Handler(Looper.getMainLooper()).post(new WebDetailActivity$26$3(this, mInterstitalVideoHandler));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } else {
            final MBRewardVideoHandler mMBRewardVideoHandler = new MBRewardVideoHandler(this.activity, AdIdList.getMintegralPlacementDownloadScreenRewardedID(this.activity), AdIdList.getMintegralUnitDownloadScreenRewardedID(this.activity));
            mMBRewardVideoHandler.setRewardVideoListener(new WebDetailActivity$26$4(this, mMBRewardVideoHandler));
            try {
                new Handler(Looper.getMainLooper()).post(new WebDetailActivity$26$5(this, mMBRewardVideoHandler));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUnityAdsAdLoaded(String placementId) {
        UnityAds.show(this.activity, AdIdList.getUnityDownloadIntestitialId(this.activity), new UnityAdsShowOptions(), new WebDetailActivity$26$1(this));
    }
}
