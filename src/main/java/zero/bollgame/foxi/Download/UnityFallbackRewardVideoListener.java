/*
 * Mirrors the show and close handling of MintegralRewardVideoListener, but its load and show
 * failures go straight to the activity's own link instead of to another Unity attempt. It keeps no
 * timer or flag of its own and reads both through loadListener, so it shares them with the Unity
 * load that failed.
 */
package zero.bollgame.foxi.Download;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

/**
 * Mintegral rewarded video used after the Unity ad fails to load.
 * Any failure falls back to the direct download link.
 */
public class UnityFallbackRewardVideoListener implements RewardVideoListener {
    // Unity load listener holding the click listener, timer and flag.
    public final UnityDownloadLoadListener loadListener;

    /**
     * Handler this listener is attached to; show() is called on it only after isReady() returns
     * true.
     */
    public final MBRewardVideoHandler rewardVideoHandler;


    public UnityFallbackRewardVideoListener(UnityDownloadLoadListener loadListener, MBRewardVideoHandler rewardVideoHandler) {
        this.loadListener = loadListener;
        this.rewardVideoHandler = rewardVideoHandler;
    }

    @Override
    public void onLoadSuccess(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        // If the handler is not yet ready, nothing is shown and nothing is retried here.
        if (rewardVideoHandler.isReady()) {
            rewardVideoHandler.show();
        }
    }

    @Override
    public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
        // A load failure does not cancel the timer, so the countdown keeps running after the
        // switch.
        loadListener.clickListener.activity.OnlyOwnDownloadLinkAvailable();
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        // Cancelling the timer held by the Unity load listener stops its finish callback while
        // this ad plays.
        loadListener.countDownTimer.cancel();
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        // Example: closing while the shared flag is still false switches to the own link; a true
        // flag leaves the activity unchanged.
        if (!loadListener.countDownComplete[0]) {

            loadListener.clickListener.activity.OnlyOwnDownloadLinkAvailable();
        }
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String s) {
        // A show failure ends the chain at the own link, just as a load failure does, with the
        // timer still running.
        loadListener.clickListener.activity.OnlyOwnDownloadLinkAvailable();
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
}
