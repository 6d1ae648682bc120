/*
 * Runs the screen that turns a movie entry into a download. Pressing the download button first
 * tries a full-screen ad, then StarFunction shows a progress dialog and asks a server for the
 * movie's two candidate links, repeating every 5 s until a reply comes. The reply decides the
 * route: open a link in a browser, offer a choice sheet, or run a second server lookup
 * (getVideoPath) that builds the final URL and probes its size, first with Retrofit and then with
 * HttpURLConnection. A file of at least 10,000,000 bytes is handed to an external download app, to
 * the system DownloadManager behind a bottom sheet, or to an in-app queue kept as Gson JSON in
 * SharedPreferences, with storage permission asked on the way. Self-restarting CountDownTimers,
 * one shared ProgressDialog, the current bottom sheet and the fields holding the links, name and
 * size are the state these steps pass along. Lifecycle callbacks close the dialogs, and onStart
 * reloads the banner and native ads.
 */
package zero.bollgame.foxi.Download;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.ClipboardManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.nativex.view.MBMediaView;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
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
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import zero.bollgame.foxi.Models.AdIdList;
import zero.bollgame.foxi.Models.AppHelper;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.Models.MixList;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Models.QurekaLiteList;
import zero.bollgame.foxi.Models.SourceList;
import zero.bollgame.foxi.Models.TrueOrFalseData;
import zero.bollgame.foxi.Models.getHashKey;
import zero.bollgame.foxi.R;

public class DownloadActivity extends AppCompatActivity {
    /**
     * Filled from the first entry of the server reply in getVideoUrl. The literal "FALSE", in any
     * case, marks the link as absent; any other value is opened as a browser link.
     */
    String downloadUrlFirst;
    /**
     * downloadUrlSecond is a relative path: its text before the first '/' names the server script
     * in getVideoPath, and the whole path is appended to that script's reply. fileSize is "0"
     * after a failed size probe, or else the byte count as text. movieName is the sanitized file
     * name. downloadFinalUrl is the last probed URL. htmlFile comes from the "shareUrl" extra and
     * is posted with every lookup.
     */
    private String downloadUrlSecond, fileSize, movieName, downloadFinalUrl, htmlFile;
    /**
     * movieNameText is bound in onCreate only when the intent carries extras; getVideoUrl later
     * replaces its text with the server's title.
     */
    private TextView movieNameText, defaultDownloadMovieSize;
    /**
     * Shared by every step: each new dialog cancels the previous one, and most exits (ad shown,
     * link resolved, failure reported) cancel it. The ad listeners call isShowing on it without a
     * null check, so the download button must have created it first.
     */
    ProgressDialog progressDialog;
    /**
     * The default-manager sheet's button and spinner are kept as fields so the size probes and
     * videoUrlExpire can update them after OnlyOwnDownloadLinkAvailable has built the sheet.
     */
    private RelativeLayout defaultDownloadButton;
    private ProgressBar defaultDownloadSizeProgresSize;
    /**
     * Remembers which route getWritePermision was asked for, because the permission result arrives
     * later in onRequestPermissionsResult. True means the system DownloadManager; false means the
     * in-app queue.
     */
    private boolean permisionFlag;
    /**
     * Set just before the activity finishes in onBackPressed. The sheet and browser methods check
     * it so that late network or ad callbacks do not open UI for a screen that is closing.
     */
    private boolean backButtonToNotAllFun = false;
    /**
     * Holds whichever bottom sheet was built last: the choice sheet, the retry sheet or the
     * default-manager sheet. defaultAndroidDownloadManager, ownDownloadManagerListAdd and the
     * lifecycle callbacks cancel it through this field.
     */
    BottomSheetDialog bottomSheetDialog;
    /**
     * Retry timer for the current server lookup. StarFunction and OnlyOwnDownloadLinkAvailable
     * each replace it with a timer that restarts itself in onFinish, so the request repeats every
     * 5 s or 3 s until a reply, videoUrlExpire or onDestroy cancels it.
     */
    private CountDownTimer videoSizeCountTimer;
    /**
     * Ten-second limit on waiting for an ad after the download button. Its onFinish moves on to
     * StarFunction. Ad callbacks that show the ad or go to StarFunction cancel it first, so the
     * timer does not start a second lookup under the ad.
     */
    private CountDownTimer countDownTimer;
    /**
     * The confirmation dialog shared by both overwrite prompts. ownDownloadManagerListAdd,
     * onResume, onStart and onDestroy cancel it through this field.
     */
    private Dialog main_dialog;

    //Qureka
    private ImageView nativeQurekaLite;
    /**
     * Full-screen image overlay. While it is visible, onBackPressed hides it instead of leaving,
     * and tapping its image goes straight to StarFunction.
     */
    private RelativeLayout qurekaliteInterstitialLayout;

    /**
     * Turns a title into a single path segment for "/Download/<name><ext>". Both slash kinds
     * become '_', so "A/B\C" gives "A_B_C". The exact names "." and ".." become "_" and "__", so
     * the path cannot point at the folder or its parent. Null stays null. Other dots are kept, so
     * "..x" is unchanged.
     */
    private static String fileNameOf(String name) {
        if (name == null) {
            return null;
        }
        String fileName = name.replace('/', '_').replace('\\', '_');
        if (fileName.equals(".") || fileName.equals("..")) {
            fileName = fileName.replace('.', '_');
        }
        return fileName;
    }

