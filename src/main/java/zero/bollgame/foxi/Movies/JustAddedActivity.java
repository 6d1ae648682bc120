/*
 * Shows a swipe-refreshable two-column list of entries loaded page by page from a server, a
 * horizontal strip of up to ten entries whose latest flag is "yes", and an ad area. onCreateView
 * wires the views and listeners and starts the first request. getJustAddedData posts a form on a
 * background executor, and its onPostExecute parses the JSON reply into productList, rebuilds
 * HdPrintList from it and updates the adapters. Requests are driven by one CountDownTimer field
 * that restarts itself and asks again until a non-null reply cancels it. Refresh, paging and the
 * first load each replace that field. Paging relies on lastVisibleItemCount, the offset sent as
 * start, and on loadMore, which blocks new page requests while one is pending.
 */
package zero.bollgame.foxi.Movies;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mbridge.msdk.nativex.view.MBMediaView;

import com.google.android.material.appbar.AppBarLayout;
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

import zero.bollgame.foxi.Extra.MoreActivity;
import zero.bollgame.foxi.ListAdapter.FullListAdapter;
import zero.bollgame.foxi.Models.AppHelper;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Models.TrueOrFalseData;
import zero.bollgame.foxi.Models.getHashKey;
import zero.bollgame.foxi.R;

/**
 * A fragment, despite its name. Most state lives in fields shared between the scroll listener, the
 * timers and the reply handler, all of which run on the main thread.
 */
public class JustAddedActivity extends Fragment {

    private RecyclerView recyclerView, HdPrintRecyclerView;
    /**
     * Backing list of the main adapter. Besides parsed entries it can hold null placeholders for a
     * pending page and ad marker entries built with DataList("false"). It is static, so it is
     * shared by every instance of this fragment.
     */
    private static List<DataList> productList;
    private RecyclerView.Adapter adapter;
    /**
     * Kept as a field because the scroll listener needs its per-span last visible positions.
     */
    private StaggeredGridLayoutManager layoutManager;

    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout scrollUpImage;
    @SuppressLint("StaticFieldLeak")
    private static List<DataList> HdPrintList;

    /**
     * True from the moment a page request is triggered until a non-empty page arrives. onStart, a
     * refresh and a non-empty page are the only places that clear it.
     */
    private static boolean loadMore = false;
    /**
     * Offset sent as start with the next page request. Every parsed reply adds 30 to it, first
     * loads included, so after the first load it is 60.
     */
    private int lastVisibleItemCount = 30;
    /**
     * Set false by a tap on the scroll-up button. The next onScrolled past position 7 then leaves
     * the button hidden and sets this back to true.
     */
    private boolean scrollImageView = true;

    private RelativeLayout newPrintMoreText, topTextLayout;
    private TextView newPrintText;

    /**
     * The single retry timer. Null means no retry is running, and onPostExecute treats null as
     * "this round is already answered".
     */
    private CountDownTimer countDownTimer;

    private MBMediaView mediaView;
    private RelativeLayout nativeAdRootLayout, relativeLayout;
    private ImageView nativeQureka;
    private CardView adverstimentLayout;

    /**
     * Entries counted since the last ad marker. The first marker goes in at the ninth entry, and
     * each later one at every eighth.
     */
    private int nativeAdCountShow = 0;
    /**
     * True until the first marker of a round is placed. After that the interval switches from 9 to
     * 8.
     */
    private boolean nativeAdFlag = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {

            view = inflater.inflate(R.layout.just_added_fragment_layout, container, false);
            mediaView = view.findViewById(R.id.nativeFullPageBg);
            nativeAdRootLayout = view.findViewById(R.id.nativeFullPageGameAppLayout);
            relativeLayout = view.findViewById(R.id.bannerAdLayout);
            nativeQureka = view.findViewById(R.id.bannerQureka);
            adverstimentLayout = view.findViewById(R.id.HomeAdvertisement);

            refreshLayout = view.findViewById(R.id.swipeRefreshLayout);

            HdPrintRecyclerView = view.findViewById(R.id.justAddedHdPrint);
            // Horizontal strip of highlighted entries with nested scrolling off, so vertical drags
            // are left to the outer layout.
            LinearLayoutManager layoutManager3 = new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false);
            ItemOffsetDecoration itemDecoration3 = new ItemOffsetDecoration(requireActivity(), R.dimen.justAddedItemOffset);
            HdPrintRecyclerView.addItemDecoration(itemDecoration3);
            HdPrintRecyclerView.setLayoutManager(layoutManager3);
            HdPrintRecyclerView.setHasFixedSize(false);
            layoutManager3.setAutoMeasureEnabled(true);
            HdPrintRecyclerView.setNestedScrollingEnabled(false);

