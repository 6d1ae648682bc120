/*
 * Shows a list of web series categories in a swipe-to-refresh RecyclerView, filled from a server
 * reply. When the view is created, list setup starts a repeating countdown timer and fires an
 * immediate fetch. Each fetch runs an AsyncTask that POSTs form fields in the background and
 * parses the JSON reply on the main thread. When the reply yields at least one item,
 * AddRecyclerView builds a shuffled array of category names, with ad slots when the ad flag is on.
 * It then attaches a new adapter and cancels the timer, which ends the polling. The static
 * recyclerView and the loadDataTimer field are shared by all these steps.
 */
package zero.bollgame.foxi.Webseries.Fragment;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

import zero.bollgame.foxi.ListAdapter.CatergoryAdapter;
import zero.bollgame.foxi.Models.AppHelper;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Models.TrueOrFalseData;
import zero.bollgame.foxi.Models.getHashKey;
import zero.bollgame.foxi.R;

public class WebSeries_Category_Fragment extends Fragment {
    /**
     * Static, so a single reference is shared by every instance of this fragment and by any other
     * class that reads it; onDestroyView clears it only when it still points at this fragment's
     * own list.
     */
    public static RecyclerView recyclerView;
    private SwipeRefreshLayout refreshPage;
    /**
     * Holds whichever polling timer is current, either the initial 5-second one or a 3-second
     * refresh one; both restart themselves in onFinish, so the current one keeps firing until
     * AddRecyclerView or onDestroyView cancels it.
     */
    private CountDownTimer loadDataTimer;
    private String type;

    
    @SuppressLint({"InflateParams", "SimpleDateFormat"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflation throws InflateException, the trace is printed and null is returned, so no
        // list is set up and no request is sent.
        View view = null;
        try {
            view = inflater.inflate(R.layout.webseries_category_fragment, container, false);
            // Loading begins during view creation, so the timer and the first request start before
            // onStart runs.
            allListOfflineDataShow(view);
            return view;
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        if (loadDataTimer != null) {
            loadDataTimer.cancel();
        }
        // The comparison keeps this instance from clearing the shared static field after another
        // instance has already put its own list there.
        if (getView() != null && recyclerView == getView().findViewById(R.id.recyclerView)) recyclerView = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @SuppressLint({"WrongConstant", "CutPasteId"})
    private void allListOfflineDataShow(View view)
    {
        refreshPage = (SwipeRefreshLayout)view.findViewById(R.id.refreshPage);
        refreshPage.setColorScheme(R.color.white);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        try
        {
            // If the fragment has no activity, requireActivity throws IllegalStateException, which
            // the catch below absorbs, leaving the list without a layout manager.
            final LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setItemViewCacheSize(20);
            // Each instance gets its own pool, so recycled item views are not shared with other
            // lists.
            recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        } catch (RuntimeException e){
            e.printStackTrace();
        }

        //RefreshPage
        refreshPage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPage.setRefreshing(true);
                // This assignment replaces the reference in loadDataTimer after the previous timer
                // is cancelled.
                if (loadDataTimer != null) loadDataTimer.cancel();
                // A 3-second timer whose onFinish restarts it, so a manual refresh repeats the
                // fetch every 3 seconds until AddRecyclerView cancels it.
                loadDataTimer = new CountDownTimer(3000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // not used
                    }

                    public void onFinish() {
                        // The timer restarts before the fetch, so polling continues; the spinner
                        // is hidden after the first 3 seconds even if no data has arrived yet.
                        loadDataTimer.start();
                        refreshPage.setRefreshing(false);
                        WebSeriesListFromOwnDatabase();
                    }
                };
                loadDataTimer.start();
                // The immediate fetch means the user does not wait for the first tick; with the
                // timer this gives requests at 0 s, 3 s, 6 s and so on.
                WebSeriesListFromOwnDatabase();
            }
        });


