/*
 * Plays one YouTube video full screen behind an ad gate, placing extra ads at random points during
 * playback. onCreate shows a progress dialog, starts a 10-second fallback timer and calls
 * FirstadManage, which picks Unity Ads or a Mintegral interstitial or rewarded handler from two
 * TrueOrFalseData settings. When the first ad closes or fails, or the timer ends, getVideoUrl
 * posts a form to a server, takes the first entry of the returned JSON list as the video, and
 * initializes the YouTube view. Once the video loads, addTimer stores random mid-roll times in
 * SharedPreferences, and a one-second Handler loop passes the playback position to showAdFunction
 * to request those ads. The shared flags betweenAdShow and firstTimeAdLoad decide, in every ad
 * callback, whether a result resumes playback or fetches the video.
 */
package zero.bollgame.foxi.VideoPlayer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import com.google.android.exoplayer2.util.Util;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import zero.bollgame.foxi.FirstScreen.MainActivity;
import zero.bollgame.foxi.Models.AdIdList;
import zero.bollgame.foxi.Models.AppHelper;
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.Models.MixList;
import zero.bollgame.foxi.Models.TrueOrFalseData;
import zero.bollgame.foxi.Models.getHashKey;
import zero.bollgame.foxi.Network.InternetCheckActivity;
import zero.bollgame.foxi.R;

public class YoutubePlayer extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener{

    /**
     * Checks connectivity in onStart, is released through ondestory in onStop, and has its dialog
     * cancelled in onPause.
     */
    public final InternetCheckActivity internetCheck = new InternetCheckActivity();
    /**
     * Only showAdFunction assigns this, setting it to true, so after the first mid-roll fires,
     * every ad callback in this instance takes the resume-playback branch rather than fetching the
     * video.
     */
    public boolean betweenAdShow = false; // Variable to track if an ad between the video is showing
    /**
     * Shown in onCreate and not dismissable by touching outside; it is cancelled by the first ad's
     * show callback, by playVideoIfAdNotShow, or by onStopped, and dismissed in onDestroy if it is
     * still showing.
     */
    public ProgressDialog progressDialog;
    /**
     * handler and runnable are replaced on each HandlerStart call; HandlerStop removes only the
     * runnable these fields hold at that moment.
     */
    public Handler handler;
    public Runnable runnable;
    /**
     * One entry per mid-roll time, parallel by index to the randomTime_i keys that showAdFunction
     * reads. generateRandomTime allocates it anew, so every entry starts false for each newly
     * loaded video.
     */
    public boolean[] checkAdShowArray;
    /**
     * Because the field is static, its value carries over to the next instance of this activity in
     * the same process.
     */
    public static boolean firstTimeAdLoad = true;  // Flag to track the first ad load
    /**
     * A 10-second fallback: if no first ad reaches its show callback before the timer ends,
     * onFinish fetches the video anyway.
     */
    public CountDownTimer firstDownTimer;
    /**
     * url starts as the intent extra, is overwritten by getVideoUrl with the value from the
     * server, and is passed to cueVideo; movieName is stored but is not read elsewhere in this
     * class.
     */
    public String url,movieName;
    /**
     * Static, so if an intent carries no extras the value from an earlier instance remains in
     * place; a value of 1 makes back navigation reopen MainActivity rather than simply finish this
     * screen.
     */
    public static int flag = 0;
    public int playbackPosition = 0;  // To store the current playback position
    /**
     * Sent as the htmlFile form field in getVideoUrl; a null value makes URLEncoder throw, so that
     * request returns null.
     */
    public String htmlFile;
    /**
     * Depending on the interstitial-or-rewarded setting, FirstadManage or MintegralAds builds one
     * of these two handlers; showAdFunction and MintegralAds reuse the handler for mid-rolls.
     */
    public MBInterstitialVideoHandler mInterstitalVideoHandler;
    public MBRewardVideoHandler mMBRewardVideoHandler;
    public YouTubePlayerView youTubePlayerView;
    /**
     * Assigned a non-null value only in onInitializationSuccess and reset to null in onDestroy, so
     * code that runs before the YouTube view initializes sees null here.
     */
    public YouTubePlayer player;
    /**
     * Both Unity listeners are rebuilt by FirstadManage and by UnityAds; the UnityAds versions end
     * the fallback chain rather than passing to Mintegral.
     */
    public IUnityAdsShowListener iUnityAdsShowListener;
    public IUnityAdsLoadListener unityAdsLoadListener;

    @Override
    public void onBackPressed() {
        // With flag 1, back clears any activities above MainActivity and brings it to the front,
        // then closes this screen; otherwise the platform default applies.
        if (flag == 1)
        {
            Intent  intent=new Intent( YoutubePlayer.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requesting to turn the title OFF
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Making it full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout is set after requestWindowFeature because Android accepts window features
        // only before content is added.
        setContentView(R.layout.activity_youtube_player);
        // Each extra is optional; with no bundle, url, htmlFile and movieName stay null until
        // getVideoUrl fills url, and flag keeps its static value.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null)
        {
            movieName = bundle.getString("movieName");
            url = bundle.getString("url");
            htmlFile=bundle.getString("htmlFile");
            // A missing flag key reads as 0, so the back button keeps its default behaviour.
            flag = bundle.getInt("flag",0);
        }

        progressDialog = new ProgressDialog(this,R.style.DialogTheme);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please Wait Video Fetching...");
        progressDialog.show();

        youTubePlayerView = findViewById(R.id.youtubePlayerId);
        // Records in the shared preference file named by firstPlayAppSharePreference that a video
        // has been opened; apply writes asynchronously.
        SharedPreferences.Editor editor = YoutubePlayer.this.getSharedPreferences(getString(R.string.firstPlayAppSharePreference), Context.MODE_PRIVATE).edit();
        editor.putBoolean("playVideoFirstTime", true);
        editor.apply();

        // Runs for 10000 ms with 1000 ms ticks; the tick body is empty, so only onFinish matters.
        // Ad show callbacks and onPostExecute cancel it so that the video is not fetched a second
        // time.
        firstDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                try {
                    // A RuntimeException raised while starting the request is printed so that it
                    // cannot crash the timer callback.
                    getVideoUrl( );
                }
                catch (RuntimeException e)
                {
                    e.printStackTrace();
                }

            }
        }.start();

        // The ad flow starts right after the timer, so the two race: whichever ad show callback
        // arrives first cancels the timer, otherwise the timer fetches the video.
        FirstadManage();
    }

