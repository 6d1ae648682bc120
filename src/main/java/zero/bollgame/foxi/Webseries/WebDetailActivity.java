/*
 * Shows one web-series season or episode. onCreate reads poster URLs, series key, season path and
 * episode number from the launch Intent. getInnerKey and getWebSeriesEpisodeList then post to an
 * endpoint every 3 seconds until a usable list arrives. getDataFromAllDataAndWebSeries filters
 * that list by key and season to fill the texts, the episode and season strips, and the fields
 * that playVideo, sharing, saving and the download flow read. onStart runs the 5-second
 * recommended-list poll, the banner and native ads, and the episode tap listener, which reloads
 * the screen through startEpisodeList. Saved items are kept as a Gson list under "MySaveList" in
 * the SAVE_VALUE preferences.
 */
package zero.bollgame.foxi.Webseries;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.unity3d.services.banners.UnityBanners;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONException;

import zero.bollgame.foxi.R;
import zero.bollgame.foxi.Download.DownloadActivity;
import zero.bollgame.foxi.FirstScreen.MainActivity;
import zero.bollgame.foxi.Lib.MyTouchListener;
import zero.bollgame.foxi.Lib.RoundRectCornerImageView;
import zero.bollgame.foxi.ListAdapter.EpisodeAdapter;
import zero.bollgame.foxi.ListAdapter.MoreListAdapter;
import zero.bollgame.foxi.ListAdapter.VerticalListAdapter;
import zero.bollgame.foxi.Models.AdIdList;
import zero.bollgame.foxi.Models.AppHelper;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.Models.MixList;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Models.QurekaLiteList;
import zero.bollgame.foxi.Models.TrueOrFalseData;
import zero.bollgame.foxi.Models.getHashKey;
import zero.bollgame.foxi.Movies.DetailActivity;
import zero.bollgame.foxi.Network.InternetCheckActivity;
import zero.bollgame.foxi.VideoPlayer.DrivePlayer;
import zero.bollgame.foxi.VideoPlayer.TrailerPlayer;
import zero.bollgame.foxi.VideoPlayer.VideoPlayer;
import zero.bollgame.foxi.VideoPlayer.YoutubePlayer;

/**
 * Handles most of its own button clicks in onClick. Many fields start with values from the Intent
 * and are later replaced by values picked from the fetched list, so the order of those two steps
 * decides what gets played, shared or saved.
 */
