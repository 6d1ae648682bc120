/*
 * Fetches one page of Bollywood entries for BollywoodFragment and merges it into the fragment's
 * shared list. doInBackground sends a URL-encoded form with the category, the start offset and
 * several values from EncryptedLib and getHashKey, and returns the raw body. It returns null on
 * any I/O or runtime error. onPostExecute runs on the main thread: a non-null result cancels the
 * fragment's retry timer, and a JSON-object body has its MixDataAll array turned into DataList
 * items with marker entries mixed in. Those items are appended as a first page or in place of the
 * loading placeholders, and the resulting list is saved as JSON in SharedPreferences.
 */
package zero.bollgame.foxi.Movies;

import com.google.gson.JsonParser;
import com.google.gson.Gson;
import zero.bollgame.foxi.Models.getHashKey;
import com.google.gson.JsonArray;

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

import zero.bollgame.foxi.ListAdapter.GridListAdapter;
import zero.bollgame.foxi.Models.AppHelper;
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.R;

public class ProductLoader extends AsyncTask<String, Void, String> {
    private final int start;
    /**
     * The fragment whose fields this task reads and writes directly: the list, adapter, timer,
     * counters and views.
     */
    private final BollywoodFragment owner;
    /**
     * true appends and installs a new adapter scrolled to the top; false removes the three
     * trailing entries and notifies the existing adapter.
     */
    private final boolean choice;
    public ProductLoader(BollywoodFragment fragment, int start,boolean b) {
        this.owner = fragment;
        this.start=start;
        this.choice = b;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public String doInBackground(String... params) {
        String response;
        HttpURLConnection httpURLConnection = null;
        try {
            // requireActivity throws once the fragment is detached; that is a RuntimeException, so
            // the catch below makes the task return null.
            String apiUrl = AppHelper.getAllMixDataList(owner.requireActivity());
            URL url = new URL(apiUrl);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod(EncryptedLib.CallingMethod());
            // Enables the request body that is written below.
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            // Both five-second limits exceed the fragment's three-second retry timer, which is why
            // retryLoading skips a retry while this task is still running.
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setConnectTimeout(5000);

            OutputStream outputStream = httpURLConnection.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
            // Pairs are key=value joined by &, with each key and value encoded separately so a
            // value containing & or = cannot break the pairing; keys after the first two come from
            // string resources.
            String data = URLEncoder.encode("catergory", "UTF-8") + "=" + URLEncoder.encode("Bollywood", "UTF-8") + "&"
                    + URLEncoder.encode("start","UTF-8")+"="+URLEncoder.encode(String.valueOf(start),"UTF-8")+"&"
                    + URLEncoder.encode(owner.getString(R.string.movie), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT),StandardCharsets.UTF_8)) + "&"
                    + URLEncoder.encode(owner.getString(R.string.deviceId), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMD5Key(owner.requireActivity()), "UTF-8") + "&"
                    + URLEncoder.encode(owner.getString(R.string.applicationVersion), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH1Key(owner.requireActivity()), "UTF-8") + "&"
                    + URLEncoder.encode(owner.getString(R.string.packageName), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH256Key(owner.requireActivity()), "UTF-8") + "&"
                    + URLEncoder.encode(owner.getString(R.string.pathUrl), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT),StandardCharsets.UTF_8)) + "&"
                    + URLEncoder.encode(owner.getString(R.string.deviceModel), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMacAddress(owner.requireActivity()), "UTF-8");
            bufferedWriter.write(data);
            bufferedWriter.flush();
            // Closing the writer completes the body before getInputStream reads the reply.
            bufferedWriter.close();
            outputStream.close();
            InputStream inputStream = httpURLConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // Lines are concatenated without their line breaks, which leaves a JSON body intact.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);

            }
            bufferedReader.close();
            inputStream.close();
            httpURLConnection.disconnect();
            response = stringBuilder.toString();

        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // null tells onPostExecute to do nothing, which leaves the fragment's timer running to
            // retry.
            return null;
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return response;
    }

    @Override
    public void onPostExecute(String result) {
        // A null result skips everything, including cancelling the timer, so the request is tried
        // again three seconds later.
        if (result != null) {
            if(owner.countDownTimer!=null){
                owner.countDownTimer.cancel();
            }
            // This exact body, in any letter case, stops the retries but changes nothing else, so
            // the list and the refresh spinner stay as they are.
            if (!result.equalsIgnoreCase("Permission Denied")) {
                try {
                    JsonParser parser = new JsonParser();
                    // A body that is not a JSON object is ignored in the same way; malformed JSON
                    // throws and is caught by the outer handler.
                    if (parser.parse(result).isJsonObject()) {
                        JsonArray messagesListArray = parser.parse(result).getAsJsonObject().getAsJsonArray("MixDataAll");

                        List<DataList> movieItemList;
                        try {
                            movieItemList = new ArrayList<>();
                            for (int i = 0; i < messagesListArray.size(); i++) {

                                    DataList message = new DataList(messagesListArray.get(i));
                                // The counter and flag live on the fragment, so the spacing
                                // continues across pages: with 30 items per page, the first marker
                                // goes before item 19 and the next before item 37, the seventh
                                // item of page two.
                                owner.nativeAdCountShow++;
                                    // Native ad slot before the 19th item, then before every 18th item after that
                                    if(owner.nativeAdflag){
                                        if(owner.nativeAdCountShow==19){
                                            owner.nativeAdCountShow =0;
                                            owner.nativeAdflag=false;
                                            movieItemList.add(new DataList("false"));

                                        }
                                    }
                                if(!owner.nativeAdflag && owner.nativeAdCountShow==18) {
                                    owner.nativeAdCountShow = 0;
                                    movieItemList.add(new DataList("false"));

                                }
                                try {
                                    movieItemList.add(message);
                                }catch (NullPointerException e){
                                    e.printStackTrace();
                                }
                            }

                            try {
                                if (choice) {
                                    BollywoodFragment.productList.addAll(movieItemList);
                                } else {
                                    // Removes the three entries the scroll listener appended; with
                                    // fewer than three entries the IndexOutOfBoundsException ends
                                    // this block, so no items are added.
                                    BollywoodFragment.productList.remove(BollywoodFragment.productList.size() - 1);
                                    BollywoodFragment.productList.remove(BollywoodFragment.productList.size() - 1);
                                    BollywoodFragment.productList.remove(BollywoodFragment.productList.size() - 1);

                                    // The grid is redrawn here without the removed entries, and
                                    // again further down if new items were added.
                                    owner.recyclerView.getRecycledViewPool().clear();
                                    owner.adapter.notifyDataSetChanged();
                                    if (movieItemList.size() > 0) {
                                        BollywoodFragment.productList.addAll(movieItemList);
                                        // loadmore is cleared only when the page had items; an
                                        // empty page leaves it set, so scrolling to the end starts
                                        // no further loads.
                                        owner.loadmore = false;

                                    }
                                }
                            }catch (IndexOutOfBoundsException e){
                                e.printStackTrace();
                            }
                            if(owner.refreshPage!=null) {
                                owner.refreshPage.setRefreshing(false);
                            }

                            // Runs for both kinds of load, the first page included: a first load
                            // at offset 30 leaves the counter at 60.
                            owner.lastVisiableItemCount=owner.lastVisiableItemCount+30;

                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                            return;
                        }

                        try {
                            // Saves the whole list, marker entries included, under
                            // BollywoodDataList in the preferences file named by R.string.latest;
                            // apply writes in the background.
                            SharedPreferences sharedPref = owner.requireActivity().getSharedPreferences(owner.getString(R.string.latest), Context.MODE_PRIVATE);
                            SharedPreferences.Editor prefsEditor = sharedPref.edit();
                            Gson gson = new Gson();
                            String json = gson.toJson(BollywoodFragment.productList);
                            prefsEditor.putString("BollywoodDataList", json);
                            prefsEditor.apply();

                            try {
                                if (choice) {
                                    // A first page gets a new adapter over the current static
                                    // list, replacing the one that still holds the list onRefresh
                                    // discarded.
                                    owner.adapter = new GridListAdapter(owner.requireActivity(), BollywoodFragment.productList,false);
                                    owner.recyclerView.setAdapter(owner.adapter);
                                    owner.layoutManager.scrollToPosition(0);
                                } else {
                                    if (owner.adapter != null && movieItemList.size()>0) {

                                        owner.adapter.notifyDataSetChanged();

                                    }
                                }
                            }catch (NullPointerException e){
                                e.printStackTrace();
                            }
                        }catch (OutOfMemoryError | RuntimeException | NoSuchMethodError e){
                            e.printStackTrace();
                        }
                    }
                } catch (RuntimeException re) {
                    re.printStackTrace();
                }
            }
        }


    }
}
