/*
 * Drives the download-screen ad chain. It first tries a Unity interstitial. If that ad cannot load
 * or fails to show, it falls back to a Mintegral interstitial or rewarded video, chosen by a
 * stored string setting. Every path ends the same way: once an ad starts, the countdown timer and
 * progress dialog are cancelled. When an ad closes or completes, or fails with no further
 * fallback, activity.afterAdCall receives that timer and dialog, provided firstCall[0] is true.
 * The Mintegral setup in the show-failure path repeats the one in onUnityAdsFailedToLoad.
 */
package zero.bollgame.foxi.Movies;

import android.app.ProgressDialog;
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

class DownloadAdLoadListener implements IUnityAdsLoadListener {
    private final DetailActivity activity;
    /**
     * A one-element array rather than a plain boolean, so the flag is shared by reference. A
     * change made through any holder of the same array is seen when these callbacks later read
     * firstCall[0].
     */
    private final boolean[] firstCall;
    /**
     * Cancelled by each listener here as soon as an ad starts showing, and passed to afterAdCall
     * on each hand-back.
     */
    private final CountDownTimer countDownTimer;
    /**
     * Cancelled together with the timer when an ad starts; it also travels to afterAdCall.
     */
    private final ProgressDialog progressDialog;

    DownloadAdLoadListener(DetailActivity activity, boolean[] firstCall, CountDownTimer countDownTimer, ProgressDialog progressDialog) {
        this.activity = activity;
        this.firstCall = firstCall;
        this.countDownTimer = countDownTimer;
        this.progressDialog = progressDialog;
    }

    /**
     * Runs once Unity has loaded an ad. Its show listener hands back directly only on completion;
     * a failed show instead starts a Mintegral ad.
     */
    @Override
    public void onUnityAdsAdLoaded(String placementId) {
        // The id, options and listener are passed to UnityAds.show below.
        final String interstitialAdUnitId= AdIdList.getUnityDownloadIntestitialId(activity);;
        UnityAdsShowOptions options = new UnityAdsShowOptions();
        final IUnityAdsShowListener mShowListener = new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                // The setting is compared with "true" ignoring case, so "true" or "TRUE" picks the
                // Mintegral interstitial and any other value picks the rewarded video.
                if (TrueOrFalseData.getDownloadActivityThreeButtonWhichAdShowInMintegralInterstitialOrRewarded(activity).equalsIgnoreCase("true")) {
                    // A new handler is built on each failed Unity show, using the download-screen
                    // interstitial placement and unit ids from AdIdList.
                    final MBInterstitialVideoHandler mInterstitalVideoHandler = new MBInterstitialVideoHandler(activity,
                            AdIdList.getMintegralPlacementDownloadScreenInerstitialID(activity),
                            AdIdList.getMintegralUnitDownloadScreenInerstitialID(activity));

                    mInterstitalVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
                        @Override
                        public void onLoadSuccess(MBridgeIds mBridgeIds) {
                        }

                        @Override
                        public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                            // Posting to the main looper runs the show on the UI thread, whichever
                            // thread delivered the load callback.
                            Handler mHandler = new Handler(Looper.getMainLooper());
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The interstitial is shown only if it is ready.
                                    if (mInterstitalVideoHandler.isReady()) {
                                        mInterstitalVideoHandler.show();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                            // In this branch a failed Mintegral load is the end of the chain, so
                            // control goes back to the activity here.
                            if (firstCall[0]) {
                                activity.afterAdCall(countDownTimer, progressDialog);
                            }
                        }

                        @Override
                        public void onAdShow(MBridgeIds mBridgeIds) {
                            // Mirrors the Unity start callback: once the Mintegral ad is visible,
                            // the countdown can no longer run out and the dialog is closed.
                            countDownTimer.cancel();
                            progressDialog.cancel();
                        }

                        @Override
                        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                            // Closing the ad, like a load or show failure, hands control back
                            // through afterAdCall when firstCall[0] is true.
                            if (firstCall[0]) {
                                activity.afterAdCall(countDownTimer, progressDialog);
                            }
                        }

                        @Override
                        public void onShowFail(MBridgeIds mBridgeIds, String s) {
                            if (firstCall[0]) {
                                activity.afterAdCall(countDownTimer, progressDialog);
                            }
                        }

                        // Click, video-complete, end-card and reward-close events are ignored;
                        // only load, show, close and failure events move the flow.
                        @Override
                        public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                        }

