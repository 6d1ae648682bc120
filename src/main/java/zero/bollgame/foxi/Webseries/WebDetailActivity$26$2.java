/*
 * Listens to the MBridge interstitial started when the Unity ad fails to load. It mirrors the
 * listener used when a loaded Unity ad fails to show, but holds the Unity load listener directly.
 * Load success posts the show runnable, and the ad appearing stops the timer and dismisses the
 * dialog. Show failure, load failure and close call afterAdCall only when firstCall[0] is true.
 */
package zero.bollgame.foxi.Webseries;

import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class WebDetailActivity$26$2 implements InterstitialVideoListener {
    public final MBInterstitialVideoHandler mInterstitalVideoHandler;
    public final WebDetailActivity$26 adLoadListener;

    public WebDetailActivity$26$2(WebDetailActivity$26 adLoadListener, MBInterstitialVideoHandler mInterstitalVideoHandler) {
        this.adLoadListener = adLoadListener;
        this.mInterstitalVideoHandler = mInterstitalVideoHandler;
    }

    @Override
    public void onShowFail(MBridgeIds ids, String errorMessage) {
        if (this.adLoadListener.firstCall[0]) {
            this.adLoadListener.activity.afterAdCall(this.adLoadListener.countDownTimer, this.adLoadListener.progressDialog);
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
        // When firstCall[0] is true, afterAdCall receives the same timer and dialog that the Unity
        // load listener was built with.
        if (this.adLoadListener.firstCall[0]) {
            this.adLoadListener.activity.afterAdCall(this.adLoadListener.countDownTimer, this.adLoadListener.progressDialog);
        }
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds ids) {
        new Handler(Looper.getMainLooper()).post(new WebDetailActivity$26$2$1(this));
    }

    @Override
    public void onAdShow(MBridgeIds ids) {
        // The timer is stopped and then the dialog is cancelled as soon as the ad is on screen,
        // not when it closes.
        this.adLoadListener.countDownTimer.cancel();
        this.adLoadListener.progressDialog.cancel();
    }

    @Override
    public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
        if (this.adLoadListener.firstCall[0]) {
            this.adLoadListener.activity.afterAdCall(this.adLoadListener.countDownTimer, this.adLoadListener.progressDialog);
        }
    }

    @Override
    public void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo rewardInfo) {
    }
}
