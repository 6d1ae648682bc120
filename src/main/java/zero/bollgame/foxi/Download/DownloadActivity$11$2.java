/*
 * Carries the timer and the one-element flag array into each ad listener it creates, so several
 * independent callbacks agree on whether the link is already open. When Unity fails to load, it
 * builds an MBridge handler, attaches a listener, and then posts load() and playVideoMute(1) to
 * the main looper, so those SDK calls run on the main thread whatever thread delivered the Unity
 * callback. Every MBridge load or show failure cancels the timer, sets the flag to true and opens
 * the link, so a close callback that arrives later does not open it again.
 */
package zero.bollgame.foxi.Download;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import zero.bollgame.foxi.Models.AdIdList;
import zero.bollgame.foxi.Models.TrueOrFalseData;

/**
 * This is the Unity Ads load listener for the download flow. A failed Unity load falls back to
 * MBridge: the interstitial when
 * TrueOrFalseData.getDownloadActivitySecondButtonWhichAdShowInMintegralInterstitialOrRewarded(...)
 * is "true", the rewarded video otherwise.
 * Every load or show failure ends in DirectLinkOpen(false). The timer and flag are shared with the
 * caller, so an ad starting stops the timeout and an ad closing skips the open if the timeout
 * already fired.
 */
public class DownloadActivity$11$2 implements IUnityAdsLoadListener {
    public final DownloadActivity$11 clickListener;
    /**
     * One-element array shared with the caller and every listener here; true means the link has
     * already been opened, and close or complete callbacks check it before opening.
     */
    public final boolean[] countDownComplete;
    /**
     * Cancelled as soon as an MBridge ad shows or fails, so its expiry cannot open the link as
     * well.
     */
    public final CountDownTimer countDownTimer;

    public DownloadActivity$11$2(DownloadActivity$11 clickListener, CountDownTimer countDownTimer, boolean[] countDownComplete) {
        this.clickListener = clickListener;
        this.countDownTimer = countDownTimer;
        this.countDownComplete = countDownComplete;
    }

    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        // equalsIgnoreCase means "True" or "TRUE" also choose the interstitial; any other value
        // falls through to the rewarded video below.
        if (TrueOrFalseData.getDownloadActivitySecondButtonWhichAdShowInMintegralInterstitialOrRewarded(this.clickListener.activity).equalsIgnoreCase("true")) {
            final MBInterstitialVideoHandler interstitialVideoHandler = new MBInterstitialVideoHandler(this.clickListener.activity, AdIdList.getMintegralPlacementDownloadScreenInerstitialID(this.clickListener.activity), AdIdList.getMintegralUnitDownloadScreenInerstitialID(this.clickListener.activity));
            interstitialVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
                public void onLoadSuccess(MBridgeIds ids) {
                }

                public void onVideoLoadSuccess(MBridgeIds ids) {
                    // The video is shown only if the handler reports it ready; a not-ready handler
                    // leaves the link to the timer.
                    if (interstitialVideoHandler.isReady()) {
                        interstitialVideoHandler.show();
                    }
                }

                public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
                    // The order is cancel, set the flag, then open; the flag stops a later
                    // onAdClose from opening the link a second time.
                    countDownTimer.cancel();
                    countDownComplete[0] = true;
                    clickListener.activity.DirectLinkOpen(false);
                }

                public void onAdShow(MBridgeIds ids) {
                    // With the ad on screen the timeout is stopped, and the link waits for
                    // onAdClose.
                    countDownTimer.cancel();
                }