        // Initial load: the spinner is shown, and the 5-second self-restarting timer plus the
        // direct call below send requests at 0 s, 5 s, 10 s and so on until a non-empty list
        // arrives.
        refreshPage.setRefreshing(true);
        loadDataTimer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
                // not used
            }

            public void onFinish() {
                loadDataTimer.start();
                WebSeriesListFromOwnDatabase();
            }
        }.start();

        WebSeriesListFromOwnDatabase();

    }



    //This is From Own Live Server
    @SuppressLint("StaticFieldLeak")
    private void WebSeriesListFromOwnDatabase()
    {
        try {
                // Each call builds and runs a new task; tasks still in flight are not cancelled,
                // so several replies can each reach onPostExecute.
                @SuppressLint("StaticFieldLeak")
                class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

                    @Override
                    protected void onPreExecute() {}

                    @SuppressLint("SimpleDateFormat")
                    protected String doInBackground(String... params) {
                        String paramsFor ,result;
                        HttpURLConnection urlConnection = null;
                        try {


                            // This runs on a background thread; if the fragment has been detached,
                            // requireActivity throws, and the catch below turns that into a null
                            // result.
                            paramsFor = AppHelper.getAllLatestDataList(requireActivity());


                            URL url = new URL(paramsFor);

                            urlConnection = (HttpURLConnection) url.openConnection();
                            // POST with 5-second connect and read timeouts; a timeout raises an
                            // IOException, which also ends in a null result.
                            urlConnection.setRequestMethod("POST");
                            urlConnection.setDoOutput(true);
                            urlConnection.setDoInput(true);
                            urlConnection.setReadTimeout(5000);
                            urlConnection.setConnectTimeout(5000);


                            OutputStream outputStream = urlConnection.getOutputStream();
                            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream,StandardCharsets.UTF_8));
                            // The body is form-encoded key=value pairs joined by "&". Several keys
                            // come from string resources, and flag=0 and type=webseries are fixed.
                            // The values also include the hash keys and MAC address from
                            // getHashKey and two Base64-decoded values from EncryptedLib.
                            String data = URLEncoder.encode(getString(R.string.server), "UTF-8") + "=" +URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT),StandardCharsets.UTF_8)) + "&"
                                    +URLEncoder.encode("flag", "UTF-8") + "=" +URLEncoder.encode("0", "UTF-8") + "&"
                                    +URLEncoder.encode("type", "UTF-8") + "=" +URLEncoder.encode("webseries", "UTF-8") + "&"
                                    +URLEncoder.encode(getString(R.string.md5key), "UTF-8")+"="+URLEncoder.encode(getHashKey.getMD5Key(requireActivity()), "UTF-8") + "&"
                                    +URLEncoder.encode(getString(R.string.sh1key), "UTF-8")+"="+URLEncoder.encode(getHashKey.getSH1Key(requireActivity()), "UTF-8") + "&"
                                    +URLEncoder.encode(getString(R.string.sha15), "UTF-8")+"="+URLEncoder.encode(getHashKey.getSH256Key(requireActivity()), "UTF-8") + "&"
                                    +URLEncoder.encode(getString(R.string.appname), "UTF-8") + "=" +URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT),StandardCharsets.UTF_8)) + "&"
                                    +URLEncoder.encode(getString(R.string.macaddress), "UTF-8")+"="+URLEncoder.encode(getHashKey.getMacAddress(requireActivity()), "UTF-8");
                            bufferedWriter.write(data);
                            bufferedWriter.flush();
                            bufferedWriter.close();
                            outputStream.close();

                            InputStream inputStream = urlConnection.getInputStream();
                            // The reply is decoded as ISO-8859-1, and readLine drops the line
                            // breaks, so a multi-line reply is joined into a single string.
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                            StringBuilder stringBuilder = new StringBuilder();
                            String line;
                            while ((line = bufferedReader.readLine()) != null) {
                                stringBuilder.append(line);
                            }
                            bufferedReader.close();
                            inputStream.close();
                            urlConnection.disconnect();
                            result = stringBuilder.toString();
                        } catch (IOException | RuntimeException e) {
                            e.printStackTrace();
                            // Any I/O or runtime failure yields null, which onPostExecute ignores;
                            // the spinner state is left unchanged and the timer retries on its
                            // next tick.
                            result = null;
                        } finally {
                            // This runs on both the success and failure paths, so a request that
                            // failed midway still has its connection disconnected.
                            if (urlConnection != null) {
                                urlConnection.disconnect();
                            }
                        }
                        return result;
                    }

                    protected void onPostExecute(String result) {
                        // A null result, or a reply equal to "Permission Denied" in any letter
                        // case, is dropped without any change to the screen.
                        if(result != null) {
                            if (!result.equalsIgnoreCase("Permission Denied")) {
                                try {
                                    JsonParser jsonParser = new JsonParser();
                                    // A reply that parses to something other than a JSON object is
                                    // skipped. Malformed text makes parse throw a
                                    // RuntimeException, which the outer catch absorbs.
                                    if (jsonParser.parse(result).isJsonObject()) {
                                        JsonObject json = jsonParser.parse(result).getAsJsonObject();
                                        // If "AllCategoryList" is absent, jsonArray is null and
                                        // size() below throws NullPointerException. That is caught
                                        // at the JSONException/RuntimeException catch, so nothing
                                        // is shown.
                                        JsonArray jsonArray = json.getAsJsonArray("AllCategoryList");

                                        final List<DataList> dataItems = new ArrayList<>();

                                        try {
                                            SharedPreferences sh = requireActivity().getSharedPreferences(getString(R.string.settings), Context.MODE_PRIVATE);
                                            for (int i = 0; i < jsonArray.size(); i++) {
                                                DataList dataItem = new DataList(jsonArray.get(i));
                                                // familySafe defaults to true when it was never
                                                // saved, so filtering is on by default. With
                                                // filtering on, an item whose getDirectOne()
                                                // contains "Adult" (case-sensitive) is left out, so
                                                // "Adult Drama" is dropped but "adult drama" is
                                                // kept.
                                                if (sh.getBoolean("familySafe", true)) {
                                                    if (!dataItem.getDirectOne().contains("Adult")) {
                                                        try {
                                                            dataItems.add(dataItem);
                                                        } catch (RuntimeException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                } else {
                                                    try {
                                                        dataItems.add(dataItem);
                                                    } catch (RuntimeException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                            try {
                                                // An empty list leaves both the spinner and the
                                                // polling timer running, so the request simply
                                                // repeats on the next tick.
                                                if (dataItems.size() > 0) {
                                                    refreshPage.setRefreshing(false);
                                                    AddRecyclerView(dataItems);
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
                }
                SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
                sendPostReqAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } catch (RuntimeException e){
            e.printStackTrace();
        }
    }


    //This is Recycler View
    @SuppressLint("SetTextI18n")
    private void AddRecyclerView(List<DataList> dataItems)
    {
        // The same familySafe preference, with the same default of true, chooses between two name
        // sets: 11 names here, and 12 in the else branch, which adds "Hot".
        SharedPreferences sh = requireActivity().getSharedPreferences(getString(R.string.settings), Context.MODE_PRIVATE);
        if (sh.getBoolean("familySafe", true))
        {
            String[] CategoryList;
            int sizeForCatergoryNo;
            String[] CatergoryName = {"Thriller" , "Korean", "Action" , "Mystery" , "Crime" , "Drama" , "Romance" , "Horror" , "Animated" , "Fantasy" , "Comedy"};
            String whichNativeAdShowMintegralOrQuerkaLite = TrueOrFalseData.getWhichNativeAdShowMintegralOrQuerkaLite(requireActivity());
            // alBls supplies the order in which names are placed. The loop bound below comes from
            // its size, while the array length comes from the name count.
            ArrayList<Integer> alBls = PublicMethod.getRandomNonRepeatingIntegers(CatergoryName.length, 0, CatergoryName.length -1);
            if (whichNativeAdShowMintegralOrQuerkaLite.equalsIgnoreCase("true"))
            {
                // With ads on, the array has 3 extra slots. For 11 names that is 14 slots, i =
                // 0..13: slots 4, 8 and 12 get "FALSE", and the other 11 take names in alBls
                // order.
                CategoryList = new String[CatergoryName.length + 3];
                sizeForCatergoryNo = alBls.size() + 3;
            }
            else
            {
                CategoryList = new String[CatergoryName.length];
                sizeForCatergoryNo = alBls.size();
            }

            int indexcate = 0;
            for (int i = 0; i < sizeForCatergoryNo; i++)
            {
                try {
                    if (TrueOrFalseData.getWhichNativeAdShowMintegralOrQuerkaLite(requireActivity()).equalsIgnoreCase("true")) {
                        // every fourth slot is reserved for a native ad
                        if (i > 0 && i % 4 == 0) {
                            CategoryList[i] = "FALSE";
                        } else {
                            // indexcate advances only on name slots, so the ad slots do not use up
                            // entries of alBls.
                            int ran = alBls.get(indexcate);
                            indexcate++;
                            if (ran >= CatergoryName.length) {
                                ran = CatergoryName.length;
                            }
                            CategoryList[i] = CatergoryName[ran];
                        }
                    } else {
                        int ran = alBls.get(indexcate);
                        indexcate++;
                        if (ran >= CatergoryName.length) {
                            ran = CatergoryName.length;
                        }
                        CategoryList[i] = CatergoryName[ran];
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    // If filling a slot throws ArrayIndexOutOfBoundsException, the trace is
                    // printed and that slot stays null while the loop goes on.
                    e.printStackTrace();
                }
            }

            refreshPage.setRefreshing(false);

            // Cancelling here ends whichever polling timer is current, so once a list is shown, no
            // further automatic requests are sent.
            if (loadDataTimer != null) {
                loadDataTimer.cancel();
            }

            // A new adapter is built on every successful reply and replaces the one already
            // attached to the shared recyclerView.
            CatergoryAdapter adapter = new CatergoryAdapter(requireActivity(), CategoryList, dataItems, 0, false);
            recyclerView.setAdapter(adapter);
        }
        else
        {
            String[] CategoryList;
            int sizeForCatergoryNo;
            // With ads on, these 12 names give 15 slots: slots 4, 8 and 12 hold "FALSE", and the
            // other 12 hold names.
            String[] CatergoryName = {"Thriller" , "Korean", "Action" , "Mystery" , "Crime" , "Drama" , "Romance" , "Hot" , "Horror" , "Animated" , "Fantasy" , "Comedy"};
            String whichNativeAdShowMintegralOrQuerkaLite = TrueOrFalseData.getWhichNativeAdShowMintegralOrQuerkaLite(requireActivity());
            ArrayList<Integer> alBls = PublicMethod.getRandomNonRepeatingIntegers(CatergoryName.length, 0, CatergoryName.length -1);
            if (whichNativeAdShowMintegralOrQuerkaLite.equalsIgnoreCase("true"))
            {
                CategoryList = new String[CatergoryName.length + 3];
                sizeForCatergoryNo = alBls.size() + 3;
            }
            else
            {
                CategoryList = new String[CatergoryName.length];
                sizeForCatergoryNo = alBls.size();
            }

            int indexcate = 0;
            for (int i = 0; i < sizeForCatergoryNo; i++)
            {
                try {
                    if (TrueOrFalseData.getWhichNativeAdShowMintegralOrQuerkaLite(requireActivity()).equalsIgnoreCase("true")) {
                        // every fourth slot is reserved for a native ad
                        if (i > 0 && i % 4 == 0) {
                            CategoryList[i] = "FALSE";
                        } else {
                            // As in the other branch, only name slots read from alBls and move
                            // indexcate forward.
                            int ran = alBls.get(indexcate);
                            indexcate++;
                            if (ran >= CatergoryName.length) {
                                ran = CatergoryName.length;
                            }
                            CategoryList[i] = CatergoryName[ran];
                        }
                    } else {
                        int ran = alBls.get(indexcate);
                        indexcate++;
                        if (ran >= CatergoryName.length) {
                            ran = CatergoryName.length;
                        }
                        CategoryList[i] = CatergoryName[ran];
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            // The spinner is stopped here as well, so both branches leave the page out of its
            // refreshing state.
            refreshPage.setRefreshing(false);

            if (loadDataTimer != null) {
                loadDataTimer.cancel();
            }

            // This adapter gets the same arguments as in the family-safe branch, apart from the
            // longer CategoryList.
            CatergoryAdapter adapter = new CatergoryAdapter(requireActivity(), CategoryList, dataItems, 0, false);
            recyclerView.setAdapter(adapter);
        }
    }
}
