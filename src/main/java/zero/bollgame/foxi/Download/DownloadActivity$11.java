/*
 * Handles a tap that starts a link fetch: it closes the bottom sheet, shows a progress dialog the
 * user cannot dismiss, and starts a ten-second timer that calls DirectLinkOpen(false) when it
 * ends. Two settings from TrueOrFalseData then pick one of three ad routes: Unity listeners, a
 * Mintegral interstitial, or a Mintegral rewarded video. All routes share the countDownComplete
 * flag and the timer. An ad that starts showing cancels the timer, and an ad that closes calls
 * DirectLinkOpen(false) only while the flag is still false, so a close after the timer has fired
 * makes no second call.
 */
package zero.bollgame.foxi.Download;

import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import zero.bollgame.foxi.Models.AdIdList;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Models.TrueOrFalseData;

/**
 * Click listener bound to one DownloadActivity. It reads and replaces that activity's
 * bottomSheetDialog and progressDialog fields directly, so bottomSheetDialog must be non-null when
 * a click arrives.
 */
public class DownloadActivity$11 implements View.OnClickListener {
    /**
     * Owning screen; every timer and ad callback below reaches the dialogs and DirectLinkOpen
     * through this reference.
     */
    public final DownloadActivity activity;

    public DownloadActivity$11(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.bottomSheetDialog.cancel();
        // A dialog left from an earlier tap is cancelled before the field is overwritten;
        // otherwise it would stay on screen with nothing left pointing at it.
        if (this.activity.progressDialog != null &&
                this.activity.progressDialog.isShowing())
            this.activity.progressDialog.cancel();
        this.activity.progressDialog = new ProgressDialog(this.activity);
        this.activity.progressDialog = new ProgressDialog(this.activity);
        // Neither an outside touch nor the back key can close the dialog, so the user cannot skip
        // the wait and only code can dismiss it.
        this.activity.progressDialog.setCanceledOnTouchOutside(false);
        this.activity.progressDialog.setCancelable(false);
        this.activity.progressDialog.setMessage("Please Wait Link Fetching...");
        // show() throws BadTokenException when the activity's window token is no longer valid,
        // such as while the activity is finishing. The error is printed and the flow goes on
        // without a visible dialog.
        try {
            this.activity.progressDialog.show();
        } catch (WindowManager.BadTokenException badTokenException) {
            badTokenException.printStackTrace();
        }
        // A one-element array rather than a boolean local, because the anonymous timer and
        // listeners may only capture effectively final locals yet must all write and read the same
        // flag.
        final boolean[] countDownComplete = {false};
        // 10000 ms in total with 1000 ms ticks, so onFinish runs about ten seconds after start()
        // unless cancel() comes first. onTick is empty, so the ticks have no effect.
        final CountDownTimer countDownTimer = new CountDownTimer(10000L, 1000L) {
            @Override
            public void onFinish() {
                // Set before the call so that any ad close arriving later finds true and skips a
                // second DirectLinkOpen(false).
                countDownComplete[0] = true;
                activity.DirectLinkOpen(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {}
        };
        // Started before the try, so even if the ad setup below throws, DirectLinkOpen(false)
        // still runs when the ten seconds are up.
        countDownTimer.start();
        try {
            // The setting is compared with equalsIgnoreCase, so "TRUE" and "True" also pick this
            // Unity route; any other value moves on to the Mintegral checks.
            if (TrueOrFalseData.getDownloadActivitySecondButtonWhichAdShowFirstUnityOrMintegral(this.activity).equalsIgnoreCase("true")) {
                try {
                    AdIdList.getUnityDownloadIntestitialId(this.activity);
                    // Load-side callbacks: a failed load calls DirectLinkOpen(false) at once,
                    // without looking at countDownComplete and without cancelling the timer.
                    new IUnityAdsLoadListener() {
                        @Override
                        public void onUnityAdsAdLoaded(String placementId) {
                            AdIdList.getUnityDownloadIntestitialId(activity);
                            new UnityAdsShowOptions();
                            new IUnityAdsShowListener() {
                                @Override
                                public void onUnityAdsShowClick(String placementId) {
                                }

                                // Completion calls DirectLinkOpen(false) only while the flag is
                                // false. For example, a show that starts at 3 s cancels the timer,
                                // the flag stays false, and completion makes the call.
                                @Override
                                public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                                    if (!countDownComplete[0])
                                        activity.DirectLinkOpen(false);
                                }

                                @Override
                                public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                                    activity.DirectLinkOpen(false);
                                }

                                // Cancelling on show start keeps the timer from firing while the
                                // ad is on screen, leaving the completion or failure callback to
                                // make the call.
                                @Override
                                public void onUnityAdsShowStart(String placementId) {
                                    countDownTimer.cancel();
                                }
                            };
                        }

                        @Override
                        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                            activity.DirectLinkOpen(false);
                        }
                    };
                } catch (RuntimeException runtimeException) {
                    runtimeException.printStackTrace();
                    PublicMethod.AdsInit(this.activity);
                }
            } else if (TrueOrFalseData.getDownloadActivitySecondButtonWhichAdShowInMintegralInterstitialOrRewarded(this.activity).equalsIgnoreCase("true")) {
                // Built from the download screen's interstitial placement and unit IDs in
                // AdIdList; final so the listener's callbacks can refer to it.
                final MBInterstitialVideoHandler interstitialVideoHandler = new MBInterstitialVideoHandler(this.activity, AdIdList.getMintegralPlacementDownloadScreenInerstitialID(this.activity), AdIdList.getMintegralUnitDownloadScreenInerstitialID(this.activity));
                interstitialVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
                    @Override
                    public void onAdClose(MBridgeIds ids, RewardInfo info) {
                        if (!countDownComplete[0])
                            activity.DirectLinkOpen(false);
                    }

                    @Override
                    public void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo info) {
                    }

                    @Override
                    public void onAdShow(MBridgeIds ids) {
                        countDownTimer.cancel();
                    }

                    @Override
                    public void onEndcardShow(MBridgeIds ids) {
                    }

                    @Override
                    public void onLoadSuccess(MBridgeIds ids) {
                    }

                    // A show failure builds Unity listeners with the Unity route's rules. A failed
                    // Unity load or show calls DirectLinkOpen(false) directly, a started Unity
                    // show cancels the timer, and a completed one makes the call only while the
                    // flag is false.
                    @Override
                    public void onShowFail(MBridgeIds ids, String message) {
                        AdIdList.getUnityDownloadIntestitialId(activity);
                        new IUnityAdsLoadListener() {
                            @Override
                            public void onUnityAdsAdLoaded(String placementId) {
                                AdIdList.getUnityDownloadIntestitialId(activity);
                                new UnityAdsShowOptions();
                                new IUnityAdsShowListener() {
                                    @Override
                                    public void onUnityAdsShowClick(String placementId) {
                                    }

                                    @Override
                                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                                        if (!countDownComplete[0])
                                            activity.DirectLinkOpen(false);
                                    }

                                    @Override
                                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                                        activity.DirectLinkOpen(false);
                                    }

                                    @Override
                                    public void onUnityAdsShowStart(String placementId) {
                                        countDownTimer.cancel();
                                    }
                                };
                            }

                            @Override
                            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                                activity.DirectLinkOpen(false);
                            }
                        };
                    }

                    @Override
                    public void onVideoAdClicked(MBridgeIds ids) {
                    }

                    @Override
                    public void onVideoComplete(MBridgeIds ids) {
                    }

                    // Load failure builds the same Unity listener set as onShowFail. The two
                    // bodies are copies, so a change to one belongs in the other too.
                    @Override
                    public void onVideoLoadFail(MBridgeIds ids, String message) {
                        AdIdList.getUnityDownloadIntestitialId(activity);
                        new IUnityAdsLoadListener() {
                            @Override
                            public void onUnityAdsAdLoaded(String placementId) {
                                AdIdList.getUnityDownloadIntestitialId(activity);
                                new UnityAdsShowOptions();
                                new IUnityAdsShowListener() {
                                    @Override
                                    public void onUnityAdsShowClick(String placementId) {
                                    }

                                    @Override
                                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                                        if (!countDownComplete[0])
                                            activity.DirectLinkOpen(false);
                                    }

                                    @Override
                                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                                        activity.DirectLinkOpen(false);
                                    }

                                    @Override
                                    public void onUnityAdsShowStart(String placementId) {
                                        countDownTimer.cancel();
                                    }
                                };
                            }

                            @Override
                            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                                activity.DirectLinkOpen(false);
                            }
                        };
                    }

                    @Override
                    public void onVideoLoadSuccess(MBridgeIds ids) {
                        interstitialVideoHandler.isReady();
                    }
                });
                interstitialVideoHandler.playVideoMute(1);
            } else {
                // Rewarded route, taken when neither setting is "true", built from the download
                // screen's rewarded placement and unit IDs; final so onVideoLoadSuccess can check
                // and show it.
                final MBRewardVideoHandler rewardVideoHandler = new MBRewardVideoHandler(this.activity, AdIdList.getMintegralPlacementDownloadScreenRewardedID(this.activity), AdIdList.getMintegralUnitDownloadScreenRewardedID(this.activity));
                rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                    @Override
                    public void onAdClose(MBridgeIds ids, RewardInfo info) {
                        // Close makes the call only while countDownComplete is false, matching the
                        // interstitial route.
                        if (!countDownComplete[0])
                            activity.DirectLinkOpen(false);
                    }

                    @Override
                    public void onAdShow(MBridgeIds ids) {
                        // Stops the timer once the rewarded ad is on screen, so onAdClose decides
                        // when DirectLinkOpen(false) runs.
                        countDownTimer.cancel();
                    }

                    @Override
                    public void onEndcardShow(MBridgeIds ids) {
                    }

                    @Override
                    public void onLoadSuccess(MBridgeIds ids) {
                    }

                    // Show failure builds the same Unity listener set as the other routes and
                    // leaves the timer running. The ten-second call still happens unless a Unity
                    // show start cancels it.
                    @Override
                    public void onShowFail(MBridgeIds ids, String message) {
                        AdIdList.getUnityDownloadIntestitialId(activity);
                        new IUnityAdsLoadListener() {
                            @Override
                            public void onUnityAdsAdLoaded(String placementId) {
                                AdIdList.getUnityDownloadIntestitialId(activity);
                                new UnityAdsShowOptions();
                                new IUnityAdsShowListener() {
                                    @Override
                                    public void onUnityAdsShowClick(String placementId) {
                                    }

                                    @Override
                                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                                        if (!countDownComplete[0])
                                            activity.DirectLinkOpen(false);
                                    }

                                    @Override
                                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                                        activity.DirectLinkOpen(false);
                                    }

                                    @Override
                                    public void onUnityAdsShowStart(String placementId) {
                                        countDownTimer.cancel();
                                    }
                                };
                            }

                            @Override
                            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                                activity.DirectLinkOpen(false);
                            }
                        };
                    }

                    @Override
                    public void onVideoAdClicked(MBridgeIds ids) {
                    }

                    @Override
                    public void onVideoComplete(MBridgeIds ids) {
                    }

                    // Copy of onShowFail for a failed load; keep both in step when changing
                    // either.
                    @Override
                    public void onVideoLoadFail(MBridgeIds ids, String message) {
                        AdIdList.getUnityDownloadIntestitialId(activity);
                        new IUnityAdsLoadListener() {
                            @Override
                            public void onUnityAdsAdLoaded(String placementId) {
                                AdIdList.getUnityDownloadIntestitialId(activity);
                                new UnityAdsShowOptions();
                                new IUnityAdsShowListener() {
                                    @Override
                                    public void onUnityAdsShowClick(String placementId) {
                                    }

                                    @Override
                                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                                        if (!countDownComplete[0])
                                            activity.DirectLinkOpen(false);
                                    }

                                    @Override
                                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                                        activity.DirectLinkOpen(false);
                                    }

                                    @Override
                                    public void onUnityAdsShowStart(String placementId) {
                                        countDownTimer.cancel();
                                    }
                                };
                            }

                            @Override
                            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                                activity.DirectLinkOpen(false);
                            }
                        };
                    }

                    @Override
                    public void onVideoLoadSuccess(MBridgeIds ids) {
                        // The ad is shown only after a successful load and only if isReady() is
                        // true. When it is not ready, nothing appears and the running timer makes
                        // the call when its ten seconds end.
                        if (rewardVideoHandler.isReady())
                            rewardVideoHandler.show();
                    }
                });
                // The listener was attached before load(), so the load-success and load-failure
                // callbacks above receive the result.
                rewardVideoHandler.load();
                rewardVideoHandler.playVideoMute(1);
            }
        } catch (RuntimeException runtimeException) {
            runtimeException.printStackTrace();
        }
    }
}
