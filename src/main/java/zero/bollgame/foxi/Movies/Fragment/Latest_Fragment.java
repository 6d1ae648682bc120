/*
 * Shows a paged three-column grid of latest entries fetched from a server by form POST, with
 * pull-to-refresh and load-on-scroll. onCreateView inflates the layout and onlyLatestListShow
 * wires the grid, the scroll and refresh listeners and a repeating timer, then sends the first
 * request. Each request runs on AsyncTask's thread pool, and its reply is merged on the main
 * thread into the static productList that the adapter shows. The flag showOrNot separates a full
 * load (new adapter, scroll to top) from an appended page (strip three null placeholders, then
 * append). loadMore, the offset and the timer are shared by the scroll handler, the reply handler
 * and the lifecycle callbacks, so that one page is asked for at a time and is re-sent every few
 * seconds until a reply cancels the timer.
 */
package zero.bollgame.foxi.Movies.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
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

public class Latest_Fragment extends Fragment {

    private SwipeRefreshLayout refreshPage;
    /**
     * Static guard against starting a second page load. Scrolling to the last item sets it; a
     * non-empty page, a refresh or onStart clears it. Being static, it is shared by every instance
     * of this fragment.
     */
    private static boolean loadMore = false;
    /**
     * Timer for the request now pending. Each onFinish restarts it and sends the same request
     * again, so it repeats until any non-null reply cancels it.
     */
    private CountDownTimer countDownTimer;
    private RecyclerView.Adapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Static list handed to the adapter. A null entry is a loading placeholder; placeholders are
     * added and removed three at a time. An entry built as DataList("false") marks an ad slot.
     */
    private static List<DataList> productList;
    public static RecyclerView recyclerView;
    /**
     * Offset sent as the "start" field. It begins at 30 and grows by 30 on every parsed reply. For
     * example, after the first reply it is 60, so the next scroll page is requested with start=60.
     */
    private int lastVisibleItemCount = 30;
    /**
     * Entries counted since the last ad slot. It carries over between pages because it is a field.
     */
    private int nativeAdCountShow = 0;
    /**
     * True until the first ad slot is placed. It selects the threshold 19 for the first slot and
     * 18 for later ones.
     */
    private boolean nativeAdflag = true;

