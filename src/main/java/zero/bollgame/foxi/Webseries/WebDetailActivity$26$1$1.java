/*
 * Listens to the MBridge interstitial created when the Unity ad fails to show. It reaches the
 * shared timer, dialog, flag and activity through the show listener and that listener's load
 * listener. A load success posts a runnable that shows the ad, and the ad appearing stops the
 * timer and dismisses the dialog. Show failure, load failure and close each hand control back
 * through afterAdCall, but only while firstCall[0] is true.
 */
package zero.bollgame.foxi.Webseries;

import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class WebDetailActivity$26$1$1 implements InterstitialVideoListener {
    /**
     * The same handler this listener is attached to, kept so the posted runnable can check isReady
     * and call show on it.
     */
    public final MBInterstitialVideoHandler mInterstitalVideoHandler;
    public final WebDetailActivity$26$1 showListener;

    public WebDetailActivity$26$1$1(WebDetailActivity$26$1 showListener, MBInterstitialVideoHandler mInterstitalVideoHandler) {
        this.showListener = showListener;
        this.mInterstitalVideoHandler = mInterstitalVideoHandler;
    }

    @Override
    public void onShowFail(MBridgeIds ids, String errorMessage) {
        // firstCall is an array shared by reference with whoever built the load listener, so this
        // reads its value at callback time rather than a copy taken at construction.
        if (this.showListener.adLoadListener.firstCall[0]) {
            this.showListener.adLoadListener.activity.afterAdCall(this.showListener.adLoadListener.countDownTimer, this.showListener.adLoadListener.progressDialog);
        }
    }

    @Override
    public void onVideoAdClicked(MBridgeIds ids) {
    }

    @Override
    public void onVideoComplete(MBridgeIds ids) {
    }

    @Override
    public void onEndcardShow(MBridgeIds ids) {
    }

    @Override
    public void onLoadSuccess(MBridgeIds ids) {
    }

    @Override
    public void onVideoLoadFail(MBridgeIds ids, String errorMessage) {
        if (this.showListener.adLoadListener.firstCall[0]) {
            this.showListener.adLoadListener.activity.afterAdCall(this.showListener.adLoadListener.countDownTimer, this.showListener.adLoadListener.progressDialog);
        }
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds ids) {
        new Handler(Looper.getMainLooper()).post(new WebDetailActivity$26$1$1$1(this));
    }

    @Override
    public void onAdShow(MBridgeIds ids) {
        this.showListener.adLoadListener.countDownTimer.cancel();
        this.showListener.adLoadListener.progressDialog.cancel();
    }

    @Override
    public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
        if (this.showListener.adLoadListener.firstCall[0]) {
            this.showListener.adLoadListener.activity.afterAdCall(this.showListener.adLoadListener.countDownTimer, this.showListener.adLoadListener.progressDialog);
        }
    }

    @Override
    public void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo rewardInfo) {
    }
}