            recyclerView = view.findViewById(R.id.productList);
            // Two columns whose items may differ in height. The scroll listener reads positions
            // from this manager.
            layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);

            newPrintMoreText = view.findViewById(R.id.justAddedHdPrintMoreText);
            newPrintMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extra "name" tells MoreActivity which list to show in full.
                    Intent nextIntent = new Intent(requireActivity(), MoreActivity.class);
                    nextIntent.putExtra("name", "HdPrintRecyclerView");
                    startActivity(nextIntent);
                }
            });
            newPrintText = view.findViewById(R.id.justAddedHdPrintText);
            TextView justAddedNewMoviePrintMore = view.findViewById(R.id.justAddedNewMoviePrintMore);
            justAddedNewMoviePrintMore.setVisibility(View.VISIBLE);
            topTextLayout = view.findViewById(R.id.justAddedHdPrintTopTextLayout);
            // The strip header stays hidden until HdPrintRecyclerViewLoad finds at least one
            // entry.
            topTextLayout.setVisibility(View.GONE);


            // The spinner starts on and is turned off only after a reply parses as a JSON object.
            refreshLayout.setRefreshing(true);
            refreshLayout.setColorScheme(R.color.backgroundColor);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh starts over: a new empty productList, offset 30, paging unblocked
                    // and ad counters reset, followed by a first-load request.
                    refreshLayout.setRefreshing(true);
                    productList = new ArrayList<>();
                    lastVisibleItemCount = 30;
                    loadMore = false;
                    nativeAdCountShow = 0;
                    nativeAdFlag = true;

                    // This acts as a retry loop rather than a one-shot timer. Every 3 s onFinish
                    // restarts whatever timer the field now holds and requests again. The loop
                    // stops when onPostExecute receives a non-null reply and cancels it, or when
                    // the view is destroyed.
                    if (countDownTimer != null) countDownTimer.cancel();
                    countDownTimer = new CountDownTimer(3000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            try {
                                // When the field is null no restart happens, but the request below
                                // is still sent once.
                                if (null != countDownTimer) {
                                    try {
                                        countDownTimer.start();
                                    } catch (RuntimeException runtimeException) {
                                        runtimeException.printStackTrace();
                                    }
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            getJustAddedData(30, true);
                        }
                    };
                    try {
                        countDownTimer.start();
                    } catch (RuntimeException runtimeException) {
                        runtimeException.printStackTrace();
                    }

                    // The request goes out at once, so the timer only covers retries after 3 s.
                    getJustAddedData(30, true);
                }
            });

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                                 int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                    // One position per span. PublicMethod.getLastVisibleItem reduces them to a
                    // single position that is compared below.
                    int[] lastPos = layoutManager.findLastVisibleItemPositions(null);
                    int totalItemCount = layoutManager.getItemCount();


                    // The scroll-up button appears once the last visible position passes 7.
                    if (PublicMethod.getLastVisibleItem(lastPos) > 7) {
                        if (scrollImageView) {
                            scrollUpImage.setVisibility(View.VISIBLE);
                        }
                        scrollImageView = true;
                    } else {
                        scrollUpImage.setVisibility(View.GONE);
                    }

                    if (!loadMore) {
                        // Paging triggers when the last visible position is the last adapter item.
                        // For example, with 30 items the trigger is position 29. Setting loadMore
                        // first stops later scroll callbacks from triggering again.
                        if (PublicMethod.getLastVisibleItem(lastPos) == (totalItemCount - 1)) {
                            loadMore = true;

                            // With an empty list loadMore stays true and no request is sent until
                            // onStart or a refresh clears it.
                            if (!productList.isEmpty()) {
                                try {
                                    // three null entries stand in for the next page until it arrives
                                    if (productList.get(productList.size() - 1) != null) {
                                        // Three placeholders are added only if the list does not
                                        // already end with one. With 30 items the list grows to
                                        // 33.
                                        productList.add(null);
                                        productList.add(null);
                                        productList.add(null);
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }

                                // Each retry reads lastVisibleItemCount when it fires, so it asks
                                // for the current offset.
                                countDownTimer = new CountDownTimer(3000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        try {
                                            if (null != countDownTimer) {
                                                countDownTimer.start();
                                            }
                                        } catch (RuntimeException e) {
                                            e.printStackTrace();
                                        }
                                        getJustAddedData(lastVisibleItemCount, false);
                                    }
                                };
                                try {
                                    countDownTimer.start();
                                } catch (RuntimeException runtimeException) {
                                    runtimeException.printStackTrace();
                                }
                                // The first page request after the first load sends start 60.
                                getJustAddedData(lastVisibleItemCount, false);
                            }
                        }
                    }
                }
            });

            AppBarLayout appBarLayout = view.findViewById(R.id.AppBar);

            // Both lists are replaced on every view creation. Because they are static, any
            // instance sees the new ones.
            HdPrintList = new ArrayList<>();
            productList = new ArrayList<>();
            // The first load retries the same way, every 5 s. It keeps retrying until any non-null
            // reply arrives, including "Permission Denied", or the view is destroyed.
            countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }
                @Override
                public void onFinish() {
                    if (countDownTimer != null) countDownTimer.start();
                    getJustAddedData(30, true);
                }
            };
            // The timer starts before the first request so a lost reply is retried after 5 s.
            countDownTimer.start();
            getJustAddedData(30, true);

            scrollUpImage = view.findViewById(R.id.fab);
            scrollUpImage.setVisibility(View.GONE);
            scrollUpImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    scrollImageView = false;
                    scrollUpImage.setVisibility(View.GONE);
                    // A smooth scroll to the top followed by an immediate jump, while the app bar
                    // is expanded again so the header shows.
                    recyclerView.smoothScrollToPosition(0);
                    recyclerView.scrollToPosition(0);
                    appBarLayout.setExpanded(true, true);
                }
            });

        } catch (Resources.NotFoundException notFoundException) {
            notFoundException.printStackTrace();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    /**
     * Puts the same offset on all four sides of every item. With an 8 px offset, neighbours end up
     * 16 px apart and edge items 8 px from the edge.
     */
    public static class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
        private final int mItemOffset;

        public ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
            // Converts the dimension resource to whole pixels for the current screen density.
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sends one request from offset start. When ft is true the reply replaces the list and
     * installs a new adapter; when false it is appended as a page. Each call starts its own task,
     * so several may be in flight at once.
     */
    private void getJustAddedData(int start, boolean ft) {

        @SuppressLint("StaticFieldLeak")
        class getDataTask extends AsyncTask<String, Void, String> {

            @Override
            public void onPreExecute() {
            }

            @Override
            public String doInBackground(String... strings) {

                HttpURLConnection httpURLConnection = null;
                try {
                    // The URL comes from AppHelper. The form is posted with 5 s connect and read
                    // timeouts, and a timeout ends up as a null result, which keeps the retry
                    // timer going.
                    String urlString = AppHelper.getJustAddedMixDataList(JustAddedActivity.this.requireActivity());
                    URL url = new URL(urlString);
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.setReadTimeout(5000);
                    httpURLConnection.setConnectTimeout(5000);
                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    BufferedWriter bufferedWriter = new BufferedWriter(
                            new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));

                    String nameurl = JustAddedActivity.this.getString(R.string.nameurl);

                    String encryptNameUrl = new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8);

                    // The body is an application/x-www-form-urlencoded string. Each key is a
                    // string resource, and the values come from EncryptedLib, start, the
                    // getHashKey methods and the decoded baseUrlFromJNI value, each passed through
                    // URLEncoder and joined with "=" and "&".
                    String data = URLEncoder.encode(nameurl, "UTF-8") + "=" + URLEncoder.encode(encryptNameUrl) + "&" +
                            URLEncoder.encode("start", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(start), "UTF-8") + "&" +
                            URLEncoder.encode(JustAddedActivity.this.getString(R.string.home_md5_value), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMD5Key(JustAddedActivity.this.requireActivity()), "UTF-8") + "&"
                            + URLEncoder.encode(JustAddedActivity.this.getString(R.string.home_sh1_value), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH1Key(JustAddedActivity.this.requireActivity()), "UTF-8") + "&"
                            + URLEncoder.encode(JustAddedActivity.this.getString(R.string.home_sh256_value), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH256Key(JustAddedActivity.this.requireActivity()), "UTF-8") + "&"
                            + URLEncoder.encode(JustAddedActivity.this.getString(R.string.baseurllog), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&"
                            + URLEncoder.encode(JustAddedActivity.this.getString(R.string.home_mackvalues), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMacAddress(JustAddedActivity.this.requireActivity()), "UTF-8");


                    // The body must be written and the stream closed before getInputStream, which
                    // sends the request and waits for the response.
                    bufferedWriter.write(data);
                    bufferedWriter.flush();
                    bufferedWriter.close();
                    outputStream.close();

                    InputStream inputStream = httpURLConnection.getInputStream();
                    // The reply is read as ISO-8859-1 line by line with line breaks dropped, so
                    // multi-line JSON still parses as one string.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                    StringBuilder result = new StringBuilder();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {

                        result.append(line);
                    }

                    bufferedReader.close();
                    inputStream.close();
                    httpURLConnection.disconnect();
                    return result.toString();

                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }

            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onPostExecute(String result) {

                if (null != result) {

                    // The first reply of a round cancels the retry timer, even one that is later
                    // ignored, and later replies of that round are dropped. A null
                    // result, from an I/O error or timeout, leaves the timer running so the
                    // request repeats.
                    if (null == countDownTimer) {
                        return;
                    }
                    countDownTimer.cancel();
                    countDownTimer = null;

                    // A "Permission Denied" reply only stops the retries. The list stays as it was
                    // and the spinner keeps showing.
                    if (!result.equalsIgnoreCase("Permission Denied")) {

                        if (result.equalsIgnoreCase("finish")) {
                            // A "finish" reply to a page load drops the last three entries, the
                            // null placeholders added when the end of the list was reached, only
                            // while they are still at the end of the list.
                            if (!productList.isEmpty() && productList.get(productList.size() - 1) == null) {
                                productList.remove(productList.size() - 1);
                                productList.remove(productList.size() - 1);
                                productList.remove(productList.size() - 1);
                            }

                            // The recycled views are cleared so they are not reused for rows whose
                            // content has changed.
                            recyclerView.getRecycledViewPool().clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }


                        } else {

                            try {
                                JsonParser jsonParser = new JsonParser();
                                // A reply that is not a JSON object is dropped after the timer is
                                // already cancelled, so nothing more is requested this round.
                                if (!jsonParser.parse(result).isJsonObject()) {
                                    return;
                                }

                                JsonObject json_data = jsonParser.parse(result).getAsJsonObject();
                                // The entries are expected under the "JustAddedList" array.
                                JsonArray jsonArray = json_data.getAsJsonArray("JustAddedList");
                                DataList dataList = null;
                                List<DataList> list = new ArrayList<>();
                                SharedPreferences preferences = requireActivity().getSharedPreferences(getString(R.string.preferencekey), Context.MODE_PRIVATE);

                                for (int i = 0; i < jsonArray.size(); i++) {
                                    try {
                                        // Elements that throw JSONException are skipped and do not
                                        // count toward the ad interval.
                                        dataList = new DataList(jsonArray.get(i));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        continue;
                                    }

                                    // When the TrueOrFalseData flag is "true", markers are
                                    // inserted before entries. Entries 1 to 8 go in, then a marker
                                    // precedes entry 9, then entries 10 to 16, then a marker
                                    // precedes entry 17, and so on. The counters carry over
                                    // between pages.
                                    if (TrueOrFalseData.getWhichNativeAdShowMintegralOrQuerkaLite(requireActivity()).equalsIgnoreCase("true")) {
                                        nativeAdCountShow += 1;
                                        if (nativeAdFlag) {
                                            if (nativeAdCountShow == 9) {
                                                nativeAdCountShow = 0;
                                                nativeAdFlag = false;
                                                list.add(new DataList("false"));
                                            }
                                        }
                                        if (nativeAdCountShow == 8) {
                                            if (!nativeAdFlag) {
                                                nativeAdCountShow = 0;
                                                list.add(new DataList("false"));
                                            }
                                        }
                                    }


                                    // familySafe defaults to true. In that mode, entries whose
                                    // category or getDirectOne text contains "Adult"
                                    // (case-sensitive) are left out, though they still advanced
                                    // the ad counter above.
                                    boolean isAdultFlag = preferences.getBoolean("familySafe", true);
                                    if (isAdultFlag) {
                                        if (dataList != null) {
                                            if (!dataList.getCategory().contains("Adult") && !dataList.getDirectOne().contains("Adult")) {
                                                try {
                                                    list.add(dataList);
                                                } catch (RuntimeException runtimeException) {
                                                    runtimeException.printStackTrace();
                                                }
                                            }
                                        }

                                    } else {
                                        try {
                                            list.add(dataList);
                                        } catch (RuntimeException runtimeException) {
                                            runtimeException.printStackTrace();
                                        }
                                    }
                                }
                                try {

                                    if (ft) {
                                        // A first load appends to a list that was just created
                                        // empty by onCreateView or a refresh.
                                        productList.addAll(list);
                                    } else {
                                        // A page load first strips the three null placeholders and
                                        // then appends the new page. loadMore is cleared only when
                                        // the server's page has at least one entry. An empty page therefore
                                        // leaves loadMore true, and scrolling never requests
                                        // another page.
                                        productList.remove(productList.size() - 1);
                                        productList.remove(productList.size() - 1);
                                        productList.remove(productList.size() - 1);
                                        recyclerView.getRecycledViewPool().clear();
                                        adapter.notifyDataSetChanged();
                                        if (list.size() > 0) {
                                            try {
                                                // The justAddedFirstTimeLoadDataComplete preference
                                                // is set to false only when a page brings new
                                                // entries.
                                                SharedPreferences.Editor editor = requireActivity().getSharedPreferences(getString(R.string.preferencekey), Context.MODE_PRIVATE).edit();
                                                editor.putBoolean("justAddedFirstTimeLoadDataComplete", false);
                                                editor.apply();
                                            } catch (RuntimeException runtimeException) {
                                                runtimeException.printStackTrace();
                                            }
                                            productList.addAll(list);
                                        }
                                        if (jsonArray.size() > 0) {
                                            loadMore = false;
                                        }
                                    }

                                } catch (IndexOutOfBoundsException e) {
                                    // An index failure here is swallowed, so the spinner, offset
                                    // and strip below are still updated.
                                    e.printStackTrace();
                                }
                                if (refreshLayout != null) {
                                    refreshLayout.setRefreshing(false);
                                }

                                // For example, the first load sends 30 and the offset becomes 60;
                                // the next page sends 60 and the offset becomes 90.
                                lastVisibleItemCount += 30;
                                try {
                                    // The strip list is rebuilt from the whole productList,
                                    // skipping entries whose movie name is "false" and keeping
                                    // those with latest "yes". Any exception stops the handler
                                    // before the adapter step.
                                    HdPrintList.clear();
                                    if (productList.size() > 0) {
                                        for (int i = 0; i < productList.size(); i++) {
                                            if (!productList.get(i).getMovieName().equalsIgnoreCase("false")) {
                                                if (productList.get(i).getLatest().equalsIgnoreCase("yes")) {
                                                    HdPrintList.add(productList.get(i));
                                                }
                                            }
                                        }

                                    }
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                    return;
                                }

                                try {
                                    if (ft) {
                                        // Only first loads create the adapter, scroll to the top
                                        // and fill the strip. Page loads just notify the existing
                                        // adapter, and only when the page added entries.
                                        adapter = new FullListAdapter(requireActivity(), productList, 1);
                                        recyclerView.setAdapter(adapter);
                                        layoutManager.scrollToPosition(0);
                                        HdPrintRecyclerViewLoad();
                                    } else {
                                        if (adapter != null) {
                                            if (list.size() > 0) {
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                } catch (RuntimeException runtimeException) {
                                    runtimeException.printStackTrace();
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }


                        }

                    }

                }
            }
        }
        try {
            getDataTask getData = new getDataTask();
            // The thread pool executor lets requests run side by side instead of waiting on the
            // default serial executor.
            getData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllMovieData");
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the first ten strip entries at most. Nothing happens when HdPrintList is empty, so the
     * header keeps its earlier visibility.
     */
    private void HdPrintRecyclerViewLoad() {

        if (HdPrintList.size() > 0) {
            topTextLayout.setVisibility(View.VISIBLE);
            try {
                if (HdPrintList.size() < 1) {
                    newPrintText.setVisibility(View.GONE);
                    HdPrintRecyclerView.setVisibility(View.GONE);
                    newPrintMoreText.setVisibility(View.GONE);
                } else {
                    List<DataList> list = new ArrayList<>();
                    int newSize;
                    // For example, 14 entries give a list of 10 and pass true as the fifth adapter
                    // argument. 6 entries give all 6 and pass false.
                    if (HdPrintList.size() > 10) {
                        newSize = 10;
                    } else {
                        newSize = HdPrintList.size();
                    }
                    for (int i = 0; i < newSize; i++) {
                        list.add(HdPrintList.get(i));
                    }

                    if (HdPrintList.size() > 10) {
                        FullListAdapter fullListAdapter = new FullListAdapter(requireActivity(), list, 0, false, true, "justAddedNewList");
                        HdPrintRecyclerView.setAdapter(fullListAdapter);
                    } else {
                        FullListAdapter fullListAdapter = new FullListAdapter(requireActivity(), list, 0, false, false, "justAddedNewList");
                        HdPrintRecyclerView.setAdapter(fullListAdapter);
                    }

                    // The "more" link is hidden below 10 entries. At exactly 10 it stays visible.
                    if (HdPrintList.size() < 10) {
                        newPrintMoreText.setVisibility(View.GONE);
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the ad area on every start and unblocks paging. The ad counter resets, but
        // nativeAdFlag keeps its value, so after the first marker the interval stays at 8.
        nativeAdLayout();
        nativeAdCountShow = 0;
        loadMore = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the retries. Because the field is now null, any reply still in flight is dropped
        // by onPostExecute instead of touching views that are gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Resets the ad views to their default visibility, then fills them by one of two PublicMethod
     * paths depending on the TrueOrFalseData native ad setting. If the native path throws, the ad
     * SDK is initialised again through PublicMethod.AdsInit.
     */
    private void nativeAdLayout() {
        adverstimentLayout.setVisibility(View.VISIBLE);
        nativeAdRootLayout.setVisibility(View.GONE);
        nativeQureka.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.VISIBLE);
        mediaView.setVisibility(View.GONE);

        String nativeType = TrueOrFalseData.getNativeAdShowOrNot(requireActivity());
        if (nativeType.equalsIgnoreCase("true")) {
            try {
                PublicMethod.HomeMintegralNativeAdShow(requireActivity(), relativeLayout, nativeQureka, nativeAdRootLayout);
            } catch (RuntimeException runtimeException) {
                runtimeException.printStackTrace();
                PublicMethod.AdsInit(requireActivity());
            }
        } else {
            new PublicMethod().showQurekaLiteADShow(requireActivity(), nativeQureka);
        }
    }
}
