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
    public final DownloadActivity$11 this$1;
    public final boolean[] val$countDownComplete;
    public final CountDownTimer val$countDownTimer;

    public DownloadActivity$11$2(DownloadActivity$11 this$1, CountDownTimer countDownTimer, boolean[] countDownComplete) {
        this.this$1 = this$1;
        this.val$countDownTimer = countDownTimer;
        this.val$countDownComplete = countDownComplete;
    }

    public void onUnityAdsFailedToLoad(String p0, UnityAds.UnityAdsLoadError p1, String p2) {
        if (TrueOrFalseData.getDownloadActivitySecondButtonWhichAdShowInMintegralInterstitialOrRewarded(this.this$1.this$0).equalsIgnoreCase("true")) {
            final MBInterstitialVideoHandler interstitialVideoHandler = new MBInterstitialVideoHandler(this.this$1.this$0, AdIdList.getMintegralPlacementDownloadScreenInerstitialID(this.this$1.this$0), AdIdList.getMintegralUnitDownloadScreenInerstitialID(this.this$1.this$0));
            interstitialVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
                public void onLoadSuccess(MBridgeIds ids) {
                }

                public void onVideoLoadSuccess(MBridgeIds ids) {
                    if (interstitialVideoHandler.isReady()) {
                        interstitialVideoHandler.show();
                    }
                }

                // A load failure opens the link straight away instead of waiting for the timeout.
                public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
                    val$countDownTimer.cancel();
                    val$countDownComplete[0] = true;
                    this$1.this$0.DirectLinkOpen(false);
                }

                // The ad is visible, so the timeout must no longer open the link.
                public void onAdShow(MBridgeIds ids) {
                    val$countDownTimer.cancel();
                }

                public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                    // The link opens only if the timeout has not already opened it.
                    if (!val$countDownComplete[0]) {
                        this$1.this$0.DirectLinkOpen(false);
                    }
                }

                public void onShowFail(MBridgeIds ids, String errorMsg) {
                    val$countDownTimer.cancel();
                    val$countDownComplete[0] = true;
                    this$1.this$0.DirectLinkOpen(false);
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
                // Playback is posted to the main looper so it runs on the UI thread, whichever
                // thread delivered this load failure.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        interstitialVideoHandler.load();
                        interstitialVideoHandler.playVideoMute(1);
                    }
                });
                // Returning here keeps the rewarded-video path below from also running.
                return;
            } catch (RuntimeException e) {
                e.printStackTrace();
                return;
            }
        }
        // This path is reached only when that second-button interstitial flag is not "true".
        final MBRewardVideoHandler nativeRewardVideoHandler = new MBRewardVideoHandler(this.this$1.this$0, AdIdList.getMintegralPlacementDownloadScreenRewardedID(this.this$1.this$0), AdIdList.getMintegralUnitDownloadScreenRewardedID(this.this$1.this$0));
        nativeRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            public void onLoadSuccess(MBridgeIds ids) {
            }

            // The rewarded video is shown as soon as loading succeeds and the handler is ready.
            public void onVideoLoadSuccess(MBridgeIds ids) {
                if (nativeRewardVideoHandler.isReady()) {
                    nativeRewardVideoHandler.show();
                }
            }

            public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
                val$countDownTimer.cancel();
                val$countDownComplete[0] = true;
                this$1.this$0.DirectLinkOpen(false);
            }

            public void onShowFail(MBridgeIds ids, String errorMsg) {
                val$countDownTimer.cancel();
                val$countDownComplete[0] = true;
                this$1.this$0.DirectLinkOpen(false);
            }

            public void onVideoAdClicked(MBridgeIds ids) {
            }

            public void onVideoComplete(MBridgeIds ids) {
            }

            public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                // This check prevents a second open after the timeout has already fired.
                if (!val$countDownComplete[0]) {
                    this$1.this$0.DirectLinkOpen(false);
                }
            }

            public void onAdShow(MBridgeIds ids) {
                val$countDownTimer.cancel();
            }

            public void onEndcardShow(MBridgeIds ids) {
            }
        });
        try {
            // load() and playVideoMute run in one Runnable, so both happen on the main thread in
            // that order.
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

    /**
     * After a Unity load succeeds, the show listener below stops the timer on start and opens the
     * link on completion.
     */
    public void onUnityAdsAdLoaded(String p0) {
        AdIdList.getUnityDownloadIntestitialId(this.this$1.this$0);
        new UnityAdsShowOptions();
        new IUnityAdsShowListener() {
            public void onUnityAdsShowStart(String p0) {
                val$countDownTimer.cancel();
            }

            public void onUnityAdsShowClick(String p0) {
            }

            public void onUnityAdsShowComplete(String p0, UnityAds.UnityAdsShowCompletionState p1) {
                if (!val$countDownComplete[0]) {
                    this$1.this$0.DirectLinkOpen(false);
                }
            }

            // A Unity show failure falls back to MBridge using the same interstitial-flag rule as
            // onUnityAdsFailedToLoad. Here the calls are made directly rather than posted to the
            // main looper.
            public void onUnityAdsShowFailure(String p0, UnityAds.UnityAdsShowError p1, String p2) {
                // These local copies let the nested MBridge listeners reach the shared timer and
                // flag.
                final CountDownTimer countDownTimer = val$countDownTimer;
                final boolean[] countDownComplete = val$countDownComplete;
                if (TrueOrFalseData.getDownloadActivitySecondButtonWhichAdShowInMintegralInterstitialOrRewarded(this$1.this$0).equalsIgnoreCase("true")) {
                    final MBInterstitialVideoHandler interstitialVideoHandler = new MBInterstitialVideoHandler(this$1.this$0, AdIdList.getMintegralPlacementDownloadScreenInerstitialID(this$1.this$0), AdIdList.getMintegralUnitDownloadScreenInerstitialID(this$1.this$0));
                    interstitialVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
                        public void onLoadSuccess(MBridgeIds ids) {
                        }

                        public void onVideoLoadSuccess(MBridgeIds ids) {
                            if (interstitialVideoHandler.isReady()) {
                                interstitialVideoHandler.show();
                            }
                        }

                        public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
                            val$countDownTimer.cancel();
                            val$countDownComplete[0] = true;
                            this$1.this$0.DirectLinkOpen(false);
                        }

                        public void onAdShow(MBridgeIds ids) {
                            countDownTimer.cancel();
                        }

                        public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                            if (!countDownComplete[0]) {
                                this$1.this$0.DirectLinkOpen(false);
                            }
                        }

                        public void onShowFail(MBridgeIds ids, String errorMsg) {
                            val$countDownTimer.cancel();
                            val$countDownComplete[0] = true;
                            this$1.this$0.DirectLinkOpen(false);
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
                    interstitialVideoHandler.load();
                    interstitialVideoHandler.playVideoMute(1);
                    // Returning here keeps the rewarded-video path from also running after the
                    // interstitial starts.
                    return;
                }
                final MBRewardVideoHandler nativeRewardVideoHandler = new MBRewardVideoHandler(this$1.this$0, AdIdList.getMintegralPlacementDownloadScreenRewardedID(this$1.this$0), AdIdList.getMintegralUnitDownloadScreenRewardedID(this$1.this$0));
                nativeRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                    public void onLoadSuccess(MBridgeIds ids) {
                    }

                    public void onVideoLoadSuccess(MBridgeIds ids) {
                        if (nativeRewardVideoHandler.isReady()) {
                            nativeRewardVideoHandler.show();
                        }
                    }

                    public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
                        val$countDownTimer.cancel();
                        val$countDownComplete[0] = true;
                        this$1.this$0.DirectLinkOpen(false);
                    }

                    public void onShowFail(MBridgeIds ids, String errorMsg) {
                        val$countDownTimer.cancel();
                        val$countDownComplete[0] = true;
                        this$1.this$0.DirectLinkOpen(false);
                    }

                    public void onVideoAdClicked(MBridgeIds ids) {
                    }

                    public void onVideoComplete(MBridgeIds ids) {
                    }

                    public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                        // The link opens only if the timeout has not already opened it.
                        if (!countDownComplete[0]) {
                            this$1.this$0.DirectLinkOpen(false);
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
