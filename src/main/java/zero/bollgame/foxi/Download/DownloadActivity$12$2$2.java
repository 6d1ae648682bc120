/*
 * Named form of the Mintegral interstitial listener used in the DownloadActivity$12 flow. It
 * reaches the shared countDownTimer, countDownComplete flag and activity through the load listener
 * passed to its constructor. A shown ad cancels the timer, leaving onAdClose to make the call.
 */
package zero.bollgame.foxi.Download;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/**
 * Interstitial listener that keeps the handler it was built with. Closing opens the link only if
 * the timer has not done so already. A show or load failure stops the timer and opens it straight
 * away under the same check.
 */
public class DownloadActivity$12$2$2 implements InterstitialVideoListener {
    public final DownloadActivity$12$2 loadListener;
    /**
     * Kept for onVideoLoadSuccess, which checks isReady() and calls show() on this instance.
     */
    public final MBInterstitialVideoHandler mInterstitalVideoHandler;

    public DownloadActivity$12$2$2(DownloadActivity$12$2 loadListener, MBInterstitialVideoHandler interstitialVideoHandler) {
        this.loadListener = loadListener;
        this.mInterstitalVideoHandler = interstitialVideoHandler;
    }

    @Override
    public void onAdClose(MBridgeIds ids, RewardInfo info) {
        if (!this.loadListener.countDownComplete[0])
            this.loadListener.clickListener.activity.OnlyOwnDownloadLinkAvailable();
    }

    @Override
    public void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo info) {}

    @Override
    public void onAdShow(MBridgeIds ids) {
        // Stops the shared timer once the ad is visible, so the close callback decides when
        // OnlyOwnDownloadLinkAvailable runs.
        this.loadListener.countDownTimer.cancel();
    }

    @Override
    public void onEndcardShow(MBridgeIds ids) {}

    @Override
    public void onLoadSuccess(MBridgeIds ids) {}

    @Override
    public void onShowFail(MBridgeIds ids, String message) {
        this.loadListener.countDownTimer.cancel();
        if (!this.loadListener.countDownComplete[0])
            this.loadListener.clickListener.activity.OnlyOwnDownloadLinkAvailable();
    }

    @Override
    public void onVideoAdClicked(MBridgeIds ids) {}

    @Override
    public void onVideoComplete(MBridgeIds ids) {}

    @Override
    public void onVideoLoadFail(MBridgeIds ids, String message) {
        this.loadListener.countDownTimer.cancel();
        if (!this.loadListener.countDownComplete[0])
            this.loadListener.clickListener.activity.OnlyOwnDownloadLinkAvailable();
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds ids) {
        // Shows only when isReady() confirms after a load success; a handler that is not ready
        // shows nothing and leaves the outcome to the timer.
        if (this.mInterstitalVideoHandler.isReady())
            this.mInterstitalVideoHandler.show();
    }
}
