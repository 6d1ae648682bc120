/*
 * Shows a three-column grid of movie items loaded from a server, with a search box that swaps the
 * grid for keyword results. On create, and whenever the box is emptied,
 * getDataAllDataFromMySqlDatabase posts a start offset and device fields, then fills the static
 * productList. Reaching the end of the grid appends three null loading cells and requests the next
 * page at lastVisiableItemCount, which grows by 30 after each parsed reply. Typing non-empty text
 * calls getKeyWorldDataForMySqlDatabase, whose reply fills the separate tempMessagesList instead.
 * Each list fetch is paired with a self-restarting 3-second CountDownTimer in loadDataTimer that
 * repeats the request until a non-null reply cancels it. When the banner ad fails to load, an
 * image from a list stored in shared preferences is shown in its place.
 */
package zero.bollgame.foxi;

import common.DeviceInfo;
import com.google.gson.reflect.TypeToken;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import common.InternetChecker;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.bumptech.glide.load.engine.GlideException;
import common.QurekaLiteItem;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.UnityBanners;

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

import zero.bollgame.foxi.Lib.ListenerEditText;
import zero.bollgame.foxi.ListAdapter.GridListAdapter;
import zero.bollgame.foxi.Models.ApiConfig;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.Models.MovieItem;
import zero.bollgame.foxi.Models.SettingsHelper;
import zero.bollgame.foxi.Movies.BollywoodFragment;

public class SearchActivity extends AppCompatActivity {

    private RelativeLayout crossButton, macButton;
    private ListenerEditText searchText;
    private CountDownTimer loadDataTimer;
    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private ProgressBar searchTextProgressBar;
    private TextView commentText;
    /**
     * Static and shared by every instance of this activity. It holds grid items, "false" marker
     * items and trailing null loading cells, and the adapter created at the end of a full reload
     * reads this same list.
     */
    public static List<MovieItem> productList;
    /**
     * True while a next-page request is outstanding, which stops the scroll listener from starting
     * another. It is cleared only when a non-empty page is appended, or by onRefresh or onStart.
     */
    private boolean loadmore = false;
    /**
     * Offset posted as "start" for the next page. The first load posts the literal 30 and raises
     * this to 60, so the first page request sends 60, the next 90, and so on. Keyword replies
     * leave it unchanged.
     */
    private int lastVisiableItemCount = 30;
    private RelativeLayout scrollUpImage;
    private boolean searchListCheckListenerFlag = true;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Holds keyword results only. Each keyword reply replaces it with a new list.
     */
    private List<MovieItem> tempMessagesList;
    /**
     * Matched against the request code in onActivityResult to recognise the speech recognizer's
     * reply.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Registered in onStart, stopped in onPause and unregistered in onStop.
     */
    private final InternetChecker internetCheck = new InternetChecker();


