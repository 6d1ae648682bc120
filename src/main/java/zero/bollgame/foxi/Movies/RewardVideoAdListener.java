/*
 * Handles MBridge reward video events for the detail screen and holds the state its Unity fallback
 * listeners use. A loaded video is handed to RewardReadyRunnable on the main thread. A load
 * failure and a show failure each start a Unity load, with RewardVideoLoadFailUnityListener and
 * RewardShowFailUnityListener. The ad appearing cancels the countdown timer and the progress
 * dialog. Closing it runs the post-ad step when firstCall[0] is true.
 */
package zero.bollgame.foxi.Movies;

import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.unity3d.ads.UnityAds;

import zero.bollgame.foxi.Models.AdIdList;

public class RewardVideoAdListener implements RewardVideoListener {

    public final DetailActivity activity;
    public final MBRewardVideoHandler rewardVideoHandler;
    /**
     * This one-element flag array is shared by reference with the creator and with every fallback
     * listener. Only index 0 is read, and it gates each call to afterAdCall.
     */
    public final boolean[] firstCall;
    public final CountDownTimer countDownTimer;
    public final ProgressDialog progressDialog;

    public RewardVideoAdListener(DetailActivity activity, MBRewardVideoHandler rewardVideoHandler, boolean[] firstCall, CountDownTimer countDownTimer, ProgressDialog progressDialog) {
        this.activity = activity;
        this.rewardVideoHandler = rewardVideoHandler;
        this.firstCall = firstCall;
        this.countDownTimer = countDownTimer;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onLoadSuccess(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
        // Both fallback paths here load the same Unity placement id as the interstitial listener.
        UnityAds.load(AdIdList.getUnityDownloadIntestitialId(activity), new RewardVideoLoadFailUnityListener(this));

    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {

            // Stops the timer and removes the dialog once the reward video is visible.
            countDownTimer.cancel();
            progressDialog.cancel();

    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String s) {
        UnityAds.load(AdIdList.getUnityDownloadIntestitialId(activity), new RewardShowFailUnityListener(this));
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        // Posting to the main looper makes the ready check and show() run on the UI thread.
        new Handler(Looper.getMainLooper()).post(new RewardReadyRunnable(this));
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        // The reward info is not read; closing the ad only moves the screen on, and only when the
        // flag is set.
        if (firstCall[0]) {
            activity.afterAdCall(countDownTimer, progressDialog);
        }

    }

    @Override
    public void onVideoAdClicked(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {

    }


}
