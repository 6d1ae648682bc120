/*
 * Handles the Mintegral rewarded video that UnityLoadListener loads after a Unity Ads load
 * failure. Once the video has loaded and the handler reports ready, it shows the video. Starting
 * it cancels the shared timer, and closing it opens the first download link unless the timer
 * already did. Any load or show failure opens the link at once.
 */
package zero.bollgame.foxi.Download;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

public class MintegralRewardFallbackListener implements RewardVideoListener {

    private final UnityLoadListener outer;

    private final MBRewardVideoHandler mMBRewardVideoHandler;

    MintegralRewardFallbackListener(UnityLoadListener unityLoadListener, MBRewardVideoHandler mBRewardVideoHandler) {

        outer = unityLoadListener;
        mMBRewardVideoHandler = mBRewardVideoHandler;
    }

    @Override
    public void onLoadSuccess(MBridgeIds placementId) {

    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds placementId) {

        // Shows only when the handler reports ready; otherwise nothing happens here and the timer
        // keeps running, so its onFinish can still open the link.
        if (mMBRewardVideoHandler.isReady()) {
            mMBRewardVideoHandler.show();
        }
    }

    @Override
    public void onVideoLoadFail(MBridgeIds placementId, String message) {
        outer.outer.activity.UnDirectLinkOpen(outer.outer.activity.downloadUrlFirst);
    }

    @Override
    public void onVideoAdClicked(MBridgeIds placementId) {

    }

    @Override
    public void onVideoComplete(MBridgeIds placementId) {

    }

    @Override
    public void onEndcardShow(MBridgeIds placementId) {

    }

    @Override
    public void onShowFail(MBridgeIds placementId, String message) {
        outer.outer.activity.UnDirectLinkOpen(outer.outer.activity.downloadUrlFirst);
    }

    @Override
    public void onAdShow(MBridgeIds placementId) {
        outer.countDownTimer.cancel();
    }

    @Override
    public void onAdClose(MBridgeIds placementId, RewardInfo rewardInfo) {
        // A true flag means the timer already opened the link, so it is not opened twice.
        if (!outer.countDownComplete[0]) {
            outer.outer.activity.UnDirectLinkOpen(outer.outer.activity.downloadUrlFirst);
        }
    }

}
