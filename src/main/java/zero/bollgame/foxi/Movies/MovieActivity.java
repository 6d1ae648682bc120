/*
 * Builds the movies home screen as a Fragment with an auto-scrolling poster carousel, a three-tab
 * pager, category shortcut buttons, a native ad slot, an optional download banner and a
 * collapsible message list. onCreateView inflates and wires every view and gives the carousel an
 * empty adapter. onStart shows the ad and starts a request loop for the poster list. A successful
 * response is filtered and handed to showImageAdapter, which installs the real adapter and starts
 * a Handler-driven auto-scroll. The static imagePosition is read and written by the auto-scroll
 * runnable, the page listener and the stop routine, and onStop cancels both the request loop and
 * the scrolling.
 */
package zero.bollgame.foxi.Movies;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Base64;
import android.view.Display;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mbridge.msdk.nativex.view.MBMediaView;

import com.firebase.client.annotations.NotNull;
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

import zero.bollgame.foxi.R;
import zero.bollgame.foxi.Extra.FilterActivity;
import zero.bollgame.foxi.FirstScreen.MainActivity;
import zero.bollgame.foxi.Lib.DownloadSongService;
import zero.bollgame.foxi.Lib.InfinitePagerAdapter;
import zero.bollgame.foxi.Lib.InfiniteViewPager;
import zero.bollgame.foxi.ListAdapter.ExpandableListAdapter;
import zero.bollgame.foxi.ListAdapter.ViewPagerAdapter;
import zero.bollgame.foxi.Models.AppHelper;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.Models.MixList;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Models.TrueOrFalseData;
import zero.bollgame.foxi.Models.getHashKey;
import zero.bollgame.foxi.Movies.Fragment.Category_Fragment;
import zero.bollgame.foxi.Movies.Fragment.Language_Fragment;
import zero.bollgame.foxi.Movies.Fragment.Latest_Fragment;

public class MovieActivity extends Fragment {

    /**
     * Carousel pager and its adapter; pageAdapter is replaced on each successful poster fetch, and
     * the auto-scroll runnable reads its count to decide when to wrap.
     */
    private InfiniteViewPager viewPager;
    private InfinitePagerAdapter pageAdapter;

    /**
     * Both are recreated on every AutoStartScroll, so AutoStopScroll only has to clear callbacks
     * from the latest pair.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Static, so the current carousel index is shared by every instance of this fragment and
     * outlives view recreation; showImageAdapter jumps back to it after each fetch.
     */
    private static int imagePosition = 0;

    /**
     * Ad views assigned in onCreateView; nativeAdLayout must not run before that or these are
     * null.
     */
    private MBMediaView mediaView;
    private RelativeLayout nativeAdRootLayout;
    private RelativeLayout relativeLayout;
    private ImageView nativeQureka;
    private CardView adverstimentLayout;

    private RelativeLayout scrollUpImage;
    /**
     * When false, the scroll-to-top button is not shown on the next collapsed offset after a tap;
     * the collapsed branch then sets it back to true.
     */
    private boolean scrollImageView=true;

    private CountDownTimer topPosterTimer;
    /**
     * Kept so a second call to showImageAdapter can remove the previous listener before adding a
     * new one, instead of stacking duplicates.
     */
    private ViewPager.OnPageChangeListener posterPageListener;

