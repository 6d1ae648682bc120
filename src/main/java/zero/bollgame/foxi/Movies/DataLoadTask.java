/*
 * Performs one network request off the main thread and applies the reply to the AdultFragment that
 * started it. doInBackground sends a form-encoded body and returns the whole reply as a string, or
 * null on any IO or runtime failure. onPostExecute, on the main thread, merges the parsed items
 * into the fragment's static list, advances its offset, and rebuilds or refreshes the adapter. A
 * null result leaves the fragment's retry timer running, so the fragment retries the request.
 */
package zero.bollgame.foxi.Movies;

import com.google.gson.JsonParser;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import zero.bollgame.foxi.Models.getHashKey;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Base64;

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
import zero.bollgame.foxi.ListAdapter.GridListAdapter;
import zero.bollgame.foxi.Models.AppHelper;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.EncryptedLib;

/**
 * POSTs the category, offset and device fields, then turns the reply into DataList items with ad
 * markers and updates the fragment's list, counters and cache.
 */
public class DataLoadTask extends AsyncTask<String, String, String> {


    /**
     * The fragment whose fields this task reads and writes; nothing guards it against being
     * detached.
     */
    public final AdultFragment adultFragment;
    /**
     * Offset sent as the "start" form field.
     */
    public final int start;
    /**
     * true rebuilds the adapter and scrolls to the top; false removes the three placeholders and
     * appends the page.
     */
    public final boolean choice;

    public DataLoadTask(AdultFragment adultFragment, int start, boolean choice){

        this.adultFragment = adultFragment;
        this.start = start;
        this.choice= choice;

    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... args) {

        String result;
        try {
            // requireActivity throws IllegalStateException if the fragment is detached; the
            // RuntimeException catch below turns that into a null result.
            String str_url = AppHelper.getAllMixDataList(adultFragment.requireActivity());
            URL url = new URL(str_url);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod(EncryptedLib.CallingMethod());
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            // A read or connect timeout raises an IOException and yields null.
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setConnectTimeout(5000);
            OutputStream outputStream = httpURLConnection.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));

