/*
 * Shows a pull-to-refresh list of movie genres, filled from a server POST request. View setup
 * starts a countdown timer that restarts itself, and also starts an immediate fetch. Each fetch
 * runs a background task, and its reply is parsed into a most-viewed list and a category list,
 * both filtered by a family-safe preference. Once the category list is non-empty, a row layout is
 * built and passed to an adapter, and the timer is cancelled. Until then the timer fires the fetch
 * again every few seconds, so failed or empty replies are retried.
 */
package zero.bollgame.foxi.Movies.Fragment;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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

import zero.bollgame.foxi.ListAdapter.CatergoryAdapter;
import zero.bollgame.foxi.Models.AppHelper;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Models.TrueOrFalseData;
import zero.bollgame.foxi.Models.getHashKey;
import zero.bollgame.foxi.R;

public class Category_Fragment extends Fragment {

    /**
     * Public and static, so every instance of this fragment shares one list view and other classes
     * can reach it. It is reassigned each time allListOfflineDataShow runs for a new view.
     */
    public static RecyclerView recyclerView;
    private SwipeRefreshLayout refreshPage;
    /**
     * Holds the current polling timer, either the initial five-second one or a refresh timer. The
     * refresh handler and teardown cancel it before it is dropped or replaced.
     */
    private CountDownTimer loadDataTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Stays null if inflation throws; in that case no setup runs and the fragment has no view.
        View rootView = null;
        try {
            rootView = inflater.inflate(R.layout.fragment_category, container, false);
            allListOfflineDataShow(rootView);
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops further fetches from being scheduled. A task already in flight
        // still completes, and the catches in its result handling cover a detached fragment.
        if (loadDataTimer != null) loadDataTimer.cancel();
        // The static field is released only while it still holds this view's list; a newer
        // fragment may already have set its own.
        if (getView() != null && recyclerView == getView().findViewById(R.id.category_recycler_list)) recyclerView = null;
        super.onDestroyView();
    }


