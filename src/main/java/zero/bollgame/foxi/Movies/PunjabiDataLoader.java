/*
 * Fetches one page of the Punjabi list for PunjabiFragment on a worker thread, then merges it into
 * the fragment's shared list on the UI thread. doInBackground posts form fields, including the
 * page offset and device-derived hash values, and returns the reply text or null. onPostExecute
 * stops the fragment's retry timer for any non-null reply. It then turns the MixDataAll array into
 * DataList rows with ad marker rows mixed in, and either appends to a fresh list or swaps out the
 * scroll placeholders. It writes the fragment's package fields directly, and after each merged
 * page the whole list is saved to SharedPreferences.
 */
package zero.bollgame.foxi.Movies;

import com.google.gson.JsonParser;
import com.google.gson.Gson;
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

import zero.bollgame.foxi.Models.getHashKey;
import zero.bollgame.foxi.ListAdapter.GridListAdapter;
import zero.bollgame.foxi.Models.AppHelper;
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.R;

public class PunjabiDataLoader extends AsyncTask<String, Void, String> {
    /**
     * Fragment whose fields this task reads and changes; its activity supplies the URL,
     * preferences and hash values, so it must still be attached when the request is built.
     */
    private final PunjabiFragment owner;
    /**
     * Paging offset sent as the start form field.
     */
    private final int start;
    /**
     * True for a first load or refresh, false for a scroll-triggered page that must replace the
     * three placeholder rows.
     */
    private final boolean choice;

    public PunjabiDataLoader(PunjabiFragment myTaskFragment, int start, boolean choice) {
        this.owner = myTaskFragment;
        this.start = start;
        this.choice = choice;
    }



