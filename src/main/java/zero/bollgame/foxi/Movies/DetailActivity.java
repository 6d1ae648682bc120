/*
 * Shows the detail screen for one title whose metadata arrives entirely as intent extras, fills
 * the text and poster views from it, and decides which buttons, lists and ad slots appear from
 * remote flags read through MixList and TrueOrFalseData. Clicks are routed through onClick to the
 * players, the trailer player, the download screen (after an ad or a 10-second fallback), a share
 * sheet built from a short dynamic link, and a saved list kept as Gson JSON in shared preferences.
 * The recommended list and the parts list are fetched by form-encoded POST in AsyncTasks, and
 * CountDownTimers repeat each fetch until a usable response cancels them. onCreate binds every
 * view before it calls setAllValues, because setAllValues and all later callbacks write to those
 * fields; a static counter shared by every instance paces the in-between interstitial shown from
 * onStart.
 */
package zero.bollgame.foxi.Movies;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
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
import com.firebase.client.Firebase;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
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

import org.json.JSONException;

import zero.bollgame.foxi.R;
import zero.bollgame.foxi.Download.DownloadActivity;
import zero.bollgame.foxi.FirstScreen.MainActivity;
import zero.bollgame.foxi.Lib.RoundRectCornerImageView;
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
import zero.bollgame.foxi.Network.InternetCheckActivity;
import zero.bollgame.foxi.VideoPlayer.DrivePlayer;
import zero.bollgame.foxi.VideoPlayer.TrailerPlayer;
import zero.bollgame.foxi.VideoPlayer.VideoPlayer;
import zero.bollgame.foxi.VideoPlayer.YoutubePlayer;

/**
 * Implements View.OnClickListener itself so that one switch over view ids in onClick handles the
 * download, play, like, save, share, back and trailer views registered in onCreate.
 */
