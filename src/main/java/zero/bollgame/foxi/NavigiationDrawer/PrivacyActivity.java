/*
 * Shows the privacy policy screen with a white toolbar title and an up button, and fills a banner
 * slot through a chain of fallbacks. bannerAdLayout first loads an MBridge banner. Only if that
 * fails does it add a Unity banner to layoutbanner1. Only if that also fails, and a stored flag
 * reads "true", does it load a stored image entry into qurekaLiteImage with Glide and make a tap
 * on it open that entry's URL. The banner views are kept in fields so onDestroy can release them,
 * while an InternetCheckActivity helper is registered in onStart, has its dialog hidden in onPause
 * and is unregistered in onStop.
 */
package zero.bollgame.foxi.NavigiationDrawer;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import zero.bollgame.foxi.Models.AdIdList;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Models.QurekaLiteList;
import zero.bollgame.foxi.Models.TrueOrFalseData;
import zero.bollgame.foxi.Network.InternetCheckActivity;
import zero.bollgame.foxi.R;

public class PrivacyActivity extends AppCompatActivity {
    /**
     * Owns the connectivity receiver and offline dialog for this screen, and is driven by onStart,
     * onPause and onStop in that order.
     */
    private final InternetCheckActivity internetCheck=new InternetCheckActivity();
    /**
     * Assigned only after init and the listener succeed, so onDestroy releases it only when setup
     * got that far.
     */
    private MBBannerView mbBanner;
    /**
     * Assigned only inside the MBridge failure callback, so it stays null when the first banner
     * loads and onDestroy then skips it.
     */
    private BannerView unityBanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacypolicyactivitydata);
        Toolbar toolbar = findViewById(R.id.toolbar_privacy);
        setSupportActionBar(toolbar);
        try {
            ActionBar actionBar = getSupportActionBar();
            // A missing action bar becomes a NullPointerException here, which the catch below
            // logs, so only the title step is skipped.
            Objects.requireNonNull(actionBar);
            // The title is wrapped in a font tag and parsed with Html.fromHtml so it renders
            // white.
            actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>"+"Privacy Policy"+"</font>"));
        }catch (RuntimeException e) {
            e.printStackTrace();
        }
        ActionBar actionBar = getSupportActionBar();
        // This check sits outside any try, so a missing action bar here ends onCreate with an
        // exception.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Runs after setContentView because bannerAdLayout looks up its views by id.
        bannerAdLayout();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow enabled in onCreate arrives as android.R.id.home and goes through
        // onBackPressed, so the exit animation runs for it too.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registers a fresh receiver on every start, and onStop unregisters it.
        internetCheck.checkInternet(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any offline dialog while the screen is not in front, though the receiver stays
        // registered until onStop.
        internetCheck.cancelDailogBox();
    }
    @Override
    public void onStop() {
        // Unregisters before super.onStop, and the helper itself logs the IllegalArgumentException
        // for a receiver that is not registered.
        internetCheck.ondestory(this);
        try {
            super.onStop();
        }catch (IllegalArgumentException e){
            super.onStop();
        }
    }
    @Override
    public void onDestroy() {
        // Both banners are null-checked because either may never have been created; the Unity one
        // exists only after an MBridge failure.
        if (mbBanner != null) {
            mbBanner.release();
        }
        if (unityBanner != null) {
            unityBanner.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen also uses the left-in and left-out
        // animation.
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so this exit animation replaces the default one for the finishing
        // activity.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
    /**
     * A RuntimeException anywhere in the MBridge setup, such as a missing view, is caught at the
     * end and goes to PublicMethod.AdsInit instead of the Unity chain.
     */
    private void bannerAdLayout(){
        try {
            // Looked up once here and captured by the fallback callbacks, which may run much later
            // when loads fail.
            ImageView qurekaLiteImage = (ImageView) findViewById(R.id.qurekaLiteImage);
            MBBannerView mbBannerView = (MBBannerView) findViewById(R.id.bannerView);
            // Placement and unit ids are read from AdIdList with this activity as context.
            mbBannerView.init(new BannerSize(4, 1294, 720)
                    , AdIdList.getMintegralPlacementBannerID(this), AdIdList.getMintegralUnitBannerID(this));
            mbBannerView.setAllowShowCloseBtn(false);
            mbBannerView.setRefreshTime(15);
            mbBannerView.setBannerAdListener(new BannerAdListener() {
                // Only an MBridge load failure starts the Unity fallback, and the failure message
                // s is not used.
                @Override
                public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
                    try {
                        // The Unity banner is created at 320 by 50 and added to layoutbanner1
                        // before its listener is attached and load is called.
                        BannerView bannerView = new BannerView(PrivacyActivity.this, AdIdList.getUnityBannerId(PrivacyActivity.this),
                                new UnityBannerSize(320, 50));
                        ((RelativeLayout) findViewById(R.id.layoutbanner1)).addView(bannerView);
                        bannerView.setListener(new BannerView.IListener() {
                            @Override
                            public void onBannerLoaded(BannerView bannerView) {
                            }

                            // The image fallback runs only on a Unity load failure, and only when
                            // the stored flag equals "true" ignoring case; any other value leaves
                            // the slot empty.
                            @Override
                            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
                                String querliteAdShowOrNot = TrueOrFalseData.getQuerliteBannerAdShowOrNot(PrivacyActivity.this);
                                if (querliteAdShowOrNot.equalsIgnoreCase("true")) {
                                    // Picks random entries until one has a banner image
                                    while (true) {
                                        // The loop ends only through a return. A RuntimeException
                                        // in any step is logged and ends the fallback.
                                        try {
                                            // The list is reread on every loop pass from the
                                            // my_pref preferences, opened in private mode (0).
                                            SharedPreferences sharedPreferences = PrivacyActivity.this.getSharedPreferences(getString(R.string.my_pref), 0);
                                            Gson gson = new Gson();
                                            // A missing key gives null, which goes to the return
                                            // below and leaves the image slot empty.
                                            String json = sharedPreferences.getString("QurekaLiteImagesList", null);
                                            // The anonymous TypeToken subclass keeps the generic
                                            // List<QurekaLiteList> type so Gson builds typed
                                            // elements.
                                            Type type = new TypeToken<List<QurekaLiteList>>() {
                                            }.getType();
                                            if (json != null) {
                                                final ArrayList<QurekaLiteList> qurekaLiteList = gson.fromJson(json, type);
                                                // With no entry that has a banner image, no pick can
                                                // succeed, so nothing is shown.
                                                if (!QurekaLiteList.hasImage(qurekaLiteList, true))
                                                    return;
                                                // The index comes from
                                                // PublicMethod.querteRandomNumber. If it falls
                                                // outside the list, get throws and the fallback ends.
                                                final int listSize = PublicMethod.querteRandomNumber(PrivacyActivity.this);
                                                String QurekaLiteImages = qurekaLiteList.get(listSize).getBannerImages();
                                                // An entry whose banner image is the string FALSE,
                                                // in any case, is skipped by drawing a fresh index.
                                                if (QurekaLiteImages.equalsIgnoreCase("FALSE")) {
                                                    continue;
                                                }

                                                try {
                                                    // Shows ic_no_images while the picked image loads.
                                                    Glide.with(PrivacyActivity.this).load(QurekaLiteImages)
                                                            .apply(new RequestOptions().placeholder(R.drawable.ic_no_images))
                                                            .listener(new RequestListener<Drawable>() {
                                                                @Override
                                                                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                                                    // Returning true tells Glide the failure is handled,
                                                                    // so the target's own failure handling is skipped.
                                                                    return true;
                                                                }

                                                                @Override
                                                                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                                                    // Returning false lets Glide put the drawable into
                                                                    // the view as usual.
                                                                    return false;
                                                                }
                                                            })
                                                            .into(qurekaLiteImage);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }

                                                // The click listener is set even when the image load
                                                // fails, so the slot still opens the picked entry.
                                                qurekaLiteImage.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        PublicMethod publicMethod = new PublicMethod();
                                                        // Records a banner click, then opens the URL of the
                                                        // entry at the same index that chose the image, so
                                                        // the tap matches what was shown.
                                                        publicMethod.qurekaCountUpdateIntoDatabase("banner", PrivacyActivity.this);
                                                        PublicMethod afterSelect = new PublicMethod();
                                                        afterSelect.openChromeCustomTabUrl(qurekaLiteList.get(listSize).getUrl(), PrivacyActivity.this);
                                                    }
                                                });
                                                // Leaves the loop after one pick, so the image and
                                                // its click are set up once per Unity failure.
                                                return;
                                            }
                                            return;
                                        } catch (RuntimeException e) {
                                            e.printStackTrace();
                                            return;
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onBannerClick(BannerView bannerView) {
                            }

                            @Override
                            public void onBannerLeftApplication(BannerView bannerView) {
                            }
                        });
                        // Stored before load so onDestroy can destroy it even while loading is
                        // still running.
                        unityBanner = bannerView;
                        bannerView.load();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        // If building or adding the Unity banner throws, the image fallback is
                        // never reached and AdsInit runs instead.
                        PublicMethod.AdsInit(PrivacyActivity.this);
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
            // Kept for release in onDestroy, and load starts only after the listener is attached
            // so that a failure reaches onLoadFailed.
            mbBanner = mbBannerView;
            mbBannerView.load();
        }catch (RuntimeException e){
            e.printStackTrace();
            PublicMethod.AdsInit(this);
        }
    }
}
