/*
 * Shows a list grouped into language categories, filled from a POST request that repeats every
 * five seconds until a response arrives. onCreateView sets up the list and the pull-to-refresh
 * spinner, starts a self-restarting CountDownTimer and fires the first request through
 * getLanguageList; each timer finish fires another request. getLanguageList runs the request on a
 * background AsyncTask, and its onPostExecute cancels the shared timer, filters the returned
 * entries and hands them to categoryWiseDataShow, which builds the adapter. The countDownTimer
 * field is the state all of these share, and onDestroyView cancels it so no new requests start
 * once the view is gone.
 */
package zero.bollgame.foxi.Webseries.Fragment;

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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import zero.bollgame.foxi.R;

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

import zero.bollgame.foxi.ListAdapter.CatergoryAdapter;
import zero.bollgame.foxi.Models.AppHelper;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.Models.TrueOrFalseData;
import zero.bollgame.foxi.Models.getHashKey;

public class WebSeries_Language_Fragment extends Fragment {
    /**
     * Static, so every instance of this fragment shares one reference; the latest onCreateView
     * overwrites it, and onDestroyView clears it only while it still points at that fragment's own
     * list.
     */
    public static RecyclerView recyclerView;
    /**
     * Retry timer; pull-to-refresh replaces it, and the first non-null response or onDestroyView
     * cancels it.
     */
    private CountDownTimer countDownTimer;
    private SwipeRefreshLayout refreshPage;

    /**
     * Builds the category adapter from the filtered entries and attaches it; onPostExecute calls
     * it on the main thread, and only with a non-empty list.
     */
    private void categoryWiseDataShow(List<DataList> homeHorModelList) {
        refreshPage.setRefreshing(false);
        String whichNativeAdShowMintegralOrQuerkaLite = TrueOrFalseData.getWhichNativeAdShowMintegralOrQuerkaLite(requireActivity());
        String[] category;
        // The comparison ignores case, so "TRUE" or "True" also selects the five-entry array; any
        // other value gives the four languages only.
        if (whichNativeAdShowMintegralOrQuerkaLite.equalsIgnoreCase("true")) {
            category = new String[]{"Hindi", "Dual", "Dubbed", "English", "FALSE"};
        } else {
            category = new String[]{"Hindi", "Dual", "Dubbed", "English"};
        }
        // The adapter receives the category names, the full entry list, 0 and false; how entries
        // are split by category is decided inside CatergoryAdapter.
        CatergoryAdapter horizantalAllAdapter = new CatergoryAdapter(requireActivity(), category, homeHorModelList, 0, false);
        recyclerView.setAdapter(horizantalAllAdapter);
    }

