/*
 * Fetches one page of South-category entries from a server in the background and merges it into
 * SouthFragment's shared static list on the UI thread. fetchResponse sends form-encoded paging and
 * device key fields and returns the raw body, or null on any failure. onPostExecute parses the
 * "MixDataAll" array and interleaves ad marker entries, using counters kept on the fragment so the
 * spacing carries across pages. It then appends the page, persists the list to SharedPreferences
 * and updates the adapter. The choice flag picks between a first load, which installs a new
 * adapter and scrolls to the top, and a paged append, which replaces three loading placeholders.
 */
package zero.bollgame.foxi.Movies;

import static android.content.Context.MODE_PRIVATE;

import com.google.gson.JsonParser;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Base64;

import zero.bollgame.foxi.R;

import zero.bollgame.foxi.Models.getHashKey;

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
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.EncryptedLib;

/**
 * The task holds a strong reference to the fragment for its whole run.
 */
@SuppressLint("StaticFieldLeak")
public class ProductLoadTask extends AsyncTask<String, List<DataList>, String> {

    /**
     * Fragment whose package-private fields this task reads and writes directly; it must stay
     * attached while the task runs, since requireActivity throws otherwise.
     */
    public final SouthFragment owner;
    /**
     * Paging offset sent as the start field; SouthFragment passes 30 or 30 plus its
     * lastVisiableItemCount.
     */
    public final int start;
    /**
     * True for a first or refreshed load, false for a scroll-triggered page that must remove
     * loading placeholders.
     */
    public final boolean choice;

    public ProductLoadTask(SouthFragment owner, int start, boolean choice) {
        this.owner = owner;
        this.start = start;
        this.choice = choice;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... strings) {
        // Arguments passed to execute are ignored; all request inputs come from the constructor
        // fields.
        return fetchResponse();
    }