    /**
     * Runs once from onCreate to set up the first ad. Both settings are compared
     * case-insensitively with "true", so any other value, including an empty string, selects
     * Mintegral over Unity and the rewarded handler over the interstitial one. Each branch
     * installs listeners whose close and failure callbacks lead either back to playback or on to
     * getVideoUrl.
     */
    public final void FirstadManage() {
        try {
            if (TrueOrFalseData.getVideoPlayerWhichAdShowFirstUnityOrMintegral(YoutubePlayer.this).equalsIgnoreCase("true"))
            {
                // In the load callback, a mid-roll pauses the video and stops the position loop so
                // that no further ad time is checked while the ad is up; otherwise the method only
                // reads the rewarded id and builds show options.
                unityAdsLoadListener = new IUnityAdsLoadListener() {
                    @Override
                    public void onUnityAdsAdLoaded(String placementId) {
                        try
                        {
                            if (betweenAdShow){
                                if (player != null){
                                    player.pause();
                                }
                                HandlerStop();
                            }
                            else
                            {
                                try {

                                    AdIdList.getUnityRewardedId(YoutubePlayer.this);
                                    new UnityAdsShowOptions();
                                }
                                catch (IllegalStateException e)
                                {
                                    e.printStackTrace();
                                }

                            }
                        }
                        catch (IllegalStateException e)
                        {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {

                        // A Unity load failure hands over to Mintegral, where MintegralAds builds
                        // a new handler for the first ad or reuses one for a mid-roll.
                        MintegralAds();

                    }
                };
                iUnityAdsShowListener = new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                        MintegralAds();

                    }
                    @Override
                    public void onUnityAdsShowStart(String placementId) {
                        // Only for the first ad: cancelling the timer stops it from fetching the
                        // video behind the ad, and the progress dialog is removed so that it does
                        // not cover the ad.
                        if (!betweenAdShow)
                        {
                            try {
                                if (firstDownTimer != null) {
                                    firstDownTimer.cancel();
                                }
                                if (progressDialog != null) {
                                    progressDialog.cancel();
                                }
                            }
                            catch (IllegalArgumentException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onUnityAdsShowClick(String placementId) {

                    }
                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                        // After a mid-roll the video resumes and polling restarts; after the first
                        // ad the video is fetched.
                        if (betweenAdShow) {

                            if (player != null)
                            {
                                player.play();
                            }
                            HandlerStart();
                        } else {
                            getVideoUrl();
                        }
                    }
                };
                // Runtime errors from the id lookup are printed and swallowed, which leaves the
                // 10-second timer as the path to the video.
                try {
                    if (!betweenAdShow)
                    {

                        if (unityAdsLoadListener != null && AdIdList.getUnityRewardedId(YoutubePlayer.this) != null)
                        {
                            AdIdList.getUnityRewardedId(YoutubePlayer.this);
                        }
                    }
                }
                catch (RuntimeException e)
                {
                    e.printStackTrace();
                }
            }
            else {

                // A setting of "true" builds an interstitial handler; any other value builds a
                // rewarded one. The two branches install listeners of the same shape.
                if (TrueOrFalseData.getVideoPlayerWhichAdShowInMintegralInterstitialOrRewarded(YoutubePlayer.this).equalsIgnoreCase("true"))
                {
                    // The handler gets the placement and unit ids for the video-player
                    // interstitial from AdIdList.
                    mInterstitalVideoHandler = new MBInterstitialVideoHandler(YoutubePlayer.this, AdIdList.getMintegralPlacementVideoPlayerScreenInerstitialID(YoutubePlayer.this), AdIdList.getMintegralUnitVideoPlayerScreenInerstitialID(YoutubePlayer.this));
                    mInterstitalVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
                        @Override
                        public void onLoadSuccess(MBridgeIds mBridgeIds) {

                        }

                        @Override
                        public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {

                            // On a mid-roll, both flags being true means this is the ad requested
                            // by showAdFunction, so the video pauses, polling stops and the ad
                            // shows. Otherwise the flag is cleared so that later load failures do
                            // not start UnityAds.
                            if (mInterstitalVideoHandler.isReady()) {
                                try {

                                    if (betweenAdShow && firstTimeAdLoad)
                                    {
                                        if (player != null)
                                        {
                                            player.pause();
                                        }
                                        HandlerStop();
                                        mInterstitalVideoHandler.show();
                                    }
                                    else
                                    {
                                        if (firstTimeAdLoad) {
                                            firstTimeAdLoad = false;
                                        }
                                    }
                                }
                                catch (IllegalStateException e)
                                {
                                    e.printStackTrace();
                                }

                            }
                        }

                        // Only the first ad cancels the fallback timer and the dialog; during a
                        // mid-roll the timer is already done and the dialog already gone.
                        @Override
                        public void onAdShow(MBridgeIds mBridgeIds) {

                            if (!betweenAdShow)
                            {
                                try {
                                    if (firstDownTimer != null)
                                    {
                                        firstDownTimer.cancel();
                                    }
                                    if (progressDialog!=null)
                                    {
                                        progressDialog.cancel();
                                    }
                                }
                                catch (IllegalArgumentException e)
                                {
                                    e.printStackTrace();
                                }

                            }
                        }

                        @Override
                        public void onShowFail(MBridgeIds mBridgeIds, String s) {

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
                        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

                            // A mid-roll close resumes the paused video and restarts polling; the
                            // first ad's close starts the video fetch.
                            if (betweenAdShow) {

                                if (player != null)
                                {
                                    player.play();
                                }
                                HandlerStart();
                            } else {
                                getVideoUrl();
                            }
                        }

                        @Override
                        public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

                        }

                        @Override
                        public void onVideoLoadFail(MBridgeIds mBridgeIds, String error) {

                            // firstTimeAdLoad is true either before any load has succeeded or
                            // after showAdFunction reset it for a mid-roll, so only in those cases
                            // does a failure fall back to UnityAds.
                            if (firstTimeAdLoad)
                            {
                                UnityAds();
                            }

                        }
                    });
                    try {
                        // The load runs on the main looper. For the first ad, onVideoLoadSuccess
                        // above does not call show, so this show runs only if the handler reports
                        // ready right after load; otherwise the timer fetches the video once it
                        // ends.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                mInterstitalVideoHandler.clearVideoCache();
                                mInterstitalVideoHandler.load();
                                mInterstitalVideoHandler.playVideoMute(1);
                                if (mInterstitalVideoHandler.isReady()) {
                                    mInterstitalVideoHandler.show();
                                }
                            }
                        });
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // Rewarded variant of the setup above, using the video-player rewarded
                    // placement and unit ids.
                    mMBRewardVideoHandler = new MBRewardVideoHandler(YoutubePlayer.this, AdIdList.getMintegralPlacementVideoPlayerScreenRewardedID(YoutubePlayer.this), AdIdList.getMintegralUnitVideoPlayerScreenRewardedID(YoutubePlayer.this));
                    mMBRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                        @Override
                        public void onLoadSuccess(MBridgeIds mBridgeIds) {

                        }

                        @Override
                        public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                            if (mMBRewardVideoHandler.isReady()) {
                                try {

                                    // Same rule as the interstitial listener: show only for a
                                    // requested mid-roll, otherwise clear firstTimeAdLoad so that
                                    // later failures skip UnityAds.
                                    if (betweenAdShow && firstTimeAdLoad)
                                    {
                                        if (player != null)
                                        {
                                            player.pause();
                                        }
                                        HandlerStop();
                                        mMBRewardVideoHandler.show();
                                    }
                                    else
                                    {
                                        if (firstTimeAdLoad)
                                        {
                                            firstTimeAdLoad = false;
                                        }
                                    }
                                }
                                catch (IllegalStateException e)
                                {
                                    e.printStackTrace();
                                }

                            }
                        }

