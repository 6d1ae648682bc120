/*
 * Shows one category of movies or web series as a paged list fetched from a server in pages of 30,
 * in a three-column grid or a one-column list. onCreate wires the views and calls AllListData,
 * which reads the category from the intent extras, sets the title and request type, and starts the
 * first fetch. getAllDataFromDatabase posts the category, type and paging offset from a background
 * task; its onPostExecute appends parsed rows, interleaves ad markers, and either rebuilds or
 * refreshes the adapter. A repeating five-second CountDownTimer resends each request until a
 * matching reply cancels it, while loadMore and lastVisibleItemCount coordinate paging between the
 * scroll listener, pull-to-refresh and onStart. A chain of banner ads is set up on every start.
 */
package zero.bollgame.foxi.Extra;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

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

import org.json.JSONException;

import zero.bollgame.foxi.R;
import zero.bollgame.foxi.ListAdapter.MoreListAdapter;
import zero.bollgame.foxi.ListAdapter.VerticalListAdapter;
import zero.bollgame.foxi.Models.AdIdList;
import zero.bollgame.foxi.Models.AppHelper;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Models.QurekaLiteList;
import zero.bollgame.foxi.Models.TrueOrFalseData;
import zero.bollgame.foxi.Models.getHashKey;
import zero.bollgame.foxi.Network.InternetCheckActivity;

/**
 * Its fields hold paging, layout and ad-interleaving state shared by the UI callbacks and the
 * task's onPostExecute, all on the main thread; only doInBackground runs elsewhere, and it reads
 * categoryName and type.
 */
public class MoreActivity extends AppCompatActivity {

    private TextView title;
    /**
     * Category sent to the server as the catergory field; AllListData may replace the intent value
     * with a bare genre such as Punjabi or Horror.
     */
    private String categoryName;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    private List<DataList> productList;
    /**
     * Int extra from the intent, passed to the list adapters; the boolean parameter of the same
     * name in getAllDataFromDatabase shadows it, so that method reads this field as
     * MoreActivity.this.flag.
     */
    private int flag;

    /**
     * Set while a next-page request is pending or after the server reports the end, so the scroll
     * listener starts no second request. Being static, it is shared by every instance of this
     * activity, which is why onStart and refresh reset it.
     */
    private static boolean loadMore = false;
    /**
     * Retry timer: each onFinish restarts it and resends the request, so a fetch repeats every
     * five seconds until onPostExecute cancels it on a matching reply or onDestroy cancels it.
     */
    private CountDownTimer loadDataTimer;

    /**
     * Paging offset sent as start, and also the key that tells current replies from stale ones. It
     * starts at 30 and grows by 30 after each parsed page, so the page after the first asks for
     * start 60.
     */
    private int lastVisibleItemCount = 30;

    /**
     * True for the three-column grid with VerticalListAdapter, false for the one-column list with
     * MoreListAdapter; read when a first page rebuilds the adapter, so the chosen mode survives a
     * refresh.
     */
    private boolean layoutView = true;

    private RelativeLayout scrollUpImage;
    /**
     * Set when the back-to-top button is tapped so the next downward scroll event hides the button
     * instead of showing it again.
     */
    private boolean scrollFlag = false;

    private final InternetCheckActivity internetCheck = new InternetCheckActivity();

