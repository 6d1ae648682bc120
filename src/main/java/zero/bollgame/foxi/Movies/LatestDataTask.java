/*
 * Fetches one page of list data in the background and merges it into HomeFragment's shared state
 * on the main thread. fetchLatestData posts a URL-encoded form that carries the start offset and
 * returns the response body, or null on failure. onPostExecute cancels the fragment's retry timer
 * on any non-null reply. It then either ignores the reply, removes the loading placeholders on
 * "finish", or parses the "LatestListData" array, inserting ad markers between items. After a
 * parsed page it advances the offset, saves the whole list to SharedPreferences and refreshes or
 * replaces the adapter.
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

public class LatestDataTask extends AsyncTask<String, Void, String> {

    /**
     * The fragment is used directly, and its package-visible fields are read and written from
     * onPostExecute.
     */
    public final HomeFragment homeFragment;
    public final int start;
    /**
     * true for a first-page load (append to a fresh list and set a new adapter), false for a
     * following page (replace placeholders).
     */
    public final boolean choice;

    public LatestDataTask(HomeFragment fragment, int start, boolean choice) {
        this.homeFragment = fragment;
        this.start = start;
        this.choice = choice;
    }

    /**
     * Returns the response lines joined together, or null when any IOException or RuntimeException
     * occurs. A null result leaves the fragment's timer running, so the request is retried.
     */
    public String fetchLatestData() {

        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(AppHelper.getLatestDataMixList(homeFragment.requireActivity()));
            httpURLConnection = (HttpURLConnection) url.openConnection();
            // The request method comes from EncryptedLib.CallingMethod(). setDoOutput is required
            // because a form body is written.
            httpURLConnection.setRequestMethod(EncryptedLib.CallingMethod());
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            // Each timeout is 5 seconds, longer than the 3-second retry period. This is harmless
            // because retryLoading won't start a second task while this one is still running.
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setConnectTimeout(5000);
            OutputStream outputStream = httpURLConnection.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
            // Form body of seven name=value pairs joined with "&". Names come from string
            // resources. Values are two Base64-decoded EncryptedLib strings, the page offset, and
            // four values returned by getHashKey methods for the activity.
            String post_data =
                    URLEncoder.encode(homeFragment.getString(R.string.movie_name), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8))
                            + "&" +
                            URLEncoder.encode("start", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(start), "UTF-8")
                            + "&" +
                            URLEncoder.encode(homeFragment.getString(R.string.device), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMD5Key(homeFragment.requireActivity()), "UTF-8")
                            + "&" +
                            URLEncoder.encode(homeFragment.getString(R.string.release_code), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH1Key(homeFragment.requireActivity()), "UTF-8")
                            + "&" +
                            URLEncoder.encode(homeFragment.getString(R.string.acc_id), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH256Key(homeFragment.requireActivity()), "UTF-8")
                            + "&" +
                            URLEncoder.encode(homeFragment.getString(R.string.blog_url), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8))
                            + "&" +
                            URLEncoder.encode(homeFragment.getString(R.string.package_name), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMacAddress(homeFragment.requireActivity()), "UTF-8");

            bufferedWriter.write(post_data);
            bufferedWriter.flush();
            bufferedWriter.close();
            outputStream.close();
            InputStream inputStream = httpURLConnection.getInputStream();
            // The body is decoded as ISO-8859-1. readLine drops line breaks, so multi-line JSON
            // arrives as one string.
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
            // Disconnecting here also covers failure paths. On success, disconnect has already
            // been called once.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        return null;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... params) {
        // requireActivity in fetchLatestData throws IllegalStateException if the fragment is
        // detached. That exception is caught there and turned into a null result.
        return fetchLatestData();
    }

    @Override
    protected void onPostExecute(String s) {
        if (s != null) {

            // Any non-null reply ends the retry loop, including the two status strings handled
            // below.
            if (homeFragment.countDownTimer != null) {
                homeFragment.countDownTimer.cancel();
            }

            // On "Permission Denied" nothing changes: placeholders, spinner and loadmore stay as
            // they are.
            if (s.equalsIgnoreCase("Permission Denied")) {
            } else if (!s.equalsIgnoreCase("finish")) {

                try {
                    JsonParser jsonParser = new JsonParser();
                    if ((jsonParser.parse(s).isJsonObject())) {
                        JsonArray messages = jsonParser.parse(s).getAsJsonObject().getAsJsonArray("LatestListData");

                        try {
                            List<DataList> productList_temp = new ArrayList<>();
                            for (int i = 0; i < messages.size(); i++) {

                                DataList messagesList = new DataList(messages.get(i));
                                // The counter persists across pages. With the flag set, the first
                                // marker goes in before the 19th item and clears the flag. After
                                // that, one goes in before every 18th item, for example before
                                // items 19, 37 and 55 of a continuous run.
                                homeFragment.nativeAdCountShow++;

                                // an item built from "false" marks a native ad slot
                                if (homeFragment.nativeAdflag && homeFragment.nativeAdCountShow == 19) {
                                    homeFragment.nativeAdCountShow = 0;
                                    homeFragment.nativeAdflag = false;
                                    productList_temp.add(new DataList("false"));
                                }

                                if ((homeFragment.nativeAdCountShow == 18) && (!homeFragment.nativeAdflag)) {
                                    homeFragment.nativeAdCountShow = 0;
                                    productList_temp.add(new DataList("false"));
                                }

                                try {
                                    productList_temp.add(messagesList);
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                // On a first load the list was just recreated, so the page is
                                // simply appended.
                                if (choice) {
                                    homeFragment.productList.addAll(productList_temp);
                                } else {
                                    // These calls remove the three null placeholders added by the
                                    // scroll listener. If there are fewer than three, the
                                    // IndexOutOfBoundsException skips the rest of this block,
                                    // including the append.
                                    homeFragment.productList.remove(homeFragment.productList.size() - 1);
                                    homeFragment.productList.remove(homeFragment.productList.size() - 1);
                                    homeFragment.productList.remove(homeFragment.productList.size() - 1);
                                    homeFragment.recyclerView.getRecycledViewPool().clear();
                                    homeFragment.adapter.notifyDataSetChanged();
                                    // An empty page leaves loadmore true, so no further pages are
                                    // requested by scrolling.
                                    if (productList_temp.size() > 0) {
                                        homeFragment.productList.addAll(productList_temp);
                                        homeFragment.loadmore = false;
                                    }
                                }
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }

                            if (homeFragment.refreshPage != null) {
                                homeFragment.refreshPage.setRefreshing(false);
                            }

                            // This runs after every parsed page, even an empty one, for example 30
                            // becomes 60.
                            homeFragment.lastVisiableItemCount = homeFragment.lastVisiableItemCount + 30;

                            try {
                                // The full list, including ad markers but without placeholders, is
                                // stored as JSON under two keys.
                                SharedPreferences sharedPref = homeFragment.requireActivity().getSharedPreferences(homeFragment.getString(R.string.app), Context.MODE_PRIVATE);
                                SharedPreferences.Editor prefsEditor = sharedPref.edit();
                                Gson gson = new Gson();
                                String json = gson.toJson(homeFragment.productList);
                                prefsEditor.putString("latestData", json);
                                prefsEditor.putString("playerSuggestionList", json);
                                prefsEditor.apply();

                                try {
                                    if (choice) {
                                        // A first load gets a new adapter over the shared list and
                                        // returns to the top.
                                        homeFragment.adapter = new GridListAdapter(homeFragment.requireActivity(), homeFragment.productList, false);
                                        homeFragment.recyclerView.setAdapter(homeFragment.adapter);
                                        homeFragment.layoutManager.scrollToPosition(0);
                                    } else if (homeFragment.adapter != null) {
                                        if (productList_temp.size() > 0) {
                                            homeFragment.adapter.notifyDataSetChanged();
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
            } else {
                // "finish" means no more data: the placeholders go, nothing is appended and
                // loadmore stays true, which ends paging.
                homeFragment.productList.remove(homeFragment.productList.size() - 1);
                homeFragment.productList.remove(homeFragment.productList.size() - 1);
                homeFragment.productList.remove(homeFragment.productList.size() - 1);

                homeFragment.recyclerView.getRecycledViewPool().clear();
                homeFragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
