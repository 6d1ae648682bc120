/*
 * Runs one page request for HollywoodFragment off the main thread and merges the result into that
 * fragment's state. doInBackground posts a form-encoded body with the category, the start offset
 * and device keys, and returns the raw response text, or null on any I/O or runtime failure.
 * onPostExecute runs on the main thread: it parses the JSON and builds the page with ad entries at
 * fixed intervals. It then either appends the page to the fragment's list or gives the list a new
 * adapter, saves the list to shared preferences and updates the paging fields. A null result
 * changes nothing, so the fragment's retry timer keeps running.
 */
package zero.bollgame.foxi.Movies;

import zero.bollgame.foxi.Models.getHashKey;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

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
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.Models.DataList;

public class LoadTask extends AsyncTask {
    /**
     * The fragment whose fields this task reads and updates directly.
     */
    private final HollywoodFragment owner;
    private final int start;
    /**
     * True for a first or refreshed load that sets a new adapter; false for a next page that
     * replaces the three trailing placeholders.
     */
    private final boolean choice;
    public LoadTask(HollywoodFragment owner, int start, boolean choice) {
        this.owner = owner;
        this.start = start;
        this.choice = choice;
    }
    @Override
    public Object doInBackground(Object[] objects) {
        return requestData();
    }
    /**
     * Blocking network call that also calls requireActivity from the worker thread; that throws
     * once the fragment is detached, and the catch turns it into a null return.
     */
    public String requestData() {
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(AppHelper.getAllMixDataList(owner.requireActivity()));
            httpURLConnection = (HttpURLConnection) url.openConnection();
            // The request method, URL and several keys and values come from AppHelper,
            // EncryptedLib and string resources; the body is key=value pairs joined with &.
            httpURLConnection.setRequestMethod(EncryptedLib.CallingMethod());
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            // A timeout throws an IOException, caught below, so the call returns null and the
            // fragment's timer retries.
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setConnectTimeout(5000);
            OutputStream outputStream = httpURLConnection.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
            // start carries the offset chosen by the fragment, for example 30 for a first load or
            // lastVisiableItemCount + 30 for the next page.
            String post_data = URLEncoder.encode("catergory", "UTF-8") + "=" + URLEncoder.encode("Hollywood", "UTF-8") + "&"
                    + URLEncoder.encode("start", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(start), "UTF-8") + "&"
                    + URLEncoder.encode(owner.getString(R.string.operation_tag_2), "UTF-8") + "="
                    + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8))
                    + "&" + URLEncoder.encode(owner.getString(R.string.device_id), "UTF-8")
                    + "=" + URLEncoder.encode(getHashKey.getMD5Key(owner.requireActivity()), "UTF-8") + "&"
                    + URLEncoder.encode(owner.getString(R.string.device_model), "UTF-8")
                    + "=" + URLEncoder.encode(getHashKey.getSH1Key(owner.requireActivity()), "UTF-8") + "&"
                    + URLEncoder.encode(owner.getString(R.string.device_brand), "UTF-8")
                    + "=" + URLEncoder.encode(getHashKey.getSH256Key(owner.requireActivity()), "UTF-8") + "&"
                    + URLEncoder.encode(owner.getString(R.string.txt_base_url_key), "UTF-8") + "="
                    + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&"
                    + URLEncoder.encode(owner.getString(R.string.device_os), "UTF-8")
                    + "=" + URLEncoder.encode(getHashKey.getMacAddress(owner.requireActivity()), "UTF-8");

            bufferedWriter.write(post_data);
            bufferedWriter.flush();
            bufferedWriter.close();
            outputStream.close();
            InputStream inputStream = httpURLConnection.getInputStream();
            // Lines are joined without their line breaks, so the result is one string passed
            // straight to the JSON parser.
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
            // disconnect also runs here so the connection is released on the error path as well.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        // Null tells onPostExecute to do nothing, leaving the fragment's timer running to retry.
        return null;
    }
    @Override
    public void onPreExecute() {
    }
    @Override
    public void onPostExecute(Object o) {
        try {
            String result = (String) o;
            // Any non-null response stops the retry timer, including one the check below then
            // ignores.
            if (result != null) {
                if (owner.countDownTimer != null)
                    owner.countDownTimer.cancel();
                // A "Permission Denied" body is ignored after the timer stops, so the list and the
                // spinner stay as they were.
                if (!(result.equalsIgnoreCase("Permission Denied"))) {
                    JsonParser jsonParser = new JsonParser();
                    // Only a top-level object is used; if it has no MixDataAll array, size()
                    // throws a NullPointerException that the inner catch absorbs.
                    if (jsonParser.parse(result).isJsonObject()) {
                        JsonArray jsonArray = jsonParser.parse(result).getAsJsonObject().getAsJsonArray("MixDataAll");
                        try {
                            List<DataList> dataList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                DataList messagesList = new DataList(jsonArray.get(i));
                                // Example from a count of 0 with the flag set: items 1 to 18 only
                                // raise the count; at the 19th the first branch adds an ad entry
                                // before it, resets to 0 and clears the flag; from then on an ad
                                // entry precedes every 18th item, and the count carries into the
                                // next page.
                                owner.nativeAdCountShow = owner.nativeAdCountShow + 1;
                                if (owner.nativeAdflag && owner.nativeAdCountShow == 19) {
                                    owner.nativeAdCountShow = 0;
                                    owner.nativeAdflag = false;
                                    dataList.add(new DataList("false"));

                                }
                                if (owner.nativeAdCountShow == 18 && !owner.nativeAdflag) {
                                    owner.nativeAdCountShow = 0;
                                    dataList.add(new DataList("false"));

                                }
                                try {
                                    dataList.add(messagesList);
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                if (choice) {
                                    owner.productList.addAll(dataList);
                                } else {
                                    // Removes the three null placeholders added by the scroll
                                    // listener; with fewer than three entries remove throws
                                    // IndexOutOfBoundsException, caught below.
                                    owner.productList.remove(owner.productList.size() - 1);
                                    owner.productList.remove(owner.productList.size() - 1);
                                    owner.productList.remove(owner.productList.size() - 1);
                                    // Clearing the pool drops recycled placeholder views before
                                    // the grid is notified.
                                    owner.recyclerView.getRecycledViewPool().clear();
                                    owner.adapter.notifyDataSetChanged();
                                    // An empty page leaves loadmore true, so scrolling to the end
                                    // requests nothing more until a refresh or an empty-list
                                    // onStart.
                                    if (dataList.size() > 0) {
                                        owner.productList.addAll(dataList);
                                        owner.loadmore = false;
                                    }
                                }
                            }catch (IndexOutOfBoundsException e){
                                e.printStackTrace();
                            }
                            if (owner.refreshPage != null) {
                                owner.refreshPage.setRefreshing(false);
                            }
                            // Raised after every parsed array, even an empty one; after the first
                            // load it goes from 30 to 60.
                            owner.lastVisiableItemCount = owner.lastVisiableItemCount + 30;
                            try {
                                // Keep the last loaded list in shared preferences
                                SharedPreferences sharedPref = owner.requireActivity().getSharedPreferences(owner.getString(R.string.prefName), Context.MODE_PRIVATE);
                                SharedPreferences.Editor prefsEditor = sharedPref.edit();
                                Gson gson = new Gson();
                                // The whole accumulated list is serialised, not just this page,
                                // and each save overwrites the previous value under the same key.
                                String json = gson.toJson(owner.productList);
                                prefsEditor.putString("HollywoodDataList", json);
                                prefsEditor.apply();
                                if (choice) {
                                    // A first or refreshed load gets a new adapter over the shared
                                    // list, and the grid jumps back to the top.
                                    owner.adapter = new GridListAdapter(owner.requireActivity(), owner.productList, false);
                                    owner.recyclerView.setAdapter(owner.adapter);
                                    owner.layoutManager.scrollToPosition(0);
                                } else {
                                    if (owner.adapter != null) {
                                        if (dataList.size() > 0) {
                                            owner.adapter.notifyDataSetChanged();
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
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