    /**
     * Rows counted since the last ad marker; together with nativeAdflag it places the first marker
     * before the 19th row and later ones every 18 rows.
     */
    private int nativeAdCountShow = 0;
    /**
     * True until the first ad marker is placed; afterwards the shorter interval of 18 applies.
     */
    private boolean nativeAdflag = true;
    /**
     * Sent as the type field; stays movie unless AllListData sees a webSeries name, and it also
     * picks which DataList getter the family-safe filter checks.
     */
    private String type = "movie";

    
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar home button goes through onBackPressed, so it gets the same slide-out
        // transition as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    
    /**
     * Views are bound before AllListData runs because it writes to title, and its fetch result
     * needs recyclerView, layoutManager and swipeRefreshLayout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more);
        
            title = findViewById(R.id.title);

            RelativeLayout backBtn = findViewById(R.id.backBtn);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
            // Pull-to-refresh starts over: a fresh list, offset 30, paging and ad counters reset,
            // then a first-page request with flag true so the reply rebuilds the adapter. Until
            // that reply arrives the current adapter keeps showing the old list.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    // Setting Swipelayout enable
                    swipeRefreshLayout.setRefreshing(true);

                    productList = new ArrayList<>();

                    lastVisibleItemCount = 30;
                    loadMore = false;
                    nativeAdCountShow = 0;
                    nativeAdflag = true;

                    // Ticks do nothing; onFinish restarts this same timer before resending, which
                    // turns it into a five-second retry loop.
                    loadDataTimer = new CountDownTimer(5000, 1000) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {

                            try {
                                if(loadDataTimer != null) {
                                    try {
                                        loadDataTimer.start();
                                    }catch (RuntimeException e){e.printStackTrace();}
                                }
                            }catch (RuntimeException e){e.printStackTrace();}
                            getAllDataFromDatabase(lastVisibleItemCount, true);
                        }
                    };
                    try {
                        loadDataTimer.start();
                    }catch (RuntimeException e){e.printStackTrace();}

                    // The request goes out at once; the timer only matters when no matching reply
                    // arrives within five seconds.
                    getAllDataFromDatabase(lastVisibleItemCount, true);
                }
            });

            // Setting color for progressbar
            swipeRefreshLayout.setColorScheme(R.color.progress1);
            // The spinner shows during the first load and is turned off by the first-page branch
            // of onPostExecute.
            swipeRefreshLayout.setRefreshing(true);


            RelativeLayout gridView = findViewById(R.id.grid_layout);
            RelativeLayout listView = findViewById(R.id.list_layout);
            // Grid is the starting mode, so only the button that switches to the list is visible;
            // each click handler hides itself and shows the other button.
            gridView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

        gridView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Switching modes builds a new layout manager and adapter over the same
                    // productList. The layoutManager field must be replaced too, because the
                    // scroll listener and the back-to-top button read it.
                    layoutView = true;
                    gridView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);

                    layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);

                    adapter = new VerticalListAdapter(MoreActivity.this, productList, flag);
                    recyclerView.setAdapter(adapter);
                }
            });

        listView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    layoutView = false;
                    gridView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);

                    layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);

                    adapter = new MoreListAdapter(MoreActivity.this, productList, flag);
                    recyclerView.setAdapter(adapter);
                }
            });

            recyclerView = findViewById(R.id.recycler_view);

            // Matches the initial layoutView value of true; the first-page reply replaces this
            // manager with an identical one.
            layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);


            scrollUpImage = findViewById(R.id.backtotop);
            scrollUpImage.setVisibility(View.GONE);
            scrollUpImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Jumps to the top and hides the button; scrollFlag keeps it hidden for the
                    // next downward scroll event.
                    layoutManager.scrollToPosition(0);
                    recyclerView.smoothScrollToPosition(0);
                    recyclerView.scrollToPosition(0);

                    scrollFlag = true;
                    scrollUpImage.setVisibility(View.GONE);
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

                    // StaggeredGridLayoutManager reports one last-visible position per span;
                    // PublicMethod.getLastVisibleItem reduces them to the single position compared
                    // with the final adapter index.
                    int lastVisiblePosition[] = layoutManager.findLastVisibleItemPositions(null);
                    int lastItemCount = layoutManager.getItemCount();


                    // Fires when the last item is visible and loadMore is clear; loadMore then
                    // blocks repeats until a page arrives. Example: 60 items shown, position 59
                    // visible and itemCount 60, so a page with start lastVisibleItemCount is
                    // requested.
                    if(!loadMore && PublicMethod.getLastVisibleItem(lastVisiblePosition) == (lastItemCount - 1)){

                        loadMore = true;

                        // With an empty list loadMore is still set but no request goes out, so
                        // paging stays off until refresh or onStart.
                        if(!productList.isEmpty()){

                            try {
                                // Three null entries are appended as trailing placeholders while
                                // the page loads; the check on the last entry keeps them from
                                // being appended twice. onPostExecute removes exactly three again.
                                if(productList.get(productList.size() - 1) != null){
                                    productList.add(null);
                                    productList.add(null);
                                    productList.add(null);

                                    if(adapter != null){
                                        adapter.notifyDataSetChanged();
                                    }

                                }
                            }catch (RuntimeException e){e.printStackTrace();}

                            // Same retry loop as refresh, but with flag false so a reply appends
                            // rows instead of rebuilding the adapter.
                            loadDataTimer = new CountDownTimer(5000, 1000) {
                                @Override
                                public void onTick(long l) {

                                }

                                @Override
                                public void onFinish() {

                                        try {
                                            if(loadDataTimer != null){
                                                loadDataTimer.start();
                                            }
                                        }catch (RuntimeException e){e.printStackTrace();}

                                    getAllDataFromDatabase(lastVisibleItemCount, false);
                                }
                            };
                            try {
                                loadDataTimer.start();
                            }catch (RuntimeException e){e.printStackTrace();}

                            getAllDataFromDatabase(lastVisibleItemCount, false);
                        }


                    }

                    // Scrolling up hides the back-to-top button and scrolling down shows it,
                    // except for the one event right after a tap on it.
                    if(dy < 0){
                        scrollUpImage.setVisibility(View.GONE);
                    }else if(dy > 0){

                        if(!scrollFlag) {
                            scrollUpImage.setVisibility(View.VISIBLE);
                        }else{

                            scrollUpImage.setVisibility(View.GONE);
                            scrollFlag = false;

                        }
                    }


                }
            });

            // productList must exist before the first fetch, because onPostExecute and the scroll
            // listener both work on this list.
            productList = new ArrayList<>();

        AllListData();

    }



    /**
     * Reads the name and flag extras, then maps the name to a title. Movie names keep their value
     * as categoryName; webSeries names switch type to webseries and rewrite categoryName to the
     * plain genre, e.g. webSeriesHorror sends catergory=Horror with type=webseries. Unmatched
     * names show More List and are sent unchanged, and randomList sets no title. Finally it starts
     * the retry timer and the first-page request.
     */
    private void AllListData() {


        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            try {
                categoryName = extras.getString("name", null);
                flag = extras.getInt("flag", 0);
            }catch (RuntimeException e){e.printStackTrace();}
        }

