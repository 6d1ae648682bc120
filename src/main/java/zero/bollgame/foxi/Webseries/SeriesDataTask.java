/*
 * Fetches one page of web-series items for HomeSeriesFragment and merges it into the fragment's
 * shared list. doInBackground posts a form-encoded body, made of the paging offset "start" plus
 * app and device identifiers, and returns the raw reply text, or null on any I/O or runtime
 * failure. onPostExecute runs on the main thread and cancels the fragment's retry timer. It then
 * turns the reply's webSeriesDataList array into DataList items with "false" ad placeholders mixed
 * in. With choice true it fills the list and installs a new GridListAdapter; otherwise it removes
 * the three scroll placeholders and notifies the current adapter. It also advances the fragment's
 * paging offset and saves the whole list as JSON in SharedPreferences.
 */
package zero.bollgame.foxi.Webseries;

import com.google.gson.JsonParser;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import zero.bollgame.foxi.Models.getHashKey;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Base64;

import zero.bollgame.foxi.R;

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

import zero.bollgame.foxi.ListAdapter.GridListAdapter;
import zero.bollgame.foxi.Models.AppHelper;
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.Models.DataList;

public class SeriesDataTask extends AsyncTask<String, String, String> {
    /**
     * The task reads and writes this fragment's package-visible fields directly, including its
     * timer, paging counters and adapter.
     */
    public final HomeSeriesFragment homeFragment;
    /**
     * Paging offset sent as the "start" form field.
     */
    public final int start;
    /**
     * True for a full reload (initial load or refresh), false to append a page after a scroll.
     */
    public final boolean choice;

    public SeriesDataTask(HomeSeriesFragment homeFragment, int start, boolean choice) {
        this.homeFragment = homeFragment;
        this.start = start;
        this.choice = choice;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public String doInBackground(String... params) {

        HttpURLConnection httpURLConnection = null;
        try {
            // requireActivity throws IllegalStateException once the fragment is detached; as a
            // RuntimeException it lands in the catch below and gives a null result.
            String tempapiurl = AppHelper.getWebSeriesMixData(homeFragment.requireActivity());

            URL url = new URL(tempapiurl);

            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod(EncryptedLib.CallingMethod());
            // setDoOutput allows the form body to be written below; writing to getOutputStream is
            // what sends the request.
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            // Each timeout is 5 s while the retry timer fires every 3 s; a retry waits until this
            // request has ended.
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setConnectTimeout(5000);

            OutputStream outputStream = httpURLConnection.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));

            // Fields are joined as name=value pairs separated by &, with each part URL-encoded.
            // Names come from string resources and values from getHashKey and EncryptedLib, so the
            // names sent over the wire depend on those resources.
            String post_data =
                    URLEncoder.encode(homeFragment.getString(R.string._moviejsonobjectname), "UTF-8") + "=" +
                            URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&" +
                            URLEncoder.encode("start", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(start), "UTF-8") + "&" +
                            URLEncoder.encode(homeFragment.getString(R.string.device_id), "UTF-8") + "=" +
                            URLEncoder.encode(getHashKey.getMD5Key(homeFragment.requireActivity()), "UTF-8") + "&" +
                            URLEncoder.encode(homeFragment.getString(R.string.package_name), "UTF-8") + "=" +
                            URLEncoder.encode(getHashKey.getSH1Key(homeFragment.requireActivity()), "UTF-8") + "&" +
                            URLEncoder.encode(homeFragment.getString(R.string.email_address), "UTF-8") + "=" +
                            URLEncoder.encode(getHashKey.getSH256Key(homeFragment.requireActivity()), "UTF-8") + "&" +
                            URLEncoder.encode(homeFragment.getString(R.string.movieurlphpfile), "UTF-8") + "=" +
                            URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&" +
                            URLEncoder.encode(homeFragment.getString(R.string.purchase_token), "UTF-8") + "=" +
                            URLEncoder.encode(getHashKey.getMacAddress(homeFragment.requireActivity()), "UTF-8");

            bufferedWriter.write(post_data);
            bufferedWriter.flush();
            bufferedWriter.close();
            outputStream.close();

            // For an error HTTP status getInputStream throws IOException, which ends in a null
            // result.
            InputStream inputStream = httpURLConnection.getInputStream();
            // Decoded as ISO-8859-1, and lines are appended without separators, so line breaks in
            // the reply are dropped.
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
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        // Reached only after a caught exception. A null result leaves the fragment's retry timer
        // armed, so the request is sent again.
        return null;
    }