    @Override
    protected void onPostExecute(String data) {
        // A null result means the request failed; the timer is left running, so its onFinish
        // retries.
        if (data != null) {
            if (owner.countDownTimer != null) {
                // Any non-null response, including the denial text, stops the retry timer.
                owner.countDownTimer.cancel();
            }
            // The denial text, compared ignoring case, ends the load with nothing added and no
            // further retry.
            if(!data.equalsIgnoreCase("Permission Denied")) {
                try {
                    JsonParser parser = new JsonParser();
                    // Bodies that parse as arrays or primitives are skipped; malformed text throws
                    // JsonSyntaxException, a RuntimeException caught by the outer handler.
                    if (parser.parse(data).isJsonObject()) {
                        // A missing MixDataAll key yields null, and array.size() then throws
                        // NullPointerException, caught by the inner handler.
                        JsonArray array = parser.parse(data).getAsJsonObject().getAsJsonArray("MixDataAll");
                        try {
                            List<DataList> productsList = new ArrayList<>();
                            DataList model;
                            for (int i = 0; i < array.size(); i++) {
                                model = new DataList(array.get(i));

                                // Insert a native ad slot after the first 19 items, then every 18 items
                                owner.nativeAdCountShow++;
                                // Example with fresh counters: items 1 to 18 raise the count to 18
                                // while the flag is true, so the second check does not fire. Item
                                // 19 reaches 19, the flag clears, the count resets to 0 and a
                                // marker goes before item 19. Items 20 to 37 then count 1 to 18,
                                // putting the next marker before item 37. The count lives on the
                                // fragment, so a page of 30 leaves it at 11 and the next page's
                                // marker lands before its seventh item.
                                if (owner.nativeAdflag && owner.nativeAdCountShow == 19) {
                                    owner.nativeAdCountShow = 0;
                                    owner.nativeAdflag = false;
                                    DataList productModel = new DataList("false");
                                    productsList.add(productModel);
                                }
                                // Runs after the first check, so the reset to 0 there cannot also
                                // fire this branch for the same item.
                                if (owner.nativeAdCountShow == 18 && !owner.nativeAdflag) {
                                    owner.nativeAdCountShow = 0;
                                    DataList productModel = new DataList("false");
                                    productsList.add(productModel);
                                }
                                try {
                                    productsList.add(model);
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                if (choice) {
                                    // First loads add onto the empty list that onCreateView or
                                    // onRefresh has just assigned.
                                    SouthFragment.productList.addAll(productsList);
                                } else {
                                    // Drop the three loading placeholders added on scroll
                                    SouthFragment.productList.remove(SouthFragment.productList.size() - 1);
                                    SouthFragment.productList.remove(SouthFragment.productList.size() - 1);
                                    SouthFragment.productList.remove(SouthFragment.productList.size() - 1);
                                    // Cached loading-cell views are discarded and the adapter is
                                    // told the list shrank before any new rows are added.
                                    owner.recyclerView.getRecycledViewPool().clear();
                                    owner.adapter.notifyDataSetChanged();
                                    // An empty page leaves loadmore true, so the scroll listener
                                    // requests no further pages until a refresh resets it.
                                    if (productsList.size() > 0) {
                                        SouthFragment.productList.addAll(productsList);
                                        owner.loadmore = false;
                                    }
                                }

                            } catch (IndexOutOfBoundsException e) {
                                // A failed removal skips the addAll, so this page's entries are
                                // not added.
                                e.printStackTrace();
                            }

                            if (owner.refreshPage != null) {
                                owner.refreshPage.setRefreshing(false);
                            }
                            // Advances the offset the next scroll load sends: after the first load
                            // this is 60, so that load asks for start 90.
                            owner.lastVisiableItemCount += 30;
                            try {
                                // Saves the whole merged list as JSON under SouthDataList after
                                // each page that reaches this point.
                                SharedPreferences sharedPref = owner.requireActivity().getSharedPreferences(owner.getString(R.string.preference_file_key), MODE_PRIVATE);
                                SharedPreferences.Editor prefsEditor = sharedPref.edit();
                                Gson gson = new Gson();
                                String ListNew = gson.toJson(SouthFragment.productList);
                                prefsEditor.putString("SouthDataList", ListNew);
                                prefsEditor.apply();
                                if (choice) {
                                    // A first load gets a new adapter over the static list,
                                    // replacing any previous one.
                                    owner.adapter = new GridListAdapter(owner.requireActivity(), SouthFragment.productList, false);
                                    owner.recyclerView.setAdapter(owner.adapter);
                                    owner.layoutManager.scrollToPosition(0);
                                } else {
                                    // Shows the appended rows; skipped for an empty page, whose
                                    // removal was already shown by the earlier notify.
                                    if (owner.adapter != null && productsList.size() > 0) {
                                        owner.adapter.notifyDataSetChanged();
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

    /**
     * Runs on the worker thread: builds a form-encoded body, writes it, then reads the whole
     * response. Any IOException or RuntimeException, including requireActivity failing on a
     * detached fragment, makes it return null, and the finally block disconnects in every case.
     */
    public String fetchResponse() {
        HttpURLConnection httpURLConnection = null;
        try {
            String urePathJNI = AppHelper.getAllMixDataList(owner.requireActivity());
            URL url = new URL(urePathJNI);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod(EncryptedLib.CallingMethod());
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            // Either 5-second timeout ends in a SocketTimeoutException, an IOException, so the
            // method returns null and the timer retries.
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setConnectTimeout(5000);
            OutputStream outputStream = httpURLConnection.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
            // Body fields are key=value pairs joined by &: category South, the start offset, then
            // fields whose keys come from string resources and whose values come from getHashKey
            // and from Base64-decoded EncryptedLib values.
            String post_data = URLEncoder.encode("catergory", "UTF-8") + "=" + URLEncoder.encode("South", "UTF-8") + "&" + URLEncoder.encode("start", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(start), "UTF-8") + "&" + URLEncoder.encode(owner.getString(R.string.app_name_key), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&" + URLEncoder.encode(owner.getString(R.string.authkey_key), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMD5Key(owner.requireActivity()), "UTF-8") + "&" + URLEncoder.encode(owner.getString(R.string.android_id_key), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH1Key(owner.requireActivity()), "UTF-8") + "&" + URLEncoder.encode(owner.getString(R.string.package_name_key), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH256Key(owner.requireActivity()), "UTF-8") + "&" + URLEncoder.encode(owner.getString(R.string.app_url_key), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&" + URLEncoder.encode(owner.getString(R.string.rtl_key), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMacAddress(owner.requireActivity()), "UTF-8");
            bufferedWriter.write(post_data);
            bufferedWriter.flush();
            bufferedWriter.close();
            outputStream.close();
            InputStream inputStream = httpURLConnection.getInputStream();
            // Lines are read as ISO-8859-1 and joined with no separator, so line breaks in the
            // body are dropped before parsing.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
            String line;
            StringBuilder result = new StringBuilder();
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
        return null;
    }
}
