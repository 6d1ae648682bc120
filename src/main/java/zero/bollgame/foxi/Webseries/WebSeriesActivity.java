/*
 * Builds the web-series screen as a fragment: a poster slider at the top that moves on every 5
 * seconds, a native ad area, a collapsing app bar with a scroll-to-top button, and three tabs
 * (Latest, Category, Language) backed by child fragments. onStart shows the ad area and starts a
 * background POST whose JSON reply becomes the slider's DataList items. A 5-second CountDownTimer
 * repeats that fetch until a non-null reply arrives or onStop cancels it. The slider's position
 * lives in the static imagePosition, which the auto-scroll runnable, the page listener and the
 * adapter setup all read and write.
 */
package zero.bollgame.foxi.Webseries;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Base64;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mbridge.msdk.nativex.view.MBMediaView;

import com.firebase.client.Firebase;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
import java.util.List;

import org.json.JSONException;

import zero.bollgame.foxi.Lib.InfinitePagerAdapter;
import zero.bollgame.foxi.Lib.InfiniteViewPager;
import zero.bollgame.foxi.ListAdapter.ViewPagerAdapter;
import zero.bollgame.foxi.Models.AppHelper;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Models.TrueOrFalseData;
import zero.bollgame.foxi.Models.getHashKey;
import zero.bollgame.foxi.R;
import zero.bollgame.foxi.Webseries.Fragment.WebSeries_Category_Fragment;
import zero.bollgame.foxi.Webseries.Fragment.WebSeries_Language_Fragment;
import zero.bollgame.foxi.Webseries.Fragment.WebSeries_Latest_Fragment;

public class WebSeriesActivity extends Fragment {
    /**
     * Static, so it is shared by every instance of this fragment and outlives a recreated view;
     * the slider therefore resumes near its last poster after a re-fetch or restart.
     */
    private static int imagePosition = 0;
    private InfinitePagerAdapter pageAdapter;
    private InfiniteViewPager mSlideViewPager;
    private Handler handler;
    private Runnable runnable;
    private AppBarLayout appBarLayout;
    private boolean scrollImageView = true;
    private CountDownTimer loadDataTimer;
    private ViewPager.OnPageChangeListener posterPageListener;

    private RelativeLayout scrollUpImage;
    private MBMediaView mediaView;
    private RelativeLayout nativeAdRootLayout;
    private RelativeLayout relativeLayout;
    private ImageView nativeQureka;
    private CardView adverstimentLayout;

