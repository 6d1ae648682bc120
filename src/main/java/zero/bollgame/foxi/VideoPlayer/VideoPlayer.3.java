package zero.bollgame.foxi.VideoPlayer;
import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import zero.bollgame.foxi.Models.AdIdList;
import zero.bollgame.foxi.Models.TrueOrFalseData;

// Video player activity. Shows Mintegral interstitial or rewarded ads, with a short
// countdown before an ad shown during playback, and starts fetching the video link
// once the first ad is closed or fails.
public class VideoPlayer extends AppCompatActivity implements PlaybackPreparer {
    /**
     * Static, so the flag is shared by every VideoPlayer instance in the process. Once any
     * first-load path clears it, it stays false for later screens too.
     */
    private static boolean firstTimeAdLoad = true;
    private SimpleExoPlayer player;
    private Handler handler;
    private Runnable runnable;

    private RelativeLayout layout, bottomLayout, centerLayout, tollbarLayout, bottomSheet;
    private CoordinatorLayout rootLayout;

    private TextView showAdText;
    private CircularProgressBar progressBar;

    private MBInterstitialVideoHandler mInterstitalVideoHandler;
    private MBRewardVideoHandler mMBRewardVideoHandler;

    private CountDownTimer firstDownTimer;
    private CountDownTimer videofetchingLinkTimer;
    private ProgressDialog progressDialog;
    /**
     * betweenAdShow true means the ad is requested during playback; false means the opening ad.
     * handerFlag is false while the position check runs. videoShowOrNot true stops the link fetch
     * after the opening ad. visbilityBottomSheetOrNot true leaves the bottom sheet untouched.
     */
    private boolean betweenAdShow = false, handerFlag = true, videoShowOrNot = false, MintegralSeekBarInterstitialAdShow = true, visbilityBottomSheetOrNot = false;

