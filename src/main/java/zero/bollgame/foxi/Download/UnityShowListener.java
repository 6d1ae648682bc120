/*
 * Unity Ads show listener for the main download ad. It reads the timer and flag from
 * UnityLoadListener and the activity from that listener's click listener. A show start cancels the
 * timer, and completion opens the first download link unless the timer has already done so. A show
 * failure falls back to Mintegral, using the same true/false setting as the load path to choose an
 * interstitial with MintegralInterstitialListener or a rewarded video with
 * MintegralRewardListener.
 */
package zero.bollgame.foxi.Download;

import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import zero.bollgame.foxi.Models.AdIdList;
import zero.bollgame.foxi.Models.TrueOrFalseData;

public class UnityShowListener implements IUnityAdsShowListener {

    final UnityLoadListener outer;

    UnityShowListener(UnityLoadListener unityLoadListener) {

        outer = unityLoadListener;
    }


    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {

        // Same test as in UnityLoadListener: only a value equal to "true", ignoring case, picks
        // the interstitial.
        if (TrueOrFalseData.getDownloadActivityFirstButtonWhichAdShowInMintegralInterstitialOrRewarded(outer.outer.activity).equalsIgnoreCase("true")) {
            MBInterstitialVideoHandler mInterstitalVideoHandler = new MBInterstitialVideoHandler(outer.outer.activity,
                    AdIdList.getMintegralPlacementDownloadScreenInerstitialID(outer.outer.activity), AdIdList.getMintegralUnitDownloadScreenInerstitialID(outer.outer.activity));
            mInterstitalVideoHandler.setInterstitialVideoListener(new MintegralInterstitialListener(UnityShowListener.this, mInterstitalVideoHandler));
            mInterstitalVideoHandler.playVideoMute(1);
        } else {
            MBRewardVideoHandler mMBRewardVideoHandler = new MBRewardVideoHandler(outer.outer.activity,
                    AdIdList.getMintegralPlacementDownloadScreenRewardedID(outer.outer.activity), AdIdList.getMintegralUnitDownloadScreenRewardedID(outer.outer.activity));
            mMBRewardVideoHandler.setRewardVideoListener(new MintegralRewardListener(UnityShowListener.this, mMBRewardVideoHandler));
            // The listener shows the video after this load reports success and the handler is
            // ready.
            mMBRewardVideoHandler.load();
            mMBRewardVideoHandler.playVideoMute(1);
        }
    }


    @Override
    public void onUnityAdsShowStart(String placementId) {

        outer.countDownTimer.cancel();
    }

    @Override
    public void onUnityAdsShowClick(String placementId) {

    }

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        // A true flag means the timer finished first and its onFinish opened the link, so the link
        // is not opened twice.
        if (!outer.countDownComplete[0]) {
            outer.outer.activity.UnDirectLinkOpen(outer.outer.activity.downloadUrlFirst);
        }
    }
}
