/*
 * Handles the Mintegral rewarded video that UnityShowListener loads when a Unity Ads show fails.
 * It shows the video once it has loaded and the handler is ready. When the video starts, it
 * cancels the timer held by the Unity load listener two levels up. On close, it opens the first
 * download link through the click listener's activity unless the timer already did. A load or show
 * failure opens the link directly, since no later network is tried.
 */
package zero.bollgame.foxi.Download;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

public class MintegralRewardListener implements RewardVideoListener {
    /**
     * Reached as outer.outer for the timer and flag, and as outer.outer.outer for the activity.
     */
    private final UnityShowListener outer;

        private final MBRewardVideoHandler mMBRewardVideoHandler;

        MintegralRewardListener(UnityShowListener unityShowListener, MBRewardVideoHandler mBRewardVideoHandler) {

            outer = unityShowListener;
            mMBRewardVideoHandler = mBRewardVideoHandler;
        }

        @Override
        public void onLoadSuccess(MBridgeIds placementId) {

        }

        @Override
        public void onVideoLoadSuccess(MBridgeIds placementId) {

            // If the handler is not ready, no show happens and the still-running timer remains the
            // way the link gets opened.
            if (mMBRewardVideoHandler.isReady()) {
                mMBRewardVideoHandler.show();
            }
        }

        @Override
        public void onVideoLoadFail(MBridgeIds placementId, String message) {
            outer.outer.outer.activity.UnDirectLinkOpen(outer.outer.outer.activity.downloadUrlFirst);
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
            outer.outer.outer.activity.UnDirectLinkOpen(outer.outer.outer.activity.downloadUrlFirst);
        }

        @Override
        public void onAdShow(MBridgeIds placementId) {
            outer.outer.countDownTimer.cancel();
        }

        @Override
        public void onAdClose(MBridgeIds placementId, RewardInfo rewardInfo) {
            // A true flag means the timer's onFinish already opened the link.
            if (!outer.outer.countDownComplete[0]) {
                outer.outer.outer.activity.UnDirectLinkOpen(outer.outer.outer.activity.downloadUrlFirst);
            }
        }

    }
