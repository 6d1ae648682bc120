/*
 * Shows a movie's download screen: ad slots with image fallbacks, then a chain of network calls
 * that turns the stored share URL into a downloadable video link. A tap on the download button
 * goes through RewardVideoClickListener and its ad listeners, which mostly end in StarFunction.
 * StarFunction POSTs to the configured API every five seconds until a reply arrives. The reply's
 * two URL fields choose one of three paths: copy the link and open it in a browser, show a
 * two-server choice sheet, or go through DirectLinkOpen. DirectLinkOpen polls getVideoPath, which
 * asks a PHP endpoint for a URL prefix; downloadZipFile and getVideoUrlSize then measure the
 * result and either enable the download or report the link as expired. One CountDownTimer field is
 * shared by all these polls and is cancelled by whichever step succeeds or gives up.
 */
package zero.bollgame.foxi;

import common.DeviceInfo;
import okhttp3.ResponseBody;
import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import com.bumptech.glide.request.RequestListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.bumptech.glide.load.engine.GlideException;
import common.QurekaLiteItem;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.reflect.TypeToken;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StatFs;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.load.DataSource;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.UnityBanners;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import zero.bollgame.foxi.FirstScreen.SplashScreen;
import zero.bollgame.foxi.Models.ApiConfig;
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.Models.NotificationMovie;
import zero.bollgame.foxi.Models.QurekaLiteList;
import zero.bollgame.foxi.Models.SettingsHelper;

public class DownloadActivity extends AppCompatActivity {



    /**
     * Value of the "shareUrl" extra; it is sent as a form field in both POST requests, the one
     * from getVideoUrl and the one from getVideoPath.
     */
    private String htmlFile;

    private String movieName;
    /**
     * Package-private so UnityRewardedListener can pass it to qureliteInterstitialAdShow;
     * onBackPressed and the cross button hide it.
     */
    RelativeLayout qurekaliteInterstitialLayout;
    private TextView movieNameText;
    /**
     * Filled from the first list entry of the getVideoUrl reply; the string "FALSE" marks a
     * missing URL.
     */
    private String downloadUrlFirst;
    /**
     * Second URL from the same reply; getVideoPath builds the PHP script name from its text before
     * the first slash and appends the whole value to the script's reply.
     */
    private String downloadUrlSecond;
    /**
     * URL handed to DownloadManager; it is set by downloadZipFile and by getVideoUrlSize before
     * the sheet's button is enabled.
     */
    private String downloadFinalUrl;
    /**
     * Single polling timer shared by StarFunction and DirectLinkOpen and reassigned by each; every
     * success or expiry path cancels it, and onDestroy cancels it too.
     */
    private CountDownTimer videoSizeCountTimer;
    /**
     * These three views belong to the type-5 bottom sheet and stay null until DirectLinkOpen
     * builds it, so size and expiry updates in the sheet path rely on that sheet existing.
     */
    private RelativeLayout defaultDownloadButton;
    private TextView defaultDownloadMovieSize;
    private ProgressBar defaultDownloadSizeProgresSize;
    /**
     * The type-5 sheet; defaultAndroidDownloadManager closes it before enqueueing.
     */
    private BottomSheetDialog bottomSheetDialog;
    private int[]grantResults;
    /**
     * Set by RewardVideoAdListener when it falls back to Unity, so onDestroy can remove it.
     */
    IUnityAdsListener UnityRewardedLister;
    private ImageView nativeQurekaLite;

