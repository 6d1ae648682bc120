/*
 * Runs the app's home screen: navigation buttons, a rotating poster pager, a Qureka image, a
 * share-the-app dialog, and ad and update checks. Each onStart loads ad placements and starts
 * connectivity checks. It also fetches poster data over HTTP every five seconds until a response
 * arrives, and may hand off to UpdateActivity. Fetched posters are cached as JSON and shown by
 * showImageAdapter, whose Handler loop advances a page every five seconds, pauses while the user
 * drags and stops in onStop. Shared preferences hold the flags and lists that several methods
 * read, and public helpers taking an Activity let other screens reuse sharing, ads and Qureka
 * display.
 */
package zero.bollgame.foxi;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonParser;
import com.bumptech.glide.load.engine.GlideException;
import com.google.gson.Gson;
import _0.DeviceInfo;
import com.google.gson.JsonArray;
import _0.QurekaLiteItem;
import _0.InternetChecker;
import com.bumptech.glide.request.RequestListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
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

import zero.bollgame.foxi.Extra.UpdateActivity;
import zero.bollgame.foxi.Lib.InfinitePagerAdapter;
import zero.bollgame.foxi.Lib.InfiniteViewPager;
import zero.bollgame.foxi.Lib.MyTouchListener;
import zero.bollgame.foxi.ListAdapter.ShareAdapter;
import zero.bollgame.foxi.ListAdapter.ViewPagerAdapter;
import zero.bollgame.foxi.Models.ApiConfig;
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.Models.MovieItem;
import zero.bollgame.foxi.Models.SettingsHelper;
import zero.bollgame.foxi.Movies.MoviesActivity;
import zero.bollgame.foxi.Webseries.SeriesActivity;

public class MainActivity extends AppCompatActivity {
    /**
     * Set by showImageAdapter on each successful poster fetch; the auto-scroll runnable reads its
     * count to decide when to wrap back to the first page.
     */
    private PagerAdapter pageAdapter;
    private final InternetChecker internetCheck = new InternetChecker();
    private RecyclerView.Adapter adapter;
    private List<MovieItem> list;

