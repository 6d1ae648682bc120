/*
 * Listens to the MBridge rewarded video created when the Unity ad fails to show, as the
 * counterpart of the interstitial listener on the other branch. A load success posts a runnable
 * that shows the ad on the main looper, and the ad appearing stops the timer and dismisses the
 * dialog. Show failure, load failure and close each call afterAdCall with the shared timer and
 * dialog when firstCall[0] is true.
 */
package zero.bollgame.foxi.Webseries;

import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

public class WebDetailActivity$26$1$3 implements RewardVideoListener {
    public final MBRewardVideoHandler mMBRewardVideoHandler;
    public final WebDetailActivity$26$1 showListener;

    public WebDetailActivity$26$1$3(WebDetailActivity$26$1 showListener, MBRewardVideoHandler mMBRewardVideoHandler) {
        this.showListener = showListener;
        this.mMBRewardVideoHandler = mMBRewardVideoHandler;
    }

    @Override
    public void onShowFail(MBridgeIds ids, String errorMessage) {
        // With firstCall[0] false, a failed show leaves the timer running and the dialog open,
        // because nothing here cancels them.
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
        // Posting to the main looper makes show run on that thread, whatever thread delivered this
        // callback.
        new Handler(Looper.getMainLooper()).post(new WebDetailActivity$26$1$3$1(this));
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
}
