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
import b.a.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import b.a.msdk.out.MBBannerView;
import b.a.msdk.out.MBRewardVideoHandler;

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

    /**
     * Shows the autoplay overlay and starts a six-second countdown; when it ends, or when the
     * overlay is tapped, the current player is released and the next video's link is fetched. With
     * catergoryFlag 0 the next video is always the first suggestion; otherwise episode is parsed
     * as its index in allSuggestionList.
     */
    private void AutoPlayFunction() {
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




}
