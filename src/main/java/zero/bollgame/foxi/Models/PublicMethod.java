/*
 * Shows native ads through the Mintegral SDK and, when a load fails, falls back to a randomly
 * picked image from a list stored in SharedPreferences; it also holds small helpers for image
 * loading, random numbers, dp/px conversion, name filtering and network checks. AdsInit sets up
 * Unity Ads and Mintegral, and the catch blocks of all three ad methods call it again. On a failed
 * Mintegral load, MintegralNativeAdShow and customNativeAdShow call showQurekaLiteADShow. That
 * method pairs the Gson list under "QurekaLiteImagesList" with the count under
 * "QurekaLiteListSize" through querteRandomNumber. Its click handler reports the click with
 * qurekaCountUpdateIntoDatabase and opens the entry's URL with openChromeCustomTabUrl.
 */
package zero.bollgame.foxi.Models;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.out.OnMBMediaViewListenerPlus;
import com.mbridge.msdk.out.SDKInitStatusListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import zero.bollgame.foxi.FirstScreen.MainActivity;
import zero.bollgame.foxi.R;

/**
 * Mixes static helpers with instance methods; the instance methods read no instance fields, so
 * callers such as the ad callbacks create a throwaway PublicMethod just to reach them.
 */
public class PublicMethod {

    /**
     * Static and shared by every instance; each stays 0 until its matching getNative* method runs
     * and stores the pixel size it computed.
     */
    public static int nativeTopHeight = 0, nativeTopWidth = 0, nativeHeight = 0, nativeWidth = 0;
    // for NumOf Native Ads
    public static int NumOfAds = 1;
    /**
     * Only customNativeAdShow reads these two, as the requested video size; the advanced handlers
     * below pass 1280 and 720 as literals, so changing these fields does not affect them.
     */
    public static int NativeAdWidth = 1280;
    public static int NativeAdHeight = 720;

