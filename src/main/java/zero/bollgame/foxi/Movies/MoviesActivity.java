/*
 * Runs the movie browsing screen: a seven-page ViewPager of category fragments linked to a
 * scrollable TabLayout, plus rows that open search, recent additions and series screens. onCreate
 * wires those rows, sets up an MBBannerView banner and checks whether the Unity Ads video
 * placement is ready, then builds the pager and tab labels. When the banner fails to load, a
 * random entry from a Gson list kept in shared preferences fills a separate image view instead.
 * The lifecycle methods hand this activity to the InternetCheckActivity helper on start and stop,
 * and onDestroy releases the banner and destroys Unity banners.
 */
package zero.bollgame.foxi.Movies;

import zero.bollgame.foxi.Network.InternetCheckActivity;
import com.bumptech.glide.load.engine.GlideException;
import com.google.gson.Gson;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.RequestListener;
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
import zero.bollgame.foxi.R;
import zero.bollgame.foxi.Search.SearchActivity;
import zero.bollgame.foxi.Webseries.SeriesActivity;

public class MoviesActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate and read again by the tab listener, which moves the pager to the chosen
     * tab.
     */
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * One helper instance serves the whole lifecycle, so onStart, onPause and onStop all act on
     * the same object.
     */
    private final InternetCheckActivity internetCheck = new InternetCheckActivity();
    /**
     * Null until onCreate finds the banner view in the layout; kept past onCreate so onDestroy can
     * release it, then cleared there.
     */
    private MBBannerView bannerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movies_sheet);

        RelativeLayout search = findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search opens on top without finishing this screen, so Back returns to the movie
                // tabs.
                Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                startActivity(intent);
            }
        });

        RelativeLayout justadded = findViewById(R.id.jastAdded);
        justadded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MoviesActivity.this, JustAddedActivity.class);
                startActivity(intent);
                // Unlike search, this row and the series row below finish the current activity, so
                // Back from the new screen does not come back here.
                finish();
            }
        });
        RelativeLayout webSeries = findViewById(R.id.webseries);
        webSeries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MoviesActivity.this, SeriesActivity.class);
                startActivity(intent);
                finish();
            }
        });


        // Fetched outside the try block; the pager setup after it uses them whether or not banner
        // setup fails.
        viewPager = findViewById(R.id.container);
        tabLayout = findViewById(R.id.tabs);

        // A NullPointerException anywhere in banner setup is logged and swallowed, so the pager
        // and tabs below are still built.
        try {


            // Captured by the failure callback below and only filled when the network banner fails
            // to load.
            ImageView quretaliteimage = (ImageView) findViewById(R.id.quretaliteimage);

            MBBannerView mBBannerView = (MBBannerView) findViewById(R.id.mintegral_banner_view);

            // With no banner view in the layout, no ad is requested and bannerView stays null,
            // which onDestroy checks.
            if (mBBannerView != null) {
                MBBannerView bv = mBBannerView;
                bannerView = bv;
                bv.init(new BannerSize(4, 1294, 720), getString(R.string.mintegral_placementid_monetezation), getString(R.string.mintegral_unitid_monetezation));
                //Set whether the banner close button is shown
                bv.setAllowShowCloseBtn(false);
                //Set the automatic refresh interval
                bv.setRefreshTime(15);
                // Only onLoadFailed has a body; every other callback is left empty.
                bv.setBannerAdListener(new BannerAdListener() {
                    @Override
                    public void onLeaveApp(MBridgeIds mBridgeIds) {

                    }

                    @Override
                    public void closeFullScreen(MBridgeIds mBridgeIds) {

                    }

                    @Override
                    public void showFullScreen(MBridgeIds mBridgeIds) {

                    }

                    @Override
                    public void onClick(MBridgeIds mBridgeIds) {

                    }


                    @Override
                    public void onCloseBanner(MBridgeIds mBridgeIds) {

                    }

                    @Override
                    public void onLogImpression(MBridgeIds mBridgeIds) {

                    }

                    @Override
                    public void onLoadSuccessed(MBridgeIds mBridgeIds) {

                    }

                    // Fills quretaliteimage with a randomly picked entry from the stored list and
                    // links taps on it to that entry's URL.
                    @Override
                    public void onLoadFailed(MBridgeIds mBridgeIds, String s) {

                        try {
                            // The fallback only runs when the settings flag equals "true",
                            // ignoring case. If getQuerliteBannerAdShowOrNot returns null, the resulting
                            // NullPointerException is caught by the outer RuntimeException handler
                            // and nothing is shown.
                            if (TrueOrFalseData.getQuerliteBannerAdShowOrNot(MoviesActivity.this).equalsIgnoreCase("true")) {

                                // Keep picking random entries until one has an image URL other than "FALSE",
                                // giving up when no entry has one or a pick fails
                                while (true) {
                                    try {
                                        // The list is read and parsed again on each pass of the
                                        // loop, from the private preferences file named by the
                                        // quareka_shered_pr_key string.
                                        SharedPreferences sharedPref = getSharedPreferences(getString(R.string.quareka_shered_pr_key), Context.MODE_PRIVATE);
                                        Gson gson = new Gson();
                                        String json = sharedPref.getString("QurekaLiteImagesList", null);
                                        // A TypeToken keeps the generic element type, so Gson
                                        // builds QurekaLiteList objects rather than generic maps.
                                        Type type = new TypeToken<List<QurekaLiteList>>() {
                                        }.getType();
                                        if (json != null) {
                                            final ArrayList<QurekaLiteList> qurekaLiteLists = gson.fromJson(json, type);
                                            if (!QurekaLiteList.hasImage(qurekaLiteLists, true)) {
                                                // Returning here leaves the whole callback, not only
                                                // the loop.
                                                return;
                                            }
                                            // The index comes from PublicMethod and must be below
                                            // the list size. The click listener below reuses it,
                                            // so the link opened matches the image shown.
                                            final int number = PublicMethod.querteRandomNumber(MoviesActivity.this);

                                            // An out-of-range index throws
                                            // IndexOutOfBoundsException, a RuntimeException, which
                                            // the inner catch logs before giving up.
                                            String url = ((QurekaLiteList) qurekaLiteLists.get(number)).getBannerImages();
                                            if (!url.equalsIgnoreCase("FALSE")) {
                                                // Glide.with rejects an activity that is already
                                                // destroyed with IllegalArgumentException; that or a
                                                // NullPointerException is logged, and the click
                                                // listener below is still attached.
                                                try {
                                                    Glide.with(MoviesActivity.this).load(url).apply(new RequestOptions().placeholder(R.drawable.ic_quareka)).listener(new RequestListener() {
                                                        @Override
                                                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target target, boolean b) {
                                                            // Returning true marks the failure as handled, so
                                                            // Glide does not pass it on to the image view and
                                                            // the placeholder stays.
                                                            return true;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Object resource, Object o, Target target, DataSource dataSource, boolean b) {
                                                            Drawable drawable = (Drawable) resource;
                                                            // markReady returns false, so Glide goes on to set
                                                            // the loaded drawable into the image view.
                                                            return markReady();
                                                        }

                                                        public boolean markReady() {
                                                            return false;
                                                        }
                                                    }).into(quretaliteimage);


                                                } catch (IllegalArgumentException | NullPointerException e) {
                                                    e.printStackTrace();
                                                }
                                                // Set even when the image load failed, so a tap on
                                                // the placeholder still counts and opens the link.
                                                quretaliteimage.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The tap is counted under the "banner" label before
                                                        // the entry's getUrl() is opened through
                                                        // openChromeCustomTabUrl with this activity.
                                                        new PublicMethod().qurekaCountUpdateIntoDatabase("banner", MoviesActivity.this);
                                                        new PublicMethod().openChromeCustomTabUrl(((QurekaLiteList) qurekaLiteLists.get(number)).getUrl(), MoviesActivity.this);
                                                    }
                                                });
                                                // Success ends the whole callback; only a "FALSE"
                                                // URL falls through to another pass of the loop.
                                                return;
                                            }
                                        } else {
                                            return;
                                        }

                                    } catch (RuntimeException e) {
                                        // Any runtime failure while reading, parsing or picking is
                                        // logged and ends the fallback instead of retrying.
                                        e.printStackTrace();
                                        return;
                                    }
                                }


                            }

                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                });

                //加载广告
                bv.load();
            }


        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // When the placement named by video_ad_placement_id isn't ready, facebookRewardedAdShow is
        // called on a new DownloadActivity object with this activity; when it is ready, nothing
        // happens here.
        if (!UnityAds.isReady(getString(R.string.video_ad_placement_id))) {
            new DownloadActivity().facebookRewardedAdShow(this);
        }

        // The count of 7 must match the seven fragments the adapter builds and the tab indices 0
        // to 6 labelled below; a larger count would make getItem index past the list.
        MoviesPagerAdapter pagerAdapter = new MoviesPagerAdapter(getSupportFragmentManager(), 7);
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive; pages further away have their
        // views destroyed by the pager.
        viewPager.setOffscreenPageLimit(1);

        // Link ViewPager to TabLayout
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // setupWithViewPager creates one tab per adapter page, so tabs 0 to 6 exist by now;
        // requireNonNull throws at once if one is missing.
        Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(R.drawable.ic_baseline_home_24);
        // The home tab shows only an icon, so its text is emptied.
        Objects.requireNonNull(tabLayout.getTabAt(0)).setText("");

        Objects.requireNonNull(tabLayout.getTabAt(1)).setText("Bollywood");
        Objects.requireNonNull(tabLayout.getTabAt(2)).setText("Hollywood");
        Objects.requireNonNull(tabLayout.getTabAt(3)).setText("Hollywood English");
        Objects.requireNonNull(tabLayout.getTabAt(4)).setText("South");
        Objects.requireNonNull(tabLayout.getTabAt(5)).setText("Punjabi");
        Objects.requireNonNull(tabLayout.getTabAt(6)).setText("Adult");



        // Besides moving the pager, the handler swaps the home icon: the filled one while tab 0 is
        // selected, the black variant for any other tab. Choosing Hollywood (position 2) sets the
        // pager to page 2 and gives tab 0 the black icon.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                if (tab.getPosition() == 0) {
                    Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(R.drawable.ic_baseline_home_24);
                } else {
                    Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(R.drawable.ic_baseline_home_black);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }
    @Override
    public void onStart() {
        // The check runs before super.onStart on every return to the foreground, not only on first
        // creation.
        internetCheck.checkInternet(this);
        super.onStart();
    }
    @Override
    public void onPause() {
        super.onPause();
        internetCheck.cancelDailogBox();
    }

    @Override
    public void onStop() {
        // The helper's ondestory runs in onStop rather than onDestroy, before super.onStop, so it
        // pairs with the checkInternet call in onStart for each visible period.
        internetCheck.ondestory(this);
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both ad resources are released here; the MBBannerView only if the layout had one.
        UnityBanners.destroy();
        if (bannerView != null) {
            bannerView.release();
            bannerView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Only delegates; the default back handling finishes this activity.
        super.onBackPressed();
    }

    /**
     * Creates all seven fragments up front in the constructor and hands them out by position.
     */
    public static class MoviesPagerAdapter extends FragmentPagerAdapter {
        public int tabCount;
        /**
         * List order is the tab order: index 0 home, then Bollywood at 1 through Adult at 6,
         * matching the labels set in onCreate.
         */
        public final List<Fragment> fragments;

        public MoviesPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
            fragments = new ArrayList<>();
            fragments.add(new HomeFragment());
            fragments.add(new BollywoodFragment());
            fragments.add(new HollywoodFragment());
            fragments.add(new HollywoodEnglishFragment());
            fragments.add(new SouthFragment());
            fragments.add(new PunjabiFragment());
            fragments.add(new AdultFragment());

        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            // Returns the pre-built instance, so position must be below fragments.size() or get
            // throws IndexOutOfBoundsException.
            return fragments.get(position);
        }


        @Override
        public int getCount() {
            // The page count comes from the constructor argument, not from fragments.size(), so
            // the two have to agree.
            return tabCount;
        }

    }

}