    /**
     * Wires the views and listeners, then starts the first load. The search box and mic button
     * stay disabled until the first parsed list reply enables them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        searchText = findViewById(R.id.searchText);
        crossButton = findViewById(R.id.crossButton);
        crossButton.setVisibility(View.GONE);
        macButton = findViewById(R.id.macIcon);
        searchTextProgressBar = findViewById(R.id.searchTextProgressBar);
        searchTextProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(zero.bollgame.foxi.R.color.white), PorterDuff.Mode.SRC_IN);
        searchTextProgressBar.setVisibility(View.GONE);
        commentText = findViewById(R.id.commentText);
        commentText.setVisibility(View.GONE);
        // Finds the same view again, so searchText still refers to one widget.
        searchText = findViewById(R.id.searchText);
        // Typing is blocked until the first list reply, so the first keyword search cannot start
        // before any data has arrived.
        searchText.setEnabled(false);
        searchText.setClickable(false);
        macButton.setFocusable(false);
        macButton.setEnabled(false);
        macButton.setClickable(false);


        // load banner add
        ImageView qurekaLiteImage = findViewById(R.id.qurekaLiteImage);
        MBBannerView bannerView = findViewById(R.id.bannerDownloadOneView);
        bannerView.init(new BannerSize(4, 1294, 720), getString(R.string.download_banner_id), getString(R.string.unit_id));
        //若设置为false，则表示没有关闭按钮。 如果不设置，默认为有关闭按钮
        bannerView.setAllowShowCloseBtn(false);
        bannerView.setRefreshTime(15);
        //设置广告事件监听
        bannerView.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onLoadFailed(MBridgeIds ids, String msg) {

                // advertisement load failed...

                try {
                    if (SettingsHelper.getQurekaLiteEnabled(SearchActivity.this).equalsIgnoreCase("true")) {
                        // keeps picking a random stored image until a usable one is found
                        while (true) {
                            try {
                                // Preferences are read again and the JSON is parsed again on every
                                // pass of the loop.
                                SharedPreferences sharedPref = SearchActivity.this.getSharedPreferences(getString(R.string.SharedPref), Context.MODE_PRIVATE);
                                Gson gson = new Gson();
                                String json = sharedPref.getString("QurekaLiteImagesList", null);
                                Type type = new TypeToken<List<QurekaLiteItem>>() {
                                }.getType();
                                if (json != null) {
                                    // Gson turns the stored JSON into a list of QurekaLiteItem
                                    // using the TypeToken type built above.
                                    ArrayList<QurekaLiteItem> qurekaLiteLists = (ArrayList<QurekaLiteItem>) gson.fromJson(json, type);
                                    // A stored list with no usable image URL also returns at once.
                                    if (qurekaLiteLists == null || !hasUsableImage(qurekaLiteLists)) {
                                        return;
                                    }
                                    // The index comes from MainActivity.querteRandomNumber. If it
                                    // is out of range, get throws, the catch below logs it, and
                                    // the loop picks again.
                                    int number = MainActivity.querteRandomNumber(SearchActivity.this);
                                    String image = qurekaLiteLists.get(number).getImageUrl();
                                    // A picked entry whose URL is "FALSE" falls through to another
                                    // pass, which picks again.
                                    if (!image.equalsIgnoreCase("FALSE")) {
                                        try {
                                            Glide.with(SearchActivity.this)
                                                    .load(image)
                                                    .apply(new RequestOptions().placeholder(R.drawable.image_background))
                                                    .listener(new RequestListener() {
                                                        // Returns false and does nothing else.
                                                        public boolean clearLoadingState() {
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                                            // Returning true marks the failure as handled, so
                                                            // Glide does not set an error drawable on the view
                                                            // and the placeholder stays.
                                                            return true;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                            Drawable drawable = (Drawable) resource;
                                                            clearLoadingState();
                                                            // Returning false lets Glide place the loaded image
                                                            // into qurekaLiteImage.
                                                            return false;
                                                        }
                                                    }).into(qurekaLiteImage);
                                        } catch (IllegalArgumentException | NullPointerException e) {
                                            e.printStackTrace();
                                        }

                                        // The click handler captures the picked index, so the
                                        // click is counted and the link opened is that of the same
                                        // item whose image is shown.
                                        qurekaLiteImage.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                new MainActivity().qurekaCountUpdateIntoDatabase("banner", SearchActivity.this);
                                                new MainActivity().openChromeCustomTabUrl(qurekaLiteLists.get(number).getLinkUrl(), SearchActivity.this);
                                            }
                                        });
                                        // Ends the loop once one image has been set.
                                        return;
                                    }
                                } else {
                                    // nothing stored to pick an image from
                                    return;
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadSuccessed(MBridgeIds ids) {
                // advertisement load success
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
            public void onLogImpression(MBridgeIds ids) {
            }

            @Override
            public void onCloseBanner(MBridgeIds ids) {
            }
        });

        bannerView.load();

        // When the rewarded placement is not ready, facebookRewardedAdShow is called on a new
        // DownloadActivity object.
        if (!UnityAds.isReady(getString(R.string.rewarded_video))) {
            new DownloadActivity().facebookRewardedAdShow(this);
        }

        final RelativeLayout relativeLayout = findViewById(R.id.rootSearchList);

        scrollUpImage = findViewById(R.id.jumpTopImage);
        scrollUpImage.setVisibility(View.GONE);

        final TextView recentaddtext = findViewById(R.id.recentaddtext);
        recentaddtext.setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.mrecycler_view);
        // Three columns, scrolling vertically. Item positions therefore come back as one value per
        // column and must be reduced in the scroll listener.
        layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setItemViewCacheSize(30);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());

        final RelativeLayout backButton = findViewById(R.id.backButton);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first press clears any text, which fires onTextChanged and reloads the
                // default list. Only a press with an empty box leaves the activity.
                if (searchText.getText().toString().isEmpty()) {
                    onBackPressed();
                } else {
                    searchText.setText("");
                    macButton.setVisibility(View.VISIBLE);
                    crossButton.setVisibility(View.GONE);
                }
            }
        });

        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                // Returning false lets the touch carry on to the child views after the keyboard is
                // hidden.
                return false;
            }
        });


        refreshLayout = findViewById(R.id.refreshLayoutCustom);
        refreshLayout.setColorScheme(R.color.accent_material_dark);
        // The spinner stays on until the first parsed list reply turns it off.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging and ad-marker state and swaps in a new list object before
                // reloading from the first offset.
                refreshLayout.setRefreshing(true);
                productList = new ArrayList<>();
                lastVisiableItemCount = 30;
                loadmore = false;
                nativeAdCountShow = 0;
                // With the flag true again, the next marker comes after 18 items, as on a first
                // load.
                nativeAdflag = true;
                if (searchText.getText().toString().isEmpty()) {
                    // The timer runs 3000 ms with 1000 ms ticks. onFinish restarts the same timer
                    // and fetches again, so the request repeats every 3 seconds until a non-null
                    // reply cancels it.
                    loadDataTimer = new CountDownTimer(3000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            loadDataTimer.start();

                            getDataAllDataFromMySqlDatabase(30, true);
                            // The spinner is also stopped on each retry, whether or not data has
                            // arrived.
                            refreshLayout.setRefreshing(false);

                        }

                    };
                    loadDataTimer.start();

                    // This request runs at once. The timer only repeats it.
                    getDataAllDataFromMySqlDatabase(30, true);
                } else {
                    // With text in the box, a refresh stops the spinner and leaves the keyword
                    // results as they are.
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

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

                // Each call returns one position per column. The BollywoodFragment helpers reduce
                // them to a single last or first position.
                int[] lastPositions = layoutManager.findLastVisibleItemPositions(null);
                int[] firstPositions = layoutManager.findFirstVisibleItemPositions(null);
                int lastItem = BollywoodFragment.getLastVisibleItem(lastPositions);
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstItem = BollywoodFragment.getFirstVisibleItem(firstPositions);

                // The jump-to-top button shows once the last visible position passes 15.
                if (lastItem > 15) {
                    scrollUpImage.setVisibility(View.VISIBLE);
                } else {
                    scrollUpImage.setVisibility(View.GONE);
                }

                if (!loadmore) {
                    // The end is reached when the last visible position is the last adapter item.
                    // For example, with 30 items that is position 29.
                    if ((BollywoodFragment.getLastVisibleItem(lastPositions) == (totalItemCount - 1))) {
                        loadmore = true;
                        // loadmore has already been set, so reaching the end with an empty list
                        // leaves it true and no request is made until onRefresh or onStart resets
                        // it.
                        if (!productList.isEmpty()) {
                            // three null entries show loading cells at the end of the grid
                            try {
                                // Loading cells are added only when the last entry is not already
                                // null, so cells do not stack. The page reply looks for these
                                // nulls and removes them.
                                if (productList.get(productList.size() - 1) != null) {
                                    productList.add(null);
                                    productList.add(null);
                                    productList.add(null);
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }

                            // search listview data getting database top values

                            loadDataTimer = new CountDownTimer(3000, 1000) {
                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    loadDataTimer.start();
                                    getDataAllDataFromMySqlDatabase(lastVisiableItemCount, false);
                                }

                            };
                            loadDataTimer.start();
                            getDataAllDataFromMySqlDatabase(lastVisiableItemCount, false);
                        }
                    }
                }
            }
        });

        macButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput();
            }
        });

        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing the text fires onTextChanged with an empty string, which reloads the
                // default list.
                searchText.setText("");
                macButton.setVisibility(View.VISIBLE);
                crossButton.setVisibility(View.GONE);

            }
        });

        searchText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                hideSoftKeyboard();

                return false;
            }
        });


        searchText.setKeyImeChangeListener(new ListenerEditText.KeyImeChangeListener() {
            public void onKeyIme(int keyCode, KeyEvent event) {
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The progress bar is hidden again by the empty branch below, or by a parsed
                // keyword reply for the current text.
                searchTextProgressBar.setVisibility(View.VISIBLE);
                List<DataList> temp = new ArrayList<DataList>();
                try {
                    // The grid is emptied at once, before any reply arrives.
                    adapter = new GridListAdapter(SearchActivity.this, (List) temp, true);
                    recyclerView.setAdapter(adapter);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                // Lowercased. The keyword reply compares this same lowercased form against the box
                // to decide whether it is still current.
                String result = searchText.getText().toString().toLowerCase();

                if (result.isEmpty()) {

                    recentaddtext.setVisibility(View.VISIBLE);
                    searchTextProgressBar.setVisibility(View.GONE);
                    searchListCheckListenerFlag = true;
                    macButton.setVisibility(View.VISIBLE);
                    crossButton.setVisibility(View.GONE);
                    commentText.setVisibility(View.GONE);

                    // search listview data getting database top values

                    loadDataTimer = new CountDownTimer(3000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            loadDataTimer.start();
                            getDataAllDataFromMySqlDatabase(30, true);

                        }

                    };
                    loadDataTimer.start();

                    getDataAllDataFromMySqlDatabase(30, true);

                } else {

                    // This flag is only ever set true, so every non-empty change sends a keyword
                    // request. Replies may arrive in any order, and only a reply for the text
                    // currently in the box fills the grid.
                    if (searchListCheckListenerFlag) {

                        getKeyWorldDataForMySqlDatabase(result);

                    }
                    recentaddtext.setVisibility(View.GONE);
                    macButton.setVisibility(View.GONE);
                    crossButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Consumes the search key. Results already follow each text change, so nothing
                // more is started here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    return true;
                }
                return false;
            }
        });


        // setOnScrollChangeListener exists only from API 23. The listener is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            searchText.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                }
            });
        }

        // The same view is looked up again here, and its click listener is attached.
        scrollUpImage = findViewById(R.id.jumpTopImage);
        scrollUpImage.setVisibility(View.GONE);
        scrollUpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollUpImage.setVisibility(View.GONE);
                // Starts a smooth scroll, then jumps straight to the top.
                recyclerView.smoothScrollToPosition(0);
                recyclerView.scrollToPosition(0);
            }
        });

        // A new list replaces whatever list the static field held from any earlier instance.
        productList = new ArrayList<MovieItem>();
        tempMessagesList = new ArrayList<MovieItem>();
        searchText.setThreshold(1);

        // The first retry timer, started as soon as it is created. It repeats the default load
        // every 3 seconds until the first non-null reply.
        loadDataTimer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                loadDataTimer.start();
                getDataAllDataFromMySqlDatabase(30, true);
            }

        }.start();

        getDataAllDataFromMySqlDatabase(30, true);

    }

    /**
     * Counts parsed items since the last "false" marker. The count carries across pages, so marker
     * spacing continues from one page to the next.
     */
    private int nativeAdCountShow = 0;
    /**
     * True until the first marker has been placed. It decides whether the first spacing rule or
     * the 18-item rule applies.
     */
    private boolean nativeAdflag = true;

