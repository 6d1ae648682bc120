/*
 * Shows a three-column grid of movie or web-series entries chosen by the "name" extra of the
 * launching intent, with a bottom MBridge banner. readDataIntoFile maps that extra to a
 * SharedPreferences key, parses the stored JSON into MovieItem objects, reorders them by a list of
 * indexes and inserts MovieItem("false") entries at a fixed spacing before handing the mixed list
 * to GridListAdapter. The spacing counters nativeAdCountShow and nativeAdflag persist between
 * calls and are reset by swipe-to-refresh, while onStart resets only the counter. When the banner
 * fails to load and the settings flag is "true", a random stored offer image is loaded into a
 * separate ImageView that opens its link on tap.
 */
package zero.bollgame.foxi.Webseries;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.GlideException;
import com.google.gson.Gson;
import com.bumptech.glide.request.RequestListener;

import common.InternetChecker;
import common.QurekaLiteItem;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.load.DataSource;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.unity3d.services.banners.UnityBanners;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import zero.bollgame.foxi.R;
import zero.bollgame.foxi.ListAdapter.CatergoryAdapter;
import zero.bollgame.foxi.ListAdapter.GridListAdapter;
import zero.bollgame.foxi.MainActivity;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.QurekaLiteList;
import zero.bollgame.foxi.Models.MovieItem;
import zero.bollgame.foxi.Models.SettingsHelper;
import zero.bollgame.foxi.SearchActivity;

/**
 * Builds the whole screen in onCreate; the grid is rebuilt from SharedPreferences each time
 * readDataIntoFile runs, first from onCreate and then on every swipe-to-refresh.
 */
public class MoreActivity extends AppCompatActivity {
    /**
     * Registered in onResume and unregistered in onPause and onStop, so it is active only while
     * the activity is in the foreground.
     */
    private final InternetChecker internetCheck = new InternetChecker();
    private StaggeredGridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Replaced by a new GridListAdapter on every successful readDataIntoFile; stays null if no
     * list was ever loaded.
     */
    private RecyclerView.Adapter adapter;
    private TextView title;
    private ProgressBar bar;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the parsed items while a list is being built, then the mixed list of items and "false"
     * placeholders that the adapter shows.
     */
    private List<MovieItem> productList;
    // Native Ad