    private CountDownTimer topPosterTimer;
    /**
     * Static, so the current poster page outlives this activity instance. showImageAdapter
     * restores it, onPageSelected updates it and the auto-scroll runnable advances it.
     */
    private static int imagePosition = 0;
    /**
     * True for two seconds after a back press; a second press inside that window finishes the
     * activity.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Share mode chosen in the share dialog: false sends the APK file, true sends a text
     * invitation. The item click handler reads it to pick the route.
     */
    private boolean whichFileShare = false;
    private InfiniteViewPager viewPager;
    /**
     * Handler and runnable of the current auto-scroll loop. AutoStartScroll replaces both, and
     * AutoStopScroll removes pending posts from the handler.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Kept so showImageAdapter can remove the previous listener before adding a new one. Each
     * successful fetch calls it again, and without the removal the listeners would pile up, each
     * stopping and restarting the scroll loop.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        try {
            // If the Unity video placement is not ready yet, a rewarded ad is shown through a new
            // DownloadActivity instance instead. An IllegalArgumentException from either path is
            // only logged.
            if (!UnityAds.isReady(getString(R.string.videoAd_PlacementId))) {
                DownloadActivity obj = new DownloadActivity();
                obj.facebookRewardedAdShow(MainActivity.this);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        TextView versionTxt = findViewById(R.id.versionTxt);
        try {
            // Reads this app's own versionName for the footer label; if the package lookup fails,
            // the label is hidden instead.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            versionTxt.setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionTxt.setVisibility(View.GONE);
        }

        viewPager = findViewById(R.id.viewPager);
        viewPager.setClipToPadding(false);
        // The page margin is in pixels, so neighbouring posters are 10 px apart whatever the
        // screen density.
        viewPager.setPageMargin(10);
        viewPager.setPadding(0, 0, 0, 0);


        LinearLayout moviesButton = findViewById(R.id.moviesLayout);
        moviesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, MoviesActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout webseriesButton = findViewById(R.id.webseriesLayout);
        webseriesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SeriesActivity.class);
                startActivity(intent);
            }
        });

        final LinearLayout shareButton = findViewById(R.id.shareLayout);
        LinearLayout ratingButton = findViewById(R.id.ratingLayout);
        LinearLayout telegramButton = findViewById(R.id.telegramLayout);

        telegramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                telegramFunction(MainActivity.this);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the share dialog at once on a tap, without the first-play and shown-once
                // checks that mysqlgetShareApplication applies.
                showShareDailogBox(SettingsHelper.getShareApkName(MainActivity.this), MainActivity.this);

            }
        });

        ratingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The market: scheme opens an installed store app. If no activity handles it,
                    // the ActivityNotFoundException path sends the same package id to the store's
                    // web page.
                    final Uri uril = Uri.parse("market://details?id=" + getPackageName());
                    final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uril);
                    startActivity(goToMarket);
                } catch (final ActivityNotFoundException ignored) {
                    final Uri uril = Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
                    final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uril);
                    startActivity(goToMarket);
                }
            }
        });

        LinearLayout privacyButton = findViewById(R.id.privacylayout);
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        LinearLayout qurekaLiteButton = findViewById(R.id.qurekaLayout);
        final ImageView qurekaLiteImage = findViewById(R.id.qurekaLiteImage);
        // The setting must be the text "true", in any letter case, to show the Qureka button;
        // every other value hides it.
        if (SettingsHelper.getQurekaLiteEnabled(MainActivity.this).equalsIgnoreCase("true")) {
            qurekaLiteButton.setVisibility(View.VISIBLE);
            // Keep picking random entries until one has a usable image
            while (true) {
                try {
                    while (true) {
                        // Preferences and JSON are re-read on every pass, so each retry works from
                        // the list as it is currently stored.
                        SharedPreferences sharedPref = getSharedPreferences(getString(R.string.PREFERENCE), MODE_PRIVATE);
                        Gson gson = new Gson();
                        String movieListJson = sharedPref.getString("QurekaLiteImagesList", null);
                        Type type = new TypeToken<List<QurekaLiteItem>>() {
                        }.getType();
                        // With no stored list, nothing is loaded and the loop ends, leaving the
                        // button visible without a fetched image.
                        if ((movieListJson != null)) {
                            ArrayList<QurekaLiteItem> qurekaLiteLists = gson.fromJson(movieListJson, type);
                            // If no entry has a usable icon URL, the retries below could never
                            // succeed, so the pick is abandoned here.
                            if (!hasUsableUrl(qurekaLiteLists, true)) {
                                break;
                            }
                            // The index is random in the range from 0 to the saved list size minus
                            // one (see querteRandomNumber). An index past the parsed list throws
                            // IndexOutOfBoundsException, which the outer catch turns into a fresh
                            // attempt.
                            final int number = querteRandomNumber(MainActivity.this);
                            final String url = qurekaLiteLists.get(number).getIconUrl();
                            // An entry whose icon URL is "FALSE" in any case has no icon, so the
                            // inner loop goes round and draws another index.
                            if (!url.equalsIgnoreCase(("FALSE"))) {
                                // Any URL containing "gif" anywhere, including host or query, is
                                // loaded as an animated GIF; other URLs load as a still image.
                                // Both show the placeholder until the image is ready.
                                final boolean containGif = url.contains("gif");
                                if (containGif) {
                                    try {
                                        Glide.with(MainActivity.this)
                                                .asGif()
                                                .load(url)
                                                .apply(new RequestOptions()
                                                        .placeholder(R.drawable.placeholder))
                                                .into(qurekaLiteImage);
                                    } catch (IllegalArgumentException | NullPointerException e) {

                                        e.printStackTrace();

                                    }
                                } else {

                                    try {
                                        Glide.with(MainActivity.this)
                                                .load(url)
                                                .apply(new RequestOptions()
                                                        .placeholder(R.drawable.placeholder))
                                                .into(qurekaLiteImage);
                                    } catch (IllegalArgumentException | NullPointerException e) {

                                        e.printStackTrace();
                                    }
                                }
                                // The listener captures this pick's index, so a click reports an
                                // "icon" hit and opens the click URL of the same entry whose image
                                // is shown.
                                qurekaLiteImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        qurekaCountUpdateIntoDatabase("icon", MainActivity.this);
                                        openChromeCustomTabUrl(qurekaLiteLists.get(number).getClickUrl(), MainActivity.this);
                                    }
                                });
                                break;

                            }
                        } else {
                            break;
                        }
                    }
                    // Reached after the inner loop ends normally. An index error skips this
                    // break, and the whole pick runs again.
                    break;
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    break;
                }
            }
        } else {
            qurekaLiteButton.setVisibility(View.GONE);
        }

        TextView instructionText = findViewById(R.id.instructionText);
        instructionText.setFocusable(true);

        RelativeLayout topTextLayout = findViewById(R.id.topText);
        topTextLayout.setFocusable(true);

        try {
            // Only "false" in any case hides the top text block; any other value shows it. A null
            // setting throws NullPointerException, caught at the end, and visibility stays as the
            // layout declares it.
            if (SettingsHelper.getTopTextEnabled(MainActivity.this).equalsIgnoreCase("false")){
                topTextLayout.setVisibility(View.GONE);
            } else {
                topTextLayout.setVisibility(View.VISIBLE);
                String topText = SettingsHelper.getTopText(MainActivity.this);

                // Texts over 110 characters are cut to their first 100 plus "...". A 150-character
                // text shows 103 characters, while a 105-character text is kept whole.
                if (topText.length() > 110) {
                    String aText = topText.substring(0, 100);
                    topText = aText + "...";
                }

                // The teaser is parsed as HTML, so markup in the setting is rendered. A red
                // underlined "See More" is appended, and the whole text view becomes the click
                // target.
                instructionText.setText(Html.fromHtml(topText + "<font color='red'> <u>See More</u></font>"));
                instructionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The bottom sheet shows the untruncated top text and the separate top
                            // message, both read from settings again at click time.
                            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MainActivity.this);
                            bottomSheetDialog.setContentView(R.layout.show_top_extra_text_view);

                            TextView TopText = bottomSheetDialog.findViewById(R.id.TopText);
                            TextView TopMessage = bottomSheetDialog.findViewById(R.id.TopMessageText);

                            if (TopText != null) {
                                TopText.setText(SettingsHelper.getTopText(MainActivity.this));
                            }
                            if (TopMessage != null) {
                                TopMessage.setText(SettingsHelper.getTopMessage(MainActivity.this));
                            }

                            bottomSheetDialog.show();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the system display density rather than this activity's resources, and the cast
     * truncates. Example: 78 dp at density 2.75 gives 214.5, returned as 214.
     */
    public static int dpToPx(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * Inverse of dpToPx, also truncating: 214 px at density 2.75 gives 77.8, returned as 77, so a
     * round trip can lose one unit.
     */
    public static int pxToDp(int px) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (px / density);
    }