    @Override
    public void onPostExecute(String result) {

        // A null reply changes nothing, so the repeating timer stays armed and retryLoading sends
        // the request again.
        if (result != null) {
            if (homeFragment.countDownTimer != null) {
                // Any non-null reply ends the retry loop, even a denial or unparsable text.
                homeFragment.countDownTimer.cancel();
            }
            // A "Permission Denied" reply in any letter case is dropped once the timer has
            // stopped; no data loads and the spinner keeps showing.
            if (!result.equalsIgnoreCase("Permission Denied")) {
                try {

                    JsonParser parser = new JsonParser();

                    // JSON that is not an object is ignored. Text that is not JSON at all throws
                    // JsonSyntaxException, a RuntimeException caught at the bottom.
                    if (parser.parse(result).isJsonObject()) {
                        // Parses the reply a second time. A missing "webSeriesDataList" gives
                        // null, and movies.size() then throws NullPointerException, which is
                        // caught below.
                        JsonArray movies = parser.parse(result)
                                .getAsJsonObject()
                                .getAsJsonArray("webSeriesDataList");
                        List<DataList> productsList = new ArrayList<>();
                        try {
                            for (int i = 0; i < movies.size(); i++) {
                                DataList m = new DataList(movies.get(i));
                                // periodically insert a "false" placeholder item where a native ad is shown
                                homeFragment.nativeAdCountShow++;
                                // The counter lives on the fragment, so spacing carries across
                                // pages. Starting from 0, the first slot goes before the 19th
                                // item, then before every 18th item after that. A 30-item first
                                // page leaves the counter at 11, so the next slot comes before the
                                // second page's 7th item.
                                if (homeFragment.nativeAdflag) {
                                    if (homeFragment.nativeAdCountShow == 19) {
                                        homeFragment.nativeAdCountShow = 0;
                                        homeFragment.nativeAdflag = false;
                                        productsList.add(new DataList("false"));
                                    }

                                }
                                if (!homeFragment.nativeAdflag && homeFragment.nativeAdCountShow == 18) {
                                    homeFragment.nativeAdCountShow = 0;
                                    productsList.add(new DataList("false"));
                                }
                                try {
                                    productsList.add(m);
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }


                            }
                            try {
                                // Full reload: productList was reset to empty just before this
                                // request, so addAll leaves it holding exactly this page.
                                if (choice) {
                                    HomeSeriesFragment.productList.addAll(productsList);
                                } else {
                                    // drop the three loading placeholders added on scroll
                                    HomeSeriesFragment.productList.remove(HomeSeriesFragment.productList.size() - 1);
                                    HomeSeriesFragment.productList.remove(HomeSeriesFragment.productList.size() - 1);
                                    HomeSeriesFragment.productList.remove(HomeSeriesFragment.productList.size() - 1);
                                    // Clearing the pool and notifying before the page is added
                                    // drops the placeholder views at once.
                                    homeFragment.recyclerView.getRecycledViewPool().clear(); //update list
                                    homeFragment.adapter.notifyDataSetChanged();
                                    // An empty page leaves loadmore true, so scrolling requests no
                                    // more pages until onStart or a refresh.
                                    if (productsList.size() > 0) {
                                        HomeSeriesFragment.productList.addAll(productsList);
                                        homeFragment.loadmore = false;
                                    }
                                }
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }


                            if (homeFragment.refreshPage != null) {
                                homeFragment.refreshPage.setRefreshing(false);
                            }

                            // Advanced after every parsed reply, even an empty page, so later
                            // scroll loads and their retries ask for the new offset.
                            homeFragment.lastVisiableItemCount = homeFragment.lastVisiableItemCount + 30;

                            try {
                                // Saves the whole merged list, placeholders included, under
                                // "webSeriesLoadedList", overwriting the previous save each time;
                                // mode 0 is MODE_PRIVATE.
                                SharedPreferences sharedPref = homeFragment.requireActivity().getSharedPreferences(homeFragment.getString(R.string._prefs_name), 0);
                                SharedPreferences.Editor prefsEditor = sharedPref.edit();
                                Gson gson = new Gson();
                                String json = gson.toJson(HomeSeriesFragment.productList);
                                prefsEditor.putString("webSeriesLoadedList", json);
                                prefsEditor.apply();
                                try {
                                    if (choice) {
                                        // A new adapter over the shared list, then a jump back to
                                        // the top, since this is a reload.
                                        homeFragment.adapter = new GridListAdapter(homeFragment.requireActivity(), HomeSeriesFragment.productList, false);

                                        homeFragment.recyclerView.setAdapter(homeFragment.adapter);
                                        homeFragment.layoutManager.scrollToPosition(0);
                                    } else {
                                        // In append mode the adapter is notified only when the
                                        // page brought items.
                                        if (homeFragment.adapter != null) {
                                            if (productsList.size() > 0) {
                                                homeFragment.adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            } catch (OutOfMemoryError | RuntimeException | NoSuchMethodError e) {
                                e.printStackTrace();
                            }

                        } catch (JSONException | NullPointerException e) {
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