    /**
     * Calls AutoStopScroll first so only one self-posting runnable is ever queued on the handler.
     * The Handler binds to the calling thread's looper, which is the main thread for every caller
     * here.
     */
    private void AutoStartScroll() {
        AutoStopScroll();
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // When imagePosition equals the adapter's count it wraps to 0; otherwise it
                    // moves up by one. For example, with a count of 5 and the position at 5, the
                    // next tick shows item 0.
                    if (pageAdapter.getCount() == imagePosition) {
                        imagePosition = 0;
                    } else {
                        imagePosition = imagePosition + 1;
                    }
                    mSlideViewPager.setCurrentItem(imagePosition);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // Reposts after every tick, even when setCurrentItem threw, so the loop only ends
                // when AutoStopScroll clears the handler.
                handler.postDelayed(this, 5000);
            }
        };
        handler.postDelayed(runnable, 5000);
    }

    /**
     * The decrement offsets the increment of the next tick that AutoStartScroll schedules. From
     * position 3 it drops to 2, and the first tick sets 3 again, so a restart stays on the same
     * poster for a further 5 s. A position of 0 stays at 0.
     */
    private void AutoStopScroll() {
        imagePosition = imagePosition - 1;
        if (imagePosition < 0) {
            imagePosition = 0;
        }
        try {
            if (null != handler && null != runnable) {
                handler.removeCallbacks(runnable);
                handler.removeCallbacksAndMessages(runnable);
                // Passing null removes every pending callback and message on this handler, not
                // only the auto-scroll runnable.
                handler.removeCallbacksAndMessages(null);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the ad views to a known state before choosing a path: the outer card and the
     * nativeQureka image are shown, and the native root and media view are hidden. The helper
     * called below receives these views and decides what becomes visible.
     */
    private void nativeAdLayout() {
        adverstimentLayout.setVisibility(View.VISIBLE);
        nativeAdRootLayout.setVisibility(View.GONE);
        nativeQureka.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.VISIBLE);
        mediaView.setVisibility(View.GONE);

        // The flag is a string compared case-insensitively with "true"; any other value, including
        // "false", takes the else branch.
        if (TrueOrFalseData.getNativeAdShowOrNot(requireActivity()).equalsIgnoreCase("true")) {
            try {
                PublicMethod.HomeMintegralNativeAdShow(requireActivity(), relativeLayout, nativeQureka, nativeAdRootLayout);
            } catch (RuntimeException e) {
                // If showing the native ad throws, the ad SDK is initialised again through
                // AdsInit, and the view state set above is left as it is.
                e.printStackTrace();
                PublicMethod.AdsInit(requireActivity());
            }
        } else {
            PublicMethod QurekaAd = new PublicMethod();
            QurekaAd.showQurekaLiteADShow(requireActivity(), nativeQureka);
        }
    }

    // Top poster slider with auto scroll
    private void showImageAdapter(final List<DataList> dataLists) {
        try {
            // Replaces the slider's adapter on every successful fetch, so the slider always shows
            // the latest list.
            pageAdapter = new InfinitePagerAdapter(new ViewPagerAdapter(requireActivity(), dataLists, 1));
            mSlideViewPager.setAdapter(pageAdapter);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        try {
            // Restores the shared position so a refreshed list does not jump back to the first
            // poster.
            mSlideViewPager.setCurrentItem(imagePosition);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Removes the previous listener so that repeated fetches don't stack listeners, each of
        // which would start and stop scrolling.
        if (posterPageListener != null) {
            mSlideViewPager.removeOnPageChangeListener(posterPageListener);
        }
        posterPageListener = new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
                // State 1 is ViewPager's dragging state and 2 is settling. A user drag pauses
                // auto-scroll, and the settle after release restarts it.
                if (state == 1) {
                    AutoStopScroll();
                } else if (state == 2) {
                    AutoStartScroll();
                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                // Keeps the shared position in step with manual swipes, so the next automatic tick
                // continues from the page the user chose.
                imagePosition = position;
            }
        };
        mSlideViewPager.addOnPageChangeListener(posterPageListener);
        AutoStartScroll();
    }

    /**
     * Runs a local AsyncTask on the thread pool executor. A retry can therefore start while an
     * earlier request is still in flight, and each one that succeeds rebuilds the slider.
     */
    private void topPosterFromOwnDatabase() {
        try {
            class topPosterUrl extends AsyncTask<String, Void, String> {
                /**
                 * The key in the reply's top-level JSON object that holds the poster array.
                 */
                protected static final String DATA_RECEIVED_TAG = "WebSeriesTopPosterList";

                protected void onPreExecute() {
                }

                /**
                 * Sends a form-encoded POST with six key=value pairs joined by "&". The keys come
                 * from string resources, and the values come from EncryptedLib, getHashKey and the
                 * device helpers. It returns the whole reply as one string, or null on any
                 * failure.
                 */
                protected String doInBackground(String... params) {
                    HttpURLConnection isConnection = null;
                    try {
                        URL url = new URL(AppHelper.getWebSeriesTopPoster(requireActivity()));
                        isConnection = (HttpURLConnection) url.openConnection();
                        isConnection.setRequestMethod("POST");
                        isConnection.setDoOutput(true);
                        isConnection.setDoInput(true);
                        // Connecting and reading each time out after 5000 ms, which matches the
                        // retry timer's period.
                        isConnection.setReadTimeout(5000);
                        isConnection.setConnectTimeout(5000);
                        OutputStream outputStream = isConnection.getOutputStream();
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                        String params_data = URLEncoder.encode(getString(R.string.key_moves_name), "UTF-8") + "="
                                + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&"
                                + URLEncoder.encode(getString(R.string.key_md5), "UTF-8") + "="
                                + URLEncoder.encode(getHashKey.getMD5Key(requireActivity()), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.key_sh1), "UTF-8") + "="
                                + URLEncoder.encode(getHashKey.getSH1Key(requireActivity()), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.key_sh256), "UTF-8") + "="
                                + URLEncoder.encode(getHashKey.getSH256Key(requireActivity()), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.key_base_url), "UTF-8") + "="
                                + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&"
                                + URLEncoder.encode(getString(R.string.key_mac), "UTF-8") + "="
                                + URLEncoder.encode(getHashKey.getMacAddress(requireActivity()), "UTF-8");

                        bufferedWriter.write(params_data);
                        bufferedWriter.flush();
                        bufferedWriter.close();
                        outputStream.close();

                        InputStream inputStream = isConnection.getInputStream();
                        // The reply is decoded as ISO-8859-1, and its lines are joined with no
                        // separator. This is harmless for JSON but would merge multi-line text.
                        BufferedReader response = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                        StringBuilder responseOut = new StringBuilder();
                        String line;
                        while ((line = response.readLine()) != null) {
                            responseOut.append(line);
                        }

                        response.close();
                        inputStream.close();
                        isConnection.disconnect();
                        return responseOut.toString();
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                        return null;
                    } finally {
                        // Disconnects on every path; on success this repeats the disconnect
                        // already done before the return.
                        if (isConnection != null) {
                            isConnection.disconnect();
                        }
                    }
                }

                protected void onPostExecute(String response) {
                    // Only a non-null reply stops the retry timer. A reply equal to "Permission
                    // Denied" (ignoring case) stops retrying but leaves the slider unchanged.
                    if (response != null) {
                        if (loadDataTimer != null) {
                            loadDataTimer.cancel();
                        }

                        if (response.equalsIgnoreCase("Permission Denied")) {

                        } else {
                            try {
                                JsonParser parser = new JsonParser();
                                // A reply that is not a JSON object is ignored, and a parse error
                                // is caught below.
                                if (parser.parse(response).isJsonObject()) {
                                    JsonObject mainJsonObject = parser.parse(response).getAsJsonObject();
                                    // If the key is absent, this returns null, and the size() call
                                    // below throws a NullPointerException, which the
                                    // RuntimeException catch swallows.
                                    JsonArray dataList = mainJsonObject.getAsJsonArray(DATA_RECEIVED_TAG);
                                    try {
                                        List<DataList> banner = new ArrayList<>();
                                        // Mode 0 is private mode.
                                        SharedPreferences pref = requireActivity().getSharedPreferences(getString(R.string.MyPREFERENCES), 0);
                                        for (int i = 0; i < dataList.size(); i++) {
                                            DataList dataList1 = new DataList(dataList.get(i));
                                            // Inserts a DataList built from "false" before every
                                            // item whose index is a non-zero multiple of 4. With 9
                                            // items this gives 0,1,2,3,M,4,5,6,7,M,8, which is 11
                                            // entries. The marker is added even when the item
                                            // after it is filtered out.
                                            if (i != 0 && i % 4 == 0) {
                                                banner.add(new DataList("false"));
                                            }
                                            // familySafe defaults to true when it was never saved,
                                            // so items whose getDirectOne text contains "Adult"
                                            // are left out unless the user turned the setting off.
                                            if (pref.getBoolean("familySafe", true)) {
                                                if (!dataList1.getDirectOne().contains("Adult")) {
                                                    try {
                                                        banner.add(dataList1);
                                                    } catch (RuntimeException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            } else {
                                                try {
                                                    banner.add(dataList1);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        try {
                                            // Hands the finished list to the slider, which
                                            // replaces the adapter and restarts auto-scroll.
                                            showImageAdapter(banner);
                                        } catch (OutOfMemoryError | RuntimeException | NoSuchMethodError e) {
                                            e.printStackTrace();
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
            }

            // Runs on the shared thread pool rather than AsyncTask's default serial executor.
            new topPosterUrl().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.content_web_series_activity, container, false);

        appBarLayout = rootView.findViewById(R.id.appbar);

        try {
            // Gives the Firebase client a context; a failure is only logged, and the layout
            // continues.
            Firebase.setAndroidContext(requireActivity());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        LinearLayout adView = rootView.findViewById(R.id.adView);
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // Despite its name, this value holds the display height converted to dp.
        float widthInDp = PublicMethod.pxToDp(height);
        // Scales the ad by 200/640 of the screen height in dp. For example, a 640 dp tall screen
        // gives a 200 dp ad, while the width uses the full display width in pixels.
        double adHeight = (widthInDp / 640) * 200;
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(width, PublicMethod.dpToPx((int) adHeight));
        adView.setLayoutParams(layout);

        mediaView = (MBMediaView) rootView.findViewById(R.id.mintegral_media_view);
        nativeAdRootLayout = (RelativeLayout) rootView.findViewById(R.id.native_AdLayout);
        relativeLayout = (RelativeLayout) rootView.findViewById(R.id.adverstimentLayout);
        nativeQureka = rootView.findViewById(R.id.imageNativeQureka);
        adverstimentLayout = rootView.findViewById(R.id.adverstimentLayoutOut);

        mSlideViewPager = (InfiniteViewPager) rootView.findViewById(R.id.idViewPager);
        // A 40 px side padding with clipToPadding off lets the edges of the neighbouring posters
        // show, with 20 px between pages.
        mSlideViewPager.setClipToPadding(false);
        mSlideViewPager.setPageMargin(20);
        mSlideViewPager.setPadding(40, 0, 40, 0);

        scrollUpImage = rootView.findViewById(R.id.scrollUpImage);
        // Stays hidden until the offset listener below sees the app bar fully collapsed.
        scrollUpImage.setVisibility(View.GONE);

        scrollUpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag stops the collapse callback that may follow from showing the
                // button again. The handler then expands the bar and scrolls the static recycler
                // views of all three child fragments to the top.
                scrollImageView = false;
                scrollUpImage.setVisibility(View.GONE);
                appBarLayout.setExpanded(true, true);
                WebSeries_Latest_Fragment.recyclerView.smoothScrollToPosition(0);
                WebSeries_Latest_Fragment.recyclerView.scrollToPosition(0);
                WebSeries_Category_Fragment.recyclerView.scrollToPosition(0);
                WebSeries_Category_Fragment.recyclerView.scrollToPosition(0);
                WebSeries_Language_Fragment.recyclerView.scrollToPosition(0);
                WebSeries_Language_Fragment.recyclerView.scrollToPosition(0);
            }
        });

        appBarLayout.setNestedScrollingEnabled(false);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The bar is fully collapsed when the absolute offset equals its total scroll
                // range.
                if (Math.abs(i) - appBarLayout.getTotalScrollRange() == 0) {
                    if (scrollImageView) {
                        scrollUpImage.setVisibility(View.VISIBLE);
                    }
                    // Resets the flag after each full-collapse callback, so a click suppresses the
                    // button only once.
                    scrollImageView = true;
                } else {
                    scrollUpImage.setVisibility(View.GONE);
                }
            }
        });

        /**
         * Fragment View Pager
         */
        ViewPager InnerViewPager;
        InnerViewPager = (ViewPager) rootView.findViewById(R.id.simpleViewPager);
        TabLayout tabLayout;
        tabLayout = (TabLayout) rootView.findViewById(R.id.simpleTabLayout);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

        // Add new tab in tablayout
        tabLayout.addTab(tabLayout.newTab().setText("Latest"));
        tabLayout.addTab(tabLayout.newTab().setText("Category"));
        tabLayout.addTab(tabLayout.newTab().setText("Language"));

        // The tab count of 3 must match the three fragments that the adapter creates; a larger
        // count would make getItem throw IndexOutOfBoundsException.
        WebSeriesPagerAdapter adapter = new WebSeriesPagerAdapter(getChildFragmentManager(), 3);
        InnerViewPager.setAdapter(adapter);
        InnerViewPager.setCurrentItem(0);
        // A limit of 3 keeps every tab page alive, so switching tabs does not recreate the child
        // fragments.
        InnerViewPager.setOffscreenPageLimit(3);
        // Together with the tab listener below, this keeps the tabs and the pager in step both
        // ways: a swipe moves the tab indicator, and a tab tap moves the pager.
        InnerViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                InnerViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the ad area is reset and shown again each time the fragment
        // becomes visible.
        nativeAdLayout();

        // Retry timer: each 5000 ms without a reply it restarts itself and fetches again, until the
        // fragment stops. Ticks are unused. The first fetch below runs at once, and the timer only covers retries.
        loadDataTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                loadDataTimer.start();
                topPosterFromOwnDatabase();
            }
        };
        loadDataTimer.start();

        topPosterFromOwnDatabase();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops both repeating loops, the fetch retries and the poster auto-scroll, so neither
        // keeps posting while the fragment is stopped.
        if (loadDataTimer != null) {
            loadDataTimer.cancel();
        }
        try {
            AutoStopScroll();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pager Adapter
     */
    public static class WebSeriesPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments;
        public int mNumOfTabs;

        public WebSeriesPagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
            fragments = new ArrayList<Fragment>();
            fragments.add(new WebSeries_Latest_Fragment());
            fragments.add(new WebSeries_Category_Fragment());
            fragments.add(new WebSeries_Language_Fragment());
        }

        @Override
        public int getCount() {
            // Returns the count passed to the constructor rather than the list's size.
            return mNumOfTabs;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {

            // Throws IndexOutOfBoundsException for any position outside 0 to 2.
            return fragments.get(position);
        }
    }
}