    /**
     * Sends one POST for the given offset and merges the reply. Pass showOrNot true for a full
     * load that replaces the adapter, or false to append a page after the scroll placeholders.
     * Callers do not cancel earlier calls, so duplicate replies are filtered in onPostExecute.
     */
    @SuppressLint("HardwareIds")
    private void LatestListDataShow(int lastVisibleItem, boolean showOrNot) {
        try {

            class LatestDataTask extends AsyncTask<String, Void, String> {

                @Override
                public void onPreExecute() {

                }

                @SuppressLint({"WrongThread", "HardwareIds"})
                @Override
                public String doInBackground(String... params) {
                    // Declared outside the try so that the finally block can disconnect on every
                    // path, including after an exception.
                    HttpURLConnection con = null;
                    try {
                        String baseUrl = AppHelper.getLatestDataMixList(requireActivity());
                        URL url = new URL(baseUrl);
                        con = (HttpURLConnection) url.openConnection();
                        con.setRequestMethod("POST");
                        con.setDoOutput(true);
                        con.setDoInput(true);
                        // Both timeouts are 5 seconds. A timeout raises an IOException, which is
                        // caught and yields null; the running timer then sends the request again.
                        con.setReadTimeout(5000);
                        con.setConnectTimeout(5000);

                        OutputStream os = con.getOutputStream();

                        BufferedWriter writer = new BufferedWriter(
                                new OutputStreamWriter(os, StandardCharsets.UTF_8));
                        // Builds a form-encoded body. Keys come from string resources, and values
                        // include the offset, two Base64-decoded values from EncryptedLib and the
                        // getHashKey results. Two values use URLEncoder's one-argument overload,
                        // which encodes with the platform default charset.
                        String data = URLEncoder.encode(getString(R.string.packagename), "UTF-8") + "="
                                + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&"
                                + URLEncoder.encode("start", "UTF-8") + "="
                                + URLEncoder.encode(String.valueOf(lastVisibleItem), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.md5), "UTF-8") + "="
                                + URLEncoder.encode(getHashKey.getMD5Key(requireActivity()), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.signatureUrl), "UTF-8") + "="
                                + URLEncoder.encode(getHashKey.getSH1Key(requireActivity()), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.sh256), "UTF-8") + "="
                                + URLEncoder.encode(getHashKey.getSH256Key(requireActivity()), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.base), "UTF-8") + "="
                                + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&"
                                + URLEncoder.encode(getString(R.string.macAddress), "UTF-8") + "="
                                + URLEncoder.encode(getHashKey.getMacAddress(requireActivity()), "UTF-8");

                        writer.write(data);
                        writer.flush();
                        writer.close();
                        os.close();

                        // For an HTTP error status HttpURLConnection throws an IOException here,
                        // so the method returns null and no body is read.
                        InputStream is = con.getInputStream();

                        // The reply is read as ISO-8859-1, and lines are joined with no separator,
                        // so the JSON must not depend on its line breaks.
                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(is, StandardCharsets.ISO_8859_1));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                        reader.close();
                        is.close();
                        con.disconnect();
                        return sb.toString();
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    } finally {
                        if (con != null) {
                            con.disconnect();
                        }
                    }
                    // Reached after any caught failure; the null makes onPostExecute leave the
                    // list untouched.
                    return null;
                }

                @SuppressLint({"SetTextI18n", "DetachAndAttachSameFragment"})
                @Override
                public void onPostExecute(String jsonObject) {
                    // A null reply changes nothing and leaves the timer running, so the request is
                    // simply repeated later.
                    if (jsonObject != null) {


                        // Any non-null reply stops the retries, including "Permission Denied" or
                        // an unparsable body.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }

                        // On "Permission Denied" the list and the spinner stay as they are and no
                        // further request is sent.
                        if (!jsonObject.equalsIgnoreCase("Permission Denied")) {
                            // After "finish", loadMore stays true, so scrolling asks for nothing
                            // more until a refresh or onStart.
                            if (jsonObject.equalsIgnoreCase("finish")) {
                                // The three placeholders added on scroll are removed only while
                                // they are still at the end of the list.
                                if (!productList.isEmpty() && productList.get(productList.size() - 1) == null) {
                                    productList.remove(productList.size() - 1);
                                    productList.remove(productList.size() - 1);
                                    productList.remove(productList.size() - 1);
                                    recyclerView.getRecycledViewPool().clear();
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // A round's second reply, or a stale one after a refresh, is dropped.
                                if (showOrNot ? !productList.isEmpty()
                                        : (productList.isEmpty() || productList.get(productList.size() - 1) != null)) {
                                    return;
                                }
                                try {
                                    DataList dataList = null;
                                    try {
                                        JsonParser parser = new JsonParser();
                                        // A body that parses to anything other than a JSON object
                                        // is ignored, although the timer is already cancelled.
                                        if (parser.parse(jsonObject).isJsonObject()) {
                                            JsonArray productArray =
                                                    parser.parse(jsonObject).getAsJsonObject().getAsJsonArray("LatestListData");

                                            List<DataList> dataLists = new ArrayList<>();
                                            SharedPreferences sharedPreferences =
                                                    requireActivity().getSharedPreferences(getString(R.string.SHARED)
                                                            , Context.MODE_PRIVATE);
                                            // Each array element becomes a DataList. An element
                                            // whose constructor throws JSONException is skipped
                                            // and does not count toward ad spacing.
                                            for (int i = 0; i < productArray.size(); i++) {
                                                try {
                                                    dataList = new DataList(productArray.get(i));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    continue;
                                                }
                                                // Ad slots are inserted only when this setting reads
                                                // "true". Traced: entries 1–18 raise the counter to
                                                // 18 with the flag set, so nothing is added. Entry
                                                // 19 reaches 19, so a slot goes in before it and the
                                                // counter resets. Later, entry 37 reaches 18 and
                                                // gets a slot before it. The counter also counts
                                                // entries that the Adult filter drops next.
                                                if (TrueOrFalseData.getWhichNativeAdShowMintegralOrQuerkaLite(requireActivity()).equalsIgnoreCase("true")) {
                                                    nativeAdCountShow = nativeAdCountShow + 1;
                                                    if (nativeAdflag && nativeAdCountShow == 19) {
                                                        nativeAdCountShow = 0;
                                                        nativeAdflag = false;
                                                        dataLists.add(new DataList("false"));
                                                    }
                                                    if (nativeAdCountShow == 18 && !nativeAdflag) {
                                                        nativeAdCountShow = 0;
                                                        dataLists.add(new DataList("false"));
                                                    }
                                                }

                                                // familySafe defaults to true when unset and then
                                                // drops entries whose category contains "Adult".
                                                // When it is false, every parsed entry is added.
                                                if (sharedPreferences.getBoolean("familySafe", true)) {
                                                    if (dataList != null) {
                                                        if (!dataList.getCategory().contains("Adult")) {
                                                            try {
                                                                dataLists.add(dataList);
                                                            } catch (RuntimeException e) {
                                                                e.printStackTrace();
                                                            }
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
                                                // A full load appends to the empty list checked
                                                // above. A page first removes the three trailing
                                                // placeholders added by the scroll handler; an
                                                // IndexOutOfBoundsException from this is caught, and
                                                // the rest of the reply is still applied.
                                                if (showOrNot) {
                                                    productList.addAll(dataLists);
                                                } else {
                                                    productList.remove(productList.size() - 1);
                                                    productList.remove(productList.size() - 1);
                                                    productList.remove(productList.size() - 1);
                                                    recyclerView.getRecycledViewPool().clear();
                                                    adapter.notifyDataSetChanged();
                                                    // loadMore is cleared only when the server's page
                                                    // had entries. After an empty page, scrolling
                                                    // triggers no new load until a refresh or onStart.
                                                    if (dataLists.size() > 0) {
                                                        productList.addAll(dataLists);
                                                    }
                                                    if (productArray.size() > 0) {
                                                        loadMore = false;
                                                    }
                                                }

                                            } catch (IndexOutOfBoundsException e) {
                                                e.printStackTrace();
                                            }

                                            try {
                                                // The offset grows by 30 per parsed reply, whatever
                                                // the number of entries, filtered or not.
                                                lastVisibleItemCount = lastVisibleItemCount + 30;
                                                SharedPreferences.Editor editor = requireActivity()
                                                        .getSharedPreferences(getString(R.string.SHARED),
                                                                Context.MODE_PRIVATE).edit();
                                                try {
                                                    // Written as false after every parsed reply, full or
                                                    // page.
                                                    editor.putBoolean("firstTimeLoadDataComplete", false);
                                                    editor.apply();
                                                } catch (ClassCastException e) {
                                                    e.printStackTrace();
                                                }
                                            } catch (RuntimeException e) {
                                                e.printStackTrace();
                                                // On failure the adapter update below is skipped, so
                                                // the spinner and the grid keep their state.
                                                return;
                                            }
                                            try {
                                                // A full load stops the spinner, builds a new
                                                // VerticalListAdapter over productList in mode 1 and
                                                // scrolls to the top. A page notifies only when
                                                // entries were appended, since removing the
                                                // placeholders was already notified above.
                                                if (showOrNot) {
                                                    if (refreshPage != null) {
                                                        refreshPage.setRefreshing(false);
                                                    }
                                                    adapter = new VerticalListAdapter(requireActivity(), productList, 1);
                                                    recyclerView.setAdapter(adapter);
                                                    layoutManager.scrollToPosition(0);

                                                } else {
                                                    if (adapter != null) {
                                                        if (dataLists.size() > 0) {
                                                            adapter.notifyDataSetChanged();
                                                        }
                                                    }
                                                }
                                            } catch (RuntimeException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                    }
                                } catch (OutOfMemoryError | RuntimeException | NoSuchMethodError j) {
                                    j.printStackTrace();
                                }
                            }
                        }
                    }
                }

            }
            LatestDataTask task = new LatestDataTask();
            // The thread pool executor lets overlapping timer and scroll requests run in parallel.
            // Their replies are reconciled by the checks in onPostExecute.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the grid and listeners for a newly inflated view and starts the first full load. It
     * must run before any request, because the reply handler uses recyclerView, layoutManager and
     * productList.
     */
    private void onlyLatestListShow(View view) {
        refreshPage = view.findViewById(R.id.refreshPage);
        refreshPage.setColorScheme(R.color.homePageColor);
        try {
            recyclerView = view.findViewById(R.id.homeRecyclerView);
            // Three columns scrolling vertically; a staggered grid reports one last-visible
            // position per column.
            layoutManager = new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
            layoutManager.setAutoMeasureEnabled(false);
            recyclerView.setItemViewCacheSize(20);
            // Each view gets its own pool, which the reply handler clears after removing
            // placeholders.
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
                // PublicMethod.getLastVisibleItem reduces the per-column positions to one index,
                // which is compared against the last adapter index.
                int lastVisibleItem = PublicMethod.getLastVisibleItem
                        (layoutManager.findLastVisibleItemPositions(null));
                int currentTotalCount = layoutManager.getItemCount();
                // For example, with 30 items, a last visible index of 29 starts a page load,
                // provided no load is already marked.
                if (!loadMore && lastVisibleItem == currentTotalCount - 1) {
                    loadMore = true;
                    // With an empty list, loadMore is still set but nothing is requested, so
                    // paging waits for a refresh or onStart.
                    if (!productList.isEmpty()) {
                        try {
                            // Three placeholders go in only when the tail is not already a
                            // placeholder, so repeated triggers never stack them.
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

                        // Retries the page every 3 seconds. onFinish restarts the timer before
                        // sending, and a reply's cancel ends the cycle.
                        countDownTimer = new CountDownTimer(3000, 1000) {
                            @Override
                            public void onTick(long l) {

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
                                LatestListDataShow(lastVisibleItemCount, false);
                            }
                        };
                        try {
                            countDownTimer.start();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        // The first attempt goes out at once; the timer covers only retries.
                        LatestListDataShow(lastVisibleItemCount, false);
                    }
                }
            }
        });

        // The spinner shows during the first load and is cleared only by a full load that
        // succeeds.
        refreshPage.setRefreshing(true);
        refreshPage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPage.setRefreshing(true);
                productList = new ArrayList<>();
                lastVisibleItemCount = 30;
                loadMore = false;
                nativeAdCountShow = 0;
                nativeAdflag = true;

                // The old timer is cancelled so that it cannot keep re-sending a page request
                // after the reset.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(3000, 1000) {
                    @Override
                    public void onTick(long l) {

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
                        LatestListDataShow(lastVisibleItemCount, true);

                    }
                };
                try {
                    countDownTimer.start();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                LatestListDataShow(lastVisibleItemCount, true);
            }
        });

        // Being static, this replaces any list left by an earlier view or instance.
        productList = new ArrayList<>();

        // Retries the first full load every 5 seconds until a reply cancels it.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                try {
                    countDownTimer.start();
                    LatestListDataShow(lastVisibleItemCount, true);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }.start();
        LatestListDataShow(lastVisibleItemCount, true);
    }


    /**
     * Stops the retries, then clears the static recyclerView only if it still belongs to this
     * view, so that a newer instance's grid is kept.
     */
    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (getView() != null && recyclerView == getView().findViewById(R.id.homeRecyclerView)) recyclerView = null;
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @SuppressLint("ShowToast")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            // Used to Inflate layout
            view = inflater.inflate(R.layout.home_fragment, container, false);
            onlyLatestListShow(view);
        } catch (InflateException e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Runs each time the fragment becomes visible; the timer is not restarted here.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Paging goes on from where the list is, and the ad counter returns to 0. nativeAdflag is
        // not reset here, so later ad slots keep the shorter spacing.
        nativeAdCountShow = 0;
        loadMore = false;
    }

    /**
     * Cancels retries while hidden. A request already running can still reach onPostExecute and
     * update the list.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