        final String allNames = categoryName;

        try {

            if(allNames != null){
                switch (allNames) {

                    case "Action":
                        title.setText("Action");
                        break;

                    case "randomList":
                        break;
                    case "Drama":
                        title.setText("Drama");
                        break;

                    case "Comedy":
                        title.setText("Comedy");
                        break;

                    case "Romance":
                        title.setText("Romance");
                        break;

                    case "Thriller":
                        title.setText("Thriller");
                        break;
                    case "Korean":
                        title.setText("Korean");
                        break;
                    case "Horror":
                        title.setText("Horror");
                        break;
                    case "Motivational":
                        title.setText("Motivational");
                        break;
                    case "Fantasy":
                        title.setText("Fantasy");
                        break;
                    case "Animation":
                        title.setText("Animated");
                        break;

                    case "Punjabi":
                        title.setText("Punjabi");
                        break;

                    case "South":
                        title.setText("South");
                        break;

                    case "Bollywood":
                        title.setText("Bollywood");
                        break;

                    case "Hollywood":
                        title.setText("Hollywood Hindi");
                        break;

                    case "Adult":
                        title.setText("Adult");
                        break;

                    case "HollywoodEnglish":
                        title.setText("Hollywood English");
                        break;

                    case "Hindi":
                        title.setText("Hindi");
                        break;

                    case "English":
                        title.setText("English");
                        break;

                    case "Dual":
                        title.setText("Dual");
                        break;

                    case "Dubbed":
                        title.setText("Dubbed");
                        break;

                    // MoviePunjabi is sent as Punjabi while type stays movie.
                    case "MoviePunjabi":
                        categoryName = "Punjabi";
                        title.setText("Punjabi");
                        break;


                    case "mostview":
                        title.setText("Most View");
                        break;

                    case "mixList":
                        title.setText("Mix");
                        break;

                    case "recentWatch":
                        title.setText("Recent Watch");
                        break;

                    case "watchLater":
                        title.setText("Watch Later");
                        break;

                    case "NewPrintList":
                        title.setText("New HD Print");
                        break;

                    case "WebSeriesLatest":
                        title.setText("Latest");
                        break;

                    case "webSeriespopular":
                        title.setText("Popular");
                        break;
                    // Each webSeries case sets type before the first fetch reads it; the server
                    // only ever sees the rewritten genre, never the webSeries name.
                    case "webSeriesHot":
                        type = "webseries";
                        categoryName = "Adult";
                        title.setText("Adult");
                        break;
                    case "webSeriesThriller":
                        type = "webseries";
                        categoryName = "Thriller";
                        title.setText("Thriller");
                        break;

                    case "webSeriesAction":
                        type = "webseries";
                        categoryName = "Action";
                        title.setText("Action");
                        break;

                    case "webSeriesMystery":
                        type = "webseries";
                        categoryName = "Mystery";
                        title.setText("Mystery");
                        break;

                    case "webSeriesCrime":
                        type = "webseries";
                        categoryName = "Crime";
                        title.setText("Crime");
                        break;

                    case "webSeriesDrama":
                        type = "webseries";
                        categoryName = "Drama";
                        title.setText("Drama");
                        break;

                    case "webSeriesRomance":
                        type = "webseries";
                        categoryName = "Romance";
                        title.setText("Romance");
                        break;

                    case "webSeriesHorror":
                        type = "webseries";
                        categoryName = "Horror";
                        title.setText("Horror");
                        break;

                    case "webSeriesAnimated":
                        type = "webseries";
                        categoryName = "Animated";
                        title.setText("Animated");
                        break;

                    case "webSeriesFantasy":
                        type = "webseries";
                        categoryName = "Fantasy";
                        title.setText("Fantasy");
                        break;
                    case "webSeriesComedy":
                        type = "webseries";
                        categoryName = "Comedy";
                        title.setText("Comedy");
                        break;
                    case "webSeriesKorean":
                        type = "webseries";
                        categoryName = "Korean";
                        title.setText("Korean");
                        break;

                    case "webSeriesHindi":
                        type = "webseries";
                        categoryName = "Hindi";
                        title.setText("Hindi");
                        break;

                    case "webSeriesDual":
                        type = "webseries";
                        categoryName = "Dual";
                        title.setText("Dual");
                        break;

                    case "webSeriesDubbed":
                        type = "webseries";
                        categoryName = "Dubbed";
                        title.setText("Dubbed");
                        break;

                    case "webSeriesEnglish":
                        type = "webseries";
                        categoryName = "English";
                        title.setText("English");
                        break;

                    case "webSeriesPunjabi":
                        type = "webseries";
                        categoryName = "Punjabi";
                        title.setText("Punjabi");
                        break;


                    // Unknown names keep their value as categoryName for the request.
                    default:
                        title.setText("More List");
                        break;

                }
            }
        }catch (NoSuchMethodError e){e.printStackTrace();}



