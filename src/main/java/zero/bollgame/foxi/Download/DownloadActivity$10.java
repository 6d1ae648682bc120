/*
 * Handles a tap on the first download button: it closes the bottom sheet, shows a progress dialog
 * that cannot be dismissed, and tries to show an ad before it opens activity.downloadUrlFirst
 * through UnDirectLinkOpen. A 10-second CountDownTimer races the ad. If no ad starts in time,
 * onFinish sets the shared countDownComplete flag and opens the link. An ad that starts cancels
 * the timer, and its close or complete callback opens the link only if the flag is still false.
 * Remote flags choose Unity, an MBridge interstitial or an MBridge rewarded video; MBridge load or
 * show failures fall back to loading and showing the Unity interstitial, and Unity failures cancel
 * the timer and open the link at once.
 */
package zero.bollgame.foxi.Download;

import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;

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
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Models.TrueOrFalseData;

/**
 * Holds the activity whose bottomSheetDialog, progressDialog and downloadUrlFirst fields are used
 * by every callback below, including the nested ad listeners that run long after onClick returns.
 */
public class DownloadActivity$10 implements View.OnClickListener {
    public final DownloadActivity activity;

    public DownloadActivity$10(DownloadActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // The sheet holding this button is closed before the progress dialog appears, so the two
        // are not on screen together.
        this.activity.bottomSheetDialog.cancel();
        // A dialog still showing from an earlier tap is cancelled before the field is replaced;
        // otherwise it would stay on screen with nothing left pointing at it.
        if (!(this.activity.progressDialog == null || !this.activity.progressDialog.isShowing() || this.activity.progressDialog == null)) {
            this.activity.progressDialog.cancel();
        }
        this.activity.progressDialog = new ProgressDialog(this.activity);
        // Neither a touch outside nor the back key dismisses the dialog, so the user stays on it
        // until the ad or the timeout moves the flow on.
        this.activity.progressDialog.setCanceledOnTouchOutside(false);
        this.activity.progressDialog.setCancelable(false);
        this.activity.progressDialog.setMessage("Please Wait Link Fetching...");
        // show() throws BadTokenException when the activity's window token is no longer valid; the
        // exception is logged and the timer and ad request below still start.
        try {
            this.activity.progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
        // Set once the timeout has opened the link, so closing an ad later doesn't open it again
        final boolean[] countDownComplete = new boolean[]{false};
        // Runs for 10000 ms with 1000 ms ticks, and onTick does nothing, so only the onFinish call
        // at the 10-second mark has an effect. Example: an ad that has not started after 10 s
        // never cancels the timer, so the link opens at 10 s and the flag becomes true.
        final CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // The flag is set before the link opens, so any ad close or complete callback that
                // arrives afterwards skips its own open.
                countDownComplete[0] = true;
                activity.UnDirectLinkOpen(activity.downloadUrlFirst);
            }
        };
        // The timer starts before any ad request, so it also covers an SDK that is slow to load or
        // never calls back.
        countDownTimer.start();
        try {
            // getDownloadActivityFirstButtonWhichAdShowFirstUnityOrMintegral(...) equal to "true",
            // ignoring case, selects the Unity branch. Otherwise
            // getDownloadActivityFirstButtonWhichAdShowInMintegralInterstitialOrRewarded(...) equal
            // to "true" selects the MBridge interstitial, and anything else
            // selects the MBridge rewarded video.
            if (TrueOrFalseData.getDownloadActivityFirstButtonWhichAdShowFirstUnityOrMintegral(this.activity).equalsIgnoreCase("true")) {
                try {
                    // In this branch the Unity interstitial is shown with no load step before it;
                    // the listener decides when the link opens.
                    UnityAds.show(this.activity, AdIdList.getUnityDownloadIntestitialId(this.activity),
                    new IUnityAdsShowListener() {
                        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                            // Cancelling first stops onFinish from opening the link a second time
                            // after this failure has already opened it.
                            countDownTimer.cancel();
                            activity.UnDirectLinkOpen(activity.downloadUrlFirst);
                        }

                        public void onUnityAdsShowStart(String placementId) {
                            // Once the ad is on screen the timeout no longer applies; the link
                            // then opens from onUnityAdsShowComplete.
                            countDownTimer.cancel();
                        }

                        public void onUnityAdsShowClick(String placementId) {
                        }

                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                            // The link opens here only if the timer has not already fired and
                            // opened it.
                            if (!countDownComplete[0]) {
                                activity.UnDirectLinkOpen(activity.downloadUrlFirst);
                            }
                        }
                    });
                } catch (RuntimeException e2) {
                    // A runtime exception from the show call is logged and the ad SDKs are set up
                    // again through PublicMethod.AdsInit; the timer is still running, so the link
                    // opens at the 10-second mark.
                    e2.printStackTrace();
                    PublicMethod.AdsInit(this.activity);
                }
            } else if (TrueOrFalseData.getDownloadActivityFirstButtonWhichAdShowInMintegralInterstitialOrRewarded(this.activity).equalsIgnoreCase("true")) {
                // The handler is built from the download screen's interstitial placement and unit
                // IDs and is captured by its own listener so onVideoLoadSuccess can show it.
                final MBInterstitialVideoHandler interstitialVideoHandler = new MBInterstitialVideoHandler(this.activity, AdIdList.getMintegralPlacementDownloadScreenInerstitialID(this.activity), AdIdList.getMintegralUnitDownloadScreenInerstitialID(this.activity));
                interstitialVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
                    public void onLoadSuccess(MBridgeIds ids) {
                    }

                    public void onVideoLoadSuccess(MBridgeIds ids) {
                        // The video is shown only if the handler reports it ready; when it is not,
                        // nothing else happens here and the timer opens the link at 10 s.
                        if (interstitialVideoHandler.isReady()) {
                            interstitialVideoHandler.show();
                        }
                    }

                    public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
                        // An MBridge load failure falls back to loading the Unity interstitial;
                        // every callback below matches the Unity branch above, so the timer and
                        // flag rules are the same.
                        UnityAds.load(AdIdList.getUnityDownloadIntestitialId(activity),
                        new IUnityAdsLoadListener() {
                            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                                // Unity could not load either, so the timer is stopped and the
                                // link opens at once.
                                countDownTimer.cancel();
                                activity.UnDirectLinkOpen(activity.downloadUrlFirst);
                            }

                            public void onUnityAdsAdLoaded(String placementId) {
                                // Unlike the first branch, Unity is shown here only after its load
                                // has succeeded.
                                UnityAds.show(activity, AdIdList.getUnityDownloadIntestitialId(activity),
                                new UnityAdsShowOptions(),
                                new IUnityAdsShowListener() {
                                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                                        countDownTimer.cancel();
                                        activity.UnDirectLinkOpen(activity.downloadUrlFirst);
                                    }

                                    public void onUnityAdsShowStart(String placementId) {
                                        countDownTimer.cancel();
                                    }

                                    public void onUnityAdsShowClick(String placementId) {
                                    }

                                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                                        if (!countDownComplete[0]) {
                                            activity.UnDirectLinkOpen(activity.downloadUrlFirst);
                                        }
                                    }
                                });
                            }
                        });
                    }

                    public void onShowFail(MBridgeIds ids, String errorMsg) {
                        // A failed MBridge show takes the same Unity load-then-show fallback as a
                        // failed load.
                        UnityAds.load(AdIdList.getUnityDownloadIntestitialId(activity),
                        new IUnityAdsLoadListener() {
                            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                                countDownTimer.cancel();
                                activity.UnDirectLinkOpen(activity.downloadUrlFirst);
                            }

                            public void onUnityAdsAdLoaded(String placementId) {
                                UnityAds.show(activity, AdIdList.getUnityDownloadIntestitialId(activity),
                                new UnityAdsShowOptions(),
                                new IUnityAdsShowListener() {
                                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                                        countDownTimer.cancel();
                                        activity.UnDirectLinkOpen(activity.downloadUrlFirst);
                                    }

                                    public void onUnityAdsShowStart(String placementId) {
                                        countDownTimer.cancel();
                                    }

                                    public void onUnityAdsShowClick(String placementId) {
                                    }

                                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                                        if (!countDownComplete[0]) {
                                            activity.UnDirectLinkOpen(activity.downloadUrlFirst);
                                        }
                                    }
                                });
                            }
                        });
                    }

                    public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                    }

                    public void onVideoComplete(MBridgeIds mBridgeIds) {
                    }

                    public void onAdShow(MBridgeIds mBridgeIds) {
                        // The ad is on screen, so the timeout is stopped and the link waits for
                        // onAdClose.
                        countDownTimer.cancel();
                    }

                    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                        // Skips the open if the timer already fired while the ad was loading.
                        if (!countDownComplete[0]) {
                            activity.UnDirectLinkOpen(activity.downloadUrlFirst);
                        }
                    }

                    public void onEndcardShow(MBridgeIds mBridgeIds) {
                    }

                    // No action here; in this listener the link is opened only from onAdClose.
                    public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                    }
                });
                // load() starts the request, and onVideoLoadSuccess shows the video when it
                // arrives. playVideoMute is given 1 straight after load(), before any show can
                // happen.
                interstitialVideoHandler.load();
                interstitialVideoHandler.playVideoMute(1);
            } else {
                // Rewarded-video branch, used when neither flag is "true"; it has the same shape
                // as the interstitial branch, with the download screen's rewarded IDs.
                final MBRewardVideoHandler nativeRewardVideoHandler = new MBRewardVideoHandler(this.activity, AdIdList.getMintegralPlacementDownloadScreenRewardedID(this.activity), AdIdList.getMintegralUnitDownloadScreenRewardedID(this.activity));
                nativeRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                    public void onLoadSuccess(MBridgeIds ids) {
                    }

                    public void onVideoLoadSuccess(MBridgeIds ids) {
                        if (nativeRewardVideoHandler.isReady()) {
                            nativeRewardVideoHandler.show();
                        }
                    }

                    // As in the interstitial branch, a load failure falls back to the Unity
                    // interstitial, with the same timer and flag handling.
                    public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
                        UnityAds.load(AdIdList.getUnityDownloadIntestitialId(activity),
                        new IUnityAdsLoadListener() {
                            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                                countDownTimer.cancel();
                                activity.UnDirectLinkOpen(activity.downloadUrlFirst);
                            }

                            public void onUnityAdsAdLoaded(String placementId) {
                                UnityAds.show(activity, AdIdList.getUnityDownloadIntestitialId(activity),
                                new UnityAdsShowOptions(),
                                new IUnityAdsShowListener() {
                                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                                        countDownTimer.cancel();
                                        activity.UnDirectLinkOpen(activity.downloadUrlFirst);
                                    }

                                    public void onUnityAdsShowStart(String placementId) {
                                        countDownTimer.cancel();
                                    }

                                    public void onUnityAdsShowClick(String placementId) {
                                    }

                                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                                        if (!countDownComplete[0]) {
                                            activity.UnDirectLinkOpen(activity.downloadUrlFirst);
                                        }
                                    }
                                });
                            }
                        });
                    }

                    // A show failure takes the same Unity fallback.
                    public void onShowFail(MBridgeIds ids, String errorMsg) {
                        UnityAds.load(AdIdList.getUnityDownloadIntestitialId(activity),
                        new IUnityAdsLoadListener() {
                            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                                countDownTimer.cancel();
                                activity.UnDirectLinkOpen(activity.downloadUrlFirst);
                            }

                            public void onUnityAdsAdLoaded(String placementId) {
                                UnityAds.show(activity, AdIdList.getUnityDownloadIntestitialId(activity),
                                new UnityAdsShowOptions(),
                                new IUnityAdsShowListener() {
                                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                                        countDownTimer.cancel();
                                        activity.UnDirectLinkOpen(activity.downloadUrlFirst);
                                    }

                                    public void onUnityAdsShowStart(String placementId) {
                                        countDownTimer.cancel();
                                    }

                                    public void onUnityAdsShowClick(String placementId) {
                                    }

                                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                                        if (!countDownComplete[0]) {
                                            activity.UnDirectLinkOpen(activity.downloadUrlFirst);
                                        }
                                    }
                                });
                            }
                        });
                    }

                    public void onVideoAdClicked(MBridgeIds ids) {
                    }

                    public void onVideoComplete(MBridgeIds ids) {
                    }

                    public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                        // The link opens on close unless the timeout has already opened it.
                        if (!countDownComplete[0]) {
                            activity.UnDirectLinkOpen(activity.downloadUrlFirst);
                        }
                    }

                    public void onAdShow(MBridgeIds ids) {
                        // Stops the timeout once the rewarded video is on screen.
                        countDownTimer.cancel();
                    }

                    public void onEndcardShow(MBridgeIds ids) {
                    }
                });
                // Same order as the interstitial branch: set the listener, then load, then
                // playVideoMute(1).
                nativeRewardVideoHandler.load();
                nativeRewardVideoHandler.playVideoMute(1);
            }
        } catch (RuntimeException e3) {
            // Any runtime exception while reading the flags or creating a handler is logged; the
            // timer is already running, so the link still opens at the 10-second mark.
            e3.printStackTrace();
        }
    }
}
