/*
 * Shows the detail page for one movie or web-series season, built from the intent extras that
 * setAllValues reads. Each fetch runs on a 3-second CountDownTimer whose onFinish restarts it and
 * sends the request again, and each AsyncTask cancels its own timer once any non-null response
 * arrives. The link poll (getVideoUrl) fills urlfirst, urlSecond, directLinkSecond and activity,
 * and it clears videofetchingLinkTimer to null, which the play, trailer and download handlers read
 * as "links loaded". When those fields are not ready, a handler restarts the poll in launch mode,
 * and the response opens the chosen screen. Movies load a sorted parts list, and web series load
 * episode and season lists. A title opened without a horizontal poster first polls for the poster
 * and metadata. Ad slots, a cached-image overlay and a Firebase short-link share button complete
 * the screen.
 */
package zero.bollgame.foxi;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonElement;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonParser;
import com.google.android.gms.tasks.OnCompleteListener;
import com.bumptech.glide.load.engine.GlideException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.gson.Gson;
import _0.DeviceInfo;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.JsonArray;
import _0.QurekaLiteItem;
import _0.InternetChecker;
import com.bumptech.glide.request.RequestListener;
import com.google.firebase.dynamiclinks.DynamicLink;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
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
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONException;

import zero.bollgame.foxi.FirstScreen.SplashScreen;
import zero.bollgame.foxi.ListAdapter.VerticalListAdapter;
import zero.bollgame.foxi.Models.ApiConfig;
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.Models.MovieItem;
import zero.bollgame.foxi.Models.SettingsHelper;
import zero.bollgame.foxi.VideoPlayer.DrivePlayer;
import zero.bollgame.foxi.VideoPlayer.TrailerPlayer;
import zero.bollgame.foxi.VideoPlayer.VideoPlayer;
import zero.bollgame.foxi.VideoPlayer.YoutubePlayer;

public class DetailActivity extends AppCompatActivity
{
    /**
     * Filled from the "directSecond" field of the first link-response entry and sent as the
     * TrailerPlayer "url". The trailer button is visible only when this is non-null and not
     * "FALSE" (compared without case).
     */
    private String directLinkSecond;
    private ImageView nativeQureka;
    private RelativeLayout firstRootLayout;
    /**
     * All come from intent extras in setAllValues. key and path default to "FALSE", and
     * horizontalImage defaults to "false", which marks a missing poster. The poster task can later
     * overwrite key, path, horizontalImage, movieName and catergory, and getVideoUrl overwrites
     * movieName and htmlFile.
     */
    private String movieName, key, path, Industry, catergory, horizontalImage, latest, activity;
    /**
     * Static, so the count carries across instances in the same process. onStart adds one and
     * onCreate shows the overlay when the value is a multiple of five.
     */
    private static int interstitialAdShowCounter = 1;
    /**
     * Both are decrypted through EncryptedLib.Decrpted from the link response. A urlSecond of
     * "FALSE" means only one drive source, so the player opens directly instead of through the
     * server picker.
     */
    private String urlfirst, urlSecond;
    private TextView seasonTxt, movieNameTxt, printTxt, introductionTxt, text1;
    private NestedScrollView appBarLayout;
    private RecyclerView.Adapter adapter;
    private ProgressBar partsProgressBar;
    /**
     * countDownTimer repeats the parts or episode request, videofetchingLinkTimer repeats the link
     * request, and notificationDataTimer repeats the poster request. Each restarts itself in
     * onFinish, so it fires every 3 seconds until a response task or onDestroy cancels it.
     */
    private CountDownTimer countDownTimer, videofetchingLinkTimer, notificationDataTimer;
    /**
     * Title identifier posted as "htmlFile" in every request, passed to players and
     * DownloadActivity, and used as the link parameter when sharing. A link response, or a
     * "Complete" episode entry, replaces it.
     */
    private String htmlFile;
    private LinearLayout trailerButton;
    /**
     * Built only by getDataFromAllDataAndWebSeries, so both stay null until an episode response
     * has been processed. The tab handlers hand them to VerticalListAdapter.
     */
    private List<MovieItem> episodeList, seasonList;
    private RecyclerView partsRecyclerView;
    /**
     * Share-only dialog, shown by the share button and closed by sendInvitation or by a failed
     * short-link request.
     */
    private ProgressDialog progressBar;
    /**
     * Read from the "backNotificationFlag" extra. When true, back opens MainActivity with
     * FLAG_ACTIVITY_CLEAR_TOP and finishes, instead of the default back behaviour.
     */
    private boolean backNotificationFlag = false;
    private final InternetChecker internetCheck = new InternetChecker();
    private MBNativeAdvancedHandler mbNativeAdvancedHandler;
    /**
     * Set to true only after a link response has filled all six fields. onStart resets it, so
     * after the user returns, the download button polls again before opening DownloadActivity.
     */
    private boolean fetechDataCompelete = false;
    /**
     * Full-screen overlay for the cached interstitial image. onCreate hides it, onCreate shows it
     * on every fifth count, and the cross button, a click on its image and the back key hide it
     * again.
     */
    private RelativeLayout qurekaliteInterstitialLayout;
    private LinearLayout firstLayout, secondLayout;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below. Each later lookup and listener
        // depends on these views existing.
        setContentView(R.layout.activity_detail);

        RelativeLayout backbutton = findViewById(R.id.backbutton);
        // Routes the on-screen back button through onBackPressed, so a visible overlay is
        // dismissed first and the notification flag is honoured exactly as for the system back
        // key.
        backbutton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        nativeQureka = findViewById(R.id.nativeQurekaadview);
        firstRootLayout = findViewById(R.id.rootlayout);
        seasonTxt = findViewById(R.id.seasionTxt);
        movieNameTxt = findViewById(R.id.moviesTxt);
        appBarLayout = findViewById(R.id.appbar);
        printTxt = findViewById(R.id.printTxt);