        // Starts the first-page retry loop; flag true makes the first matching reply build the
        // adapter and stop the spinner.
        loadDataTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {

                        loadDataTimer.start();
                        getAllDataFromDatabase(lastVisibleItemCount, true);

            }
        };
            loadDataTimer.start();

        getAllDataFromDatabase(lastVisibleItemCount, true);
    }





    /**
     * Sends one POST for the page starting at lastItemCount and handles the reply on the main
     * thread. flag true marks a first page: rows go into productList and a new adapter is built;
     * false marks a next page: the three placeholders are removed and rows appended. lastItemCount
     * is captured so the reply can be checked against the current offset.
     */
    private void getAllDataFromDatabase(final int lastItemCount, final boolean flag) {

        // The local class captures lastItemCount and flag and reads and writes the activity's
        // fields directly.
        @SuppressLint("StaticFieldLeak")
        class LoadListTask extends AsyncTask<String, Void, String> {
            
            @Override
            public String doInBackground(String... varString) {

                HttpURLConnection httpURLConnection = null;
                try {

                    String data;

                    // The endpoint URL is fetched from AppHelper on every call.
                    String allLatestData = AppHelper.getAllLatestDataList(MoreActivity.this);

                    URL url = new URL(allLatestData);

                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setDoInput(true);
                    // Five-second connect and read timeouts equal the retry period of the timers.
                    httpURLConnection.setReadTimeout(5000);
                    httpURLConnection.setConnectTimeout(5000);

                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                    // Form body: a list key, flag 1, the start offset, catergory, type, the three
                    // hash values from getHashKey, a site value and the getMacAddress value. Two
                    // values are Base64-decoded from EncryptedLib and encoded with the
                    // one-argument URLEncoder.encode, which uses the platform default charset; all
                    // other keys and values use UTF-8. Pairs are joined with ampersands.
                    String postData = URLEncoder.encode(getString(R.string.post_list), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&"
                            + URLEncoder.encode("flag", "UTF-8") + "=" + URLEncoder.encode(1+"", "UTF-8") + "&" + URLEncoder.encode("start", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(lastItemCount), "UTF-8") + "&"
                            + URLEncoder.encode("catergory", "UTF-8") + "=" + URLEncoder.encode(categoryName, "UTF-8") + "&" + URLEncoder.encode("type", "UTF-8") + "=" + URLEncoder.encode(type, "UTF-8") + "&"
                            + URLEncoder.encode(getString(R.string.hashKey), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMD5Key(MoreActivity.this), "UTF-8") + "&"
                            + URLEncoder.encode(getString(R.string.SH1Key), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH1Key(MoreActivity.this), "UTF-8") + "&"
                            + URLEncoder.encode(getString(R.string.SH256Key), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH256Key(MoreActivity.this), "UTF-8") + "&"
                            + URLEncoder.encode(getString(R.string.siteUrl), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&"
                            + URLEncoder.encode(getString(R.string.randomPassword), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMacAddress(MoreActivity.this), "UTF-8");
                    // Closing the writer finishes the request body before the response is read.
                    bufferedWriter.write(postData);
                    bufferedWriter.flush();
                    bufferedWriter.close();
                    outputStream.close();

                    InputStream inputStream = httpURLConnection.getInputStream();
                    // Lines are joined without separators, so the reply is handled as one JSON
                    // document or status string.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                    StringBuilder stringBuilder = new StringBuilder();
                    while ((data = reader.readLine()) != null) {
                        stringBuilder.append(data);
                    }
                    reader.close();
                    inputStream.close();
                    httpURLConnection.disconnect();
                    return stringBuilder.toString();
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    // On success disconnect has already run once; the finally block covers the
                    // failure paths as well.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
                return null;
            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(String s) {

                // Stale replies are dropped: if the offset moved after this request, e.g. a retry
                // for start 30 returns after another copy already advanced it to 60, nothing
                // happens. Only a reply that passes this check cancels the timer.
                if(s != null && lastItemCount == lastVisibleItemCount) {
                    
                            if(loadDataTimer != null){
                                loadDataTimer.cancel();
                            }

                    // Permission Denied ends handling with the timer already cancelled, so no
                    // retry follows.
                    if(!s.equalsIgnoreCase("Permission Denied")){

                        // finish marks the end of the data: the placeholders go, the offset does
                        // not advance and loadMore stays true, so further scrolling requests
                        // nothing.
                        if(s.equalsIgnoreCase("finish")) {

                            if(!productList.isEmpty() && productList.get(productList.size() - 1) == null) {
                                productList.remove(productList.size() - 1);
                                productList.remove(productList.size() - 1);
                                productList.remove(productList.size() - 1);
                            }

                            // Clearing the recycled view pool drops cached placeholder views
                            // before the adapter redraws.
                            recyclerView.getRecycledViewPool().clear();
                            if(adapter != null){
                                adapter.notifyDataSetChanged();
                            }

                        }else{

                            try{

                                JsonParser parser = new JsonParser();
                                // A reply that is not a JSON object is dropped after the timer was
                                // cancelled, so no retry follows. The string is parsed twice, once
                                // to check its shape and once to read it.
                                if (!parser.parse(s).isJsonObject()) {
                                    return;
                                }
                                JsonObject json = parser.parse(s).getAsJsonObject();
                                // Rows come from the CatergoryFullList array; if that key is
                                // absent the array is null and the size call throws, which the
                                // RuntimeException catch below absorbs.
                                JsonArray array = json.getAsJsonArray("CatergoryFullList");

                                DataList model = null;

                                List<DataList> itemsData1 = new ArrayList<>();

                                // familySafe defaults to true when the preference was never
                                // written.
                                SharedPreferences preferences = getSharedPreferences(getString(R.string.swipeadmin), MODE_PRIVATE);

                                for (int i = 0; i < array.size(); i++) {

                                    try {
                                        // Rows the DataList constructor rejects are skipped before
                                        // the ad counter moves.
                                        model = new DataList(array.get(i));
                                    }catch (JSONException e) {e.printStackTrace(); continue;}

                                    // Markers are counted only while this setting returns true,
                                    // and a marker goes in before the current row. Trace: rows 1
                                    // to 18 raise the count to 18; row 19 makes it 19 while
                                    // nativeAdflag is true, so the count resets to 0 and a marker
                                    // precedes row 19; row 37 brings it back to 18 and adds the
                                    // next marker.
                                    if(TrueOrFalseData.getWhichNativeAdShowMintegralOrQuerkaLite(MoreActivity.this).equalsIgnoreCase("true")) {

                                        nativeAdCountShow = nativeAdCountShow + 1;

                                        if (nativeAdflag) {
                                            if (nativeAdCountShow == 19) {
                                                nativeAdCountShow = 0;
                                                nativeAdflag = false;

                                                // A DataList built from the string false is the
                                                // entry added as an ad marker.
                                                DataList adModel = new DataList("false");
                                                itemsData1.add(adModel);

                                            }
                                        }

                                        if (nativeAdCountShow == 18) {
                                            if (!nativeAdflag) {
                                                nativeAdCountShow = 0;
                                                DataList adModel = new DataList("false");
                                                itemsData1.add(adModel);
                                            }
                                        }
                                    }

                                    // Family-safe filtering: for movies it drops rows whose
                                    // getCategory contains Adult, for other types rows whose
                                    // getDirectOne contains Adult. A marker added just before
                                    // stays even when its row is dropped, and the counter carries
                                    // over to the next page, so spacing continues across pages.
                                    if(type.equalsIgnoreCase("movie")){


                                        if(preferences.getBoolean("familySafe", true)){
                                            if(model != null) {
                                                if (!model.getCategory().contains("Adult")) {

                                                    try {
                                                        itemsData1.add(model);
                                                    } catch (RuntimeException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }else{
                                            try {
                                                itemsData1.add(model);
                                            } catch (RuntimeException e) {
                                                e.printStackTrace();
                                            }
                                        }


                                    }else{

                                        if(preferences.getBoolean("familySafe", true)){
                                            if(model != null) {
                                                if (!model.getDirectOne().contains("Adult")) {
                                                    try {
                                                        itemsData1.add(model);
                                                    } catch (RuntimeException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }else{
                                            try {
                                                itemsData1.add(model);
                                            } catch (RuntimeException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }

                                }

                                try {
                                    // First page: rows go into the list that onCreate or refresh
                                    // just emptied.
                                    if(flag){
                                        productList.addAll(itemsData1);
                                    }else{

                                        // Next page: the last three entries are taken to be the
                                        // scroll listener's placeholders and removed without a
                                        // null check; with fewer than three entries the
                                        // IndexOutOfBoundsException ends this block before the
                                        // rows are appended.
                                        productList.remove(productList.size() - 1);
                                        productList.remove(productList.size() - 1);
                                        productList.remove(productList.size() - 1);

                                        recyclerView.getRecycledViewPool().clear();
                                        adapter.notifyDataSetChanged();

                                        // A page with no server entries leaves loadMore true, so no
                                        // further page is requested until refresh or onStart.
                                        if(itemsData1.size() > 0) {
                                            productList.addAll(itemsData1);
                                        }
                                        if(array.size() > 0) {
                                            loadMore = false;
                                        }

                                    }
                                }catch (IndexOutOfBoundsException e){e.printStackTrace();}


                                try {
                                    // The offset advances after every parsed page, including first
                                    // pages and pages whose rows were all filtered, so the next
                                    // request and the stale-reply check both use the new value.
                                    lastVisibleItemCount = lastVisibleItemCount + 30;
                                }catch (RuntimeException e){
                                    e.printStackTrace();
                                    return;
                                }

                                try {

                                        // A first page stops the spinner and builds a fresh
                                        // manager and adapter for the current mode; the grid
                                        // adapter gets 1 as its third argument while the list
                                        // adapter gets the intent's flag. The view then returns to
                                        // the top.
                                        if (flag) {

                                            if(swipeRefreshLayout != null){
                                                swipeRefreshLayout.setRefreshing(false);
                                            }

                                                if(layoutView){
                                                    layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                                                    recyclerView.setLayoutManager(layoutManager);

                                                    adapter = new VerticalListAdapter(MoreActivity.this, productList, 1);
                                                    recyclerView.setAdapter(adapter);
                                                }else{
                                                    layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                                                    recyclerView.setLayoutManager(layoutManager);

                                                    adapter = new MoreListAdapter(MoreActivity.this, productList, MoreActivity.this.flag);
                                                    recyclerView.setAdapter(adapter);
                                                }

                                            layoutManager.scrollToPosition(0);

                                        } else {

                                            // Next pages keep the existing adapter; it is notified
                                            // only when rows were added, since removing the
                                            // placeholders already notified it.
                                            if(adapter != null){
                                                if(itemsData1.size() > 0) {
                                                    adapter.notifyDataSetChanged();
                                                }

                                            }

                                        }

                                }catch (RuntimeException e){e.printStackTrace();}

                            }catch (OutOfMemoryError e){e.printStackTrace();}
                            catch (RuntimeException e){e.printStackTrace();}
                            catch (NoSuchMethodError e){e.printStackTrace();}

                        }

                    }
                }

            }
        }
        // THREAD_POOL_EXECUTOR lets a retry run while an earlier attempt is still in flight. Only a
        // non-null reply whose start still matches lastVisibleItemCount is processed.
        try {
            LoadListTask loadListTask = new LoadListTask();
            loadListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }catch (RuntimeException e){e.printStackTrace();}

    }



    @Override
    public void onStart() {
        super.onStart();

        // Resets loadMore on every start. The paging offset and ad counter are reset only while
        // productList is still empty, so rows already shown are not requested again.
        loadMore = false;
        if(productList.isEmpty()) {
            nativeAdCountShow = 0;
            lastVisibleItemCount = 30;
        }

        // The banner chain is rebuilt on each start, including returns from other screens.
        bannerAdLayout();

        // The internet check started here is paired with ondestory in onStop.
        internetCheck.checkInternet(MoreActivity.this);
    }

    @Override
    public void onStop() {

        // The internet check is released before the activity stops; if super.onStop throws
        // IllegalArgumentException it is called a second time.
        internetCheck.ondestory(MoreActivity.this);

        try {
            super.onStop();
        } catch (IllegalArgumentException e) {
            super.onStop();
        }

    }

    @Override
    public void onDestroy() {
        // Cancelling stops the retry loop so no new request starts after destruction; a task
        // already running still delivers its reply.
        if(loadDataTimer != null){
            loadDataTimer.cancel();
        }
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();

        // The transition is applied on every resume, so returning from another screen also uses
        // these animations.
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }

    public void onPause() {
        super.onPause();

        internetCheck.cancelDailogBox();
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Called after super.onBackPressed so these animations replace the default finish
        // transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }





    // Start Mintegral ADS

    private void bannerAdLayout() {

        // Banner fallback chain: an MBBannerView is tried first; when it fails, a 320 by 50 Unity
        // BannerView is placed into unity_bannerAd; when that fails too and the setting allows it,
        // a stored image banner is shown in queureka_lite. A RuntimeException during setup calls
        // PublicMethod.AdsInit instead.
        try {

            ImageView images = findViewById(R.id.queureka_lite);
            MBBannerView bannerView = findViewById(R.id.bannerAd);

            bannerView.init(new BannerSize(4, 1294, 720), AdIdList.getMintegralPlacementBannerID(MoreActivity.this), AdIdList.getMintegralUnitBannerID(MoreActivity.this));
            bannerView.setAllowShowCloseBtn(false);
            // The banner refreshes every 15 seconds and shows no close button.
            bannerView.setRefreshTime(15);
            bannerView.setBannerAdListener(new BannerAdListener() {
                @Override
                public void onLoadSuccessed(MBridgeIds ids) {

                }

                @Override
                public void onLoadFailed(MBridgeIds ids, String s) {

                    try {

                    // removeAllViews before addView keeps repeated failures, for example one per
                    // onStart, from stacking banners in the container.
                    final BannerView bottomBanner = new BannerView(MoreActivity.this, AdIdList.getUnityBannerId(MoreActivity.this), new UnityBannerSize(320, 50));
                    ((RelativeLayout) findViewById(R.id.unity_bannerAd)).removeAllViews();
                    ((RelativeLayout) findViewById(R.id.unity_bannerAd)).addView(bottomBanner);

                    bottomBanner.setListener(new BannerView.IListener() {
                        @Override
                        public void onBannerLoaded(BannerView bannerView) {

                        }

                        @Override
                        public void onBannerClick(BannerView bannerView) {

                        }

                        @Override
                        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {

                            if(TrueOrFalseData.getQuerliteBannerAdShowOrNot(MoreActivity.this).equalsIgnoreCase("true")){

                                // Keep picking random entries until one has a banner image
                                while (true) {
                                    try{

                                        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.swipeadmin), MODE_PRIVATE);
                                        Gson gson = new Gson();
                                        // The list is stored as JSON under QurekaLiteImagesList
                                        // and is read and parsed again on each loop pass; with no
                                        // stored list the fallback ends.
                                        String json = sharedPreferences.getString("QurekaLiteImagesList", null);
                                        Type listOfObjects = new TypeToken<List<QurekaLiteList>>(){}.getType();

                                        if(json != null){

                                            List<QurekaLiteList> qurekaLiteLists = gson.fromJson(json,listOfObjects);
                                            // The loop exits only through return, so it stops here
                                            // when hasImage reports no image for the list.
                                            if(!QurekaLiteList.hasImage(qurekaLiteLists, true)){
                                                return;
                                            }
                                            // The random index must stay within the stored list.
                                            // An index out of range throws inside the try, which
                                            // ends the fallback.
                                            final int randomNumber = PublicMethod.querteRandomNumber(MoreActivity.this);

                                            final String imgLink = qurekaLiteLists.get(randomNumber).getBannerImages();

                                            // Entries whose banner image is FALSE are skipped, and
                                            // the next pass draws a new random index.
                                            if(!imgLink.equalsIgnoreCase("FALSE")){

                                                try {
                                                    // Returning true from onLoadFailed tells Glide the
                                                    // failure is handled, so it sets no error drawable;
                                                    // returning false from onResourceReady lets Glide
                                                    // put the image into the view.
                                                    Glide.with(MoreActivity.this).load(imgLink).apply(new RequestOptions().placeholder(R.drawable.loading_four)).listener(new RequestListener<Drawable>() {
                                                        @Override
                                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                                            return true;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                            return false;
                                                        }
                                                    }).into(images);
                                                }catch (RuntimeException e){e.printStackTrace();}


                                                // A click calls qurekaCountUpdateIntoDatabase with
                                                // banner, then passes the chosen entry's URL to
                                                // openChromeCustomTabUrl; the listener captures
                                                // randomNumber and the parsed list.
                                                images.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {

                                                        new PublicMethod().qurekaCountUpdateIntoDatabase("banner", MoreActivity.this);

                                                        new PublicMethod().openChromeCustomTabUrl(qurekaLiteLists.get(randomNumber).getUrl(), MoreActivity.this);

                                                    }
                                                });

                                                return;
                                            }


                                        } else {
                                            return;
                                        }
                                    }catch (RuntimeException e){e.printStackTrace(); return;}
                                }
                            }

                        }

                        @Override
                        public void onBannerLeftApplication(BannerView bannerView) {

                        }
                    });
                    // load is called after the listener is set, so a failure reaches
                    // onBannerFailedToLoad and the image fallback.
                    bottomBanner.load();
                    }catch (RuntimeException e){
                        e.printStackTrace();
                        // A setup failure re-runs ad initialisation instead of showing a banner.
                        PublicMethod.AdsInit(MoreActivity.this);
                    }

                }

                @Override
                public void onLogImpression(MBridgeIds ids) {

                }

                @Override
                public void onClick(MBridgeIds ids) {

                }

                @Override
                public void onLeaveApp(MBridgeIds ids) {

                }

                @Override
                public void showFullScreen(MBridgeIds ids) {

                }

                @Override
                public void closeFullScreen(MBridgeIds ids) {

                }

                @Override
                public void onCloseBanner(MBridgeIds ids) {

                }
            });
            // Loading starts only after the listener is attached, so onLoadFailed can start the
            // Unity fallback.
            bannerView.load();

        }catch (RuntimeException e){
            e.printStackTrace();

            PublicMethod.AdsInit(MoreActivity.this);
        }
    }


// End Mintegral ADS


}