public class WebDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView imageView;
    /**
     * Text views that stay empty or hidden until getDataFromAllDataAndWebSeries fills them from
     * the fetched episode list.
     */
    private TextView movieText, episodeText, seasonText, episodeNameText, seasonNameText, languageText,
            ratingText, catergoryText;

    /**
     * activity selects the player in playVideo; key and path are the series key and season sent to
     * the server; episodeNo is the selected episode as text, where empty means the first one;
     * htmlFile identifies the item for saving, sharing and download; savePath keeps the season
     * used by the last list build.
     */
    private String activity, htmlFile, path, horizontalPoster, driveHorizontalPoster, verticalImage,
            driveVerticalImage, key, videoUrl, episodeNo, saveMovieName, horizontalImage, directLinkSecond, savePath,
            driveHorizontalImage, catergory;

    /**
     * The like and save buttons come in grey and blue pairs. Which one of a pair is visible is the
     * only record of its on/off state on this screen.
     */
    private ImageView trailerButton, nativeQureka, likeBlueButton, likeGreyButton, saveGreyButton, saveBlueButton,
                        qurekaLiteInterstitialImage;

    private RoundRectCornerImageView verticalImageView;
    private ImageView downloadButton;
    /**
     * Read from the "recentBackFlag" extra, default 1. The value 5 makes onBackPressed restart
     * MainActivity instead of going back normally.
     */
    private int homeBackFlag;
    private RelativeLayout crossButton, likeLayout, qurekaliteInterstitialLayout;
    private LinearLayout buttonLayout, bottomLayout;
    private RelativeLayout loadingLayout;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Shared by the episode, season and recommended lists. It is overwritten each time one of them
     * gets a new adapter, so it only refers to the most recently set list.
     */
    private RecyclerView.Adapter adapter;

    private RecyclerView episodeList, seasonList;
    private LinearLayoutManager episodeLayoutManager;
    /**
     * Rows of the current season in server order. An episode tap uses its position as the index
     * here and treats position + 1 as the episode number.
     */
    private List<DataList> episodeMessage;
    /**
     * Rows for the same key but other seasons. "Complete" is left out. sortSeasonList orders these
     * rows for the season strip.
     */
    private List<DataList> seasonMessage;

    private ProgressBar movieProgressBar;
    private LinearLayout downloadLayout;
    /**
     * Timer of 3 seconds whose onFinish restarts it and fetches the episode list again. It repeats
     * until a usable response cancels it in onPostExecute.
     */
    private CountDownTimer webSeriesEpisodeCountTimer;
    /**
     * Timer of 5 seconds that restarts itself and calls getRecommendedList each time it finishes.
     * A non-null response from that call cancels it.
     */
    private CountDownTimer loadDataTimer;
    private TableLayout detailListLayout;
    private RecyclerView recomendedList;
    private MBNativeAdvancedHandler mbNativeAdvancedHandler;
    /**
     * Called in pairs across the lifecycle: checkInternet in onStart, ondestory in onStop and
     * cancelDailogBox in onPause.
     */
    private final InternetCheckActivity internetCheck=new InternetCheckActivity();
    /**
     * Dialog shown while a short share link is built. ShortLink closes it on failure and
     * sendInvitation closes it on success.
     */
    private ProgressDialog progressBar;
    /**
     * Static, so its value is shared by every instance of this activity and lasts beyond one
     * screen. getDataFromAllDataAndWebSeries sets it to false after the first list build.
     */
    public static boolean firstTimeLoadData=true;
    /**
     * Button that scrolls back to the top. It is shown only while the app bar is collapsed and the
     * MixList switch is "true".
     */
    private RelativeLayout scrollUpImage;
    /**
     * Kept so onStart can remove the previous listener before adding a new one. Without this, each
     * return to the screen would stack one more tap handler on the episode list.
     */
    private MyTouchListener episodeTouchListener;
    /**
     * Sets up views, click handlers, list layouts and pull-to-refresh, then reads the Intent
     * extras and schedules the first episode fetch. Data-dependent controls stay hidden until the
     * fetched list arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView. A failure here is only logged, so
        // the view lookups below still run.
        try {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.web_series_detail_layout);
        }catch (RuntimeException | OutOfMemoryError e){
            e.printStackTrace();
        }
        // The loading overlay stays visible until getRecommendedList receives a response. No other
        // method here hides it.
        try {
            loadingLayout=findViewById(R.id.load_data_layout);
            loadingLayout.setVisibility(View.VISIBLE);
            likeLayout=findViewById(R.id.like_layout);
            crossButton = findViewById(R.id.cross_button);
        }catch (RuntimeException e){
            e.printStackTrace();
        }
        nativeQureka=findViewById(R.id.qureka_image);
        trailerButton = findViewById(R.id.trailer_button);
        refreshLayout=findViewById(R.id.swipe_refresh);
        buttonLayout=findViewById(R.id.button_layout);
        imageView=findViewById(R.id.imageView);
        RelativeLayout fullScreenButton =findViewById(R.id.full_screen_button);
        movieText=findViewById(R.id.moviesName);
        episodeText=findViewById(R.id.episodeText);
        seasonText=findViewById(R.id.seasonText);
        episodeNameText=findViewById(R.id.episodeName);
        seasonNameText=findViewById(R.id.seasonName);
        languageText=findViewById(R.id.languageText);
        ratingText=findViewById(R.id.rating);
        catergoryText=findViewById(R.id.catergory);
        verticalImageView=findViewById(R.id.vertical_image);
        downloadButton=findViewById(R.id.download_button);
        detailListLayout=findViewById(R.id.detail_list);
        movieProgressBar=findViewById(R.id.loading_progress);
        // Tints the spinner that getDataFromAllDataAndWebSeries hides and startEpisodeList shows
        // again.
        movieProgressBar.getIndeterminateDrawable().setColorFilter(getResources()
                .getColor(R.color.light_blue), PorterDuff.Mode.MULTIPLY);
        // Controls that depend on fetched data start hidden. getDataFromAllDataAndWebSeries makes
        // them visible once a list arrives.
        movieProgressBar.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        trailerButton.setVisibility(View.GONE);
        detailListLayout.setVisibility(View.GONE);
        episodeText.setVisibility(View.GONE);
        seasonText.setVisibility(View.GONE);
        downloadLayout=findViewById(R.id.downlaod_layout);
        ImageView telegramButton=findViewById(R.id.telegram_button);
        telegramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                telegramFunction();
            }
        });
        // The save pair, share, like pair, poster, full-screen, cross, download and trailer
        // buttons all go through this activity's onClick switch.
        saveGreyButton = findViewById(R.id.save_grey_button);
        saveBlueButton = findViewById(R.id.save_blue_button);
        ImageView shareButton = findViewById(R.id.share_button);
        likeGreyButton = findViewById(R.id.like_grey_button);
        likeBlueButton = findViewById(R.id.like_blue_button);
        saveGreyButton.setOnClickListener(this);
        saveBlueButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        likeGreyButton.setOnClickListener(this);
        likeBlueButton.setOnClickListener(this);
        imageView.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        crossButton.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        trailerButton.setOnClickListener(this);
        // The episode strip scrolls horizontally. Nested scrolling is turned off so vertical drags
        // reach the surrounding NestedScrollView.
        episodeList=findViewById(R.id.episode_list);
        episodeList.setHasFixedSize(true);
        episodeList.setNestedScrollingEnabled(false);
        episodeLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        episodeList.setLayoutManager(episodeLayoutManager);
        episodeLayoutManager.setAutoMeasureEnabled(false);
        episodeLayoutManager.setSmoothScrollbarEnabled(true);
        // Season strip, set up like the episode strip. sortSeasonList fills it.
        seasonList=findViewById(R.id.season_list);
        seasonList.setHasFixedSize(true);
        seasonList.setNestedScrollingEnabled(false);
        LinearLayoutManager seasonLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        seasonList.setLayoutManager(seasonLayoutManager);
        seasonLayoutManager.setAutoMeasureEnabled(false);
        seasonLayoutManager.setSmoothScrollbarEnabled(true);
        // Vertical list for the recommended items that getRecommendedList fetches.
        recomendedList=findViewById(R.id.recomended_list);
        recomendedList.setHasFixedSize(true);
        recomendedList.setNestedScrollingEnabled(false);
        LinearLayoutManager recomManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recomendedList.setLayoutManager(recomManager);
        recomManager.setAutoMeasureEnabled(false);
        recomManager.setSmoothScrollbarEnabled(true);
        // Pull-to-refresh restarts both polling loops with fresh timers and fetches the
        // recommended list and the episode list at once.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                // On each finish this timer stops the spinner, restarts itself and fetches the
                // recommended list again. The spinner therefore stops after at most 5 seconds even
                // without a response.
                loadDataTimer=new CountDownTimer(5000,1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        refreshLayout.setRefreshing(false);
                        loadDataTimer.start();
                        getRecommendedList();
                    }
                };
                loadDataTimer.start();
                getRecommendedList();
                // Only created here, not started. getWebSeriesEpisodeList starts it first thing,
                // which arms the 3-second retry.
                webSeriesEpisodeCountTimer=new CountDownTimer(3000,1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        webSeriesEpisodeCountTimer.start();
                        getWebSeriesEpisodeList();
                    }
                };
                getWebSeriesEpisodeList();
            }
        });
        // Colour used by the refresh spinner.
        refreshLayout.setColorScheme(R.color.colorPrimary);
        Button reloadButton = findViewById(R.id.reload_button);
        Button exitButton = findViewById(R.id.cancel_button);
        reloadButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        scrollUpImage = findViewById(R.id.scrool_up_image);
        scrollUpImage.setVisibility(View.GONE);
        // Forces the scroll view to the top so the poster is visible when the screen opens.
        NestedScrollView nested_content=findViewById(R.id.nested_scrollview);
        nested_content.getParent().requestChildFocus(nested_content, nested_content);
        nested_content.setNestedScrollingEnabled(true);
        nested_content.setSmoothScrollingEnabled(true);
        nested_content.fullScroll(View.FOCUS_UP);
        nested_content.scrollTo(0, 0);
        AppBarLayout appBarLayout =findViewById(R.id.appbar);
        bottomLayout=findViewById(R.id.bottom_bar);
        bottomLayout.setVisibility(View.GONE);
        // Scrolls to the top, expands the app bar and hides the button itself. The offset listener
        // below shows the button again when the bar collapses.
        scrollUpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nested_content.scrollTo(0, 0);
                nested_content.smoothScrollTo(0, 0);
                appBarLayout.setExpanded(true, true);
                scrollUpImage.setVisibility(View.GONE);
            }
        });
        // An offset of 0 means the app bar is fully expanded. The scroll-up button is hidden then
        // and shown at any other offset, but only while the MixList switch reads "true".
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                final String[] appMobSuggestionList = {""};
                // The switch is read again on every offset change, so a changed value applies
                // without reopening the screen.
                appMobSuggestionList[0] = MixList.getAppMobSuggestionList(WebDetailActivity.this);
                if (appMobSuggestionList[0].equals("true")) {
                    if (i == 0) {
                        scrollUpImage.setVisibility(View.GONE);
                    } else {
                        scrollUpImage.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        appBarLayout.setExpanded(true);
        // A "flag" of "0" also carries activity, videoUrl, directLinkSecond and the season under
        // "path". Any other flag carries the season under "season" and clears videoUrl. A missing
        // "flag" throws at equalsIgnoreCase; the outer catch logs it and the screen stays loading.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                String flag = extras.getString("flag");
                if (flag.equalsIgnoreCase("0")) {
                    // Each string extra defaults to "" so later equalsIgnoreCase and isEmpty calls
                    // do not meet null. For example, an empty episodeNo makes
                    // getDataFromAllDataAndWebSeries pick the first episode.
                    horizontalPoster = extras.getString("url", "");
                    driveHorizontalPoster = extras.getString("DriveUrl", "");
                    verticalImage = extras.getString("verticalImage", "");
                    driveVerticalImage = extras.getString("driveVerticalImage", "");
                    key = extras.getString("key", "");
                    episodeNo = extras.getString("episodeNo", "");
                    activity = extras.getString("activity", "");
                    videoUrl = extras.getString("videoUrl", "");
                    directLinkSecond = extras.getString("directLinkSecond", "");
                    homeBackFlag = extras.getInt("recentBackFlag", 1);
                    path = extras.getString("path", "");
                    // Either value of firstTimeLoadData leads to getInnerKey. The 100 ms delay
                    // lets onCreate and the first layout pass finish before the first fetch
                    // starts.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (firstTimeLoadData){
                                getInnerKey();
                            }else {
                                getInnerKey();
                            }
                        }
                    },100);
                } else {
                    // This branch leaves activity unset, so the row picked by
                    // getDataFromAllDataAndWebSeries supplies the player type later.
                    videoUrl = "";
                    horizontalPoster = extras.getString("url", "");
                    driveHorizontalPoster = extras.getString("DriveUrl", "");
                    verticalImage = extras.getString("verticalImage", "");
                    driveVerticalImage = extras.getString("driveVerticalImage", "");
                    key = extras.getString("key", "");
                    episodeNo = extras.getString("episodeNo", "");
                    path = extras.getString("season", "");
                    homeBackFlag = extras.getInt("recentBackFlag", 1);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (firstTimeLoadData){
                                getInnerKey();
                            }else {
                                getInnerKey();
                            }
                        }
                    },100);
                }
                // Tries the drive poster with Glide first. Returning true from onLoadFailed tells
                // Glide the failure is handled, and Picasso then loads horizontalPoster into the
                // same view, resized to 400 by 400.
                try {
                    Glide.with(this).load(driveHorizontalPoster).apply(new RequestOptions()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // An empty fallback URL skips Picasso, so the view keeps whatever
                            // Glide left in it.
                            if (!horizontalPoster.isEmpty()) {
                                try {
                                    Picasso.get().load(horizontalPoster).error(R.drawable.poster_logo).resize(400, 400).placeholder(R.drawable.poster_logo).into(imageView);
                                }catch(RuntimeException e1){
                                    e1.printStackTrace();
                                }
                            }
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(imageView);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

                try {
                    // Same two-step load for the vertical poster: drive URL through Glide, then
                    // verticalImage through Picasso at 200 by 200 if Glide fails.
                    Glide.with(this).load(driveVerticalImage).apply(new RequestOptions()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (!verticalImage.isEmpty()) {
                                try {
                                    Picasso.get().load(verticalImage).error(R.drawable.vert_img).resize(200, 200).placeholder(R.drawable.vert_img).into(verticalImageView);
                                }catch(RuntimeException e1){
                                    e1.printStackTrace();
                                }
                            }
                            return true;
                        }
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            return false;
                        }
                    }).into(verticalImageView);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Keeps a play counter against a random threshold in SAVE_VALUE. Each call adds 1 to
     * "howManyTimePlayVideoCount". When the count reaches "rNumber", the count goes back to 0, a
     * new threshold is drawn and "shareApkBox" is set to false.
     */
    private void ShareBoxShowRandomNumberFunction() {

        SharedPreferences sp = getSharedPreferences(getString(R.string.SAVE_VALUE), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Read, increment and write in one step; it also marks "playVideoFirstTime" as true on
        // every call.
        int timeCount=sp.getInt("howManyTimePlayVideoCount", 0)+1;
        editor.putBoolean("playVideoFirstTime", true);
        editor.putInt("howManyTimePlayVideoCount", timeCount);
        editor.apply();
        // Opens the same preferences file again. apply() updates the in-memory values at once, so
        // the count read here already includes the increment above.
        SharedPreferences sp1 = getSharedPreferences(getString(R.string.SAVE_VALUE), MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp1.edit();
        int rNumber = sp1.getInt("rNumber", 0);
        int count = sp1.getInt("howManyTimePlayVideoCount", 0);
        // A stored threshold of 0 means none has been drawn yet. The first call only draws one and
        // does not compare.
        if (rNumber == 0) {
            Random r = new Random();
            // nextInt(6) returns 0 to 5, so the threshold is 10 to 15. With a threshold of 12, the
            // call that raises the count to 12 resets it to 0.
            int rNumber1 = r.nextInt(6) + 10;
            mEditor.putInt("rNumber", rNumber1);
            mEditor.apply();
        } else {
            if (count >= rNumber) {
                Random r = new Random();
                mEditor.putInt("rNumber", r.nextInt(6) + 10);
                mEditor.putInt("howManyTimePlayVideoCount", 0);
                mEditor.putBoolean("shareApkBox", false);
                mEditor.apply();
            }
        }


    }

    /**
     * Runs on every return to the screen. It checks the connection, advances the share counter,
     * may show an in-between ad, starts the recommended-list poll and ads through NativeAdShow,
     * and re-registers the episode tap listener.
     */
    @Override
    public void onStart() {
        super.onStart();
        internetCheck.checkInternet(this);
        ShareBoxShowRandomNumberFunction();
        try {
            // adCountLogic only counts while this remote switch reads "true". Errors while reading
            // it are logged and the rest of onStart still runs.
            if (TrueOrFalseData.getBetweenAdShowOrNot(WebDetailActivity.this).equalsIgnoreCase("true")) {
                adCountLogic();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        NativeAdShow();
        // Removes the listener added by the previous onStart so taps are handled once.
        if (episodeTouchListener != null) {
            episodeList.removeOnItemTouchListener(episodeTouchListener);
        }
        episodeTouchListener = new MyTouchListener(this, episodeList, new
                MyTouchListener.OnTouchActionListener() {
            @Override
            public void onRightSwipe(View view, int position) {

            }

            @Override
            public void onLeftSwipe(View view, int position) {

            }

            @Override
            public void onClick(View view, int position) {
                // A negative position means the tap did not land on an item, so it is ignored.
                if (position >= 0) {
                    try {
                        // Falls back to 1 when episodeNo is empty or "Complete" and cannot be
                        // parsed. With that fallback, a tap on the first item counts as the
                        // current episode and does nothing.
                        int latestEpisodeNo = 1;
                        try {
                            latestEpisodeNo = Integer.parseInt(episodeNo);
                        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        if (latestEpisodeNo > 0) {
                            // Tapping the current episode is ignored. For example, with episodeNo
                            // "3", position 2 is skipped and position 4 loads episode 5.
                            if (latestEpisodeNo != position + 1) {
                                // If the list has not been built yet, episodeMessage is null. The
                                // resulting exception is caught and logged below.
                                DataList currentData = episodeMessage.get(position);
                                if (currentData != null) {
                                    // The new episode number is position + 1 as text. This matches
                                    // the 1-based counting that getDataFromAllDataAndWebSeries
                                    // uses to pick its row.
                                    startEpisodeList(currentData.getImageUrlHorizontal(), currentData.getDriveImageUrlHorizontal(),
                                            currentData.getKeyName(), currentData.getPathName(), Integer.toString(position + 1));
                                }
                            }
                        }
                    }catch (RuntimeException e){
                        e.printStackTrace();
                    }
                }
            }

        });
        episodeList.addOnItemTouchListener(episodeTouchListener);

    }
    /**
     * One switch handles every button this activity registered itself for. Buttons not listed fall
     * to the default case and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the poster and the full-screen button play videoUrl. That value comes only from
            // the Intent and is "" when the Intent flag was not "0".
            case R.id.imageView:
            case R.id.full_screen_button:
                playVideo(videoUrl);
                break;
            // Only swaps which like icon is visible. Nothing is stored, so the state resets when
            // the screen is recreated.
            case R.id.like_layout:
            case R.id.like_grey_button:
            case R.id.like_blue_button:
                if (likeGreyButton.getVisibility() == View.VISIBLE) {
                    likeGreyButton.setVisibility(View.GONE);
                    likeBlueButton.setVisibility(View.VISIBLE);
                } else {
                    likeGreyButton.setVisibility(View.VISIBLE);
                    likeBlueButton.setVisibility(View.GONE);
                }
                break;
            // A visible grey icon means the item is not saved yet. The tap shows the blue icon and
            // adds the item; otherwise it removes the item and shows grey again.
            case R.id.save_grey_button:
            case R.id.save_blue_button:
                if (saveGreyButton.getVisibility() == View.VISIBLE) {
                    saveBlueButton.setVisibility(View.VISIBLE);
                    saveGreyButton.setVisibility(View.GONE);
                    saveVideoToDatabase();
                } else {
                    saveBlueButton.setVisibility(View.GONE);
                    saveGreyButton.setVisibility(View.VISIBLE);
                    deleteSaveVideoToDatabase();
                }
                break;
            case R.id.cross_button:
                onBackPressed();
                break;
            // Shows a blocking dialog and starts a 10-second timer as a fallback, then tries an
            // ad. Both the timer and the ad callbacks lead to DownloadActivity.
            case R.id.download_button:
                try {
                    // Held in a one-element array so the anonymous listeners can change it. The
                    // timer and the callbacks that check it set it to false, so those callbacks
                    // skip opening the download screen again.
                    boolean[] firstCall = {true};
                    ProgressDialog progressDialog = new ProgressDialog(WebDetailActivity.this);
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    // If no ad callback has finished the flow within 10 seconds, onFinish closes
                    // the dialog and opens DownloadActivity with the same extras that afterAdCall
                    // uses.
                    CountDownTimer cTimer=new CountDownTimer(10000,1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            firstCall[0] =false;
                            progressDialog.cancel();
                            Intent download = new Intent(WebDetailActivity.this, DownloadActivity.class);
                            download.putExtra("movieName", saveMovieName);
                            download.putExtra("shareUrl", htmlFile);
                            startActivity(download);
                        }
                    };
                    cTimer.start();
                    try {
                        // A remote switch picks Unity Ads when it reads "true". Otherwise the
                        // Mintegral SDK is used, with a second switch choosing between
                        // interstitial and rewarded.
                        if (TrueOrFalseData.getDownloadActivityThirdButtonWhichAdShowFirstUnityOrMintegral(this).equalsIgnoreCase("true")) {
                            AdIdList.getUnityDownloadIntestitialId(this);
                            // the ad is loaded with this listener below
                            IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
                                @Override
                                public void onUnityAdsAdLoaded(String placementId) {
                                    // Shows the loaded ad only if the timer has not already opened
                                    // the download screen.
                                    if (firstCall[0]){
                                        UnityAds.show(WebDetailActivity.this,placementId,new IUnityAdsShowListener(){
                                            @Override
                                            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                                                // A failed show goes straight to the download screen
                                                // through afterAdCall, which also cancels the
                                                // fallback timer.
                                                firstCall[0] =false;
                                                afterAdCall(cTimer,progressDialog);
                                            }

                                            @Override
                                            public void onUnityAdsShowStart(String placementId) {
                                                // The counter under "banner" is updated through
                                                // PublicMethod when the ad starts and again when it
                                                // completes.
                                                new PublicMethod().qurekaCountUpdateIntoDatabase("banner", WebDetailActivity.this);
                                            }

                                            @Override
                                            public void onUnityAdsShowClick(String placementId) {

                                            }

                                            @Override
                                            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                                                new PublicMethod().qurekaCountUpdateIntoDatabase("banner", WebDetailActivity.this);
                                                firstCall[0] =false;
                                                afterAdCall(cTimer,progressDialog);

                                            }
                                        });
                                    }
                                }

                                // A failed load also opens the download screen right away, unless
                                // the timer already did.
                                @Override
                                public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                                    if (firstCall[0]) {
                                        firstCall[0]=false;
                                        afterAdCall(cTimer, progressDialog);
                                    }
                                }
                            };
                            // Starts the load with the placement id from AdIdList. The listener
                            // above handles success and failure.
                            UnityAds.load(AdIdList.getUnityDownloadIntestitialId(this), loadListener);

                        }else {
                            if (TrueOrFalseData.getDownloadActivityThreeButtonWhichAdShowInMintegralInterstitialOrRewarded(this).equalsIgnoreCase("true")) {
                                // The interstitial handler is built from download-screen placement
                                // and unit ids. It is shown in onLoadSuccess once isReady reports
                                // true.
                                MBInterstitialVideoHandler mInterstitalVideoHandler=new MBInterstitialVideoHandler(WebDetailActivity.this,
                                        AdIdList.getMintegralPlacementDownloadScreenInerstitialID(WebDetailActivity.this),
                                        AdIdList.getMintegralUnitDownloadScreenInerstitialID(WebDetailActivity.this));
                                mInterstitalVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
                                    @Override
                                    public void onLoadSuccess(MBridgeIds mBridgeIds) {
                                        if (mInterstitalVideoHandler.isReady()){
                                            mInterstitalVideoHandler.show();
                                        }
                                    }

                                    @Override
                                    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {

                                    }

                                    // Load failure, show failure and both close callbacks all go
                                    // to afterAdCall, but only the first one while firstCall is
                                    // still true.
                                    @Override
                                    public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                                        if (firstCall[0]){
                                            firstCall[0] =false;
                                            afterAdCall(cTimer,progressDialog);
                                        }
                                    }

                                    @Override
                                    public void onAdShow(MBridgeIds mBridgeIds) {
                                        new PublicMethod().qurekaCountUpdateIntoDatabase("banner", WebDetailActivity.this);
                                    }

                                    @Override
                                    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                                        if (firstCall[0]){
                                            firstCall[0] =false;
                                            afterAdCall(cTimer,progressDialog);
                                        }
                                    }

                                    @Override
                                    public void onShowFail(MBridgeIds mBridgeIds, String s) {
                                        if (firstCall[0]){
                                            firstCall[0] =false;
                                            afterAdCall(cTimer,progressDialog);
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
                                        if (firstCall[0]){
                                            firstCall[0] =false;
                                            afterAdCall(cTimer,progressDialog);
                                        }
                                    }
                                });
                                // Clears the cache, loads and sets mute mode with the value 1 on
                                // the main looper. The listener above then drives showing and
                                // leaving.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mInterstitalVideoHandler.clearVideoCache();
                                        mInterstitalVideoHandler.load();
                                        mInterstitalVideoHandler.playVideoMute(1);
                                    }
                                });
                            }else {
                                // Rewarded variant of the same flow, with the download-screen
                                // rewarded ids. Its onAdShow records the count under
                                // "Problem_and_lagging" instead of "banner".
                                MBRewardVideoHandler mMBRewardVideoHandler=new MBRewardVideoHandler(WebDetailActivity.this,AdIdList.getMintegralPlacementDownloadScreenRewardedID(WebDetailActivity.this),
                                        AdIdList.getMintegralUnitDownloadScreenRewardedID(WebDetailActivity.this));
                                mMBRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                                    @Override
                                    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {

                                    }

                                    @Override
                                    public void onLoadSuccess(MBridgeIds mBridgeIds) {
                                        if (mMBRewardVideoHandler.isReady()){
                                            mMBRewardVideoHandler.show();
                                        }
                                    }

                                    @Override
                                    public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                                        if (firstCall[0]){
                                            firstCall[0] =false;
                                            afterAdCall(cTimer,progressDialog);
                                        }
                                    }

                                    @Override
                                    public void onAdShow(MBridgeIds mBridgeIds) {
                                        new PublicMethod().qurekaCountUpdateIntoDatabase("Problem_and_lagging", WebDetailActivity.this);
                                    }

                                    @Override
                                    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                                        if (firstCall[0]){
                                            firstCall[0] =false;
                                            afterAdCall(cTimer,progressDialog);
                                        }
                                    }

                                    @Override
                                    public void onShowFail(MBridgeIds mBridgeIds, String s) {
                                        if (firstCall[0]){
                                            firstCall[0] =false;
                                            afterAdCall(cTimer,progressDialog);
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
                                try {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mMBRewardVideoHandler.clearVideoCache();
                                            mMBRewardVideoHandler.load();
                                            mMBRewardVideoHandler.playVideoMute(1);
                                        }
                                    });
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }catch (RuntimeException e){
                        e.printStackTrace();
                        PublicMethod.AdsInit(WebDetailActivity.this);
                    }
                }catch (RuntimeException e){
                    e.printStackTrace();
                }
                break;
            // Opens the trailer player with directLinkSecond. The button is shown only when that
            // value is present and not "FALSE".
            case R.id.trailer_button: {
                Intent episode = new Intent(this, TrailerPlayer.class);
                episode.putExtra("url", directLinkSecond);
                startActivity(episode);
            }
            break;
            // The dialog stays up until ShortLink's callback either fails or hands the short link
            // to sendInvitation.
            case R.id.share_button:
                progressBar = new ProgressDialog(WebDetailActivity.this);
                progressBar.setMessage("Please Wait...");
                progressBar.setCanceledOnTouchOutside(false);
                progressBar.show();
                // htmlFile is filled by getDataFromAllDataAndWebSeries. Before a list has arrived
                // it is null, and string concatenation in ShortLink turns it into the text "null".
                ShortLink(htmlFile);
                break;
            default:
                break;
        }
    }
    /**
     * Builds a long URL from a fixed base, the given name and a fixed path suffix. Firebase
     * Dynamic Links shortens it using the domain prefix from the firebase_link resource. The
     * result callback runs with this activity as its lifecycle owner.
     */
    private void ShortLink(String activityName) {
        String data = "https://workspace.example";
        String home = data + activityName + "/2022/03/Netflix.html";
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLongLink(Uri.parse(home))
                .setDomainUriPrefix(getString(R.string.firebase_link))
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        // On success the short link goes to sendInvitation, which also closes the
                        // dialog.
                        if (task.isSuccessful()) {
                            Uri shortLink;
                            Uri Link = Objects.requireNonNull(task.getResult()).getShortLink();
                            Objects.requireNonNull(task.getResult()).getPreviewLink();
                            shortLink = Link;
                            if (shortLink != null) {
                                sendInvitation(shortLink.toString());
                            }
                        } else {
                            // On failure the dialog is closed and a toast asks the user to try
                            // again.
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.cancel();
                            }
                            Toast.makeText(WebDetailActivity.this, "Something Wrong Please try Again", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
    /**
     * Closes the share dialog and opens the system chooser with a plain-text ACTION_SEND. The same
     * message, holding saveMovieName and the short link, goes in both the text and the HTML text
     * extras.
     */
    private void sendInvitation(String shortLink) {
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.cancel();
        }
        String message = "Watch Amazing Movies & WebSeries from Netflix Urdu App \n\n" +
                "WebSeries Name : " + saveMovieName + "\n" + "Link : " + shortLink + " \n\n" +
                "Use this Link to Watch -" + saveMovieName;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Watch Amazing Movies & WebSeries from Netflix Urdu App");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        sendIntent.putExtra(Intent.EXTRA_HTML_TEXT, message);
        startActivity(Intent.createChooser(sendIntent, "Share With"));
    }
    /**
     * Picks the player from activity: "1" opens VideoPlayer, "2" opens YoutubePlayer and any other
     * non-empty value opens DrivePlayer. A null or empty activity starts nothing.
     */
    private void playVideo(String videoUrl) {
        try {
            if (activity != null && !activity.equalsIgnoreCase("")) {
                switch (activity) {
                    // Only this player also gets "catergoryFlag" and "directLinkSecond". "path"
                    // carries savePath, the season of the last list build, and "latest" repeats
                    // episodeNo.
                    case "1": {
                        Intent videoPlayer = new Intent(this, VideoPlayer.class);
                        videoPlayer.putExtra("url", videoUrl);
                        videoPlayer.putExtra("movieName", saveMovieName);
                        videoPlayer.putExtra("flag", 0);
                        videoPlayer.putExtra("catergoryFlag", 1);
                        videoPlayer.putExtra("key", key);
                        videoPlayer.putExtra("path", savePath);
                        videoPlayer.putExtra("episode", episodeNo);
                        videoPlayer.putExtra("imageHorizontalPoster", horizontalImage);
                        videoPlayer.putExtra("imageVericalPoster", verticalImage);
                        videoPlayer.putExtra("driveImageHorizontalPoster", driveHorizontalImage);
                        videoPlayer.putExtra("driveImageVerticalPoster", driveVerticalImage);
                        videoPlayer.putExtra("Catergory",catergory);
                        videoPlayer.putExtra("activity", activity);
                        videoPlayer.putExtra("rating", "false");
                        videoPlayer.putExtra("Industry", "webSeries");
                        videoPlayer.putExtra("latestCatergory", "false");
                        videoPlayer.putExtra("directLinkSecond", directLinkSecond);
                        videoPlayer.putExtra("latest", episodeNo);
                        videoPlayer.putExtra("htmlFile", htmlFile);
                        startActivity(videoPlayer);
                    }
                    break;
                    // Same extras as the "1" case except catergoryFlag and directLinkSecond.
                    case "2": {
                        Intent videoPlayer = new Intent(this, YoutubePlayer.class);
                        videoPlayer.putExtra("url", videoUrl);
                        videoPlayer.putExtra("movieName", saveMovieName);
                        videoPlayer.putExtra("flag", 0);
                        videoPlayer.putExtra("key", key);
                        videoPlayer.putExtra("path", savePath);
                        videoPlayer.putExtra("episode", episodeNo);
                        videoPlayer.putExtra("imageHorizontalPoster", horizontalImage);
                        videoPlayer.putExtra("imageVericalPoster", verticalImage);
                        videoPlayer.putExtra("driveImageHorizontalPoster", driveHorizontalImage);
                        videoPlayer.putExtra("driveImageVerticalPoster", driveVerticalImage);
                        videoPlayer.putExtra("Catergory", catergory);
                        videoPlayer.putExtra("activity", activity);
                        videoPlayer.putExtra("rating", "false");
                        videoPlayer.putExtra("Industry", "webSeries");
                        videoPlayer.putExtra("latestCatergory", "false");
                        videoPlayer.putExtra("latest", episodeNo);
                        videoPlayer.putExtra("htmlFile", htmlFile);
                        startActivity(videoPlayer);
                    }
                    break;
                    // Fallback for every other activity value, with the same extras as the "2"
                    // case.
                    default: {
                        Intent VideoPlayer = new Intent(this, DrivePlayer.class);
                        VideoPlayer.putExtra("url", videoUrl);
                        VideoPlayer.putExtra("movieName", saveMovieName);
                        VideoPlayer.putExtra("flag", 0);
                        VideoPlayer.putExtra("key", key);
                        VideoPlayer.putExtra("path", savePath);
                        VideoPlayer.putExtra("episode", episodeNo);
                        VideoPlayer.putExtra("imageHorizontalPoster", horizontalImage);
                        VideoPlayer.putExtra("imageVericalPoster", verticalImage);
                        VideoPlayer.putExtra("driveImageHorizontalPoster", driveHorizontalImage);
                        VideoPlayer.putExtra("driveImageVerticalPoster", driveVerticalImage);
                        VideoPlayer.putExtra("Catergory", catergory);
                        VideoPlayer.putExtra("activity", activity);
                        VideoPlayer.putExtra("rating", "false");
                        VideoPlayer.putExtra("Industry", "webSeries");
                        VideoPlayer.putExtra("latestCatergory", "false");
                        VideoPlayer.putExtra("latest", episodeNo);
                        VideoPlayer.putExtra("htmlFile", htmlFile);
                        startActivity(VideoPlayer);
                    }
                }
            }
        }catch (RuntimeException e){
            e.printStackTrace();
        }
    }
    /**
     * Sends key and season as a POST form and passes the parsed rows to
     * getDataFromAllDataAndWebSeries. The 3-second retry timer is started first, so a failure, a
     * null result or "Permission Denied" makes it fire and call this method again. Only a usable
     * response cancels it.
     */
    private void getWebSeriesEpisodeList(){
        if (webSeriesEpisodeCountTimer!=null) {
            webSeriesEpisodeCountTimer.start();
        }
        try {
            // Runs on the thread-pool executor, so an episode fetch and a recommended-list fetch
            // can run at the same time.
            new AsyncTask<String, Void, String>() {
                @Override
                protected void onPreExecute() {

                    super.onPreExecute();

                }
                @Override
                protected String doInBackground(String... params) {
                    // Stays null when any IOException or runtime error happens. onPostExecute
                    // treats null as "retry later".
                    String result = null;
                    HttpURLConnection httpURLConnection = null;
                    try {
                        // Endpoint address comes from AppHelper. key and path are read when the
                        // background work starts, so a later startEpisodeList changes only the
                        // next request.
                        String api_url=AppHelper.getWebSeriesEpisodeList(WebDetailActivity.this);
                        String key1=key;
                        String path1=path;
                        URL url = new URL(api_url);
                        httpURLConnection = (HttpURLConnection) url.openConnection();

                        // Connect and read timeouts are both 5 seconds. A slow request can
                        // therefore overlap the next 3-second retry, which sends its own request.
                        httpURLConnection.setRequestMethod("POST");
                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.setReadTimeout(5000);
                        httpURLConnection.setConnectTimeout(5000);
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                        // Form body: key, season and further pairs whose names come from string
                        // resources. Their values are decoded from EncryptedLib or computed by
                        // getHashKey. Every part is URL-encoded and joined with "&".
                        String data = URLEncoder.encode("key", "UTF-8") + "=" + URLEncoder.encode(key1, "UTF-8") + "&" +
                                URLEncoder.encode("season", "UTF-8") + "=" + URLEncoder.encode(path1, "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.url_key_name), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(),Base64.DEFAULT), StandardCharsets.UTF_8)) + "&" +
                                URLEncoder.encode(getString(R.string.MAC_KEY), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMD5Key(WebDetailActivity.this), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.sh1_sh2_key), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH1Key(WebDetailActivity.this), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.sh3_sh4_key), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH256Key(WebDetailActivity.this), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.baseUrlKey), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(),Base64.DEFAULT), StandardCharsets.UTF_8)) + "&" +
                                URLEncoder.encode(getString(R.string.matadorKey), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMacAddress(WebDetailActivity.this), "UTF-8");
                        // The body is written and the stream closed before the response is read,
                        // so the request is complete when the read starts.
                        bufferedWriter.write(data);
                        bufferedWriter.flush();
                        bufferedWriter.close();

                        outputStream.close();
                        InputStream inputStream = httpURLConnection.getInputStream();
                        // Response bytes are read as ISO-8859-1, one char per byte. readLine drops
                        // line breaks, so the result is one long line.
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
                    } finally {
                        // Runs on success and on failure. A second disconnect after the one above
                        // does no harm.
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                    }

                    return result;
                }

                @Override
                protected void onPostExecute(String result) {

                    // A non-null result other than "Permission Denied" counts as usable. Only then
                    // is the retry timer cancelled, even if the JSON below later fails to parse.
                    if (result!=null) {
                        if (!result.equalsIgnoreCase("Permission Denied")) {
                            if (webSeriesEpisodeCountTimer != null) {
                                webSeriesEpisodeCountTimer.cancel();
                            }
                            try {
                                JsonParser parser = new JsonParser();
                                // Only a JSON object is handled. A missing "WebSeriesEpisodeList"
                                // array gives null and throws, which is logged. Each element
                                // becomes one DataList in server order.
                                if (parser.parse(result).isJsonObject()) {
                                    JsonObject json = parser.parse(result).getAsJsonObject();
                                    JsonArray jsonArray = json.getAsJsonArray("WebSeriesEpisodeList");
                                    List<DataList> app_category = new ArrayList<>();
                                    try {
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            DataList detailData = new DataList(jsonArray.get(i));
                                            try {
                                                app_category.add(detailData);
                                            } catch (RuntimeException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        try {
                                            // Stops the pull-to-refresh spinner once episode data
                                            // is in hand.
                                            if (refreshLayout.isRefreshing()) {
                                                refreshLayout.setRefreshing(false);
                                            }
                                            // The current season path is passed in as searchName.
                                            // Errors in the long rebuild are logged, so this
                                            // callback never lets them escape.
                                            getDataFromAllDataAndWebSeries(path, app_category);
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

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RejectedExecutionException e){
            e.printStackTrace();
        } catch (RuntimeException e){
            e.printStackTrace();
        }

    }

    /**
     * Closes the in-app interstitial overlay first if it is showing. Otherwise it leaves the
     * screen. The overlay field is set in NativeAdShow during onStart.
     */
    @Override
    public void onBackPressed() {
        if (qurekaliteInterstitialLayout.getVisibility()==View.VISIBLE){
            qurekaliteInterstitialLayout.setVisibility(View.GONE);

        }else {
            // Flag 5 starts MainActivity with NEW_TASK and CLEAR_TOP and finishes this screen. Any
            // other value uses normal back handling.
            if (homeBackFlag == 5) {
                Intent mainActivity = new Intent(this, MainActivity.class);
                mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainActivity);
                finish();
            } else {
                super.onBackPressed();
            }
            // Applies the exit animation after either way of leaving.
            overridePendingTransition(R.anim.layout_in, R.anim.layout_out);
        }
    }
    /**
     * Rebuilds the screen from moreMessage for the current key and the season in searchName. It
     * counts this season's episodes, picks the row for episodeNo, collects the other seasons and
     * sets texts, lists, buttons and posters. Matching ignores case throughout.
     */
    private void getDataFromAllDataAndWebSeries(String searchName, List<DataList> moreMessage) {
        try {
            // Fresh lists on every call, so a refresh or an episode switch replaces the old rows
            // instead of adding to them.
            seasonMessage = new ArrayList<>();
            savePath = searchName;
            episodeMessage = new ArrayList<>();
            String latestCatergory = "";
            String latestEpisodeNo = "";
            // Hides the spinner and shows the controls that onCreate and startEpisodeList hid.
            movieProgressBar.setVisibility(View.GONE);
            downloadButton.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            trailerButton.setVisibility(View.VISIBLE);
            detailListLayout.setVisibility(View.VISIBLE);
            episodeText.setVisibility(View.VISIBLE);
            seasonText.setVisibility(View.VISIBLE);
            // The whole response list is stored as JSON under "webSeriesPlayerSuggestionList" in
            // SAVE_VALUE.
            SharedPreferences preferences = getSharedPreferences(getString(R.string.SAVE_VALUE), MODE_PRIVATE);
            SharedPreferences.Editor editor=preferences.edit();
            Gson gson1 = new Gson();
            String jsonList=gson1.toJson(moreMessage);
            editor.putString("webSeriesPlayerSuggestionList",jsonList);
            editor.apply();
            // After the first successful build the static flag stays false for every later
            // instance.
            firstTimeLoadData=false;
            // videoCount is the 1-based number of matching episode rows seen so far. rating is
            // replaced by the chosen row's value.
            int videoCount = 0;
            String rating = "";
            if (moreMessage != null) {
                // flag lets only the first qualifying row set the rating and category texts. A
                // null key skips the whole loop, and videoCount stays 0.
                boolean flag = true;
                if (key != null) {
                    for (int i = 0; i < moreMessage.size(); i++) {
                        DataList data = moreMessage.get(i);
                        if (flag) {
                            // Rows whose latest is "FALSE" describe the series itself. The first
                            // one matching key and season supplies the rating and category texts.
                            if (data.getLatest().equalsIgnoreCase("FALSE")) {
                                if (data.getKeyName().equalsIgnoreCase(key)) {
                                    if (data.getPathName().equalsIgnoreCase(searchName)) {
                                        String category1 = moreMessage.get(i).getDirectLinkFirst();
                                        StringBuilder s = new StringBuilder();
                                        // Adds a space after each comma, so "Drama,Crime" is shown
                                        // as "Drama, Crime".
                                        for (int j = 0; j < category1.length(); j++) {
                                            char c = category1.charAt(j);
                                            s.append(c);
                                            if (c == ',') {
                                                s.append(" ");
                                            }
                                        }
                                        ratingText.setText(moreMessage.get(i).getImbd() + "/10");
                                        catergoryText.setText(s.toString());
                                        flag = false;
                                    }
                                }
                            }
                        }
                        // Any other latest value marks an episode row. Each one matching key and
                        // season counts as the next episode and joins episodeMessage in server
                        // order.
                        if (!data.getLatest().equalsIgnoreCase("FALSE")) {
                            if (data.getKeyName().equalsIgnoreCase(key)) {
                                if (data.getPathName().equalsIgnoreCase(searchName)) {
                                    videoCount++;
                                    try {
                                        latestCatergory = data.getLatest();
                                        latestEpisodeNo = searchName;
                                        episodeMessage.add(moreMessage.get(i));
                                        // With no episode number the first matching row supplies
                                        // player type, html file, images, trailer link, category
                                        // and rating. Otherwise the row whose count equals
                                        // episodeNo does; for example, "2" picks the second
                                        // matching row.
                                        if (episodeNo.equalsIgnoreCase("")) {
                                            if (videoCount == 1) {
                                                activity=data.getActivity();
                                                htmlFile = data.getHtmlFile();
                                                horizontalImage=data.getImageUrlHorizontal();
                                                verticalImage=data.getImageUrlVertical();
                                                driveHorizontalImage=data.getDriveImageUrlHorizontal();
                                                driveVerticalImage=data.getDriveImageUrlVertical();
                                                directLinkSecond=data.getDirectLinkSecond();
                                                catergory=data.getCategory();
                                                rating=data.getRating();
                                            }
                                        } else {
                                            if (episodeNo.equalsIgnoreCase(Integer.toString(videoCount))) {
                                                activity = data.getActivity();
                                                htmlFile = data.getHtmlFile();
                                                horizontalImage=data.getImageUrlHorizontal();
                                                verticalImage=data.getImageUrlVertical();
                                                driveHorizontalImage=data.getDriveImageUrlHorizontal();
                                                driveVerticalImage=data.getDriveImageUrlVertical();
                                                directLinkSecond=data.getDirectLinkSecond();
                                                catergory=data.getCategory();
                                                rating=data.getRating();
                                            }
                                        }

                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // Rows for the same key with activity "FALSE" and a different season
                        // become season entries, except the "Complete" path.
                        if (data.getIndustry().equalsIgnoreCase("webSeries")) {
                            if (data.getActivity().equalsIgnoreCase("FALSE")) {
                                if (data.getKeyName().equalsIgnoreCase(key)) {
                                    if (!data.getPathName().equalsIgnoreCase(searchName)) {
                                        if (!data.getPathName().equalsIgnoreCase("Complete")) {
                                            try {

                                                seasonMessage.add(moreMessage.get(i));
                                            } catch (RuntimeException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Shown by default. The single-episode branch below hides it again.
            episodeText.setVisibility(View.VISIBLE);
            // Two or more episodes means a multi-episode season. If episodeNo is empty here,
            // nothing in this block runs and the title texts keep their earlier values.
            if (videoCount >= 2) {
                if (!episodeNo.equalsIgnoreCase("")) {
                    // The key "GOT" is shown under a fixed full title. Any other key is shown as
                    // is.
                    if (key.equalsIgnoreCase("GOT")) {
                        movieText.setText("Game of Thrones");
                    } else {
                        movieText.setText(key);
                    }
                    // Inserting after the first character turns a path such as "S2" into
                    // "Season-2", used in the saved and shared name.
                    StringBuilder s = new StringBuilder(searchName);
                    s.insert(1, "eason-");
                    searchName = s.toString();
                    // For example, key "X", path "S2" and episode "3" give "X Season-2 Episode 3".
                    saveMovieName = key + " " + searchName + " Episode " + episodeNo;
                    // Keeps only digits, so "Season-2" shows as "2".
                    seasonNameText.setText(searchName.replaceAll("[^0-9]", ""));
                    // "Complete" hides the episode label and renames the item as the whole season.
                    if (episodeNo.equalsIgnoreCase("Complete")) {
                        episodeText.setVisibility(View.GONE);
                        saveMovieName = key + " " + searchName + " Complete";
                        episodeNameText.setText("Complete");
                    } else {
                        // A rating of "FALSE" or empty leaves the language text as it was. Any
                        // other value is shown there.
                        if (rating.equalsIgnoreCase("FALSE")||rating.equalsIgnoreCase("")) {
                            episodeNameText.setText(episodeNo);
                        } else {
                            episodeNameText.setText(episodeNo);
                            languageText.setText(rating);
                        }
                    }
                }
            } else {
                // With zero or one matching episode, the screen shows either a complete season or
                // a single first episode.
                episodeText.setVisibility(View.GONE);
                if (key.equalsIgnoreCase("GOT")) {
                    movieText.setText("Game of Thrones");
                } else {
                    movieText.setText(key);
                }
                // latestCatergory holds the latest value of the last matching row. latestEpisodeNo
                // equals searchName once any row matched, so it reads "Complete" only when the
                // season path itself does.
                if (latestCatergory.equalsIgnoreCase("Complete") || latestEpisodeNo.equalsIgnoreCase("Complete")) {
                    String path = searchName;
                    // An empty path skips the insert. A one-character path such as "S" still works
                    // and becomes "Season-".
                    if (searchName.length() > 0) {
                        try {
                            StringBuilder s = new StringBuilder(searchName);
                            s.insert(1, "eason-");
                            path = s.toString();
                        } catch (StringIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }

                    // For example, key "X" and path "S1" give "X Season-1 Complete".
                    saveMovieName = key + " " + path + " Complete";

                    if (rating.equalsIgnoreCase("FALSE")||rating.equalsIgnoreCase("")) {
                        episodeNameText.setText("Complete");
                    } else {
                        seasonNameText.setText(searchName.replaceAll("[^0-9]", ""));
                        episodeNameText.setText("Complete");
                        languageText.setText(rating);
                    }
                } else {
                    // the episode list below is still set up for this season
                    videoCount = 2;
                    // searchNameSpilt keeps the raw path, so the season number text comes from
                    // "S3" as "3" rather than from the expanded name.
                    String searchNameSpilt = searchName;
                    if (searchName != null) {
                        try {
                            if (searchName.length() > 0) {

                                try {
                                    StringBuilder s = new StringBuilder(searchName);
                                    s.insert(1, "eason-");
                                    searchName = s.toString();
                                } catch (StringIndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                            }
                            // A season with at most one episode row is saved and shared as episode
                            // 1.
                            saveMovieName = key + " " + searchName + " Episode 1";
                            seasonNameText.setText(searchNameSpilt.replaceAll("[^0-9]", ""));
                            if (rating.equalsIgnoreCase("FALSE") || rating.equalsIgnoreCase("")) {
                                episodeNameText.setText("Episode-1");
                            } else {
                                episodeNameText.setText("Episode-1");
                                languageText.setText(rating);
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
            try {

                // Shown again here in case an exception above skipped the earlier calls.
                downloadButton.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.VISIBLE);
                // The episode strip is built only for multi-episode seasons, or after videoCount
                // was forced to 2 above, and never for "Complete". EpisodeAdapter also gets
                // episodeNo.
                if (videoCount > 1) {
                    if (!episodeNo.equalsIgnoreCase("Complete")) {
                        try {
                            adapter = new EpisodeAdapter(this, episodeMessage, episodeNo);
                            episodeList.setAdapter(adapter);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        // pos stays 0 when episodeNo is empty or not a number.
                        int pos = 0;
                        try {
                            pos = Integer.parseInt(episodeNo);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // Starts the strip two places before the chosen episode once it is past
                        // the third. For episode 7 the first visible index is 5, so episode 7 at
                        // index 6 is second in view.
                        int scrollStartIndex = 0;
                        if (pos > 3) {
                            scrollStartIndex = pos - 2;
                        } else {
                            scrollStartIndex = 0;
                        }
                        if (episodeMessage != null) {
                            if (episodeMessage.size() > (0)) {
                                episodeLayoutManager.scrollToPosition(scrollStartIndex);
                                // The offset argument is the episode count, in pixels.
                                episodeLayoutManager.scrollToPositionWithOffset(scrollStartIndex, episodeMessage.size());
                                episodeLayoutManager.setSmoothScrollbarEnabled(true);
                            }
                        }
                    }
                }
                // The season strip appears only when the MixList switch reads "true" and other
                // seasons exist. A null switch hides it.
                String admobWebSeriesSeason = MixList.getAdmobWebSeriesSeason(WebDetailActivity.this);
                if (admobWebSeriesSeason != null) {
                    if (admobWebSeriesSeason.equalsIgnoreCase("true")) {
                        if (seasonMessage != null) {
                            if (seasonMessage.size() > 0) {
                                seasonText.setVisibility(View.VISIBLE);
                                try {
                                    // Sorting errors are logged, which leaves the strip without a
                                    // new adapter.
                                    sortSeasonList();
                                }catch (RuntimeException e){
                                    e.printStackTrace();
                                }
                            } else {
                                seasonText.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        seasonText.setVisibility(View.GONE);
                    }
                } else {
                    seasonText.setVisibility(View.GONE);
                }
                // Loads the posters again because the chosen row may have replaced verticalImage
                // and driveVerticalImage. It uses the same Glide-then-Picasso fallback as
                // onCreate.
                try {
                    Glide.with(this).load(driveHorizontalPoster).apply(new RequestOptions()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (!horizontalPoster.isEmpty()) {
                                try {
                                    Picasso.get().load(horizontalPoster).error(R.drawable.poster_logo).resize(400, 400).placeholder(R.drawable.poster_logo).into(imageView);
                                }catch(RuntimeException e1){
                                    e1.printStackTrace();
                                }
                            }
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(imageView);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

                try {
                    Glide.with(this).load(driveVerticalImage).apply(new RequestOptions()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (!verticalImage.isEmpty()) {
                                try {
                                    Picasso.get().load(verticalImage).error(R.drawable.vert_img).resize(200, 200).placeholder(R.drawable.vert_img).into(verticalImageView);
                                }catch(RuntimeException e1){
                                    e1.printStackTrace();
                                }
                            }
                            return true;
                        }
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            return false;
                        }
                    }).into(verticalImageView);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // A trailer link other than "FALSE" shows the trailer button and widens the button
                // row to 3 weight units. Otherwise the row uses 2.
                if (directLinkSecond!=null) {
                    if (!directLinkSecond.equalsIgnoreCase("FALSE")) {
                        trailerButton.setVisibility(View.VISIBLE);
                        downloadLayout.setWeightSum(3f);
                    } else {
                        trailerButton.setVisibility(View.GONE);
                        downloadLayout.setWeightSum(2f);
                    }
                } else {
                    trailerButton.setVisibility(View.GONE);
                    downloadLayout.setWeightSum(2f);
                }
                // A remote value of "3" hides the download button. A null or empty value leaves
                // the visibility set above.
                String admobDownloadButtonShowOrNot = MixList.getAdmobDownloadButtonShowOrNot(WebDetailActivity.this);
                if (admobDownloadButtonShowOrNot != null && !admobDownloadButtonShowOrNot.equals("")) {
                    if (admobDownloadButtonShowOrNot.equalsIgnoreCase("3")) {
                        downloadButton.setVisibility(View.GONE);
                    } else {
                        downloadButton.setVisibility(View.VISIBLE);
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Runs even when the rebuild above failed, so the save icon always reflects the current
        // htmlFile.
        checkAlreadyVideoSaveOrNot();
    }
    /**
     * Opens the fixed URL inside the package checked by checktelegramIsInstallOrNot when that is
     * installed. Otherwise it opens the URL with a plain VIEW intent.
     */
    private void telegramFunction() {
        if (checktelegramIsInstallOrNot()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://workspace.example"));
                intent.setPackage("com.example.companionapp");
                startActivity(intent);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Uri uri = Uri.parse("https://workspace.example");
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse("https://workspace.example");
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(i);
            }
        }

    }
    /**
     * Returns false only when getPackageInfo fails for the package. If no PackageManager is
     * obtained it returns true.
     */
    private boolean checktelegramIsInstallOrNot() {
        PackageManager pm=null;
        try {
            pm = getPackageManager();
        }catch (RuntimeException e){
            e.printStackTrace();
        }
        if (pm!=null) {
            try {
                pm.getPackageInfo("com.example.companionapp", PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }


    /**
     * Fetches items of the same category and type "webseries" for the recommended list. catergory
     * is set only by getDataFromAllDataAndWebSeries, so polls before the episode list arrives
     * return at once and the 5-second timer keeps trying.
     */
    private void getRecommendedList() {
        try {
            if (catergory != null) {
                // Runs on the thread-pool executor like the episode fetch. Failures leave result
                // null, and the loading overlay then stays up until a later poll succeeds.
                new AsyncTask<String, Void, String>() {
                    @Override
                    protected void onPreExecute() {

                        super.onPreExecute();
                    }

                    @Override
                    protected String doInBackground(String... params) {
                        String result = null;
                        try {
                            String api_url = AppHelper.getJustAddedAllDataList(WebDetailActivity.this);
                            URL url = new URL(api_url);
                            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                            httpURLConnection.setRequestMethod("POST");
                            httpURLConnection.setDoOutput(true);
                            httpURLConnection.setDoInput(true);
                            httpURLConnection.setReadTimeout(5000);
                            httpURLConnection.setConnectTimeout(5000);
                            OutputStream outputStream = httpURLConnection.getOutputStream();
                            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                            // Same kind of form as the episode fetch, with "type" and "category"
                            // in place of key and season.
                            String data = URLEncoder.encode(getString(R.string.url_key_name), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(),Base64.DEFAULT), StandardCharsets.UTF_8)) + "&" +
                                    URLEncoder.encode(getString(R.string.MAC_KEY), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMD5Key(WebDetailActivity.this), "UTF-8") + "&" +
                                    URLEncoder.encode("type", "UTF-8") + "=" + URLEncoder.encode("webseries", "UTF-8") + "&" +
                                    URLEncoder.encode("category", "UTF-8") + "=" + URLEncoder.encode(catergory, "UTF-8") + "&" +
                                    URLEncoder.encode(getString(R.string.sh1_sh2_key), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH1Key(WebDetailActivity.this), "UTF-8") + "&" +
                                    URLEncoder.encode(getString(R.string.sh3_sh4_key), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH256Key(WebDetailActivity.this), "UTF-8") + "&" +
                                    URLEncoder.encode(getString(R.string.baseUrlKey), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(),Base64.DEFAULT), StandardCharsets.UTF_8)) + "&" +
                                    URLEncoder.encode(getString(R.string.matadorKey), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMacAddress(WebDetailActivity.this), "UTF-8");
                            bufferedWriter.write(data);
                            bufferedWriter.flush();
                            bufferedWriter.close();

                            outputStream.close();
                            // Read as ISO-8859-1 and joined without line breaks, as in the episode
                            // fetch.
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
                    protected void onPostExecute(String result) {

                        // Any non-null response stops the 5-second poll, even if the JSON below
                        // does not parse.
                        if (result != null) {
                            if (loadDataTimer!=null) {
                                loadDataTimer.cancel();
                            }
                            try {
                                JsonParser parser = new JsonParser();
                                // Rows come from the "RemmendedList" array. A missing array throws
                                // and is logged.
                                if (parser.parse(result).isJsonObject()) {
                                    JsonObject json = parser.parse(result).getAsJsonObject();
                                    JsonArray jsonArray = json.getAsJsonArray("RemmendedList");
                                    SharedPreferences preferences=getSharedPreferences(getString(R.string.SAVE_VALUE),Context.MODE_PRIVATE);
                                    List<DataList> totalMessageList = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        DataList detailData = new DataList(jsonArray.get(i));
                                        // "familySafe" defaults to true. While it holds, rows
                                        // whose getDirectOne contains "Adult" are dropped.
                                        if (preferences.getBoolean("familySafe",true)){
                                            String category=detailData.getDirectOne();
                                            if (!category.contains("Adult")) {
                                                try {
                                                    totalMessageList.add(detailData);
                                                }catch (RuntimeException e){
                                                    e.printStackTrace();
                                                }
                                            }
                                        }else {
                                            try {
                                                totalMessageList.add(detailData);
                                            }catch (RuntimeException e){
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // The only place the loading overlay is hidden.
                                    loadingLayout.setVisibility(View.GONE);
                                    if (refreshLayout.isRefreshing()){
                                        refreshLayout.setRefreshing(false);
                                    }
                                    // An empty filtered list leaves the previous adapter, or none,
                                    // in place.
                                    if (totalMessageList.size()>0) {
                                        adapter = new MoreListAdapter(WebDetailActivity.this, totalMessageList, 0);
                                        recomendedList.setAdapter(adapter);
                                    }
                                }
                            } catch (JSONException | RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }catch (RuntimeException e){
            e.printStackTrace();
        }
    }
    /**
     * Switches the screen to another episode of the series. It stores the new poster URLs, key,
     * season and episode number, shows the spinner, reloads the horizontal poster, and after 200
     * ms refetches the episode list. That rebuild then picks the new episode's row.
     */
    private void startEpisodeList(String horizontalPosterURL,String driveHorizontalIURL,String keyName,String path,String currentEpisode) {
        movieProgressBar.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
            // The vertical poster is not changed here. It is only replaced later by the chosen
            // row.
            String deleyUrl = horizontalPosterURL;
            horizontalImage=deleyUrl;
            horizontalPoster=deleyUrl;
            driveHorizontalPoster=driveHorizontalIURL;
            key = keyName;
            this.path=path;
            // The new number is what getDataFromAllDataAndWebSeries matches against its 1-based
            // episode count.
            episodeNo = currentEpisode;
            try {
                Glide.with(this).load(driveHorizontalPoster).apply(new RequestOptions()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (!horizontalPoster.isEmpty()) {
                            try {
                                Picasso.get().load(horizontalPoster).error(R.drawable.poster_logo).resize(400, 400).placeholder(R.drawable.poster_logo).into(imageView);
                            }catch(RuntimeException e1){
                                e1.printStackTrace();
                            }
                        }
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(imageView);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            // Either value of firstTimeLoadData schedules the same refetch after 200 ms.
            if (firstTimeLoadData){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getInnerKey();
                    }
                },200);
            }else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getInnerKey();
                    }
                },200);
            }
    }

    /**
     * Adds the current item to the front of the saved list in "MySaveList". An earlier entry with
     * the same htmlFile is removed first, so the item appears once and moves to the top.
     */
    private void saveVideoToDatabase() {
        List<DataList> saveList=new ArrayList<>();
        try {
            SharedPreferences pref=getSharedPreferences(getString(R.string.SAVE_VALUE),Context.MODE_PRIVATE);
            Gson gson=new Gson();
            String json=pref.getString("MySaveList",null);
            Type type=new TypeToken<List<DataList>>(){}.getType();
            // If the stored JSON cannot be parsed, the list starts empty, and the write below
            // replaces the stored list.
            if (json!=null) {
                saveList = gson.fromJson(json, type);
            }
        }catch (RuntimeException | OutOfMemoryError e){
            e.printStackTrace();
        }
        if (saveList==null){
            saveList=new ArrayList<>();
        }
        try {
            // Nothing is saved while htmlFile is null or empty, which is the case before the list
            // has arrived.
            if (htmlFile != null) {
                if (!htmlFile.isEmpty()) {
                    int index = -1;
                    if (saveList.size() > 0) {
                        // The loop ends at the last entry that matches, so only that one is
                        // removed.
                        for (int i = 0; i < saveList.size(); i++) {
                            DataList data = saveList.get(i);
                            String movieHTML = data.getHtmlFile();
                            if (movieHTML.equalsIgnoreCase(htmlFile)) {
                                index = i;
                            }
                        }
                    }
                    if (index != -1) {
                        saveList.remove(index);
                    }
                    // Drops the oldest entry once the list passes 50. A list of 51 becomes 50 and
                    // then 51 after the insert, so the list never exceeds 51 entries.
                    if (saveList.size() > 50) {
                        saveList.remove(saveList.size() - 1);
                    }
                    // Builds the saved row from the current fields with fixed "false" and "0"
                    // values in the other slots and industry "webSeries".
                    saveList.add(0, new DataList(activity, horizontalImage, verticalImage, "false", directLinkSecond, saveMovieName, "false", catergory, "false", htmlFile, "webSeries", episodeNo, "false", key, path, driveHorizontalImage, driveVerticalImage,"0","0",0));
                    SharedPreferences mSh = getSharedPreferences(getString(R.string.SAVE_VALUE), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mSh.edit();
                    Gson gson1 = new Gson();
                    String jsonList = gson1.toJson(saveList);
                    editor.putString("MySaveList", jsonList);
                    editor.apply();
                }
            }
        } catch (RuntimeException e){
            e.printStackTrace();
        }
    }
    /**
     * Removes the current item from "MySaveList", matched by htmlFile. The list is written back
     * only when it had entries.
     */
    private void deleteSaveVideoToDatabase() {
        List<DataList> saveList=new ArrayList<>();
        try {
            SharedPreferences pref=getSharedPreferences(getString(R.string.SAVE_VALUE),Context.MODE_PRIVATE);
            Gson gson=new Gson();
            String json=pref.getString("MySaveList",null);
            Type type=new TypeToken<List<DataList>>(){}.getType();
            if (json!=null) {
                saveList = gson.fromJson(json, type);
            }
    }catch (RuntimeException | OutOfMemoryError e){
        e.printStackTrace();
    }
        if (saveList==null){
            saveList=new ArrayList<>();
        }
        if (saveList.size() > 0) {
            int index = -1;
            // Only the last matching entry is removed. A null htmlFile matches nothing.
            for (int i = 0; i < saveList.size(); i++) {
                DataList data = saveList.get(i);
                String movieHTML = data.getHtmlFile();
                if (movieHTML.equalsIgnoreCase(htmlFile)) {
                    index = i;
                }
            }
            if (index != -1) {
                saveList.remove(index);
            }
            SharedPreferences mSh=getSharedPreferences(getString(R.string.SAVE_VALUE),Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=mSh.edit();
            Gson gson1 = new Gson();
            String jsonList=gson1.toJson(saveList);
            editor.putString("MySaveList",jsonList);
            editor.apply();
        }
    }

    /**
     * Shows the blue save icon when any saved entry has the current htmlFile, and the grey one
     * otherwise. A null htmlFile leaves the icons as they are.
     */
    private void checkAlreadyVideoSaveOrNot() {
        List<DataList> saveList=new ArrayList<>();
        try {
            SharedPreferences pref=getSharedPreferences(getString(R.string.SAVE_VALUE),Context.MODE_PRIVATE);
            Gson gson=new Gson();
            String json=pref.getString("MySaveList",null);
            Type type=new TypeToken<List<DataList>>(){}.getType();
            if (json!=null) {
                saveList = gson.fromJson(json, type);
            }
        }catch (RuntimeException | OutOfMemoryError e){
            e.printStackTrace();
        }
        if (saveList==null){
            saveList=new ArrayList<>();
        }
        try {
            if (htmlFile != null) {
                boolean flag = false;
                if (saveList.size() > 0) {
                    for (int i = 0; i < saveList.size(); i++) {
                        DataList data = saveList.get(i);
                        String movieHTML = data.getHtmlFile();
                        if (movieHTML.equalsIgnoreCase(htmlFile)) {
                            flag = true;
                        }
                    }
                }
                if (flag) {
                    saveBlueButton.setVisibility(View.VISIBLE);
                    saveGreyButton.setVisibility(View.GONE);
                } else {
                    saveBlueButton.setVisibility(View.GONE);
                    saveGreyButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (RuntimeException e){
            e.printStackTrace();
        }

    }
    /**
     * Puts one entry from "QurekaLiteImagesList" into the given image view. A tap opens the
     * entry's URL in a Custom Tab and hides the given layout.
     */
    private void qureliteInterstitialAdShow(ImageView QureliteInterstitialImage, RelativeLayout laytX) {
        // Each pass draws a random entry. Only an entry whose interstitial image is "FALSE" leads
        // to another pass; every other path returns.
        while (true){
            try {
                SharedPreferences sharedPreferences1 = getSharedPreferences(getString(R.string.SAVE_VALUE), Context.MODE_PRIVATE);
                Gson gson1 = new Gson();
                String jsonText1 = sharedPreferences1.getString("QurekaLiteImagesList", null);
                Type type1 = new TypeToken<ArrayList<QurekaLiteList>>() {
                }.getType();
                if (jsonText1 == null)
                    return;
                if (jsonText1!=null) {
                    ArrayList<QurekaLiteList> arrayList = gson1.fromJson(jsonText1, type1);
                    // Returns when hasImage reports no usable interstitial image, which keeps the
                    // loop from repeating without end.
                    if (!QurekaLiteList.hasImage(arrayList, false))
                        return;
                    // The index comes from PublicMethod.querteRandomNumber. An index outside the
                    // list throws, and the catch below logs it and returns.
                    int getRandomNumber = PublicMethod.querteRandomNumber(WebDetailActivity.this);
                    String url = arrayList.get(getRandomNumber).getInterstitialImages();
                    if (!url.equalsIgnoreCase("FALSE")) {
                        try {
                            Glide.with(WebDetailActivity.this).load(url).apply(new RequestOptions().placeholder(R.drawable.poster_logo)).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return true;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(QureliteInterstitialImage);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        // Each tap records a count under "banner" before opening the page.
                        QureliteInterstitialImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new PublicMethod().qurekaCountUpdateIntoDatabase("banner", WebDetailActivity.this);
                                try {
                                    // With the com.android.chrome package installed, the Custom
                                    // Tab is pinned to it. Otherwise any browser that handles
                                    // Custom Tabs opens the URL.
                                    boolean value = checkChromeInstallOrNot(WebDetailActivity.this);
                                    if (value) {
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(Color.parseColor("#66bb6a"));

                                        CustomTabsIntent customTabsIntent = builder.build();

                                        //setting chrome package
                                        customTabsIntent.intent.setPackage("com.android.chrome");

                                        customTabsIntent.launchUrl(WebDetailActivity.this, Uri.parse(arrayList.get(getRandomNumber).getUrl()));
                                    } else {
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(Color.parseColor("#66bb6a"));

                                        CustomTabsIntent customTabsIntent = builder.build();

                                        customTabsIntent.launchUrl(WebDetailActivity.this, Uri.parse(arrayList.get(getRandomNumber).getUrl()));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                laytX.setVisibility(View.GONE);
                            }
                        });
                        return;
                    }
                }
            }catch (RuntimeException e){
                e.printStackTrace();
                return;
            }

        }
    }
    /**
     * Reports whether the com.android.chrome package is installed. Any failure to look it up
     * counts as not installed.
     */
    private boolean checkChromeInstallOrNot(Activity activity) {
        PackageManager pm=null;
         boolean click=false;
         try {
             pm = activity.getPackageManager();
         }catch(RuntimeException e){
             e.printStackTrace();
         }
         if (pm!=null) {
             try {
                 pm.getPackageInfo("com.android.chrome", PackageManager.GET_ACTIVITIES);
                 click = true;
             } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                 click = false;
             }
         }
        return click;
    }
    /**
     * Starts the 5-second recommended-list poll with one immediate call, then sets up the banner
     * chain, the interstitial overlay and the native ad area. onStart calls it each time, so each
     * return replaces loadDataTimer with a new timer.
     */
    private void NativeAdShow(){
        loadDataTimer=new CountDownTimer(5000,1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                loadDataTimer.start();
                getRecommendedList();
            }
        };
        loadDataTimer.start();
        getRecommendedList();
        try {
            ImageView qureliteBannerAdImage = findViewById(R.id.banner_qureka);
            MBBannerView adContainer = findViewById(R.id.banner_layout);
            // Mintegral banner with ids from AdIdList, no close button and a refresh value of 15.
            BannerSize bannersize = new BannerSize(4, 1294, 720);
            adContainer.init(bannersize, AdIdList.getMintegralPlacementBannerID(WebDetailActivity.this), AdIdList.getMintegralUnitBannerID(WebDetailActivity.this));
            adContainer.setAllowShowCloseBtn(false);
            adContainer.setRefreshTime(15);
            adContainer.setBannerAdListener(new BannerAdListener() {
                @Override
                public void onLoadFailed(MBridgeIds mBridgeIds, String s) {

                    // If the Mintegral banner fails, a 320 by 50 Unity banner replaces whatever
                    // was inside banner_layout_id.
                    try {
                        String btId = AdIdList.getUnityBannerId(WebDetailActivity.this);
                        BannerView bannerView = new BannerView(WebDetailActivity.this, btId,new UnityBannerSize(320, 50));
                        RelativeLayout bannerLayout=findViewById(R.id.banner_layout_id);
                        bannerLayout.removeAllViews();
                        bannerLayout.addView(bannerView);
                        bannerView.setListener(new BannerView.IListener() {
                            @Override
                            public void onBannerLoaded(BannerView bannerView) {

                            }

                            @Override
                            public void onBannerClick(BannerView bannerView) {

                            }

                            @Override
                            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
                                // If the Unity banner also fails and the remote switch reads
                                // "true", a banner image from "QurekaLiteImagesList" is shown
                                // instead. It uses the same random-pick loop as
                                // qureliteInterstitialAdShow.
                                String showOrNot = TrueOrFalseData.getQuerliteBannerAdShowOrNot(WebDetailActivity.this);
                                if (showOrNot.equalsIgnoreCase("true")) {
                                    while (true) {
                                        try {
                                            SharedPreferences sharedPreferences1 = getSharedPreferences(getString(R.string.SAVE_VALUE), Context.MODE_PRIVATE);
                                            Gson gson1 = new Gson();
                                            String jsonText1 = sharedPreferences1.getString("QurekaLiteImagesList", null);
                                            Type type1 = new TypeToken<ArrayList<QurekaLiteList>>() {
                                            }.getType();
                                            if (jsonText1 == null)
                                                return;
                                            if (jsonText1!=null) {
                                                ArrayList<QurekaLiteList> arrayList = gson1.fromJson(jsonText1, type1);
                                                // Returns when hasImage reports no usable banner
                                                // image. A "FALSE" banner URL on the drawn entry
                                                // leads to another draw.
                                                if (!QurekaLiteList.hasImage(arrayList, true))
                                                    return;
                                                int getRandomNumber = PublicMethod.querteRandomNumber(WebDetailActivity.this);
                                                String url = arrayList.get(getRandomNumber).getBannerImages();
                                                if (!url.equalsIgnoreCase("FALSE")) {
                                                    try {
                                                        Glide.with(WebDetailActivity.this).load(url).apply(new RequestOptions().placeholder(R.drawable.poster_logo)).listener(new RequestListener<Drawable>() {
                                                            @Override
                                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                                return true;
                                                            }

                                                            @Override
                                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                                return false;
                                                            }
                                                        }).into(qureliteBannerAdImage);
                                                    } catch (RuntimeException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // A tap records a "banner" count and opens the
                                                    // entry's URL through
                                                    // PublicMethod.openChromeCustomTabUrl.
                                                    qureliteBannerAdImage.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            new PublicMethod().qurekaCountUpdateIntoDatabase("banner", WebDetailActivity.this);
                                                            new PublicMethod().openChromeCustomTabUrl(arrayList.get(getRandomNumber).getUrl(), WebDetailActivity.this);
                                                        }
                                                    });
                                                    return;
                                                }
                                            }
                                        }catch (RuntimeException e){
                                            e.printStackTrace();
                                            return;
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onBannerLeftApplication(BannerView bannerView) {

                            }
                        });
                        bannerView.load();
                    }catch (RuntimeException e) {
                        e.printStackTrace();
                        // Any runtime error while building the fallback banner is logged and the
                        // ad SDKs are initialised again.
                        PublicMethod.AdsInit(WebDetailActivity.this);
                    }
                }

                @Override
                public void onLoadSuccessed(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onLogImpression(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onClick(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onLeaveApp(MBridgeIds mBridgeIds) {

                }

                @Override
                public void showFullScreen(MBridgeIds mBridgeIds) {

                }

                @Override
                public void closeFullScreen(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onCloseBanner(MBridgeIds mBridgeIds) {

                }
            });
            adContainer.load();
        } catch (RuntimeException e) {
            e.printStackTrace();
            PublicMethod.AdsInit(WebDetailActivity.this);
        }
        // Sets the overlay that onBackPressed checks first. It starts hidden, and its cross button
        // hides it again.
        qurekaLiteInterstitialImage=findViewById(R.id.qureka_lite_intersttial_image);
        ImageView cross_button_interstitial=findViewById(R.id.cross_button_interstitial);
        qurekaliteInterstitialLayout=findViewById(R.id.qureka_lite_interstitial_id);
        qurekaliteInterstitialLayout.setVisibility(View.GONE);
        cross_button_interstitial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qurekaliteInterstitialLayout.setVisibility(View.GONE);
            }
        });
        try {
            MBMediaView mMediaView=findViewById(R.id.mediaView);
            CardView adContainer1=findViewById(R.id.mintegral_native_view);
            RelativeLayout qurekaNativeAdLayout=findViewById(R.id.qure_ad_view);
            // Resets the native area to the in-app image layout before the remote switches decide
            // which ad fills it.
            mMediaView.setVisibility(View.GONE);
            nativeQureka.setVisibility(View.VISIBLE);
            adContainer1.setVisibility(View.VISIBLE);
            qurekaNativeAdLayout.setVisibility(View.VISIBLE);
            // Switch on: "true" for the second switch uses the custom native ad, anything else the
            // Mintegral native ad. Switch off: the in-app image ad is shown in nativeQureka.
            String showOrNot = TrueOrFalseData.getNativeAdShowOrNot(WebDetailActivity.this);
            if (showOrNot.equalsIgnoreCase("true")) {
                String showOrNotCustomOrNot = TrueOrFalseData.getWhichNativeAdShowCustomOrNotCustom(WebDetailActivity.this);
                if (showOrNotCustomOrNot.equalsIgnoreCase("true")) {
                    try {
                        PublicMethod.customNativeAdShow(WebDetailActivity.this, adContainer1, qurekaNativeAdLayout, nativeQureka, mMediaView);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        PublicMethod.AdsInit(WebDetailActivity.this);
                    }
                } else {
                    try {
                        PublicMethod.MintegralNativeAdShow(WebDetailActivity.this, qurekaNativeAdLayout, nativeQureka, (short) 1);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        PublicMethod.AdsInit(WebDetailActivity.this);
                    }
                }
            } else {
                new PublicMethod().showQurekaLiteADShow(WebDetailActivity.this, nativeQureka);
            }
        }catch (RuntimeException e){
            e.printStackTrace();
        }
    }
    /**
     * Counts onStart calls in the static DetailActivity.AdCounter, which other screens share. When
     * the counter equals the remote total, it goes back to 0 and a Mintegral interstitial or
     * rewarded ad is loaded and shown.
     */
    private void adCountLogic() {
        try {
            String addCountLogic = TrueOrFalseData.getWhichInterstitialAdShowInBetween(WebDetailActivity.this);
            if (addCountLogic.equalsIgnoreCase("true")) {
                DetailActivity.AdCounter += 1;
                // The total is parsed from a remote string. With "3", the third counted start
                // shows an ad. A value that is not a number throws, and the catch below
                // initialises the ads again.
                if (DetailActivity.AdCounter == Integer.parseInt(TrueOrFalseData.getBetweenTotalAdShow(WebDetailActivity.this))) {
                    DetailActivity.AdCounter = 0;
                    try {
                        // Switch "true" uses the interstitial, which here is shown from
                        // onVideoLoadSuccess. Both ad types reuse the download-screen ids.
                        if (TrueOrFalseData.getBetweenActivityWhichAdShowInMintegralInterstitialOrRewarded(WebDetailActivity.this).equalsIgnoreCase("true")) {
                            MBInterstitialVideoHandler mInterstitalVideoHandler=new MBInterstitialVideoHandler(WebDetailActivity.this,
                                    AdIdList.getMintegralPlacementDownloadScreenInerstitialID(WebDetailActivity.this),
                                    AdIdList.getMintegralUnitDownloadScreenInerstitialID(WebDetailActivity.this));
                            mInterstitalVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
                                @Override
                                public void onLoadSuccess(MBridgeIds mBridgeIds) {

                                }
                                @Override
                                public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                                    // the interstitial is shown once it is ready
                                    if (mInterstitalVideoHandler.isReady()) {
                                        mInterstitalVideoHandler.show();
                                    }

                                }

                                @Override
                                public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {

                                }
                                @Override
                                public void onAdShow(MBridgeIds mBridgeIds) {

                                }

                                @Override
                                public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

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
                                public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

                                }
                            });
                            try {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mInterstitalVideoHandler.clearVideoCache();
                                        mInterstitalVideoHandler.load();
                                        mInterstitalVideoHandler.playVideoMute(1);
                                    }
                                });
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }else {
                            // The rewarded ad is also shown from onVideoLoadSuccess once isReady
                            // reports true.
                            MBRewardVideoHandler mMBRewardVideoHandler=new MBRewardVideoHandler(WebDetailActivity.this,AdIdList.getMintegralPlacementDownloadScreenRewardedID(WebDetailActivity.this), AdIdList.getMintegralUnitDownloadScreenRewardedID(WebDetailActivity.this));
                            mMBRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                                @Override
                                public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                                    if (mMBRewardVideoHandler.isReady()){
                                        mMBRewardVideoHandler.show();
                                    }
                                }

                                @Override
                                public void onLoadSuccess(MBridgeIds mBridgeIds) {

                                }
                                @Override
                                public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {

                                }
                                @Override
                                public void onAdShow(MBridgeIds mBridgeIds) {

                                }
                                @Override
                                public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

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
                            });
                            // Unlike the interstitial branch, the load here runs directly on the
                            // calling thread.
                            mMBRewardVideoHandler.clearVideoCache();
                            mMBRewardVideoHandler.load();
                            mMBRewardVideoHandler.playVideoMute(1);
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        PublicMethod.AdsInit(WebDetailActivity.this);
                    }
                }
            }
        }catch (RuntimeException e){
            e.printStackTrace();
            PublicMethod.AdsInit(WebDetailActivity.this);
        }
    }
    /**
     * Arms a new 3-second self-restarting timer and fetches once. getWebSeriesEpisodeList starts
     * the timer, so fetches repeat every 3 seconds until a usable response cancels it.
     */
    private void getInnerKey() {
        webSeriesEpisodeCountTimer=new CountDownTimer(3000,1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                webSeriesEpisodeCountTimer.start();
                getWebSeriesEpisodeList();
            }
        };
        getWebSeriesEpisodeList();
    }
    /**
     * Shared end of the download flow. It cancels the 10-second fallback timer and the dialog,
     * then opens DownloadActivity with saveMovieName and htmlFile.
     */
    final void afterAdCall(CountDownTimer cTimer, ProgressDialog progressDialog) {
        try {
            cTimer.cancel();
            progressDialog.cancel();
            Intent download = new Intent(WebDetailActivity.this, DownloadActivity.class);
            download.putExtra("movieName", saveMovieName);
            download.putExtra("shareUrl", htmlFile);
            startActivity(download);
        }catch (RuntimeException e){
            e.printStackTrace();
        }
    }
    /**
     * Orders the season rows by the number after the first character of each path, so "S10" comes
     * after "S2". It then sets the season strip's adapter. A single row is used as it is.
     */
    private void sortSeasonList() {
        int arr[] = new int[seasonMessage.size()];
        List<DataList> seasonSorting = new ArrayList<>();
        if (seasonMessage.size() > 1) {

            String sortArray[] = new String[seasonMessage.size()];
            for (int i = 0; i < seasonMessage.size(); i++) {
                DataList data = seasonMessage.get(i);
                try {
                    // "S4" becomes 4. A path that cannot be parsed leaves 0, and its row then
                    // drops out unless a row named "S0" exists.
                    arr[i] = Integer.parseInt(data.getPathName().substring(1));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Swaps out-of-order pairs across all later positions, giving ascending numbers. For
            // example, 3, 1, 10 becomes 1, 3, 10.
            for (int i = 0; i < seasonMessage.size(); i++) {
                for (int j = i + 1; j < seasonMessage.size(); j++) {
                    if (arr[i] > arr[j]) {
                        int a = arr[i];
                        arr[i] = arr[j];
                        arr[j] = a;
                    }
                }
            }

            // Builds the names back from the sorted numbers in the form "S" + number.
            for (int i = 0; i < seasonMessage.size(); i++) {
                try {
                    sortArray[i] = "S" + arr[i];
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Each name takes the first row whose path matches, ignoring case. Two rows with the
            // same path both resolve to the first of them.
            for (String m : sortArray) {
                for (int i = 0; i < seasonMessage.size(); i++) {
                    if (m.equalsIgnoreCase(seasonMessage.get(i).getPathName())) {
                        seasonSorting.add(seasonMessage.get(i));
                        break;
                    }
                }
            }
            try {
                adapter = new VerticalListAdapter(this, seasonSorting, 1, true);
                seasonList.setAdapter(adapter);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } else {
            try {
                adapter = new VerticalListAdapter(this, seasonMessage, 1, true);
                seasonList.setAdapter(adapter);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Applies the entry animation each time the screen comes to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.layout_in_r, R.anim.layout_out_r);
    }
    /**
     * Cancels both self-restarting timers so no more fetches are scheduled. It then releases the
     * native ad handler if one was set and destroys Unity banners.
     */
    @Override
    public void onDestroy() {
        // An IllegalArgumentException from the parent's teardown is logged so the cleanup below
        // still runs.
        try {
            super.onDestroy();
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        if (loadDataTimer!=null) {
            loadDataTimer.cancel();
        }
        if (webSeriesEpisodeCountTimer!=null) {
            webSeriesEpisodeCountTimer.cancel();
        }
        if (mbNativeAdvancedHandler!=null){
            mbNativeAdvancedHandler.release();
        }
        UnityBanners.destroy();
    }
    /**
     * Lets the internet check clean up before the activity stops.
     */
    @Override
    public void onStop() {
        internetCheck.ondestory(this);
        try {
            super.onStop();
        }catch (IllegalArgumentException e){
            // Calls the parent a second time after an IllegalArgumentException on the first call.
            super.onStop();
        }
    }
    /**
     * Dismisses the internet-check dialog so it does not outlive the visible screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        internetCheck.cancelDailogBox();
    }
}
