/*
 * Turns Mintegral interstitial video callbacks for the download screen into timer and fallback
 * decisions. Showing the ad cancels the shared countdown, and closing it while the shared flag is
 * still false sends the activity to its own download link. A load failure builds
 * InterstitialUnityLoadFallbackListener and a show failure builds
 * InterstitialUnityRetryLoadListener; each receives this object, so its Unity callbacks reuse the
 * same click listener, timer and flag. Most of the other callbacks are empty.
 */
package zero.bollgame.foxi.Download;

import android.os.CountDownTimer;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import zero.bollgame.foxi.Models.AdIdList;

public class MintegralInterstitialVideoListener implements InterstitialVideoListener {
    // Click listener that owns the activity reference.
    public final DownloadClickListener clickListener;

    // Completion flag shared with the click listener's countdown.
    public final boolean[] countDownComplete;

    /**
     * Handler this listener is attached to; onVideoLoadSuccess checks its readiness.
     */
    public final MBInterstitialVideoHandler interstitialVideoHandler;

    // Cancelled once the ad is shown.
    public final CountDownTimer countDownTimer;


    public MintegralInterstitialVideoListener(DownloadClickListener clickListener, MBInterstitialVideoHandler interstitialVideoHandler, CountDownTimer countDownTimer, boolean[] countDownComplete) {
        this.clickListener = clickListener;
        this.interstitialVideoHandler = interstitialVideoHandler;
        this.countDownTimer = countDownTimer;
        this.countDownComplete = countDownComplete;
    }

    /**
     * Left empty; only the video-level load and show callbacks act.
     */
    @Override
    public void onLoadSuccess(MBridgeIds mBridgeIds) {


    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        // The ready handler is only read, not shown.
        if (interstitialVideoHandler.isReady()) {
            MBInterstitialVideoHandler handler = interstitialVideoHandler;
        }

    }

    /**
     * Load failure goes to the load-fallback Unity listener, while onShowFail below uses the retry
     * variant; both get this object as their source of the activity, timer and flag.
     */
    @Override
    public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {

        AdIdList.getUnityDownloadIntestitialId(clickListener.activity);
        new InterstitialUnityLoadFallbackListener(this);
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        // Cancelling stops the countdown, so its finish callback does not fire while the ad is
        // playing.
        countDownTimer.cancel();
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        // Example: if the ad is closed while the flag is still false, the activity switches to its
        // own link; if the flag is already true, closing does nothing.
        if (!countDownComplete[0]) {

            clickListener.activity.OnlyOwnDownloadLinkAvailable();
        }

    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String s) {

        AdIdList.getUnityDownloadIntestitialId(clickListener.activity);
        new InterstitialUnityRetryLoadListener(this);

    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onVideoAdClicked(MBridgeIds mBridgeIds) {

    }

    /**
     * Empty; only onAdClose decides whether to fall back.
     */
    @Override
    public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

    }
}
