/*
 * Shows one of two lists of DataList rows kept as Gson JSON in shared preferences: the "flag"
 * extra, true by default, selects "WatchHistoryList", whose rows open a player and show playback
 * progress, while false selects "MySaveList", whose rows open a detail screen. onStart loads the
 * chosen list into saveList, fills deleteList with one "false" entry per row and gives a new
 * WatchHistoryListAdapter that same list object, so later removals show after
 * notifyDataSetChanged. Selection mode is state shared between the toolbar listeners and the view
 * holders: each row's deleteCheckBoxFlag tells the bind step how to draw its checkbox, and
 * deleteList holds the htmlFile of each selected row. Deleting removes every row whose htmlFile
 * matches a selected entry and writes the shortened list back under the same key, as back and
 * resetAll also do. A banner chain starts on each onStart: an MBBannerView first, a Unity
 * BannerView when that fails, and a stored image banner when that fails too.
 */
package zero.bollgame.foxi.Recent;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import zero.bollgame.foxi.Models.AdIdList;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Models.QurekaLiteList;
import zero.bollgame.foxi.Models.TrueOrFalseData;
import zero.bollgame.foxi.Movies.DetailActivity;
import zero.bollgame.foxi.Network.InternetCheckActivity;
import zero.bollgame.foxi.R;
import zero.bollgame.foxi.VideoPlayer.DrivePlayer;
import zero.bollgame.foxi.VideoPlayer.VideoPlayer;
import zero.bollgame.foxi.VideoPlayer.YoutubePlayer;
import zero.bollgame.foxi.Webseries.WebDetailActivity;

/**
 * The adapter and its view holders are inner, non-static classes, so they read and change
 * saveList, deleteList, adapter, isHoldToShow and the toolbar views declared here directly rather
 * than through callbacks or copies.
 */
