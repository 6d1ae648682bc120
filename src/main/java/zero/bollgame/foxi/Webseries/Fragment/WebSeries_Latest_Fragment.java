/*
 * Shows a three-column grid of web series items that it loads from a server one page at a time,
 * with pull-to-refresh and endless scrolling. Each load runs a WebSeriesLatestTask on a thread
 * pool, which posts form fields and an offset. Its onPostExecute parses the JSON reply on the main
 * thread, filters the items, inserts ad slot entries and appends the result to the static
 * productList. A CountDownTimer sends the same request again every few seconds until a non-null
 * reply cancels it, and the code drops duplicate replies by checking the tail of the list. The
 * loadMore flag and three trailing null entries together mark a page load in progress, and
 * lastVisibleItemCount holds the offset for the next request.
 */
package zero.bollgame.foxi.Webseries.Fragment;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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

import zero.bollgame.foxi.ListAdapter.VerticalListAdapter;
import zero.bollgame.foxi.Models.AppHelper;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Models.TrueOrFalseData;
import zero.bollgame.foxi.Models.getHashKey;
import zero.bollgame.foxi.R;

public class WebSeries_Latest_Fragment extends Fragment {
    /**
     * The scroll listener reads the last visible positions from this manager, and onPostExecute
     * uses it to scroll back to the top after a first-page load.
     */
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Holds the one current retry timer. Starting a new round replaces it, and it is cancelled by
     * any non-null reply, by onStop and by onDestroyView.
     */
    private CountDownTimer countDownTimer;
    private SwipeRefreshLayout refreshPage;
    /**
     * Static and public, so it outlives this view; onDestroyView clears it only while it still
     * points at this fragment's list.
     */
    public static RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    /**
     * Static list shared with the adapter. Null entries are loading placeholders, and entries
     * built from "false" are ad slots placed between real items.
     */
    private static List<DataList> productList;
    /**
     * True while a next-page round is pending, which keeps the scroll listener from starting
     * another one. onStart, refresh and a non-empty page reply reset it to false.
     */
    private static boolean loadMore = false;
    /**
     * Offset sent as "start" in the next request. It starts at 30 and grows by 30 with each
     * accepted reply, so requests send 30, 60, 90 and so on.
     */
    private int lastVisibleItemCount = 30;
    /**
     * Counts parsed items since the last ad slot and carries over across pages.
     */
    private int nativeAdCountShow = 0;
    /**
     * True until the first ad slot is placed. The first slot needs 19 counted items and each later
     * one needs 18.
     */
    private boolean nativeAdflag = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.latest_bollymovies_layout, container, false);
            onlyLatestListShow(view);
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return view;

    }

    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The comparison keeps this fragment from clearing a static reference that another
        // instance has since taken over.
        if (getView() != null && recyclerView == getView().findViewById(R.id.rv_latest_bolly_list)) recyclerView = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing loadMore here lets scrolling start a fresh page round after the fragment is
        // shown again, even if an earlier round never finished.
        nativeAdCountShow = 0;
        loadMore = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Stops the retry loop so no new requests go out while stopped; a task already running
            // still finishes and posts its result.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the grid, the scroll and refresh listeners, and the first-page load with its retry
     * timer. The order matters: productList must exist before the first reply arrives.
     */
    private void onlyLatestListShow(View view) {
        refreshPage = view.findViewById(R.id.pullToRefresh);
        refreshPage.setColorScheme(R.color.red_color);
        try {
            recyclerView = view.findViewById(R.id.rv_latest_bolly_list);
            // Three columns stacked vertically; a staggered layout reports one last position per
            // column.
            layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setItemViewCacheSize(20);
            // Uses its own pool, which onPostExecute clears whenever it removes the placeholder
            // rows.
            recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Gets one position per column; PublicMethod.getLastVisibleItem reduces them to
                // one value that is compared with the final index.
                int[] positions = layoutManager.findLastVisibleItemPositions(null);
                int itemCount = layoutManager.getItemCount();
                // Starts a round only when the last item is visible and no round is pending, so
                // fast scrolling fires at most one round.
                if (!loadMore && PublicMethod.getLastVisibleItem(positions) == itemCount - 1) {
                    loadMore = true;
                    // With an empty list, no placeholders are added and no request is sent.
                    if (!productList.isEmpty()) {
                        try {
                            // Three null placeholders show the loading row
                            if (productList.get(productList.size() - 1) != null) {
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
                        // Retry loop for this page. Every 3 seconds onFinish restarts the timer
                        // and sends the same request again until a non-null reply cancels it.
                        countDownTimer = new CountDownTimer(3000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                try {
                                    if (countDownTimer != null) {
                                        countDownTimer.start();
                                    }
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }

                                // Sends the same offset again, because lastVisibleItemCount only
                                // advances once a reply is accepted.
                                WebSeriesOnlyLatestListFromOwnDatabase(lastVisibleItemCount, false);
                            }
                        };
                        try {
                            countDownTimer.start();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        // Sends the first request at once; the timer only covers lost or failed
                        // replies.
                        WebSeriesOnlyLatestListFromOwnDatabase(lastVisibleItemCount, false);
                    }

                }
            }
        });


        // The spinner stays on until the first accepted reply turns it off in onPostExecute.
        refreshPage.setRefreshing(true);
        refreshPage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPage.setRefreshing(true);
                // A new empty list makes onPostExecute accept the next first-page reply. The old
                // adapter keeps its old list until a reply builds a new one.
                productList = new ArrayList<>();
                lastVisibleItemCount = 30;
                loadMore = false;
                nativeAdCountShow = 0;
                nativeAdflag = true;
                // The old timer must be cancelled before it is replaced, or it would keep firing
                // page requests alongside the new loop.
                if (countDownTimer != null) countDownTimer.cancel();
                countDownTimer = new CountDownTimer(3000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        try {
                            if (countDownTimer != null) {
                                try {
                                    countDownTimer.start();
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        WebSeriesOnlyLatestListFromOwnDatabase(lastVisibleItemCount, true);
                    }
                };
                try {
                    countDownTimer.start();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                WebSeriesOnlyLatestListFromOwnDatabase(lastVisibleItemCount, true);


            }
        });

        productList = new ArrayList<>();
        // The initial load retries every 5 seconds rather than 3, in the same way as the other
        // loops.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                try {
                    // Restarts the timer before sending, so retries continue every 5 seconds until
                    // a non-null reply cancels them.
                    countDownTimer.start();
                    WebSeriesOnlyLatestListFromOwnDatabase(lastVisibleItemCount, true);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        };
        countDownTimer.start();
        WebSeriesOnlyLatestListFromOwnDatabase(lastVisibleItemCount, true);

    }

    /**
     * Runs one POST for the offset start. With querry set to true it fills an empty list and
     * builds a new adapter; with false it replaces the placeholders with the next page.
     */
    private class WebSeriesLatestTask extends AsyncTask<String, Void, String> {
        private final int start;
        private final boolean querry;

        WebSeriesLatestTask(int start, boolean querry) {
            this.start = start;
            this.querry = querry;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... strings) {
            HttpURLConnection mHttpUrlConnection = null;
            try {
                // AppHelper.getWebSeriesMixData supplies the endpoint URL.
                String url = AppHelper.getWebSeriesMixData(requireActivity());
                URL mUrl = new URL(url);
                mHttpUrlConnection = (HttpURLConnection) mUrl.openConnection();
                mHttpUrlConnection.setRequestMethod("POST");
                mHttpUrlConnection.setDoOutput(true);
                mHttpUrlConnection.setDoInput(true);
                // A timeout throws an IOException, which returns null and leaves the retry timer
                // running.
                mHttpUrlConnection.setReadTimeout(5000);
                mHttpUrlConnection.setConnectTimeout(5000);
                OutputStream outputStream = mHttpUrlConnection.getOutputStream();
                BufferedWriter mBufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                // Builds an application/x-www-form-urlencoded body of key=value pairs joined by
                // "&". The keys come from string resources, and the values include the offset,
                // three device hash keys and the MAC address.
                String data = URLEncoder.encode(getString(R.string.movie_id), "UTF-8") + "=" +
                        URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8))
                        + "&" + URLEncoder.encode("start", "UTF-8") + "=" +
                        URLEncoder.encode(String.valueOf(start), "UTF-8") + "&" +
                        URLEncoder.encode(getString(R.string.db_key_md5), "UTF-8") + "=" +
                        URLEncoder.encode(getHashKey.getMD5Key(requireActivity()), "UTF-8") + "&" +
                        URLEncoder.encode(getString(R.string.db_key_sh1), "UTF-8") + "=" +
                        URLEncoder.encode(getHashKey.getSH1Key(requireActivity()), "UTF-8") + "&" +
                        URLEncoder.encode(getString(R.string.db_key_sh256), "UTF-8") + "=" +
                        URLEncoder.encode(getHashKey.getSH256Key(requireActivity()), "UTF-8") + "&" +
                        URLEncoder.encode(getString(R.string.appCode), "UTF-8") + "=" +
                        URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&" +
                        URLEncoder.encode(getString(R.string.data_key), "UTF-8") + "=" +
                        URLEncoder.encode(getHashKey.getMacAddress(requireActivity()), "UTF-8");

                mBufferedWriter.write(data);
                mBufferedWriter.flush();
                mBufferedWriter.close();
                outputStream.close();
                InputStream inputStream = mHttpUrlConnection.getInputStream();
                // readLine drops line breaks, so a multi-line reply reaches the parser as one
                // joined string.
                BufferedReader mBufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));

                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = mBufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                mBufferedReader.close();
                inputStream.close();
                mHttpUrlConnection.disconnect();
                return stringBuilder.toString();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                // A null result tells onPostExecute to do nothing, so the timer sends the request
                // again.
                return null;
            } finally {
                if (mHttpUrlConnection != null) {
                    mHttpUrlConnection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(String s) {
            // Ignores null results, so the retry timer keeps running.
            if (s != null) {
                // Any non-null reply ends the retry round, including the two status strings
                // handled below.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Stops quietly on this reply. Placeholders and loadMore stay as they are, so
                // paging stays blocked.
                if (s.equalsIgnoreCase("Permission Denied")) {
                    return;
                }
                // "finish" means there are no more pages. loadMore stays true, so scrolling to the
                // end starts no further rounds.
                if (s.equalsIgnoreCase("finish")) {
                    // They are removed only while they are still at the end of the list.
                    if (!productList.isEmpty() && productList.get(productList.size() - 1) == null) {
                        productList.remove(productList.size() - 1);
                        productList.remove(productList.size() - 1);
                        productList.remove(productList.size() - 1);
                        recyclerView.getRecycledViewPool().clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    return;
                }
                // A round's second reply, or a stale one after a refresh, is dropped.
                if (querry ? !productList.isEmpty()
                        : (productList.isEmpty() || productList.get(productList.size() - 1) != null)) {
                    return;
                }
                List<DataList> newData;
                try {
                    JsonParser jsonParser = new JsonParser();
                    JsonElement json = jsonParser.parse(s);
                    // A reply that is not an object leaves the list unchanged; the timer has
                    // already been cancelled above.
                    if (!json.isJsonObject()) {
                        return;
                    }
                    JsonObject jsonObject = jsonParser.parse(s).getAsJsonObject();
                    // A reply without this array gives null here, and the NullPointerException at
                    // size() is caught below, so onPostExecute returns.
                    JsonArray jsonArray = jsonObject.getAsJsonArray("webSeriesDataList");
                    DataList myData = null;
                    try {
                        newData = new ArrayList<>();
                        // Reads the family-safe setting with a default of true, so adult items are
                        // filtered unless the user has turned it off.
                        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences(getString(R.string.FamilySafeKey), 0);
                        for (int i = 0; i < jsonArray.size(); i++) {
                            try {
                                // Items that DataList cannot parse are skipped before the ad
                                // counter runs, so they count toward nothing.
                                myData = new DataList(jsonArray.get(i));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                continue;
                            }

                            // For example, with the flag set, the 19th counted item gets an ad
                            // slot placed before it. The counter then resets, and a slot goes
                            // before every 18th item after that.
                            if (TrueOrFalseData.getWhichNativeAdShowMintegralOrQuerkaLite(requireActivity()).equalsIgnoreCase("true")) {
                                nativeAdCountShow++;
                                if (nativeAdflag && nativeAdCountShow == 19) {
                                    nativeAdCountShow = 0;
                                    nativeAdflag = false;
                                    newData.add(new DataList("false"));
                                }

                                if (nativeAdCountShow == 18 && !nativeAdflag) {
                                    nativeAdCountShow = 0;
                                    newData.add(new DataList("false"));
                                }
                            }

                            boolean isFamilySafe = sharedPreferences.getBoolean("familySafe", true);
                            if (isFamilySafe) {
                                // Drops items whose getDirectOne value contains "Adult"; the ad
                                // counter has already counted them.
                                if (myData != null && !myData.getDirectOne().contains("Adult")) {
                                    try {
                                        newData.add(myData);
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                try {
                                    newData.add(myData);
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        try {
                            // First-page replies get here only when the list is empty, so this
                            // fills it from scratch.
                            if (querry) {
                                productList.addAll(newData);
                            } else {
                                // The tail check above ensures a null is at the end, and the trio
                                // added by the scroll listener comes off before the new page is
                                // appended.
                                productList.remove(productList.size() - 1);
                                productList.remove(productList.size() - 1);
                                productList.remove(productList.size() - 1);
                                recyclerView.getRecycledViewPool().clear();
                                adapter.notifyDataSetChanged();
                                if (newData.size() > 0) {
                                    productList.addAll(newData);
                                }
                                // Uses the raw array size, not the filtered size. A page whose 30
                                // items are all filtered out still re-enables paging, while an
                                // empty page ends it.
                                if (jsonArray.size() > 0) {
                                    loadMore = false;
                                }

                            }
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        return;
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    // Advances the offset by 30 for every accepted reply, whatever the number of
                    // items the reply held.
                    lastVisibleItemCount = lastVisibleItemCount + 30;
                    if (refreshPage != null) {
                        refreshPage.setRefreshing(false);
                    }
                    if (productList.size() > 0) {
                        try {
                            if (querry) {
                                // Each first-page or refresh reply builds a new adapter over the
                                // current list and jumps to the top.
                                adapter = new VerticalListAdapter(requireActivity(), productList, 1);
                                recyclerView.setAdapter(adapter);
                                layoutManager.scrollToPosition(0);
                            } else {
                                // Next-page replies only notify the existing adapter, and only
                                // when something was added.
                                if (adapter != null && newData.size() > 0) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (OutOfMemoryError | NoSuchMethodError | RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses the thread pool executor, so retried requests can run at the same time instead of
     * waiting in the serial queue.
     */
    private void WebSeriesOnlyLatestListFromOwnDatabase(int start, boolean querry) {
        try {
            WebSeriesLatestTask webSeriesMovieTask = new WebSeriesLatestTask(start, querry);
            webSeriesMovieTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

}
