/*
 * Loads a list of entries from a server and shows it in a vertical list, grouped under fixed
 * section titles. onCreateView sets up the views, then starts a 5-second CountDownTimer together
 * with the first request. Each time the timer finishes, it restarts itself and sends another
 * request, until onPostExecute gets a non-null reply and cancels it. Pull-to-refresh starts a new
 * timer the same way. When the "familySafe" preference is on (the default), the reply is filtered
 * before it reaches CatergoryAdapter. recyclerView is static, so every instance shares it, and
 * onDestroyView clears it only when it still points at this fragment's own list.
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

public class Language_Fragment extends Fragment {

    /**
     * Static, so each onCreateView overwrites it for every instance, and the callbacks here use
     * whatever list it holds when they run.
     */
    @SuppressLint("StaticFieldLeak")
    public static RecyclerView recyclerView;

    /**
     * Pull-to-refresh replaces this reference, and each cancel call reaches only the timer it
     * currently holds.
     */
    private CountDownTimer countDownTimer;


    /**
     * The spinner is turned on when the view is created and on each refresh, and turned off by a
     * non-null reply or when data is shown.
     */
    private SwipeRefreshLayout refreshPage;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops the request loop, so no more requests start after the view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Another instance may have assigned the shared field since, so it is cleared only if it
        // is this view's own list; getView is still non-null here because super has not yet run.
        if (getView() != null && recyclerView == getView().findViewById(R.id.languageRecyler)) recyclerView = null;
        super.onDestroyView();
    }

    /**
     * Picks the titles from a stored string: "TRUE" or "true" gives six titles ending in "FALSE",
     * and anything else gives five; a null value throws, which the caller's catch absorbs.
     */
    private void categoryWiseDataShow(List<DataList> mList) {
        refreshPage.setRefreshing(false);
        String from = TrueOrFalseData.getWhichNativeAdShowMintegralOrQuerkaLite(requireActivity());
        String[] mTitle;
        if (from.equalsIgnoreCase("true")) {
            mTitle = new String[]{"Hindi", "Dual", "Dubbed", "English", "Punjabi", "FALSE"};
        } else {
            mTitle = new String[]{"Hindi", "Dual", "Dubbed", "English", "Punjabi"};
        }
        CatergoryAdapter adapter = new CatergoryAdapter(requireActivity(), mTitle, mList, 0, true);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Each call builds and starts a fresh task, because an AsyncTask runs only once; the thread
     * pool lets requests from overlapping timer rounds run in parallel instead of queuing.
     */
    @SuppressLint("HardwareIds")
    @SuppressWarnings("deprecation")
    private void getLanguageList() {

        try {
            @SuppressLint("StaticFieldLeak")
            class getLanguages extends AsyncTask<String, Void, String> {

                @Override
                protected void onPreExecute() {

                }

                @SuppressLint({"HardwareIds", "NewApi"})
                @Override
                protected String doInBackground(String... strings) {
                    HttpURLConnection conn = null;
                    try {

                        String languageUrl = AppHelper.getAllLatestDataList(requireActivity());


                        URL url = new URL(languageUrl);
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setDoInput(true);
                        // Connect and read each time out after 5 seconds, so a stalled request
                        // ends as a null result and the next timer round tries again.
                        conn.setReadTimeout(5000);
                        conn.setConnectTimeout(5000);
                        OutputStream os = conn.getOutputStream();
                        BufferedWriter writer = new BufferedWriter(
                                new OutputStreamWriter(os, StandardCharsets.UTF_8));
                        // Form-encoded key=value pairs joined by "&": the keys come from string
                        // resources, except the literal "flag"=2, and two values are
                        // Base64-decoded as UTF-8 text before encoding.
                        String post_data = URLEncoder.encode(getString(R.string.Url), "UTF-8") + "=" +
                                URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&" +
                                URLEncoder.encode("flag", "UTF-8") + "=" +
                                URLEncoder.encode("2", "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.Flag), "UTF-8") + "=" +
                                URLEncoder.encode(getHashKey.getMD5Key(requireActivity()), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.Flag1), "UTF-8") + "=" +
                                URLEncoder.encode(getHashKey.getSH1Key(requireActivity()), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.Flag2), "UTF-8") + "=" +
                                URLEncoder.encode(getHashKey.getSH256Key(requireActivity()), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.Url2), "UTF-8") + "=" +
                                URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&" +
                                URLEncoder.encode(getString(R.string.Flag3), "UTF-8") + "=" +
                                URLEncoder.encode(getHashKey.getMacAddress(requireActivity()), "UTF-8");

                        // The request body must be written and the streams closed before
                        // getInputStream, which sends the request and waits for the reply.
                        writer.write(post_data);
                        writer.flush();
                        writer.close();
                        os.close();
                        InputStream inputStream = conn.getInputStream();
                        // Reads the reply as ISO-8859-1, one character per byte, and joins the
                        // lines without their line breaks.
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                        StringBuilder stringBuilder = new StringBuilder();
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            stringBuilder.append(line);
                        }
                        bufferedReader.close();
                        inputStream.close();
                        conn.disconnect();

                        return stringBuilder.toString();
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                        return null;
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }

                @Override
                protected void onPostExecute(String s) {

                    // A null result changes nothing: the spinner stays on and the retry loop keeps
                    // running.
                    if (s != null) {
                        // The first non-null reply stops the retry loop, even if it then fails to
                        // parse.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        refreshPage.setRefreshing(false);


                        try {
                            JsonParser parser = new JsonParser();
                            // Only a JSON object is handled; an array or primitive is skipped, and
                            // malformed text throws a RuntimeException caught below.
                            if (parser.parse(s).isJsonObject()) {

                                // A reply without this key gives null here, so mainArray.size()
                                // throws and the catch below drops the whole list.
                                JsonArray mainArray = parser.parse(s).getAsJsonObject().getAsJsonArray("AllLanguageList");
                                List<DataList> mList = new ArrayList<>();
                                try {
                                    for (int i = 0; i < mainArray.size(); i++) {
                                        DataList data = new DataList(mainArray.get(i));

                                        // Preferences are read again for each entry; a missing
                                        // value counts as true, so filtering is on unless false
                                        // was stored.
                                        SharedPreferences preferences = requireActivity().getSharedPreferences(getString(R.string.Preference), Context.MODE_PRIVATE);

                                        boolean isFamilySafe = preferences.getBoolean("familySafe", true);

                                        if (isFamilySafe) {
                                            // Case-sensitive substring test: a category of "Adult
                                            // Drama" is dropped, while "adult" is kept.
                                            if (!data.getCategory().contains("Adult")) {
                                                try {
                                                    mList.add(data);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } else {
                                            try {
                                                mList.add(data);
                                            } catch (RuntimeException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }

                                    try {
                                        // With an empty list no adapter is set; the spinner was
                                        // already turned off when the reply arrived, so
                                        // pull-to-refresh can retry.
                                        if (mList.size() > 0) {
                                            categoryWiseDataShow(mList);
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
            getLanguages languages = new getLanguages();
            languages.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Stays null if inflation fails, and that null is what the fragment returns as its view.
        View v = null;

        try {
            v = inflater.inflate(R.layout.language_fragments, container, false);
            recyclerView = v.findViewById(R.id.languageRecyler);
            recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
            // Keeps up to 20 off-screen item views ready, and a new pool stops this list from
            // sharing recycled views with other lists.
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
            refreshPage = v.findViewById(R.id.refreshPage);
            refreshPage.setColorScheme(R.color.red_bar);
            refreshPage.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
            // Turned on before the first request, so the spinner shows until a reply arrives.
            refreshPage.setRefreshing(true);

            refreshPage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Each pull creates and starts a new timer alongside a new request.
                    refreshPage.setRefreshing(true);

                    // Retries the request every 5 seconds until a response arrives
                    countDownTimer = new CountDownTimer(5000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            // Restarting before the request keeps the cycle going: requests go out
                            // at about 0 s, 5 s, 10 s, and so on, until a reply cancels the timer.
                            countDownTimer.start();
                            getLanguageList();
                        }
                    };
                    countDownTimer.start();
                    getLanguageList();
                }
            });


            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });


            // Same self-restarting loop as the refresh handler, started once when the view is
            // created.
            countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    countDownTimer.start();
                    getLanguageList();
                }
            };
            // The request fires right away and the timer supplies the retries; with no reply, the
            // next request follows about 5 seconds later.
            countDownTimer.start();
            getLanguageList();
        } catch (InflateException e) {
            e.printStackTrace();
        }

        return v;
    }
}
