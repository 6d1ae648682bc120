/*
 * Handles the Mintegral interstitial that UnityShowListener starts when a Unity Ads show fails.
 * The timer and flag sit two steps up, on the Unity load listener, so each callback here acts on
 * the timer the click flow started. Any load or show failure ends the chain by opening the first
 * download link. Showing the ad cancels the timer, and closing it opens the link only if the timer
 * has not already done so.
 */
package zero.bollgame.foxi.Download;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/**
 * Mintegral interstitial used after a Unity Ads show failure. It reaches the activity through
 * UnityShowListener, that listener's load listener and the click listener.
 */
public class MintegralInterstitialListener implements InterstitialVideoListener {

    /**
     * outer.outer yields the timer and flag, and outer.outer.outer yields the activity.
     */
    private final UnityShowListener outer;

    private final MBInterstitialVideoHandler mInterstitalVideoHandler;

    MintegralInterstitialListener(UnityShowListener unityShowListener, MBInterstitialVideoHandler mBInterstitialVideoHandler) {

        outer = unityShowListener;
        mInterstitalVideoHandler = mBInterstitialVideoHandler;
    }

    @Override
    public void onLoadSuccess(MBridgeIds placementId) {

    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds placementId) {

        if (mInterstitalVideoHandler.isReady()) {
            MBInterstitialVideoHandler handler = mInterstitalVideoHandler;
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
        // Without this cancel the timer could finish during the ad and open the link underneath
        // it; after the cancel the flag stays false, so onAdClose opens the link instead.
        outer.outer.countDownTimer.cancel();
    }

    @Override
    public void onAdClose(MBridgeIds placementId, RewardInfo rewardInfo) {
        // A true flag means the timer's onFinish already opened the link, so it is not opened
        // again.
        if (!outer.outer.countDownComplete[0]) {
            outer.outer.outer.activity.UnDirectLinkOpen(outer.outer.outer.activity.downloadUrlFirst);
        }
    }

    @Override
    public void onAdCloseWithIVReward(MBridgeIds placementId, RewardInfo rewardInfo) {

    }

}