            // Fields are joined as key=value pairs with "&". Most field names come from string
            // resources and are URL-encoded the same way as the values.
            String post_data = URLEncoder.encode("catergory", "UTF-8") + "=" + URLEncoder.encode("Adult", "UTF-8")
                    + "&" + URLEncoder.encode("start", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(start), "UTF-8")
                    + "&" + URLEncoder.encode(adultFragment.getString(R.string.mname), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8))
                    + "&" + URLEncoder.encode(adultFragment.getString(R.string.t1), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMD5Key(adultFragment.requireActivity()), "UTF-8")
                    + "&" + URLEncoder.encode(adultFragment.getString(R.string.t3), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH1Key(adultFragment.requireActivity()), "UTF-8")
                    + "&" + URLEncoder.encode(adultFragment.getString(R.string.t4), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH256Key(adultFragment.requireActivity()), "UTF-8")
                    + "&" + URLEncoder.encode(adultFragment.getString(R.string.t2), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8))
                    + "&" + URLEncoder.encode(adultFragment.getString(R.string.t5), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMacAddress(adultFragment.requireActivity()), "UTF-8");

            // The whole body is written and the output side closed before the response is
            // requested.
            bufferedWriter.write(post_data);
            bufferedWriter.flush();
            bufferedWriter.close();
            outputStream.close();
            InputStream inputStream = null;
            try {
                inputStream = httpURLConnection.getInputStream();
                // readLine drops line breaks, so a multi-line reply is joined without separators;
                // JSON content is unaffected.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    response.append(line);
                }
                result = response.toString();
                bufferedReader.close();
            } finally {
                // Runs even when reading fails, so the connection is always released.
                if (inputStream != null) {
                    inputStream.close();
                }
                httpURLConnection.disconnect();
            }
            return result;

        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {

        // A null result means the request failed; the timer is left running so a retry follows.
        if (result != null){

            // Any non-null reply stops the timer, including "Permission Denied" and non-object
            // JSON. Those replies change nothing else, so no further retry happens for that
            // request.
            if (adultFragment.countDownTimer != null){
                adultFragment.countDownTimer.cancel();
            }
            if (!result.equalsIgnoreCase("Permission Denied")) {
                try {
                    JsonParser jsonParser = new JsonParser();
                    // Only a JSON object reply is used; any other shape leaves the list, spinner
                    // and offset untouched.
                    if (jsonParser.parse(result).isJsonObject()) {

                        // If the "MixDataAll" key is absent this is null, and the size() call
                        // below throws a NullPointerException that is caught further down.
                        JsonArray allMoviesList = jsonParser.parse(result).getAsJsonObject().getAsJsonArray("MixDataAll");
                        try {
                            List<DataList> productListNew = new ArrayList<>();
                            for (int j = 0; j < allMoviesList.size(); j++) {
                                DataList messagesList = new DataList(allMoviesList.get(j));
                                // The counters live in the fragment, so they carry across pages.
                                // With the flag set, items 1–18 are added plainly and a
                                // DataList("false") entry goes before item 19. The counter then
                                // restarts, so the next entry goes before item 37.
                                adultFragment.nativeAdCountShow = adultFragment.nativeAdCountShow + 1;
                                if (adultFragment.nativeAdflag) {
                                    if (adultFragment.nativeAdCountShow == 19) {
                                        adultFragment.nativeAdCountShow = 0;
                                        adultFragment.nativeAdflag = false;
                                        ((List) productListNew).add(new DataList("false"));
                                    }
                                }

                                if (adultFragment.nativeAdCountShow == 18 && !adultFragment.nativeAdflag) {
                                    adultFragment.nativeAdCountShow = 0;
                                    ((List) productListNew).add(new DataList("false"));
                                }
                                try {
                                    ((List) productListNew).add(messagesList);
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                // Appends to the list that onCreateView or refresh just emptied.
                                if (choice) {
                                    adultFragment.productList.addAll((List) productListNew);
                                } else {
                                    // Removes the three placeholders. With fewer than three
                                    // entries, IndexOutOfBoundsException skips the merge, but the
                                    // spinner, offset and cache steps below still run.
                                    adultFragment.productList.remove(adultFragment.productList.size() - 1);
                                    adultFragment.productList.remove(adultFragment.productList.size() - 1);
                                    adultFragment.productList.remove(adultFragment.productList.size() - 1);
                                    adultFragment.recyclerView.getRecycledViewPool().clear();
                                    adultFragment.adapter.notifyDataSetChanged();
                                    // An empty page leaves loadmore true, so scrolling requests
                                    // nothing more until refresh or onStart.
                                    if (productListNew.size() > 0) {
                                        adultFragment.productList.addAll((List) productListNew);
                                        adultFragment.loadmore = false;
                                    }
                                }
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }

                            if (adultFragment.refreshPage != null)
                                adultFragment.refreshPage.setRefreshing(false);

                            // Advances even for an empty page or a choice=true reply.
                            adultFragment.lastVisiableItemCount = adultFragment.lastVisiableItemCount + 30;

                            try {

                                // Overwrites the cache with the whole current list as Gson JSON,
                                // marker entries included, on every parsed reply.
                                SharedPreferences sharedPref = adultFragment.requireActivity().getSharedPreferences(
                                        adultFragment.getString(R.string.adult_cache), Context.MODE_PRIVATE);
                                SharedPreferences.Editor prefsEditor = sharedPref.edit();
                                Gson gson = new Gson();
                                String json = gson.toJson(adultFragment.productList);
                                prefsEditor.putString("AdultDataList", json);
                                prefsEditor.apply();

                                // A choice=true reply makes a new adapter each time. Otherwise the
                                // adapter is notified only when items were added, because the
                                // placeholder removal was already notified above.
                                if (choice) {
                                    adultFragment.adapter = new GridListAdapter(adultFragment.requireActivity(), adultFragment.productList, false);
                                    adultFragment.recyclerView.setAdapter(adultFragment.adapter);
                                    adultFragment.layoutManager.scrollToPosition(0);
                                } else {
                                    if (adultFragment.adapter != null) {
                                        if (productListNew.size() > 0) {
                                            adultFragment.adapter.notifyDataSetChanged();
                                        }
                                    }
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
