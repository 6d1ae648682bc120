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
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import zero.bollgame.foxi.R;
import zero.bollgame.foxi.Models.AdIdList;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Models.TrueOrFalseData;

/**
 * Player screen that pauses playback around full-screen ads from Unity or Mintegral, and falls
 * back from one network to the other when loading or showing fails.
 */
public class VideoPlayer extends AppCompatActivity implements PlaybackPreparer {

    private SimpleExoPlayer player;
    /**
     * When true, the ad interrupts playback: callbacks pause the player and hide the controls,
     * then restore them on close. When false, the ad runs before the video, and closing it starts
     * the fetch of the video link.
     */
    private boolean betweenAdShow = false;
    /**
     * Read only when a pre-roll ad closes. The link-fetch timer starts only while this is false.
     */
    private boolean videoShowOrNot = false;

    /**
     * Only read here, as one of the two conditions under which a Mintegral load or show failure
     * falls back to UnityAds().
     */
    private boolean MintegralSeekBarInterstitialAdShow = true;
    /**
     * Static, so the flag is shared by every instance in the process. Once a Mintegral load clears
     * it, later screens skip the mid-playback pause path and no longer fall back to Unity.
     */
    private static boolean firstTimeAdLoad = true;
    /**
     * Shared by Unity load failures and show failures alike. It is reset to 0 once it reaches 15
     * in mid-playback mode, so it stays far below the short range there.
     */
    private short UnityAdFailtoLoadCount = 0;

    // Toolbar layout
    private RelativeLayout tollbarLayout;

    // rootlayout
    private CoordinatorLayout rootLayout;
    private RelativeLayout bottomLayout;
    private RelativeLayout centerLayout;



    private RelativeLayout layout;

    private TextView showAdText;
    private CircularProgressBar progressBar;

    ////This banner ads
    private MBBannerView mbBannerView;


    //Interstital AND Rewaeded video Ads
    private boolean visbilityBottomSheetOrNot = false;
    private MBInterstitialVideoHandler mInterstitalVideoHandler;
    private MBRewardVideoHandler mMBRewardVideoHandler;

    private IUnityAdsLoadListener unityAdsLoadListener;
    private IUnityAdsShowListener iUnityAdsShowListener;


    private CountDownTimer firstDownTimer;
    private CountDownTimer videofetchingLinkTimer;
    private ProgressDialog progressDialog;

    private RelativeLayout bottomSheet;


