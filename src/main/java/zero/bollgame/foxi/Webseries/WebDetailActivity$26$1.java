/*
 * Listens to the Unity interstitial shown after a successful Unity load and, if that show fails,
 * falls back to an MBridge ad. The stored load listener supplies the activity, timer, dialog and
 * firstCall flag, and the fallback listeners reach these through it. A shown ad stops the timer
 * and dismisses the dialog, and completion calls afterAdCall when firstCall[0] is true.
 */
package zero.bollgame.foxi.Webseries;

import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import zero.bollgame.foxi.Models.AdIdList;
import zero.bollgame.foxi.Models.TrueOrFalseData;

public class WebDetailActivity$26$1 implements IUnityAdsShowListener {
    public final WebDetailActivity$26 adLoadListener;

    public WebDetailActivity$26$1(WebDetailActivity$26 adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        // The choice is a string compared ignoring case: "true" or "TRUE" picks the interstitial,
        // and any other value, such as "false", picks the rewarded video. In both branches the
        // listener is set before the start runnable is posted, so load callbacks reach it.
        if (TrueOrFalseData.getDownloadActivityThreeButtonWhichAdShowInMintegralInterstitialOrRewarded(this.adLoadListener.activity).equalsIgnoreCase("true")) {
            final MBInterstitialVideoHandler mInterstitalVideoHandler = new MBInterstitialVideoHandler(this.adLoadListener.activity, AdIdList.getMintegralPlacementDownloadScreenInerstitialID(this.adLoadListener.activity), AdIdList.getMintegralUnitDownloadScreenInerstitialID(this.adLoadListener.activity));
            mInterstitalVideoHandler.setInterstitialVideoListener(new WebDetailActivity$26$1$1(this, mInterstitalVideoHandler));
            // The catch covers only an exception thrown by post itself; the runnable runs later on
            // the main thread, outside this try.
            try {
                new Handler(Looper.getMainLooper()).post(new WebDetailActivity$26$1$2(this, mInterstitalVideoHandler));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } else {
            final MBRewardVideoHandler mMBRewardVideoHandler = new MBRewardVideoHandler(this.adLoadListener.activity, AdIdList.getMintegralPlacementDownloadScreenRewardedID(this.adLoadListener.activity), AdIdList.getMintegralUnitDownloadScreenRewardedID(this.adLoadListener.activity));
            mMBRewardVideoHandler.setRewardVideoListener(new WebDetailActivity$26$1$3(this, mMBRewardVideoHandler));
            try {
                new Handler(Looper.getMainLooper()).post(new WebDetailActivity$26$1$4(this, mMBRewardVideoHandler));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUnityAdsShowStart(String placementId) {
        this.adLoadListener.countDownTimer.cancel();
        this.adLoadListener.progressDialog.cancel();
    }

    @Override
    public void onUnityAdsShowClick(String placementId) {
    }

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        if (this.adLoadListener.firstCall[0]) {
            this.adLoadListener.activity.afterAdCall(this.adLoadListener.countDownTimer, this.adLoadListener.progressDialog);
        }
    }
}
