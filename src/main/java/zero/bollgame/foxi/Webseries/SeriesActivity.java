/*
 * Builds the web-series screen: a MBridge banner at the top, buttons that open search, "just
 * added" and movies screens, and a three-tab pager of series fragments. When the banner fails to
 * load and a stored flag allows it, a randomly picked entry from a JSON list in shared preferences
 * is shown instead, and its click opens that entry's link. The internet-check helper is driven by
 * the lifecycle: it checks on start, closes its dialog on pause and is released on stop. The
 * nested adapter supplies the fragments, and the tab listener moves the pager to the chosen tab.
 */
package zero.bollgame.foxi.Webseries;

import com.google.gson.Gson;
import com.bumptech.glide.request.RequestListener;
import zero.bollgame.foxi.Network.InternetCheckActivity;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.google.android.material.tabs.TabLayout;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.UnityBanners;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import zero.bollgame.foxi.DownloadActivity;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Models.QurekaLiteList;
import zero.bollgame.foxi.Models.TrueOrFalseData;
import zero.bollgame.foxi.Movies.JustAddedActivity;
import zero.bollgame.foxi.Movies.MoviesActivity;
import zero.bollgame.foxi.R;
import zero.bollgame.foxi.Webseries.Fragment.WebSeries_Language_Fragment;
import zero.bollgame.foxi.Search.SearchActivity;

