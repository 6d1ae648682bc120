/*
 * Runs the launch screen. It starts Firebase, Unity Ads and Mintegral, and once Mintegral init
 * reports back it watches connectivity. On a connected network it does one of two things. It may
 * open a custom tab for a "QurekaliteKey" extra. Otherwise it fetches remote config and posts an
 * identity form to a config API, parses the reply into the model classes, then either resolves a
 * shared "key" link to a detail screen or loads an image list, shows an ad and launches the next
 * screen. Two timers drive the flow: dataTimerCount repeats the current request every 5 s, and
 * countDownTimer is a 10 s fallback while an ad loads. The flags oneTimeActivityLaunch and
 * zenvovelFlag keep the final launch and the config restart from happening twice.
 */
package zero.bollgame.foxi.FirstScreen;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.mbridge.msdk.out.SDKInitStatusListener;
import com.mbridge.msdk.out.ZoomOutTypeEnum;

import com.firebase.client.Firebase;
import zero.bollgame.foxi.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.ads.metadata.MetaData;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;

import zero.bollgame.foxi.BuildConfig;
import zero.bollgame.foxi.Extra.AppCloseActivity;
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
import zero.bollgame.foxi.Webseries.WebDetailActivity;

public class SplashScreen extends AppCompatActivity {
    /**
     * Ten-second fallback timer created by showInterstitialAdOrNot. Ad callbacks cancel it when a
     * video loads or a show starts, and launchActivity cancels it before leaving. If it runs out
     * while oneTimeActivityLaunch is still true, its onFinish calls startFunctionAfterAds, so a
     * stalled ad cannot hold the splash for longer than 10 s.
     */
    private CountDownTimer countDownTimer;
    /**
     * Gate for the final launch. launchActivity starts AppCloseActivity or MainActivity only while
     * this is true, and sets it false first. Any later ad callback, timer or resume that reaches
     * startFunctionAfterAds therefore starts nothing.
     */
    private boolean oneTimeActivityLaunch = true;
    /**
     * Shows its no-connection UI when a connectivity broadcast finds no mobile or Wi-Fi link, and
     * is told to close that dialog once a later broadcast finds one.
     */
    private final InternetCheckActivity internetCheck = new InternetCheckActivity();
    /**
     * Cleared by the ad callbacks once a video loads or a show starts. The receiver's no-extra
     * branch and its "false"-link branch call startFirebaseRemote only while this is true.
     */
    private boolean zenvovelFlag = true;
    /**
     * Registered by checkInternet and unregistered in onDestroy. It is public and not final, so it
     * holds whichever receiver was registered last.
     */
    public BroadcastReceiver broadcastReceiver;
    /**
     * Static, so one value is shared by every instance of this activity in the process.
     * startFunctionAfterAds sets it true and launchActivity sets it false.
     */
    private static boolean loadActivityControlFlag = false;
    /**
     * Set when the Mintegral splash ad is clicked. onResume reads it and clears it, so coming back
     * from the click target continues to the next screen once.
     */
    private boolean splashAdResume = false;
    /**
     * Five-second repeating timer that is reassigned for each stage: the config API, the
     * shared-link lookup, and the image list. Each version restarts itself in onFinish, so it
     * fires every 5 s until something cancels it. Assigning a new timer does not stop the one it
     * replaces.
     */
    private CountDownTimer dataTimerCount;
    /**
     * True from DatabaseClass.onPreExecute until its onPostExecute. The config-stage timer skips a
     * new ownDatabase call while it is set, so overlapping config requests are avoided. The later
     * stages do not use it.
     */
    private boolean databaseRequestPending = false;
    private ProgressBar progressBar;
    /**
     * Created only on the shared-link path. Once it is non-null, later connectivity broadcasts on
     * that path return early, so the dialog and the remote config chain are not started twice.
     */
    private ProgressDialog progressDialog;
    /**
     * Replaced with a fresh list on each image response, then serialized with Gson into shared
     * preferences together with its size.
     */
    private List<QurekaLiteList> qurekaLiteLists = new ArrayList<>();
    /**
     * Non-null only after the splash-ad branch runs. The lifecycle methods forward resume, pause
     * and destroy to it when it is set.
     */
    private MBSplashHandler mbSplashHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout supplies the progress_bar and rootView views that later code looks up by id.
        try {
            setContentView(R.layout.activity_splash);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        try {
            // A VmPolicy built without any detect or penalty calls checks nothing. Setting it
            // replaces any VM policy in force for the process.
            StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
            StrictMode.setVmPolicy(policy);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        try {
            //Firebase Initialization...
            Firebase.setAndroidContext(this);
            // The legacy Firebase client gets its context and the default FirebaseApp is
            // initialised here, before startFirebaseRemote asks FirebaseRemoteConfig for its
            // instance.
            FirebaseApp.initializeApp(this);

            //Unity Initialization...
            UnityAds.initialize(this, getString(R.string.unity_game_id), false);
            // Unity privacy metadata is written through MetaData objects and takes effect on
            // commit. Here "privacy.mode" is set to "mixed", and the next object sets
            // "user.nonbehavioral" to false.
            MetaData gdprMetaData = new MetaData(this);
            gdprMetaData.set("privacy.mode", "mixed");
            gdprMetaData.commit();

            //Check Consent...
            MetaData consentMetaData = new MetaData(this);
            consentMetaData.set("user.nonbehavioral", false);
            consentMetaData.commit();

            //mintegral Initialization...
            MBridgeSDK mSdk = MBridgeSDKFactory.getMBridgeSDK();
            // The configuration map is built from the Mintegral app id and key string resources
            // and is what init consumes.
            Map<String, String> map = mSdk.getMBConfigurationMap(getString(R.string.mintegral_app_id), getString(R.string.mintegral_app_key));

            // The private-info type is set before init, so it is in place when the SDK starts.
            mSdk.setUserPrivateInfoType(this, "authority_all_info", 1);
            // Both outcomes of init call checkInternet, so connectivity watching, and with it
            // every network request in this screen, waits until Mintegral has reported success or
            // failure.
            mSdk.init(map, this, new SDKInitStatusListener() {
                @Override
                public void onInitSuccess() {
                    mSdk.setDoNotTrackStatus(false);
                    Map<String, Object> preloadMap = new HashMap<>();
                    // Native preload request: layout type 0 plus the native unit and placement ids
                    // from resources. It is only issued when init succeeds.
                    preloadMap.put("layout_type", 0);
                    preloadMap.put("unit_id", getString(R.string.mintegral_native_unit_id));
                    preloadMap.put(MBridgeConstans.PLACEMENT_ID, getString(R.string.mintegral_native_placement_id));
                    mSdk.preload(preloadMap);
                    // The whole loading chain starts here, or in onInitFail when Mintegral init
                    // fails.
                    checkInternet();
                }

                @Override
                public void onInitFail(String errorMsg) {
                    checkInternet();
                }
            });

            //get All Top Height and Width
            PublicMethod.nativeTopHeight = new PublicMethod().getNativeTopHeight(this);
            // The native ad sizes are computed from this activity's context and stored in static
            // fields of PublicMethod, where other screens read them. Each getter is reached
            // through a newly created PublicMethod.
            PublicMethod.nativeTopWidth = new PublicMethod().getNativeTopWidth(this);
            PublicMethod.nativeHeight = new PublicMethod().getNativeHeight(this);
            PublicMethod.nativeWidth = new PublicMethod().getNativeWidth(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        progressBar = findViewById(R.id.progress_bar);
        // The spinner stays visible through every network stage. launchActivity, the custom-tab
        // branch and movieAndWebSeriesNotificationFunction hide it.
        progressBar.setVisibility(View.VISIBLE);
        // SRC_IN keeps the drawable's shape and replaces its colour, so the indeterminate spinner
        // is drawn in the white colour resource.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(zero.bollgame.foxi.R.color.white), PorterDuff.Mode.SRC_IN);


    }

    //    Check the internet connection in activity
    private void checkInternet() {
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering for it delivers the current
        // state at once. The first onReceive therefore starts the flow right away, and every later
        // network change runs it again.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        broadcastReceiver =
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Connected means either the mobile or the Wi-Fi network is in the
                        // CONNECTED state, as checked by isNetworkAvailable.
                        if (isNetworkAvailable(context, new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI})) {
                            internetCheck.cancelDailogBox();
                            try {
                                // Extras are checked in a fixed order: "QurekaliteKey" first, then
                                // "key", then neither. When "QurekaliteKey" is present, "key" is
                                // ignored. A "QurekaliteKey" value of "false" does nothing further
                                // in this receiver.
                                if (getIntent().getStringExtra("QurekaliteKey") != null) {
                                    String qureklieteKey = getIntent().getStringExtra("QurekaliteKey");
                                    Objects.requireNonNull(qureklieteKey);
                                    if (!qureklieteKey.equalsIgnoreCase("false")) {
                                        progressBar.setVisibility(View.GONE);
                                        // The extra value is opened as a URL in a custom tab after
                                        // the spinner is hidden. This screen does not finish here.
                                        new PublicMethod().openChromeCustomTabUrl(getIntent().getStringExtra("QurekaliteKey"), SplashScreen.this);
                                    }
                                } else if (getIntent().getStringExtra("key") != null) {
                                    String linkValue = getIntent().getStringExtra("key");
                                    Objects.requireNonNull(linkValue);
                                    if (!linkValue.equalsIgnoreCase("false")) {
                                        // A dialog from an earlier broadcast means the link flow
                                        // is already running. Returning here keeps a reconnect
                                        // from stacking a second dialog and a second remote config
                                        // fetch.
                                        if (progressDialog != null) {
                                            return;
                                        }
                                        progressDialog = new ProgressDialog(SplashScreen.this);
                                        progressDialog.setMessage("Please Wait video fetching...");
                                        progressDialog.setCanceledOnTouchOutside(false);
                                        // The user can dismiss the dialog with Back but not by
                                        // tapping outside it. Dismissing it does not stop the
                                        // requests.
                                        progressDialog.setCancelable(true);

                                        // runOnUiThread runs the block at once when already on the
                                        // main thread, which is where receivers registered without
                                        // a handler are called. The finishing check and the
                                        // BadTokenException catch cover a window that is already
                                        // going away.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!isFinishing()) {
                                                    try {
                                                        progressDialog.show();
                                                    } catch (WindowManager.BadTokenException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        });
                                        // The deep-link path starts remote config without checking
                                        // zenvovelFlag.
                                        try {
                                            startFirebaseRemote();
                                        } catch (RuntimeException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // A "key" extra equal to "false", ignoring case, follows
                                        // the same path as having no extra: the normal flow, gated
                                        // by zenvovelFlag.
                                        if (zenvovelFlag) {
                                            startFirebaseRemote();
                                        }
                                    }
                                } else {
                                    if (zenvovelFlag) {
                                        startFirebaseRemote();
                                    }
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // With no connection the flow pauses here. The next connectivity
                            // broadcast that finds a network resumes it from the top of onReceive.
                            internetCheck.checkInternet(SplashScreen.this);
                        }
                    }
                };
        registerReceiver(broadcastReceiver, filter);
    }

    //Firebase Remote Config gets the API urls...
    private void startFirebaseRemote() {
        // Fetch times out after 10 s. The XML defaults supply values for keys the fetch does not
        // return. Success feeds the two URL strings to ownDatabase with checkFlag true. Failure
        // calls it with checkFlag false, so the URLs come from BuildConfig instead.
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setFetchTimeoutInSeconds(10)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            // "app_name" and "app_name_no" are read as the primary and alternate
                            // request URLs. ownDatabase switches between them when a request
                            // returns no body.
                            String key = mFirebaseRemoteConfig.getString("app_name");
                            String key2 = mFirebaseRemoteConfig.getString("app_name_no");
                            // The first request is sent at once. The timer then sends the same
                            // request again every 5 s while no request is pending, because
                            // onFinish restarts the timer before calling ownDatabase. This only
                            // ends when a task's onPostExecute cancels dataTimerCount.
                            dataTimerCount = new CountDownTimer(5000, 1000) {
                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    dataTimerCount.start();
                                    if (!databaseRequestPending) {
                                        ownDatabase(key, key2, true);
                                    }
                                }
                            };
                            dataTimerCount.start();
                            ownDatabase(key, key2, true);
                        } else {
                            // Same 5 s repeat as the success branch. With checkFlag false,
                            // ownDatabase takes both URLs from BuildConfig, so the "false" strings
                            // passed as key and key2 are not read.
                            dataTimerCount = new CountDownTimer(5000, 1000) {
                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    dataTimerCount.start();
                                    if (!databaseRequestPending) {
                                        ownDatabase("false", "false", false);
                                    }
                                }
                            };
                            dataTimerCount.start();
                            ownDatabase("false", "false", false);
                        }
                    }
                });

    }

    //Live API calling and save Firebase admin panel database to our phone database...
    private void ownDatabase(String key, String key2, boolean checkFlag) {
        // A one-element array lets the local DatabaseClass, which may only capture effectively
        // final variables, change the URL between attempts.
        final String[] strUrl = {""};

        // With checkFlag false the first URL is decoded from the Base64 BuildConfig.API1 field.
        // With checkFlag true it is the remote config "app_name" value.
        if (!checkFlag) {
            strUrl[0] = new String(Base64.decode(BuildConfig.API1, Base64.DEFAULT));
        } else {
            strUrl[0] = key;
        }

        // Local class so it can read strUrl, key, key2 and checkFlag. When a request yields no
        // body, onPostExecute switches strUrl to the other URL and starts a fresh instance of this
        // class, because an AsyncTask instance can run only once.
        class DatabaseClass extends AsyncTask<String, Void, String> {
            @Override
            public void onPreExecute() {
                // Runs on the main thread before doInBackground, so the flag is set before the 5 s
                // timer can next check it.
                databaseRequestPending = true;
            }

            @Override
            public String doInBackground(String... strings) {
                String package_version = null;
                HttpURLConnection con = null;
                try {
                    // The app's versionName is sent as the "version" form field. A missing package
                    // raises NameNotFoundException, which is caught below and yields null.
                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    package_version = pInfo.versionName;
                    URL url = new URL(strUrl[0]);
                    con = (HttpURLConnection) url.openConnection();
                    // The request method comes from EncryptedLib. doOutput is set because the form
                    // is written as the request body. Connect and read each time out after 5 s.
                    con.setRequestMethod(EncryptedLib.CallingMethod());
                    con.setDoOutput(true);
                    con.setDoInput(true);
                    con.setReadTimeout(5000);
                    con.setConnectTimeout(5000);

                    OutputStream os = con.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, StandardCharsets.UTF_8));

                    // Builds an application/x-www-form-urlencoded body. Field names come from
                    // string resources except "version". The values are two decoded EncryptedLib
                    // strings, the app version, the getHashKey MD5, SHA-1, SHA-256 and MAC values.
                    // Two values use the one-argument encode, which uses the platform default
                    // charset, UTF-8 on Android.
                    writer.write(URLEncoder.encode(getString(R.string.form_identity), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8))
                            + "&" + URLEncoder.encode("version", "UTF-8") + "=" + URLEncoder.encode(package_version, "UTF-8") + "&" +
                            URLEncoder.encode(getString(R.string.form_md5), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMD5Key(SplashScreen.this), "UTF-8") +
                            "&" + URLEncoder.encode(getString(R.string.form_sha1), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH1Key(SplashScreen.this), "UTF-8") +
                            "&" + URLEncoder.encode(getString(R.string.form_sha256), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH256Key(SplashScreen.this), "UTF-8") +
                            "&" + URLEncoder.encode(getString(R.string.form_base), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8)) +
                            "&" + URLEncoder.encode(getString(R.string.form_mac), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMacAddress(SplashScreen.this), "UTF-8"));

                    // The body must be flushed and closed before getInputStream, which completes
                    // the request. An error status makes getInputStream throw IOException, which
                    // ends in a null result.
                    writer.flush();
                    writer.close();
                    os.close();

                    InputStream inputStream = con.getInputStream();
                    // Lines are appended without separators, so line breaks in the reply are
                    // dropped. For JSON this only removes whitespace between tokens.
                    BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                    StringBuilder sb = new StringBuilder();
                    String line;

                    while ((line = bf.readLine()) != null) {
                        sb.append(line);
                    }
                    bf.close();
                    inputStream.close();
                    con.disconnect();
                    return sb.toString();
                } catch (IOException | RuntimeException | PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }

            @Override
            public void onPostExecute(String s) {
                // Any completed attempt, with a body or with null, clears the pending flag and
                // stops the 5 s timer. After this point, retries for a null body come only from
                // the immediate URL switch below.
                databaseRequestPending = false;
                if (dataTimerCount != null) {
                    dataTimerCount.cancel();
                }
                if (s != null) {
                    // A "Permission Denied" body, ignoring case, ends the chain: the timer is
                    // already cancelled and nothing further is started.
                    if (s.equalsIgnoreCase("Permission Denied")) {
                        return;
                    }
                    try {

                        JsonParser getMainParse = new JsonParser();
                        if (getMainParse.parse(s).isJsonObject()) {
                            JsonObject jsonObject = getMainParse.parse(s).getAsJsonObject();
                            // Array positions are fixed: 0 goes to MixList, 1 to AppHelper, 3 to
                            // AdIdList and 4 to TrueOrFalseData. Position 2 is not read here. The
                            // later static getters such as AppHelper.getQurekaLiteImages read what
                            // these constructors were given.
                            JsonArray jsonArrayAllMixDataList = jsonObject.getAsJsonArray("allMixDataList");
                            // Elements are consumed in order, so a short array keeps what came
                            // before the failure. For example, with two elements MixList and
                            // AppHelper are built, get(3) throws IndexOutOfBoundsException, and
                            // AdIdList and TrueOrFalseData are skipped. A missing "allMixDataList"
                            // gives a null array, and the NullPointerException it causes is caught
                            // here too.
                            try {
                                JsonElement jsonObject2 = jsonArrayAllMixDataList.get(0);
                                new MixList(jsonObject2, SplashScreen.this);

                                JsonElement jsonObject3 = jsonArrayAllMixDataList.get(1);
                                new AppHelper(jsonObject3, SplashScreen.this);

                                JsonElement jsonObject1 = jsonArrayAllMixDataList.get(3);
                                new AdIdList(jsonObject1, SplashScreen.this);

                                JsonElement jsonElement2 = jsonArrayAllMixDataList.get(4);
                                new TrueOrFalseData(jsonElement2, SplashScreen.this);

                            } catch (JSONException | RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }

                    // The next stage starts whether or not parsing succeeded. A "key" extra other
                    // than "false" goes to the shared-link lookup. Everything else goes to the
                    // image list.
                    if (getIntent().getStringExtra("key") != null) {
                        String linkValue = getIntent().getStringExtra("key");
                        Objects.requireNonNull(linkValue);
                        if (!linkValue.equalsIgnoreCase("false")) {
                            // Unlike the config stage, this timer has no pending check, so each 5
                            // s tick starts another lookup even if the previous one has not
                            // returned yet.
                            dataTimerCount = new CountDownTimer(5000, 1000) {
                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    dataTimerCount.start();
                                    getAllDataFromDatabase(getIntent().getStringExtra("key"));
                                }
                            };
                            dataTimerCount.start();
                            getAllDataFromDatabase(getIntent().getStringExtra("key"));
                            return;
                        }
                    }
                    // Repeats the image request every 5 s until GetLocalJson receives a body and
                    // cancels the timer.
                    dataTimerCount = new CountDownTimer(5000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            dataTimerCount.start();
                            getAllQureteLiteImages();
                        }
                    };
                    dataTimerCount.start();
                    getAllQureteLiteImages();
                } else {
                    // Retries switch between the two URLs with no delay. With checkFlag true, the
                    // first attempt uses key, the next uses key2, then key again, and so on until
                    // one returns a body. With checkFlag false, the same pattern runs over API1
                    // and API2.
                    if (!checkFlag) {
                        if (strUrl[0].equalsIgnoreCase(new String(Base64.decode(BuildConfig.API1, Base64.DEFAULT)))) {
                            strUrl[0] = new String(Base64.decode(BuildConfig.API2, Base64.DEFAULT));
                        } else {
                            strUrl[0] = new String(Base64.decode(BuildConfig.API1, Base64.DEFAULT));
                        }
                        DatabaseClass myDatabaseClass = new DatabaseClass();
                        myDatabaseClass.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        if (strUrl[0].equalsIgnoreCase(key)) {
                            strUrl[0] = key2;
                        } else {
                            strUrl[0] = key;
                        }
                        DatabaseClass myDatabaseClass = new DatabaseClass();
                        myDatabaseClass.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }
        }
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queuing
        // behind them on the default serial executor.
        DatabaseClass myDatabase = new DatabaseClass();
        myDatabase.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //Api calling for Shareable Movies and WebSeries...
    private void getAllDataFromDatabase(String link) {

        // Looks up the shared link. The "key" extra is posted as the form_key field along with the
        // same identity fields as the config request, without "version", to the URL from
        // AppHelper.getFirebaseNotification.
        @SuppressLint("StaticFieldLeak")
        class NotificationDataClass extends AsyncTask<String, Void, String> {
            @Override
            public void onPreExecute() {
            }

            @Override
            public String doInBackground(String... strings) {
                HttpURLConnection con = null;
                try {
                    String notificationUrl = AppHelper.getFirebaseNotification(SplashScreen.this);
                    // With no URL the task returns null. onPostExecute then leaves the 5 s timer
                    // running, so the lookup is tried again.
                    if (notificationUrl == null) {
                        return null;
                    }
                    URL url = new URL(notificationUrl);
                    con = (HttpURLConnection) url.openConnection();
                    con.setRequestMethod(EncryptedLib.CallingMethod());
                    con.setDoOutput(true);
                    con.setDoInput(true);
                    con.setReadTimeout(5000);
                    con.setConnectTimeout(5000);

                    OutputStream os = con.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, StandardCharsets.UTF_8));

                    writer.write(URLEncoder.encode(getString(R.string.form_key), "UTF-8") + "=" + URLEncoder.encode(link, "UTF-8")
                            + "&" + URLEncoder.encode(getString(R.string.form_identity), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8))
                            + "&" + URLEncoder.encode(getString(R.string.form_md5), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMD5Key(SplashScreen.this), "UTF-8")
                            + "&" + URLEncoder.encode(getString(R.string.form_sha1), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH1Key(SplashScreen.this), "UTF-8")
                            + "&" + URLEncoder.encode(getString(R.string.form_sha256), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH256Key(SplashScreen.this), "UTF-8")
                            + "&" + URLEncoder.encode(getString(R.string.form_base), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8))
                            + "&" + URLEncoder.encode(getString(R.string.form_mac), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMacAddress(SplashScreen.this), "UTF-8"));

                    writer.flush();
                    writer.close();
                    os.close();

                    InputStream inputStream = con.getInputStream();
                    BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                    StringBuilder resultMain = new StringBuilder();
                    String line;

                    while ((line = bf.readLine()
                    ) != null) {
                        resultMain.append(line);
                    }
                    bf.close();
                    inputStream.close();
                    con.disconnect();
                    return resultMain.toString();
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }

            @Override
            public void onPostExecute(String s) {
                // A null result leaves dataTimerCount running so the lookup repeats. Any body,
                // even one that cannot be used, cancels it.
                if (s != null) {
                    if (dataTimerCount != null) {
                        dataTimerCount.cancel();
                    }
                    if (s.equalsIgnoreCase("Permission Denied")) {
                        return;
                    }
                    try {
                        JsonParser getMainParse = new JsonParser();
                        if (getMainParse.parse(s).isJsonObject()) {
                            JsonObject jsonObject = getMainParse.parse(s).getAsJsonObject();
                            JsonArray jsonArray = jsonObject.getAsJsonArray("NotificationMovieList");
                            try {
                                // Only the first entry of "NotificationMovieList" is used. A movie
                                // name of "FALSE", ignoring case, is blanked before the detail
                                // screen is opened.
                                if (jsonArray.size() > 0) {
                                    JsonElement jsonElement = jsonArray.get(0);
                                    DataList dataList = new DataList(jsonElement);

                                    if (dataList.getMovieName().equalsIgnoreCase("FALSE")) {
                                        dataList.setMovieName("");
                                    }
                                    movieAndWebSeriesNotificationFunction(dataList);

                                } else {
                                    // An empty list means the link is expired. The user is told so
                                    // and sent straight to MainActivity with no ad. This path does
                                    // not touch oneTimeActivityLaunch.
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.cancel();
                                    }
                                    Toast.makeText(SplashScreen.this, "This link is expire please watch other videos", Toast.LENGTH_LONG).show();
                                    Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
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
        try {
            NotificationDataClass notificationDataClass = new NotificationDataClass();
            notificationDataClass.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }

    //Calling Qureka Images...
    private void getAllQureteLiteImages() {
        @SuppressLint("StaticFieldLeak")
        class GetLocalJson extends AsyncTask<String, Void, String> {
            @Override
            public void onPreExecute() {
            }

            @Override
            public String doInBackground(String... strings) {
                HttpURLConnection con = null;
                try {
                    // Same identity form as the other requests, without the version and link
                    // fields, posted to the URL from AppHelper.getQurekaLiteImages. A null URL
                    // returns null, which leaves the 5 s timer repeating.
                    String quraKliteImagesUrl = AppHelper.getQurekaLiteImages(SplashScreen.this);
                    if (quraKliteImagesUrl == null) {
                        return null;
                    }
                    URL url = new URL(quraKliteImagesUrl);
                    con = (HttpURLConnection) url.openConnection();
                    con.setRequestMethod(EncryptedLib.CallingMethod());
                    con.setDoOutput(true);
                    con.setDoInput(true);
                    con.setReadTimeout(5000);
                    con.setConnectTimeout(5000);

                    OutputStream os = con.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, StandardCharsets.UTF_8));

                    writer.write(URLEncoder.encode(getString(R.string.form_identity), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8))
                            + "&" + URLEncoder.encode(getString(R.string.form_md5), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMD5Key(SplashScreen.this), "UTF-8")
                            + "&" + URLEncoder.encode(getString(R.string.form_sha1), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH1Key(SplashScreen.this), "UTF-8")
                            + "&" + URLEncoder.encode(getString(R.string.form_sha256), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH256Key(SplashScreen.this), "UTF-8")
                            + "&" + URLEncoder.encode(getString(R.string.form_base), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8))
                            + "&" + URLEncoder.encode(getString(R.string.form_mac), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMacAddress(SplashScreen.this), "UTF-8"));

                    writer.flush();
                    writer.close();
                    os.close();

                    InputStream inputStream = con.getInputStream();
                    BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                    StringBuilder resultMain = new StringBuilder();
                    String line;

                    while ((line = bf.readLine()
                    ) != null) {
                        resultMain.append(line);
                    }
                    bf.close();
                    inputStream.close();
                    con.disconnect();
                    return resultMain.toString();
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }

            @Override
            public void onPostExecute(String s) {
                // A null body leaves the 5 s repeat running, so the images are asked for again.
                if (s != null) {
                    // Any body stops the 5 s repeat, including "Permission Denied", which then
                    // ends the screen's flow without a launch.
                    if (dataTimerCount != null) {
                        dataTimerCount.cancel();
                    }
                    if (s.equalsIgnoreCase("Permission Denied")) {
                        return;
                    }
                    try {

                        JsonParser getMainParse = new JsonParser();
                        if (getMainParse.parse(s).isJsonObject()) {
                            JsonObject jsonObject = getMainParse.parse(s).getAsJsonObject();
                            JsonArray jsonArray = jsonObject.getAsJsonArray("QurekaLiteImagesList");
                            // A new list per response keeps entries from an earlier response out
                            // of what gets saved.
                            qurekaLiteLists = new ArrayList<>();
                            try {
                                if (jsonArray.size() > 0) {
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        JsonElement jsonObject2 = jsonArray.get(i);
                                        // Each entry must have all six string fields: banner,
                                        // bigbanner, icons, native, interstitial and url. If one
                                        // is missing, get returns null and getAsString throws. The
                                        // loop then stops with the entries already added. For
                                        // example, three items with the second lacking "url" save
                                        // a list of size 1.
                                        QurekaLiteList liteList = new QurekaLiteList(jsonObject2.getAsJsonObject().get("banner").getAsString(), jsonObject2.getAsJsonObject().get("bigbanner").getAsString(), jsonObject2.getAsJsonObject().get("icons").getAsString(), jsonObject2.getAsJsonObject().get("native").getAsString(), jsonObject2.getAsJsonObject().get("interstitial").getAsString(), jsonObject2.getAsJsonObject().get("url").getAsString());
                                        qurekaLiteLists.add(liteList);
                                    }
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            try {
                                // The list is stored as Gson JSON under "QurekaLiteImagesList",
                                // with its size under "QurekaLiteListSize", in the preference file
                                // named by a string resource. apply writes it in the background.
                                SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.qureka_pref_file), MODE_PRIVATE);
                                SharedPreferences.Editor editor1 = sharedPreferences.edit();
                                Gson gson = new Gson();
                                String json = gson.toJson(qurekaLiteLists);
                                editor1.putInt("QurekaLiteListSize", qurekaLiteLists.size());
                                editor1.putString("QurekaLiteImagesList", json);
                                editor1.apply();
                            } catch (OutOfMemoryError | RuntimeException | NoSuchMethodError e) {
                                e.printStackTrace();
                            }

                            // A "true" flag, ignoring case, shows the Mintegral splash ad inside
                            // rootView. Any other value goes to the interstitial or rewarded path,
                            // which has a 10 s fallback timer.
                            if (TrueOrFalseData.getSplashActivityWhichAdShowSplashAdOrInterstitial(SplashScreen.this).equalsIgnoreCase("true")) {
                                RelativeLayout rootView = findViewById(zero.bollgame.foxi.R.id.rootView);

                                mbSplashHandler = new MBSplashHandler(AdIdList.getMintegralPlacementSplashID(SplashScreen.this), AdIdList.getMintegralUnitSplashID(SplashScreen.this));
                                // The splash ad gets 10 s to load. It can be clicked and can zoom
                                // out to the BigView form after its full-screen display.
                                mbSplashHandler.setLoadTimeOut((long) 10000);
                                mbSplashHandler.allowClickSplash(true);
                                mbSplashHandler.setSupportZoomOut(true);
                                mbSplashHandler.createZoomOutByType(ZoomOutTypeEnum.BigView);
                                mbSplashHandler.setSplashLoadListener(new MBSplashLoadListener() {
                                    @Override
                                    public void onLoadSuccessed(MBridgeIds ids, int i) {

                                    }

                                    @Override
                                    public void onLoadFailed(MBridgeIds ids, String msg, int i) {
                                        // A failed load moves on to the interstitial or rewarded
                                        // path, which brings the 10 s fallback with it.
                                        showInterstitialAdOrNot();
                                    }

                                    @Override
                                    public void isSupportZoomOut(MBridgeIds ids, boolean b) {

                                    }
                                });
                                mbSplashHandler.setSplashShowListener(new MBSplashShowListener() {
                                    @Override
                                    public void onShowSuccessed(MBridgeIds ids) {

                                    }

                                    @Override
                                    public void onShowFailed(MBridgeIds ids, String msg) {
                                        showInterstitialAdOrNot();
                                    }

                                    @Override
                                    public void onDismiss(MBridgeIds ids, int i) {
                                        // Only dismiss types 1 and 2 continue to the next screen.
                                        // Any other type leaves the splash waiting on some other
                                        // path.
                                        if (i == 2 || i == 1) {
                                            if (oneTimeActivityLaunch) {
                                                startFunctionAfterAds();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onAdTick(MBridgeIds ids, long l) {

                                    }

                                    @Override
                                    public void onAdClicked(MBridgeIds ids) {
                                        // The click takes the user out of the app, so leaving is
                                        // deferred until onResume sees this flag.
                                        splashAdResume = true;
                                    }

                                    @Override
                                    public void onZoomOutPlayStart(MBridgeIds ids) {

                                    }

                                    @Override
                                    public void onZoomOutPlayFinish(MBridgeIds ids) {

                                    }
                                });
                                // Loads and shows in one call. The outcome arrives through the two
                                // listeners set above.
                                mbSplashHandler.loadAndShow(rootView);
                            } else {
                                showInterstitialAdOrNot();
                            }
                        } else {
                            // A reply that is not a JSON object skips the ads and goes straight to
                            // the launch step.
                            startFunctionAfterAds();
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        // Any runtime error in this block also goes straight to the launch step,
                        // so a malformed reply does not leave the splash showing.
                        startFunctionAfterAds();
                    }
                }
            }
        }

        try {
            GetLocalJson qurekaImages = new GetLocalJson();
            qurekaImages.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }

    //MovieActivity and Web Series Notification Function...
    private void movieAndWebSeriesNotificationFunction(DataList dataList) {
        // Hides the spinner and cancels both timers and the progress dialog before leaving, so no
        // repeat or fallback fires after the detail screen starts.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        try {
            if (dataTimerCount != null) {
                dataTimerCount.cancel();
            }

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        try {
            // A null activity value launches nothing. Otherwise an industry of "webSeries",
            // ignoring case, opens WebDetailActivity, and any other industry opens DetailActivity.
            if (dataList.getActivity() != null) {
                if (dataList.getIndustry().equalsIgnoreCase("webSeries")) {
                    Intent intent = new Intent(SplashScreen.this, WebDetailActivity.class);
                    intent.putExtra("url", dataList.getImageUrlHorizontal());
                    intent.putExtra("DriveUrl", dataList.getDriveImageUrlHorizontal());
                    intent.putExtra("verticalImage", dataList.getImageUrlVertical());
                    intent.putExtra("driveVerticalImage", dataList.getDriveImageUrlVertical());
                    intent.putExtra("key", dataList.getKeyName());
                    // A latest value of "FALSE", ignoring case, becomes episode "1". Any other
                    // value is passed through as the episode.
                    if (dataList.getLatest().equalsIgnoreCase("FALSE")) {
                        intent.putExtra("episodeNo", "1");
                    } else {
                        intent.putExtra("episodeNo", dataList.getLatest());
                    }
                    intent.putExtra("activity", dataList.getActivity());
                    intent.putExtra("directLinkFirst", dataList.getDirectLinkFirst());
                    intent.putExtra("directLinkSecond", dataList.getDirectLinkSecond());
                    intent.putExtra("flag", "1");
                    intent.putExtra("fullName", dataList.getMovieName());
                    intent.putExtra("season", dataList.getPathName());
                    intent.putExtra("recentBackFlag", 5);
                    // CLEAR_TOP with NEW_TASK, followed by finish, leaves the detail screen
                    // without this splash beneath it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(SplashScreen.this, DetailActivity.class);
                    intent.putExtra("directLinkFirst", (dataList.getDirectLinkFirst()));
                    intent.putExtra("directLinkSecond", (dataList.getDirectLinkSecond()));
                    intent.putExtra("movieName", dataList.getMovieName());
                    intent.putExtra("imbd", dataList.getImbd());
                    intent.putExtra("imageHorizontalPoster", dataList.getImageUrlHorizontal());
                    intent.putExtra("imageVericalPoster", dataList.getImageUrlVertical());
                    intent.putExtra("driveImageHorizontalPoster", dataList.getDriveImageUrlHorizontal());
                    intent.putExtra("driveImageVerticalPoster", dataList.getDriveImageUrlVertical());
                    intent.putExtra("Catergory", dataList.getCategory());
                    intent.putExtra("activity", dataList.getActivity());
                    intent.putExtra("shareUrl", dataList.getHtmlFile());
                    intent.putExtra("rating", dataList.getRating());
                    intent.putExtra("Industry", dataList.getIndustry());
                    intent.putExtra("latest", dataList.getLatest());
                    intent.putExtra("key", dataList.getKeyName());
                    intent.putExtra("path", dataList.getPathName());
                    intent.putExtra("latestCatergory", dataList.getLatestCatergory());
                    intent.putExtra("backFlag", 5);
                    // Same launch flags as the web series branch, and the splash finishes right
                    // after.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    //Checks whether any of the given network types is connected
    private boolean isNetworkAvailable(Context ctx, int[] networkTypes) {
        // Returns true at the first listed type whose state is CONNECTED. For example, mobile
        // disconnected and Wi-Fi connected returns true on the second pass. A null manager or null
        // info skips that type, and any exception counts as not connected.
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            for (int networkType : networkTypes) {
                NetworkInfo netInfo = null;
                if (cm != null) {
                    netInfo = cm.getNetworkInfo(networkType);
                }
                if (netInfo != null &&
                        netInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    //Unity and Mintegral splash interstitial / rewarded show function...
    private void InterstitialAdShowFunction() {
        try {
            // Two remote flags choose the ad. A "true" value from
            // getSplashScreenWhichAdShowFirstUnityOrMintegral picks the Unity branch. Otherwise
            // the Mintegral branch runs, where
            // getSplashScreenWhichAdShowInMintegralInterstitialOrRewarded picks the interstitial
            // on "true" and the rewarded video for anything else.
            String flag = TrueOrFalseData.getSplashScreenWhichAdShowFirstUnityOrMintegral(SplashScreen.this);
            if (flag.equalsIgnoreCase("true")) {
                String unityIntestitialAdId = AdIdList.getUnitySplashScreenIntestitialId(SplashScreen.this);

                IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {
                    @Override
                    public void onUnityAdsAdLoaded(String placementId) {
                        String mInterstitialAd = AdIdList.getUnitySplashScreenIntestitialId(SplashScreen.this);
                        UnityAdsShowOptions unityAdsShowOptions = new UnityAdsShowOptions();
                        IUnityAdsShowListener unityAdsShowListener = new IUnityAdsShowListener() {
                            @Override
                            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                                // Inside the Unity show-failure callback, the same
                                // interstitial-or-rewarded choice as the outer Mintegral branch is
                                // made.
                                String show = TrueOrFalseData.getSplashScreenWhichAdShowInMintegralInterstitialOrRewarded(SplashScreen.this);
                                if (show.equalsIgnoreCase("true")) {
                                    MBInterstitialVideoHandler mInterstitalVideoHandler = new MBInterstitialVideoHandler(SplashScreen.this, AdIdList.getMintegralPlacementSplashScreenInerstitialID(SplashScreen.this), AdIdList.getMintegralUnitSplashScreenInerstitialID(SplashScreen.this));
                                    mInterstitalVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
                                        @Override
                                        public void onLoadSuccess(MBridgeIds ids) {

                                        }

                                        @Override
                                        public void onVideoLoadSuccess(MBridgeIds ids) {
                                            // Clearing zenvovelFlag stops later connectivity
                                            // broadcasts from restarting the remote config chain
                                            // while an ad is under way.
                                            zenvovelFlag = false;

                                            if (countDownTimer != null) {
                                                countDownTimer.cancel();
                                            }
                                            //execute in the main thread
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (mInterstitalVideoHandler.isReady()) {
                                                        // the ready state is only checked here
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void onVideoLoadFail(MBridgeIds ids, String msg) {
                                            // Load failure continues at once instead of waiting
                                            // for the rest of the 10 s fallback.
                                            if (oneTimeActivityLaunch) {
                                                startFunctionAfterAds();
                                            }
                                        }

                                        @Override
                                        public void onShowFail(MBridgeIds placementId, String msg) {
                                        }

                                        @Override
                                        public void onAdShow(MBridgeIds placementId) {
                                            // The start of a show also cancels the fallback, so
                                            // from here on only onAdClose moves the screen on.
                                            zenvovelFlag = false;
                                            if (countDownTimer != null) {
                                                countDownTimer.cancel();
                                            }
                                        }

                                        @Override
                                        public void onAdClose(MBridgeIds placementId, RewardInfo rewardInfo) {
                                            // Closing the ad is the normal way out of this path.
                                            // The oneTimeActivityLaunch check keeps it from
                                            // overlapping a launch that has already happened.
                                            if (oneTimeActivityLaunch) {
                                                startFunctionAfterAds();
                                            }
                                        }

                                        @Override
                                        public void onVideoAdClicked(MBridgeIds placementId) {
                                        }

                                        @Override
                                        public void onVideoComplete(MBridgeIds placementId) {
                                        }

                                        @Override
                                        public void onEndcardShow(MBridgeIds placementId) {
                                        }

                                        @Override
                                        public void onAdCloseWithIVReward(MBridgeIds placementId, RewardInfo rewardInfo) {
                                        }
                                    });

                                    try {
                                        //execute in the main thread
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
                                } else {
                                    //Rewarded Ad
                                    MBRewardVideoHandler mMBRewardVideoHandler = new MBRewardVideoHandler(SplashScreen.this, AdIdList.getMintegralPlacementSplashScreenRewardedID(SplashScreen.this), AdIdList.getMintegralUnitSplashScreenRewardedID(SplashScreen.this));
                                    mMBRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                                        @Override
                                        public void onLoadSuccess(MBridgeIds mBridgeIds) {

                                        }

                                        @Override
                                        public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                                            // After a load success cancels the fallback timer, the
                                            // screen moves on only through onAdClose or the
                                            // load-failure callback. The ready check below decides
                                            // whether show is called.
                                            zenvovelFlag = false;

                                            if (countDownTimer != null) {
                                                countDownTimer.cancel();
                                            }
                                            //execute in the main thread
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (mMBRewardVideoHandler.isReady()) {
                                                        mMBRewardVideoHandler.show();
                                                    }
                                                }
                                            });

                                        }

                                        @Override
                                        public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                                            if (oneTimeActivityLaunch) {
                                                startFunctionAfterAds();
                                            }
                                        }

                                        @Override
                                        public void onShowFail(MBridgeIds mBridgeIds, String s) {

                                        }

                                        @Override
                                        public void onAdShow(MBridgeIds mBridgeIds) {
                                            zenvovelFlag = false;
                                            if (countDownTimer != null) {
                                                countDownTimer.cancel();
                                            }
                                        }

                                        @Override
                                        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                                            if (oneTimeActivityLaunch) {
                                                startFunctionAfterAds();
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
                                        //execute in the main thread
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Runs on the main thread: clears the cache, starts
                                                // a load, calls playVideoMute with 1, and calls show
                                                // if the handler already reports ready. Otherwise
                                                // showing waits for onVideoLoadSuccess.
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

                            @Override
                            public void onUnityAdsShowStart(String placementId) {
                                // Clears zenvovelFlag and cancels the fallback once Unity reports
                                // that the show has started.
                                zenvovelFlag = false;
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                            }

                            @Override
                            public void onUnityAdsShowClick(String placementId) {
                            }

                            @Override
                            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                                // Completion in any state, whether skipped or finished, continues
                                // to the launch step.
                                if (oneTimeActivityLaunch) {
                                    startFunctionAfterAds();
                                }
                            }
                        };

                    }

                    @Override
                    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                        // Unity load failure selects between the Mintegral interstitial and
                        // rewarded handlers using the same flag as the outer Mintegral branch.
                        String show = TrueOrFalseData.getSplashScreenWhichAdShowInMintegralInterstitialOrRewarded(SplashScreen.this);
                        if (show.equalsIgnoreCase("true")) {
                            MBInterstitialVideoHandler mInterstitalVideoHandler = new MBInterstitialVideoHandler(SplashScreen.this, AdIdList.getMintegralPlacementSplashScreenInerstitialID(SplashScreen.this), AdIdList.getMintegralUnitSplashScreenInerstitialID(SplashScreen.this));
                            mInterstitalVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
                                @Override
                                public void onLoadSuccess(MBridgeIds ids) {

                                }

                                @Override
                                public void onVideoLoadSuccess(MBridgeIds ids) {
                                    zenvovelFlag = false;

                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                    //execute in the main thread
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mInterstitalVideoHandler.isReady()) {
                                                // the ready state is only checked here
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onVideoLoadFail(MBridgeIds ids, String msg) {
                                    // Continues immediately when the interstitial video fails to
                                    // load. Without this, the screen would wait for the 10 s
                                    // fallback.
                                    if (oneTimeActivityLaunch) {
                                        startFunctionAfterAds();
                                    }
                                }

                                @Override
                                public void onShowFail(MBridgeIds placementId, String msg) {
                                }

                                @Override
                                public void onAdShow(MBridgeIds placementId) {
                                    zenvovelFlag = false;
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                }

                                @Override
                                public void onAdClose(MBridgeIds placementId, RewardInfo rewardInfo) {
                                    if (oneTimeActivityLaunch) {
                                        startFunctionAfterAds();
                                    }
                                }

                                @Override
                                public void onVideoAdClicked(MBridgeIds placementId) {
                                }

                                @Override
                                public void onVideoComplete(MBridgeIds placementId) {
                                }

                                @Override
                                public void onEndcardShow(MBridgeIds placementId) {
                                }

                                @Override
                                public void onAdCloseWithIVReward(MBridgeIds placementId, RewardInfo rewardInfo) {
                                }
                            });

                            try {
                                //execute in the main thread
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Clears the cache and calls playVideoMute with 1 on the
                                        // main thread for this handler.
                                        mInterstitalVideoHandler.clearVideoCache();
                                        mInterstitalVideoHandler.playVideoMute(1);
                                    }
                                });
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        } else {
                            //Rewarded Ad
                            MBRewardVideoHandler mMBRewardVideoHandler = new MBRewardVideoHandler(SplashScreen.this, AdIdList.getMintegralPlacementSplashScreenRewardedID(SplashScreen.this), AdIdList.getMintegralUnitSplashScreenRewardedID(SplashScreen.this));
                            mMBRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                                @Override
                                public void onLoadSuccess(MBridgeIds mBridgeIds) {

                                }

                                @Override
                                public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                                    zenvovelFlag = false;

                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                    //execute in the main thread
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mMBRewardVideoHandler.isReady()) {
                                                // The rewarded video is shown as soon as it is ready
                                                // after load success. Its later onAdClose continues
                                                // to the launch step.
                                                mMBRewardVideoHandler.show();
                                            }
                                        }
                                    });

                                }

                                @Override
                                public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                                    // Load failure continues at once. The guard keeps it from
                                    // overlapping a launch that has already happened.
                                    if (oneTimeActivityLaunch) {
                                        startFunctionAfterAds();
                                    }
                                }

                                @Override
                                public void onShowFail(MBridgeIds mBridgeIds, String s) {

                                }

                                @Override
                                public void onAdShow(MBridgeIds mBridgeIds) {
                                    zenvovelFlag = false;
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                }

                                @Override
                                public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                                    if (oneTimeActivityLaunch) {
                                        startFunctionAfterAds();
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
                                //execute in the main thread
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Same sequence as the other rewarded setups: clear the
                                        // cache, load, call playVideoMute with 1, and show only if
                                        // already ready.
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
                };
            } else {
                // The Mintegral-first branch. Interstitial on "true", ignoring case; rewarded
                // video otherwise.
                if (TrueOrFalseData.getSplashScreenWhichAdShowInMintegralInterstitialOrRewarded(SplashScreen.this).equalsIgnoreCase("true")) {
                    MBInterstitialVideoHandler mInterstitalVideoHandler = new MBInterstitialVideoHandler(SplashScreen.this, AdIdList.getMintegralPlacementSplashScreenInerstitialID(SplashScreen.this), AdIdList.getMintegralUnitSplashScreenInerstitialID(SplashScreen.this));
                    mInterstitalVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
                        @Override
                        public void onLoadSuccess(MBridgeIds ids) {

                        }

                        @Override
                        public void onVideoLoadSuccess(MBridgeIds ids) {
                            // Load success cancels the 10 s fallback. From then on the screen
                            // moves on only through this listener's close callback or a Unity
                            // listener's callbacks.
                            zenvovelFlag = false;

                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            //execute in the main thread
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mInterstitalVideoHandler.isReady()) {
                                        // the ready state is only checked here
                                    }
                                }
                            });
                        }

                        @Override
                        public void onVideoLoadFail(MBridgeIds ids, String msg) {
                            String unitySplashScreenadId = AdIdList.getUnitySplashScreenIntestitialId(SplashScreen.this);
                            IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {
                                @Override
                                public void onUnityAdsAdLoaded(String placementId) {

                                    String mInterstitialAd = AdIdList.getUnitySplashScreenIntestitialId(SplashScreen.this);
                                    UnityAdsShowOptions unityAdsShowOptions = new UnityAdsShowOptions();
                                    IUnityAdsShowListener unityAdsShowListener = new IUnityAdsShowListener() {
                                        @Override
                                        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                                            // A failed Unity show continues to the launch step
                                            // instead of waiting.
                                            if (oneTimeActivityLaunch) {
                                                startFunctionAfterAds();
                                            }
                                        }

                                        @Override
                                        public void onUnityAdsShowStart(String placementId) {
                                            zenvovelFlag = false;
                                            if (countDownTimer != null) {
                                                countDownTimer.cancel();
                                            }
                                        }

                                        @Override
                                        public void onUnityAdsShowClick(String placementId) {
                                        }

                                        @Override
                                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                                            if (oneTimeActivityLaunch) {
                                                startFunctionAfterAds();
                                            }
                                        }
                                    };

                                }

                                @Override
                                public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                                    // A failed Unity load continues to the launch step instead of
                                    // waiting.
                                    if (oneTimeActivityLaunch) {
                                        startFunctionAfterAds();
                                    }
                                }
                            };
                        }

                        @Override
                        public void onShowFail(MBridgeIds placementId, String msg) {
                        }

                        @Override
                        public void onAdShow(MBridgeIds placementId) {
                            zenvovelFlag = false;
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                        }

                        @Override
                        public void onAdClose(MBridgeIds placementId, RewardInfo rewardInfo) {
                            // Closing the interstitial continues to the launch step, guarded by
                            // oneTimeActivityLaunch.
                            if (oneTimeActivityLaunch) {
                                startFunctionAfterAds();
                            }
                        }

                        @Override
                        public void onVideoAdClicked(MBridgeIds placementId) {
                        }

                        @Override
                        public void onVideoComplete(MBridgeIds placementId) {
                        }

                        @Override
                        public void onEndcardShow(MBridgeIds placementId) {
                        }

                        @Override
                        public void onAdCloseWithIVReward(MBridgeIds placementId, RewardInfo rewardInfo) {
                        }
                    });

                    try {
                        //execute in the main thread
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the main thread: clears the cache and calls
                                // playVideoMute with 1. The ready check that follows has no body.
                                mInterstitalVideoHandler.clearVideoCache();
                                mInterstitalVideoHandler.playVideoMute(1);
                                if (mInterstitalVideoHandler.isReady()) {
                                    // the ready state is only checked here
                                }
                            }
                        });
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                } else {
                    //Rewarded Ad
                    MBRewardVideoHandler mMBRewardVideoHandler = new MBRewardVideoHandler(SplashScreen.this, AdIdList.getMintegralPlacementSplashScreenRewardedID(SplashScreen.this), AdIdList.getMintegralUnitSplashScreenRewardedID(SplashScreen.this));
                    mMBRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                        @Override
                        public void onLoadSuccess(MBridgeIds mBridgeIds) {

                        }

                        @Override
                        public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                            // Load success cancels the fallback and shows the video on the main
                            // thread once the handler reports ready.
                            zenvovelFlag = false;

                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            //execute in the main thread
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mMBRewardVideoHandler.isReady()) {
                                        mMBRewardVideoHandler.show();
                                    }
                                }
                            });

                        }

                        @Override
                        public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                            String unitySplashScreenadId = AdIdList.getUnitySplashScreenIntestitialId(SplashScreen.this);
                            IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {
                                @Override
                                public void onUnityAdsAdLoaded(String placementId) {

                                    String mInterstitialAd = AdIdList.getUnitySplashScreenIntestitialId(SplashScreen.this);
                                    UnityAdsShowOptions unityAdsShowOptions = new UnityAdsShowOptions();
                                    IUnityAdsShowListener unityAdsShowListener = new IUnityAdsShowListener() {
                                        @Override
                                        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                                            if (oneTimeActivityLaunch) {
                                                startFunctionAfterAds();
                                            }
                                        }

                                        @Override
                                        public void onUnityAdsShowStart(String placementId) {
                                            zenvovelFlag = false;
                                            if (countDownTimer != null) {
                                                countDownTimer.cancel();
                                            }
                                        }

                                        @Override
                                        public void onUnityAdsShowClick(String placementId) {
                                        }

                                        @Override
                                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                                            if (oneTimeActivityLaunch) {
                                                startFunctionAfterAds();
                                            }
                                        }
                                    };

                                }

                                @Override
                                public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                                    if (oneTimeActivityLaunch) {
                                        startFunctionAfterAds();
                                    }
                                }
                            };
                        }

                        @Override
                        public void onShowFail(MBridgeIds mBridgeIds, String s) {

                        }

                        @Override
                        public void onAdShow(MBridgeIds mBridgeIds) {
                            // Show start clears zenvovelFlag so that connectivity broadcasts
                            // during the ad do not restart remote config.
                            zenvovelFlag = false;
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                        }

                        @Override
                        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                            // The rewarded close continues to the launch step, guarded so that
                            // only the first caller launches.
                            if (oneTimeActivityLaunch) {
                                startFunctionAfterAds();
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
                        //execute in the main thread
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Clears the cache, starts the load, calls playVideoMute with 1,
                                // and calls show if already ready. Otherwise onVideoLoadSuccess
                                // shows it later.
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
            e.printStackTrace();
        }
    }

    //After the ads finished, launch the next activity...
    private void startFunctionAfterAds() {
        try {
            // The static flag is set just before it is read, and launchActivity clears it again.
            loadActivityControlFlag = true;
            // A "true" MixList app-close value, ignoring case, sends the user to AppCloseActivity.
            // Any other value sends them to MainActivity. A runtime error here is caught and
            // launches nothing.
            String adsAppClose = MixList.getAdmobAppClose(SplashScreen.this);

            if (loadActivityControlFlag) {
                if (adsAppClose.equalsIgnoreCase("true")) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    launchActivity("true");
                } else {
                    launchActivity("false");
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    //Launches AppCloseActivity or MainActivity once...
    private void launchActivity(String newFlow) {
        // Hides the spinner and cancels the fallback timer before anything else, so the timer
        // cannot call back into this method during the launch.
        loadActivityControlFlag = false;
        progressBar.setVisibility(View.GONE);
        //stop the fallback ad timer
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        try {
            // oneTimeActivityLaunch is cleared before the launch. Every later call from timers, ad
            // callbacks or onResume then falls through without starting a second screen.
            if (oneTimeActivityLaunch) {
                if (dataTimerCount != null) {
                    // The 5 s repeat is stopped so no further request runs once the next screen
                    // starts.
                    dataTimerCount.cancel();
                }
                oneTimeActivityLaunch = false;
                if (newFlow.equalsIgnoreCase("true")) {
                    // AppCloseActivity is started without flags, and the splash finishes.
                    startActivity(new Intent(SplashScreen.this, AppCloseActivity.class));
                    finish();
                } else {
                    Intent intentHome = new Intent(SplashScreen.this, MainActivity.class);
                    // CLEAR_TOP removes any activities above an existing MainActivity in the task
                    // before the splash finishes.
                    intentHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentHome);
                    finish();
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    //InterstitialAds Time Count function...
    private void showInterstitialAdOrNot() {
        // The timer starts before the ad request, so it covers the whole load. For example, if a
        // video loads at 3 s, its load callback cancels the timer; if no callback arrives within
        // 10 s, onFinish launches the next screen.
        countDownTimer = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (oneTimeActivityLaunch) {
                    startFunctionAfterAds();
                }
            }
        };
        try {
            countDownTimer.start();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // InterstitialAdShowFunction catches runtime errors internally, so a failure while setting
        // up the ad still leaves this timer to move on.
        InterstitialAdShowFunction();
    }

    //-------------------------------Activity LifeCycle---------------------------------------------------------------
    @Override
    public void onStart() {
        super.onStart();
    }

    //---------------------------onResume-----------------------------------------------------
    @Override
    public void onResume() {
        super.onResume();
        if (mbSplashHandler != null) {
            // The Mintegral splash handler is told about resume and pause so it can follow the
            // activity's lifecycle.
            mbSplashHandler.onResume();
        }
        // returning from a clicked splash ad continues to the next screen
        if (splashAdResume) {
            // Clearing the flag first means later resumes do not call the launch step again.
            splashAdResume = false;
            if (oneTimeActivityLaunch) {
                startFunctionAfterAds();
            }
        }
    }

    //---------------------------onPause-----------------------------------------------------
    @Override
    public void onPause() {
        super.onPause();
        if (mbSplashHandler != null) {
            // Forwarded only when the splash-ad branch created the handler.
            mbSplashHandler.onPause();
        }
    }

    //---------------------------onDestroy-----------------------------------------------------
    @Override
    public void onDestroy() {
        // The receiver is only registered after Mintegral init reports back. Unregistering one that
        // was never registered throws IllegalArgumentException, which is caught here.
        if (dataTimerCount != null) {
            // Both timers are stopped so their onFinish callbacks do not start requests or
            // launches for a destroyed activity.
            dataTimerCount.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mbSplashHandler != null) {
            // Destroys the splash handler before the activity itself is torn down.
            mbSplashHandler.onDestroy();
        }
        super.onDestroy();
        try {
            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