    @Override
    public void onStart() {
        try {
            // Each placement is loaded only if it is not already ready, so repeated starts skip
            // ads already waiting. A null setting skips all loads, and any runtime failure from
            // the ads SDK is only logged.
            if (SettingsHelper.getUnityAdsEnabled(MainActivity.this) != null) {
                if ((SettingsHelper.getUnityAdsEnabled(MainActivity.this)).equalsIgnoreCase("true")) {
                    if (!UnityAds.isReady(getString(R.string.bannerAd_PlacementId))) {
                        UnityAds.load(getString(R.string.bannerAd_PlacementId));
                    }

                    if (!UnityAds.isReady(getString(R.string.interAd_PlacementId))) {
                        UnityAds.load(getString(R.string.interAd_PlacementId));
                    }

                    if (!UnityAds.isReady(getString(R.string.videoAd_PlacementId))) {
                        UnityAds.load(getString(R.string.videoAd_PlacementId));
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }


        internetCheck.startChecking(MainActivity.this);
        // Five-second timer whose only work is in onFinish: it restarts itself and fetches again.
        // This repeats every five seconds until onPostExecute cancels the timer once a response
        // arrives. A first fetch also runs immediately below.
        topPosterTimer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                topPosterTimer.start();
                getBannerUrlFromOwnDatabase();
            }
        };
        topPosterTimer.start();
        getBannerUrlFromOwnDatabase();

        // May start UpdateActivity with the NEW_TASK and CLEAR_TASK flags, which takes the user
        // away from this screen.
        mysqlappUpdateCode();
        super.onStart();
    }

    @Override
    public void onPause() {
        internetCheck.pauseChecking();
        super.onPause();
    }

    @Override
    public void onStop() {
        internetCheck.stopChecking(MainActivity.this);
        try {
            AutoStopScroll();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {

        // Trace: the first press shows the toast and sets the flag. A second press within 2000 ms
        // finds it true and finishes the activity. After the delay the flag resets, so a later
        // press shows the toast again. Each press posts its own reset.
        if (doubleBackToExitPressedOnce) {
            finish();
        }
        if (!doubleBackToExitPressedOnce) {
            Toast.makeText(this, "Press once again to exit", Toast.LENGTH_SHORT).show();
        }

        doubleBackToExitPressedOnce = true;
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);

    }

    /**
     * Shows the share dialog automatically only when the setting is "true", the box has not been
     * shown ("shareApkBox" false) and "playVideoFirstTime" is set. When the setting is off,
     * "shareApkBox" is reset to false, so the dialog can appear once more after the setting is
     * switched back on.
     */
    public void mysqlgetShareApplication(Activity context) {
        try {
            SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.PREFERENCE), MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = sharedPref.edit();
            boolean openOrNot = sharedPref.getBoolean("shareApkBox", false);
            boolean playVideoFirstTime = sharedPref.getBoolean("playVideoFirstTime", false);
            if (SettingsHelper.getShareBoxEnabled(context).equalsIgnoreCase("true")) {
                if (!openOrNot && playVideoFirstTime) {
                    showShareDailogBox(SettingsHelper.getShareApkName(context), context);
                }
            } else {
                prefsEditor.putBoolean("shareApkBox", false);
                prefsEditor.apply();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    // Open Share Apk Box.
    @SuppressLint("UnknownNullness")
    private void showShareDailogBox(final String apkName, final Activity activity) {
        // The progress dialog appears behind the share dialog. It is cancelled by the share
        // dialog's cancel and dismiss listeners, and again after a share is sent.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        list = new ArrayList<>();
        @SuppressLint("InflateParams") View DialogView = LayoutInflater.from(activity).inflate(R.layout.open_app_bottomsheet_dialogbox, null);
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        try {
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        dialog.setContentView(DialogView);
        int dpValue = 78;
        // A height of 78 dp, converted to pixels for the window layout params below.
        int pixel = dpToPx(dpValue);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pixel);
        lp.copyFrom(Objects.requireNonNull(dialog.getWindow()).getAttributes());
        Objects.requireNonNull(dialog.getWindow()).setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        // Cancelling or dismissing the dialog by any route records "shareApkBox" as true, which
        // stops mysqlgetShareApplication from showing it automatically again.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                progressDialog.cancel();
                SharedPreferences sharedPref = activity.getSharedPreferences(activity.getString(R.string.PREFERENCE), MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = sharedPref.edit();
                prefsEditor.putBoolean("shareApkBox", true);
                prefsEditor.apply();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                progressDialog.cancel();
                SharedPreferences sharedPref = activity.getSharedPreferences(activity.getString(R.string.PREFERENCE), MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = sharedPref.edit();
                prefsEditor.putBoolean("shareApkBox", true);
                prefsEditor.apply();
            }
        });

        final RecyclerView recyclerView = dialog.findViewById(R.id.shareDialogBox_recycler_view);
        final RadioButton shareApk = dialog.findViewById(R.id.sendApkRadioBtn);
        final RadioButton shareLink = dialog.findViewById(R.id.sendLinkRadiobtn);
        ImageView crossButton = dialog.findViewById(R.id.crossBtn);
        List<MovieItem> temp = new ArrayList<>();

        // Starts in APK mode, matching the pre-checked APK radio button. The targets are the
        // activities that accept an ACTION_SEND of the Android package-archive type.
        list = getPlanTextList(temp, "application/vnd.android.package-archive", activity);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);
        //create an adapter and supply the data to be displayed
        adapter = new ShareAdapter(activity, list);
        recyclerView.setAdapter(adapter);
        shareApk.setChecked(true);
        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.cancel();
                } catch (WindowManager.BadTokenException | IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
        // Switching mode rebuilds the target list for the new MIME type and swaps in a new
        // adapter. The list field is replaced too, so the click handler indexes the list currently
        // on screen.
        shareLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whichFileShare = true;
                List<MovieItem> temp = new ArrayList<>();
                list = getPlanTextList(temp, "text/plain", activity);
                adapter = new ShareAdapter(activity, list);
                recyclerView.setAdapter(adapter);
            }
        });
        shareApk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whichFileShare = false;
                List<MovieItem> temp = new ArrayList<>();
                list = getPlanTextList(temp, "application/vnd.android.package-archive", activity);
                adapter = new ShareAdapter(activity, list);
                recyclerView.setAdapter(adapter);
            }
        });

        MyTouchListener.ClickListener itemClickListener = new MyTouchListener.ClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void onItemDoubleClick(View view, int position) {

            }

            @Override
            public void onItemClick(View view, int position) {
                // A negative position, meaning the touch hit no item, is ignored.
                if (position >= 0) {
                    try {
                        try {
                            // Choosing an item closes the dialog first, which also cancels the
                            // progress dialog through the cancel listener, and marks the box as
                            // shown.
                            dialog.cancel();
                            SharedPreferences sharedPref = activity.getSharedPreferences(activity.getString(R.string.PREFERENCE), MODE_PRIVATE);
                            SharedPreferences.Editor prefsEditor = sharedPref.edit();
                            prefsEditor.putBoolean("shareApkBox", true);
                            prefsEditor.apply();
                        } catch (WindowManager.BadTokenException | IllegalStateException e) {
                            e.printStackTrace();
                        }
                        MovieItem product = null;
                        try {
                            // Reads the list field, not the first local list, so the index matches
                            // whichever mode's targets are displayed.
                            product = list.get(position);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                        String s = null;
                        try {
                            if (product != null) {
                                s = product.getPackageName();
                            }
                            if (s != null) {
                                // whichFileShare picks the route: false copies and sends the APK
                                // file, true sends a text invitation. Either way the intent is
                                // pinned to the chosen package.
                                if (!whichFileShare) {
                                    shareApkFile(s, apkName, activity, progressDialog);
                                } else {
                                    sendInvitation(s, activity, progressDialog);
                                }
                            } else {
                                Toast.makeText(activity, "Something is Wrong please try again", Toast.LENGTH_LONG).show();
                            }
                        } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                    } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }

            }
        };
        // MyTouchListener turns touches on the grid into the callbacks above; only a single click
        // does anything.
        recyclerView.addOnItemTouchListener(new MyTouchListener(activity, recyclerView, itemClickListener));

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException | IllegalStateException e) {
            e.printStackTrace();
        }


    }

    /**
     * Appends one MovieItem (icon, label, package name) per resolved activity to the given list
     * and returns that same list. An app with several matching activities appears once per
     * activity, and no match gives an empty grid.
     */
    private List<MovieItem> getPlanTextList(List<MovieItem> list, String type, Activity activity) {
        //get a list of installed apps
        PackageManager pm = activity.getPackageManager();
        Intent main = new Intent(Intent.ACTION_SEND, null);
        main.setType(type);
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(main, 0);

        for (ResolveInfo info : resolveInfos) {
            //get the info we need for the list
            ApplicationInfo applicationInfo = info.activityInfo.applicationInfo;
            Drawable image = applicationInfo.loadIcon(pm);
            String title = applicationInfo.loadLabel(pm).toString();
            String packageName = applicationInfo.packageName;

            list.add(new MovieItem(image, title, packageName));
        }
        return list;
    }

    /**
     * Copies the installed APK from the app's source path to ExtractedApk/<apkName>.apk in the
     * external cache, overwriting any earlier copy. It then sends the copy through a FileProvider
     * URI to package s with read permission granted. If the directory or file can't be created,
     * the method returns without sharing.
     */
    private void shareApkFile(String s, String apkName, Activity activity, ProgressDialog progressDialog) {
        ApplicationInfo app = activity.getApplicationInfo();
        String filePath = app.sourceDir;
        File originalApk = new File(filePath);
        try {
            File tempFile = new File(getExternalCacheDir() + "/ExtractedApk");
            // If directory doesn't exists, create it
            if (!tempFile.isDirectory())
                if (!tempFile.mkdirs())
                    return;

            // Make new file object based on the full path
            tempFile = new File(tempFile.getPath() + "/" + apkName + ".apk");
            // If file doesn't exists, create it
            if (!tempFile.exists() && !tempFile.createNewFile()) {
                return;
            }
            // Read the file
            try (InputStream in = new FileInputStream(originalApk);
                 OutputStream out = new FileOutputStream(tempFile)) {
                byte[] buf = new byte[1024];

                int len;
                // Copies in 1 KB chunks until read reports the end of the stream. The
                // try-with-resources closes both streams even when a read or write fails.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }

            if (progressDialog != null) {
                progressDialog.cancel();
            }
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.setPackage(s);
                share.setType("application/vnd.android.package-archive");
                // getUriForFile throws when no provider is registered under this authority; the
                // catch below then logs it and the share is skipped.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "zero.bollgame.foxi.provider", tempFile));
                activity.startActivity(share);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends a plain-text invitation with a fixed subject and the share link from settings to
     * package s. The same text goes into both the plain and the HTML extra.
     */
    private void sendInvitation(String s, Activity activity, ProgressDialog progressDialog) {
        String urlLink = SettingsHelper.getShareLink(activity);
        String subject = "Install Amazing Foxi App";
        String msgHtml = "Install this Amazing App to Watch Movies & WebSeries and Much More " + "\n" + urlLink;
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, msgHtml);
        sharingIntent.putExtra(Intent.EXTRA_HTML_TEXT, msgHtml);
        sharingIntent.setPackage(s);
        activity.startActivity(sharingIntent);
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    // Set Top Banner Images In Array
    private void getBannerUrlFromOwnDatabase() {
        try {
            // Declared locally so it can reach this activity. Running it on the thread pool
            // executor keeps it from queuing behind other AsyncTasks on the default serial
            // executor.
            class BannerUrlTask extends AsyncTask<String, Void, String> {
                @Override
                protected void onPreExecute() {

                }

                @Override
                protected String doInBackground(String... strings) {
                    return requestBannerUrl();
                }


                @Override
                protected void onPostExecute(String api_output) {
                    // A null result means the request failed, and the timer keeps retrying. Any
                    // non-null response, even "Permission Denied", cancels the timer, so no more
                    // fetches happen until the next onStart.
                    if (api_output != null) {
                        if (topPosterTimer != null) {
                            topPosterTimer.cancel();
                        }
                        if (!api_output.equalsIgnoreCase("Permission Denied")) {
                            try {
                                JsonParser jsonParser = new JsonParser();
                                // The response must be a JSON object holding a "TopMixDataList"
                                // array; anything else is ignored, and a parse failure is caught
                                // as a runtime exception.
                                if (jsonParser.parse(api_output).isJsonObject()) {
                                    JsonArray allTitleArray = jsonParser.parse(api_output).getAsJsonObject().getAsJsonArray("TopMixDataList");
                                    try {
                                        List<MovieItem> list = new ArrayList<MovieItem>();
                                        for (int i = 0; i < allTitleArray.size(); i++) {
                                            MovieItem messagesList = new MovieItem(allTitleArray.get(i));
                                            // A placeholder entry goes in after every four posters
                                            if ((i != 0) && (i % 4 == 0)) {
                                                list.add(new MovieItem("false"));
                                            }
                                            try {
                                                list.add(messagesList);
                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        try {
                                            SharedPreferences sharedPref = MainActivity.this.getSharedPreferences(getString(R.string.PREFERENCE), MODE_PRIVATE);
                                            SharedPreferences.Editor prefsEditor = sharedPref.edit();
                                            Gson gson = new Gson();
                                            String json = gson.toJson(list);
                                            // The list, with its inserted entries, is cached under
                                            // "TopPoster" before it is shown.
                                            prefsEditor.putString("TopPoster", json);
                                            prefsEditor.apply();
                                            showImageAdapter(list);
                                        } catch (OutOfMemoryError | RuntimeException | NoSuchMethodError e) {
                                            e.printStackTrace();
                                        }
                                    } catch (JSONException | NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                /**
                 * POSTs form fields whose names come from string resources. Their values are the
                 * device id, model, OS version, app version and two values produced by
                 * EncryptedLib. It returns the whole response body, or null on any caught failure;
                 * connect and read timeouts are five seconds each.
                 */
                private String requestBannerUrl() {
                    String api_output = null;
                    URL url_t;
                    HttpURLConnection httpURLConnection = null;
                    try {
                        String str_url = ApiConfig.getBannerUrl(MainActivity.this);
                        url_t = new URL(str_url);
                        httpURLConnection = (HttpURLConnection) url_t.openConnection();
                        httpURLConnection.setRequestMethod(EncryptedLib.CallingMethod());
                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.setReadTimeout(5000);
                        httpURLConnection.setConnectTimeout(5000);
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        final BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                        String post_data = URLEncoder.encode(getString(R.string.moviestext), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&"
                                + URLEncoder.encode(getString(R.string.id), "UTF-8") + "=" + URLEncoder.encode(DeviceInfo.getDeviceId(MainActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.form_sha1), "UTF-8") + "=" + URLEncoder.encode(DeviceInfo.getDeviceModel(MainActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.form_sha256), "UTF-8") + "=" + URLEncoder.encode(DeviceInfo.getOsVersion(MainActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.seasonNamejson), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&"
                                + URLEncoder.encode(getString(R.string.seasons_pubName), "UTF-8") + "=" + URLEncoder.encode(DeviceInfo.getAppVersion(MainActivity.this), "UTF-8");
                        bufferedWriter.write(post_data);
                        bufferedWriter.flush();
                        bufferedWriter.close();
                        outputStream.close();
                        InputStream inputStream = httpURLConnection.getInputStream();
                        // Bytes are read as ISO-8859-1, one char per byte. readLine drops the line
                        // breaks, so the returned text is the body joined onto one line.
                        final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                        StringBuilder result = new StringBuilder();
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            result.append(line);
                        }
                        bufferedReader.close();
                        inputStream.close();
                        httpURLConnection.disconnect();
                        api_output = result.toString();
                        return api_output;
                    } catch (IOException | NullPointerException | IllegalArgumentException e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block disconnects even when the request throws; on success
                        // it runs after the explicit disconnect above.
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                    }
                    return api_output;
                }
            }
            BannerUrlTask obj = new BannerUrlTask();
            obj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }


    /**
     * Each call replaces the pager adapter with a new infinite wrapper around the fresh list and
     * then restores the static page position. A refresh therefore keeps the user on the page index
     * they were viewing.
     */
    private void showImageAdapter(List<MovieItem> list) {
        // Add ViewPager Adapter
        try {
            pageAdapter = new InfinitePagerAdapter(new ViewPagerAdapter(MainActivity.this, list));
            viewPager.setAdapter(pageAdapter);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        try {
            viewPager.setCurrentItem(imagePosition);
        } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        if (viewPager != null) {
            try {
                if (pageChangeListener != null) {
                    viewPager.removeOnPageChangeListener(pageChangeListener);
                }
                pageChangeListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        imagePosition = i;
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                        // Scroll state 1 is dragging and 2 is settling. A drag pauses auto-scroll,
                        // and the settle after release restarts it with a fresh five-second delay.
                        if (i == 1) {
                            AutoStopScroll();
                        } else if (i == 2) {
                            AutoStartScroll();
                        }
                    }
                };
                viewPager.addOnPageChangeListener(pageChangeListener);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }

        AutoStartScroll();
    }

    /**
     * Always clears the previous loop first, so only one runnable advances the pager at a time.
     * The new runnable first fires after five seconds and then re-posts itself.
     */
    private void AutoStartScroll() {
        AutoStopScroll();
        handler = new Handler();
        runnable = new Runnable() {
            public void run() {
                try {
                    // Trace with a count of 3 at position 2: the tick moves to 3, and the next
                    // tick sees 3 equal to the count and goes back to 0. Any other position just
                    // advances by one.
                    if (pageAdapter.getCount() == imagePosition) {
                        imagePosition = 0;
                    } else {
                        imagePosition = imagePosition + 1;
                    }
                    viewPager.setCurrentItem(imagePosition);
                } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                // Re-posting happens even when setting the page throws, so the loop keeps running
                // until AutoStopScroll removes it.
                handler.postDelayed(this, 5000);
            }
        };
        handler.postDelayed(runnable, 5000);
    }

    public void AutoStopScroll() {
        // The saved page is kept as it is, never below 0, so a restart resumes from the same
        // page.
        if (imagePosition < 0) {
            imagePosition = 0;
        }
        try {
            // The last call, with a null token, removes every pending callback and message on this
            // handler, the auto-scroll runnable included.
            if (handler != null && runnable != null) {
                handler.removeCallbacks(runnable);
                handler.removeCallbacksAndMessages(runnable);
                handler.removeCallbacks(null);
                handler.removeCallbacksAndMessages(null);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens UpdateActivity when the stored flag is "true" and the stored latest version code
     * differs from the installed versionCode in either direction. Trace: latest "42" with 41 or 43
     * installed launches it; equal codes do nothing. A non-numeric stored code skips the flag
     * read, leaving "false", so nothing launches.
     */
    private void mysqlappUpdateCode() {
        int version = 0;
        String showDialogBoxOrNot = "false";
        try {
            version = Integer.parseInt(SettingsHelper.getLatestVersionCode(this));
            showDialogBoxOrNot = SettingsHelper.getShowUpdateDialog(this);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }

        int currentVersion = 0;
        PackageInfo pinfo = null;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            try {
                currentVersion = pinfo.versionCode;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            if (showDialogBoxOrNot.equalsIgnoreCase("true")) {
                if (version != currentVersion) {
                    Intent intent = new Intent(MainActivity.this, UpdateActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the Telegram app package is installed, opens the channel link directly in it. Otherwise
     * it opens Telegram's store listing, falling back to the web store page when no app handles
     * the market: link.
     */
    public void telegramFunction(Activity activity) {
        if (checktelegramIsInstallOrNot(activity)) {
            try {
                Intent intentWhatsapp = new Intent(Intent.ACTION_VIEW);
                intentWhatsapp.setData(Uri.parse("https://t.me/example_channel"));
                intentWhatsapp.setPackage("org.telegram.messenger");
                activity.startActivity(intentWhatsapp);
            } catch (WindowManager.BadTokenException | NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            try {
                final Uri uril = Uri.parse("market://details?id=" + "org.telegram.messenger");
                final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uril);
                activity.startActivity(goToMarket);
            } catch (final ActivityNotFoundException ignored) {
                final Uri uril = Uri.parse("https://play.google.com/store/apps/details?id=" + "org.telegram.messenger");
                final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uril);
                activity.startActivity(goToMarket);
            }
        }

    }

    /**
     * Checks presence by package lookup: NameNotFoundException means the package is not installed,
     * and a null package manager counts as not installed too.
     */
    private boolean checktelegramIsInstallOrNot(Activity activity) {
        PackageManager pm = null;
        try {
            pm = activity.getPackageManager();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (pm != null) {
            try {
                pm.getPackageInfo("org.telegram.messenger", PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                return false;
            }
        }
        return false;
    }

    // Show Unity Inter Ads
    public void InterstitialAdShowFunction(final Activity activity) {
        try {
            if (SettingsHelper.getUnityAdsEnabled(activity) != null) {
                if ((SettingsHelper.getUnityAdsEnabled(activity)).equalsIgnoreCase("true")) {
                    // Show Unity Inter AD
                    IUnityAdsListener interListener = new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String s) {

                        }

                        @Override
                        public void onUnityAdsStart(String s) {

                        }

                        @Override
                        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                        }
                    };
                    UnityAds.setListener(interListener);
                    UnityAds.load(activity.getString(R.string.interAd_PlacementId));
                    if (UnityAds.isReady(activity.getString(R.string.interAd_PlacementId))) {
                        UnityAds.show(activity, activity.getString(R.string.interAd_PlacementId));
                    } else {
                        UnityAds.load(activity.getString(R.string.interAd_PlacementId));
                    }


                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same random pick as the icon in onCreate, but it uses each entry's native image and reports
     * "native" on click. An index error makes the loop try another pick.
     */
    public void showQurekaLiteADShow(Activity activity, ImageView nativeQureka) {

        if (SettingsHelper.getQurekaLiteEnabled(activity).equalsIgnoreCase("true")) {
            while (true) {
                try {
                    final SharedPreferences sharedPref = activity.getSharedPreferences(activity.getString(R.string.PREFERENCE), MODE_PRIVATE);
                    final Gson gson = new Gson();
                    final String movieListJson = sharedPref.getString("QurekaLiteImagesList", null);
                    final Type type = new TypeToken<List<QurekaLiteItem>>() {
                    }.getType();

                    if (movieListJson != null) {
                        final ArrayList<QurekaLiteItem> qurekaLiteLists = gson.fromJson(movieListJson, type);
                        if (hasUsableUrl(qurekaLiteLists, false)) {
                            final int number = querteRandomNumber(activity);
                            final String url = qurekaLiteLists.get(number).getNativeUrl();
                            // A "FALSE" native URL falls through to the next pass of the loop,
                            // which re-reads preferences and draws again. hasUsableUrl above is
                            // what stops this from looping on a list with no usable entry.
                            if (!url.equalsIgnoreCase("FALSE")) {
                                try {
                                    Glide.with(activity)
                                            .load(url)
                                            .apply(new RequestOptions().placeholder(R.drawable.placeholder))
                                            .listener(new RequestListener() {
                                                @Override
                                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                                    return true;
                                                }

                                                @Override
                                                public boolean onResourceReady(Object resource, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                                    onResourceHandled();
                                                    return false;
                                                }

                                                public boolean onResourceHandled() {
                                                    return false;
                                                }
                                            })
                                            .into(nativeQureka);
                                } catch (IllegalArgumentException | NullPointerException e) {

                                    e.printStackTrace();

                                }

                                nativeQureka.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        qurekaCountUpdateIntoDatabase("native", activity);
                                        openChromeCustomTabUrl(qurekaLiteLists.get(number).getClickUrl(), activity);
                                    }
                                });
                                break;
                            }
                        } else {
                            break;
                        }

                    } else {
                        break;
                    }

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    break;
                }
            }

        }

    }

    /**
     * Reports one hit of the given type ("icon" or "native" from the callers in this class) with a
     * POST. The response is read but not used, and failures are only logged.
     */
    public void qurekaCountUpdateIntoDatabase(final String name, Activity activity) {
        try {
            class QurekaCountTask extends AsyncTask<String, Void, String> {
                @Override
                protected void onPreExecute() {

                }

                @Override
                protected String doInBackground(String... strings) {
                    return postCountUpdate();
                }


                @Override
                protected void onPostExecute(String api_output) {
                    finishUpdate();
                }

                private void finishUpdate() {

                }

                private String postCountUpdate() {
                    String api_output = null;
                    URL url_t;
                    HttpURLConnection httpURLConnection;
                    try {
                        String str_url = ApiConfig.getQurekaCountUrl(activity);
                        url_t = new URL(str_url);
                        httpURLConnection = (HttpURLConnection) url_t.openConnection();
                        httpURLConnection.setRequestMethod(EncryptedLib.CallingMethod());
                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.setReadTimeout(5000);
                        httpURLConnection.setConnectTimeout(5000);
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        final BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                        // For a name of "icon", the body becomes Code=false&Name=icon.
                        String post_data = URLEncoder.encode("Code", "UTF-8") + "=" + URLEncoder.encode("false", "UTF-8") + "&"
                                + URLEncoder.encode("Name", "UTF-8") + "=" + URLEncoder.encode(name, "UTF-8");

                        bufferedWriter.write(post_data);
                        bufferedWriter.flush();
                        bufferedWriter.close();
                        outputStream.close();
                        InputStream inputStream = httpURLConnection.getInputStream();
                        final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                        StringBuilder result = new StringBuilder();
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            result.append(line);
                        }
                        bufferedReader.close();
                        inputStream.close();
                        httpURLConnection.disconnect();
                        api_output = result.toString();
                        return api_output;
                    } catch (IOException | NullPointerException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    return api_output;
                }
            }
            QurekaCountTask obj = new QurekaCountTask();
            obj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    public static int querteRandomNumber(Activity activity) {
        final SharedPreferences sharedPref = activity.getSharedPreferences(activity.getString(R.string.PREFERENCE), MODE_PRIVATE);
        // The bound comes from the saved "QurekaLiteListSize", not from the parsed list, so an
        // index is only valid while both agree. An index past the list throws in the caller, and
        // the caller's index catch then picks again.
        int qurekaLiteListSize = sharedPref.getInt("QurekaLiteListSize", 0);
        // Trace: a saved size of 5 becomes 4, and nextInt(4 + 1) returns 0 to 4. A missing, zero
        // or negative size returns 0.
        if (qurekaLiteListSize > 0) {
            qurekaLiteListSize = qurekaLiteListSize - 1;
            try {
                return new Random().nextInt(qurekaLiteListSize + 1);

            } catch (RuntimeException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;

    }

    /**
     * True as soon as any non-null entry has a non-null URL of the chosen kind (icon when icon is
     * true, native otherwise) that isn't "FALSE" in any case. A null list, an empty list or
     * all-null entries give false.
     */
    private static boolean hasUsableUrl(List<QurekaLiteItem> items, boolean icon) {
        if (items == null) {
            return false;
        }
        for (QurekaLiteItem item : items) {
            String url = item == null ? null : (icon ? item.getIconUrl() : item.getNativeUrl());
            if (url != null && !url.equalsIgnoreCase("FALSE")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Launches mUrl in a Custom Tab with a fixed toolbar color, pinned to the com.android.chrome
     * package when it is installed; otherwise the system picks the handler. Any exception, such as
     * a null URL or no handling activity, is logged and nothing opens.
     */
    public void openChromeCustomTabUrl(String mUrl, Activity activity) {
        try {
            if (checkChromeInstallOrNot(activity)) {
                final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                int coolorInt = Color.parseColor("#66bb6a");
                builder.setToolbarColor(coolorInt);
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(activity, Uri.parse(mUrl));
            } else {
                final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                int coolorInt = Color.parseColor("#66bb6a");
                builder.setToolbarColor(coolorInt);
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(activity, Uri.parse(mUrl));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same package-lookup check as checktelegramIsInstallOrNot, applied to the com.android.chrome
     * package.
     */
    private boolean checkChromeInstallOrNot(Activity activity) {
        PackageManager pm = null;
        try {
            pm = activity.getPackageManager();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (pm != null) {
            try {
                pm.getPackageInfo("com.android.chrome", PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                return false;
            }
        }
        return false;
    }


}