    /**
     * Stays null when native ads are disabled; released in onDestroy.
     */
    private MBNativeAdvancedHandler mbNativeAdvancedHandler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_activity);

        RelativeLayout backButton=findViewById(R.id.back_arrow_download);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Without extras, movieName, htmlFile and movieNameText all stay null.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null) {
            try {
                movieName = bundle.getString("movieName", "");
                htmlFile=bundle.getString("shareUrl","");
                movieNameText=findViewById(R.id.movie_name_download_txt);
                movieNameText.setText(movieName);
            }catch (NullPointerException e)
            {
                e.printStackTrace();
            }
        }
        /*
       Qureka Lite banner fallback in download screen
         */
        final ImageView qurekaLiteImage=findViewById(R.id.download_screen_quereka_ad_image);
        MBBannerView mbBannerView=(MBBannerView)findViewById(R.id.mb_bannerview);
        mbBannerView.init(new BannerSize(4, 1294, 720), getString(R.string.mbridge_ad_unit_id), getString(R.string.mbridge_ads_default_placement_id));
        mbBannerView.setAllowShowCloseBtn(false);
        mbBannerView.setRefreshTime(15);
        mbBannerView.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {


            }

            // Only a failed banner load does anything here: the slot then shows an image picked
            // from the list cached in SharedPreferences.
            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
                try {
                    // The fallback runs only when the setting reads "true"; with no JSON stored
                    // under QurekaLiteImagesList nothing is shown.
                    if (SettingsHelper.getQurekaLiteEnabled(DownloadActivity.this).equalsIgnoreCase("true")) {

                        SharedPreferences sharedPref =DownloadActivity.this.getSharedPreferences(
                                getString(R.string.quereka_lite_ad),Context.MODE_PRIVATE);
                        Gson gson=new Gson();
                        String json = sharedPref.getString("QurekaLiteImagesList", null);
                        Type type = new TypeToken<List<QurekaLiteItem>>() {}.getType();
                        if (json != null) {
                           final ArrayList<QurekaLiteList> qurekaLiteLists = gson.fromJson(json, type);
                            // The index is kept final so the click handler opens the same item
                            // whose image is displayed.
                            final  int number=MainActivity.querteRandomNumber(DownloadActivity.this);
                            String bannerImageUrl=((QurekaLiteItem) qurekaLiteLists.get(number)).getImageUrl();
                            // An image URL of "FALSE" means the item has no image, so neither the
                            // image nor the click handler is set.
                            if(!bannerImageUrl.equalsIgnoreCase("FALSE")) {
                                try {
                                    com.bumptech.glide.Glide.with(DownloadActivity.this)
                                            .load(bannerImageUrl)
                                            .apply(new RequestOptions().placeholder(R.drawable.loading_image))
                                            .listener(new RequestListener() {
                                                // Returning false lets Glide put the image into the
                                                // view; returning true on failure tells Glide the
                                                // failure was handled, so the target is not told of
                                                // it.
                                                @Override
                                                public boolean onResourceReady(Object o, Object o1, Target g, DataSource dataSource, boolean b) {
                                                    markLoaded(); return false;
                                                }
                                                @Override
                                                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target g, boolean b) {
                                                    return true;
                                                }
                                                public boolean markLoaded(){ return false;}
                                            }).into(qurekaLiteImage);

                                }catch (IllegalArgumentException | NullPointerException e)
                                {
                                    e.printStackTrace();
                                }
                                // Each tap records a banner click through MainActivity and then
                                // opens the item's click URL.
                                qurekaLiteImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        new MainActivity().qurekaCountUpdateIntoDatabase("banner",DownloadActivity.this);

                                        new MainActivity().openChromeCustomTabUrl(((QurekaLiteItem) qurekaLiteLists.get(number)).getClickUrl(),DownloadActivity.this);

                                    }
                                });
                            }
                        }
                    }



                }catch (RuntimeException e)
                {
                    e.printStackTrace();
                }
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
       mbBannerView.load();

        /*
        Native ad with Qureka Lite fallback in download Activity
         */
         nativeQurekaLite=findViewById(R.id.native_quereka_lite_ad_image);
        // Called only after nativeQurekaLite is looked up, because facebookNativeAdShow makes that
        // view visible and passes it to the fallback.
        facebookNativeAdShow();
       final ImageView qurekaLiteInterstitialImage=findViewById(R.id.quereka_lite_interstitial_ad_image);
       ImageView crossButtonInterstitial=findViewById(R.id.cross_button_quereka_interstitial);
        qurekaliteInterstitialLayout=findViewById(R.id.quereka_lite_interstitial_layout);
        // The overlay starts hidden; only the interstitial fallback path fills it.
        qurekaliteInterstitialLayout.setVisibility(View.GONE);
        crossButtonInterstitial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the overlay still continues to the link lookup, so dismissing the image
                // ad leads to StarFunction.
                qurekaliteInterstitialLayout.setVisibility(View.GONE);
                StarFunction();
            }
        });
        /*
       Function call and Rewarded ad load by click event
         */
        RelativeLayout downloadButton=findViewById(R.id.download_button_layout);
        // The tap runs the rewarded-video flow; its listeners call StarFunction, or fall back to
        // the image interstitial when Unity reports an error.
        downloadButton.setOnClickListener(new RewardVideoClickListener(this,qurekaLiteInterstitialImage));
    }


    /*
    Loads the Qureka Lite interstitial image and opens its link on click
     */
    final void qureliteInterstitialAdShow(final ImageView nativeQurekaLite, final RelativeLayout qurekaliteInterstitialLayout){
        // Same cached-list lookup as the banner fallback in onCreate, but it loads the item's
        // interstitial image into the given view and opens its click URL in a custom tab.
        if (SettingsHelper.getQurekaLiteEnabled(DownloadActivity.this).equalsIgnoreCase("true")) {
            try {

                SharedPreferences sharedPref = DownloadActivity.this.getSharedPreferences(
                        getString(R.string.quereka_lite_ad), Context.MODE_PRIVATE);
                Gson gson = new Gson();
                String json = sharedPref.getString("QurekaLiteImagesList", null);
                Type type = new TypeToken<List<QurekaLiteItem>>() {
                }.getType();
                if (json != null) {
                    final ArrayList<QurekaLiteList> qurekaLiteLists = gson.fromJson(json, type);
                    final int number = MainActivity.querteRandomNumber(DownloadActivity.this);
                    String bannerImageUrl = ((QurekaLiteItem) qurekaLiteLists.get(number)).getInterstitialImageUrl();
                    if (!bannerImageUrl.equalsIgnoreCase("FALSE")) {
                        try {
                            com.bumptech.glide.Glide.with(DownloadActivity.this)
                                    .load(bannerImageUrl)
                                    .apply(new RequestOptions().placeholder(R.drawable.loading_image))
                                    .listener(new RequestListener() {
                                        @Override
                                        public boolean onResourceReady(Object o, Object o1, Target g, DataSource dataSource, boolean b) {
                                            markLoaded();
                                            return false;
                                        }

                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target g, boolean b) {
                                            return true;
                                        }

                                        public boolean markLoaded() {
                                            return false;
                                        }
                                    }).into(nativeQurekaLite);

                        } catch (IllegalArgumentException | NullPointerException e) {
                            e.printStackTrace();
                        }
                        nativeQurekaLite.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new MainActivity().qurekaCountUpdateIntoDatabase("banner", DownloadActivity.this);
                                 /*
                                Open link in a Chrome custom tab, or in any custom tab browser
                                 */
                                try {
                                    // When the fixed browser package is installed, the custom tab
                                    // is pinned to it; otherwise the tab opens in whichever
                                    // browser handles it.
                                    if (checkChromeInstallOrNot(DownloadActivity.this)) {
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        //set toolbar color and/or setting custom actions before invoking build()
                                        builder.setToolbarColor(Color.parseColor("#66bb6a"));
                                        CustomTabsIntent customTabsIntent = builder.build();
                                        customTabsIntent.intent.setPackage("com.android.chrome");
                                        customTabsIntent.launchUrl(DownloadActivity.this, Uri.parse(((QurekaLiteItem) qurekaLiteLists.get(number)).getClickUrl()));
                                    } else {
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        //set toolbar color and/or setting custom actions before invoking build()
                                        builder.setToolbarColor(Color.parseColor("#66bb6a"));
                                        CustomTabsIntent customTabsIntent = builder.build();
                                        customTabsIntent.launchUrl(DownloadActivity.this, Uri.parse(((QurekaLiteItem) qurekaLiteLists.get(number)).getClickUrl()));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The overlay is hidden after every tap, even when opening the tab
                                // threw.
                                qurekaliteInterstitialLayout.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns true only when getPackageInfo finds the fixed browser package; a
     * NameNotFoundException, any runtime failure, or a null PackageManager gives false.
     */
    private boolean checkChromeInstallOrNot(Activity mainActivity) {

        PackageManager manager = null;
        try {
            manager = mainActivity.getPackageManager();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if(manager!=null){

            try {
                manager.getPackageInfo("com.android.chrome", PackageManager.GET_ACTIVITIES); //Check For Chrome
                return true;
            }catch (PackageManager.NameNotFoundException | RuntimeException e)
            {
                return false;
            }
        }else
        {
            return false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start preloads the Unity rewarded placement; RewardVideoAdListener.onShowFail later
        // checks whether it is ready.
        facebookRewardedAdShow(DownloadActivity.this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // A visible overlay is closed first, so a second back press is needed to leave the screen.
        if(qurekaliteInterstitialLayout.getVisibility()==View.VISIBLE) {
            qurekaliteInterstitialLayout.setVisibility(View.GONE);
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mbNativeAdvancedHandler!=null) {
            mbNativeAdvancedHandler.release();
        }
        // Cancelling the timer stops a pending onFinish from sending another network request after
        // the screen is destroyed.
        if(videoSizeCountTimer!=null)
        {
            videoSizeCountTimer.cancel();
        }
        UnityBanners.destroy();
        if(UnityRewardedLister!=null){
            // Removes the listener that RewardVideoAdListener registered, so Unity stops calling
            // into this activity.
            UnityAds.removeListener(UnityRewardedLister);

        }
    }

   /**
    * Starts the link lookup. It shows a progress dialog, sends getVideoUrl at once, and arms a
    * 5000 ms timer whose onFinish restarts itself and sends the request again. A request therefore
    * goes out every five seconds until a reply's onPostExecute cancels the timer.
    */
   final void StarFunction() {
        final ProgressDialog progressDialog=new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please Wait Video Fetching...");
        try {
            // show() throws BadTokenException when the window is no longer valid; the fetch goes
            // on without the dialog.
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
       videoSizeCountTimer=new CountDownTimer(5000,1000) {
           @Override
           public void onTick(long l) {

           }
           @Override
           public void onFinish() {
               // Restarting from inside onFinish turns the one-shot timer into a loop; only
               // cancel() on the field stops it.
               videoSizeCountTimer.start();
               getVideoUrl(progressDialog);
           }
       }.start();
        getVideoUrl(progressDialog);
    }



   /**
    * Loads the Unity rewarded placement only when the setting exists and reads "true"; the null
    * check runs first, so equalsIgnoreCase is never called on null.
    */
   public void facebookRewardedAdShow(Activity activity)
    {
        try {
            if (SettingsHelper.getRewardedAdEnabled(activity)!=null &&
                    SettingsHelper.getRewardedAdEnabled(activity).equalsIgnoreCase("true")) {
                UnityAds.load(activity.getString(R.string.unity_ads_rewarded_placement_id));
            }
        }catch (RuntimeException e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Shows the native ad area. With native ads on, it loads an mbridge native advanced ad into
     * that area, and a failed load falls back to MainActivity.showQurekaLiteADShow on
     * nativeQurekaLite. With native ads off, it uses that fallback straight away.
     */
    private void facebookNativeAdShow()
    {
        final CardView adverstimentLayout=findViewById(R.id.add_quereka_layout);
        final RelativeLayout mNativeAdLayout =findViewById(R.id.mb_native_adview);
        adverstimentLayout.setVisibility(View.VISIBLE);
        mNativeAdLayout.setVisibility(View.VISIBLE);
        nativeQurekaLite.setVisibility(View.VISIBLE);
        mNativeAdLayout.setVisibility(View.VISIBLE);
        if (SettingsHelper.getNativeAdEnabled(this).equalsIgnoreCase("true")) {
            mbNativeAdvancedHandler = new MBNativeAdvancedHandler(this,getString(R.string.mb_native_advanced_unit_id),
                    getString(R.string.mb_native_advanced_placement_id));
            // Width and height come from SplashScreen's helpers, computed for this activity.
            mbNativeAdvancedHandler.setNativeViewSize(new SplashScreen().getNativeWidth(this), new SplashScreen().getNativeHeight(this));
            mbNativeAdvancedHandler.setCloseButtonState(MBMultiStateEnum.negative);
            mbNativeAdvancedHandler.setPlayMuteState(1);
            mbNativeAdvancedHandler.autoLoopPlay(3);
            // The handler's view group is fetched before load() and attached after it; the parent
            // check avoids adding a view that already has a parent, which Android rejects with
            // IllegalStateException.
            ViewGroup mAdvancedNativeView = mbNativeAdvancedHandler.getAdViewGroup();
            mbNativeAdvancedHandler.setAdListener(new NativeAdvancedAdListener() {
                @Override
                public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                }

                @Override
                public void onLoadFailed(MBridgeIds mBridgeIds, String s) {

                    new MainActivity().showQurekaLiteADShow(DownloadActivity.this,nativeQurekaLite);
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
                public void onClose(MBridgeIds mBridgeIds) {

                }
            });
            mbNativeAdvancedHandler.load();
            if (mAdvancedNativeView != null && mAdvancedNativeView.getParent() == null) {
                mNativeAdLayout.addView(mAdvancedNativeView);
            }
        }else
        {
            new MainActivity().showQurekaLiteADShow(DownloadActivity.this,nativeQurekaLite);
        }
    }
    /**
     * Posts the movie's form fields to the API base URL on a pool thread and routes the reply by
     * which of its two URL fields are set. Each call builds a new task, so StarFunction's timer
     * can have more than one request in flight.
     */
    private void getVideoUrl(final ProgressDialog progressDialog)
    {
        //Async task to post data to the server and get response
        try {
            class VideoUrlTask extends AsyncTask<String, Void, String> {

                @Override
                public void onPreExecute() {
                }

                @Override
                public void onPostExecute(String response) {

                    // A null reply means the request failed; nothing happens and the timer sends
                    // another request.
                    if(response!=null)
                    {
                        if(videoSizeCountTimer!=null)
                        {
                            videoSizeCountTimer.cancel();
                        }
                        // A reply of "Permission Denied" is ignored, but the timer was already
                        // cancelled above, so polling stops there.
                        if(!response.equalsIgnoreCase("Permission Denied")) {


                        try {
                            JsonParser jsonParser=new JsonParser();
                            if(jsonParser.parse(response).isJsonObject()) {
                                // The reply must be a JSON object holding a NotificationMovieList
                                // array; only its first entry is read, and an empty array changes
                                // nothing.
                                JsonArray jsonArray = jsonParser.parse(response).getAsJsonObject().getAsJsonArray("NotificationMovieList");
                                try {
                                    if (jsonArray.size() > 0) {
                                        NotificationMovie notificationMovie = new NotificationMovie(jsonArray.get(0));
                                        downloadUrlFirst = notificationMovie.getFirstUrl();
                                        downloadUrlSecond = notificationMovie.getSecondUrl();
                                        movieName=notificationMovie.getMovieName();
                                        movieNameText.setText(movieName);
                                        // "FALSE" marks a missing URL. Both missing ends as
                                        // expired; both present offers a choice of server; only
                                        // the first copies it and opens it in a browser; only the
                                        // second goes through DirectLinkOpen.
                                        if (downloadUrlFirst.equalsIgnoreCase("FALSE") && downloadUrlSecond.equalsIgnoreCase("FALSE")) {
                                            videoUrlExpire(progressDialog,true);
                                        }else if(!downloadUrlFirst.equalsIgnoreCase("FALSE") && !downloadUrlSecond.equalsIgnoreCase("FALSE"))
                                        {
                                            BothLinkAvailable(progressDialog);
                                        }else if(!downloadUrlFirst.equalsIgnoreCase("FALSE"))
                                        {
                                            UnDirectLinkOpen(downloadUrlFirst,progressDialog);
                                        }else
                                        {
                                            DirectLinkOpen(progressDialog);

                                        }
                                    }
                                } catch (NullPointerException | JSONException e) {
                                    e.printStackTrace();
                                    videoUrlExpire(progressDialog,true);
                                }
                            }else
                            {
                                videoUrlExpire(progressDialog,true);
                            }
                        }catch (RuntimeException e)
                        {
                            e.printStackTrace();
                            videoUrlExpire(progressDialog,true);
                        }
                    }
                    }
                }

                @Override
                public String doInBackground(String... params) {
                    HttpURLConnection con = null;
                    try {

                        String phpUrl = ApiConfig.getBaseUrl(DownloadActivity.this);
                        //Create url and connect
                        URL url = new URL(phpUrl);
                        con = (HttpURLConnection) url.openConnection();
                        // The HTTP method comes from EncryptedLib; setDoOutput(true) is needed
                        // before the form body can be written.
                        con.setRequestMethod(EncryptedLib.CallingMethod());
                        // enable output and input
                        con.setDoOutput(true);
                        con.setDoInput(true);
                        // Connect and read each time out after 5000 ms, and a timeout ends as a
                        // null result.
                        con.setReadTimeout(5000);
                        con.setConnectTimeout(5000);
                        // Write parameters to the request body as key and value
                        OutputStream os = con.getOutputStream();
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));
                        // Builds a form-encoded body. Each key comes from a string resource and
                        // each value is URL-encoded, joined with = and &. The values are the share
                        // URL, two values Base64-decoded from EncryptedLib, and the device uid,
                        // package, action type and app version from DeviceInfo.
                        String post_data = URLEncoder.encode(getString(R.string.key_url_post_movieurl), "UTF-8")+ "=" +
                                 URLEncoder.encode(htmlFile, "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.key_url_movieName), "UTF-8")+
                                "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT),
                                StandardCharsets.UTF_8)) + "&"
                                + URLEncoder.encode(getString(R.string.static_uid), "UTF-8") + "=" +
                                URLEncoder.encode(DeviceInfo.getUid(DownloadActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.key_pkg), "UTF-8") + "=" +
                                URLEncoder.encode(DeviceInfo.getAppPackage(DownloadActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.static_action_type), "UTF-8") + "=" +
                                URLEncoder.encode(DeviceInfo.getActionType(DownloadActivity.this), "UTF-8")+ "&"
                                + URLEncoder.encode(getString(R.string.static_video_category), "UTF-8")+
                                "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT),
                                StandardCharsets.UTF_8))  + "&"
                                + URLEncoder.encode(getString(R.string.key_appversion), "UTF-8") + "=" +
                                URLEncoder.encode(DeviceInfo.getAppVersion(DownloadActivity.this), "UTF-8");
                        writer.write(post_data);
                        writer.flush();
                        writer.close();
                        os.close();
                        InputStream inputStream = con.getInputStream();

                        //Create a BufferedReader for parsing the HTML response at the
                        // url address. Pass an InputStreamReader to its constructor as a parameter
                        BufferedReader
                                reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                        // The body is read as ISO-8859-1 and its lines are joined with no
                        // separator, so any line breaks in the reply are dropped.
                        StringBuilder stringBuilder = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            stringBuilder.append(line);
                        }
                        reader.close();
                        inputStream.close();
                        // Disconnect the HttpURLConnection.
                        con.disconnect();
                        return stringBuilder.toString();

                    } catch (IOException | NullPointerException | IllegalArgumentException e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block disconnects even when an exception skipped the
                        // disconnect above.
                        if (con != null) {
                            con.disconnect();
                        }
                    }
                    return null;

                }

            }

            VideoUrlTask ru = new VideoUrlTask();
            // Runs on the shared thread pool rather than the default serial executor, so it does
            // not queue behind other AsyncTasks; a RejectedExecutionException is only logged.
            ru.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }catch (NullPointerException | RejectedExecutionException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Closes the progress dialog and offers two servers in a bottom sheet; each choice first tries
     * an interstitial ad and then continues with its own link.
     */
    private void BothLinkAvailable(final ProgressDialog progressDialog)
    {
        if(progressDialog!=null) {
            progressDialog.cancel();
        }
        try {
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.setContentView(R.layout.download_two_server);
            CardView server1 = bottomSheetDialog.findViewById(R.id.one_m_download_server);
            CardView server2 = bottomSheetDialog.findViewById(R.id.zero_magnet_download_server);
            if (server1 != null) {
                server1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetDialog.cancel();
                        // A ready Unity interstitial is shown. Otherwise a Unity load is started,
                        // and an mbridge interstitial video is loaded and shown only if it reports
                        // ready immediately.
                        if (UnityAds.isReady(getString(R.string.unity_ads_interstitial_placement_id))) {
                            UnityAds.show(DownloadActivity.this, getString(R.string.unity_ads_interstitial_placement_id));
                        } else {
                            UnityAds.load(getString(R.string.unity_ads_interstitial_placement_id));
                            try {
                                MBInterstitialVideoHandler mInterstitalVideoHandler = new MBInterstitialVideoHandler(DownloadActivity.this, getString(R.string.mb_videointer_unit_id), getString(R.string.mb_videointer_default_placement_id));
                                mInterstitalVideoHandler.load();
                                mInterstitalVideoHandler.playVideoMute(1);
                                if (mInterstitalVideoHandler.isReady()) {
                                    mInterstitalVideoHandler.show();
                                }
                            }catch (RuntimeException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        // The first link opens as soon as the ad call returns, without waiting for
                        // the ad to close.
                        UnDirectLinkOpen(downloadUrlFirst,progressDialog);
                    }
                });
            }
            if (server2 != null) {
                server2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetDialog.cancel();
                        if (progressDialog != null) {
                            // The second server needs more network lookups, so the progress dialog
                            // is shown again; the first server's link opens at once instead.
                            progressDialog.show();
                        }
                        if (UnityAds.isReady(getString(R.string.unity_ads_interstitial_placement_id))) {
                            UnityAds.show(DownloadActivity.this, getString(R.string.unity_ads_interstitial_placement_id));
                        } else {
                            UnityAds.load(getString(R.string.unity_ads_interstitial_placement_id));
                            try {
                                MBInterstitialVideoHandler mInterstitalVideoHandler = new MBInterstitialVideoHandler(DownloadActivity.this, getString(R.string.mb_videointer_unit_id), getString(R.string.mb_videointer_default_placement_id));
                                mInterstitalVideoHandler.load();
                                mInterstitalVideoHandler.playVideoMute(1);
                                if (mInterstitalVideoHandler.isReady()) {
                                    mInterstitalVideoHandler.show();
                                }
                            }catch (RuntimeException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        DirectLinkOpen(progressDialog);
                    }
                });

            }

            // If the layout lacks either card, that option simply does nothing.
            bottomSheetDialog.show();
        }catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Copies the URL to the clipboard, then asks a fixed browser package to open it. If that
     * package is missing it tries a second fixed package, and with neither installed only the
     * copied link remains.
     */
    private void UnDirectLinkOpen(String downloadUrl,final ProgressDialog progressDialog)
    {
        if(progressDialog!=null) {
            progressDialog.dismiss();
        }
        try {
            // Below API 11 only the old text ClipboardManager exists; on either path a null
            // clipboard service throws AssertionError before the toast.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard =
                        (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard == null) {
                    throw new AssertionError();
                }
                clipboard.setText(downloadUrl);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = ClipData
                        .newPlainText("share Link", downloadUrl);
                if (clipboard == null) {
                    throw new AssertionError();
                }
                clipboard.setPrimaryClip(clip);
            }
            Toast.makeText(DownloadActivity.this, "Link is copy", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.UCMobile.intl");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                intent.setPackage("com.android.chrome");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
            }
        }catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    private void DirectLinkOpen(final ProgressDialog progressDialog)
    {
        /**
         * Download button show types
         * Type 4 looks up the video link and opens it in the 1DM download manager
         * Type 5 shows the default download bottom sheet with the video size and the available space
         */
        final String downloadButtonShowOrNot=SettingsHelper.getDownloadButtonType(this);
        // Any type other than "4" or "5" does nothing here, so the progress dialog stays open.
        if(downloadButtonShowOrNot.equalsIgnoreCase("4"))
            {
            // Type 4 polls getVideoPath every 3000 ms with IdmDialog true, so a usable link goes
            // to the external download manager; this timer replaces the one in the field.
            videoSizeCountTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    videoSizeCountTimer.start();
                    getVideoPath(progressDialog, true);
                }
            }.start();
            getVideoPath(progressDialog, true);
        }else if(downloadButtonShowOrNot.equalsIgnoreCase("5"))
        {
            // Type 5 closes the progress dialog and builds the sheet whose views the size checks
            // fill in later.
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            bottomSheetDialog=new BottomSheetDialog(this);
            bottomSheetDialog.setContentView(R.layout.default_download_bottom_sheet);
            defaultDownloadButton=bottomSheetDialog.findViewById(R.id.download_button_layout);
            TextView defaultDownloadMovieNameTxt=bottomSheetDialog.findViewById(R.id.default_movie_name_txt);
            defaultDownloadMovieSize=bottomSheetDialog.findViewById(R.id.default_download_movie_size_txt);
            TextView defaultDownlaodAvailableStorageSize=bottomSheetDialog.findViewById(R.id.default_available_space_download_size_txt);
            defaultDownloadSizeProgresSize=bottomSheetDialog.findViewById(zero.bollgame.foxi.R.id.progress_bar);
            // Until a size is known, the sheet shows a white spinner, hides the size text, and
            // lists free and total internal storage.
            if(defaultDownloadSizeProgresSize!=null) {
                defaultDownloadSizeProgresSize.setVisibility(View.VISIBLE);
                defaultDownloadSizeProgresSize.getIndeterminateDrawable().setColorFilter(getResources().getColor(zero.bollgame.foxi.R.color.white), PorterDuff.Mode.SRC_IN);

            }
            if(defaultDownloadMovieSize!=null) {
                defaultDownloadMovieSize.setTextColor(getResources().getColor(R.color.skyBlue));
                defaultDownloadMovieSize.setVisibility(View.GONE);

            }
            if(defaultDownloadMovieNameTxt!=null)
            {
                defaultDownloadMovieNameTxt.setVisibility(View.VISIBLE);
                defaultDownloadMovieNameTxt.setText(movieName);
            }
            if(defaultDownloadButton!=null) {
                defaultDownloadButton.setBackgroundColor(getResources().getColor(R.color.red));
                defaultDownloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getWritePermision();
                    }
                });
                // setOnClickListener makes a view clickable, so setClickable(false) must come
                // after it; downloadZipFile or getVideoUrlSize turn the button green and clickable
                // once a large enough size is found.
                defaultDownloadButton.setClickable(false);
                if(defaultDownlaodAvailableStorageSize!=null) {
                    defaultDownlaodAvailableStorageSize.setText("Available Space: " + getAvailableInternalMemorySize() + "/" + getTotalInternalMemorySize());
                }
            }
            bottomSheetDialog.show();
            try {
                // Same 3000 ms repeating poll as type 4, but IdmDialog is false, so results update
                // this sheet instead.
                videoSizeCountTimer = new CountDownTimer(3000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        videoSizeCountTimer.start();
                        getVideoPath(progressDialog,false);
                    }
                }.start();
                getVideoPath(progressDialog,false);
            }catch (NullPointerException e)
            {
                e.printStackTrace();
            }
        }
    }
    /**
     * Measures MovieUrl's size with a streaming Retrofit GET; downloadFinalUrl is set first, so
     * the system download uses this URL if the size check passes here.
     */
    private void downloadZipFile(final String MovieUrl,final ProgressDialog progressDialog,final boolean IdmDialog)
    {
        //Download Url set in Global variable
        downloadFinalUrl=MovieUrl;
        StringBuilder subUrl = new StringBuilder();
        StringBuilder startUrl = new StringBuilder();
        StringBuilder betweenUrl = new StringBuilder();
        // Splits the URL into a base (scheme, host and one slash) and the remaining path. For
        // scheme https, host h and path a.mp4, count is 6 at the first slash. The first loop then
        // copies the 8-character prefix through the double slash, the second copies h and the next
        // slash, and subUrl is a.mp4.
        int count = MovieUrl.indexOf("/");
        // First find the scheme part like https:// or http://
        for (int i = 0; i < count + 2; i++) {
            char character = MovieUrl.charAt(i);
            startUrl.append(character);
        }

        // Then take the host part up to and including the next slash
        for (int i = count + 2; i < MovieUrl.length(); i++) {
            char character = MovieUrl.charAt(i);
            betweenUrl.append(character);
            if (character == '/') {
                break;
            }
        }
        // The host must be followed by a slash, because Retrofit's baseUrl requires a base that
        // ends in one.
        startUrl.append(betweenUrl);

        //Here is the base url
        String url = startUrl.toString();

        //The rest of the url after the base url
        for (int i = url.length(); i < MovieUrl.length(); i++) {
            char character = MovieUrl.charAt(i);
            subUrl.append(character);
        }
        // A new Retrofit client is built for each call with that base, and the remaining path is
        // passed through @Url.
        DownloadService downloadService = createService(DownloadService.class,url );
        Call<ResponseBody> call = downloadService.downloadFile(subUrl.toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call,@NonNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    if(response.body() !=null){
                        // With @Streaming the body is not read in full: only its length is taken
                        // and the call is cancelled, so the file is not downloaded here.
                        // contentLength is -1 when the header is absent.
                        long size = response.body().contentLength();
                        call.cancel();
                        try {
                            // Below 1,000,000 bytes, including -1, the size is checked again with
                            // a plain connection. A larger size stops the poll and either opens
                            // the external manager or shows the size and enables the button; for
                            // example, 734,003,200 bytes shows as 700.0 MB.
                            if(size<1000000) {
                                getVideoUrlSize(MovieUrl,progressDialog,IdmDialog);
                            }else
                            {
                                if(videoSizeCountTimer!=null)
                                {
                                    videoSizeCountTimer.cancel();
                                }
                                if(IdmDialog) {
                                    idmDialogBox(progressDialog, MovieUrl);
                                }else
                                {
                                    defaultDownloadSizeProgresSize.setVisibility(View.GONE);
                                    defaultDownloadMovieSize.setVisibility(View.VISIBLE);
                                    defaultDownloadMovieSize.setText("Size : "+getDownloadPerSize(size));
                                    defaultDownloadButton.setBackgroundColor(DownloadActivity.this.getResources().getColor(R.color.green));
                                    defaultDownloadButton.setClickable(true);
                                }
                            }

                        }catch (NumberFormatException |ArithmeticException |NullPointerException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }else
                {
                    // An unsuccessful HTTP status or a network failure also falls back to
                    // getVideoUrlSize.
                    getVideoUrlSize(MovieUrl,progressDialog,IdmDialog);

                }
            }
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call,@NonNull Throwable t) {
                getVideoUrlSize(MovieUrl,progressDialog,IdmDialog);
                t.printStackTrace();
            }
        });
    }

    /**
     * Reads the URL's Content-Length with a plain connection on a pool thread and decides whether
     * the link is usable or expired.
     */
    private void getVideoUrlSize(final String customUrl, final ProgressDialog progressDialog, final  boolean IdmDialog)
    {
        //Async task to read the content length of the video url
        try {
            class VideoSizeTask extends AsyncTask<String, Void, String> {

                @Override
                public void onPreExecute() {
                }

                @Override
                public void onPostExecute(String response) {
                    if(response!=null)
                    {
                        // Under 10,000,000 bytes, including the -1 reported for an unknown length,
                        // the link is not accepted: the first URL starts another getVideoPath
                        // round, and any other URL ends as expired.
                        int videoUrlCurrentSize= Integer.parseInt(response);
                        try {
                            if(videoUrlCurrentSize<10000000) {
                                if(customUrl.equalsIgnoreCase(downloadUrlFirst))
                                {
                                    getVideoPath(progressDialog, IdmDialog);
                                }else {
                                    videoUrlExpire(progressDialog, IdmDialog);
                                }
                            }else
                            {
                                if(videoSizeCountTimer!=null)
                                {
                                    videoSizeCountTimer.cancel();
                                }
                                // A size of 10,000,000 or more stops the poll and records this URL
                                // as the one to download.
                                downloadFinalUrl=customUrl;
                                if(IdmDialog) {
                                    idmDialogBox(progressDialog, customUrl);
                                }else
                                {
                                    defaultDownloadSizeProgresSize.setVisibility(View.GONE);
                                    defaultDownloadMovieSize.setVisibility(View.VISIBLE);
                                    defaultDownloadMovieSize.setText("Size : "+getDownloadPerSize(videoUrlCurrentSize));
                                    defaultDownloadButton.setBackgroundColor(getResources().getColor(R.color.green));
                                    defaultDownloadButton.setClickable(true);
                                }
                            }
                        }catch (RuntimeException e)
                        {
                            e.printStackTrace();
                        }
                    }else
                    {
                        // No result at all, from a connection error, is handled like a size that
                        // is too small.
                        if(customUrl.equalsIgnoreCase(downloadUrlFirst))
                        {
                            getVideoPath(progressDialog, IdmDialog);
                        }else {
                            videoUrlExpire(progressDialog, IdmDialog);
                        }
                    }
                }

                @Override
                public String doInBackground(String... params) {
                    try {
                        //Create url and connect

                        URL url = new URL(customUrl);
                        HttpURLConnection con = (HttpURLConnection) url.openConnection();
                        // Asking for identity encoding stops the server from compressing, so
                        // Content-Length is the real file size; getContentLength opens the
                        // connection itself.
                        con.setRequestProperty("Accept-Encoding", "identity");
                        con.setReadTimeout(5000);
                        con.setConnectTimeout(5000);
                        long   videoUrlCurrentSize = con.getContentLength();
                        con.disconnect();
                        return String.valueOf(videoUrlCurrentSize);
                    } catch (IOException | NullPointerException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    return null;

                }

            }

            VideoSizeTask ru = new VideoSizeTask();
            ru.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }catch (NullPointerException e)
        {
            e.printStackTrace();
        }


    }

    /**
     * Builds a Retrofit instance with a fresh OkHttp client on BaseUrl; no converter is added, so
     * service methods rely on Retrofit's built-in ResponseBody support.
     */
    public <T> T createService(Class<T> serviceClass, String BaseUrl)
    {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl)
                .client(new OkHttpClient.Builder().build())
                .build();
        return retrofit.create(serviceClass);
    }
    public interface DownloadService {
        @Streaming
        @GET
        Call<ResponseBody> downloadFile(@Url String fileUrl);
    }

    /**
     * Asks a PHP script for the prefix of the second download URL and passes the joined result to
     * downloadZipFile. The script name is downloadUrlSecond up to its first slash: for ab/c.mp4
     * the request goes to the PHP base plus ab.php, and a reply R gives R followed by ab/c.mp4.
     */
    private void getVideoPath( final ProgressDialog progressDialog, final  boolean IdmDialog) {
        final StringBuilder link = new StringBuilder();
        for (int i = 0; i < downloadUrlSecond.length(); i++) {
            char character = downloadUrlSecond.charAt(i);
            if (character == '/') {
                break;
            }
            link.append(character);
        }
        //Async task to post data to the server and get response
        try {
            class VideoPathTask extends AsyncTask<String, Void, String> {

                @Override
                public void onPreExecute() {
                }

                @Override
                public void onPostExecute(String response) {

                    // Any non-null reply, even an empty one, stops the poll and moves on to the
                    // size check; a null reply from a network error ends as expired.
                    if(response!=null)
                    {
                        if(videoSizeCountTimer!=null)
                        {
                            videoSizeCountTimer.cancel();
                        }
                        String res=response+downloadUrlSecond;
                        downloadZipFile(res,progressDialog,IdmDialog);

                    }else
                    {
                        videoUrlExpire(progressDialog,IdmDialog);
                    }

                }

                @Override
                public String doInBackground(String... params) {
                    HttpURLConnection con = null;
                    try {
                        //Create url and connect
                        String str_url = ApiConfig.getPhpBaseUrl(DownloadActivity.this);
                        final String finalLink = link.toString();
                        final String  finalurl = str_url + finalLink + ".php";
                        URL url = new URL(finalurl);
                        con = (HttpURLConnection) url.openConnection();
                        con.setRequestMethod(EncryptedLib.CallingMethod());
                        // enable output and input
                        con.setDoOutput(true);
                        con.setDoInput(true);
                        con.setReadTimeout(5000);
                        con.setConnectTimeout(5000);
                        // Write parameters to the request body as key and value
                        OutputStream os = con.getOutputStream();
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));
                        // Same form fields as the getVideoUrl request.
                        String post_data = URLEncoder.encode(getString(R.string.key_url_post_movieurl), "UTF-8")+ "=" +
                                URLEncoder.encode(htmlFile, "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.key_url_movieName), "UTF-8")+
                                "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT),
                                StandardCharsets.UTF_8)) + "&"
                                + URLEncoder.encode(getString(R.string.static_uid), "UTF-8") + "=" +
                                URLEncoder.encode(DeviceInfo.getUid(DownloadActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.key_pkg), "UTF-8") + "=" +
                                URLEncoder.encode(DeviceInfo.getAppPackage(DownloadActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.static_action_type), "UTF-8") + "=" +
                                URLEncoder.encode(DeviceInfo.getActionType(DownloadActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.static_video_category), "UTF-8")+
                                "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT),
                                StandardCharsets.UTF_8))  + "&"
                                + URLEncoder.encode(getString(R.string.key_appversion), "UTF-8") + "=" +
                                URLEncoder.encode(DeviceInfo.getAppVersion(DownloadActivity.this), "UTF-8");
                        writer.write(post_data);
                        writer.flush();
                        writer.close();
                        os.close();
                        InputStream inputStream = con.getInputStream();

                        //Create a BufferedReader for parsing the HTML response at the
                        // url address. Pass an InputStreamReader to its constructor as a parameter
                        BufferedReader
                                reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                        StringBuilder stringBuilder = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            stringBuilder.append(line);
                        }
                        reader.close();
                        inputStream.close();
                        // Disconnect the HttpURLConnection.
                        con.disconnect();
                        return stringBuilder.toString();

                    } catch (IOException | NullPointerException |  IllegalArgumentException e) {
                        e.printStackTrace();
                    } finally {
                        if (con != null) {
                            con.disconnect();
                        }
                    }
                    return null;

                }

            }

            VideoPathTask ru = new VideoPathTask();
            ru.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }catch (NullPointerException| RejectedExecutionException e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Stops polling and hands videoUrl to the external download manager's Downloader activity,
     * with the movie name as the file name extra. If that package has no launch intent, it offers
     * to open its store page instead.
     */
    private void idmDialogBox(final ProgressDialog progressDialog,final String videoUrl ) {
        if(videoSizeCountTimer!=null)
        {
            videoSizeCountTimer.cancel();
        }
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        // getLaunchIntentForPackage returns null when the package is not installed, which selects
        // the install dialog.
        Intent intent = getPackageManager().getLaunchIntentForPackage("idm.internet.download.manager");
        if (intent != null) {

            intent.setComponent(new ComponentName("idm.internet.download.manager",
                    "idm.internet.download.manager.Downloader"));
            intent.setData(Uri.parse(videoUrl));
            intent.putExtra("secure_uri", true);
            intent.putExtra("extra_filename", movieName);
            intent.putExtra("extra_filename", movieName);
            startActivity(intent);
        } else {
            new AlertDialog.Builder(DownloadActivity.this)
                    .setTitle("Install Download Manager")
                    .setMessage("To Download Content install 1DM.")
                    .setPositiveButton("Install", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("market://details?id=idm.internet.download.manager"));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("Cancel", null).setIcon(R.drawable.baseline_download_white_24dp).show();
        }
    }
    /**
     * Free space on the data partition is the available block count times the block size,
     * formatted by getDownloadPerSize.
     */
    private String getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return getDownloadPerSize(availableBlocks * blockSize);
    }
    /**
     * Total space is the block count times the block size on the same partition.
     */
    private String getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return getDownloadPerSize(totalBlocks * blockSize);
    }
    /**
     * Formats a byte count with binary units: below 1024 it prints plain bytes, otherwise each
     * loop step divides by 1024 and moves one letter along K, M, G, T, P, E. For example, 1536
     * fails the first check, so it prints 1536 / 1024.0 = 1.5 KB.
     */
    private String getDownloadPerSize(long bytes) {
        // Long.MIN_VALUE has no positive counterpart, so it is mapped to Long.MAX_VALUE; a
        // negative input keeps its sign through signum.
        long absB = bytes == Long.MIN_VALUE ? Long.MAX_VALUE : Math.abs(bytes);
        if (absB < 1024) {
            return bytes + " B";
        }
        long value = absB;
        CharacterIterator ci = new StringCharacterIterator("KMGTPE");
        // Each threshold sits just below 1024 of the next unit, so a value that would round to
        // 1024.0 moves up instead. For example, 5,000,000 passes the first threshold of 1,048,524
        // and prints 4.8 MB.
        for (int i = 40; i >= 0 && absB > 0xfffccccccccccccL >> i; i -= 10) {
            value >>= 10;
            ci.next();
        }
        value *= Long.signum(bytes);
        // String.format uses the default locale, so the decimal separator can be a comma.
        return String.format("%.1f %cB", value / 1024.0, ci.current());
    }

    /**
     * Ends a failed lookup by stopping the poll and the progress dialog. On the external-manager
     * path it shows an alert; on the sheet path it marks the sheet as having no link, which needs
     * the views DirectLinkOpen built.
     */
    private void videoUrlExpire(final ProgressDialog progressDialog, final boolean IdmDialog) {
        if(videoSizeCountTimer!=null)
        {
            videoSizeCountTimer.cancel();
        }
        if(progressDialog!=null) {
            progressDialog.cancel();
        }
        if(IdmDialog) {

            new AlertDialog.Builder(DownloadActivity.this)
                    .setMessage("Sorry! Link is not Working. Please try again Later")
                    .setPositiveButton("OK", null).show();
        }else
        {
            defaultDownloadSizeProgresSize.setVisibility(View.GONE);
            defaultDownloadMovieSize.setVisibility(View.VISIBLE);
            defaultDownloadMovieSize.setTextColor(getResources().getColor(R.color.announcing_text_color));
            defaultDownloadMovieSize.setText("Download Link is not Available");
            defaultDownloadButton.setBackgroundColor(getResources().getColor(R.color.red));
            defaultDownloadButton.setClickable(false);
        }
    }
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int STORAGE_PERMISSION_CODE = 1;

    /**
     * From API 23, storage permissions are requested at run time and the answer arrives in
     * onRequestPermissionsResult; older versions grant them at install time, so the download
     * starts at once.
     */
    private void getWritePermision() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            try {
                String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(this, permission, STORAGE_PERMISSION_CODE);
                onRequestPermissionsResult(STORAGE_PERMISSION_CODE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, grantResults);
            }catch (RuntimeException e)
            {
                e.printStackTrace();
            }
        }else
        {
            try {
                defaultAndroidDownloadManager();
            } catch (ClassNotFoundException |InvocationTargetException |IllegalAccessException |NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == STORAGE_PERMISSION_CODE) {

            // Only an explicit denial of the first permission blocks; an empty result array, which
            // arrives when the request is interrupted, falls through to starting the download.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {

                Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();

            } else {
                try {
                    defaultAndroidDownloadManager();
                } catch (ClassNotFoundException |InvocationTargetException |IllegalAccessException |NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Closes the sheet and enqueues downloadFinalUrl with the system DownloadManager. The file is
     * saved in the public Downloads folder under the URL's last path segment.
     */
    private  void defaultAndroidDownloadManager() throws ClassNotFoundException, InvocationTargetException, IllegalAccessException, NoSuchMethodException {

        if (bottomSheetDialog!=null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.cancel();
        }

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadFinalUrl);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Both Wi-Fi and mobile data are allowed, and the notification stays visible during and
        // after the download.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(movieName);
        request.setDescription("Downloading...");
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        downloadManager.enqueue(request);

        // Expand the notification panel through the hidden StatusBarManager API
        Object sbservice = getSystemService("statusbar");
        Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
        Method showsb = statusbarManager.getMethod("expandNotificationsPanel");
        // The reflection can throw the checked exceptions declared above, which both callers only
        // log; by then the download is already enqueued.
        showsb.invoke(sbservice);

    }

}
