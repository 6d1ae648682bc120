/*
 * Handles the Mintegral interstitial that UnityLoadListener starts after a Unity Ads load failure,
 * using the timer and flag held by that listener. Starting the ad cancels the timer, and closing
 * it opens the first download link unless the timer already did. A load or show failure opens the
 * link right away and tries nothing further. The activity is reached through the Unity listener's
 * outer click listener.
 */
package zero.bollgame.foxi.Download;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MintegralInterstitialFallbackListener implements InterstitialVideoListener {


    /**
     * Source of the countdown timer and the flag; its own outer leads on to the activity.
     */
    private final UnityLoadListener outer;

    private final MBInterstitialVideoHandler mInterstitalVideoHandler;

    MintegralInterstitialFallbackListener(UnityLoadListener unityLoadListener, MBInterstitialVideoHandler mBInterstitialVideoHandler) {

        outer = unityLoadListener;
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
        // No further network is tried from here, so the user is sent straight to the link.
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

        // Cancelling here keeps the timer from opening the link while the ad plays, which leaves
        // the flag false for onAdClose.
        outer.countDownTimer.cancel();
    }

    @Override
    public void onAdClose(MBridgeIds placementId, RewardInfo rewardInfo) {

        if (!outer.countDownComplete[0]) {
            outer.outer.activity.UnDirectLinkOpen(outer.outer.activity.downloadUrlFirst);
        }
    }

    @Override
    public void onAdCloseWithIVReward(MBridgeIds placementId, RewardInfo rewardInfo) {

    }
}