    // Sets up the banner and the first Unity or Mintegral ad with its listeners.
    private void FirstadManage() {
        // Any runtime failure in banner setup is logged and handed to PublicMethod.AdsInit. The
        // banner stays GONE either way, because nothing in this method makes it visible.
        try {
            mbBannerView = findViewById(R.id.mintegral_banner_view);
            mbBannerView.setVisibility(View.GONE);

            BannerSize bannerSize = new BannerSize(4, 1294, 720);
            mbBannerView.init(bannerSize, AdIdList.getMintegralPlacementBannerID(this), AdIdList.getMintegralUnitBannerID(this));

            mbBannerView.setAllowShowCloseBtn(false);

            mbBannerView.setRefreshTime(15);


        } catch (RuntimeException e) {
            e.printStackTrace();
            PublicMethod.AdsInit(this);
        }

        // A runtime failure anywhere below, including a null flag string reaching
        // equalsIgnoreCase, lands in the outer catch. That catch also calls PublicMethod.AdsInit.
        try {
            // The flag is a string. Any casing of "true" selects the Unity branch, and every other
            // value selects Mintegral.
            if (TrueOrFalseData.getVideoPlayerWhichAdShowFirstUnityOrMintegral(this).equalsIgnoreCase("true")) {
                // A one-element array lets the anonymous listeners set the flag while the captured
                // variable stays effectively final. Once true, an ad has loaded, and later
                // failures no longer trigger the fallback.
                final boolean[] whenAdload = {false};

                unityAdsLoadListener = new IUnityAdsLoadListener() {
                    @Override
                    public void onUnityAdsAdLoaded(String placementId) {
                        try {
                            // In mid-playback mode, the player is paused and the controls hidden
                            // before the 4 s countdown, so the ad never appears over running
                            // video.
                            if (betweenAdShow) {
                                if (player != null) {
                                    player.setPlayWhenReady(false);
                                    layout.setVisibility(View.VISIBLE);
                                    // The bottom sheet is only touched when
                                    // visbilityBottomSheetOrNot is false. The close callbacks make
                                    // the same check when they show it again.
                                    if (!visbilityBottomSheetOrNot) {
                                        bottomSheet.setVisibility(View.GONE);
                                    }


                                    tollbarLayout.setVisibility(View.GONE);
                                    bottomLayout.setVisibility(View.GONE);
                                    centerLayout.setVisibility(View.GONE);
                                    // The root layout stays disabled until a close callback
                                    // re-enables it.
                                    rootLayout.setEnabled(false);


                                    timerStop();
                                }
                                // Called even when player is null. In that case, only the timer
                                // and visibility steps above are skipped.
                                HandlerStop();
                                progressBar.setVisibility(View.VISIBLE);
                                showAdText.setVisibility(View.VISIBLE);
                                whenAdload[0] = true;
                                // Ticks every 100 ms for 4000 ms. The progress value is seconds
                                // left, so 3500 ms remaining gives 3.5, and onFinish pins it to 1.
                                new CountDownTimer(4000, 100) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        progressBar.setProgress((float) millisUntilFinished / (float) 1000);
                                    }

                                    @Override
                                    public void onFinish() {
                                        progressBar.setProgress(1);
                                        progressBar.setVisibility(View.GONE);
                                        showAdText.setVisibility(View.GONE);
                                        try {
                                            String livevideopalcementid = AdIdList.getUnityRewardedId(VideoPlayer.this);
                                            UnityAdsShowOptions options = new UnityAdsShowOptions();
                                        } catch (IllegalStateException e) {
                                            try {
                                                e.printStackTrace();
                                            } catch (IllegalStateException ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                }.start();
                            } else {

                                try {
                                    String livevideopalcementid = AdIdList.getUnityRewardedId(VideoPlayer.this);
                                    UnityAdsShowOptions options = new UnityAdsShowOptions();
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
                        try {
                            // Mid-playback, Unity is retried until 15 failures pile up, and only
                            // then does Mintegral take over. In pre-roll mode, a single failure
                            // switches to Mintegral at once.
                            UnityAdFailtoLoadCount++;
                            if (betweenAdShow) {
                                if (UnityAdFailtoLoadCount >= 15) {
                                    UnityAdFailtoLoadCount = 0;
                                    // No fallback happens if an ad already loaded, so the two
                                    // networks cannot both end up driving the same pause.
                                    if (!whenAdload[0]) {
                                        MintegralAds();
                                    }
                                } else {
                                    try {
                                        String livevideopalcementid = AdIdList.getUnityRewardedId(VideoPlayer.this);
                                    } catch (RuntimeException | OutOfMemoryError e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                if (!whenAdload[0]) {
                                    MintegralAds();
                                }

                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                };
                iUnityAdsShowListener = new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {

                        try {
                            // Show failures raise the same counter as load failures, so a mix of
                            // both reaches the threshold of 15 together.
                            UnityAdFailtoLoadCount++;
                            if (betweenAdShow) {
                                if (UnityAdFailtoLoadCount >= 15) {
                                    UnityAdFailtoLoadCount = 0;
                                    if (!whenAdload[0]) {
                                        MintegralAds();
                                    }
                                } else {
                                    String livevideopalcementid = AdIdList.getUnityRewardedId(VideoPlayer.this);
                                }
                            } else {
                                if (!whenAdload[0]) {
                                    MintegralAds();
                                }

                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onUnityAdsShowStart(String placementId) {
                        // Playback is paused whenever the ad starts, in either mode.
                        if (player != null) {
                            player.setPlayWhenReady(false);
                        }
                        // In pre-roll mode, the first countdown and the progress dialog are
                        // cancelled here, so neither fires while the ad is on screen. Both are
                        // null-checked because either may not exist yet.
                        if (!betweenAdShow) {
                            try {
                                if (firstDownTimer != null) {
                                    firstDownTimer.cancel();
                                }
                                if (progressDialog != null) {
                                    progressDialog.cancel();
                                }
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onUnityAdsShowClick(String placementId) {

                    }

                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                        // This mirrors the hiding in onUnityAdsAdLoaded: it resumes playback,
                        // shows the controls, re-enables the root, and restarts the timer and
                        // handler.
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
                                // onFinish restarts whatever timer the field holds at that moment.
                                // The fetch therefore repeats every 6 s, calling getVideoUrl(4),
                                // for as long as that timer is not cancelled. getVideoUrl(3) runs
                                // once right away.
                                videofetchingLinkTimer = new CountDownTimer(6000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        videofetchingLinkTimer.start();
                                        getVideoUrl(4);
                                    }
                                };

                                videofetchingLinkTimer.start();
                                getVideoUrl(3);
                            }
                        }
                    }
                };
                // The initial Unity step is taken only for pre-roll. In mid-playback mode, the
                // listeners are just installed.
                if (!betweenAdShow) {
                    try {
                        if (unityAdsLoadListener != null) {
                            if (AdIdList.getUnityRewardedId(this) != null) {
                                String livevideopalcementid = AdIdList.getUnityRewardedId(this);
                            }
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // This array is separate from the one in the Unity branch. Only one of the two
                // exists per call.
                final boolean[] whenAdload = {false};

                if (TrueOrFalseData.getVideoPlayerWhichAdShowInMintegralInterstitialOrRewarded(this).equalsIgnoreCase("true")) {
                    // Interstitial or rewarded is picked by another string flag. Only the handler
                    // for the chosen type is created, so the other handler field stays null.
                    mInterstitalVideoHandler = new MBInterstitialVideoHandler(this, AdIdList.getMintegralPlacementVideoPlayerScreenInerstitialID(this), AdIdList.getMintegralUnitVideoPlayerScreenInerstitialID(this));
                    mInterstitalVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {

                        public void onLoadSuccess(MBridgeIds mBridgeIds) {
                        }

                        public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                            // Nothing happens unless the handler reports ready when the load
                            // succeeds.
                            if (mInterstitalVideoHandler.isReady()) {
                                try {
                                    if (betweenAdShow) {
                                        // The mid-playback pause and the 4 s countdown only happen
                                        // while firstTimeAdLoad is still set. The flag is cleared
                                        // when the countdown ends, so this path runs at most once
                                        // per process.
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
                                            new CountDownTimer(4000, 100) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                    progressBar.setProgress((float) millisUntilFinished / (float) 1000);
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
                                        // In pre-roll mode, the shared flag is cleared as soon as
                                        // a video loads, with no countdown.
                                        if (firstTimeAdLoad) {
                                            firstTimeAdLoad = false;
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                }
                                            });
                                        }
                                    }
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                            // A Mintegral failure falls back to Unity only while both flags are
                            // set and no ad has loaded yet.
                            if (MintegralSeekBarInterstitialAdShow && firstTimeAdLoad) {
                                if (!whenAdload[0]) {
                                    UnityAds();
                                }
                            }
                        }

                        public void onAdShow(MBridgeIds mBridgeIds) {
                            if (player != null) {
                                player.setPlayWhenReady(false);
                            }
                            // As with Unity, pre-roll cancels the first countdown and the progress
                            // dialog when the ad appears.
                            if (!betweenAdShow) {
                                try {
                                    if (firstDownTimer != null) {
                                        firstDownTimer.cancel();
                                    }
                                    if (progressDialog != null) {
                                        progressDialog.cancel();
                                    }
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        public void onShowFail(MBridgeIds mBridgeIds, String s) {
                            if (MintegralSeekBarInterstitialAdShow && firstTimeAdLoad) {
                                if (!whenAdload[0]) {
                                    UnityAds();
                                }
                            }
                        }

                        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                            // The close callback undoes the mid-playback hiding. In pre-roll mode,
                            // it starts the repeating link fetch instead.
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
                                    // The timer repeats every 6 s through its own onFinish,
                                    // calling getVideoUrl(6) each cycle after an immediate
                                    // getVideoUrl(5). The rewarded listener uses the same numbers.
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

                        public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                        }

                        public void onEndcardShow(MBridgeIds mBridgeIds) {
                        }

                        public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                        }

                        public void onVideoComplete(MBridgeIds mBridgeIds) {
                        }
                    });
                    try {
                        // Posted to the main looper, so the handler calls run on the main thread
                        // after the current message completes.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // The cache is cleared before mute mode is set. The result of
                                // isReady() is not used.
                                mInterstitalVideoHandler.clearVideoCache();
                                mInterstitalVideoHandler.playVideoMute(1);
                                mInterstitalVideoHandler.isReady();
                            }
                        });
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                } else {
                    mMBRewardVideoHandler = new MBRewardVideoHandler(this, AdIdList.getMintegralPlacementVideoPlayerScreenRewardedID(this), AdIdList.getMintegralUnitVideoPlayerScreenRewardedID(this));
                    mMBRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {

                        public void onLoadSuccess(MBridgeIds mBridgeIds) {

                        }

                        public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                            // Same flow as the interstitial listener, but for the rewarded
                            // handler. It shares the static firstTimeAdLoad flag and this branch's
                            // whenAdload.
                            if (mMBRewardVideoHandler.isReady()) {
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
                                            new CountDownTimer(4000, 100) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                    progressBar.setProgress((float) millisUntilFinished / (float) 1000);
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
                                                }
                                            });
                                        }
                                    }
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                            // The fallback to Unity here follows the same two-flag and
                            // not-yet-loaded rule as the interstitial listener.
                            if (MintegralSeekBarInterstitialAdShow && firstTimeAdLoad) {
                                if (!whenAdload[0]) {
                                    UnityAds();
                                }
                            }
                        }

                        public void onAdShow(MBridgeIds mBridgeIds) {
                            if (player != null) {
                                player.setPlayWhenReady(false);
                            }
                            if (!betweenAdShow) {
                                try {
                                    if (firstDownTimer != null) {
                                        firstDownTimer.cancel();
                                    }
                                    if (progressDialog != null) {
                                        progressDialog.cancel();
                                    }
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        public void onShowFail(MBridgeIds mBridgeIds, String s) {
                            if (MintegralSeekBarInterstitialAdShow && firstTimeAdLoad) {
                                if (!whenAdload[0]) {
                                    UnityAds();
                                }
                            }
                        }

                        // Same restore and link-fetch sequence as the interstitial close,
                        // including the getVideoUrl(5) and getVideoUrl(6) arguments.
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

                        public void onEndcardShow(MBridgeIds mBridgeIds) {

                        }

                        public void onVideoAdClicked(MBridgeIds mBridgeIds) {

                        }

                        public void onVideoComplete(MBridgeIds mBridgeIds) {

                        }
                    });
                    try {
                        // Runs on the main thread: clear the cache, load, set mute mode, then
                        // show() only if isReady() is already true at that point.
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
        } catch (RuntimeException e) {
            // PublicMethod.AdsInit is the single recovery step for any runtime failure while
            // building the ad listeners or handlers.
            e.printStackTrace();
            PublicMethod.AdsInit(this);
        }


    }

}
