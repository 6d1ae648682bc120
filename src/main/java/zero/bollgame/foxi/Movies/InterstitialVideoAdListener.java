/*
 * Handles MBridge interstitial video events for the detail screen and holds the state its Unity
 * fallback listeners read. A successful video load posts a ready check to the main thread. A load
 * failure and a show failure each start a Unity load, each with a different listener. The ad
 * appearing cancels the countdown timer and the progress dialog. Closing the ad runs the screen's
 * post-ad step when firstCall[0] is true. The fields are public so the fallback listeners can
 * reach the activity, timer, dialog and flag through this object.
 */
package zero.bollgame.foxi.Movies;

import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.unity3d.ads.UnityAds;

import zero.bollgame.foxi.Models.AdIdList;

public class InterstitialVideoAdListener implements InterstitialVideoListener {

    public final DetailActivity activity;
    public final MBInterstitialVideoHandler mInterstitalVideoHandler;
    /**
     * This one-element array is shared by reference with whoever built this listener, so a change
     * made there is seen by every callback here and in the fallbacks. Only index 0 is read.
     */
    public final boolean[] firstCall;
    public final CountDownTimer countDownTimer;
    public final ProgressDialog progressDialog;

    public InterstitialVideoAdListener(DetailActivity activity, MBInterstitialVideoHandler interstitialHandler, boolean[] firstCall, CountDownTimer countDownTimer, ProgressDialog progressDialog) {
        this.activity = activity;
        this.mInterstitalVideoHandler = interstitialHandler;
        this.firstCall = firstCall;
        this.countDownTimer = countDownTimer;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onLoadSuccess(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
        // A failed MBridge load goes to the Unity placement instead, so the user can still see an
        // ad before moving on.
        UnityAds.load(AdIdList.getUnityDownloadIntestitialId(activity), new DownloadAdFallbackLoadListener(this));

    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {

        // Cancelling both once the ad is on screen stops the timer and removes the waiting dialog.
        // The Unity show listeners repeat these same two calls.
        countDownTimer.cancel();
        progressDialog.cancel();

    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String s) {
        // Uses the same Unity placement as the load-failure path, but with a different listener.
        UnityAds.load(AdIdList.getUnityDownloadIntestitialId(activity), new InterstitialShowFailUnityListener(this));
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        // Posting to the main looper runs the ready check on the UI thread, whichever thread the
        // SDK reports the load on.
        new Handler(Looper.getMainLooper()).post(new DownloadAdFallbackReadyCheck(this));
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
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

    @Override
    public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

    }
}