    /**
     * Must run before any of the ad methods can load, and it runs again from their catch blocks;
     * nothing here guards against a second call, so both SDKs simply get their initialization
     * calls once more.
     */
    public static void AdsInit(final Activity context){

        //Unity Ad SDK Init
        UnityAds.initialize(context, context.getString(R.string.unityAdsGameId), false);
        // Each MetaData object is written with commit(); a set() without a later commit() would
        // not reach the SDK.
        MetaData metaData = new MetaData(context);
        metaData.set("privacy.mode", "mixed");
        metaData.commit();

        // Kept as a separate MetaData object with its own commit, so this consent value is sent
        // apart from the privacy mode above.
        MetaData gdprMetaData = new MetaData(context);
        gdprMetaData.set("user.nonbehavioral", false);
        gdprMetaData.commit();

        // Mintegral SDK Init
        final MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        // The app ID and key come from string resources; the returned map is the configuration
        // handed to init() below.
        Map<String, String> map = sdk.getMBConfigurationMap(context.getString(R.string.MINTEGRAL_APP_ID), context.getString(R.string.MINTEGRAL_APP_KEY));
        // Set before init() so the consent level is in place when the SDK starts.
        sdk.setUserPrivateInfoType(context, "authority_all_info", 1);
        // The callbacks run after init finishes; on failure nothing happens, so no preload is
        // requested and later loads depend on the ad methods' own retry through AdsInit.
        sdk.init(map, context, new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                // Do-not-track is switched off and the native unit is preloaded only after a
                // successful init, so the first native request can be served from the preload.
                sdk.setDoNotTrackStatus(false);
                Map<String, Object> preloadMap = new HashMap<>();
                preloadMap.put("layout_type", 0);
                preloadMap.put("unit_id", context.getString(R.string.MINTEGRAL_NATIVE_UNIT_ID));
                preloadMap.put(MBridgeConstans.PLACEMENT_ID, context.getString(R.string.MINTEGRAL_NATIVE_PLACEMENT_ID));
                // The preload uses the resource IDs R.string.MINTEGRAL_NATIVE_UNIT_ID and
                // placement ID, not the AdIdList IDs the show methods use, so it helps only when
                // those IDs match.
                sdk.preload(preloadMap);
            }

            @Override
            public void onInitFail(String s) {

            }
        });

    }

    /**
     * Loads a Mintegral advanced native ad into relativeLayout for the home screen and shows
     * homeNativeAdReviewLayout once an ad arrives. Unlike MintegralNativeAdShow, a failed load
     * does nothing here, and there is no image fallback.
     */
    public static void HomeMintegralNativeAdShow(final Activity context, final RelativeLayout relativeLayout, final ImageView nativeQurekaLite,
            final RelativeLayout homeNativeAdReviewLayout){
        try{
            MBNativeAdvancedHandler nativeAdvancedHandler = new MBNativeAdvancedHandler(context, AdIdList.getMintegralPlacementTopScreenNativeID(context),
                    AdIdList.getMintegralUnitTopScreenNativeID(context));
            // Native view size in pixels; the handler is set up before load() so the first ad uses
            // these options.
            nativeAdvancedHandler.setNativeViewSize(1280, 720);
            nativeAdvancedHandler.setCloseButtonState(MBMultiStateEnum.negative);
            nativeAdvancedHandler.setPlayMuteState(1);
            nativeAdvancedHandler.autoLoopPlay(3);
            // Clears whatever the layout held from an earlier call before the new ad view goes in.
            relativeLayout.removeAllViews();
            final ViewGroup adViewGroup = nativeAdvancedHandler.getAdViewGroup();

            // Only onLoadSuccessed acts; the other callbacks are left empty.
            nativeAdvancedHandler.setAdListener(new NativeAdvancedAdListener() {
                @Override
                public void onLoadSuccessed(MBridgeIds ids) {
                    // The review layout stays in whatever visibility it had until a load succeeds.
                    homeNativeAdReviewLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFailed(MBridgeIds ids, String errorMsg) {
                    // Loading failed
                }

                @Override
                public void closeFullScreen(MBridgeIds ids) {
                }

                @Override
                public void showFullScreen(MBridgeIds ids) {

                }

                @Override
                public void onClick(MBridgeIds ids) {
                    // Click on the advertising space.

                }

                @Override
                public void onLeaveApp(MBridgeIds ids) {

                }

                @Override
                public void onLogImpression(MBridgeIds ids) {

                }

                @Override
                public void onClose(MBridgeIds ids) {
                }
            });
            // The ad view group is attached right after load() is requested, so it is already in
            // the layout when results come back through the listener.
            nativeAdvancedHandler.load();

            // The parent check stops addView from throwing when the handler's view group is
            // already attached somewhere; index 0 puts it beneath any other child of the layout.
            if (null != adViewGroup && adViewGroup.getParent() == null) {
                relativeLayout.addView(adViewGroup,0);
            }

        } catch (RuntimeException e){
            e.printStackTrace();
            // Re-runs full SDK setup rather than retrying this ad; the caller must call this
            // method again to get an ad.
            AdsInit(context);
        }
    }

    /**
     * Same flow as HomeMintegralNativeAdShow for another screen, except that a failed load
     * switches nativeQurekaLite to the stored image fallback. sort 1 picks the download-screen
     * IDs; any other value, for example 0 or 2, picks the top-screen IDs.
     */
    public static void MintegralNativeAdShow(final Activity context, final RelativeLayout relativeLayout, final ImageView nativeQurekaLite, final short sort){
        try{
            MBNativeAdvancedHandler nativeAdvancedHandler;
            if(sort==1){
                nativeAdvancedHandler = new MBNativeAdvancedHandler(context, AdIdList.getMintegralPlacementDownloadScreenNativeID(context),
                        AdIdList.getMintegralUnitDownloadScreenNativeID(context));
            } else {
                nativeAdvancedHandler = new MBNativeAdvancedHandler(context, AdIdList.getMintegralPlacementTopScreenNativeID(context),
                        AdIdList.getMintegralUnitTopScreenNativeID(context));
            }
            // Handler options match the home variant: 1280 by 720 pixels, the negative
            // close-button state, play-mute state 1 and autoLoopPlay(3).
            nativeAdvancedHandler.setNativeViewSize(1280, 720);
            nativeAdvancedHandler.setCloseButtonState(MBMultiStateEnum.negative);
            nativeAdvancedHandler.setPlayMuteState(1);
            nativeAdvancedHandler.autoLoopPlay(3);
            relativeLayout.removeAllViews();
            final ViewGroup adViewGroup = nativeAdvancedHandler.getAdViewGroup();

            nativeAdvancedHandler.setAdListener(new NativeAdvancedAdListener() {
                @Override
                public void onLoadSuccessed(MBridgeIds ids) {

                }

                @Override
                public void onLoadFailed(MBridgeIds ids, String errorMsg) {
                    // Loading failed
                    PublicMethod publicMethod = new PublicMethod();
                    // Shows a stored image in nativeQurekaLite, but only when the remote switch
                    // read by showQurekaLiteADShow is "true".
                    publicMethod.showQurekaLiteADShow(context, nativeQurekaLite);
                }

                @Override
                public void closeFullScreen(MBridgeIds ids) {
                }

                @Override
                public void showFullScreen(MBridgeIds ids) {

                }

                @Override
                public void onClick(MBridgeIds ids) {
                    // Click on the advertising space.

                }

                @Override
                public void onLeaveApp(MBridgeIds ids) {

                }

                @Override
                public void onLogImpression(MBridgeIds ids) {

                }

                @Override
                public void onClose(MBridgeIds ids) {
                }
            });
            nativeAdvancedHandler.load();

            // Attaches the handler's view group at index 0 when it has no parent yet, as in the
            // home variant.
            if (null != adViewGroup && adViewGroup.getParent() == null) {
                relativeLayout.addView(adViewGroup,0);
            }

        } catch (RuntimeException e){
            e.printStackTrace();
            // Re-runs SDK setup without retrying this ad.
            AdsInit(context);
        }
    }

    /**
     * Requests one custom-rendered native campaign and fills mediaView with it, hiding the card,
     * the fallback image and the relative layout once the load succeeds. An app icon and title are
     * filled into an inflated native_ads_lite view and registered with the handler. On a load
     * error it shows the stored image fallback instead.
     */
    public static void customNativeAdShow(final Activity context, final CardView adverstimentLayout,
                                          final RelativeLayout relativeLayout, final ImageView nativeQurekaLite,
                                          final MBMediaView mediaView){
        try{
            Map<String, Object> properties = MBNativeHandler.getNativeProperties(AdIdList.getMintegralPlacementDownloadScreenNativeCustomID(context),
                    AdIdList.getMintegralUnitDownloadScreenNativeCustomID(context));
            // NumOfAds is 1, so one campaign is requested; only the first one received is used
            // below.
            properties.put("ad_num", NumOfAds);
            properties.put("native_video_width", NativeAdWidth);
            properties.put("native_video_height", NativeAdHeight);
            properties.put("videoSupport", true);
            // The handler is final so the callbacks can call registerView on it after the load
            // returns.
            final MBNativeHandler mNativeHandle = new MBNativeHandler(properties, context);
            mNativeHandle.setAdListener(new NativeListener.NativeAdListener() {
                        @Override
                        public void onAdLoaded(List<Campaign> campaigns, int campaignSize){
                            // All three views are hidden even when the campaign list turns out
                            // empty, in which case only the empty mediaView stays visible.
                            adverstimentLayout.setVisibility(View.GONE);
                            nativeQurekaLite.setVisibility(View.GONE);
                            relativeLayout.setVisibility(View.GONE);
                            mediaView.setVisibility(View.VISIBLE);
                            // A null or empty list skips the filling, leaving the views in the
                            // state set just above.
                            if (campaigns != null && campaigns.size() > 0) {
                                final Campaign mCampaign = campaigns.get(0);
                                // Inflated with no parent; the icon and title are filled into this
                                // view and it is passed to registerView.
                                final View view = LayoutInflater.from(context).inflate(R.layout.native_ads_lite, null);
                                final ImageView appIcon = view.findViewById(R.id.appIcon);
                                // The campaign is set before the playback options below; the video
                                // starts muted because setVideoSoundOnOff gets false.
                                mediaView.setNativeAd(mCampaign);
                                mediaView.setAllowVideoRefresh(true);
                                mediaView.setAllowLoopPlay(true);
                                mediaView.setProgressVisibility(true);
                                mediaView.setSoundIndicatorVisibility(true);
                                // Sound is off at start while the sound indicator stays visible.
                                mediaView.setVideoSoundOnOff(false);
                                mediaView.setOnMediaViewListener(new OnMBMediaViewListenerPlus() {
                                    @Override
                                    public void onEnterFullscreen() {}

                                    @Override
                                    public void onExitFullscreen() {}

                                    @Override
                                    public void onStartRedirection(Campaign campaign, String s) {}

                                    @Override
                                    public void onFinishRedirection(Campaign campaign, String s) {}

                                    @Override
                                    public void onRedirectionFailed(Campaign campaign, String s) {}

                                    @Override
                                    public void onVideoAdClicked(Campaign campaign) {}

                                    @Override
                                    public void onVideoStart() {}

                                    @Override
                                    public void onVideoComplete() {}

                                });

                                // The icon is loaded only when the campaign has an image URL; an
                                // empty or null URL skips both the load and the registerView in
                                // onResourceReady.
                                if (!TextUtils.isEmpty(mCampaign.getImageUrl())) {
                                    Glide.with(context).load(mCampaign.getImageUrl()).apply(new RequestOptions().placeholder(R.drawable.new_image_logo)).listener(new RequestListener<Drawable>() {
                                                @Override
                                                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                                    // Returning true marks the failure handled, so Glide
                                                    // sets no error drawable and the placeholder stays;
                                                    // registerView on the whole view then never runs,
                                                    // leaving only the title registration below.
                                                    return true;
                                                }

                                                @Override
                                                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                                    // register the ad view once its image is shown
                                                    mNativeHandle.registerView(view, mCampaign);
                                                    // False lets Glide place the drawable into appIcon
                                                    // as usual.
                                                    return false;
                                                }
                                            }).into(appIcon);

                                }

                                //app name
                               final TextView appTitle = view.findViewById(R.id.appTitle);
                                // The title is set right away, without waiting for the icon load.
                                appTitle.setText(mCampaign.getAppName());

                                // The list names the views the handler treats as clickable: the
                                // inflated view and its title.
                                List<View> clickableViews = new ArrayList<View>();
                                clickableViews.add(view);
                                clickableViews.add(appTitle);

                                // This registration runs on every successful load, independent of
                                // the icon; a loaded icon adds a second registerView call for the
                                // same campaign.
                                mNativeHandle.registerView(appTitle,clickableViews,mCampaign);
                            }
                        }

                        @Override
                        public void onAdLoadError(String message) {
                            // Loading failed
                            PublicMethod publicMethod = new PublicMethod();
                            // Same image fallback as MintegralNativeAdShow, gated by the same
                            // remote switch.
                            publicMethod.showQurekaLiteADShow(context, nativeQurekaLite);
                        }

                        @Override
                        public void onAdClick(Campaign campaign) {

                        }

                        @Override
                        public void onAdFramesLoaded(List<Frame> list) {

                        }

                        @Override
                        public void onLoggingImpression(int adsourceType) {
                        }
                    });
            // Starts the request; all results come back through the listener set above.
            mNativeHandle.load();

        } catch (RuntimeException e){
            e.printStackTrace();
            // Re-runs SDK setup; the ad itself is not requested again here.
            AdsInit(context);
        }
    }

    /**
     * Loads one image from the stored list into view and makes it open that entry's URL on click;
     * it does nothing when the remote switch is not "true", when no list is stored, or when the
     * list is empty.
     */
    public void showQurekaLiteADShow(final Activity context, final ImageView view){
        // The switch value is compared ignoring case, so "TRUE" also enables the fallback.
        if(TrueOrFalseData.getWhichNativeAdShowMintegralOrQuerkaLite(context).equalsIgnoreCase("true")){
            // keep picking a random entry until one has a native image
            while (true) {
                // A RuntimeException anywhere inside ends the attempt and leaves the view
                // untouched.
                try{
                    while (true) {
                        // Preferences and the list are read on each pass, so a pass always sees
                        // the latest stored JSON.
                        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.sharedPreferenceName), Context.MODE_PRIVATE);
                        Gson gson = new Gson();
                        String json = sharedPreferences.getString("QurekaLiteImagesList", null);
                        Type type = new TypeToken<List<QurekaLiteList>>() {
                        }.getType();
                        // No stored list means there is nothing to show, so the method ends
                        // without touching the view.
                        if (json == null) {
                            return;
                        }
                        final ArrayList<QurekaLiteList> qurekaLiteLists = gson.fromJson(json, type);
                        // An empty list ends the method; querteRandomNumber would otherwise return
                        // an index into nothing.
                        if(qurekaLiteLists.size() <= 0){
                            return;
                        }
                        // Limits the image check to the indexes querteRandomNumber can return: 0
                        // to the stored count minus 1, and only 0 when the count is 0. For
                        // example, stored count 3 and list size 5 give reachable 3, so indexes 0
                        // to 2 are checked.
                        int reachable = Math.max(1, Math.min(sharedPreferences.getInt("QurekaLiteListSize", 0), qurekaLiteLists.size()));
                        boolean hasImage = false;
                        // Without at least one usable image among these indexes the random picks
                        // below could never succeed, so the loop would never end.
                        for (int i = 0; i < reachable; i++) {
                            String image = qurekaLiteLists.get(i).getNativeImages();
                            if (image != null && !image.equalsIgnoreCase("FALSE")) {
                                hasImage = true;
                            }
                        }
                        // No usable image at any reachable index ends the method instead of
                        // looping forever.
                        if (!hasImage) {
                            return;
                        }
                        // A stored count larger than the list size can produce an index past the
                        // end; get() then throws and the outer catch ends the method.
                        int number = querteRandomNumber(context);
                        String nativeImages = qurekaLiteLists.get(number).getNativeImages();
                        // An entry whose image is "FALSE", in any case, is skipped and the loop
                        // draws another index.
                        if(!nativeImages.equalsIgnoreCase("FALSE")){
                            try{
                                Glide.with(context).load(nativeImages).apply(new RequestOptions().placeholder(R.drawable.new_image_logo)).listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                        // Returning true keeps Glide from applying an error
                                        // drawable, so the placeholder stays on failure.
                                        return true;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                        return false;
                                    }
                                }).into(view);

                            } catch (RuntimeException e){
                                e.printStackTrace();
                            }
                            // The click listener is set even when the Glide call above throws,
                            // because that catch only logs.
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    qurekaCountUpdateIntoDatabase("native", context);
                                    // The captured index ties the click to the same entry whose
                                    // image was shown.
                                    openChromeCustomTabUrl(qurekaLiteLists.get(number).getUrl(), context);

                                }
                            });
                            // One successful pick ends both loops.
                            return;
                        }
                    }
                } catch (RuntimeException e){
                    e.printStackTrace();
                    return;
                }
            }
        }

    }


    /**
     * Uses the system display density, not the activity's. The product is truncated: density 2.75
     * turns 10 dp into 27 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Returns the largest value in the array, starting from 0. An empty array, or one holding only
     * negatives, gives 0; {3, 7, 5} gives 7.
     */
    public static int getLastVisibleItem(final int[] into) {

        int max = 0;
        for (int singlePosition : into) {
            if (singlePosition > max)
                max = singlePosition;

        }

        return max;

    }

    /**
     * Inverse of dpToPx with truncation, so a round trip can lose a unit: 27 px at density 2.75
     * gives 9 dp, not 10.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Both bounds are inclusive. min 2 and max 5 call nextInt(4), which gives 0 to 3, and adding 2
     * gives 2 to 5. When max is less than min the bound is not positive and nextInt throws
     * IllegalArgumentException.
     */
    public static int getRandomInt(final int min, final int max) {
        final Random random = new Random();
        // A new Random is created on each call, so no state is shared between calls.
        return random.nextInt((max - min) + 1) + min;
    }

    /**
     * Returns size distinct values between min and max inclusive, in the order they were drawn.
     * size must not exceed max - min + 1; with fewer possible values than size, the loop never
     * finishes.
     */
    public static ArrayList<Integer> getRandomNonRepeatingIntegers(final int size, final int min,
                                                                   final int max) {
        final ArrayList<Integer> numbers = new ArrayList<>();
        // Duplicates are dropped and redrawn, so the number of draws grows as the list fills up;
        // contains() is a linear scan.
        while (numbers.size(  ) < size) {
            final int random = PublicMethod.getRandomInt(min, max);
            if (!numbers.contains(random)) {
                numbers.add(random);
            }
        }
        return numbers;
    }

    /**
     * Shows the share dialog only when the remote share-box value is "true", the "shareApkBox"
     * flag is false and "playVideoFirstTime" is true; when the remote value is anything else, it
     * resets "shareApkBox" to false.
     */
    public void mysqlgetShareApplication(final Activity activity){
        try{
            SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.sharedPreferenceName), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            boolean shareApkBox = sharedPreferences.getBoolean("shareApkBox", false);
            boolean playVideoFirstTime = sharedPreferences.getBoolean("playVideoFirstTime", false);
            // Compared ignoring case, so "TRUE" also counts.
            if(MixList.getShareBoxValue(activity).equalsIgnoreCase("true")){
                if(!shareApkBox){
                    if(playVideoFirstTime){
                        // The dialog is shown through a MainActivity created with new, which
                        // passes the given activity to showShareDailogBox.
                        MainActivity mainActivity = new MainActivity();
                        mainActivity.showShareDailogBox(activity);
                    }
                }
            } else {
                // apply() writes the reset in the background; nothing is written on the other
                // branch.
                editor.putBoolean("shareApkBox", false);
                editor.apply();

            }

        } catch (RuntimeException e){
            e.printStackTrace();
        }

    }

    /**
     * Opens urlName in a Custom Tab with a fixed toolbar color and FLAG_ACTIVITY_NEW_TASK. When
     * checkChromeInstallOrNot returns true, the intent is tied to the package it checks; otherwise
     * the system picks the browser. Any exception, including a parse error from the color, is
     * logged and the URL is not opened.
     */
    public void openChromeCustomTabUrl(String urlName, Activity activity){
        try{
            boolean chrome_install_or_not;
            // The branch below depends on this result; a failed package lookup counts as not
            // installed.
            chrome_install_or_not = checkChromeInstallOrNot(activity);

            // When the check fails, no package is set, so launchUrl goes to whatever handler the
            // system chooses.
            if (!chrome_install_or_not) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#66bb6a"));
                CustomTabsIntent customTabsIntent;
                customTabsIntent = builder.build();
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(activity, Uri.parse(urlName));

            } else {

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

                builder.setToolbarColor(Color.parseColor("#66bb6a"));
                CustomTabsIntent customTabsIntent;
                customTabsIntent = builder.build();
                // Tying the intent to this package means launchUrl fails if that package cannot
                // handle it; the exception is caught below.
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(activity, Uri.parse(urlName));
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns true only when getPackageInfo finds the package; a missing package manager, a
     * NameNotFoundException or any RuntimeException all give false.
     */
    public final boolean checkChromeInstallOrNot(Activity activity) {

        PackageManager packageManager = null;
        try {
            packageManager = activity.getPackageManager();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (packageManager != null) {
            try {
                // Only the lookup's success matters; the returned PackageInfo is ignored.
                packageManager.getPackageInfo("com.android.chrome", PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                // A missing package and an unexpected runtime error are treated alike.
                return false;
            }
        }
        return false;
    }

    /**
     * Sends a one-off background request that reports a counter named countIntoID, for example
     * "native" from the image click. The response is read and then ignored, and every error is
     * logged and dropped, so callers get no result.
     */
    public void qurekaCountUpdateIntoDatabase(final String countIntoID, final Activity activity){
        try{
            // A local AsyncTask subclass; each call creates and starts a new instance.
            class loginUser extends AsyncTask<String, Void, String> {
                @Override
                public void onPreExecute() {
                }

                @Override
                public String doInBackground(String... params) {
                    try{
                        String urlGetPost = AppHelper.getMovieViewCountList(activity);

                        URL url = new URL(urlGetPost);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        try {
                        // The HTTP method comes from EncryptedLib.CallingMethod();
                        // setDoOutput(true) below makes the connection send the form body.
                        conn.setRequestMethod((EncryptedLib.CallingMethod()));
                        conn.setDoOutput(true);
                        conn.setDoInput(true);

                        // The read and connect timeouts are both 5000 ms, so a stalled server
                        // makes the task fail after about 5 seconds per phase instead of hanging.
                        conn.setReadTimeout(5000);
                        conn.setConnectTimeout(5000);

                        OutputStream outputStream = conn.getOutputStream();
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                        // Form-encoded body; for countIntoID "native" it is
                        // "Code=false&Name=native".
                        String data = URLEncoder.encode("Code", "UTF-8") + "=" + URLEncoder.encode("false", "UTF-8") + "&" +
                                URLEncoder.encode("Name", "UTF-8") + "=" + URLEncoder.encode(countIntoID, "UTF-8");
                        writer.write(data);
                        writer.flush();
                        writer.close();
                        outputStream.close();

                        InputStream in = conn.getInputStream();
                        // The response is decoded as ISO-8859-1 and its lines are joined without
                        // separators, so line breaks are lost.
                        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1));
                        StringBuilder total = new StringBuilder();
                        String line;
                        while ((line = r.readLine()) != null) {
                            total.append(line);
                        }
                        r.close();
                        in.close();
                        // The finally block below disconnects again, so the connection is released
                        // on error paths too.
                        conn.disconnect();
                        return total.toString();
                        } finally {
                            // Runs on both the normal return and an exception, before the outer
                            // catch logs it.
                            conn.disconnect();
                        }

                    } catch (IOException | RuntimeException e){
                        e.printStackTrace();
                    }
                    // null is what onPostExecute receives after any IOException or
                    // RuntimeException; it does nothing with it.
                    return null;
                }


                @Override
                public void onPostExecute(String result) {

                }
            }
            loginUser process = new loginUser();
            // Runs on the shared thread pool instead of the default serial executor, so several
            // reports can run at once.
            process.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException e){
            e.printStackTrace();
        }

    }

    /**
     * Returns a uniform index from 0 to the stored "QurekaLiteListSize" minus 1, or 0 when that
     * count is 0 or negative. With count 4, nextInt(4) gives 0 to 3. The count is not checked
     * against the stored list, so the caller must handle an index past its end.
     */
    public static int querteRandomNumber(final Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.sharedPreferenceName), Context.MODE_PRIVATE);
        // The count is read from the same preferences file that holds the image list; the two keys
        // are stored separately.
        int size = sharedPreferences.getInt("QurekaLiteListSize", 0);
        if (size > 0) {
            int a = size - 1;
            try {
                Random rand =new Random();
                // a + 1 is the stored count itself, so the upper bound is exclusive.
                return rand.nextInt(a+1);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Also returned when nextInt throws, which the positive check above already rules out.
        return 0;
    }

    /**
     * Loads the vertical image from getDriveImageUrlVertical with Glide. On failure it falls back
     * to getImageUrlVertical with Picasso at 200 by 200, using splash_logo as both placeholder and
     * error image.
     */
    public static void verticalImageLoad(final DataList product, final ImageView image_view, final Activity activity) {
        try {
            // Cancels any Picasso fallback still pending on this view, so an older load cannot
            // overwrite the image requested now.
            Picasso.get().cancelRequest(image_view);
            Glide.with(activity).load(product.getDriveImageUrlVertical()).apply(new RequestOptions().placeholder(R.drawable.splash_logo)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            try {
                                // The fallback uses Picasso on the same view; the resize keeps the
                                // decoded bitmap to 200 by 200 pixels.
                                Picasso.get().load(product.getImageUrlVertical()).error(R.drawable.splash_logo).resize(200, 200).placeholder(R.drawable.splash_logo).into(image_view);
                            } catch (RuntimeException error) {
                                error.printStackTrace();
                            }
                            // True stops Glide from setting its own error drawable, so only the
                            // Picasso fallback changes the view.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            return false;
                        }
                    }).into(image_view);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same Glide-then-Picasso flow as verticalImageLoad for the horizontal URLs, using
     * new_image_logo as the placeholder and error image.
     */
    public static void horizontalImageLoad(final DataList product, final ImageView image_view, final Activity activity) {
        try {
            Picasso.get().cancelRequest(image_view);
            Glide.with(activity).load(product.getDriveImageUrlHorizontal())
                    .apply(new RequestOptions().placeholder(R.drawable.new_image_logo))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            try {
                                // Fallback to the product's other horizontal URL, resized to 200
                                // by 200 pixels.
                                Picasso.get().load(product.getImageUrlHorizontal()).error(R.drawable.new_image_logo).resize(200, 200).placeholder(R.drawable.new_image_logo).into(image_view);
                            } catch (RuntimeException error) {
                                error.printStackTrace();
                            }
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            return false;
                        }
                    }).into(image_view);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
    /**
     * Keeps only ASCII letters, digits, spaces and parentheses and drops every other character,
     * including accented letters. "Tom & Jerry: Part-2 (HD)" becomes "Tom  Jerry Part2 (HD)", with
     * two spaces where the ampersand was. A null s throws NullPointerException.
     */
    public static String validMovieName(String s) {

        StringBuilder myName = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Characters are kept in their original order; nothing is trimmed, so leading,
            // trailing and doubled spaces stay.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || (c == ' ')||(c == '(') ||(c == ')')) {
                myName.append(c);
            }
        }
        return myName.toString();
    }

    /**
     * Converts 437 dp to pixels with the activity's display metrics, stores the result in the
     * static field and returns it. At density 2.0 that gives 874, and fractions are truncated.
     */
    public int getNativeTopHeight(Activity activity) {
        nativeTopHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 437, activity.getResources().getDisplayMetrics()));
        return nativeTopHeight;
    }

    /**
     * 400 dp in pixels, stored in the shared static field; at density 2.0 that gives 800.
     */
    public int getNativeTopWidth(Activity activity) {
        nativeTopWidth = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, activity.getResources().getDisplayMetrics()));
        return nativeTopWidth;
    }

    /**
     * 237 dp in pixels, stored in the shared static field; at density 2.0 that gives 474.
     */
    public int getNativeHeight(Activity activity) {
        nativeHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 237, activity.getResources().getDisplayMetrics()));
        return nativeHeight;
    }

    /**
     * Same 400 dp as getNativeTopWidth, kept in a separate static field.
     */
    public int getNativeWidth(Activity activity) {
        nativeWidth = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, activity.getResources().getDisplayMetrics()));
        return nativeWidth;
    }


    /**
     * Whether the active network is fast enough for a download: Wi-Fi and Ethernet are; a mobile
     * network is from 3G on (UMTS, EV-DO, HSPA, LTE, NR), not on 2G (GPRS, EDGE, CDMA, 1xRTT,
     * iDEN) or an unknown type. No network is not fast.
     */
    @SuppressWarnings("deprecation")
    public static boolean isConnectionFast(Activity activity) {
        // A missing ConnectivityManager is treated the same as having no network.
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        // Only the legacy network type is checked, so a type such as VPN or Bluetooth falls to the
        // default branch and counts as not fast.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_ETHERNET:
                return true;
            case ConnectivityManager.TYPE_MOBILE:
                // On a mobile network the subtype decides; any subtype not listed, including a
                // newer one, returns false.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return true;
                    default:
                        return false;
                }
            default:
                return false;
        }
    }
}