    /**
     * Wires the list and pull-to-refresh for a freshly inflated view and starts loading. A fetch
     * starts once directly and again each time the timer finishes, so loading repeats until
     * AddRecyclerView cancels the timer.
     */
    private void allListOfflineDataShow(View rootView) {
        refreshPage = (SwipeRefreshLayout) rootView.findViewById(R.id.pullToRefresh);
        refreshPage.setColorScheme(R.color.color_theme);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.category_recycler_list);
        LinearLayoutManager layoutManager = null;
        try {
            // requireActivity throws IllegalStateException when there is no activity; the catch
            // then leaves the list without a layout manager.
            layoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        refreshPage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPage.setRefreshing(true);
                // The refresh timer also restarts itself, every three seconds, and it replaces the
                // field after the previous timer is cancelled.
                if (loadDataTimer != null) loadDataTimer.cancel();
                // Three seconds in total with one-second ticks; the ticks do nothing and only
                // onFinish has an effect.
                loadDataTimer = new CountDownTimer(3000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // Restarting before the fetch keeps polling alive even if that fetch
                        // fails. The spinner is cleared when the timer finishes, whether or not
                        // data has arrived.
                        loadDataTimer.start();
                        refreshPage.setRefreshing(false);
                        LatestListFromOwnDatabase();
                    }
                };
                loadDataTimer.start();
                // Fetches immediately; the timer only drives the later retries.
                LatestListFromOwnDatabase();
            }
        });
        // The spinner stays on until AddRecyclerView clears it after a non-empty reply, or until a
        // refresh timer finishes.
        refreshPage.setRefreshing(true);
        loadDataTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Restarts itself, giving a fetch every five seconds. Unlike the refresh timer, it
                // leaves the spinner showing.
                loadDataTimer.start();
                LatestListFromOwnDatabase();
            }
        };
        loadDataTimer.start();
        LatestListFromOwnDatabase();
    }
    /**
     * Performs one POST to the list endpoint off the main thread, then renders the reply on the
     * main thread. The result is the raw body text, or null on failure.
     */
    class LoginUserTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
        }
        @Override
        public String doInBackground(String... aUrl) {
            // Remains null on any I/O or runtime failure, which onPostExecute treats as nothing to
            // show.
            String callback = null;
            HttpURLConnection conn = null;
            try {
                // The endpoint address comes from AppHelper. requireActivity throws here if the
                // fragment was detached meanwhile, and the catch turns that into a null result.
                String query = AppHelper.getAllLatestDataList(requireActivity());
                URL url = new URL(query);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setDoInput(true);
                // Five-second limits apply to both connecting and reading; a timeout surfaces as
                // an IOException and yields null.
                conn.setReadTimeout(5000);
                conn.setConnectTimeout(5000);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));
                // The body is one form-encoded string of seven name=value pairs joined by &, with
                // most parameter names taken from string resources. The values are two
                // Base64-decoded strings from EncryptedLib, a fixed flag of 0, three hash keys
                // from getHashKey, and the getMacAddress value.
                writer.write(URLEncoder.encode(getString(R.string.w_md_x), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&"
                        + URLEncoder.encode("flag", "UTF-8") + "=" + URLEncoder.encode("0", "UTF-8") + "&"
                        + URLEncoder.encode(getString(R.string.xiaow_md_w), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMD5Key(requireActivity()), "UTF-8") + "&"
                        + URLEncoder.encode(getString(R.string.xiaow_sh_w), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH1Key(requireActivity()), "UTF-8") + "&"
                        + URLEncoder.encode(getString(R.string.xiaow_shw), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH256Key(requireActivity()), "UTF-8") + "&"
                        + URLEncoder.encode(getString(R.string.xiaow_mdw), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&"
                        + URLEncoder.encode(getString(R.string.xmwd), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMacAddress(requireActivity()), "UTF-8"));
                // The body has to be fully written and closed before getInputStream, which sends
                // the request and waits for the response.
                writer.flush();
                writer.close();
                os.close();
                InputStream is = conn.getInputStream();
                // Lines are read as ISO-8859-1 and concatenated without separators, so line breaks
                // in the body are dropped; JSON parsing does not depend on them.
                BufferedReader responseStreamReader = new BufferedReader(new InputStreamReader(is, StandardCharsets.ISO_8859_1));
                String line;
                StringBuilder response = new StringBuilder();
                while ((line = responseStreamReader.readLine()) != null) {
                    response.append(line);
                }
                responseStreamReader.close();
                is.close();
                conn.disconnect();
                callback = response.toString();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            } finally {
                // Closes the connection on the paths where an exception skipped the disconnect
                // above.
                if (conn != null) conn.disconnect();
            }
            return callback;
        }

        /**
         * Runs on the main thread with the body from doInBackground. Any parse or runtime failure
         * is printed and ignored, so the current list stays and the still-running timer schedules
         * another try.
         */
        @Override
        public void onPostExecute(String result) {
            try {
                if (result != null) {
                    JsonParser jsonParser = new JsonParser();
                    // JSON that is not an object, such as a bare array, is ignored. Malformed text
                    // makes parse throw a runtime exception, which is caught below.
                    if (jsonParser.parse(result).isJsonObject()) {
                        JsonObject allDataObject = jsonParser.parse(result).getAsJsonObject();
                        // MostViewList feeds mostView and AllCategoryList feeds dataLists. If
                        // either key is absent, the size call in the loop throws and the outer
                        // catch drops the whole reply.
                        JsonArray latestList = allDataObject.getAsJsonArray("MostViewList");
                        JsonArray allCategoryList = allDataObject.getAsJsonArray("AllCategoryList");
                        List<DataList> dataLists = new ArrayList<>();
                        List<DataList> mostView = new ArrayList<>();
                        for (int i = 0; i < latestList.size(); i++) {
                            JsonElement latestMovieObject = latestList.get(i);
                            DataList allMovieDataItem = new DataList(latestMovieObject);
                            boolean isFamily_Safe;
                            // The family-safe preference defaults to true when it has never been
                            // set, so Adult items are filtered unless it was turned off. It is
                            // read again for every item.
                            isFamily_Safe = requireActivity().getSharedPreferences(getString(R.string.TmV3K3RfZGF0YQ), 0).getBoolean("familySafe", true);
                            if (isFamily_Safe) {
                                // This is a case-sensitive substring test: a category of "Adult,
                                // Drama" is dropped, while "adult" is kept.
                                if (!allMovieDataItem.getCategory().contains("Adult")) {
                                    try {
                                        mostView.add(allMovieDataItem);
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                try {
                                    mostView.add(allMovieDataItem);
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Applies the same family-safe filtering to the category list.
                        for (int i = 0; i < allCategoryList.size(); i++) {
                            JsonElement categoryObject = allCategoryList.get(i);
                            DataList allCategoryDataItem = new DataList(categoryObject);
                            boolean isFamily_Safe;
                            isFamily_Safe = requireActivity().getSharedPreferences(getString(R.string.TmV3K3RfZGF0YQ), 0).getBoolean("familySafe", true);
                            if (isFamily_Safe) {
                                if (!allCategoryDataItem.getCategory().contains("Adult")) {
                                    try {
                                        dataLists.add(allCategoryDataItem);
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                try {
                                    dataLists.add(allCategoryDataItem);
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        try {
                            // Only a non-empty category list counts as loaded. An empty one leaves
                            // the timer running, so the request repeats.
                            if (dataLists.size() > 0) {
                                SharedPreferences sharedPreferences = requireActivity().getSharedPreferences(getString(R.string.TmV3K3RfZGF0YQ), 0);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                try {
                                    // Stores false under this key in the same preferences file the
                                    // family-safe flag is read from.
                                    editor.putBoolean("firstTimeLoadDataComplete", false);
                                    editor.apply();
                                } catch (ClassCastException e) {
                                    e.printStackTrace();
                                }
                                AddRecyclerView(mostView, dataLists);
                            }
                        } catch (OutOfMemoryError | RuntimeException | NoSuchMethodError e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (JSONException | RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a new task on the shared thread pool on every call. Timer and refresh calls can
     * therefore overlap, and each reply is handled on its own.
     */
    private void LatestListFromOwnDatabase() {
        try {
            new LoginUserTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the row-type array for the adapter. Slot 0 is "MostView" and later slots hold genre
     * names in random order; when the TrueOrFalseData ad flag is "true", every fourth slot holds
     * "FALSE" instead. It then clears the spinner, cancels the timer and installs a new adapter
     * with both lists.
     */
    private void AddRecyclerView(List<DataList> mostViewList, List<DataList> allCategoryList) {
        boolean isFamily_Safe;
        // Reads the same family-safe preference as the filtering, to choose between the nine-genre
        // list and the ten-genre list that adds Adult.
        isFamily_Safe = requireActivity().getSharedPreferences(getString(R.string.TmV3K3RfZGF0YQ), Context.MODE_PRIVATE).getBoolean("familySafe", true);
        if (isFamily_Safe) {
            String[] listarray;
            String[] arrayList = new String[]{
                    "Action", "Comedy", "Drama", "Horror", "Motivational", "Romance", "Thriller", "Animated", "Fantasy"
            };

            // Requests arrayList.length distinct indexes from 0 to length-1, which set the random
            // genre order.
            ArrayList<Integer> randomLoadItemNumber = PublicMethod.getRandomNonRepeatingIntegers(arrayList.length, 0, arrayList.length - 1);
            int loadRandomItem = randomLoadItemNumber.size();

            // Example with nine indexes returned: with ads, the array has 13 slots and s runs
            // 1..12, so slots 4, 8 and 12 get "FALSE" and the other nine hold all nine genres.
            // Without ads, the array has 9 slots and s runs 1..8, so only the first eight random
            // genres are used.
            if (TrueOrFalseData.getWhichNativeAdShowMintegralOrQuerkaLite(requireActivity()).equalsIgnoreCase("true")) {
                listarray = new String[13];
                loadRandomItem = randomLoadItemNumber.size() + 4;
            } else {
                listarray = new String[9];
            }
            // Counts the genre indexes used so far; it is kept apart from s because ad slots use
            // none.
            int index = 0;
            for (int s = 1; s < loadRandomItem; s++) {
                try {
                    if (TrueOrFalseData.getWhichNativeAdShowMintegralOrQuerkaLite(requireActivity()).equalsIgnoreCase("true")) {
                        // every fourth slot is kept for a native ad
                        if (s % 4 == 0) {
                            listarray[s] = "FALSE";
                        } else {
                            int randomItemNo = randomLoadItemNumber.get(index);
                            index++;
                            if (randomItemNo >= arrayList.length) randomItemNo = arrayList.length;
                            listarray[s] = arrayList[randomItemNo];
                        }
                    } else {
                        int randomItemNo = randomLoadItemNumber.get(index);
                        index++;
                        if (randomItemNo >= arrayList.length) randomItemNo = arrayList.length;
                        listarray[s] = arrayList[randomItemNo];
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            // The loop never writes slot 0 because s starts at 1, so the fixed header row is set
            // here.
            listarray[0] = "MostView";
            refreshPage.setRefreshing(false);
            // The reload timer stops once the list is shown.
            if (loadDataTimer != null) loadDataTimer.cancel();
            CatergoryAdapter categoryViewAdapter = new CatergoryAdapter(requireActivity(), listarray, allCategoryList, mostViewList, 0, true);
            // Replaces any adapter from an earlier reply, so each successful load rebuilds the
            // list with a fresh random genre order.
            recyclerView.setAdapter(categoryViewAdapter);
        } else {
            String[] listarray;
            String[] arrayList = new String[]{
                    "Action", "Comedy", "Drama", "Horror", "Motivational", "Romance", "Thriller", "Animated", "Fantasy", "Adult"
            };

            // Same layout as the family-safe branch, with Adult included. With ads and ten
            // indexes, there are 14 slots, "FALSE" at 4, 8 and 12, and all ten genres elsewhere;
            // without ads, there are 10 slots and nine genres are used.
            ArrayList<Integer> randomLoadItemNumber = PublicMethod.getRandomNonRepeatingIntegers(arrayList.length, 0, arrayList.length - 1);
            int loadRandomItem = randomLoadItemNumber.size();

            if (TrueOrFalseData.getWhichNativeAdShowMintegralOrQuerkaLite(requireActivity()).equalsIgnoreCase("true")) {
                listarray = new String[14];
                loadRandomItem = randomLoadItemNumber.size() + 4;
            } else {
                listarray = new String[10];
            }
            int index = 0;
            for (int s = 1; s < loadRandomItem; s++) {
                try {
                    if (TrueOrFalseData.getWhichNativeAdShowMintegralOrQuerkaLite(requireActivity()).equalsIgnoreCase("true")) {
                        // every fourth slot is kept for a native ad
                        if (s % 4 == 0) {
                            listarray[s] = "FALSE";
                        } else {
                            int randomItemNo = randomLoadItemNumber.get(index);
                            index++;
                            if (randomItemNo >= arrayList.length) randomItemNo = arrayList.length;
                            listarray[s] = arrayList[randomItemNo];
                        }
                    } else {
                        int randomItemNo = randomLoadItemNumber.get(index);
                        index++;
                        if (randomItemNo >= arrayList.length) randomItemNo = arrayList.length;
                        listarray[s] = arrayList[randomItemNo];
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            listarray[0] = "MostView";
            refreshPage.setRefreshing(false);
            // As in the other branch, the spinner and polling stop before the list is shown.
            if (loadDataTimer != null) loadDataTimer.cancel();
            CatergoryAdapter categoryViewAdapter = new CatergoryAdapter(requireActivity(), listarray, allCategoryList, mostViewList, 0, true);
            recyclerView.setAdapter(categoryViewAdapter);
        }
    }
}
