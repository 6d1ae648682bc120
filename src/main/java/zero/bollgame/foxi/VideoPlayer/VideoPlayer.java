package zero.bollgame.foxi.VideoPlayer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import zero.bollgame.foxi.Models.AppHelper;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.R;
import android.os.Looper;
import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import zero.bollgame.foxi.Models.AdIdList;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Models.TrueOrFalseData;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import zero.bollgame.foxi.Models.MixList;
import android.util.Base64;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.json.JSONException;
import zero.bollgame.foxi.Models.getHashKey;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.WindowManager;
import java.util.Objects;
import java.util.Properties;
import javax.mail.AuthenticationFailedException;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import android.content.IntentFilter;
import android.net.NetworkCapabilities;
import zero.bollgame.foxi.FirstScreen.MainActivity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import androidx.annotation.NonNull;
import com.google.android.exoplayer2.C;
import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.graphics.drawable.Drawable;
import android.widget.RadioButton;
import androidx.annotation.Nullable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.util.Assertions;
import es.claucookie.miniequalizerlibrary.EqualizerView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public class VideoPlayer extends AppCompatActivity implements PlaybackPreparer {

    private List<DataList> allSuggestionList;

    /**
     * Static, so the value is shared by every VideoPlayer instance in the process and outlives a
     * single activity.
     */
    private static String videoUrl;

    private static int flag = 0;

    private static boolean firstTimeCount = true;

    private SimpleExoPlayer player;

    private String htmlFile;

    private String directLinkFirst;
    private String directLinkSecond;
    private static String url, previousUrl;
    private static String url720p;
    private static String urlSecond;
    private String path;

    private long playbackPosition;

    private RelativeLayout tollbarLayout;
    private ImageView suggestionIcon;
    private TextView suggestionText;


    private boolean betweenAdShow = false;
    private boolean handerFlag = true;
    private boolean timerFlag = false;
    private boolean rewardandForwardFlag = false;


    private CountDownTimer videoViewTimer;
    private ProgressDialog progressDialog;


    private String Industry;


    private CountDownTimer firstDownTimer;

    private String trailerLink;

    private RecyclerView RecyclerViewSuggestionList;
    private RelativeLayout autoPlayLayout;
    private RelativeLayout autoPlayRootLayout;
    private RelativeLayout bottomLayout;
    private RelativeLayout bottomSeasonLayout;
    private TextView bottomSeasonText;
    private RelativeLayout bottomSheet;
    private RelativeLayout bottomSheetBackGroundLayout;
    private BottomSheetBehavior bottomSheetBehavior;
    private BroadcastReceiver broadcastReceiver;
    private RelativeLayout centerLayout;
    private boolean[] checkAdShowArray;
    private RelativeLayout forward;
    private ImageView forwardImage;
    private TextView forwardText;
    private String horizontalImage;
    private LinearLayoutManager horizontalManager;
    private RelativeLayout internetLayout;
    private RelativeLayout layout;
    private TextView movieNameTxt;
    private LinearLayout nextEpisodeLayout;
    private PlayerView playerView;
    private TextView playmovieName;
    private CircularProgressBar progressBar;
    private TextView rewardText;
    private RelativeLayout rewind;
    private ImageView rewindImage;
    private TextView rewindTenTxt;
    private CoordinatorLayout rootLayout;
    private RelativeLayout seasonLayout;
    private List<DataList> seasonMessage;
    private TextView seasonText;
    private SeekBar seekBar;
    private Runnable seekBarRunnable;
    private Handler seekBarhandler;
    private RecyclerView slidingRecyclerView;
    private List<DataList> suggestionList;
    private RelativeLayout trailerLayout;
    private boolean internetconnectedFlag = false;
    private boolean playbuttoninternetConnectedFlag = false;
    private boolean firstDownTimerWaitingForInternet = false;

    /**
     * Shows the autoplay overlay and starts a six-second countdown; when it ends, or when the
     * overlay is tapped, the current player is released and the next video's link is fetched. With
     * catergoryFlag 0 the next video is always the first suggestion; otherwise episode is parsed
     * as its index in allSuggestionList.
     */
    private void AutoPlayFunction() {
        crossFlag = true;
        autoPlayRootLayout.setVisibility(View.VISIBLE);
        autoPlayRootLayout.setClickable(true);
        autoPlayLayout.setVisibility(View.VISIBLE);
        playProgressBar.setVisibility(View.VISIBLE);
        playmovieName.setVisibility(View.VISIBLE);

        if (allSuggestionList != null && allSuggestionList.size() > 0) {

            if (catergoryFlag == 0) {
                playmovieName.setText(allSuggestionList.get(0).getMovieName());
            } else {

                try {
                    // A non-numeric episode or an index past the list end throws here; the catch
                    // only logs it, so the name text keeps whatever it held before.
                    int p = Integer.parseInt(episode);
                    playmovieName.setText(allSuggestionList.get(p).getMovieName());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

            }
        }


        ImageView cross = findViewById(R.id.cross);


        // Six-second countdown before the next video starts on its own
        AutoPlaytimer = new CountDownTimer(6000, 100) {
            @Override
            public void onTick(long l) {
                // l is the remaining milliseconds, so the bar shows seconds left: 4300 ms gives
                // 4.3. With a 100 ms interval it moves about 60 times over the six seconds.
                playProgressBar.setProgress(l / (float) 1000);
            }

            @Override
            public void onFinish() {
                // Both the cross and the overlay tap clear crossFlag and cancel the timer, so a
                // finish that still arrives afterwards cannot start a second fetch.
                if (crossFlag) {
                    playProgressBar.setVisibility(View.GONE);
                    autoPlayRootLayout.setVisibility(View.GONE);
                    if (allSuggestionList != null) {
                        if (allSuggestionList.size() > 0) {

                            // The old player is released and nulled before the next link is
                            // requested, so later null checks see no player while the new link
                            // loads.
                            if (player != null) {
                                player.release();
                                player = null;
                            }
                            if (catergoryFlag == 0) {
                                // Retry fetching the video link every five seconds
                                videofetchingLinkTimer = new CountDownTimer(5000, 1000) {
                                    @Override
                                    public void onTick(long l) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        videofetchingLinkTimer.start();
                                        getVideoUrl(allSuggestionList.get(0).getHtmlFile(), 0);
                                    }
                                };
                                videofetchingLinkTimer.start();
                                getVideoUrl(allSuggestionList.get(0).getHtmlFile(), 0);
                            } else {

                                try {
                                    // Parsed once and held final so the anonymous timer can
                                    // capture the same index on every retry.
                                    final int count = Integer.parseInt(episode);
                                    videofetchingLinkTimer = new CountDownTimer(5000, 1000) {
                                        @Override
                                        public void onTick(long l) {
                                        }

                                        @Override
                                        public void onFinish() {
                                            videofetchingLinkTimer.start();
                                            // Checked on every retry, so an index at or past the
                                            // list size keeps the timer cycling without sending a
                                            // request.
                                            if (allSuggestionList.size() > count) {
                                                try {
                                                    getVideoUrl(allSuggestionList.get(count).getHtmlFile(), count);
                                                } catch (IndexOutOfBoundsException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        }
                                    };
                                    videofetchingLinkTimer.start();
                                    if (allSuggestionList.size() > count) {
                                        try {
                                            getVideoUrl(allSuggestionList.get(count).getHtmlFile(), count);
                                        } catch (IndexOutOfBoundsException e) {
                                            e.printStackTrace();
                                        }


                                    }
                                } catch (NumberFormatException | IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Reached only for an empty list; a null list shows nothing and plays
                            // nothing.
                            Toast.makeText(VideoPlayer.this, "Something error Please try Sometime later", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }.start();
        // Tapping the overlay skips the rest of the countdown and starts the same fetch right
        // away.
        autoPlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before cancelling so a finish already queued on the main thread also
                // skips the automatic fetch.
                crossFlag = false;
                AutoPlaytimer.cancel();
                autoPlayRootLayout.setVisibility(View.GONE);
                if (allSuggestionList != null) {
                    if (allSuggestionList.size() > 0) {
                        if (player != null) {
                            player.release();
                            player = null;
                        }
                        if (catergoryFlag == 0) {
                            try {
                                videofetchingLinkTimer = new CountDownTimer(5000, 1000) {
                                    @Override
                                    public void onTick(long l) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        videofetchingLinkTimer.start();
                                        getVideoUrl(allSuggestionList.get(0).getHtmlFile(), 0);
                                    }
                                };
                                videofetchingLinkTimer.start();
                                getVideoUrl(allSuggestionList.get(0).getHtmlFile(), 0);
                            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                final int count = Integer.parseInt(episode);
                                videofetchingLinkTimer = new CountDownTimer(5000, 1000) {
                                    @Override
                                    public void onTick(long l) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        videofetchingLinkTimer.start();

                                        if (allSuggestionList.size() > count) {
                                            getVideoUrl(allSuggestionList.get(count).getHtmlFile(), count);
                                        }
                                    }
                                };
                                videofetchingLinkTimer.start();
                                // Unlike the retry path, this call has no size check; an
                                // out-of-range index is caught below and only logged.
                                getVideoUrl(allSuggestionList.get(count).getHtmlFile(), count);
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        Toast.makeText(VideoPlayer.this, "Something error Please try Sometime later", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Dismisses autoplay for good: the countdown is cancelled and the controls return in a
        // paused state, with the play button disabled.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crossFlag = false;
                AutoPlaytimer.cancel();
                autoPlayRootLayout.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                // The bottom sheet is shown again only while visbilityBottomSheetOrNot is false.
                if (!visbilityBottomSheetOrNot) {
                    bottomSheet.setVisibility(View.VISIBLE);
                }
                play.setVisibility(View.VISIBLE);
                pause.setVisibility(View.GONE);
                rewind.setVisibility(View.VISIBLE);
                forward.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                play.setEnabled(false);
                pauseFlag = true;
            }
        });
    }

    /**
     * True until the user taps the cross or the overlay; the countdown only advances on its own
     * while this stays true.
     */
    private boolean crossFlag = true;


    private String movieName;
    private String rating;
    private String imbdRating;
    private String seasonFullName;
    private String currentTime;


    private ImageView pause;
    private ImageView play;


    private CountDownTimer AutoPlaytimer;

    private CircularProgressBar playProgressBar;


    private LinearLayoutManager bottomHorizontalManager;


    private ProgressBar bar;


    private final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private MBRewardVideoHandler mMBRewardVideoHandler;


    private MBInterstitialVideoHandler mInterstitalVideoHandler;

    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters currentParameters;

    private boolean bottomSheetClickableFlag = false;


    private CountDownTimer countDownTimer;
    private boolean bottomSheetFlag = true;


    private boolean pauseFlag = false;
    private TextView currentDurationText;
    private TextView totalDurationText;
    private PopupMenu popup;
    private boolean showpopupmenuFlag = false;
    private String catergory;
    private String episode;


    private boolean firstTimeCall = true;
    private boolean firstTimeVideoPlayOrNot = true;
    private float currentVolume;

    private String verticalImage;

    private String driveHorizontalImage;
    private String driveVerticalImage;


    private boolean videoShowOrNot = false;
    private int forwardCount = 0;
    private int rewardCount = 0;
    private Handler handler;
    private Runnable runnable;
    private int catergoryFlag = 0;


    /**
     * Static, so it keeps its value when the activity is recreated within the same process.
     */
    private static boolean firstTimeAdLoad = true;

    private boolean videoErrorCount = true;
    private String key;
    private TextView showAdText;


    private boolean MintegralSeekBarInterstitialAdShow = true;

    private IUnityAdsLoadListener unityAdsLoadListener;
    private IUnityAdsShowListener iUnityAdsShowListener;



    private short UnityAdFailtoLoadCount = 0;


    private TextView internetLayoutText;

    private boolean visbilityBottomSheetOrNot = false;

    private List<DataList> productList;


    /**
     * Starts at -1, which is outside any list index.
     */
    private int audioSelectPosition = -1;
    private List<String> audioList = new ArrayList<>();
    private List<String> subtitleList = new ArrayList<>();

    private boolean audioSubtitleFlag = true;

    private int MintegralIntersitialAdLoadCounter = 0;
    private MBBannerView mbBannerView;


    private boolean backButtonAdShow = false;

    private CountDownTimer videofetchingLinkTimer;


    private Dialog main_dialog;

    private RelativeLayout suggestionListLayout;

    /**
     * Uses the device's default time zone and locale with the pattern day-month-year, 24-hour
     * time, seconds included.
     */
    private String Date() {
        Calendar calendar = Calendar.getInstance();
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(calendar.getTime());
    }

    /**
     * Sends a form-encoded report with fields Code, ErrorType, Link, Name and Date on a background
     * thread. The response is read and returned, but the empty onPostExecute discards it, so the
     * caller never learns the outcome.
     */
    private void ErrorVideoSaveInOwnDatabase(final String ErrorType) {


        try {

            // Reports a video that failed to play to the app's own backend
            class ErrorReportTask extends AsyncTask<String, Void, String> {


                @Override
                public String doInBackground(String... strings) {


                    try {

                        String videoDataSaveuploadUrl = AppHelper.getErrorVideoSaveList(VideoPlayer.this);
                        URL url = new URL(videoDataSaveuploadUrl);
                        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                        // The request method is whatever EncryptedLib.CallingMethod() returns;
                        // setDoOutput(true) is what lets the form body be written.
                        urlConnection.setRequestMethod(EncryptedLib.CallingMethod());
                        urlConnection.setDoOutput(true);
                        urlConnection.setDoInput(true);
                        // Both timeouts are five seconds, so a stalled server ties up a pool
                        // thread for a bounded time before the catch ends the task.
                        urlConnection.setReadTimeout(5000);
                        urlConnection.setConnectTimeout(5000);
                        OutputStream os = urlConnection.getOutputStream();
                        BufferedWriter writer = new BufferedWriter(
                                new OutputStreamWriter(os, StandardCharsets.UTF_8));

                        // URLEncoder.encode throws NullPointerException on a null value, so a null
                        // htmlFile, url or movieName makes the catch below drop the whole report.
                        String data = URLEncoder.encode("Code", "UTF-8") + "="
                                + URLEncoder.encode(htmlFile, "UTF-8");
                        data += "&" + URLEncoder.encode("ErrorType", "UTF-8") + "="
                                + URLEncoder.encode(ErrorType, "UTF-8");

                        data += "&" + URLEncoder.encode("Link", "UTF-8") + "="
                                + URLEncoder.encode(VideoPlayer.url, "UTF-8");



                        data += "&" + URLEncoder.encode("Name", "UTF-8") + "="
                                + URLEncoder.encode(movieName, "UTF-8");
                        data += "&" + URLEncoder.encode("Date", "UTF-8") + "="
                                + URLEncoder.encode(Date(), "UTF-8");


                        // The body must be written and closed before getInputStream, which is the
                        // point where the request is actually completed and the response awaited.
                        writer.write(data);
                        writer.flush();
                        writer.close();
                        os.close();

                        InputStream is = urlConnection.getInputStream();
                        // ISO-8859-1 maps every byte to one character, so decoding the reply
                        // cannot fail on malformed bytes.
                        BufferedReader bfr = new BufferedReader(new InputStreamReader(is, StandardCharsets.ISO_8859_1));

                        StringBuilder total = new StringBuilder();
                        String line;
                        while ((line = bfr.readLine()) != null) {
                            total.append(line);
                        }

                        bfr.close();
                        is.close();
                        urlConnection.disconnect();

                        return total.toString();
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                        return null;
                    }

                }

                @Override
                public void onPostExecute(String s) {

                }

                @Override
                public void onPreExecute() {

                }
            }
            // THREAD_POOL_EXECUTOR lets this run alongside other AsyncTasks instead of waiting
            // behind them on the default serial executor.
            new ErrorReportTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }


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
                                                                    mInterstitalVideoHandler.show();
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
                                                    mInterstitalVideoHandler.show();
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
                                // The cache is cleared and a load started before mute mode is
                                // set; a handler that is already ready shows at once.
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
                                                                    mMBRewardVideoHandler.show();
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
                                                    mMBRewardVideoHandler.show();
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
                                                    interstitialHandler.show();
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
                                    interstitialHandler.load();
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
                                                                    interstitialHandler.show();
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
                                                    interstitialHandler.show();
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
                                interstitialHandler.load();
                                mInterstitalVideoHandler.playVideoMute(1);
                                if (mInterstitalVideoHandler.isReady()) {
                                    MBInterstitialVideoHandler readyHandler = mInterstitalVideoHandler;
                                    readyHandler.show();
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
                                                                    interstitialHandler.show();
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
                                                    interstitialHandler.show();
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
                                        interstitialHandler.show();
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
                            interstitialHandler.load();
                            mInterstitalVideoHandler.playVideoMute(1);
                            if (mInterstitalVideoHandler.isReady()) {
                                MBInterstitialVideoHandler readyHandler = mInterstitalVideoHandler;
                                readyHandler.show();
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

      /**
       * Builds the load and show listeners. Every branch leads either back to playback or on to
       * fetching the video link, so none of them leaves the screen stuck.
       */
      private void UnityAds() {

          unityAdsLoadListener = new IUnityAdsLoadListener() {
              @Override
              public void onUnityAdsAdLoaded(String placementId) {

                  try {
                      // Mid-playback ad: pause, hide every control and disable touches on the root
                      // before the countdown, so playback cannot resume under the ad.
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
                          // Four-second notice before the ad. The progress bar shows seconds left,
                          // e.g. 2500 ms left gives 2.5, and it is set to 1 when the countdown
                          // ends.
                          CountDownTimer countDownTimer = new CountDownTimer(4000, 100) {
                              @Override
                              public void onTick(long millisUntilFinished) {
                                  progressBar.setProgress(millisUntilFinished / 1000F);
                              }

                              @Override
                              public void onFinish() {
                                  progressBar.setProgress(1F);
                                  progressBar.setVisibility(View.GONE);
                                  showAdText.setVisibility(View.GONE);
                                  try {
                                      AdIdList.getUnityRewardedId(VideoPlayer.this);
                                      new UnityAdsShowOptions();

                                  } catch (IllegalStateException e) {
                                      try {
                                          e.printStackTrace();
                                      } catch (IllegalStateException f) {
                                          f.printStackTrace();
                                      }
                                  }
                              }
                          }.start();
                      } else {
                          try {
                              AdIdList.getUnityRewardedId(VideoPlayer.this);
                              new UnityAdsShowOptions();

                          } catch (IllegalStateException f) {
                              f.printStackTrace();
                          }
                      }
                  } catch (IllegalStateException e) {
                      e.printStackTrace();
                  }
              }

              @Override
              public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {

                  // Load failed during playback: undo everything the loaded branch hid or stopped
                  // and resume playback.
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
                      // Load failed before playback: fetch the link now, and keep fetching every 6
                      // s until the video is shown.
                      if (!videoShowOrNot) {
                          videofetchingLinkTimer = new CountDownTimer(6000, 1000) {
                              @Override
                              public void onTick(long millisUntilFinished) {

                              }

                              @Override
                              public void onFinish() {
                                  // Restarting inside onFinish makes the timer repeat until it is
                                  // cancelled elsewhere.
                                  videofetchingLinkTimer.start();
                                  getVideoUrl(6);
                              }
                          };
                          videofetchingLinkTimer.start();
                          getVideoUrl(5);
                      }
                  }
              }
          };


          // The show failure and completion handlers mirror the load-failure handler. Completion
          // passes different getVideoUrl arguments.
          iUnityAdsShowListener = new IUnityAdsShowListener() {
              @Override
              public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {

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
              public void onUnityAdsShowStart(String placementId) {
                  // The player is paused for any ad. Before playback, the pending first countdown
                  // and the progress dialog are also dismissed so they do not sit on top of the
                  // ad.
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

              @Override
              public void onUnityAdsShowClick(String placementId) {
              }

              @Override
              public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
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
                                  getVideoUrl(4);
                              }
                          };
                          videofetchingLinkTimer.start();
                          getVideoUrl(3);
                      }
                  }
              }
          };
          // Lookup errors are only logged so that a bad ad configuration cannot stop the activity.
          try {

              if (unityAdsLoadListener != null && AdIdList.getUnityRewardedId(VideoPlayer.this) != null) {
                  AdIdList.getUnityRewardedId(VideoPlayer.this);
              }
          } catch (RuntimeException e) {
              e.printStackTrace();
          }
      }

    /**
     * Posts the movie code and name to the view-count endpoint on the thread pool. The response is
     * read but not used. A null endpoint skips the request.
     */
    private void VideoViewCount() {
        try {
            class ViewCountTask extends AsyncTask<String, Void, String> {
                @Override
                public void onPreExecute() {

                }
                @Override
                public String doInBackground(String... strings) {
                    try {
                        String movieViewCountList = AppHelper.getMovieViewCountList(VideoPlayer.this);
                        if (movieViewCountList == null){
                            return null;
                        }
                        else {
                            URL url = new URL(movieViewCountList);
                            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                            // The HTTP method comes from EncryptedLib. The body is form-encoded,
                            // which requires output to be enabled.
                            httpURLConnection.setRequestMethod(EncryptedLib.CallingMethod());
                            httpURLConnection.setDoOutput(true);
                            httpURLConnection.setDoInput(true);
                            // Each of connect and read is bounded at 5 s, so a stalled server ends
                            // in IOException and a null result.
                            httpURLConnection.setReadTimeout(5000);
                            httpURLConnection.setConnectTimeout(5000);
                            OutputStream outputStream = httpURLConnection.getOutputStream();
                            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                            // A null htmlFile or movieName makes URLEncoder throw. The
                            // RuntimeException catch turns that into a null result.
                            String post_data = URLEncoder.encode("Code", "UTF-8") + "=" + URLEncoder.encode(htmlFile, "UTF-8")
                                    + "&" + URLEncoder.encode("Name", "UTF-8") + "=" + URLEncoder.encode(movieName, "UTF-8");
                            bufferedWriter.write(post_data);
                            bufferedWriter.flush();
                            bufferedWriter.close();
                            outputStream.close();
                            InputStream inputStream = httpURLConnection.getInputStream();
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                            StringBuilder stringBuilder = new StringBuilder();
                            String line;
                            while ((line = bufferedReader.readLine()) != null) {
                                stringBuilder.append(line);
                            }
                            bufferedReader.close();
                            inputStream.close();
                            httpURLConnection.disconnect();
                            return stringBuilder.toString();
                        }
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                @Override
                public void onPostExecute(String links) {
                    // Runs on the UI thread even when the request failed, so the retry timer is
                    // always cancelled once a result, or null, arrives.
                    firstTimeCall = false;
                    if (videoViewTimer != null) {
                        videoViewTimer.cancel();
                    }
                }
            }

            ViewCountTask add = new ViewCountTask();
            add.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
    /**
     * Picks how many ads to schedule from the video length in ms. Bands are (10–30], (30–40],
     * (40–60], (60–90], (90–120], (120–180] and (180–240] minutes. Anything else, including ten
     * minutes or less, uses the eighth entry.
     */
    private void addTimer(long duration) {
        long[] randomArray;
        try {
            // Counts come from MixList.VideoPlayerAdsCountList. A missing or non-numeric entry
            // throws and falls through to the fixed counts and tail offsets below.
            if (duration > 600000 && duration <= 1800000) {
                randomArray = generateRandomTime(Integer.parseInt(MixList.VideoPlayerAdsCountList.get(0)), duration, 0);

            } else if (duration > 1800000 && duration <= 2400000) {
                randomArray = generateRandomTime(Integer.parseInt(MixList.VideoPlayerAdsCountList.get(1)), duration, 0);

            } else if (duration > 2400000 && duration <= 3600000) {
                randomArray = generateRandomTime(Integer.parseInt(MixList.VideoPlayerAdsCountList.get(2)), duration, 0);

            } else if (duration > 3600000 && duration <= 5400000) {
                randomArray = generateRandomTime(Integer.parseInt(MixList.VideoPlayerAdsCountList.get(3)), duration, 0);

            } else if (duration > 5400000 && duration <= 7200000) {
                randomArray = generateRandomTime(Integer.parseInt(MixList.VideoPlayerAdsCountList.get(4)), duration, 0);

            } else if (duration > 7200000 && duration <= 10800000) {
                randomArray = generateRandomTime(Integer.parseInt(MixList.VideoPlayerAdsCountList.get(5)), duration, 0);

            } else if (duration > 10800000 && duration <= 14400000) {
                randomArray = generateRandomTime(Integer.parseInt(MixList.VideoPlayerAdsCountList.get(6)), duration, 0);

            } else {
                randomArray = generateRandomTime(Integer.parseInt(MixList.VideoPlayerAdsCountList.get(7)), duration, 0);

            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            if (duration > 600000 && duration <= 1800000) {
                randomArray = generateRandomTime(1, duration, 120000);

            } else if (duration > 1800000 && duration <= 2400000) {
                randomArray = generateRandomTime(2, duration, 600000);

            } else if (duration > 2400000 && duration <= 3600000) {
                randomArray = generateRandomTime(3, duration, 600000);

            } else if (duration > 3600000 && duration <= 5400000) {
                randomArray = generateRandomTime(4, duration, 600000);

            } else if (duration > 5400000 && duration <= 7200000) {
                randomArray = generateRandomTime(5, duration, 720000);

            } else if (duration > 7200000 && duration <= 10800000) {
                randomArray = generateRandomTime(6, duration, 720000);

            } else if (duration > 10800000 && duration <= 14400000) {
                randomArray = generateRandomTime(7, duration, 720000);

            } else {
                randomArray = generateRandomTime(8, duration, 0);
            }
        }

        // Saved as array_size plus randomTime_0 … randomTime_{n-1}. A reader must use array_size,
        // because keys from a longer earlier schedule are not removed.
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("randomTimeSave", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("array_size", randomArray.length);
            for (int i = 0; i < randomArray.length; i++) {
                editor.putLong("randomTime_" + i, randomArray[i]);
            }
            editor.apply();

        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns count ad times in ms. Times lie in [0, duration - offset] and each falls inside its
     * own equal segment, so they come out in ascending order. Example: count 2, duration
     * 2,000,000, offset 600,000 gives segment 700,000, slot 0 in [0, 700,000] and slot 1 in
     * [700,000, 1,400,000].
     */
    private long[] generateRandomTime(long count, long duration, long offset) {
        long[] array = new long[(int)count];
        checkAdShowArray = new boolean[(int)count];
        // Split the usable duration into equal segments, one per ad
        long divided = duration - offset;
        // A count of 0 gives an empty array without dividing, because the loop body never runs.
        double segment = (float) divided / count;
        // Pick a random time inside each segment, retrying until it lies past the first 5 minutes
        Random random = new Random();
        int i = 0;
        while (i < array.length) {
            int divide = (int) Math.round(i * segment + random.nextDouble() * segment);
            // Draws of 300,000 ms or less are discarded and redrawn for the same slot. A slot
            // entirely inside the first five minutes gets -1 (no ad), which showAdFunction skips.
            if (divide > 300000) {
                array[i] = divide;
                i++;
            } else if ((i + 1) * segment <= 300000) {
                array[i] = -1;
                i++;
            }
        }
        return array;
    }



    /**
     * Moves this movie to the front of the saved watch history, together with the current position
     * and duration as strings.
     */
    private void addWatchHistoryList() {
        List<DataList> list = new ArrayList<>();
        try {
            SharedPreferences sp = getSharedPreferences(getString(R.string.SharePrefFilename), MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sp.getString("WatchHistoryList", null);
            Type type = new TypeToken<List<DataList>>() {
            }.getType();
            if (json != null) {
                // Unreadable JSON is logged and the history starts empty instead of failing.
                list = gson.fromJson(json, type);
            }
        } catch (RuntimeException | OutOfMemoryError e) {
            e.printStackTrace();
        }

        if (list == null) {
            list = new ArrayList<>();
        }
        try {
            if (htmlFile != null && !htmlFile.isEmpty()) {
                int index = -1;
                // Earlier entries for the same htmlFile are looked for whenever the list holds an
                // item. The match is case-insensitive, and only the last match is removed.
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getHtmlFile().equalsIgnoreCase(htmlFile)) {
                            index = i;
                        }
                    }
                }
                if (index != -1) {
                    list.remove(index);
                }
                // The tail entry is dropped only when more than 50 remain after removing any
                // duplicate. Prepending then leaves at most 51 entries when the list started at
                // 51.
                if (list.size() > 50) {
                    list.remove(list.size() - 1);
                }
            }
            try {
                // A null player throws here. The inner catch then skips saving, so the stored
                // history is left unchanged.
                DataList dataList2 = new DataList("1", horizontalImage, verticalImage, directLinkFirst, directLinkSecond, movieName, imbdRating, catergory, rating, htmlFile, Industry, "false", "false", key, path, driveHorizontalImage, driveVerticalImage, Long.toString(player.getCurrentPosition()), Long.toString(player.getDuration()), 0);
                // Insert the item at the top of the list
                list.add(0, dataList2);
                SharedPreferences sp1 = getSharedPreferences(getString(R.string.SharePrefFilename), MODE_PRIVATE);
                SharedPreferences.Editor editor = sp1.edit();
                Gson gson1 = new Gson();
                String json1 = gson1.toJson(list);
                editor.putString("WatchHistoryList", json1);
                editor.apply();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats ms as MM:SS under one hour and H:MM:SS above. Examples: 125,000 gives "02:05", and
     * 3,725,000 gives " 1:02:05", because %2d pads the hour with a space.
     */
    private String convertTime(long duration) {
        if (duration < 3600000) {
            return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration)
                    - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)), TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));

        } else {
            return String.format("%2d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(duration),
                    TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                    TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
        }
    }


    /**
     * Builds a progressive-download source for videoUrl. The container format is detected by the
     * default extractors.
     */
    private MediaSource buildMediaSource() {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "Netflix Urdu"), bandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // This is the media source representing the media to be played
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)));
        return mediaSource;
    }

    /**
     * Posts the category with type "movie" and replaces productList with the "RemmendedList" array
     * from the reply.
     */
    private void getRecommendedList(String catergory) {
        try {
            // onPostExecute runs on the main thread, so all view and timer work stays there, while
            // doInBackground runs off it.
            class RegisterUser extends AsyncTask<String, Void, String> {
                @Override
                public void onPreExecute() {
                }

                @Override
                public String doInBackground(String... params) {
                    String result = null;
                    try {
                        String urIl = AppHelper.getJustAddedAllDataList(VideoPlayer.this);
                        URL url = new URL(urIl);
                        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                        httpURLConnection.setRequestMethod("POST");
                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.setDoInput(true);
                        // Connect and read each time out after 5 s. Any IOException or
                        // RuntimeException leaves result null, and a null reply skips all of
                        // onPostExecute.
                        httpURLConnection.setReadTimeout(5000);
                        httpURLConnection.setConnectTimeout(5000);
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                        String post_data = URLEncoder.encode(getString(R.string.k1), "UTF-8") + "=" + URLEncoder.encode((new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8))) + "&" +
                                URLEncoder.encode(getString(R.string.t2), "UTF-8") + "=" + URLEncoder.encode((getHashKey.getMD5Key(VideoPlayer.this)), "UTF-8") + "&" +
                                URLEncoder.encode("type", "UTF-8") + "=" + URLEncoder.encode(("movie"), "UTF-8") + "&" +
                                URLEncoder.encode("category", "UTF-8") + "=" + URLEncoder.encode((catergory), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.s3), "UTF-8") + "=" + URLEncoder.encode((getHashKey.getSH1Key(VideoPlayer.this)), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.s4), "UTF-8") + "=" + URLEncoder.encode((getHashKey.getSH256Key(VideoPlayer.this)), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.u2), "UTF-8") + "=" + URLEncoder.encode((new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8))) + "&" +
                                URLEncoder.encode(getString(R.string.a7), "UTF-8") + "=" + URLEncoder.encode((getHashKey.getMacAddress(VideoPlayer.this)), "UTF-8");

                        bufferedWriter.write(post_data);
                        bufferedWriter.flush();
                        bufferedWriter.close();
                        outputStream.close();

                        InputStream inputStream = httpURLConnection.getInputStream();
                        // readLine strips line breaks, so a reply on several lines is joined with
                        // no separator. The body is read as ISO-8859-1, not UTF-8.
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                        StringBuilder stringBuilder = new StringBuilder();
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            stringBuilder.append(line);
                        }

                        bufferedReader.close();
                        inputStream.close();
                        httpURLConnection.disconnect();
                        result = stringBuilder.toString();
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    }
                    return result;
                }

                @Override
                public void onPostExecute(String json) {
                    if (json != null) {
                        // Any non-null reply stops this timer, including "Permission Denied",
                        // which is handled as no data.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }

                        if (!json.equalsIgnoreCase("Permission Denied")) {
                            try {
                                JsonParser parser = new JsonParser();
                                // A reply that is not a JSON object is ignored, and productList
                                // keeps its old value.
                                if (parser.parse(json).isJsonObject()) {
                                    JsonObject rootObject = parser.parse(json).getAsJsonObject();
                                    JsonArray jsonArray = rootObject.getAsJsonArray("RemmendedList");
                                    try {
                                        List<DataList> productList1 = new ArrayList<>();
                                        SharedPreferences sharedpreferences = getSharedPreferences(getString(R.string.my_pre), Context.MODE_PRIVATE);
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            DataList movie = new DataList(jsonArray.get(i));

                                            // familySafe defaults to true when it was never set,
                                            // so entries whose category contains "Adult" are left
                                            // out until the user turns it off. The match is
                                            // case-sensitive.
                                            if (sharedpreferences.getBoolean("familySafe", true)) {
                                                if (!movie.getCategory().contains("Adult")) {

                                                    try {
                                                        productList1.add(movie);
                                                    } catch (RuntimeException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            } else {
                                                try {
                                                    productList1.add(movie);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        // The list is replaced as a whole, never merged, and
                                        // stored as JSON under "playerSuggestionList". apply()
                                        // writes in the background.
                                        productList = productList1;
                                        try {
                                            SharedPreferences.Editor editor1 = getSharedPreferences(getString(R.string.my_pre), Context.MODE_PRIVATE).edit();
                                            editor1.putString("playerSuggestionList", new Gson().toJson(productList));
                                            editor1.apply();
                                            suggestListData();
                                        } catch (OutOfMemoryError | RuntimeException | NoSuchMethodError e) {
                                            e.printStackTrace();
                                        }
                                    } catch (JSONException | RuntimeException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }
            RegisterUser registerUser = new RegisterUser();
            // THREAD_POOL_EXECUTOR lets this request overlap the link requests instead of waiting
            // behind them in the serial executor.
            registerUser.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }


    /**
     * Takes the text of urlSecond before the first '/'. For example "abc/x.mp4" gives "abc", and a
     * string with no '/' gives the whole string. "https:" means urlSecond is already a full link,
     * so the metadata is fetched again instead. Any other prefix names the script at
     * getLinkLoaderFolder + prefix + ".php", whose reply is a base prefix for the link.
     */
    private void getVideoPath() {
        StringBuilder oassw = new StringBuilder();
        for (int i = 0; i < urlSecond.length(); i++) {
            if (urlSecond.charAt(i) != '/') {
                oassw.append(urlSecond.charAt(i));
            } else {
                break;
            }
        }
        if (oassw.toString().equalsIgnoreCase("https:")) {
            getVideoUrl(1);
        } else {
            try {
                String finalLink = oassw.toString();
                class RegisterUserClass extends AsyncTask<String, Void, String> {
                    @Override
                    public void onPreExecute() {
                    }

                    @Override
                    public String doInBackground(String... params) {

                        String result = null;
                        try {
                            String urlAddress = AppHelper.getLinkLoaderFolder(VideoPlayer.this) + finalLink + ".php";
                            URL url = new URL(urlAddress);
                            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();

                            httpURLConnection.setRequestMethod(EncryptedLib.CallingMethod());
                            httpURLConnection.setDoOutput(true);
                            httpURLConnection.setDoInput(true);
                            httpURLConnection.setReadTimeout(5000);
                            httpURLConnection.setConnectTimeout(5000);

                            OutputStream outputStream = httpURLConnection.getOutputStream();
                            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));

                            String post_data = URLEncoder.encode("htmlFile", "UTF-8") + "=" + URLEncoder.encode((htmlFile), "UTF-8") + "&" +
                                    URLEncoder.encode(getString(R.string.k1), "UTF-8") + "=" + URLEncoder.encode((new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8))) + "&" +
                                    URLEncoder.encode("flag", "UTF-8") + "=" + URLEncoder.encode(("in"), "UTF-8") + "&" +
                                    URLEncoder.encode(getString(R.string.t2), "UTF-8") + "=" + URLEncoder.encode((getHashKey.getMD5Key(VideoPlayer.this)), "UTF-8") + "&" +
                                    URLEncoder.encode(getString(R.string.s3), "UTF-8") + "=" + URLEncoder.encode((getHashKey.getSH1Key(VideoPlayer.this)), "UTF-8") + "&" +
                                    URLEncoder.encode(getString(R.string.s4), "UTF-8") + "=" + URLEncoder.encode((getHashKey.getSH256Key(VideoPlayer.this)), "UTF-8") + "&" +
                                    URLEncoder.encode(getString(R.string.u2), "UTF-8") + "=" + URLEncoder.encode((new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8))) + "&" +
                                    URLEncoder.encode(getString(R.string.a7), "UTF-8") + "=" + URLEncoder.encode((getHashKey.getMacAddress(VideoPlayer.this)), "UTF-8");

                            bufferedWriter.write(post_data);
                            bufferedWriter.flush();
                            bufferedWriter.close();
                            outputStream.close();

                            InputStream inputStream = httpURLConnection.getInputStream();
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                            StringBuilder stringBuilder = new StringBuilder();
                            String line;
                            while ((line = bufferedReader.readLine()) != null) {
                                stringBuilder.append(line);
                            }

                            bufferedReader.close();
                            inputStream.close();
                            httpURLConnection.disconnect();
                            result = stringBuilder.toString();
                        } catch (IOException | RuntimeException e) {
                            e.printStackTrace();
                        }
                        return result;
                    }

                    @Override
                    public void onPostExecute(String json) {
                        if (json != null) {
                            // The retry timer only stops on a non-null reply. A failed request
                            // returns null and leaves it running, so the next tick tries again.
                            if(videofetchingLinkTimer!=null){
                                videofetchingLinkTimer.cancel();
                            }
                            if (videoErrorCount) {
                                // previousUrl keeps the first base prefix, so later replies can be
                                // checked against it.
                                previousUrl = json;
                                videoUrl = json + urlSecond;

                                // "FALSE" marks a missing 720p link. Only a real one gets the base
                                // prefixed.
                                if (!url720p.equalsIgnoreCase("FALSE")) {
                                    url720p = json + url720p;
                                }

                                // urlSecond now holds the full link. If the reply starts with
                                // "https:/", the next getVideoPath call sees the prefix "https:"
                                // and goes to getVideoUrl(1).
                                urlSecond = videoUrl;
                                playVideoIfAdNotShow();

                            } else {
                                // If the server hands back the same base as before, the metadata
                                // is fetched again instead of replaying that base.
                                if (previousUrl.equalsIgnoreCase(json)) {
                                    getVideoUrl(1);
                                } else {
                                    videoUrl = json + urlSecond;

                                    if (!url720p.equalsIgnoreCase("FALSE")) {
                                        url720p = json + url720p;
                                    }
                                    urlSecond = videoUrl;
                                    playVideoIfAdNotShow();

                                }
                            }
                        }
                    }
                }
                RegisterUserClass ru = new RegisterUserClass();
                ru.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Fetches the "NotificationMovieList" entry for htmlFile. It either plays videoUrl directly
     * or, when that is "FALSE", keeps polling getVideoPath.
     */
    private void getVideoUrl(int codeValue) {
        try {
            class RegisterUserClass extends AsyncTask<String, Void, String> {
                @Override
                public void onPreExecute() {
                }

                @Override
                public String doInBackground(String... params) {
                    String result = null;
                    try {
                        String urlAddress = AppHelper.getNotificationMovieList(VideoPlayer.this);
                        URL url = new URL(urlAddress);
                        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();

                        httpURLConnection.setRequestMethod(EncryptedLib.CallingMethod());
                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.setReadTimeout(5000);
                        httpURLConnection.setConnectTimeout(5000);

                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));

                        String post_data = URLEncoder.encode("htmlFile", "UTF-8") + "=" + URLEncoder.encode((htmlFile), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.k1), "UTF-8") + "=" + URLEncoder.encode((new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8))) + "&" +
                                URLEncoder.encode(getString(R.string.t2), "UTF-8") + "=" + URLEncoder.encode((getHashKey.getMD5Key(VideoPlayer.this)), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.s3), "UTF-8") + "=" + URLEncoder.encode((getHashKey.getSH1Key(VideoPlayer.this)), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.s4), "UTF-8") + "=" + URLEncoder.encode((getHashKey.getSH256Key(VideoPlayer.this)), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.u2), "UTF-8") + "=" + URLEncoder.encode((new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8))) + "&" +
                                URLEncoder.encode(getString(R.string.a7), "UTF-8") + "=" + URLEncoder.encode((getHashKey.getMacAddress(VideoPlayer.this)), "UTF-8");

                        bufferedWriter.write(post_data);
                        bufferedWriter.flush();
                        bufferedWriter.close();
                        outputStream.close();

                        InputStream inputStream = httpURLConnection.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                        StringBuilder stringBuilder = new StringBuilder();
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            stringBuilder.append(line);
                        }

                        bufferedReader.close();
                        inputStream.close();
                        httpURLConnection.disconnect();
                        result = stringBuilder.toString();
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    }
                    return result;
                }

                @Override
                public void onPostExecute(String json) {
                    if (json != null) {

                        // This cancel happens before the "Permission Denied" check, so a rejection
                        // also ends the polling.
                        if(videofetchingLinkTimer!=null){
                            videofetchingLinkTimer.cancel();
                        }

                        if (!json.equalsIgnoreCase("Permission Denied")) {
                            try {
                                JsonParser parser = new JsonParser();
                                if (parser.parse(json).isJsonObject()) {
                                    JsonObject rootObject = parser.parse(json).getAsJsonObject();
                                    // If the key is absent, getAsJsonArray gives null, size()
                                    // throws, and the catch below swallows it, so nothing is
                                    // played.
                                    JsonArray jsonArray = rootObject.getAsJsonArray("NotificationMovieList");

                                    try {
                                        // Only the first entry is used. An empty array leaves url,
                                        // urlSecond and url720p unchanged and starts nothing.
                                        if (jsonArray.size() > 0) {
                                            JsonElement notificationMovie = jsonArray.get(0);

                                            // All three link fields are decrypted. A missing field
                                            // throws inside this try, and no fields are updated
                                            // after that point.
                                            url = EncryptedLib.Decrpted(notificationMovie.getAsJsonObject().get("videoUrl").getAsString());
                                            urlSecond = EncryptedLib.Decrpted(notificationMovie.getAsJsonObject().get("videoUrlSecond").getAsString());
                                            url720p = EncryptedLib.Decrpted(notificationMovie.getAsJsonObject().get("videoUrlFirst720p").getAsString());
                                            movieName = notificationMovie.getAsJsonObject().get("movieName").getAsString();

                                            // With no 720p link, the button opens a list instead
                                            // of a quality choice. Industry "false" labels that
                                            // list "Episodes".
                                            if (url720p.equalsIgnoreCase("FALSE")) {
                                                if (Industry.equalsIgnoreCase("false")) {
                                                    suggestionText.setText("Episodes");
                                                } else {
                                                    suggestionText.setText("Recommended");
                                                }
                                                suggestionIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_list_solid));
                                            } else {
                                                suggestionText.setText("Video Quality");
                                                suggestionIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_quality_settings));
                                            }


                                            try {
                                                if (movieName != null) {
                                                    // The string "false" marks a missing name, and it
                                                    // clears the title.
                                                    if (movieName.equalsIgnoreCase("false")) {
                                                        movieNameTxt.setText("");
                                                    } else {
                                                        String shownName = movieName;
                                                        // Names over 85 characters are cut to the first 80
                                                        // plus "....". A 100-character name shows as 84
                                                        // characters, while names of 81 to 85 characters
                                                        // show in full.
                                                        if (shownName.length() > 85) {
                                                            StringBuilder name = new StringBuilder();
                                                            for (int i = 0; i < 80; i++) {
                                                                name.append(shownName.charAt(i));
                                                            }

                                                            shownName = name.append("....").toString();

                                                        }
                                                        movieNameTxt.setText(shownName);
                                                    }
                                                }
                                            } catch (RuntimeException e) {
                                                e.printStackTrace();
                                            }

                                            // "FALSE" means no direct link, so it has to be
                                            // resolved through getVideoPath.
                                            if (url.equalsIgnoreCase("FALSE")) {
                                                { // Keeps retrying until a link is fetched
                                                    final long periodVideoFetching = 6000;
                                                    final long intervalVideoFetching = 1000;

                                                    // The 1000 ms tick does nothing. Only onFinish
                                                    // matters: every 6 s it restarts the timer and asks
                                                    // again, until a non-null reply cancels it.
                                                    videofetchingLinkTimer = new CountDownTimer(periodVideoFetching, intervalVideoFetching) {
                                                        @Override
                                                        public void onTick(long millisUntilFinished) {
                                                        }

                                                        @Override
                                                        public void onFinish() {
                                                            videofetchingLinkTimer.start();
                                                            getVideoPath();
                                                        }
                                                    };
                                                    // The first request goes out right away, without
                                                    // waiting for the first 6 s period.
                                                    videofetchingLinkTimer.start();
                                                    getVideoPath();

                                                }
                                            } else {
                                                // A direct link is played as is, and urlSecond and
                                                // the 720p link are not used.
                                                videoUrl = url;
                                                playVideoIfAdNotShow();
                                            }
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
                }
            }
            RegisterUserClass ru = new RegisterUserClass();
            ru.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }
    /**
     * Posts htmlFile together with the device keys. The first entry of the reply picks which
     * player opens next. position indexes allSuggestionList.
     */
    private void getVideoUrl(final String htmlFile, final int position) {
        class VideoLinkTask extends AsyncTask<String, Void, String> {
            @Override
            public void onPreExecute() {
            }

            @Override
            public String doInBackground(String... params) {
                try {
                    String url = AppHelper.getNotificationMovieList(VideoPlayer.this);
                    URL object = new URL(url);
                    HttpURLConnection con = (HttpURLConnection) object.openConnection();
                    con.setRequestMethod(EncryptedLib.CallingMethod());
                    // Output must be enabled before getOutputStream, or no request body can be
                    // written.
                    con.setDoOutput(true);
                    con.setDoInput(true);
                    // Either timeout raises an IOException, which ends in a null result.
                    con.setReadTimeout(5000);
                    con.setConnectTimeout(5000);
                    OutputStream OS = con.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(OS, StandardCharsets.UTF_8));

                    // Keys come from string resources. Two of the values are Base64-decoded before
                    // being URL-encoded.
                    String post_data =
                            URLEncoder.encode("htmlFile", "UTF-8") + "=" + URLEncoder.encode(htmlFile, "UTF-8") + "&"
                                    + URLEncoder.encode(getString(R.string.Level), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&"
                                    + URLEncoder.encode(getString(R.string.one), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMD5Key(VideoPlayer.this), "UTF-8") + "&"
                                    + URLEncoder.encode(getString(R.string.three), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH1Key(VideoPlayer.this), "UTF-8") + "&"
                                    + URLEncoder.encode(getString(R.string.four), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH256Key(VideoPlayer.this), "UTF-8") + "&"
                                    + URLEncoder.encode(getString(R.string.two), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&"
                                    + URLEncoder.encode(getString(R.string.five), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMacAddress(VideoPlayer.this), "UTF-8");
                    writer.write(post_data);
                    writer.flush();
                    writer.close();
                    OS.close();

                    InputStream is = con.getInputStream();
                    String line;
                    // ISO_8859_1 maps each byte to one character. readLine drops line breaks, so a
                    // multi-line reply is joined into one string.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.ISO_8859_1));
                    StringBuilder sb = new StringBuilder();
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    is.close();
                    con.disconnect();
                    return sb.toString();
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(String result) {
                // A null result means the request failed or timed out. The fetching timer is then
                // left running.
                if (result != null) {
                    if (videofetchingLinkTimer != null)
                        videofetchingLinkTimer.cancel();
                    // The server's refusal text is matched case-insensitively. The timer is
                    // already cancelled at that point, but nothing else happens.
                    if (!result.equalsIgnoreCase("Permission Denied")) {
                        try {
                            JsonParser parser = new JsonParser();
                            if (parser.parse(result).isJsonObject()) {
                                JsonObject resultValue = parser.parse(result).getAsJsonObject();
                                // Only the first entry is used. A missing array or a missing field
                                // throws a RuntimeException, caught below, and nothing is
                                // launched.
                                JsonArray array = resultValue.getAsJsonArray("NotificationMovieList");
                                if (array.size() > 0) {
                                    JsonElement resultObject = array.get(0);
                                    String url = resultObject.getAsJsonObject().get("directSecond").getAsString();
                                    String activity = resultObject.getAsJsonObject().get("activity").getAsString();
                                    movieName = resultObject.getAsJsonObject().get("movieName").getAsString();
                                    try {
                                        if (movieName != null) {
                                            // The text "false" stands for no title.
                                            if (movieName.equalsIgnoreCase("false"))
                                                movieNameTxt.setText("");
                                            else {
                                                String title = movieName;
                                                // Titles over 85 characters are cut to 80 plus
                                                // "....", so a 100-character name shows as 84
                                                // characters. Names of 81 to 85 characters stay
                                                // whole.
                                                if (title.length() > 85) {
                                                    StringBuilder builder = new StringBuilder();
                                                    for (int i = 0; i < 80; i++)
                                                        builder.append(title.charAt(i));
                                                    title = builder.append("....").toString();
                                                }
                                                movieNameTxt.setText(title);
                                            }
                                        }
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                    }
                                    // "1" is matched ignoring case and "2" exactly. Any other
                                    // value, including an empty one, opens DrivePlayer.
                                    if (activity.equalsIgnoreCase("1")) {
                                        // allSuggestionList must be non-null and position within
                                        // its bounds. Otherwise the exception is caught and
                                        // nothing starts.
                                        if (allSuggestionList.size() > 0) {
                                            Intent intent;
                                            if (catergoryFlag == 0) {
                                                intent = new Intent(VideoPlayer.this, VideoPlayer.class);
                                                intent.putExtra("key", allSuggestionList.get(position).getKeyName());
                                                intent.putExtra("directLinkSecond", url);
                                                intent.putExtra("path", allSuggestionList.get(position).getPathName());
                                                intent.putExtra("movieName", allSuggestionList.get(position).getMovieName());
                                                intent.putExtra("imageHorizontalPoster", allSuggestionList.get(position).getImageUrlHorizontal());
                                                intent.putExtra("imageVericalPoster", allSuggestionList.get(position).getImageUrlVertical());
                                                intent.putExtra("Catergory", allSuggestionList.get(position).getCategory());
                                                intent.putExtra("rating", allSuggestionList.get(position).getRating());
                                                intent.putExtra("imbd", allSuggestionList.get(position).getImbd());
                                                intent.putExtra("Industry", allSuggestionList.get(position).getIndustry());
                                                intent.putExtra("catergoryFlag", 0);
                                                intent.putExtra("htmlFile", allSuggestionList.get(position).getHtmlFile());
                                                intent.putExtra("flag", 3);
                                                // CLEAR_TOP removes the activities above an existing
                                                // VideoPlayer in the task before the new one is
                                                // delivered.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                            } else {
                                                intent = new Intent(VideoPlayer.this, VideoPlayer.class);
                                                intent.putExtra("key", allSuggestionList.get(position).getKeyName());
                                                intent.putExtra("directLinkSecond", url);
                                                intent.putExtra("path", allSuggestionList.get(position).getPathName());
                                                // Episodes are 1-based: position 0 is sent as "1".
                                                intent.putExtra("episode", String.valueOf(position + 1));
                                                intent.putExtra("movieName", allSuggestionList.get(position).getMovieName());
                                                intent.putExtra("imageHorizontalPoster", allSuggestionList.get(position).getImageUrlHorizontal());
                                                intent.putExtra("imageVericalPoster", allSuggestionList.get(position).getImageUrlVertical());
                                                intent.putExtra("Catergory", allSuggestionList.get(position).getCategory());
                                                intent.putExtra("rating", allSuggestionList.get(position).getRating());
                                                intent.putExtra("Industry", allSuggestionList.get(position).getIndustry());
                                                intent.putExtra("catergoryFlag", 1);
                                                intent.putExtra("htmlFile", allSuggestionList.get(position).getHtmlFile());
                                                intent.putExtra("flag", 0);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                            }
                                        }
                                    } else if (activity.equals("2")) {
                                        // The bottom sheet is closed and its flags reset before
                                        // handing off, so it is not left open when the user comes
                                        // back.
                                        if (bottomSheetBackGroundLayout != null)
                                            bottomSheetBackGroundLayout.setVisibility(View.GONE);
                                        bottomSheetFlag = true;
                                        bottomSheetClickableFlag = false;
                                        if (bottomSeasonLayout != null)
                                            bottomSeasonLayout.setVisibility(View.GONE);
                                        Intent intent = new Intent(VideoPlayer.this, YoutubePlayer.class);
                                        intent.putExtra("movieName", movieName);
                                        intent.putExtra("flag", 2);
                                        intent.putExtra("catergoryFlag", 0);
                                        intent.putExtra("htmlFile", htmlFile);
                                        startActivity(intent);
                                    } else {
                                        if (bottomSheetBackGroundLayout != null)
                                            bottomSheetBackGroundLayout.setVisibility(View.GONE);
                                        bottomSheetFlag = true;
                                        bottomSheetClickableFlag = false;
                                        if (bottomSeasonLayout != null)
                                            bottomSeasonLayout.setVisibility(View.GONE);
                                        Intent intent = new Intent(VideoPlayer.this, DrivePlayer.class);
                                        intent.putExtra("movieName", movieName);
                                        intent.putExtra("flag", 2);
                                        intent.putExtra("catergoryFlag", 0);
                                        intent.putExtra("htmlFile", htmlFile);
                                        startActivity(intent);
                                    }
                                }
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        try {
            // Runs on the thread pool rather than the default serial executor, so it is not queued
            // behind other AsyncTasks.
            new VideoLinkTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void hideSystemUi() {
        // Sticky immersive mode brings the bars back briefly on a swipe and hides them again.
        // LAYOUT flags keep the content from resizing when that happens.
        playerView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private void initializePlayer() {
        // Cleared before anything else, so it stays false even if the setup below fails.
        firstTimeVideoPlayOrNot = false;
        if (videofetchingLinkTimer != null)
            videofetchingLinkTimer.cancel();

        try {
            if (player == null) {
                // progressDialog must already be assigned. Otherwise this throws, the catch
                // swallows it and no player is built.
                progressDialog.cancel();
                AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
                trackSelector = new DefaultTrackSelector(trackSelectionFactory);
                // Buffers are handed out in 64 * 1024 = 65536-byte segments; true trims the pool
                // when the load control resets.
                DefaultAllocator allocator = new DefaultAllocator(true, 64 * 1024);
                // Buffering rule: start playback once 2500 ms are buffered, or 5000 ms after a
                // rebuffer, and keep between 15000 and 30000 ms ahead. A target of -1 lets the
                // player derive the byte limit from the selected tracks, and true lets the time
                // thresholds win over that byte limit.
                DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setAllocator(allocator).setBufferDurationsMs(15000, 30000, 2500, 5000).setTargetBufferBytes(-1).setPrioritizeTimeOverSizeThresholds(true).build();
                currentParameters = trackSelector.getParameters();
                // Caps video below 720p and prefers Hindi audio and English subtitles when those
                // tracks exist.
                DefaultTrackSelector.Parameters parameter = currentParameters.buildUpon()
                        .setMaxVideoSizeSd()
                        .setPreferredAudioLanguage("hi")
                        .setPreferredTextLanguage("en")
                        .build();
                trackSelector.setParameters(parameter);
                // ON mode uses extension renderers when they are present and falls back to the
                // built-in ones; null means no DRM session manager.
                player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
                MediaSource mediaSource = buildMediaSource();
                // "0" means resume from playbackPosition, which is 0 until releasePlayer saves a
                // position. Any other value is parsed as milliseconds. A value of 0 or less
                // creates the player but never prepares or attaches it. A non-numeric value throws
                // inside the catch below.
                if (currentTime.equalsIgnoreCase("0")) {
                    player.getDuration();
                    // prepare resets the position, so the seek has to come after it to take
                    // effect.
                    player.prepare(mediaSource, true, false);
                    player.addListener(new PlayerEventListener());
                    playerView.setPlayer(player);
                    playerView.setHorizontalFadingEdgeEnabled(true);
                    playerView.setHorizontalScrollBarEnabled(true);
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                    player.seekTo(playbackPosition);
                    player.setPlayWhenReady(true);
                } else {
                    long duration = Long.parseLong(currentTime);
                    if (duration > 0) {
                        player.getDuration();
                        player.prepare(mediaSource, true, false);
                        player.addListener(new PlayerEventListener());
                        playerView.setPlayer(player);
                        playerView.setHorizontalFadingEdgeEnabled(true);
                        playerView.setHorizontalScrollBarEnabled(true);
                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                        player.seekTo(duration);
                        player.setPlayWhenReady(true);
                    }
                }

            } else {
                // A player kept by releasePlayer is reused. It returns to the saved position but
                // stays paused until something calls setPlayWhenReady(true).
                player.seekTo(playbackPosition);
                player.setPlayWhenReady(false);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * True as soon as any listed type is connected. An empty array, a missing service or any
     * exception gives false.
     */
    private boolean isNetworkAvailable(Context context, int[] networkType) {
        ConnectivityManager ConnectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            for (int i : networkType) {
                NetworkInfo netInfo = null;
                if (ConnectionManager != null) {
                    netInfo = ConnectionManager.getNetworkInfo(i);
                }
                if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }

    }

    private void layoutGoneorVisible() {
        // pauseFlag true pauses and shows the play button; false resumes and shows pause.
        if (pauseFlag) {
            if (player != null) player.setPlayWhenReady(false);
            play.setVisibility(View.VISIBLE);
            pause.setVisibility(View.GONE);
        } else {
            if (player != null) player.setPlayWhenReady(true);
            play.setVisibility(View.GONE);
            pause.setVisibility(View.VISIBLE);
        }
        // Position at or past the duration counts as ended. While the duration is still unknown,
        // ExoPlayer reports C.TIME_UNSET, a large negative number, so this branch also runs then.
        if (player != null && player.getCurrentPosition() >= player.getDuration()) {
            suggestionListLayout.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            if (!visbilityBottomSheetOrNot) bottomSheet.setVisibility(View.VISIBLE);
            bar.setVisibility(View.GONE);
            forward.setVisibility(View.GONE);
            rewind.setVisibility(View.VISIBLE);
            forwardText.setVisibility(View.GONE);
            rewardText.setVisibility(View.GONE);
            // At the end the autoplay countdown is stopped and forward is hidden; only rewind
            // stays offered.
            if (AutoPlaytimer != null) AutoPlaytimer.cancel();
            autoPlayRootLayout.setVisibility(View.GONE);
        } else {
            suggestionListLayout.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            if (!visbilityBottomSheetOrNot) bottomSheet.setVisibility(View.VISIBLE);
            bar.setVisibility(View.GONE);
            forward.setVisibility(View.VISIBLE);
            rewind.setVisibility(View.VISIBLE);
            forwardText.setVisibility(View.GONE);
            rewardText.setVisibility(View.GONE);
        }
    }

    private void playVideoIfAdNotShow() {
        initializePlayer();
    }

    private void releasePlayer() {
        if (player != null) {
            // The player is only paused, not released. initializePlayer then reuses this instance
            // and seeks back to this position.
            playbackPosition = player.getCurrentPosition();
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Sends the given text as a report mail. The work runs on the shared thread pool because
     * Android does not allow network calls on the main thread. Several reports can therefore be in
     * flight at once.
     */
    private void sendMail(String message){
        class sendemail extends AsyncTask<String, Integer, Integer> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected Integer doInBackground(String... strings) {
                Properties props = new Properties();
                props.put("mail.smtp.host", "smtp.gmail.com");
                // Port 465 with an SSL socket factory opens the connection with TLS from the
                // start, not by STARTTLS.
                props.put("mail.smtp.socketFactory.port", "465");
                props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
                props.put("mail.smtp.auth", "true");
                props.put("mail.smtp.port", "465");
                // getDefaultInstance returns the process-wide session, so the properties and
                // authenticator from the first call stay in use on every later call.
                javax.mail.Session session = Session.getDefaultInstance(props,
                        new javax.mail.Authenticator() {
                            protected PasswordAuthentication getPasswordAuthentication() {
                                return new PasswordAuthentication("mailer@mail.example", "YOUR_MAIL_PASSWORD");
                            }
                        });
                try {
                    // Construct the message
                    MimeMessage msg = new MimeMessage(session);
                    msg.setFrom(new InternetAddress("sender@mail.example"));
                    msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse("reports@mail.example"));
                    msg.setSubject("Video Error Link"); // Set the subject
                    msg.setText(message); // Set the message body
                    //Send the message
                    try {
                        Transport.send(msg);
                    } catch (AuthenticationFailedException e) {
                        e.printStackTrace();
                    }
                } catch (MessagingException e) {
                    throw new RuntimeException(e);
                }
                // The result is always 1 and is not used.
                return 1;
            }
            @Override
            protected void onPostExecute(Integer aBoolean) {
                super.onPostExecute(aBoolean);
            }
        }
        new sendemail().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Decides whether an ad is due at this playback position (ms). The first half keeps the ad
     * handlers loading, and the second half fires each stored ad slot once.
     */
    private void showAdFunction(long position) {


        try {

            // Load attempts stop once the counter reaches 100. A ready handler sets it to exactly
            // 100, so later calls skip loading until a slot resets it to 0. Each handler that is
            // not ready adds 1, so one call can add 2.
            if (MintegralIntersitialAdLoadCounter< (100)) {

                if (mInterstitalVideoHandler!=null)
                {
                    try
                    {
                        if (!mInterstitalVideoHandler.isReady()) {

                            MintegralIntersitialAdLoadCounter=MintegralIntersitialAdLoadCounter+1;
                            MintegralSeekBarInterstitialAdShow=false;

                            MBInterstitialVideoHandler interstitialVideoHandlerCopy = mInterstitalVideoHandler;
                        }
                        else {
                            MintegralIntersitialAdLoadCounter=100;
                            MintegralSeekBarInterstitialAdShow = true;

                        }
                    }
                    catch (RuntimeException e)
                    {e.printStackTrace();}

                }


                if (mMBRewardVideoHandler!=null)
                {
                    try
                    {
                        if (!mMBRewardVideoHandler.isReady()) {

                            MintegralIntersitialAdLoadCounter=MintegralIntersitialAdLoadCounter+1;
                            MintegralSeekBarInterstitialAdShow=false;
                            mMBRewardVideoHandler.load();}

                        else
                        {
                            MintegralIntersitialAdLoadCounter=100;
                            MintegralSeekBarInterstitialAdShow = true;

                        }


                    }
                    catch (RuntimeException e)
                    {e.printStackTrace();}
                }


            }

        } catch (RuntimeException e) {
            e.printStackTrace();
        }


        // Ad times come from the "randomTimeSave" preferences as "array_size" plus "randomTime_0"
        // through "randomTime_(n-1)". With no saved size the array is empty and nothing fires.
        // checkAdShowArray must hold at least array_size entries, or the index error is caught
        // below and no slot fires.
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("randomTimeSave", Context.MODE_PRIVATE);
            int arraySize = sharedPreferences.getInt("array_size", 0);
            long adPlayTime[] = new long[arraySize];

            for (int i = 0; i < arraySize; i++) {
                adPlayTime[i] = sharedPreferences.getLong("randomTime_" + i, -1);
                // A slot fires only if its key exists (-1 means missing), playback has reached its
                // time, and it has not fired before.
                if (adPlayTime[i] != -1 && position >= adPlayTime[i] && !checkAdShowArray[i]) {
                    try {
                        // While backButtonAdShow is set, no slot is marked. A due slot therefore
                        // stays pending and fires on the next call after the flag clears.
                        if (!backButtonAdShow) {
                            // Resetting to 0 lets the load attempts in the first half run again
                            // after this ad.
                            MintegralIntersitialAdLoadCounter = 0;
                            betweenAdShow = true;
                            // Every slot whose time has passed is marked, not only the one that
                            // matched. A seek past several slots then gives one ad, not one per
                            // slot. A missing key reads as -1, which any position of 0 or more
                            // passes, so missing slots are marked as well.
                            for (int k = 0; k < arraySize; k++) {
                                adPlayTime[k] = sharedPreferences.getLong("randomTime_" + k, -1);
                                if (position >= adPlayTime[k]) {
                                    checkAdShowArray[k] = true;
                                }

                            }
                            // The stored flag is compared with "true" ignoring case. Any other
                            // value, including "false", takes the second branch.
                            if (TrueOrFalseData.getVideoPlayerWhichAdShowFirstUnityOrMintegral(this).equalsIgnoreCase("true")) {

                                try {
                                    if (unityAdsLoadListener != null && AdIdList.getUnityRewardedId(this) != null) {

                                        AdIdList.getUnityRewardedId(this);
                                        IUnityAdsLoadListener listener = unityAdsLoadListener;
                                    }
                                } catch (RuntimeException e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (IllegalArgumentException illegalArgumentException) {
                                        illegalArgumentException.printStackTrace();
                                    }
                                }
                            }
                            else
                            {
                                try {
                                    // This field is static, so the value is shared by every player
                                    // instance in the process.
                                    firstTimeAdLoad = true;

                                    // Again "true" in any case picks the interstitial handler, and
                                    // anything else picks the rewarded handler.
                                    if (TrueOrFalseData.getVideoPlayerWhichAdShowInMintegralInterstitialOrRewarded(this).equalsIgnoreCase("true"))
                                    {

                                        try {


                                            // Posting to the main looper makes the handler work
                                            // run on the UI thread, whatever thread called
                                            // showAdFunction.
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (mInterstitalVideoHandler != null) {

                                                        MBInterstitialVideoHandler interstitialVideoHandlerCopy = mInterstitalVideoHandler;

                                                    }

                                                }
                                            });


                                        } catch (RuntimeException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    else {
                                        try {

                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (mMBRewardVideoHandler != null) {

                                                        mMBRewardVideoHandler.load();

                                                    }

                                                }
                                            });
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
            }
        } catch (RuntimeException e) {

            e.printStackTrace();
        }
    }

    /**
     * Shows the audio/subtitle picker with the audio tab selected first. The colours set here must
     * match those in the audio tab's click handler.
     */
    private void showCustomDialogBox() {
        try {
            LayoutInflater inflater;
            inflater = LayoutInflater.from(VideoPlayer.this);
            View dialogView = inflater.inflate(R.layout.custom_audio_subtitle_dialog_box, null);
            main_dialog = new Dialog(VideoPlayer.this, R.style.Theme_Dialog_Transparent);
            main_dialog.setContentView(dialogView);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(PublicMethod.dpToPx(60), PublicMethod.dpToPx(80));

            // Objects.requireNonNull throws at once if the dialog has no window, rather than
            // failing later.
            lp.copyFrom(Objects.requireNonNull(main_dialog.getWindow()).getAttributes());
            Objects.requireNonNull(main_dialog.getWindow()).setBackgroundDrawableResource(R.color.blue);
            Objects.requireNonNull(main_dialog.getWindow()).setAttributes(lp);
            try {
                // show() throws BadTokenException when the activity's window is gone, for example
                // while it is finishing. Catching it keeps the rest of the setup from crashing.
                main_dialog.show();
            }
            catch (WindowManager.BadTokenException e){e.printStackTrace();}

            // Cancelling the dialog brings the controls back and restarts the 7-second auto-hide.
            main_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                    layoutGoneorVisible();
                    timerStart();

                }
            });


            TextView subtitle = dialogView.findViewById(R.id.subtitle);
            TextView audio = dialogView.findViewById(R.id.audio);
            RelativeLayout subtitleLayout = dialogView.findViewById(R.id.subtitleLayout);
            RelativeLayout audioLayout = dialogView.findViewById(R.id.audioLayout);
            TextView txtHintNoMSG = dialogView.findViewById(R.id.txtHintNoMSG);
            RecyclerView audioAndSubtitleRecyclerViewList = dialogView.findViewById(R.id.audioAndSubtitleRecyclerViewList);
            // text color
            subtitle.setTextColor(getResources().getColor(R.color.white));
            subtitleLayout.setBackgroundColor(getResources().getColor(R.color.blue));
            audio.setTextColor(getResources().getColor(R.color.black));
            audioLayout.setBackgroundColor(getResources().getColor(R.color.white));
            audioAndSubtitleRecyclerViewList.setLayoutManager(new LinearLayoutManager(VideoPlayer.this, LinearLayoutManager.VERTICAL, false));
            // The audio list appears only when there are entries and the player reports an audio
            // format. This needs player to be non-null.
            if (audioList.size() == 0 || player.getAudioFormat() == null) {
                audioAndSubtitleRecyclerViewList.setVisibility(View.GONE);
                txtHintNoMSG.setVisibility(View.VISIBLE);
                txtHintNoMSG.setText("No Audio Present in this Video");
            } else {
                audioAndSubtitleRecyclerViewList.setVisibility(View.VISIBLE);
                txtHintNoMSG.setVisibility(View.GONE);
                // The third argument selects the list kind: 0 for audio, 1 for subtitles.
                AudioSubtitleList audioSubtitleList = new AudioSubtitleList(VideoPlayer.this, audioList, 0);
                audioAndSubtitleRecyclerViewList.setAdapter(audioSubtitleList);
            }

            subtitleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subtitle.setTextColor(getResources().getColor(R.color.black));
                    subtitleLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    audio.setTextColor(getResources().getColor(R.color.white));
                    audioLayout.setBackgroundColor(getResources().getColor(R.color.blue));
                    if (subtitleList.size() == 0) {
                        audioAndSubtitleRecyclerViewList.setVisibility(View.GONE);
                        txtHintNoMSG.setVisibility(View.VISIBLE);
                        txtHintNoMSG.setText("No Subtitle Present in this Video");
                    } else {
                        audioAndSubtitleRecyclerViewList.setVisibility(View.VISIBLE);
                        txtHintNoMSG.setVisibility(View.GONE);

                        AudioSubtitleList audioSubtitleList = new AudioSubtitleList(VideoPlayer.this, subtitleList, 1);
                        audioAndSubtitleRecyclerViewList.setAdapter(audioSubtitleList);
                    }
                }
            });

            audioLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subtitle.setTextColor(getResources().getColor(R.color.white));
                    subtitleLayout.setBackgroundColor(getResources().getColor(R.color.blue));
                    audio.setTextColor(getResources().getColor(R.color.black));
                    audioLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    if (audioList.size() == 0 || player.getAudioFormat() == null) {
                        audioAndSubtitleRecyclerViewList.setVisibility(View.GONE);
                        txtHintNoMSG.setVisibility(View.VISIBLE);
                        txtHintNoMSG.setText("No Audio Present in this Video");
                    } else {
                        audioAndSubtitleRecyclerViewList.setVisibility(View.VISIBLE);
                        txtHintNoMSG.setVisibility(View.GONE);

                        AudioSubtitleList audioSubtitleList = new AudioSubtitleList(VideoPlayer.this, audioList, 0);
                        audioAndSubtitleRecyclerViewList.setAdapter(audioSubtitleList);
                    }
                }
            });
        }
        catch (WindowManager.BadTokenException e){e.printStackTrace();}

    }

    /**
     * Polls the player every 500 ms on the thread that calls this method, because new Handler()
     * binds to the caller's looper. Polling stops for good once player is null, since the runnable
     * is posted again only inside that check.
     */
    private void startHandlerForSeekBar() {
        seekBarhandler = new Handler();
        seekBarRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (player != null) {
                        // The rewind-10-seconds controls appear only after 10000 ms, so a rewind
                        // cannot go before the start.
                        if (player.getCurrentPosition() > 10000) {
                            rewindImage.setVisibility(View.VISIBLE);
                            rewindTenTxt.setVisibility(View.VISIBLE);
                        } else {
                            rewindImage.setVisibility(View.GONE);
                            rewindTenTxt.setVisibility(View.GONE);
                        }
                        // The position is in ms and cast to int, so it wraps only after
                        // Integer.MAX_VALUE ms, roughly 24.8 days.
                        seekBar.setProgress((int) player.getCurrentPosition());
                        // At the end the controls stay visible with play disabled, and the
                        // auto-hide timer is stopped so it cannot hide them.
                        if (player.getCurrentPosition() >= player.getDuration()) {
                            layout.setVisibility(View.VISIBLE);

                            // The bottom sheet is forced visible only while
                            // visbilityBottomSheetOrNot is false.
                            if (!visbilityBottomSheetOrNot)
                            {
                                bottomSheet.setVisibility(View.VISIBLE);
                            }
                            play.setVisibility(View.VISIBLE);
                            bar.setVisibility(View.GONE);
                            pause.setVisibility(View.GONE);
                            play.setEnabled(false);
                            timerStop();
                        }
                        seekBarhandler.postDelayed(seekBarRunnable, 500);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        };
        seekBarhandler.postDelayed(seekBarRunnable, 500);
    }

    /**
     * Builds the suggestion lists. Saved part entries ("movieParts") come first, followed by the
     * saved suggestions.
     */
    private void suggestListData() {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.pref_file), MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sharedPreferences.getString("playerSuggestionList", null);
            Type type = new TypeToken<List<DataList>>() {
            }.getType();
            if (json != null) {
                try {
                    // If parsing fails, productList keeps its previous value. A null value is
                    // replaced by an empty list below.
                    productList = gson.fromJson(json, type);
                } catch (RuntimeException | IncompatibleClassChangeError e) {
                    e.printStackTrace();
                }
            }

        } catch (RuntimeException e) {
            e.printStackTrace();
        }


        try {
            if (productList == null) {
                productList = new ArrayList<>();
            }
            // With no saved suggestions, the list is fetched for the current category and the part
            // list is not shown.
            if (productList.size() > 0) {

                List<DataList> list2 = null;
                try {
                    list2 = new ArrayList<>();
                    try {
                        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.pref_file), MODE_PRIVATE);
                        Gson gson = new Gson();
                        String json = sharedPreferences.getString("movieParts", null);
                        Type type = new TypeToken<List<DataList>>() {
                        }.getType();
                        if (json != null) {
                            try {
                                list2 = gson.fromJson(json, type);
                            } catch (RuntimeException | IncompatibleClassChangeError e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }

                    if (list2 == null) {
                        list2 = new ArrayList<>();
                    }
                    // Both adapters and allSuggestionList share this one list instance, so a
                    // change made through one is seen by all.
                    List<DataList> MergeList = new ArrayList<>();
                    if (list2.size() > 0) {
                        MergeList.addAll(list2);
                    }
                    MergeList.addAll(productList);
                    allSuggestionList = MergeList;
                    playerSuggestionList playeradapter = new playerSuggestionList(VideoPlayer.this,MergeList,catergoryFlag);
                    RecyclerViewSuggestionList.setAdapter(playeradapter);

                    playerSuggestionList playerslidingadapter = new playerSuggestionList(VideoPlayer.this,MergeList,catergoryFlag);
                    slidingRecyclerView.setAdapter(playerslidingadapter);

                } catch (RuntimeException e) {
                    e.printStackTrace();
                }



            } else {
                getRecommendedList(catergory);
            }
        } catch (
                RuntimeException e) {
            e.printStackTrace();
        }
    }

    // ********************  following method are time based when control layout will appear after 7 second it's immediate gone.  *************************

    private void timerStart() {
        // Only one countdown may run. The earlier one is cancelled so it cannot hide controls that
        // a new interaction has just shown.
        if (timerFlag && countDownTimer != null) {
            countDownTimer.cancel();
            timerFlag = false;
        }
        // 7000 ms in total with a tick every 1000 ms, so the controls hide about 7 seconds after
        // the last start.
        countDownTimer = new CountDownTimer(7000, 1000) {  // this timing in mili second  (  1000 = 1 second )
            @Override
            public void onTick(long millisUntilFinished) {
                // timerFlag goes true on the first tick. A timer cancelled before any tick leaves
                // the flag unchanged.
                timerFlag = true;
            }

            @Override
            public void onFinish() {

                // When the time runs out, the overlay and bottom sheet are hidden, full-screen UI
                // is restored and the pause state is cleared.
                layout.setVisibility(View.GONE);
               bottomSheetBackGroundLayout.setVisibility(View.GONE);
                rootLayout.setEnabled(true);
                play.setEnabled(true);
                play.setClickable(true);
                bottomSheet.setVisibility(View.GONE);
                hideSystemUi();
                timerFlag = false;
                pauseFlag=false;
            }
        };
        try {

            countDownTimer.start();
        }
        catch (RuntimeException e){e.printStackTrace();}

    }

    /**
     * Cancels any pending auto-hide. timerFlag is left as it is, so the next timerStart cancels
     * this timer again.
     */
    private void timerStop() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        hideSystemUi();
    }

  /**
   * Builds the episode suggestion lists for a web series, matching entries on the key field and
   * the given path; season stays "0" unless in_seek, when it takes the current episode value.
   */
  private void webSeriesSuggestion(String path , List<DataList> message , boolean in_seek) {
    List<DataList> filteredMessage = new ArrayList<>() ;
    seasonMessage  = new ArrayList<>();
    short count = 0;
    String season = "0";
    if(in_seek) season = episode;
    String title = "" , check = "";

    for(int i=0;i<message.size();i++){
      DataList newMessage = message.get(i);

      // Entries whose latest value is "FALSE" never enter the suggestion list, but they can still
      // be added to seasonMessage below.
      if (!newMessage.getLatest().equalsIgnoreCase("FALSE")){
        if ((newMessage.getKeyName().equalsIgnoreCase(key) && newMessage.getPathName().equalsIgnoreCase(path))) {
          count++;
          try{
            check = newMessage.getLatest(); title = path;
            filteredMessage.add(message.get(i));
          }catch (RuntimeException e){
            e.printStackTrace();
          }
        }
      }

      String movie = newMessage.getMovieName();
      boolean check1 = false;
      // Uses case-sensitive contains, so only names with neither "Complete" nor "Episode" count as
      // season entries.
      if(!movie.contains("Complete") && !movie.contains("Episode")){
        check1 = true;
      }
      if(newMessage.getIndustry().equalsIgnoreCase("webSeries") && check1 && newMessage.getKeyName().equalsIgnoreCase(key)){
        try{
          seasonMessage.add(message.get(i));
        }catch (RuntimeException e){
          e.printStackTrace();
        }
      }
    }

    // Fewer than two matches is treated as a single item; count is then forced to 2.
    if(count < 2) {
      if(!check.equalsIgnoreCase("Complete") && !title.equalsIgnoreCase("Complete")){
        if(path!= null && path.length()>0){
          try {
            StringBuilder paths = new StringBuilder(path);
            // Inserts "eason-" after the first character, so "S2" becomes "Season-2"; a path of
            // length 0 would throw, hence the length check above.
            paths.insert(1,"eason-",0,"eason-".length());
            path = paths.toString();
          } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
          }
        }
        try {
          String episodeTitle = key + " " + path + " Episode " + 1;
        }catch (RuntimeException e){
          e.printStackTrace();
        }
        count = 2;
      }else{
        String episodeTitle = key + " Complete";
      }
    }else{
      if(!season.equalsIgnoreCase("")){
        StringBuilder paths = new StringBuilder(path);
        paths.insert(1,"eason-",0,"eason-".length());
        path = paths.toString();
        String episodeTitle = key + " " + path + " Episode " + season;

        if(season.equalsIgnoreCase("Complete")){
          episodeTitle = key + " " + path + " Complete";
        }
      }
    }

    if(!episode.equalsIgnoreCase("FALSE")){
      try{
        int currentepisode = Integer.parseInt(episode);
        // Hides the next-episode control once the episode number reaches the list size, e.g.
        // episode "4" with 4 entries.
        if(currentepisode >= filteredMessage.size()){
          nextEpisodeLayout.setVisibility(View.GONE);
        }else{
          nextEpisodeLayout.setVisibility(View.VISIBLE);
        }
      }catch (NumberFormatException e){
        e.printStackTrace();
      }
    }


    if(count > 0){
      try {
        allSuggestionList = filteredMessage;
        // "Complete" and "FALSE" open the lists at position 1; any other season must parse as an
        // int, and a NumberFormatException here is a RuntimeException caught by the outer catch.
        if(season.equalsIgnoreCase("Complete") || season.equalsIgnoreCase("FALSE")){
          playerSuggestionList recyclerViewAdapter = new playerSuggestionList(VideoPlayer.this, filteredMessage,catergoryFlag,1,in_seek);
          RecyclerViewSuggestionList.setAdapter(recyclerViewAdapter);
          playerSuggestionList scrollviewadapter = new playerSuggestionList(VideoPlayer.this, filteredMessage,catergoryFlag,1,in_seek);
          slidingRecyclerView.setAdapter(scrollviewadapter);
        }else {
          int episode_position = Integer.parseInt(season);
          playerSuggestionList recyclerViewAdapter = new playerSuggestionList(VideoPlayer.this, filteredMessage,catergoryFlag,episode_position,in_seek);
          RecyclerViewSuggestionList.setAdapter(recyclerViewAdapter);
          playerSuggestionList scrollviewadapter = new playerSuggestionList(VideoPlayer.this, filteredMessage,catergoryFlag,episode_position,in_seek);
          slidingRecyclerView.setAdapter(scrollviewadapter);

          int position = 0;
          try {
            position = Integer.parseInt(season);
          } catch (NumberFormatException e) {
            e.printStackTrace();
          }
          // Scrolls two items before the current one once past 3, e.g. season "5" scrolls to index
          // 3; seasons up to 3 stay at index 0.
          if(position > 3) {
            position = position - 2;
          } else {
            position = 0;
          }
          // Both lists are moved to the same position so the two strips stay aligned; skipped when
          // nothing matched.
          if (filteredMessage.size()>0) {
            horizontalManager.scrollToPosition(position);
            horizontalManager.scrollToPositionWithOffset(position, filteredMessage.size());
            horizontalManager.setSmoothScrollbarEnabled(true);
            bottomHorizontalManager.scrollToPosition(position);
            bottomHorizontalManager.scrollToPositionWithOffset(position, filteredMessage.size());
            bottomHorizontalManager.setSmoothScrollbarEnabled(true);
          }
        }
      }
      catch (RuntimeException e){
        e.printStackTrace();
      }
    }
  }

  public void checkInternet(){
    IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    broadcastReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        if(isNetworkAvailable(context,new int[] {NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_WIFI})){
          internetLayout.setBackgroundColor(getResources().getColor(R.color.green_200));
          internetLayoutText.setText("Internet is Connected");
          // Keeps the green banner on screen for 5 seconds before restoring the bottom sheet.
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              if(!visbilityBottomSheetOrNot) bottomSheet.setVisibility(View.VISIBLE);
              bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
              internetLayout.setVisibility(View.GONE);
              if(trailerLink != null){
                if(!trailerLink.equalsIgnoreCase("FALSE")){
                  trailerLayout.setVisibility(View.VISIBLE);
                }else{
                  trailerLayout.setVisibility(View.GONE);
                }
              }else{
                trailerLayout.setVisibility(View.GONE);
              }
            }
          },5000L);
          internetconnectedFlag = false;
          if (firstDownTimerWaitingForInternet && firstDownTimer != null) {
            firstDownTimerWaitingForInternet = false;
            firstDownTimer.start();
          }
        }else{
          if(trailerLink != null){
            if(!trailerLink.equalsIgnoreCase("FALSE")){
              trailerLayout.setVisibility(View.VISIBLE);
            }else{
              trailerLayout.setVisibility(View.GONE);
            }
          }else{
           trailerLayout.setVisibility(View.GONE);
          }
          // The flag is true while the connection is down.
          internetconnectedFlag = true;
          internetLayout.setVisibility(View.VISIBLE);
          layout.setVisibility(View.VISIBLE);
          bottomSheet.setVisibility(View.GONE);
          bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
          bar.setVisibility(View.GONE);
          play.setVisibility(View.VISIBLE);
          pause.setVisibility(View.GONE);
          forward.setVisibility(View.GONE);
          rewind.setVisibility(View.GONE);
          forwardText.setVisibility(View.GONE);
          rewardText.setVisibility(View.GONE);
          // Playback is paused while offline, with only the play button left showing.
          if(player!= null) player.setPlayWhenReady(false);
          internetLayout.setBackgroundColor(getResources().getColor(R.color.red_200));
          internetLayoutText.setText("Internet is not Connected");
        }
      }
    };
    registerReceiver(broadcastReceiver,intentFilter);
  }


  @Override
  public void onBackPressed() {
      if (suggestionListLayout.getVisibility() == View.VISIBLE) {
        showpopupmenuFlag = false;
        // A position at or past the duration is treated as finished playback, so the end-state
        // controls are restored with play disabled and the timer stopped.
        if (player != null && player.getCurrentPosition() >= player.getDuration()) {
          layout.setVisibility(View.VISIBLE);
          if(!visbilityBottomSheetOrNot) bottomSheet.setVisibility(View.VISIBLE);
          play.setVisibility(View.VISIBLE);
          bar.setVisibility(View.GONE);
          pause.setVisibility(View.GONE);
          play.setEnabled(false);
          timerStop();
        }  else {
          layoutGoneorVisible();
          timerStart();
        }
      }else{
        crossFlag = false;
        // When flag is 1, back opens MainActivity with NEW_TASK and CLEAR_TOP instead of the
        // normal back action.
        if (flag == 1) {
          Intent intent = new Intent(VideoPlayer.this, MainActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(intent);
          VideoPlayer.this.finish();
        } else {
          backButtonAdShow = true;
          // Saves watch history and releases the player before finishing, so it is released only
          // once and the field is left null.
          addWatchHistoryList();
          if (player != null) {
            player.release();
            player = null;
          }
          super.onBackPressed();
        }
      }
  }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The fullscreen flag is set before setContentView so the layout is measured without
            // the status bar.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_video_player);

        }catch (RuntimeException e){
            e.printStackTrace();
        }


        // This hides both the navigation and status bars. It is set after the content is attached
        // because it applies to the decor view.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Each missing extra falls back to its default. "false" is used as the absent marker for
        // directLinkFirst, trailerLink and movieName, "0" for currentTime and "" for the rest.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                flag = bundle.getInt("flag", 0);
                horizontalImage = bundle.getString("imageHorizontalPoster", "");
                verticalImage = bundle.getString("imageVericalPoster", "");
                directLinkFirst = bundle.getString("directLinkFirst", "false");
                directLinkSecond = bundle.getString("directLinkSecond", "");
                catergory = bundle.getString("Catergory", "");
                imbdRating = bundle.getString("imbd", "");
                rating = bundle.getString("rating", "");
                driveHorizontalImage = bundle.getString("driveImageHorizontalPoster", "");
                driveVerticalImage = bundle.getString("driveImageVerticalPoster", "");
                movieName = bundle.getString("movieName", "");
                key = bundle.getString("key", "");
                path = bundle.getString("path", "");
                episode = bundle.getString("episode", "");
                Industry = bundle.getString("Industry", "");
                htmlFile = bundle.getString("htmlFile", "");
                catergoryFlag = bundle.getInt("catergoryFlag", 0);
                // trailerLink reads the same "directLinkSecond" extra as directLinkSecond, but
                // with "false" as its default. The trailer button appears unless that value equals
                // "false" in any case.
                trailerLink = bundle.getString("directLinkSecond", "false");
                currentTime = bundle.getString("currentTime", "0");

            }catch (RuntimeException e){
                e.printStackTrace();
            }


        }

        try {

            suggestionText = findViewById(R.id.suggestion_Text);
            suggestionIcon = findViewById(R.id.suggestion_Icon);
            seasonText = findViewById(R.id.season);
            bottomSeasonText = findViewById(R.id.season_text_bottom_sheet);
            try {
                // path is expected as a one-letter prefix plus a number. "S2" becomes "Season2"
                // after the first insert and "Season 2" after the second. The result matches the
                // "Season N" menu titles that are compared against seasonFullName later.
                if (!path.equalsIgnoreCase("")) {
                    StringBuilder stringBuilder = new StringBuilder(path);
                    stringBuilder.insert(1, "eason");
                    stringBuilder.insert(6, " ");
                    seasonFullName = stringBuilder.toString();
                    seasonText.setText(seasonFullName);
                    bottomSeasonText.setText(seasonFullName);

                }
            }catch (RuntimeException e){
                e.printStackTrace();
            }

            TextView suggesionText = findViewById(R.id.suggestion_title_text);
            seasonLayout = findViewById(R.id.seasonLayout);
            bottomSeasonLayout = findViewById(R.id.bottom_seasonLayout);
            // The bottom season picker starts hidden. The sheet callback shows it only for web
            // series.
            bottomSeasonLayout.setVisibility(View.GONE);
            ImageView castIcon = findViewById(R.id.castIcon);
            suggestionListLayout = findViewById(R.id.suggestion_page);
            suggestionListLayout.setVisibility(View.GONE);
            showAdText= findViewById(R.id.showAdText);
            showAdText.setVisibility(View.GONE);

            LinearLayout episodeLayout = findViewById(R.id.lock_layout_bottom);
            LinearLayout lockLayout = findViewById(R.id.lock32);
            internetLayout = findViewById(R.id.internetLayout);
            internetLayoutText = findViewById(R.id.internetLayoutText);
            internetLayout.setVisibility(View.GONE);


             tollbarLayout  = findViewById(R.id.toolbarLayout);
             bottomLayout = findViewById(R.id.bottomLayout);
             centerLayout = findViewById(R.id.centerLayout);
            // The toolbar and bottom controls start hidden. Only the loading layout is visible
            // until playback begins.
            tollbarLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);


            seekBar = findViewById(R.id.seek_bar);
            currentDurationText = findViewById(R.id.duration_current_txt);
            totalDurationText = findViewById(R.id.duration_total_time);
            RelativeLayout back = findViewById(R.id.back_icon);
             movieNameTxt = findViewById(R.id.movie_Name_Txt);

            forwardText = findViewById(R.id.forwardText);
            rewardText = findViewById(R.id.rewardText);
            forwardImage = findViewById(R.id.forward);
            rewindImage = findViewById(R.id.rewind);
            rootLayout = findViewById(R.id.mainLayout);
            play = findViewById(R.id.play);
            pause = findViewById(R.id.pause);
            forward = findViewById(R.id.forwardLayout);
            rewind = findViewById(R.id.rewindLayout);
            nextEpisodeLayout =findViewById(R.id.nextVideo);
            trailerLayout = findViewById(R.id.trailerLayout);
            TextView playvideoName = findViewById(R.id.playVideoName);

            autoPlayLayout=findViewById(R.id.autoPlayLayout);
            playProgressBar=findViewById(R.id.playprogress_bar);
            autoPlayRootLayout=findViewById(R.id.autoPlayRootLayout);
            autoPlayRootLayout.setVisibility(View.GONE);
            autoPlayRootLayout.setClickable(false);
            rewindTenTxt=findViewById(R.id.rewind_Txt);
            rewindTenTxt.setVisibility(View.GONE);
            playmovieName=findViewById(R.id.playmovieName);
            bottomSheetBackGroundLayout=findViewById(R.id.bottomSheetBackGroundLayout);
            bottomSheetBackGroundLayout.setVisibility(View.GONE);

            if (AutoPlaytimer!=null){
                AutoPlaytimer.cancel();
            }

            // A null or "false" trailer link hides the trailer button.
            if (trailerLink!=null){
                if (!trailerLink.equalsIgnoreCase("FALSE")){
                    trailerLayout.setVisibility(View.VISIBLE);
                }else {
                    trailerLayout.setVisibility(View.GONE);
                }

            }else {
                trailerLayout.setVisibility(View.GONE);
            }




            rewindImage.setVisibility(View.GONE);
            forwardText.setVisibility(View.GONE);
            rewardText.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
            pause.setVisibility(View.GONE);
            forward.setVisibility(View.GONE);
            rewind.setVisibility(View.GONE);


            layout = findViewById(R.id.layout);
            layout.setVisibility(View.VISIBLE);

            bar = findViewById(R.id.progressBar);
            bar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);


            playerView = findViewById(R.id.video_view);
            bottomSheet = findViewById(R.id.bottomSheetLayout);
            bottomSheet.setVisibility(View.GONE);
            // This empty listener consumes taps on the sheet so they do not fall through to the
            // views below it.
            bottomSheet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // The sheet can be hidden, dragged and sized to its content. It starts GONE and is
            // shown only where visbilityBottomSheetOrNot is false.
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setHideable(true);
            bottomSheetBehavior.setFitToContents(true);
            bottomSheetBehavior.setDraggable(true);

            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {

                    // Only the expanded, collapsed and dragging states change anything. Hidden,
                    // settling and half-expanded are left as they are.
                    switch (newState) {
                        case BottomSheetBehavior.STATE_HIDDEN:

                            break;
                        // While expanded, the dimmed background is shown and the season picker
                        // appears only for web series.
                        case BottomSheetBehavior.STATE_EXPANDED:
                            bottomSheetBackGroundLayout.setVisibility(View.VISIBLE);
                            bottomSheetFlag = false;
                            bottomSheetClickableFlag = true;
                            if (Industry.equalsIgnoreCase("webSeries")){
                                bottomSeasonLayout.setVisibility(View.VISIBLE);
                            }else {
                                bottomSeasonLayout.setVisibility(View.GONE);
                            }

                            break;
                        // Collapsing hides the background and season picker and restarts the timer
                        // that dragging stopped.
                        case BottomSheetBehavior.STATE_COLLAPSED:
                            bottomSheetBackGroundLayout.setVisibility(View.GONE);
                            bottomSheetFlag = true;
                            bottomSheetClickableFlag = false;
                            bottomSeasonLayout.setVisibility(View.GONE);
                            timerStart();
                            break;
                        // While dragging, the controls overlay is kept visible and the timer is
                        // stopped.
                        case BottomSheetBehavior.STATE_DRAGGING:
                            layout.setVisibility(View.VISIBLE);
                            bottomSheetBackGroundLayout.setVisibility(View.VISIBLE);
                            if (Industry.equalsIgnoreCase("webSeries")){
                                bottomSeasonLayout.setVisibility(View.VISIBLE);
                            }else {
                                bottomSeasonLayout.setVisibility(View.GONE);
                            }
                            timerStop();
                            break;
                        case BottomSheetBehavior.STATE_SETTLING:

                            break;
                        case BottomSheetBehavior.STATE_HALF_EXPANDED:

                            break;
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });

           slidingRecyclerView =findViewById(R.id.crossSlidingRecyclerView);
            bottomHorizontalManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            slidingRecyclerView.setLayoutManager(bottomHorizontalManager);


            RecyclerViewSuggestionList = findViewById(R.id.suggestionListRecyclerView);
            horizontalManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            RecyclerViewSuggestionList.setLayoutManager(horizontalManager);
            progressBar = findViewById(R.id.progress_bar);
            progressBar.setProgress(0);   // Main Progress
            progressBar.setMaximum(6);  // Maximum Progress

            progressBar.setVisibility(View.GONE);
            playProgressBar = findViewById(R.id.playprogress_bar);
            playProgressBar.setProgress(0);
            playProgressBar.setMaximum(6);
            playProgressBar.setVisibility(View.GONE);


            // The dialog cannot be dismissed by tapping outside. It is cancelled when
            // firstDownTimer finishes.
            progressDialog = new ProgressDialog(VideoPlayer.this,
                    R.style.MyAlertDialogStyle);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("Please Wait Video Fetching...");
            progressDialog.show();


            // catergoryFlag records the content kind: 1 for web series, 2 when Industry is
            // "false", and 0 for everything else (movies). The next-item handler branches on this
            // value.
            if (Industry.equalsIgnoreCase("webSeries")){
                playvideoName.setText("Next Episode");
                catergoryFlag = 1;
                suggesionText.setVisibility(View.GONE);
                suggestionList = new ArrayList<>();
                try {
                    SharedPreferences sharedPreferences = getSharedPreferences(
                            getString(R.string.name), MODE_PRIVATE);
                    Gson gson = new Gson();
                    String json = sharedPreferences.getString("webSeriesPlayerSuggestionList", null);
                    Type type = new TypeToken<List<DataList>>() {
                    }.getType();
                    // A missing key leaves the empty list from above in place. Gson can still
                    // return null (e.g. for the JSON text "null"), and the check below covers
                    // that.
                    if (json != null) {
                        suggestionList = gson.fromJson(json, type);
                    }
                }catch (RuntimeException | IncompatibleClassChangeError e){
                    e.printStackTrace();
                }

                if (suggestionList==null){
                    suggestionList=new ArrayList<>();
                }

                // Episodes are listed only when the stored list has entries. Otherwise the list
                // stays empty.
                if (suggestionList.size()>0){
                    webSeriesSuggestion(path,suggestionList,true);
                }
            }else if(Industry.equalsIgnoreCase("false")){
                nextEpisodeLayout.setVisibility(View.GONE);
                catergoryFlag = 2;
                visbilityBottomSheetOrNot=true;
            } else {
                try {
                    playvideoName.setText("Next Movie");
                    catergoryFlag = 0;
                    String adsName = MixList.getAdmobPlayerSuggestionList(VideoPlayer.this);
                    // For movies, the next-movie button and suggestions are shown only when
                    // getAdmobPlayerSuggestionList returns exactly "true". A null result leaves
                    // the layout as it was set above.
                    if (adsName!=null) {
                        if (adsName.equals("true")) {
                            nextEpisodeLayout.setVisibility(View.VISIBLE);
                            bottomSheetBehavior.setHideable(true);
                            bottomSheet.setVisibility(View.GONE);
                            suggesionText.setVisibility(View.VISIBLE);
                            seasonLayout.setVisibility(View.GONE);
                            bottomSeasonLayout.setVisibility(View.GONE);

                            try {

                                suggestListData();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }

                        } else {
                            visbilityBottomSheetOrNot=true;
                            nextEpisodeLayout.setVisibility(View.GONE);
                            suggestionListLayout.setVisibility(View.GONE);
                            layout.setVisibility(View.VISIBLE);
                            if (!visbilityBottomSheetOrNot) {
                                bottomSheet.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }

            new OnSwipeTouchListener(this, findViewById(R.id.mainLayout));

            try {
                if (movieName!=null) {
                    // "false" (any case) stands for no name, so the title is left blank.
                    if (movieName.equalsIgnoreCase("false")) {
                        movieNameTxt.setText("");
                    } else {
                        String shownName = movieName;
                        // Names longer than 85 characters are cut to their first 80 characters
                        // plus "....". A 100-character name shows as 84 characters, while names of
                        // 81–85 characters are shown whole.
                        if (shownName.length() > 85) {

                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < 80; i++) {
                                builder.append(shownName.charAt(i));

                            }
                            shownName = builder.append("....").toString();

                        }
                        movieNameTxt.setText(shownName);
                    }
                }


            }catch (RuntimeException e) {
                e.printStackTrace();
            }

            // This empty listener consumes taps on the auto-play overlay so they do not reach the
            // player underneath.
            autoPlayRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            nextEpisodeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (allSuggestionList!=null){
                        if (allSuggestionList.size()>0){

                            // The current player is released and nulled before the next item is
                            // fetched, so the old stream stops and the null checks elsewhere skip
                            // it.
                            if (player!=null){
                                player.release();
                                player=null;
                            }

                              if (catergoryFlag==0){
                                  // onFinish restarts this same timer, so getVideoUrl for the
                                  // first suggestion is retried every 5 seconds for as long as
                                  // nothing cancels videofetchingLinkTimer.
                                  videofetchingLinkTimer = new CountDownTimer(5000, 1000) {
                                      @Override
                                      public void onTick(long millisUntilFinished) {



                                      }

                                      @Override
                                      public void onFinish() {
                                          videofetchingLinkTimer.start();
                                          getVideoUrl(allSuggestionList.get(0).getHtmlFile(),0);

                                      }
                                  };

                                  videofetchingLinkTimer.start();
                                  getVideoUrl(allSuggestionList.get(0).getHtmlFile(),0);
                              }else{
                                  try {
                                      // The current episode number is used directly as a
                                      // zero-based index. With episodes stored in order from index
                                      // 0, episode "3" selects the item after episode 3. A
                                      // non-numeric episode throws NumberFormatException, which is
                                      // caught, so nothing is fetched.
                                      int count=Integer.parseInt(episode);
                                      // Same 5-second retry loop as for movies, but for the item
                                      // at index count.
                                      videofetchingLinkTimer = new CountDownTimer(5000, 1000) {
                                          @Override
                                          public void onTick(long millisUntilFinished) {



                                          }

                                          @Override
                                          public void onFinish() {
                                              videofetchingLinkTimer.start();
                                              getVideoUrl(allSuggestionList.get(count).getHtmlFile(),count);

                                          }
                                      };

                                      videofetchingLinkTimer.start();
                                      getVideoUrl(allSuggestionList.get(count).getHtmlFile(),count);
                                  }catch (NumberFormatException e){
                                      e.printStackTrace();
                                  }

                              }



                        }else {

                            Toast.makeText(VideoPlayer.this,"Something error Please try Sometime later",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });

            trailerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutGoneorVisible();
                    Intent intent=new Intent(VideoPlayer.this,TrailerPlayer.class);
                    intent.putExtra("url",trailerLink);
                    startActivity(intent);
                }
            });
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            LinearLayout VideoSpeed = findViewById(R.id.VideoSpeed);

            // PlaybackParams exists only from API 23, so the speed button is hidden below that
            // level. The click handler checks the level again.
            if (Build.VERSION.SDK_INT>=23){
                VideoSpeed.setVisibility(View.VISIBLE);
            }else {
                VideoSpeed.setVisibility(View.GONE);
            }


            // This is the highlighted position in the speed menu, with 2 (normal) as the default.
            // The case values below assume the items run verySmall, small, normal, medium, fast,
            // Fast, i.e. speeds 0.5, 0.75, 1.0, 1.5, 1.75 and 2.0.
            final int[] index = {2};

            VideoSpeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Build.VERSION.SDK_INT >= 23) {
                        // One PlaybackParams object is created per menu opening and shared with
                        // the item listener below. Only its speed is set before it is applied.
                        PlaybackParams param = new PlaybackParams();
                        try {
                            if (player != null) {
                                player.setPlayWhenReady(false);
                            }
                            layout.setVisibility(View.GONE);
                            bottomSheet.setVisibility(View.GONE);
                            bar.setVisibility(View.GONE);
                            play.setVisibility(View.VISIBLE);
                            pause.setVisibility(View.GONE);
                            forward.setVisibility(View.VISIBLE);
                            rewind.setVisibility(View.VISIBLE);
                            forwardText.setVisibility(View.GONE);
                            rewardText.setVisibility(View.GONE);
                            if (AutoPlaytimer != null) {
                                AutoPlaytimer.cancel();
                            }
                            autoPlayRootLayout.setVisibility(View.GONE);
                            timerStop();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        // Opening the speed menu pauses playback and hides the controls. The
                        // current speed's item is then shown in green.
                        popup = new PopupMenu(VideoPlayer.this, VideoSpeed);
                        popup.getMenuInflater().inflate(R.menu.actionspeed, popup.getMenu());
                        popup.show();
                        try {
                            MenuItem item = popup.getMenu().getItem(index[0]);
                            SpannableString spannableString = new SpannableString(item.getTitle());
                            spannableString.setSpan(new ForegroundColorSpan(Color.GREEN), 0, spannableString.length(), 0);
                            item.setTitle(spannableString);
                            popup.show();
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                        // Closing the speed menu always resumes playback, whether or not a speed
                        // was picked.
                        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                            @Override
                            public void onDismiss(PopupMenu menu) {
                                timerStart();
                                if (player != null) {
                                    player.setPlayWhenReady(true);
                                }
                            }
                        });

                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {

                                try {
                                    switch (menuItem.getItemId()) {
                                        case R.id.normal:
                                            index[0] = 2;
                                            param.setSpeed(1.0f);
                                            break;
                                        case R.id.small:
                                            index[0] = 1;
                                            param.setSpeed(0.75f);
                                            break;
                                        case R.id.medium:
                                            index[0] = 3;
                                            param.setSpeed(1.5f);
                                            break;
                                        case R.id.fast:
                                            index[0] = 4;
                                            param.setSpeed(1.75f);
                                            break;
                                        case R.id.Fast:
                                            index[0] = 5;
                                            param.setSpeed(2.0f);
                                            break;
                                        case R.id.verySmall:
                                            index[0] = 0;
                                            param.setSpeed(0.5f);
                                            break;
                                    }
                                    if (player != null) {
                                        player.setPlaybackParameters(new PlaybackParameters(param.getSpeed()));
                                        player.setPlayWhenReady(true);
                                    }
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }
                                return true;
                            }
                        });
                    }
                }
            });
            seasonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {


                        // If there are no seasons, the season picker hides itself instead of
                        // opening an empty menu.
                        if (seasonMessage.size() > 0) {
                            seasonLayout.setVisibility(View.VISIBLE);

                            popup = new PopupMenu(VideoPlayer.this,seasonLayout);
                            for (int i = 0; i < seasonMessage.size(); i++) {

                                popup.getMenu().add("Season " + (i + 1));
                            }
                            try {
                                String seasonTextstring = seasonText.getText().toString();
                                // Only the final character is read as the season digit. "Season 3"
                                // gives 3 and highlights menu item 2, while "Season 12" would read
                                // as 2.
                                int seasonNumber = seasonTextstring.charAt(seasonTextstring.length() - 1) - '0';
                                MenuItem item = popup.getMenu().getItem(seasonNumber-1);
                                SpannableString spannableString = new SpannableString(item.getTitle());
                                spannableString.setSpan(new ForegroundColorSpan(Color.GREEN), 0, spannableString.length(), 0);
                                item.setTitle(spannableString);
                                popup.show();
                            }catch (IndexOutOfBoundsException e){
                                e.printStackTrace();
                            }
                            // showpopupmenuFlag marks an open season menu so that the episode
                            // button can dismiss it on its next tap.
                            showpopupmenuFlag = true;
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    final String seasonMenuItem = menuItem.getTitle().toString();
                                    if (seasonMenuItem.equalsIgnoreCase(seasonFullName)) {
                                        // The key takes the same form as path: "Season 3" becomes
                                        // "S3". true is passed only when the chosen title equals
                                        // seasonFullName, i.e. the season being played.
                                        final String key = "S" + seasonMenuItem.charAt(seasonMenuItem.length() - 1);
                                        webSeriesSuggestion(key, suggestionList, true);
                                    } else {
                                        final String key = "S" + seasonMenuItem.charAt(seasonMenuItem.length() - 1);
                                        webSeriesSuggestion(key, suggestionList, false);
                                    }
                                    seasonText.setText(seasonMenuItem);
                                    return true;
                                }
                            });
                        }else {
                            seasonLayout.setVisibility(View.GONE);
                        }
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                }
            });

            bottomSeasonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (seasonMessage.size() > 0) {
                            bottomSeasonLayout.setVisibility(View.VISIBLE);
                            popup = new PopupMenu(VideoPlayer.this,bottomSeasonLayout);
                            for (int i = 0; i < seasonMessage.size(); i++) {
                                popup.getMenu().add("Season " + (i + 1));
                            }

                            try {
                                String seasonTextstring = bottomSeasonText.getText().toString();
                                // The bottom label is parsed the same way as the top one: the last
                                // character is the season digit and selects menu index digit-1.
                                int seasonNumber = seasonTextstring.charAt(seasonTextstring.length() - 1) - '0';
                                MenuItem item = popup.getMenu().getItem(seasonNumber-1);
                                SpannableString spannableString = new SpannableString(item.getTitle());
                                spannableString.setSpan(new ForegroundColorSpan(Color.GREEN), 0, spannableString.length(), 0);
                                item.setTitle(spannableString);
                                popup.show();
                            }catch (IndexOutOfBoundsException e){
                                e.printStackTrace();
                            }
                            showpopupmenuFlag = true;
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    final String seasonMenuItem = menuItem.getTitle().toString();
                                    if (seasonMenuItem.equalsIgnoreCase(seasonFullName)) {
                                        // Same mapping as the top season menu: "Season 3" becomes
                                        // key "S3", and true marks the season currently being
                                        // played.
                                        final String key = "S" + seasonMenuItem.charAt(seasonMenuItem.length() - 1);
                                        webSeriesSuggestion(key, suggestionList, true);
                                    } else {
                                        final String key = "S" + seasonMenuItem.charAt(seasonMenuItem.length() - 1);
                                        webSeriesSuggestion(key, suggestionList, false);
                                    }
                                    bottomSeasonText.setText(seasonMenuItem);
                                    return true;
                                }
                            });
                        }else {
                            bottomSeasonLayout.setVisibility(View.GONE);
                        }

                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                }
            });


            suggestionListLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                            if (player != null) {
                                // When playback is at or past the end, tapping shows the end-state
                                // controls with play disabled. Otherwise it just toggles the
                                // overlay and restarts the timer.
                                if (player.getCurrentPosition() >= player.getDuration()) {
                                    layout.setVisibility(View.VISIBLE);
                                    if (!visbilityBottomSheetOrNot) {
                                        bottomSheet.setVisibility(View.VISIBLE);
                                    }
                                    play.setVisibility(View.VISIBLE);
                                    bar.setVisibility(View.GONE);
                                    pause.setVisibility(View.GONE);
                                    rewind.setVisibility(View.VISIBLE);
                                    forward.setVisibility(View.GONE);
                                    suggestionListLayout.setVisibility(View.GONE);
                                    play.setEnabled(false);
                                    timerStop();
                                } else {

                                    layoutGoneorVisible();
                                    timerStart();
                                }


                            }

                    }catch (RuntimeException e){
                        e.printStackTrace();
                    }
                }
            });

            castIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showpopupmenuFlag =false;
                    layoutGoneorVisible();
                    timerStart();


                }
            });
            final int  [] selectPosition= {0};

            episodeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // "FALSE" (any case) in url720p means there is no alternate quality link. In
                    // that case this button toggles the suggestion list instead of opening the
                    // quality menu.
                    if (url720p.equalsIgnoreCase("FALSE")){

                        bottomSheet.setVisibility(View.GONE);
                        bottomSheetClickableFlag = true;
                        // A second tap while a season popup is open only closes that popup.
                        if (showpopupmenuFlag){
                            showpopupmenuFlag = false;
                            popup.dismiss();
                        }else {
                            try {
                                if (player != null) {
                                    player.setPlayWhenReady(false);
                                }

                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            suggestionListLayout.setVisibility(View.VISIBLE);
                            layout.setVisibility(View.GONE);
                            bottomSheet.setVisibility(View.GONE);
                            bar.setVisibility(View.GONE);
                            play.setVisibility(View.VISIBLE);
                            pause.setVisibility(View.GONE);
                            forward.setVisibility(View.VISIBLE);
                            rewind.setVisibility(View.VISIBLE);
                            forwardText.setVisibility(View.GONE);
                            rewardText.setVisibility(View.GONE);
                            if (AutoPlaytimer!=null){
                                AutoPlaytimer.cancel();
                            }
                            autoPlayRootLayout.setVisibility(View.GONE);
                            timerStop();
                            // For web series, the season labels are reset to the season being
                            // played and its episode list is reloaded.
                            if (catergoryFlag==1){
                                 seasonText.setText(seasonFullName);
                                 bottomSeasonText.setText(seasonFullName);
                                webSeriesSuggestion(path,suggestionList,true);
                            }
                        }


                    }else {
                        try {
                            if (player != null) {
                                player.setPlayWhenReady(false);
                            }
                            layout.setVisibility(View.VISIBLE);
                            bottomSheet.setVisibility(View.GONE);
                            bar.setVisibility(View.GONE);
                            play.setVisibility(View.VISIBLE);
                            pause.setVisibility(View.GONE);
                            forward.setVisibility(View.VISIBLE);
                            rewind.setVisibility(View.VISIBLE);
                            forwardText.setVisibility(View.GONE);
                            rewardText.setVisibility(View.GONE);
                            if (AutoPlaytimer!=null){
                                AutoPlaytimer.cancel();
                            }
                            autoPlayRootLayout.setVisibility(View.GONE);
                            timerStop();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }


                        // The quality menu pauses playback while open. Dismissing it restarts the
                        // timer and resumes playback.
                        popup = new PopupMenu(VideoPlayer.this, episodeLayout);
                        popup.getMenuInflater().inflate(R.menu.popupmenu_quality, popup.getMenu());
                        popup.show();
                        try {
                            MenuItem item = popup.getMenu().getItem(selectPosition[0]);
                            SpannableString spannableString = new SpannableString(item.getTitle());
                            spannableString.setSpan(new ForegroundColorSpan(Color.GREEN), 0, spannableString.length(), 0);
                            item.setTitle(spannableString);
                            popup.show();
                        }catch (IndexOutOfBoundsException e){
                            e.printStackTrace();
                        }

                        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                            @Override
                            public void onDismiss(PopupMenu menu) {
                                timerStart();
                                if (player != null) {
                                    player.setPlayWhenReady(true);
                                }
                            }
                        });

                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {

                                switch (menuItem.getItemId()) {
                                    case R.id.auto:
                                        // selectPosition[0] is the menu position highlighted next
                                        // time: 0 auto, 1 high, 2 low, matching the item order in
                                        // popupmenu_quality. The source is rebuilt only when the
                                        // choice changes. The current position is saved first so
                                        // that the new source continues from it.
                                        if (selectPosition[0]!=0) {
                                            // Auto and high quality both load urlSecond. Only low
                                            // quality switches to url720p.
                                            videoUrl = urlSecond;

                                            if (player != null) {
                                                playbackPosition = player.getCurrentPosition();
                                                player.prepare(buildMediaSource());
                                                initializePlayer();
                                            }
                                        }
                                        selectPosition[0] = 0;
                                        break;

                                    case R.id.highquality:
                                        if (selectPosition[0]!=1) {
                                            videoUrl = urlSecond;
                                            if (player != null) {
                                                playbackPosition = player.getCurrentPosition();
                                                player.prepare(buildMediaSource());
                                                initializePlayer();
                                            }
                                        }
                                        selectPosition[0] = 1;
                                        break;
                                    case R.id.lowquality:
                                        if (selectPosition[0]!=2) {
                                            videoUrl = url720p;

                                            if (player != null) {
                                                playbackPosition = player.getCurrentPosition();
                                                player.prepare(buildMediaSource());
                                                initializePlayer();
                                            }
                                        }
                                        selectPosition[0] = 2;
                                        break;


                                }
                                return true;
                            }
                        });
                    }
                }
            });

            // Locking pauses playback, hides the controls and stops the timers before showing the
            // dialog.
            lockLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        if (player != null) {
                            player.setPlayWhenReady(false);
                        }
                        layout.setVisibility(View.GONE);
                        bottomSheet.setVisibility(View.GONE);
                        bar.setVisibility(View.GONE);
                        play.setVisibility(View.VISIBLE);
                        pause.setVisibility(View.GONE);
                        forward.setVisibility(View.VISIBLE);
                        rewind.setVisibility(View.VISIBLE);
                        forwardText.setVisibility(View.GONE);
                        rewardText.setVisibility(View.GONE);
                        if (AutoPlaytimer!=null){
                            AutoPlaytimer.cancel();
                        }
                        autoPlayRootLayout.setVisibility(View.GONE);
                        timerStop();
                        showCustomDialogBox();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            });
            play.setOnClickListener(new View.OnClickListener() {



                @Override
                public void onClick(View v) {

                    if (mbBannerView!=null){
                        MBBannerView bannerView = mbBannerView;
                    }
                    pauseFlag = false;


                    // While playbuttoninternetConnectedFlag is set, play builds a brand-new player
                    // if internetconnectedFlag is false. Otherwise it only shows the toast.
                    // Without the first flag, it resumes the existing player.
                    if (playbuttoninternetConnectedFlag) {
                        if (!internetconnectedFlag) {
                            timerStop();
                            playbuttoninternetConnectedFlag = false;
                            layout.setVisibility(View.VISIBLE);
                            if (!visbilityBottomSheetOrNot) {
                                bottomSheet.setVisibility(View.VISIBLE);
                            }
                            bar.setVisibility(View.VISIBLE);
                            play.setVisibility(View.GONE);
                            pause.setVisibility(View.GONE);
                            forward.setVisibility(View.VISIBLE);
                            rewind.setVisibility(View.VISIBLE);
                            forwardText.setVisibility(View.GONE);
                            rewardText.setVisibility(View.GONE);
                            AdaptiveTrackSelection.Factory videoTrackFactory = new AdaptiveTrackSelection.Factory();
                            trackSelector = new DefaultTrackSelector(videoTrackFactory);
                            // The allocator is trimmed when released, and it hands out buffer
                            // memory in 65536-byte (64 KiB) segments.
                            DefaultAllocator allocator = new DefaultAllocator(true, 65536);
                            // Arguments are in milliseconds. The player keeps at least 300000 (5
                            // min) and at most 600000 (10 min) buffered ahead. It starts once 2500
                            // is buffered and, after a stall, once 5000 is buffered. There is no
                            // byte target, and the final true lets these time thresholds win over
                            // size limits.
                            final DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setAllocator(allocator).setBufferDurationsMs(300000, 600000, 2500, 5000).setTargetBufferBytes(C.LENGTH_UNSET /* No target buffer size */).setPrioritizeTimeOverSizeThresholds(true).build();
                            currentParameters = trackSelector.getParameters();


                            // Video is capped at SD resolution. Hindi audio ("hin") and English
                            // text ("eng") are preferred whenever the stream offers those tracks.
                            DefaultTrackSelector.Parameters newParameters
                                    = currentParameters.buildUpon()
                                    .setMaxVideoSizeSd()
                                    .setPreferredAudioLanguage("hin")
                                    .setPreferredTextLanguage("eng")
                                    .build();
                            trackSelector.setParameters(newParameters);
                            // The new player is wired to the selector and load control built just
                            // above. Both objects are replaced on every rebuild.
                            if (player != null) {
                                player.release();
                            }
                            player = new SimpleExoPlayer.Builder(VideoPlayer.this).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
                            MediaSource mediaSource = buildMediaSource();
                            player.getDuration();
                            // Here resetPosition is true and resetState is false. The
                            // seekTo(playbackPosition) below then restores the saved position, so
                            // a rebuilt player resumes instead of restarting.
                            player.prepare(mediaSource, true, false);
                            player.addListener(new PlayerEventListener());
                            playerView.setPlayer(player);
                            playerView.setHorizontalFadingEdgeEnabled(true);
                            playerView.setHorizontalScrollBarEnabled(true);
                            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                            player.seekTo(playbackPosition);
                            player.setPlayWhenReady(true);
                        } else {
                            timerStop();
                            Toast.makeText(VideoPlayer.this, "Your Internet is not Connected Please Connect you Internet than Press the Play Button",
                                    Toast.LENGTH_LONG).show();
                            play.setVisibility(View.VISIBLE);

                        }


                    } else {
                        // This path resumes the existing player and shows pause in place of play.
                        if (player != null) {
                            player.setPlayWhenReady(true);
                        }
                        play.setVisibility(View.GONE);
                        pause.setVisibility(View.VISIBLE);
                        layout.setVisibility(View.VISIBLE);
                        if (!visbilityBottomSheetOrNot) {
                            bottomSheet.setVisibility(View.VISIBLE);
                        }
                        timerStart();
                    }
                }
            });
            pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mbBannerView!=null){
                        MBBannerView bannerView = mbBannerView;
                    }
                    // Pausing cancels countDownTimer so that the controls stay on screen while
                    // paused.
                    pauseFlag = true;
                    if (player != null) {
                        player.setPlayWhenReady(false);

                    }
                    play.setVisibility(View.VISIBLE);
                    pause.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                    if (!visbilityBottomSheetOrNot) {
                        bottomSheet.setVisibility(View.VISIBLE);
                    }
                    // The timer is cancelled only when one exists; before the first timerStart it
                    // may still be null.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }
            });



            forward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Seeking cancels the pending countDownTimer.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    try {
                        rewardandForwardFlag = true;
                        // forwardCount keeps growing by 10 on every tap, so the label shows the
                        // total skipped in this screen session, e.g. three taps show "+ 30
                        // seconds".
                        forwardCount = forwardCount + 10;
                        if (player != null) {
                            long seekPosition = player.getCurrentPosition() + 10000;
                            long duration = player.getDuration();
                            // A jump past the end does not seek. The end-state controls are shown
                            // instead, and play is disabled and made unclickable.
                            if (seekPosition > duration) {
                                layout.setVisibility(View.VISIBLE);
                                if (!visbilityBottomSheetOrNot) {
                                    bottomSheet.setVisibility(View.VISIBLE);
                                }
                                play.setVisibility(View.VISIBLE);
                                bar.setVisibility(View.GONE);
                                pause.setVisibility(View.GONE);
                                play.setEnabled(false);
                                play.setClickable(false);
                                timerStop();
                            } else {
                                String s = "+ " + String.valueOf(forwardCount) + " seconds";
                                forwardText.setText(s);
                                player.seekTo(seekPosition);
                                forwardText.setVisibility(View.VISIBLE);
                                Animation myanim1 = AnimationUtils.loadAnimation(VideoPlayer.this,
                                        R.anim.swipe_right);
                                forwardImage.startAnimation(myanim1);
                            }
                        }

                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }


                }
            });


            rewind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rewinding re-enables the play button that reaching the end disabled.
                    play.setEnabled(true);
                    crossFlag = false;
                    if (AutoPlaytimer!=null){
                        AutoPlaytimer.cancel();
                    }

                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    rewardandForwardFlag = true;

                    rewardCount = rewardCount + 10;
                    try {
                        if (player != null) {

                            // A rewind that would go below zero clamps to the start without
                            // updating the label or playing the animation.
                            long seekPosition = player.getCurrentPosition() - 10000;

                            if (seekPosition < 0) {
                                player.seekTo(0);

                            } else {
                                // The rewind label also uses a "+" prefix and shows the
                                // accumulated rewardCount.
                                String s = "+ " + String.valueOf(rewardCount) + " seconds";
                                rewardText.setText(s);
                                player.seekTo(seekPosition);
                                rewardText.setVisibility(View.VISIBLE);

                                Animation myanim1 = AnimationUtils.loadAnimation(VideoPlayer.this,
                                        R.anim.swipe_left);
                                rewindImage.startAnimation(myanim1);
                            }
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }

                }
            });


            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    currentDurationText.setText(convertTime(progress));

                    // The progress value is pushed back to the bar, and the current-time label
                    // follows it on every change, user drags included.
                    seekBar.setProgress(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                    // Pending seekBarRunnable callbacks are removed while the thumb is dragged,
                    // and the timer is stopped.
                    seekBarhandler.removeCallbacks(seekBarRunnable);
                    timerStop();

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (player != null) {
                        try {
                            // Progress is passed straight to seekTo, so the bar's units are
                            // milliseconds.
                            player.seekTo(seekBar.getProgress());
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }

                    }
                }
            });

        }catch (IllegalStateException e){
            e.printStackTrace();
        }





        // "playVideoFirstTime" is written as true on every open of this screen, not only the
        // first.
        SharedPreferences.Editor editor = getSharedPreferences(
                getString(R.string.name), MODE_PRIVATE).edit();
        editor.putBoolean("playVideoFirstTime", true);
        editor.apply();

        FirstadManage();


        // This is a 10-second wait with a 1-second tick. Once internetconnectedFlag is seen true
        // on a tick, the timer cancels itself, and checkInternet starts it again when the
        // connection returns. So the dialog dismissal and link fetching below happen only after
        // the flag stays false for the full 10 seconds.
        firstDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (internetconnectedFlag){
                    firstDownTimer.cancel();
                    firstDownTimerWaitingForInternet = true;
                }

            }

            @Override
            public void onFinish() {
                progressDialog.cancel();
                try {
                    // After the first getVideoUrl(1) call, this timer restarts itself in onFinish.
                    // getVideoUrl(2) then repeats every 6 seconds for as long as the timer is not
                    // cancelled.
                    videofetchingLinkTimer = new CountDownTimer(6000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {



                        }

                        @Override
                        public void onFinish() {
                            videofetchingLinkTimer.start();
                            getVideoUrl(2);

                        }
                    };

                    videofetchingLinkTimer.start();
                    getVideoUrl(1);
                }catch (RuntimeException e){
                    e.printStackTrace();
                }

            }
        };

         firstDownTimer.start();
    }


  @Override
  public void onDestroy() {

    try{
      crossFlag = false;
      if(AutoPlaytimer != null){
        AutoPlaytimer.cancel();
      }
      // These fields are static and outlive this activity, so they are cleared to keep the next
      // instance from seeing this one's links.
      urlSecond = "";
      url = "";
      url720p = "";
      if (player != null) {
        player.release();
        // Nulled so later lifecycle checks treat the player as gone.
        player = null;
      }
      if(countDownTimer !=null){
        countDownTimer.cancel();
      }
      if(firstDownTimer != null){
        firstDownTimer.cancel();
      }
      firstTimeCount=true;
      if(seekBarhandler!=null) {
        if (seekBarRunnable != null) {
          seekBarhandler.removeCallbacks(seekBarRunnable);
        }
      }
      try {
        //---- remove the movie parts from the shared preferences
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.myData), MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        Gson movieList = new Gson();
        // Gson writes a null value as the JSON text "null", so a later read parses back to null
        // rather than the old list.
        sharedPreferencesEditor.putString("movieParts", movieList.toJson(null));
        sharedPreferencesEditor.apply();
      }
      catch (OutOfMemoryError | RuntimeException | NoSuchMethodError outofmemory){
        outofmemory.printStackTrace();
      }
    }

    catch (RuntimeException e){
      e.printStackTrace();
    }
    super.onDestroy();
  }

  @Override
 public void onPause() {
    if (Util.SDK_INT <= 23) {
      releasePlayer();
      HandlerStop();
    }
    super.onPause();
  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {

  }

  @Override
  public void onResume() {
    hideSystemUi();
    // The player is only re-created after a first playback has happened; while
    // firstTimeVideoPlayOrNot is true, resuming leaves it alone.
    if ((!firstTimeVideoPlayOrNot) && (Util.SDK_INT <= 23)) {
      initializePlayer();
    }

    super.onResume();
  }

  @Override
  public void onStart() {

    checkInternet(); //---- check internet connection

    // On API 24 and above the activity stays visible while paused in multi-window mode, so the
    // player follows onStart and onStop.
    if ((!firstTimeVideoPlayOrNot) && (Util.SDK_INT > 23)) {
      initializePlayer();
    }
    super.onStart();
  }

  @Override
  public void onStop() {
    try {
      if (Util.SDK_INT > 23) {
        releasePlayer();
      }
      if (main_dialog != null) {
        if (main_dialog.isShowing()) {
          main_dialog.dismiss();
        }
      }
      try {
        if (videofetchingLinkTimer != null) {
          videofetchingLinkTimer.cancel();
        }
        if(firstDownTimer != null){
          firstDownTimer.cancel();
        }
        HandlerStop();

      } catch (RuntimeException e) {
        e.printStackTrace();
      }

      super.onStop();
    } catch (IllegalArgumentException e) {
      // super.onStop is still called when the steps above throw IllegalArgumentException.
      super.onStop();
    }

    try {
      // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
      // that case is only logged.
      unregisterReceiver(broadcastReceiver);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
  }


  public class AudioSubtitleList extends RecyclerView.Adapter<AudioSubtitleList.RecyclerViewHolder> {

    public final int catergoryFlag;
    public final List<String>  productList;
    public int count = 0;
    public boolean audioOneTimeCheckFlag = true, subtitleOneTimeCheckFlag = true;
    /**
     * Three-letter ISO 639-2 language codes; "und" means undetermined.
     */
    public final String[] str = {"hin", "eng", "spa", "ben", "swe", "tur", "dut", "chi", "fre", "ger", "guj", "ind", "kor", "mal", "mni", "mar", "jpn", "tel", "tam", "kan", "nep", "rus", "urd",
            "ara", "tha", "vie", "rum", "por", "pol", "hun", "fin", "gre", "dan", "cze", "amh", "und"};


    public AudioSubtitleList(Activity activity, List<String> list, int flag) {
      productList = list;
      catergoryFlag = flag;

    }

    @Override
    public int getItemCount() {
      // A null list shows no rows instead of failing.
      return productList == null ? 0 : productList.size();

    }

        @NonNull
        @Override
        public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the view itself. The parent is
            // still passed so the layout params from the XML apply.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_audio_video,parent,false);
            // The holder gets the flag so it can tell audio rows from subtitle rows.
            return new RecyclerViewHolder(view,catergoryFlag);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

            // position indexes audioList or subtitleList, but only this adapter's productList is
            // checked for null. Both lists must be at least as long as the item count for every
            // row to bind.
            if (productList.get(position) != null) {
                try {


                    if (catergoryFlag == 0) {
                        // requireNonNull throws when the player has no audio format yet. The catch
                        // below absorbs it, so the row's text and radio state are left unset for
                        // that bind.
                        String defaultLanguage = Objects.requireNonNull(player.getAudioFormat()).language;

                        // An empty audioList or an unknown current language leaves the row's text
                        // unset.
                        if (audioList.size() > 0 && defaultLanguage != null) {

                            String language;

                            // Both two- and three-letter codes map to the same name. For example,
                            // "hi" and "hin" both show "Hindi".
                            switch (audioList.get(position)) {
                                case "Disable":
                                    language = "Disable";
                                    break;
                                case "en":
                                case "eng":
                                    language = "English";
                                    break;
                                case "hi":
                                case "hin":
                                    language = "Hindi";
                                    break;
                                case "sp":
                                case "spa":
                                    language = "Spanish";
                                    break;
                                case "be":
                                case "ben":
                                    language = "Bengali";
                                    break;
                                case "sw":
                                case "swe":
                                    language = "Swedish";
                                    break;
                                case "th":
                                case "tha":
                                    language = "Thai";
                                    break;
                                case "vi":
                                case "vie":
                                    language = "Vietnamese";
                                    break;
                                case "rum":
                                    language = "Romanian";
                                    break;
                                case "po":
                                case "por":
                                    language = "Portuguese";
                                    break;
                                case "am":
                                case "amh":
                                    language = "Amharic";
                                    break;
                                case "pol":
                                    language = "Polish";
                                    break;
                                case "hu":
                                case "hun":
                                    language = "Hungarian";
                                    break;
                                case "fi":
                                case "fin":
                                    language = "Finnish";
                                    break;
                                case "gr":
                                case "gre":
                                    language = "Greek";
                                    break;
                                case "da":
                                case "dan":
                                    language = "Danish";
                                    break;
                                case "cz":
                                case "cze":
                                    language = "Czech";
                                    break;
                                case "tu":
                                case "tur":
                                    language = "Turkish";
                                    break;
                                case "du":
                                case "dut":
                                    language = "Dutch";
                                    break;
                                case "ch":
                                case "chi":
                                    language = "Chinese";
                                    break;
                                case "fr":
                                case "fre":
                                    language = "French";
                                    break;
                                case "ge":
                                case "ger":
                                    language = "German";
                                    break;
                                case "gu":
                                case "guj":
                                    language = "Gujarati";
                                    break;
                                case "in":
                                case "ind":
                                    language = "Indonesion";
                                    break;
                                case "ko":
                                case "kor":
                                    language = "Korean";
                                    break;
                                case "ma":
                                case "mal":
                                case "ml":
                                    language = "Malayalam";
                                    break;
                                case "mn":
                                case "mni":
                                    language = "Manipuri";
                                    break;
                                case "jp":
                                case "jpn":
                                    language = "Japanese";
                                    break;
                                case "mar":
                                    language = "Marathi";
                                    break;
                                case "te":
                                case "tel":
                                    language = "Telugu";
                                    break;
                                case "ta":
                                case "tam":
                                    language = "Tamil";
                                    break;
                                case "ka":
                                case "kan":
                                    language = "Kannada";
                                    break;
                                case "ne":
                                case "nep":
                                    language = "Nepali";
                                    break;
                                case "ru":
                                case "rus":
                                    language = "Russian";
                                    break;
                                case "ur":
                                case "urd":
                                    language = "Urdu";
                                    break;
                                case "ar":
                                case "ara":
                                    language = "Arabic";
                                    break;
                                case "un":
                                case "und":
                                    // count is an adapter field that only goes up here. Each bind
                                    // of an unmatched code takes the next number, so a row that is
                                    // bound again gets a new number.
                                    count++;
                                    language = "Untitle " + count;
                                    break;
                                default:
                                    count++;
                                    // Unlike the "und" case above, there is no space in this
                                    // label. If two rows fall through, one "und" and then one
                                    // unknown code, they become "Untitle 1" and "Untitle2".
                                    language = "Untitle" + count;
                                    break;
                            }

                            // With a single audio track, the Industry label replaces the one
                            // mapped from the code. Any other Industry value keeps the mapped
                            // label. Industry must be non-null here, or the bind ends in the
                            // catch.
                            if (audioList.size() == 1) {
                                if (Industry.equalsIgnoreCase("Bollywood"))
                                    language = "Hindi";
                                else if (Industry.equalsIgnoreCase("HollywoodEnglish"))
                                    language = "English";
                                else if (Industry.equalsIgnoreCase("Hollywood"))
                                    language = "Hindi";
                                else if (Industry.equalsIgnoreCase("South"))
                                    language = "South";
                                else if (Industry.equalsIgnoreCase("Punjabi"))
                                    language = "Punjabi";
                            }

                            // A volume of zero is taken to mean audio is switched off.
                            if (player.getVolume() > 0) {
                                // -1 means no row has been chosen, so the row matching the
                                // player's current audio language is checked.
                                if (audioSelectPosition == -1) {
                                    // The comparison is case-sensitive, unlike the subtitle
                                    // branch. The flag lets only the first matching row be
                                    // checked, even if several tracks share the code. Once
                                    // cleared, that row is unchecked when bound again unless
                                    // audioSelectPosition is set.
                                    if (audioOneTimeCheckFlag && audioList.get(position).equals(defaultLanguage)) {
                                        audioOneTimeCheckFlag = false;
                                        holder.radioButton.setChecked(true);
                                    } else {
                                        holder.radioButton.setChecked(false);
                                    }
                                } else {
                                    if (audioSelectPosition == position) {
                                        holder.radioButton.setChecked(true);
                                    }
                                    else {
                                        holder.radioButton.setChecked(false);
                                    }
                                }
                            } else {
                                // When muted, the last row is checked, so the off option is
                                // expected at the end of audioList.
                                if (audioList.size() - 1 == position) {
                                    holder.radioButton.setChecked(true);
                                } else {
                                    holder.radioButton.setChecked(false);
                                }
                            }

                            // The label is set after the checked state, whichever branch ran
                            // above.
                            holder.radioButton.setText(language);

                        }
                    } else {
                        if (subtitleList.size() > 0) {

                            // This is the language set on the track selector, not the track
                            // currently rendered. When it is null, no label or check state is set
                            // for the row.
                            String defaultLanguage = trackSelector.getParameters().preferredTextLanguages.isEmpty() ? null : trackSelector.getParameters().preferredTextLanguages.get(0);

                            String language;

                            if (defaultLanguage != null) {

                                // This table maps the same codes as the audio one, except "ml".
                                // "ml" falls to the default here and is labelled as untitled.
                                switch (subtitleList.get(position)) {
                                    case "Disable":
                                        language = "Disable";
                                        break;
                                    case "hin":
                                    case "hi":
                                        language = "Hindi";
                                        break;
                                    case "eng":
                                    case "en":
                                        language = "English";
                                        break;
                                    case "spa":
                                    case "sp":
                                        language = "Spanish";
                                        break;
                                    case "ben":
                                    case "be":
                                        language = "Bengali";
                                        break;
                                    case "swe":
                                    case "sw":
                                        language = "Swedish";
                                        break;
                                    case "tha":
                                    case "th":
                                        language = "Thai";
                                        break;
                                    case "vie":
                                    case "vi":
                                        language = "Vietnamese";
                                        break;
                                    case "rum":
                                        language = "Romanian";
                                        break;
                                    case "por":
                                    case "po":
                                        language = "Portuguese";
                                        break;
                                    case "amh":
                                    case "am":
                                        language = "Amharic";
                                        break;
                                    case "pol":
                                        language = "Polish";
                                        break;
                                    case "hun":
                                    case "hu":
                                        language = "Hungarian";
                                        break;
                                    case "fin":
                                    case "fi":
                                        language = "Finnish";
                                        break;
                                    case "gre":
                                    case "gr":
                                        language = "Greek";
                                        break;
                                    case "dan":
                                    case "da":
                                        language = "Danish";
                                        break;
                                    case "cze":
                                    case "cz":
                                        language = "Czech";
                                        break;
                                    case "tur":
                                    case "tu":
                                        language = "Turkish";
                                        break;
                                    case "dut":
                                    case "du":
                                        language = "Dutch";
                                        break;
                                    case "chi":
                                    case "ch":
                                        language = "Chinese";
                                        break;
                                    case "fre":
                                    case "fr":
                                        language = "French";
                                        break;
                                    case "ger":
                                    case "ge":
                                        language = "German";
                                        break;
                                    case "guj":
                                    case "gu":
                                        language = "Gujarati";
                                        break;
                                    case "ind":
                                    case "in":
                                        language = "Indonesion";
                                        break;
                                    case "kor":
                                    case "ko":
                                        language = "Korean";
                                        break;
                                    case "mal":
                                    case "ma":
                                        language = "Malayalam";
                                        break;
                                    case "mni":
                                    case "mn":
                                        language = "Manipuri";
                                        break;
                                    case "jp":
                                    case "jpn":
                                        language = "Japanese";
                                        break;
                                    case "mar":
                                        language = "Marathi";
                                        break;
                                    case "tel":
                                    case "te":
                                        language = "Telugu";
                                        break;
                                    case "tam":
                                    case "ta":
                                        language = "Tamil";
                                        break;
                                    case "kan":
                                    case "ka":
                                        language = "Kannada";
                                        break;
                                    case "nep":
                                    case "ne":
                                        language = "Nepali";
                                        break;
                                    case "rus":
                                    case "ru":
                                        language = "Russian";
                                        break;
                                    case "urd":
                                    case "ur":
                                        language = "Urdu";
                                        break;
                                    case "ara":
                                    case "ar":
                                        language = "Arabic";
                                        break;
                                    case "und":
                                    case "un":
                                        count++;
                                        language = "Untitle " + count;
                                        break;
                                    default:
                                        count++;
                                        language = "Untitle" + count;
                                        break;

                                }

                                // Renderer index 2 is the text renderer
                                if (!trackSelector.getParameters().getRendererDisabled(2)) {
                                    // The match ignores case, so "ENG" and "eng" both check the
                                    // row. As with audio, only the first matching bind is checked.
                                    if (subtitleOneTimeCheckFlag && subtitleList.get(position).equalsIgnoreCase(defaultLanguage)) {
                                        subtitleOneTimeCheckFlag = false;
                                        holder.radioButton.setChecked(true);
                                    }
                                    else {
                                        holder.radioButton.setChecked(false);
                                    }
                                } else {
                                    // With the text renderer disabled, the last row is checked, so
                                    // the "Disable" entry is expected to be last in subtitleList.
                                    if (subtitleList.size() - 1 == position) {
                                        holder.radioButton.setChecked(true);
                                    }
                                    else {
                                        holder.radioButton.setChecked(false);
                                    }
                                }

                                // Set only when a preferred text language exists. Otherwise the
                                // row keeps the text of the view it was recycled from.
                                holder.radioButton.setText(language);
                            }
                        }
                    }

                } catch (RuntimeException e) {
                    // Any RuntimeException skips the rest of the bind. That includes a null audio
                    // format, a null Industry, or a position past the end of audioList or
                    // subtitleList. A recycled holder then keeps the label and checked state of
                    // the row it last showed.
                    e.printStackTrace();
                }
            }
        }

        public class RecyclerViewHolder extends RecyclerView.ViewHolder{

            public RadioButton radioButton;

            public RecyclerViewHolder(@NonNull View itemView,final int catergoryFlag) {
                super(itemView);
                radioButton=(RadioButton)itemView.findViewById(R.id.radioButton);
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(catergoryFlag==0){
                            //audio
                            try{

                                // The last row is the mute entry. The volume is saved first so a
                                // later track choice can restore it.
                                if(getAdapterPosition()==audioList.size()-1){
                                    //mute audio
                                    currentVolume=player.getVolume();
                                    player.setVolume(0);
                                }
                                else{

                                    // Throws if the selector has no mapped tracks yet. The catch
                                    // only logs it, and the dialog stays open.
                                    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = Assertions.checkNotNull(trackSelector.getCurrentMappedTrackInfo());
                                    DefaultTrackSelector.ParametersBuilder parametersBuilder = trackSelector.getParameters().buildUpon();
                                    for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                                        if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_AUDIO) {

                                            // Undoes an earlier mute. Before any mute,
                                            // currentVolume is still its default 0.
                                            player.setVolume(currentVolume);

                                            //set selected position
                                            audioSelectPosition=getAdapterPosition();


                                            // Existing overrides on this renderer are cleared and
                                            // the renderer re-enabled, so only the new choice
                                            // applies.
                                            parametersBuilder
                                                    .clearSelectionOverrides(i)
                                                    .setRendererDisabled(i, false);
                                            // The row position is used as the track group index,
                                            // with track 0 in that group. The audio list order
                                            // must match the renderer's track groups.
                                            DefaultTrackSelector.SelectionOverride override = new DefaultTrackSelector.SelectionOverride(getAdapterPosition(), 0);
                                            parametersBuilder.setSelectionOverride(i, mappedTrackInfo.getTrackGroups(i), override);
                                        }

                                    }
                                    // Parameters are applied once, after every audio renderer has
                                    // been updated.
                                    trackSelector.setParameters(parametersBuilder);
                                }
                                // Skipped if anything above throws, so the dialog only closes
                                // after a successful choice.
                                layoutGoneorVisible();
                                main_dialog.dismiss();


                            }catch(RuntimeException e){
                                e.printStackTrace();
                            }

                        }
                        else{
                            //subtitle
                            try{
                                // The last row turns subtitles off by disabling renderer 2. Other
                                // rows re-enable it.
                                if(getAdapterPosition()==subtitleList.size()-1){
                                    trackSelector.setParameters(trackSelector.buildUponParameters().setRendererDisabled(2, true));
                                }
                                else{
                                    trackSelector.setParameters(trackSelector.buildUponParameters().setRendererDisabled(2, false));
                                    // The current audio language is read so changing subtitles
                                    // keeps the same audio language. With no audio format,
                                    // requireNonNull throws and the catch only logs it.
                                    Format format=player.getAudioFormat();
                                    format=Objects.requireNonNull(format);
                                    String languageFlag=format.language;
                                    if(languageFlag!=null){
                                        // Starts from currentParameters, not the selector's live
                                        // parameters. It caps video at SD size and prefers the
                                        // row's language for text. With no audio language set,
                                        // nothing changes.
                                        DefaultTrackSelector.Parameters parameters = currentParameters.buildUpon().setMaxVideoSizeSd()
                                                .setPreferredTextLanguage(subtitleList.get(getAdapterPosition()))
                                                .setPreferredAudioLanguage(languageFlag).build();
                                        trackSelector.setParameters(parameters);
                                    }
                                }
                                layoutGoneorVisible();
                                main_dialog.dismiss();
                            }catch(RuntimeException e){
                                e.printStackTrace();
                            }


                        }
                    }
                });
            }
        }

  }

  public class OnSwipeTouchListener implements View.OnTouchListener {

    public final GestureDetector gestureDetector;

    @SuppressWarnings("unused")
    public OnSwipeTouchListener(Context context, View v) {
      gestureDetector = new GestureDetector(context, new GestureListener());
      // The listener attaches itself to the given view on construction.
      v.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      return gestureDetector.onTouchEvent(event);
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

      private static final int SWIPE_THRESHOLD = 100;
      private static final int SWIPE_VELOCITY_THRESHOLD = 100;

      @Override
      public boolean onDown(MotionEvent e) {
        // Returning true on down is what lets the detector go on to report taps, double taps and
        // flings.
        return true;
      }

      @Override
      public boolean onDoubleTap(MotionEvent e) {
        if (playerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_FIT) {
          playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
          // A duration of 1 is Toast.LENGTH_LONG.
          Toast.makeText(VideoPlayer.this, "Zoomed to Fill", 1).show();
        }
        else {
          playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
          Toast.makeText(VideoPlayer.this, "Original", 1).show();
        }
        return super.onDoubleTap(e);
      }


      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
      }

      /**
       * This runs on every tap, including the first tap of a double tap.
       */
      @Override
      public boolean onSingleTapUp(MotionEvent e) {
        try {
          if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
          }

          // When bottomSheetFlag is false, taps only collapse the sheet and never toggle the
          // controls.
          if (bottomSheetFlag) {
            if (layout.getVisibility() == View.GONE) {
              layout.setVisibility(View.VISIBLE);
              // When visbilityBottomSheetOrNot is true, the sheet stays hidden while the controls
              // are shown.
              if(!visbilityBottomSheetOrNot) {
                bottomSheet.setVisibility(View.VISIBLE);
              }
              timerStart();
            }
            else {
              rewardandForwardFlag = false;
              layout.setVisibility(View.GONE);
              bottomSheet.setVisibility(View.GONE);
              timerStop();
            }
          }
        }
        catch (RuntimeException e1) {
          e1.printStackTrace();
        }
        return true;
      }

      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;
        try {
          float diffY = e2.getY() - e1.getY();
          float diffX = e2.getX() - e1.getX();
          // The larger axis decides the gesture, and both distance and speed must pass 100. For
          // example, a 150 px move sideways against 40 px down at 300 px/s counts as horizontal.
          if (Math.abs(diffX) > Math.abs(diffY)) {
            if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
              // A horizontal fling is consumed but changes nothing.
              result = true;
            }
          }
          else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
            if (diffY > 0) {
              // A downward fling only collapses a sheet that is already expanded.
              if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                if(!visbilityBottomSheetOrNot) {
                  bottomSheet.setVisibility(View.VISIBLE);
                }
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                timerStart();
              }
            }
            else {
              if(!visbilityBottomSheetOrNot) {
                bottomSheet.setVisibility(View.VISIBLE);
              }
              bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
              timerStop();
            }
            result = true;
          }
        }
        catch (Exception exception) {
          exception.printStackTrace();
        }
        return result;
      }

    }
  }

  @Override
  public void preparePlayback() {

  }

    /**
     * Adapter for the rows under the player. With flag 0 it shows movie cards (title, category,
     * rating). Any other flag shows an episode list where episodeNo is the 1-based episode now
     * loaded.
     */
    public class playerSuggestionList extends RecyclerView.Adapter<playerSuggestionList.RecyclerViewHolder>{

        public final int flag;
        public final int episodeNo;
        public final Activity ctx;
        public final List<DataList> productList;
        public boolean innerSeasonFlag;

        public class RecyclerViewHolder extends RecyclerView.ViewHolder{
            public TextView movieName,catergory,rating,episodeText;
            public ImageView imageView,star;
            public RelativeLayout rootlayout,bottomLayout;
            public LinearLayout innerLayout;
            public View seasonBackgroundView;
            public Context ctx;
            public EqualizerView equalizerView;

            /**
             * viewFlag is the adapter's flag. It only decides which parts of the shared row layout
             * are visible.
             */
            public RecyclerViewHolder(@NonNull final View view, final Activity ctx,final List<DataList> productList,int viewFlag,final int episodeNo) {
                super(view);
                this.ctx=ctx;
                imageView=(ImageView)view.findViewById(R.id.image);
                imageView.setClickable(true);
                movieName=(TextView)view.findViewById(R.id.movie_name);
                catergory=(TextView)view.findViewById(R.id.category);
                rating=(TextView)view.findViewById(R.id.start_rating);
                star=(ImageView)view.findViewById(R.id.star);
                rootlayout=(RelativeLayout)view.findViewById(R.id.rootLayout);
                innerLayout=(LinearLayout)view.findViewById(R.id.innerLayout);
                bottomLayout=(RelativeLayout)view.findViewById(R.id.bottomLayout);
                episodeText=(TextView)view.findViewById(R.id.episodeText);
                seasonBackgroundView=view.findViewById(R.id.seasonBackgroundView);
                equalizerView=(EqualizerView)view.findViewById(R.id.equalizer_view);

                // The equalizer is hidden only for movie cards. In episode mode onBindViewHolder
                // shows or hides it per row.
                if(viewFlag==0){
                    bottomLayout.setVisibility(View.VISIBLE);
                    episodeText.setVisibility(View.GONE);
                    seasonBackgroundView.setVisibility(View.GONE);
                    equalizerView.setVisibility(View.GONE);
                }
                else{
                    bottomLayout.setVisibility(View.GONE);
                    episodeText.setVisibility(View.VISIBLE);
                    seasonBackgroundView.setVisibility(View.VISIBLE);
                }

                innerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps do nothing until bottomSheetClickableFlag is set.
                        if(bottomSheetClickableFlag){
                            final DataList data=productList.get(getAdapterPosition());
                            if(data!=null) {
                                try {
                                    if (data.getKeyName() != null) {
                                        //here now check the catergory
                                        if (data.getIndustry().equalsIgnoreCase("webSeries")) {
                                            //now check episode or season
                                             if(innerSeasonFlag && episodeNo-1==getAdapterPosition())
                                             {
                                                 // On the first tap of the loaded episode the sheet
                                                 // is only collapsed and the timer started. Later
                                                 // taps resume playback and restore the controls.
                                                 if(!bottomSheetFlag){
                                                     bottomSheetFlag=true;
                                                     if(bottomSheetBehavior!=null){
                                                         bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                                     }
                                                     timerStart();
                                                 }
                                                 else {
                                                     player.setPlayWhenReady(true);
                                                     suggestionListLayout.setVisibility(View.GONE);
                                                     layout.setVisibility(View.VISIBLE);
                                                     if(!visbilityBottomSheetOrNot){
                                                         bottomSheet.setVisibility(View.VISIBLE);
                                                     }

                                                     bar.setVisibility(View.GONE);
                                                     play.setVisibility(View.GONE);
                                                     pause.setVisibility(View.VISIBLE);
                                                     forward.setVisibility(View.VISIBLE);
                                                     rewind.setVisibility(View.VISIBLE);
                                                     forwardText.setVisibility(View.GONE);
                                                     rewardText.setVisibility(View.GONE);
                                                 }
                                             }
                                            else {
                                                 // Any other item needs a new stream. The old player
                                                 // is released and cleared before the link is fetched
                                                 // again.
                                                 if(player!=null){
                                                     player.release();
                                                     player=null;
                                                 }
                                                 // Fires onFinish after 5 s. The ticks each second do
                                                 // nothing.
                                                 videofetchingLinkTimer=new CountDownTimer(5000,1000) {
                                                     @Override
                                                     public void onTick(long millisUntilFinished) {

                                                     }

                                                     @Override
                                                     public void onFinish() {
                                                         //retry fetching the link
                                                         videofetchingLinkTimer.start();
                                                         // onFinish restarts the same timer before fetching.
                                                         // So getVideoUrl runs again every 5 seconds until
                                                         // videofetchingLinkTimer is cancelled.
                                                         getVideoUrl(allSuggestionList.get(getAdapterPosition()).getHtmlFile(),getAdapterPosition());
                                                     }
                                                 };
                                                 videofetchingLinkTimer.start();
                                                 // The first fetch happens right away. The timer only
                                                 // covers the retries. In this branch the item is
                                                 // read from allSuggestionList, not productList.
                                                 getVideoUrl(allSuggestionList.get(getAdapterPosition()).getHtmlFile(),getAdapterPosition());
                                             }
                                        }

                                        else {
                                            //not a web series
                                            if(player!=null){
                                                player.release();
                                                player=null;
                                            }
                                            videofetchingLinkTimer=new CountDownTimer(5000,1000) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {

                                                }

                                                @Override
                                                public void onFinish() {
                                                    //retry fetching the link
                                                    videofetchingLinkTimer.start();
                                                    // The retry reuses the captured data but the current
                                                    // adapter position.
                                                    getVideoUrl(data.getHtmlFile(),getAdapterPosition());
                                                }
                                            };
                                            videofetchingLinkTimer.start();
                                            getVideoUrl(data.getHtmlFile(),getAdapterPosition());

                                        }

                                    }


                                } catch (
                                        RuntimeException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                });

                // Same flow as the innerLayout listener. In the resume case it shows this row's
                // rootlayout instead of the activity's layout and bottom sheet.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(bottomSheetClickableFlag){
                            final DataList data=productList.get(getAdapterPosition());
                            if(data!=null) {
                                try {
                                    if (data.getKeyName() != null) {
                                        //here now check the catergory
                                        if (data.getIndustry().equalsIgnoreCase("webSeries")) {
                                            //now check episode or season
                                            if(innerSeasonFlag && episodeNo-1==getAdapterPosition())
                                            {
                                                if(!bottomSheetFlag){
                                                    bottomSheetFlag=true;
                                                    if(bottomSheetBehavior!=null){
                                                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                                    }
                                                    timerStart();
                                                }
                                                else {
                                                    player.setPlayWhenReady(true);
                                                    suggestionListLayout.setVisibility(View.GONE);
                                                    rootlayout.setVisibility(View.VISIBLE);
                                                    bar.setVisibility(View.GONE);
                                                    play.setVisibility(View.GONE);
                                                    pause.setVisibility(View.VISIBLE);
                                                    forward.setVisibility(View.VISIBLE);
                                                    rewind.setVisibility(View.VISIBLE);
                                                    forwardText.setVisibility(View.GONE);
                                                    rewardText.setVisibility(View.GONE);
                                                }
                                            }
                                            else {
                                                if(player!=null){
                                                    player.release();
                                                    player=null;
                                                }
                                                videofetchingLinkTimer=new CountDownTimer(5000,1000) {
                                                    @Override
                                                    public void onTick(long millisUntilFinished) {

                                                    }

                                                    @Override
                                                    public void onFinish() {
                                                        //retry fetching the link
                                                        videofetchingLinkTimer.start();
                                                        getVideoUrl(allSuggestionList.get(getAdapterPosition()).getHtmlFile(),getAdapterPosition());
                                                    }
                                                };
                                                videofetchingLinkTimer.start();
                                                getVideoUrl(allSuggestionList.get(getAdapterPosition()).getHtmlFile(),getAdapterPosition());
                                            }
                                        }

                                        else {
                                            //not a web series
                                            if(player!=null){
                                                player.release();
                                                player=null;
                                            }
                                            videofetchingLinkTimer=new CountDownTimer(5000,1000) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {

                                                }

                                                @Override
                                                public void onFinish() {
                                                    //retry fetching the link
                                                    videofetchingLinkTimer.start();
                                                    getVideoUrl(data.getHtmlFile(),getAdapterPosition());
                                                }
                                            };
                                            videofetchingLinkTimer.start();
                                            getVideoUrl(data.getHtmlFile(),getAdapterPosition());

                                        }

                                    }


                                } catch (
                                        RuntimeException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                });
            }
        }


        /**
         * episodeNo 0 never equals position+1, and innerSeasonFlag stays false. So no row is
         * marked "Now Playing".
         */
        public playerSuggestionList(Activity ctx, List<DataList> productList,int flag) {
            this.productList=productList;
            this.ctx=ctx;
            this.flag=flag;
            this.episodeNo=0;
        }
        /**
         * flag2 becomes innerSeasonFlag. It must be true for the row at episodeNo to show "Now
         * Playing" and to resume, not refetch, when tapped.
         */
        public playerSuggestionList(Activity ctx, List<DataList> productList,int flag,int episodeNo,boolean flag2) {
            this.productList=productList;
            this.ctx=ctx;
            this.flag=flag;
            this.episodeNo=episodeNo;
            this.innerSeasonFlag=flag2;
        }

        @Override
        public int getItemCount() {
            // A null list shows as empty instead of throwing.
            if(productList==null){
                return 0;
            }
            else {
                return productList.size();
            }
        }

        @NonNull
        @Override
        public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Both modes inflate the same row layout. The holder hides the parts the mode does not
            // use.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_square_imageview_row_item, parent, false);
            return new RecyclerViewHolder(view,ctx,productList,flag,episodeNo);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
            final  DataList data=productList.get(position);
            if(data!=null){
                if(flag==0){
                    // The string "FALSE" marks a missing title. The old text of a recycled row is
                    // then left as it was.
                    if(data.getMovieName()!=null && !data.getMovieName().equalsIgnoreCase("FALSE")){
                        String title=data.getMovieName();
                        if(data.getCategory()!=null && data.getCategory().equalsIgnoreCase("Adult")){
                            // The prefix is added before the length check, so its 6 characters
                            // count toward the limit.
                            title="[+18] "+title;
                        }
                        // Titles over 35 characters are cut to their first 30 plus "....". A
                        // 40-character title becomes 34 characters. Titles of 31 to 35 characters
                        // stay whole.
                        if(title.length()>35){
                            StringBuilder sb=new StringBuilder();
                            for(int j=0;j<30;j++){
                                sb.append(title.charAt(j));
                            }
                            sb.append("....");
                            title=sb.toString();
                        }
                        holder.movieName.setText(title);
                    }

                    try{
                        // With no stored "driveImageShowOrNot" value, or with "true", the drive
                        // loader is used. Any other stored value uses horizontalMyDataLoad.
                        SharedPreferences pref=ctx.getSharedPreferences(getString(R.string.LoginPrefere),Context.MODE_PRIVATE);
                        String driveStatus=pref.getString("driveImageShowOrNot",null);
                        if(driveStatus!=null){
                            if(driveStatus.equalsIgnoreCase("true")){
                                horizontalDriveImageLoad(data,holder);
                            }
                            else{
                                horizontalMyDataLoad(data,holder);
                            }
                        }
                        else{
                            horizontalDriveImageLoad(data,holder);
                        }
                    }
                    catch(RuntimeException e){
                        e.printStackTrace();
                    }
                    if(data.getCategory()!=null){
                        // Maps stored category spellings to display text. Any other value is shown
                        // unchanged.
                        if(data.getCategory().equalsIgnoreCase("Fantacy")){
                            holder.catergory.setText("Fantasy");
                        }
                        else if(data.getCategory().equalsIgnoreCase("webSeries")){
                            holder.catergory.setText("Web Series");
                        }
                        else{
                            holder.catergory.setText(data.getCategory());
                        }

                    }
                    if(data.getRating()!=null){
                        // "FALSE" marks a missing rating and hides both the number and the star. A
                        // null rating leaves the recycled row's visibility as it was.
                        if(data.getRating().equalsIgnoreCase("FALSE")){
                            holder.rating.setVisibility(View.GONE);
                            holder.star.setVisibility(View.GONE);
                        }
                        else{
                            holder.rating.setVisibility(View.VISIBLE);
                            holder.star.setVisibility(View.VISIBLE);
                            holder.rating.setText(data.getRating());
                        }
                    }
                }
                else{
                    try{
                        SharedPreferences pref=ctx.getSharedPreferences(getString(R.string.LoginPrefere),Context.MODE_PRIVATE);
                        String driveStatus=pref.getString("driveImageShowOrNot",null);
                        if(driveStatus!=null){
                            if(driveStatus.equalsIgnoreCase("true")){
                                horizontalDriveImageLoad(data,holder);
                            }
                            else{
                                horizontalMyDataLoad(data,holder);
                            }
                        }
                        else{
                            horizontalDriveImageLoad(data,holder);
                        }
                    }
                    catch(RuntimeException e){
                        e.printStackTrace();
                    }
                    //now set the text on the recyclerview
                    int value=position+1;
                    if(value==episodeNo){
                        // The loaded episode shows "Now Playing" with the animated equalizer only
                        // inside its own season. Otherwise it gets a normal label.
                        if(innerSeasonFlag) {
                            holder.episodeText.setText("Now Playing");
                            holder.equalizerView.setVisibility(View.VISIBLE);
                            holder.equalizerView.animateBars();
                        }
                        else{
                            holder.episodeText.setText("Episode- " + value);
                            holder.equalizerView.setVisibility(View.GONE);
                        }
                    }
                    else{
                        holder.episodeText.setText("Episode- " + value);
                        holder.equalizerView.setVisibility(View.GONE);
                    }

                }
            }
        }
        /**
         * Same image and placeholder as horizontalMyDataLoad, plus a listener that changes how
         * failures are reported.
         */
        public final void horizontalDriveImageLoad(final DataList data,RecyclerViewHolder holder){
            try{

                Glide.with(ctx).load(data.getImageUrlHorizontal())
                        .placeholder(R.drawable.place_holder_detail)
                        .error(R.drawable.place_holder_detail)
                        .apply(new RequestOptions().placeholder(R.drawable.place_holder_detail))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning true tells Glide the failure is handled, so Glide does
                                // not pass it on to the target.
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide set the loaded image on the ImageView
                                // as usual.
                                return false;
                            }
                        })
                        .into(holder.imageView);
            }catch (RuntimeException e){
                e.printStackTrace();
            }
        }
        public final void horizontalMyDataLoad(DataList data,RecyclerViewHolder holder){
            try{
                Glide.with(ctx).load(data.getImageUrlHorizontal())
                        .error(R.drawable.place_holder_detail)
                        .apply(new RequestOptions().placeholder(R.drawable.place_holder_detail))
                        .into(holder.imageView);
            }catch (RuntimeException e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Listens to player events to switch the overlay controls, start and stop the timers, and
     * decide how to retry after playback errors.
     */
    public class PlayerEventListener implements Player.EventListener {

        private PlayerEventListener() {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            // Do nothing.

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // While playWhenReady is true, the periodic handler runs only after the first READY
            // has been handled and handerFlag allows it. Any pause stops it.
            if (playWhenReady) {
                //start handler
                if(!firstTimeCount){
                    if (handerFlag){
                        HandlerStart();
                    }
                }
            } else {
                //stop handler
                HandlerStop();

            }
            switch (playbackState) {
                // The play button is re-enabled here because the ended and error screens disable
                // it. During buffering only the spinner shows.
                case Player.STATE_BUFFERING:
                    layout.setVisibility(View.VISIBLE);
                    bottomSheet.setVisibility(View.GONE);
                    suggestionListLayout.setVisibility(View.GONE);
                    bar.setVisibility(View.VISIBLE);
                    pause.setVisibility(View.GONE);
                    play.setVisibility(View.GONE);
                    play.setEnabled(true);
                    play.setClickable(true);

                    timerStop();
                    break;
                case Player.STATE_ENDED:
                    // In this category, autoplay depends on a remote setting being exactly "true".
                    // If the setting is null, the end of playback changes nothing on screen.
                    if (catergoryFlag==0){
                        String admobCloseorNot = MixList.getAdmobPlayerSuggestionList(VideoPlayer.this);
                        if (admobCloseorNot != null) {
                            if (admobCloseorNot.equals("true")) {
                                try {
                                    layout.setVisibility(View.GONE);
                                    bottomSheet.setVisibility(View.GONE);
                                    play.setVisibility(View.GONE);
                                    bar.setVisibility(View.GONE);
                                    pause.setVisibility(View.GONE);
                                    timerStop();
                                    AutoPlayFunction();
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                suggestionListLayout.setVisibility(View.GONE);
                                layout.setVisibility(View.VISIBLE);
                                if (!visbilityBottomSheetOrNot){
                                    bottomSheet.setVisibility(View.VISIBLE);
                                }

                                play.setVisibility(View.VISIBLE);
                                bar.setVisibility(View.GONE);
                                pause.setVisibility(View.GONE);
                                rewind.setVisibility(View.VISIBLE);
                                forwardText.setVisibility(View.GONE);
                                rewardText.setVisibility(View.GONE);
                                // The play button stays visible but disabled on the end screen,
                                // until a later BUFFERING state enables it again.
                                play.setEnabled(false);
                                timerStop();
                            }
                        }
                    }else {
                        try {
                            // This compares the number of suggestions with the episode number. For
                            // example, 10 suggestions and episode "3" autoplay the next item,
                            // while episode "10" (the last) shows the end-of-list controls. A
                            // non-numeric episode throws NumberFormatException, which is caught
                            // below, and the screen is left unchanged.
                            if (allSuggestionList != null && allSuggestionList.size() > Integer.parseInt(episode)) {
                                layout.setVisibility(View.GONE);
                                bottomSheet.setVisibility(View.GONE);
                                play.setVisibility(View.GONE);
                                bar.setVisibility(View.GONE);
                                pause.setVisibility(View.GONE);
                                timerStop();
                                AutoPlayFunction();
                            } else {
                                suggestionListLayout.setVisibility(View.GONE);
                                layout.setVisibility(View.VISIBLE);
                                if (!visbilityBottomSheetOrNot) {
                                    bottomSheet.setVisibility(View.VISIBLE);
                                }

                                bar.setVisibility(View.GONE);
                                forward.setVisibility(View.GONE);
                                rewind.setVisibility(View.VISIBLE);
                                forwardText.setVisibility(View.GONE);
                                rewardText.setVisibility(View.GONE);
                                play.setVisibility(View.VISIBLE);
                                pause.setVisibility(View.GONE);
                                play.setEnabled(false);
                                timerStop();
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case Player.STATE_IDLE:
                    break;
                case Player.STATE_READY:
                    if (mbBannerView != null){
                        mbBannerView.setVisibility(View.VISIBLE);
                    }

                    // Records that playback reached the READY state at least once.
                    videoShowOrNot=true;
                    try {
                        if (progressDialog != null) {
                            progressDialog.cancel();
                        }
                    }catch (IllegalArgumentException e){
                        e.printStackTrace();
                    }

                    try {
                        if (firstDownTimer != null){
                            firstDownTimer.cancel();
                        }
                    }catch (RuntimeException e){
                        e.printStackTrace();
                    }


                    if (firstTimeCall){
                        // onFinish restarts this timer, so VideoViewCount runs once now and then
                        // about every 3 seconds until the timer is cancelled.
                        videoViewTimer = new CountDownTimer(3000,1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                videoViewTimer.start();
                                VideoViewCount();
                            }
                        }.start();
                        VideoViewCount();
                    }


                    // The seek bar uses milliseconds, the same unit as getDuration. A 90-minute
                    // video gives a max of 5,400,000.
                    seekBar.setMax((int) player.getDuration());
                    totalDurationText.setText(convertTime(player.getDuration()));

                    timerStart();
                    startHandlerForSeekBar();

                    // The forward and rewind counters restart each time the player becomes ready
                    // again, for example after a seek.
                    forwardCount=0;
                    rewardCount=0;
                    // Tracks are scanned only once per list, because later READY states after
                    // seeks would otherwise add duplicate languages. Only the first format of each
                    // group is read. A track is listed only when its MIME type, id and language
                    // are all present.
                    if (audioSubtitleFlag){
                        currentVolume=player.getVolume();
                        for (int i=0;i<player.getCurrentTrackGroups().length;i++) {

                            String mimeType=player.getCurrentTrackGroups().get(i).getFormat(0).sampleMimeType;
                            String lang=player.getCurrentTrackGroups().get(i).getFormat(0).language;
                            String id=player.getCurrentTrackGroups().get(i).getFormat(0).id;

                            if (mimeType != null){
                                if (mimeType.contains("audio")&&id!=null&&lang!=null){
                                    audioList.add(lang);
                                }else if (mimeType.contains("subrip")&&id!=null&&lang!=null){
                                    subtitleList.add(lang);
                                }else if (mimeType.contains("x-ssa")&&id!=null&&lang!=null){
                                    subtitleList.add(lang);
                                }
                            }
                        }
                        // A "Disable" entry goes last, and only when at least one language was
                        // found. For example, two audio languages give three entries, while no
                        // audio languages leave the list empty.
                        if (audioList.size()>0){
                            audioList.add("Disable");
                        }
                        if (subtitleList.size()>0){
                            subtitleList.add("Disable");
                        }
                        audioSubtitleFlag=false;
                    }

                    // After a forward or rewind, the full controls come back, and the play/pause
                    // icon matches whether playback will continue.
                    if (rewardandForwardFlag){
                        layout.setVisibility(View.VISIBLE);
                        if (!visbilityBottomSheetOrNot){
                            bottomSheet.setVisibility(View.VISIBLE);
                        }

                        bar.setVisibility(View.GONE);
                        if (!player.getPlayWhenReady()){
                            play.setVisibility(View.VISIBLE);
                            pause.setVisibility(View.GONE);
                        }else {
                            play.setVisibility(View.GONE);
                            pause.setVisibility(View.VISIBLE);
                        }
                        forward.setVisibility(View.VISIBLE);
                        rewind.setVisibility(View.VISIBLE);
                        forwardText.setVisibility(View.GONE);
                        rewardText.setVisibility(View.GONE);
                    }else {
                        if (!player.getPlayWhenReady()){
                            layout.setVisibility(View.VISIBLE);
                            if (!visbilityBottomSheetOrNot){
                                bottomSheet.setVisibility(View.VISIBLE);
                            }

                            bar.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.VISIBLE);
                            tollbarLayout.setVisibility(View.VISIBLE);
                            play.setVisibility(View.VISIBLE);
                            pause.setVisibility(View.GONE);
                            forward.setVisibility(View.GONE);
                            rewind.setVisibility(View.GONE);
                            forwardText.setVisibility(View.GONE);
                            rewardText.setVisibility(View.GONE);
                        }else{
                            // The first READY with autoplay shows the controls once. Later READY
                            // states hide the overlay so the video is uncovered.
                            if (firstTimeCount ){
                                layout.setVisibility(View.VISIBLE);
                                tollbarLayout.setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.VISIBLE);

                                bar.setVisibility(View.GONE);
                                play.setVisibility(View.GONE);
                                pause.setVisibility(View.VISIBLE);
                                forward.setVisibility(View.VISIBLE);
                                rewind.setVisibility(View.VISIBLE);
                                forwardText.setVisibility(View.GONE);
                                rewardText.setVisibility(View.GONE);
                                if (!visbilityBottomSheetOrNot){
                                    bottomSheet.setVisibility(View.VISIBLE);
                                }
                            }else {
                                layout.setVisibility(View.GONE);
                                bottomSheet.setVisibility(View.GONE);

                                bar.setVisibility(View.GONE);
                                play.setVisibility(View.GONE);
                                pause.setVisibility(View.VISIBLE);
                                forward.setVisibility(View.VISIBLE);
                                rewind.setVisibility(View.VISIBLE);
                                forwardText.setVisibility(View.GONE);
                                rewardText.setVisibility(View.GONE);
                            }
                        }

                    }

                    // This block runs on the first READY only. It comes after the visibility block
                    // above so that block still sees the first-time value and shows the full
                    // controls once. The handler is started here because the start at the top of
                    // onPlayerStateChanged is skipped while this flag is still true.
                    if (firstTimeCount){
                        firstTimeCount=false;
                        if (player != null){
                            addTimer(player.getDuration());
                        }
                        HandlerStart();
                    }

                    break;
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onPlaybackParametersChanged(
                PlaybackParameters playbackParameters) {

        }

        @Override
        public void onSeekProcessed() {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // Clearing this flag means later READY states no longer start the view-count timer.
            firstTimeCall=false;
            try {
                // Without the connectivity flag, the error goes through the retry path. With it,
                // the player only shows a paused screen and keeps its position.
                if (!internetconnectedFlag) {

                    // When videoUrl equals url (ignoring case), every error retries with no limit.
                    // Otherwise videoErrorCount allows one retry, and the next error shows the
                    // error screen. A retry drops the player, resets the position to "0", fetches
                    // the link now and then again every 6 seconds.
                    if (videoUrl.equalsIgnoreCase(url)) {

                        if (player != null) {
                            player.release();
                        }
                        player = null;
                        currentTime = "0";
                        // onFinish restarts this same timer, so getVideoPath keeps running every 6
                        // seconds until the timer is cancelled.
                        videofetchingLinkTimer = new CountDownTimer(6000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                videofetchingLinkTimer.start();
                                getVideoPath();
                            }
                        };
                        videofetchingLinkTimer.start();
                        getVideoPath();

                    } else {
                        if (videoErrorCount) {
                            videoErrorCount = false;
                            if (player != null) {
                                player.release();
                            }
                            player = null;
                            currentTime = "0";
                            videofetchingLinkTimer = new CountDownTimer(6000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    videofetchingLinkTimer.start();
                                    getVideoPath();
                                }
                            };
                            videofetchingLinkTimer.start();
                            getVideoPath();
                        } else {
                            layout.setVisibility(View.VISIBLE);

                            if (!visbilityBottomSheetOrNot){
                                bottomSheet.setVisibility(View.VISIBLE);
                            }

                            play.setVisibility(View.VISIBLE);
                            pause.setVisibility(View.GONE);
                            forward.setVisibility(View.GONE);
                            rewind.setVisibility(View.GONE);
                            play.setEnabled(false);
                            bar.setVisibility(View.GONE);
                            // The root layout is disabled together with the play button, so the
                            // error screen ignores taps.
                            rootLayout.setEnabled(false);

                            switch (e.type) {
                                case ExoPlaybackException.TYPE_SOURCE:
                                    String errorMessage = e.getSourceException().getMessage();
                                    if (errorMessage != null) {
                                        // These branches compare the library's exact message text.
                                        // A 400 or 403 response, or no extractor able to read the
                                        // stream, is reported as an expired link. Any other
                                        // wording, including a library change in phrasing, falls
                                        // through to the generic toast.
                                        if (errorMessage.equalsIgnoreCase("Response code: 400") || errorMessage.equalsIgnoreCase("Response code: 403") || errorMessage.equalsIgnoreCase("None of the available extractors (MatroskaExtractor, FragmentedMp4Extractor, Mp4Extractor, Mp3Extractor, AdtsExtractor, Ac3Extractor, TsExtractor, FlvExtractor, OggExtractor, PsExtractor, WavExtractor) could read the stream.")) {
                                            Toast.makeText(VideoPlayer.this, "Video Link is Expire, Play video after some time later", Toast.LENGTH_LONG).show();
                                        } else if (errorMessage.equalsIgnoreCase("Response code: 429")) {
                                            audioList=new ArrayList<>();
                                            subtitleList=new ArrayList<>();
                                            if (player != null) {
                                                player.release();
                                            }
                                            player=null;
                                            play.setEnabled(true);
                                            rootLayout.setEnabled(true);
                                            initializePlayer();
                                        } else {
                                            Toast.makeText(VideoPlayer.this, "Video Not Supported Please Download the Video", Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    //Save the error in the own database
                                    String adminDatabaseUsed = MixList.getAdmobDatabaseUse(VideoPlayer.this);
                                    // The error is stored only when the remote setting is exactly
                                    // "true", ignoring case. A null setting skips storage.
                                    if (adminDatabaseUsed != null) {
                                        if (adminDatabaseUsed.equalsIgnoreCase("true")) {
                                            ErrorVideoSaveInOwnDatabase(e.getSourceException().getMessage());
                                        }
                                    }


                                    break;
                                case ExoPlaybackException.TYPE_UNEXPECTED:
                                    Toast.makeText(VideoPlayer.this, "Video Not Supported Please Download the Video", Toast.LENGTH_LONG).show();
                                    //Save the error in the own database
                                    String adminDatabaseUsedUnexpected = MixList.getAdmobDatabaseUse(VideoPlayer.this);
                                    if (adminDatabaseUsedUnexpected != null) {
                                        if (adminDatabaseUsedUnexpected.equalsIgnoreCase("true")) {
                                            ErrorVideoSaveInOwnDatabase(e.getUnexpectedException().getMessage());
                                        }
                                    }
                                    break;
                                case ExoPlaybackException.TYPE_RENDERER:
                                    Toast.makeText(VideoPlayer.this, "Video Not Supported Please Download the Video", Toast.LENGTH_LONG).show();
                                    //Save the error in the own database
                                    String adminDatabaseUsedRenderer = MixList.getAdmobDatabaseUse(VideoPlayer.this);
                                    if (adminDatabaseUsedRenderer != null) {
                                        if (adminDatabaseUsedRenderer.equalsIgnoreCase("true")) {
                                            ErrorVideoSaveInOwnDatabase(e.getRendererException().getMessage());
                                        }
                                    }
                                    break;
                                default:
                                    //Save the error in the own database
                                    String adminDatabaseUseddefault = MixList.getAdmobDatabaseUse(VideoPlayer.this);
                                    // No message is read in this case, and the fixed text "UnKnown
                                    // Type" is stored instead.
                                    if (adminDatabaseUseddefault != null) {
                                        if (adminDatabaseUseddefault.equalsIgnoreCase("true")) {
                                            ErrorVideoSaveInOwnDatabase("UnKnown Type");
                                        }
                                    }
                                    Toast.makeText(VideoPlayer.this, "Video Not Supported Please Download the Video", Toast.LENGTH_LONG).show();
                                    break;
                            }
                        }
                    }

                } else {
                    // Records that the play button was shown because of this connectivity branch.
                    playbuttoninternetConnectedFlag = true;
                    layout.setVisibility(View.VISIBLE);
                    if (!visbilityBottomSheetOrNot){
                        bottomSheet.setVisibility(View.VISIBLE);
                    }
                    play.setVisibility(View.VISIBLE);
                    pause.setVisibility(View.GONE);
                    forward.setVisibility(View.GONE);
                    rewind.setVisibility(View.GONE);
                    bar.setVisibility(View.GONE);
                    rootLayout.setEnabled(false);
                    // The position is read while the player still exists, so playback can continue
                    // from it later.
                    playbackPosition = player.getCurrentPosition();
                }
            }catch (IllegalStateException e1) {
                e1.printStackTrace();
            }
        }

    }




}