    /**
     * Offers both links in a bottom sheet after getVideoUrl found neither of them marked "FALSE".
     * The first button opens downloadUrlFirst in a browser. The second goes through
     * DirectLinkOpen(false) to the config-driven route that resolves downloadUrlSecond. A
     * RuntimeException while building the sheet is printed, and nothing is shown.
     */
    private void BothLinkAvailable() {
        if (!backButtonToNotAllFun) {
            // The link-fetching dialog cannot be dismissed by the user, so it is cancelled here
            // before the sheet opens on top.
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            try {
                bottomSheetDialog = new BottomSheetDialog(this);
                bottomSheetDialog.setContentView(R.layout.download_options_layout);
                FrameLayout trueLinkButton = bottomSheetDialog.findViewById(R.id.trueLinkButton);
                FrameLayout fourKLinkButton = bottomSheetDialog.findViewById(R.id.fourKLinkButton);
                if (trueLinkButton != null) {
                    trueLinkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomSheetDialog.cancel();
                            // Each button checks PublicMethod.isConnectionFast before starting. On
                            // a slow connection the sheet is already closed and only the toast
                            // remains.
                            if (PublicMethod.isConnectionFast(DownloadActivity.this)) {
                                UnDirectLinkOpen(downloadUrlFirst);
                            } else {
                                Toast.makeText(DownloadActivity.this, "Slow Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                if (fourKLinkButton != null) {
                    fourKLinkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomSheetDialog.cancel();
                            if (PublicMethod.isConnectionFast(DownloadActivity.this)) {
                                DirectLinkOpen(false);
                            } else {
                                Toast.makeText(DownloadActivity.this, "Slow Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                bottomSheetDialog.show();
            } catch (RuntimeException exp) {
                exp.printStackTrace();
            }
        }
    }

    /**
     * With flag true (only the second link exists), shows a sheet whose single button opens
     * downloadUrlSecond directly in a browser. With flag false, goes straight to
     * OnlyOwnDownloadLinkAvailable. Once backButtonToNotAllFun is set, nothing runs.
     */
    final void DirectLinkOpen(boolean flag) {
        if (!backButtonToNotAllFun) {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            try {
                if (flag) {
                    bottomSheetDialog = new BottomSheetDialog(this);
                    bottomSheetDialog.setContentView(R.layout.true_link_layout);
                    // The retry layout reuses the id trueLinkButton for its button, so the same
                    // lookup id serves both layouts.
                    FrameLayout tryAgainButton = bottomSheetDialog.findViewById(R.id.trueLinkButton);
                    if (tryAgainButton != null) {
                        tryAgainButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomSheetDialog.cancel();
                                UnDirectLinkOpen(downloadUrlSecond);
                            }
                        });
                    }
                    bottomSheetDialog.show();
                } else {
                    OnlyOwnDownloadLinkAvailable();
                }
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Fallback ad used when the Unity ad fails to load or show after the download button. A config
     * value picks an interstitial or a rewarded video. In either case the video-load callback
     * cancels the 10 s timer and the progress dialog and shows the ad if ready, while closing the
     * ad or a failed load goes on to StarFunction. Failures here go straight to StarFunction
     * rather than back to UnityAds, so the chain ends after one fallback.
     */
    private void MintegralAds() {
        try {
            // The config string is compared with "true" ignoring case; any other value, including
            // an empty one, picks the rewarded video.
            if (TrueOrFalseData.getDownloadActivityFirstButtonWhichAdShowInMintegralInterstitialOrRewarded(this).equalsIgnoreCase("true")) {
                final MBInterstitialVideoHandler mInterstitalVideoHandler =
                        new MBInterstitialVideoHandler(this, AdIdList.getMintegralPlacementDownloadScreenInerstitialID(this), AdIdList.getMintegralUnitDownloadScreenInerstitialID(this));

                mInterstitalVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
                    @Override
                    public void onLoadSuccess(MBridgeIds mBridgeIds) {

                    }

                    @Override
                    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                        // The timer is cancelled before showing, so its onFinish cannot start
                        // StarFunction under the ad; StarFunction then runs from onAdClose
                        // instead.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        if (progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                        if (mInterstitalVideoHandler.isReady()) {
                            mInterstitalVideoHandler.show();
                        }
                    }

                    @Override
                    public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        if (progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                        // A failed load skips the ad and fetches the links at once.
                        StarFunction();
                    }

                    @Override
                    public void onShowFail(MBridgeIds mBridgeIds, String s) {

                    }

                    @Override
                    public void onAdShow(MBridgeIds mBridgeIds) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        if (progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                    }

                    @Override
                    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                        // Closing the ad is the normal way on to the link lookup.
                        StarFunction();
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

                    @Override
                    public void onVideoAdClicked(MBridgeIds mBridgeIds) {

                    }
                });

                try {
                    // The interstitial's cache clear, load and mute setting are posted to the main
                    // looper's queue, so they run after MintegralAds has returned.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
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
                final MBRewardVideoHandler mMBRewardVideoHandler = new MBRewardVideoHandler(this, AdIdList.getMintegralPlacementDownloadScreenRewardedID(this), AdIdList.getMintegralUnitDownloadScreenRewardedID(this));
                mMBRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                    @Override
                    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        if (progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                        if (mMBRewardVideoHandler.isReady()) {
                            mMBRewardVideoHandler.show();
                        }
                    }

                    @Override
                    public void onLoadSuccess(MBridgeIds mBridgeIds) {

                    }

                    @Override
                    public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        if (progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                        StarFunction();
                    }

                    @Override
                    public void onAdShow(MBridgeIds mBridgeIds) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        if (progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                    }

                    @Override
                    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                        StarFunction();
                    }

                    @Override
                    public void onShowFail(MBridgeIds mBridgeIds, String s) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        if (progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                        StarFunction();
                    }

                    @Override
                    public void onVideoComplete(MBridgeIds mBridgeIds) {

                    }

                    @Override
                    public void onEndcardShow(MBridgeIds mBridgeIds) {

                    }

                    @Override
                    public void onVideoAdClicked(MBridgeIds mBridgeIds) {

                    }
                });

                mMBRewardVideoHandler.clearVideoCache();
                mMBRewardVideoHandler.load();
                mMBRewardVideoHandler.playVideoMute(1);
            }
        } catch (RuntimeException exp) {
            // A RuntimeException during setup is printed and PublicMethod.AdsInit is called. The
            // 10 s countDownTimer, still running in this case, then reaches StarFunction on its
            // own.
            exp.printStackTrace();
            PublicMethod.AdsInit(this);
        }
    }

    /**
     * Fills the screen's ad slots each time the activity starts. The banner slot tries a Mintegral
     * banner; on failure it falls back to a 320x50 Unity banner in bannerContainer. If that also
     * fails and the config allows it, the slot shows a stored image loaded with Glide that opens
     * its link in a custom tab. The native slot shows the custom native ad, the Mintegral native
     * ad or the stored image, depending on two config values.
     */
    private void NativeAdShow() {
        try {
            ImageView qurekaLiteImage = findViewById(R.id.qurekaLiteImage);
            //mintegral
            MBBannerView mintegralAdsBannerView = findViewById(R.id.mintegralAdsBannerView);
            mintegralAdsBannerView.init(new BannerSize(4, 1294, 720), AdIdList.getMintegralPlacementBannerID(DownloadActivity.this), AdIdList.getMintegralUnitBannerID(DownloadActivity.this));
            mintegralAdsBannerView.setAllowShowCloseBtn(false);
            mintegralAdsBannerView.setRefreshTime(15);
            mintegralAdsBannerView.setBannerAdListener(new BannerAdListener() {
                @Override
                public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
                    try {
                        // The Unity banner is created only after the Mintegral banner reports a
                        // failure, and a new one is built on each failure.
                        BannerView bannerView = new BannerView(DownloadActivity.this, AdIdList.getUnityBannerId(DownloadActivity.this), new UnityBannerSize(320, 50));
                        RelativeLayout bannerContainer = findViewById(R.id.bannerContainer);
                        // removeAllViews runs first, so repeated failures (one possible per
                        // onStart) do not stack several banners in the container.
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(bannerView);
                        bannerView.setListener(new BannerView.IListener() {
                            @Override
                            public void onBannerLoaded(BannerView bannerAdView) {

                            }

                            @Override
                            public void onBannerClick(BannerView bannerAdView) {

                            }

                            @Override
                            public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                                if (TrueOrFalseData.getQuerliteBannerAdShowOrNot(DownloadActivity.this).equalsIgnoreCase("true")) {
                                    try {
                                        SharedPreferences spHistory = getSharedPreferences(getString(R.string.qurekaPreferencesName), Context.MODE_PRIVATE);
                                        Gson gson = new Gson();
                                        // The image list is read from the JSON stored under
                                        // "QurekaLiteImagesList". With no stored value, nothing is
                                        // shown.
                                        String json = spHistory.getString("QurekaLiteImagesList", null);
                                        Type type = new TypeToken<List<QurekaLiteList>>() {
                                        }.getType();
                                        if (json != null) {
                                            ArrayList<QurekaLiteList> qurekaLiteLists = gson.fromJson(json, type);
                                            // The index from PublicMethod.querteRandomNumber must
                                            // lie inside the stored list; an index past its end
                                            // throws and is caught below, leaving the slot empty.
                                            // The same index is reused by the click handler, so
                                            // the image and its link belong to the same entry.
                                            int random = PublicMethod.querteRandomNumber(DownloadActivity.this);
                                            String banner480pUrl = qurekaLiteLists.get(random).getBannerImages();
                                            // Entries whose banner field is "FALSE", in any case,
                                            // are skipped, leaving the slot empty.
                                            if (!banner480pUrl.equalsIgnoreCase("FALSE")) {
                                                try {
                                                    Glide.with(DownloadActivity.this).load(banner480pUrl).
                                                            apply(new RequestOptions().placeholder(R.drawable.image_place_holder)).
                                                            listener(new RequestListener<Drawable>() {
                                                                @Override
                                                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                                    // Returning true tells Glide the failure is handled,
                                                                    // so the target's own failure handling is skipped
                                                                    // and the placeholder set at the start stays
                                                                    // visible.
                                                                    return true;
                                                                }

                                                                @Override
                                                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                                    // Returning false lets Glide put the loaded drawable
                                                                    // on the ImageView as usual.
                                                                    return false;
                                                                }
                                                            }).into(qurekaLiteImage);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                                qurekaLiteImage.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // Each tap records a count through PublicMethod
                                                        // before opening the entry's URL in a custom tab.
                                                        new PublicMethod().qurekaCountUpdateIntoDatabase("banner", DownloadActivity.this);
                                                        new PublicMethod().openChromeCustomTabUrl(qurekaLiteLists.get(random).getUrl(), DownloadActivity.this);
                                                    }
                                                });
                                            }
                                        }
                                    } catch (RuntimeException exp) {
                                        exp.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onBannerLeftApplication(BannerView bannerAdView) {

                            }
                        });
                        bannerView.load();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        PublicMethod.AdsInit(DownloadActivity.this);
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
                public void closeFullScreen(MBridgeIds mBridgeIds) {

                }

                @Override
                public void showFullScreen(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onCloseBanner(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onLeaveApp(MBridgeIds mBridgeIds) {

                }
            });
            mintegralAdsBannerView.load();
        } catch (RuntimeException e) {
            e.printStackTrace();
            PublicMethod.AdsInit(this);
        }
        MBMediaView nativeMediaView = findViewById(R.id.nativeMediaView);
        CardView nativeParentLayout = findViewById(R.id.nativeParentLayout);
        RelativeLayout containingButton = findViewById(R.id.native_layout);
        // The native container, button area and image are made visible, and the media view hidden,
        // before a source is chosen; the chosen PublicMethod call receives these views.
        nativeParentLayout.setVisibility(View.VISIBLE);
        containingButton.setVisibility(View.VISIBLE);
        nativeQurekaLite.setVisibility(View.VISIBLE);
        nativeMediaView.setVisibility(View.GONE);

        // With native ads off in the config, only the stored image is shown through
        // showQurekaLiteADShow. With native ads on, a second value picks the custom native ad
        // ("true") or the Mintegral one.
        if (TrueOrFalseData.getNativeAdShowOrNot(DownloadActivity.this).equalsIgnoreCase("true")) {
            if (TrueOrFalseData.getWhichNativeAdShowCustomOrNotCustom(DownloadActivity.this).equalsIgnoreCase("true")) {
                try {
                    PublicMethod.customNativeAdShow(DownloadActivity.this, nativeParentLayout, containingButton, nativeQurekaLite, nativeMediaView);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    PublicMethod.AdsInit(this);
                }
            } else {
                try {
                    PublicMethod.MintegralNativeAdShow(DownloadActivity.this, containingButton, nativeQurekaLite, (short) 1);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    PublicMethod.AdsInit(this);
                }
            }
        } else {
            new PublicMethod().showQurekaLiteADShow(DownloadActivity.this, nativeQurekaLite);
        }
    }

    /**
     * The config value picks the route: "4" starts getVideoPath with flag 5 (the external download
     * app), "5" shows the default manager sheet and starts it with flag 4 (the sheet's size line and
     * button, then the system DownloadManager), "2" with flag 2 (the own list); any other value
     * does nothing.
     */
    final void OnlyOwnDownloadLinkAvailable() {
        String ownAdLinkShowOrNotData = MixList.getAdmobDownloadButtonShowOrNot(this);
        if (ownAdLinkShowOrNotData.equalsIgnoreCase("4")) {
            // Each branch starts the retry timer plus an immediate lookup. onFinish restarts the
            // timer before calling again, so getVideoPath repeats every 3 s until it completes.
            // With 5 s network timeouts and a 3 s period, a slow server can see a second request
            // before the first gives up; the first completion, success or failure, cancels the
            // timer.
            videoSizeCountTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    videoSizeCountTimer.start();
                    getVideoPath(5);
                }
            };
            videoSizeCountTimer.start();
            getVideoPath(5);
        } else if (ownAdLinkShowOrNotData.equalsIgnoreCase("5")) {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.setContentView(R.layout.default_manager_layout);
            // The download button starts greyed and inert; a passing size probe with flag 4
            // colours it and makes it clickable.
            defaultDownloadButton = bottomSheetDialog.findViewById(R.id.download);
            TextView defaultDownloadMovieNamne = bottomSheetDialog.findViewById(R.id.defaultDownloadMovieNamne);
            defaultDownloadMovieSize = bottomSheetDialog.findViewById(R.id.defaultDownloadMovieSize);
            TextView defaultDownloadMyFile = bottomSheetDialog.findViewById(R.id.defaultDownloadMyFile);

            defaultDownloadSizeProgresSize = bottomSheetDialog.findViewById(R.id.progress_bar);
            if (defaultDownloadSizeProgresSize != null) {
                defaultDownloadSizeProgresSize.setVisibility(View.VISIBLE);
                defaultDownloadSizeProgresSize.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
            if (defaultDownloadMovieSize != null) {
                defaultDownloadMovieSize.setTextColor(getResources().getColor(R.color.downloadTextColor));
                defaultDownloadMovieSize.setVisibility(View.GONE);
            }
            if (defaultDownloadMovieNamne != null) {
                defaultDownloadMovieNamne.setVisibility(View.VISIBLE);
                defaultDownloadMovieNamne.setText(movieName);
            }
            if (defaultDownloadButton != null) {
                this.defaultDownloadButton.setBackgroundColor(getResources().getColor(R.color.defaultDisableColor));
                defaultDownloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getWritePermision(true);
                    }
                });
                // setOnClickListener makes a view clickable, so setClickable(false) must come
                // after it to keep the button inert until a size probe calls setClickable(true).
                this.defaultDownloadButton.setClickable(false);
                if (defaultDownloadMyFile != null) {
                    // Shows the free and total space of the data partition, both formatted by
                    // getDownloadPerSize, for example "Available Space: 4.8 GB/25.0 GB".
                    defaultDownloadMyFile.setText("Available Space: " + getAvailableInternalMemorySize() + "/" + getTotalInternalMemorySize());
                }
            }
            // The sheet is shown before the first lookup, so the size line and button can be
            // updated when the reply arrives.
            bottomSheetDialog.show();
            try {
                videoSizeCountTimer = new CountDownTimer(3000, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        videoSizeCountTimer.start();
                        getVideoPath(4);
                    }
                };
                videoSizeCountTimer.start();
                getVideoPath(4);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } else if (ownAdLinkShowOrNotData.equalsIgnoreCase("2")) {
            videoSizeCountTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    videoSizeCountTimer.start();
                    getVideoPath(2);
                }
            };
            videoSizeCountTimer.start();
            getVideoPath(2);
        }
    }

    /**
     * Starts the link lookup once the ad phase is over. It cancels the 10 s ad timer and any
     * dialog, shows a non-cancelable "link fetching" dialog, and calls getVideoUrl now and every 5
     * s through a self-restarting timer. A non-null reply cancels that timer; a null reply
     * (network error) does not, so the lookup keeps repeating. Several ad callbacks and the
     * overlay image can call it, and each call replaces progressDialog and videoSizeCountTimer.
     */
    private void StarFunction() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait Link Fetching...");
        // show() is guarded because this can run from an ad or timer callback after the activity
        // window is gone, which raises BadTokenException.
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
        videoSizeCountTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                videoSizeCountTimer.start();
                getVideoUrl();
            }
        };
        videoSizeCountTimer.start();
        getVideoUrl();
    }

    //Copies the link and opens it in UC Browser, falling back to Chrome
    final void UnDirectLinkOpen(String mainPath) {
        if (!backButtonToNotAllFun) {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            try {
                ClipboardManager clipboard;
                // Below API 11 only the older text clipboard exists. From API 11 on, the link goes
                // in as a plain-text ClipData labelled "share Link".
                if (Build.VERSION.SDK_INT < 11) {
                    clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    assert clipboard != null;
                    clipboard.setText(mainPath);
                } else {
                    android.content.ClipboardManager clipboard1 = (android.content.ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clipData;
                    clipData = ClipData.newPlainText("share Link", mainPath);
                    assert clipboard1 != null;
                    clipboard1.setPrimaryClip(clipData);
                }
                Toast.makeText(this, "Link is copy", Toast.LENGTH_LONG).show();
                // FLAG_ACTIVITY_NEW_TASK starts the app in its own task. setPackage limits the
                // intent to one app, so a missing app raises ActivityNotFoundException and the
                // second package is tried. If both are missing, only the stack trace is printed
                // and the link stays on the clipboard.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mainPath));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.UCMobile.intl");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex1) {
                    intent.setPackage("com.android.chrome");
                    try {
                        startActivity(intent);

                    } catch (ActivityNotFoundException innerException) {
                        innerException.printStackTrace();
                    }
                }
            } catch (RuntimeException exp) {
                exp.printStackTrace();
            }
        }
    }

    /**
     * Fallback ad used when the Mintegral ad fails to load or show after the download button. It
     * loads the Unity interstitial and shows it once loaded. Starting to show cancels the 10 s
     * timer and the progress dialog. Completion, a failed show or a failed load all go on to
     * StarFunction, so this fallback does not return to Mintegral.
     */
    private void UnityAds() {
        try {
            IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
                @Override
                public void onUnityAdsAdLoaded(String s) {
                    String firebaseUnitTitle = AdIdList.getUnityDownloadIntestitialId(DownloadActivity.this);
                    UnityAdsShowOptions options = new UnityAdsShowOptions();
                    IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            if (progressDialog.isShowing()) {
                                progressDialog.cancel();
                            }
                            StarFunction();
                        }

                        @Override
                        public void onUnityAdsShowStart(String s) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            if (progressDialog.isShowing()) {
                                progressDialog.cancel();
                            }
                        }

                        @Override
                        public void onUnityAdsShowClick(String s) {

                        }

                        @Override
                        public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                            StarFunction();
                        }
                    };
                    UnityAds.show(DownloadActivity.this, firebaseUnitTitle, options, showListener);
                }

                @Override
                public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    StarFunction();
                }
            };
            UnityAds.load(AdIdList.getUnityDownloadIntestitialId(this), loadListener);
        } catch (RuntimeException e) {
            e.printStackTrace();
            PublicMethod.AdsInit(this);
        }
    }

    /**
     * Reports whether package info for the named browser package can be read. It returns true only
     * when getPackageInfo succeeds, and false when the package is not installed, when the package
     * manager cannot be obtained, or when the lookup throws.
     */
    private boolean checkChromeInstallOrNot(Activity context) {
        boolean app_installed = true;
        PackageManager pm;
        try {
            pm = context.getPackageManager();
        } catch (RuntimeException e) {
            e.printStackTrace();
            pm = null;
        }
        if (pm != null) {
            try {
                pm.getPackageInfo("com.android.chrome", PackageManager.GET_ACTIVITIES);

            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                app_installed = false;
            }
        } else {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Queues downloadFinalUrl with the system DownloadManager once the sheet's button was pressed
     * and permission was settled. The file goes to the public Downloads folder under the URL's
     * last path segment; movieName is used only as the notification title. The download may use
     * Wi-Fi or mobile data, and its notification stays visible after completion. Reflection
     * exceptions from the final step reach the callers, which print them, but the download is
     * already queued by then.
     */
    private void defaultAndroidDownloadManager() throws ClassNotFoundException, InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        // The sheet whose button started this is closed first.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.cancel();
        }
        Object service = getSystemService(Context.DOWNLOAD_SERVICE);
        // downloadFinalUrl is set by downloadZipFile or getVideoUrlSize before a passing probe
        // enables the sheet's button.
        Uri downloadUri = Uri.parse(downloadFinalUrl);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setTitle(movieName)
                .setDescription("Downloading...")
                .setVisibleInDownloadsUi(true)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadUri.getLastPathSegment());
        ((DownloadManager) service).enqueue(request);
        // opens the notification shade through the hidden StatusBarManager API
        Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
        Object statusBarObject = getSystemService("statusbar");
        Method statusBarMethod = statusBarManager.getMethod("expandNotificationsPanel");
        statusBarMethod.invoke(statusBarObject);
    }

    //Retrofit service for fetching the file to read its size
    public interface RetrofitInterface {
        @Streaming
        @GET
        Call<ResponseBody> downloadFileByUrl(@Url String fileUrl);

    }

    /**
     * First size probe. It splits movieUrl into a base URL and a path, issues a streaming GET
     * through Retrofit, and reads only the body's content length. A length of at least 10,000,000
     * bytes stops the retry timer, stores the size in fileSize and passes the URL to the route
     * chosen by flag: 5 the external app, 4 the default-manager sheet, 2 the in-app queue. A
     * smaller or unknown length, an unsuccessful status or a network failure falls back to
     * getVideoUrlSize.
     */
    private void downloadZipFile(final String movieUrl, final int flag) {
        downloadFinalUrl = movieUrl;
        StringBuilder firstPart = new StringBuilder();
        StringBuilder secondPart = new StringBuilder();
        StringBuilder mainDomain = new StringBuilder();
        int index = movieUrl.indexOf("/");
        int counter = 0;
        while (counter < index + 2) {
            firstPart.append(movieUrl.charAt(counter));
            counter++;
        }
        // Copies the host up to and including the next '/'. The result is a base URL ending in
        // '/', which Retrofit requires of a base URL.
        counter = index + 2;
        while (counter < movieUrl.length()) {
            char temp = movieUrl.charAt(counter);
            mainDomain.append(temp);
            counter++;
            if (temp == '/') {
                break;
            }
        }
        firstPart.append(mainDomain);
        String mainUrl = firstPart.toString();
        // Everything after the base becomes the relative path passed through @Url.
        counter = mainUrl.length();
        while (counter < movieUrl.length()) {
            secondPart.append(movieUrl.charAt(counter));
            counter++;
        }
        DownloadActivity.RetrofitInterface downloadService = createService(DownloadActivity.RetrofitInterface.class, mainUrl);
        downloadService.downloadFileByUrl(secondPart.toString()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // contentLength is -1 when the server sends no length, so such replies
                        // also count as too small below.
                        long serverFileSize = response.body().contentLength();
                        // Cancelling right after reading the headers stops the streamed body from
                        // being downloaded.
                        call.cancel();
                        try {
                            // 10,000,000 bytes is the floor for an accepted file. For example, a
                            // 9,500,000-byte reply sets fileSize to "0" and gives the
                            // HttpURLConnection probe a chance, while 1,572,864,000 passes.
                            if (serverFileSize < 10000000) {
                                fileSize = "0";
                                getVideoUrlSize(movieUrl, flag);
                            } else {
                                if (videoSizeCountTimer != null) {
                                    videoSizeCountTimer.cancel();
                                }
                                fileSize = Long.toString(serverFileSize);
                                if (flag == 5) {
                                    idmDialogBox(movieUrl);
                                } else if (flag == 4) {
                                    // Flag 4 updates the sheet views found in
                                    // OnlyOwnDownloadLinkAvailable. For example, 1,572,864,000
                                    // bytes shows as "Size : 1.5 GB", and the button becomes
                                    // coloured and clickable.
                                    defaultDownloadSizeProgresSize.setVisibility(View.GONE);
                                    defaultDownloadMovieSize.setVisibility(View.VISIBLE);
                                    defaultDownloadMovieSize.setText("Size : " + getDownloadPerSize(serverFileSize));
                                    defaultDownloadButton.setBackgroundColor(getResources().getColor(R.color.defaultEnableColor));
                                    defaultDownloadButton.setClickable(true);
                                } else if (flag == 2) {
                                    // With flag 2 and write permission already granted,
                                    // getWritePermision(false) requests it again and continues
                                    // from onRequestPermissionsResult. Without permission, the
                                    // exists-check runs here, and ownDownloadManagerListAdd asks
                                    // for permission itself.
                                    if (Build.VERSION.SDK_INT >= 23) {
                                        int rreadPermision = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                        if (rreadPermision == PackageManager.PERMISSION_GRANTED) {
                                            getWritePermision(false);
                                        } else {
                                            String formatName = "";
                                            // The extension comes from the URL text: ".mkv" is
                                            // checked before ".mp4", and a URL with neither gives
                                            // no extension. So "Film" with an ".mp4" URL is
                                            // checked as Download/Film.mp4.
                                            if (movieUrl.contains(".mkv")) {
                                                formatName = ".mkv";
                                            } else if (movieUrl.contains(".mp4")) {
                                                formatName = ".mp4";
                                            }
                                            // getExternalStorageDirectory is the shared storage
                                            // root. An existing file with the same name leads to
                                            // the numbering prompt instead of a second download.
                                            File sdCard = Environment.getExternalStorageDirectory();
                                            File file = new File(sdCard, "/Download/" + movieName + formatName);
                                            if (file.exists()) {
                                                overrideInternalMemoryDialogBox(file);
                                            } else {
                                                ownDownloadManagerListAdd(movieUrl, movieName);
                                            }
                                        }
                                    } else {
                                        // Below API 23 storage permission is granted at install,
                                        // so the check runs straight away.
                                        String formatName = "";
                                        if (movieUrl.contains(".mkv")) {
                                            formatName = ".mkv";
                                        } else if (movieUrl.contains(".mp4")) {
                                            formatName = ".mp4";
                                        }
                                        File sdCard = Environment.getExternalStorageDirectory();
                                        File file = new File(sdCard, "/Download/" + movieName + formatName);
                                        if (file.exists()) {
                                            overrideInternalMemoryDialogBox(file);
                                        } else {
                                            ownDownloadManagerListAdd(movieUrl, movieName);
                                        }
                                    }
                                }
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    getVideoUrlSize(movieUrl, flag);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                getVideoUrlSize(movieUrl, flag);
                t.printStackTrace();
            }
        });

    }

    /**
     * Free bytes on the data partition: available blocks times block size. Both are longs, so
     * large partitions do not overflow; the result is formatted by getDownloadPerSize.
     */
    private String getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return (getDownloadPerSize(availableBlocks * blockSize));
    }

    //converts a byte count into a readable KB/MB/GB/TB size
    private String getDownloadPerSize(long bytes) {
        // Long.MIN_VALUE has no positive counterpart, so Math.abs would return it unchanged; it is
        // mapped to Long.MAX_VALUE instead.
        long absB = bytes == Long.MIN_VALUE ? Long.MAX_VALUE : Math.abs(bytes);
        // Below 1024 the raw count is printed with the caller's sign, for example 512 gives "512
        // B".
        if (absB < 1024) {
            return bytes + " B";
        }
        long value = absB;
        // The iterator starts on 'K'; each loop pass divides value by 1024 and moves to the next
        // unit letter.
        CharacterIterator ci = new StringCharacterIterator("KMGTPE");
        // Each threshold, 0xfffcccccccccccc shifted right by i, is about 1023.95 of the current
        // unit, so a value that would print as "1024.0" moves on to the next unit instead. Trace
        // 5,000,000: it exceeds the i=40 threshold (1,048,524), so value becomes 4882 and the unit
        // 'M'. It is below the i=30 threshold, so the loop stops.
        for (int i = 40; i >= 0 && absB > 0xfffccccccccccccL >> i; i -= 10) {
            value >>= 10;
            ci.next();
        }
        value *= Long.signum(bytes);
        // The final division gives one decimal, so 4882 / 1024.0 prints "4.8 MB". String.format
        // uses the default locale, so the decimal separator can be a comma.
        return String.format("%.1f %cB", value / 1024.0, ci.current());
    }

    /**
     * Same as getAvailableInternalMemorySize, but with the total block count, giving the
     * partition's full size.
     */
    private String getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return (getDownloadPerSize(totalBlocks * blockSize));
    }

    /**
     * Second server lookup, used once OnlyOwnDownloadLinkAvailable has picked a route; it builds
     * the final URL for downloadUrlSecond. The text before that path's first '/' names a script
     * under the link-loader folder, and the script's reply is prefixed to the whole path, so a
     * reply R and the path "abc/film.mkv" give R + "abc/film.mkv". A reply cancels the retry timer
     * and goes to downloadZipFile with the same flag. No reply, after any IO or runtime error,
     * goes to videoUrlExpire(flag).
     */
    private void getVideoPath(final int flag) {
        StringBuilder firstUrl = new StringBuilder();
        // If downloadUrlSecond has no '/', the whole string becomes the script name.
        for (int index = 0; index < downloadUrlSecond.length(); index++) {
            char tempChar = downloadUrlSecond.charAt(index);
            if (tempChar == '/') {
                break;
            }
            firstUrl.append(tempChar);
        }
        try {
            final String finalLink = firstUrl.toString();
            // A local AsyncTask: doInBackground runs on a pool thread, and onPostExecute returns
            // to the main thread, where the fields and views are touched.
            class FinalLinkTask extends AsyncTask<String, Void, String> {

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                public String doInBackground(String... strings) {
                    HttpURLConnection conn = null;
                    try {
                        String onlineUrl = AppHelper.getLinkLoaderFolder(DownloadActivity.this) + finalLink + ".php";
                        URL url = new URL(onlineUrl);
                        conn = (HttpURLConnection) url.openConnection();
                        // The request method comes from EncryptedLib. Output is enabled so the
                        // form body can be written before the reply is read.
                        conn.setRequestMethod(EncryptedLib.CallingMethod());
                        conn.setDoOutput(true);
                        conn.setDoInput(true);
                        // The 5 s connect and read timeouts are longer than the 3 s retry period,
                        // which is why requests can overlap.
                        conn.setReadTimeout(5000);
                        conn.setConnectTimeout(5000);
                        OutputStream outputStream = conn.getOutputStream();
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                        String data;
                        // The body is URL-encoded key=value pairs joined by '&'. The keys come
                        // from string resources, plus the literal pair flag=out that only this
                        // lookup sends. The values are htmlFile, two Base64-decoded values from
                        // EncryptedLib, the MD5, SHA-1 and SHA-256 keys and a MAC address from
                        // getHashKey. The two decoded values go through the one-argument
                        // URLEncoder.encode, which uses the platform default charset.
                        data = URLEncoder.encode(getString(R.string.isFirst), "UTF-8") + "=" +
                                URLEncoder.encode(htmlFile, "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.sendMovieUrl), "UTF-8") + "=" +
                                URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&" +
                                URLEncoder.encode("flag", "UTF-8") + "=" +
                                URLEncoder.encode("out", "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.keyMd5), "UTF-8") + "=" +
                                URLEncoder.encode(getHashKey.getMD5Key(DownloadActivity.this), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.keySh1), "UTF-8") + "=" +
                                URLEncoder.encode(getHashKey.getSH1Key(DownloadActivity.this), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.keySh256), "UTF-8") + "=" +
                                URLEncoder.encode(getHashKey.getSH256Key(DownloadActivity.this), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.hostServerName), "UTF-8") + "=" +
                                URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&" +
                                URLEncoder.encode(getString(R.string.valMacAddress), "UTF-8") + "=" +
                                URLEncoder.encode(getHashKey.getMacAddress(DownloadActivity.this), "UTF-8");

                        bufferedWriter.write(data);
                        bufferedWriter.flush();
                        bufferedWriter.close();
                        outputStream.close();

                        InputStream inputStream = conn.getInputStream();
                        // The reply is read as ISO-8859-1, and its lines are joined without
                        // separators, so a multi-line reply arrives as a single string.
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                        String line;
                        StringBuilder result = new StringBuilder();
                        while ((line = bufferedReader.readLine()) != null) {
                            result.append(line);
                        }
                        bufferedReader.close();
                        inputStream.close();
                        conn.disconnect();
                        return result.toString();
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                    // Any failure returns null, which onPostExecute reports as a link that does
                    // not work.
                    return null;
                }

                @Override
                public void onPostExecute(String result) {
                    if (result != null) {
                        if (videoSizeCountTimer != null) {
                            videoSizeCountTimer.cancel();
                        }
                        // The reply is used as a raw prefix, so it must end exactly where the path
                        // should begin.
                        String downloadFinalLink = result + downloadUrlSecond;
                        downloadZipFile(downloadFinalLink, flag);
                    } else {
                        videoUrlExpire(flag);
                    }
                }
            }
            FinalLinkTask task = new FinalLinkTask();
            // THREAD_POOL_EXECUTOR lets overlapping retries run in parallel instead of queuing on
            // AsyncTask's serial executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException exp) {
            exp.printStackTrace();
        }
    }

    /**
     * First server lookup after the ad phase. It posts the same form as getVideoPath, minus the
     * flag pair, to the notification movie list URL, then reads the two 480p links and the title
     * from the first entry of the "NotificationMovieList" array. Any non-null reply cancels the 5
     * s retry timer. A reply of "Permission Denied" stops there. Otherwise the links and a config
     * value pick between the not-working alert, a browser, the choice sheet and
     * DirectLinkOpen(true).
     */
    private void getVideoUrl() {
        try {
            class NotificationListTask extends AsyncTask<String, Void, String> {

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                public String doInBackground(String... strings) {
                    HttpURLConnection conn = null;
                    try {
                        // The URL comes from AppHelper; the method and timeouts match those of
                        // getVideoPath.
                        String onlineUrl = AppHelper.getNotificationMovieList(DownloadActivity.this);
                        URL url = new URL(onlineUrl);
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod(EncryptedLib.CallingMethod());
                        conn.setDoOutput(true);
                        conn.setDoInput(true);
                        conn.setReadTimeout(5000);
                        conn.setConnectTimeout(5000);
                        OutputStream outputStream = conn.getOutputStream();
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                        String data;
                        data = URLEncoder.encode(getString(R.string.isFirst), "UTF-8") + "=" +
                                URLEncoder.encode(htmlFile, "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.sendMovieUrl), "UTF-8") + "=" +
                                URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&" +
                                URLEncoder.encode(getString(R.string.keyMd5), "UTF-8") + "=" +
                                URLEncoder.encode(getHashKey.getMD5Key(DownloadActivity.this), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.keySh1), "UTF-8") + "=" +
                                URLEncoder.encode(getHashKey.getSH1Key(DownloadActivity.this), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.keySh256), "UTF-8") + "=" +
                                URLEncoder.encode(getHashKey.getSH256Key(DownloadActivity.this), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.hostServerName), "UTF-8") + "=" +
                                URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&" +
                                URLEncoder.encode(getString(R.string.valMacAddress), "UTF-8") + "=" +
                                URLEncoder.encode(getHashKey.getMacAddress(DownloadActivity.this), "UTF-8");

                        bufferedWriter.write(data);
                        bufferedWriter.flush();
                        bufferedWriter.close();
                        outputStream.close();

                        InputStream inputStream = conn.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                        String line;
                        StringBuilder result = new StringBuilder();
                        while ((line = bufferedReader.readLine()) != null) {
                            result.append(line);
                        }
                        bufferedReader.close();
                        inputStream.close();
                        conn.disconnect();
                        return result.toString();
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                    return null;
                }

                @Override
                public void onPostExecute(String result) {
                    // Only a non-null reply stops the retry. After a network failure,
                    // StarFunction's timer asks again 5 s later.
                    if (result != null) {
                        if (videoSizeCountTimer != null) {
                            videoSizeCountTimer.cancel();
                        }
                        if (!result.equalsIgnoreCase("Permission Denied")) {
                            try {
                                JsonParser parser = new JsonParser();
                                // A reply that is not a JSON object shows the not-working alert
                                // once the timer has been cancelled.
                                if (parser.parse(result).isJsonObject()) {
                                    JsonObject obj = parser.parse(result).getAsJsonObject();
                                    JsonArray mArray = obj.getAsJsonArray("NotificationMovieList");
                                    try {
                                        // An array with no entries falls through with nothing
                                        // further done, and entries after the first are ignored.
                                        if (mArray.size() > 0) {
                                            String notificationDownload480pFirst, notificationDownload480pSecond;
                                            // The SourceList constructor can throw JSONException,
                                            // which is caught below together with runtime errors
                                            // and reported as not working.
                                            SourceList objectList = new SourceList(mArray.get(0));
                                            notificationDownload480pFirst = objectList.getDownloadUrl480pFirst();
                                            notificationDownload480pSecond = objectList.getDownloadUrl480pSecond();

                                            downloadUrlFirst = notificationDownload480pFirst;
                                            downloadUrlSecond = notificationDownload480pSecond;
                                            String movieTitle = objectList.getMovieName();
                                            // The raw title is displayed, while the sanitized form
                                            // from fileNameOf becomes the file name used by all
                                            // later steps.
                                            movieName = fileNameOf(movieTitle);
                                            movieNameText.setText(movieTitle);

                                            // Both links marked "FALSE" means there is nothing to
                                            // offer, so the alert is shown. A null link throws
                                            // here and is caught below, ending in the same alert.
                                            if (downloadUrlFirst.equalsIgnoreCase("FALSE") && downloadUrlSecond.equalsIgnoreCase("FALSE")) {
                                                videoUrlExpire(5);
                                            } else {
                                                String ownAdLinkShowOrNotData = MixList.getAdmobDownloadButtonShowOrNot(DownloadActivity.this);
                                                // Config value "1" always sends the first link to
                                                // the browser, without a choice sheet.
                                                if (ownAdLinkShowOrNotData.equalsIgnoreCase("1")) {
                                                    UnDirectLinkOpen(downloadUrlFirst);
                                                } else {
                                                    // Otherwise: both links present opens the choice
                                                    // sheet, only the first opens it in a browser, and
                                                    // only the second shows the retry sheet for it.
                                                    if (!downloadUrlFirst.equalsIgnoreCase("FALSE") && !downloadUrlSecond.equalsIgnoreCase("FALSE")) {
                                                        BothLinkAvailable();
                                                    } else if (!downloadUrlFirst.equalsIgnoreCase("FALSE")) {
                                                        UnDirectLinkOpen(downloadUrlFirst);
                                                    } else {
                                                        DirectLinkOpen(true);
                                                    }

                                                }
                                            }
                                        }
                                    } catch (RuntimeException | JSONException e) {
                                        e.printStackTrace();
                                        // Parse errors and missing fields all end in the
                                        // not-working alert (flag 5).
                                        videoUrlExpire(5);
                                    }
                                } else {
                                    videoUrlExpire(5);
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                videoUrlExpire(5);
                            }
                        }
                    }
                }
            }

            NotificationListTask task = new NotificationListTask();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Second size probe using HttpURLConnection and the user agent from resources.
     * getContentLength connects implicitly and returns -1 when the length is unknown. Under
     * 10,000,000 bytes, unknown included, the link counts as not working (videoUrlExpire); no
     * reply at all goes back to getVideoPath.
     */
    private void getVideoUrlSize(final String customeUrl, final int flag) {
        try {
            class UrlSizeTask extends AsyncTask<String, Void, String> {

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                public String doInBackground(String... strings) {
                    HttpURLConnection conn = null;
                    try {
                        URL url;
                        url = new URL(customeUrl);
                        conn = (HttpURLConnection) url.openConnection();
                        // The header name and value both come from string resources.
                        conn.setRequestProperty(getString(R.string.userAgent), getString(R.string.userAgentApp));
                        conn.setReadTimeout(5000);
                        conn.setConnectTimeout(5000);
                        // getContentLength returns an int, so a length above Integer.MAX_VALUE
                        // (about 2 GB) also comes back as -1 and is rejected below.
                        long serverFileSize = conn.getContentLength();
                        conn.disconnect();
                        return String.valueOf(serverFileSize);
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                    return null;
                }

                @Override
                public void onPostExecute(String serverFileSize) {
                    if (serverFileSize != null) {
                        // The string converts back through Integer.parseInt, which always fits
                        // because the value came from an int.
                        int l = Integer.parseInt(serverFileSize);
                        try {
                            // Example: 9,500,000 shows the not-working report for the flag, while
                            // 700,000,000 passes and, with flag 4, shows as "Size : 667.6 MB".
                            if (l < 10000000) {
                                fileSize = "0";
                                videoUrlExpire(flag);
                            } else {
                                if (videoSizeCountTimer != null) {
                                    videoSizeCountTimer.cancel();
                                }
                                fileSize = serverFileSize;
                                downloadFinalUrl = customeUrl;
                                // The routing after a passing probe matches downloadZipFile's,
                                // using this probe's size.
                                if (flag == 5) {
                                    idmDialogBox(customeUrl);
                                } else if (flag == 4) {
                                    defaultDownloadSizeProgresSize.setVisibility(View.GONE);
                                    defaultDownloadMovieSize.setVisibility(View.VISIBLE);
                                    defaultDownloadMovieSize.setText("Size : " + getDownloadPerSize(l));
                                    defaultDownloadButton.setBackgroundColor(getResources().getColor(R.color.defaultEnableColor));
                                    defaultDownloadButton.setClickable(true);
                                } else if (flag == 2) {
                                    if (Build.VERSION.SDK_INT >= 23) {
                                        int rreadPermision = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                        if (rreadPermision == PackageManager.PERMISSION_GRANTED) {
                                            getWritePermision(false);
                                        } else {
                                            String formatName = "";
                                            if (customeUrl.contains(".mkv")) {
                                                formatName = ".mkv";
                                            } else if (customeUrl.contains(".mp4")) {
                                                formatName = ".mp4";
                                            }
                                            File sdCard = Environment.getExternalStorageDirectory();
                                            File file = new File(sdCard, "/Download/" + movieName + formatName);
                                            if (file.exists()) {
                                                overrideInternalMemoryDialogBox(file);
                                            } else {
                                                ownDownloadManagerListAdd(customeUrl, movieName);
                                            }
                                        }
                                    } else {
                                        String formatName = "";
                                        if (customeUrl.contains(".mkv")) {
                                            formatName = ".mkv";
                                        } else if (customeUrl.contains(".mp4")) {
                                            formatName = ".mp4";
                                        }
                                        File sdCard = Environment.getExternalStorageDirectory();
                                        File file = new File(sdCard, "/Download/" + movieName + formatName);
                                        if (file.exists()) {
                                            overrideInternalMemoryDialogBox(file);
                                        } else {
                                            ownDownloadManagerListAdd(customeUrl, movieName);
                                        }
                                    }

                                }
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    } else {
                        getVideoPath(flag);
                    }
                }
            }

            UrlSizeTask task = new UrlSizeTask();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException exp) {
            exp.printStackTrace();
        }
    }

    //requests storage permission, or continues the download on older versions
    private void getWritePermision(boolean flag) {
        // From API 23, asks for write and read storage with request code 1, which
        // onRequestPermissionsResult matches. The flag is stored for that callback. Below API 23
        // flag false continues to the own list and flag true to the system DownloadManager.
        if (progressDialog != null) {
            progressDialog = progressDialog;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                // The flag is stored right after the request call. The result arrives later on the
                // main thread, so onRequestPermissionsResult still reads this value.
                permisionFlag = flag;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } else {
            if (!flag) {
                // Below API 23, a null downloadFinalUrl means no probe has passed yet, so nothing
                // happens.
                if (downloadFinalUrl != null) {
                    String formatName = "";
                    if (downloadFinalUrl.contains(".mkv")) {
                        formatName = ".mkv";
                    } else if (downloadFinalUrl.contains(".mp4")) {
                        formatName = ".mp4";
                    }
                    File sdCard = Environment.getExternalStorageDirectory();
                    File file = new File(sdCard, "/Download/" + movieName + formatName);
                    if (file.exists()) {
                        overrideInternalMemoryDialogBox(file);
                    } else {
                        ownDownloadManagerListAdd(downloadFinalUrl, movieName);
                    }
                }
            } else {
                try {
                    defaultAndroidDownloadManager();
                } catch (ClassNotFoundException | InvocationTargetException | IllegalAccessException | NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //for IDM DialogBox open
    private void idmDialogBox(String url) {
        // Hands the URL to an external download app. The retry timer and progress dialog are
        // stopped first, because this ends the lookup. When the app's package has a launch intent,
        // that intent is redirected to the app's downloader component with the URL as data and
        // movieName as the file-name extra. Otherwise an alert offers to open the app's store
        // page.
        if (videoSizeCountTimer != null) {
            videoSizeCountTimer.cancel();
        }
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        PackageManager packageManager = getPackageManager();
        // getLaunchIntentForPackage returns null when the package is not installed, which selects
        // the install alert.
        Intent intent = packageManager.getLaunchIntentForPackage("idm.internet.download.manager");
        if (intent != null) {
            intent.setComponent(new ComponentName("idm.internet.download.manager", "idm.internet.download.manager.Downloader"));
            intent.setData(Uri.parse(url));
            intent.putExtra("secure_uri", true);
            intent.putExtra("extra_filename", movieName);
            intent.putExtra("extra_filename", movieName);
            startActivity(intent);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Install Download Manager")
                    .setMessage("To Download Content install 1DM.")
                    .setPositiveButton("Install", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("market://details?id=idm.internet.download.manager"));
                            startActivity(intent);
                        }
                    }).setNegativeButton("Cancel", null).setIcon(R.drawable.warning_icon).show();
        }
    }

    /**
     * Below API 23 this always reports true, as storage permission is granted at install.
     */
    private boolean isCheckPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int rreadPermision = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return rreadPermision == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    /**
     * Asks before replacing an in-app queue entry that already has this movie's name. Cancel only
     * closes the dialog. Confirm removes the entry at position from the stored list and the
     * matching flag from "pauseStartListData", saves both, and calls ownDownloadManagerListAdd.
     * That call re-reads the list, no longer finds the name, and appends a fresh entry.
     */
    private void overrideDialogBoxFromOwnList(final List<DataList> mainArrayList, final int position, final String url) {
        try {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            View view = LayoutInflater.from(this).inflate(R.layout.main_dialog_box, null);
            // A new Dialog replaces main_dialog on each call, so onResume and onDestroy reach only
            // the latest one.
            main_dialog = new Dialog(this, R.style.MyAlertDialogStyle);
            main_dialog.setContentView(view);
            int heightDpi = PublicMethod.dpToPx(35);
            // The window params start at MATCH_PARENT width and 35 dp height, are merged with the
            // window's current attributes through copyFrom, and are then set on the window.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, heightDpi);

            Window window = main_dialog.getWindow();
            Objects.requireNonNull(window);
            layoutParams.copyFrom(window.getAttributes());
            Window window1 = main_dialog.getWindow();

            Objects.requireNonNull(window1);
            window1.setAttributes(layoutParams);
            main_dialog.setCancelable(true);
            main_dialog.setCanceledOnTouchOutside(true);
            if (main_dialog.isShowing()) {
                main_dialog.dismiss();
            }
            try {
                // show() fails with BadTokenException if the activity window is gone. The dialog
                // then stays hidden, but the listeners below are still wired.
                main_dialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
            RelativeLayout cancelLayout = view.findViewById(R.id.cancelLayout);
            RelativeLayout pmWebLinkLayout = view.findViewById(R.id.pmWebLinkLayout);

            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (main_dialog != null) {
                        main_dialog.dismiss();
                    }
                }
            });
            pmWebLinkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (main_dialog != null) {
                        main_dialog.dismiss();
                    }
                    // position comes from ownDownloadManagerListAdd's search of this same list, so
                    // it is in range. The pause list is trimmed only when it is long enough, which
                    // keeps the two lists index-aligned.
                    mainArrayList.remove(position);
                    SharedPreferences spHistory = getSharedPreferences(getString(R.string.qurekaPreferencesName), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = spHistory.edit();
                    Gson gson = new Gson();
                    try {
                        String json = gson.toJson(mainArrayList);
                        editor.putString("newDownloadList", json);
                        Type pauseType = new TypeToken<List<Integer>>() {
                        }.getType();
                        List<Integer> pauseStartListData = gson.fromJson(spHistory.getString("pauseStartListData", null), pauseType);
                        if (pauseStartListData != null && position < pauseStartListData.size()) {
                            pauseStartListData.remove(position);
                            editor.putString("pauseStartListData", gson.toJson(pauseStartListData));
                        }
                        // apply updates the in-memory preferences at once, so the read in
                        // ownDownloadManagerListAdd right after already sees the shortened list.
                        editor.apply();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    ownDownloadManagerListAdd(url, movieName);
                }
            });
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks what to do when Download/<movieName><ext> already exists on storage. Confirm picks a
     * free numbered name: it starts at one more than the number of queued entries whose name
     * contains movieName, then raises the number while a file with that name exists. The result is
     * stored in movieName, and the permission flow is re-entered with getWritePermision(false).
     */
    private void overrideInternalMemoryDialogBox(final File file) {
        try {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            View view = LayoutInflater.from(this).inflate(R.layout.main_dialog_box, null);
            main_dialog = new Dialog(this, R.style.MyAlertDialogStyle);
            main_dialog.setContentView(view);
            int heightDpi = PublicMethod.dpToPx(35);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, heightDpi);

            Window window = main_dialog.getWindow();
            Objects.requireNonNull(window);
            layoutParams.copyFrom(window.getAttributes());
            Window window1 = main_dialog.getWindow();

            Objects.requireNonNull(window1);
            window1.setAttributes(layoutParams);
            main_dialog.setCancelable(true);
            main_dialog.setCanceledOnTouchOutside(true);
            if (main_dialog.isShowing()) {
                main_dialog.dismiss();
            }
            try {
                main_dialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
            RelativeLayout cancelLayout = view.findViewById(R.id.cancelLayout);
            RelativeLayout pmWebLinkLayout = view.findViewById(R.id.pmWebLinkLayout);

            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (main_dialog != null) {
                        main_dialog.dismiss();
                    }
                }
            });
            pmWebLinkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (main_dialog != null) {
                        main_dialog.dismiss();
                    }
                    List<DataList> mainArrayList = new ArrayList<>();
                    try {
                        SharedPreferences spHistory = getSharedPreferences(getString(R.string.qurekaPreferencesName), Context.MODE_PRIVATE);
                        Gson gson = new Gson();
                        String json = spHistory.getString("newDownloadList", null);
                        Type type = new TypeToken<List<DataList>>() {
                        }.getType();
                        if (json != null) {
                            try {
                                mainArrayList = gson.fromJson(json, type);
                            } catch (RuntimeException | NoSuchMethodError e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (RuntimeException | IncompatibleClassChangeError e) {
                        e.printStackTrace();
                    }
                    if (mainArrayList == null) {
                        mainArrayList = new ArrayList<>();
                    }
                    // Matching is by substring. With queued entries "Film" and "Film 2", the count
                    // for "Film" is 3 and the first candidate is "Film (3)".
                    int checkMovieName = 1;
                    if (mainArrayList.size() > 0) {
                        for (int k = 0; k < mainArrayList.size(); k++) {
                            if (mainArrayList.get(k).getMovieName().contains(movieName)) {
                                checkMovieName++;
                            }
                        }
                    }
                    String causeMovieName = movieName;
                    // The field itself is overwritten, so the numbered name carries on to the
                    // exists-check and the queue entry that follow.
                    movieName = causeMovieName + " (" + checkMovieName + ")";
                    try {
                        // Each candidate that already exists on disk is kept and another name
                        // is tried. The loop ends at the first candidate path that does not exist.
                        while (true) {
                            if (downloadFinalUrl != null) {
                                String formatName = "";
                                if (downloadFinalUrl.contains(".mkv")) {
                                    formatName = ".mkv";
                                } else if (downloadFinalUrl.contains(".mp4")) {
                                    formatName = ".mp4";
                                }
                                File sdCard = Environment.getExternalStorageDirectory();
                                // Example: if "Film (3).mkv" already exists, the next candidate is
                                // "Film (4)".
                                File directory = new File(sdCard, "/Download/" + movieName + formatName);
                                if (directory.exists()) {
                                    checkMovieName++;
                                    movieName = causeMovieName + " (" + checkMovieName + ")";
                                } else {
                                    break;
                                }
                            }
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    // After the permission result, this leads to the same exists-check with the
                    // new name and then to ownDownloadManagerListAdd.
                    getWritePermision(false);
                }
            });
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the movie to the in-app download queue, kept in SharedPreferences as two parallel JSON
     * lists: "newDownloadList" of DataList entries and "pauseStartListData" of Integer flags at
     * the same indexes. Without storage permission it only requests it. A name already queued
     * (compared ignoring case) opens the replace prompt, and a fileSize of "0" shows the
     * not-working alert. Otherwise the entry is appended, a flag is chosen, both lists are saved,
     * and DownloadManagerOwn is started. The name parameter hides the field of the same name.
     */
    private void ownDownloadManagerListAdd(String url, String movieName) {
        if (!isCheckPermission()) {
            getWritePermision(false);
        } else {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            List<DataList> mainArrayList = new ArrayList<>();
            try {
                SharedPreferences spHistory = getSharedPreferences(getString(R.string.qurekaPreferencesName), Context.MODE_PRIVATE);
                Gson gson = new Gson();
                String json = spHistory.getString("newDownloadList", null);
                Type type = new TypeToken<List<DataList>>() {
                }.getType();
                if (json != null) {
                    try {
                        // Unreadable JSON leaves the list empty, so the save below then starts a
                        // new queue.
                        mainArrayList = gson.fromJson(json, type);
                    } catch (RuntimeException | NoSuchMethodError e) {
                        e.printStackTrace();
                    }
                }
            } catch (RuntimeException | IncompatibleClassChangeError e) {
                e.printStackTrace();
            }
            // Gson's fromJson returns null for the JSON text "null" and for empty input, hence the
            // check.
            if (mainArrayList == null) {
                mainArrayList = new ArrayList<>();
            }
            boolean checkMainListInToDatabase = true;
            int position = 0;
            if (mainArrayList.size() > 0) {
                for (int k = 0; k < mainArrayList.size(); k++) {
                    if (mainArrayList.get(k).getMovieName().equalsIgnoreCase(movieName)) {
                        checkMainListInToDatabase = false;
                        position = k;
                        break;
                    }
                }
            }
            if (checkMainListInToDatabase) {
                if (fileSize.equalsIgnoreCase("0")) {
                    videoUrlExpire(2);
                } else {
                    if (bottomSheetDialog != null) {
                        bottomSheetDialog.cancel();
                    }
                    if (main_dialog != null) {
                        main_dialog.cancel();
                    }
                    // The new entry takes the URL, the name, the literal "1", the size text and
                    // "0.00". fileSize cannot be "0" here because of the check above.
                    final DataList dataList = new DataList(url, movieName, "1", fileSize, "0.00");
                    mainArrayList.add(dataList);
                    List<Integer> pauseStartListData = new ArrayList<>();
                    try {
                        SharedPreferences spHistory = getSharedPreferences(getString(R.string.qurekaPreferencesName), Context.MODE_PRIVATE);
                        Gson gson = new Gson();
                        String json = spHistory.getString("pauseStartListData", null);
                        Type type = new TypeToken<List<Integer>>() {
                        }.getType();
                        if (json != null) {
                            try {
                                pauseStartListData = gson.fromJson(json, type);
                            } catch (RuntimeException | NoSuchMethodError e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (RuntimeException | IncompatibleClassChangeError e) {
                        e.printStackTrace();
                    }
                    if (pauseStartListData == null) {
                        pauseStartListData = new ArrayList<>();
                    }
                    // The new entry gets flag 1 only when no earlier entry has flag 1; otherwise
                    // it gets 0. For example, earlier flags [0, 1] give 0 and [0, 0] give 1, and a
                    // first entry always gets 1. The loop reads one flag per earlier entry, so the
                    // pause list must be at least that long.
                    if (mainArrayList.size() != 1) {
                        boolean flagCheck = true;
                        for (int k = 0; k < mainArrayList.size() - 1; k++) {
                            if (pauseStartListData.get(k) == 1) {
                                flagCheck = false;
                                break;
                            }
                        }
                        if (flagCheck) {
                            // The flag is inserted at the new entry's index, which equals the
                            // pause list's length while the two lists are aligned.
                            pauseStartListData.add((mainArrayList.size() - 1), 1);
                        } else {
                            pauseStartListData.add((mainArrayList.size() - 1), 0);
                        }
                    } else {
                        pauseStartListData.add(0, 1);
                    }
                    SharedPreferences spHistory = getSharedPreferences(getString(R.string.qurekaPreferencesName), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = spHistory.edit();
                    Gson gson = new Gson();
                    try {
                        String mainList = gson.toJson(mainArrayList);
                        String pauseList = gson.toJson(pauseStartListData);
                        editor.putString("newDownloadList", mainList);
                        editor.putString("pauseStartListData", pauseList);
                        editor.apply();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    try {
                        // pauseFlag is a static field of DownloadManagerOwn; it is cleared before
                        // that activity starts.
                        DownloadManagerOwn.pauseFlag = false;
                        Toast.makeText(this, "Downloading start", Toast.LENGTH_LONG).show();
                        startActivity(new Intent(this, DownloadManagerOwn.class));
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                overrideDialogBoxFromOwnList(mainArrayList, position, url);
            }
        }
    }

    /**
     * Ends a lookup as failed. It stops the retry timer and the progress dialog, then reports
     * according to flag: 5 and 2 show a plain alert, 4 turns the sheet's size line into red "not
     * available" text and disables its button, and any other value shows nothing.
     */
    private void videoUrlExpire(int flag) {
        if (videoSizeCountTimer != null) {
            videoSizeCountTimer.cancel();
        }
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        if (flag == 5 || flag == 2) {
            new AlertDialog.Builder(this).setMessage("Sorry! Link is not Working. Please try again Later").setPositiveButton("OK", null).show();
        } else if (flag == 4) {
            // Flag 4 uses the sheet views, which exist only after OnlyOwnDownloadLinkAvailable has
            // built the default-manager sheet.
            defaultDownloadSizeProgresSize.setVisibility(View.GONE);
            defaultDownloadMovieSize.setVisibility(View.VISIBLE);
            defaultDownloadMovieSize.setTextColor(getResources().getColor(R.color.colorRed));
            defaultDownloadMovieSize.setText("Download Link is not Available");
            defaultDownloadButton.setBackgroundColor(getResources().getColor(R.color.defaultDisableColor));
            defaultDownloadButton.setClickable(false);
        }
    }

    /**
     * Builds a Retrofit client for baseUrl with a new OkHttpClient on each call. No converter
     * factory is added, so only built-in body types such as ResponseBody work. baseUrl must end in
     * '/', or build() throws IllegalArgumentException.
     */
    public <T> T createService(
            Class<T> serviceClass, String baseUrl) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient.build())
                .build();
        return retrofit.create(serviceClass);
    }

    @Override
    public void onBackPressed() {
        // While the overlay is showing, back only hides it. Otherwise the flag that stops late
        // callbacks from opening sheets or the browser is set, and then the activity leaves.
        if (qurekaliteInterstitialLayout.getVisibility() == View.VISIBLE) {
            qurekaliteInterstitialLayout.setVisibility(View.GONE);
        } else {
            backButtonToNotAllFun = true;
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        RelativeLayout backLayout = findViewById(R.id.backFrom);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                String movieTitle = extras.getString("movieName", "");
                // The title is shown as given but stored through fileNameOf, because it later
                // becomes a file name. With no extras, movieName, htmlFile and movieNameText stay
                // null.
                movieName = fileNameOf(movieTitle);
                htmlFile = extras.getString("shareUrl", "");
                movieNameText = findViewById(R.id.movieName);
                movieNameText.setText(movieTitle);
            } catch (RuntimeException exp) {
                exp.printStackTrace();
            }
        }
        //Qureka
        nativeQurekaLite = findViewById(R.id.nativeQurekaImage);
        ImageView intestitialImage = findViewById(R.id.intestitialImage);
        qurekaliteInterstitialLayout = findViewById(R.id.intestitialLayout);
        // The overlay starts hidden; tapping its image hides it and starts the lookup directly.
        qurekaliteInterstitialLayout.setVisibility(View.GONE);

        intestitialImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qurekaliteInterstitialLayout.setVisibility(View.GONE);
                StarFunction();
            }
        });

        RelativeLayout downloadButton = findViewById(R.id.download);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog on each press replaces any dialog still showing.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                progressDialog = new ProgressDialog(DownloadActivity.this);
                progressDialog.setMessage("Please Wait...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
                // If no ad callback cancels this within 10 s, onFinish gives up on the ad and
                // fetches the links.
                countDownTimer = new CountDownTimer(10000, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        try {
                            if (progressDialog.isShowing()) {
                                progressDialog.cancel();
                            }
                            StarFunction();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                };
                countDownTimer.start();
                if (TrueOrFalseData.getDownloadActivityFirstButtonWhichAdShowFirstUnityOrMintegral(DownloadActivity.this).equalsIgnoreCase("true")) {
                    try {
                        String firebaseUnitTitle = AdIdList.getUnityDownloadIntestitialId(DownloadActivity.this);
                        IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
                            @Override
                            public void onUnityAdsAdLoaded(String s) {
                                String firebaseUnitTitle = AdIdList.getUnityDownloadIntestitialId(DownloadActivity.this);
                                UnityAdsShowOptions options = new UnityAdsShowOptions();
                                IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
                                    @Override
                                    public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
                                        // A failed Unity show or load falls back to MintegralAds,
                                        // whose own failures go on to StarFunction.
                                        MintegralAds();
                                    }

                                    @Override
                                    public void onUnityAdsShowStart(String s) {
                                        if (countDownTimer != null) {
                                            countDownTimer.cancel();
                                        }
                                        if (progressDialog.isShowing()) {
                                            progressDialog.cancel();
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsShowClick(String s) {

                                    }

                                    @Override
                                    public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                                        StarFunction();
                                    }
                                };
                                UnityAds.show(DownloadActivity.this, firebaseUnitTitle, options, showListener);
                            }

                            @Override
                            public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
                                MintegralAds();
                            }
                        };
                        UnityAds.load(firebaseUnitTitle, loadListener);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        PublicMethod.AdsInit(DownloadActivity.this);
                    }
                } else {
                    try {
                        // Mintegral first: a config value picks the interstitial or the rewarded
                        // video. A failed load or show falls back to UnityAds, and a
                        // RuntimeException thrown by that call goes to StarFunction.
                        if (TrueOrFalseData.getDownloadActivityFirstButtonWhichAdShowInMintegralInterstitialOrRewarded(DownloadActivity.this).equalsIgnoreCase("true")) {
                            final MBInterstitialVideoHandler mInterstitalVideoHandler =
                                    new MBInterstitialVideoHandler(DownloadActivity.this, AdIdList.getMintegralPlacementDownloadScreenInerstitialID(DownloadActivity.this), AdIdList.getMintegralUnitDownloadScreenInerstitialID(DownloadActivity.this));

                            mInterstitalVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
                                @Override
                                public void onLoadSuccess(MBridgeIds mBridgeIds) {

                                }

                                @Override
                                public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                    if (progressDialog.isShowing()) {
                                        progressDialog.cancel();
                                    }
                                    if (mInterstitalVideoHandler.isReady()) {
                                        mInterstitalVideoHandler.show();
                                    }
                                }

                                @Override
                                public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                                    try {
                                        UnityAds();
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                        StarFunction();
                                    }
                                }

                                @Override
                                public void onShowFail(MBridgeIds mBridgeIds, String s) {
                                    try {
                                        UnityAds();
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                        StarFunction();
                                    }
                                }

                                @Override
                                public void onAdShow(MBridgeIds mBridgeIds) {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                    if (progressDialog.isShowing()) {
                                        progressDialog.cancel();
                                    }
                                }

                                @Override
                                public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                                    StarFunction();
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

                                @Override
                                public void onVideoAdClicked(MBridgeIds mBridgeIds) {

                                }
                            });
                            mInterstitalVideoHandler.clearVideoCache();
                            mInterstitalVideoHandler.load();
                            mInterstitalVideoHandler.playVideoMute(1);
                        } else {
                            final MBRewardVideoHandler mMBRewardVideoHandler = new MBRewardVideoHandler(DownloadActivity.this, AdIdList.getMintegralPlacementDownloadScreenRewardedID(DownloadActivity.this), AdIdList.getMintegralUnitSplashScreenRewardedID(DownloadActivity.this));
                            mMBRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                                @Override
                                public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                    if (progressDialog.isShowing()) {
                                        progressDialog.cancel();
                                    }
                                    if (mMBRewardVideoHandler.isReady()) {
                                        mMBRewardVideoHandler.show();
                                    }
                                }

                                @Override
                                public void onLoadSuccess(MBridgeIds mBridgeIds) {

                                }

                                @Override
                                public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                                    try {
                                        UnityAds();
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                        StarFunction();
                                    }
                                }

                                @Override
                                public void onAdShow(MBridgeIds mBridgeIds) {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                    if (progressDialog.isShowing()) {
                                        progressDialog.cancel();
                                    }
                                }

                                @Override
                                public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                                    StarFunction();
                                }

                                @Override
                                public void onShowFail(MBridgeIds mBridgeIds, String s) {
                                    try {
                                        UnityAds();
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                        StarFunction();
                                    }
                                }

                                @Override
                                public void onVideoComplete(MBridgeIds mBridgeIds) {

                                }

                                @Override
                                public void onEndcardShow(MBridgeIds mBridgeIds) {

                                }

                                @Override
                                public void onVideoAdClicked(MBridgeIds mBridgeIds) {

                                }
                            });

                            mMBRewardVideoHandler.clearVideoCache();
                            mMBRewardVideoHandler.load();
                            mMBRewardVideoHandler.playVideoMute(1);
                        }
                    } catch (RuntimeException exp) {
                        exp.printStackTrace();
                        PublicMethod.AdsInit(DownloadActivity.this);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.cancel();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (main_dialog != null && main_dialog.isShowing()) {
            main_dialog.cancel();
        }
        if (videoSizeCountTimer != null) {
            videoSizeCountTimer.cancel();
        }
        UnityBanners.destroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        if (permisionFlag) {
                            // permisionFlag is true only when the request came from the
                            // default-manager sheet's button.
                            defaultAndroidDownloadManager();
                        } else {
                            try {
                                // This is the same extension and exists-check as in the probes,
                                // now with permission granted; an existing file leads to the
                                // numbering prompt.
                                if (downloadFinalUrl != null) {
                                    String formatName = "";
                                    if (downloadFinalUrl.contains(".mkv")) {
                                        formatName = ".mkv";
                                    } else if (downloadFinalUrl.contains(".mp4")) {
                                        formatName = ".mp4";
                                    }
                                    File sdCard = Environment.getExternalStorageDirectory();
                                    File file = new File(sdCard, "/Download/" + movieName + formatName);
                                    if (file.exists()) {
                                        overrideInternalMemoryDialogBox(file);
                                    } else {
                                        ownDownloadManagerListAdd(downloadFinalUrl, movieName);
                                    }
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (ClassNotFoundException | InvocationTargetException | IllegalAccessException | NoSuchMethodException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        // super runs for every request code after the local handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.cancel();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (main_dialog != null && main_dialog.isShowing()) {
            main_dialog.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.cancel();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (main_dialog != null && main_dialog.isShowing()) {
            main_dialog.cancel();
        }
        //native Ad
        NativeAdShow();
        //Unity
        String unityStartId = AdIdList.getUnityDownloadIntestitialId(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