    private int nativeAdCountShow = 0;
    /**
     * Together with nativeAdCountShow, decides where placeholders go: while true the first
     * placeholder falls after 18 items, and once false one follows every further 18 items.
     */
    private boolean nativeAdflag = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_more);
        title = findViewById(R.id.title);
        RelativeLayout web_back = findViewById(R.id.bakbutton);
        web_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        //Qureka Lite Banner Ad
        ImageView qurekaLiteImage = findViewById(R.id.offerBanner);
        MBBannerView mbBannerView = findViewById(R.id.mbridge_cfa_banner);
        // The size and both ids are passed straight to the banner; the ids come from string
        // resources, so changing placements needs no code change.
        mbBannerView.init(new BannerSize(4, 1294, 720), getString(R.string.catfish_app_id), getString(R.string.mb_unit_id));// appid,  placementid
        mbBannerView.setAllowShowCloseBtn(false);
        mbBannerView.setRefreshTime(15);
        mbBannerView.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String msg) {
                try {
                    // The offer-image fallback runs only when the stored settings flag equals
                    // "true", ignoring case; any other value leaves the image view as the layout
                    // set it.
                    if (SettingsHelper.getFlag(MoreActivity.this).equalsIgnoreCase("true")){
                        // keep picking random entries, at most as many times as the list has
                        // entries, until one with a usable image is found
                        int attempts = 0;
                        // Each pass reloads and reparses the stored list, and the loop ends only
                        // through one of its break statements.
                        while (true){
                            try {
                    SharedPreferences sharedPref = MoreActivity.this.getSharedPreferences(
                            MoreActivity.this.getString(R.string.movie_Item_list), Context.MODE_PRIVATE);
                    Gson gson = new Gson();
                    String json = sharedPref.getString("QurekaLiteImagesList", null);
                    Type type = new TypeToken<List<QurekaLiteItem>>() {
                    }.getType();
                    if (json != null) {
                        final ArrayList<QurekaLiteList> qurekaLiteLists = (ArrayList<QurekaLiteList>) gson.fromJson(json, type);
                        // The check happens before the increment, so a list of 3 entries allows
                        // passes with attempts 0, 1 and 2, and the fourth pass stops; an empty
                        // list stops on the first pass.
                        if (attempts++ >= qurekaLiteLists.size()) {
                            break;
                        }
                        // The index comes from MainActivity; if it falls outside the list, get
                        // throws and the catch below ends the loop.
                        final int number = MainActivity.querteRandomNumber(MoreActivity.this);
                        String adperse = ((QurekaLiteItem) qurekaLiteLists.get(number)).getImageUrl();
                        // An entry whose URL is "FALSE" in any case is skipped and the loop draws
                        // another index.
                        if (!adperse.equalsIgnoreCase("FALSE")){
                            try {
                                // The offerimage drawable stays in place while the remote image
                                // loads.
                                com.bumptech.glide.Glide.with(MoreActivity.this)
                                        .load(adperse)
                                        .apply(new RequestOptions().placeholder(R.drawable.offerimage))
                                        .listener(new RequestListener() {
                                            @Override
                                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                // Returning false lets Glide put the loaded image
                                                // into the view as usual.
                                                onImageShown();
                                                return false;
                                            }

                                            public boolean onImageShown() {
                                                return false;
                                            }

                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                                // Returning true marks the failure as handled, so
                                                // Glide does not call the target's failure handling
                                                // and the placeholder stays visible.
                                                return true;
                                            }
                                        }).into(qurekaLiteImage);
                            } catch (NullPointerException | IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                            // The listener keeps the list and index of this pass, so a tap records
                            // a "banner" count and opens the link of the same entry whose image
                            // was requested.
                            qurekaLiteImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new MainActivity().qurekaCountUpdateIntoDatabase("banner", MoreActivity.this);
                                    new MainActivity().openChromeCustomTabUrl(((QurekaLiteItem) qurekaLiteLists.get(number)).getLink(), MoreActivity.this);
                                }
                            });
                            // Stops after the first entry with a usable image URL, even though
                            // Glide loads it asynchronously.
                            break;
                        }
                    } else {
                        // With no stored list there is nothing to pick from, so the loop ends at
                        // once.
                        break;
                    }
                            }catch (RuntimeException e){
                                e.printStackTrace();
                                break;
                            }
                        }
                    }
                }catch (RuntimeException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {
            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
            }

            @Override
            public void showFullScreen(MBridgeIds mBridgeIds) {
            }

            @Override
            public void closeFullScreen(MBridgeIds mBridgeIds) {
            }

            @Override
            public void onLeaveApp(MBridgeIds mBridgeIds) {
            }

            @Override
            public void onCloseBanner(MBridgeIds mBridgeIds) {
            }
        });
        // The listener is attached before load is called, so a failure on this first request
        // already reaches onLoadFailed.
        mbBannerView.load();

        // Swipe down refresh
        swipeRefreshLayout = findViewById(R.id.more_swipetoscroll);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starting from an empty list means a JSON parse failure in readDataIntoFile
                // leaves an empty list, which leads to the error toast rather than showing stale
                // items.
                productList = new ArrayList<>();
                swipeRefreshLayout.setRefreshing(true);
                // Resetting both spacing values makes the rebuilt grid place its first placeholder
                // after 18 items, as on first load.
                nativeAdCountShow = 0;
                nativeAdflag = true;
                readDataIntoFile();
                // readDataIntoFile runs synchronously on the main thread, so the refresh indicator
                // is cleared as soon as the rebuild returns.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // setColorScheme takes color resource ids; only one color is given here.
        swipeRefreshLayout.setColorScheme(R.color.swipe_scroll_refresh_color);
        productList = new ArrayList<>();
        bar = findViewById(R.id.webSeriesprogressBar2);
        // The spinner is tinted white using SRC_IN on its indeterminate drawable.
        bar.getIndeterminateDrawable().setColorFilter(this.getResources().getColor(zero.bollgame.foxi.R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
        bar.setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.more_recycleview);
        // Three columns, scrolling vertically.
        layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setAutoMeasureEnabled(false);
        RelativeLayout rl_search = findViewById(R.id.more_search);
        rl_search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent search = new Intent(getApplicationContext(), SearchActivity.class);
                startActivity(search);
            }
        });
        // Builds the grid for the first time; the progress bar made visible above is hidden by
        // readDataIntoFile on success and on every toast path.
        readDataIntoFile();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the counter is reset here; nativeAdflag keeps its value, so returning to the screen
        // does not bring back the 18-item lead-in of the first placeholder.
        nativeAdCountShow = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The connectivity checker is registered on every resume and released again in onPause and
        // onStop.
        internetCheck.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        internetCheck.unregister();
    }

    @Override
    public void onStop() {
        // Unregisters with this activity before super.onStop, matching the registration made in
        // onResume.
        internetCheck.unregister(this);
        // If super.onStop throws IllegalArgumentException, it is called once more and a second
        // throw propagates.
        try {
            super.onStop();
        } catch (IllegalArgumentException e) {
            super.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases UnityBanners state when the activity is destroyed.
        UnityBanners.destroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Fills the grid for the list named by the "name" extra; without the extra, with no stored
     * JSON for it or with an empty parsed list, it shows a toast and hides the progress bar
     * instead.
     */
    private void readDataIntoFile() {
        Bundle bundle = getIntent().getExtras();
        String movielist = null;
        if (bundle != null) {
            try {
                // getString with a default returns null when the key is absent, which leads to the
                // toast at the end of this method.
                movielist = bundle.getString("name", null);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        if (movielist != null) {
            try {
                Gson gson = new Gson();
                SharedPreferences sharedPref = this.getSharedPreferences(
                        this.getString(R.string.movie_Item_list), Context.MODE_PRIVATE);
                String json = null;
                java.lang.reflect.Type type;

                // An unrecognised name matches no case and leaves json null; only the web-series
                // cases other than "WebSeriesLatest" change the title text.
                switch (movielist) {
                    case "randomList":
                        json = sharedPref.getString("randomAllList", null);
                        break;
                    case "recentWatch":
                        json = sharedPref.getString("recentWatchList", null);
                        break;
                    case "popularList":
                        json = sharedPref.getString("popularList", null);
                        break;
                    case "latestList":
                        json = sharedPref.getString("latestList", null);
                        break;
                    case "latestHDPrintList":
                        json = sharedPref.getString("latestHDPrintList", null);
                        break;
                    case "NewPrintList":
                        json = sharedPref.getString("JustAddedNewHDPrintList", null);
                        break;
                    case "allHDPrintList":
                        json = sharedPref.getString("allHDPrintList", null);
                        break;
                    case "watchLater":
                        json = sharedPref.getString("watchLaterList", null);
                        break;
                    case "hollywoodEnglish":
                        json = sharedPref.getString("HollywoodEnglish", null);
                        break;
                    case "hollywood":
                        json = sharedPref.getString("Hollywood", null);
                        break;
                    case "bollywood":
                        json = sharedPref.getString("Bollywood", null);
                        break;
                    case "south":
                        json = sharedPref.getString("South", null);
                        break;
                    case "punjabi":
                        json = sharedPref.getString("Punjabi", null);
                        break;
                    case "animation":
                        json = sharedPref.getString("Animated", null);
                        break;
                    case "fantasy":
                        json = sharedPref.getString("Fantasy", null);
                        break;
                    case "motivational":
                        json = sharedPref.getString("Motivational", null);
                        break;
                    case "horror":
                        json = sharedPref.getString("Horror", null);
                        break;
                    case "thriller":
                        json = sharedPref.getString("Thriller", null);
                        break;
                    case "romance":
                        json = sharedPref.getString("Romance", null);
                        break;
                    case "comedy":
                        json = sharedPref.getString("Comedy", null);
                        break;
                    case "drama":
                        json = sharedPref.getString("Drama", null);
                        break;
                    case "action":
                        json = sharedPref.getString("Action", null);
                        break;
                    case "adult":
                        json = sharedPref.getString("Adult", null);
                        break;
                    case "mixList":
                        json = sharedPref.getString("mixList", null);
                        break;
                    case "webSeriesEnglish":
                        json = sharedPref.getString("webseriesEnglish", null);
                        title.setText("English");
                        break;
                    case "webSeriesDubbed":
                        json = sharedPref.getString("webseriesDubbed", null);
                        title.setText("Dubbed");
                        break;
                    case "webSeriesDual":
                        json = sharedPref.getString("webseriesDual", null);
                        title.setText("Dual");
                        break;
                    case "webSeriesHindi":
                        json = sharedPref.getString("webseriesHindi", null);
                        title.setText("Hindi");
                        break;
                    case "webSeriesComedy":
                        json = sharedPref.getString("webseriesComedy", null);
                        title.setText("Comedy");
                        break;
                    case "webSeriesFantasy":
                        json = sharedPref.getString("webseriesFantasy", null);
                        title.setText("Fantasy");
                        break;
                    case "webSeriesAnimated":
                        json = sharedPref.getString("webseriesAnimated", null);
                        title.setText("Animated");
                        break;
                    case "webSeriesHorror":
                        json = sharedPref.getString("webseriesHorror", null);
                        title.setText("Horror");
                        break;
                    case "webSeriesRomance":
                        json = sharedPref.getString("webseriesRomance", null);
                        title.setText("Romance");
                        break;
                    case "webSeriesDrama":
                        json = sharedPref.getString("webseriesDrama", null);
                        title.setText("Drama");
                        break;
                    case "webSeriesCrime":
                        json = sharedPref.getString("webseriesCrime", null);
                        title.setText("Crime");
                        break;
                    case "webSeriesMystery":
                        json = sharedPref.getString("webseriesMystery", null);
                        title.setText("Mystery");
                        break;
                    case "webSeriesAction":
                        json = sharedPref.getString("webseriesAction", null);
                        title.setText("Action");
                        break;
                    case "webSeriesThriller":
                        json = sharedPref.getString("webseriesThriller", null);
                        title.setText("Thriller");
                        break;
                    case "webSeriesHot":
                        json = sharedPref.getString("webseriesAdult", null);
                        title.setText("Hot");
                        break;
                    case "webSeriespopular":
                        json = sharedPref.getString("webseriesPopular", null);
                        title.setText("Popular");
                        break;
                    case "WebSeriesLatest":
                        json = sharedPref.getString("webSerieslatestList", null);
                        break;
                }
                if (json != null) {
                    type = new TypeToken<List<MovieItem>>() {
                    }.getType();
                    List<DataList> movieMessageList = new ArrayList<>();// nestedList to show
                    try {
                        // If parsing throws, productList keeps its previous value, which is a
                        // fresh empty list on first load and on refresh.
                        productList = gson.fromJson(json, type);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    if (productList == null) {
                        productList = new ArrayList<>();
                    }
                    if (productList.size() > 0) {
                        int ran;
                        // Asks for productList.size() indexes between 0 and size - 1; each
                        // returned index picks the next item to show, so the grid order follows
                        // this list.
                        ArrayList<Integer> list = CatergoryAdapter.getRandomNonRepeatingIntegers(productList.size(), 0, productList.size() - 1);
                        for (int i = 0; i < list.size(); i++) {
                            ran = list.get(i);
                            // An index at or past the end is replaced by size - 2; for a list of
                            // 10 items an index of 10 becomes 8.
                            if (ran >= productList.size()) {
                                ran = productList.size() - 2;
                            }
                            // Counts items added so far, excluding placeholders.
                            nativeAdCountShow = ++nativeAdCountShow;
                            // Worked example from a zero counter with the flag true: items 1 to 18
                            // fill slots 0 to 17, the 19th increment adds a placeholder at slot 18
                            // and clears the flag, then the next placeholder goes in after 18 more
                            // items, at slot 37.
                            if (nativeAdflag) {
                                if (nativeAdCountShow == 19) {
                                nativeAdCountShow = 0;
                                nativeAdflag = false;
                                ((List) movieMessageList).add(new MovieItem("false"));
                                }
                            }
                            // Once the flag is false, a placeholder is added on every 18th
                            // increment, always before the item of that step.
                            if (nativeAdCountShow == 18 && !nativeAdflag) {
                                nativeAdCountShow = 0;
                                ((List) movieMessageList).add(new MovieItem("false"));
                            }
                            ((List) movieMessageList).add(productList.get(ran));
                        }
                        // The mixed list holds both real items and "false" placeholders, all as
                        // MovieItem objects, and replaces productList so the adapter shows both.
                        productList = (List<MovieItem>) (List<?>) movieMessageList;
                        // Moves the grid back to the top so a refreshed list starts from its first
                        // row.
                        layoutManager.scrollToPosition(0);
                        try {
                            // A new adapter is created per rebuild instead of updating the old
                            // one; the progress bar is hidden only when this succeeds.
                            adapter = new GridListAdapter(this, productList, false);
                            recyclerView.setAdapter(adapter);
                            bar.setVisibility(View.GONE);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Reached when the stored JSON parsed to an empty list or could not be
                        // parsed.
                        Toast.makeText(this, "Something Wrong Go Back and Refresh Page Again", Toast.LENGTH_LONG).show();
                        bar.setVisibility(View.GONE);
                    }
                } else {
                    // Reached when the name matched no case or no JSON is stored under its key.
                    Toast.makeText(this, "Something Wrong Go Back and Refresh Page Again", Toast.LENGTH_LONG).show();
                    bar.setVisibility(View.GONE);
                }
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            }
        } else {
            // Reached when the intent carries no extras or no "name" value.
            Toast.makeText(this, "Something Wrong Go Back and Refresh Page Again", Toast.LENGTH_LONG).show();
            bar.setVisibility(View.GONE);
        }

    }
}