                public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                    // Opens the link when the ad closes, unless a timeout or failure has already
                    // opened it.
                    if (!countDownComplete[0]) {
                        clickListener.activity.DirectLinkOpen(false);
                    }
                }

                public void onShowFail(MBridgeIds ids, String errorMsg) {
                    // A show failure is handled exactly like a load failure.
                    countDownTimer.cancel();
                    countDownComplete[0] = true;
                    clickListener.activity.DirectLinkOpen(false);
                }

                public void onVideoAdClicked(MBridgeIds ids) {
                }

                public void onVideoComplete(MBridgeIds ids) {
                }

                public void onEndcardShow(MBridgeIds ids) {
                }

                public void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo rewardInfo) {
                }
            });
            try {
                // load() and playVideoMute(1) are posted rather than called, so they run later on
                // the main thread. The catch covers only a failure to post; an exception thrown
                // inside run() is not caught here.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        interstitialVideoHandler.load();
                        interstitialVideoHandler.playVideoMute(1);
                    }
                });
                // Returning here keeps the rewarded handler below from also being created for the
                // same failure.
                return;
            } catch (RuntimeException e) {
                e.printStackTrace();
                return;
            }
        }
        // This path is reached only when that second-button interstitial flag is not "true".
        final MBRewardVideoHandler nativeRewardVideoHandler = new MBRewardVideoHandler(this.clickListener.activity, AdIdList.getMintegralPlacementDownloadScreenRewardedID(this.clickListener.activity), AdIdList.getMintegralUnitDownloadScreenRewardedID(this.clickListener.activity));
        // This listener follows the interstitial one rule for rule: a ready video is shown, show
        // start cancels the timer, failures cancel, set the flag and open, and close opens only
        // while the flag is false.
        nativeRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            public void onLoadSuccess(MBridgeIds ids) {
            }

            public void onVideoLoadSuccess(MBridgeIds ids) {
                if (nativeRewardVideoHandler.isReady()) {
                    nativeRewardVideoHandler.show();
                }
            }

            public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
                // Cancel, set the flag, then open, as in the interstitial listener.
                countDownTimer.cancel();
                countDownComplete[0] = true;
                clickListener.activity.DirectLinkOpen(false);
            }

            public void onShowFail(MBridgeIds ids, String errorMsg) {
                countDownTimer.cancel();
                countDownComplete[0] = true;
                clickListener.activity.DirectLinkOpen(false);
            }

            public void onVideoAdClicked(MBridgeIds ids) {
            }

            public void onVideoComplete(MBridgeIds ids) {
            }

            public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                // Skips the open if the timeout or a failure path has already opened the link.
                if (!countDownComplete[0]) {
                    clickListener.activity.DirectLinkOpen(false);
                }
            }

            public void onAdShow(MBridgeIds ids) {
                // Stops the timeout once the rewarded video is on screen.
                countDownTimer.cancel();
            }

            public void onEndcardShow(MBridgeIds ids) {
            }
        });
        try {
            // As with the interstitial, load and playVideoMute(1) are posted to the main looper,
            // and the catch covers only the post itself.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    nativeRewardVideoHandler.load();
                    nativeRewardVideoHandler.playVideoMute(1);
                }
            });
            return;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
    }

    public void onUnityAdsAdLoaded(String placementId) {
        AdIdList.getUnityDownloadIntestitialId(this.clickListener.activity);
        new UnityAdsShowOptions();
        new IUnityAdsShowListener() {
            public void onUnityAdsShowStart(String placementId) {
                countDownTimer.cancel();
            }

            public void onUnityAdsShowClick(String placementId) {
            }

            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                if (!countDownComplete[0]) {
                    clickListener.activity.DirectLinkOpen(false);
                }
            }

            // A Unity show failure falls back to MBridge using the same interstitial-flag rule as
            // onUnityAdsFailedToLoad. Here the calls are made directly rather than posted to the
            // main looper.
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                if (TrueOrFalseData.getDownloadActivitySecondButtonWhichAdShowInMintegralInterstitialOrRewarded(clickListener.activity).equalsIgnoreCase("true")) {
                    final MBInterstitialVideoHandler interstitialVideoHandler = new MBInterstitialVideoHandler(clickListener.activity, AdIdList.getMintegralPlacementDownloadScreenInerstitialID(clickListener.activity), AdIdList.getMintegralUnitDownloadScreenInerstitialID(clickListener.activity));
                    interstitialVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
                        public void onLoadSuccess(MBridgeIds ids) {
                        }

                        public void onVideoLoadSuccess(MBridgeIds ids) {
                            if (interstitialVideoHandler.isReady()) {
                                interstitialVideoHandler.show();
                            }
                        }

                        public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
                            countDownTimer.cancel();
                            countDownComplete[0] = true;
                            clickListener.activity.DirectLinkOpen(false);
                        }

                        public void onAdShow(MBridgeIds ids) {
                            countDownTimer.cancel();
                        }

                        public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                            if (!countDownComplete[0]) {
                                clickListener.activity.DirectLinkOpen(false);
                            }
                        }

                        public void onShowFail(MBridgeIds ids, String errorMsg) {
                            countDownTimer.cancel();
                            countDownComplete[0] = true;
                            clickListener.activity.DirectLinkOpen(false);
                        }

                        public void onVideoAdClicked(MBridgeIds ids) {
                        }

                        public void onVideoComplete(MBridgeIds ids) {
                        }

                        public void onEndcardShow(MBridgeIds ids) {
                        }

                        public void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo rewardInfo) {
                        }
                    });
                    // These calls run directly on the thread that delivered the Unity callback, in
                    // the same order of load, then playVideoMute(1).
                    interstitialVideoHandler.load();
                    interstitialVideoHandler.playVideoMute(1);
                    // Returning keeps the rewarded handler below from also being created.
                    return;
                }
                // Rewarded fallback for the show-failure path, with the same failure, show and
                // close handling as the load-failure path.
                final MBRewardVideoHandler nativeRewardVideoHandler = new MBRewardVideoHandler(clickListener.activity, AdIdList.getMintegralPlacementDownloadScreenRewardedID(clickListener.activity), AdIdList.getMintegralUnitDownloadScreenRewardedID(clickListener.activity));
                nativeRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                    public void onLoadSuccess(MBridgeIds ids) {
                    }

                    public void onVideoLoadSuccess(MBridgeIds ids) {
                        if (nativeRewardVideoHandler.isReady()) {
                            nativeRewardVideoHandler.show();
                        }
                    }

                    public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
                        countDownTimer.cancel();
                        countDownComplete[0] = true;
                        clickListener.activity.DirectLinkOpen(false);
                    }

                    public void onShowFail(MBridgeIds ids, String errorMsg) {
                        countDownTimer.cancel();
                        countDownComplete[0] = true;
                        clickListener.activity.DirectLinkOpen(false);
                    }

                    public void onVideoAdClicked(MBridgeIds ids) {
                    }

                    public void onVideoComplete(MBridgeIds ids) {
                    }

                    public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                        if (!countDownComplete[0]) {
                            clickListener.activity.DirectLinkOpen(false);
                        }
                    }

                    public void onAdShow(MBridgeIds ids) {
                        countDownTimer.cancel();
                    }

                    public void onEndcardShow(MBridgeIds ids) {
                    }
                });
                nativeRewardVideoHandler.load();
                nativeRewardVideoHandler.playVideoMute(1);
            }
        };
    }
}
