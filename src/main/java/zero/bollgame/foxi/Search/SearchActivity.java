/*
 * Runs a search screen that shows a paged list of titles from a server and offers typed or spoken
 * search with server suggestions and a short saved history. onCreate sets up the views and starts
 * the first page load. getDataAllDataFromMySqlDatabase posts a form and fills productList.
 * getKeyWorldDataForMySqlDatabase fills the parallel arrays searchList, arrayList and
 * tempMessagesList, which SearchItem later reads by index. Each request runs on AsyncTask's thread
 * pool and applies its reply in onPostExecute, where stale replies are dropped by comparing their
 * offset or query with current state. Page loads are resent by self-restarting three-second
 * CountDownTimers until a reply is parsed, and picked results go into a five-entry JSON history in
 * SharedPreferences.
 */
package zero.bollgame.foxi.Search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

import zero.bollgame.foxi.R;
import zero.bollgame.foxi.ListAdapter.SearchListAdapter;
import zero.bollgame.foxi.Models.AppHelper;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.Models.TrueOrFalseData;
import zero.bollgame.foxi.Models.getHashKey;
import zero.bollgame.foxi.Network.InternetCheckActivity;

/**
 * Activity state is read and written on the main thread. The two AsyncTasks only build and send
 * requests in the background, and their replies change views and fields in onPostExecute.
 */