    /**
     * Creates all three child fragments up front and serves them by index; getCount returns
     * mNumOfTabs, so the tab count passed in must be at most 3 or getItem would read past the
     * list.
     */
    public static class PagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments;
        public int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int numOfTabs) {
            super(fm);
            this.mNumOfTabs = numOfTabs;
            fragments = new ArrayList<>();
            fragments.add(new Latest_Fragment());
            fragments.add(new Category_Fragment());
            fragments.add(new Language_Fragment());

        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }

    /**
     * Resets the ad views to one starting state: the card and the fallback image are visible, and
     * the native root and media view are hidden. It then picks the SDK native ad when the stored
     * flag equals "true" (ignoring case), and the fallback image ad otherwise. It is called from
     * onStart, after onCreateView has assigned these fields.
     */
    private void nativeAdLayout(){

        adverstimentLayout.setVisibility(View.VISIBLE);
        nativeAdRootLayout.setVisibility(View.GONE);
        nativeQureka.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.VISIBLE);
        mediaView.setVisibility(View.GONE);

        if (TrueOrFalseData.getNativeAdShowOrNot(requireActivity()).equalsIgnoreCase("true")) {
            //show Mintegral native ad
            try {
                PublicMethod.HomeMintegralNativeAdShow(requireActivity(), relativeLayout, nativeQureka, nativeAdRootLayout);
            } catch (RuntimeException e) {
                e.printStackTrace();
                //initialise ads again if the native ad fails
                PublicMethod.AdsInit(requireActivity());
            }
        } else {
            new PublicMethod().showQurekaLiteADShow(requireActivity(), nativeQureka);
        }
    }

    /**
     * Gives each of the six category buttons a click that opens FilterActivity with a "name" extra
     * of Bollywood, Hollywood, HollywoodEnglish, South, Punjabi or Adult.
     */
    private void categoryLayoutButtonChange(View v) {


        RelativeLayout bollywoodButton = v.findViewById(R.id.parent_view_image);
        RelativeLayout hollywoodButton = v.findViewById(R.id.hollywood);
        RelativeLayout hollywoodEnglishButton = v.findViewById(R.id.hollywood_english);
        RelativeLayout southButton = v.findViewById(R.id.south);
        RelativeLayout punjabButton = v.findViewById(R.id.punjabi);
        RelativeLayout adultButton = v.findViewById(R.id.adult);

        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences(
                getString(R.string.MY_PREFS_NAME), Context.MODE_PRIVATE);
        // The default of true means a missing preference hides the Adult button; it only shows
        // once familySafe is explicitly stored as false.
        if (sharedPreferences.getBoolean("familySafe", true)) {
            adultButton.setVisibility(View.GONE);
        } else {
            adultButton.setVisibility(View.VISIBLE);
        }


        bollywoodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireActivity(), FilterActivity.class);
                intent.putExtra("name", "Bollywood");
                startActivity(intent);
            }
        });

        hollywoodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireActivity(), FilterActivity.class);
                intent.putExtra("name", "Hollywood");
                startActivity(intent);
            }
        });

        hollywoodEnglishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(requireActivity(), FilterActivity.class);
                intent.putExtra("name", "HollywoodEnglish");
                startActivity(intent);
            }
        });

        southButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireActivity(), FilterActivity.class);
                intent.putExtra("name", "South");
                startActivity(intent);
            }
        });

        punjabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireActivity(), FilterActivity.class);
                intent.putExtra("name", "Punjabi");
                startActivity(intent);
            }
        });

        adultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireActivity(), FilterActivity.class);
                intent.putExtra("name", "Adult");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the ad slot is rebuilt each time the fragment becomes visible
        // again.
        nativeAdLayout();

        // Refetch loop: every 5 seconds the timer restarts itself and requests the posters again,
        // until a non-null response cancels it in onPostExecute or the fragment stops. A new
        // timer is built on each onStart.
        topPosterTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Restarting before fetching keeps the loop alive on every tick; only cancel() in
                // onPostExecute or onStop ends it. A slow response can take longer than 5 seconds,
                // so several requests may be in flight at once.
                topPosterTimer.start();
                // fetch the poster list again
                getBannerUrlFromOwnDatabase();
            }
        };
        topPosterTimer.start();

        // First request goes out right away instead of waiting for the first 5-second tick.
        getBannerUrlFromOwnDatabase();
    }

    /**
     * Sends one POST for the top poster list on a background AsyncTask and, on the main thread,
     * turns the reply into carousel items. THREAD_POOL_EXECUTOR lets it run alongside other
     * AsyncTasks rather than queue behind them on the default serial executor.
     */
    private void getBannerUrlFromOwnDatabase() {
        try {
            class TopPosterImage extends AsyncTask<String, Void, String> {
                @Override
                protected void onPreExecute() {
                }

                @Override
                protected String doInBackground(String... strings) {
                    HttpURLConnection conn = null;
                    try {
                        String urlLink = AppHelper.getMovieTopPosterList(requireActivity());
                        URL url = new URL(urlLink);
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setDoInput(true);
                        // Each limit is 5 seconds, so one failed attempt can block this worker for
                        // about 10 seconds between connecting and reading.
                        conn.setReadTimeout(5000);
                        conn.setConnectTimeout(5000);
                        OutputStream outputStream = conn.getOutputStream();
                        BufferedWriter bufferedWriter = new BufferedWriter(
                                new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                        // Builds a form body of six name=value pairs joined by '&'. The names come
                        // from string resources. The values are two Base64-decoded strings from
                        // EncryptedLib, the three keys from getHashKey and the value of
                        // getMacAddress.
                        String post_data = URLEncoder.encode(
                                getString(R.string.form_identity),
                                "UTF-8") + "=" + URLEncoder.encode(new String(
                                Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT),
                                StandardCharsets.UTF_8)) + "&" + URLEncoder.encode(
                                getString(R.string.form_md5),
                                "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMD5Key(requireActivity()), "UTF-8") + "&" + URLEncoder.encode(
                                getString(R.string.form_sha1),
                                "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH1Key(requireActivity()), "UTF-8") + "&" + URLEncoder.encode(
                                getString(R.string.form_sha256),
                                "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH256Key(requireActivity()), "UTF-8") + "&" + URLEncoder.encode(
                                getString(R.string.form_base),
                                "UTF-8") + "=" + URLEncoder.encode(new String(
                                Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT),
                                StandardCharsets.UTF_8)) + "&" + URLEncoder.encode(
                                getString(R.string.form_mac),
                                "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMacAddress(requireActivity()), "UTF-8");
                        bufferedWriter.write(post_data);
                        bufferedWriter.flush();
                        bufferedWriter.close();
                        outputStream.close();
                        InputStream inputStream = conn.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(
                                new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                        StringBuilder stringBuilder = new StringBuilder();
                        String line;
                        // readLine drops line terminators, so a multi-line reply is joined into
                        // one string; JSON still parses since newlines are only whitespace.
                        while ((line = bufferedReader.readLine()) != null) {
                            stringBuilder.append(line);
                        }
                        bufferedReader.close();
                        inputStream.close();
                        conn.disconnect();
                        return stringBuilder.toString();
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                    // A null result leaves the timer running, so the next tick retries.
                    return null;
                }

                @Override
                protected void onPostExecute(String result) {
                    if (result != null) {
                        if (topPosterTimer != null) {
                            topPosterTimer.cancel();
                        }
                        try {

                            JsonParser parser = new JsonParser();
                            // Malformed text throws JsonSyntaxException here, caught by the outer
                            // RuntimeException handler; an array or primitive at the top level is
                            // ignored.
                            if (parser.parse(result).isJsonObject()) {
                                JsonObject jsonObject = parser.parse(result).getAsJsonObject();
                                JsonArray jsonArray = jsonObject.getAsJsonArray("TopMixDataList");
                                try {
                                    List<DataList> dataLists = new ArrayList<>();
                                    SharedPreferences sharedPreferences = requireActivity().getSharedPreferences(
                                            getString(R.string.MY_PREFS_NAME), Context.MODE_PRIVATE);
                                    // Index i counts raw items, including ones filtered out as
                                    // Adult. With the ad flag "true" and 10 items, placeholders go
                                    // in before items 4 and 8, giving 4 items, a placeholder, 4
                                    // items, a placeholder and 2 items, 12 entries in all. A
                                    // placeholder is still added when the item at that index is
                                    // then dropped.
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        DataList dataList = new DataList(jsonArray.get(i));
                                        //insert a native ad placeholder before every fourth item
                                        if (TrueOrFalseData.getWhichNativeAdShowMintegralOrQuerkaLite(requireActivity()).equalsIgnoreCase(
                                                "true")) {
                                            if (i != 0 && i % 4 == 0) {
                                                dataLists.add(new DataList("false"));
                                            }
                                        }
                                        // Same default as the button: unless familySafe is stored
                                        // as false, items whose category string contains "Adult"
                                        // (case-sensitive) are skipped.
                                        if (sharedPreferences.getBoolean("familySafe", true)) {
                                            if (!dataList.getCategory().contains("Adult")) {
                                                try {
                                                    dataLists.add(dataList);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } else {
                                            try {
                                                dataLists.add(dataList);
                                            } catch (RuntimeException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    try {
                                        // Runs on the main thread, so the adapter and listener are
                                        // set on the UI thread.
                                        showImageAdapter(dataLists);
                                    } catch (OutOfMemoryError | RuntimeException | NoSuchMethodError e) {
                                        e.printStackTrace();
                                    }
                                } catch (RuntimeException | JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            TopPosterImage data = new TopPosterImage();
            data.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }

    /**
     * Wraps the fetched list in an InfinitePagerAdapter and sets it on the carousel. It then jumps
     * to the shared imagePosition so a refreshed screen resumes where it was. It swaps in a fresh
     * page listener and starts auto-scrolling.
     */
    private void showImageAdapter(List<DataList> res) {
        try {
            pageAdapter = new InfinitePagerAdapter(new ViewPagerAdapter(requireActivity(), res, 0));
            viewPager.setAdapter(pageAdapter);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        try {
            viewPager.setCurrentItem(imagePosition);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (viewPager != null) {
            try {
                if (posterPageListener != null) {
                    viewPager.removeOnPageChangeListener(posterPageListener);
                }
                posterPageListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Keeps the shared index in step with manual swipes, so the next
                        // auto-scroll tick continues from the page the user chose.
                        imagePosition = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                        // State 1 is ViewPager's dragging state and 2 its settling state: touching
                        // the carousel pauses auto-scroll, and releasing it restarts the 5-second
                        // cycle.
                        if (i == 1) {
                            AutoStopScroll();
                        } else if (i == 2) {
                            AutoStartScroll();
                        }
                    }
                };
                viewPager.addOnPageChangeListener(posterPageListener);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        AutoStartScroll();
    }

    /**
     * Calls AutoStopScroll first so only one runnable is ever pending. It then binds a new Handler
     * to the calling thread's looper and schedules a tick every 5 seconds.
     */
    private void AutoStartScroll() {
        AutoStopScroll();
        handler = new Handler();
        runnable = new Runnable() {
            public void run() {
                try {
                    // The wrap test compares against getCount(), so with a count of 5 and a start
                    // at 3 the sequence is 4, 5, then 0.
                    if (pageAdapter.getCount() == imagePosition) {
                        imagePosition = 0;
                    } else {
                        imagePosition = imagePosition + 1;
                    }
                    viewPager.setCurrentItem(imagePosition);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // Rescheduling sits outside the try, so a failed page change does not stop the
                // cycle.
                handler.postDelayed(this, 5000);
            }
        };

        // First move waits a full 5 seconds after the adapter is set or scrolling resumes.
        handler.postDelayed(runnable, 5000);
    }

    private void AutoStopScroll() {
        // Steps the shared index back by one, floored at 0. Because AutoStartScroll calls this
        // first, a restart from position 6 sets 5 and the next tick lands on 6 again, so the
        // visible page does not jump ahead.
        imagePosition--;
        if (imagePosition < 0)
            imagePosition = 0;
        try {
            // Nothing is removed before the first AutoStartScroll has created the handler and
            // runnable. removeCallbacksAndMessages(null) then clears everything queued on the
            // current handler.
            if (handler != null) {
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                    handler.removeCallbacksAndMessages(runnable);
                    handler.removeCallbacks(null);
                    handler.removeCallbacksAndMessages(null);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // Cancels the retry timer and the scroll runnable so neither keeps touching the views
        // while the fragment is stopped. The index decrement here is undone when the next onStart
        // fetch restores it through showImageAdapter.
        super.onStop();
        if (topPosterTimer != null) {
            topPosterTimer.cancel();
        }
        try {
            AutoStopScroll();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works through MainActivity's static view fields: it shows the slider, search, back and
     * download-list controls and hides the loading layout. Those fields must already be assigned,
     * or this throws.
     */
    public static void goneLayoutWhenDataLoad() {
        MainActivity.silderLinear.setVisibility(View.VISIBLE);
        MainActivity.searchButton.setVisibility(View.VISIBLE);
        MainActivity.backButton.setVisibility(View.VISIBLE);
        MainActivity.downloadListButton.setVisibility(View.VISIBLE);
        MainActivity.loadingLayout.setVisibility(View.GONE);
    }

    /**
     * The banner is hidden first and shown only when the stored value equals "true", ignoring
     * case. A null value throws at the comparison, and the outer catch leaves the banner hidden.
     * The URL, text and app name are read once, when the view is built, and the click captures
     * them.
     */
    private void mysqlCheckNewAppAvailableOrNot(View view) {
        RelativeLayout linearLayout = view.findViewById(R.id.anupdateLayout);
        RelativeLayout updateBtn = view.findViewById(R.id.updateButton);
        TextView textView = view.findViewById(R.id.textView);
        linearLayout.setVisibility(View.GONE);
        try {
            String addVisibleOrGone = MixList.getDownloadOtherApkFileValue(requireActivity());
            String apkUrl = MixList.getDownloadOtherApkFileApkUrl(requireActivity());
            String text = MixList.getDownloadOtherApkFileText(requireActivity());
            String appName = MixList.getDownloadOtherApkFileAppName(requireActivity());
            if (addVisibleOrGone.equalsIgnoreCase("true")) {
                linearLayout.setVisibility(View.VISIBLE);
                textView.setText(text);
                updateBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            //download code here
                            Toast.makeText(requireActivity(), "Downloading start",
                                    Toast.LENGTH_LONG).show();
                            String folderName = "DownloadManager";
                            // The service intent is built from the captured URL, a
                            // "DownloadManager/" folder and the app name; a tap while the fragment
                            // is detached makes requireActivity throw, which the catch absorbs.
                            requireActivity().startService(
                                    DownloadSongService.getDownloadService(requireActivity(),
                                            apkUrl, folderName + "/", appName));
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                linearLayout.setVisibility(View.GONE);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a header text and an expandable list of message lines taken from stored values. The
     * list starts hidden with only madcareUP visible, and the whole block stays hidden unless the
     * stored flag equals "true", ignoring case.
     */
    private void mysqlMessageListDataShowOnTop(View view) {
        LinearLayout infoImage = view.findViewById(R.id.infomationLayout);
        TextView textView = view.findViewById(R.id.textView);
        RelativeLayout layoutImage = view.findViewById(R.id.informationLayout);
        ImageView madcareUP = view.findViewById(R.id.madDown);
        ImageView madcareDown = view.findViewById(R.id.madUp);

        RecyclerView catList = view.findViewById(R.id.messageRecyclerView);
        catList.setLayoutManager(new LinearLayoutManager(getActivity()));
        infoImage.setVisibility(View.GONE);
        layoutImage.setVisibility(View.GONE);
        madcareDown.setVisibility(View.GONE);
        madcareUP.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);

        try {
            String addVisibleOrGone = MixList.getTopMessageValue(requireActivity());
            String text = MixList.getTopMessageText(requireActivity());
            String messagePoint = MixList.getTopMessagesMessage(requireActivity());
            if (addVisibleOrGone.equalsIgnoreCase("true")) {
                layoutImage.setVisibility(View.VISIBLE);
                madcareDown.setVisibility(View.GONE);
                madcareUP.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
                ArrayList<String> mList = new ArrayList<>();
                StringBuilder str = new StringBuilder();
                try {
                    // A null, empty or "FALSE" (ignoring case) message string hides both toggles
                    // and the list, leaving only the header text.
                    if (messagePoint == null) {
                        madcareDown.setVisibility(View.GONE);
                        madcareUP.setVisibility(View.GONE);
                        infoImage.setVisibility(View.GONE);
                    } else if (messagePoint.equalsIgnoreCase("") || messagePoint.equalsIgnoreCase(
                            "FALSE")) {
                        madcareDown.setVisibility(View.GONE);
                        madcareUP.setVisibility(View.GONE);
                        infoImage.setVisibility(View.GONE);
                    } else {
                        if (messagePoint.length() > 0) {
                            // Splits on backslash characters and adds a piece only when a
                            // backslash ends it. "a\b\" gives ["a", "b"], "a\b" gives only ["a"]
                            // because text after the last backslash is dropped, and two
                            // backslashes in a row give an empty entry.
                            for (int i = 0; i < messagePoint.length(); i++) {
                                char temp = messagePoint.charAt(i);
                                if (temp == '\\') {
                                    mList.add(str.toString());
                                    str = new StringBuilder();
                                } else {
                                    str.append(temp);
                                }
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    madcareDown.setVisibility(View.GONE);
                    madcareUP.setVisibility(View.GONE);
                    infoImage.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                try {
                    // With at least one line the list is shown expanded while madcareUP stays
                    // visible; with none, both toggles are hidden so there is nothing to expand.
                    if (mList.size() > 0) {
                        infoImage.setVisibility(View.VISIBLE);
                        catList.setAdapter(
                                new ExpandableListAdapter(mList, requireActivity(), 0));
                    } else {
                        madcareUP.setVisibility(View.GONE);
                        madcareDown.setVisibility(View.GONE);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // madcareUP expands the list and swaps to madcareDown, and madcareDown collapses
                // it and swaps back, so exactly one of the two is visible after any tap.
                madcareUP.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        madcareDown.setVisibility(View.VISIBLE);
                        madcareUP.setVisibility(View.GONE);
                        infoImage.setVisibility(View.VISIBLE);
                    }
                });
                madcareDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        madcareDown.setVisibility(View.GONE);
                        madcareUP.setVisibility(View.VISIBLE);
                        infoImage.setVisibility(View.GONE);
                    }
                });
            } else {
                layoutImage.setVisibility(View.GONE);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[]permissions, @NotNull int[]grantResults) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns null if inflation fails, and every setup step below is skipped in that case. Each
     * block has its own catch, so a failure in one does not stop the later ones.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.content_main_movie, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
        }
        if (view != null) {
            try {
                LinearLayout bollywoodHeader = view.findViewById(R.id.bollywoodHeader);
                Display display = requireActivity().getWindowManager().getDefaultDisplay();
                int width = display.getWidth();
                int height = display.getHeight();
                // Scales the header to 180 units for every 640 of screen height. If
                // PublicMethod.pxToDp gives 800 for the display height, height1 is 800 / 640 * 180
                // = 225, and the header gets dpToPx(225) pixels.
                int height1 = (int) ((PublicMethod.pxToDp(height) / 640.0f) * 180.0f);
                bollywoodHeader.setLayoutParams(new LinearLayout.LayoutParams(width, PublicMethod.dpToPx(height1)));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            try {
                //native ad show
                mediaView = view.findViewById(R.id.mediaView);
                nativeAdRootLayout = view.findViewById(R.id.nativeAdRootLayout);
                relativeLayout = view.findViewById(R.id.relativeLayout);
                nativeQureka = view.findViewById(R.id.nativeQureka);
                adverstimentLayout = view.findViewById(R.id.adverstimentLayout);

                //image poster
                viewPager = view.findViewById(R.id.viewPager);
                // Turning off padding clipping while adding 40px side padding and a 20px page
                // margin lets the neighbouring posters show at the left and right edges.
                viewPager.setClipToPadding(false);
                viewPager.setPageMargin(20);
                viewPager.setPadding(40, 0, 40, 0);
                scrollUpImage = view.findViewById(R.id.scrollImageUp);
                scrollUpImage.setVisibility(View.GONE);

                AppBarLayout appBarLayout = view.findViewById(R.id.app_bar_layout);
                appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                        // The bar is fully collapsed when the absolute offset equals the total
                        // scroll range; any smaller offset counts as expanded and hides the
                        // button.
                        if (Math.abs(i) - appBarLayout.getTotalScrollRange() == 0) {
                            //collapsed
                            if (scrollImageView) {
                                scrollUpImage.setVisibility(View.VISIBLE);
                            }
                            scrollImageView = true;
                        } else {
                            //expanded
                            scrollUpImage.setVisibility(View.GONE);
                        }
                    }
                });

                // Sets the flag first so the collapsed offset reported before the bar starts
                // expanding does not show the button again. It then resets the three child lists
                // through their static recyclerView fields and expands the bar with animation.
                scrollUpImage.setOnClickListener(v -> {
                    //expand and scroll to top
                    scrollImageView = false;
                    scrollUpImage.setVisibility(View.GONE);
                    // These static lists exist only once each child fragment has built its view;
                    // the offscreen limit of 3 set below keeps all three tabs created together.
                    Latest_Fragment.recyclerView.smoothScrollToPosition(0);
                    Latest_Fragment.recyclerView.scrollToPosition(0);
                    Category_Fragment.recyclerView.scrollToPosition(0);
                    Category_Fragment.recyclerView.scrollToPosition(0);
                    Language_Fragment.recyclerView.scrollToPosition(0);
                    Language_Fragment.recyclerView.scrollToPosition(0);
                    appBarLayout.setExpanded(true, true);
                });

            } catch (InflateException e) {
                e.printStackTrace();
            }
            try {
                categoryLayoutButtonChange(view);
                mysqlCheckNewAppAvailableOrNot(view);
                //message list
                mysqlMessageListDataShowOnTop(view);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            try {
                // Gives the carousel an empty adapter right away so it has one before the first
                // poster response arrives; showImageAdapter replaces it.
                List<DataList> dummy = new ArrayList<>();
                InfinitePagerAdapter emptyAdapter = new InfinitePagerAdapter(new ViewPagerAdapter(requireActivity(), dummy, 0));
                viewPager.setAdapter(emptyAdapter);
                ViewPager InnerViewPager = view.findViewById(R.id.pager);
                TabLayout moviesTabLayout = view.findViewById(R.id.moviesTabLayout);
                moviesTabLayout.setTabMode(TabLayout.MODE_FIXED);
                moviesTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                // Adding Tabs
                moviesTabLayout.addTab(moviesTabLayout.newTab().setText("Latest"));
                moviesTabLayout.addTab(moviesTabLayout.newTab().setText("Category"));
                moviesTabLayout.addTab(moviesTabLayout.newTab().setText("Language"));

                // The tab count is 3 here, matching the three fragments PagerAdapter creates.
                PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(),
                        moviesTabLayout.getTabCount());
                InnerViewPager.setAdapter(adapter);
                InnerViewPager.setCurrentItem(0);
                // A limit of 3 keeps all three tab fragments alive, so switching tabs does not
                // destroy and rebuild their lists.
                InnerViewPager.setOffscreenPageLimit(3);
                // Together with the tab listener below, this keeps the tabs and the pager in sync
                // both ways: swipes move the tab indicator and tab taps move the pager.
                InnerViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(moviesTabLayout));
                moviesTabLayout.setOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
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
            } catch (InflateException e) {
                e.printStackTrace();
            }
        }
        // May be null when inflation failed above.
        return view;
    }
}
