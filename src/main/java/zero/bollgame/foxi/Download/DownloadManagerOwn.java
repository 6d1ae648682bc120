/*
 * Shows the queue of pending downloads kept in shared preferences and lets the user start, pause,
 * requeue, restart or delete each entry, while following the active one through progress
 * broadcasts from DownloadService. The state is two index-aligned lists that downloadList reads:
 * DataList entries under "newDownloadList" and one code per row under "pauseStartListData".
 * Binding starts the service only for a row coded 1, shows a row coded 2 as paused, and shows any
 * other code as waiting. Most user actions change both lists, save them and replace the whole
 * adapter so that binding picks the active row again. Each view holder also registers a
 * connectivity receiver that stops the service when the network drops and rebuilds the list when
 * it returns. Around this, onStart loads a banner chain with fallbacks and sometimes runs a
 * full-screen ad chain.
 */
package zero.bollgame.foxi.Download;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import zero.bollgame.foxi.R;
import zero.bollgame.foxi.Download.Models.Download;
import zero.bollgame.foxi.FirstScreen.SplashScreen;
import zero.bollgame.foxi.Models.AdIdList;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Models.QurekaLiteList;
import zero.bollgame.foxi.Models.TrueOrFalseData;
import zero.bollgame.foxi.Network.InternetCheckActivity;

/**
 * Activity hosting the download queue; DownloadAdapter and its holder are inner classes, so they
 * read and write this activity's lists, flags, views and receivers directly rather than through
 * parameters or callbacks.
 */
public class DownloadManagerOwn extends AppCompatActivity {
    /**
     * Adapter currently attached to recyclerView. Most state changes replace it with a new
     * instance instead of notifying item changes, and the progress receiver calls
     * notifyDataSetChanged on whichever instance this field holds at that moment.
     */
    private DownloadAdapter adapter;
    /**
     * Status text written last by any row, by binding or by the progress receiver, shared by all
     * rows rather than kept per row. The Start branch for a paused row reads it and only takes
     * over when it says "Downloading...".
     */
    private String messagesListText = "";
    /**
     * Starts true and is flipped only by the connectivity receivers. Binding the row coded 1
     * starts DownloadService only while it is true, and otherwise labels that row "Internet not
     * Connected!!!", as it does for rows coded 2.
     */
    private boolean internetConnectionFlag = true;
    /**
     * Queued entries, index-aligned with pauseStartList: every removal or move touches both lists
     * at the same index, otherwise the codes would describe the wrong entries. It is replaced on
     * every downloadList call by a fresh parse of "newDownloadList".
     */
    private List<DataList> list;
    private RecyclerView recyclerView;
    private ProgressBar bar;
    private ImageView emptyImageView;
    /**
     * Opens CompleteDownloadActivity. It is shown only while completeDownloadList has entries,
     * with the count written into completeText.
     */
    private RelativeLayout downloadCompleteButton;
    private TextView completeText;
    /**
     * Finished entries read from "DownloadCompletedList". The progress receiver appends the active
     * entry here on 100% and writes this list back under the same key, so a later downloadList
     * call reloads what it added.
     */
    private List<DataList> completeDownloadList;
    /**
     * Also used by the adapter constructor to scroll to the first row coded 1 whenever a new
     * adapter is built.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Helper whose checkInternet runs on every onStart. Its dialog is cancelled in onPause and its
     * ondestory is called in onStop, so each start is paired with those calls.
     */
    private final InternetCheckActivity internetCheck = new InternetCheckActivity();

    /**
     * Connectivity receiver of the holder created last. Each new holder overwrites this reference,
     * and onStop unregisters only the receiver it holds at that time.
     */
    private BroadcastReceiver DownloadBroadcastReceiver;
    /** Every connectivity receiver registered by the holders, released in onDestroy. */
    private final List<BroadcastReceiver> downloadReceivers = new ArrayList<>();
    /** The progress receiver of the active row bound last; only one is registered at a time. */
    private BroadcastReceiver progressReceiver;
    /**
     * Decides how a progress broadcast below 100 is drawn: true gives "Downloading..." with live
     * numbers, false only relabels the row "Paused". It is set false when a row is paused or the
     * network drops, and true when a row is started or restarted, or when the network returns.
     */
    private boolean tempPauseFlag = true;
    /**
     * One code per queued entry at the same index as list: 1 is the row that binding starts, 2 a
     * paused row, and 0 a waiting row. A holder constructor promotes the first 0 to 1 when no 1
     * exists.
     */
    private List<Integer> pauseStartList;
    /**
     * Action of the local broadcasts the progress receiver subscribes to; it is also the only case
     * that receiver's switch handles.
     */
    public static final String MESSAGE_PROGRESS = "message_progress";
    /**
     * Public and static. It is set true wherever DownloadService is stopped for a pause, a switch,
     * a delete or a network change, and cleared again when the row coded 1 binds.
     */
    public static boolean pauseFlag = false;

    /**
     * Delete confirmation dialog shown last. Its Yes and No handlers dismiss it through this
     * field, so a newer dialog replaces the reference they use.
     */
    private Dialog main_dialog;
    /**
     * True when the launching intent carries notificationValue. onBackPressed then goes to
     * SplashScreen and finishes instead of doing the default back step.
     */
    private boolean notificationValue;
    /**
     * Read from the launching intent. Unless it is true, the full-screen ad chain in onStart never
     * runs, although the counter still advances.
     */
    private boolean AdShowFlag;
    /**
     * Static, so it keeps counting across new instances of this activity. onStart increments it on
     * every start, and only with AdShowFlag set does a value above five reset it and call
     * AdShowFunction. Example: starts 1 to 5 do nothing, and start 6 raises it to 6, shows an ad
     * and resets it to 0.
     */
    private static short AdsInCount = 0;

    /**
     * Two-decimal pattern shared by getDownloadPerSize; for example, 5.5 is printed as "5.50" and
     * 12 as "12.00".
     */
    private static final DecimalFormat DF = new DecimalFormat("0.00");