                        @Override
                        public void onShowFail(MBridgeIds mBridgeIds, String s) {

                        }

                        @Override
                        public void onAdShow(MBridgeIds mBridgeIds) {

                            if (!betweenAdShow)
                            {
                                try {
                                    if (firstDownTimer != null)
                                    {
                                        firstDownTimer.cancel();
                                    }
                                    if (progressDialog!=null)
                                    {
                                        progressDialog.cancel();
                                    }
                                }
                                catch (IllegalArgumentException e)
                                {
                                    e.printStackTrace();
                                }

                            }

                        }

                        @Override
                        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

                            // A mid-roll close resumes the video and the loop; the first ad's
                            // close fetches the video.
                            if (betweenAdShow) {

                                if (player !=null)
                                {
                                    player.play();
                                }
                                HandlerStart();
                            } else {
                                getVideoUrl();
                            }

                        }

                        @Override
                        public void onVideoComplete(MBridgeIds mBridgeIds) {

                        }

                        @Override
                        public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {

                            // A load failure falls back to UnityAds only while firstTimeAdLoad is
                            // still true.
                            if (firstTimeAdLoad)
                            {
                                UnityAds();
                            }

                        }

                        @Override
                        public void onVideoAdClicked(MBridgeIds mBridgeIds) {

                        }

                        @Override
                        public void onEndcardShow(MBridgeIds mBridgeIds) {

                        }
                    });
                    try {
                        // Clears the cache and loads on the main looper, showing at once only if
                        // the handler is already ready.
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
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Starts the polling loop on the looper of the calling thread, because the Handler is built
     * with no arguments. The first run is posted with zero delay; each run then reposts whatever
     * the runnable field holds 1000 ms later on whatever the handler field holds, so the loop
     * continues until HandlerStop removes it.
     */
    public final void HandlerStart()
    {
        handler = new Handler( );
        runnable = new Runnable()
        {
            @Override
            public void run() {
                if (player != null) {
                    // The position in milliseconds is checked against the stored ad times;
                    // exceptions are printed so that the loop keeps rescheduling itself.
                    try {showAdFunction(player.getCurrentTimeMillis());}
                    catch (RuntimeException e){e.printStackTrace();}
                }
                handler.postDelayed(runnable, 1000);
            }

        };

        handler.postDelayed(runnable, 0);
    }
    /**
     * With null fields nothing happens. Both removal calls are used: the first drops pending posts
     * of the runnable, the second drops anything whose token is that runnable. The fields are not
     * cleared, and HandlerStart replaces them anyway.
     */
    public final void HandlerStop()
    {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(runnable);
        }
    }
    /**
     * Fallback from a failed Unity load or show. For a mid-roll it only acts on a Mintegral
     * handler that already exists and does nothing without one. For the first ad it builds a new
     * handler whose load failure goes straight to the video or to resumed playback, not back to
     * UnityAds, so the two fallbacks cannot call each other in a loop.
     */
    public final void MintegralAds()
    {
        if (betweenAdShow)
        {
            if (TrueOrFalseData.getVideoPlayerWhichAdShowInMintegralInterstitialOrRewarded(YoutubePlayer.this).equalsIgnoreCase("true"))
            {
                if (mInterstitalVideoHandler != null)
                {
                    // A ready interstitial means the video is paused and polling stops here; the
                    // handler's own listener from FirstadManage handles what follows.
                    if (mInterstitalVideoHandler.isReady()) {
                        try {
                            if (betweenAdShow) {
                                if (player != null) {
                                    player.pause();
                                }
                                HandlerStop();
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
            else {
                if (mMBRewardVideoHandler != null)
                {
                    // Same for a ready rewarded handler: the video pauses and the loop stops.
                    if (mMBRewardVideoHandler.isReady()) {
                        try {
                            if (betweenAdShow) {
                                if (player != null) {
                                    player.pause();
                                }
                                HandlerStop();
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // A rewarded handler that is not ready is asked to load on the main
                            // looper; the listener that FirstadManage installed then decides on
                            // success whether to show.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    mMBRewardVideoHandler.load();
                                }
                            });
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

        }
        else
        {
            // First-ad path: the choice between interstitial and rewarded follows the same setting
            // that FirstadManage used.
            if (TrueOrFalseData.getVideoPlayerWhichAdShowInMintegralInterstitialOrRewarded(YoutubePlayer.this).equalsIgnoreCase("true"))
            {
                mInterstitalVideoHandler = new MBInterstitialVideoHandler(YoutubePlayer.this, AdIdList.getMintegralPlacementVideoPlayerScreenInerstitialID(YoutubePlayer.this), AdIdList.getMintegralUnitVideoPlayerScreenInerstitialID(YoutubePlayer.this));
                mInterstitalVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
                    @Override
                    public void onLoadSuccess(MBridgeIds mBridgeIds) {

                    }

                    @Override
                    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {

                        // Only clears firstTimeAdLoad; this listener has no show call for the
                        // first ad.
                        if (firstTimeAdLoad)
                        {
                            firstTimeAdLoad = false;
                        }
                    }

                    @Override
                    public void onAdShow(MBridgeIds mBridgeIds) {

                        if (!betweenAdShow)
                        {
                            try {
                                if (firstDownTimer != null)
                                {
                                    firstDownTimer.cancel();
                                }
                                if (progressDialog!=null)
                                {
                                    progressDialog.cancel();
                                }

                            }
                            catch (IllegalArgumentException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onShowFail(MBridgeIds mBridgeIds, String s) {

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
                    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

                        if (betweenAdShow) {

                            if (player != null)
                            {
                                player.play();
                            }
                            HandlerStart();
                        } else {
                            getVideoUrl();
                        }
                    }

                    @Override
                    public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

                    }

                    @Override
                    public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {

                        // Clearing firstTimeAdLoad here means later load failures in FirstadManage
                        // listeners no longer fall back to UnityAds; the screen then either
                        // resumes the video or fetches it.
                        firstTimeAdLoad = false;

                        if (betweenAdShow)
                        {

                            if (player != null)
                            {
                                player.play();
                            }
                            HandlerStart();
                        }
                        else
                        {
                            getVideoUrl();
                        }
                    }
                });
                try {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mInterstitalVideoHandler.clearVideoCache();
                            mInterstitalVideoHandler.playVideoMute(1);
                        }
                    });
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            else
            {
                mMBRewardVideoHandler = new MBRewardVideoHandler(YoutubePlayer.this, AdIdList.getMintegralPlacementVideoPlayerScreenRewardedID(YoutubePlayer.this), AdIdList.getMintegralUnitVideoPlayerScreenRewardedID(YoutubePlayer.this));
                mMBRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                    @Override
                    public void onLoadSuccess(MBridgeIds mBridgeIds) {

                    }

                    @Override
                    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                        // firstTimeAdLoad is cleared before the show call, so a second load
                        // success cannot show the ad again.
                        if (firstTimeAdLoad)
                        {
                            firstTimeAdLoad = false;

                            if (mMBRewardVideoHandler.isReady()) {
                                mMBRewardVideoHandler.show();
                            }
                        }
                    }

                    @Override
                    public void onShowFail(MBridgeIds mBridgeIds, String s) {

                    }

                    @Override
                    public void onAdShow(MBridgeIds mBridgeIds) {

                        if (!betweenAdShow)
                        {
                            try {
                                if (firstDownTimer != null)
                                {
                                    firstDownTimer.cancel();
                                }
                                if (progressDialog!=null)
                                {
                                    progressDialog.cancel();
                                }
                            }
                            catch (IllegalArgumentException e)
                            {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

                        if (betweenAdShow) {

                            if (player!= null)
                            {
                                player.play();
                            }
                            HandlerStart();
                        } else {
                            getVideoUrl();
                        }
                    }

                    @Override
                    public void onVideoComplete(MBridgeIds mBridgeIds) {

                    }

                    @Override
                    public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {

                        // A failure ends the ad attempt: the flag is cleared, then playback
                        // resumes for a mid-roll or the video is fetched for the first ad.
                        firstTimeAdLoad = false;

                        if (betweenAdShow)
                        {

                            if (player != null)
                            {
                                player.play();
                            }
                            HandlerStart();
                        }
                        else
                        {
                            getVideoUrl();
                        }
                    }

                    @Override
                    public void onVideoAdClicked(MBridgeIds mBridgeIds) {

                    }

                    @Override
                    public void onEndcardShow(MBridgeIds mBridgeIds) {

                    }
                });
                try {
                    // Loads on the main looper and shows at once if already ready; otherwise
                    // onVideoLoadSuccess above shows the ad.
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
    /**
     * Fallback from Mintegral load failures. The listeners match those in FirstadManage, except
     * that load and show failures here resume playback or fetch the video instead of passing to
     * Mintegral, which ends the fallback chain.
     */
    public final void UnityAds()
    {
        unityAdsLoadListener = new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                try
                {
                    if (betweenAdShow){
                        if (player != null){
                            player.pause();
                        }
                        HandlerStop();
                    }
                    else
                    {
                        try {

                            AdIdList.getUnityRewardedId(YoutubePlayer.this);
                            new UnityAdsShowOptions();
                        }
                        catch (IllegalStateException e)
                        {
                            e.printStackTrace();
                        }

                    }
                }
                catch (IllegalStateException e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {

                // A failed Unity load during a mid-roll resumes the video that the load callback
                // may have paused; before the video exists it fetches the video.
                if (betweenAdShow)
                {

                    if (player != null)
                    {
                        player.play();
                    }
                    HandlerStart();
                }
                else
                {
                    getVideoUrl();
                }
            }
        };
        iUnityAdsShowListener = new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {

                // A failed show is handled like a failed load: the video resumes or is fetched.
                if (betweenAdShow)
                {

                    if (player != null)
                    {
                        player.play();
                    }
                    HandlerStart();
                }
                else
                {
                    getVideoUrl();
                }
            }
            @Override
            public void onUnityAdsShowStart(String placementId) {
                // Only the first ad cancels the fallback timer and the dialog, so the timer cannot
                // fetch the video while the ad is on screen.
                if (!betweenAdShow)
                {
                    try {
                        if (firstDownTimer != null) {
                            firstDownTimer.cancel();
                        }
                        if (progressDialog != null) {
                            progressDialog.cancel();
                        }
                    }
                    catch (IllegalArgumentException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onUnityAdsShowClick(String placementId) {
            }
            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {

                // Completion returns control to the video: a mid-roll resumes it and restarts
                // polling, and the first ad triggers the fetch.
                if (betweenAdShow) {

                    if (player != null)
                    {
                        player.play();
                    }
                    HandlerStart();
                } else {
                    getVideoUrl();
                }
            }
        };
        // Runtime errors from the id lookup are printed and swallowed.
        try {
            if (unityAdsLoadListener != null && AdIdList.getUnityRewardedId(YoutubePlayer.this) != null) {
                AdIdList.getUnityRewardedId(YoutubePlayer.this);
            }
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
    }
    /**
     * The parameter is the playback position in milliseconds and hides the player field inside
     * this method. Each stored time that has been reached and is not yet marked starts one ad
     * request. For example, with stored times 200000 and 900000 and a position of 250000, only
     * index 0 fires, and it fires once; index 1 waits until the position reaches 900000. After a
     * seek past both times, both fire in the same tick.
     */
    public final void showAdFunction(long player) {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("randomTimeSave", Context.MODE_PRIVATE);
            // With no stored times, array_size reads 0 and the loop does nothing.
            int arraySize = sharedPreferences.getInt("array_size", 0);
            long[] randomTimeArray = new long[arraySize];
            for (int i = 0; i < arraySize; i++) {
                randomTimeArray[i] = sharedPreferences.getLong("randomTime_" + i, -1);
                // A missing key reads as -1 and is skipped. The index also indexes
                // checkAdShowArray, so both arrays must come from the same generateRandomTime
                // call.
                if (randomTimeArray[i] != -1 && player >= randomTimeArray[i] && !checkAdShowArray[i]) {
                    try {
                        // Mark the ad as shown
                        checkAdShowArray[i] = true;
                        // Set flag to indicate ad is showing
                        betweenAdShow = true;

                        // In Unity-first mode the method only reads the rewarded id here.
                        if (TrueOrFalseData.getVideoPlayerWhichAdShowFirstUnityOrMintegral(YoutubePlayer.this).equalsIgnoreCase("true")) {
                            try {
                                AdIdList.getUnityRewardedId(YoutubePlayer.this);
                            }
                            catch (IllegalArgumentException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else {
                            try {
                                // Setting firstTimeAdLoad to true makes the FirstadManage
                                // listeners pause and show on the next load success, and lets a
                                // load failure fall back to UnityAds.
                                firstTimeAdLoad = true;
                                if (TrueOrFalseData.getVideoPlayerWhichAdShowInMintegralInterstitialOrRewarded(YoutubePlayer.this).equalsIgnoreCase("true"))
                                {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The null checks cover the handler that was not
                                            // created, because only one of the two Mintegral
                                            // handlers exists, and in Unity-first mode neither
                                            // exists until MintegralAds builds one.
                                            if (mInterstitalVideoHandler != null)
                                            {
                                                mInterstitalVideoHandler.load();
                                            }
                                        }
                                    });
                                }
                                else
                                {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mMBRewardVideoHandler !=null)
                                            {
                                                mMBRewardVideoHandler.load();
                                            }

                                        }
                                    });
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onStop() {

        // The connectivity check is released on every stop, matching checkInternet in onStart.
        internetCheck.ondestory(this);
        try {
            // From API 24 an activity can remain visible while paused in multi-window mode, so on
            // those levels the position is saved and playback paused here; on older levels onPause
            // does it.
            if (Util.SDK_INT > 23) {
                if (player != null)
                {
                    playbackPosition = player.getCurrentTimeMillis();
                    player.pause();
                }

            }
            // Polling stops on every stop, whatever the API level.
            HandlerStop();
            super.onStop();

        } catch (IllegalArgumentException e) {
            // If an IllegalArgumentException escapes, super.onStop still runs, as Android requires
            // of every onStop override.
            super.onStop();
        }
    }
    @Override
    public void onStart() {

        internetCheck.checkInternet(this);

        // On API 24 and above, a saved position of 0 counts as nothing to restore, so playback
        // that stopped at the very start is not resumed here.
        if (Util.SDK_INT > 23) {

            if (playbackPosition != 0) {
                player.seekToMillis(playbackPosition);
                player.play();
                // Polling restarts alongside playback because onStop stopped it.
                HandlerStart();
            }
        }
        super.onStart();
    }
    /**
     * The body is empty, so a failed initialization leaves player null; the dialog has already
     * been cancelled by playVideoIfAdNotShow.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

    }
    /**
     * Registers both listeners, so onLoaded can compute ad times and onStopped can restart
     * playback. The final argument is true when the player was restored, and only a fresh player
     * with a known url is cued, set to full screen, played, stored in the field and polled.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {

        youTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);
        youTubePlayer.setPlaybackEventListener(playbackEventListener);

        if (!b && url != null) {
            youTubePlayer.cueVideo(url);
            youTubePlayer.setFullscreen(true);
            youTubePlayer.play();
            player = youTubePlayer;
            HandlerStart();
        }
    }
    /**
     * Only onStopped acts: it clears the progress dialog and restarts playback whenever the player
     * reports that it is not playing.
     */
    public final YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onPlaying() {

        }
        @Override
        public void onPaused() {

        }
        @Override
        public void onStopped() {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            // This uses the field, which onInitializationSuccess sets in the same call that starts
            // playback.
            if (!player.isPlaying())
            {
                player.play();
            }

        }
        @Override
        public void onBuffering(boolean b) {
        }
        @Override
        public void onSeekTo(int i) {
        }
    };
    /**
     * The state listener drives ad timing through onLoaded and reports errors with a toast; its
     * other callbacks are empty.
     */
    public final YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {
        @Override
        public void onLoading() {
        }
        @Override
        public void onLoaded(String s) {
            // The duration is read once the video has loaded and decides how many ads are placed
            // and where.
            if (player != null) {
                addTimer(player.getDurationMillis());
            }
        }
        @Override
        public void onAdStarted() {

        }
        @Override
        public void onVideoStarted() {
        }
        @Override
        public void onVideoEnded() {
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
            // Any player error shows a long toast and leaves the screen open.
            Toast.makeText(YoutubePlayer.this, "Video is not Supported",Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Maps the video duration to a band. Each band has an ad count, read from
     * MixList.VideoPlayerAdsCountList by index 0 to 7, and a tail in milliseconds at the end of
     * the video where no ad is placed. If the list entry is missing or not an integer, the
     * RuntimeException selects the fixed counts 1 to 8 instead. The resulting times are then
     * persisted for showAdFunction.
     */
    public final void addTimer(long videoDurationMillis)
    {
        long[] randomTimeArray;
        try {

            if (videoDurationMillis > 600000 && videoDurationMillis <= 1800000) { // Video duration between 10 minutes and 30 minutes
                // Example: a 20-minute video is 1200000 ms, which falls in this band, so its ads
                // fall within the first 1080000 ms after the 120000 ms tail is removed.
                randomTimeArray = generateRandomTime(Integer.parseInt(MixList.VideoPlayerAdsCountList.get(0)), videoDurationMillis,120000);
            } else if (videoDurationMillis > 1800000 && videoDurationMillis <= 2400000) { // Video duration between 30 minutes and 40 minutes
                randomTimeArray = generateRandomTime(Integer.parseInt(MixList.VideoPlayerAdsCountList.get(1)), videoDurationMillis,600000);
            } else if (videoDurationMillis > 2400000 && videoDurationMillis <= 3600000) { // Video duration between 40 minutes and 1 hour
                randomTimeArray = generateRandomTime(Integer.parseInt(MixList.VideoPlayerAdsCountList.get(2)), videoDurationMillis,600000);
            } else if (videoDurationMillis > 3600000 && videoDurationMillis <= 5400000) { // Video duration between 1 hour and 1 hour 30 minutes
                randomTimeArray = generateRandomTime(Integer.parseInt(MixList.VideoPlayerAdsCountList.get(3)), videoDurationMillis,600000);
            } else if (videoDurationMillis > 5400000 && videoDurationMillis <= 7200000) { // Video duration between 1 hour 30 minutes and 2 hours
                randomTimeArray = generateRandomTime(Integer.parseInt(MixList.VideoPlayerAdsCountList.get(4)), videoDurationMillis,720000);
            } else if (videoDurationMillis > 7200000 && videoDurationMillis <= 10800000) { // Video duration between 2 hours and 3 hour
                randomTimeArray = generateRandomTime(Integer.parseInt(MixList.VideoPlayerAdsCountList.get(5)), videoDurationMillis,720000);
            } else if (videoDurationMillis > 10800000 && videoDurationMillis <= 14400000) { // Video duration between 3 hours and 4 hour
                randomTimeArray = generateRandomTime(Integer.parseInt(MixList.VideoPlayerAdsCountList.get(6)), videoDurationMillis,720000);
            } else { // Any other video duration
                // This branch covers 10 minutes or less and anything over 4 hours. No tail is kept,
                // so the times spread over the whole video. A duration of 0 ends up here.
                randomTimeArray = generateRandomTime(Integer.parseInt(MixList.VideoPlayerAdsCountList.get(7)), videoDurationMillis,0);
            }
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();

            // Same bands and tails as above, with fixed counts rising from 1 to 8.
            if (videoDurationMillis > 600000 && videoDurationMillis <= 1800000) { // Video duration between 10 minutes and 30 minutes
                randomTimeArray = generateRandomTime(1, videoDurationMillis,120000);
            } else if (videoDurationMillis > 1800000 && videoDurationMillis <= 2400000) { // Video duration between 30 minutes and 40 minutes
                randomTimeArray = generateRandomTime(2, videoDurationMillis,600000);
            } else if (videoDurationMillis > 2400000 && videoDurationMillis <= 3600000) { // Video duration between 40 minutes and 1 hour
                randomTimeArray = generateRandomTime(3, videoDurationMillis,600000);
            } else if (videoDurationMillis > 3600000 && videoDurationMillis <= 5400000) { // Video duration between 1 hour and 1 hour 30 minutes
                randomTimeArray = generateRandomTime(4, videoDurationMillis,600000);
            } else if (videoDurationMillis > 5400000 && videoDurationMillis <= 7200000) { // Video duration between 1 hour 30 minutes and 2 hours
                randomTimeArray = generateRandomTime(5, videoDurationMillis,720000);
            } else if (videoDurationMillis > 7200000 && videoDurationMillis <= 10800000) { // Video duration between 2 hours and 3 hour
                randomTimeArray = generateRandomTime(6, videoDurationMillis,720000);
            } else if (videoDurationMillis > 10800000 && videoDurationMillis <= 14400000) { // Video duration between 3 hours and 4 hour
                randomTimeArray = generateRandomTime(7, videoDurationMillis,720000);
            } else { // Any other video duration
                // Every band's tail is shorter than the band's lower bound, so only this tail-free
                // branch can receive a duration of 0.
                randomTimeArray = generateRandomTime(8, videoDurationMillis,0);
            }

        }

        try {

            // Overwrites array_size. randomTime_i keys from an earlier, longer list remain but are
            // not read, because showAdFunction stops at array_size.
            SharedPreferences sharedPreferences = getSharedPreferences("randomTimeSave", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("array_size", randomTimeArray.length);
            for (int i = 0; i < randomTimeArray.length; i++) {
                editor.putLong("randomTime_" + i, randomTimeArray[i]);
            }
            // apply writes asynchronously; showAdFunction reads through the same SharedPreferences
            // name, so its reads see the new values.
            editor.apply();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }


    }
    /**
     * Splits the span from 0 to duration minus tail into value equal slices and picks one uniform
     * random time inside each, so the times rise with the index and each slice gets one. Example:
     * value 2, duration 1200000, tail 120000 gives an end of 1080000 and slices of 540000, so one
     * time falls in 0 to 540000 and one in 540000 to 1080000. It also resets checkAdShowArray to
     * match.
     */
    public final long[] generateRandomTime(long value, long videoDurationMillis, long previousamount) {

        // A negative count throws NegativeArraySizeException, which in addTimer's first block
        // switches to the fixed counts. A count of 0 gives empty arrays, so the non-finite slice
        // width computed below is never used.
        long[] randomTimes = new long[(int) value];
        checkAdShowArray = new boolean[(int)value];
        int startMillis = 0;
        long endMillis = videoDurationMillis - previousamount;
        // The division is done in float precision and then widened to double; with a count of 0 it
        // yields a non-finite value.
        double percentage = (float) (endMillis - startMillis) / value;  // Calculate percentage of video duration for each random time
        Random random = new Random();

        for (int i = 0; i < randomTimes.length; i++) {
            double startRange = (i * percentage);
            double endRange = ((i + 1) * percentage);
            // Each time is rounded to the nearest millisecond within its slice.
            randomTimes[i] = (int) Math.round(startRange + random.nextDouble() * (endRange - startRange));
        }

        return randomTimes;
    }
    /**
     * Each call starts one AsyncTask on the shared thread pool. The background step posts a form
     * and returns the response text, or null on any error. onPostExecute runs on the main thread,
     * takes the first entry of NotificationMovieList, sets url and movieName, and initializes the
     * player. A null response, a "Permission Denied" reply, invalid JSON or an empty list leaves
     * the screen as it is.
     */
    public final void getVideoUrl()
    {
        try {
            class asyncClass extends AsyncTask<String, Void, String>
            {
                @Override
                public void onPreExecute() {
                    super.onPreExecute();

                }

                @Override
                public String doInBackground(String... strings) {

                    HttpURLConnection urlConnection = null;
                    try {
                        // The endpoint comes from AppHelper.getNotificationMovieList.
                        String moviesUrl = AppHelper.getNotificationMovieList(YoutubePlayer.this);

                        urlConnection = (HttpURLConnection) new URL(moviesUrl).openConnection();
                        // The method name comes from EncryptedLib.CallingMethod. setDoOutput is
                        // required to write the form body, and setDoInput to read the reply.
                        urlConnection.setRequestMethod(EncryptedLib.CallingMethod());
                        urlConnection.setDoOutput(true);
                        urlConnection.setDoInput(true);
                        // Connecting and each read are limited to 5000 ms; a timeout raises an
                        // IOException, which ends in the null return.
                        urlConnection.setReadTimeout(5000);
                        urlConnection.setConnectTimeout(5000);
                        OutputStream out = urlConnection.getOutputStream();
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
                        // Builds a form body of key=value pairs joined by &. Keys come from string
                        // resources and values from htmlFile, two Base64-decoded EncryptedLib
                        // values, and getHashKey's MD5, SHA-1, SHA-256 and MAC results. Two values
                        // use the one-argument URLEncoder.encode, which relies on the platform
                        // default charset. A null value makes encode throw, which leads to the
                        // null return.
                        writer.write(URLEncoder.encode("htmlFile", "UTF-8") + "=" + URLEncoder.encode(htmlFile, "UTF-8") + "&" + URLEncoder.encode(getString(R.string.movieName_key), "UTF-8") + "=" + URLEncoder.encode(new String(android.util.Base64.decode(EncryptedLib.moveNameUrl(), android.util.Base64.DEFAULT), StandardCharsets.UTF_8)) + "&" + URLEncoder.encode(getString(R.string.md5_key), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMD5Key(YoutubePlayer.this), "UTF-8") + "&" + URLEncoder.encode(getString(R.string.sha_one_key), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH1Key(YoutubePlayer.this), "UTF-8") + "&" + URLEncoder.encode(getString(R.string.sha_two_key), "UTF-8") + "=" +  URLEncoder.encode(getHashKey.getSH256Key(YoutubePlayer.this), "UTF-8")+ "&" + URLEncoder.encode(getString(R.string.jni_base_url), "UTF-8") + "=" +URLEncoder.encode(new String(android.util.Base64.decode(EncryptedLib.baseUrlFromJNI(), android.util.Base64.DEFAULT),StandardCharsets.UTF_8)) +"&" + URLEncoder.encode(getString(R.string.macAddress_key), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMacAddress(YoutubePlayer.this), "UTF-8"));
                        writer.flush();
                        // Closing the writer flushes and ends the request body before the response
                        // is read.
                        writer.close();
                        out.close();

                        InputStream in = urlConnection.getInputStream();

                        // The reply is decoded as ISO-8859-1, and its lines are joined with no
                        // separator, so line breaks in the JSON are dropped.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1));

                        StringBuilder stringBuilder = new StringBuilder();
                        String string;
                        while ((string = reader.readLine()) != null) {
                            stringBuilder.append(string);
                        }

                        reader.close();

                        in.close();
                        urlConnection.disconnect();

                        return stringBuilder.toString();
                    }
                    catch (IOException | RuntimeException e)
                    {
                        e.printStackTrace();
                        // Null tells onPostExecute to skip processing; the fallback timer is not
                        // cancelled in that case.
                        return null;
                    }
                    finally
                    {
                        // Runs on both the success and error paths, so the connection is always
                        // released.
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                    }

                }

                @Override
                public void onPostExecute(String s) {
                    super.onPostExecute(s);

                    // Only a non-null reply cancels the timer, so a failed request while the timer
                    // still runs lets the timer try again when it ends.
                    if (s != null)
                    {
                        if (firstDownTimer != null)
                        {
                            firstDownTimer.cancel();
                        }
                        // A "Permission Denied" reply, in any letter case, is ignored, leaving the
                        // screen without a video.
                        if (!s.equalsIgnoreCase( "Permission Denied"))
                        {
                            try
                            {
                                JsonParser jsonParser =new JsonParser();
                                // Valid JSON that is not an object is ignored; malformed text
                                // throws a runtime exception that the catch below prints.
                                if (jsonParser.parse( s ).isJsonObject()) {

                                    // A missing NotificationMovieList key makes size throw, and
                                    // the inner catch prints it.
                                    JsonArray notificationVideoList = jsonParser.parse(s).getAsJsonObject().getAsJsonArray("NotificationMovieList");

                                    try {
                                        if (notificationVideoList.size() > 0)
                                        {

                                            // Only the first entry is used; an empty list leaves
                                            // url unchanged and does not start the player.
                                            JsonElement videoJsonObject = notificationVideoList.get(0);


                                            // videoUrlSecond passes through EncryptedLib.Decrpted,
                                            // and the result is what cueVideo later receives.
                                            url = EncryptedLib.Decrpted(videoJsonObject.getAsJsonObject().get("videoUrlSecond").getAsString());
                                            movieName = videoJsonObject.getAsJsonObject().get("movieName").getAsString();

                                            // The value "FALSE", in any letter case, means there
                                            // is no title and becomes an empty string.
                                            if (movieName.equalsIgnoreCase("FALSE"))
                                            {
                                                movieName = "";
                                            }

                                            playVideoIfAdNotShow();
                                        }
                                    }
                                    catch (RuntimeException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            catch (RuntimeException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }
            new asyncClass().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Removes the dialog and timer so that neither interferes with playback, then starts the
     * YouTube view. The result arrives in onInitializationSuccess or onInitializationFailure, and
     * only the success path cues url.
     */
    public final void playVideoIfAdNotShow()
    {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        if (firstDownTimer != null) {
            firstDownTimer.cancel();
        }

        if (youTubePlayerView != null) {
            youTubePlayerView.initialize(getString(R.string.youtube_api_key), YoutubePlayer.this);
        }
    }
    @Override
    public void onPause() {
        // On API 23 and below, an activity is no longer visible once paused, so the position is
        // saved and playback and polling stop here instead of in onStop.
        if (Util.SDK_INT <= 23) {
            if (player != null) {
                playbackPosition = player.getCurrentTimeMillis();
                player.pause();
            }
            HandlerStop();
        }

        super.onPause();
        // The connectivity dialog is cancelled after the platform pause runs.
        internetCheck.cancelDailogBox();
    }
    @Override
    public void onResume() {
        // Restores the position saved in onPause on API 23 and below; polling is not restarted
        // here.
        if (Util.SDK_INT <= 23) {
            if (playbackPosition != 0) {
                player.seekToMillis(playbackPosition);
                player.play();
            }
        }

        super.onResume();
    }
    /**
     * Cancelling the timer first stops onFinish from starting a fetch after the screen is gone;
     * dismissing a dialog that is still showing keeps its window from outliving the activity;
     * releasing the player frees the YouTube player, and the field is cleared so null checks
     * elsewhere treat it as gone.
     */
    @Override
    public void onDestroy() {
        if (firstDownTimer != null) {
            firstDownTimer.cancel();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

}