@SuppressLint("SetTextI18n")
public class SearchActivity extends AppCompatActivity {
    /**
     * Connectivity helper driven by the lifecycle: checkInternet in onStart, ondestory in onStop
     * and cancelDailogBox in onPause.
     */
    private final InternetCheckActivity internetCheck = new InternetCheckActivity();
    private RelativeLayout macButton, CrossButton, scrollUpImage, betweenLayout;
    private AutoCompleteTextView searchText;
    private TextView commentText;
    private RecyclerView recyclerView;
    private ListView searchWordList;
    /**
     * Suggestion rows for the drop-down. When the box holds text, position i of searchWordList
     * indexes this list. It is rebuilt on every applied suggestion reply.
     */
    private ArrayList<SearchList> arrayList = null;
    private ProgressBar loadingBar, searchTextProgressBar;
    private CountDownTimer countDownTimer;
    private LinearLayoutManager layoutManager;
    private SearchListAdapter adapter;
    /**
     * Names of kept suggestions, filled in the same order as tempMessagesList, so SearchItem can
     * match a name here and read the full record at the same index. It is sized to the whole reply
     * array, so when family-safe filtering drops rows the last slots stay null.
     */
    private String[] searchList;
    /**
     * Full records behind the current suggestions, parallel to searchList and replaced by each
     * applied suggestion reply.
     */
    private List<DataList> tempMessagesList;
    /**
     * Static, so it is shared by every instance. It is true while a scroll-triggered page load is
     * pending and blocks further scroll loads until a parsed page reply resets it.
     */
    private static boolean loadMore = false;
    /**
     * Request code matched in onActivityResult to pick out the speech recognizer's reply.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Always true, so scroll paging depends only on searchListCheckListenerFlag.
     */
    private final boolean scrollToDataLoadOrNot = true;
    /**
     * Offset of the next page to request. A clear load resets it to the offset it sent, and every
     * applied page adds 30. A non-clear reply is used only if it was sent with the current value.
     */
    private int lastVisibleItemCount = 30;
    /**
     * True while typing drives suggestion lookups and scroll paging. False after an item is picked
     * from the drop-down, so the text SearchItem writes does not start a new lookup. The
     * TextWatcher sets it back to true when the box is emptied.
     */
    private boolean searchListCheckListenerFlag = true;
    /**
     * Set when one history entry is shown from an empty box, so the back key clears that view
     * instead of leaving.
     */
    private boolean backButtonSearchHistoryFlag = false;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Retry timer for pull-to-refresh. A clear page reply cancels it.
     */
    private CountDownTimer loadDataTimer;
    /**
     * MessageList is the saved history (newest first, at most five) and productList backs the
     * result rows. Both are static and replaced with new lists in each onCreate.
     */
    public static List<DataList> MessageList, productList;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);



        // Small spinner for suggestion lookups. It is shown on each text change and hidden when
        // suggestions arrive, when the box empties or when an item is picked. MULTIPLY tints its
        // drawable with the progress color.
        searchTextProgressBar = findViewById(R.id.statusBar_restartApp);
        searchTextProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progressBar_bg), PorterDuff.Mode.MULTIPLY);
        searchTextProgressBar.setVisibility(View.GONE);


        AppBarLayout appBarLayout = findViewById(R.id.toolbar_search);
        refreshLayout = findViewById(R.id.swipeRefreshLayout_searchActivity);
        macButton = findViewById(R.id.searchIcon);
        CrossButton = findViewById(R.id.searchIconCross);
        betweenLayout = findViewById(R.id.betweenLayout);
        commentText = findViewById(R.id.searchComment);
        commentText.setVisibility(View.GONE);
        loadingBar = findViewById(R.id.progressbar);
        loadingBar.setVisibility(View.VISIBLE);
        searchWordList = findViewById(R.id.search_list);
        searchWordList.setVisibility(View.GONE);
        searchWordList.setNestedScrollingEnabled(false);
        searchText = findViewById(R.id.search_text);
        // The search box and mic stay disabled until the first page reply is parsed, where
        // onPostExecute enables them, so no search can start before the list exists.
        searchText.setEnabled(false);
        searchText.setClickable(false);
        macButton.setFocusable(false);
        macButton.setEnabled(false);
        macButton.setClickable(false);


        RelativeLayout backKey = findViewById(R.id.backKey);
        backKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.recyclerView_Search);
        // Rows stack vertically. Keeping 20 off-screen row views cached avoids rebinding them when
        // scrolling back a short way.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setItemViewCacheSize(20);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setSmoothScrollbarEnabled(true);

        refreshLayout.setColorScheme(R.color.home_button_category);
        // Pull to refresh reloads the first page with clear set. A three-second timer resends that
        // request until a clear reply cancels it.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                loadDataTimer = new CountDownTimer(3000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // Restarting inside onFinish makes the timer repeat every three seconds
                        // until it is cancelled, and each round sends the same request again.
                        loadDataTimer.start();
                        getDataAllDataFromMySqlDatabase(30, true);
                        // The spinner is turned off when the first retry round ends, even if no
                        // reply has been applied yet. A later clear reply turns it off again.
                        refreshLayout.setRefreshing(false);
                    }
                };
                loadDataTimer.start();
                getDataAllDataFromMySqlDatabase(30, true);
            }
        });


        // Touching the results hides the drop-down. Returning false lets the RecyclerView still
        // take the touch and scroll.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                searchWordList.setVisibility(View.GONE);
                hideSoftKeyboard();
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                // Holds the last visible position, whatever the name says. Once it passes 7 the
                // scroll-to-top button appears.
                int firstVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                if (firstVisibleItemPosition > 7) {

                    scrollUpImage.setVisibility(View.VISIBLE);

                } else {
                    scrollUpImage.setVisibility(View.GONE);
                }
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Loads the next page when the last visible row is within five of the end.
                // Example: with 30 rows, last visible 25 gives 30 <= 30 and starts a load, while
                // last visible 24 gives 30 <= 29 and does not.
                if (!loadMore && totalItemCount <= (lastVisibleItem + 5)) {
                    loadMore = true;
                    if (scrollToDataLoadOrNot && searchListCheckListenerFlag) {
                        // The timer field is shared with the first-page timer from onCreate. This
                        // assignment replaces it, and a parsed reply cancels whichever timer the
                        // field holds at that moment.
                        countDownTimer = new CountDownTimer(3000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                countDownTimer.start();
                                getDataAllDataFromMySqlDatabase(lastVisibleItemCount, false);
                            }
                        };
                        countDownTimer.start();
                        // Sends the current offset. With the retries, several requests can carry
                        // the same start, and onPostExecute applies only one whose start still
                        // equals lastVisibleItemCount.
                        getDataAllDataFromMySqlDatabase(lastVisibleItemCount, false);
                    }
                }
            }
        });

        betweenLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                searchWordList.setVisibility(View.GONE);
                hideSoftKeyboard();

                return false;
            }
        });

        macButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promptSpeechInput();
            }
        });

        CrossButton.setVisibility(View.GONE);
        CrossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the text goes through the TextWatcher, which restores browse mode and
                // reloads the first page. The loading bar shown here is hidden when that clear
                // load's reply is applied.
                searchText.setText("");
                loadingBar.setVisibility(View.VISIBLE);
                macButton.setVisibility(View.VISIBLE);
                CrossButton.setVisibility(View.GONE);
            }
        });



        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every change first swaps in an empty adapter, so old results vanish before new
                // suggestions or a new page arrive.
                searchTextProgressBar.setVisibility(View.VISIBLE);
                List<DataList> list = new ArrayList<>();
                try {
                    adapter = new SearchListAdapter(SearchActivity.this, (ArrayList<DataList>) list, 22);
                    recyclerView.setAdapter(adapter);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

                String stringText = searchText.getText().toString().toLowerCase();
                // Skipped while the flag is false, so text written by SearchItem after a pick does
                // not fetch suggestions for itself. When the flag is true, an emptied box is also
                // sent as an empty query.
                if (searchListCheckListenerFlag) {
                    getKeyWorldDataForMySqlDatabase(stringText);
                }


                // An empty box returns to browse mode. It turns suggestions and paging back on and
                // reloads the first page with clear set.
                if (stringText.isEmpty()) {
                    searchTextProgressBar.setVisibility(View.GONE);
                    searchListCheckListenerFlag = true;
                    betweenLayout.setVisibility(View.VISIBLE);
                    searchWordList.setVisibility(View.GONE);
                    macButton.setVisibility(View.VISIBLE);
                    CrossButton.setVisibility(View.GONE);
                    commentText.setVisibility(View.GONE);
                    getDataAllDataFromMySqlDatabase(30, true);
                } else {
                    betweenLayout.setVisibility(View.GONE);
                    searchWordList.setVisibility(View.VISIBLE);
                    macButton.setVisibility(View.GONE);
                    CrossButton.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean flag = false;
                // Returning true consumes the keyboard's search key. No query is started here,
                // because results come from picking a suggestion.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    flag = true;

                }
                return flag;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            searchText.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {

                }
            });
        }
        searchWordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With an empty box the drop-down shows history, so position i indexes
                // MessageList. With text it shows suggestions, indexed through arrayList.
                if (searchText.getText().toString().isEmpty()) {
                    searchListCheckListenerFlag = false;
                    searchTextProgressBar.setVisibility(View.GONE);
                    searchWordList.setVisibility(View.GONE);
                    betweenLayout.setVisibility(View.VISIBLE);
                    if (MessageList != null && !MessageList.isEmpty()) {
                        backButtonSearchHistoryFlag = true;
                        List<DataList> list = new ArrayList<>();
                        // Only the chosen history record is shown, as a one-row list, and it is
                        // not added to history again.
                        list.add(MessageList.get(i));
                        adapter = new SearchListAdapter(SearchActivity.this, (ArrayList<DataList>) list, 22);
                        recyclerView.setAdapter(adapter);

                    }
                } else {
                    searchTextProgressBar.setVisibility(View.GONE);
                    searchListCheckListenerFlag = false;
                    String keyValue = "";
                    try {
                        // A failed lookup is logged and keyValue keeps its initial value, which is
                        // still passed to SearchItem.
                        keyValue = arrayList.get(i).getName();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    searchWordList.setVisibility(View.GONE);
                    betweenLayout.setVisibility(View.VISIBLE);
                    SearchActivity searchActivity = SearchActivity.this;
                    searchActivity.SearchItem(keyValue, searchActivity);
                    hideSoftKeyboard();
                }
            }
        });

        scrollUpImage = findViewById(R.id.scrollToUp);
        scrollUpImage.setVisibility(View.GONE);
        scrollUpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollUpImage.setVisibility(View.GONE);
                // smoothScrollToPosition starts the animation and scrollToPosition jumps straight
                // there. Expanding the app bar brings the toolbar back at the top.
                recyclerView.smoothScrollToPosition(0);
                recyclerView.scrollToPosition(0);
                appBarLayout.setExpanded(true, true);
            }
        });

        // Lists are created before searchHistoryList, which may replace MessageList with the saved
        // history.
        MessageList = new ArrayList<>();
        productList = new ArrayList<>();
        arrayList = new ArrayList<>();
        tempMessagesList = new ArrayList<>();
        searchHistoryList();


        searchText.setThreshold(1);

        // Retry timer for the first page. Each three-second round resends the clear load until a
        // parsed reply cancels it through countDownTimer.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                countDownTimer.start();
                getDataAllDataFromMySqlDatabase(30, true);
            }
        };
        countDownTimer.start();

        // The first request sends start=30 with clear set, so the first applied reply leaves the
        // offset at 60.
        getDataAllDataFromMySqlDatabase(30, true);
        // Shows the keyboard when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Shows the result for a picked suggestion name. Writing the text fires the TextWatcher, which
     * puts in an empty adapter and, with the flag false, sends no lookup. The result adapter must
     * therefore be set after setText, or it would be replaced.
     */
    private void SearchItem(String keyValue, Activity activity) {
        hideSoftKeyboard();
        // The name is written title-cased, for example "the dark" becomes "The Dark". For
        // space-separated words this keeps the length, so the cursor index below lands at the end.
        searchText.setText(toCamelCase(keyValue));
        searchText.setSelection(keyValue.length());
        List<DataList> searchProductList = new ArrayList<>();

        try {
            // Only the first name that matches, ignoring case, is used, and its record comes from
            // the same index of tempMessagesList. Example: searchList ["avatar","up"] and keyValue
            // "Up" match at i=1, so tempMessagesList.get(1) is read.
            if (searchList.length > 0) {
                if (tempMessagesList.size() > 0) {
                    for (int i = 0; i < searchList.length; i++) {
                        if (keyValue.equalsIgnoreCase(searchList[i])) {
                            try {
                                DataList dataList = tempMessagesList.get(i);
                                // The copy shown carries the name from searchList, and the
                                // original record is added to history.
                                searchProductList.add(new DataList(dataList.getActivity(), dataList.getImageUrlHorizontal(),
                                        dataList.getImageUrlVertical(), dataList.getDirectLinkFirst(), dataList.getDirectLinkSecond(),
                                        searchList[i], dataList.getImbd(), dataList.getCategory(), dataList.getRating(), dataList.getHtmlFile(),
                                        dataList.getIndustry(), dataList.getLatest(), dataList.getLatestCatergory(), dataList.getKeyName(),
                                        dataList.getPathName(), dataList.getDriveImageUrlHorizontal(), dataList.getDriveImageUrlVertical()));
                                addSearchHistory(dataList);
                                break;
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        try {
            searchTextProgressBar.setVisibility(View.GONE);
            searchWordList.setVisibility(View.GONE);
            betweenLayout.setVisibility(View.VISIBLE);
            // With no match the adapter gets an empty list, so the results area is blank.
            adapter = new SearchListAdapter(activity, (ArrayList<DataList>) searchProductList, 22);
            recyclerView.setAdapter(adapter);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a form asking for one page of titles starting at lastVisibleItem. On reply it either
     * replaces productList (cleanVariableOrNot true) or adds to it. The task copies both arguments
     * into fields so onPostExecute can compare its own start with the offset in force when the
     * reply lands.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void getDataAllDataFromMySqlDatabase(int lastVisibleItem, boolean cleanVariableOrNot) {
        try {
            class DataListTask extends AsyncTask<String, Void, String> {
                int start = lastVisibleItem;
                boolean clear = cleanVariableOrNot;

                @Override
                public void onPreExecute() {
                }

                @Override
                public String doInBackground(String... voids) {
                    BufferedWriter bufferedWriter;
                    URL url;
                    HttpURLConnection connection = null;
                    OutputStream outputStream;
                    InputStream inputStream;
                    BufferedReader bufferedReader;
                    StringBuilder stringBuilder;
                    String line;
                    try {
                        String mainUrl = AppHelper.getSearchList(SearchActivity.this);
                        url = new URL(mainUrl);
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setDoInput(true);
                        // Connect and read each time out after five seconds. A failure returns
                        // null, which onPostExecute ignores, so the retry timer resends the
                        // request.
                        connection.setReadTimeout(5 * 1000);
                        connection.setConnectTimeout(5 * 1000);
                        outputStream = connection.getOutputStream();
                        bufferedWriter = new BufferedWriter(
                                new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                        // The body is URL-encoded key=value pairs joined by &. Field names come
                        // from string resources. The values are a Base64-decoded string from
                        // EncryptedLib.moveNameUrl, the page offset, the three getHashKey digests,
                        // a second decoded string from EncryptedLib.baseUrlFromJNI and
                        // getMacAddress.
                        @SuppressLint("DefaultLocale") String data = URLEncoder.encode(getString(R.string.movie_name), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8), "UTF-8") + "&"
                                + URLEncoder.encode("start", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(start), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.key_value_md5_key), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMD5Key(SearchActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.key_value_sh1_key), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH1Key(SearchActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.key_value_sh256_key), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH256Key(SearchActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.ads_base_url), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.mac_address), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMacAddress(SearchActivity.this), "UTF-8");
                        bufferedWriter.write(data);
                        bufferedWriter.flush();
                        bufferedWriter.close();
                        outputStream.close();
                        inputStream = connection.getInputStream();
                        // The reply is read as ISO-8859-1 and its lines are joined without
                        // separators. JSON parsing does not depend on those line breaks.
                        bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                        stringBuilder = new StringBuilder();
                        while ((line = bufferedReader.readLine()) != null) {
                            stringBuilder.append(line);
                        }
                        bufferedReader.close();
                        inputStream.close();
                        connection.disconnect();
                        return stringBuilder.toString();
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block disconnects on every path, including a failed request.
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                    return null;
                }

                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onPostExecute(String json) {
                    try {
                        // A reply is applied only for a clear load or when its start still equals
                        // lastVisibleItemCount. Example: the first page sets the offset to 60. A
                        // scroll request with start=60 is applied and moves it to 90, and a
                        // retried copy with start=60 that answers later is dropped.
                        if (json != null && (clear || start == lastVisibleItemCount)) {
                            // A plain Permission Denied reply is ignored, so the timers keep
                            // resending.
                            if (!json.equalsIgnoreCase("Permission Denied")) {
                                JsonParser parser = new JsonParser();
                                if (parser.parse(json).isJsonObject()) {
                                    JsonObject jsonObj = parser.parse(json).getAsJsonObject();
                                    // Rows arrive under the SearchDataList key.
                                    JsonArray jsonArray = jsonObj.getAsJsonArray("SearchDataList");
                                    List<DataList> dataList_List = new ArrayList<>();
                                    SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.keyvalue_data), Context.MODE_PRIVATE);

                                    try {
                                        boolean adsLoadOrNotPicture = false;
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            DataList dataList = new DataList(jsonArray.get(i));

                                            // When TrueOrFalseData returns true, a placeholder row
                                            // built from the string "false" goes before items 8,
                                            // 16, 24 and so on, even if that item is then filtered
                                            // out. Example: 20 items with none filtered give 22
                                            // rows, with placeholders at positions 8 and 17.
                                            if (TrueOrFalseData.getWhichNativeAdShowMintegralOrQuerkaLite(SearchActivity.this).equalsIgnoreCase("true")) {
                                                if (i != 0 && i % 8 == 0) {
                                                    adsLoadOrNotPicture = false;
                                                    dataList_List.add(new DataList(String.valueOf(adsLoadOrNotPicture)));
                                                }
                                            }

                                            // familySafe defaults to true when unset. In that case
                                            // items whose industry equals Adult, ignoring case,
                                            // are left out.
                                            if (sharedPreferences.getBoolean("familySafe", true)) {
                                                if (!dataList.getIndustry().equalsIgnoreCase("Adult")) {
                                                    try {
                                                        dataList_List.add(dataList);
                                                    } catch (RuntimeException e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            } else {
                                                try {
                                                    dataList_List.add(dataList);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        }

                                        // Any parsed page stops the current retry timer and
                                        // unlocks the search box, the mic and further scroll
                                        // loads.
                                        if (countDownTimer != null) {
                                            countDownTimer.cancel();
                                        }

                                        searchText.setFocusable(true);
                                        searchText.setEnabled(true);
                                        searchText.setClickable(true);
                                        macButton.setFocusable(true);
                                        macButton.setEnabled(true);
                                        macButton.setClickable(true);
                                        loadMore = false;
                                        // clear (the first page, a refresh, an emptied search box)
                                        // starts the rows and the paging offset over.
                                        if (clear) {
                                            productList.clear();
                                            lastVisibleItemCount = start;
                                        }
                                        productList.addAll(dataList_List);
                                        // The offset grows by 30 after every successful response.
                                        // The first page sends start=30, so the offset becomes 60
                                        // and the first scroll load sends start=60.
                                        lastVisibleItemCount = lastVisibleItemCount + 30;
                                        if (clear) {
                                            // A clear load gives a new adapter the whole
                                            // productList and turns off the refresh spinner, its
                                            // timer and the loading bar. An added page only
                                            // notifies the existing adapter.
                                            adapter = new SearchListAdapter(SearchActivity.this, (ArrayList<DataList>) productList, 22);
                                            recyclerView.setAdapter(adapter);
                                            refreshLayout.setRefreshing(false);
                                            if (loadDataTimer != null) {
                                                loadDataTimer.cancel();
                                            }
                                            loadingBar.setVisibility(View.GONE);
                                        } else if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }

                    } catch (JSONException | RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The thread pool lets this run beside suggestion lookups instead of waiting behind
            // them in AsyncTask's default serial queue.
            new DataListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the typed text to the suggestion endpoint and rebuilds searchList, arrayList and
     * tempMessagesList from the reply. Kept items are added to all three in the same pass, so
     * index k names the same title in each.
     */
    private void getKeyWorldDataForMySqlDatabase(String message) {
        try {
            class SearchWordTask extends AsyncTask<String, Void, String> {
                String searchMessage = message;

                @Override
                public void onPreExecute() {
                }

                @Override
                public String doInBackground(String... strings) {
                    BufferedWriter bufferedWriter;
                    URL url;
                    HttpURLConnection connection = null;
                    OutputStream outputStream;
                    InputStream inputStream;
                    BufferedReader bufferedReader;
                    StringBuilder stringBuilder;
                    String line;

                    try {
                        String mainUrl = AppHelper.getSearchWordList(SearchActivity.this);
                        url = new URL(mainUrl);
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setDoInput(true);
                        connection.setReadTimeout(5 * 1000);
                        connection.setConnectTimeout(5 * 1000);
                        outputStream = connection.getOutputStream();
                        bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                        // Same form as the page request, with the search text added first and no
                        // offset.
                        @SuppressLint("DefaultLocale") String data = URLEncoder.encode(getString(R.string.search_message), "UTF-8") + "=" + URLEncoder.encode(searchMessage, "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.movie_name), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.key_value_md5_key), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMD5Key(SearchActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.key_value_sh1_key), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH1Key(SearchActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.key_value_sh256_key), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH256Key(SearchActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.ads_base_url), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.mac_address), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMacAddress(SearchActivity.this), "UTF-8");
                        bufferedWriter.write(data);
                        bufferedWriter.flush();
                        bufferedWriter.close();
                        outputStream.close();
                        inputStream = connection.getInputStream();
                        bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                        stringBuilder = new StringBuilder();
                        while ((line = bufferedReader.readLine()) != null) {
                            stringBuilder.append(line);
                        }
                        bufferedReader.close();
                        inputStream.close();
                        connection.disconnect();
                        return stringBuilder.toString();
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                    return null;
                }

                @Override
                public void onPostExecute(String json) {
                    try {
                        // The box text is lowercased just as the sent text was, so equal strings
                        // mean this reply answers what is typed now.
                        if (json != null && searchMessage.equals(searchText.getText().toString().toLowerCase())) {
                            JsonParser parser = new JsonParser();
                            if (parser.parse(json).isJsonObject()) {
                                JsonObject jsonObj = parser.parse(json).getAsJsonObject();
                                JsonArray jsonArray = jsonObj.getAsJsonArray("SearchWordList");
                                arrayList = new ArrayList<>();
                                // Sized to the whole reply. i counts only kept names, so filtered
                                // rows leave null slots at the end, and those never match in
                                // SearchItem.
                                searchList = new String[jsonArray.size()];
                                tempMessagesList = new ArrayList<>();
                                SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.keyvalue_data), Context.MODE_PRIVATE);

                                int i = 0;
                                try {
                                    for (int b = 0; b < jsonArray.size(); b++) {
                                        DataList dataList = new DataList(jsonArray.get(b));
                                        // Same family-safe rule as the page list, so suggestions
                                        // and pages hide the same titles.
                                        if (sharedPreferences.getBoolean("familySafe", true)) {
                                            if (!dataList.getIndustry().equalsIgnoreCase("Adult")) {
                                                try {
                                                    searchList[i++] = dataList.getMovieName();
                                                    arrayList.add(new SearchList(dataList.getMovieName(), dataList.getImageUrlVertical(), dataList.getDriveImageUrlVertical()));
                                                } catch (RuntimeException | OutOfMemoryError e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    tempMessagesList.add(dataList);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        } else {
                                            try {
                                                searchList[i++] = dataList.getMovieName();
                                                arrayList.add(new SearchList(dataList.getMovieName(), dataList.getImageUrlVertical(), dataList.getDriveImageUrlVertical()));
                                            } catch (RuntimeException | OutOfMemoryError e) {
                                                e.printStackTrace();
                                            }

                                            try {
                                                tempMessagesList.add(dataList);
                                            } catch (RuntimeException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    searchTextProgressBar.setVisibility(View.GONE);
                                    // The drop-down now shows the new suggestions, which replace
                                    // any history shown before.
                                    SearchAdapter searchAdapter = new SearchAdapter(SearchActivity.this, arrayList);
                                    searchWordList.setAdapter(searchAdapter);
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (JSONException | RuntimeException e) {
                        e.printStackTrace();
                    }

                }
            }
            // This runs in parallel with list loads, so replies from keystrokes can arrive in any
            // order; only a reply for the current text fills the list.
            new SearchWordTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }


    private void hideSoftKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Showing google speech input dialog
     */
    private void promptSpeechInput() {
        // Free-form recognition in the device's default locale. The answer comes back to
        // onActivityResult under REQ_CODE_SPEECH_INPUT.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * it gets the previous search history from shared preference and store it to list then shows it in the search word list
     */
    private void searchHistoryList() {
        try {
            // History lives in the keyvalue_data preferences as JSON under searchHistory, the key
            // addSearchHistory writes.
            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.keyvalue_data), Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sharedPreferences.getString("searchHistory", null);
            Type type = new TypeToken<List<DataList>>() {
            }.getType();
            if (json != null) {
                try {
                    MessageList = gson.fromJson(json, type);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        } catch (RuntimeException | NoSuchMethodError e) {
            e.printStackTrace();
        }
        // A null result from Gson is replaced with an empty list so the size checks below and
        // later code can run.
        if (MessageList == null) {
            MessageList = new ArrayList<>();
        }
        if (MessageList.size() > 0) {
            ShowSearchHistory();
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    private void ShowSearchHistory() {
        // Each history record becomes a SearchList row. The elevation lifts the drop-down above
        // the content below it.
        if (MessageList != null) {
            if (MessageList.size() > 0) {
                searchWordList.setVisibility(View.VISIBLE);
                ArrayList<SearchList> arrayList = new ArrayList<>();
                for (int i = 0; i < MessageList.size(); i++) {
                    arrayList.add(new SearchList(MessageList.get(i).getMovieName(), MessageList.get(i).getImageUrlVertical(), MessageList.get(i).getImageUrlHorizontal()));
                }

                searchTextProgressBar.setVisibility(View.GONE);

                SearchAdapter searchAdapter = new SearchAdapter(SearchActivity.this, arrayList);
                searchWordList.setAdapter(searchAdapter);
                searchWordList.setElevation(10);

            } else {
                searchWordList.setVisibility(View.GONE);
            }

        }

    }


    private void DeleteSearchText() {
        // Keeps the first five entries. Removing at i shifts the rest left, so i-- keeps the index
        // at 5. Example: seven entries lose positions 5 and 6 in two rounds, leaving five.
        for (int i = 5; i < MessageList.size(); i++) {
            MessageList.remove(i);
            i--;
        }
    }

    /**
     * Adds the item to the search history and saves the history as JSON in shared preferences.
     *
     * @param getData get data which contains all field of DataList
     */
    private void addSearchHistory(DataList getData) {
        if (MessageList != null) {
            // With no entries, the item is added without checking for a duplicate name.
            if (MessageList.size() > 0) {
                try {
                    int index = -1;
                    for (int i = 0; i < MessageList.size(); i++) {
                        DataList messageList = MessageList.get(i);
                        if (messageList != null) {
                            // Names are compared ignoring case, and null slots are skipped.
                            if (messageList.getMovieName().equalsIgnoreCase(getData.getMovieName())) {
                                index = i;
                                break;
                            }
                        }
                    }
                    // The history is newest first. A name not yet present goes to the front, and
                    // a repeated name is moved to the front. For example, with [A,B,C] and B
                    // added, the insert gives [B,A,B,C] and the removal gives [B,A,C].
                    if (index == -1) {
                        MessageList.add(0, getData);
                    } else {
                        MessageList.add(0, getData);
                        // the old entry moved one place down after the insert at the front
                        MessageList.remove(index + 1);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            } else {
                MessageList.add(0, getData);
            }
            // The history is capped at 5 by dropping the oldest (last) entry. For example, 5
            // entries plus one new one gives 6, and removing the last brings it back to 5.
            if (MessageList.size() > 5) {
                MessageList.remove(MessageList.size() - 1);
            }
            // The whole list is saved as JSON under searchHistory, which searchHistoryList reads
            // in the next onCreate. apply writes in the background without blocking this call.
            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.keyvalue_data), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Gson gson = new Gson();
            String json = gson.toJson(MessageList);
            try {
                editor.putString("searchHistory", json);
                editor.apply();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Capitalizes the first letter of each space-separated word and lowercases the rest, returning
     * null for null. A space is added after each word until the output reaches the input length.
     * Example: "the DARK" (8 chars) gives "The " after the first word and "The Dark" after the
     * second.
     */
    private String toCamelCase(String texts) {
        if (texts == null) {
            return null;
        }
        final StringBuilder ret = new StringBuilder(texts.length());

        for (final String word : texts.split(" ")) {
            if (!word.isEmpty()) {
                ret.append(Character.toUpperCase(word.charAt(0)));
                ret.append(word.substring(1).toLowerCase());
            }
            if (ret.length() != texts.length()) {
                ret.append(" ");
            }
        }
        return (ret.toString());
    }


    /**
     * Receiving speech input
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // The first transcript becomes the text. setText goes through the TextWatcher,
                // which starts a suggestion lookup just as typing does.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (result != null) {
                        searchText.setText(result.get(0));
                        searchText.setSelection(result.get(0).length());

                    }
                }
                break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Leaves only when the box is empty and no single history entry is shown. Otherwise
        // emptying the text resets the screen through the TextWatcher, and the next back press
        // leaves.
        if (searchText.getText().toString().isEmpty() && !backButtonSearchHistoryFlag) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } else {
            searchText.setText("");
            backButtonSearchHistoryFlag = false;
            searchWordList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        internetCheck.cancelDailogBox();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Plays the slide-in animation on each resume. onBackPressed plays the opposite slide when
        // leaving.
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @Override
    public void onStart() {
        super.onStart();
        internetCheck.checkInternet(this);
    }


    @Override
    public void onStop() {
        internetCheck.ondestory(this);
        try {
            // A running refresh spinner is stopped before the activity goes to the background.
            if (refreshLayout != null) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
            super.onStop();
        } catch (IllegalArgumentException ex) {
            super.onStop();

        }
    }

    @Override
    public void onDestroy() {
        // The refresh and load timers are stopped so their onFinish cannot fire after the
        // activity is destroyed.
        super.onDestroy();
        if (loadDataTimer != null){
            loadDataTimer.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }
}