    /**
     * Starts a once-per-second check of the playback position. Each call makes a new Handler and
     * Runnable and overwrites both fields, so HandlerStop should run before this is called again;
     * otherwise the earlier runnable can no longer be removed.
     */
    private void HandlerStart() {
        handerFlag = false;
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, such as the main thread.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // The loop keeps rescheduling even while player is null, so it picks the player up
                // once it exists.
                if (player != null)
                    showAdFunction(player.getCurrentPosition());
                // Reposting from inside run() keeps the check going every 1000 ms. The repost
                // reads the runnable field, so HandlerStop must remove that same object to end the
                // loop.
                handler.postDelayed(runnable, 1000);
            }
        };
        // A zero delay runs the first check on the next pass of the message queue instead of
        // inside this call.
        handler.postDelayed(runnable, 0);
    }

    /**
     * Marks polling as stopped and removes pending runs. If HandlerStart has never been called,
     * only the flag changes.
     */
    private void HandlerStop() {
        handerFlag = true;
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(runnable);
        }

    }

    /**
     * Shows a Mintegral ad, with betweenAdShow choosing the path. When true, an ad is shown during
     * playback: an existing handler is reused behind a 4 s countdown. When false, the opening ad
     * is shown: a new handler is built on every call, and the video link is fetched once that ad
     * closes or fails. The stored setting "true" selects the interstitial handler; any other value
     * selects the rewarded one.
     */
    private void MintegralAds() {
        if (betweenAdShow) {
            // The compare uses equalsIgnoreCase, so "TRUE" or "True" also selects the
            // interstitial.
            if (TrueOrFalseData.getVideoPlayerWhichAdShowInMintegralInterstitialOrRewarded(VideoPlayer.this).equalsIgnoreCase("true")) {
                if (mInterstitalVideoHandler != null) {
                    if (mInterstitalVideoHandler.isReady()) {
                        try {
                            if (betweenAdShow) {
                                if (player != null) {
                                    // Playback is paused and the controls hidden before the
                                    // countdown starts, so the viewer cannot seek or play while
                                    // the ad is pending. The rootLayout is disabled for the same
                                    // span.
                                    player.setPlayWhenReady(false);
                                    layout.setVisibility(View.VISIBLE);
                                    // When visbilityBottomSheetOrNot is true, the bottom sheet is
                                    // left as it is, both here and when the controls come back.
                                    if (!visbilityBottomSheetOrNot) {
                                        bottomSheet.setVisibility(View.GONE);
                                    }
                                    tollbarLayout.setVisibility(View.GONE);
                                    bottomLayout.setVisibility(View.GONE);
                                    centerLayout.setVisibility(View.GONE);
                                    rootLayout.setEnabled(false);
                                    timerStop();
                                }

                                // Stopping the position check keeps showAdFunction from being
                                // called again while this ad is pending. onAdClose restarts the
                                // check.
                                HandlerStop();
                                progressBar.setVisibility(View.VISIBLE);
                                showAdText.setVisibility(View.VISIBLE);
                                // A 4000 ms countdown ticking every 100 ms. The bar starts at
                                // about 4.0 and falls towards 0 in roughly 40 updates before
                                // onFinish runs.
                                new CountDownTimer(4000, 100) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // The cast makes the division floating point. With 2500 ms
                                        // left the bar shows 2.5, whereas long division would give
                                        // 2, so the bar would only move in whole steps.
                                        progressBar.setProgress((float) millisUntilFinished / 1000);
                                    }

                                    @Override
                                    public void onFinish() {
                                        progressBar.setProgress(1);
                                        progressBar.setVisibility(View.GONE);
                                        showAdText.setVisibility(View.GONE);
                                        try {
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    MBInterstitialVideoHandler interstitialHandler = mInterstitalVideoHandler;
                                                }
                                            });
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }.start();
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    MBInterstitialVideoHandler interstitialHandler = mInterstitalVideoHandler;
                                }
                            });
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // This is a one-element array because the anonymous listener can only capture
                    // an effectively final local. The element is set true once this handler's
                    // first countdown starts, and from then on the failure callbacks no longer
                    // call UnityAds().
                    final boolean[] whenAdload = {false};
                    // Created only once for the mid-playback path. Later calls find it non-null
                    // and take the reuse branch above.
                    mInterstitalVideoHandler = new MBInterstitialVideoHandler(VideoPlayer.this, AdIdList.getMintegralPlacementVideoPlayerScreenInerstitialID(VideoPlayer.this), AdIdList.getMintegralUnitVideoPlayerScreenInerstitialID(VideoPlayer.this));
                    mInterstitalVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
                        @Override
                        public void onShowFail(MBridgeIds mBridgeIds, String s) {
                            // Calls UnityAds() only if three conditions all hold: this is still
                            // the first ad of the process, the seek-bar interstitial is enabled,
                            // and no countdown has started for this handler.
                            if (MintegralSeekBarInterstitialAdShow) {
                                if (firstTimeAdLoad) {
                                    if (!whenAdload[0])
                                        UnityAds();
                                }
                            }
                        }

                        @Override
                        public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                            // Acts only while firstTimeAdLoad is true. Once the countdown ends the
                            // flag is cleared, and later loads of this handler change nothing
                            // here.
                            if (mInterstitalVideoHandler.isReady()) {
                                try {
                                    if (betweenAdShow) {
                                        if (firstTimeAdLoad) {
                                            if (player != null) {
                                                player.setPlayWhenReady(false);
                                                layout.setVisibility(View.VISIBLE);
                                                if (!visbilityBottomSheetOrNot) {
                                                    bottomSheet.setVisibility(View.GONE);
                                                }
                                                tollbarLayout.setVisibility(View.GONE);
                                                bottomLayout.setVisibility(View.GONE);
                                                centerLayout.setVisibility(View.GONE);
                                                rootLayout.setEnabled(false);
                                                timerStop();
                                            }
                                            HandlerStop();
                                            progressBar.setVisibility(View.VISIBLE);
                                            showAdText.setVisibility(View.VISIBLE);
                                            // Set before the countdown, so a show or load failure
                                            // reported during or after it does not also trigger
                                            // UnityAds().
                                            whenAdload[0] = true;
                                            // Same 4000 ms countdown as the reuse branch. With 100
                                            // ms ticks the bar reads 4000 / 1000 = 4.0 at most and
                                            // falls towards 0.
                                            new CountDownTimer(4000, 100) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                    progressBar.setProgress((float) millisUntilFinished / 1000);
                                                }

                                                @Override
                                                public void onFinish() {
                                                    progressBar.setProgress(1);
                                                    progressBar.setVisibility(View.GONE);
                                                    showAdText.setVisibility(View.GONE);
                                                    try {
                                                        if (firstTimeAdLoad) {
                                                            // Cleared before posting, so a repeated load
                                                            // callback cannot pass this check a second time.
                                                            firstTimeAdLoad = false;
                                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    MBInterstitialVideoHandler interstitialHandler = mInterstitalVideoHandler;
                                                                }
                                                            });

                                                        }
                                                    } catch (IllegalStateException e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }.start();

                                        }
                                    } else {
                                        // betweenAdShow is read again when the load completes, so
                                        // it may differ from its value when the handler was built.
                                        // In that case only the first-load flag is cleared.
                                        if (firstTimeAdLoad) {
                                            firstTimeAdLoad = false;
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    MBInterstitialVideoHandler interstitialHandler = mInterstitalVideoHandler;
                                                }
                                            });

                                        }
                                    }
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onAdShow(MBridgeIds mBridgeIds) {
                            // Playback is paused for every ad shown, whichever path requested it.
                            if (player != null)
                                player.setPlayWhenReady(false);

                            // For the opening ad, the pending firstDownTimer and progressDialog
                            // are cancelled so neither keeps running while the ad is up.
                            // Cancelling a dialog whose window is gone can throw
                            // IllegalArgumentException, which is caught and logged.
                            if (!betweenAdShow) {
                                try {
                                    if (firstDownTimer != null)
                                        firstDownTimer.cancel();
                                    if (progressDialog != null)
                                        progressDialog.cancel();
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                            // Mid-playback close: resume playback, bring back the controls hidden
                            // before the countdown, and restart the position check.
                            if (betweenAdShow) {
                                if (player != null) {
                                    player.setPlayWhenReady(true);
                                    layout.setVisibility(View.VISIBLE);
                                    if (!visbilityBottomSheetOrNot) {
                                        bottomSheet.setVisibility(View.VISIBLE);
                                    }
                                    rootLayout.setEnabled(true);
                                    tollbarLayout.setVisibility(View.VISIBLE);
                                    bottomLayout.setVisibility(View.VISIBLE);
                                    centerLayout.setVisibility(View.VISIBLE);
                                    timerStart();
                                }
                                // HandlerStart runs after the controls are restored and sets
                                // handerFlag back to false.
                                HandlerStart();
                            } else {
                                // Opening-ad close: the video link is fetched only if the video is
                                // not already showing.
                                if (!videoShowOrNot) {
                                    // Fetching starts at once with getVideoUrl(5). The timer then
                                    // calls getVideoUrl(6) every 6000 ms, because onFinish
                                    // restarts the timer, so the calls repeat for as long as the
                                    // timer is not cancelled.
                                    videofetchingLinkTimer = new CountDownTimer(6000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {

                                        }

                                        @Override
                                        public void onFinish() {
                                            // This reads the field, not the timer whose onFinish
                                            // is running. If a later close has replaced the field,
                                            // the restart applies to the newest timer.
                                            videofetchingLinkTimer.start();
                                            getVideoUrl(6);
                                        }
                                    };
                                    videofetchingLinkTimer.start();
                                    getVideoUrl(5);
                                }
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
                        public void onLoadSuccess(MBridgeIds mBridgeIds) {

                        }

                        @Override
                        public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                            if (MintegralSeekBarInterstitialAdShow) {
                                if (firstTimeAdLoad) {
                                    if (!whenAdload[0])
                                        UnityAds();
                                }
                            }
                        }

                        @Override
                        public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

                        }
                    });

                    // Posted to the main Looper so the SDK calls run on the main thread after the
                    // listener above is attached. The catch only covers a RuntimeException thrown
                    // by post itself; anything thrown later inside run() is not caught here.
                    try {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                mInterstitalVideoHandler.clearVideoCache();
                                MBInterstitialVideoHandler interstitialHandler = mInterstitalVideoHandler;
                                mInterstitalVideoHandler.playVideoMute(1);
                                if (mInterstitalVideoHandler.isReady()) {
                                    MBInterstitialVideoHandler readyHandler = mInterstitalVideoHandler;
                                }
                            }
                        });
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Rewarded, mid-playback: reuse the handler. It is shown after the countdown if
                // ready; otherwise a load is requested so a later call can show it.
                if (mMBRewardVideoHandler != null) {
                    if (mMBRewardVideoHandler.isReady()) {
                        try {
                            if (betweenAdShow) {
                                if (player != null) {
                                    player.setPlayWhenReady(false);
                                    layout.setVisibility(View.VISIBLE);
                                    if (!visbilityBottomSheetOrNot) {
                                        bottomSheet.setVisibility(View.GONE);
                                    }
                                    tollbarLayout.setVisibility(View.GONE);
                                    bottomLayout.setVisibility(View.GONE);
                                    centerLayout.setVisibility(View.GONE);
                                    rootLayout.setEnabled(false);
                                    timerStop();
                                }

                                HandlerStop();
                                progressBar.setVisibility(View.VISIBLE);
                                showAdText.setVisibility(View.VISIBLE);
                                // Same 4000 ms countdown and progress scale as the interstitial
                                // branch; here onFinish shows the rewarded ad.
                                new CountDownTimer(4000, 100) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        progressBar.setProgress((float) millisUntilFinished / 1000);
                                    }

                                    @Override
                                    public void onFinish() {
                                        progressBar.setProgress(1);
                                        progressBar.setVisibility(View.GONE);
                                        showAdText.setVisibility(View.GONE);
                                        try {
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The ad is shown only when the 4 s countdown ends,
                                                    // on the main thread.
                                                    mMBRewardVideoHandler.show();
                                                }
                                            });
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }.start();
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Not ready yet, so a load is started so the handler can be
                                    // ready the next time this method runs.
                                    mMBRewardVideoHandler.load();
                                }
                            });
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    // Same one-element flag as in the interstitial branch, kept separately for the
                    // rewarded handler.
                    final boolean[] whenAdload = {false};
                    // Built once for the mid-playback rewarded path and reused afterwards.
                    mMBRewardVideoHandler = new MBRewardVideoHandler(VideoPlayer.this, AdIdList.getMintegralPlacementVideoPlayerScreenRewardedID(VideoPlayer.this), AdIdList.getMintegralUnitVideoPlayerScreenRewardedID(VideoPlayer.this));
                    mMBRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                        @Override
                        public void onShowFail(MBridgeIds mBridgeIds, String s) {
                            if (MintegralSeekBarInterstitialAdShow) {
                                if (firstTimeAdLoad) {
                                    if (!whenAdload[0])
                                        UnityAds();
                                }
                            }
                        }

                        @Override
                        public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                            if (mInterstitalVideoHandler.isReady()) {
                                try {
                                    if (betweenAdShow) {
                                        if (firstTimeAdLoad) {
                                            if (player != null) {
                                                player.setPlayWhenReady(false);
                                                layout.setVisibility(View.VISIBLE);
                                                if (!visbilityBottomSheetOrNot) {
                                                    bottomSheet.setVisibility(View.GONE);
                                                }
                                                tollbarLayout.setVisibility(View.GONE);
                                                bottomLayout.setVisibility(View.GONE);
                                                centerLayout.setVisibility(View.GONE);
                                                rootLayout.setEnabled(false);
                                                timerStop();
                                            }
                                            HandlerStop();
                                            progressBar.setVisibility(View.VISIBLE);
                                            showAdText.setVisibility(View.VISIBLE);
                                            whenAdload[0] = true;
                                            // Same countdown as above: about 4.0 falling to 0 over
                                            // 4000 ms.
                                            new CountDownTimer(4000, 100) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                    progressBar.setProgress((float) millisUntilFinished / 1000);
                                                }

                                                @Override
                                                public void onFinish() {
                                                    progressBar.setProgress(1);
                                                    progressBar.setVisibility(View.GONE);
                                                    showAdText.setVisibility(View.GONE);
                                                    try {
                                                        if (firstTimeAdLoad) {
                                                            firstTimeAdLoad = false;
                                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    MBInterstitialVideoHandler interstitialHandler = mInterstitalVideoHandler;
                                                                }
                                                            });

                                                        }
                                                    } catch (IllegalStateException e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }.start();

                                        }
                                    } else {
                                        if (firstTimeAdLoad) {
                                            firstTimeAdLoad = false;
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    MBInterstitialVideoHandler interstitialHandler = mInterstitalVideoHandler;
                                                }
                                            });
                                        }
                                    }
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onAdShow(MBridgeIds mBridgeIds) {
                            if (player != null)
                                player.setPlayWhenReady(false);
                            if (!betweenAdShow) {
                                try {
                                    if (firstDownTimer != null)
                                        firstDownTimer.cancel();
                                    if (progressDialog != null)
                                        progressDialog.cancel();
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        @Override
                        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                            if (betweenAdShow) {
                                if (player != null) {
                                    player.setPlayWhenReady(true);
                                    layout.setVisibility(View.VISIBLE);
                                    if (!visbilityBottomSheetOrNot) {
                                        bottomSheet.setVisibility(View.VISIBLE);
                                    }
                                    rootLayout.setEnabled(true);
                                    tollbarLayout.setVisibility(View.VISIBLE);
                                    bottomLayout.setVisibility(View.VISIBLE);
                                    centerLayout.setVisibility(View.VISIBLE);
                                    timerStart();
                                }
                                HandlerStart();
                            } else {
                                if (!videoShowOrNot) {
                                    videofetchingLinkTimer = new CountDownTimer(6000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {

                                        }

                                        @Override
                                        public void onFinish() {
                                            videofetchingLinkTimer.start();
                                            getVideoUrl(6);
                                        }
                                    };
                                    videofetchingLinkTimer.start();
                                    getVideoUrl(5);
                                }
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
                        public void onLoadSuccess(MBridgeIds mBridgeIds) {

                        }

                        @Override
                        public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                            if (MintegralSeekBarInterstitialAdShow) {
                                if (firstTimeAdLoad) {
                                    if (!whenAdload[0])
                                        UnityAds();
                                }
                            }
                        }
                    });

                    try {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Clears the cached video, loads, mutes, then shows at once only
                                // if the handler already reports ready.
                                mMBRewardVideoHandler.clearVideoCache();
                                mMBRewardVideoHandler.load();
                                mMBRewardVideoHandler.playVideoMute(1);

                                if (mMBRewardVideoHandler.isReady()) {
                                    mMBRewardVideoHandler.show();
                                }

                            }
                        });
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Opening-ad path: a new handler and listener are built on every call, replacing any
            // earlier one in the field.
            if (TrueOrFalseData.getVideoPlayerWhichAdShowInMintegralInterstitialOrRewarded(VideoPlayer.this).equalsIgnoreCase("true")) {
                mInterstitalVideoHandler = new MBInterstitialVideoHandler(VideoPlayer.this, AdIdList.getMintegralPlacementVideoPlayerScreenInerstitialID(VideoPlayer.this), AdIdList.getMintegralUnitVideoPlayerScreenInerstitialID(VideoPlayer.this));
                mInterstitalVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
                    @Override
                    public void onShowFail(MBridgeIds mBridgeIds, String s) {
                        // Clears firstTimeAdLoad, so from now on the first-load checks in every
                        // listener are skipped, including the UnityAds() calls.
                        firstTimeAdLoad = false;
                        // If playback was under way, the player and controls are restored only
                        // when the seek-bar interstitial is enabled. For the opening ad the link
                        // fetch starts instead, so the video still loads without the ad.
                        if (betweenAdShow) {
                            if (MintegralSeekBarInterstitialAdShow) {
                                if (player != null) {
                                    player.setPlayWhenReady(true);
                                    layout.setVisibility(View.VISIBLE);
                                    if (!visbilityBottomSheetOrNot) {
                                        bottomSheet.setVisibility(View.VISIBLE);
                                    }
                                    rootLayout.setEnabled(true);
                                    tollbarLayout.setVisibility(View.VISIBLE);
                                    bottomLayout.setVisibility(View.VISIBLE);
                                    centerLayout.setVisibility(View.VISIBLE);
                                    timerStart();
                                }
                                HandlerStart();
                            }
                        } else {
                            // Same link fetch as in onAdClose, so a failed opening ad still leads
                            // to the video being fetched.
                            if (!videoShowOrNot) {
                                videofetchingLinkTimer = new CountDownTimer(6000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        videofetchingLinkTimer.start();
                                        getVideoUrl(6);
                                    }
                                };
                                videofetchingLinkTimer.start();
                                getVideoUrl(5);
                            }
                        }
                    }

                    @Override
                    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                        // Only the first successful load in the process goes on; any later load
                        // arrives here with the flag already false.
                        if (firstTimeAdLoad) {
                            firstTimeAdLoad = false;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mInterstitalVideoHandler.isReady()) {
                                        MBInterstitialVideoHandler interstitialHandler = mInterstitalVideoHandler;
                                    }
                                }
                            });
                        }
                    }

                    // Same pause and cleanup as the mid-playback listener: the pending timer and
                    // dialog are cancelled only for the opening ad.
                    @Override
                    public void onAdShow(MBridgeIds mBridgeIds) {
                        if (player != null)
                            player.setPlayWhenReady(false);
                        if (!betweenAdShow) {
                            try {
                                if (firstDownTimer != null)
                                    firstDownTimer.cancel();
                                if (progressDialog != null)
                                    progressDialog.cancel();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Same close handling as the mid-playback listener: restore playback, or fetch
                    // the link after the opening ad.
                    @Override
                    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                        if (betweenAdShow) {
                            if (player != null) {
                                player.setPlayWhenReady(true);
                                layout.setVisibility(View.VISIBLE);
                                if (!visbilityBottomSheetOrNot) {
                                    bottomSheet.setVisibility(View.VISIBLE);
                                }
                                rootLayout.setEnabled(true);
                                tollbarLayout.setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.VISIBLE);
                                centerLayout.setVisibility(View.VISIBLE);
                                timerStart();
                            }
                            HandlerStart();
                        } else {
                            if (!videoShowOrNot) {
                                videofetchingLinkTimer = new CountDownTimer(6000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        videofetchingLinkTimer.start();
                                        getVideoUrl(6);
                                    }
                                };
                                videofetchingLinkTimer.start();
                                getVideoUrl(5);
                            }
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
                    public void onLoadSuccess(MBridgeIds mBridgeIds) {

                    }

                    @Override
                    public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                        // A load failure is handled exactly like the show failure above.
                        firstTimeAdLoad = false;
                        if (betweenAdShow) {
                            if (MintegralSeekBarInterstitialAdShow) {
                                if (player != null) {
                                    player.setPlayWhenReady(true);
                                    layout.setVisibility(View.VISIBLE);
                                    if (!visbilityBottomSheetOrNot) {
                                        bottomSheet.setVisibility(View.VISIBLE);
                                    }
                                    rootLayout.setEnabled(true);
                                    tollbarLayout.setVisibility(View.VISIBLE);
                                    bottomLayout.setVisibility(View.VISIBLE);
                                    centerLayout.setVisibility(View.VISIBLE);
                                    timerStart();
                                }
                                HandlerStart();
                            }
                        } else {
                            if (!videoShowOrNot) {
                                videofetchingLinkTimer = new CountDownTimer(6000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        videofetchingLinkTimer.start();
                                        getVideoUrl(6);
                                    }
                                };
                                videofetchingLinkTimer.start();
                                getVideoUrl(5);
                            }
                        }

                    }

                    @Override
                    public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

                    }
                });

                try {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mInterstitalVideoHandler.clearVideoCache();
                            MBInterstitialVideoHandler interstitialHandler = mInterstitalVideoHandler;
                            mInterstitalVideoHandler.playVideoMute(1);
                            if (mInterstitalVideoHandler.isReady()) {
                                MBInterstitialVideoHandler readyHandler = mInterstitalVideoHandler;
                            }
                        }
                    });
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            } else {
                // Rewarded variant of the opening-ad path, again with a new handler per call.
                mMBRewardVideoHandler = new MBRewardVideoHandler(VideoPlayer.this, AdIdList.getMintegralPlacementVideoPlayerScreenRewardedID(VideoPlayer.this), AdIdList.getMintegralUnitVideoPlayerScreenRewardedID(VideoPlayer.this));
                mMBRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                    @Override
                    public void onShowFail(MBridgeIds mBridgeIds, String s) {
                        // Same as the interstitial show failure: the flag is cleared, then either
                        // playback is restored or the link fetch starts.
                        firstTimeAdLoad = false;
                        if (betweenAdShow) {
                            if (MintegralSeekBarInterstitialAdShow) {
                                if (player != null) {
                                    player.setPlayWhenReady(true);
                                    layout.setVisibility(View.VISIBLE);
                                    if (!visbilityBottomSheetOrNot) {
                                        bottomSheet.setVisibility(View.VISIBLE);
                                    }
                                    rootLayout.setEnabled(true);
                                    tollbarLayout.setVisibility(View.VISIBLE);
                                    bottomLayout.setVisibility(View.VISIBLE);
                                    centerLayout.setVisibility(View.VISIBLE);
                                    timerStart();
                                }
                                HandlerStart();
                            }
                        } else {
                            if (!videoShowOrNot) {
                                videofetchingLinkTimer = new CountDownTimer(6000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        videofetchingLinkTimer.start();
                                        getVideoUrl(6);
                                    }
                                };
                                videofetchingLinkTimer.start();
                                getVideoUrl(5);
                            }
                        }
                    }

                    @Override
                    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                        // The rewarded opening ad is shown as soon as its first load succeeds, on
                        // the main thread, and only if isReady still holds.
                        if (firstTimeAdLoad) {
                            firstTimeAdLoad = false;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mMBRewardVideoHandler.isReady()) {
                                        mMBRewardVideoHandler.show();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onAdShow(MBridgeIds mBridgeIds) {
                        if (player != null)
                            player.setPlayWhenReady(false);
                        if (!betweenAdShow) {
                            try {
                                if (firstDownTimer != null)
                                    firstDownTimer.cancel();
                                if (progressDialog != null)
                                    progressDialog.cancel();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                        if (betweenAdShow) {
                            if (player != null) {
                                player.setPlayWhenReady(true);
                                layout.setVisibility(View.VISIBLE);
                                if (!visbilityBottomSheetOrNot) {
                                    bottomSheet.setVisibility(View.VISIBLE);
                                }
                                rootLayout.setEnabled(true);
                                tollbarLayout.setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.VISIBLE);
                                centerLayout.setVisibility(View.VISIBLE);
                                timerStart();
                            }
                            HandlerStart();
                        } else {
                            if (!videoShowOrNot) {
                                videofetchingLinkTimer = new CountDownTimer(6000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        videofetchingLinkTimer.start();
                                        getVideoUrl(6);
                                    }
                                };
                                videofetchingLinkTimer.start();
                                getVideoUrl(5);
                            }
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
                    public void onLoadSuccess(MBridgeIds mBridgeIds) {

                    }

                    @Override
                    public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                        // Handled the same way as the show failure above.
                        firstTimeAdLoad = false;
                        if (betweenAdShow) {
                            if (MintegralSeekBarInterstitialAdShow) {
                                if (player != null) {
                                    player.setPlayWhenReady(true);
                                    layout.setVisibility(View.VISIBLE);
                                    if (!visbilityBottomSheetOrNot) {
                                        bottomSheet.setVisibility(View.VISIBLE);
                                    }
                                    rootLayout.setEnabled(true);
                                    tollbarLayout.setVisibility(View.VISIBLE);
                                    bottomLayout.setVisibility(View.VISIBLE);
                                    centerLayout.setVisibility(View.VISIBLE);
                                    timerStart();
                                }
                                HandlerStart();
                            }
                        } else {
                            if (!videoShowOrNot) {
                                videofetchingLinkTimer = new CountDownTimer(6000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        videofetchingLinkTimer.start();
                                        getVideoUrl(6);
                                    }
                                };
                                videofetchingLinkTimer.start();
                                getVideoUrl(5);
                            }
                        }
                    }
                });

                // Same start-up sequence as the mid-playback rewarded branch: clear, load, mute,
                // then show if ready.
                try {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mMBRewardVideoHandler.clearVideoCache();
                            mMBRewardVideoHandler.load();
                            mMBRewardVideoHandler.playVideoMute(1);

                            if (mMBRewardVideoHandler.isReady()) {
                                mMBRewardVideoHandler.show();
                            }

                        }
                    });
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
