/*
 * Turns Mintegral rewarded video callbacks for the download screen into show, timer and fallback
 * decisions. When the handler's video load succeeds and it reports ready, it is shown; showing
 * cancels the shared countdown, and closing while the flag is false switches the activity to its
 * own link. A load failure builds RewardUnityLoadFallbackListener and a show failure builds
 * RewardUnityRetryLoadListener, each handed this object so they share its state.
 */
package zero.bollgame.foxi.Download;

import android.os.CountDownTimer;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import zero.bollgame.foxi.Models.AdIdList;

public class MintegralRewardVideoListener implements RewardVideoListener {
    // Click listener that owns the activity reference.
    public final DownloadClickListener clickListener;

    /**
     * Handler this listener is attached to; show() is called on it from onVideoLoadSuccess.
     */
    public final MBRewardVideoHandler rewardVideoHandler;

    // Completion flag shared with the click listener's countdown; the
    // timer is cancelled once the ad is shown.
    public final boolean[] countDownComplete;

    public final CountDownTimer countDownTimer;

    public MintegralRewardVideoListener(DownloadClickListener clickListener, MBRewardVideoHandler rewardVideoHandler, CountDownTimer countDownTimer, boolean[] countDownComplete) {
        this.clickListener = clickListener;
        this.rewardVideoHandler = rewardVideoHandler;
        this.countDownTimer = countDownTimer;
        this.countDownComplete = countDownComplete;
    }


    @Override
    public void onLoadSuccess(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        // isReady guards show(), so a load callback that arrives before the handler can play shows
        // nothing, and no later retry happens here.
        if (rewardVideoHandler.isReady()) {
            rewardVideoHandler.show();

        }
    }

    @Override
    public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {

        AdIdList.getUnityDownloadIntestitialId(clickListener.activity);
        // Unlike the interstitial listener, failures here lead to the reward-side Unity listeners,
        // which read the same timer and flag through this object.
        new RewardUnityLoadFallbackListener(this);

    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        countDownTimer.cancel();
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        // Only a false flag at close time leads to the own link; a true flag leaves the activity
        // as it is.
        if (!countDownComplete[0]) {

            clickListener.activity.OnlyOwnDownloadLinkAvailable();
        }
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String s) {
        AdIdList.getUnityDownloadIntestitialId(clickListener.activity);
        // A show failure uses the retry variant instead of the load-fallback variant, but it is
        // built the same way, from this object.
        new RewardUnityRetryLoadListener(this);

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