                        @Override
                        public void onVideoComplete(MBridgeIds mBridgeIds) {
                        }

                        @Override
                        public void onEndcardShow(MBridgeIds mBridgeIds) {
                        }

                        @Override
                        public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                        }
                    });
                    // The try only covers creating the handler and posting; the runnable's body
                    // runs later on the main thread, outside this catch.
                    try {
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                // The cached video is cleared before load() starts a new request.
                                // The show itself waits for onVideoLoadSuccess, and
                                // playVideoMute(1) is set after the load is issued.
                                mInterstitalVideoHandler.clearVideoCache();
                                mInterstitalVideoHandler.load();
                                mInterstitalVideoHandler.playVideoMute(1);
                            }
                        });
                    } catch (RuntimeException ex) {
                        ex.printStackTrace();
                    }

                } else {
                    // Rewarded branch, taken for any setting other than "true". It uses the
                    // download-screen rewarded placement and unit ids, and its listener follows
                    // the same rules as the interstitial one above.
                    final MBRewardVideoHandler mMBRewardVideoHandler = new MBRewardVideoHandler(activity,
                            AdIdList.getMintegralPlacementDownloadScreenRewardedID(activity),
                            AdIdList.getMintegralUnitDownloadScreenRewardedID(activity));
                    mMBRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                        @Override
                        public void onLoadSuccess(MBridgeIds mBridgeIds) {

                        }

                        @Override
                        public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                            Handler mHandler = new Handler(Looper.getMainLooper());
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // If isReady is false when the posted check runs, nothing is
                                    // shown and this callback makes no afterAdCall.
                                    if (mMBRewardVideoHandler.isReady()) {
                                        mMBRewardVideoHandler.show();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                            if (firstCall[0]) {
                                activity.afterAdCall(countDownTimer, progressDialog);
                            }
                        }

                        @Override
                        public void onAdShow(MBridgeIds mBridgeIds) {
                            countDownTimer.cancel();
                            progressDialog.cancel();
                        }

                        @Override
                        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                            // Closing the rewarded video hands back just as closing the
                            // interstitial does; the reward info is not read.
                            if (firstCall[0]) {
                                activity.afterAdCall(countDownTimer, progressDialog);
                            }
                        }

                        @Override
                        public void onShowFail(MBridgeIds mBridgeIds, String s) {
                            // A show failure is also terminal here, since no further fallback
                            // exists after Mintegral.
                            if (firstCall[0]) {
                                activity.afterAdCall(countDownTimer, progressDialog);
                            }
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
                    });
                    // Same posting pattern as the interstitial branch: the load starts on the main
                    // thread, and only posting errors are caught.
                    try {
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                // Clear, load and mute settings run in this order inside one
                                // posted task, so they cannot interleave with other main-thread
                                // work.
                                mMBRewardVideoHandler.clearVideoCache();
                                mMBRewardVideoHandler.load();
                                mMBRewardVideoHandler.playVideoMute(1);
                            }
                        });
                    } catch (RuntimeException ex) {
                        ex.printStackTrace();
                    }

                }
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
                // A Unity show that starts cancels the timer and dialog just as the Mintegral
                // onAdShow callbacks do.
                countDownTimer.cancel();
                progressDialog.cancel();
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                // Only a completed Unity show hands back directly; a failed one goes through the
                // Mintegral branch above instead.
                if (firstCall[0]) {
                    activity.afterAdCall(countDownTimer, progressDialog);
                }
            }
        };
        // Called from inside the load callback, so the ad is shown as soon as it has loaded, not
        // kept for later.
        UnityAds.show(activity, interstitialAdUnitId, options, mShowListener);
    }

    /**
     * When Unity cannot load at all, the Unity show step is skipped and the same Mintegral choice
     * runs directly.
     */
    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        // Same setting and same case-insensitive test as in the show-failure path, so both Unity
        // failures pick the same Mintegral format.
        if (TrueOrFalseData.getDownloadActivityThreeButtonWhichAdShowInMintegralInterstitialOrRewarded(activity).equalsIgnoreCase("true")) {
            // Built fresh for each failed Unity load, with the download-screen interstitial ids.
            final MBInterstitialVideoHandler mInterstitalVideoHandler = new MBInterstitialVideoHandler(activity,
                    AdIdList.getMintegralPlacementDownloadScreenInerstitialID(activity),
                    AdIdList.getMintegralUnitDownloadScreenInerstitialID(activity));

            mInterstitalVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
                @Override
                public void onLoadSuccess(MBridgeIds mBridgeIds) {
                }

                @Override
                public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                    // The readiness check is posted to the main looper rather than run in the
                    // callback, so show() is called on the UI thread.
                    Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The interstitial is shown only if it is ready.
                            if (mInterstitalVideoHandler.isReady()) {
                                mInterstitalVideoHandler.show();
                            }
                        }
                    });
                }

                @Override
                public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                    // For example, a Unity load failure followed by a Mintegral load failure ends
                    // here, with afterAdCall called once if the flag is true.
                    if (firstCall[0]) {
                        activity.afterAdCall(countDownTimer, progressDialog);
                    }
                }

                @Override
                public void onAdShow(MBridgeIds mBridgeIds) {
                    // Cancels the same timer and dialog that were passed in at construction, so
                    // the countdown stops once any fallback ad appears.
                    countDownTimer.cancel();
                    progressDialog.cancel();
                }

                @Override
                public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                    // Closing the interstitial is the normal exit of this path.
                    if (firstCall[0]) {
                        activity.afterAdCall(countDownTimer, progressDialog);
                    }
                }

                @Override
                public void onShowFail(MBridgeIds mBridgeIds, String s) {
                    if (firstCall[0]) {
                        activity.afterAdCall(countDownTimer, progressDialog);
                    }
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

                @Override
                public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                }
            });
            // Any RuntimeException from creating the handler or posting is printed, and the flow
            // then waits on callbacks that may never come.
            try {
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // The cache is cleared first, then load() is issued; the show happens only
                        // later, from onVideoLoadSuccess.
                        mInterstitalVideoHandler.clearVideoCache();
                        mInterstitalVideoHandler.load();
                        mInterstitalVideoHandler.playVideoMute(1);
                    }
                });
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }

        } else {
            // Rewarded fallback for a failed Unity load, chosen when the setting is anything but
            // "true".
            final MBRewardVideoHandler mMBRewardVideoHandler = new MBRewardVideoHandler(activity,
                    AdIdList.getMintegralPlacementDownloadScreenRewardedID(activity),
                    AdIdList.getMintegralUnitDownloadScreenRewardedID(activity));
            mMBRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                @Override
                public void onLoadSuccess(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                    // As in the interstitial branch, the show is posted to the main looper and
                    // skipped if the video is not ready.
                    Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mMBRewardVideoHandler.isReady()) {
                                mMBRewardVideoHandler.show();
                            }
                        }
                    });
                }

                @Override
                public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                    // A failed rewarded load ends the chain and hands back when firstCall[0] is
                    // true.
                    if (firstCall[0]) {
                        activity.afterAdCall(countDownTimer, progressDialog);
                    }
                }

                @Override
                public void onAdShow(MBridgeIds mBridgeIds) {
                    // Stops the countdown and closes the dialog as soon as the rewarded video is
                    // on screen.
                    countDownTimer.cancel();
                    progressDialog.cancel();
                }

                @Override
                public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                    // The close event carries reward info, but only the flag is checked before
                    // handing back.
                    if (firstCall[0]) {
                        activity.afterAdCall(countDownTimer, progressDialog);
                    }
                }

                @Override
                public void onShowFail(MBridgeIds mBridgeIds, String s) {
                    // A failed show hands back like a failed load, so the user is not left
                    // waiting.
                    if (firstCall[0]) {
                        activity.afterAdCall(countDownTimer, progressDialog);
                    }
                }

                // Clicks, video completion and end-card display do not change the flow.
                @Override
                public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                }

                @Override
                public void onVideoComplete(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onEndcardShow(MBridgeIds mBridgeIds) {
                }
            });
            // Only errors raised while creating the handler or posting are caught; errors inside
            // run() occur later on the main thread.
            try {
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Same order as the other three blocks: clear the cache, start the load,
                        // then set playVideoMute(1).
                        mMBRewardVideoHandler.clearVideoCache();
                        mMBRewardVideoHandler.load();
                        mMBRewardVideoHandler.playVideoMute(1);
                    }
                });
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }
    }
}