    /**
     * Starts one background request; each call creates a fresh task, and the thread-pool executor
     * lets calls from the timer and from pull-to-refresh run at the same time, so responses may
     * arrive out of order.
     */
    private void getLanguageList() {
        try {
            class LatestDatalist extends AsyncTask<String, Void, String> {

                @Override
                public String doInBackground(String... strings) {
                    String result = null;
                    HttpURLConnection httpURL = null;
                    try {
                        // The endpoint address is read through the activity, so the task needs the
                        // fragment to be attached when it runs.
                        String AllLatestmoviesV = AppHelper.getAllLatestDataList(requireActivity());
                        URL url = new URL(AllLatestmoviesV);
                        httpURL = (HttpURLConnection) url.openConnection();
                        httpURL.setRequestMethod("POST");
                        httpURL.setDoOutput(true);
                        httpURL.setDoInput(true);
                        // Both connect and read give up after five seconds, the same length as the
                        // retry period.
                        httpURL.setReadTimeout(5000);
                        httpURL.setConnectTimeout(5000);
                        OutputStream outputStream = httpURL.getOutputStream();
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                        // Builds a form-encoded body of seven key=value pairs joined by &; key
                        // names come from string resources, flag is fixed at 3, and the values
                        // come from getHashKey and from two Base64-decoded EncryptedLib values.
                        String data = URLEncoder.encode(getString(R.string.key), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), 0), StandardCharsets.UTF_8)) +
                                "&" + URLEncoder.encode("flag", "UTF-8") + "=" + URLEncoder.encode("3", "UTF-8")
                                + "&" + URLEncoder.encode(getString(R.string.package_name_code), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMD5Key(requireActivity()), "UTF-8")
                                + "&" + URLEncoder.encode(getString(R.string.key_sh_one), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH1Key(requireActivity()), "UTF-8")
                                + "&" + URLEncoder.encode(getString(R.string.key_sh_two), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH256Key(requireActivity()), "UTF-8") +
                                "&" + URLEncoder.encode(getString(R.string.package_name), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), 0), StandardCharsets.UTF_8)) +
                                "&" + URLEncoder.encode(getString(R.string.balckbridlen), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMacAddress(requireActivity()), "UTF-8");

                        // Closing the writer finishes the body; only after the output side is done
                        // is the response read.
                        bufferedWriter.write(data);
                        bufferedWriter.flush();
                        bufferedWriter.close();
                        outputStream.close();
                        InputStream inputStream = httpURL.getInputStream();
                        // Decodes the response as ISO-8859-1, so each byte becomes one char;
                        // multi-byte UTF-8 text in the reply would appear as several chars.
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                        StringBuilder stringBuilder = new StringBuilder();
                        String line;
                        // readLine drops line breaks, so the lines are joined with no separator,
                        // which leaves JSON structure intact because whitespace between tokens
                        // does not matter.
                        while ((line = bufferedReader.readLine()) != null) {
                            stringBuilder.append(line);
                        }
                        bufferedReader.close();
                        inputStream.close();
                        httpURL.disconnect();
                        result = stringBuilder.toString();

                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    } finally {
                        // Releases the connection on the failure paths too, where the disconnect
                        // inside the try was skipped.
                        if (httpURL != null) {
                            httpURL.disconnect();
                        }
                    }
                    return result;
                }

                @Override
                public void onPreExecute() {

                }

                @Override
                public void onPostExecute(String s) {
                    // A null result means the request failed; nothing happens here, so the spinner
                    // and the timer keep going.
                    if (s != null) {
                        // A response arrived, so stop the retry timer and the spinner
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        refreshPage.setRefreshing(false);
                        try {

                            JsonParser jsonParser = new JsonParser();
                            // Only a JSON object body is handled; malformed text throws and is
                            // caught by the outer handler, and either way the timer is already
                            // cancelled, so no retry follows until the user pulls to refresh.
                            if (jsonParser.parse(s).isJsonObject()) {
                                // If the key is absent, getAsJsonArray returns null and the size
                                // call below throws a NullPointerException, which the
                                // RuntimeException handler catches.
                                JsonArray jsonArray = jsonParser.parse(s).getAsJsonObject().getAsJsonArray("AllLanguageList");
                                List<DataList> getTopTenDataList = new ArrayList<>();
                                try {
                                    // The familySafe preference defaults to true, so filtering
                                    // stays on until false has been saved.
                                    SharedPreferences sharedPreferences = requireActivity().getSharedPreferences(getString(R.string.shared_location), Context.MODE_PRIVATE);
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        // Each array element is wrapped in a DataList, whose
                                        // getDirectOne value decides the filtering below.
                                        DataList getTopTenDataList1 = new DataList(jsonArray.get(i));
                                        // With family safe mode on, adult entries are skipped
                                        if (sharedPreferences.getBoolean("familySafe", true)) {
                                            // The check is case-sensitive: a value containing
                                            // "Adult" is dropped, but one containing only "adult"
                                            // passes.
                                            if (!getTopTenDataList1.getDirectOne().contains("Adult")) {
                                                try {
                                                    getTopTenDataList.add(getTopTenDataList1);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } else {
                                            try {
                                                getTopTenDataList.add(getTopTenDataList1);
                                            } catch (RuntimeException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    try {
                                        // If every entry was filtered out, no adapter is set and
                                        // the list keeps its previous content, with the spinner
                                        // already stopped.
                                        if (getTopTenDataList.size() > 0) {
                                            categoryWiseDataShow(getTopTenDataList);
                                        }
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
            LatestDatalist latsetmovies = new LatestDatalist();
            latsetmovies.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets up the list and the spinner, then starts the retry timer and the first request; if
     * inflation fails it returns null, leaving the fragment without a view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_language, container, false);
            recyclerView = view.findViewById(R.id.recycleview_boottomnav);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
            // Keeps up to 20 off-screen item views ready for reuse without rebinding.
            recyclerView.setItemViewCacheSize(20);
            // Gives this list its own recycled-view pool instead of a shared one.
            recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
            refreshPage = view.findViewById(R.id.container_mlayout);
            refreshPage.setColorScheme(R.color.hhh);
            refreshPage.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
            // The spinner shows from the start until the first non-null response stops it.
            refreshPage.setRefreshing(true);
            // Pull-to-refresh restarts the whole cycle: the old timer is cancelled, a new
            // five-second timer starts and a request fires at once.
            refreshPage.setOnRefreshListener(() -> {
                refreshPage.setRefreshing(true);
                // Pull-to-refresh points the field at a new timer after the previous one is
                // cancelled.
                if (countDownTimer != null) countDownTimer.cancel();
                // 5000 ms in total with 1000 ms ticks; the ticks do nothing, and only onFinish
                // acts.
                countDownTimer = new CountDownTimer(5000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // Restarts the timer held in the field before requesting again, so a
                        // request goes out every five seconds until one returns non-null.
                        countDownTimer.start();
                        getLanguageList();
                    }
                };
                countDownTimer.start();
                getLanguageList();

            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

            // Retries the request every five seconds until a response cancels the timer
            countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Restarting through the field works because the field already holds this
                    // timer once start() returns; if pull-to-refresh replaced it, this timer was
                    // cancelled and its onFinish no longer runs.
                    countDownTimer.start();
                    getLanguageList();
                }
            }.start();
            // The first request fires immediately; the timer only matters when requests keep
            // returning null.
            getLanguageList();

        } catch (InflateException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops the retry loop so no new request starts after the view is gone; a request already
        // running still completes.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Clears the static reference only while it belongs to this fragment's view, so a list set
        // by a newer instance is left alone.
        if (getView() != null && recyclerView == getView().findViewById(R.id.recycleview_boottomnav)) recyclerView = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

    }


}