public class DetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Playback address taken from the "url" extra and handed unchanged to whichever player
     * playVideo picks.
     */
    private String videoUrl;
    /**
     * Read from the "directLinkFirst" extra and shown in the language field; the values "" and
     * "FALSE" both display as "N/A".
     */
    private String directLinkFirst;
    /**
     * Trailer address from the "directLinkSecond" extra: any non-null value other than "FALSE"
     * makes the trailer button visible, and onClick passes it to TrailerPlayer.
     */
    private String directLinkSecond;
    private String movieName;
    private String verticalImage;
    private String horizontalImage;
    private String driveHorizontalImage;
    private String driveVerticalImage;
    /**
     * Raw rating text from the "imbd" extra; "7.5" is shown as "7.5/10", while "FALSE" or "NA"
     * show "N/A".
     */
    private String imbdRating;
    /**
     * Selector read from the "activity" extra: "2" opens YoutubePlayer and hides the download
     * button, "1" opens VideoPlayer, any other non-empty value opens DrivePlayer, and empty means
     * the play button does nothing.
     */
    private String activity;
    /**
     * Shown in the print field, except that "FALSE", "English" and "Hindi" are displayed as "HD
     * 720p".
     */
    private String rating;
    /**
     * Dialog for the share flow only; it is a field so the asynchronous ShortLink callback and
     * sendInvitation can dismiss it, whereas the download flow uses its own local dialog.
     */
    private ProgressDialog progressBar;

    private ImageView downloadButton;
    private ImageView blurImageView;
    private RoundRectCornerImageView verticalImageView;
    private ImageView likeBlue;
    private ImageView likeGrey;
    private ImageView saveBlue;
    private ImageView saveGrey;

    private TextView movieNameText, printNameText,
            languageNameText, IndustryNameText, imbdNameText, catergoryNameText;
    private ImageView NewPrintImage;
    private ImageView trailerButton;
    private LinearLayout downloadLayout;
    private String catergory;
    private String Industry;
    private RecyclerView recyclerView;
    private List<DataList> productList;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Read from the "backFlag" extra; the value 5 makes back navigation restart MainActivity
     * instead of returning to the previous screen, and the value is also passed to the
     * recommended-list adapter.
     */
    private int backFlag = 0;
    /**
     * Identity of the title: it is the match key in the saved list, the path inserted into the
     * share link and the value sent when fetching parts.
     */
    private String htmlFile;
    private RelativeLayout loadBarLayout;

    private RelativeLayout qurekaliteInterstitialLayout;
    private ImageView qurekaLiteInterstitialImage;

    /**
     * Part group name from the "key" extra; the default "FALSE" means the title has no parts, so
     * no parts request is made.
     */
    private String key;
    /**
     * Part label from the "path" extra, shown above the parts row unless it is "FALSE".
     */
    private String path;
    /**
     * Connectivity checker whose dialog is tied to the lifecycle: checked in onStart, dismissed in
     * onPause and torn down in onStop.
     */
    private final InternetCheckActivity internetCheck = new InternetCheckActivity();
    private TextView partText;
    private ProgressBar partsProgressBar;
    private RecyclerView partsRecyclerView;
    private TableRow partsTextRow;
    private TextView upperPartText;

    private AppBarLayout appBarLayout;
    private RelativeLayout scrollUpImage;
    /**
     * Lets the scroll-up button appear when the app bar collapses; a tap on the button clears it
     * so the collapse event during its own scroll does not show it again.
     */
    private boolean scrollImageView = true;
    /**
     * Repeats getRecommendedList every 5 seconds until a non-null response cancels it; onDestroy
     * cancels it so no fetch restarts after the screen is gone.
     */
    private CountDownTimer recommendedTimer;
    /**
     * Repeats getVideoPartsForDataBase every 3 seconds until a response other than "Permission
     * Denied" cancels it.
     */
    private CountDownTimer partsDataTimer;
    /**
     * Released in onDestroy when it has been set.
     */
    private MBNativeAdvancedHandler mbNativeAdvancedHandler;

    private ImageView nativeQureka;
    /**
     * Static, so the count survives across instances of this screen; adCountLogic increments it on
     * each qualifying onStart and resets it to 0 when it reaches the configured total.
     */
    public static int AdCounter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Errors from inflating the layout, including OutOfMemoryError, are logged here rather
        // than thrown.
        try {
            super.onCreate(savedInstanceState);
            // The no-title feature has to be requested before setContentView, which is why both
            // window calls come first in this block.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_detail);
        }catch (OutOfMemoryError | RuntimeException e){
            e.printStackTrace();
        }


        // Binds the views that the rest of the class reads through fields; setAllValues depends on
        // every field assigned here.
        try {
            nativeQureka = (ImageView) findViewById(R.id.nativeQureka);
            loadBarLayout = (RelativeLayout) findViewById(R.id.loadBarLayout);
            loadBarLayout.setVisibility(View.VISIBLE);
            refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
            blurImageView = (ImageView) findViewById(R.id.blurImageView);
            RelativeLayout playButton = (RelativeLayout) findViewById(R.id.videoPlayButton);
            likeGrey = (ImageView) findViewById(R.id.likeButtonGrey);
            likeBlue = (ImageView) findViewById(R.id.likeButtonBlue);
            saveGrey = (ImageView) findViewById(R.id.saveManualButtonGrey);
            saveBlue = (ImageView) findViewById(R.id.saveManualButtonBlue);
            ImageView Sharebutton = (ImageView) findViewById(R.id.share_button);
            RelativeLayout likeLayout = (RelativeLayout) findViewById(R.id.likebutton);
            LinearLayout shareLayout = (LinearLayout) findViewById(R.id.share_button_text);
            appBarLayout = (AppBarLayout) findViewById(R.id.tapBarLayout);
            RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.backButton);
            downloadButton = (ImageView) findViewById(R.id.download_button);
            verticalImageView = (RoundRectCornerImageView) findViewById(R.id.verticalImage);

            // The parts label stays hidden and the parts spinner shows until
            // getVideoPartsForDataBase gets a result or setAllValues finds parts disabled.
            partText = (TextView) findViewById(R.id.part_text);
            partsProgressBar = (ProgressBar) findViewById(R.id.parts_progress_bar);
            partText.setVisibility(View.GONE);
            partsProgressBar.setVisibility(View.VISIBLE);

            trailerButton = (ImageView) findViewById(R.id.trailer_Button);
            trailerButton.setVisibility(View.GONE);
            downloadLayout = (LinearLayout) findViewById(R.id.download_layout);

            qurekaliteInterstitialLayout = (RelativeLayout) findViewById(R.id.qureka_lite_interstitial_layout);
            qurekaliteInterstitialLayout.setVisibility(View.GONE);

            ImageView youtubeLink = (ImageView) findViewById(R.id.youtube_link);

            // This icon does not go through onClick; it calls telegramFunction directly.
            youtubeLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    telegramFunction();
                }
            });

            // The part label row only becomes visible when setAllValues finds a real "path" extra.
            partsTextRow = (TableRow) findViewById(R.id.part_text_row);
            partsTextRow.setVisibility(View.GONE);
            upperPartText = (TextView) findViewById(R.id.upper_part_text);
            partsRecyclerView = (RecyclerView) findViewById(R.id.parts_recycler_view);
            partsRecyclerView.setHasFixedSize(true);
            partsRecyclerView.setNestedScrollingEnabled(false);
            // Parts are shown as a single horizontal strip inside the scrolling page, so nested
            // scrolling on this list is turned off.
            LinearLayoutManager gridLayout = new LinearLayoutManager(DetailActivity.this, RecyclerView.HORIZONTAL, false);
            partsRecyclerView.setLayoutManager(gridLayout);
            gridLayout.setAutoMeasureEnabled(false);
            gridLayout.setSmoothScrollbarEnabled(true);

            NewPrintImage = (ImageView) findViewById(R.id.newPrint);
            movieNameText = (TextView) findViewById(R.id.movieNamePlayer);
            printNameText = (TextView) findViewById(R.id.printNamePlayer);
            languageNameText = (TextView) findViewById(R.id.languageNamePlayer);
            IndustryNameText = (TextView) findViewById(R.id.industryNamePlayer);
            catergoryNameText = (TextView) findViewById(R.id.catergoryNamePlayer);
            imbdNameText = (TextView) findViewById(R.id.imbdRatting);

            // Each pair (like and save) keeps exactly one icon visible; onClick toggles by testing
            // the grey icon, and checkAlreadyVideoSaveOrNot later corrects the save pair from
            // stored data.
            likeGrey.setVisibility(View.VISIBLE);
            likeBlue.setVisibility(View.GONE);
            saveGrey.setVisibility(View.VISIBLE);
            saveBlue.setVisibility(View.GONE);

            downloadButton.setOnClickListener(this);
            playButton.setOnClickListener(this);
            likeGrey.setOnClickListener(this);
            likeBlue.setOnClickListener(this);
            saveGrey.setOnClickListener(this);
            saveBlue.setOnClickListener(this);
            Sharebutton.setOnClickListener(this);
            backLayout.setOnClickListener(this);
            likeLayout.setOnClickListener(this);
            shareLayout.setOnClickListener(this);
            blurImageView.setOnClickListener(this);
            trailerButton.setOnClickListener(this);

        } catch (RuntimeException e) {
            e.printStackTrace();
        }


        // The scroll-up button stays hidden until the app bar listener below sees a full collapse.
        scrollUpImage = (RelativeLayout) findViewById(R.id.upBarLayout);
        scrollUpImage.setVisibility(View.GONE);

        // Recommended titles are laid out vertically and scroll with the outer NestedScrollView,
        // so this list does not scroll on its own.
        recyclerView = (RecyclerView) findViewById(R.id.listRecyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        manager.setAutoMeasureEnabled(false);
        manager.setSmoothScrollbarEnabled(true);
        final NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);

        // Giving the scroll view focus and then scrolling to the top makes the page open at its
        // start instead of jumping to a focused child.
        nestedScrollView.getParent().requestChildFocus(nestedScrollView, nestedScrollView);

        nestedScrollView.setNestedScrollingEnabled(true);
        nestedScrollView.setSmoothScrollingEnabled(true);
        nestedScrollView.fullScroll(View.FOCUS_UP);
        nestedScrollView.scrollTo(0, 0);

        // Scrolls to the top, re-expands the app bar and hides the button; scrollImageView is
        // cleared first so the collapse state seen during this motion does not show the button
        // again.
        scrollUpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollImageView = false;
                nestedScrollView.scrollTo(0, 0);
                nestedScrollView.smoothScrollTo(0, 0);

                appBarLayout.setExpanded(true, true);
                scrollUpImage.setVisibility(View.GONE);
            }
        });

        // The bar counts as collapsed when the absolute offset equals the total scroll range, for
        // example offset -600 with range 600 gives 600 - 600 = 0; this only runs when the
        // suggestion flag is "true".
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                try {
                    String appMobSuggestionList = MixList.getAppMobSuggestionList(DetailActivity.this);
                    if (appMobSuggestionList != null) {
                        if (appMobSuggestionList.equals("true")) {
                            if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                                // Collapsed
                                if (scrollImageView) {
                                    scrollUpImage.setVisibility(View.VISIBLE);

                                }
                                scrollImageView = true;
                            } else {
                                // Not collapsed
                                scrollUpImage.setVisibility(View.GONE);
                            }

                        }
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
        // Starts with the bar expanded so the poster header is visible.
        appBarLayout.setExpanded(true);

        try {
            Firebase.setAndroidContext(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // Pull-to-refresh restarts the same repeating fetch that setAllValues starts; when both
        // suggestion flags are off the spinner is simply stopped.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                try {
                    String appMobSuggestionList = MixList.getAppMobSuggestionList(DetailActivity.this);
                    String admobPlayerSuggestionList = MixList.getAdmobPlayerSuggestionList(DetailActivity.this);
                    if (appMobSuggestionList != null) {
                        if (appMobSuggestionList.equalsIgnoreCase("true") || admobPlayerSuggestionList.equalsIgnoreCase("true")) {
                            // Counts down 5000 ms with 1000 ms ticks; onFinish restarts the same
                            // timer and fetches again, so requests repeat every 5 seconds until
                            // onPostExecute cancels the timer.
                            recommendedTimer = new CountDownTimer(5000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    recommendedTimer.start();
                                    getRecommendedList();
                                }

                            };
                            recommendedTimer.start();
                            getRecommendedList();

                        } else {
                            refreshLayout.setRefreshing(false);
                        }

                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
        refreshLayout.setColorScheme(R.color.blue);

        // Must run last: it fills the views bound above from the intent extras.
        setAllValues();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start re-checks connectivity, advances the share-box counter and may show an
        // in-between ad.
        internetCheck.checkInternet(this);
        ShareBoxShowRandomNumberFunction();
        try {
            // adCountLogic only runs when the remote in-between flag is "true"; an exception while
            // reading it is logged.
            String showAd = TrueOrFalseData.getBetweenAdShowOrNot(this);
            if (showAd.equalsIgnoreCase("true"))
                adCountLogic();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the slide-in animation whenever the screen becomes visible again.
        overridePendingTransition(R.anim.fui_slide_in_right, R.anim.fui_slide_out_right);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the connectivity dialog so it is not left attached while the screen is paused.
        internetCheck.cancelDailogBox();
    }

    @Override
    public void onStop() {
        // If super.onStop throws IllegalArgumentException it is called once more; a second throw
        // propagates.
        internetCheck.ondestory(this);
        try {
            super.onStop();
        } catch (IllegalArgumentException e) {
            super.onStop();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling both timers stops their onFinish from restarting fetches after the screen is
        // destroyed.
        super.onDestroy();
        if (recommendedTimer != null)
            recommendedTimer.cancel();
        if (partsDataTimer != null)
            partsDataTimer.cancel();
        if (mbNativeAdvancedHandler != null)
            mbNativeAdvancedHandler.release();
        UnityBanners.destroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the full-screen promo overlay if it is open, and returns early so no
        // transition plays; only a later back press leaves the screen.
        if (qurekaliteInterstitialLayout.getVisibility() == View.VISIBLE) {
            qurekaliteInterstitialLayout.setVisibility(View.GONE);
            return;
        } else if (backFlag == 5) {
            Intent intent = new Intent(DetailActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
        overridePendingTransition(R.anim.fui_slide_in_left, R.anim.fui_slide_out_left);
    }

    /**
     * Copies the intent extras into fields, starts the save check, ads and network fetches, then
     * fills the text views, buttons and posters; the order matters because later steps read fields
     * set earlier.
     */
    private void setAllValues() {
        NewPrintImage.setVisibility(View.GONE);
        // Defaults to "" so the "latest" check below works even when no extras are present.
        String latest = "";
        Bundle collectNumbers = getIntent().getExtras();
        if (collectNumbers != null) {
            try {
                // Every string extra gets a default, "" for most and "FALSE" for key and path, so
                // the equalsIgnoreCase tests below do not meet a missing value.
                videoUrl = collectNumbers.getString("url", "");
                directLinkFirst = collectNumbers.getString("directLinkFirst", "");
                directLinkSecond = collectNumbers.getString("directLinkSecond", "");
                movieName = collectNumbers.getString("movieName", "");
                imbdRating = collectNumbers.getString("imbd", "");
                horizontalImage = collectNumbers.getString("imageHorizontalPoster", "");
                verticalImage = collectNumbers.getString("imageVericalPoster", "");
                driveHorizontalImage = collectNumbers.getString("driveImageHorizontalPoster", "");
                driveVerticalImage = collectNumbers.getString("driveImageVerticalPoster", "");
                catergory = collectNumbers.getString("Catergory", "");
                activity = collectNumbers.getString("activity", "");
                rating = collectNumbers.getString("rating", "");
                Industry = collectNumbers.getString("Industry", "");
                htmlFile = collectNumbers.getString("shareUrl", "");
                latest = collectNumbers.getString("latest", "");
                backFlag = collectNumbers.getInt("backFlag", 0);
                key = collectNumbers.getString("key", "FALSE");
                path = collectNumbers.getString("path", "FALSE");


                // Runs after htmlFile is read, because the saved-list lookup matches on it.
                checkAlreadyVideoSaveOrNot();

                NativeAdShow();

                TextView NativeAdList = (TextView) findViewById(R.id.nativeAdList);


                // With the suggestion flag "true" the list is shown and fetched; otherwise the
                // player-suggestion flag may still start the fetch so its result is stored under
                // "playerSuggestionList", while the list, its title, the loading bar and
                // pull-to-refresh stay hidden.
                try {
                    String appMobSuggestionList = MixList.getAppMobSuggestionList(this);
                    if (appMobSuggestionList != null) {
                        if (appMobSuggestionList.equals("true")) {

                            NativeAdList.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setEnabled(true);
                            // Same 5-second self-restarting retry as in the refresh listener; the
                            // first fetch is made immediately rather than after the first
                            // countdown.
                            recommendedTimer = new CountDownTimer(5000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    recommendedTimer.start();
                                    getRecommendedList();
                                }

                            };
                            recommendedTimer.start();
                            getRecommendedList();
                        }
                        else {
                            String admobPlayerSuggestionList = MixList.getAdmobPlayerSuggestionList(this);
                            if (admobPlayerSuggestionList != null) {
                                if (admobPlayerSuggestionList.equals("true")) {

                                    recommendedTimer = new CountDownTimer(5000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {

                                        }

                                        @Override
                                        public void onFinish() {
                                            recommendedTimer.start();
                                            getRecommendedList();
                                        }

                                    };
                                    recommendedTimer.start();
                                    getRecommendedList();
                                }
                            }

                            NativeAdList.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            loadBarLayout.setVisibility(View.GONE);
                            refreshLayout.setRefreshing(false);
                            refreshLayout.setEnabled(false);
                        }
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

                // A real part label fills the upper row; null or "FALSE" keeps the row hidden.
                if (path != null) {
                    if (!path.equalsIgnoreCase("FALSE")) {
                        partsTextRow.setVisibility(View.VISIBLE);
                        upperPartText.setText(path);
                    } else
                        partsTextRow.setVisibility(View.GONE);
                } else
                    partsTextRow.setVisibility(View.GONE);

                // Parts are fetched only when the parts flag is "true" and key is not "FALSE";
                // without a key only the spinner is hidden, and with the flag off the whole parts
                // area is hidden.
                String admobMovieParts = MixList.getAdmobMovieParts(this);
                if (admobMovieParts != null) {
                    if (admobMovieParts.equalsIgnoreCase("true")) {
                        if (!key.equalsIgnoreCase("FALSE")) {
                            // Created here but not started: getVideoPartsForDataBase starts it on
                            // each call, and onFinish calls that method again, so requests repeat
                            // every 3 seconds.
                            partsDataTimer = new CountDownTimer(3000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    getVideoPartsForDataBase();
                                }

                            };
                            getVideoPartsForDataBase();
                        } else
                            partsProgressBar.setVisibility(View.GONE);
                    } else {
                        partText.setVisibility(View.GONE);
                        partsProgressBar.setVisibility(View.GONE);
                        partsRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    partText.setVisibility(View.GONE);
                    partsProgressBar.setVisibility(View.GONE);
                    partsRecyclerView.setVisibility(View.GONE);
                }

            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }


        // Only the exact value "yes" (any case) shows the new-print badge.
        if (!latest.equalsIgnoreCase("") && latest.equalsIgnoreCase("yes"))
            NewPrintImage.setVisibility(View.VISIBLE);

        // Names longer than 55 characters are cut to their first 50 plus "...": a 60-character
        // name becomes 53 characters, while a 55-character name is shown whole.
        if (!movieName.equalsIgnoreCase("")) {
            String str = movieName;
            if (movieName.length() > 55) {
                StringBuilder movieText = new StringBuilder();
                for (int i = 0; i < 50; i++) {
                    movieText.append(str.charAt(i));
                }
                movieText.append("...");
                str = movieText.toString();
            }
            movieNameText.setText(str);
        } else
            movieNameText.setText("N/A");
        // Print text: "FALSE", "English" and "Hindi" all map to "HD 720p", any other non-empty
        // value is shown as given.
        if (!rating.equalsIgnoreCase("")) {
            if (rating.equalsIgnoreCase("FALSE") || rating.equalsIgnoreCase("English") || rating.equalsIgnoreCase("Hindi"))
                printNameText.setText("HD 720p");
            else
                printNameText.setText(rating);
        } else
            printNameText.setText("N/A");
        if (!directLinkFirst.equalsIgnoreCase(""))
            if (directLinkFirst.equalsIgnoreCase("FALSE"))
                languageNameText.setText("N/A");
            else
                languageNameText.setText(directLinkFirst);
        else
            languageNameText.setText("N/A");
        // "HollywoodEnglish" is displayed as "Hollywood"; other industries are shown as given.
        if (!Industry.equalsIgnoreCase("")) {
            if (Industry.equalsIgnoreCase("HollywoodEnglish"))
                IndustryNameText.setText("Hollywood");
            else
                IndustryNameText.setText(Industry);
        } else
            IndustryNameText.setText("N/A");
        // For "short movie" the vertical poster sources are replaced by the horizontal ones; this
        // has to come before the poster loads below and before playVideo or saveVideoToDatabase
        // pass these fields on.
        if (!catergory.equalsIgnoreCase(""))
            if (!catergory.equalsIgnoreCase("FALSE")) {
                if (catergory.equalsIgnoreCase("short movie")) {
                    driveVerticalImage = driveHorizontalImage;
                    verticalImage = horizontalImage;
                }
                catergoryNameText.setText(catergory);
            } else
                catergoryNameText.setText("N/A");
        else
            catergoryNameText.setText("N/A");
        // An empty rating leaves the view with its layout text, since no branch sets it.
        if (!imbdRating.equalsIgnoreCase("")) {
            if (imbdRating.equalsIgnoreCase("FALSE") || imbdRating.equalsIgnoreCase("NA"))
                imbdNameText.setText("N/A");
            else
                imbdNameText.setText(imbdRating + "/10");
        }


        // With a trailer the download row is divided into three weights, without it into two, so
        // the remaining buttons fill the row.
        if (directLinkSecond != null) {
            if (!directLinkSecond.equalsIgnoreCase("FALSE")) {
                trailerButton.setVisibility(View.VISIBLE);
                downloadLayout.setWeightSum(3);
            } else {
                downloadLayout.setWeightSum(2);
                trailerButton.setVisibility(View.GONE);
            }
        } else {
            downloadLayout.setWeightSum(2);
            trailerButton.setVisibility(View.GONE);
        }


        // Download button: flag "3" hides it, an empty or null flag hides it, any other flag shows
        // it unless activity is "2"; an empty activity leaves the layout's own visibility.
        try {
            String admobDownloadButtonShowOrNot = MixList.getAdmobDownloadButtonShowOrNot(this);
            if (admobDownloadButtonShowOrNot != null) {
                if (!admobDownloadButtonShowOrNot.equals("")) {
                    if (admobDownloadButtonShowOrNot.equalsIgnoreCase("3"))
                        downloadButton.setVisibility(View.GONE);
                    else {
                        try {
                            if (!activity.equalsIgnoreCase("")) {
                                if (!activity.equalsIgnoreCase("2")) {
                                    downloadButton.setVisibility(View.VISIBLE);
                                    // The one-time download hint is only offered when the button
                                    // is actually shown.
                                    firstTimeShowTapTarget();
                                } else {
                                    downloadButton.setVisibility(View.GONE);
                                }
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    downloadButton.setVisibility(View.GONE);

                }
            } else {
                downloadButton.setVisibility(View.GONE);

            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }


        // The drive poster loads first; on failure the listener loads horizontalImage with Picasso
        // at 400x400, and returning true stops Glide from applying its own failure handling to the
        // same view.
        try {
            Glide.with(this).load(driveHorizontalImage).apply(new RequestOptions()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (!horizontalImage.isEmpty()) {
                        try {
                            Picasso.get().load(horizontalImage).error(R.drawable.placeholderimage).resize(400, 400).placeholder(R.drawable.placeholderimage).into(blurImageView);
                        } catch (RuntimeException ex) {
                            ex.printStackTrace();
                        }
                    }
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                    // Returning false lets Glide set the loaded image on the view as normal.
                    return false;
                }
            }).into(blurImageView);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // Same fallback for the portrait poster: drive source first, then verticalImage with
        // Picasso at 200x200 and its own default poster.
        try {
            Glide.with(this).load(driveVerticalImage).apply(new RequestOptions()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (!verticalImage.isEmpty()) {
                        try {
                            Picasso.get().load(verticalImage).error(R.drawable.default_poster_image).resize(200, 200).placeholder(R.drawable.default_poster_image).into(verticalImageView);
                        } catch (RuntimeException ex) {
                            ex.printStackTrace();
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

    }

    @Override
    public void onClick(View v) {


        // Several ids share a case so the icon and its surrounding layout behave the same.
        switch (v.getId()) {

            // Shows a non-cancellable dialog, tries one ad network, and opens DownloadActivity
            // from an ad callback or, failing that, from a 10-second fallback timer.
            case R.id.download_button:

                try {
                    // Single-element array so the anonymous listeners can change it; it records
                    // whether the download screen still has to be opened, so close and fail
                    // callbacks open it at most once.
                    final boolean[] firstCall = {true};
                    final CountDownTimer timersNumber;
                    final ProgressDialog progressBar = new ProgressDialog(this);
                    progressBar.setMessage("Please Wait...");
                    progressBar.setCanceledOnTouchOutside(false);
                    progressBar.setCancelable(false);
                    progressBar.show();

                    // Fallback: if no ad callback cancels this within 10 seconds, onFinish clears
                    // the flag, closes the dialog and opens DownloadActivity itself.
                    timersNumber = new CountDownTimer(10000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            firstCall[0] = false;
                            progressBar.cancel();
                            Intent intent = new Intent(DetailActivity.this, DownloadActivity.class);
                            intent.putExtra("movieName", movieName);
                            intent.putExtra("shareUrl", htmlFile);
                            startActivity(intent);
                        }

                    };
                    timersNumber.start();

                    try {
                        // The flag picks Unity first; its listener receives the flag, timer and
                        // dialog so it can finish the same way as the listeners below.
                        String UnityDownloadInterstetialShowOrNot = TrueOrFalseData.getDownloadActivityThirdButtonWhichAdShowFirstUnityOrMintegral(this);
                        if (UnityDownloadInterstetialShowOrNot.equalsIgnoreCase("true")) {
                            UnityAds.load(AdIdList.getUnityDownloadIntestitialId(this), new DownloadAdLoadListener(this, firstCall, timersNumber, progressBar));

                        } else {
                            // Otherwise a second flag chooses between a Mintegral interstitial and
                            // a Mintegral rewarded video.
                            String mintegralDownloadInterstitialShowOrNot = TrueOrFalseData.getDownloadActivityThreeButtonWhichAdShowInMintegralInterstitialOrRewarded(this);
                            if (mintegralDownloadInterstitialShowOrNot.equalsIgnoreCase("true")) {


                                final MBInterstitialVideoHandler[] mInterstitalVideoHandler =
                                        {new MBInterstitialVideoHandler(DetailActivity.this,
                                                AdIdList.getMintegralPlacementDownloadScreenInerstitialID(DetailActivity.this),
                                                AdIdList.getMintegralUnitDownloadScreenInerstitialID(DetailActivity.this))};


                                mInterstitalVideoHandler[0].setInterstitialVideoListener(new InterstitialVideoListener() {
                                    @Override
                                    public void onLoadSuccess(MBridgeIds mBridgeIds) {

                                    }

                                    // Once the video is loaded the fallback timer is cancelled so
                                    // it cannot open the download screen under the ad, then the ad
                                    // is shown and the dialog closed.
                                    @Override
                                    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                                        timersNumber.cancel();
                                        mInterstitalVideoHandler[0].show();
                                        progressBar.cancel();
                                    }

                                    // A load failure opens the download screen at once instead of
                                    // waiting for the 10-second fallback.
                                    @Override
                                    public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                                        afterAdCall(timersNumber, progressBar);
                                        firstCall[0] = false;
                                    }

                                    @Override
                                    public void onAdShow(MBridgeIds mBridgeIds) {

                                    }

                                    // Show failure and close only open the download screen if
                                    // nothing else has done so yet.
                                    @Override
                                    public void onShowFail(MBridgeIds mBridgeIds, String s) {
                                        if (firstCall[0]) {
                                            afterAdCall(timersNumber, progressBar);
                                        }
                                        firstCall[0] = false;
                                    }

                                    // Completion opens the download screen and clears the flag, so
                                    // the later onAdClose does not open it a second time.
                                    @Override
                                    public void onVideoComplete(MBridgeIds mBridgeIds) {
                                        afterAdCall(timersNumber, progressBar);
                                        firstCall[0] = false;
                                    }

                                    @Override
                                    public void onEndcardShow(MBridgeIds mBridgeIds) {

                                    }

                                    @Override
                                    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                                        if (firstCall[0]) {
                                            afterAdCall(timersNumber, progressBar);
                                        }
                                        firstCall[0] = false;
                                    }

                                    @Override
                                    public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

                                    }

                                    @Override
                                    public void onVideoAdClicked(MBridgeIds mBridgeIds) {

                                    }

                                });

                                // Clearing the cache, loading and setting mute are posted to the
                                // main looper, so the listener is fully registered before loading
                                // starts.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mInterstitalVideoHandler[0].clearVideoCache();
                                        mInterstitalVideoHandler[0].load();
                                        mInterstitalVideoHandler[0].playVideoMute(1);
                                    }
                                });


                            } else {

                                // Rewarded path: the same fallback timer, but the ad is shown only
                                // when isReady reports true.
                                final MBRewardVideoHandler[] mMBRewardVideoHandler =
                                {
                                        new MBRewardVideoHandler(DetailActivity.this,
                                                AdIdList.getMintegralPlacementDownloadScreenRewardedID(DetailActivity.this),
                                                AdIdList.getMintegralUnitDownloadScreenRewardedID(DetailActivity.this))};


                                mMBRewardVideoHandler[0].setRewardVideoListener(new RewardVideoListener() {
                                    @Override
                                    public void onLoadSuccess(MBridgeIds mBridgeIds) {

                                    }

                                    @Override
                                    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                                        if (mMBRewardVideoHandler[0].isReady()) {
                                            timersNumber.cancel();
                                            mMBRewardVideoHandler[0].show();
                                        }

                                    }

                                    // Nothing happens on load failure here, so the 10-second timer
                                    // is what opens the download screen.
                                    @Override
                                    public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {

                                    }

                                    @Override
                                    public void onAdShow(MBridgeIds mBridgeIds) {

                                    }

                                    // Close and show failure both open the download screen once,
                                    // guarded by the shared flag.
                                    @Override
                                    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                                        if (firstCall[0])
                                            afterAdCall(timersNumber, progressBar);
                                        firstCall[0] = false;
                                    }

                                    @Override
                                    public void onVideoComplete(MBridgeIds mBridgeIds) {

                                    }

                                    @Override
                                    public void onShowFail(MBridgeIds mBridgeIds, String s) {
                                        if (firstCall[0])
                                            afterAdCall(timersNumber, progressBar);
                                        firstCall[0] = false;

                                    }

                                    @Override
                                    public void onVideoAdClicked(MBridgeIds mBridgeIds) {

                                    }

                                    @Override
                                    public void onEndcardShow(MBridgeIds mBridgeIds) {

                                    }
                                });


                                try {
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mMBRewardVideoHandler[0].clearVideoCache();
                                            mMBRewardVideoHandler[0].load();
                                            mMBRewardVideoHandler[0].playVideoMute(1);
                                        }
                                    });
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                    } catch (RuntimeException e) {
                        // If setting up any ad throws, the ad SDKs are initialised again; the
                        // fallback timer is already running and still opens the download screen.
                        e.printStackTrace();
                        PublicMethod.AdsInit(this);
                    }

                } catch (RuntimeException e) {
                    e.printStackTrace();
                }


                break;
            case R.id.backButton:
                onBackPressed();
                break;
            // Like is only a visual toggle between the two icons; nothing is stored.
            case R.id.likeButtonGrey:
            case R.id.likeButtonBlue:
            case R.id.likebutton:
                if (likeGrey.getVisibility() == View.VISIBLE) {
                    likeGrey.setVisibility(View.GONE);
                    likeBlue.setVisibility(View.VISIBLE);
                } else {
                    likeGrey.setVisibility(View.VISIBLE);
                    likeBlue.setVisibility(View.GONE);
                }
                break;
            // The grey icon being visible means "not saved": tapping saves and turns blue,
            // otherwise it deletes and turns grey.
            case R.id.saveManualButtonGrey:
            case R.id.saveManualButtonBlue:
                if (saveGrey.getVisibility() == View.VISIBLE) {
                    saveBlue.setVisibility(View.VISIBLE);
                    saveGrey.setVisibility(View.GONE);
                    saveVideoToDatabase();


                } else {
                    saveBlue.setVisibility(View.GONE);
                    saveGrey.setVisibility(View.VISIBLE);
                    deleteSaveVideoToDatabase();
                }
                break;
            // The dialog is stored in the field because ShortLink finishes asynchronously and
            // sendInvitation or the failure branch closes it.
            case R.id.share_button_text:
            case R.id.share_button:
                progressBar = new ProgressDialog(this);
                progressBar.setMessage("Please Wait...");
                progressBar.setCanceledOnTouchOutside(false);
                progressBar.show();
                ShortLink(htmlFile);

                break;
            // Tapping the header poster or the play button both go through playVideo with the
            // current videoUrl.
            case R.id.blurImageView:
            case R.id.videoPlayButton:
                playVideo(videoUrl);
                break;


            // Only reachable when the trailer button was made visible, i.e. directLinkSecond is
            // not "FALSE".
            case R.id.trailer_Button:
                Intent trail = new Intent(DetailActivity.this, TrailerPlayer.class);
                trail.putExtra("url", directLinkSecond);
                startActivity(trail);
                break;
        }
    }

    /**
     * Stores the current title at the front of the JSON list under "MySaveList": an older entry
     * with the same htmlFile is removed first and the list is trimmed once when it holds more than
     * 50 entries.
     */
    private void saveVideoToDatabase() {
        // In family-safe mode (read here with default false) titles whose industry is "Adult" are
        // not stored, though the caller has already switched the icon to blue.
        boolean familySafe = getSharedPreferences(getString(R.string.MyPreferences), Context.MODE_PRIVATE).getBoolean("familySafe", false);

        if (familySafe) {
            if (Industry.equalsIgnoreCase("Adult"))
                return;
        }

        List<DataList> sortDataList = new ArrayList<>();

        try {
            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.MyPreferences), Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sharedPreferences.getString("MySaveList", null);
            Type type = new TypeToken<List<DataList>>() {
            }.getType();

            // Gson can return null for stored "null" JSON, and a failed read leaves the empty
            // list, so the check below always leaves a usable list.
            if (json != null)
                sortDataList = gson.fromJson(json, type);
        } catch (RuntimeException | OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (sortDataList == null)
            sortDataList = new ArrayList<>();

        try {
            if (htmlFile != null && !htmlFile.isEmpty()) {

                // The loop keeps the index of the last entry whose htmlFile matches, ignoring
                // case; -1 means no match.
                int indexNumber = -1;

                if (sortDataList.size() > 0) {
                    for (int i = 0; i < sortDataList.size(); i++) {
                        if ((sortDataList.get(i).getHtmlFile()).equalsIgnoreCase(htmlFile))
                            indexNumber = i;
                    }

                }

                if (indexNumber != -1)
                    sortDataList.remove(indexNumber);

                // Only one entry is removed: with 51 entries and no match the last one goes,
                // leaving 50, and the insert makes 51 again.
                if (sortDataList.size() > 50)
                    sortDataList.remove(sortDataList.size() - 1);

                // All fields of the current title are copied into the new entry, including the
                // drive poster sources, key and path.
                sortDataList.add(0, new DataList(activity, horizontalImage, verticalImage, directLinkFirst, directLinkSecond, movieName, imbdRating, catergory, rating, htmlFile, Industry, "false", "false", key, path, driveHorizontalImage, driveVerticalImage, "0", "0", 0));

                SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.MyPreferences), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                Gson gson = new Gson();
                String json = gson.toJson(sortDataList);
                editor.putString("MySaveList", json);
                editor.apply();

            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the entry whose htmlFile matches (the last match, ignoring case) and rewrites
     * "MySaveList"; an empty stored list is left untouched.
     */
    private void deleteSaveVideoToDatabase() {

        List<DataList> sortDataList = new ArrayList<>();

        try {
            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.MyPreferences), Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sharedPreferences.getString("MySaveList", null);
            Type type = new TypeToken<List<DataList>>() {
            }.getType();

            if (json != null)
                sortDataList = gson.fromJson(json, type);
        } catch (RuntimeException | OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (sortDataList == null)
            sortDataList = new ArrayList<>();

        if (sortDataList.size() > 0) {
            int indexNumber = -1;
            for (int i = 0; i < sortDataList.size(); i++) {
                if ((sortDataList.get(i).getHtmlFile()).equalsIgnoreCase(htmlFile)) {
                    indexNumber = i;
                }
            }
            if (indexNumber != -1)
                sortDataList.remove(indexNumber);
            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.MyPreferences), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Gson gson = new Gson();
            String json = gson.toJson(sortDataList);
            editor.putString("MySaveList", json);
            editor.apply();

        }
    }

    /**
     * Sets the save icons from stored data: blue when any saved entry's htmlFile equals this
     * title's, ignoring case, grey otherwise; with a null htmlFile the icons are left as they are.
     */
    private void checkAlreadyVideoSaveOrNot() {
        List<DataList> sortDataList = new ArrayList<>();
        try {
            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.MyPreferences), Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sharedPreferences.getString("MySaveList", null);
            Type type = new TypeToken<List<DataList>>() {
            }.getType();

            if (json != null)
                sortDataList = gson.fromJson(json, type);


        } catch (RuntimeException | OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (sortDataList == null)
            sortDataList = new ArrayList<>();

        boolean isAlreadyStored = false;
        try {
            if (htmlFile != null) {
                if (sortDataList.size() > 0) {
                    for (int i = 0; i < sortDataList.size(); i++) {
                        if ((sortDataList.get(i).getHtmlFile()).equalsIgnoreCase(htmlFile)) {
                            isAlreadyStored = true;
                        }
                    }
                }
                if (isAlreadyStored) {
                    saveBlue.setVisibility(View.VISIBLE);
                    saveGrey.setVisibility(View.GONE);
                } else {
                    saveBlue.setVisibility(View.GONE);
                    saveGrey.setVisibility(View.VISIBLE);
                }

            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false only when the package lookup throws NameNotFoundException or a
     * RuntimeException; when no PackageManager is available it returns true.
     */
    private boolean checktelegramIsInstallOrNot() {
        PackageManager packageManager = null;
        try {
            packageManager = getPackageManager();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (packageManager != null) {
            try {
                packageManager.getPackageInfo("com.example.streamapp", PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Shared finish step for the download ads: cancelling the timer keeps its onFinish from
     * opening a second DownloadActivity, then the dialog is closed and the download screen opened
     * with the title and share path.
     */
    final void afterAdCall(CountDownTimer timersNumber, ProgressDialog progressBar) {
        try {
            timersNumber.cancel();
            progressBar.cancel();
            Intent intent = new Intent(DetailActivity.this, DownloadActivity.class);
            intent.putExtra("movieName", movieName);
            intent.putExtra("shareUrl", htmlFile);
            startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }


    /**
     * Counts screen starts and, when the count reaches a random threshold, resets it and clears
     * "shareApkBox"; the threshold is nextInt(6) + 10, so between 10 and 15.
     */
    private void ShareBoxShowRandomNumberFunction() {
        SharedPreferences pref = getSharedPreferences(getString(R.string.MyPreferences), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        int howManyTimePlayVideoCount = pref.getInt("howManyTimePlayVideoCount", 0);

        // Also marks "playVideoFirstTime" true on every start.
        howManyTimePlayVideoCount++;
        editor.putBoolean("playVideoFirstTime", true);
        editor.putInt("howManyTimePlayVideoCount", howManyTimePlayVideoCount);
        editor.apply();


        // apply() updates the in-memory preferences at once, so this second read already sees the
        // incremented count.
        SharedPreferences pref1 = getSharedPreferences(getString(R.string.MyPreferences), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = pref1.edit();
        int rNumber = pref1.getInt("rNumber", 0);
        int howManyTimePlayVideoCount1 = pref1.getInt("howManyTimePlayVideoCount", 0);
        // A zero threshold means none is set yet, so this call only picks one; e.g. with threshold
        // 12 the twelfth counted start resets the count to 0 and picks a new threshold.
        if (rNumber == 0) {
            editor1.putInt("rNumber", new Random().nextInt(6) + 10);
            editor1.apply();
        } else {
            if (howManyTimePlayVideoCount1 >= rNumber) {
                editor1.putInt("rNumber", new Random().nextInt(6) + 10);
                editor1.putInt("howManyTimePlayVideoCount", 0);
                editor1.putBoolean("shareApkBox", false);
                editor1.apply();
            }
        }
    }

    /**
     * Builds a long link by placing htmlFile inside a fixed address, asks Firebase Dynamic Links
     * for a short link under the configured prefix, and hands the result to sendInvitation on
     * success.
     */
    private void ShortLink(String htmlFile) {
        String link = "https://workspace.example" + htmlFile + "/2022/03/Netflix.html";
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(Uri.parse(link))
                .setDomainUriPrefix(getString(R.string.StringDynamicLink))
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        // Only a non-null short link leads to the share sheet; on task failure the
                        // dialog is closed and a toast is shown.
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = Objects.requireNonNull(task.getResult()).getShortLink();
                            Uri flowchartLink = Objects.requireNonNull(task.getResult()).getPreviewLink();
                            if (shortLink != null) {
                                sendInvitation(shortLink.toString());
                            }
                        } else {
                            if (progressBar != null && progressBar.isShowing())
                                progressBar.cancel();
                            Toast.makeText(DetailActivity.this, "Something Wrong Please try Again", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


    /**
     * Closes the share dialog and opens a system chooser with a plain-text share message holding
     * the title name and the short link.
     */
    private void sendInvitation(String shortUrl) {
        if (progressBar != null && progressBar.isShowing())
            progressBar.cancel();
        String ShareText = "Watch Amazing Movies & WebSeries from Netflix Urdu App \n\n" + "Movie Name : " + movieName + "\n" + "Link : " + shortUrl + " \n\nUse this Link to Watch -" + movieName;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Watch Amazing Movies & WebSeries from Netflix Urdu App");
        shareIntent.putExtra(Intent.EXTRA_TEXT, ShareText);
        shareIntent.putExtra(Intent.EXTRA_HTML_TEXT, ShareText);
        startActivity(Intent.createChooser(shareIntent, "Share With"));
    }

    /**
     * Fetches recommended titles for the current category with a form-encoded POST and shows them
     * in the vertical list; it may run several times because recommendedTimer calls it every 5
     * seconds until a response arrives.
     */
    private void getRecommendedList() {
        try {
            // Local AsyncTask run on the thread-pool executor, so a retry can overlap a request
            // that is still in flight.
            class EditProf extends AsyncTask<String, Void, String> {


                @Override
                protected void onPreExecute() {
                }

                @Override
                protected String doInBackground(String... params) {
                    HttpURLConnection httpURLConnection = null;
                    try {
                        // The endpoint comes from AppHelper; both timeouts are 5 seconds, matching
                        // the retry period.
                        String link = AppHelper.getJustAddedAllDataList(DetailActivity.this);
                        URL url = new URL(link);
                        httpURLConnection = (HttpURLConnection) url.openConnection();
                        httpURLConnection.setRequestMethod("POST");
                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.setReadTimeout(5000);
                        httpURLConnection.setConnectTimeout(5000);

                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));


                        // Every name and value is URL-encoded: the body holds hash keys and the
                        // MAC address from getHashKey, "type=movie", the current category, and two
                        // values Base64-decoded from EncryptedLib under names taken from string
                        // resources.
                        String moviesNameData = URLEncoder.encode(DetailActivity.this.getString(R.string.moviename), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&"
                                + URLEncoder.encode(DetailActivity.this.getString(R.string.key_name), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMD5Key(DetailActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode("type", "UTF-8") + "=" + URLEncoder.encode("movie", "UTF-8") + "&"
                                + URLEncoder.encode("category", "UTF-8") + "=" + URLEncoder.encode(catergory, "UTF-8") + "&"
                                + URLEncoder.encode(DetailActivity.this.getString(R.string.key_name_sh1), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH1Key(DetailActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(DetailActivity.this.getString(R.string.key_name_sh256), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH256Key(DetailActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(DetailActivity.this.getString(R.string.BaseURL), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&"
                                + URLEncoder.encode(DetailActivity.this.getString(R.string.MacAddress), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMacAddress(DetailActivity.this), "UTF-8");

                        bufferedWriter.write(moviesNameData);
                        bufferedWriter.flush();
                        bufferedWriter.close();
                        outputStream.close();
                        InputStream inputStream = httpURLConnection.getInputStream();
                        // Lines are joined without separators, so the body is treated as one JSON
                        // text; any IOException or RuntimeException makes the task return null.
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                        StringBuilder result = new StringBuilder();
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            result.append(line);
                        }
                        bufferedReader.close();
                        inputStream.close();
                        httpURLConnection.disconnect();
                        return result.toString();
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    } finally {
                        if (httpURLConnection != null)
                            httpURLConnection.disconnect();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(String result) {
                    // Any non-null response cancels the retry timer, even if it later fails to
                    // parse.
                    if (result != null) {
                        if (recommendedTimer != null)
                            recommendedTimer.cancel();
                        try {
                            JsonArray jsonArray;
                            JsonParser jsonParser = new JsonParser();
                            JsonObject jsonObject;
                            // Only a JSON object is handled; its "RemmendedList" array is turned
                            // into DataList entries.
                            if (jsonParser.parse(result).isJsonObject()) {
                                jsonObject = jsonParser.parse(result).getAsJsonObject();
                                jsonArray = jsonObject.getAsJsonArray("RemmendedList");
                                SharedPreferences pref = getSharedPreferences(getString(R.string.MyPreferences), Context.MODE_PRIVATE);
                                productList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    DataList dataList = new DataList(jsonArray.get(i));
                                    // Family-safe mode is read here with default true; while on,
                                    // entries whose category contains "Adult" are dropped.
                                    Boolean familySafe = pref.getBoolean("familySafe", true);
                                    if (familySafe) {
                                        if (!dataList.getCategory().contains("Adult"))
                                            try {
                                                productList.add(dataList);
                                            } catch (RuntimeException e) {
                                                e.printStackTrace();
                                            }
                                    } else {
                                        try {
                                            productList.add(dataList);
                                        } catch (RuntimeException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // The loading bar and refresh spinner stop once a response is
                                // parsed, even when no entries remain.
                                loadBarLayout.setVisibility(View.GONE);
                                if (refreshLayout.isRefreshing())
                                    refreshLayout.setRefreshing(false);
                                // A non-empty result replaces the adapter and is cached under
                                // "playerSuggestionList"; an empty one leaves the earlier list in
                                // place.
                                if (productList.size() > 0) {
                                    SharedPreferences preferences = getSharedPreferences(getString(R.string.MyPreferences), Context.MODE_PRIVATE);
                                    SharedPreferences.Editor preferencesEditor = preferences.edit();
                                    Gson gson = new Gson();
                                    String json = gson.toJson(productList);
                                    preferencesEditor.putString("playerSuggestionList", json);
                                    preferencesEditor.apply();
                                    MoreListAdapter adapter = new MoreListAdapter(DetailActivity.this, productList, backFlag, true);
                                    recyclerView.setAdapter(adapter);
                                }
                            }
                        } catch (JSONException | RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            EditProf editProf = new EditProf();
            editProf.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the parts that share this title's key, orders them by numeric part name and shows
     * them in the horizontal parts list; starting the timer first makes the fetch repeat every 3
     * seconds until a usable reply arrives.
     */
    private void getVideoPartsForDataBase() {
        if (partsDataTimer != null)
            partsDataTimer.start();
        try {
            class EditProf extends AsyncTask<String, Void, String> {

                @Override
                protected void onPreExecute() {
                }

                @Override
                protected String doInBackground(String... params) {
                    HttpURLConnection httpURLConnection = null;
                    try {
                        String link = AppHelper.getGetMoviePartsList(DetailActivity.this);
                        URL url = new URL(link);
                        httpURLConnection = (HttpURLConnection) url.openConnection();
                        httpURLConnection.setRequestMethod("POST");
                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.setReadTimeout(5000);
                        httpURLConnection.setConnectTimeout(5000);

                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));

                        // Unlike the recommended request, this body also carries htmlFile and the
                        // key as "partName", but no type or category.
                        String moviesNameData = URLEncoder.encode(DetailActivity.this.getString(R.string.key_html_file), "UTF-8") + "=" + URLEncoder.encode(htmlFile, "UTF-8") + "&"
                                + URLEncoder.encode("partName", "UTF-8") + "=" + URLEncoder.encode(key, "UTF-8") + "&"
                                + URLEncoder.encode(DetailActivity.this.getString(R.string.moviename), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&"
                                + URLEncoder.encode(DetailActivity.this.getString(R.string.key_name), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMD5Key(DetailActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(DetailActivity.this.getString(R.string.key_name_sh1), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH1Key(DetailActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(DetailActivity.this.getString(R.string.key_name_sh256), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH256Key(DetailActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(DetailActivity.this.getString(R.string.BaseURL), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&"
                                + URLEncoder.encode(DetailActivity.this.getString(R.string.MacAddress), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMacAddress(DetailActivity.this), "UTF-8");

                        bufferedWriter.write(moviesNameData);
                        bufferedWriter.flush();
                        bufferedWriter.close();
                        outputStream.close();
                        InputStream inputStream = httpURLConnection.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                        StringBuilder result = new StringBuilder();
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            result.append(line);
                        }
                        bufferedReader.close();
                        inputStream.close();
                        httpURLConnection.disconnect();
                        return result.toString();
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    } finally {
                        if (httpURLConnection != null)
                            httpURLConnection.disconnect();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(String result) {
                    if (result != null) {
                        // "Permission Denied" returns before the timer is cancelled, so the
                        // request is repeated 3 seconds later.
                        if (result.equalsIgnoreCase("Permission Denied"))
                            return;
                        if (partsDataTimer != null)
                            partsDataTimer.cancel();
                        try {
                            JsonArray jsonArray;
                            JsonParser jsonParser = new JsonParser();
                            JsonObject jsonObject;
                            if (jsonParser.parse(result).isJsonObject()) {
                                jsonObject = jsonParser.parse(result).getAsJsonObject();
                                // The reply's "GetMoviePartsList" array is read; entries that fail
                                // to build are skipped.
                                jsonArray = jsonObject.getAsJsonArray("GetMoviePartsList");

                                try {

                                    if (jsonArray.size() >= 0) {
                                        List<DataList> productList = new ArrayList<>();

                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            try {
                                                productList.add(new DataList(jsonArray.get(i)));
                                            } catch (RuntimeException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (productList.size() > 0) {
                                            // part numbers parsed from the path names, sorted below
                                            int[] partNumbers = new int[productList.size()];
                                            int count = 0;
                                            for (int i = 0; i < productList.size(); i++)
                                                try {
                                                    // Entries whose path name is not an integer are
                                                    // skipped and not counted.
                                                    partNumbers[count] = Integer.parseInt(String.valueOf(productList.get(i).getPathName()));
                                                    count++;
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }
                                            // With at least one numeric name, the numbers are
                                            // sorted ascending by swapping pairs, then for each
                                            // number the first entry whose path name equals its
                                            // decimal text is taken: names "3", "1", "2" become
                                            // parts 1, 2, 3.
                                            if (count > 0) {
                                                List<DataList> outerList = new ArrayList<>();
                                                for (int i = 0; i < productList.size(); i++) {
                                                    for (int j = i + 1; j < productList.size(); j++) {
                                                        if (partNumbers[i] > partNumbers[j]) {
                                                            int temp = partNumbers[i];
                                                            partNumbers[i] = partNumbers[j];
                                                            partNumbers[j] = temp;
                                                        }
                                                    }
                                                }

                                                for (int item : partNumbers) {
                                                    String num = String.valueOf(item);
                                                    for (int i = 0; i < productList.size(); i++) {
                                                        if (num.equalsIgnoreCase(productList.get(i).getPathName())) {
                                                            outerList.add(productList.get(i));
                                                            break;
                                                        }
                                                    }

                                                }

                                                // The ordered list is cached under "movieParts"; a
                                                // serialisation error is logged and the list is
                                                // still shown.
                                                try {
                                                    SharedPreferences preferences = getSharedPreferences(DetailActivity.this.getString(R.string.MyPreferences), Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor preferencesEditor = preferences.edit();
                                                    Gson gson = new Gson();
                                                    String json = gson.toJson(outerList);
                                                    preferencesEditor.putString("movieParts", json);
                                                    preferencesEditor.apply();
                                                } catch (OutOfMemoryError | RuntimeException | NoSuchMethodError e) {
                                                    e.printStackTrace();
                                                }
                                                // The parts label shows only when ordering
                                                // succeeded; the spinner is hidden in both cases.
                                                VerticalListAdapter adapter = new VerticalListAdapter(DetailActivity.this, outerList, 1, false, true);
                                                partsRecyclerView.setAdapter(adapter);
                                                partText.setVisibility(View.VISIBLE);

                                            } else
                                                partText.setVisibility(View.GONE);
                                            partsProgressBar.setVisibility(View.GONE);
                                        }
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
            // The task is started on the thread-pool executor with one string parameter.
            String[] params = new String[1];
            EditProf editProf = new EditProf();
            params[0] = "getAllMovieData";
            editProf.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a player chosen by activity, passing the title's metadata as extras; a null or empty
     * activity opens nothing.
     */
    private void playVideo(String videoUrl) {
        try {

            if ((activity != null) && (!activity.equalsIgnoreCase(""))) {
                switch (activity) {
                    // YoutubePlayer gets the common extras plus flag 0.
                    case "2":
                        Intent intent = new Intent(DetailActivity.this, YoutubePlayer.class);
                        intent.putExtra("url", videoUrl);
                        intent.putExtra("movieName", movieName);
                        intent.putExtra("imageHorizontalPoster", horizontalImage);
                        intent.putExtra("imageVericalPoster", verticalImage);
                        intent.putExtra("driveImageHorizontalPoster", driveHorizontalImage);
                        intent.putExtra("driveImageVerticalPoster", driveVerticalImage);
                        intent.putExtra("Catergory", catergory);
                        intent.putExtra("activity", activity);
                        intent.putExtra("rating", rating);
                        intent.putExtra("Industry", Industry);
                        intent.putExtra("htmlFile", htmlFile);
                        intent.putExtra("flag", 0);
                        startActivity(intent);
                        break;
                    // VideoPlayer also receives the rating, key, path, trailer link and
                    // catergoryFlag 0, which the other two players do not get.
                    case "1":
                        Intent intent1 = new Intent(DetailActivity.this, VideoPlayer.class);
                        intent1.putExtra("url", videoUrl);
                        intent1.putExtra("movieName", movieName);
                        intent1.putExtra("imageHorizontalPoster", horizontalImage);
                        intent1.putExtra("imageVericalPoster", verticalImage);
                        intent1.putExtra("driveImageHorizontalPoster", driveHorizontalImage);
                        intent1.putExtra("driveImageVerticalPoster", driveVerticalImage);
                        intent1.putExtra("Catergory", catergory);
                        intent1.putExtra("activity", activity);
                        intent1.putExtra("rating", rating);
                        intent1.putExtra("imbd", imbdRating);
                        intent1.putExtra("Industry", Industry);
                        intent1.putExtra("catergoryFlag", 0);
                        intent1.putExtra("htmlFile", htmlFile);
                        intent1.putExtra("key", key);
                        intent1.putExtra("path", path);
                        intent1.putExtra("directLinkSecond", directLinkSecond);
                        intent1.putExtra("flag", 0);
                        startActivity(intent1);
                        break;
                    // Every other non-empty activity value goes to DrivePlayer with the same
                    // extras as YoutubePlayer.
                    default:
                        Intent intent2 = new Intent(DetailActivity.this, DrivePlayer.class);
                        intent2.putExtra("url", videoUrl);
                        intent2.putExtra("movieName", movieName);
                        intent2.putExtra("imageHorizontalPoster", horizontalImage);
                        intent2.putExtra("imageVericalPoster", verticalImage);
                        intent2.putExtra("driveImageHorizontalPoster", driveHorizontalImage);
                        intent2.putExtra("driveImageVerticalPoster", driveVerticalImage);
                        intent2.putExtra("Catergory", catergory);
                        intent2.putExtra("activity", activity);
                        intent2.putExtra("rating", rating);
                        intent2.putExtra("Industry", Industry);
                        intent2.putExtra("htmlFile", htmlFile);
                        intent2.putExtra("flag", 0);
                        startActivity(intent2);
                        break;
                }

            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the ad slots: a Mintegral banner that falls back to a Unity banner and then to a
     * cached promo image, the promo overlay's close button, and a native slot chosen by remote
     * flags.
     */
    private void NativeAdShow() {
        try {
            ImageView qurekaLiteImage = (ImageView) findViewById(R.id.qurekaLiteBannerImage);
            MBBannerView mtgBannerView = (MBBannerView) findViewById(R.id.mtg_bannerview);
            // Banner size and ids are passed as given; banner refresh is set to 15 and its close
            // button disabled.
            mtgBannerView.init(new BannerSize(4, 1294, 720), AdIdList.getMintegralPlacementBannerID(DetailActivity.this),
                    AdIdList.getMintegralUnitBannerID(DetailActivity.this));
            mtgBannerView.setAllowShowCloseBtn(false);

            mtgBannerView.setRefreshTime(15);

            mtgBannerView.setBannerAdListener(new BannerAdListener() {

                @Override
                public void closeFullScreen(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onLoadSuccessed(MBridgeIds mBridgeIds) {

                }

                // When the Mintegral banner fails, a 320x50 Unity banner is created and added to
                // the ad layout in its place.
                @Override
                public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
                    try {

                        BannerView bottomBannerView = new BannerView(DetailActivity.this, AdIdList.getUnityBannerId(DetailActivity.this), new UnityBannerSize(320, 50));
                        RelativeLayout adLayout = findViewById(R.id.adView);
                        adLayout.addView(bottomBannerView);
                        bottomBannerView.setListener(new BannerView.IListener() {
                            @Override
                            public void onBannerLoaded(BannerView bannerView) {
                            }

                            @Override
                            public void onBannerClick(BannerView bannerView) {
                            }

                            // When Unity also fails and the promo flag is "true", a random cached
                            // promo entry with a banner image fills the promo image view.
                            @Override
                            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
                                String querliteBannerAdShowOrNot = TrueOrFalseData.getQuerliteBannerAdShowOrNot(DetailActivity.this);
                                if (querliteBannerAdShowOrNot.equalsIgnoreCase("true")) {
                                    // retry random picks until an entry has a banner image
                                    while (true) {
                                        try {
                                            SharedPreferences sharedPreferences = DetailActivity.this.getSharedPreferences(getString(R.string.MyPreferences), Context.MODE_PRIVATE);
                                            Gson gson = new Gson();
                                            String sortListStorage = sharedPreferences.getString("QurekaLiteImagesList", null);
                                            Type listType = new TypeToken<List<QurekaLiteList>>() {
                                            }.getType();
                                            // No cached list, or a list without any banner image,
                                            // ends the attempt; hasImage guards the retry loop
                                            // below.
                                            if (sortListStorage == null)
                                                return;
                                            ArrayList<QurekaLiteList> list = gson.fromJson(sortListStorage, listType);
                                            if (!QurekaLiteList.hasImage(list, true))
                                                return;
                                            // An entry whose banner image is "FALSE" sends the
                                            // loop round for another random pick; the first usable
                                            // one is loaded and made clickable, then the method
                                            // returns.
                                            int qurekaRandomNumber = PublicMethod.querteRandomNumber(DetailActivity.this);
                                            String imageUrl = list.get(qurekaRandomNumber).getBannerImages();
                                            if (!imageUrl.equalsIgnoreCase("FALSE")) {
                                                try {
                                                    Glide.with(DetailActivity.this).load(imageUrl).apply(new RequestOptions().placeholder(R.drawable.placeholderimage)).listener(new RequestListener<Drawable>() {
                                                        @Override
                                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                            // Returning true keeps Glide from applying its own
                                                            // failure handling, so the placeholder stays.
                                                            return true;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                            return false;
                                                        }
                                                    }).into(qurekaLiteImage);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }

                                                // A click counts one "banner" use and opens that
                                                // entry's URL through PublicMethod's custom-tab
                                                // helper.
                                                qurekaLiteImage.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        new PublicMethod().qurekaCountUpdateIntoDatabase("banner", DetailActivity.this);
                                                        new PublicMethod().openChromeCustomTabUrl(list.get(qurekaRandomNumber).getUrl(), DetailActivity.this);
                                                    }
                                                });
                                                return;
                                            }
                                        } catch (RuntimeException e) {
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
                        bottomBannerView.load();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        // If the fallback setup throws, the ad SDKs are initialised again.
                        PublicMethod.AdsInit(DetailActivity.this);
                    }

                }

                @Override
                public void showFullScreen(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onCloseBanner(MBridgeIds mBridgeIds) {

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
            });
            mtgBannerView.load();

        } catch (RuntimeException e) {
            e.printStackTrace();
            PublicMethod.AdsInit(this);
        }
        // Re-binds the promo overlay, keeps it hidden, and wires its close button to hide it
        // again.
        qurekaLiteInterstitialImage = (ImageView) findViewById(R.id.qurekaLiteInterStitialImage);

        ImageView closedButton = (ImageView) findViewById(R.id.close_view_button);

        qurekaliteInterstitialLayout = (RelativeLayout) findViewById(R.id.qureka_lite_interstitial_layout);
        qurekaliteInterstitialLayout.setVisibility(View.GONE);

        closedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qurekaliteInterstitialLayout.setVisibility(View.GONE);
            }
        });

        MBMediaView mtgBannerView = (MBMediaView) findViewById(R.id.mtg_banner_image);

        CardView fbCardView = (CardView) findViewById(R.id.facebookAdView);
        RelativeLayout fbLayout = (RelativeLayout) findViewById(R.id.nativeAdsLayout);

        // All native containers are made visible first and the media view hidden; the chosen
        // helper below then decides what each slot shows.
        nativeQureka.setVisibility(View.VISIBLE);
        fbCardView.setVisibility(View.VISIBLE);
        fbLayout.setVisibility(View.VISIBLE);
        mtgBannerView.setVisibility(View.GONE);


        String nativeAdShowOrNot = TrueOrFalseData.getNativeAdShowOrNot(this);
        // With native ads on, one flag picks the custom native ad or the Mintegral native ad; with
        // native ads off the promo image is shown in the native slot instead.
        if (nativeAdShowOrNot.equalsIgnoreCase("true")) {
            String ShowCustomNativeAd = TrueOrFalseData.getWhichNativeAdShowCustomOrNotCustom(this);
            if (ShowCustomNativeAd.equalsIgnoreCase("true")) {
                try {
                    PublicMethod.customNativeAdShow(this, fbCardView, fbLayout, nativeQureka, mtgBannerView);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    PublicMethod.AdsInit(this);
                }
            } else {
                try {
                    PublicMethod.MintegralNativeAdShow(this, fbLayout, nativeQureka, (short) 1);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    PublicMethod.AdsInit(this);
                }
            }
        } else {
            PublicMethod method = new PublicMethod();
            method.showQurekaLiteADShow(this, nativeQureka);
        }

    }

    /**
     * Shows the download hint until the user taps its target; "movieDownloadTarget" defaults to
     * true and is set false only from onTargetClick.
     */
    private void firstTimeShowTapTarget() {
        final SharedPreferences showDynamicTapTarget = getSharedPreferences(getString(R.string.MyPreferences), Context.MODE_PRIVATE);
        boolean firstTimeTapTarget = showDynamicTapTarget.getBoolean("movieDownloadTarget", true);

        if (firstTimeTapTarget) {

            TapTargetView.showFor(this,
                    TapTarget.forView(findViewById(R.id.download_button),
                            "Download",
                            "One Click to Download Any Movies & WebSeries")
                            .outerCircleColor(R.color.black_overlay_color)      // Specify a color for the outer circle
                            .outerCircleAlpha(0.96f)            // Specify the alpha amount for the outer circle
                            .targetCircleColor(R.color.white)   // Specify a color for the target circle
                            .titleTextSize(25)                  // Specify the size (in sp) of the title text
                            .titleTextColor(R.color.white)      // Specify the color of the title text
                            .descriptionTextSize(18)            // Specify the size (in sp) of the description text
                            .descriptionTextColor(R.color.dark_gray2)  // Specify the color of the description text
                            .textColor(R.color.white)            // Specify a color for both the title and description text
                            .textTypeface(Typeface.SANS_SERIF)  // Specify a typeface for the text
                            .dimColor(R.color.black_overlay_color)            // Dim behind the view with the given color
                            .drawShadow(true)                   // Whether to draw a drop shadow or not
                            .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                            .tintTarget(true)                   // Whether to tint the target view's color
                            .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                            .targetRadius(60),                  // Specify the target radius (in dp)
                    new TapTargetView.Listener() {
                        public boolean doubleTapFlag = true;

                        // Only a tap on the target stores the flag, so the hint appears again on
                        // later visits until that happens.
                        @Override
                        public void onTargetClick(TapTargetView view) {
                            super.onTargetClick(view);

                            SharedPreferences.Editor editor = showDynamicTapTarget.edit();
                            editor.putBoolean("movieDownloadTarget", false);
                            editor.apply();

                        }
                    });

        }
    }

    /**
     * If the package check succeeds the link is opened inside that package, otherwise it is opened
     * with any app that handles it.
     */
    private void telegramFunction() {
        if (checktelegramIsInstallOrNot()) {
            try {
                Intent telegramIntent = new Intent(Intent.ACTION_VIEW);
                telegramIntent.setData(Uri.parse("https://workspace.example"));
                telegramIntent.setPackage("com.example.streamapp");
                startActivity(telegramIntent);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Uri uri = Uri.parse("https://workspace.example");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse("https://workspace.example");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        }
    }

    /**
     * Returns true only when the browser package is found; any failure, or no PackageManager,
     * gives false.
     */
    private boolean checkChromeInstallOrNot(Activity activity) {
        PackageManager packageManager = null;
        try {
            packageManager = activity.getPackageManager();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (packageManager != null) {
            try {
                packageManager.getPackageInfo("com.android.chrome", PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
            }
            return false;
        }
        return false;
    }

    /**
     * Fills the full-screen promo overlay from a random entry of the cached promo list. It tries
     * again until it finds an entry whose interstitial image is not "FALSE", and returns at once
     * when no list or no such entry is stored.
     */
    private void qureliteInterstitialAdShow(ImageView qurekaLiteInterstitialImage, RelativeLayout qurekaliteInterstitialLayout) {
        while (true) {
            try {
                SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.MyPreferences), Context.MODE_PRIVATE);
                Gson gson = new Gson();
                String sortListStorage = sharedPreferences.getString("QurekaLiteImagesList", null);
                Type listType = new TypeToken<List<QurekaLiteList>>() {
                }.getType();
                if (sortListStorage == null)
                    return;
                if (sortListStorage != null) {
                    ArrayList<QurekaLiteList> list = gson.fromJson(sortListStorage, listType);
                    if (!QurekaLiteList.hasImage(list, false))
                        return;
                    // The random index comes from PublicMethod and is used on the list just
                    // parsed.
                    int qurekaRandomNumber = PublicMethod.querteRandomNumber(DetailActivity.this);
                    String ImageUrl = list.get(qurekaRandomNumber).getInterstitialImages();
                    if (!ImageUrl.equalsIgnoreCase("FALSE")) {

                        try {
                            Glide.with(this).load(ImageUrl).apply(new RequestOptions().placeholder(R.drawable.placeholderimage)).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return true;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(qurekaLiteInterstitialImage);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }

                        // A click counts one "banner" use, opens the entry's URL in a custom tab
                        // with a green toolbar, pinned to the browser package when installed, then
                        // hides the overlay.
                        qurekaLiteInterstitialImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new PublicMethod().qurekaCountUpdateIntoDatabase("banner", DetailActivity.this);

                                try {
                                    if (checkChromeInstallOrNot(DetailActivity.this)) {
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(Color.parseColor("#66bb6a"));
                                        CustomTabsIntent customTabsIntent = builder.build();
                                        customTabsIntent.intent.setPackage("com.android.chrome");
                                        customTabsIntent.launchUrl(DetailActivity.this, Uri.parse(list.get(qurekaRandomNumber).getUrl()));

                                    } else {
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(Color.parseColor("#66bb6a"));
                                        CustomTabsIntent customTabsIntent = builder.build();
                                        customTabsIntent.launchUrl(DetailActivity.this, Uri.parse(list.get(qurekaRandomNumber).getUrl()));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                qurekaliteInterstitialLayout.setVisibility(View.GONE);
                            }
                        });

                        // Leaves the retry loop once a usable entry has been loaded.
                        break;
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * When the in-between flag is "true", counts this start in AdCounter and, when the count
     * equals the configured total, resets it and loads a Mintegral interstitial or rewarded video;
     * with total "3" the third qualifying start triggers it.
     */
    private void adCountLogic()
    {try {String qurekaLiteOrIntertitialOrNot = TrueOrFalseData.getWhichInterstitialAdShowInBetween(this);
        if (qurekaLiteOrIntertitialOrNot.equalsIgnoreCase("true")) {
            AdCounter++;
            // The total is parsed on every call; a non-numeric value throws NumberFormatException,
            // which the outer catch logs.
            if (AdCounter == Integer.parseInt(TrueOrFalseData.getBetweenTotalAdShow(this))) {
                AdCounter = 0;
                try {
                    String MintegralInterstetialShowOrNot = TrueOrFalseData.getBetweenActivityWhichAdShowInMintegralInterstitialOrRewarded(this);
                    if (MintegralInterstetialShowOrNot.equalsIgnoreCase("true")) {

                        // This path uses the download screen's interstitial ids; the load is
                        // posted to the main looper after the listener is set.
                        final MBInterstitialVideoHandler[] mInterstitalVideoHandler =
                                {new MBInterstitialVideoHandler(DetailActivity.this,
                                        AdIdList.getMintegralPlacementDownloadScreenInerstitialID(DetailActivity.this),
                                        AdIdList.getMintegralUnitDownloadScreenInerstitialID(DetailActivity.this))};

                        // Register Listener
                        mInterstitalVideoHandler[0].setInterstitialVideoListener(new InterstitialVideoListener() {

                            @Override
                            public void onVideoLoadSuccess(MBridgeIds unitId) {
                                // This listener does not call show when the video loads.
                                if (mInterstitalVideoHandler[0].isReady()) {
                                }
                            }

                            @Override
                            public void onAdShow(MBridgeIds mBridgeIds) {

                            }

                            @Override
                            public void onShowFail(MBridgeIds mBridgeIds, String s) {

                            }

                            @Override
                            public void onVideoAdClicked(MBridgeIds unitId) {

                            }

                            @Override
                            public void onVideoComplete(MBridgeIds unitId) {

                            }

                            @Override
                            public void onLoadSuccess(MBridgeIds unitId) {

                            }

                            @Override
                            public void onVideoLoadFail(MBridgeIds unitId, String errorMsg) {

                            }

                            @Override
                            public void onAdClose(MBridgeIds unitId, RewardInfo rewardinfo) {

                            }

                            @Override
                            public void onAdCloseWithIVReward(MBridgeIds unitId, RewardInfo rewardinfo) {

                            }

                            @Override
                            public void onEndcardShow(MBridgeIds unitId) {

                            }
                        });

                        try {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mInterstitalVideoHandler[0].clearVideoCache();
                                    mInterstitalVideoHandler[0].load();
                                    mInterstitalVideoHandler[0].playVideoMute(1);
                                }
                            });
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                    else {

                        // Rewarded path: loaded directly on the calling thread, and shown from
                        // onVideoLoadSuccess once isReady reports true.
                        final MBRewardVideoHandler[] mMBRewardVideoHandler =
                                {
                                        new MBRewardVideoHandler(DetailActivity.this,
                                                AdIdList.getMintegralPlacementDownloadScreenRewardedID(DetailActivity.this),
                                                AdIdList.getMintegralUnitDownloadScreenRewardedID(DetailActivity.this))};

                        mMBRewardVideoHandler[0].setRewardVideoListener(new RewardVideoListener() {

                            @Override
                            public void onVideoLoadSuccess(MBridgeIds unitId) {
                                if (mMBRewardVideoHandler[0].isReady()) {
                                    mMBRewardVideoHandler[0].show();
                                }
                            }

                            @Override
                            public void onAdShow(MBridgeIds mBridgeIds) {

                            }

                            @Override
                            public void onLoadSuccess(MBridgeIds unitId) {


                            }

                            @Override
                            public void onVideoLoadFail(MBridgeIds unitId, String errorMsg) {

                            }

                            @Override
                            public void onAdClose(MBridgeIds unitId, RewardInfo rewardinfo) {
                            }

                            @Override
                            public void onShowFail(MBridgeIds mBridgeIds, String s) {

                            }

                            @Override
                            public void onVideoAdClicked(MBridgeIds unitId) {

                            }

                            @Override
                            public void onVideoComplete(MBridgeIds unitId) {

                            }

                            @Override
                            public void onEndcardShow(MBridgeIds unitId) {

                            }
                        });

                        mMBRewardVideoHandler[0].clearVideoCache();
                        mMBRewardVideoHandler[0].load();
                        mMBRewardVideoHandler[0].playVideoMute(1);
                    }}
                catch (RuntimeException e){
                    e.printStackTrace();
                    PublicMethod.AdsInit(this);
                }
            }
        }}
    catch (RuntimeException e){
        e.printStackTrace();
    }
    }
}
