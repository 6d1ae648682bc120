package zero.bollgame.foxi.Extra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.google.android.material.bottomsheet.BottomSheetBehavior;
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;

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
import zero.bollgame.foxi.Search.SearchActivity;

public class FilterActivity extends AppCompatActivity {

    /**
     * Retry timer for the movie request now in flight. Each instance runs for 5000 ms, its
     * onFinish starts the timer held in this field again and sends the same request once more, and
     * onPostExecute cancels it when a reply for the current offset arrives. onDestroy also cancels
     * it, because a self-restarting timer would otherwise go on firing.
     */
    private CountDownTimer loadDataTimer;
    private final InternetCheckActivity internetCheck = new InternetCheckActivity();
    /**
     * Holds whichever adapter was assigned last, whether for the main list, the options list in
     * the sheet or the chip strip, so a notifyDataSetChanged made through this field reaches that
     * most recent adapter.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Rows of the main list. Besides real rows it can hold null rows, used as a three-row loading
     * footer, and DataList("false") rows inserted as ad slots. Several methods swap in a whole new
     * list and then create a fresh adapter over it.
     */
    private List<DataList> productList;
    private LinearLayout emptyLayout;

    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager layoutManager;
    private ProgressBar bar;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * True while a next page is being fetched, which stops the scroll listener from asking again.
     * It is static, so every FilterActivity instance shares it. onStart and a movie refresh clear
     * it, and so does a page reply that held at least one row; after a "finish" reply or an empty
     * page it stays true and paging stops.
     */
    private static boolean loadMore = false;
    /**
     * fragmentName comes from the "name" extra, picks the section title and is sent as the
     * category of every page request; titleName is the section title that resetAll and the web
     * series path put back.
     */
    private String fragmentName, titleName;
    /**
     * flag comes from the "flag" extra and is passed to the list adapters; webFlag comes from
     * "flagName" and chooses between movies (0) and web series (any other value) everywhere in the
     * class.
     */
    private int flag, webFlag;

    /**
     * Scroll-to-top button, shown while the user scrolls down and hidden on upward scrolls or
     * after use.
     */
    private RelativeLayout scrollUpImage;
    private TextView title, nofilterText;
    private RelativeLayout bottomSheet;
    private RecyclerView filterRecylerView;
    private RecyclerView searchTextRecylerView;

    private LinearLayout upperLayout, industryButtonLayout;

    /**
     * Labels of the chosen filters in the order they were ticked, shared by the chip strip and
     * filterList. "Hollywood English" is stored as "HollywoodEnglish" so that it equals the
     * industry value the movie rows carry.
     */
    private List<String> filterTextList = new ArrayList<>();

    private TextView industryButton, languageButton, catergoryButton, resetButtonText;
    private RelativeLayout resetButton;

    /**
     * Checked state of each option, indexed by the option's position in the list shown on its tab:
     * industry (choose 1), category (choose 2) and language (choose 3). Thirty slots exceed the
     * longest option list, the thirteen web series categories, so any option position fits.
     */
    private final boolean[] industryCheckList = new boolean[30];
    private final boolean[] catergoryCheckList = new boolean[30];
    private final boolean[] languageCheckList = new boolean[30];

    /**
     * bottomSheetOpenOrNot mirrors whether the sheet is up and tells the touch handlers to close
     * it; layoutViewFlag is true for the three-column grid with VerticalListAdapter and false for
     * the one-column MoreListAdapter.
     */
    private boolean bottomSheetOpenOrNot = false, layoutViewFlag = true;
    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * Rows counted since the last ad slot. While nativeAdflag is true the first slot goes in at a
     * count of 19; after that nativeAdflag is false and a slot goes in each time the count reaches
     * 18. Both fields keep their values between lists, so a rebuilt list carries on the count of
     * the one before.
     */
    private int nativeAdCountShow = 0;
    private boolean nativeAdflag = true;

    /**
     * Offset sent as start in the next page request. It begins at 30, rises by 30 after each
     * parsed page, and onPostExecute drops any reply whose start differs from it.
     */
    private int lastVisibleItemCount = 30;

    /**
     * Wires every control, reads the extras, builds the sheet, then creates the main list and
     * starts the first load. bottomSheetDetail has to come after the extras, because it reads
     * webFlag, and before the touch listener below, which uses bottomSheetBehavior.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_activity_design);

        emptyLayout = findViewById(R.id.empty_view);
        Button tryagain = findViewById(R.id.tryagain);
        // The empty view stays hidden until a filter finds no rows.
        emptyLayout.setVisibility(View.GONE);


        nofilterText = findViewById(R.id.no_filter_text);
        title = findViewById(R.id.title);
        RelativeLayout backButton = findViewById(R.id.back_button);
        // The back arrow goes through onBackPressed, so it first closes an expanded sheet like the
        // system Back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        upperLayout = findViewById(R.id.upper_layout);
        upperLayout.setVisibility(View.GONE);
        // upperLayout is a dimming layer shown while the sheet is up; a tap on it closes the sheet
        // and gives the list back its full alpha and its clicks.
        upperLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetOpenOrNot) {
                    upperLayout.setVisibility(View.GONE);
                    recyclerView.setClickable(true);
                    recyclerView.setAlpha(1.0f);
                    bottomSheetOpenOrNot = false;
                    bottomSheet.setVisibility(View.GONE);
                    if (bottomSheetBehavior.isHideable()) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    } else {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                }
            }
        });

        // Try again on the empty view clears every filter and shows the unfiltered rows through
        // resetAll.
        tryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAll();
            }
        });


        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        // Pull to refresh. For movies with no filter the paging state is reset and the first page
        // is requested again; with filters the rows already loaded are filtered again. For web
        // series nothing happens while "Latest" is among the filters; otherwise AllListData runs
        // after five seconds.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                if (webFlag == 0) {
                    if (filterTextList.size() < 1) {

                        swipeRefreshLayout.setRefreshing(true);
                        // A new productList, offset 30, loadMore false and a restarted ad count
                        // make the reply rebuild the list from the top; since flag is true, the
                        // reply appends to this new list and sets a fresh adapter.
                        productList = new ArrayList<>();
                        lastVisibleItemCount = 30;
                        loadMore = false;

                        nativeAdCountShow = 0;
                        nativeAdflag = true;

                        // If no reply for start 30 cancels it within 5000 ms, onFinish starts the
                        // timer in loadDataTimer again and resends the request, so a lost reply is
                        // retried every five seconds.
                        loadDataTimer = new CountDownTimer(5000, 1000) {
                            @Override
                            public void onTick(long l) {

                            }

                            @Override
                            public void onFinish() {
                                try {
                                    if (loadDataTimer != null) {
                                        try {
                                            loadDataTimer.start();
                                        } catch (RuntimeException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }

                                getAllDataFromDatabase(0, lastVisibleItemCount, true);
                            }
                        };
                        try {
                            loadDataTimer.start();
                        } catch (RuntimeException runtimeException) {
                            runtimeException.printStackTrace();
                        }

                        // The request goes out at once; the timer only covers a reply that never
                        // comes or comes back empty.
                        getAllDataFromDatabase(0, lastVisibleItemCount, true);
                    } else {
                        // filterList(true) reruns the current filters over the rows already
                        // loaded, without a new request.
                        filterList(true);
                    }
                } else {
                    // This local flag shadows the field and stays true unless "Latest" is among
                    // the filters, in which case the spinner is stopped at once.
                    boolean flag = true;
                    for (int i = 0; i < filterTextList.size(); i++) {
                        if (filterTextList.get(i).equalsIgnoreCase("Latest")) {
                            flag = false;
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                    if (flag) {
                        // AllListData does nothing for web series, so after five seconds this only
                        // stops the refresh spinner.
                        loadDataTimer = new CountDownTimer(5000, 1000) {
                            @Override
                            public void onTick(long l) {

                            }

                            @Override
                            public void onFinish() {
                                swipeRefreshLayout.setRefreshing(false);
                                AllListData();
                            }
                        };
                        loadDataTimer.start();
                    }

                }

            }
        });

        swipeRefreshLayout.setColorScheme(R.color.refresh_color);

        RelativeLayout downloadBadge = findViewById(R.id.download_badge);
        downloadBadge.setVisibility(View.VISIBLE);

        RelativeLayout searchIcon = findViewById(R.id.search_layout);
        // The search icon opens SearchActivity on top of this screen.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FilterActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });

        RelativeLayout filterLayout = findViewById(R.id.filter_layout);

        // Opens the sheet on its category tab. Reset is enabled only when any slot in the three
        // check arrays is true, so there is something to clear.
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean resetFlag = true;
                for (int i = 0; i < 30; i++) {
                    if (industryCheckList[i] || languageCheckList[i] || catergoryCheckList[i]) {
                        resetFlag = false;
                        break;
                    }
                }
                if (resetFlag) {
                    resetButtonText.setTextColor(getResources().getColor(R.color.background));
                    resetButton.setEnabled(false);
                } else {
                    resetButtonText.setTextColor(getResources().getColor(R.color.background));
                    resetButton.setEnabled(true);
                }

                // Opening the sheet dims and blocks the main list and sets bottomSheetOpenOrNot,
                // which the touch handlers read to close it again.
                upperLayout.setVisibility(View.VISIBLE);
                recyclerView.setClickable(false);
                recyclerView.setAlpha(0.3f);
                bottomSheetOpenOrNot = true;
                bottomSheet.setVisibility(View.VISIBLE);


                // The category tab is rebuilt on every opening, so the sheet always starts there.
                // Its boxes read catergoryCheckList (choose 2), so earlier checks reappear.
                if (webFlag == 0) {
                    industryButtonLayout.setVisibility(View.VISIBLE);
                    industryButton.setText("Industry");
                    catergoryButton.setText("Catergory");
                    languageButton.setText("Language");

                    industryButton.setTextColor(getResources().getColor(R.color.white));
                    languageButton.setTextColor(getResources().getColor(R.color.white));
                    catergoryButton.setTextColor(getResources().getColor(R.color.orange_500));

                    List<String> productList = new ArrayList<>();
                    productList.add("Action");
                    productList.add("Animated");
                    productList.add("Comedy");
                    productList.add("Drama");
                    productList.add("Fantasy");
                    productList.add("Horror");
                    productList.add("Motivational");
                    productList.add("Romance");
                    productList.add("Thriller");

                    adapter = new filterAdapter(FilterActivity.this, productList, true, 2);
                    filterRecylerView.setAdapter(adapter);
                } else {
                    // For web series the industry tab is hidden and the title is set to "Web
                    // Series" here.
                    title.setText("Web Series");
                    industryButtonLayout.setVisibility(View.GONE);
                    catergoryButton.setText("Catergory");
                    industryButton.setText("Language");

                    industryButton.setTextColor(getResources().getColor(R.color.white));
                    languageButton.setTextColor(getResources().getColor(R.color.white));
                    catergoryButton.setTextColor(getResources().getColor(R.color.orange_500));

                    List<String> productList = new ArrayList<>();

                    productList.add("Latest");
                    productList.add("Popular");
                    productList.add("Hot");
                    productList.add("Action");
                    productList.add("Crime");
                    productList.add("Thriller");
                    productList.add("Romance");
                    productList.add("Mystery");
                    productList.add("Horror");
                    productList.add("Drama");
                    productList.add("Animated");
                    productList.add("Fantasy");
                    productList.add("Comedy");

                    adapter = new filterAdapter(FilterActivity.this, productList, true, 2);
                    filterRecylerView.setAdapter(adapter);
                }


                // bottomSheetDetail makes the sheet hideable, so the expanded branch is the one
                // taken; STATE_EXPANDED then reaches the callback that dims the list and hides the
                // chips.
                if (bottomSheetBehavior.isHideable()) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }
        });

        // Extras: "name" picks the section, "flag" goes to the list adapters and "flagName" picks
        // movies (0) or web series. With no extras fragmentName stays null and both ints stay 0.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            try {
                fragmentName = extra.getString("name", null);
                flag = extra.getInt("flag", 0);
                webFlag = extra.getInt("flagName", 0);

            } catch (RuntimeException runtimeException) {
                runtimeException.printStackTrace();
            }
        }

        bottomSheetDetail();
        // A press that reaches the refresh layout hides the sheet; returning true for ACTION_DOWN
        // tells the framework this listener handled that press.
        swipeRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    return true;
                }
                return false;
            }
        });

        // Only the button that switches to the other mode is visible. The list starts as a grid,
        // so the list button shows first.
        RelativeLayout gridView = findViewById(R.id.grid_layout);
        RelativeLayout listView = findViewById(R.id.list_layout);

        gridView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // Grid mode: a three-column manager and a VerticalListAdapter over the current rows. The
        // scroll listener reads the layoutManager field on each call, so it follows whichever
        // manager was set last.
        gridView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutViewFlag = true;
                gridView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);

                layoutManager = new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                adapter = new VerticalListAdapter(FilterActivity.this, productList, flag);
                recyclerView.setAdapter(adapter);

            }
        });

        // List mode: one column and MoreListAdapter over the same rows.
        listView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutViewFlag = false;
                gridView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);

                layoutManager = new StaggeredGridLayoutManager(1, LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                adapter = new MoreListAdapter(FilterActivity.this, productList, flag);
                recyclerView.setAdapter(adapter);
            }
        });


        // productList has to exist before AllListData, the scroll listener and the refresh path
        // add rows to it.
        productList = new ArrayList<>();

        // The progress bar stays until the first page reply sets the adapter, or resetAll shows
        // stored rows.
        bar = findViewById(R.id.progress_bar);
        bar.setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        scrollUpImage = findViewById(R.id.scroll_up);
        scrollUpImage.setVisibility(View.GONE);
        // Jumps both the manager and the view to position 0 and hides the button until the next
        // downward scroll.
        scrollUpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutManager.scrollToPosition(0);
                scrollUpImage.setVisibility(View.GONE);
                recyclerView.smoothScrollToPosition(0);
                recyclerView.scrollToPosition(0);

            }
        });

        // Requests the next page when the last row comes into view, and drives the scroll-to-top
        // button.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // findLastVisibleItemPositions returns one position per column;
                // PublicMethod.getLastVisibleItem turns them into the value compared with the last
                // index. Example: with 60 rows totalItemCount is 60, so a result of 59 starts a
                // load.
                int lastVisible[] = layoutManager.findLastVisibleItemPositions(null);
                int totalItemCount = layoutManager.getItemCount();

                // Once set, loadMore keeps further scroll events at the bottom from sending more
                // requests until the reply clears it.
                if (!loadMore) {

                    if (PublicMethod.getLastVisibleItem(lastVisible) == (totalItemCount - 1)) {
                        loadMore = true;
                        // On an empty list loadMore is set but nothing is requested, so paging
                        // stays off until onStart or a refresh clears it.
                        if (!productList.isEmpty()) {
                            try {
                                // Three null rows are added as a loading footer unless the last
                                // row is already null; onPostExecute removes three rows from the
                                // end, matching this count. The change is posted because
                                // RecyclerView rejects adapter notifications made during a scroll
                                // callback.
                                if (productList.get(productList.size() - 1) != null)
                                    recyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            productList.add(null);
                                            productList.add(null);
                                            productList.add(null);
                                            if (adapter != null)
                                                adapter.notifyDataSetChanged();
                                        }
                                    });
                            } catch (RuntimeException runtimeException) {
                                runtimeException.printStackTrace();
                            }

                            // Same five-second retry as the first load, but with flag false, so
                            // the reply replaces the footer instead of rebuilding the list.
                            loadDataTimer = new CountDownTimer(5000, 1000) {
                                @Override
                                public void onTick(long l) {

                                }

                                @Override
                                public void onFinish() {
                                    try {
                                        if (loadDataTimer != null) {
                                            loadDataTimer.start();
                                        }
                                    } catch (RuntimeException runtimeException) {
                                        runtimeException.printStackTrace();
                                    }

                                    getAllDataFromDatabase(0, lastVisibleItemCount, false);
                                }
                            };
                            try {
                                loadDataTimer.start();
                            } catch (RuntimeException runtimeException) {
                                runtimeException.printStackTrace();
                            }

                            // start is the current lastVisibleItemCount, so the reply is merged
                            // only if no other page was handled in the meantime. listFlag is only
                            // read when flag is true, so 0 here has no effect.
                            getAllDataFromDatabase(0, lastVisibleItemCount, false);

                        }
                    }
                }

                // Upward scrolling hides the scroll-to-top button and downward scrolling shows it;
                // a dy of 0 leaves it as it is.
                if (dy < 0) {
                    scrollUpImage.setVisibility(View.GONE);
                } else if (dy > 0) {
                    scrollUpImage.setVisibility(View.VISIBLE);
                }
            }
        });
        // Any touch on the list while the sheet is up closes it; returning false lets the list
        // still handle that touch.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (bottomSheetOpenOrNot) {
                    upperLayout.setVisibility(View.GONE);
                    recyclerView.setClickable(true);
                    recyclerView.setAlpha(1.0f);
                    bottomSheetOpenOrNot = false;
                    bottomSheet.setVisibility(View.GONE);
                    if (bottomSheetBehavior.isHideable()) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    } else {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                }
                return false;
            }
        });


        // All checks start cleared before the first load.
        resetCheckListArray();
        AllListData();
    }

    /**
     * Starts a full movie load at offset lastVisibleItemCount with a five-second retry timer, then
     * sets the title from fragmentName. For any nonzero webFlag it does nothing at all.
     */
    private void AllListData() {
        if (webFlag == 0) {
            if (productList == null)
                productList = new ArrayList<>();

            // start() returns this same timer, so the field holds the running timer that
            // onPostExecute and onDestroy cancel.
            loadDataTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    loadDataTimer.start();

                    // listFlag 1 is passed to the VerticalListAdapter that the first reply
                    // creates; the refresh path passes 0 instead.
                    getAllDataFromDatabase(1, lastVisibleItemCount, true);
                }
            }.start();