    /**
     * Paging state is reset while productList is empty, but nativeAdflag keeps its value. After
     * the first marker, markers follow the 18-item spacing even after a restart.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Paging is reset only when the list is empty, so coming back to a filled grid keeps the
        // current offset.
        if (productList.isEmpty()) {
            nativeAdCountShow = 0;
            lastVisiableItemCount = 30;
            loadmore = false;
        }
        internetCheck.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        internetCheck.stopChecking();
    }

    @Override
    public void onStop() {
        // The checker is unregistered before the superclass stops the activity.
        internetCheck.unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the timer currently held in loadDataTimer is cancelled.
        if (loadDataTimer != null) {
            loadDataTimer.cancel();
        }
        UnityBanners.destroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returns true if any entry is non-null and has an image URL other than "FALSE", ignoring
     * case. An empty list gives false.
     */
    private boolean hasUsableImage(List<QurekaLiteItem> items) {
        for (QurekaLiteItem item : items) {
            if (item != null && item.getImageUrl() != null && !item.getImageUrl().equalsIgnoreCase("FALSE")) {
                return true;
            }
        }
        return false;
    }

    private void hideSoftKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

            if (imm != null && recyclerView != null) {
                // Any view in the window gives the token needed to hide the keyboard. The recycler
                // view's token is used.
                imm.hideSoftInputFromWindow(findViewById(R.id.mrecycler_view).getWindowToken(), 0);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void openSoftKeyboard() {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard as a non-forced request.
        imm.showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * Capitalises the first letter of each space-separated word and lowercases the rest. A space
     * is appended after each word while the built length differs from the input length. For "hello
     * WORLD", "Hello" is 5 of 11 characters, so a space follows, and "World" brings the length to
     * 11, so none is added. Runs of spaces are kept the same way. Null input returns null.
     */
    private String toCamelCase(String init) {
        if (init == null) {
            return null;
        }

        final StringBuilder ret = new StringBuilder(init.length());

        for (final String word : init.split(" ")) {
            if (!word.isEmpty()) {
                ret.append(Character.toUpperCase(word.charAt(0)));
                ret.append(word.substring(1).toLowerCase());
            }
            if (ret.length() != init.length()) {
                ret.append(" ");
            }
        }

        return ret.toString();
    }

    /**
     * Showing google speech input dialog
     */
    private void promptSpeechInput() {
        // Free-form recognition in the device's default locale. If no recognizer activity exists,
        // a toast is shown instead.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receiving speech input
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (result != null) {
                        // The first result goes into the box, which fires onTextChanged and a
                        // keyword search. The cursor is then moved to the end of the text.
                        searchText.setText(result.get(0));
                        searchText.setSelection(result.get(0).length());
                    }


                }
                break;
            }

        }
    }

    //====== Video main list data from database =============================//
    private void getDataAllDataFromMySqlDatabase(final int startValue, final boolean choose) {
        try {
            class SearchListTask extends AsyncTask<String, Void, String> {

                @Override
                public void onPreExecute() {

                }

                @Override
                public String doInBackground(String... params) {
                    HttpURLConnection httpURLConnection = null;
                    try {
                        String str_url = ApiConfig.getSearchDataUrl(SearchActivity.this);
                        String start = params[0];
                        URL url = new URL(str_url);
                        httpURLConnection = (HttpURLConnection) url.openConnection();
                        // The HTTP method string comes from EncryptedLib.CallingMethod.
                        httpURLConnection.setRequestMethod(EncryptedLib.CallingMethod());
                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.setDoInput(true);
                        // Read and connect limits are 5 seconds each. A timeout or other caught
                        // failure returns null, which leaves the retry timer running.
                        httpURLConnection.setReadTimeout(5000);
                        httpURLConnection.setConnectTimeout(5000);

                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));

                        // URL-encoded form body: the start offset plus package and device fields,
                        // with keys taken from string resources. Two values are Base64-decoded and
                        // passed through the one-argument URLEncoder.encode, which uses the
                        // platform default charset.
                        String post_data = URLEncoder.encode("start", "UTF-8") + "=" + URLEncoder.encode(start, "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.packagename), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8))
                                + "&" + URLEncoder.encode(getString(R.string.serialNumber), "UTF-8") + "=" + URLEncoder.encode(DeviceInfo.getSerialNumber(SearchActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.deviceName), "UTF-8") + "=" + URLEncoder.encode(DeviceInfo.getDeviceName(SearchActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.deviceId), "UTF-8") + "=" + URLEncoder.encode(DeviceInfo.getDeviceId(SearchActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.deviceVersion), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&"
                                + URLEncoder.encode(getString(R.string.packageversion), "UTF-8") + "=" + URLEncoder.encode(DeviceInfo.getPackageVersion(SearchActivity.this), "UTF-8");

                        bufferedWriter.write(post_data);
                        bufferedWriter.flush();
                        bufferedWriter.close();
                        outputStream.close();
                        InputStream inputStream = httpURLConnection.getInputStream();
                        // The reply is decoded as ISO-8859-1, and its lines are joined with no
                        // separator.
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                        StringBuilder data = new StringBuilder();
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            data.append(line);
                        }
                        bufferedReader.close();
                        inputStream.close();
                        httpURLConnection.disconnect();
                        return data.toString();
                    } catch (IOException | NullPointerException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } finally {
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                    }
                    return null;
                }

                @Override
                public void onPostExecute(String s) {

                    if (s != null) {

                        // A page reply that finds no loading cells at the end of productList
                        // belongs to a page that is already shown and is ignored.
                        if (!choose && (productList.isEmpty() || productList.get(productList.size() - 1) != null)) {
                            return;
                        }

                        // Any other non-null reply stops the retry timer, even one that later fails to
                        // parse. A null reply, meaning the request failed, leaves the timer
                        // running so the fetch repeats. Only the timer currently held in
                        // loadDataTimer is cancelled.
                        if (loadDataTimer != null) {
                            loadDataTimer.cancel();
                        }

                        // A "Permission Denied" body is not parsed, but the retry timer has
                        // already been cancelled above.
                        if (!s.equalsIgnoreCase("Permission Denied")) {
                            try {

                                JsonParser jsonParser = new JsonParser();

                                if (jsonParser.parse(s).isJsonObject()) {
                                    // The reply must be a JSON object holding "SearchDataList". If
                                    // that key is missing, the array is null and the size call
                                    // throws, and the catch below logs it without updating the
                                    // list.
                                    JsonArray jsonArray = jsonParser.parse(s).getAsJsonObject().getAsJsonArray("SearchDataList");
                                    List<DataList> temp = new ArrayList<DataList>();
                                    try {
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            MovieItem list = new MovieItem(jsonArray.get(i));
                                            // Counting comes before the marker checks. On a first
                                            // load the count hits 19 at the 19th item, so a marker
                                            // goes before it, after 18 items, and the count resets
                                            // to 0. Items 20 to 37 then count 1 to 18, so the next
                                            // marker goes before item 37, after another 18 items.
                                            nativeAdCountShow++;
                                            if (nativeAdflag && nativeAdCountShow == 19) {
                                                nativeAdCountShow = 0;
                                                nativeAdflag = false;
                                                ((List) temp).add(new MovieItem("false"));
                                            }

                                            if (nativeAdCountShow == 18 && !nativeAdflag) {
                                                nativeAdCountShow = 0;
                                                ((List) temp).add(new MovieItem("false"));
                                            }

                                            try {
                                                ((List) temp).add(list);
                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // The first parsed reply enables the search box and the
                                        // mic button.
                                        searchText.setFocusable(true);
                                        searchText.setEnabled(true);
                                        searchText.setClickable(true);
                                        searchText.setCursorVisible(true);

                                        macButton.setEnabled(true);
                                        macButton.setClickable(true);
                                        // choose true replaces productList's contents with the
                                        // reply. choose false swaps the loading cells for the new
                                        // page.
                                        try {
                                            if (choose) {
                                                productList.clear();
                                                productList.addAll((List) temp);

                                            } else {
                                                // Removes the three null loading cells added by the
                                                // scroll listener. The check above ensures the last
                                                // entry is null.
                                                productList.remove(productList.size() - 1);
                                                productList.remove(productList.size() - 1);
                                                productList.remove(productList.size() - 1);
                                                // The recycled view pool is cleared so loading-cell
                                                // views are not reused for real items.
                                                recyclerView.getRecycledViewPool().clear();
                                                adapter.notifyDataSetChanged();
                                                // An empty page leaves loadmore true. Reaching the
                                                // end of the grid then requests no further pages
                                                // until a refresh clears it.
                                                if (temp.size() > 0) {
                                                    productList.addAll((List) temp);
                                                    loadmore = false;
                                                }
                                            }
                                        } catch (IndexOutOfBoundsException e) {
                                            e.printStackTrace();
                                        }
                                        if (refreshLayout != null) {
                                            refreshLayout.setRefreshing(false);
                                        }

                                        // Grows on every parsed reply, including full reloads and
                                        // the timer's repeats.
                                        lastVisiableItemCount = lastVisiableItemCount + 30;

                                        if (choose) {
                                            // The new adapter is bound to productList itself, so
                                            // later page appends only need notifyDataSetChanged.
                                            adapter = new GridListAdapter(SearchActivity.this, productList, true);
                                            recyclerView.setAdapter(adapter);
                                            layoutManager.scrollToPosition(0);
                                            searchText.requestFocus();
                                            // After each full reload, the list jumps to the top
                                            // and the keyboard is asked to appear for the search
                                            // box.
                                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                            openSoftKeyboard();
                                        } else {

                                            if (adapter != null && temp.size() > 0) {
                                                adapter.notifyDataSetChanged();
                                            }
                                        }

                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                }


                            } catch (RuntimeException | JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }
            SearchListTask obj = new SearchListTask();
            obj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(startValue));

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The lowercased search text is posted as "htmlFile". There is no retry timer, so a failed
     * request is simply dropped.
     */
    private void getKeyWorldDataForMySqlDatabase(final String result) {
        try {
            class KeywordSearchTask extends AsyncTask<String, Void, String> {

                @Override
                public void onPreExecute() {

                }

                @Override
                public String doInBackground(String... params) {
                    return requestKeywordWords();
                }

                public String requestKeywordWords() {
                    HttpURLConnection httpURLConnection = null;
                    try {
                        String str_url = ApiConfig.getSearchWordUrl(SearchActivity.this);
                        URL url = new URL(str_url);
                        httpURLConnection = (HttpURLConnection) url.openConnection();
                        httpURLConnection.setRequestMethod(EncryptedLib.CallingMethod());
                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.setReadTimeout(5000);
                        httpURLConnection.setConnectTimeout(5000);
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));

                        // The same device and package fields as the list request, with the keyword
                        // in place of the start offset.
                        String post_data = URLEncoder.encode("htmlFile", "UTF-8") + "=" + URLEncoder.encode(result, "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.packagename), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8))
                                + "&" + URLEncoder.encode(getString(R.string.serialNumber), "UTF-8") + "=" + URLEncoder.encode(DeviceInfo.getSerialNumber(SearchActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.deviceName), "UTF-8") + "=" + URLEncoder.encode(DeviceInfo.getDeviceName(SearchActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.deviceId), "UTF-8") + "=" + URLEncoder.encode(DeviceInfo.getDeviceId(SearchActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.deviceVersion), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&"
                                + URLEncoder.encode(getString(R.string.packageversion), "UTF-8") + "=" + URLEncoder.encode(DeviceInfo.getPackageVersion(SearchActivity.this), "UTF-8");

                        bufferedWriter.write(post_data);
                        bufferedWriter.flush();
                        bufferedWriter.close();
                        outputStream.close();
                        InputStream inputStream = httpURLConnection.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                        StringBuilder data = new StringBuilder();
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            data.append(line);
                        }
                        bufferedReader.close();
                        inputStream.close();
                        httpURLConnection.disconnect();
                        return data.toString();
                    } catch (IOException | NullPointerException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } finally {
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                    }
                    return null;
                }

                @Override
                public void onPostExecute(String s) {

                    // The keyword reply replaces the grid with tempMessagesList, which is separate
                    // from productList. Paging still acts on productList. A reply for text that is
                    // no longer in the search box is ignored.
                    if (s != null && !s.equalsIgnoreCase("Permission Denied") && result.equals(searchText.getText().toString().toLowerCase())) {

                        try {

                            JsonParser jsonParser = new JsonParser();

                            if (jsonParser.parse(s).isJsonObject()) {
                                // The reply must be a JSON object holding "SearchWordList". A
                                // missing key leads to a logged null-pointer failure, and the grid
                                // is left unchanged.
                                JsonArray jsonArray = jsonParser.parse(s).getAsJsonObject().getAsJsonArray("SearchWordList");
                                tempMessagesList = new ArrayList<MovieItem>();
                                try {
                                    for (int i = 0; i < jsonArray.size(); i++) {

                                        MovieItem list = new MovieItem(jsonArray.get(i));
                                        try {
                                            tempMessagesList.add(list);
                                        } catch (NullPointerException | OutOfMemoryError e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // An empty result shows the comment text. Any results hide it.
                                    if (tempMessagesList.isEmpty()) {
                                        commentText.setVisibility(View.VISIBLE);
                                    } else {
                                        commentText.setVisibility(View.GONE);
                                    }

                                    // The progress bar is hidden only by a parsed reply for the
                                    // current text. An ignored or failed reply leaves it showing.
                                    searchTextProgressBar.setVisibility(View.GONE);
                                    // The grid now reads tempMessagesList, while productList keeps
                                    // the default list for when the box is cleared.
                                    adapter = new GridListAdapter(SearchActivity.this, tempMessagesList, true);
                                    recyclerView.setAdapter(adapter);
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (RuntimeException | JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

            }
            KeywordSearchTask obj = new KeywordSearchTask();
            obj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

}
