/*
 * Listens to the MBridge rewarded video started when the Unity ad fails to load. Load success
 * posts a runnable that shows the ad on the main looper, and the ad appearing stops the timer and
 * dismisses the dialog. Show failure, load failure and close call afterAdCall with the shared
 * timer and dialog, but only while firstCall[0] is true. The reward argument of onAdClose is not
 * read.
 */
package zero.bollgame.foxi.Webseries;

import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

public class WebDetailActivity$26$4 implements RewardVideoListener {
    public final MBRewardVideoHandler mMBRewardVideoHandler;
    public final WebDetailActivity$26 adLoadListener;

    public WebDetailActivity$26$4(WebDetailActivity$26 adLoadListener, MBRewardVideoHandler mMBRewardVideoHandler) {
        this.adLoadListener = adLoadListener;
        this.mMBRewardVideoHandler = mMBRewardVideoHandler;
    }

    @Override
    public void onShowFail(MBridgeIds ids, String errorMessage) {
        // firstCall is the array passed into the Unity load listener and is read at callback time,
        // so a value set there after this listener was built still applies.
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
        if (this.adLoadListener.firstCall[0]) {
            this.adLoadListener.activity.afterAdCall(this.adLoadListener.countDownTimer, this.adLoadListener.progressDialog);
        }
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds ids) {
        new Handler(Looper.getMainLooper()).post(new WebDetailActivity$26$4$1(this));
    }

    @Override
    public void onAdShow(MBridgeIds ids) {
        this.adLoadListener.countDownTimer.cancel();
        this.adLoadListener.progressDialog.cancel();
    }

    @Override
    public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
        if (this.adLoadListener.firstCall[0]) {
            this.adLoadListener.activity.afterAdCall(this.adLoadListener.countDownTimer, this.adLoadListener.progressDialog);
        }
    }
}