    @Override
    protected String doInBackground(String... params) {
        // Runs on the worker thread; a null return makes onPostExecute do nothing, so the
        // fragment's retry timer keeps firing.
        return fetchPunjabiList();
    }


    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(String result) {
      if (result != null) {
            // Any non-null reply ends the retries, even "Permission Denied" or text that is not a
            // JSON object.
            if (owner.countDownTimer != null) {
                owner.countDownTimer.cancel();
            }
          JsonParser parser;

                if (!result.equalsIgnoreCase("Permission Denied")) {
                    try {
                        parser = new JsonParser();
                        // A reply that parses as an array or primitive is skipped without effect,
                        // while malformed text throws a RuntimeException caught by the outer
                        // catch.
                        if (parser.parse(result).isJsonObject()) {
                            // If MixDataAll is absent, Gson returns null here and size() throws a
                            // NullPointerException, which the inner catch absorbs.
                            JsonArray MixDataAll = parser.parse(result).getAsJsonObject().getAsJsonArray("MixDataAll");
                            try {
                                List<DataList> datalist = new ArrayList<>();
                                for (int i = 0; i < MixDataAll.size(); i++) {
                                    final DataList messagesList = new DataList(MixDataAll.get(i));

                                    // A native ad slot after the first 19 items, then after every 18
                                    owner.nativeAdCountShow++;
                                    // The counter and flag live on the fragment, so spacing
                                    // carries across pages. From a fresh start, items 1 to 18
                                    // raise the counter to 18 with no marker because the flag is
                                    // still true. Item 19 makes it 19, so a marker goes in before
                                    // that item and the flag drops. After that, each 18th
                                    // increment adds a marker before its item.
                                    if (owner.nativeAdflag && owner.nativeAdCountShow == 19) {
                                        owner.nativeAdCountShow = 0;
                                        owner.nativeAdflag = false;
                                        datalist.add(new DataList("false"));
                                    }
                                    // The first branch resets the counter to 0, so both branches
                                    // never fire for the same item.
                                    if (owner.nativeAdCountShow == 18 && !owner.nativeAdflag) {
                                        owner.nativeAdCountShow = 0;
                                        datalist.add(new DataList("false"));
                                    }
                                    try {
                                        datalist.add(messagesList);
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    if (choice) {
                                        owner.productList.addAll(datalist);
                                    } else {
                                        // Drop the three loading placeholders added on scroll
                                        owner.productList.remove(owner.productList.size() - 1);
                                        owner.productList.remove(owner.productList.size() - 1);
                                        owner.productList.remove(owner.productList.size() - 1);

                                        // Clearing the pool and notifying now makes the adapter
                                        // drop the placeholder rows before the new page arrives.
                                        owner.recyclerView.getRecycledViewPool().clear();
                                        owner.adapter.notifyDataSetChanged();

                                        // An empty page leaves loadmore true, so the scroll
                                        // listener starts no further page requests until a refresh
                                        // resets it.
                                        if (datalist.size() > 0) {
                                            owner.productList.addAll(datalist);
                                            owner.loadmore = false;
                                        }
                                    }
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                                if (owner.refreshPage != null) {
                                    owner.refreshPage.setRefreshing(false);
                                }
                                // Runs on both paths. Trace: the first page is requested with
                                // start 30 and raises this to 60. The next scroll asks for 60 + 30
                                // = 90, and success raises it to 90, then 120.
                                owner.lastVisiableItemCount += 30;

                                try {
                                    // The whole list, ad markers included, is stored as JSON under
                                    // PunjabiDataList in preferences named after the app. If the
                                    // fragment has detached, requireActivity throws, and the catch
                                    // also skips the adapter update.
                                    SharedPreferences sharedPref = owner.requireActivity().getSharedPreferences(owner.getString(R.string.app_name), Context.MODE_PRIVATE);
                                    SharedPreferences.Editor prefsEditor = sharedPref.edit();
                                    Gson gson = new Gson();
                                    String json = gson.toJson(owner.productList);
                                    prefsEditor.putString("PunjabiDataList", json);
                                    prefsEditor.apply();
                                    if (choice) {
                                        // A new adapter binds the current list object; after a
                                        // refresh replaces productList, the old adapter still
                                        // holds the previous list.
                                        owner.adapter = new GridListAdapter(owner.requireActivity(), owner.productList, false);
                                        owner.recyclerView.setAdapter(owner.adapter);
                                        owner.layoutManager.scrollToPosition(0);
                                    } else {
                                        // On the paging path the existing adapter already holds
                                        // this same list, so notifying is enough.
                                        if (owner.adapter != null && datalist.size() > 0) {
                                            owner.adapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (OutOfMemoryError | RuntimeException | NoSuchMethodError error) {
                                    error.printStackTrace();
                                }
                            } catch (JSONException | NullPointerException ee) {
                                ee.printStackTrace();
                            }
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    private String fetchPunjabiList() {
        HttpURLConnection connection = null;
        try {
            // requireActivity is called on the worker thread; if the fragment has detached it
            // throws IllegalStateException, which is caught and yields null.
            String strUrl = AppHelper.getAllMixDataList(owner.requireActivity());
            URL url = new URL(strUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(EncryptedLib.CallingMethod());
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // Connect and read may each take up to 5 s, longer than the fragment's 3 s retry
            // timer, so retries check whether this task has finished.
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            OutputStream outputStream = connection.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
            // The body is form-urlencoded name=value pairs joined by &; all but the first two
            // field names come from string resources.
            String data = URLEncoder.encode("catergory", "UTF-8") + "=" + URLEncoder.encode("Punjabi", "UTF-8")
                    + "&" + URLEncoder.encode("start", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(this.start), "UTF-8")
                    + "&" + URLEncoder.encode(owner.getString(R.string.api_secetkeyid), "UTF-8") + "=" + URLEncoder.encode(new String(android.util.Base64.decode(EncryptedLib.moveNameUrl(), android.util.Base64.DEFAULT), StandardCharsets.UTF_8))
                    + "&" + URLEncoder.encode(owner.getString(R.string.api_deviceid), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMD5Key(owner.requireActivity()), "UTF-8")
                    + "&" + URLEncoder.encode(owner.getString(R.string.api_packagename), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH1Key(owner.requireActivity()), "UTF-8")
                    + "&" + URLEncoder.encode(owner.getString(R.string.api_version), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH256Key(owner.requireActivity()), "UTF-8")
                    + "&" + URLEncoder.encode(owner.getString(R.string.api_urlencryption), "UTF-8") + "=" + URLEncoder.encode(new String(android.util.Base64.decode(EncryptedLib.baseUrlFromJNI(), android.util.Base64.DEFAULT), StandardCharsets.UTF_8))
                    + "&" + URLEncoder.encode(owner.getString(R.string.api_devicemodel), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMacAddress(owner.requireActivity()), "UTF-8");
            bufferedWriter.write(data);
            bufferedWriter.flush();
            bufferedWriter.close();
            outputStream.close();
            InputStream inputStream = connection.getInputStream();
            // Each byte decodes to one char under ISO-8859-1, and line breaks are dropped as the
            // lines are joined.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line);
            }
            bufferedReader.close();
            inputStream.close();
            connection.disconnect();
            return result.toString();
        } catch (IOException | RuntimeException e) {
            // Any I/O or runtime failure falls through to return null; this includes a timeout, or
            // an error status for which getInputStream throws.
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }


    }