            getAllDataFromDatabase(1, lastVisibleItemCount, true);

            try {
                if (fragmentName != null) {
                    // The switch is case-sensitive: only these capitalised names set the title and
                    // titleName, while filterList and resetAll compare lower-case names. Any other
                    // value leaves both unchanged.
                    switch (fragmentName) {
                        case "Punjabi":
                            title.setText("Punjabi");
                            titleName = "Punjabi";
                            break;
                        case "Bollywood":
                            title.setText("Bollywood");
                            titleName = "Bollywood";
                            break;
                        case "Hollywood":
                            title.setText("Hollywood Hindi");
                            titleName = "Hollywood Hindi";
                            break;
                        case "HollywoodEnglish":
                            title.setText("Hollywood English");
                            titleName = "Hollywood English";
                            break;
                        case "Adult":
                            title.setText("Adult");
                            titleName = "Adult";
                            break;
                        case "South":
                            title.setText("South");
                            titleName = "South";
                            break;
                    }
                }
            } catch (NoSuchMethodError noSuchMethodError) {
                noSuchMethodError.printStackTrace();
            }
        }
    }

    /**
     * Builds the sheet, its behavior and callback, the chip strip, the options list with its three
     * tabs, and the Reset and Apply handlers. It reads webFlag, so the extras must be read first.
     */
    private void bottomSheetDetail() {

        nofilterText.setVisibility(View.VISIBLE);

        bottomSheet = findViewById(R.id.bottom_sheet);
        // An empty click listener makes the sheet clickable, so taps on it are consumed and do not
        // reach the list behind it.
        bottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        bottomSheet.setVisibility(View.GONE);
        // Hideable lets the sheet reach STATE_HIDDEN, the state every close path asks for.
        bottomSheetBehavior.setHideable(true);

        bottomSheetBehavior.setFitToContents(true);
        // The callback keeps the dimming layer, the list's alpha and clickability, the chip strip
        // and bottomSheetOpenOrNot in step with the sheet. Its bottomSheet parameter shadows the
        // field of the same name.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                switch (newState) {
                    // While the sheet is dragged or settling, the dimming layer is hidden and the
                    // list takes no clicks.
                    case BottomSheetBehavior.STATE_DRAGGING:
                    case BottomSheetBehavior.STATE_SETTLING: {
                        upperLayout.setVisibility(View.GONE);
                        recyclerView.setClickable(false);
                        break;
                    }
                    // Expanded: dim the list, block its clicks and hide the chips that sit behind
                    // the sheet.
                    case BottomSheetBehavior.STATE_EXPANDED: {
                        upperLayout.setVisibility(View.VISIBLE);
                        searchTextRecylerView.setVisibility(View.GONE);
                        recyclerView.setClickable(false);
                        recyclerView.setAlpha(0.3f);
                        bottomSheetOpenOrNot = true;
                        break;
                    }
                    // Collapsed hides the sheet view and restores full alpha, while the list stays
                    // unclickable.
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        upperLayout.setVisibility(View.GONE);
                        recyclerView.setClickable(false);
                        recyclerView.setAlpha(1.0f);
                        bottomSheetOpenOrNot = false;
                        bottomSheet.setVisibility(View.GONE);
                        break;
                    }
                    // Hidden: restore the list and the chips and clear bottomSheetOpenOrNot;
                    // Close, Back, Apply and the touch handlers all end here.
                    case BottomSheetBehavior.STATE_HIDDEN: {
                        upperLayout.setVisibility(View.GONE);
                        searchTextRecylerView.setVisibility(View.VISIBLE);
                        recyclerView.setClickable(true);
                        recyclerView.setAlpha(1.0f);
                        bottomSheetOpenOrNot = false;
                        bottomSheet.setVisibility(View.GONE);
                        break;
                    }
                    case BottomSheetBehavior.STATE_HALF_EXPANDED: {
                        upperLayout.setVisibility(View.GONE);
                        recyclerView.setClickable(false);
                        searchTextRecylerView.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // The close button only asks for STATE_HIDDEN; the callback does the rest.
        RelativeLayout closeButton = findViewById(R.id.close_bottom_sheet);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        // Horizontal strip of chosen filters; its adapter is set on Apply, on reset and after a
        // chip is removed.
        searchTextRecylerView = findViewById(R.id.search_text_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(FilterActivity.this, LinearLayoutManager.HORIZONTAL, false);
        searchTextRecylerView.setLayoutManager(layoutManager);
        searchTextRecylerView.setNestedScrollingEnabled(false);
        searchTextRecylerView.setHasFixedSize(false);

        // Vertical options list inside the sheet; each tab replaces its adapter.
        filterRecylerView = findViewById(R.id.filter_recycler);
        LinearLayoutManager filterlayout = new LinearLayoutManager(FilterActivity.this, LinearLayoutManager.VERTICAL, false);
        filterRecylerView.setLayoutManager(filterlayout);
        filterRecylerView.setNestedScrollingEnabled(true);
        filterRecylerView.setHasFixedSize(true);

        industryButtonLayout = findViewById(R.id.industry_button_layout);
        LinearLayout languageButtonLayout = findViewById(R.id.language_button_layout);
        LinearLayout categoryButtonLayout = findViewById(R.id.catergory_button_layout);

        industryButton = findViewById(R.id.industry_button);
        languageButton = findViewById(R.id.language_button);
        catergoryButton = findViewById(R.id.catergory_button);

        resetButton = findViewById(R.id.rest_layout);
        resetButtonText = findViewById(R.id.reset_button_text);

        RelativeLayout applyButton = findViewById(R.id.apply_button);

        industryButton.setTextColor(getResources().getColor(R.color.white));
        languageButton.setTextColor(getResources().getColor(R.color.white));
        catergoryButton.setTextColor(getResources().getColor(R.color.orange_500));

        // The first tab shown is category, built from the same lists as the filter button uses;
        // choose 2 ties these boxes to catergoryCheckList.
        if (webFlag == 0) {
            industryButtonLayout.setVisibility(View.VISIBLE);
            industryButton.setText("Industry");
            catergoryButton.setText("Catergory");
            languageButton.setText("Language");

            List<String> productList = new ArrayList<>();
            productList.add("Action");
            productList.add("Animated");
            productList.add("Comedy");
            productList.add("Drama");
            productList.add("Fantasy");
            productList.add("Horror");
            productList.add("Motivational");
            productList.add("Romance");
            productList.add("Thriller");

            adapter = new filterAdapter(FilterActivity.this, productList, true, 2);
            filterRecylerView.setAdapter(adapter);
        } else {
            industryButtonLayout.setVisibility(View.GONE);
            catergoryButton.setText("Catergory");
            industryButton.setText("Language");

            List<String> productList = new ArrayList<>();

            productList.add("Latest");
            productList.add("Popular");
            productList.add("Hot");
            productList.add("Action");
            productList.add("Crime");
            productList.add("Thriller");
            productList.add("Romance");
            productList.add("Mystery");
            productList.add("Horror");
            productList.add("Drama");
            productList.add("Animated");
            productList.add("Fantasy");
            productList.add("Comedy");

            adapter = new filterAdapter(FilterActivity.this, productList, true, 2);
            filterRecylerView.setAdapter(adapter);
        }
        // The industry tab only responds for movies. choose 1 ties option positions to
        // industryCheckList, so Bollywood is slot 0 and Adult slot 5.
        industryButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (webFlag == 0) {
                    industryButton.setTextColor(getResources().getColor(R.color.orange_500));
                    languageButton.setTextColor(getResources().getColor(R.color.white));
                    catergoryButton.setTextColor(getResources().getColor(R.color.white));

                    List<String> productList = new ArrayList<>();

                    productList.add("Bollywood");
                    productList.add("Hollywood");
                    productList.add("Hollywood English");
                    productList.add("Punjabi");
                    productList.add("South");
                    productList.add("Adult");

                    adapter = new filterAdapter(FilterActivity.this, productList, true, 1);
                    filterRecylerView.setAdapter(adapter);
                }

            }
        });
        // Category tab: the list depends on webFlag but both use catergoryCheckList, so slot 3 is
        // Drama for movies and Action for web series.
        categoryButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (webFlag == 0) {
                    industryButtonLayout.setVisibility(View.VISIBLE);
                    industryButton.setTextColor(getResources().getColor(R.color.white));
                    languageButton.setTextColor(getResources().getColor(R.color.white));
                    catergoryButton.setTextColor(getResources().getColor(R.color.orange_500));

                    List<String> productList = new ArrayList<>();
                    productList.add("Action");
                    productList.add("Animated");
                    productList.add("Comedy");
                    productList.add("Drama");
                    productList.add("Fantasy");
                    productList.add("Horror");
                    productList.add("Motivational");
                    productList.add("Romance");
                    productList.add("Thriller");

                    adapter = new filterAdapter(FilterActivity.this, productList, true, 2);
                    filterRecylerView.setAdapter(adapter);
                } else {
                    industryButtonLayout.setVisibility(View.GONE);
                    industryButton.setTextColor(getResources().getColor(R.color.white));
                    languageButton.setTextColor(getResources().getColor(R.color.white));
                    catergoryButton.setTextColor(getResources().getColor(R.color.orange_500));

                    List<String> productList = new ArrayList<>();
                    productList.add("Latest");
                    productList.add("Popular");
                    productList.add("Hot");
                    productList.add("Action");
                    productList.add("Crime");
                    productList.add("Thriller");
                    productList.add("Romance");
                    productList.add("Mystery");
                    productList.add("Horror");
                    productList.add("Drama");
                    productList.add("Animated");
                    productList.add("Fantasy");
                    productList.add("Comedy");

                    adapter = new filterAdapter(FilterActivity.this, productList, true, 2);
                    filterRecylerView.setAdapter(adapter);
                }


            }
        });
        // Language tab: the same four options for both kinds, tied to languageCheckList by choose
        // 3; only the industry tab's visibility differs.
        languageButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (webFlag == 0) {
                    industryButtonLayout.setVisibility(View.VISIBLE);
                } else {
                    industryButtonLayout.setVisibility(View.GONE);
                }
                industryButton.setTextColor(getResources().getColor(R.color.white));
                languageButton.setTextColor(getResources().getColor(R.color.orange_500));
                catergoryButton.setTextColor(getResources().getColor(R.color.white));

                List<String> productList = new ArrayList<>();
                productList.add("Hindi");
                productList.add("English");
                productList.add("Dubbed");
                productList.add("Dual");

                adapter = new filterAdapter(FilterActivity.this, productList, true, 3);
                filterRecylerView.setAdapter(adapter);

            }
        });
        // Industry checks are cleared while the boxes are scanned. The full reset runs when any
        // box was checked; otherwise the sheet just closes.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean resetFlag = false;

                for (int i = 0; i < 30; i++) {
                    if (industryCheckList[i] || catergoryCheckList[i] || languageCheckList[i])
                        resetFlag = true;
                    industryCheckList[i] = false;
                }
                if (resetFlag) {
                    // resetAll also clears the category and language arrays and the chip list, and
                    // hides the sheet.
                    resetAll();
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }

            }
        });

        // Apply needs a true slot in any check array; otherwise it shows a toast and closes the
        // sheet. With a selection it sets the title, shows the chips, closes the sheet and one
        // second later runs filterList(true) over the rows then loaded.
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean itemSelected = false;

                for (int i = 0; i < 30; i++) {
                    if (industryCheckList[i] || catergoryCheckList[i] || languageCheckList[i]) {
                        itemSelected = true;
                        break;
                    }
                }

                if (itemSelected) {

                    if (webFlag == 0)
                        title.setText("Movies");
                    else
                        title.setText("Web Series");

                    // The chip adapter is built over filterTextList itself, so the chips show the
                    // labels as stored, such as "HollywoodEnglish".
                    adapter = new filterAdapter(FilterActivity.this, filterTextList, false, 0);
                    searchTextRecylerView.setAdapter(adapter);

                    // The spinner started here is stopped inside filterList, once it finds a
                    // nonempty productList.
                    swipeRefreshLayout.setRefreshing(true);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

                    // Insert a native ad placeholder after the first 19 items, then every 18
                    List<DataList> responseAPiData = new ArrayList<>();
                    for (int i = 0; i < productList.size(); i++) {

                        // Worked trace from a fresh count: rows 1 to 18 raise it to 18 while
                        // nativeAdflag is still true, so nothing is added; row 19 raises it to 19,
                        // a slot goes in before that row and the count drops to 0; the next slot
                        // goes in before the row that brings it to 18 again. Slots therefore
                        // follow rows 18, 36, 54 and so on.
                        nativeAdCountShow++;

                        if (nativeAdflag) {
                            if (nativeAdCountShow == 19) {
                                nativeAdflag = false;
                                responseAPiData.add(new DataList("false"));
                                nativeAdCountShow = 0;
                            }
                        }
                        if (nativeAdCountShow == 18) {
                            if (!nativeAdflag) {
                                responseAPiData.add(new DataList("false"));
                                nativeAdCountShow = 0;
                            }
                        }
                        responseAPiData.add(productList.get(i));
                    }
                    productList = responseAPiData;

                    if (layoutViewFlag) {
                        adapter = new VerticalListAdapter(FilterActivity.this, productList, flag);
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter = new MoreListAdapter(FilterActivity.this, productList, flag);
                        recyclerView.setAdapter(adapter);
                    }
                    // filterList runs on the main thread one second later, after this click
                    // handler has returned.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            filterList(true);
                        }
                    }, 1000);


                } else {
                    Toast.makeText(FilterActivity.this, "No Item Selected", Toast.LENGTH_LONG).show();
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }


            }
        });

    }

    /**
     * Narrows the rows by filterTextList and shows the result, or, with applyFilter false, shows
     * the fragmentName section. Movies filter productList in up to three stages: industry, then
     * category, then language mapped to industries; each stage works on the rows of the last
     * earlier stage that found any, and every label must match in some stage or the empty view is
     * shown. Web series read stored JSON instead of productList.
     */
    private void filterList(boolean applyFilter) {
        if (webFlag == 0) {
            // With an empty productList nothing changes, not even the refresh spinner the callers
            // switched on.
            if (productList.size() > 0) {
                nofilterText.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);

                // ThridConditionList ends up as the rows of the deepest stage that found any;
                // allConditionChecked counts the labels that matched at least once.
                List<DataList> MainConditionList = new ArrayList<>();
                List<DataList> SecondConditionList = new ArrayList<>();
                List<DataList> ThridConditionList = new ArrayList<>();
                List<DataList> ForthConditionList = new ArrayList<>();

                boolean boolFlag = false;
                int allConditionChecked = 0;

                if (filterTextList.size() > 0) {

                    nofilterText.setVisibility(View.GONE);
                    // Stage 1 keeps rows whose industry equals any label, so two industries
                    // combine as either-or. boolFlag is reset for each label and lets each label
                    // add at most one to allConditionChecked.
                    for (int i = 0; i < filterTextList.size(); i++) {
                        boolFlag = true;
                        for (int j = 0; j < productList.size(); j++) {
                            DataList responseAPiData = productList.get(j);
                            // Footer rows and rows with a null industry are skipped at this stage.
                            if (responseAPiData != null && responseAPiData.getIndustry() != null) {
                                if (responseAPiData.getIndustry().equalsIgnoreCase(filterTextList.get(i))) {
                                    if (boolFlag) {
                                        allConditionChecked++;
                                        boolFlag = false;
                                    }
                                    MainConditionList.add(productList.get(j));
                                }
                            }
                        }
                    }
                    // Stage 2 works on the stage 1 rows when there are any, else on all rows, and
                    // skips the categories "Punjabi" and "South", so those labels can only match
                    // as industries. Example: Bollywood and Action keep the Bollywood rows in
                    // stage 1 (count 1) and those with category Action in stage 2 (count 2); 2
                    // equals the two labels, so those rows are shown.
                    if (MainConditionList.size() > 0) {
                        ThridConditionList = MainConditionList;
                        for (int i = 0; i < filterTextList.size(); i++) {
                            boolFlag = true;
                            for (int j = 0; j < MainConditionList.size(); j++) {
                                DataList responseAPiData = MainConditionList.get(j);
                                if (responseAPiData.getCategory() != null) {
                                    if (!responseAPiData.getCategory().equalsIgnoreCase("Punjabi")) {
                                        if (!responseAPiData.getCategory().equalsIgnoreCase("South")) {
                                            if (responseAPiData.getCategory().equalsIgnoreCase(filterTextList.get(i))) {
                                                if (boolFlag) {
                                                    allConditionChecked++;
                                                    boolFlag = false;
                                                }
                                                SecondConditionList.add(MainConditionList.get(j));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < filterTextList.size(); i++) {
                            boolFlag = true;
                            for (int j = 0; j < productList.size(); j++) {
                                DataList responseAPiData = productList.get(j);
                                if (responseAPiData != null && responseAPiData.getCategory() != null) {
                                    if (!responseAPiData.getCategory().equalsIgnoreCase("Punjabi")) {
                                        if (!responseAPiData.getCategory().equalsIgnoreCase("South")) {
                                            if (responseAPiData.getCategory().equalsIgnoreCase(filterTextList.get(i))) {
                                                if (boolFlag) {
                                                    allConditionChecked++;
                                                    boolFlag = false;
                                                }
                                                SecondConditionList.add(productList.get(j));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Stage 3 maps language labels to industries: Hindi to Bollywood or South,
                    // English to HollywoodEnglish, Dubbed and Dual both to Hollywood. It runs on
                    // the stage 2 rows, else the stage 1 rows, else all rows.
                    if (SecondConditionList.size() > 0) {
                        ThridConditionList = SecondConditionList;
                        for (int i = 0; i < filterTextList.size(); i++) {
                            boolFlag = true;
                            if (filterTextList.get(i).equalsIgnoreCase("Hindi")) {
                                for (int j = 0; j < SecondConditionList.size(); j++) {
                                    DataList responseAPiData = SecondConditionList.get(j);
                                    if (responseAPiData.getIndustry() != null) {
                                        if (responseAPiData.getIndustry().equalsIgnoreCase("Bollywood") || responseAPiData.getIndustry().equalsIgnoreCase("South")) {
                                            if (boolFlag) {
                                                allConditionChecked++;
                                                boolFlag = false;
                                            }
                                            ForthConditionList.add(SecondConditionList.get(j));
                                        }
                                    }
                                }

                            } else if (filterTextList.get(i).equalsIgnoreCase("English")) {
                                for (int j = 0; j < SecondConditionList.size(); j++) {
                                    DataList responseAPiData = SecondConditionList.get(j);
                                    if (responseAPiData.getIndustry() != null) {
                                        if (responseAPiData.getIndustry().equalsIgnoreCase("HollywoodEnglish")) {
                                            if (boolFlag) {
                                                allConditionChecked++;
                                                boolFlag = false;
                                            }
                                            ForthConditionList.add(SecondConditionList.get(j));
                                        }
                                    }
                                }

                            } else if (filterTextList.get(i).equalsIgnoreCase("Dubbed")) {
                                for (int j = 0; j < SecondConditionList.size(); j++) {
                                    DataList responseAPiData = SecondConditionList.get(j);
                                    if (responseAPiData.getIndustry() != null) {
                                        if (responseAPiData.getIndustry().equalsIgnoreCase("Hollywood")) {
                                            if (boolFlag) {
                                                allConditionChecked++;
                                                boolFlag = false;
                                            }
                                            ForthConditionList.add(SecondConditionList.get(j));
                                        }
                                    }
                                }

                            } else if (filterTextList.get(i).equalsIgnoreCase("Dual")) {
                                for (int j = 0; j < SecondConditionList.size(); j++) {
                                    DataList responseAPiData = SecondConditionList.get(j);
                                    if (responseAPiData.getIndustry() != null) {
                                        if (responseAPiData.getIndustry().equalsIgnoreCase("Hollywood")) {
                                            if (boolFlag) {
                                                allConditionChecked++;
                                                boolFlag = false;
                                            }
                                            ForthConditionList.add(SecondConditionList.get(j));
                                        }
                                    }
                                }

                            }

                        }

                        // The language stage replaces the result only when it found rows.
                        if (ForthConditionList.size() > 0) {
                            ThridConditionList = ForthConditionList;
                        }
                    } else if (MainConditionList.size() > 0) {
                        ThridConditionList = MainConditionList;
                        for (int i = 0; i < filterTextList.size(); i++) {
                            boolFlag = true;
                            if (filterTextList.get(i).equalsIgnoreCase("Hindi")) {
                                for (int j = 0; j < MainConditionList.size(); j++) {
                                    DataList responseAPiData = MainConditionList.get(j);
                                    if (responseAPiData.getIndustry() != null) {
                                        if (responseAPiData.getIndustry().equalsIgnoreCase("Bollywood") || responseAPiData.getIndustry().equalsIgnoreCase("South")) {
                                            if (boolFlag) {
                                                allConditionChecked++;
                                                boolFlag = false;
                                            }
                                            ForthConditionList.add(MainConditionList.get(j));
                                        }
                                    }
                                }

                            } else if (filterTextList.get(i).equalsIgnoreCase("English")) {
                                for (int j = 0; j < MainConditionList.size(); j++) {
                                    DataList responseAPiData = MainConditionList.get(j);
                                    if (responseAPiData.getIndustry() != null) {
                                        if (responseAPiData.getIndustry().equalsIgnoreCase("HollywoodEnglish")) {
                                            if (boolFlag) {
                                                allConditionChecked++;
                                                boolFlag = false;
                                            }
                                            ForthConditionList.add(MainConditionList.get(j));
                                        }
                                    }
                                }

                            } else if (filterTextList.get(i).equalsIgnoreCase("Dubbed")) {
                                for (int j = 0; j < MainConditionList.size(); j++) {
                                    DataList responseAPiData = MainConditionList.get(j);
                                    if (responseAPiData.getIndustry() != null) {
                                        if (responseAPiData.getIndustry().equalsIgnoreCase("Hollywood")) {
                                            if (boolFlag) {
                                                allConditionChecked++;
                                                boolFlag = false;
                                            }
                                            ForthConditionList.add(MainConditionList.get(j));
                                        }
                                    }
                                }

                            } else if (filterTextList.get(i).equalsIgnoreCase("Dual")) {
                                for (int j = 0; j < MainConditionList.size(); j++) {
                                    DataList responseAPiData = MainConditionList.get(j);
                                    if (responseAPiData.getIndustry() != null) {
                                        if (responseAPiData.getIndustry().equalsIgnoreCase("Hollywood")) {
                                            if (boolFlag) {
                                                allConditionChecked++;
                                                boolFlag = false;
                                            }
                                            ForthConditionList.add(MainConditionList.get(j));
                                        }
                                    }
                                }

                            }

                        }

                        if (ForthConditionList.size() > 0) {
                            ThridConditionList = ForthConditionList;
                        }
                    } else {
                        for (int i = 0; i < filterTextList.size(); i++) {
                            boolFlag = true;
                            if (filterTextList.get(i).equalsIgnoreCase("Hindi")) {
                                for (int j = 0; j < productList.size(); j++) {
                                    DataList responseAPiData = productList.get(j);
                                    if (responseAPiData != null && responseAPiData.getIndustry() != null) {
                                        if (responseAPiData.getIndustry().equalsIgnoreCase("Bollywood") || responseAPiData.getIndustry().equalsIgnoreCase("South")) {
                                            if (boolFlag) {
                                                allConditionChecked++;
                                                boolFlag = false;
                                            }
                                            ForthConditionList.add(productList.get(j));
                                        }
                                    }
                                }
                            } else if (filterTextList.get(i).equalsIgnoreCase("English")) {
                                for (int j = 0; j < productList.size(); j++) {
                                    DataList responseAPiData = productList.get(j);
                                    if (responseAPiData != null && responseAPiData.getIndustry() != null) {
                                        if (responseAPiData.getIndustry().equalsIgnoreCase("HollywoodEnglish")) {
                                            if (boolFlag) {
                                                allConditionChecked++;
                                                boolFlag = false;
                                            }
                                            ForthConditionList.add(productList.get(j));
                                        }
                                    }
                                }

                            } else if (filterTextList.get(i).equalsIgnoreCase("Dubbed")) {
                                for (int j = 0; j < productList.size(); j++) {
                                    DataList responseAPiData = productList.get(j);
                                    if (responseAPiData != null && responseAPiData.getIndustry() != null) {
                                        if (responseAPiData.getIndustry().equalsIgnoreCase("Hollywood")) {
                                            if (boolFlag) {
                                                allConditionChecked++;
                                                boolFlag = false;
                                            }
                                            ForthConditionList.add(productList.get(j));
                                        }
                                    }
                                }

                            } else if (filterTextList.get(i).equalsIgnoreCase("Dual")) {
                                for (int j = 0; j < productList.size(); j++) {
                                    DataList responseAPiData = productList.get(j);
                                    if (responseAPiData != null && responseAPiData.getIndustry() != null) {
                                        if (responseAPiData.getIndustry().equalsIgnoreCase("Hollywood")) {
                                            if (boolFlag) {
                                                allConditionChecked++;
                                                boolFlag = false;
                                            }
                                            ForthConditionList.add(productList.get(j));
                                        }
                                    }
                                }

                            }

                        }

                        if (ForthConditionList.size() > 0) {
                            ThridConditionList = ForthConditionList;
                        }
                    }
                    // A label that matched nowhere empties the result. Example: with Bollywood and
                    // Thriller but no Bollywood thriller, stage 1 counts Bollywood, stage 2 finds
                    // nothing, and a count of 1 against two labels leads to the empty view.
                    if (filterTextList.size() != allConditionChecked) {
                        ThridConditionList = new ArrayList<>();
                    }
                }
                // applyFilter true shows the filtered rows; false shows the fragmentName section
                // picked out of productList.
                if (applyFilter) {

                    if (ThridConditionList.size() > 0) {
                        List<DataList> uniqueCriteria = new ArrayList<>();

                        // productList takes the unshuffled result first and is replaced below by
                        // the shuffled list with ad slots.
                        productList = ThridConditionList;

                        recyclerView.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);

                        // Random reordering: row indices are drawn until each has been taken once.
                        List<Integer> usedValues = new ArrayList<>();
                        for (int i = 0; i < ThridConditionList.size(); ) {
                            // An index is kept only the first time it is drawn. Example with three
                            // rows: draws 2, 2, 0, 1 give the order row 2, row 0, row 1, the
                            // repeated 2 being skipped.
                            int randomValue = getRandomInt(ThridConditionList.size());
                            if (!usedValues.contains(randomValue)) {
                                if (randomValue >= ThridConditionList.size()) {
                                    randomValue = ThridConditionList.size() - 1;
                                }
                                if (randomValue >= 0) {
                                    uniqueCriteria.add(ThridConditionList.get(randomValue));
                                }
                                usedValues.add(randomValue);
                                i++;
                            }
                        }
                        List<DataList> responseAPiData = new ArrayList<>();
                        for (int i = 0; i < uniqueCriteria.size(); i++) {

                            // Same ad slot rule as on Apply. The count carries on from earlier
                            // lists, so the first slot here can come before row 19.
                            nativeAdCountShow++;

                            if (nativeAdflag) {
                                if (nativeAdCountShow == 19) {
                                    nativeAdflag = false;
                                    responseAPiData.add(new DataList("false"));
                                    nativeAdCountShow = 0;
                                }
                            }
                            if (nativeAdCountShow == 18) {
                                if (!nativeAdflag) {
                                    responseAPiData.add(new DataList("false"));
                                    nativeAdCountShow = 0;
                                }
                            }
                            responseAPiData.add(uniqueCriteria.get(i));
                        }
                        productList = responseAPiData;

                        if (layoutViewFlag) {
                            adapter = new VerticalListAdapter(FilterActivity.this, productList, flag);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter = new MoreListAdapter(FilterActivity.this, productList, flag);
                            recyclerView.setAdapter(adapter);
                        }
                    } else {
                        // An empty result shows the empty view with its Try again button in place
                        // of the list.
                        emptyLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                    }

                } else {
                    // Only lower-case section names match here; each sets the title, titleName and
                    // a query that is compared with each row's category or industry, ignoring
                    // case.
                    String query = "";
                    if (fragmentName != null) {
                        switch (fragmentName) {
                            case "punjabi":
                                title.setText("Punjabi");
                                titleName = "Punjabi";
                                query = "Punjabi";
                                break;
                            case "bollywood":
                                title.setText("Bollywood");
                                titleName = "Bollywood";
                                query = "Bollywood";
                                break;
                            case "hollywood":
                                title.setText("Hollywood Hindi");
                                titleName = "Hollywood Hindi";
                                query = "Hollywood";
                                break;
                            case "hollywoodEnglish":
                                title.setText("Hollywood English");
                                titleName = "Hollywood English";
                                query = "HollywoodEnglish";
                                break;
                            case "adult":
                                title.setText("Adult");
                                titleName = "Adult";
                                query = "Adult";
                                break;
                            case "south":
                                title.setText("South");
                                titleName = "South";
                                query = "South";
                                break;
                        }
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);

                    // Footer rows and rows with a null category are skipped here. An unmatched
                    // name leaves the query empty and the list as it is.
                    List<DataList> allRows = query.isEmpty() ? new ArrayList<>() : productList;
                    if (!query.isEmpty()) {
                        this.productList = new ArrayList<>();
                    }
                    // allRows still points at the old rows, so the scan reads them while matches
                    // and ad slots go into the new field list.
                    for (int j = 0; j < allRows.size(); j++) {
                        DataList responseAPiData = allRows.get(j);
                        if (responseAPiData != null && responseAPiData.getCategory() != null) {
                            if (responseAPiData.getCategory().equalsIgnoreCase(query) || responseAPiData.getIndustry().equalsIgnoreCase(query)) {

                                nativeAdCountShow++;

                                if (nativeAdflag) {
                                    if (nativeAdCountShow == 19) {
                                        nativeAdflag = false;
                                        this.productList.add(new DataList("false"));
                                        nativeAdCountShow = 0;
                                    }
                                }
                                if (nativeAdCountShow == 18) {
                                    if (!nativeAdflag) {
                                        this.productList.add(new DataList("false"));
                                        nativeAdCountShow = 0;
                                    }
                                }
                                this.productList.add(allRows.get(j));

                            }
                        }
                    }
                    // The result is shown in the current layout mode even when no row matched.
                    if (layoutViewFlag) {
                        adapter = new VerticalListAdapter(FilterActivity.this, this.productList, flag);
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter = new MoreListAdapter(FilterActivity.this, this.productList, flag);
                        recyclerView.setAdapter(adapter);
                    }

                }
            }

        } else {
            // Web series rows come from the "webSeriesAllList" preference, falling back to
            // "webSeriesList" when the first is missing, unreadable or empty.
            List<DataList> responseAPiData = new ArrayList<>();
            try {
                SharedPreferences prefs = getSharedPreferences(getString(R.string.shared_pref_data), MODE_PRIVATE);
                Gson gson = new Gson();
                String json = prefs.getString("webSeriesAllList", null);
                Type type = new TypeToken<List<DataList>>() {
                }.getType();
                if (json != null)
                    responseAPiData = gson.fromJson(json, type);
            } catch (RuntimeException | OutOfMemoryError runtimeException) {
                runtimeException.printStackTrace();
            }
            if (responseAPiData == null) {
                responseAPiData = new ArrayList<>();
            }
            if (responseAPiData.isEmpty()) {
                SharedPreferences prefs = getSharedPreferences(getString(R.string.shared_pref_data), MODE_PRIVATE);
                Gson gson = new Gson();
                String json = prefs.getString("webSeriesList", null);
                Type type = new TypeToken<List<DataList>>() {
                }.getType();
                if (json != null)
                    responseAPiData = gson.fromJson(json, type);
            }
            if (responseAPiData == null) {
                responseAPiData = new ArrayList<>();
            }

            // With no stored rows nothing is shown or changed.
            if (responseAPiData.size() > 0) {

                // Keep only the leading entries whose activity is "FALSE"
                List<DataList> AdjustresponseAPiData = new ArrayList<>();

                // Example: activities FALSE, FALSE, TRUE, FALSE keep only the first two rows,
                // since the scan stops at the first other value.
                for (int i = 0; i < responseAPiData.size(); i++) {
                    if (responseAPiData.get(i).getActivity().equalsIgnoreCase("FALSE")) {
                        AdjustresponseAPiData.add(responseAPiData.get(i));
                    } else {
                        break;
                    }
                }


                nofilterText.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);

                List<DataList> MainConditionList = new ArrayList<>();

                List<DataList> SecondConditionList = new ArrayList<>();
                List<DataList> ThridConditionList = new ArrayList<>();
                List<DataList> ForthConditionList = new ArrayList<>();

                boolean boolFlag;
                int allConditionChecked = 0;

                // Without any label nothing below runs, so the list on screen stays as it was;
                // applyFilter is only read inside this block.
                if (filterTextList.size() > 0) {

                    nofilterText.setVisibility(View.GONE);

                    // Stage 1, "Latest": the first 30 kept rows in stored order. Every kept row
                    // already has activity FALSE, so the inner test always passes.
                    for (int i = 0; i < filterTextList.size(); i++) {
                        boolFlag = true;
                        if (filterTextList.get(i).equalsIgnoreCase("Latest")) {
                            int j = 0;
                            MainConditionList = new ArrayList<>();
                            for (int k = 0; k < AdjustresponseAPiData.size(); k++) {
                                if (AdjustresponseAPiData.get(k).getActivity().equalsIgnoreCase("FALSE")) {
                                    if (boolFlag) {
                                        allConditionChecked++;
                                        boolFlag = false;
                                    }
                                    MainConditionList.add(AdjustresponseAPiData.get(k));
                                    j++;
                                    if (j == 30) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    SecondConditionList = new ArrayList<>();
                    boolean categoryNotMatched = true;

                    List<String> tempfilterTextList = new ArrayList<>(filterTextList);

                    // Stage 2 maps category labels to text searched for in getDirectLinkFirst:
                    // "Hot" searches "Adult" and the others their own name. contains is
                    // case-sensitive, and only "Popular" is recognised in any case. It runs on the
                    // Latest rows if any, else on all kept rows; a row matched by two labels is
                    // added twice.
                    for (int i = 0; i < tempfilterTextList.size(); i++) {
                        boolFlag = true;
                        String query = "";

                        boolean Flag = false;

                        if (tempfilterTextList.get(i).equalsIgnoreCase("Popular")) {
                            Flag = true;
                            query = "Popular";
                        } else if (tempfilterTextList.get(i).equals("Hot")) {
                            Flag = true;
                            query = "Adult";
                        } else if (tempfilterTextList.get(i).equals("Thriller")) {
                            Flag = true;
                            query = "Thriller";
                        } else if (tempfilterTextList.get(i).equals("Action")) {
                            Flag = true;
                            query = "Action";
                        } else if (tempfilterTextList.get(i).equals("Mystery")) {
                            Flag = true;
                            query = "Mystery";
                        } else if (tempfilterTextList.get(i).equals("Crime")) {
                            Flag = true;
                            query = "Crime";
                        } else if (tempfilterTextList.get(i).equals("Drama")) {
                            Flag = true;
                            query = "Drama";
                        } else if (tempfilterTextList.get(i).equals("Romance")) {
                            Flag = true;
                            query = "Romance";
                        } else if (tempfilterTextList.get(i).equals("Horror")) {
                            Flag = true;
                            query = "Horror";
                        } else if (tempfilterTextList.get(i).equals("Animated")) {
                            Flag = true;
                            query = "Animated";
                        } else if (tempfilterTextList.get(i).equals("Fantasy")) {
                            Flag = true;
                            query = "Fantasy";
                        } else if (tempfilterTextList.get(i).equals("Comedy")) {
                            Flag = true;
                            query = "Comedy";
                        }
                        if (Flag) {
                            if (MainConditionList.size() > 0) {
                                for (int j = 0; j < MainConditionList.size(); j++) {
                                    if (MainConditionList.get(j).getDirectLinkFirst().contains(query)) {
                                        if (boolFlag) {
                                            categoryNotMatched = false;
                                            allConditionChecked++;
                                            boolFlag = false;
                                        }
                                        SecondConditionList.add(MainConditionList.get(j));
                                    }
                                }
                            } else {
                                for (int j = 0; j < AdjustresponseAPiData.size(); j++) {
                                    if (AdjustresponseAPiData.get(j).getDirectLinkFirst().contains(query)) {
                                        if (boolFlag) {
                                            categoryNotMatched = false;
                                            allConditionChecked++;
                                            boolFlag = false;
                                        }
                                        SecondConditionList.add(AdjustresponseAPiData.get(j));
                                    }
                                }
                            }
                        }
                    }


                    // When no category label matched, the Latest rows go on to the language stage
                    // unchanged.
                    if (categoryNotMatched) {
                        SecondConditionList = MainConditionList;
                    }
                    if (SecondConditionList.size() > 0) {
                        ThridConditionList = SecondConditionList;
                        // Stage 3 compares each label with getRating, ignoring case. Labels other
                        // than Hindi, English, Dubbed and Dual leave value empty, so they match
                        // rows whose rating is an empty string, and such matches also count toward
                        // allConditionChecked.
                        for (int i = 0; i < tempfilterTextList.size(); i++) {
                            boolFlag = true;
                            String value = "";
                            switch (tempfilterTextList.get(i)) {
                                case "Hindi":
                                    value = "Hindi";
                                    break;
                                case "English":
                                    value = "English";
                                    break;
                                case "Dubbed":
                                    value = "Dubbed";
                                    break;
                                case "Dual":
                                    value = "Dual";
                                    break;
                            }
                            for (int j = 0; j < SecondConditionList.size(); j++) {
                                if (SecondConditionList.get(j).getRating().equalsIgnoreCase(value)) {
                                    if (boolFlag) {
                                        allConditionChecked++;
                                        boolFlag = false;
                                    }
                                    ForthConditionList.add(SecondConditionList.get(j));
                                }
                            }

                        }
                        if (ForthConditionList.size() > 0) {
                            ThridConditionList = ForthConditionList;
                        }
                    } else {
                        // With no stage 2 rows the language stage scans all kept rows, not just
                        // the Latest rows.
                        ThridConditionList = MainConditionList;
                        for (int i = 0; i < tempfilterTextList.size(); i++) {
                            boolFlag = true;
                            String value = "";
                            switch (tempfilterTextList.get(i)) {
                                case "Hindi":
                                    value = "Hindi";
                                    break;
                                case "English":
                                    value = "English";
                                    break;
                                case "Dubbed":
                                    value = "Dubbed";
                                    break;
                                case "Dual":
                                    value = "Dual";
                                    break;
                            }
                            for (int j = 0; j < AdjustresponseAPiData.size(); j++) {
                                if (AdjustresponseAPiData.get(j).getRating().equalsIgnoreCase(value)) {
                                    if (boolFlag) {
                                        allConditionChecked++;
                                        boolFlag = false;
                                    }
                                    ForthConditionList.add(AdjustresponseAPiData.get(j));
                                }
                            }

                        }
                        if (ForthConditionList.size() > 0) {
                            ThridConditionList = ForthConditionList;
                        }
                    }
                    // As for movies, a label that matched nowhere empties the result.
                    if (tempfilterTextList.size() != allConditionChecked) {
                        ThridConditionList = new ArrayList<>();
                    }

                    if (applyFilter) {
                        if (ThridConditionList.size() > 0) {

                            productList = ThridConditionList;
                            recyclerView.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setVisibility(View.VISIBLE);

                            List<DataList> uniqueList = new ArrayList<>();
                            List<Integer> usedValues = new ArrayList<>();
                            // A lone "Latest" keeps the stored order; any other selection is
                            // shuffled the same way as for movies.
                            if (filterTextList.size() == 1 && filterTextList.get(0).equalsIgnoreCase("Latest")) {
                                uniqueList = ThridConditionList;
                            } else {
                                for (int i = 0; i < ThridConditionList.size(); ) {
                                    int randomValue = getRandomInt(ThridConditionList.size());
                                    if (!usedValues.contains(randomValue)) {
                                        if (randomValue >= ThridConditionList.size()) {
                                            randomValue = ThridConditionList.size() - 1;
                                        }
                                        if (randomValue >= 0) {
                                            uniqueList.add(ThridConditionList.get(randomValue));
                                        }
                                        usedValues.add(randomValue);
                                        i++;
                                    }
                                }
                            }
                            // LinkedHashSet drops repeated rows, such as one matched by both
                            // Action and Thriller, keeping each at its first position.
                            LinkedHashSet<DataList> uniqueSet = new LinkedHashSet<>(uniqueList);
                            List<DataList> uniqueCriteria = new ArrayList<>(uniqueSet);

                            List<DataList> responseAPiDatai = new ArrayList<>();
                            for (int i = 0; i < uniqueCriteria.size(); i++) {

                                nativeAdCountShow++;

                                if (nativeAdflag) {
                                    if (nativeAdCountShow == 19) {
                                        nativeAdflag = false;
                                        responseAPiDatai.add(new DataList("false"));
                                        nativeAdCountShow = 0;
                                    }
                                }
                                if (nativeAdCountShow == 18) {
                                    if (!nativeAdflag) {
                                        responseAPiDatai.add(new DataList("false"));
                                        nativeAdCountShow = 0;
                                    }
                                }
                                responseAPiDatai.add(uniqueCriteria.get(i));
                            }
                            productList = responseAPiDatai;

                            if (layoutViewFlag) {
                                adapter = new VerticalListAdapter(FilterActivity.this, responseAPiDatai, flag);
                                recyclerView.setAdapter(adapter);
                            } else {
                                adapter = new MoreListAdapter(FilterActivity.this, responseAPiDatai, flag);
                                recyclerView.setAdapter(adapter);
                            }
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            swipeRefreshLayout.setVisibility(View.GONE);
                        }

                    } else {
                        title.setText(titleName);

                        productList = AdjustresponseAPiData;

                        recyclerView.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);

                        List<DataList> responseAPiDatai = new ArrayList<>();
                        for (int i = 0; i < AdjustresponseAPiData.size(); i++) {

                            nativeAdCountShow++;

                            if (nativeAdflag) {
                                if (nativeAdCountShow == 19) {
                                    nativeAdflag = false;
                                    responseAPiDatai.add(new DataList("false"));
                                    nativeAdCountShow = 0;
                                }
                            }
                            if (nativeAdCountShow == 18) {
                                if (!nativeAdflag) {
                                    responseAPiDatai.add(new DataList("false"));
                                    nativeAdCountShow = 0;
                                }
                            }
                            responseAPiDatai.add(AdjustresponseAPiData.get(i));
                        }


                        productList = responseAPiDatai;

                        if (layoutViewFlag) {
                            adapter = new VerticalListAdapter(FilterActivity.this, responseAPiDatai, flag);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter = new MoreListAdapter(FilterActivity.this, responseAPiDatai, flag);
                            recyclerView.setAdapter(adapter);
                        }

                    }
                }
            }

        }
    }

    /**
     * Fetches one page of movie rows in the background and merges it on the main thread. start is
     * the offset sent and must still equal lastVisibleItemCount when the reply arrives; flag true
     * appends to productList and rebuilds the list with a VerticalListAdapter using listFlag,
     * while flag false swaps the three-row footer for the new rows. Each call starts a new task,
     * and the retry timer can call again before an earlier one ends.
     */
    private void getAllDataFromDatabase(final int listFlag, final int start, final boolean flag) {
        try {
            class MixDataLoader extends AsyncTask<String, Void, String> {

                @Override
                public void onPreExecute() {

                }

                @Override
                public String doInBackground(String... params) {
                    try {
                        // The URL comes from AppHelper; the body is a form-encoded POST with 5000
                        // ms connect and read timeouts.
                        String baseURl = AppHelper.getAllMixDataList(FilterActivity.this);

                        URL url = new URL(baseURl);
                        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                        httpURLConnection.setRequestMethod("POST");
                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.setReadTimeout(5000);
                        httpURLConnection.setConnectTimeout(5000);

                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                        // Form fields: keys from string resources, two values Base64-decoded from
                        // EncryptedLib calls, values from getHashKey, the page start and
                        // fragmentName as "catergory", each pair URL-encoded and joined with &.
                        String data = URLEncoder.encode(getString(R.string.app_name), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&"
                                + URLEncoder.encode(getString(R.string.password), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMD5Key(FilterActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode("start", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(start), "UTF-8") + "&"
                                + URLEncoder.encode("catergory", "UTF-8") + "=" + URLEncoder.encode(fragmentName, "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.download_app), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH1Key(FilterActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.disclaimer), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH256Key(FilterActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.appBackUpDomain), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&"
                                + URLEncoder.encode(getString(R.string.online_player), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMacAddress(FilterActivity.this), "UTF-8");

                        bufferedWriter.write(data);
                        bufferedWriter.flush();
                        bufferedWriter.close();
                        outputStream.close();

                        InputStream inputStream = httpURLConnection.getInputStream();
                        // The reply is decoded as ISO-8859-1 and its lines are joined with no
                        // separator.
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));


                        StringBuilder line = new StringBuilder();
                        String eachLine;
                        while ((eachLine = bufferedReader.readLine()) != null) {
                            line.append(eachLine);
                        }
                        bufferedReader.close();
                        inputStream.close();
                        httpURLConnection.disconnect();

                        return line.toString();
                    } catch (IOException | RuntimeException exception) {
                        exception.printStackTrace();
                        return null;
                    }
                }


                @Override
                public void onPostExecute(String webAPiData) {
                    // Null means the request failed; the timer keeps running and retries. A reply
                    // for an offset that was already handled is dropped.
                    if (webAPiData != null && start == lastVisibleItemCount) {

                        // The timer is cancelled for any accepted reply, including "Permission
                        // Denied", which adds nothing and so ends retrying without a change.
                        if (loadDataTimer != null) {
                            loadDataTimer.cancel();
                        }
                        if (!webAPiData.equalsIgnoreCase("Permission Denied")) {
                            // "finish" removes the three footer rows when the last row is null and
                            // refreshes the views; loadMore stays true, so the scroll listener
                            // asks for no further page.
                            if (webAPiData.equalsIgnoreCase("finish")) {
                                if (!productList.isEmpty() && productList.get(productList.size() - 1) == null) {
                                    productList.remove(productList.size() - 1);
                                    productList.remove(productList.size() - 1);
                                    productList.remove(productList.size() - 1);
                                }
                                recyclerView.getRecycledViewPool().clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                try {
                                    JsonParser parser = new JsonParser();
                                    // Only a JSON object is used, with its rows in the
                                    // "MixDataAll" array; any other shape is ignored and the
                                    // offset does not move.
                                    if (parser.parse(webAPiData).isJsonObject()) {
                                        JsonObject object = parser.parse(webAPiData).getAsJsonObject();
                                        JsonArray array = object.getAsJsonArray("MixDataAll");

                                        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.shared_pref_data), Context.MODE_PRIVATE);

                                        List<DataList> responseAPiData = new ArrayList<>();


                                        try {
                                            for (int index = 0; index < array.size(); index++) {
                                                try {
                                                    DataList eachData = new DataList(array.get(index));
                                                    // When this setting reads "true", ad slots are
                                                    // counted for each received row by the 18-row rule,
                                                    // before the family filter, so a dropped row still
                                                    // advances the count.
                                                    String whichNativeAdShow = TrueOrFalseData.getWhichNativeAdShowMintegralOrQuerkaLite(FilterActivity.this);
                                                    if (whichNativeAdShow.equalsIgnoreCase("true")) {

                                                        nativeAdCountShow++;

                                                        if (nativeAdflag) {
                                                            if (nativeAdCountShow == 19) {
                                                                nativeAdflag = false;
                                                                responseAPiData.add(new DataList("false"));
                                                                nativeAdCountShow = 0;
                                                            }
                                                        }
                                                        if (nativeAdCountShow == 18) {
                                                            if (!nativeAdflag) {
                                                                responseAPiData.add(new DataList("false"));
                                                                nativeAdCountShow = 0;
                                                            }
                                                        }
                                                    }

                                                    // familySafe, true when unset, drops rows whose
                                                    // category contains "Adult", compared
                                                    // case-sensitively.
                                                    if (sharedPreferences.getBoolean("familySafe", true)) {
                                                        if (!eachData.getCategory().contains("Adult")) {
                                                            try {
                                                                responseAPiData.add(eachData);
                                                            } catch (RuntimeException runtimeException) {
                                                                runtimeException.printStackTrace();
                                                            }
                                                        }
                                                    } else {
                                                        try {
                                                            responseAPiData.add(eachData);
                                                        } catch (RuntimeException runtimeException) {
                                                            runtimeException.printStackTrace();
                                                        }
                                                    }
                                                } catch (RuntimeException runtimeException) {
                                                    runtimeException.printStackTrace();
                                                }
                                            }
                                            try {
                                                // First page or refresh: the rows are appended and
                                                // the list is rebuilt below.
                                                if (flag) {
                                                    productList.addAll(responseAPiData);
                                                } else {
                                                    // Load more: three rows, the footer the scroll
                                                    // listener added, are removed from the end and the
                                                    // views refreshed before the new rows go on.
                                                    productList.remove(productList.size() - 1);
                                                    productList.remove(productList.size() - 1);
                                                    productList.remove(productList.size() - 1);
                                                    recyclerView.getRecycledViewPool().clear();
                                                    adapter.notifyDataSetChanged();

                                                    if (responseAPiData.size() > 0) {
                                                        productList.addAll(responseAPiData);
                                                    }
                                                    // An empty page leaves loadMore true, which ends
                                                    // paging just as "finish" does.
                                                    if (array.size() > 0) {
                                                        FilterActivity.loadMore = false;
                                                    }
                                                }
                                            } catch (IndexOutOfBoundsException exception) {
                                                exception.printStackTrace();
                                            }
                                            try {

                                                // The offset moves by 30 for each parsed page, so
                                                // the next request asks for 60, then 90, and any
                                                // late reply for an older offset is dropped.
                                                lastVisibleItemCount = lastVisibleItemCount + 30;
                                                if (productList.size() > 0) {
                                                    try {
                                                        // The first page always uses VerticalListAdapter,
                                                        // whatever layoutViewFlag says, and scrolls back to
                                                        // the top.
                                                        if (flag) {
                                                            bar.setVisibility(View.GONE);
                                                            if (swipeRefreshLayout != null)
                                                                swipeRefreshLayout.setRefreshing(false);
                                                            adapter = new VerticalListAdapter(FilterActivity.this, productList, listFlag);
                                                            recyclerView.setAdapter(adapter);
                                                            layoutManager.scrollToPosition(0);
                                                        } else {
                                                            // Load more only notifies the current adapter, and
                                                            // only when the page added rows.
                                                            if (adapter != null) {
                                                                if (responseAPiData.size() > 0) {
                                                                    adapter.notifyDataSetChanged();
                                                                }
                                                            }
                                                        }
                                                    } catch (RuntimeException runtimeException) {
                                                        runtimeException.printStackTrace();
                                                    }
                                                }
                                            } catch (OutOfMemoryError | RuntimeException | NoSuchMethodError noSuchMethodError) {
                                                noSuchMethodError.printStackTrace();
                                            }
                                        } catch (JSONException | RuntimeException runtimeException) {
                                            runtimeException.printStackTrace();
                                        }

                                    }
                                } catch (RuntimeException runtimeException) {
                                    runtimeException.printStackTrace();
                                }
                            }
                        }
                    }

                }

            }
            MixDataLoader mixDataLoader = new MixDataLoader();
            // Runs on the shared thread pool, so a retry can run alongside an earlier attempt.
            // A reply is appended only while its start offset is still current.
            mixDataLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException runtimeException) {
            runtimeException.printStackTrace();
        }
    }

    /**
     * Returns a value from 0 to maxValue - 1, an index of a list of maxValue rows; getRandomInt(3)
     * gives 0, 1 or 2. maxValue must be at least 1, since nextInt() needs a positive bound.
     */
    private static int getRandomInt(int maxValue) {
        Random random = new Random();
        return random.nextInt(maxValue);
    }

    /**
     * Appends to the productList field every row whose category or industry equals queryKey,
     * ignoring case. The field is replaced with a new list first. A row with a null category or
     * industry ends the scan at that row.
     */
    private void getCatergoryWiseData(List<DataList> listAllData, String queryKey) {
        try {
            productList = new ArrayList<>();
            for (int i = 0; i < listAllData.size(); i++) {
                DataList listData = listAllData.get(i);
                if (listData.getCategory().equalsIgnoreCase(queryKey) || listData.getIndustry().equalsIgnoreCase(queryKey)) {
                    productList.add(listAllData.get(i));
                }
            }
        } catch (RuntimeException runtimeException) {
            runtimeException.printStackTrace();
        }
    }

    /**
     * Clears every check and chip, restores the category tab and title, hides the sheet and shows
     * the unfiltered rows. Movies read the "AllListMovieData" preference and keep the fragmentName
     * section through getCatergoryWiseData; web series call AllListData.
     */
    private void resetAll() {
        if (webFlag == 0) {
            industryButtonLayout.setVisibility(View.VISIBLE);
            industryButton.setTextColor(getResources().getColor(R.color.white));
            languageButton.setTextColor(getResources().getColor(R.color.white));
            catergoryButton.setTextColor(getResources().getColor(R.color.orange_500));

            List<String> productList2 = new ArrayList<>();
            productList2.add("Action");
            productList2.add("Animated");
            productList2.add("Comedy");
            productList2.add("Drama");
            productList2.add("Fantasy");
            productList2.add("Horror");
            productList2.add("Motivational");
            productList2.add("Romance");
            productList2.add("Thriller");
            // choose 0 ties these boxes to no check array, so boxes ticked on this tab count for
            // no Apply until another tab or a new opening of the sheet rebuilds it with choose 2.
            adapter = new filterAdapter(FilterActivity.this, productList2, true, 0);
            filterRecylerView.setAdapter(adapter);

            resetCheckListArray();
            // A new list replaces filterTextList, so the chip adapter is rebuilt over it; the old
            // adapter keeps the old list object.
            filterTextList = new ArrayList<>();
            adapter = new filterAdapter(FilterActivity.this, filterTextList, false, 0);
            searchTextRecylerView.setAdapter(adapter);
            nofilterText.setVisibility(View.VISIBLE);

            title.setText(titleName);

            swipeRefreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            // The spinner is stopped below only when stored rows for the section exist.
            swipeRefreshLayout.setRefreshing(true);

            // This local productList shadows the field; getCatergoryWiseData fills the field, read
            // below as this.productList.
            List<DataList> productList = null;
            try {
                SharedPreferences prefs = getSharedPreferences(getString(R.string.shared_pref_data), MODE_PRIVATE);
                Gson gson = new Gson();
                String json = prefs.getString("AllListMovieData", null);
                Type type = new TypeToken<List<DataList>>() {
                }.getType();
                if (json != null)
                    productList = gson.fromJson(json, type);
            } catch (RuntimeException | OutOfMemoryError runtimeException) {
                runtimeException.printStackTrace();
            }
            if (productList == null) {
                productList = new ArrayList<>();
            }

            if (productList.size() > 0) {

                try {
                    // Only lower-case section names match; any other name leaves the field list as
                    // it was.
                    switch (fragmentName) {
                        case "punjabi":
                            title.setText("Punjabi");
                            titleName = "Punjabi";
                            getCatergoryWiseData(productList, "Punjabi");
                            break;
                        case "bollywood":
                            title.setText("Bollywood");
                            titleName = "Bollywood";
                            getCatergoryWiseData(productList, "Bollywood");
                            break;
                        case "hollywood":
                            title.setText("Hollywood Hindi");
                            titleName = "Hollywood Hindi";
                            getCatergoryWiseData(productList, "Hollywood");
                            break;
                        case "adult":
                            title.setText("Adult");
                            titleName = "Adult";
                            getCatergoryWiseData(productList, "Adult");
                            break;
                        case "hollywoodEnglish":
                            title.setText("Hollywood English");
                            titleName = "Hollywood English";
                            getCatergoryWiseData(productList, "HollywoodEnglish");
                            break;
                        case "south":
                            title.setText("South");
                            titleName = "South";
                            getCatergoryWiseData(productList, "South");
                            break;
                    }

                    if (this.productList == null)
                        this.productList = new ArrayList<>();

                    // Nothing is shown when no stored row belongs to the section, so the spinner
                    // set above keeps turning.
                    if (this.productList.size() > 0) {
                        try {
                            if (swipeRefreshLayout != null)
                                swipeRefreshLayout.setRefreshing(false);
                            if (layoutViewFlag) {
                                adapter = new VerticalListAdapter(FilterActivity.this, this.productList, flag);
                                recyclerView.setAdapter(adapter);
                            } else {
                                adapter = new MoreListAdapter(FilterActivity.this, this.productList, flag);
                                recyclerView.setAdapter(adapter);
                            }
                            bar.setVisibility(View.GONE);
                        } catch (RuntimeException runtimeException) {
                            runtimeException.printStackTrace();
                        }
                    }
                } catch (NoSuchMethodError noSuchMethodError) {
                    noSuchMethodError.printStackTrace();
                }
            }

        } else {
            industryButtonLayout.setVisibility(View.GONE);
            industryButton.setTextColor(getResources().getColor(R.color.white));
            languageButton.setTextColor(getResources().getColor(R.color.white));
            catergoryButton.setTextColor(getResources().getColor(R.color.orange_500));

            List<String> productList = new ArrayList<>();
            productList.add("Latest");
            productList.add("Popular");
            productList.add("Hot");
            productList.add("Action");
            productList.add("Crime");
            productList.add("Thriller");
            productList.add("Romance");
            productList.add("Mystery");
            productList.add("Horror");
            productList.add("Drama");
            productList.add("Animated");
            productList.add("Fantasy");
            productList.add("Comedy");

            // For web series the category tab is rebuilt with choose 2, so its boxes stay tied to
            // catergoryCheckList.
            adapter = new filterAdapter(FilterActivity.this, productList, true, 2);
            filterRecylerView.setAdapter(adapter);

            resetCheckListArray();
            filterTextList = new ArrayList<>();
            adapter = new filterAdapter(FilterActivity.this, filterTextList, false, 0);
            searchTextRecylerView.setAdapter(adapter);
            nofilterText.setVisibility(View.VISIBLE);

            title.setText(titleName);

            swipeRefreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            swipeRefreshLayout.setRefreshing(true);

            // AllListData does nothing for web series, so the rows on screen stay until filters
            // are applied again.
            AllListData();
        }

    }

    /**
     * Clears all 30 slots of each check array; boxes on screen change only when an options list is
     * bound again.
     */
    private void resetCheckListArray() {
        for (int i = 0; i < 30; i++) {
            industryCheckList[i] = false;
        }
        for (int i = 0; i < 30; i++) {
            catergoryCheckList[i] = false;
        }
        for (int i = 0; i < 30; i++) {
            languageCheckList[i] = false;
        }
    }

    /**
     * Serves both the options list (flag true, one checkbox per label) and the chip strip (flag
     * false, one text item per label). choose picks the check array: 1 industry, 2 category, 3
     * language, any other value none. As an inner class it reads and writes the activity's arrays,
     * filterTextList and views directly.
     */
    public class filterAdapter extends RecyclerView.Adapter<filterAdapter.RecyclerViewHolder> {

        private final List<String> productList;
        private final Activity ctx;
        private final boolean flag;
        private final int choose;

        public filterAdapter(Activity ctx, List<String> productList, boolean flag, int choose) {
            this.productList = productList;
            this.ctx = ctx;
            this.flag = flag;
            this.choose = choose;
        }

        @Override
        public int getItemCount() {
            // A null label list counts as empty.
            return (productList == null) ? 0 : productList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
            // Restores each box from the slot at the same position, so the option order here must
            // match the order used when the slot was set. setChecked can run the holder's
            // listener, whose checkFlag test keeps a restored check from adding its label again.
            final String responseData = productList.get(position);
            if (responseData != null) {

                if (flag) {
                    if (choose == 1) {
                        if (industryCheckList[position]) {
                            holder.checkBox.setChecked(true);
                        } else {
                            holder.checkBox.setChecked(false);
                        }
                    }else if (choose == 2) {
                        if (catergoryCheckList[position]) {
                            holder.checkBox.setChecked(true);
                        } else {
                            holder.checkBox.setChecked(false);
                        }
                    }else if (choose == 3) {
                        if (languageCheckList[position]) {
                            holder.checkBox.setChecked(true);
                        } else {
                            holder.checkBox.setChecked(false);
                        }
                    }
                    holder.checkBox.setText(responseData);
                } else {
                    holder.textView.setText(responseData);
                }
            }

        }

        @NonNull
        @Override
        public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view;
            if (flag) {
                // Options inflate recycler_item_alone with a checkbox; chips inflate
                // filter_item_recycler_item with a text view and a tappable layout.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_alone, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item_recycler_item, parent, false);
            }
            return new RecyclerViewHolder(view, ctx, productList, flag, choose);
        }

        public class RecyclerViewHolder extends RecyclerView.ViewHolder {

            private TextView textView;
            private CheckBox checkBox;

            public RecyclerViewHolder(@NonNull View view, Activity ctx, List<String> productList, boolean flag, int choose) {
                super(view);
                if (flag) {
                    checkBox = view.findViewById(R.id.checkbox);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Unchecking clears the slot and removes the first stored label equal
                            // to this option, ignoring case.
                            if (!buttonView.isChecked()) {
                                if (choose == 1) {
                                    industryCheckList[getAdapterPosition()] = false;
                                } else if (choose == 2) {
                                    catergoryCheckList[getAdapterPosition()] = false;
                                } else if (choose == 3) {
                                    languageCheckList[getAdapterPosition()] = false;
                                }
                                for (int i = 0; i < filterTextList.size(); i++) {
                                    if (filterTextList.get(i).equalsIgnoreCase(productList.get(getAdapterPosition()))) {
                                        filterTextList.remove(i);
                                        break;
                                    }
                                }
                            } else {
                                // checkFlag is the slot's previous value, and the label is added
                                // only when the slot was false, so a box reported checked again
                                // adds no duplicate.
                                boolean checkFlag = false;
                                if (choose == 1) {
                                    checkFlag = industryCheckList[getAdapterPosition()];
                                    industryCheckList[getAdapterPosition()] = true;
                                } else if (choose == 2) {
                                    checkFlag = catergoryCheckList[getAdapterPosition()];
                                    catergoryCheckList[getAdapterPosition()] = true;
                                } else if (choose == 3) {
                                    checkFlag = languageCheckList[getAdapterPosition()];
                                    languageCheckList[getAdapterPosition()] = true;
                                }
                                if (!checkFlag) {
                                    String Category = productList.get(getAdapterPosition());
                                    // "Hollywood English" is stored without the space so it equals
                                    // the industry value filterList compares against.
                                    if (Category.equalsIgnoreCase("Hollywood English")) {
                                        filterTextList.add("HollywoodEnglish");
                                    } else {
                                        filterTextList.add(Category);
                                    }
                                }
                            }

                            // Reset is enabled, with white text, only while any slot in the three
                            // arrays is true.
                            boolean resetFlag = true;
                            for (int i = 0; i < 30; i++) {
                                if (industryCheckList[i] || languageCheckList[i] || catergoryCheckList[i]) {
                                    resetFlag = false;
                                    break;
                                }
                            }
                            if (resetFlag) {
                                resetButtonText.setTextColor(getResources().getColor(R.color.background));
                                resetButton.setEnabled(false);
                            } else {
                                resetButtonText.setTextColor(getResources().getColor(R.color.white));
                                resetButton.setEnabled(true);
                            }

                        }
                    });

                } else {
                    LinearLayout linearLayout = view.findViewById(R.id.item_layout);
                    textView = view.findViewById(R.id.textview);

                    // Tapping a chip removes its label, clears its check slot and reruns the
                    // filters after one second, or shows the section again when no label remains.
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            String title = "";
                            int choose = 0;
                            // title and choose are set inside the loop, so they stay "" and 0 when
                            // no label is stored; the loop ends after removing the first label
                            // equal to title, ignoring case.
                            for (int i = 0; i < filterTextList.size(); i++) {
                                title = productList.get(getAdapterPosition());

                                if (webFlag == 0) {
                                    // For movies the tab is found from fixed lists: industries
                                    // give 1, categories 2, languages 3. Web series have no
                                    // industry tab, so their labels give only 2 or 3.
                                    if (title.equalsIgnoreCase("Bollywood") || title.equalsIgnoreCase("Hollywood") || title.equalsIgnoreCase("Hollywood English") || title.equalsIgnoreCase("Adult") || title.equals("Punjabi") || title.equalsIgnoreCase("South")) {
                                        choose = 1;
                                    } else if (title.equalsIgnoreCase("Action") || title.equalsIgnoreCase("Animated") || title.equalsIgnoreCase("Comedy") || title.equalsIgnoreCase("Drama") || title.equalsIgnoreCase("Fantasy") || title.equalsIgnoreCase("Horror") || title.equalsIgnoreCase("Motivational") || title.equalsIgnoreCase("Romance") || title.equalsIgnoreCase("Thriller")) {
                                        choose = 2;
                                    } else if (title.equalsIgnoreCase("Hindi") || title.equalsIgnoreCase("English") || title.equalsIgnoreCase("Dubbed") || title.equalsIgnoreCase("Dual")) {
                                        choose = 3;
                                    }
                                } else {
                                    if (title.equalsIgnoreCase("Latest") || title.equalsIgnoreCase("Popular") || title.equalsIgnoreCase("Hot") || title.equalsIgnoreCase("Other") || title.equalsIgnoreCase("Action") || title.equalsIgnoreCase("Crime") || title.equalsIgnoreCase("Thriller") || title.equalsIgnoreCase("Romance") || title.equalsIgnoreCase("Mystery") || title.equalsIgnoreCase("Horror") || title.equalsIgnoreCase("Drama") || title.equalsIgnoreCase("Animated") || title.equalsIgnoreCase("Fantasy") || title.equalsIgnoreCase("Comedy")) {
                                        choose = 2;
                                    } else if (title.equalsIgnoreCase("Hindi") || title.equalsIgnoreCase("English") || title.equalsIgnoreCase("Dubbed") || title.equalsIgnoreCase("Dual")) {
                                        choose = 3;
                                    }
                                }

                                if (filterTextList.get(i).equalsIgnoreCase(title)) {
                                    filterTextList.remove(i);
                                    break;
                                }
                            }

                            // The slot is the label's index in its tab's option list; if the label
                            // is not found, i ends at the list size, a slot no option uses and
                            // still inside the 30-slot arrays. Example: "Drama" on the movie
                            // category tab clears catergoryCheckList[3].
                            if (choose == 1) {
                                List<String> data = new ArrayList<>();
                                data.add("Bollywood");
                                data.add("Hollywood");
                                data.add("Hollywood English");
                                data.add("Punjabi");
                                data.add("South");
                                data.add("Adult");
                                int i = 0;
                                for (i = 0; i < data.size(); i++) {
                                    if (title.equalsIgnoreCase(data.get(i))) {
                                        break;
                                    }
                                }
                                industryCheckList[i] = false;
                            } else if (choose == 2) {

                                List<String> data = new ArrayList<>();
                                if (webFlag == 0) {
                                    data.add("Action");
                                    data.add("Animated");
                                    data.add("Comedy");
                                    data.add("Drama");
                                    data.add("Fantasy");
                                    data.add("Horror");
                                    data.add("Motivational");
                                    data.add("Romance");
                                    data.add("Thriller");
                                } else {
                                    data.add("Latest");
                                    data.add("Popular");
                                    data.add("Hot");
                                    data.add("Action");
                                    data.add("Crime");
                                    data.add("Thriller");
                                    data.add("Romance");
                                    data.add("Mystery");
                                    data.add("Horror");
                                    data.add("Drama");
                                    data.add("Animated");
                                    data.add("Fantasy");
                                    data.add("Comedy");
                                }

                                int i = 0;
                                for (i = 0; i < data.size(); i++) {
                                    if (title.equalsIgnoreCase(data.get(i))) {
                                        break;
                                    }
                                }
                                catergoryCheckList[i] = false;
                            } else if (choose == 3) {

                                List<String> data = new ArrayList<>();
                                data.add("Hindi");
                                data.add("English");
                                data.add("Dubbed");
                                data.add("Dual");

                                int i = 0;
                                for (i = 0; i < data.size(); i++) {
                                    if (title.equalsIgnoreCase(data.get(i))) {
                                        break;
                                    }
                                }
                                languageCheckList[i] = false;
                            }

                            // With no labels left, AllListData starts a fresh movie load, and the
                            // delayed call below also runs filterList(false).
                            if (filterTextList.size() < 1) {
                                nofilterText.setVisibility(View.GONE);
                                AllListData();
                            }
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setVisibility(View.GONE);
                            }
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setRefreshing(true);

                            adapter = new filterAdapter(FilterActivity.this, filterTextList, false, 0);
                            searchTextRecylerView.setAdapter(adapter);
                            // After one second: remaining labels rerun filterList(true); with none
                            // left, all checks are cleared and filterList(false) shows the
                            // section.
                            new Handler().postDelayed(() -> {
                                if (filterTextList.size() > 0) {
                                    filterList(true);
                                } else {
                                    resetCheckListArray();
                                    filterList(false);
                                }
                            }, 1000);


                        }


                    });
                }
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The home button acts like Back; the event still goes on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back first closes an expanded sheet; only otherwise does it leave the screen with a slide
     * animation.
     */
    @Override
    public void onBackPressed() {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.left_sliding_activity, R.anim.right_sliding_activity_exit);
        }

    }

    /**
     * The timer restarts itself in onFinish, so it is cancelled here to stop further requests once
     * the screen is gone.
     */
    @Override
    public void onDestroy() {
        if (loadDataTimer != null) {
            loadDataTimer.cancel();
        }
        try {
            super.onDestroy();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        internetCheck.ondestory(this);
        try {
            super.onStop();
        } catch (IllegalArgumentException e) {
            super.onStop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each start resets load-more and sets the banner up again. The ad count and the page
        // offset are reset only while no rows are shown, so shown rows are not requested again.
        loadMore = false;
        if (productList == null || productList.isEmpty()) {
            nativeAdCountShow = 0;
            lastVisibleItemCount = 30;
        }

        bannerAdLayout();
        // The connectivity check started here is paired with ondestory in onStop and
        // cancelDailogBox in onPause.
        internetCheck.checkInternet(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        internetCheck.cancelDailogBox();
    }

    /**
     * The enter animation is applied on every resume, not only on the first launch.
     */
    @Override
    public void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.right_sliding_activity, R.anim.left_sliding_activity_exit);
    }

    /**
     * Sets up a chain of banner fallbacks: an MBBannerView first; if it fails, a 320x50 Unity
     * BannerView fills its container; if that fails too and the stored setting reads "true", an
     * image from a stored list is shown and opens its URL when tapped. onStart calls this each
     * time the screen starts, so the chain is set up again then.
     */
    private void bannerAdLayout() {
        try {
            ImageView querkaLiteImage = findViewById(R.id.transparent_background);


            MBBannerView bannerView = findViewById(R.id.mintegral_view);
            bannerView.init(new BannerSize(4, 1294, 720), AdIdList.getMintegralPlacementBannerID(this), AdIdList.getMintegralUnitBannerID(this));


            bannerView.setAllowShowCloseBtn(false);
            bannerView.setRefreshTime(15);
            bannerView.setBannerAdListener(new BannerAdListener() {
                @Override
                public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
                    try {
                        BannerView bettingAd = new BannerView(FilterActivity.this, AdIdList.getUnityBannerId(FilterActivity.this), new UnityBannerSize(320, 50));
                        RelativeLayout relativeLayout = findViewById(R.id.transparent_background_unity);
                        // The container is emptied first, so a repeated failure leaves only the
                        // newest banner in it.
                        relativeLayout.removeAllViews();
                        relativeLayout.addView(bettingAd);

                        bettingAd.setListener(new BannerView.IListener() {
                            @Override
                            public void onBannerLoaded(BannerView bannerView) {
                            }

                            @Override
                            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {

                                // The setting string is compared with "true", ignoring case.
                                String querliteBannerAdShowOrNot = TrueOrFalseData.getQuerliteBannerAdShowOrNot(FilterActivity.this);
                                if (querliteBannerAdShowOrNot.equalsIgnoreCase("true")) {
                                    try {
                                        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.shared_pref_data), Context.MODE_PRIVATE);

                                        Gson gson = new Gson();
                                        String json = sharedPreferences.getString("QurekaLiteImagesList", null);
                                        Type type = new TypeToken<List<QurekaLiteList>>() {
                                        }.getType();
                                        if (json != null) {
                                            List<QurekaLiteList> qurekaLiteLists = gson.fromJson(json, type);

                                            // The index comes from PublicMethod.querteRandomNumber
                                            // and has to lie within the stored list.
                                            int randomNumber = PublicMethod.querteRandomNumber(FilterActivity.this);

                                            String loadImageUrl = qurekaLiteLists.get(randomNumber).getBannerImages();

                                            // An image value of "FALSE" means no image is loaded
                                            // and no click handler is set.
                                            if (!loadImageUrl.equalsIgnoreCase("FALSE")) {

                                                try {
                                                    Glide.with(FilterActivity.this)
                                                            .load(loadImageUrl)
                                                            .apply(new RequestOptions()
                                                                    .placeholder(R.drawable.background_image))
                                                            .listener(new RequestListener<Drawable>() {
                                                                // Returning true from onLoadFailed tells Glide the
                                                                // failure is handled, so the placeholder stays;
                                                                // returning false from onResourceReady lets Glide
                                                                // set the image.
                                                                @Override
                                                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                                    return true;
                                                                }

                                                                @Override
                                                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                                    return false;
                                                                }
                                                            })
                                                            .into(querkaLiteImage);
                                                } catch (RuntimeException runtimeException) {
                                                    runtimeException.printStackTrace();
                                                }

                                                // A tap records a banner click through PublicMethod
                                                // and opens the URL of the same list entry.
                                                querkaLiteImage.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        new PublicMethod().qurekaCountUpdateIntoDatabase("banner", FilterActivity.this);
                                                        new PublicMethod().openChromeCustomTabUrl(qurekaLiteLists.get(randomNumber).getUrl(), FilterActivity.this);
                                                    }
                                                });
                                            }
                                        }
                                    } catch (RuntimeException runtimeException) {
                                        runtimeException.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onBannerClick(BannerView bannerView) {
                            }

                            @Override
                            public void onBannerLeftApplication(BannerView bannerView) {
                            }
                        });
                        bettingAd.load();

                    } catch (RuntimeException runtimeException) {
                        runtimeException.printStackTrace();
                        PublicMethod.AdsInit(FilterActivity.this);
                    }
                }

                @Override
                public void onLoadSuccessed(MBridgeIds mBridgeIds) {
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
                public void onCloseBanner(MBridgeIds mBridgeIds) {
                }

                @Override
                public void onLeaveApp(MBridgeIds mBridgeIds) {
                }
            });
            bannerView.load();
        } catch (RuntimeException runtimeException) {
            runtimeException.printStackTrace();
            PublicMethod.AdsInit(this);
        }

    }

}