    /**
     * Reads the two launch flags, wires the back and completed-downloads buttons, shows the
     * spinner and hands off to downloadList. That call runs synchronously, so the spinner is
     * replaced within this same onCreate, either by the list or by the empty image.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager_track);

        Bundle bundle = getIntent().getExtras();
        // Extras are optional; with none, both flags keep their false defaults and the back and ad
        // behaviour fall to their plain paths.
        if (bundle != null) {
            //here you get message that you had passed from previous activity
            try {
                notificationValue = bundle.getBoolean("notificationValue", false);
                AdShowFlag = bundle.getBoolean("AdShowFlag", false);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        RelativeLayout backImage = findViewById(R.id.menu_image);
        downloadCompleteButton = findViewById(R.id.button_layout2);
        // Hidden until downloadList finds at least one completed entry, which it does at the end
        // of this same onCreate.
        downloadCompleteButton.setVisibility(View.GONE);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        downloadCompleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent downloadIntent = new Intent(DownloadManagerOwn.this, zero.bollgame.foxi.Download.CompleteDownloadActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing CompleteDownloadActivity in this task
                // to the front, clearing whatever sits above it, rather than stacking a new copy.
                // finish() then removes this screen, so going back from there does not land here.
                downloadIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(downloadIntent);
                finish();
            }
        });

        completeText = findViewById(R.id.textView2);
        bar = findViewById(R.id.progressBar);
        emptyImageView = findViewById(R.id.empty_image_view);
        // Tints the loading spinner with password_color using a MULTIPLY blend before it is made
        // visible on the next line.
        bar.getIndeterminateDrawable().setColorFilter(this.getResources().
                getColor(R.color.password_color), android.graphics.PorterDuff.Mode.MULTIPLY);
        bar.setVisibility(View.VISIBLE);
        emptyImageView.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        downloadList();
    }

    /**
     * Called on every onStart and tries three sources in turn: the Mintegral banner from the
     * layout, then on its load failure a 320x50 Unity banner placed in unitybannerlayout, then on
     * that failure, when the remote flag reads "true", a stored image shown in qurekaLiteImage. A
     * RuntimeException while setting up either SDK banner is printed and followed by
     * PublicMethod.AdsInit.
     */
    private void bannerAdLayout() {

        try {
            ImageView qurekaLiteImage = findViewById(R.id.qurekaLiteImage);
            MBBannerView bannerView = findViewById(R.id.mintegral_banner_view);
            // Placement and unit ids come from AdIdList; the BannerSize arguments are passed as
            // given. The close button is disabled and 15 is handed to the refresh timer before the
            // listener is attached.
            bannerView.init(new BannerSize(4, 1294, 720), AdIdList.getMintegralPlacementBannerID(this), AdIdList.getMintegralUnitBannerID(this));
            bannerView.setAllowShowCloseBtn(false);  // turn off close button
            bannerView.setRefreshTime(15);
            bannerView.setBannerAdListener(new BannerAdListener() {
                @Override
                public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
                    try {
                        // A fresh Unity banner is built on each Mintegral load failure.
                        // removeAllViews clears the container first, so only the newest banner
                        // sits in unitybannerlayout.
                        BannerView bannerView = new BannerView(DownloadManagerOwn.this, AdIdList.getUnityBannerId(DownloadManagerOwn.this), new UnityBannerSize(320, 50));
                        RelativeLayout relativeLayout = findViewById(R.id.unitybannerlayout);
                        relativeLayout.removeAllViews();
                        relativeLayout.addView(bannerView);
                        bannerView.setListener(new BannerView.IListener() {
                            @Override
                            public void onBannerLoaded(BannerView bannerView) {
                                // Called when the banner is loaded.

                            }

                            @Override
                            public void onBannerClick(BannerView bannerView) {
                                // Called when the banner is clicked.
                            }

                            @Override
                            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
                                // Called when the banner link fails to load.
                                if (TrueOrFalseData.getQuerliteBannerAdShowOrNot(DownloadManagerOwn.this).equalsIgnoreCase("true")) {
                                    // pick random entries until one has a banner image
                                    while (true) {
                                        // Each pass re-reads and re-parses the stored list and
                                        // draws a new random index. The loop only ends by return:
                                        // after wiring an image, when the key is missing, when no
                                        // entry has a banner image, or when a RuntimeException
                                        // such as an out-of-range index is caught.
                                        try {
                                            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                                            Gson gson = new Gson();
                                            // A missing key yields null, and the return below
                                            // leaves the image slot and its click handler
                                            // untouched.
                                            String QurekaLiteImagesList = sharedPreferences.getString("QurekaLiteImagesList", null);
                                            Type type = new TypeToken<List<QurekaLiteList>>() {
                                            }.getType();
                                            if (QurekaLiteImagesList == null) {
                                                return;
                                            }
                                            ArrayList<QurekaLiteList> qurekaLiteLists = gson.fromJson(QurekaLiteImagesList, type);
                                            // No stored entry has a banner image, so the image
                                            // slot stays as it is.
                                            if (!QurekaLiteList.hasImage(qurekaLiteLists, true)) {
                                                return;
                                            }
                                            // The returned index must fall inside the stored list.
                                            // An index out of range throws, is caught below, and
                                            // the image slot stays as it is.
                                            int RandomNumber = PublicMethod.querteRandomNumber(DownloadManagerOwn.this);
                                            String BannerImage = qurekaLiteLists.get(RandomNumber).getBannerImages();
                                            // An entry whose banner field equals "FALSE", in any
                                            // letter case, is skipped and the loop draws again
                                            // with a new random index.
                                            if (!BannerImage.equalsIgnoreCase("FALSE")) {
                                                try {
                                                    // Glide loads asynchronously with banner_ad as
                                                    // placeholder. Returning true from onLoadFailed
                                                    // marks the failure as handled, so the target keeps
                                                    // the placeholder; returning false from
                                                    // onResourceReady lets Glide set the loaded
                                                    // drawable.
                                                    Glide.with(DownloadManagerOwn.this).load(BannerImage)
                                                            .apply(new RequestOptions().placeholder(R.drawable.banner_ad))
                                                            .listener(new RequestListener<Drawable>() {
                                                                @Override
                                                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                                    return true;
                                                                }

                                                                @Override
                                                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                                    return false;
                                                                }
                                                            }).into(qurekaLiteImage);
                                                } catch (RuntimeException ex) {
                                                    ex.printStackTrace();
                                                }
                                                // The click handler captures this pass's list and
                                                // index, so a click records a "banner" count and
                                                // passes that same entry's URL to
                                                // openChromeCustomTabUrl, even if the stored list
                                                // changes later.
                                                qurekaLiteImage.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        new PublicMethod().qurekaCountUpdateIntoDatabase("banner", DownloadManagerOwn.this);
                                                        new PublicMethod().openChromeCustomTabUrl(qurekaLiteLists.get(RandomNumber).getUrl(), DownloadManagerOwn.this);
                                                    }
                                                });
                                                return;
                                            }
                                        } catch (RuntimeException ex) {
                                            ex.printStackTrace();
                                            return;
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onBannerLeftApplication(BannerView bannerView) {
                                // Called when user leaves the application.

                            }
                        });
                        // Starts the Unity banner load; its failure callback above is the only one
                        // that changes what is shown.
                        bannerView.load();

                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        // A RuntimeException while building the Unity banner is printed and
                        // PublicMethod.AdsInit is called; the banner is not retried here.
                        PublicMethod.AdsInit(DownloadManagerOwn.this);
                    }
                }

                // The remaining Mintegral callbacks are empty; only a load failure changes what
                // appears in the layout.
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
            // Starts the Mintegral banner load; its onLoadFailed callback drives the whole
            // fallback chain above.
            bannerView.load();
        } catch (RuntimeException e) {
            e.printStackTrace();
            PublicMethod.AdsInit(DownloadManagerOwn.this);
        }

    }

    /**
     * Reloads the queue, the codes and the completed list from shared preferences and redraws the
     * screen from them. It runs from onCreate, after a completed download, after a confirmed
     * delete with the file box ticked, and after a waiting row is started. A JSON parse failure is
     * printed and leaves the field holding its previous value, which is then used as it stands; on
     * the first call that value is null and becomes an empty list.
     */
    private void downloadList() {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sharedPreferences.getString("newDownloadList", null);
            String json1 = sharedPreferences.getString("pauseStartListData", null);
            Type type = new TypeToken<List<DataList>>() {
            }.getType();
            // A missing key means nothing was ever queued; the null check after this block turns
            // that into an empty list.
            if (json != null) {
                try {
                    list = gson.fromJson(json, type);
                } catch (RuntimeException | NoSuchMethodError e) {
                    e.printStackTrace();
                }
            }

            Type type1 = new TypeToken<List<Integer>>() {
            }.getType();
            if (json1 != null) {
                try {
                    pauseStartList = gson.fromJson(json1, type1);
                } catch (RuntimeException | NoSuchMethodError e) {
                    e.printStackTrace();
                }
            }

        } catch (RuntimeException | IncompatibleClassChangeError e) {
            e.printStackTrace();
        }
        // Null, from a missing key or a failed first parse, becomes an empty list, so later size
        // checks and index calls never see null.
        if (list == null) {
            list = new ArrayList<>();
        }

        if (pauseStartList == null) {
            pauseStartList = new ArrayList<>();
        }

        // A non-empty queue gets a new adapter on every call; its constructor scrolls to the first
        // row coded 1, and its first holder may promote a waiting row.
        if (list.size() > 0) {
            bar.setVisibility(View.GONE);
            adapter = new DownloadAdapter(this, list, 0);
            recyclerView.setAdapter(adapter);
        } else {
            // With nothing queued, DownloadService is stopped and the empty image shown, so
            // emptying the queue also stops the service.
            bar.setVisibility(View.GONE);
            emptyImageView.setVisibility(View.VISIBLE);
            Intent intent = new Intent(this, DownloadService.class);
            stopService(intent);
        }

        //Download Complete List
        try {
            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
            Gson gson = new Gson();
            // The completed list is read with the same fallback rules as the queue: a failed parse
            // keeps the previous value, and null becomes empty.
            String json = sharedPreferences.getString("DownloadCompletedList", null);
            Type type = new TypeToken<List<DataList>>() {
            }.getType();
            if (json != null) {
                try {
                    completeDownloadList = gson.fromJson(json, type);
                } catch (RuntimeException | NoSuchMethodError e) {
                    e.printStackTrace();
                }
            }
        } catch (RuntimeException | IncompatibleClassChangeError e) {
            e.printStackTrace();
        }
        if (completeDownloadList == null) {
            completeDownloadList = new ArrayList<>();

        }
        // Example: three stored completed entries produce the label "(3) DOWNLOADS COMPLETE"; with
        // none, the button is hidden.
        if (completeDownloadList.size() > 0) {
            downloadCompleteButton.setVisibility(View.VISIBLE);
            completeText.setText("(" + completeDownloadList.size() + ")" + " DOWNLOADS COMPLETE");
        } else {
            downloadCompleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only request code 1 is handled; any other code reaches default and changes nothing. Both
     * outcomes hide the spinner, show the empty image and hide the completed button. On a grant
     * the adapter is then set again when the queue holds entries, and on a denial a toast explains
     * it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty grantResults array falls into the denied branch, the same as an
                // explicit refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    bar.setVisibility(View.GONE);
                    emptyImageView.setVisibility(View.VISIBLE);
                    downloadCompleteButton.setVisibility(View.GONE);
                    Log.d("permission", "granted");
                    if (list != null) {
                        if (list.size() > 0) {
                            adapter = new DownloadAdapter(this, list, 0);
                            recyclerView.setAdapter(adapter);
                        }
                    }

                } else {
                    bar.setVisibility(View.GONE);
                    emptyImageView.setVisibility(View.VISIBLE);
                    downloadCompleteButton.setVisibility(View.GONE);
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                break;
        }
    }

    /**
     * Releases the progress receiver through LocalBroadcastManager and then every connectivity
     * receiver still in downloadReceivers. An IllegalArgumentException for a receiver that is
     * already unregistered is printed so the loop goes on to the rest, and the list is cleared
     * afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressReceiver != null) LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver);
        // Connectivity receivers that onStop did not release are released here.
        for (BroadcastReceiver receiver : downloadReceivers) {
            try {
                unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        downloadReceivers.clear();
    }

    /**
     * Pairs with checkInternet in onStart: the helper's dialog is cancelled on every pause, and
     * its ondestory follows in onStop.
     */
    @Override
    public void onPause() {
        super.onPause();
        internetCheck.cancelDailogBox();
    }

    /**
     * Only the receiver held in DownloadBroadcastReceiver is unregistered here. It is taken out of
     * downloadReceivers first, so onDestroy does not try it a second time; the receivers of the
     * other holders stay registered until onDestroy.
     */
    @Override
    public void onStop() {
        super.onStop();
        internetCheck.ondestory(this);
        try {
            if (DownloadBroadcastReceiver != null) {
                downloadReceivers.remove(DownloadBroadcastReceiver);
                unregisterReceiver(DownloadBroadcastReceiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

    }

    /**
     * With notificationValue true the user is sent to SplashScreen and this activity finishes;
     * otherwise the default back behaviour runs.
     */
    @Override
    public void onBackPressed() {
        if (notificationValue) {
            Intent intent = new Intent(DownloadManagerOwn.this, SplashScreen.class);
            startActivity(intent);
            finish();
        } else super.onBackPressed();
    }

    /**
     * Runs on every start, including each return after onStop: it cancels the notification with id
     * 3253, which a confirmed delete also cancels, starts the internet helper, reloads the banner
     * chain and advances the static ad counter.
     */
    @Override
    public void onStart() {
        super.onStart();
        //set Notification Manager Methods
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(3253);
        // check internet connection

        internetCheck.checkInternet(this);

        bannerAdLayout();

        // The counter advances even when AdShowFlag is false, so it can already be above five when
        // a later launch sets the flag, and the ad then fires on that first start.
        AdsInCount++;
        if (AdShowFlag) {
            if (AdsInCount > 5) {
                AdsInCount = 0;
                AdShowFunction();
            }
        }
    }

    /**
     * Chooses which network shows a full-screen ad from remote flags and falls back once to the
     * other. With the first flag "true" it starts with the Unity interstitial and, if that fails
     * to load or show, uses a Mintegral interstitial or rewarded video depending on the second
     * flag. Otherwise it starts with that Mintegral format and falls back to Unity on a Mintegral
     * video load failure. A RuntimeException during setup calls PublicMethod.AdsInit.
     */
    private void AdShowFunction() {
        try {
            if (TrueOrFalseData.getDownloadActivitySecondButtonWhichAdShowFirstUnityOrMintegral(DownloadManagerOwn.this).equalsIgnoreCase("true")) {
                // UnityAds.load is asynchronous; the show happens only inside onUnityAdsAdLoaded,
                // with the same placement id from AdIdList.
                UnityAds.load(AdIdList.getUnityDownloadIntestitialId(DownloadManagerOwn.this), new IUnityAdsLoadListener() {
                    @Override
                    public void onUnityAdsAdLoaded(String placementId) {
                        UnityAds.show(DownloadManagerOwn.this, AdIdList.getUnityDownloadIntestitialId(DownloadManagerOwn.this), new UnityAdsShowOptions(), new IUnityAdsShowListener() {
                            @Override
                            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                                // A show failure falls back to Mintegral. The choice between
                                // interstitial and rewarded is read from the second flag at this
                                // moment, not when the chain began.
                                if (TrueOrFalseData.getDownloadActivitySecondButtonWhichAdShowInMintegralInterstitialOrRewarded(DownloadManagerOwn.this).equalsIgnoreCase("true")) {
                                    MBInterstitialVideoHandler mInterstitalVideoHandler = new MBInterstitialVideoHandler(DownloadManagerOwn.this, AdIdList.getMintegralPlacementDownloadScreenInerstitialID(DownloadManagerOwn.this), AdIdList.getMintegralUnitDownloadScreenInerstitialID(DownloadManagerOwn.this));
                                    mInterstitalVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
                                        @Override
                                        public void onLoadSuccess(final MBridgeIds ids) {
                                        }

                                        @Override
                                        public void onVideoLoadSuccess(final MBridgeIds ids) {
                                            // The show is posted to the main looper and guarded by
                                            // isReady, so a success callback on a handler that is
                                            // not ready shows nothing.
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (mInterstitalVideoHandler.isReady()) {
                                                        mInterstitalVideoHandler.show();
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
                                        }

                                        @Override
                                        public void onAdShow(MBridgeIds ids) {
                                        }

                                        @Override
                                        public void onShowFail(MBridgeIds ids, String errorMsg) {
                                        }

                                        @Override
                                        public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                                        }

                                        @Override
                                        public void onVideoAdClicked(MBridgeIds ids) {
                                        }

                                        @Override
                                        public void onVideoComplete(MBridgeIds ids) {
                                        }

                                        @Override
                                        public void onEndcardShow(MBridgeIds ids) {
                                        }

                                        @Override
                                        public void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo rewardInfo) {
                                        }
                                    });
                                    try {
                                        // The cache is cleared, load is requested and
                                        // playVideoMute is passed 1, all on the main looper; the
                                        // show itself waits for onVideoLoadSuccess above.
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
                                } else {
                                    // The rewarded path mirrors the interstitial one with
                                    // MBRewardVideoHandler and the rewarded placement and unit
                                    // ids. Its reward and close callbacks are empty, so nothing is
                                    // granted in this activity.
                                    MBRewardVideoHandler mMBRewardVideoHandler = new MBRewardVideoHandler(DownloadManagerOwn.this, AdIdList.getMintegralPlacementDownloadScreenRewardedID(DownloadManagerOwn.this), AdIdList.getMintegralUnitDownloadScreenRewardedID(DownloadManagerOwn.this));
                                    mMBRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {

                                        @Override
                                        public void onLoadSuccess(final MBridgeIds ids) {
                                        }

                                        @Override
                                        public void onVideoAdClicked(MBridgeIds ids) {
                                        }

                                        @Override
                                        public void onVideoComplete(MBridgeIds ids) {
                                        }

                                        @Override
                                        public void onAdShow(MBridgeIds ids) {
                                        }

                                        @Override
                                        public void onShowFail(MBridgeIds ids, String errorMsg) {
                                        }

                                        @Override
                                        public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                                        }

                                        @Override
                                        public void onEndcardShow(MBridgeIds ids) {
                                        }

                                        @Override
                                        public void onVideoLoadSuccess(MBridgeIds ids) {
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
                                        public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {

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

                            @Override
                            public void onUnityAdsShowStart(String placementId) {

                            }

                            @Override
                            public void onUnityAdsShowClick(String placementId) {
                            }

                            @Override
                            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                            }
                        });
                    }

                    @Override
                    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                        // A Unity load failure takes the same Mintegral fallback as a show
                        // failure, again picking interstitial or rewarded by the second flag read
                        // now.
                        if (TrueOrFalseData.getDownloadActivitySecondButtonWhichAdShowInMintegralInterstitialOrRewarded(DownloadManagerOwn.this).equalsIgnoreCase("true")) {
                            MBInterstitialVideoHandler mInterstitalVideoHandler = new MBInterstitialVideoHandler(DownloadManagerOwn.this, AdIdList.getMintegralPlacementDownloadScreenInerstitialID(DownloadManagerOwn.this), AdIdList.getMintegralUnitDownloadScreenInerstitialID(DownloadManagerOwn.this));
                            mInterstitalVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
                                @Override
                                public void onLoadSuccess(final MBridgeIds ids) {
                                }

                                @Override
                                public void onVideoLoadSuccess(final MBridgeIds ids) {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mInterstitalVideoHandler.isReady()) {
                                                mInterstitalVideoHandler.show();
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
                                }

                                @Override
                                public void onAdShow(MBridgeIds ids) {
                                }

                                @Override
                                public void onShowFail(MBridgeIds ids, String errorMsg) {
                                }

                                @Override
                                public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                                }

                                @Override
                                public void onVideoAdClicked(MBridgeIds ids) {
                                }

                                @Override
                                public void onVideoComplete(MBridgeIds ids) {
                                }

                                @Override
                                public void onEndcardShow(MBridgeIds ids) {
                                }

                                @Override
                                public void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo rewardInfo) {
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
                        } else {
                            MBRewardVideoHandler mMBRewardVideoHandler = new MBRewardVideoHandler(DownloadManagerOwn.this, AdIdList.getMintegralPlacementDownloadScreenRewardedID(DownloadManagerOwn.this), AdIdList.getMintegralUnitDownloadScreenRewardedID(DownloadManagerOwn.this));
                            mMBRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {

                                @Override
                                public void onLoadSuccess(final MBridgeIds ids) {
                                }

                                @Override
                                public void onVideoAdClicked(MBridgeIds ids) {
                                }

                                @Override
                                public void onVideoComplete(MBridgeIds ids) {
                                }

                                @Override
                                public void onAdShow(MBridgeIds ids) {
                                }

                                @Override
                                public void onShowFail(MBridgeIds ids, String errorMsg) {
                                }

                                @Override
                                public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                                }

                                @Override
                                public void onEndcardShow(MBridgeIds ids) {
                                }

                                @Override
                                public void onVideoLoadSuccess(MBridgeIds ids) {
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
                                public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {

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

                });
            } else if (TrueOrFalseData.getDownloadActivitySecondButtonWhichAdShowInMintegralInterstitialOrRewarded(DownloadManagerOwn.this).equalsIgnoreCase("true")) {
                // Mintegral first, interstitial format: nothing is shown until onVideoLoadSuccess,
                // and a video load failure hands over to the Unity interstitial placement.
                MBInterstitialVideoHandler mInterstitalVideoHandler = new MBInterstitialVideoHandler(DownloadManagerOwn.this, AdIdList.getMintegralPlacementDownloadScreenInerstitialID(DownloadManagerOwn.this), AdIdList.getMintegralUnitDownloadScreenInerstitialID(DownloadManagerOwn.this));
                mInterstitalVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
                    @Override
                    public void onLoadSuccess(final MBridgeIds ids) {
                    }

                    @Override
                    public void onVideoLoadSuccess(final MBridgeIds ids) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (mInterstitalVideoHandler.isReady()) {
                                    mInterstitalVideoHandler.show();
                                }
                            }
                        });
                    }

                    @Override
                    public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
                        // The Unity fallback loads and then shows the download interstitial
                        // placement. Its callbacks are empty, so a Unity failure here ends the
                        // chain without a further attempt.
                        UnityAds.load(AdIdList.getUnityDownloadIntestitialId(DownloadManagerOwn.this),
                        new IUnityAdsLoadListener() {
                            @Override
                            public void onUnityAdsAdLoaded(String placementId) {
                                UnityAds.show(DownloadManagerOwn.this, AdIdList.getUnityDownloadIntestitialId(DownloadManagerOwn.this),
                                new UnityAdsShowOptions(),
                                new IUnityAdsShowListener() {
                                    @Override
                                    public void onUnityAdsShowStart(String placementId) {

                                    }

                                    @Override
                                    public void onUnityAdsShowClick(String placementId) {

                                    }

                                    @Override
                                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                                    }

                                    @Override
                                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {

                                    }
                                });
                            }

                            @Override
                            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {

                            }
                        });
                    }

                    @Override
                    public void onAdShow(MBridgeIds ids) {
                    }

                    @Override
                    public void onShowFail(MBridgeIds ids, String errorMsg) {
                    }

                    @Override
                    public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                    }

                    @Override
                    public void onVideoAdClicked(MBridgeIds ids) {
                    }

                    @Override
                    public void onVideoComplete(MBridgeIds ids) {
                    }

                    @Override
                    public void onEndcardShow(MBridgeIds ids) {
                    }

                    @Override
                    public void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo rewardInfo) {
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
            } else {
                // Mintegral first, rewarded format, used when neither flag reads "true" in any
                // letter case.
                MBRewardVideoHandler mMBRewardVideoHandler = new MBRewardVideoHandler(DownloadManagerOwn.this, AdIdList.getMintegralPlacementDownloadScreenRewardedID(DownloadManagerOwn.this), AdIdList.getMintegralUnitDownloadScreenRewardedID(DownloadManagerOwn.this));
                mMBRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {

                    @Override
                    public void onLoadSuccess(final MBridgeIds ids) {
                    }

                    @Override
                    public void onVideoAdClicked(MBridgeIds ids) {
                    }

                    @Override
                    public void onVideoComplete(MBridgeIds ids) {
                    }

                    @Override
                    public void onAdShow(MBridgeIds ids) {
                    }

                    @Override
                    public void onShowFail(MBridgeIds ids, String errorMsg) {
                    }

                    @Override
                    public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                    }

                    @Override
                    public void onEndcardShow(MBridgeIds ids) {
                    }

                    @Override
                    public void onVideoLoadSuccess(MBridgeIds ids) {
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
                    public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
                        // Same single Unity fallback as in the interstitial branch; a failure of
                        // it is not followed by anything.
                        UnityAds.load(AdIdList.getUnityDownloadIntestitialId(DownloadManagerOwn.this),
                        new IUnityAdsLoadListener() {
                            @Override
                            public void onUnityAdsAdLoaded(String placementId) {
                                UnityAds.show(DownloadManagerOwn.this, AdIdList.getUnityDownloadIntestitialId(DownloadManagerOwn.this),
                                new UnityAdsShowOptions(),
                                new IUnityAdsShowListener() {
                                    @Override
                                    public void onUnityAdsShowStart(String placementId) {

                                    }

                                    @Override
                                    public void onUnityAdsShowClick(String placementId) {

                                    }

                                    @Override
                                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                                    }

                                    @Override
                                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {

                                    }
                                });
                            }

                            @Override
                            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {

                            }
                        });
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
        } catch (RuntimeException e) {
            // AdsInit is wrapped in its own catch, so a second failure is only printed and onStart
            // carries on normally.
            try {
                e.printStackTrace();
                PublicMethod.AdsInit(this);
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Shows a confirmation for the row at index i with the delete-file box pre-ticked. Yes removes
     * the entry and its code at that index, saves both lists and, if the box stays ticked, deletes
     * the file under external Download named from movieName plus the URL's extension, then reloads
     * through downloadList. The index is the adapter position read when the menu item was chosen,
     * so it must still point at the same entry when Yes is pressed.
     */
    private void DeleteDialogBox(PopupMenu popupMenu, final String movieName, String videoUrl1, int i) {
        try {
            // Layout Inflater

            LayoutInflater li = LayoutInflater.from(DownloadManagerOwn.this);
            View dialogView = li.inflate(R.layout.checkbox_delete_dialog, null);

            // Create a new dialog

            main_dialog = new Dialog(DownloadManagerOwn.this, R.style.DialogTheme);

            // Pass the inflated layout into the dialog

            main_dialog.setContentView(dialogView);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = dpToPx();
            lp.copyFrom(Objects.requireNonNull(main_dialog.getWindow()).getAttributes());
            Objects.requireNonNull(main_dialog.getWindow()).setBackgroundDrawableResource(R.color.background_color);
            Objects.requireNonNull(main_dialog.getWindow()).setAttributes(lp);
            // Back and a touch outside both dismiss the dialog without touching the lists or the
            // file.
            main_dialog.setCancelable(true);
            main_dialog.setCanceledOnTouchOutside(true);
            // If the window token is no longer valid the show throws BadTokenException, which is
            // printed; the buttons below are still wired on the unshown dialog.
            try {
                main_dialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }

            TextView noButton = dialogView.findViewById(R.id.no_button);
            TextView yesButton = dialogView.findViewById(R.id.delete_movie);
            TextView text = dialogView.findViewById(R.id.main_text);
            CheckBox checkBox = dialogView.findViewById(R.id.checkbox);

            String textForDialogDisplay = "Delete [" + movieName + "]";
            text.setText(textForDialogDisplay);
            // Pre-ticked, so confirming deletes the file unless the user unticks the box first.
            checkBox.setChecked(true);
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No closes the dialog and, when one was given, the popup menu that opened it;
                    // nothing is removed or saved.
                    main_dialog.dismiss();
                    if (popupMenu != null) {

                        popupMenu.dismiss();
                    }
                }
            });

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing at i from both lists keeps them aligned; notifyItemRemoved lets
                    // RecyclerView drop just that row instead of rebinding every row.
                    list.remove(i);
                    pauseStartList.remove(i);
                    adapter.notifyItemRemoved(i);
                    SharedPreferences mPrefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mPrefs.edit();
                    Gson gson = new Gson();
                    try {
                        String json = gson.toJson(list);
                        String json1 = gson.toJson(pauseStartList);
                        editor.putString("newDownloadList", json);
                        editor.putString("pauseStartListData", json1);
                        editor.apply();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    main_dialog.dismiss();
                    if (popupMenu != null)
                        popupMenu.dismiss();
                    pauseFlag = true;
                    // When the removal empties the queue, DownloadService is stopped, the empty
                    // image shown and the completed button hidden; with entries left, the service
                    // is not stopped here.
                    if (list.isEmpty()) {
                        Intent intent = new Intent(DownloadManagerOwn.this, DownloadService.class);
                        stopService(intent);
                        emptyImageView.setVisibility(View.VISIBLE);
                        downloadCompleteButton.setVisibility(View.GONE);
                    }
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // The same notification id 3253 that onStart cancels is cleared on every
                    // confirmed delete, ticked box or not.
                    notificationManager.cancel(3253);
                    if (checkBox.isChecked()) {
                        String ext = "";
                        // The extension follows the download's rule: ".mkv" wins over ".avi", which
                        // wins over ".mp4", and with none of them the bare movie name is used.
                        if (videoUrl1.contains(".mkv")) {
                            ext = ".mkv";
                        } else if (videoUrl1.contains(".avi")) {
                            ext = ".avi";
                        } else if (videoUrl1.contains(".mp4")) {
                            ext = ".mp4";
                        }

                        // Example: a movie named Film whose URL contains ".mp4" gives external
                        // storage /Download/Film.mp4; a URL with none of the three extensions
                        // gives /Download/Film with no extension.
                        String SendImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/" + movieName + ext;
                        File file = new File(SendImagePath);
                        String path = file.toString();
                        File file1 = new File(path);

                        // Up to three attempts in turn: delete by path, delete through the
                        // canonical path if the file still exists, and finally Context.deleteFile
                        // with the bare name, which acts on the app's private files directory
                        // rather than on Download.
                        file1.delete();
                        if (file1.exists()) {
                            try {
                                file1.getCanonicalFile().delete();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (file1.exists()) {
                                getApplicationContext().deleteFile(file1.getName());
                            }
                        }
                        // The reload only runs when the box was ticked; with it unticked, the
                        // adapter keeps the notifyItemRemoved result and the other rows keep their
                        // current views.
                        downloadList();
                    }
                }
            });
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }

    }


    /**
     * Converts a fixed 40 dp to pixels with the system display density, truncating the fraction:
     * at density 2.75 it returns 110, at 1.5 it returns 60.
     */
    private int dpToPx() {
        float density = Resources.getSystem().getDisplayMetrics().density;
        float dp = 40;
        return (int) (density * dp);
    }

    /**
     * Formats two byte counts as megabytes of 1,048,576 bytes with two decimals each. Example:
     * 5,242,880 of 10,485,760 bytes gives "5.00M/10.00M"; 0 of 0 gives "0.00M/0.00M".
     */
    private String getDownloadPerSize(long downloaded, long total) {
        DecimalFormat format = DF;
        return format.format(downloaded / 1.048576E06F) + "M/" + format.format(total / 1.048576E06F) + "M";
    }


    /**
     * Inner adapter for the queue. Its constructor scrolls to the row coded 1; each created holder
     * may promote a waiting row, saves the codes and registers a connectivity receiver; binding
     * the row coded 1 starts DownloadService and attaches the progress receiver. Callers usually
     * replace the whole adapter rather than notifying item changes.
     */
    public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Every construction passes the activity's list, so getItemCount and binding read the same
         * entries the menus and receivers change.
         */
        private final List<DataList> productList;
        private final Activity ctx;
        /**
         * Last known downloaded amount of the active row as text. Binding sets it from the stored
         * entry and each progress broadcast sets it from the service's current size; it is written
         * into an entry's last field when that entry is paused or displaced by another row. Each
         * new adapter starts with it null.
         */
        private String currentFileCurrentPosition;

        /**
         * Holds one row's views. Its constructor also promotes a waiting row when none is active,
         * saves the codes, wires the tap, dot menu and long-press menu, and registers a
         * connectivity receiver. Every handler acts on getAdapterPosition() at the moment it runs,
         * not on the position at creation.
         */
        public class RecyclerViewHolder extends RecyclerView.ViewHolder {

            public final ImageView pauseImage;
            public final ImageView resumeImage;
            public final ImageView waitingImage;
            public final LinearLayout rootLayout;
            public final RelativeLayout dotImage;
            public final TextView movieName;
            public final TextView messageText;
            public final TextView movieTotalSize;
            public final TextView movieCurrentDownloadStatus;
            public final RoundedHorizontalProgressBar videoProgressBar;


            /**
             * The activity argument is not stored; all context use goes through the enclosing
             * activity and adapter.
             */
            public RecyclerViewHolder(View itemView, Activity activity) {
                super(itemView);
                pauseImage = itemView.findViewById(R.id.pause_image);
                resumeImage = itemView.findViewById(R.id.resume_image);
                waitingImage = itemView.findViewById(R.id.waiting_image);
                rootLayout = itemView.findViewById(R.id.listItem);
                dotImage = itemView.findViewById(R.id.imageView_for_long_click1);
                movieName = itemView.findViewById(R.id.movie_name);
                messageText = itemView.findViewById(R.id.MessageText);
                movieTotalSize = itemView.findViewById(R.id.MovieSize);
                movieCurrentDownloadStatus = itemView.findViewById(R.id.MovieCurrentDownloadStatus);
                videoProgressBar = itemView.findViewById(R.id.progressBar);
                messageText.setTextColor(getResources().getColor(R.color.white));
                // Same view as videoProgressBar, looked up again; it starts with
                // animation_progress and colorAccent until binding recolours it for the row's
                // code.
                RoundedHorizontalProgressBar indeterminateHorizontalProgressBar = itemView.findViewById(R.id.progressBar);
                indeterminateHorizontalProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                        R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.colorAccent, null));

                // if nothing is downloading, start the first waiting item
                try {
                    // Example: codes [2,0,0] contain no 1, so the first 0 becomes 1, giving
                    // [2,1,0]; codes [0,1,0] are left as they are. A 2 is never promoted, so a
                    // queue of only paused rows stays paused.
                    boolean pauseStartListFlag = true;
                    for (int i = 0; i < pauseStartList.size(); i++) {
                        if (pauseStartList.get(i) == 1) {
                            pauseStartListFlag = false;
                            break;
                        }
                    }
                    if (pauseStartListFlag) {
                        for (int i = 0; i < pauseStartList.size(); i++) {
                            if (pauseStartList.get(i) == 0) {
                                pauseStartList.set(i, 1);
                                break;
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

                //Save Data
                try {
                    // The codes are saved on every holder creation, changed or not, so a promotion
                    // made here survives leaving and reopening the screen.
                    SharedPreferences mPrefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mPrefs.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(pauseStartList);
                    editor.putString("pauseStartListData", json);
                    editor.apply();

                } catch (OutOfMemoryError | RuntimeException | NoSuchMethodError e) {
                    e.printStackTrace();
                }

                // Builds the row menu on each tap of the dot. The play item reads "Pause" for code
                // 1 and "Start" otherwise. move_to_last_image remains only when the queue has more
                // than one entry and this row's code is neither 1 nor 0, as with a paused row
                // coded 2.
                dotImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // creating a popup menu
                        PopupMenu popup = new PopupMenu(DownloadManagerOwn.this, dotImage);
                        // inflating menu from xml resource
                        popup.getMenuInflater().inflate(R.menu.long_click_menu, popup.getMenu());
                        if (pauseStartList.get(getAdapterPosition()) == 1) {
                            popup.getMenu().findItem(R.id.play_click_image).setTitle("Pause");
                        } else {
                            popup.getMenu().findItem(R.id.play_click_image).setTitle("Start");
                        }

                        if (list.size() == 1) {
                            popup.getMenu().removeItem(R.id.move_to_last_image);
                        } else if (pauseStartList.get(getAdapterPosition()) == 1) {
                            popup.getMenu().removeItem(R.id.move_to_last_image);
                        } else if (pauseStartList.get(getAdapterPosition()) == 0) {

                            popup.getMenu().removeItem(R.id.move_to_last_image);
                        }

                        //adding click listener
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                try {
                                    // Delete only opens the confirmation; the position passed here
                                    // is stored in that dialog's Yes handler and used when it is
                                    // pressed.
                                    if (item.getItemId() == R.id.delete_movie) {
                                        if (!list.isEmpty()) {
                                            try {
                                                DeleteDialogBox(popup, list.get(getAdapterPosition()).getMovieName(), list.get(getAdapterPosition()).getVideoUrl(), getAdapterPosition());
                                            } catch (IndexOutOfBoundsException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    } else if (item.getItemId() == R.id.play_click_image) {
                                        try {
                                            // While this row shows "Internet not Connected!!!",
                                            // the play item does nothing apart from closing the
                                            // popup.
                                            if (!messageText.getText().equals("Internet not Connected!!!")) {
                                                // Four cases, chosen by the row text and its code: a
                                                // row reading "Next Download" becomes the active
                                                // row; a row coded neither 1 nor 2 restarts its
                                                // amount from "0.00" and becomes active; a row coded
                                                // 1 is paused; a row coded 2 becomes active only
                                                // when messagesListText says "Downloading..." or no
                                                // row is coded 1.
                                                if (messageText.getText().toString().equalsIgnoreCase("Next Download")) {
                                                    pauseImage.setVisibility(View.GONE);
                                                    resumeImage.setVisibility(View.GONE);
                                                    waitingImage.setVisibility(View.VISIBLE);
                                                    messageText.setText("Next Download");
                                                    messagesListText = "Next Download";
                                                    videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                                            R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.color_gray, null));

                                                    tempPauseFlag = true;
                                                    pauseFlag = true;
                                                    Intent intent = new Intent(DownloadManagerOwn.this, DownloadService.class);
                                                    stopService(intent);

                                                    // Only the first row coded 1 is examined. If it is
                                                    // another row, it becomes 2 with
                                                    // currentFileCurrentPosition stored as its amount;
                                                    // if it is this row, nothing changes before this row
                                                    // is set to 1.
                                                    for (int i = 0; i < pauseStartList.size(); i++) {
                                                        if (pauseStartList.get(i) == 1) {
                                                            if (getAdapterPosition() != i) {
                                                                pauseStartList.set(i, 2);

                                                                try {
                                                                    list.set(i, new DataList(list.get(i).getVideoUrl(), list.get(i).getMovieName(), "1", list.get(i).getTotalFileSize(), currentFileCurrentPosition));
                                                                } catch (RuntimeException e) {
                                                                    e.printStackTrace();
                                                                }
                                                                break;
                                                            }
                                                            break;
                                                        }
                                                    }
                                                    pauseStartList.set(getAdapterPosition(), 1);
                                                    try {
                                                        SharedPreferences mPrefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = mPrefs.edit();
                                                        Gson gson = new Gson();
                                                        String json = gson.toJson(pauseStartList);
                                                        String json1 = gson.toJson(list);
                                                        editor.putString("pauseStartListData", json);
                                                        editor.putString("newDownloadList", json1);
                                                        editor.apply();
                                                    } catch (OutOfMemoryError | RuntimeException | NoSuchMethodError e) {
                                                        e.printStackTrace();
                                                    }
                                                    // The rebuild runs 1000 ms after stopService; the
                                                    // new adapter then binds this row as code 1, which
                                                    // starts the service for it when
                                                    // internetConnectionFlag is true.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            adapter = new DownloadAdapter(DownloadManagerOwn.this, list, 0);
                                                            recyclerView.setAdapter(adapter);
                                                        }
                                                    }, 1000);

                                                } else {
                                                    // A waiting row, coded 0, that does not read "Next
                                                    // Download". The current active row is paused with
                                                    // its amount saved, and this row takes over from an
                                                    // amount of zero.
                                                    if (pauseStartList.get(getAdapterPosition()) != 1 && pauseStartList.get(getAdapterPosition()) != 2) {
                                                        pauseImage.setVisibility(View.GONE);
                                                        resumeImage.setVisibility(View.VISIBLE);
                                                        waitingImage.setVisibility(View.GONE);
                                                        for (int i = 0; i < pauseStartList.size(); i++) {
                                                            if (pauseStartList.get(i) == 1) {
                                                                pauseStartList.set(i, 2);
                                                                try {
                                                                    list.set(i, new DataList(list.get(i).getVideoUrl(), list.get(i).getMovieName(), "1", list.get(i).getTotalFileSize(), currentFileCurrentPosition));
                                                                } catch (RuntimeException e) {
                                                                    e.printStackTrace();
                                                                }
                                                                break;
                                                            }
                                                        }
                                                        try {
                                                            // This row's amount is reset to "0.00" while its
                                                            // stored total is kept, so the next bind draws it at
                                                            // 0% of that total.
                                                            list.set(getAdapterPosition(), new DataList(list.get(getAdapterPosition()).getVideoUrl(), list.get(getAdapterPosition()).getMovieName(), "1", list.get(getAdapterPosition()).getTotalFileSize(), "0.00"));
                                                        } catch (RuntimeException e) {
                                                            e.printStackTrace();
                                                        }
                                                        pauseStartList.set(getAdapterPosition(), 1);
                                                        SharedPreferences mPrefs = ctx.getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = mPrefs.edit();
                                                        Gson gson = new Gson();

                                                        try {
                                                            String json = gson.toJson(pauseStartList);
                                                            String json1 = gson.toJson(list);
                                                            editor.putString("pauseStartListData", json);
                                                            editor.putString("newDownloadList", json1);
                                                            editor.apply();
                                                        } catch (RuntimeException e) {
                                                            e.printStackTrace();
                                                        }
                                                        Intent intent = new Intent(ctx, DownloadService.class);
                                                        stopService(intent);
                                                        // The row is drawn as waiting at 0% until
                                                        // downloadList builds a new adapter, which binds it
                                                        // as the active row.
                                                        videoProgressBar.setProgress(0);
                                                        videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                                                R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.color_gray, null));
                                                        messageText.setText("Waiting..");
                                                        messagesListText = "Next Download";
                                                        movieCurrentDownloadStatus.setText("0%");
                                                        movieTotalSize.setText("0M/0M");
                                                        // downloadList re-reads the lists just saved;
                                                        // apply() updates the in-memory preferences at once,
                                                        // so the reload sees the new values even before they
                                                        // reach disk.
                                                        if (!list.isEmpty())
                                                            downloadList();

                                                    } else {
                                                        // Pausing the active row sets tempPauseFlag false,
                                                        // so a broadcast still arriving only relabels it
                                                        // "Paused", stores the latest amount from
                                                        // currentFileCurrentPosition, and keeps the current
                                                        // adapter.
                                                        if (pauseStartList.get(getAdapterPosition()) == 1) {
                                                            pauseImage.setVisibility(View.VISIBLE);
                                                            resumeImage.setVisibility(View.GONE);
                                                            waitingImage.setVisibility(View.GONE);
                                                            messageText.setText("Paused");
                                                            videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                                                    R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.colorAccent, null));
                                                            videoProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                                                            videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                                                    R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.colorAccent, null));
                                                            tempPauseFlag = false;
                                                            pauseFlag = true;
                                                            pauseStartList.set(getAdapterPosition(), 2);
                                                            Intent intent = new Intent(DownloadManagerOwn.this, DownloadService.class);
                                                            stopService(intent);

                                                            try {
                                                                list.set(getAdapterPosition(), new DataList(list.get(getAdapterPosition()).getVideoUrl(), list.get(getAdapterPosition()).getMovieName(), "1", list.get(getAdapterPosition()).getTotalFileSize(), currentFileCurrentPosition));
                                                            } catch (RuntimeException e) {
                                                                e.printStackTrace();
                                                            }

                                                            try {
                                                                SharedPreferences mPrefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                                                                SharedPreferences.Editor editor = mPrefs.edit();
                                                                Gson gson = new Gson();
                                                                String json = gson.toJson(pauseStartList);
                                                                String json1 = gson.toJson(list);
                                                                editor.putString("pauseStartListData", json);
                                                                editor.putString("newDownloadList", json1);
                                                                editor.apply();
                                                            } catch (OutOfMemoryError | RuntimeException | NoSuchMethodError e) {
                                                                e.printStackTrace();
                                                            }
                                                        } else {
                                                            // downloadingTestFlag stays true only when no row is
                                                            // coded 1, meaning nothing is queued to download
                                                            // right now.
                                                            boolean downloadingTestFlag = true;
                                                            for (int i = 0; i < pauseStartList.size(); i++) {
                                                                if (pauseStartList.get(i) == 1) {
                                                                    downloadingTestFlag = false;
                                                                    break;
                                                                }
                                                            }
                                                            // Because messagesListText is shared,
                                                            // "Downloading..." here means the last status
                                                            // written anywhere, often by the active row's
                                                            // progress receiver. When neither condition holds, a
                                                            // paused row tapped while another is active is left
                                                            // unchanged.
                                                            if (messagesListText.equalsIgnoreCase("Downloading...") || downloadingTestFlag) {
                                                                pauseImage.setVisibility(View.GONE);
                                                                resumeImage.setVisibility(View.GONE);
                                                                waitingImage.setVisibility(View.VISIBLE);
                                                                messageText.setText("Waiting..");
                                                                messagesListText = "Next Download";
                                                                videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                                                        R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.color_gray, null));
                                                                tempPauseFlag = true;
                                                                pauseFlag = true;
                                                                Intent intent = new Intent(DownloadManagerOwn.this, DownloadService.class);
                                                                stopService(intent);

                                                                for (int i = 0; i < pauseStartList.size(); i++) {
                                                                    if (pauseStartList.get(i) == 1) {
                                                                        pauseStartList.set(i, 2);

                                                                        try {
                                                                            list.set(i, new DataList(list.get(i).getVideoUrl(), list.get(i).getMovieName(), "1", list.get(i).getTotalFileSize(), currentFileCurrentPosition));
                                                                        } catch (RuntimeException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                        break;
                                                                    }
                                                                }
                                                                pauseStartList.set(getAdapterPosition(), 1);
                                                                try {
                                                                    SharedPreferences mPrefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                                                                    SharedPreferences.Editor editor = mPrefs.edit();
                                                                    Gson gson = new Gson();
                                                                    String json = gson.toJson(pauseStartList);
                                                                    String json1 = gson.toJson(list);
                                                                    editor.putString("pauseStartListData", json);
                                                                    editor.putString("newDownloadList", json1);
                                                                    editor.apply();
                                                                } catch (OutOfMemoryError | RuntimeException | NoSuchMethodError e) {
                                                                    e.printStackTrace();
                                                                }
                                                                new Handler().postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        adapter = new DownloadAdapter(DownloadManagerOwn.this, list, 0);
                                                                        recyclerView.setAdapter(adapter);
                                                                    }
                                                                }, 1000);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (RuntimeException e) {
                                            e.printStackTrace();
                                        }
                                    } else if (item.getItemId() == R.id.move_to_last_image) {
                                        // Sets this row's code to 0 so it waits again, redraws its
                                        // saved progress in gray, and saves only the codes. The
                                        // order of the list is unchanged and the service is not
                                        // stopped.
                                        messageText.setText("Next Download");
                                        messagesListText = "Next Download";
                                        pauseImage.setVisibility(View.GONE);
                                        resumeImage.setVisibility(View.GONE);
                                        waitingImage.setVisibility(View.VISIBLE);
                                        videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                                R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.color_gray, null));
                                        pauseStartList.set(getAdapterPosition(), 0);
                                        if (list != null)
                                            if (list.get(getAdapterPosition()).getTotalFileSize() != null)
                                                if (!list.get(getAdapterPosition()).getTotalFileSize().equals("0.00")) {
                                                    // Example: stored amount "25" and total "104857600"
                                                    // give a 100.0 MB total and progress 25, shown as
                                                    // "25.00M/100.00M" and "25%". The amount is printed
                                                    // as megabytes as it stands, while the total is
                                                    // converted from bytes.
                                                    float currentPosition = Float.parseFloat(list.get(getAdapterPosition()).getCurrentDownloadPercentage());
                                                    float totalFileSize = Float.parseFloat(list.get(getAdapterPosition()).getTotalFileSize());
                                                    currentFileCurrentPosition = list.get(getAdapterPosition()).getCurrentDownloadPercentage();
                                                    totalFileSize = totalFileSize / (1024 * 1024);
                                                    float progress = 100 * currentPosition / totalFileSize;

                                                    videoProgressBar.setProgress((int) progress);
                                                    DecimalFormat trackMovieSize = new DecimalFormat("0.00");
                                                    movieTotalSize.setText(trackMovieSize.format(currentPosition) + "M/" + trackMovieSize.format(totalFileSize) + "M");
                                                    movieCurrentDownloadStatus.setText((int) progress + "%");
                                                }
                                        // Only the codes are saved here; the entry itself keeps
                                        // its stored amount and total.
                                        try {
                                            SharedPreferences mPrefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = mPrefs.edit();
                                            Gson gson = new Gson();
                                            String json = gson.toJson(pauseStartList);
                                            editor.putString("pauseStartListData", json);
                                            editor.apply();

                                        } catch (OutOfMemoryError | RuntimeException | NoSuchMethodError e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // Any other menu item restarts this row from scratch. When
                                        // online, it deletes the partial file under Download,
                                        // shows the row as waiting and stops the service; then,
                                        // 1000 ms later, it displaces the row coded 1, makes this
                                        // row active, saves both lists and rebuilds the adapter.
                                        try {
                                            if (!messageText.getText().equals("Internet not Connected!!!")) {
                                                String ext = "";
                                                if (list.get(getAdapterPosition()).getVideoUrl().contains(".mkv")) {
                                                    ext = ".mkv";
                                                } else if (list.get(getAdapterPosition()).getVideoUrl().contains(".avi")) {
                                                    ext = ".avi";
                                                } else if (list.get(getAdapterPosition()).getVideoUrl().contains(".mp4")) {
                                                    ext = ".mp4";
                                                }
                                                File file = new File(Environment.getExternalStorageDirectory(), "/Download/" + list.get(getAdapterPosition()).getMovieName() + ext);
                                                if (file.exists()) {
                                                    file.delete();
                                                }

                                                messageText.setText("Next Download");
                                                pauseImage.setVisibility(View.GONE);
                                                resumeImage.setVisibility(View.GONE);
                                                waitingImage.setVisibility(View.VISIBLE);
                                                videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                                        R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.color_gray, null));
                                                tempPauseFlag = true;
                                                pauseFlag = true;
                                                Intent intent = new Intent(DownloadManagerOwn.this, DownloadService.class);
                                                stopService(intent);

                                                // The position is read inside the delayed task, so
                                                // it reflects the row's place 1000 ms after the
                                                // click rather than at it.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            for (int i = 0; i < pauseStartList.size(); i++) {
                                                                if (pauseStartList.get(i) == 1) {
                                                                    pauseStartList.set(i, 2);
                                                                    try {
                                                                        list.set(i, new DataList(list.get(i).getVideoUrl(), list.get(i).getMovieName(), "1", list.get(i).getTotalFileSize(), currentFileCurrentPosition));
                                                                    } catch (RuntimeException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    break;
                                                                }
                                                            }
                                                        } catch (IndexOutOfBoundsException e) {
                                                            e.printStackTrace();
                                                        }
                                                        pauseStartList.set(getAdapterPosition(), 1);
                                                        try {
                                                            SharedPreferences mPrefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = mPrefs.edit();
                                                            Gson gson = new Gson();
                                                            String json = gson.toJson(pauseStartList);
                                                            String json1 = gson.toJson(list);
                                                            editor.putString("pauseStartListData", json);
                                                            editor.putString("newDownloadList", json1);
                                                            editor.apply();
                                                        } catch (OutOfMemoryError | RuntimeException | NoSuchMethodError e) {
                                                            e.printStackTrace();
                                                        }
                                                        adapter = new DownloadAdapter(DownloadManagerOwn.this, list, 0);
                                                        recyclerView.setAdapter(adapter);
                                                    }
                                                }, 1000);
                                            }
                                        } catch (RuntimeException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    popup.dismiss();
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }
                                return true;
                            }
                        });

                        popup.show();

                    }
                });
                // A plain tap on the row runs the same four-way start and pause logic as the
                // menu's play item, without opening a menu.
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (!messageText.getText().equals("Internet not Connected!!!")) {
                                if (messageText.getText().toString().equalsIgnoreCase("Next Download")) {
                                    pauseImage.setVisibility(View.GONE);
                                    resumeImage.setVisibility(View.GONE);
                                    waitingImage.setVisibility(View.VISIBLE);
                                    messageText.setText("Next Download");
                                    messagesListText = "Next Download";
                                    videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                            R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.color_gray, null));

                                    tempPauseFlag = true;
                                    pauseFlag = true;
                                    Intent intent = new Intent(DownloadManagerOwn.this, DownloadService.class);
                                    stopService(intent);

                                    // As in the menu version, only the first row coded 1 is
                                    // examined; a different row is set to 2 with its amount saved,
                                    // and this row is then set to 1.
                                    for (int i = 0; i < pauseStartList.size(); i++) {
                                        if (pauseStartList.get(i) == 1) {
                                            if (getAdapterPosition() != i) {
                                                pauseStartList.set(i, 2);

                                                try {
                                                    list.set(i, new DataList(list.get(i).getVideoUrl(), list.get(i).getMovieName(), "1", list.get(i).getTotalFileSize(), currentFileCurrentPosition));
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                            break;
                                        }
                                    }
                                    pauseStartList.set(getAdapterPosition(), 1);
                                    try {
                                        SharedPreferences mPrefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = mPrefs.edit();
                                        Gson gson = new Gson();
                                        String json = gson.toJson(pauseStartList);
                                        String json1 = gson.toJson(list);
                                        editor.putString("pauseStartListData", json);
                                        editor.putString("newDownloadList", json1);
                                        editor.apply();

                                    } catch (OutOfMemoryError | RuntimeException | NoSuchMethodError e) {
                                        e.printStackTrace();
                                    }
                                    // Delayed by 1000 ms after stopService, then the new adapter
                                    // binds this row as the active one.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter = new DownloadAdapter(DownloadManagerOwn.this, list, 0);
                                            recyclerView.setAdapter(adapter);
                                        }
                                    }, 1000);

                                } else {
                                    // A row coded 0 that does not read "Next Download" restarts
                                    // from "0.00", becomes active, and the list is reloaded
                                    // through downloadList.
                                    if (pauseStartList.get(getAdapterPosition()) != 1 && pauseStartList.get(getAdapterPosition()) != 2) {
                                        pauseImage.setVisibility(View.GONE);
                                        resumeImage.setVisibility(View.VISIBLE);
                                        waitingImage.setVisibility(View.GONE);
                                        for (int i = 0; i < pauseStartList.size(); i++) {
                                            if (pauseStartList.get(i) == 1) {
                                                pauseStartList.set(i, 2);
                                                try {
                                                    list.set(i, new DataList(list.get(i).getVideoUrl(), list.get(i).getMovieName(), "1", list.get(i).getTotalFileSize(), currentFileCurrentPosition));
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            }
                                        }
                                        try {
                                            list.set(getAdapterPosition(), new DataList(list.get(getAdapterPosition()).getVideoUrl(), list.get(getAdapterPosition()).getMovieName(), "1", list.get(getAdapterPosition()).getTotalFileSize(), "0.00"));
                                        } catch (RuntimeException e) {
                                            e.printStackTrace();
                                        }
                                        pauseStartList.set(getAdapterPosition(), 1);
                                        SharedPreferences mPrefs = ctx.getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = mPrefs.edit();
                                        Gson gson = new Gson();

                                        try {
                                            String json = gson.toJson(pauseStartList);
                                            String json1 = gson.toJson(list);
                                            editor.putString("pauseStartListData", json);
                                            editor.putString("newDownloadList", json1);
                                            editor.apply();
                                        } catch (RuntimeException e) {
                                            e.printStackTrace();
                                        }
                                        Intent intent = new Intent(ctx, DownloadService.class);
                                        stopService(intent);
                                        videoProgressBar.setProgress(0);
                                        videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                                R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.color_gray, null));
                                        messageText.setText("Waiting..");
                                        messagesListText = "Next Download";
                                        movieCurrentDownloadStatus.setText("0%");
                                        movieTotalSize.setText("0M/0M");
                                        if (!list.isEmpty())
                                            downloadList();

                                    } else {
                                        // Tapping the active row pauses it: code 2, tempPauseFlag
                                        // false, service stopped, latest amount stored and both
                                        // lists saved, with no rebuild.
                                        if (pauseStartList.get(getAdapterPosition()) == 1) {
                                            pauseImage.setVisibility(View.VISIBLE);
                                            resumeImage.setVisibility(View.GONE);
                                            waitingImage.setVisibility(View.GONE);
                                            messageText.setText("Paused");
                                            videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                                    R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.colorAccent, null));
                                            videoProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                                            videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                                    R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.colorAccent, null));
                                            tempPauseFlag = false;
                                            pauseFlag = true;
                                            pauseStartList.set(getAdapterPosition(), 2);
                                            Intent intent = new Intent(DownloadManagerOwn.this, DownloadService.class);
                                            stopService(intent);

                                            try {
                                                list.set(getAdapterPosition(), new DataList(list.get(getAdapterPosition()).getVideoUrl(), list.get(getAdapterPosition()).getMovieName(), "1", list.get(getAdapterPosition()).getTotalFileSize(), currentFileCurrentPosition));
                                            } catch (RuntimeException e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                SharedPreferences mPrefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = mPrefs.edit();
                                                Gson gson = new Gson();
                                                String json = gson.toJson(pauseStartList);
                                                String json1 = gson.toJson(list);
                                                editor.putString("pauseStartListData", json);
                                                editor.putString("newDownloadList", json1);
                                                editor.apply();
                                            } catch (OutOfMemoryError | RuntimeException | NoSuchMethodError e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            boolean downloadingTestFlag = true;
                                            for (int i = 0; i < pauseStartList.size(); i++) {
                                                if (pauseStartList.get(i) == 1) {
                                                    downloadingTestFlag = false;
                                                    break;
                                                }
                                            }
                                            // A paused row becomes active only if the shared
                                            // status reads "Downloading..." or no row is coded 1;
                                            // in that case the active row is displaced and the
                                            // adapter rebuilt after 1000 ms.
                                            if (messagesListText.equalsIgnoreCase("Downloading...") || downloadingTestFlag) {
                                                pauseImage.setVisibility(View.GONE);
                                                resumeImage.setVisibility(View.GONE);
                                                waitingImage.setVisibility(View.VISIBLE);
                                                messageText.setText("Waiting..");
                                                messagesListText = "Next Download";
                                                videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                                        R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.color_gray, null));
                                                tempPauseFlag = true;
                                                pauseFlag = true;
                                                Intent intent = new Intent(DownloadManagerOwn.this, DownloadService.class);
                                                stopService(intent);

                                                for (int i = 0; i < pauseStartList.size(); i++) {
                                                    if (pauseStartList.get(i) == 1) {
                                                        pauseStartList.set(i, 2);

                                                        try {
                                                            list.set(i, new DataList(list.get(i).getVideoUrl(), list.get(i).getMovieName(), "1", list.get(i).getTotalFileSize(), currentFileCurrentPosition));
                                                        } catch (RuntimeException e) {
                                                            e.printStackTrace();
                                                        }
                                                        break;
                                                    }
                                                }
                                                pauseStartList.set(getAdapterPosition(), 1);
                                                try {
                                                    SharedPreferences mPrefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = mPrefs.edit();
                                                    Gson gson = new Gson();
                                                    String json = gson.toJson(pauseStartList);
                                                    String json1 = gson.toJson(list);
                                                    editor.putString("pauseStartListData", json);
                                                    editor.putString("newDownloadList", json1);
                                                    editor.apply();
                                                } catch (OutOfMemoryError | RuntimeException | NoSuchMethodError e) {
                                                    e.printStackTrace();
                                                }
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        adapter = new DownloadAdapter(DownloadManagerOwn.this, list, 0);
                                                        recyclerView.setAdapter(adapter);
                                                    }
                                                }, 1000);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                });

                // A long press opens the same menu as the dot, anchored to the dot view. Returning
                // true consumes the press, so the tap listener does not also fire.
                rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        try {
                            // creating a popup menu
                            PopupMenu popup = new PopupMenu(DownloadManagerOwn.this, dotImage);
                            // inflating menu from xml resource
                            popup.getMenuInflater().inflate(R.menu.long_click_menu, popup.getMenu());
                            if (pauseStartList.get(getAdapterPosition()) == 1) {
                                popup.getMenu().findItem(R.id.play_click_image).setTitle("Pause");
                            } else {
                                popup.getMenu().findItem(R.id.play_click_image).setTitle("Start");
                            }

                            if (list.size() == 1) {
                                popup.getMenu().removeItem(R.id.move_to_last_image);
                            } else if (pauseStartList.get(getAdapterPosition()) == 1) {
                                popup.getMenu().removeItem(R.id.move_to_last_image);
                            } else if (pauseStartList.get(getAdapterPosition()) == 0) {

                                popup.getMenu().removeItem(R.id.move_to_last_image);
                            }

                            //adding click listener
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    // Unlike the dot menu, this handler has no outer try around
                                    // the item logic; each branch below carries its own catch
                                    // where one exists.
                                    if (item.getItemId() == R.id.delete_movie) {
                                        if (!list.isEmpty()) {
                                            try {
                                                DeleteDialogBox(popup, list.get(getAdapterPosition()).getMovieName(), list.get(getAdapterPosition()).getVideoUrl(), getAdapterPosition());
                                            } catch (IndexOutOfBoundsException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else if (item.getItemId() == R.id.play_click_image) {
                                        // Same play logic as the dot menu and the row tap, using
                                        // this holder's views and getAdapterPosition() at click
                                        // time.
                                        try {
                                            if (!messageText.getText().equals("Internet not Connected!!!")) {
                                                if (messageText.getText().toString().equalsIgnoreCase("Next Download")) {
                                                    pauseImage.setVisibility(View.GONE);
                                                    resumeImage.setVisibility(View.GONE);
                                                    waitingImage.setVisibility(View.VISIBLE);
                                                    messageText.setText("Next Download");
                                                    messagesListText = "Next Download";
                                                    videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                                            R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.color_gray, null));

                                                    tempPauseFlag = true;
                                                    pauseFlag = true;
                                                    Intent intent = new Intent(DownloadManagerOwn.this, DownloadService.class);
                                                    stopService(intent);

                                                    for (int i = 0; i < pauseStartList.size(); i++) {
                                                        if (pauseStartList.get(i) == 1) {
                                                            if (getAdapterPosition() != i) {
                                                                pauseStartList.set(i, 2);

                                                                try {
                                                                    list.set(i, new DataList(list.get(i).getVideoUrl(), list.get(i).getMovieName(), "1", list.get(i).getTotalFileSize(), currentFileCurrentPosition));
                                                                } catch (RuntimeException e) {
                                                                    e.printStackTrace();
                                                                }
                                                                break;
                                                            }
                                                            break;
                                                        }
                                                    }
                                                    pauseStartList.set(getAdapterPosition(), 1);
                                                    try {
                                                        SharedPreferences mPrefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = mPrefs.edit();
                                                        Gson gson = new Gson();
                                                        String json = gson.toJson(pauseStartList);
                                                        String json1 = gson.toJson(list);
                                                        editor.putString("pauseStartListData", json);
                                                        editor.putString("newDownloadList", json1);
                                                        editor.apply();
                                                    } catch (OutOfMemoryError | RuntimeException | NoSuchMethodError e) {
                                                        e.printStackTrace();
                                                    }
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            adapter = new DownloadAdapter(DownloadManagerOwn.this, list, 0);
                                                            recyclerView.setAdapter(adapter);
                                                        }
                                                    }, 1000);

                                                } else {
                                                    if (pauseStartList.get(getAdapterPosition()) != 1 && pauseStartList.get(getAdapterPosition()) != 2) {
                                                        pauseImage.setVisibility(View.GONE);
                                                        resumeImage.setVisibility(View.VISIBLE);
                                                        waitingImage.setVisibility(View.GONE);
                                                        for (int i = 0; i < pauseStartList.size(); i++) {
                                                            if (pauseStartList.get(i) == 1) {
                                                                pauseStartList.set(i, 2);
                                                                try {
                                                                    list.set(i, new DataList(list.get(i).getVideoUrl(), list.get(i).getMovieName(), "1", list.get(i).getTotalFileSize(), currentFileCurrentPosition));
                                                                } catch (RuntimeException e) {
                                                                    e.printStackTrace();
                                                                }
                                                                break;
                                                            }
                                                        }
                                                        try {
                                                            list.set(getAdapterPosition(), new DataList(list.get(getAdapterPosition()).getVideoUrl(), list.get(getAdapterPosition()).getMovieName(), "1", list.get(getAdapterPosition()).getTotalFileSize(), "0.00"));
                                                        } catch (RuntimeException e) {
                                                            e.printStackTrace();
                                                        }
                                                        pauseStartList.set(getAdapterPosition(), 1);
                                                        SharedPreferences mPrefs = ctx.getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = mPrefs.edit();
                                                        Gson gson = new Gson();

                                                        try {
                                                            String json = gson.toJson(pauseStartList);
                                                            String json1 = gson.toJson(list);
                                                            editor.putString("pauseStartListData", json);
                                                            editor.putString("newDownloadList", json1);
                                                            editor.apply();
                                                        } catch (RuntimeException e) {
                                                            e.printStackTrace();
                                                        }
                                                        Intent intent = new Intent(ctx, DownloadService.class);
                                                        stopService(intent);
                                                        videoProgressBar.setProgress(0);
                                                        videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                                                R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.color_gray, null));
                                                        messageText.setText("Waiting..");
                                                        messagesListText = "Next Download";
                                                        movieCurrentDownloadStatus.setText("0%");
                                                        movieTotalSize.setText("0M/0M");
                                                        if (!list.isEmpty())
                                                            downloadList();

                                                    } else {
                                                        if (pauseStartList.get(getAdapterPosition()) == 1) {
                                                            pauseImage.setVisibility(View.VISIBLE);
                                                            resumeImage.setVisibility(View.GONE);
                                                            waitingImage.setVisibility(View.GONE);
                                                            messageText.setText("Paused");
                                                            videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                                                    R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.colorAccent, null));
                                                            videoProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                                                            videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                                                    R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.colorAccent, null));
                                                            tempPauseFlag = false;
                                                            pauseFlag = true;
                                                            pauseStartList.set(getAdapterPosition(), 2);
                                                            Intent intent = new Intent(DownloadManagerOwn.this, DownloadService.class);
                                                            stopService(intent);

                                                            try {
                                                                list.set(getAdapterPosition(), new DataList(list.get(getAdapterPosition()).getVideoUrl(), list.get(getAdapterPosition()).getMovieName(), "1", list.get(getAdapterPosition()).getTotalFileSize(), currentFileCurrentPosition));
                                                            } catch (RuntimeException e) {
                                                                e.printStackTrace();
                                                            }

                                                            try {
                                                                SharedPreferences mPrefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                                                                SharedPreferences.Editor editor = mPrefs.edit();
                                                                Gson gson = new Gson();
                                                                String json = gson.toJson(pauseStartList);
                                                                String json1 = gson.toJson(list);
                                                                editor.putString("pauseStartListData", json);
                                                                editor.putString("newDownloadList", json1);
                                                                editor.apply();
                                                            } catch (OutOfMemoryError | RuntimeException | NoSuchMethodError e) {
                                                                e.printStackTrace();
                                                            }
                                                        } else {
                                                            boolean downloadingTestFlag = true;
                                                            for (int i = 0; i < pauseStartList.size(); i++) {
                                                                if (pauseStartList.get(i) == 1) {
                                                                    downloadingTestFlag = false;
                                                                    break;
                                                                }
                                                            }
                                                            if (messagesListText.equalsIgnoreCase("Downloading...") || downloadingTestFlag) {
                                                                pauseImage.setVisibility(View.GONE);
                                                                resumeImage.setVisibility(View.GONE);
                                                                waitingImage.setVisibility(View.VISIBLE);
                                                                messageText.setText("Waiting..");
                                                                messagesListText = "Next Download";
                                                                videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                                                        R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.color_gray, null));
                                                                tempPauseFlag = true;
                                                                pauseFlag = true;
                                                                Intent intent = new Intent(DownloadManagerOwn.this, DownloadService.class);
                                                                stopService(intent);

                                                                for (int i = 0; i < pauseStartList.size(); i++) {
                                                                    if (pauseStartList.get(i) == 1) {
                                                                        pauseStartList.set(i, 2);

                                                                        try {
                                                                            list.set(i, new DataList(list.get(i).getVideoUrl(), list.get(i).getMovieName(), "1", list.get(i).getTotalFileSize(), currentFileCurrentPosition));
                                                                        } catch (RuntimeException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                        break;
                                                                    }
                                                                }
                                                                pauseStartList.set(getAdapterPosition(), 1);
                                                                try {
                                                                    SharedPreferences mPrefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                                                                    SharedPreferences.Editor editor = mPrefs.edit();
                                                                    Gson gson = new Gson();
                                                                    String json = gson.toJson(pauseStartList);
                                                                    String json1 = gson.toJson(list);
                                                                    editor.putString("pauseStartListData", json);
                                                                    editor.putString("newDownloadList", json1);
                                                                    editor.apply();
                                                                } catch (OutOfMemoryError | RuntimeException | NoSuchMethodError e) {
                                                                    e.printStackTrace();
                                                                }
                                                                new Handler().postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        adapter = new DownloadAdapter(DownloadManagerOwn.this, list, 0);
                                                                        recyclerView.setAdapter(adapter);
                                                                    }
                                                                }, 1000);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (RuntimeException e) {
                                            e.printStackTrace();
                                        }
                                    } else if (item.getItemId() == R.id.move_to_last_image) {
                                        messageText.setText("Next Download");
                                        messagesListText = "Next Download";
                                        pauseImage.setVisibility(View.GONE);
                                        resumeImage.setVisibility(View.GONE);
                                        waitingImage.setVisibility(View.VISIBLE);
                                        videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                                R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.color_gray, null));
                                        // Same move-to-wait step as in the dot menu: code 0, saved
                                        // progress redrawn, and only the codes saved.
                                        pauseStartList.set(getAdapterPosition(), 0);
                                        if (list != null)
                                            if (list.get(getAdapterPosition()).getTotalFileSize() != null)
                                                if (!list.get(getAdapterPosition()).getTotalFileSize().equals("0.00")) {
                                                    float currentPosition = Float.parseFloat(list.get(getAdapterPosition()).getCurrentDownloadPercentage());
                                                    float totalFileSize = Float.parseFloat(list.get(getAdapterPosition()).getTotalFileSize());
                                                    currentFileCurrentPosition = list.get(getAdapterPosition()).getCurrentDownloadPercentage();
                                                    totalFileSize = totalFileSize / (1024 * 1024);
                                                    float progress = 100 * currentPosition / totalFileSize;

                                                    videoProgressBar.setProgress((int) progress);
                                                    DecimalFormat trackMovieSize = new DecimalFormat("0.00");
                                                    movieTotalSize.setText(trackMovieSize.format(currentPosition) + "M/" + trackMovieSize.format(totalFileSize) + "M");
                                                    movieCurrentDownloadStatus.setText((int) progress + "%");
                                                }
                                        try {
                                            SharedPreferences mPrefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = mPrefs.edit();
                                            Gson gson = new Gson();
                                            String json = gson.toJson(pauseStartList);
                                            editor.putString("pauseStartListData", json);
                                            editor.apply();

                                        } catch (OutOfMemoryError | RuntimeException | NoSuchMethodError e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // Same restart-from-scratch step as in the dot menu: the
                                        // file is deleted, the service is stopped, and this row
                                        // becomes active after 1000 ms.
                                        try {
                                            if (!messageText.getText().equals("Internet not Connected!!!")) {
                                                String ext = "";
                                                if (list.get(getAdapterPosition()).getVideoUrl().contains(".mkv")) {
                                                    ext = ".mkv";
                                                } else if (list.get(getAdapterPosition()).getVideoUrl().contains(".avi")) {
                                                    ext = ".avi";
                                                } else if (list.get(getAdapterPosition()).getVideoUrl().contains(".mp4")) {
                                                    ext = ".mp4";
                                                }
                                                File file = new File(Environment.getExternalStorageDirectory(), "/Download/" + list.get(getAdapterPosition()).getMovieName() + ext);
                                                if (file.exists()) {
                                                    file.delete();
                                                }

                                                messageText.setText("Next Download");
                                                pauseImage.setVisibility(View.GONE);
                                                resumeImage.setVisibility(View.GONE);
                                                waitingImage.setVisibility(View.VISIBLE);
                                                videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                                        R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.color_gray, null));
                                                tempPauseFlag = true;
                                                pauseFlag = true;
                                                Intent intent = new Intent(DownloadManagerOwn.this, DownloadService.class);
                                                stopService(intent);

                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            for (int i = 0; i < pauseStartList.size(); i++) {
                                                                if (pauseStartList.get(i) == 1) {
                                                                    pauseStartList.set(i, 2);
                                                                    try {
                                                                        list.set(i, new DataList(list.get(i).getVideoUrl(), list.get(i).getMovieName(), "1", list.get(i).getTotalFileSize(), currentFileCurrentPosition));
                                                                    } catch (RuntimeException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    break;
                                                                }
                                                            }
                                                        } catch (IndexOutOfBoundsException e) {
                                                            e.printStackTrace();
                                                        }
                                                        pauseStartList.set(getAdapterPosition(), 1);
                                                        try {
                                                            SharedPreferences mPrefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = mPrefs.edit();
                                                            Gson gson = new Gson();
                                                            String json = gson.toJson(pauseStartList);
                                                            String json1 = gson.toJson(list);
                                                            editor.putString("pauseStartListData", json);
                                                            editor.putString("newDownloadList", json1);
                                                            editor.apply();
                                                        } catch (OutOfMemoryError | RuntimeException | NoSuchMethodError e) {
                                                            e.printStackTrace();
                                                        }
                                                        adapter = new DownloadAdapter(DownloadManagerOwn.this, list, 0);
                                                        recyclerView.setAdapter(adapter);
                                                    }
                                                }, 1000);
                                            }
                                        } catch (RuntimeException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    popup.dismiss();
                                    return true;
                                }
                            });

                            popup.show();

                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        // True is returned even when building the menu threw, so the long press is
                        // always consumed.
                        return true;
                    }
                });

                // Each holder registers its own connectivity receiver and stores it in the
                // activity field, replacing the previous reference. onStop unregisters only the
                // receiver held in the field; onDestroy releases the rest.
                checkInternet();

            }

            /**
             * Creates and registers this holder's CONNECTIVITY_ACTION receiver and records it both
             * in the shared field and in downloadReceivers. Because every holder has one, several
             * receivers see each change. The shared internetConnectionFlag lets only the first one
             * that sees a drop act on it, and a return is handled by the first receiver whose row
             * shows "Internet not Connected!!!".
             */
            public void checkInternet() {
                IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

                DownloadBroadcastReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {

                        // Mobile or Wi-Fi in the CONNECTED state counts as online; other network
                        // types are not checked.
                        if (isNetworkAvailable(context, new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI})) {
                            if (!internetConnectionFlag && messageText.getText().equals("Internet not Connected!!!")) {
                                try {
                                    // On a return, the flags are set for a fresh start and the
                                    // service is stopped; the new adapter then binds the active
                                    // row, which starts the service again because
                                    // internetConnectionFlag is now true.
                                    internetConnectionFlag = true;
                                    tempPauseFlag = true;
                                    pauseFlag = true;
                                    Intent intent1 = new Intent(DownloadManagerOwn.this, DownloadService.class);
                                    stopService(intent1);
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }
                                adapter = new DownloadAdapter(DownloadManagerOwn.this, list, 0);
                                recyclerView.setAdapter(adapter);

                            }
                        } else {
                            if (internetConnectionFlag) {
                                try {
                                    // On a drop, tempPauseFlag false makes late progress
                                    // broadcasts show "Paused", and the rebuilt adapter labels the
                                    // rows coded 1 or 2 "Internet not Connected!!!" without
                                    // starting the service.
                                    internetConnectionFlag = false;
                                    tempPauseFlag = false;
                                    pauseFlag = true;
                                    Intent intent1 = new Intent(DownloadManagerOwn.this, DownloadService.class);
                                    stopService(intent1);
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }
                                adapter = new DownloadAdapter(DownloadManagerOwn.this, list, 0);
                                recyclerView.setAdapter(adapter);

                            }
                        }

                    }

                };
                // Registered on the activity context with no extra flags; it stays registered
                // until onStop or onDestroy unregisters it.
                registerReceiver(DownloadBroadcastReceiver, intentFilter);
                downloadReceivers.add(DownloadBroadcastReceiver);
            }


            /**
             * Check internet connection
             **/
            public final boolean isNetworkAvailable(Context ctx,
                                                    int[] allowedNetworkTypes) {
                ConnectivityManager cm = (ConnectivityManager) ctx
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // Returns true at the first allowed type whose NetworkInfo is CONNECTED. A null
                // ConnectivityManager, a type with no NetworkInfo, or any exception counts as not
                // connected. Example: mobile DISCONNECTED and Wi-Fi CONNECTED gives true on the
                // second pass.
                try {
                    for (int networkType : allowedNetworkTypes) {
                        NetworkInfo networkInfo = null;
                        if (cm != null) {
                            networkInfo = cm
                                    .getNetworkInfo(networkType);
                        }
                        if (networkInfo != null
                                && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                } catch (Exception ex) {
                    return false;
                }
                return false;
            }

        }


        /**
         * Scrolls to the first row coded 1 with four calls; the last places it at an offset of
         * productList.size() pixels from the top. With no row coded 1, nothing scrolls.
         */
        public DownloadAdapter(Activity ctx, List<DataList> productList, int number) {
            this.productList = productList;
            this.ctx = ctx;
            for (int i = 0; i < pauseStartList.size(); i++) {
                if (pauseStartList.get(i) == 1) {
                    layoutManager.scrollToPosition(i);
                    recyclerView.scrollToPosition(i);
                    recyclerView.smoothScrollToPosition(i);
                    layoutManager.scrollToPositionWithOffset(i, productList.size());
                    break;
                }
            }
        }

        // initialize the notification and set message
        private void completeNotification(String name, Context context) {
            // On Android O and later, the "channel-id" channel is created with IMPORTANCE_LOW and
            // no sound, lights or vibration. Creating an existing channel again is allowed by the
            // platform. Every completion uses notification id 1, so a newer one replaces the
            // previous one.
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("channel-id", "Channel Name", NotificationManager.IMPORTANCE_LOW);
                if (mNotificationManager != null) {
                    channel.setVibrationPattern(null);
                    channel.setSound(null, null);
                    channel.enableLights(false);
                    channel.enableVibration(false);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                    mNotificationManager.createNotificationChannel(channel);
                }
            }


            // The builder clears vibration and sound, then calls setDefaults(DEFAULT_SOUND). On
            // Android O and later the channel's settings above govern sound and importance instead
            // of these calls and PRIORITY_HIGH.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, "channel-id")
                            .setSmallIcon(R.drawable.ic_download)
                            .setContentTitle(name)
                            .setContentText("Download Complete")
                            .setVibrate(null)
                            .setSound(null)
                            .setDefaults(Notification.DEFAULT_SOUND)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setAutoCancel(true)
                            .setColor(ContextCompat.getColor(context, R.color.colorPrimary));


            // Tapping the notification opens CompleteDownloadActivity with notificationValue true,
            // through a task stack built from that single intent with CLEAR_TOP.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            Intent resultIntent = new Intent(ctx, CompleteDownloadActivity.class);
            // To recreate the activity, from the notification
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            resultIntent.putExtra("notificationValue", true);
            stackBuilder.addNextIntent(resultIntent);

            int flag;

            // Android 12 and later require a mutability flag, so FLAG_IMMUTABLE is used there.
            // Older versions use FLAG_UPDATE_CURRENT, which refreshes the extras of an existing
            // PendingIntent with request code 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flag = PendingIntent.FLAG_IMMUTABLE;
            } else {
                flag = PendingIntent.FLAG_UPDATE_CURRENT;
            }

            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(
                            0,
                            flag
                    );


            mBuilder.setContentIntent(resultPendingIntent);
            if (mNotificationManager != null) {
                mNotificationManager.notify(1, mBuilder.build());
            }

        }

        /**
         * Runs a background check of one entry's file, then draws the result on the main thread.
         * It connects with an HTTP Range request starting at the file's current length, records
         * the combined length and the bytes already on disk, and closes the streams. It then shows
         * the row as "Paused" with the resulting progress and, in some cases, stores the entry and
         * sets its code to 2.
         */
        private void downloadFile(final TextView textView, final TextView TotalMovieSize, final TextView currentDownloadMoviePercent, final RoundedHorizontalProgressBar indeterminateHorizontalProgressBar, final String MovieVideoUrl, final String showLink, final String Ext, final int position) {
            class DownloadFileFromURL extends AsyncTask<String, String, String> {
                /**
                 * True when the target file already existed when the background step ran.
                 */
                public boolean flag = false;
                /**
                 * Length reported by the server plus the bytes already on disk. Example: 3,000,000
                 * bytes on disk and a reported 7,000,000 give 10,000,000. An unknown length of -1
                 * makes it one less than the file size.
                 */
                public int fileLen;
                /**
                 * Bytes already on disk when the background step ran; 0 for a new or empty file.
                 */
                public long tot;

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    textView.setText("Next Download");
                    indeterminateHorizontalProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                            R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.color_download, null));

                }

                @Override
                public String doInBackground(String... paths) {
                    // A partial wake lock with a 10-minute timeout keeps the CPU running; it is
                    // released at the end of the try block, and if an exception skips that line
                    // the timeout ends it.
                    PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    Objects.requireNonNull(powerManager);
                    final PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
                    wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
                    try {
                        URL url = new URL(MovieVideoUrl);
                        URLConnection connection = url.openConnection();
                        File file1;

                        file1 = new File(Environment.getExternalStorageDirectory(), "/Download/" + showLink + Ext);
                        int len = 0;
                        // An existing file sets flag and len from its size; otherwise an empty
                        // file is created, leaving flag false and len 0.
                        if (file1.exists()) {
                            flag = true;
                            len = (int) file1.length();
                            // The header asks for bytes from the current length onward, for
                            // example "bytes=3000000-" for a 3,000,000-byte file. It has to be set
                            // before connect(), which follows.
                            connection.setRequestProperty("Range", "bytes=" + (int) file1.length() + "-");
                        } else file1.createNewFile();
                        connection.connect();
                        //set file length
                        fileLen = connection.getContentLength();
                        fileLen = fileLen + ((int) file1.length());
                        InputStream inputStream = connection.getInputStream();
                        OutputStream outputStream;
                        // Existing data is opened in append mode so its bytes are kept; a new file
                        // is opened for overwrite.
                        if (len > 0) {
                            outputStream = new FileOutputStream(file1, true);
                        } else {
                            outputStream = new FileOutputStream(file1);
                        }
                        // tot records the starting length only; no bytes are copied between the
                        // streams before both are closed.
                        long total = len;
                        tot = total;
                        outputStream.close();
                        inputStream.close();
                        wakeLock.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return null;
                }


                @Override
                public void onPostExecute(String paths) {
                    // Display progress
                    if (flag) {
                        // When the file existed but was empty: a reported length under 2000 runs
                        // the whole task again as a new instance; otherwise the row shows "Paused"
                        // with its progress, and the entry is stored with the full length and
                        // on-disk amount and given code 2.
                        if (tot == 0L) {
                            if (fileLen < 2000) {
                                new DownloadFileFromURL().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {

                                textView.setText("Paused");
                                indeterminateHorizontalProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                        R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.colorAccent, null));
                                textView.setTextColor(getResources().getColor(R.color.password_color));

                                // Example: 2,500,000 of 10,000,000 bytes gives 2,500,000 × 100 /
                                // 10,000,000 = 25. tot is a long, so the product stays in long
                                // arithmetic.
                                int progress = (int) (tot * 100L / fileLen);
                                indeterminateHorizontalProgressBar.setProgress(progress);
                                TotalMovieSize.setText(getDownloadPerSize(tot, fileLen));
                                currentDownloadMoviePercent.setText(progress + "%");

                                list.set(position, new DataList(MovieVideoUrl, showLink, "1", String.valueOf(fileLen), String.valueOf(tot)));
                                pauseStartList.set(position, 2);
                            }
                        } else {
                            // A file that already held data follows the same 2000 rule; above it,
                            // the row is shown as paused and its entry updated, but its code is
                            // left unchanged.
                            if (fileLen < 2000) {
                                new DownloadFileFromURL().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                textView.setText("Paused");
                                indeterminateHorizontalProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                        R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.colorAccent, null));
                                textView.setTextColor(getResources().getColor(R.color.password_color));

                                int progress = (int) (tot * 100L / fileLen);
                                indeterminateHorizontalProgressBar.setProgress(progress);
                                TotalMovieSize.setText(getDownloadPerSize(tot, fileLen));
                                currentDownloadMoviePercent.setText(progress + "%");

                                list.set(position, new DataList(MovieVideoUrl, showLink, "1", String.valueOf(fileLen), String.valueOf(tot)));

                            }
                        }
                    } else {

                        // With no earlier file, tot is 0, so the row shows 0% and its code becomes
                        // 2; the entry itself is not updated here.
                        if (tot == 0L) {

                            textView.setText("Paused");
                            indeterminateHorizontalProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                    R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.colorAccent, null));
                            textView.setTextColor(getResources().getColor(R.color.password_color));

                            int progress = (int) (tot * 100L / fileLen);
                            indeterminateHorizontalProgressBar.setProgress(progress);
                            TotalMovieSize.setText(getDownloadPerSize(tot, fileLen));
                            currentDownloadMoviePercent.setText(progress + "%");

                            pauseStartList.set(position, 2);
                        } else {
                            textView.setText("Paused");
                            indeterminateHorizontalProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                    R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.colorAccent, null));
                            textView.setTextColor(getResources().getColor(R.color.password_color));

                            int progress = (int) (tot * 100L / fileLen);
                            indeterminateHorizontalProgressBar.setProgress(progress);
                            TotalMovieSize.setText(getDownloadPerSize(tot, fileLen));
                            currentDownloadMoviePercent.setText(progress + "%");
                        }
                    }


                }
            }
            // Starts one task on the thread pool executor; any further runs come only from
            // onPostExecute.
            new DownloadFileFromURL().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        /**
         * A null productList yields zero rows instead of throwing.
         */
        @Override
        public int getItemCount() {
            return (productList == null) ? 0 : productList.size();
        }

        /**
         * Draws one row by its code. Code 1 shows "Starting..." with saved progress and, when
         * online, starts DownloadService and attaches the progress receiver; code 2 shows "Paused"
         * or "Internet not Connected!!!" with saved progress; any other code shows "Next
         * Download". Codes 1 and 0 also write messagesListText, so the row bound last decides its
         * value until a broadcast or click changes it.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            RecyclerViewHolder mHolder = (RecyclerViewHolder) holder;

            // Even positions use trackShows_background_color and odd ones background_color, so
            // rows 0 and 2 share one colour and row 1 has the other.
            if (position % 2 == 0) {
                mHolder.rootLayout.setBackgroundColor(getResources().getColor(R.color.trackShows_background_color));
            } else {
                mHolder.rootLayout.setBackgroundColor(getResources().getColor(R.color.background_color));
            }
            final DataList product = productList.get(position);
            if (product != null) {

                mHolder.movieName.setText(product.getMovieName());
                try {
                    // pauseFlag is cleared whenever the active row binds, ending the pause signal
                    // raised by the last stop.
                    if (pauseStartList.get(position) == 1) {
                        if (pauseFlag) {

                            pauseFlag = false;
                        }
                        mHolder.pauseImage.setVisibility(View.GONE);
                        mHolder.resumeImage.setVisibility(View.VISIBLE);
                        mHolder.waitingImage.setVisibility(View.GONE);
                        mHolder.messageText.setText("Starting...");
                        messagesListText = "Starting...";
                        mHolder.videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.color_download, null));
                        mHolder.messageText.setTextColor(getResources().getColor(R.color.password_color));
                        try {
                            // Saved progress is drawn only when the stored total is not "0.00"; it
                            // uses the same conversion as the move item, with the amount printed
                            // as it stands and the total divided by 1,048,576.
                            if (list != null)
                                if (list.get(position).getTotalFileSize() != null)
                                    if (!list.get(position).getTotalFileSize().equals("0.00")) {
                                        float currentPosition = Float.parseFloat(list.get(position).getCurrentDownloadPercentage());
                                        float totalFileSize = Float.parseFloat(list.get(position).getTotalFileSize());
                                        currentFileCurrentPosition = list.get(position).getCurrentDownloadPercentage();
                                        totalFileSize = totalFileSize / (1024 * 1024);
                                        float progress = 100 * currentPosition / totalFileSize;

                                        mHolder.videoProgressBar.setProgress((int) progress);
                                        DecimalFormat trackMovieSize = new DecimalFormat("0.00");
                                        mHolder.movieTotalSize.setText(trackMovieSize.format(currentPosition) + "M/" + trackMovieSize.format(totalFileSize) + "M");
                                        mHolder.movieCurrentDownloadStatus.setText((int) progress + "%");
                                    }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        try {
                            if (list != null)
                                if (list.get(position).getVideoUrl() != null) {
                                    // The extension is chosen in the same .mkv, .avi, .mp4 order
                                    // used when deleting, and handed to the service as "ext".
                                    String ext = "";
                                    if (list.get(position).getVideoUrl().contains(".mkv")) {
                                        ext = ".mkv";
                                    } else if (list.get(position).getVideoUrl().contains(".avi")) {
                                        ext = ".avi";
                                    } else if (list.get(position).getVideoUrl().contains(".mp4")) {
                                        ext = ".mp4";
                                    }
                                    if (internetConnectionFlag) {

                                        try {
                                            // The service receives the URL, name, extension and
                                            // stored total as extras. On Android O and later,
                                            // starting a service while the app is in the
                                            // background throws IllegalStateException, which is
                                            // printed and leaves the row at "Starting...".
                                            Intent serviceIntent = new Intent(ctx, DownloadService.class);
                                            serviceIntent.putExtra("videoUrl", list.get(position).getVideoUrl());
                                            serviceIntent.putExtra("movieName", list.get(position).getMovieName());
                                            serviceIntent.putExtra("ext", ext);
                                            serviceIntent.putExtra("fileSize", list.get(position).getTotalFileSize());
                                            startService(serviceIntent);
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                        }

                                        // A new receiver is registered each time the active row
                                        // binds, in place of the previous one. Its flag limits the
                                        // toast and the completion notification to one per
                                        // receiver, even if several 100% messages reach it.
                                        BroadcastReceiver receiver = new BroadcastReceiver() {
                                            public boolean flag = true;


                                            @Override
                                            public void onReceive(Context context, Intent intent) {

                                                // requireNonNull throws if a broadcast arrives
                                                // without an action. Only MESSAGE_PROGRESS is
                                                // handled, which is the one action the filter below
                                                // admits.
                                                String incomingMessage = intent.getAction();

                                                switch (Objects.requireNonNull(incomingMessage)) {
                                                    case MESSAGE_PROGRESS:
                                                        // Get the additional data you included
                                                        Download download = intent.getParcelableExtra("download");
                                                        if (download != null) {
                                                            // At 100 the entry is moved to the completed list.
                                                            // The notification's name is read at this row's
                                                            // bound position before the removal below, and the
                                                            // entry moved is the first one coded 1, found by
                                                            // scanning the codes.
                                                            if (download.getProgress() == 100) {
                                                                mHolder.messageText.setText("Completed");
                                                                messagesListText = "Completed";
                                                                if (flag) {
                                                                    flag = false;
                                                                    Toast.makeText(DownloadManagerOwn.this, "Download Complete", Toast.LENGTH_LONG).show();
                                                                    completeNotification(list.get(position).getMovieName(), ctx);
                                                                }
                                                                if (list != null)
                                                                    try {
                                                                        for (int i = 0; i < pauseStartList.size(); i++) {
                                                                            if (pauseStartList.get(i) == 1) {
                                                                                completeDownloadList.add(list.get(i));
                                                                                // The entry and its code are removed at the same
                                                                                // index, keeping the two lists aligned; the break
                                                                                // stops after the first match.
                                                                                list.remove(i);
                                                                                pauseStartList.remove(i);
                                                                                break;
                                                                            }
                                                                        }
                                                                        if (completeDownloadList.size() > 0) {
                                                                            downloadCompleteButton.setVisibility(View.VISIBLE);
                                                                            completeText.setText("(" + completeDownloadList.size() + ")" + " DOWNLOADS COMPLETE");

                                                                        }
                                                                        // notifyDataSetChanged runs only while more than one
                                                                        // entry remains; the downloadList call below
                                                                        // rebuilds the adapter whenever any entry remains.
                                                                        if (list.size() > 1)
                                                                            adapter.notifyDataSetChanged();
                                                                        if (list.isEmpty()) {
                                                                            emptyImageView.setVisibility(View.VISIBLE);
                                                                        }
                                                                        try {
                                                                            SharedPreferences mPrefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                                                                            SharedPreferences.Editor editor = mPrefs.edit();
                                                                            Gson gson = new Gson();
                                                                            String json = gson.toJson(completeDownloadList);
                                                                            String json1 = gson.toJson(pauseStartList);
                                                                            String json2 = gson.toJson(list);
                                                                            editor.putString("pauseStartListData", json1);
                                                                            editor.putString("newDownloadList", json2);
                                                                            editor.putString("DownloadCompletedList", json);
                                                                            editor.apply();
                                                                        } catch (OutOfMemoryError | RuntimeException | NoSuchMethodError e) {
                                                                            e.printStackTrace();
                                                                        }

                                                                        // The holder is reset to an empty waiting row before
                                                                        // the reload replaces the adapter.
                                                                        mHolder.videoProgressBar.setProgress(0);
                                                                        mHolder.messageText.setText("Next Download");
                                                                        messagesListText = "Next Download";
                                                                        mHolder.movieCurrentDownloadStatus.setText("0%");
                                                                        mHolder.movieTotalSize.setText("0M/0M");

                                                                        if (!list.isEmpty()) {
                                                                            // When no row is still coded 1, the new adapter's
                                                                            // first holder promotes the first waiting row, which
                                                                            // then binds and starts the next download.
                                                                            downloadList();
                                                                        }

                                                                    } catch (IndexOutOfBoundsException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                            } else if (tempPauseFlag) {
                                                                // With tempPauseFlag true, each message redraws the
                                                                // row as downloading with the live size and
                                                                // percentage.
                                                                mHolder.messageText.setTextColor(getResources().getColor(R.color.password_color));
                                                                mHolder.messageText.setText("Downloading...");
                                                                messagesListText = "Downloading...";
                                                                mHolder.videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                                                        R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.color_download, null));
                                                                // A total under 1 or a current size above the total
                                                                // is treated as an unknown total: the percentage is
                                                                // hidden, the bar turns indeterminate and is drawn
                                                                // four times taller. Example: total 0 and current 12
                                                                // show "12.00M/NA".
                                                                if (download.getTotalFileSize() < 1 || download.getCurrentFileSize() > download.getTotalFileSize()) {
                                                                    mHolder.movieCurrentDownloadStatus.setVisibility(View.GONE);
                                                                    mHolder.videoProgressBar.setIndeterminate(true);
                                                                    mHolder.videoProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.color_download),
                                                                            PorterDuff.Mode.SRC_IN);
                                                                    mHolder.videoProgressBar.setScaleY(4f);
                                                                } else {
                                                                    mHolder.movieCurrentDownloadStatus.setVisibility(View.VISIBLE);
                                                                    mHolder.videoProgressBar.setIndeterminate(false);
                                                                    mHolder.videoProgressBar.setScaleY(1f);
                                                                }
                                                                // The service's current size becomes the amount
                                                                // stored when this entry is later paused or
                                                                // displaced by another row.
                                                                currentFileCurrentPosition = String.valueOf(download.getCurrentFileSize());
                                                                mHolder.videoProgressBar.setProgress(download.getProgress());
                                                                DecimalFormat trackMovieSize = new DecimalFormat("0.00");
                                                                if (download.getTotalFileSize() < 1 || download.getCurrentFileSize() > download.getTotalFileSize()) {
                                                                    mHolder.movieTotalSize.setText(trackMovieSize.format(download.getCurrentFileSize()) + "M/NA");
                                                                } else {

                                                                    try {
                                                                        if (list != null)
                                                                            if (!list.isEmpty()) {
                                                                                // The known total comes from the stored entry in
                                                                                // bytes divided by 1,048,576; the current value is
                                                                                // printed as the broadcast gives it. Example: a
                                                                                // stored "209715200" prints as "200.00M".
                                                                                float mTotalFileSize = Float.parseFloat(list.get(position).getTotalFileSize());
                                                                                mTotalFileSize = mTotalFileSize / (1024 * 1024);
                                                                                mHolder.movieTotalSize.setText(trackMovieSize.format(download.getCurrentFileSize()) + "M/" + trackMovieSize.format(mTotalFileSize) + "M");
                                                                            }
                                                                    } catch (RuntimeException e) {
                                                                        e.printStackTrace();
                                                                    }


                                                                }
                                                                mHolder.movieCurrentDownloadStatus.setText(download.getProgress() + "%");

                                                            } else {
                                                                // With tempPauseFlag false, a progress message only
                                                                // relabels the row "Paused" and leaves its numbers
                                                                // as they were.
                                                                mHolder.messageText.setText("Paused");
                                                                mHolder.videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                                                        R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.colorAccent, null));

                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                        };
                                        // getInstance returns one application-wide
                                        // LocalBroadcastManager, so the receiver registered
                                        // through ctx here is the same one onDestroy unregisters
                                        // through the activity.
                                        if (progressReceiver != null) {
                                            LocalBroadcastManager.getInstance(ctx).unregisterReceiver(progressReceiver);
                                        }
                                        progressReceiver = receiver;
                                        LocalBroadcastManager.getInstance(ctx).registerReceiver(receiver, new IntentFilter(MESSAGE_PROGRESS));
                                    } else {
                                        mHolder.pauseImage.setVisibility(View.VISIBLE);
                                        mHolder.resumeImage.setVisibility(View.GONE);
                                        mHolder.waitingImage.setVisibility(View.GONE);
                                        mHolder.messageText.setText("Internet not Connected!!!");
                                        mHolder.messageText.setTextColor(getResources().getColor(R.color.colorAccent));
                                        mHolder.videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                                R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.colorAccent, null));
                                    }
                                }

                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }

                    } else if (pauseStartList.get(position) == 2) {
                        // A paused row draws its saved amount against its stored total, with a red
                        // label when internetConnectionFlag is false.
                        try {
                            mHolder.pauseImage.setVisibility(View.VISIBLE);
                            mHolder.resumeImage.setVisibility(View.GONE);
                            mHolder.waitingImage.setVisibility(View.GONE);
                            if (!internetConnectionFlag) {
                                mHolder.messageText.setText("Internet not Connected!!!");
                                mHolder.messageText.setTextColor(getResources().getColor(R.color.colorAccent));
                                mHolder.videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                        R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.colorAccent, null));
                            } else {
                                mHolder.messageText.setText("Paused");
                                mHolder.videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                        R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.colorAccent, null));
                                mHolder.messageText.setTextColor(getResources().getColor(R.color.password_color));

                            }
                            // Both stored values are parsed as floats; a null or non-numeric field
                            // throws, and the catch leaves the row with only the labels set above.
                            float CurrentPosition = Float.parseFloat(list.get(position).getCurrentDownloadPercentage());
                            float totalFileSize1 = Float.parseFloat(list.get(position).getTotalFileSize());

                            // This first check uses the total still in bytes: a total under 1, or
                            // an amount above it, makes the bar indeterminate and hides the
                            // percentage.
                            if (totalFileSize1 < 1 || CurrentPosition > totalFileSize1) {
                                mHolder.movieCurrentDownloadStatus.setVisibility(View.GONE);
                                mHolder.videoProgressBar.setIndeterminate(true);
                                mHolder.videoProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorAccent),
                                        PorterDuff.Mode.SRC_IN);
                                mHolder.videoProgressBar.setScaleY(4f);
                            } else {
                                mHolder.movieCurrentDownloadStatus.setVisibility(View.VISIBLE);
                                mHolder.videoProgressBar.setIndeterminate(false);
                                mHolder.videoProgressBar.setScaleY(1f);
                            }
                            // Total converted to megabytes. Example: a total of 52,428,800 bytes
                            // and an amount of 10 give 50.0 MB and 20%.
                            totalFileSize1 = totalFileSize1 / (1024 * 1024);
                            float progress1 = 100 * CurrentPosition / totalFileSize1;

                            mHolder.videoProgressBar.setProgress((int) progress1);
                            DecimalFormat trackMovieSize1 = new DecimalFormat("0.00");
                            // The second check uses the megabyte total, so a total under 1 MB,
                            // such as 524,288 bytes becoming 0.5, prints the amount with "M/NA".
                            if (totalFileSize1 < 1 || CurrentPosition > totalFileSize1) {
                                mHolder.movieTotalSize.setText(trackMovieSize1.format(CurrentPosition) + "M/NA");
                            } else {

                                try {
                                    float mTotalFileSize = Float.parseFloat(list.get(position).getTotalFileSize());
                                    mTotalFileSize = mTotalFileSize / (1024 * 1024);
                                    mHolder.movieTotalSize.setText(trackMovieSize1.format(CurrentPosition) + "M/" + trackMovieSize1.format(mTotalFileSize) + "M");
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }

                            }
                            mHolder.movieCurrentDownloadStatus.setText((int) progress1 + "%");
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }


                    } else {
                        // Any code other than 1 or 2 is drawn as waiting, with the waiting icon
                        // and "Next Download".
                        mHolder.pauseImage.setVisibility(View.GONE);
                        mHolder.resumeImage.setVisibility(View.GONE);
                        mHolder.waitingImage.setVisibility(View.VISIBLE);
                        mHolder.messageText.setText("Next Download");
                        messagesListText = "Next Download";
                        mHolder.messageText.setTextColor(getResources().getColor(R.color.password_color));
                        // A saved amount other than "0.00" is drawn in gray as partial progress;
                        // no amount, or "0.00", gives an empty white bar with the size and
                        // percentage views hidden.
                        try {
                            if (list != null)
                                if (list.get(position).getCurrentDownloadPercentage() != null)
                                    if (!list.get(position).getCurrentDownloadPercentage().equals("0.00")) {
                                        mHolder.videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                                R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.color_gray, null));
                                        float currentPosition = Float.parseFloat(list.get(position).getCurrentDownloadPercentage());
                                        float totalFileSize = Float.parseFloat(list.get(position).getTotalFileSize());
                                        currentFileCurrentPosition = list.get(position).getCurrentDownloadPercentage();
                                        totalFileSize = totalFileSize / (1024 * 1024);
                                        float progress = 100 * currentPosition / totalFileSize;

                                        mHolder.videoProgressBar.setProgress((int) progress);
                                        DecimalFormat trackMovieSize = new DecimalFormat("0.00");
                                        mHolder.movieTotalSize.setText(trackMovieSize.format(currentPosition) + "M/" + trackMovieSize.format(totalFileSize) + "M");
                                        mHolder.movieCurrentDownloadStatus.setText((int) progress + "%");
                                    } else {
                                        mHolder.videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                                R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.white, null));
                                        mHolder.videoProgressBar.setProgress(0);
                                        mHolder.movieCurrentDownloadStatus.setVisibility(View.GONE);
                                        mHolder.movieTotalSize.setVisibility(View.GONE);

                                    }
                                else {
                                    mHolder.videoProgressBar.setProgressColors(ResourcesCompat.getColor(getResources(),
                                            R.color.animation_progress, null), ResourcesCompat.getColor(getResources(), R.color.white, null));
                                    mHolder.videoProgressBar.setProgress(0);
                                    mHolder.movieCurrentDownloadStatus.setVisibility(View.GONE);
                                    mHolder.movieTotalSize.setVisibility(View.GONE);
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

        /**
         * Each call builds a holder whose constructor saves the codes and registers one more
         * connectivity receiver, so the receiver count grows with every holder created, including
         * those of rebuilt adapters.
         */
        @NonNull
        @Override
        public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.track_show_list_item, viewGroup, false);
            return new RecyclerViewHolder(v, ctx);
        }


    }

}
