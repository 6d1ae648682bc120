/*
 * Handles the mbridge rewarded video that RewardVideoClickListener loads, so that most outcomes
 * lead on to the download-link lookup. A loaded video is shown, and a failed load or a closed
 * video calls StarFunction on the activity held by the click listener. When showing fails, a ready
 * Unity rewarded placement is tried instead, with a UnityRewardedListener stored on the activity;
 * otherwise StarFunction runs.
 */
package zero.bollgame.foxi;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.unity3d.ads.UnityAds;

import zero.bollgame.foxi.Models.SettingsHelper;

public  class RewardVideoAdListener implements RewardVideoListener {
    /**
     * Public so UnityRewardedListener can reach the activity and the interstitial image through
     * it.
     */
    public final RewardVideoClickListener clickListener;
    public final MBRewardVideoHandler rewardVideoHandler;

    public RewardVideoAdListener(RewardVideoClickListener clickListener, MBRewardVideoHandler rewardVideoHandler) {
        this.clickListener = clickListener;
        this.rewardVideoHandler = rewardVideoHandler;
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        if (rewardVideoHandler.isReady()) {
            rewardVideoHandler.show(); }
    }

    @Override
    public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
        clickListener.downloadActivity.StarFunction();
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

        // Closing continues to StarFunction whatever the RewardInfo holds.
        clickListener.downloadActivity.StarFunction();
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String s) {
        try {
            if(SettingsHelper.getRewardedAdEnabled(clickListener.downloadActivity)!=null &&
                    SettingsHelper.getRewardedAdEnabled(clickListener.downloadActivity).equalsIgnoreCase("true")) {
                if(UnityAds.isReady(clickListener.downloadActivity.getString(R.string.unity_ads_rewarded_placement_id))) {
                    UnityAds.show(clickListener.downloadActivity,clickListener.downloadActivity.getString(R.string.unity_ads_rewarded_placement_id));
                    // The listener is stored on the activity so onDestroy can remove it; it is
                    // given this object so it can reach the activity later.
                    clickListener.downloadActivity.UnityRewardedLister =new UnityRewardedListener(this);
                    UnityAds.setListener(clickListener.downloadActivity.UnityRewardedLister);
                }else
                {
                    clickListener.downloadActivity.StarFunction();
                }
            }else
            {
                clickListener.downloadActivity.StarFunction();
            }
        }catch (RuntimeException e)
        {
           e.printStackTrace();
            // Any runtime failure still leads on to the link lookup.
            clickListener.downloadActivity.StarFunction();

        }
    }

    @Override
    public void onLoadSuccess(MBridgeIds mBridgeIds) {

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