public class RecentActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * Its calls follow the lifecycle: checkInternet in onStart, cancelDailogBox in onPause and
     * ondestory in onStop.
     */
    private final InternetCheckActivity internetCheck = new InternetCheckActivity();
    /**
     * Null until the first load in onStart; onBackPressed and resetAll read its size, so they need
     * a load to have run first. Each load replaces it with a new list object, and the adapter
     * built by that load shares this exact object.
     */
    private List<DataList> saveList;
    /**
     * True shows the watch history, where rows open players and show progress bars; false shows
     * the saved list, where rows open detail screens. It also picks the preference key that every
     * save in this class writes to, so the two lists never overwrite each other.
     */
    private boolean whichListShow = true;
    /**
     * Replaced by each load and still null before the first one, which is why resetAll checks it
     * before notifying.
     */
    private RecyclerView.Adapter<WatchHistoryListAdapter.RecyclerViewHolder> adapter;
    private ProgressBar bar;
    private SwipeRefreshLayout refreshList;
    private RelativeLayout scrollUpImage;
    private NestedScrollView nestedScrollView;
    private ImageView deleteWhiteImage;
    private ImageView deleteGreyImage;
    private RelativeLayout deleteButton;
    private TextView currentSelectCount;
    private ImageView backImage;
    private MaterialCheckBox allSelectBox;
    private TextView title;
    /**
     * Shown only in selection mode, together with crossImage in place of backImage.
     */
    private RelativeLayout deleteSelectLayout;
    private ImageView crossImage;
    private LinearLayout EmptyLayout;
    /**
     * Tells the select-all click which way to go: true means the next click selects every row,
     * false means it clears them all. Set back to true whenever selection ends, by deletion or by
     * resetAll.
     */
    private boolean isCheckedAllSelected = true;
    /**
     * Runs by index beside saveList: an entry is "false" for an unselected row and the row's
     * htmlFile for a selected one. onStart creates it empty before the load adds one "false" per
     * row, and deletion and resetAll rebuild it from scratch.
     */
    private ArrayList<String> deleteList;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_layout);
        TextView movie_name_Active = findViewById(R.id.movieNameActive);
        // The header text is the same for both lists.
        movie_name_Active.setText("Watch Your Favourite Movies & Web Series");

        RelativeLayout backSpace = findViewById(R.id.black_space);
        // A missing extras bundle or a missing "flag" key keeps the watch-history mode; the value
        // is read once here, and the title and list chosen in onStart follow it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                whichListShow = bundle.getBoolean("flag", true);
            }catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        // Its text is set in onStart, next to the load for the current mode.
        title = findViewById(R.id.title);

        ImageView shareImage = findViewById(R.id.search_image);
        shareImage.setImageDrawable(getResources().getDrawable(R.drawable.share_black));
        nestedScrollView = findViewById(R.id.scrollView);
        refreshList = findViewById(R.id.refresh);
        scrollUpImage = findViewById(R.id.up_image_layout);
        // The up button starts hidden and is shown by the scroll listeners below once the user
        // scrolls down; the empty view stays hidden until a load finds no rows.
        scrollUpImage.setVisibility(View.GONE);
        EmptyLayout = findViewById(R.id.emptyLayout);
        EmptyLayout.setVisibility(View.GONE);
        LinearLayout recyclerFullLayout = findViewById(R.id.root_layout);
        recyclerFullLayout.setVisibility(View.VISIBLE);

        // The loading bar stays until getWatchHistoryList or getWatchLatestList hides it at the
        // end of a load.
        bar = findViewById(R.id.progress_bar);
        bar.setVisibility(View.VISIBLE);
        // Starting state of normal mode: white delete icon and back arrow shown, grey icon, cross
        // and the select-all bar hidden. The listeners below test these visibilities, not a
        // separate flag, to tell normal mode from selection mode.
        deleteWhiteImage = findViewById(R.id.delete_uncheck_image);
        deleteGreyImage = findViewById(R.id.delete_check_image);
        deleteWhiteImage.setVisibility(View.VISIBLE);
        deleteGreyImage.setVisibility(View.GONE);
        currentSelectCount = findViewById(R.id.current_select_count);
        crossImage = findViewById(R.id.cross_image);
        backImage = findViewById(R.id.back_image);
        allSelectBox = findViewById(R.id.select_all_checkbox);
        allSelectBox.setChecked(false);
        backImage.setVisibility(View.VISIBLE);
        crossImage.setVisibility(View.GONE);
        deleteSelectLayout = findViewById(R.id.delete_select_layout);
        deleteSelectLayout.setVisibility(View.GONE);
        deleteButton = findViewById(R.id.delete_layout_button);

        // Does two jobs. With nothing selected, a press enters selection mode; with rows selected,
        // it deletes them. It reacts only while the white icon shows; the grey icon stands for
        // selection mode with nothing chosen, so presses then do nothing. Example: press once and
        // every checkbox appears unticked with a grey icon; tick a row and checkBoxFun turns the
        // icon white; press again and the ticked row is removed and normal mode returns.
        deleteButton.setOnClickListener(view -> {
            if (deleteWhiteImage.getVisibility() == View.VISIBLE) {
                // Re-arms the long-press handler, which only enters selection mode while this is
                // true.
                isHoldToShow = true;
                // An empty list does nothing here; the loads and the deletion below hide the
                // button in that case.
                if (!saveList.isEmpty()) {
                    for (int j = 0; j < saveList.size(); j++) {
                        // Flag 1 makes onBindViewHolder show each checkbox visible and unticked on
                        // a black background.
                        saveList.get(j).setDeleteCheckBoxFlag(1);
                    }
                    // Posted to the list's message queue, so the redraw runs after this click
                    // handler has finished rather than inside it.
                    recyclerView.post(() -> adapter.notifyDataSetChanged());
                    // Stays true unless some entry is neither null nor "false" in any letter case,
                    // that is, unless at least one row is selected.
                    boolean isListEmpty = true;
                    for (int i = 0; i < deleteList.size(); i++) {
                        try {
                            if (deleteList.get(i) != null) {
                                if (!deleteList.get(i).equalsIgnoreCase("false")) {
                                    isListEmpty = false;
                                }
                            }
                        }catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }

                    // Nothing is selected, so this press switches the toolbar to selection mode
                    // instead of deleting anything.
                    if (isListEmpty) {
                        deleteGreyImage.setVisibility(View.VISIBLE);
                        deleteWhiteImage.setVisibility(View.GONE);
                        deleteSelectLayout.setVisibility(View.VISIBLE);
                        backImage.setVisibility(View.GONE);
                        crossImage.setVisibility(View.VISIBLE);
                    }else {
                        try {
                            // the index only advances when nothing was removed at it
                            for (int k = 0; k < saveList.size(); ) {
                                boolean isFound = false;
                                for (int l = 0; l < deleteList.size(); l++) {
                                    if (deleteList.get(l) != null && !deleteList.get(l).equalsIgnoreCase("false")) {
                                        // Rows with a null htmlFile never match any entry and are
                                        // kept.
                                        if (saveList.get(k).getHtmlFile() != null) {
                                            if (saveList.get(k).getHtmlFile().equalsIgnoreCase(deleteList.get(l))) {
                                                saveList.remove(k);
                                                isFound = true;
                                                break;
                                            }
                                        }
                                    }
                                }

                                if (!isFound) {
                                    k++;
                                }
                            }
                        }catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        // The adapter holds this same list object, so this redraw shows the
                        // removals.
                        recyclerView.post(() -> adapter.notifyDataSetChanged());
                        // With no rows left, the empty view replaces the list and the delete
                        // button hides.
                        if (saveList.isEmpty()) {
                            deleteButton.setVisibility(View.GONE);
                            EmptyLayout.setVisibility(View.VISIBLE);
                        }

                        // Writes the shortened list back under the key it was loaded from; apply()
                        // updates the in-memory preferences at once and writes to disk in the
                        // background, so the next load in this process sees the change.
                        if (whichListShow) {
                            SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.shared_preference_name), MODE_PRIVATE).edit();
                            editor.putString("WatchHistoryList", new Gson().toJson(saveList));
                            editor.apply();
                        }else {
                            SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.shared_preference_name), MODE_PRIVATE).edit();
                            editor.putString("MySaveList", new Gson().toJson(saveList));
                            editor.apply();
                        }

                        // Back to normal mode with a zero count over the rows that remain, for
                        // example "0/2 SELECTED" after deleting one row of three.
                        currentSelectCount.setText("0/" + saveList.size() + " SELECTED");
                        isCheckedAllSelected = true;
                        allSelectBox.setChecked(false);
                        deleteGreyImage.setVisibility(View.GONE);
                        deleteWhiteImage.setVisibility(View.VISIBLE);
                        deleteSelectLayout.setVisibility(View.GONE);
                        backImage.setVisibility(View.VISIBLE);
                        crossImage.setVisibility(View.GONE);
                        // Rebuilt from scratch so its indices match the shortened saveList: one
                        // "false" per remaining row, while every flag goes back to 0 so the
                        // checkboxes hide.
                        deleteList = new ArrayList<>();
                        for (int m = 0; m < saveList.size(); m++) {
                            saveList.get(m).setDeleteCheckBoxFlag(0);
                            deleteList.add(m, "false");
                        }
                        recyclerView.post(() -> adapter.notifyDataSetChanged());
                    }
                }
            }
        });

        // Which way the click goes comes from isCheckedAllSelected, not from the box's own checked
        // state; setChecked then forces the box to match the chosen direction.
        allSelectBox.setOnClickListener(view -> {
            if (isCheckedAllSelected) {
                // Select all: the white icon returns so the delete button will delete, the counter
                // reads, for example, "4/4 SELECTED" for four rows, and each deleteList entry
                // takes its row's htmlFile.
                deleteGreyImage.setVisibility(View.GONE);
                deleteWhiteImage.setVisibility(View.VISIBLE);
                currentSelectCount.setText(saveList.size() + "/" + saveList.size() + " SELECTED");
                allSelectBox.setChecked(true);
                isCheckedAllSelected = false;
                for (int i = 0; i < saveList.size(); i++) {
                    // set() needs deleteList to hold at least as many entries as saveList, which
                    // the loads and resets provide by adding one "false" per row.
                    deleteList.set(i, saveList.get(i).getHtmlFile());
                }
                for (int j = 0; j < saveList.size(); j++) {
                    // Flag 2 draws every row ticked on the highlight colour.
                    saveList.get(j).setDeleteCheckBoxFlag(2);
                }
                recyclerView.post(() -> adapter.notifyDataSetChanged());
            }else {
                // Clear all: grey icon, zero count, a fresh deleteList of "false" entries, and
                // flag 3, which unticks rows and restores the black background without changing
                // checkbox visibility, so the list stays in selection mode.
                deleteGreyImage.setVisibility(View.VISIBLE);
                deleteWhiteImage.setVisibility(View.GONE);
                currentSelectCount.setText("0/" + saveList.size() + " SELECTED");
                allSelectBox.setChecked(false);
                isCheckedAllSelected = true;
                deleteList = new ArrayList<>();
                for (int i = 0; i < saveList.size(); i++) {
                    saveList.get(i).setDeleteCheckBoxFlag(3);
                    deleteList.add(i, "false");
                }
                recyclerView.post(() -> adapter.notifyDataSetChanged());
            }
        });

        // The same area works as back in normal mode and as cancel in selection mode, told apart
        // by whether the back arrow is showing.
        backSpace.setOnClickListener(view -> {
            if (backImage.getVisibility() == View.VISIBLE) {
                onBackPressed();
            }else {
                resetAll();
            }
        });

        // A vertical list; 20 off-screen row views are kept before rows are recycled, and nested
        // scrolling is turned off on the list itself.
        recyclerView = findViewById(R.id.mainRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(RecentActivity.this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemViewCacheSize(20);

        // Pull to refresh: resetAll leaves selection mode and saves the current list first, then
        // after 1000 ms the list for the current mode is read again from preferences. The Handler
        // is created on the main thread, so the load runs there too; the load methods stop the
        // spinner when they finish.
        refreshList.setOnRefreshListener(() -> {
            refreshList.setRefreshing(true);
            resetAll();
            new Handler().postDelayed(() -> {

                if (whichListShow) {
                    getWatchHistoryList();
                }else {
                    getWatchLatestList();
                }
            },1000);
        });
        refreshList.setColorScheme(R.color.recent_refresh_color);

        // Both scroll listeners below can show this button, so it resets both the list and the
        // scroll view to the top and then hides itself.
        scrollUpImage.setOnClickListener(view -> {
            scrollUpImage.setVisibility(View.GONE);
            recyclerView.smoothScrollToPosition(0);
            recyclerView.scrollToPosition(0);
            nestedScrollView.scrollTo(0,0);
        });

        // Shows the up button while scrolling down (dy above 0) and hides it while scrolling up; a
        // dy of 0 leaves it unchanged.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy < 0) {
                    scrollUpImage.setVisibility(View.GONE);
                }else {
                    if (dy > 0) {
                        scrollUpImage.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // The cast picks NestedScrollView's own listener type: View also has a
        // setOnScrollChangeListener whose listener takes the same five arguments, so the bare
        // lambda would be ambiguous. Same rule as the list listener, comparing the new scrollY
        // with the old one.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY < oldScrollY) {
                scrollUpImage.setVisibility(View.GONE);
            }else if (scrollY > oldScrollY) {
                scrollUpImage.setVisibility(View.VISIBLE);
            }
        });


    }
    /**
     * No menu is inflated here; the result comes from the superclass.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }



    /**
     * The home arrow goes through onBackPressed, so it saves the list or leaves selection mode
     * exactly as the back key does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }



    //Mobile Ads Banner Code
    private void bannerAdLayout() {
        try {
            ImageView qureka_lite_image = findViewById(R.id.qureka_lite_pic);
            MBBannerView mtgBannerView = findViewById(R.id.mintegral_banner_view);
            mtgBannerView.init(new BannerSize(4,1294, 720), AdIdList.getMintegralPlacementBannerID(RecentActivity.this), AdIdList.getMintegralUnitBannerID(RecentActivity.this));
            mtgBannerView.setAllowShowCloseBtn(false);
            mtgBannerView.setRefreshTime(15);
            mtgBannerView.setBannerAdListener(new BannerAdListener() {
                @Override
                public void onLoadSuccessed(MBridgeIds placement) {

                }

                @Override
                public void onLoadFailed(MBridgeIds mBridgeIds, String msg) {
                    try {
                        // Created inside the failure callback, so the Unity banner is only
                        // requested after the first banner has reported a failure.
                        BannerView phoneNumberUnity = new BannerView(RecentActivity.this, AdIdList.getUnityBannerId(RecentActivity.this), new UnityBannerSize(320, 50));
                        final RelativeLayout adLayout = findViewById(R.id.unity_ads_recent_activity);
                        // Clears earlier banners first, so repeated failures leave only the newest
                        // banner in the layout.
                        adLayout.removeAllViews();
                        adLayout.addView(phoneNumberUnity);
                        phoneNumberUnity.setListener(new BannerView.IListener() {
                            @Override
                            public void onBannerLoaded(BannerView bannerView) {
                            }

                            @Override
                            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
                                // Only the string "true", in any letter case, turns the image
                                // fallback on.
                                String ad_status = TrueOrFalseData.getQuerliteBannerAdShowOrNot(RecentActivity.this);
                                if (ad_status.equalsIgnoreCase("true")) {
                                    try {
                                        SharedPreferences sharedPrefs = getSharedPreferences(getString(R.string.shared_preference_name),MODE_PRIVATE);
                                        final Gson gson = new Gson();
                                        // A missing key leaves the image view untouched and
                                        // without a click listener.
                                        String json = sharedPrefs.getString("QurekaLiteImagesList", null);
                                        Type type = new TypeToken<List<QurekaLiteList>>() {}.getType();
                                        if (json != null) {
                                            // The index from PublicMethod.querteRandomNumber must
                                            // lie inside this list; if not, get() throws and the
                                            // outer catch logs it, so no image is shown.
                                            ArrayList<QurekaLiteList> qureka_lite_list = gson.fromJson(json,type);
                                            int random_number_int = PublicMethod.querteRandomNumber(RecentActivity.this);
                                            String isImageInserted = qureka_lite_list.get(random_number_int).getBannerImages();
                                            // An entry whose image is "FALSE" in any letter case
                                            // is skipped, and the view then also gets no click
                                            // listener.
                                            if (!isImageInserted.equalsIgnoreCase("FALSE")) {
                                                try {
                                                    // onLoadFailed returning true tells Glide the
                                                    // failure is handled, so no error drawable is set
                                                    // and the placeholder stays; onResourceReady
                                                    // returning false lets Glide put the loaded image
                                                    // into the view as usual.
                                                    Glide.with(RecentActivity.this).load(isImageInserted).apply(new RequestOptions().placeholder(R.drawable.load_1_)).listener(new RequestListener<Drawable>() {
                                                        @Override
                                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                            return true;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                            return false;
                                                        }
                                                    }).into(qureka_lite_image);
                                                }catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                                // The lambda captures random_number_int, so a click
                                                // uses the URL of the same entry whose image is
                                                // shown.
                                                qureka_lite_image.setOnClickListener(view -> {
                                                    new PublicMethod().qurekaCountUpdateIntoDatabase("banner",RecentActivity.this);
                                                    new PublicMethod().openChromeCustomTabUrl(qureka_lite_list.get(random_number_int).getUrl(),RecentActivity.this);
                                                });
                                            }
                                        }
                                    }catch (RuntimeException e) {
                                        e.printStackTrace();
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
                        // The listener is attached before load(), so the failure callback above
                        // cannot be missed.
                        phoneNumberUnity.load();
                    }catch (RuntimeException e) {
                        e.printStackTrace();
                        PublicMethod.AdsInit(RecentActivity.this);
                    }
                }

                @Override
                public void onLogImpression(MBridgeIds placement) {

                }
                @Override
                public void onClick(MBridgeIds mBridgeIds) {
                }

                @Override
                public void onLeaveApp(MBridgeIds mBridgeIds) {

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
            });
            // Started only after the listener is set, for the same reason as the Unity banner.
            mtgBannerView.load();
        }catch (RuntimeException e) {
            e.printStackTrace();
            PublicMethod.AdsInit(RecentActivity.this);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with checkInternet in onStart.
        internetCheck.cancelDailogBox();
    }//onPause function end...

    /**
     * Runs on every return to the screen, so the list is always read fresh from preferences.
     * deleteList must be new and empty before the load, because the load appends one "false" per
     * row and those indices must line up with saveList.
     */
    @Override
    public void onStart() {
        super.onStart();
        internetCheck.checkInternet(RecentActivity.this);
        deleteList = new ArrayList<>();
        bannerAdLayout();
        if (whichListShow) {
            // Title and load both follow the mode read from the intent in onCreate.
            title.setText("Watch History");
            getWatchHistoryList();
        }else {
            title.setText("My List");
            getWatchLatestList();
        }
    }

    @Override
    public void onStop() {
        // Connectivity cleanup runs before super.onStop.
        internetCheck.ondestory(RecentActivity.this);
        try {
            super.onStop();
        }catch (IllegalArgumentException e) {
            super.onStop();
        }
    }

    /**
     * In normal mode it records movieHomeBack as true, clears every row's flag to 0 so no
     * selection state is saved, writes the list back under its key and closes. In selection mode
     * the back key only leaves selection, through resetAll. saveList must already be loaded, which
     * onStart provides.
     */
    @Override
    public void onBackPressed() {
        if (backImage.getVisibility() == View.VISIBLE) {
            try {
                SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.shared_preference_name),MODE_PRIVATE).edit();
                editor.putBoolean("movieHomeBack",true);
                editor.apply();
            }catch (RuntimeException e) {
                e.printStackTrace();
            }

            for (int i = 0 ; i < saveList.size(); i++) {
                saveList.get(i).setDeleteCheckBoxFlag(0);
            }
            if (whichListShow) {
                SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.shared_preference_name),MODE_PRIVATE).edit();
                editor.putString("WatchHistoryList",new Gson().toJson(saveList));
                editor.apply();
            }else {
                SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.shared_preference_name),MODE_PRIVATE).edit();
                editor.putString("MySaveList",new Gson().toJson(saveList));
                editor.apply();
            }
            super.onBackPressed();
            // Called right after finishing, so the closing screen uses slide_down and the screen
            // beneath it no_animation.
            overridePendingTransition(R.anim.no_animation, R.anim.slide_down);
        }else {
            resetAll();
        }
    }

    /**
     * Loads "WatchHistoryList" into saveList. A missing key, unparsable JSON or an
     * OutOfMemoryError while parsing all end with an empty list. Gson may also return null, which
     * is replaced by an empty list. A new adapter is set either way; with rows the empty view
     * hides, with none it shows and the delete button hides. Either way the refresh spinner and
     * the loading bar stop.
     */
    private void getWatchHistoryList() {
        // Starts from an empty list, so a failure below still leaves a usable list.
        saveList = new ArrayList<>();
        try {
            SharedPreferences sharedPrefs = getSharedPreferences(getString(R.string.shared_preference_name),MODE_PRIVATE);
            final Gson gson = new Gson();
            String json = sharedPrefs.getString("WatchHistoryList", null);
            // The TypeToken keeps the DataList element type; with a raw List, Gson would fill the
            // list with maps instead of DataList objects.
            Type type = new TypeToken<List<DataList>>() {}.getType();
            if (json != null) {
                saveList = gson.fromJson(json,type);
            }
        }catch (RuntimeException | OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (saveList == null) {
            saveList = new ArrayList<>();
        }

        if (saveList.size() > 0 ) {
            for (int i = 0; i < saveList.size(); i++) {
                // deleteList was emptied by onStart, so adding at index i lines each "false" up
                // with row i. Row flags are kept as they were stored here.
                deleteList.add(i,"false");
            }
            EmptyLayout.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            currentSelectCount.setText(String.format("0/" + saveList.size() + " SELECTED"));
            // The adapter gets the same list object as saveList, so later removals show after
            // notifyDataSetChanged.
            adapter = new WatchHistoryListAdapter(RecentActivity.this, saveList);
            recyclerView.setAdapter(adapter);
        }else {
            EmptyLayout.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
            adapter = new WatchHistoryListAdapter(RecentActivity.this, saveList);
            recyclerView.setAdapter(adapter);
        }
        refreshList.setRefreshing(false);
        bar.setVisibility(View.GONE);
    }

    /**
     * True lets the next long press enter selection mode; the long press sets it false, and
     * resetAll and the delete button set it true again.
     */
    private boolean isHoldToShow = true;
    /**
     * Leaves selection mode. It restores the back arrow and the white delete icon, unchecks
     * select-all, sets every row to flag 0, rebuilds deleteList with one "false" per row and saves
     * the list. The adapter check is needed because no adapter exists until a list has been
     * loaded.
     */
    private void resetAll() {
        isHoldToShow = true;
        isCheckedAllSelected = true;
        allSelectBox.setChecked(false);
        deleteGreyImage.setVisibility(View.GONE);
        deleteWhiteImage.setVisibility(View.VISIBLE);
        deleteSelectLayout.setVisibility(View.GONE);
        backImage.setVisibility(View.VISIBLE);
        crossImage.setVisibility(View.GONE);
        deleteList = new ArrayList<>();
        // Every flag at 0 hides all checkboxes, and the list saved below carries no selection
        // state.
        for (int i = 0; i < saveList.size(); i++) {
            saveList.get(i).setDeleteCheckBoxFlag(0);
            deleteList.add(i,"false");
        }
        recyclerView.post(() -> {
            try {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }catch (RuntimeException e) {
                e.printStackTrace();
            }
        });

        // Saved under the key for the current mode.
        if (whichListShow) {
            SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.shared_preference_name),MODE_PRIVATE).edit();
            editor.putString("WatchHistoryList",new Gson().toJson(saveList));
            editor.apply();
        }else {
            SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.shared_preference_name),MODE_PRIVATE).edit();
            editor.putString("MySaveList",new Gson().toJson(saveList));
            editor.apply();
        }
    }

    /**
     * Loads "MySaveList" the same way getWatchHistoryList loads the history: a missing key, bad
     * JSON, a null result or an OutOfMemoryError all end with an empty list, and a new adapter is
     * set either way. Unlike the history load, it also sets every row's flag to 0, so any stored
     * selection state is cleared. Example: three stored rows give three "false" entries in
     * deleteList and "0/3 SELECTED".
     */
    private void getWatchLatestList() {
        saveList = new ArrayList<>();
        try {
            SharedPreferences sharedPrefs = getSharedPreferences(getString(R.string.shared_preference_name),MODE_PRIVATE);
            final Gson gson = new Gson();
            String json = sharedPrefs.getString("MySaveList", null);
            Type type = new TypeToken<List<DataList>>() {}.getType();
            if (json != null) {
                saveList = gson.fromJson(json,type);
            }
        }catch (RuntimeException | OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (saveList == null) {
            saveList = new ArrayList<>();
        }

        if (saveList.size() > 0 ) {
            for (int i = 0; i < saveList.size(); i++) {
                deleteList.add(i,"false");
                saveList.get(i).setDeleteCheckBoxFlag(0);
            }
            EmptyLayout.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            currentSelectCount.setText(String.format("0/" + saveList.size() + " SELECTED"));
            adapter = new WatchHistoryListAdapter(RecentActivity.this, saveList);
            recyclerView.setAdapter(adapter);
        }else {
            EmptyLayout.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
            adapter = new WatchHistoryListAdapter(RecentActivity.this, saveList);
            recyclerView.setAdapter(adapter);
        }
        // Both outcomes stop the refresh spinner and hide the loading bar.
        refreshList.setRefreshing(false);
        bar.setVisibility(View.GONE);
    }
    @Override
    public void onDestroy() {
        // An OutOfMemoryError during teardown is logged rather than raised.
        try {
            super.onDestroy();
        }catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.slide_up, R.anim.None_Aniamtion);
    }



    //Recycler View Class
    public class WatchHistoryListAdapter extends RecyclerView.Adapter<WatchHistoryListAdapter.RecyclerViewHolder> {
        private final List<DataList> productList;
        private final Activity ctx;

        public WatchHistoryListAdapter(Activity context, List<DataList> productList) {
            // Stores the given list itself, not a copy, so removals made through saveList are what
            // the adapter sees.
            this.productList = productList;
            this.ctx = context;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

            // A null row is skipped, and the recycled view keeps whatever it showed before.
            DataList model = productList.get(position);
            if (model != null) {
                try {
                    // Poster loading is left to PublicMethod; a failure there is logged and the
                    // rest of the row still binds.
                    PublicMethod.horizontalImageLoad(model,holder.imageView,ctx);
                }catch (RuntimeException e) {
                    e.printStackTrace();
                }


                // Flag meanings: 0 is normal mode, checkbox hidden and unticked on black; 1 is
                // selection mode, checkbox shown and unticked; 2 is ticked on the highlight
                // colour; 3 is unticked on black. Flags 2 and 3 leave checkbox visibility as the
                // holder last had it. The background colour set here is what the click handlers
                // later read to tell whether a row is selected.
                try {
                    if (productList.get(position).getDeleteCheckBoxFlag() == 0) {
                        holder.checkBox.setChecked(false);
                        holder.checkBox.setVisibility(View.GONE);
                        holder.rootLayout.setBackgroundColor(ctx.getResources().getColor(R.color.black));
                    }else if (productList.get(position).getDeleteCheckBoxFlag() == 1) {
                        holder.checkBox.setChecked(false);
                        holder.checkBox.setVisibility(View.VISIBLE);
                        holder.rootLayout.setBackgroundColor(ctx.getResources().getColor(R.color.black));
                    }else if (productList.get(position).getDeleteCheckBoxFlag() == 2) {
                        holder.checkBox.setChecked(true);
                        holder.rootLayout.setBackgroundColor(ctx.getResources().getColor(R.color.app_color_lighter));
                    }else if (productList.get(position).getDeleteCheckBoxFlag() == 3) {
                        holder.checkBox.setChecked(false);
                        holder.rootLayout.setBackgroundColor(ctx.getResources().getColor(R.color.black));
                    }

                    // A name of "FALSE" leaves the text as it was, and a null name shows
                    // "Unknown". Adult titles get "[+18] " in front, and only rows outside "short
                    // movie" are shortened.
                    if (model.getMovieName() != null) {
                        if (!model.getMovieName().equalsIgnoreCase("FALSE")) {
                            String maxLengthofVideoName = model.getMovieName();
                            if (model.getIndustry().equalsIgnoreCase("short movie")) {

                                if (model.getCategory().equalsIgnoreCase("Adult")) {
                                    maxLengthofVideoName = "[+18] " + maxLengthofVideoName;
                                }
                            }else {
                                if (model.getCategory().equalsIgnoreCase("Adult")) {
                                    maxLengthofVideoName = "[+18] " + maxLengthofVideoName;
                                }
                                // The prefix counts toward the limit: a 46-character adult title
                                // becomes 52 characters with "[+18] ", which is over 50, so the
                                // first 45 characters are kept plus "....", giving 49.
                                if(maxLengthofVideoName.length() > 50){
                                    StringBuilder reducedString= new StringBuilder();
                                    for(int i=0;i<45;i++){
                                        reducedString.append(maxLengthofVideoName.charAt(i));
                                    }
                                    maxLengthofVideoName=reducedString + "....";
                                }
                            }
                            holder.movieName.setText(maxLengthofVideoName);
                        }
                    }else {
                        holder.movieName.setText("Unknown");
                    }

                    // Null or "FALSE" hides the label. The value "Fantacy" is shown as "Fantasy",
                    // and a latestCatergory of "webSeries" shows "Web Series"; otherwise the
                    // category text appears as stored.
                    if (model.getCategory() != null) {
                        if (model.getCategory().equalsIgnoreCase("FALSE")) {
                            holder.catergory.setVisibility(View.GONE);
                        }else {
                            holder.catergory.setVisibility(View.VISIBLE);
                            if (model.getCategory().equalsIgnoreCase("Fantacy")) {
                                holder.catergory.setText("Fantasy");
                            }else {
                                if (model.getLatestCatergory().equalsIgnoreCase("webSeries")) {
                                    holder.catergory.setText("Web Series");
                                }else{
                                    holder.catergory.setText(model.getCategory());
                                }
                            }
                        }
                    }else {
                        holder.catergory.setVisibility(View.GONE);
                    }

                    // A null industry hides the rating, and a "FALSE" rating hides it too.
                    // Otherwise it shows for industry "Adult", for ratings "Hindi" or "English",
                    // and for any industry other than "webSeries"; web-series rows with any other
                    // rating hide it. Errors such as a null rating are logged and leave the view
                    // as it was.
                    if (model.getIndustry() != null) {
                        if (model.getIndustry() != null ) {
                            try {
                                if (model.getRating().equalsIgnoreCase("FALSE")) {
                                    holder.rating.setVisibility(View.GONE);
                                }else {
                                    holder.rating.setVisibility(View.VISIBLE);
                                    if (model.getIndustry().equalsIgnoreCase("Adult")) {
                                        holder.rating.setText(model.getRating());
                                    }else {
                                        if ((model.getRating().equalsIgnoreCase("Hindi")) || (model.getRating().equalsIgnoreCase("English"))) {
                                            holder.rating.setText(model.getRating());
                                        }else {
                                            if (!model.getIndustry().equalsIgnoreCase("webSeries")) {
                                                holder.rating.setText(model.getRating());
                                            }else {
                                                holder.rating.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }
                            }catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                    }else {
                        holder.rating.setVisibility(View.GONE);
                    }
                    // Progress is drawn only in the history list and only for activity "1". Both
                    // times are parsed as whole numbers; when both are above zero the bar's max is
                    // the total and its progress the current time, so 7200 and 1800 fill a
                    // quarter. A zero or negative time hides the bar, a non-numeric one is logged
                    // and leaves it unchanged, and any other activity hides it.
                    if (whichListShow) {
                        if (model.getActivity() != null ) {
                            if (!model.getActivity().equalsIgnoreCase("false")) {
                                if (holder.bar != null) {
                                    if (model.getActivity().equalsIgnoreCase("1")) {
                                        try {
                                            int total_time_int = Integer.parseInt(model.getTotalTime());
                                            int current_time_int = Integer.parseInt(model.getCurrentTime());
                                            if ((total_time_int > 0) && (current_time_int > 0)) {
                                                holder.bar.setVisibility(View.VISIBLE);
                                                holder.bar.setMax(total_time_int);
                                                holder.bar.setProgress(current_time_int);
                                            }else {
                                                holder.bar.setVisibility(View.GONE);
                                            }
                                        }catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }else {
                                        holder.bar.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Looks up the row views once and wires the row's listeners. Taps look the row up with
         * getAdapterPosition() when they happen, not with a position saved at bind time.
         */
        public class RecyclerViewHolder extends RecyclerView.ViewHolder {
            public final LinearLayout rootLayout;
            public final TextView movieName;
            public final ImageView imageView;
            public final TextView catergory;
            public final TextView rating;
            public final MaterialCheckBox checkBox;
            public final ProgressBar bar;

            public RecyclerViewHolder(View itemView, Activity context, List<DataList> productList) {

                super(itemView);
                rootLayout = itemView.findViewById(R.id.root_layout);
                checkBox = itemView.findViewById(R.id.checkbox);
                catergory = itemView.findViewById(R.id.category);
                rating = itemView.findViewById(R.id.rating);
                imageView = itemView.findViewById(R.id.image);
                movieName = itemView.findViewById(R.id.movie_name);
                bar = itemView.findViewById(R.id.progressBar);
                // Tints the bar's indeterminate drawable red; SRC_IN keeps the drawable's shape
                // and replaces its colour.
                bar.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                // Starts visible only in the history list; onBindViewHolder may hide it again when
                // there is no progress to show.
                if (whichListShow) {
                    bar.setVisibility(View.VISIBLE);
                }else {
                    bar.setVisibility(View.GONE);
                }

                // The row's background colour is the selection state: black means unselected, any
                // other colour selected. A tap on the box flips that state through checkBoxFun.
                checkBox.setOnClickListener(view -> {
                    try {
                        if (deleteList.isEmpty()) {
                            checkBoxFun(true);
                        }else {
                            // The cast relies on the background being a plain colour, which
                            // setBackgroundColor in bind and in checkBoxFun installs.
                            ColorDrawable viewColor =(ColorDrawable) rootLayout.getBackground();
                            if (!(viewColor.getColor() == getResources().getColor(R.color.black))) {
                                checkBoxFun(false);
                            }else {
                                checkBoxFun(true);
                            }
                        }
                    }catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                });

                // In normal mode, where checkboxes are hidden, a tap opens the row: a detail
                // screen for the saved list, a player for the history. In selection mode it flips
                // the row's selection as the checkbox does, also setting the tick itself since the
                // tap did not land on the box.
                rootLayout.setOnClickListener(view -> {
                    if (checkBox.getVisibility() != View.VISIBLE) {
                        if (!whichListShow) {
                            try {
                                // getAdapterPosition() is -1 while the row is being removed;
                                // get(-1) then throws and the catch below logs it, so nothing
                                // opens.
                                DataList model = productList.get(getAdapterPosition());
                                if (model != null) {
                                    // Rows without a key do nothing on tap.
                                    if (model.getKeyName() != null) {

                                        // Web series, and rows whose activity is "FALSE", open the
                                        // web detail screen, starting at the latest episode or at
                                        // "1" when latest is "FALSE". The return keeps the movie
                                        // detail screen below from opening as well.
                                        if (model.getIndustry().equalsIgnoreCase("webSeries") || model.getActivity().equalsIgnoreCase("FALSE")) {
                                            Intent intent = new Intent(context, WebDetailActivity.class);
                                            intent.putExtra("url",model.getImageUrlHorizontal());
                                            intent.putExtra("DriveUrl",model.getDriveImageUrlHorizontal());
                                            intent.putExtra("verticalImage",model.getImageUrlVertical());
                                            intent.putExtra("driveVerticalImage",model.getDriveImageUrlVertical());
                                            intent.putExtra("key",model.getKeyName());
                                            if (model.getLatest().equalsIgnoreCase("FALSE")){
                                                intent.putExtra("episodeNo",String.valueOf(1));
                                            }else {
                                                intent.putExtra("episodeNo",model.getLatest());
                                            }
                                            intent.putExtra("activity",model.getActivity());
                                            intent.putExtra("directLinkFirst",model.getDirectLinkFirst());
                                            intent.putExtra("directLinkSecond",model.getDirectLinkSecond());
                                            intent.putExtra("flag","1");
                                            intent.putExtra("fullName",model.getMovieName());
                                            intent.putExtra("season",model.getPathName());
                                            intent.putExtra("recentBackFlag",4);
                                            // With FLAG_ACTIVITY_CLEAR_TOP, if the target is
                                            // already in the task, the activities above it are
                                            // closed instead of a further copy being stacked on
                                            // top.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            ctx.startActivity(intent);
                                            return;
                                        }

                                        // Other rows open the movie detail screen; short movies
                                        // pass their industry as "Catergory" in place of the
                                        // category.
                                        Intent intent = new Intent(context, DetailActivity.class);
                                        intent.putExtra("directLinkFirst",model.getDirectLinkFirst());
                                        intent.putExtra("directLinkSecond",model.getDirectLinkSecond());
                                        intent.putExtra("movieName",model.getMovieName());
                                        intent.putExtra("imbd",model.getImbd());
                                        intent.putExtra("imageHorizontalPoster",model.getImageUrlHorizontal());
                                        intent.putExtra("imageVericalPoster",model.getImageUrlVertical());
                                        intent.putExtra("driveImageHorizontalPoster",model.getDriveImageUrlHorizontal());
                                        intent.putExtra("driveImageVerticalPoster",model.getDriveImageUrlVertical());
                                        if (model.getIndustry().equalsIgnoreCase("short movie")) {
                                            intent.putExtra("Catergory",model.getIndustry());
                                        }else {
                                            intent.putExtra("Catergory",model.getCategory());
                                        }
                                        intent.putExtra("activity",model.getActivity());
                                        intent.putExtra("shareUrl",model.getHtmlFile());
                                        intent.putExtra("rating",model.getRating());
                                        intent.putExtra("Industry",model.getIndustry());
                                        intent.putExtra("latest",model.getLatest());
                                        intent.putExtra("key",model.getKeyName());
                                        intent.putExtra("path",model.getPathName());
                                        intent.putExtra("latestCatergory",model.getLatestCatergory());
                                        intent.putExtra("backFlag", 1);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        context.startActivity(intent);
                                    }
                                }
                            }catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }else {
                            try {
                                DataList model = productList.get(getAdapterPosition());
                                if (model != null) {
                                    // The activity code picks the player: "1" opens VideoPlayer
                                    // with flag 3, "2" opens YoutubePlayer, anything else
                                    // DrivePlayer. Each one gets the saved currentTime and
                                    // htmlFile. A null code makes the switch throw, and the catch
                                    // logs it so nothing opens.
                                    switch (model.getActivity()) {
                                        case "1":
                                            Intent intent = new Intent(context, VideoPlayer.class);
                                            intent.putExtra("movieName",model.getMovieName());
                                            intent.putExtra("flag",3);
                                            intent.putExtra("catergoryFlag",0);
                                            intent.putExtra("key",model.getKeyName());
                                            intent.putExtra("path",model.getPathName());
                                            // Every player here is started at episode "1".
                                            intent.putExtra("episode","1");
                                            intent.putExtra("imageHorizontalPoster",model.getImageUrlHorizontal());
                                            intent.putExtra("imageVericalPoster",model.getImageUrlVertical());
                                            intent.putExtra("driveImageHorizontalPoster",model.getDriveImageUrlHorizontal());
                                            intent.putExtra("driveImageVerticalPoster",model.getDriveImageUrlVertical());
                                            intent.putExtra("Catergory",model.getCategory());
                                            intent.putExtra("activity",model.getActivity());
                                            intent.putExtra("rating",model.getRating());
                                            intent.putExtra("imbd",model.getImbd());
                                            intent.putExtra("Industry",model.getIndustry());
                                            intent.putExtra("latestCatergory",model.getLatestCatergory());
                                            intent.putExtra("latest",model.getLatest());
                                            intent.putExtra("directLinkSecond",model.getDirectLinkSecond());
                                            intent.putExtra("htmlFile", model.getHtmlFile());
                                            intent.putExtra("currentTime", model.getCurrentTime());
                                            context.startActivity(intent);
                                            break;
                                        case "2":
                                            // The Intent declared in the first case stays in scope
                                            // for the whole switch, so later cases assign it
                                            // instead of declaring a new one.
                                            intent = new Intent(context, YoutubePlayer.class);
                                            intent.putExtra("movieName",model.getMovieName());
                                            intent.putExtra("flag",0);
                                            intent.putExtra("key",model.getKeyName());
                                            intent.putExtra("path",model.getPathName());
                                            intent.putExtra("episode","1");
                                            intent.putExtra("imageHorizontalPoster",model.getImageUrlHorizontal());
                                            intent.putExtra("imageVericalPoster",model.getImageUrlVertical());
                                            intent.putExtra("driveImageHorizontalPoster",model.getDriveImageUrlHorizontal());
                                            intent.putExtra("driveImageVerticalPoster",model.getDriveImageUrlVertical());
                                            intent.putExtra("Catergory",model.getCategory());
                                            intent.putExtra("activity",model.getActivity());
                                            intent.putExtra("rating",model.getRating());
                                            intent.putExtra("Industry",model.getIndustry());
                                            intent.putExtra("latestCatergory",model.getLatestCatergory());
                                            intent.putExtra("latest",model.getLatest());
                                            intent.putExtra("htmlFile", model.getHtmlFile());
                                            intent.putExtra("currentTime", model.getCurrentTime());
                                            context.startActivity(intent);
                                            break;
                                        default:
                                            // Codes other than "1" and "2", including "false", all
                                            // land here.
                                            intent = new Intent(context, DrivePlayer.class);
                                            intent.putExtra("flag",0);
                                            intent.putExtra("movieName",model.getMovieName());
                                            intent.putExtra("key",model.getKeyName());
                                            intent.putExtra("path",model.getPathName());
                                            intent.putExtra("episode","1");
                                            intent.putExtra("imageHorizontalPoster",model.getImageUrlHorizontal());
                                            intent.putExtra("imageVericalPoster",model.getImageUrlVertical());
                                            intent.putExtra("driveImageHorizontalPoster",model.getDriveImageUrlHorizontal());
                                            intent.putExtra("driveImageVerticalPoster",model.getDriveImageUrlVertical());
                                            intent.putExtra("Catergory",model.getCategory());
                                            intent.putExtra("activity",model.getActivity());
                                            intent.putExtra("rating",model.getRating());
                                            intent.putExtra("Industry",model.getIndustry());
                                            intent.putExtra("latestCatergory",model.getLatestCatergory());
                                            intent.putExtra("latest",model.getLatest());
                                            intent.putExtra("htmlFile", model.getHtmlFile());
                                            intent.putExtra("currentTime", model.getCurrentTime());
                                            context.startActivity(intent);
                                            break;
                                    }
                                }
                            }catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                    }else {
                        try {
                            if (deleteList.isEmpty()) {
                                checkBoxFun(true);
                            }else {
                                ColorDrawable viewColor =(ColorDrawable) rootLayout.getBackground();
                                if (viewColor.getColor() == getResources().getColor(R.color.black)) {
                                    checkBox.setChecked(true);
                                    checkBoxFun(true);
                                }
                                else {
                                    checkBox.setChecked(false);
                                    checkBoxFun(false);
                                }
                            }
                        }catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                });

                // A long press enters selection mode from normal mode once per arming of
                // isHoldToShow, after a 50 millisecond vibration. From there it runs the same
                // steps as the delete button, so with rows already selected it deletes them
                // instead of opening selection.
                rootLayout.setOnLongClickListener(v -> {
                    if (deleteWhiteImage.getVisibility() == View.VISIBLE) {
                        if (isHoldToShow) {
                            isHoldToShow = false;
                            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                            vibrator.vibrate(50);
                            if (!saveList.isEmpty()) {
                                for (int j = 0; j < saveList.size(); j++) {
                                    saveList.get(j).setDeleteCheckBoxFlag(1);
                                }
                                recyclerView.post(() -> adapter.notifyDataSetChanged());

                                boolean isListEmpty = true;
                                for (int i = 0; i < deleteList.size(); i++) {
                                    try {
                                        if (deleteList.get(i) != null) {
                                            if (!deleteList.get(i).equalsIgnoreCase("false")) {
                                                isListEmpty = false;
                                            }
                                        }
                                    }catch (RuntimeException e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (isListEmpty) {
                                    deleteGreyImage.setVisibility(View.VISIBLE);
                                    deleteWhiteImage.setVisibility(View.GONE);
                                    deleteSelectLayout.setVisibility(View.VISIBLE);
                                    backImage.setVisibility(View.GONE);
                                    crossImage.setVisibility(View.VISIBLE);
                                }else {
                                    // the index only advances when nothing was removed at it
                                    for (int k = 0; k < saveList.size(); ) {
                                        boolean isFound = false;
                                        for (int l = 0; l < deleteList.size(); l++) {
                                            if (deleteList.get(l) != null && !deleteList.get(l).equalsIgnoreCase("false")) {
                                                if (saveList.get(k).getHtmlFile() != null && saveList.get(k).getHtmlFile().equalsIgnoreCase(deleteList.get(l))) {
                                                    saveList.remove(k);
                                                    isFound = true;
                                                    break;
                                                }
                                            }
                                        }

                                        if (!isFound) {
                                            k++;
                                        }
                                    }
                                    recyclerView.post(() -> adapter.notifyDataSetChanged());

                                    if (saveList.isEmpty()) {
                                        deleteButton.setVisibility(View.GONE);
                                        EmptyLayout.setVisibility(View.VISIBLE);
                                    }

                                    if (whichListShow) {
                                        SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.shared_preference_name), MODE_PRIVATE).edit();
                                        editor.putString("WatchHistoryList", new Gson().toJson(saveList));
                                        editor.apply();
                                    }else {
                                        SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.shared_preference_name), MODE_PRIVATE).edit();
                                        editor.putString("MySaveList", new Gson().toJson(saveList));
                                        editor.apply();
                                    }

                                    currentSelectCount.setText("0/" + saveList.size() + " SELECTED");
                                    isCheckedAllSelected = true;
                                    allSelectBox.setChecked(false);
                                    deleteGreyImage.setVisibility(View.GONE);
                                    deleteWhiteImage.setVisibility(View.VISIBLE);
                                    deleteSelectLayout.setVisibility(View.GONE);
                                    backImage.setVisibility(View.VISIBLE);
                                    crossImage.setVisibility(View.GONE);
                                    deleteList = new ArrayList<>();
                                    for (int m = 0; m < saveList.size(); m++) {
                                        saveList.get(m).setDeleteCheckBoxFlag(0);
                                        deleteList.add(m, "false");
                                    }
                                    recyclerView.post(() -> adapter.notifyDataSetChanged());
                                }
                            }
                        }
                    }
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire.
                    return true;
                });

                // The poster image handles taps with the same code as the row.
                imageView.setOnClickListener(view -> {
                    if (checkBox.getVisibility() != View.VISIBLE) {
                        if (!whichListShow) {
                            try {
                                DataList model = productList.get(getAdapterPosition());
                                if (model != null) {
                                    if (model.getKeyName() != null) {

                                        if (model.getIndustry().equalsIgnoreCase("webSeries") || model.getActivity().equalsIgnoreCase("FALSE")) {
                                            Intent intent = new Intent(context, WebDetailActivity.class);
                                            intent.putExtra("url",model.getImageUrlHorizontal());
                                            intent.putExtra("DriveUrl",model.getDriveImageUrlHorizontal());
                                            intent.putExtra("verticalImage",model.getImageUrlVertical());
                                            intent.putExtra("driveVerticalImage",model.getDriveImageUrlVertical());
                                            intent.putExtra("key",model.getKeyName());
                                            if (model.getLatest().equalsIgnoreCase("FALSE")){
                                                intent.putExtra("episodeNo",String.valueOf(1));
                                            }else {
                                                intent.putExtra("episodeNo",model.getLatest());
                                            }
                                            intent.putExtra("activity",model.getActivity());
                                            intent.putExtra("directLinkFirst",model.getDirectLinkFirst());
                                            intent.putExtra("directLinkSecond",model.getDirectLinkSecond());
                                            intent.putExtra("flag","1");
                                            intent.putExtra("fullName",model.getMovieName());
                                            intent.putExtra("season",model.getPathName());
                                            intent.putExtra("recentBackFlag",4);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            ctx.startActivity(intent);
                                            return;
                                        }

                                        Intent intent = new Intent(context, DetailActivity.class);
                                        intent.putExtra("directLinkFirst",model.getDirectLinkFirst());
                                        intent.putExtra("directLinkSecond",model.getDirectLinkSecond());
                                        intent.putExtra("movieName",model.getMovieName());
                                        intent.putExtra("imbd",model.getImbd());
                                        intent.putExtra("imageHorizontalPoster",model.getImageUrlHorizontal());
                                        intent.putExtra("imageVericalPoster",model.getImageUrlVertical());
                                        intent.putExtra("driveImageHorizontalPoster",model.getDriveImageUrlHorizontal());
                                        intent.putExtra("driveImageVerticalPoster",model.getDriveImageUrlVertical());
                                        if (model.getIndustry().equalsIgnoreCase("short movie")) {
                                            intent.putExtra("Catergory",model.getIndustry());
                                        }else {
                                            intent.putExtra("Catergory",model.getCategory());
                                        }
                                        intent.putExtra("activity",model.getActivity());
                                        intent.putExtra("shareUrl",model.getHtmlFile());
                                        intent.putExtra("rating",model.getRating());
                                        intent.putExtra("Industry",model.getIndustry());
                                        intent.putExtra("latest",model.getLatest());
                                        intent.putExtra("key",model.getKeyName());
                                        intent.putExtra("path",model.getPathName());
                                        intent.putExtra("latestCatergory",model.getLatestCatergory());
                                        intent.putExtra("backFlag", 1);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        context.startActivity(intent);
                                    }
                                }
                            }catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }else {
                            try {
                                DataList model = productList.get(getAdapterPosition());
                                if (model != null) {
                                    switch (model.getActivity()) {
                                        case "1":
                                            Intent intent = new Intent(context, VideoPlayer.class);
                                            intent.putExtra("movieName",model.getMovieName());
                                            intent.putExtra("flag",3);
                                            intent.putExtra("catergoryFlag",0);
                                            intent.putExtra("key",model.getKeyName());
                                            intent.putExtra("path",model.getPathName());
                                            intent.putExtra("episode","1");
                                            intent.putExtra("imageHorizontalPoster",model.getImageUrlHorizontal());
                                            intent.putExtra("imageVericalPoster",model.getImageUrlVertical());
                                            intent.putExtra("driveImageHorizontalPoster",model.getDriveImageUrlHorizontal());
                                            intent.putExtra("driveImageVerticalPoster",model.getDriveImageUrlVertical());
                                            intent.putExtra("Catergory",model.getCategory());
                                            intent.putExtra("activity",model.getActivity());
                                            intent.putExtra("rating",model.getRating());
                                            intent.putExtra("imbd",model.getImbd());
                                            intent.putExtra("Industry",model.getIndustry());
                                            intent.putExtra("latestCatergory",model.getLatestCatergory());
                                            intent.putExtra("latest",model.getLatest());
                                            intent.putExtra("directLinkSecond",model.getDirectLinkSecond());
                                            intent.putExtra("htmlFile", model.getHtmlFile());
                                            intent.putExtra("currentTime", model.getCurrentTime());
                                            context.startActivity(intent);
                                            break;
                                        case "2":
                                            intent = new Intent(context, YoutubePlayer.class);
                                            intent.putExtra("movieName",model.getMovieName());
                                            intent.putExtra("flag",0);
                                            intent.putExtra("key",model.getKeyName());
                                            intent.putExtra("path",model.getPathName());
                                            intent.putExtra("episode","1");
                                            intent.putExtra("imageHorizontalPoster",model.getImageUrlHorizontal());
                                            intent.putExtra("imageVericalPoster",model.getImageUrlVertical());
                                            intent.putExtra("driveImageHorizontalPoster",model.getDriveImageUrlHorizontal());
                                            intent.putExtra("driveImageVerticalPoster",model.getDriveImageUrlVertical());
                                            intent.putExtra("Catergory",model.getCategory());
                                            intent.putExtra("activity",model.getActivity());
                                            intent.putExtra("rating",model.getRating());
                                            intent.putExtra("Industry",model.getIndustry());
                                            intent.putExtra("latestCatergory",model.getLatestCatergory());
                                            intent.putExtra("latest",model.getLatest());
                                            intent.putExtra("htmlFile", model.getHtmlFile());
                                            intent.putExtra("currentTime", model.getCurrentTime());
                                            context.startActivity(intent);
                                            break;
                                        default:
                                            intent = new Intent(context, DrivePlayer.class);
                                            intent.putExtra("flag",0);
                                            intent.putExtra("movieName",model.getMovieName());
                                            intent.putExtra("key",model.getKeyName());
                                            intent.putExtra("path",model.getPathName());
                                            intent.putExtra("episode","1");
                                            intent.putExtra("imageHorizontalPoster",model.getImageUrlHorizontal());
                                            intent.putExtra("imageVericalPoster",model.getImageUrlVertical());
                                            intent.putExtra("driveImageHorizontalPoster",model.getDriveImageUrlHorizontal());
                                            intent.putExtra("driveImageVerticalPoster",model.getDriveImageUrlVertical());
                                            intent.putExtra("Catergory",model.getCategory());
                                            intent.putExtra("activity",model.getActivity());
                                            intent.putExtra("rating",model.getRating());
                                            intent.putExtra("Industry",model.getIndustry());
                                            intent.putExtra("latestCatergory",model.getLatestCatergory());
                                            intent.putExtra("latest",model.getLatest());
                                            intent.putExtra("htmlFile", model.getHtmlFile());
                                            intent.putExtra("currentTime", model.getCurrentTime());
                                            context.startActivity(intent);
                                            break;
                                    }
                                }
                            }catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                    }else {
                        try {
                            if (deleteList.isEmpty()) {
                                checkBoxFun(true);
                            }else {
                                ColorDrawable viewColor =(ColorDrawable) rootLayout.getBackground();
                                if (viewColor.getColor() == getResources().getColor(R.color.black)) {
                                    checkBox.setChecked(true);
                                    checkBoxFun(true);
                                }
                                else {
                                    checkBox.setChecked(false);
                                    checkBoxFun(false);
                                }
                            }
                        }catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            /**
             * Marks the holder's row selected (true) or unselected (false), then recounts.
             * Selecting stores the row's htmlFile at its position in deleteList and highlights the
             * row; unselecting writes "false" back and restores black. Example: with 5 rows and 2
             * selected the counter reads "2/5 SELECTED" and select-all stays unticked; ticking the
             * other 3 makes the count equal the row count and ticks it.
             */
            public final void checkBoxFun (boolean isFlag) {
                try {
                    if (isFlag) {
                        deleteList.set(getAdapterPosition(),productList.get(getAdapterPosition()).getHtmlFile());
                        rootLayout.setBackgroundColor(ctx.getResources().getColor(R.color.app_color_lighter));
                    }else {
                        // An empty deleteList has no slot to clear, so only the background
                        // changes.
                        if (!deleteList.isEmpty()) {
                            deleteList.set(getAdapterPosition(), "false");
                        }
                        rootLayout.setBackgroundColor(ctx.getResources().getColor(R.color.black));
                    }

                    int numbersOfDelete = 0;
                    for (int i = 0; i < deleteList.size(); i++) {
                        if(!deleteList.get(i).equalsIgnoreCase("false")) {
                            numbersOfDelete++;
                        }
                    }

                    // Compared with the adapter's row count, which is also saveList's size because
                    // both name the same list.
                    if (numbersOfDelete == productList.size()) {
                        allSelectBox.setChecked(true);
                    } else {
                        allSelectBox.setChecked(false);
                    }

                    // The grey icon shows only while deleteList is empty; any non-empty list, even
                    // one holding only "false" entries, brings back the white icon.
                    if(deleteList.isEmpty()) {
                        deleteGreyImage.setVisibility(View.VISIBLE);
                        deleteWhiteImage.setVisibility(View.GONE);
                        currentSelectCount.setText(String.format("0/" + productList.size() + " SELECTED"));
                    } else {
                        deleteGreyImage.setVisibility(View.GONE);
                        deleteWhiteImage.setVisibility(View.VISIBLE);
                        int numberOfDelete = 0;
                        for (int i = 0; i < deleteList.size(); i++) {
                            if(!deleteList.get(i).equalsIgnoreCase("false")) {
                                numberOfDelete++;
                            }
                        }
                        currentSelectCount.setText(numberOfDelete + "/"+productList.size()+" SELECTED");
                    }
                }catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return productList == null ? 0 : productList.size();
        }

        @NonNull
        @Override
        public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // Inflated against the parent so its layout parameters apply, but not attached;
            // RecyclerView adds the view itself.
            View view = layoutInflater.inflate(R.layout.recycler_view_latest, parent, false);
            // The holder gets the activity and the list so its tap handlers can look rows up and
            // start screens.
            return new RecyclerViewHolder(view,ctx, productList);
        }
    }

}
