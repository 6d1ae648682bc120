/*
 * Unity show listener for the DownloadActivity$12 flow, reaching the shared timer, flag and
 * activity through the load listener it was built with. A started Unity show cancels the timer,
 * and a completed one calls OnlyOwnDownloadLinkAvailable only while countDownComplete is still
 * false. A failed Unity show switches to Mintegral: the download interstitial status setting picks
 * an interstitial when "true" and a rewarded video otherwise, each loaded and then shown once
 * ready. In those Mintegral listeners a failed load or show cancels the timer and makes the call
 * at once, unless the timer already did.
 */
package zero.bollgame.foxi.Download;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import zero.bollgame.foxi.Models.AdIdList;
import zero.bollgame.foxi.Models.TrueOrFalseData;

/**
 * Holds only the DownloadActivity$12$2 that created it. countDownComplete, countDownTimer and
 * clickListener.activity are all read through that reference, so this listener sees the same flag
 * and timer as its creator.
 */
public class DownloadActivity$12$2$1 implements IUnityAdsShowListener {
    public final DownloadActivity$12$2 loadListener;

    public DownloadActivity$12$2$1(DownloadActivity$12$2 loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onUnityAdsShowClick(String placementId) {}

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        // The flag is set when the timer finishes; checking it keeps a late completion from making
        // a second OnlyOwnDownloadLinkAvailable call.
        if (!this.loadListener.countDownComplete[0])
            this.loadListener.clickListener.activity.OnlyOwnDownloadLinkAvailable();
    }

    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        // The status string is compared with equalsIgnoreCase, so any casing of "true" selects the
        // interstitial and every other value selects the rewarded video.
        if (TrueOrFalseData.getDownloadInterstitialAdStatus(this.loadListener.clickListener.activity).equalsIgnoreCase("true")) {
            // Built from the download screen's interstitial placement and unit IDs; final so the
            // anonymous listener can show it once loaded.
            final MBInterstitialVideoHandler interstitialVideoHandler = new MBInterstitialVideoHandler(this.loadListener.clickListener.activity, AdIdList.getMintegralPlacementDownloadScreenInerstitialID(this.loadListener.clickListener.activity), AdIdList.getMintegralUnitDownloadScreenInerstitialID(this.loadListener.clickListener.activity));
            interstitialVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
                @Override
                public void onAdClose(MBridgeIds ids, RewardInfo info) {
                    // Makes the call only if the timer has not finished first. The qualified
                    // DownloadActivity$12$2$1.this reaches the outer listener's fields from inside
                    // this anonymous class.
                    if (!DownloadActivity$12$2$1.this
                            .loadListener.countDownComplete[0])
                        DownloadActivity$12$2$1.this
                                .loadListener.clickListener.activity.OnlyOwnDownloadLinkAvailable();
                }

                @Override
                public void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo info) {
                }

                @Override
                public void onAdShow(MBridgeIds ids) {
                    // Cancelling on show leaves the call to onAdClose once the ad is visible.
                    DownloadActivity$12$2$1.this
                            .loadListener.countDownTimer.cancel();
                }

                @Override
                public void onEndcardShow(MBridgeIds ids) {
                }

                @Override
                public void onLoadSuccess(MBridgeIds ids) {
                }

                @Override
                public void onShowFail(MBridgeIds ids, String message) {
                    // A Mintegral show failure stops the timer and makes the call immediately, so
                    // the user does not wait out the timer. The flag check avoids a second call if
                    // the timer already finished.
                    DownloadActivity$12$2$1.this
                            .loadListener.countDownTimer.cancel();
                    if (!DownloadActivity$12$2$1.this
                            .loadListener.countDownComplete[0])
                        DownloadActivity$12$2$1.this
                                .loadListener.clickListener.activity.OnlyOwnDownloadLinkAvailable();
                }

                @Override
                public void onVideoAdClicked(MBridgeIds ids) {
                }

                @Override
                public void onVideoComplete(MBridgeIds ids) {
                }

                @Override
                public void onVideoLoadFail(MBridgeIds ids, String message) {
                    // Same handling as onShowFail, applied when the video fails to load.
                    DownloadActivity$12$2$1.this
                            .loadListener.countDownTimer.cancel();
                    if (!DownloadActivity$12$2$1.this
                            .loadListener.countDownComplete[0])
                        DownloadActivity$12$2$1.this
                                .loadListener.clickListener.activity.OnlyOwnDownloadLinkAvailable();
                }

                @Override
                public void onVideoLoadSuccess(MBridgeIds ids) {
                    // Shown only after a successful load and only if the handler reports ready;
                    // otherwise nothing appears and the running timer remains what makes the call.
                    if (interstitialVideoHandler.isReady())
                        interstitialVideoHandler.show();
                }
            });
            // The listener is set before load() so the load callbacks above receive the result.
            interstitialVideoHandler.load();
            interstitialVideoHandler.playVideoMute(1);
        } else {
            // Rewarded route when the interstitial status is not "true"; its callbacks follow the
            // same timer and flag rules as the interstitial listener.
            final MBRewardVideoHandler rewardVideoHandler = new MBRewardVideoHandler(this.loadListener.clickListener.activity, AdIdList.getMintegralPlacementDownloadScreenRewardedID(this.loadListener.clickListener.activity), AdIdList.getMintegralUnitDownloadScreenRewardedID(this.loadListener.clickListener.activity));
            rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                @Override
                public void onAdClose(MBridgeIds ids, RewardInfo info) {
                    if (!DownloadActivity$12$2$1.this
                            .loadListener.countDownComplete[0])
                        DownloadActivity$12$2$1.this
                                .loadListener.clickListener.activity.OnlyOwnDownloadLinkAvailable();
                }

                @Override
                public void onAdShow(MBridgeIds ids) {
                    DownloadActivity$12$2$1.this
                            .loadListener.countDownTimer.cancel();
                }

                @Override
                public void onEndcardShow(MBridgeIds ids) {
                }

                @Override
                public void onLoadSuccess(MBridgeIds ids) {
                }

                @Override
                public void onShowFail(MBridgeIds ids, String message) {
                    DownloadActivity$12$2$1.this
                            .loadListener.countDownTimer.cancel();
                    if (!DownloadActivity$12$2$1.this
                            .loadListener.countDownComplete[0])
                        DownloadActivity$12$2$1.this
                                .loadListener.clickListener.activity.OnlyOwnDownloadLinkAvailable();
                }

                @Override
                public void onVideoAdClicked(MBridgeIds ids) {
                }

                @Override
                public void onVideoComplete(MBridgeIds ids) {
                }

                @Override
                public void onVideoLoadFail(MBridgeIds ids, String message) {
                    DownloadActivity$12$2$1.this
                            .loadListener.countDownTimer.cancel();
                    if (!DownloadActivity$12$2$1.this
                            .loadListener.countDownComplete[0])
                        DownloadActivity$12$2$1.this
                                .loadListener.clickListener.activity.OnlyOwnDownloadLinkAvailable();
                }

                @Override
                public void onVideoLoadSuccess(MBridgeIds ids) {
                    // Same ready check as the interstitial route before showing the rewarded
                    // video.
                    if (rewardVideoHandler.isReady())
                        rewardVideoHandler.show();
                }
            });
            rewardVideoHandler.load();
            rewardVideoHandler.playVideoMute(1);
        }
    }

    @Override
    public void onUnityAdsShowStart(String placementId) {
        // A Unity show that starts stops the timer, leaving onUnityAdsShowComplete or
        // onUnityAdsShowFailure to decide what happens next.
        this.loadListener.countDownTimer.cancel();
    }
}