public class SeriesActivity extends AppCompatActivity {
    /**
     * One helper instance is shared by onStart, onPause and onStop, so the dialog opened by the
     * check is the one that pause cancels.
     */
    private final InternetCheckActivity internetCheck = new InternetCheckActivity();
    /**
     * Kept as a field rather than a local so the tab listener created in onCreate can move the
     * pager.
     */
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);
        ImageView qurekaLiteImage = findViewById(R.id.qurekaLiteSeriesLarge);
        //mbridge Ads

        MBBannerView mMBBannerView = findViewById(R.id.BannerAds);
        mMBBannerView.init(new BannerSize(4,1294,720),getString(R.string.mBridgeAdId),getString(R.string.mbridgeUnitId));
        mMBBannerView.setAllowShowCloseBtn(false);
        mMBBannerView.setRefreshTime(15);
        // Only the failure callback does any work; it replaces the ad with an image from the
        // stored list, and every other callback is left empty.
        BannerAdListener bannerAdListener = new BannerAdListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds placementId) {
            }

            @Override
            public void onLoadFailed(MBridgeIds placementId, String msg) {
                try {
                    // The flag is compared as text, ignoring case, so "TRUE" also enables the
                    // fallback. A null flag throws here, and the outer catch prints it, so nothing
                    // is shown.
                    if (TrueOrFalseData.getQuerliteBannerAdShowOrNot(SeriesActivity.this).equalsIgnoreCase("true")){
                        // keep picking random entries until one with a usable image is found
                        while (true) {
                            try{
                                // Each pass reloads the stored list and picks one entry. Entries
                                // whose image URL is "FALSE" (any case) are skipped by picking
                                // again. The loop ends after an image is shown, or when
                                // nothing usable is stored.
                                while (true) {
                                    // The preferences and JSON are read again on each pass, so a
                                    // skipped entry leads to a fresh parse before the next pick.
                                    SharedPreferences sharedPref = SeriesActivity.this.getSharedPreferences( SeriesActivity.this.getString(R.string.qureka_lite_shared_preference_key), Context.MODE_PRIVATE);
                                    Gson gson = new Gson();
                                    String movieList = sharedPref.getString("QurekaLiteImagesList", null);
                                    Type type = new TypeToken<List<QurekaLiteList>>() {}.getType();
                                    if (movieList != null) {
                                        // If the stored text is the JSON literal null, this list
                                        // is null and the get call below throws, which the catch
                                        // at the end of the loop turns into a return.
                                        ArrayList<QurekaLiteList> movieListFromJson = gson.fromJson(movieList, type);
                                        // Leaving here means no image is shown and the ad area
                                        // keeps whatever the banner view left behind.
                                        if (!QurekaLiteList.hasImage(movieListFromJson, true)) {
                                            return;
                                        }
                                        // The index is used directly on the parsed list, so it
                                        // must fall within 0 to size-1. Anything else throws and
                                        // ends the search.
                                        final int number = PublicMethod.querteRandomNumber(SeriesActivity.this);
                                        String movieImage = ((QurekaLiteList) movieListFromJson.get(number)).getBannerImages();
                                        if (!movieImage.equalsIgnoreCase("FALSE")) {
                                            try {
                                                Glide.with(SeriesActivity.this)
                                                        .load(movieImage).apply(new RequestOptions().placeholder(R.drawable.loading_gif))
                                                        .listener(new RequestListener() {
                                                            @Override
                                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                                                // Returning true tells Glide the failure has been
                                                                // handled, so it does not put its own error drawable
                                                                // into the view. The placeholder may therefore stay.
                                                                return true;
                                                            }
                                                            @Override
                                                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                                Drawable drawable = (Drawable) resource;
                                                                isFallbackAllowed();
                                                                // Returning false lets Glide go on and set the
                                                                // loaded image into the target view.
                                                                return false;
                                                            }

                                                            public boolean isFallbackAllowed() {return false;}
                                                        })
                                                        .into(qurekaLiteImage);
                                            } catch (final IllegalArgumentException | NullPointerException exception3) {
                                                exception3.printStackTrace();
                                            }
                                            // The handler captures the same list and index that
                                            // were used for the image, so the link that opens
                                            // belongs to the picture shown. For example, if index
                                            // 2 was drawn, both the image and the URL come from
                                            // entry 2.
                                            qurekaLiteImage.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The click is counted under the "banner" type
                                                    // before the link opens.
                                                    new PublicMethod().qurekaCountUpdateIntoDatabase("banner",SeriesActivity.this);
                                                    new PublicMethod().openChromeCustomTabUrl(((QurekaLiteList) movieListFromJson.get(number)).getUrl(),SeriesActivity.this);
                                                }
                                            });
                                            // This return ends both loops, so only one image is
                                            // ever chosen per failed load.
                                            return;
                                        }

                                    } else {
                                        return;
                                    }

                                }

                            }catch(RuntimeException runtimeException){
                                runtimeException.printStackTrace();
                                return;
                            }
                        }
                    }
                } catch (RuntimeException runtimeException) {
                    // This outer catch also covers the flag lookup, which sits outside the inner
                    // try.
                    runtimeException.printStackTrace();
                }
            }

            @Override
            public void onLogImpression(MBridgeIds placementId) {

            }
            @Override
            public void onClick(MBridgeIds placementId) {
            }
            @Override
            public void onLeaveApp(MBridgeIds placementId) {
            }
            @Override
            public void showFullScreen(MBridgeIds placementId) {
            }
            @Override
            public void closeFullScreen(MBridgeIds placementId) {
            }
            @Override
            public void onCloseBanner(MBridgeIds placementId) {
            }
        };
        mMBBannerView.setBannerAdListener(bannerAdListener);
        // The listener is set before loading so that an early failure still reaches the fallback
        // above.
        mMBBannerView.load();
        // The rewarded-ad call runs only when Unity Ads is not ready for the placement named by
        // this string resource.
        if (!UnityAds.isReady(getString(R.string.facebook_rewarded_video_ad_id))) {
            new DownloadActivity().facebookRewardedAdShow(SeriesActivity.this);
        }
        RelativeLayout searchClickedAction = findViewById(R.id.seriesSearchClicked);
        searchClickedAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens on top without finishing this screen, so Back returns here; the two
                // buttons below instead finish this activity, which replaces it.
                startActivity(new Intent(SeriesActivity.this.getApplicationContext(), SearchActivity.class));
            }
        });

        RelativeLayout JustAddedButton = findViewById(R.id.seriesJustAddedButton);
        JustAddedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SeriesActivity.this, JustAddedActivity.class);
                SeriesActivity.this.startActivity(intent);
                SeriesActivity.this.finish();
            }
        });
        RelativeLayout Movies = findViewById(R.id.seriesMoviesButton);
        Movies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SeriesActivity.this, MoviesActivity.class);
                SeriesActivity.this.startActivity(intent);
                SeriesActivity.this.finish();
            }
        });

        // This will get the viewpager and tablayout from the layout
        viewPager = findViewById(R.id.seriesViewPager);
        TabLayout tabLayout = findViewById(R.id.seriesTabLayout);

        // Now the pager adapter will be constructed and finally it will be attached or bound to the pager
        SeriesPagerAdapter seriesPagerAdapter = new SeriesPagerAdapter(getSupportFragmentManager(), 3);
        // this here will perform the binding part
        viewPager.setAdapter(seriesPagerAdapter);
        // This eventually links the tabLayout
        tabLayout.setupWithViewPager(viewPager);
        // now the mode and the gravity of the tabs can be set as required
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

        //this section sets the titles of the tabs
        Objects.requireNonNull(tabLayout.getTabAt(0)).setText("Series");
        Objects.requireNonNull(tabLayout.getTabAt(1)).setText("Catergory");
        Objects.requireNonNull(tabLayout.getTabAt(2)).setText("Language");

        // switch the pager page when a tab is selected
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // this action here is added to the tabs :where they correspond to the fragments
                viewPager.setCurrentItem(tab.getPosition());
            }
        });
    }

    @Override
    public void onStart() {
        // The connection check runs before the base onStart, each time the screen becomes visible
        // again.
        this.internetCheck.checkInternet(SeriesActivity.this);
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.internetCheck.cancelDailogBox();
    }

    @Override
    public void onStop() {
        // Called on every stop, so the helper is released each time the screen leaves view;
        // onStart checks again when it returns.
        this.internetCheck.ondestory(SeriesActivity.this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unity banners are destroyed after the base teardown, when this activity ends.
        UnityBanners.destroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
    /**
     * All three fragments are built up front in the constructor, and getItem returns those same
     * instances instead of creating new ones.
     */
    public static class SeriesPagerAdapter extends FragmentPagerAdapter {

        /**
         * This value alone decides how many pages the pager asks for, whatever the size of the
         * fragment list.
         */
        public int tabCount;
        public final List<Fragment> fragments;

        public SeriesPagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.tabCount = NumOfTabs;
            this.fragments = new ArrayList<>();
            this.fragments.add(new HomeSeriesFragment());
            this.fragments.add(new CatergoryFragment());
            this.fragments.add(new WebSeries_Language_Fragment());
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            // The position indexes the list directly: 0 gives the home series page, 1 the category
            // page and 2 the language page.
            return this.fragments.get(i);
        }

        @Override
        public int getCount() {
            return this.tabCount;
        }
    }
}