        RelativeLayout playButton = findViewById(R.id.kveqzoReH);
        introductionTxt = findViewById(R.id.introductionTxt);
        trailerButton = findViewById(R.id.notabtn);
        LinearLayout telegramButton = findViewById(R.id.telegrambtn);
        LinearLayout shareButton = findViewById(R.id.sharebtn);
        firstLayout = findViewById(R.id.part);
        secondLayout = findViewById(R.id.season);
        text1 = findViewById(R.id.tex);
        View view1 = findViewById(R.id.s);
        View view2 = findViewById(R.id.ss);
        partsRecyclerView = findViewById(R.id.movieParts);
        //Set RecyclerView Attribute Here
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The parts list is vertical and nested-scrollable inside the NestedScrollView. A cache of
        // 30 item views and its own recycled pool keep scrolled-off rows from being rebound while
        // the user scrolls back.
        partsRecyclerView.setLayoutManager(layoutManager);
        partsRecyclerView.setHasFixedSize(true);
        partsRecyclerView.setNestedScrollingEnabled(true);
        partsRecyclerView.setItemViewCacheSize(30);
        layoutManager.setSmoothScrollbarEnabled(true);
        partsRecyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        partsProgressBar = findViewById(R.id.progress);
        ImageView qurekaLiteImage = findViewById(R.id.qurekaNativeImage);
        MBBannerView mbBannerView = findViewById(R.id.qurekaNativeView);
        // init must run before load at the end of this block. The app id and placement id come
        // from string resources.
        mbBannerView.init(new BannerSize(4, 1294, 720), getString(R.string.mobuppAPPid), getString(R.string.moBuppDetailActivityPlacementId));
        mbBannerView.setAllowShowCloseBtn(false);
        mbBannerView.setRefreshTime(15);
        // Only onLoadFailed has a body. A failed banner load switches to the cached image entries,
        // and every other event is ignored.
        mbBannerView.setBannerAdListener(new BannerAdListener()
        {
            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds)
            {
            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String s)
            {
                try
                {
                    // When the MBridge banner fails to load, a cached entry is shown in its place
                    // under the same rules as qureliteInterstitialAdShow. The only differences are
                    // that the image comes from getImageUrl() and the click opens the link through
                    // MainActivity.
                    if (SettingsHelper.getQurekaLiteEnabled(DetailActivity.this).equalsIgnoreCase("true"))
                    {
                        while (true)
                        {
                            try
                            {
                                SharedPreferences sharedPref = getSharedPreferences(getString(R.string.qurekaLiteKey), MODE_PRIVATE);
                                Gson gson = new Gson();
                                String movieListJson = sharedPref.getString("QurekaLiteImagesList", null);
                                if (movieListJson == null) return;
                                Type type1 = new TypeToken<List<QurekaLiteItem>>()
                                {
                                }.getType();
                                if (movieListJson != null)
                                {
                                    ArrayList<QurekaLiteItem> qurekaLiteLists = (ArrayList<QurekaLiteItem>) gson.fromJson(movieListJson, type1);
                                    // Passing true makes hasShowableEntry test getImageUrl(), the
                                    // same field read below. The loop therefore only starts when
                                    // at least one stored entry could end it.
                                    if (!hasShowableEntry(qurekaLiteLists, true)) return;
                                    int number = MainActivity.querteRandomNumber(DetailActivity.this);
                                    String url = qurekaLiteLists.get(number).getImageUrl();
                                    if (!url.equalsIgnoreCase("FALSE"))
                                    {
                                        try
                                        {
                                            // Returning false from onResourceReady lets Glide put
                                            // the image into the view. Returning true from
                                            // onLoadFailed tells Glide the failure is handled, so
                                            // the view keeps the placeholder.
                                            com.bumptech.glide.Glide.with(DetailActivity.this).load(url).apply(new RequestOptions().placeholder(R.drawable.placeholder)).listener(new RequestListener()
                                            {
                                                @Override
                                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource)
                                                {
                                                    Drawable drawable = (Drawable) resource;
                                                    onImageReady();
                                                    return false;
                                                }

                                                @Override
                                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource)
                                                {
                                                    return true;
                                                }

                                                public boolean onImageReady()
                                                {
                                                    return false;
                                                }
                                            }).into(qurekaLiteImage);
                                        }
                                        catch (IllegalArgumentException | NullPointerException e)
                                        {
                                            e.printStackTrace();
                                        }
                                        // The listener captures number, so the click opens the
                                        // same entry whose image was drawn. It first records a
                                        // "banner" count through the MainActivity helper.
                                        qurekaLiteImage.setOnClickListener(new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View v)
                                            {
                                                new MainActivity().qurekaCountUpdateIntoDatabase("banner", DetailActivity.this);
                                                new MainActivity().openChromeCustomTabUrl(qurekaLiteLists.get(number).getClickUrl(), DetailActivity.this);
                                            }
                                        });
                                        // Return after the first usable entry. Without it the loop
                                        // would keep drawing and reload the image.
                                        return;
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
                catch (RuntimeException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds)
            {
            }

            @Override
            public void onClick(MBridgeIds mBridgeIds)
            {
            }

            @Override
            public void onLeaveApp(MBridgeIds mBridgeIds)
            {
            }

            @Override
            public void showFullScreen(MBridgeIds mBridgeIds)
            {
            }

            @Override
            public void closeFullScreen(MBridgeIds mBridgeIds)
            {
            }

            @Override
            public void onCloseBanner(MBridgeIds mBridgeIds)
            {
            }
        });
        // Called after the listener is attached, so a load failure always reaches the fallback
        // above.
        mbBannerView.load();
        ImageView qurekaLiteInterstitialImage = findViewById(R.id.qurekaNativeInterstitialImage);
        ImageView crossButtonInterstitial = findViewById(R.id.crossButtonInterstitial);
        qurekaliteInterstitialLayout = findViewById(R.id.qurekaNativeInterstitialLayout);
        // Hidden on every creation so that only the counter check below can show it.
        qurekaliteInterstitialLayout.setVisibility(View.GONE);
        crossButtonInterstitial.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                qurekaliteInterstitialLayout.setVisibility(View.GONE);
            }
        });
        // The overlay image is filled on every creation even while hidden. When the check below
        // shows it, it is filled a second time with a new random draw, so the visible entry may
        // differ from the first one.
        qureliteInterstitialAdShow(qurekaLiteInterstitialImage, qurekaliteInterstitialLayout);
        // Counter example: it starts at 1 and each onStart adds one. The first four instances see
        // 1, 2, 3 and 4 here, and the fifth sees 5, so 5 % 5 == 0 shows the overlay. Restarts of
        // an existing instance also count.
        if (interstitialAdShowCounter % 5 == 0)
        {
            qurekaliteInterstitialLayout.setVisibility(View.VISIBLE);
            qureliteInterstitialAdShow(qurekaLiteInterstitialImage, qurekaliteInterstitialLayout);
        }

        ImageView imageView = findViewById(R.id.detailImage);
        // Must come after all view lookups, because it writes to these views. It also starts the
        // link poll and the poster or list timers.
        setAllValues(imageView);
        View bottomLine = findViewById(R.id.Parts);
        // view1 and view2 act as tab indicators. This header swaps between episodes, passed with
        // true, and seasons, passed with false, by checking which indicator is visible now.
        bottomLine.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (view1.getVisibility() == View.VISIBLE)
                {
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.VISIBLE);
                    seasonTxt.setVisibility(View.GONE);
                    adapter = new VerticalListAdapter(DetailActivity.this, seasonList, false, firstRootLayout, appBarLayout);
                    partsRecyclerView.setAdapter(adapter);
                }
                else
                {
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.GONE);
                    seasonTxt.setVisibility(View.VISIBLE);
                    adapter = new VerticalListAdapter(DetailActivity.this, episodeList, true, firstRootLayout, appBarLayout);
                    partsRecyclerView.setAdapter(adapter);
                }
            }
        });

        // The indicator always moves, but the list is replaced only for web series. For movies the
        // sorted parts adapter set by getVideoPartsForDataBase stays in place.
        firstLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
                if (Industry.equalsIgnoreCase("webSeries"))
                {
                    seasonTxt.setVisibility(View.VISIBLE);
                    adapter = new VerticalListAdapter(DetailActivity.this, episodeList, true, firstRootLayout, appBarLayout);
                    partsRecyclerView.setAdapter(adapter);
                }
            }
        });
        // Mirror of the episodes tab. It shows seasonList with false as the adapter flag and hides
        // the season label.
        secondLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
                if (Industry.equalsIgnoreCase("webSeries"))
                {
                    seasonTxt.setVisibility(View.GONE);
                    adapter = new VerticalListAdapter(DetailActivity.this, seasonList, false, firstRootLayout, appBarLayout);
                    partsRecyclerView.setAdapter(adapter);
                }
            }
        });

        playButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each tap creates its own dialog. The link response opens a player only while
                // this exact dialog is still showing, so dismissing it with back stops the launch.
                final ProgressDialog progressDialog = new ProgressDialog(DetailActivity.this);
                progressDialog.setMessage("Please Wait Link Fetching...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                try
                {
                    // Web series always poll again, because only the launch path in getVideoUrl
                    // adds the "episode" extra (taken from latest) to the VideoPlayer intent.
                    if (Industry.equalsIgnoreCase("webSeries"))
                    {
                        // Highlights the episodes tab while the link is fetched. onStart later
                        // resets only the root layout's styling, not this one.
                        firstLayout.setElevation(50);
                        firstLayout.setBackgroundColor(getResources().getColor(R.color.banarsi_sari));
                        if (videofetchingLinkTimer != null) videofetchingLinkTimer.cancel();
                        // Launch-mode poll: mode 1 means open a player. onFinish restarts the
                        // timer before requesting again, so a request goes out every 3 seconds
                        // until a response cancels the timer and sets it to null.
                        videofetchingLinkTimer = new CountDownTimer(3000, 1000)
                        {
                            @Override
                            public void onTick(long l)
                            {
                            }

                            @Override
                            public void onFinish()
                            {
                                videofetchingLinkTimer.start();
                                getVideoUrl(true, 1, progressDialog);
                            }
                        };
                        videofetchingLinkTimer.start();
                        getVideoUrl(true, 1, progressDialog);
                    }
                    else
                    {
                        // A non-null timer means the first fetch has not returned yet. A new retry
                        // loop starts that opens the player once a response arrives. The earlier
                        // timer is cancelled before the field is replaced.
                        if (videofetchingLinkTimer != null)
                        {
                            videofetchingLinkTimer.cancel();
                            videofetchingLinkTimer = new CountDownTimer(3000, 1000)
                            {
                                @Override
                                public void onTick(long l)
                                {
                                }

                                @Override
                                public void onFinish()
                                {
                                    videofetchingLinkTimer.start();
                                    getVideoUrl(true, 1, progressDialog);
                                }
                            };
                            videofetchingLinkTimer.start();
                            getVideoUrl(true, 1, progressDialog);
                        }
                        else
                        {
                            // The timer is null but activity is still null when a response arrived
                            // without an entry (an empty list or "Permission Denied"). That
                            // response already stopped polling, so a new launch-mode poll starts
                            // here.
                            if (activity == null)
                            {
                                videofetchingLinkTimer = new CountDownTimer(3000, 1000)
                                {
                                    @Override
                                    public void onTick(long l)
                                    {
                                    }

                                    @Override
                                    public void onFinish()
                                    {
                                        videofetchingLinkTimer.start();
                                        getVideoUrl(true, 1, progressDialog);
                                    }
                                };
                                videofetchingLinkTimer.start();
                                getVideoUrl(true, 1, progressDialog);
                            }
                            else
                            {
                                // Links are already loaded, so no request is needed. The dialog
                                // closes at once and the screen is picked from activity: "1" opens
                                // VideoPlayer, "2" opens YoutubePlayer, anything else opens the
                                // drive player or the server picker.
                                progressDialog.cancel();
                                try
                                {
                                    if (activity.equals("1"))
                                    {
                                        Intent intent = new Intent(DetailActivity.this, VideoPlayer.class);
                                        intent.putExtra("movieName", movieName);
                                        intent.putExtra("key", key);
                                        intent.putExtra("path", path);
                                        intent.putExtra("directLinkSecond", directLinkSecond);
                                        intent.putExtra("Catergory", catergory);
                                        intent.putExtra("Industry", Industry);
                                        intent.putExtra("htmlFile", htmlFile);
                                        startActivity(intent);
                                    }
                                    else
                                    {
                                        if (activity.equals("2"))
                                        {
                                            Intent intent = new Intent(DetailActivity.this, YoutubePlayer.class);
                                            intent.putExtra("flag", 0);
                                            intent.putExtra("movieName", movieName);
                                            intent.putExtra("htmlFile", htmlFile);
                                            intent.putExtra("url", urlfirst);
                                            intent.putExtra("catergoryFlag", 0);
                                            startActivity(intent);
                                        }
                                        else
                                        {
                                            // When urlSecond is "FALSE" there is one source and
                                            // DrivePlayer opens with urlfirst. Any other value
                                            // offers both urls in showDialogBoxForDriveVideoPlay.
                                            if (urlSecond.equalsIgnoreCase("FALSE"))
                                            {
                                                Intent intent = new Intent(DetailActivity.this, DrivePlayer.class);
                                                intent.putExtra("flag", 0);
                                                intent.putExtra("movieName", movieName);
                                                intent.putExtra("htmlFile", htmlFile);
                                                intent.putExtra("catergoryFlag", 1);
                                                intent.putExtra("url", urlfirst);
                                                startActivity(intent);
                                            }
                                            else
                                            {
                                                showDialogBoxForDriveVideoPlay();
                                            }
                                        }
                                    }
                                }
                                catch (NullPointerException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                catch (NullPointerException e)
                {
                    e.printStackTrace();
                }
            }
        });
        trailerButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final ProgressDialog progressDialog = new ProgressDialog(DetailActivity.this);
                progressDialog.setMessage("Please Wait Link Fetching...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                // A null timer means a link response has arrived. If a trailer url was stored,
                // TrailerPlayer opens at once. Otherwise mode 2 polls and opens the trailer when
                // the response comes.
                if (videofetchingLinkTimer == null)
                {
                    if (directLinkSecond != null)
                    {
                        progressDialog.cancel();
                        Intent intent = new Intent(DetailActivity.this, TrailerPlayer.class);
                        intent.putExtra("url", directLinkSecond);
                        startActivity(intent);
                    }
                    else
                    {
                        videofetchingLinkTimer = new CountDownTimer(3000, 1000)
                        {
                            @Override
                            public void onTick(long l)
                            {
                            }

                            @Override
                            public void onFinish()
                            {
                                videofetchingLinkTimer.start();
                                getVideoUrl(true, 2, progressDialog);
                            }
                        };
                        videofetchingLinkTimer.start();
                        getVideoUrl(true, 2, progressDialog);
                    }
                }
                else
                {
                    // A running poll is replaced by a launch-mode one, so the pending response now
                    // opens the trailer. The old timer is cancelled first so that two loops never
                    // request together.
                    videofetchingLinkTimer.cancel();
                    videofetchingLinkTimer = new CountDownTimer(3000, 1000)
                    {
                        @Override
                        public void onTick(long l)
                        {
                        }

                        @Override
                        public void onFinish()
                        {
                            videofetchingLinkTimer.start();
                            getVideoUrl(true, 2, progressDialog);
                        }
                    };
                    videofetchingLinkTimer.start();
                    getVideoUrl(true, 2, progressDialog);
                }
            }
        });
        telegramButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Delegated to a helper on a new MainActivity instance, which receives this
                // activity as its context.
                new MainActivity().telegramFunction(DetailActivity.this);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Stored in a field rather than a local, because the short-link callback and
                // sendInvitation close it after the asynchronous request.
                progressBar = new ProgressDialog(DetailActivity.this);
                progressBar.setMessage("Please Wait...");
                progressBar.setCanceledOnTouchOutside(false);
                progressBar.show();
                ShortLink(htmlFile);
            }
        });
        LinearLayout likeandDownloadButton = findViewById(R.id.likeAndDownloadbtn);
        ImageView likeImage = findViewById(R.id.likeImage);
        ImageView downloadImage = findViewById(R.id.downloadImage);
        TextView downloadText = findViewById(R.id.downloadText);
        // A value of "3" selects like mode. A null value or an exception also falls back to like
        // mode, and any other value shows the download icon.
        String downloadButtonShowOrNot = SettingsHelper.getDownloadButtonType(this);
        try
        {
            if (downloadButtonShowOrNot != null)
            {
                if (downloadButtonShowOrNot.equalsIgnoreCase("3"))
                {
                    likeImage.setVisibility(View.VISIBLE);
                    downloadImage.setVisibility(View.GONE);
                    downloadText.setText("Like");
                }
                else
                {
                    likeImage.setVisibility(View.GONE);
                    downloadImage.setVisibility(View.VISIBLE);
                    downloadText.setText("Download");
                }
            }
            else
            {
                likeImage.setVisibility(View.VISIBLE);
                downloadImage.setVisibility(View.GONE);
                downloadText.setText("Like");
            }
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
            likeImage.setVisibility(View.VISIBLE);
            downloadImage.setVisibility(View.GONE);
            downloadText.setText("Like");
        }

        likeandDownloadButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The action follows whichever icon the block above made visible. With the
                // download icon showing, DownloadActivity opens at once if links are loaded, and
                // otherwise after a mode-3 poll.
                if (downloadImage.getVisibility() == View.VISIBLE)
                {
                    if (fetechDataCompelete)
                    {
                        Intent intent = new Intent(DetailActivity.this, DownloadActivity.class);
                        intent.putExtra("movieName", movieName);
                        intent.putExtra("shareUrl", htmlFile);
                        startActivity(intent);
                    }
                    else
                    {
                        final ProgressDialog progressDialog = new ProgressDialog(DetailActivity.this);
                        progressDialog.setMessage("Please Wait Link Fetching...");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                        if (videofetchingLinkTimer != null) videofetchingLinkTimer.cancel();
                        videofetchingLinkTimer = new CountDownTimer(3000, 1000)
                        {
                            @Override
                            public void onTick(long l)
                            {
                            }

                            @Override
                            public void onFinish()
                            {
                                videofetchingLinkTimer.start();
                                getVideoUrl(true, 3, progressDialog);
                            }
                        };
                        videofetchingLinkTimer.start();
                        getVideoUrl(true, 3, progressDialog);
                    }
                }
                else
                {
                    // Like mode only shows this toast. Nothing is stored or sent.
                    Toast.makeText(DetailActivity.this, "  Like", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fills the overlay image and its click target from the list cached under
     * "QurekaLiteImagesList". It does nothing unless setting getQurekaLiteEnabled is "true" (compared
     * without case), and it never changes the overlay's visibility except on click.
     */
    private void qureliteInterstitialAdShow(ImageView nativeQurekaLite, RelativeLayout qurekaliteInterstitialLayout)
    {
        // Compared without case, so "TRUE" also enables it. Any other value leaves the overlay
        // image empty.
        if (SettingsHelper.getQurekaLiteEnabled(this).equalsIgnoreCase("true"))
        {
            // Each pass rereads the cached list and draws a new index with querteRandomNumber. It
            // returns on the first entry whose getInterstitialImageUrl() is not "FALSE", or at once when no list
            // or no such entry is stored. An index outside the list throws, the exception is
            // caught, and the loop draws again.
            while (true)
            {
                try {
                        SharedPreferences sharedPref = getSharedPreferences(getString(R.string.qurekaLiteKey), MODE_PRIVATE);
                        Gson gson = new Gson();
                        String movieListJson = sharedPref.getString("QurekaLiteImagesList", null);
                        if (movieListJson == null) return;
                        Type type1 = new TypeToken<List<QurekaLiteItem>>()
                        {
                        }.getType();
                        if (movieListJson != null)
                        {
                            ArrayList<QurekaLiteItem> qurekaLiteLists = (ArrayList<QurekaLiteItem>) gson.fromJson(movieListJson, type1);
                            // Passing false makes hasShowableEntry test getInterstitialImageUrl(),
                            // the field read below, so the loop runs only when some entry can end
                            // it.
                            if (!hasShowableEntry(qurekaLiteLists, false)) return;
                            int number = MainActivity.querteRandomNumber(this);
                            // The overlay uses getInterstitialImageUrl() of the chosen entry as its image. The
                            // banner fallback in onCreate uses getImageUrl() of the same kind of
                            // entry.
                            String url = qurekaLiteLists.get(number).getInterstitialImageUrl();
                            if (!url.equalsIgnoreCase("FALSE"))
                            {
                                try
                                {
                                    // Same listener contract as the banner fallback. A failed
                                    // image keeps the placeholder because onLoadFailed returns
                                    // true.
                                    com.bumptech.glide.Glide.with(this).load(url).apply(new RequestOptions().placeholder(R.drawable.placeholder)).listener(new RequestListener()
                                    {
                                        @Override
                                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource)
                                        {
                                            Drawable drawable = (Drawable) resource;
                                            onImageReady();
                                            return false;
                                        }

                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource)
                                        {
                                            return true;
                                        }

                                        public boolean onImageReady()
                                        {
                                            return false;
                                        }
                                    }).into(nativeQurekaLite);
                                }
                                catch (IllegalArgumentException | NullPointerException e)
                                {
                                    e.printStackTrace();
                                }
                                nativeQurekaLite.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // A click counts as "banner" here too, then opens the
                                        // entry's click url in a Custom Tab with a green toolbar.
                                        new MainActivity().qurekaCountUpdateIntoDatabase("banner", DetailActivity.this);
                                        try
                                        {
                                            // When the package com.android.chrome is installed,
                                            // the tab is pinned to it with setPackage. Otherwise
                                            // the intent is left to the system's default handling.
                                            if (checkChromeInstallOrNot(DetailActivity.this))
                                            {
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                int coolorInt = Color.parseColor("#66bb6a");
                                                builder.setToolbarColor(coolorInt);
                                                CustomTabsIntent customTabsIntent = builder.build();
                                                customTabsIntent.intent.setPackage("com.android.chrome");
                                                customTabsIntent.launchUrl(DetailActivity.this, Uri.parse(qurekaLiteLists.get(number).getClickUrl()));
                                            }
                                            else
                                            {
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                int coolorInt = Color.parseColor("#66bb6a");
                                                builder.setToolbarColor(coolorInt);
                                                CustomTabsIntent customTabsIntent = builder.build();
                                                customTabsIntent.launchUrl(DetailActivity.this, Uri.parse(qurekaLiteLists.get(number).getClickUrl()));
                                            }
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                        // Runs after the launch attempt, even if it threw, so any
                                        // click on the image dismisses the overlay.
                                        qurekaliteInterstitialLayout.setVisibility(View.GONE);
                                    }
                                });
                                return;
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

    /**
     * Returns true on the first non-null item whose chosen url is non-null and not "FALSE"
     * (compared without case). bannerImage picks getImageUrl() when true and
     * getInterstitialImageUrl() when false. Example: [null, {"FALSE"}, {"img"}] skips the null,
     * rejects "FALSE" and returns true at the third item. A null or empty list returns false.
     */
    private static boolean hasShowableEntry(List<QurekaLiteItem> items, boolean bannerImage)
    {
        if (items == null) return false;
        for (QurekaLiteItem item : items)
        {
            if (item == null) continue;
            String url = bannerImage ? item.getImageUrl() : item.getInterstitialImageUrl();
            if (url != null && !url.equalsIgnoreCase("FALSE")) return true;
        }
        return false;
    }

    /**
     * Reports whether the package com.android.chrome can be looked up. getPackageInfo throws
     * NameNotFoundException when it is absent, and that, a runtime failure or a null
     * PackageManager all give false.
     */
    private boolean checkChromeInstallOrNot(Activity activity)
    {
        PackageManager packageManager = null;
        try
        {
            packageManager = activity.getPackageManager();
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        try
        {
            if (packageManager != null)
            {
                packageManager.getPackageInfo("com.android.chrome", PackageManager.GET_ACTIVITIES);
            }
            else return false;
        }
        catch (PackageManager.NameNotFoundException | RuntimeException e)
        {
            return false;
        }
        return true;
    }

    // Invitation
    private void sendInvitation(String urlLink)
    {
        if (progressBar != null && progressBar.isShowing())
        {
            progressBar.cancel();
        }

        String subject = "Watch Amazing Movies & WebSeries from Foxi App";
        String msg = "Watch Amazing Movies & WebSeries from Foxi App \n\nMovie Name : " + movieName + "\nLink : " + urlLink + " \n\nUse this Link to Watch -" + movieName;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        intent.putExtra(Intent.EXTRA_HTML_TEXT, msg);
        startActivity(Intent.createChooser(intent, "Share With"));
    }

    /**
     * Builds a long dynamic link whose link parameter is customLink. apn names the Android
     * package, amv=1 sets the minimum app version and efr=1 skips the preview page. The call then
     * asks Firebase for a short link under the domain prefix from resources.
     */
    private void ShortLink(String customLink)
    {
        String link = "https://share.example/?link="
                + customLink
                + "&apn=" + "zero.bollgame.foxi" + "&amv=1&efr=1";
        DynamicLink.Builder jc = FirebaseDynamicLinks.getInstance().createDynamicLink();
        jc.setLongLink(Uri.parse(link));
        jc.setDomainUriPrefix(getString(R.string.shareDomainLink));
        // Passing the activity ties the listener to its lifecycle, so the callback is dropped if
        // the activity stops before the request finishes.
        jc.buildShortDynamicLink().addOnCompleteListener(DetailActivity.this, new OnCompleteListener<ShortDynamicLink>()
        {
            @Override
            public void onComplete(@NonNull Task<ShortDynamicLink> task)
            {
                // On success the short link goes to sendInvitation, which also closes the dialog.
                // On failure the dialog closes and a toast asks the user to retry.
                if (task.isSuccessful())
                {
                    Uri shortlink = Objects.requireNonNull(task.getResult()).getShortLink();
                    Objects.requireNonNull(task.getResult()).getPreviewLink();
                    if (shortlink != null)
                    {
                        sendInvitation(shortlink.toString());
                    }
                }
                else
                {
                    if (progressBar != null && progressBar.isShowing())
                    {
                        progressBar.cancel();
                    }
                    Toast.makeText(DetailActivity.this, "Something Wrong Please try Again", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Runs on every start, including a return from a player. It resets the download-ready flag,
     * advances the overlay counter, restarts connectivity checks and restores the root layout's
     * default elevation and colour.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        fetechDataCompelete = false;
        interstitialAdShowCounter += 1;
        internetCheck.startChecking(this);
        firstRootLayout.setElevation(0f);
        firstRootLayout.setBackgroundColor(getResources().getColor(R.color.ossLight));
        // Delegated to a helper on a new MainActivity instance, with this activity as its context.
        new MainActivity().mysqlgetShareApplication(DetailActivity.this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }


    @Override
    public void onPause()
    {
        super.onPause();
        // Connectivity checks pause here and stop fully in onStop, mirroring startChecking in
        // onStart.
        internetCheck.pauseChecking();
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
    }

    @Override
    public void onStop()
    {
        // Stopped before super.onStop so the checker releases its hold while the activity is still
        // fully stopping.
        internetCheck.stopChecking(this);
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The handler exists only for non-web-series titles when setting getNativeAdEnabled is "true", so
        // it is null otherwise.
        if (mbNativeAdvancedHandler != null)
        {
            mbNativeAdvancedHandler.release();
        }
        // Unity banners are torn down here whether or not any was shown.
        UnityBanners.destroy();
        // Each timer restarts itself in onFinish, so without these cancels the polls would keep
        // sending requests and touching views after the activity is gone.
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }
        if (videofetchingLinkTimer != null)
        {
            videofetchingLinkTimer.cancel();
        }
        if (notificationDataTimer != null)
        {
            notificationDataTimer.cancel();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back first closes a visible overlay and goes no further, so a second back press is
        // needed to leave.
        if (qurekaliteInterstitialLayout.getVisibility() == View.VISIBLE)
        {
            qurekaliteInterstitialLayout.setVisibility(View.GONE);
        }
        else
        {
            if (backNotificationFlag)
            {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
            else
            {
                super.onBackPressed();
            }
        }
    }


    private void setAllValues(ImageView imageView)
    {
        // With no extras, every field keeps its initial value and the header stays as laid out,
        // but the link poll and poster load below still run.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            try
            {
                // Missing extras give "" for most fields, "FALSE" for key and path, and "false"
                // for horizontalImage, so later comparisons never meet a null from these keys.
                String directLinkFirst = bundle.getString("directLinkFirst", "");
                movieName = bundle.getString("movieName", "");
                String imbdRating = bundle.getString("imbd", "");
                horizontalImage = bundle.getString("imageHorizontalPoster", "false");
                catergory = bundle.getString("Catergory", "");
                String rating = bundle.getString("rating", "");
                Industry = bundle.getString("Industry", "");
                htmlFile = bundle.getString("shareUrl", "");
                latest = bundle.getString("latest", "");
                key = bundle.getString("key", "FALSE");
                path = bundle.getString("path", "FALSE");
                backNotificationFlag = bundle.getBoolean("backNotificationFlag", false);
                // Must follow the Industry read, because the ad setup branches on Industry.
                facebookNativeAdShow();
                if (Industry.equalsIgnoreCase("webSeries"))
                {
                    CardView adverstimentLayout = findViewById(R.id.facebookAdmobLayout);
                    RelativeLayout relativeLayout = findViewById(R.id.qurekaNativeLayout);
                    adverstimentLayout.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.GONE);
                    firstLayout.setVisibility(View.VISIBLE);
                    secondLayout.setVisibility(View.VISIBLE);
                    text1.setText("Episode");
                    printTxt.setText("HD");
                    try
                    {
                        seasonTxt.setVisibility(View.VISIBLE);
                        // Builds the season label by inserting text after the first character of
                        // path. Example: "S2" becomes "Season-2", so the title reads key + "
                        // Season-2". An empty path throws StringIndexOutOfBoundsException, which
                        // is caught and leaves the labels unchanged.
                        StringBuilder str = new StringBuilder(path);
                        str.insert(1, "eason-");
                        String season = str.toString();
                        movieNameTxt.setText(key + " " + season);
                        seasonTxt.setText(season);
                    }
                    catch (StringIndexOutOfBoundsException e)
                    {
                        e.printStackTrace();
                    }

                    // Keeps only the text before the first comma. Example: "Hindi,English" with
                    // rating "8" and imbd "7.5" shows "Hindi ● 8 ● IMBD: 7.5/10".
                    if (!directLinkFirst.equalsIgnoreCase("FALSE"))
                    {
                        StringBuilder tempCatergory = new StringBuilder();
                        for (int i = 0; i < directLinkFirst.length(); i++)
                        {
                            char ch = directLinkFirst.charAt(i);
                            if (ch == ',')
                            {
                                break;
                            }
                            else
                            {
                                tempCatergory.append(ch);
                            }
                        }
                        introductionTxt.setText(tempCatergory + " ● " + rating + " ● IMBD: " + imbdRating + "/10");
                    }
                    else
                    {
                        introductionTxt.setText(rating + " ● " + "IMBD: " + imbdRating + "/10");
                    }
                    // Without a poster the title came in with partial data, so the poster task
                    // fetches it first. For web series that task starts the episode poll itself
                    // once it has key and path, which is why the episode fetch is skipped on this
                    // branch.
                    if (horizontalImage.equalsIgnoreCase("false"))
                    {
                        try
                        {
                            // Retries fetching every 3 seconds until a result arrives
                            notificationDataTimer = new CountDownTimer(3000, 1000)
                            {
                                @Override
                                public void onTick(long millisUntilFinished)
                                {
                                }

                                @Override
                                public void onFinish()
                                {
                                    getPosterandOtherInformationWhenUserComesFromNotification();
                                    if (notificationDataTimer != null)
                                    {
                                        notificationDataTimer.start();
                                    }
                                }
                            };
                            getPosterandOtherInformationWhenUserComesFromNotification();
                            notificationDataTimer.start();
                        }
                        catch (NullPointerException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        // key "FALSE" means no series key was passed. No episode request is made,
                        // and the spinner and episodes tab are hidden.
                        if (!key.equalsIgnoreCase("FALSE"))
                        {
                            // Episode poll: each onFinish restarts the timer, then requests again,
                            // until getWebSeriesEpisodeList gets a non-null response and cancels
                            // it.
                            countDownTimer = new CountDownTimer(3000, 1000)
                            {
                                @Override
                                public void onTick(long millisUntilFinished)
                                {
                                }

                                @Override
                                public void onFinish()
                                {
                                    try
                                    {
                                        if (countDownTimer != null)
                                        {
                                            try
                                            {
                                                countDownTimer.start();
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
                                    getWebSeriesEpisodeList();
                                }
                            };
                            try
                            {
                                countDownTimer.start();
                            }
                            catch (RuntimeException e)
                            {
                                e.printStackTrace();
                            }
                            getWebSeriesEpisodeList();
                        }
                        else
                        {
                            partsProgressBar.setVisibility(View.GONE);
                            firstLayout.setVisibility(View.GONE);
                        }
                    }
                }
                else
                {
                    // Movies
                    seasonTxt.setVisibility(View.GONE);
                    secondLayout.setVisibility(View.GONE);
                    text1.setText("Movie Series");
                    // "HD" anywhere in rating shows "HD", and exactly "pDVDRip" (compared without
                    // case) shows "pDVD". Any other rating leaves the layout's own label.
                    if (rating != null)
                    {
                        try
                        {
                            if (rating.contains("HD"))
                            {
                                printTxt.setText("HD");
                            }
                            else
                            {
                                if (rating.equalsIgnoreCase("pDVDRip"))
                                {
                                    printTxt.setText("pDVD");
                                }
                            }
                        }
                        catch (NullPointerException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // Polls the poster and metadata every 3 seconds. For movies the parts request
                    // below still uses the key taken from the extras, and the poster task never
                    // starts it again.
                    if (horizontalImage.equalsIgnoreCase("false"))
                    {
                        notificationDataTimer = new CountDownTimer(3000, 1000)
                        {
                            @Override
                            public void onTick(long l)
                            {
                            }

                            @Override
                            public void onFinish()
                            {
                                getPosterandOtherInformationWhenUserComesFromNotification();
                                notificationDataTimer.start();
                            }
                        };
                        getPosterandOtherInformationWhenUserComesFromNotification();
                        notificationDataTimer.start();
                    }
                    // The default "FALSE" key means the movie has no parts, so only the spinner
                    // and parts tab are hidden.
                    if (key.equalsIgnoreCase("FALSE"))
                    {
                        partsProgressBar.setVisibility(View.GONE);
                        firstLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        // Parts poll, repeating every 3 seconds until getVideoPartsForDataBase
                        // receives a non-null response.
                        countDownTimer = new CountDownTimer(3000, 1000)
                        {
                            @Override
                            public void onTick(long l)
                            {
                            }

                            @Override
                            public void onFinish()
                            {
                                try
                                {
                                    if (countDownTimer != null)
                                    {
                                        countDownTimer.start();
                                    }
                                }
                                catch (RuntimeException e)
                                {
                                    e.printStackTrace();
                                }
                                getVideoPartsForDataBase();
                            }
                        };
                        try
                        {
                            countDownTimer.start();
                        }
                        catch (RuntimeException e)
                        {
                            e.printStackTrace();
                        }
                        getVideoPartsForDataBase();
                    }
                    try
                    {
                        if (!movieName.equalsIgnoreCase(""))
                        {
                            // Names over 55 characters are cut to their first 50 plus "...". A
                            // 60-character name therefore shows 53 characters, and names of 51 to
                            // 55 characters show in full.
                            if (movieName.length() > 55)
                            {
                                StringBuilder temp = new StringBuilder();
                                for (int i = 0; i < 50; i++)
                                {
                                    temp.append((movieName.charAt(i)));
                                }
                                temp.append("...");
                                movieNameTxt.setText(temp.toString());
                            }
                            else
                            {
                                movieNameTxt.setText(movieName);
                            }

                        }
                        else
                        {
                            movieNameTxt.setText("N/A");
                        }
                        // Each of category, language and rating falls back to "N/A" when empty or
                        // "FALSE". Rating also falls back on "NA". Example: "Action", "FALSE" and
                        // "7.1" give "Action ● N/A ● IMBD: 7.1/10".
                        String catergoryName = "N/A";
                        if (!catergory.equalsIgnoreCase(""))
                        {
                            if (!catergory.equalsIgnoreCase("FALSE"))
                            {
                                catergoryName = catergory;
                            }
                        }
                        String languageName = "N/A";
                        if (!directLinkFirst.equalsIgnoreCase(""))
                        {
                            if (!directLinkFirst.equalsIgnoreCase("FALSE"))
                            {
                                languageName = directLinkFirst;
                            }
                        }
                        String imb = "N/A";
                        if (!imbdRating.equalsIgnoreCase(""))
                        {
                            if (!imbdRating.equalsIgnoreCase("FALSE") && !imbdRating.equalsIgnoreCase("NA"))
                            {
                                imb = "IMBD: " + imbdRating + "/10";
                            }
                        }
                        introductionTxt.setText(catergoryName + " ● " + languageName + " ● " + imb);
                    }
                    catch (NullPointerException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
            }
        }
        // Passive link poll, started for every title. It runs with activityLoad false, so
        // responses only fill the link fields and trailer visibility. onFinish checks for null,
        // because a response sets the field to null.
        videofetchingLinkTimer = new CountDownTimer(3000, 1000)
        {
            @Override
            public void onTick(long l)
            {
            }

            @Override
            public void onFinish()
            {
                try
                {
                    if (videofetchingLinkTimer != null)
                    {
                        videofetchingLinkTimer.start();
                        getVideoUrl(false, 0, null);
                    }
                }
                catch (NullPointerException e)
                {
                    e.printStackTrace();
                }
            }
        }.start();
        // The first request goes out at once. The timer only adds repeats every 3 seconds until a
        // response arrives.
        getVideoUrl(false, 0, null);
        try
        {
            ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(this).load(horizontalImage).apply(new RequestOptions())
            .placeholder(R.drawable.placeholder))
            .error(R.drawable.placeholder))
            .listener(new RequestListener()
            {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource)
                {
                    Drawable drawable = (Drawable) resource;
                    onImageReady();
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource)
                {
                    return true;
                }

                public boolean onImageReady()
                {
                    return false;
                }
            }).into(imageView);
        }
        catch (IllegalArgumentException | NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Requests the movie's parts for htmlFile with partName set to key. It sorts them by getPathName() and
     * shows them in the parts list. The type argument passed to execute is not read.
     */
    private void getVideoPartsForDataBase()
    {
        final String type = "getAllMovieData";
        try
        {
            class MoviePartsTask extends AsyncTask<String, Void, String>
            {
                @Override
                protected void onPreExecute()
                {
                }
                @Override
                protected String doInBackground(String... params)
                {

                    HttpURLConnection httpURLConnection = null;
                    try
                    {
                        // Endpoint url from ApiConfig, and request method from EncryptedLib. Both
                        // read and write are enabled so the form body can be posted.
                        String str_url = ApiConfig.DxDJysLV5r(DetailActivity.this);
                        URL url = new URL(str_url);
                        httpURLConnection = (HttpURLConnection) url.openConnection();
                        httpURLConnection.setRequestMethod(EncryptedLib.CallingMethod());
                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.setDoInput(true);
                        // A 5-second connect or read timeout makes doInBackground return null,
                        // which leaves the parts timer running so the next tick retries.
                        httpURLConnection.setReadTimeout(5000);
                        httpURLConnection.setConnectTimeout(5000);
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                        // Form body: htmlFile, partName set to key, the Base64-decoded texts of
                        // two EncryptedLib values, and values from DeviceInfo's helpers. All extra
                        // parameter names come from string resources.
                        String post_data = URLEncoder.encode("htmlFile", "UTF-8") + "=" + URLEncoder.encode(htmlFile, "UTF-8") + "&" +
                                URLEncoder.encode("partName", "UTF-8") + "=" + URLEncoder.encode(key, "UTF-8")
                                + "&" + URLEncoder.encode(getString(R.string.CodeVersionOne), "UTF-8") + "=" +
                                URLEncoder.encode(new String(Base64.decode((EncryptedLib.moveNameUrl()), Base64.DEFAULT),
                                        StandardCharsets.UTF_8)) + "&" +
                                URLEncoder.encode(getString(R.string.IMEI), "UTF-8") + "=" + URLEncoder.encode(DeviceInfo.HISPj7KHQ7(DetailActivity.this), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.code), "UTF-8") + "=" + URLEncoder.encode(DeviceInfo.eyd3OXAZgV(DetailActivity.this), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.DeviceInfo), "UTF-8") + "=" + URLEncoder.encode(DeviceInfo.DxDJysLV5r(DetailActivity.this), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.CodeVersion), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT),
                                StandardCharsets.UTF_8)) + "&" + URLEncoder.encode(getString(R.string.generatedKey), "UTF-8") + "=" +
                                URLEncoder.encode(DeviceInfo.Wja3o2vx62(DetailActivity.this), "UTF-8");
                        bufferedWriter.write(post_data);
                        bufferedWriter.flush();
                        bufferedWriter.close();
                        outputStream.close();
                        InputStream inputStream = httpURLConnection.getInputStream();
                        // Reads the reply as ISO-8859-1 and joins lines without separators, so the
                        // JSON must not rely on line breaks.
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                        StringBuilder result = new StringBuilder();
                        String line;
                        while ((line = bufferedReader.readLine()) != null)
                        {
                            result.append(line);
                        }
                        bufferedReader.close();
                        inputStream.close();
                        httpURLConnection.disconnect();
                        return result.toString();
                    }
                    catch (IOException | NullPointerException | IllegalArgumentException e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        if (httpURLConnection != null)
                        {
                            httpURLConnection.disconnect();
                        }
                    }
                    return null;
                }

                //this method will be running on UI thread
                @Override
                protected void onPostExecute(String json)
                {
                    // A null result, from a network error or timeout, changes nothing and the
                    // timer keeps polling. Any other result stops the poll, even "Permission
                    // Denied" or text that is not a JSON object.
                    if (json != null)
                    {
                        try
                        {
                            if (countDownTimer != null)
                            {
                                countDownTimer.cancel();
                            }
                        }
                        catch (NullPointerException e)
                        {
                            e.printStackTrace();
                        }

                        if (!json.equalsIgnoreCase("Permission Denied"))
                        {
                            try
                            {
                                JsonParser jsonParser = new JsonParser();
                                if (jsonParser.parse(json).isJsonObject())
                                {
                                    JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();
                                    // If "GetMoviePartsList" is absent, the array is null and
                                    // size() below throws. The catch after the sort returns and
                                    // leaves the spinner showing.
                                    JsonArray jsonArray = jsonObject.getAsJsonArray("GetMoviePartsList");
                                    List<MovieItem> searchListMessages = new ArrayList<>();
                                    List<MovieItem> templist = new ArrayList<>();

                                    try
                                    {
                                        int len = jsonArray.size();
                                        // An empty parts list hides both the spinner and the parts
                                        // tab, since there is nothing to choose.
                                        if (len <= 0)
                                        {
                                            partsProgressBar.setVisibility(View.GONE);
                                            firstLayout.setVisibility(View.GONE);
                                            return;
                                        }
                                        for (int i = 0; i < jsonArray.size(); i++)
                                        {
                                            JsonElement jsonObject1 = jsonArray.get(i);
                                            try
                                            {
                                                MovieItem list = new MovieItem(jsonObject1);
                                                searchListMessages.add(list);
                                            }
                                            catch (NullPointerException e)
                                            {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Reached only when every element failed to convert. The
                                        // spinner then stays and the list is left unchanged.
                                        if (searchListMessages.size() <= 0) return;
                                        // Sort parts by their part number
                                        int count = 0;
                                        // Holds one parsed part number per item. For example, getPathName()
                                        // values "3", "1", "2" are stored as 3, 1, 2, sorted to 1,
                                        // 2, 3, and then matched back, so templist is in part
                                        // order.
                                        int[] number = new int[searchListMessages.size()];
                                        for (int i = 0; i < searchListMessages.size(); i++)
                                        {
                                            try
                                            {
                                                // Items whose getPathName() is not an integer are left out of
                                                // number, so they never reach templist.
                                                number[count] = Integer.parseInt(String.valueOf(searchListMessages.get(i).getPathName()));
                                                count++;
                                            }
                                            catch (NumberFormatException e)
                                            {
                                                e.printStackTrace();
                                            }
                                        }
                                        // When no item has a numeric getPathName(), only the spinner is
                                        // hidden and the list stays as it was.
                                        if (count <= 0)
                                        {
                                            partsProgressBar.setVisibility(View.GONE);
                                            return;
                                        }
                                        int temp;
                                        // Exchange sort on the parsed numbers. Example: [3, 1, 2]
                                        // becomes [1, 3, 2] after i=0 (3>1 swap) and [1, 2, 3]
                                        // after i=1 (3>2 swap).
                                        for (int i = 0; i < searchListMessages.size(); i++)
                                        {
                                            for (int j = i + 1; j < searchListMessages.size(); j++)
                                            {
                                                if (number[i] > number[j])
                                                {
                                                    temp = number[i];
                                                    number[i] = number[j];
                                                    number[j] = temp;
                                                }
                                            }
                                        }

                                        // Each value takes the first item whose getPathName() equals that
                                        // number's decimal text.
                                        for (int value : number)
                                        {
                                            String s = String.valueOf(value);
                                            for (int j = 0; j < searchListMessages.size(); j++)
                                            {
                                                // The match is on exact text, so a getPathName() of
                                                // "01" parses to 1 but does not equal "1", and that
                                                // item is not added.
                                                if (s.equalsIgnoreCase(searchListMessages.get(j).getPathName()))
                                                {
                                                    templist.add(searchListMessages.get(j));
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    catch (JSONException | NullPointerException e)
                                    {
                                        e.printStackTrace();
                                        return;
                                    }
                                    try
                                    {
                                        // The ordered parts are also saved as JSON under
                                        // "movieParts" in the same preferences file that holds the
                                        // cached image list.
                                        SharedPreferences sharedPref = getSharedPreferences(getString(R.string.qurekaLiteKey), MODE_PRIVATE);
                                        SharedPreferences.Editor prefsEditor = sharedPref.edit();
                                        Gson gson = new Gson();
                                        String json1 = gson.toJson(templist);
                                        prefsEditor.putString("movieParts", json1);
                                        prefsEditor.apply();
                                    }
                                    catch (OutOfMemoryError | RuntimeException | NoSuchMethodError e)
                                    {
                                        e.printStackTrace();
                                    }
                                    try
                                    {
                                        // The sorted list is shown with true as the adapter flag,
                                        // the same value the episodes tab uses.
                                        adapter = new VerticalListAdapter(DetailActivity.this, templist, true, firstRootLayout, appBarLayout);
                                        partsRecyclerView.setAdapter(adapter);
                                    }
                                    catch (NullPointerException e)
                                    {
                                        e.printStackTrace();
                                        return;
                                    }

                                    try
                                    {
                                        partsProgressBar.setVisibility(View.GONE);
                                    }
                                    catch (NullPointerException e)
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
            MoviePartsTask obj = new MoviePartsTask();
            // THREAD_POOL_EXECUTOR lets this run beside the link and poster tasks instead of
            // queueing behind them on the default serial executor.
            obj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, type);
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Posts key and season (path) with the same fixed fields to the ApiConfig.g endpoint. It
     * parses "WebSeriesEpisodeList" into MovieItems and hands them, with path, to
     * getDataFromAllDataAndWebSeries. A null result leaves the episode timer polling, and any
     * other result cancels it.
     */
    private void getWebSeriesEpisodeList()
    {
        try
        {
            try
            {
                class WebSeriesTask extends AsyncTask<Void, Void, String>
                {
                    @Override
                    protected void onPreExecute()
                    {
                    }

                    @Override
                    protected String doInBackground(Void... voids)
                    {
                        HttpURLConnection httpURLConnection = null;
                        try
                        {
                            String str_url = ApiConfig.g(DetailActivity.this);
                            // key and path are copied when the task runs, so a later tick sends
                            // whatever the poster task has stored by then.
                            String key1 = key;
                            String season1 = path;
                            URL url = new URL(str_url);
                            httpURLConnection = (HttpURLConnection) url.openConnection();
                            httpURLConnection.setRequestMethod(EncryptedLib.CallingMethod());
                            httpURLConnection.setDoOutput(true);
                            httpURLConnection.setDoInput(true);
                            httpURLConnection.setReadTimeout(5000);
                            httpURLConnection.setConnectTimeout(5000);
                            OutputStream outputStream = httpURLConnection.getOutputStream();
                            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                            String post_data = URLEncoder.encode("key", "UTF-8") + "=" + URLEncoder.encode(key1, "UTF-8") + "&"
                                    + URLEncoder.encode("season", "UTF-8") + "=" + URLEncoder.encode(season1, "UTF-8")
                                    + "&" + URLEncoder.encode(getString(R.string.CodeVersionOne), "UTF-8") + "=" +
                                    URLEncoder.encode(new String(Base64.decode((EncryptedLib.moveNameUrl()), Base64.DEFAULT),
                                            StandardCharsets.UTF_8)) + "&" +
                                    URLEncoder.encode(getString(R.string.IMEI), "UTF-8") + "=" + URLEncoder.encode(DeviceInfo.HISPj7KHQ7(DetailActivity.this), "UTF-8") + "&" +
                                    URLEncoder.encode(getString(R.string.code), "UTF-8") + "=" + URLEncoder.encode(DeviceInfo.eyd3OXAZgV(DetailActivity.this), "UTF-8") + "&" +
                                    URLEncoder.encode(getString(R.string.DeviceInfo), "UTF-8") + "=" + URLEncoder.encode(DeviceInfo.DxDJysLV5r(DetailActivity.this), "UTF-8") + "&" +
                                    URLEncoder.encode(getString(R.string.CodeVersion), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT),
                                    StandardCharsets.UTF_8)) + "&" + URLEncoder.encode(getString(R.string.generatedKey), "UTF-8") + "=" +
                                    URLEncoder.encode(DeviceInfo.Wja3o2vx62(DetailActivity.this), "UTF-8");
                            bufferedWriter.write(post_data);
                            bufferedWriter.flush();
                            bufferedWriter.close();
                            outputStream.close();
                            InputStream inputStream = httpURLConnection.getInputStream();
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                            StringBuilder result = new StringBuilder();
                            String line;
                            while ((line = bufferedReader.readLine()) != null)
                            {
                                result.append(line);
                            }
                            bufferedReader.close();
                            inputStream.close();
                            httpURLConnection.disconnect();
                            return result.toString();
                        }
                        catch (IOException | NullPointerException | IllegalArgumentException e)
                        {
                            e.printStackTrace();
                        }
                        finally
                        {
                            if (httpURLConnection != null)
                            {
                                httpURLConnection.disconnect();
                            }
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(String json)
                    {
                        if (json != null)
                        {
                            try
                            {
                                if (countDownTimer != null)
                                {
                                    countDownTimer.cancel();
                                }
                            }
                            catch (NullPointerException e)
                            {
                                e.printStackTrace();
                            }

                            if (!json.equalsIgnoreCase("Permission Denied"))
                            {
                                try
                                {
                                    JsonParser jsonParser = new JsonParser();
                                    if (jsonParser.parse(json).isJsonObject())
                                    {
                                        JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();
                                        JsonArray jsonArray = jsonObject.getAsJsonArray("WebSeriesEpisodeList");
                                        List<MovieItem> searchListMessages = new ArrayList<>();
                                        try
                                        {
                                            for (int i = 0; i < jsonArray.size(); i++)
                                            {
                                                JsonElement jsonObject1 = jsonArray.get(i);
                                                // The constructor sits outside the inner try. If it
                                                // throws, the catch below returns, so no list is
                                                // built and the spinner stays.
                                                MovieItem list = new MovieItem(jsonObject1);
                                                try
                                                {
                                                    searchListMessages.add(list);
                                                }
                                                catch (NullPointerException e)
                                                {
                                                    e.printStackTrace();
                                                }
                                            }

                                            // The spinner is hidden only after every element
                                            // converted.
                                            partsProgressBar.setVisibility(View.GONE);
                                        }
                                        catch (JSONException | NullPointerException e)
                                        {
                                            e.printStackTrace();
                                            return;
                                        }
                                        try
                                        {
                                            getDataFromAllDataAndWebSeries(path, searchListMessages);
                                        }
                                        catch (OutOfMemoryError | RuntimeException | NoSuchMethodError e)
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
                WebSeriesTask obj = new WebSeriesTask();
                // A full thread pool rejects the task. That is caught, and the next timer tick
                // tries again.
                obj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            catch (RejectedExecutionException e)
            {
                e.printStackTrace();
            }
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Splits the episode response into episodeList, the current season's episodes, and seasonList,
     * the other seasons, then shows the episodes. The whole response is also saved as JSON under
     * "webSeriesPlayerSuggestionList", before any filtering.
     */
    private void getDataFromAllDataAndWebSeries(String path, List<MovieItem> webserieaEpisodeList)
    {
        episodeList = new ArrayList<>();
        seasonList = new ArrayList<>();
        boolean flag = true;
        SharedPreferences sharedPref = getSharedPreferences(getString(R.string.qurekaLiteKey), MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        Gson gson = new Gson();
        String nameList = gson.toJson(webserieaEpisodeList);
        prefsEditor.putString("webSeriesPlayerSuggestionList", nameList);
        prefsEditor.apply();
        if (webserieaEpisodeList != null && key != null)
        {
            // nativeCount counts matching entries, including "Complete" ones. flag makes only the
            // first non-"Complete" entry set latest.
            int nativeCount = 0;
            for (int i = 0; i < webserieaEpisodeList.size(); i++)
            {
                MovieItem list = webserieaEpisodeList.get(i);

                // An entry joins episodeList only when getLatest() is not "FALSE", getKeyName() equals key, and getPathName()
                // equals path, all compared without case.
                if (!list.getLatest().equalsIgnoreCase("FALSE"))
                {
                    if (list.getKeyName().equalsIgnoreCase(key) && list.getPathName().equalsIgnoreCase(path))
                    {
                        nativeCount++;
                        // A "Complete" entry sets latest and htmlFile whenever it is seen, so
                        // later link fetches and shares use its htmlFile. latest ends as whichever
                        // came last: a "Complete" entry or the first other match.
                        if (list.getLatest().equalsIgnoreCase("Complete"))
                        {
                            latest = list.getLatest();
                            htmlFile = list.getHtmlFile();
                        }
                        else
                        {
                            if (flag)
                            {
                                latest = list.getLatest();
                                flag = false;
                            }
                            if (nativeCount != 0)
                            {
                                // A MovieItem("false") placeholder goes in before each matching
                                // non-"Complete" entry whose count is a multiple of 4. Example:
                                // eight matches give e1, e2, e3, P, e4, e5, e6, e7, P, e8.
                                if (nativeCount % 4 == 0)
                                {
                                    episodeList.add(new MovieItem("false"));
                                }
                            }
                        }
                        try
                        {
                            episodeList.add(webserieaEpisodeList.get(i));
                        }
                        catch (NullPointerException e)
                        {
                            e.printStackTrace();
                        }

                    }
                }
                // An entry joins seasonList when getMovieName() contains neither "Complete" nor "Episode",
                // getIndustry() is "webSeries", getKeyName() equals key, and getPathName() is neither path nor
                // "Complete".
                boolean containFlag = true;
                String name = list.getMovieName();
                // This check is case-sensitive, unlike the other comparisons here. "complete" in
                // lower case does not exclude an entry.
                if (name.contains("Complete") || name.contains("Episode"))
                {
                    containFlag = false;
                }
                if (list.getIndustry().equalsIgnoreCase("webSeries") && containFlag)
                {
                    if (list.getKeyName().equalsIgnoreCase(key) && !list.getPathName().equalsIgnoreCase(path) && !list.getPathName().equalsIgnoreCase("Complete"))
                    {
                        try
                        {
                            seasonList.add(webserieaEpisodeList.get(i));
                        }
                        catch (NullPointerException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }

            }
            // A list of fewer than four items gets one placeholder at the end. Example: two
            // episodes become e1, e2, P.
            if (episodeList.size() < 4)
            {
                episodeList.add(new MovieItem("false"));
            }
            // A single other season is padded to two items, while an empty seasonList stays empty.
            if (seasonList.size() == 1)
            {
                seasonList.add(new MovieItem("false"));
            }
            adapter = new VerticalListAdapter(DetailActivity.this, episodeList, true, firstRootLayout, appBarLayout);
            partsRecyclerView.setAdapter(adapter);
            // The seasons tab is shown only when another season exists.
            if (seasonList.isEmpty())
            {
                secondLayout.setVisibility(View.GONE);
            }
            else
            {
                secondLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posts htmlFile to the ApiConfig.a endpoint and stores six fields from the first
     * "NotificationMovieList" entry. activityLoad false only fills the fields. When it is true,
     * wichActivityLoad picks the screen: 1 a player, 2 the trailer, 3 DownloadActivity. The launch
     * also needs progressDialog to still be showing.
     */
    private void getVideoUrl(boolean activityLoad, int wichActivityLoad, ProgressDialog progressDialog)
    {
        try
        {
            class VideoUrlTask extends AsyncTask<Void, Void, String>
            {
                @Override
                protected void onPreExecute()
                {
                }

                @Override
                protected String doInBackground(Void... voids)
                {
                    HttpURLConnection httpURLConnection = null;
                    try
                    {
                        String str_url = ApiConfig.a(DetailActivity.this);
                        URL url = new URL(str_url);
                        httpURLConnection = (HttpURLConnection) url.openConnection();
                        httpURLConnection.setRequestMethod(EncryptedLib.CallingMethod());
                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.setReadTimeout(5000);
                        httpURLConnection.setConnectTimeout(5000);
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                        String post_data = URLEncoder.encode("htmlFile", "UTF-8") + "=" + URLEncoder.encode(htmlFile, "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.CodeVersionOne), "UTF-8") + "=" +
                                URLEncoder.encode(new String(Base64.decode((EncryptedLib.moveNameUrl()), Base64.DEFAULT),
                                        StandardCharsets.UTF_8)) + "&" +
                                URLEncoder.encode(getString(R.string.IMEI), "UTF-8") + "=" + URLEncoder.encode(DeviceInfo.HISPj7KHQ7(DetailActivity.this), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.code), "UTF-8") + "=" + URLEncoder.encode(DeviceInfo.eyd3OXAZgV(DetailActivity.this), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.DeviceInfo), "UTF-8") + "=" + URLEncoder.encode(DeviceInfo.DxDJysLV5r(DetailActivity.this), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.CodeVersion), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT),
                                StandardCharsets.UTF_8)) + "&" + URLEncoder.encode(getString(R.string.generatedKey), "UTF-8") + "=" +
                                URLEncoder.encode(DeviceInfo.Wja3o2vx62(DetailActivity.this), "UTF-8");
                        bufferedWriter.write(post_data);
                        bufferedWriter.flush();
                        bufferedWriter.close();
                        outputStream.close();
                        InputStream inputStream = httpURLConnection.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                        StringBuilder result = new StringBuilder();
                        String line;
                        while ((line = bufferedReader.readLine()) != null)
                        {
                            result.append(line);
                        }
                        bufferedReader.close();
                        inputStream.close();
                        httpURLConnection.disconnect();
                        return result.toString();
                    }
                    catch (IOException | NullPointerException | IllegalArgumentException e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        if (httpURLConnection != null)
                        {
                            httpURLConnection.disconnect();
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(String json)
                {
                    if (json != null)
                    {
                        try
                        {
                            // Any non-null response stops the link poll and sets the field to
                            // null. The click handlers read that null as "response already
                            // received".
                            if (videofetchingLinkTimer != null)
                            {
                                videofetchingLinkTimer.cancel();
                                videofetchingLinkTimer = null;
                            }

                        }
                        catch (NullPointerException e)
                        {
                            e.printStackTrace();
                        }
                        if (!json.equalsIgnoreCase("Permission Denied"))
                        {
                            try
                            {
                                JsonParser jsonParser = new JsonParser();
                                if (jsonParser.parse(json).isJsonObject())
                                {
                                    JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();
                                    JsonArray jsonArray = jsonObject.getAsJsonArray("NotificationMovieList");
                                    try
                                    {
                                        int len = jsonArray.size();
                                        // An empty list returns after polling has already stopped,
                                        // so activity stays null. The play handler then starts a
                                        // new poll.
                                        if (len <= 0) return;
                                        JsonElement jsonElement = jsonArray.get(0);
                                        // Only the two video urls pass through
                                        // EncryptedLib.Decrpted, and the other four fields are
                                        // used as sent. If a field is missing, get returns null
                                        // and the call on it throws. The catch below keeps the
                                        // fields stored before it, and fetechDataCompelete stays
                                        // false.
                                        urlfirst = EncryptedLib.Decrpted(jsonElement.getAsJsonObject().get("videoUrl").getAsString());
                                        urlSecond = EncryptedLib.Decrpted(jsonElement.getAsJsonObject().get("videoUrlSecond").getAsString());
                                        directLinkSecond = jsonElement.getAsJsonObject().get("directSecond").getAsString();
                                        activity = jsonElement.getAsJsonObject().get("activity").getAsString();
                                        htmlFile = jsonElement.getAsJsonObject().get("htmlFile").getAsString();
                                        movieName = jsonElement.getAsJsonObject().get("movieName").getAsString();
                                        fetechDataCompelete = true;
                                        // Sets trailer visibility on every response, so it follows
                                        // the latest value even when no screen is launched.
                                        if (directLinkSecond != null)
                                        {
                                            if (!directLinkSecond.equalsIgnoreCase("FALSE"))
                                            {
                                                trailerButton.setVisibility(View.VISIBLE);
                                            }
                                            else
                                            {
                                                trailerButton.setVisibility(View.GONE);
                                            }
                                        }
                                        else
                                        {
                                            trailerButton.setVisibility(View.GONE);
                                        }

                                        // Launches only for a launch-mode call whose dialog is
                                        // still open. The dialog is closed first so it does not
                                        // stay over the new screen.
                                        if (activityLoad && progressDialog != null && progressDialog.isShowing())
                                        {
                                            if (progressDialog != null)
                                            {
                                                progressDialog.cancel();
                                            }
                                            if (wichActivityLoad == 1)
                                            {
                                                try
                                                {
                                                    if (activity.equals("1"))
                                                    {
                                                        Intent intent = new Intent(DetailActivity.this, VideoPlayer.class);
                                                        intent.putExtra("movieName", movieName);
                                                        intent.putExtra("key", key);
                                                        intent.putExtra("path", path);
                                                        intent.putExtra("directLinkSecond", directLinkSecond);
                                                        // Web series also pass latest as "episode". This is
                                                        // the only path that adds that extra, so the play
                                                        // handler always refetches for web series.
                                                        if (Industry.equalsIgnoreCase("webSeries"))
                                                        {
                                                            intent.putExtra("episode", latest);
                                                        }
                                                        intent.putExtra("Catergory", catergory);
                                                        intent.putExtra("Industry", Industry);
                                                        intent.putExtra("htmlFile", htmlFile);
                                                        startActivity(intent);
                                                    }
                                                    else
                                                    {
                                                        if (activity.equals("2"))
                                                        {
                                                            Intent intent = new Intent(DetailActivity.this, YoutubePlayer.class);
                                                            intent.putExtra("flag", 0);
                                                            intent.putExtra("movieName", movieName);
                                                            intent.putExtra("htmlFile", htmlFile);
                                                            intent.putExtra("url", urlfirst);
                                                            intent.putExtra("catergoryFlag", 0);
                                                            startActivity(intent);
                                                        }
                                                        else
                                                        {
                                                            if (urlSecond.equalsIgnoreCase("FALSE"))
                                                            {
                                                                Intent intent = new Intent(DetailActivity.this, DrivePlayer.class);
                                                                intent.putExtra("movieName", movieName);
                                                                intent.putExtra("htmlFile", htmlFile);
                                                                intent.putExtra("catergoryFlag", 1);
                                                                intent.putExtra("flag", 0);
                                                                intent.putExtra("url", urlfirst);
                                                                startActivity(intent);
                                                            }
                                                            else
                                                            {
                                                                showDialogBoxForDriveVideoPlay();
                                                            }
                                                        }
                                                    }
                                                }
                                                catch (NullPointerException e)
                                                {
                                                    e.printStackTrace();
                                                }
                                            }
                                            else
                                            {
                                                if (wichActivityLoad == 2)
                                                {
                                                    Intent intent = new Intent(DetailActivity.this, TrailerPlayer.class);
                                                    intent.putExtra("url", directLinkSecond);
                                                    startActivity(intent);
                                                }
                                                else
                                                {
                                                    if (wichActivityLoad == 3)
                                                    {
                                                        Intent intent = new Intent(DetailActivity.this, DownloadActivity.class);
                                                        intent.putExtra("movieName", movieName);
                                                        intent.putExtra("shareUrl", htmlFile);
                                                        startActivity(intent);
                                                    }
                                                }
                                            }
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
            VideoUrlTask obj = new VideoUrlTask();
            obj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        catch (NullPointerException | RejectedExecutionException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Offers the two drive sources in a bottom sheet. Server1 opens DrivePlayer with urlfirst and
     * Server2 with urlSecond, and all other extras are the same. The null checks cover a layout
     * that lacks either card.
     */
    private void showDialogBoxForDriveVideoPlay()
    {
        try
        {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.setContentView(R.layout.show_dialog_box_for_drive_video_play);
            CardView server1, server2;
            server1 = bottomSheetDialog.findViewById(R.id.Server1);
            server2 = bottomSheetDialog.findViewById(R.id.Server2);
            if (server1 != null)
            {
                server1.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(DetailActivity.this, DrivePlayer.class);
                        intent.putExtra("movieName", movieName);
                        intent.putExtra("htmlFile", htmlFile);
                        intent.putExtra("catergoryFlag", 1);
                        intent.putExtra("flag", 0);
                        intent.putExtra("url", urlfirst);
                        startActivity(intent);
                    }
                });
            }
            if (server2 != null)
            {
                server2.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(DetailActivity.this, DrivePlayer.class);
                        intent.putExtra("movieName", movieName);
                        intent.putExtra("htmlFile", htmlFile);
                        intent.putExtra("catergoryFlag", 1);
                        intent.putExtra("flag", 0);
                        intent.putExtra("url", urlSecond);
                        startActivity(intent);
                    }
                });
            }
            bottomSheetDialog.show();
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    // Used when the screen is opened from a notification
    private void getPosterandOtherInformationWhenUserComesFromNotification()
    {
        try
        {
            // Posts htmlFile to the ApiConfig.d endpoint and reads the first "SearchWordList"
            // entry. It overwrites key, path, horizontalImage, movieName and catergory, then
            // redraws the header and poster.
            class NotificationPosterTask extends AsyncTask<Void, Void, String>
            {
                @Override
                protected void onPreExecute()
                {
                }

                @Override
                protected String doInBackground(Void... voids)
                {
                    HttpURLConnection httpURLConnection = null;
                    try
                    {
                        String str_url = ApiConfig.d(DetailActivity.this);
                        URL url = new URL(str_url);
                        httpURLConnection = (HttpURLConnection) url.openConnection();
                        httpURLConnection.setRequestMethod(EncryptedLib.CallingMethod());
                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.setReadTimeout(5000);
                        httpURLConnection.setConnectTimeout(5000);
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                        String post_data = URLEncoder.encode("htmlFile", "UTF-8") + "=" + URLEncoder.encode(htmlFile, "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.CodeVersionOne), "UTF-8") + "=" +
                                URLEncoder.encode(new String(Base64.decode((EncryptedLib.moveNameUrl()), Base64.DEFAULT),
                                        StandardCharsets.UTF_8)) + "&" +
                                URLEncoder.encode(getString(R.string.IMEI), "UTF-8") + "=" + URLEncoder.encode(DeviceInfo.HISPj7KHQ7(DetailActivity.this), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.code), "UTF-8") + "=" + URLEncoder.encode(DeviceInfo.eyd3OXAZgV(DetailActivity.this), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.DeviceInfo), "UTF-8") + "=" + URLEncoder.encode(DeviceInfo.DxDJysLV5r(DetailActivity.this), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.CodeVersion), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT),
                                StandardCharsets.UTF_8)) + "&" + URLEncoder.encode(getString(R.string.generatedKey), "UTF-8") + "=" +
                                URLEncoder.encode(DeviceInfo.Wja3o2vx62(DetailActivity.this), "UTF-8");
                        bufferedWriter.write(post_data);
                        bufferedWriter.flush();
                        bufferedWriter.close();
                        outputStream.close();
                        InputStream inputStream = httpURLConnection.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                        StringBuilder result = new StringBuilder();
                        String line;
                        while ((line = bufferedReader.readLine()) != null)
                        {
                            result.append(line);
                        }
                        bufferedReader.close();
                        inputStream.close();
                        httpURLConnection.disconnect();
                        return result.toString();
                    }
                    catch (IOException | NullPointerException | IllegalArgumentException | ArrayIndexOutOfBoundsException e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        if (httpURLConnection != null)
                        {
                            httpURLConnection.disconnect();
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(String json)
                {
                    if (json != null)
                    {
                        try
                        {
                            // Any non-null response stops the poster poll, including "Permission
                            // Denied" or an empty list, so later ticks never retry.
                            if (notificationDataTimer != null)
                            {
                                notificationDataTimer.cancel();
                            }
                        }
                        catch (NullPointerException e)
                        {
                            e.printStackTrace();
                        }

                        if (!json.equalsIgnoreCase("Permission Denied"))
                        {
                            try
                            {
                                JsonParser jsonParser = new JsonParser();
                                if (jsonParser.parse(json).isJsonObject())
                                {
                                    JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();
                                    JsonArray jsonArray = jsonObject.getAsJsonArray("SearchWordList");

                                    try
                                    {
                                        int len = jsonArray.size();
                                        if (len <= 0) return;
                                        JsonElement jsonElement = jsonArray.get(0);
                                        String directLinkFirst = jsonElement.getAsJsonObject().get("directOne").getAsString();
                                        key = jsonElement.getAsJsonObject().get("keyName").getAsString();
                                        path = jsonElement.getAsJsonObject().get("pathName").getAsString();
                                        String imbdRating = jsonElement.getAsJsonObject().get("imbd").getAsString();
                                        String rating = jsonElement.getAsJsonObject().get("rating").getAsString();
                                        horizontalImage = jsonElement.getAsJsonObject().get("ImageUrlHorizontal").getAsString();
                                        movieName = jsonElement.getAsJsonObject().get("movieName").getAsString();
                                        catergory = jsonElement.getAsJsonObject().get("catergory").getAsString();
                                        // Industry still comes from the extras, so the branch
                                        // matches the one setAllValues took.
                                        if (Industry.equalsIgnoreCase("webSeries"))
                                        {
                                            try
                                            {
                                                seasonTxt.setVisibility(View.VISIBLE);
                                                StringBuilder str = new StringBuilder(path);
                                                str.insert(1, "eason-");
                                                String season = str.toString();
                                                movieNameTxt.setText(key + " " + season);
                                                seasonTxt.setText(season);
                                            }
                                            catch (StringIndexOutOfBoundsException e)
                                            {
                                                e.printStackTrace();
                                            }

                                            if (!directLinkFirst.equalsIgnoreCase("FALSE"))
                                            {
                                                StringBuilder tempCatergory = new StringBuilder();
                                                for (int i = 0; i < directLinkFirst.length(); i++)
                                                {
                                                    char ch = directLinkFirst.charAt(i);
                                                    if (ch == ',')
                                                    {
                                                        break;
                                                    }
                                                    else
                                                    {
                                                        tempCatergory.append(ch);
                                                    }
                                                }
                                                introductionTxt.setText(tempCatergory + " ● " + rating + " ● IMBD: " + imbdRating + "/10");
                                            }
                                            else
                                            {
                                                introductionTxt.setText(rating + " ● " + "IMBD: " + imbdRating + "/10");
                                            }
                                            // Now that key and path come from the server, the
                                            // episode poll starts here, since setAllValues skipped
                                            // it on the no-poster branch.
                                            if (!key.equalsIgnoreCase("FALSE"))
                                            {
                                                countDownTimer = new CountDownTimer(3000, 1000)
                                                {
                                                    @Override
                                                    public void onTick(long l)
                                                    {
                                                    }

                                                    @Override
                                                    public void onFinish()
                                                    {
                                                        try
                                                        {
                                                            if (countDownTimer != null)
                                                            {
                                                                countDownTimer.start();
                                                            }
                                                        }
                                                        catch (RuntimeException e)
                                                        {
                                                            e.printStackTrace();
                                                        }
                                                        getWebSeriesEpisodeList();
                                                    }
                                                };
                                                try
                                                {
                                                    countDownTimer.start();
                                                }
                                                catch (RuntimeException e)
                                                {
                                                    e.printStackTrace();
                                                }
                                                getWebSeriesEpisodeList();
                                            }
                                            else
                                            {
                                                partsProgressBar.setVisibility(View.GONE);
                                                firstLayout.setVisibility(View.GONE);
                                            }
                                        }
                                        else
                                        {
                                            // Movie header formatting, matching setAllValues. The
                                            // parts request is not restarted, so the parts list
                                            // keeps what the extras' key produced.
                                            seasonTxt.setVisibility(View.GONE);
                                            secondLayout.setVisibility(View.GONE);
                                            text1.setText("Movie Series");
                                            if (rating != null)
                                            {
                                                try
                                                {
                                                    if (rating.contains("HD"))
                                                    {
                                                        printTxt.setText("HD");
                                                    }
                                                    else
                                                    {
                                                        if (rating.equalsIgnoreCase("pDVDRip"))
                                                        {
                                                            printTxt.setText("pDVD");
                                                        }
                                                    }
                                                }
                                                catch (NullPointerException e)
                                                {
                                                    e.printStackTrace();
                                                }
                                            }
                                            if (!movieName.equalsIgnoreCase(""))
                                            {
                                                if (movieName.length() > 55)
                                                {
                                                    StringBuilder temp = new StringBuilder();
                                                    for (int i = 0; i < 50; i++)
                                                    {
                                                        temp.append((movieName.charAt(i)));
                                                    }
                                                    temp.append("...");
                                                    movieNameTxt.setText(temp.toString());
                                                }
                                                else
                                                {
                                                    movieNameTxt.setText(movieName);
                                                }

                                            }
                                            else
                                            {
                                                movieNameTxt.setText("N/A");
                                            }
                                            String catergoryName = "N/A";
                                            if (!catergory.equalsIgnoreCase(""))
                                            {
                                                if (!catergory.equalsIgnoreCase("FALSE"))
                                                {
                                                    catergoryName = catergory;
                                                }
                                            }
                                            String languageName = "N/A";
                                            if (!directLinkFirst.equalsIgnoreCase(""))
                                            {
                                                if (!directLinkFirst.equalsIgnoreCase("FALSE"))
                                                {
                                                    languageName = directLinkFirst;
                                                }
                                            }
                                            String imb = "N/A";
                                            if (!imbdRating.equalsIgnoreCase(""))
                                            {
                                                if (!imbdRating.equalsIgnoreCase("FALSE") && !imbdRating.equalsIgnoreCase("NA"))
                                                {
                                                    imb = "IMBD: " + imbdRating + "/10";
                                                }
                                            }
                                            introductionTxt.setText(catergoryName + " ● " + languageName + " ● " + imb);
                                        }
                                        try
                                        {
                                            // The fetched poster replaces the placeholder shown
                                            // earlier. Failure behaviour is the same, with the
                                            // placeholder kept.
                                            ImageView imageView = findViewById(R.id.detailImage);
                                            ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(DetailActivity.this).load(horizontalImage).apply(new RequestOptions())
                                                    .placeholder(R.drawable.placeholder))
                                                    .error(R.drawable.placeholder))
                                                    .listener(new RequestListener()
                                                    {
                                                        @Override
                                                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource)
                                                        {
                                                            Drawable drawable = (Drawable) resource;
                                                            onImageReady();
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource)
                                                        {
                                                            return true;
                                                        }

                                                        public boolean onImageReady()
                                                        {
                                                            return false;
                                                        }
                                                    }).into(imageView);
                                        }
                                        catch (RuntimeException e)
                                        {
                                            e.printStackTrace();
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
            NotificationPosterTask obj = new NotificationPosterTask();
            obj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Web series hide both ad containers. Other titles show them and fill them with the MBridge
     * native ad when setting getNativeAdEnabled is "true", or with showQurekaLiteADShow otherwise. It
     * reads Industry, so it must run after Industry is set.
     */
    private void facebookNativeAdShow()
    {
        CardView adverstimentLayout = findViewById(R.id.facebookAdmobLayout);
        RelativeLayout relativeLayout = findViewById(R.id.qurekaNativeLayout);
        if (Industry.equalsIgnoreCase("webSeries"))
        {
            adverstimentLayout.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.GONE);
        }
        else
        {
            // nativeQureka is made visible in both branches, because the fallback
            // showQurekaLiteADShow draws into it whether it runs at once or after an MBridge load
            // failure.
            nativeQureka.setVisibility(View.VISIBLE);
            adverstimentLayout.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.VISIBLE);
            if (SettingsHelper.getNativeAdEnabled(this).equalsIgnoreCase("true"))
            {
                mbNativeAdvancedHandler = new MBNativeAdvancedHandler(this, getString(R.string.moBuppNativeADvanceDetailAppId), getString(R.string.moBuppNativeADvanceDetailPlacementId));
                // The native view size comes from SplashScreen helpers, so this slot matches the
                // size set there.
                mbNativeAdvancedHandler.setNativeViewSize(new SplashScreen().getNativeWidth(this), new SplashScreen().getNativeHeight(this));
                mbNativeAdvancedHandler.setCloseButtonState(MBMultiStateEnum.negative);
                mbNativeAdvancedHandler.setPlayMuteState(1);
                mbNativeAdvancedHandler.autoLoopPlay(3);
                // The view group is fetched before load and attached to the container below. load
                // only requests the ad content.
                ViewGroup mAdvancedNativeView = mbNativeAdvancedHandler.getAdViewGroup();
                mbNativeAdvancedHandler.setAdListener(new NativeAdvancedAdListener()
                {
                    @Override
                    public void onLoadSuccessed(MBridgeIds mBridgeIds)
                    {
                    }

                    @Override
                    public void onLoadFailed(MBridgeIds mBridgeIds, String s)
                    {
                        // A failed native load falls back to the cached image in nativeQureka.
                        new MainActivity().showQurekaLiteADShow(DetailActivity.this, nativeQureka);
                    }

                    @Override
                    public void onLogImpression(MBridgeIds mBridgeIds)
                    {
                    }

                    @Override
                    public void onClick(MBridgeIds mBridgeIds)
                    {
                    }

                    @Override
                    public void onLeaveApp(MBridgeIds mBridgeIds)
                    {
                    }

                    @Override
                    public void showFullScreen(MBridgeIds mBridgeIds)
                    {
                    }

                    @Override
                    public void closeFullScreen(MBridgeIds mBridgeIds)
                    {
                    }

                    @Override
                    public void onClose(MBridgeIds mBridgeIds)
                    {
                    }
                });
                mbNativeAdvancedHandler.load();
                if (mAdvancedNativeView != null)
                {
                    // The view is added only when it has no parent. Adding a view that already has
                    // a parent makes Android throw IllegalStateException.
                    if (mAdvancedNativeView.getParent() == null)
                    {
                        relativeLayout.addView(mAdvancedNativeView);
                    }
                }
            }
            else
            {
                new MainActivity().showQurekaLiteADShow(this, nativeQureka);
            }
        }
    }
}
