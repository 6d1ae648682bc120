/*
 * Hosts the app's home screen: a drawer menu, a search and download bar, a tabbed pager of content
 * pages and a banner poster fetched from a server. onCreate builds the views once through
 * variableInit. Each onStart rechecks connectivity and requests the poster list in the background.
 * 3000 ms later it applies server-driven checks that may show a blocking close dialog or jump to
 * the update screen. A stored familySafe preference decides whether three or four tabs exist, and
 * both the tab setup and PagerAdapter read it, so the two must agree. Share helpers let another
 * activity offer this app's own package file or an invite link to a chosen app.
 */
package zero.bollgame.foxi.FirstScreen;

import Hub.ModHelper;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.firebase.client.Firebase;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.squareup.picasso.Picasso;
import com.suke.widget.SwitchButton;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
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
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;

import zero.bollgame.foxi.R;
import zero.bollgame.foxi.Download.DownloadManagerOwn;
import zero.bollgame.foxi.Extra.NewInformationActivity;
import zero.bollgame.foxi.Extra.UpdateActivity;
import zero.bollgame.foxi.Lib.MyTouchListener;
import zero.bollgame.foxi.ListAdapter.ShareAdapter;
import zero.bollgame.foxi.ListAdapter.SliderRecylerAdapter;
import zero.bollgame.foxi.Models.AppHelper;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.Models.MixList;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Models.getHashKey;
import zero.bollgame.foxi.Movies.DetailActivity;
import zero.bollgame.foxi.Movies.JustAddedActivity;
import zero.bollgame.foxi.Movies.MovieActivity;
import zero.bollgame.foxi.Movies.ShortMoviesActivity;
import zero.bollgame.foxi.Network.InternetCheckActivity;
import zero.bollgame.foxi.Search.SearchActivity;
import zero.bollgame.foxi.Webseries.WebDetailActivity;
import zero.bollgame.foxi.Webseries.WebSeriesActivity;

public class MainActivity extends AppCompatActivity {

    /**
     * Public static so code outside this activity can reach these views. variableInit assigns them
     * on every creation, so they point at the layout of the most recently created instance.
     */
    public static ImageView backButton;
    public static RelativeLayout silderLinear, searchButton, downloadListButton;
    public static LinearLayout loadingLayout;
    /**
     * Static, so it survives activity restarts. ShortLink clears it, after which onStart never
     * requests a short link again in this process.
     */
    private static boolean shortLinkMovieFlag = true;
    /**
     * Static flag read only by FirstTimeLoaderLayout; it flips to false the first time that method
     * shows the main controls.
     */
    private static boolean firstTimeLoadingLayout = true;
    /**
     * Drawer menu labels, filled once in variableInit and handed to SliderRecylerAdapter, which
     * pairs them by index with the icon array.
     */
    private final ArrayList<String> arrayList = new ArrayList<>();
    public ViewPager viewPager;
    /**
     * Shared by the drawer list and the share dialog; whichever assigned it last holds it.
     */
    private RecyclerView.Adapter adapter;
    private TabLayout tabLayout;
    private Dialog appCloseDialog;
    private DrawerLayout drawerLayout;
    private ImageView poster;
    /**
     * Apps offered in the share dialog. Item taps index into it, so it must always be the list the
     * dialog's current adapter shows.
     */
    private List<DataList> list;
    /**
     * Connectivity helper driven by the lifecycle: checked in onStart, its dialog cancelled in
     * onPause and torn down in onStop.
     */
    private final InternetCheckActivity internetCheck = new InternetCheckActivity();
    /**
     * True for 2000 ms after a back press; a second press inside that window finishes the
     * activity.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * False means a tapped app triggers the package-file share; true means it gets a text invite.
     * The share dialog's radio buttons set it.
     */
    private boolean whichFileShare = false;
    /**
     * Guards navigation buttons against repeat taps. The first tap sets it false, so later taps do
     * nothing until onStart sets it true again.
     */
    private boolean doubleTapFlag = true;
    /**
     * Carries the delayed onStart work so that onStop can remove every pending callback from one
     * place.
     */
    private final Handler startHandler = new Handler();

    /**
     * Picks the tab mode from the measured strip width, so it must run after layout; it is posted
     * to the TabLayout for that reason, since getWidth is zero before measuring. If the strip is
     * narrower than the screen, tabs become fixed and fill the width. Otherwise they scroll. For
     * example, a 900 px strip on a 1080 px screen gets fixed, filling tabs.
     */
    public Runnable mTabLayout_config = new Runnable()
    {
        public void run()
        {
            int currentWidth = tabLayout.getWidth();
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int screenWidthInPixels = metrics.widthPixels;
            if (currentWidth < screenWidthInPixels)
            {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            }
            else
            {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // requestWindowFeature must come before setContentView, or the framework throws.
            // Errors in this block are only logged, and variableInit still runs afterwards.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_main);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        try {
            variableInit();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Firebase gets its context before any database work. The delayed block is queued again on
     * every start and runs 3000 ms later unless the activity stops first.
     */
    @Override
    public void onStart() {
        // Re-arms the repeat-tap guard whenever the activity comes back to the foreground, so
        // buttons work again after returning from a launched screen.
        doubleTapFlag = true;
        internetCheck.checkInternet(MainActivity.this);
        try {
            Firebase.setAndroidContext(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        try {
            // Runs only until ShortLink clears the static flag.
            if (shortLinkMovieFlag) {
                mysqlDownloadFromOtherWebSite();
            }
            // Fetched on every start, so the banner poster refreshes each time the user returns to
            // this screen.
            getNavigationSliderPosterURIFromDatabase();
            final Handler handler = startHandler;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    appCloseMySql(); //Close app Mysql
                    mysqlappUpdateCode(); //UPDATE MYSQL
                    new PublicMethod().mysqlgetShareApplication(MainActivity.this);
                }
            }, 3000);
        } catch (RuntimeException | StackOverflowError e) {
            e.printStackTrace();
        }
        super.onStart();
        ModHelper.Mod(this);

    }

    @Override
    public void onPause() {
        // Dialogs are cancelled here so none stays attached to a window that is leaving the
        // foreground. The close dialog is null unless the server setting asked for it.
        internetCheck.cancelDailogBox();
        try {
            if (appCloseDialog != null && appCloseDialog.isShowing()) {
                appCloseDialog.cancel();
            }
        } catch (IllegalStateException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        internetCheck.ondestory(MainActivity.this);
        // Passing null removes every pending callback and message, including the 3000 ms block
        // queued in onStart. Without this, the block could still open dialogs or screens after the
        // activity stopped.
        startHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    /**
     * If the drawer is open, a back press only closes it. Otherwise, the first press shows a toast
     * and arms the flag, and a second press within 2000 ms finishes the activity. Every press
     * re-posts the reset, so each press starts a new 2000 ms window. When drawerLayout is null,
     * back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(silderLinear)) {
                drawerLayout.closeDrawer(silderLinear);
            } else {
                if (doubleBackToExitPressedOnce) {
                    finish();
                }
                if (!doubleBackToExitPressedOnce)
                    Toast.makeText(this, "Press once again to exit", Toast.LENGTH_SHORT).show();
                doubleBackToExitPressedOnce = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        }
    }

    /**
     * Finds and wires every view once per creation: the drawer menu, the family-safe switch, the
     * top-bar buttons, the tabs with their pager, and the poster size. The version name read first
     * feeds the last drawer label. Many steps log and continue on failure, so a failed lookup in
     * one block leaves the later blocks running.
     */
    private void variableInit() {
        RecyclerView recyclerView;
        LinearLayout.LayoutParams parms;
        int[] image;
        String[]item;
        // Shown in the version label when the package lookup fails.
        String currentVersion="0";
        try {
            loadingLayout = findViewById(R.id.loadingLayout);
            RelativeLayout toolbarLayout = findViewById(R.id.toolbarRelExitLayout);
            silderLinear = findViewById(R.id.silderLinear);
            viewPager = findViewById(R.id.viewPager);
            drawerLayout = findViewById(R.id.drawerLayoutSlider);

            //SetVisibility
            toolbarLayout.setVisibility(View.VISIBLE);
            silderLinear.setGravity(Gravity.NO_GRAVITY);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        recyclerView = findViewById(R.id.sliderRecyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        try {

            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
             currentVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        /*************************** NEW INFORMATION BUTTON IN SLIDER*******************/
        final RelativeLayout newInformationButton = findViewById(R.id.newInformationButton);
        try {
            // Hidden by default; the server setting read further down decides whether it appears.
            newInformationButton.setVisibility(View.GONE);
            newInformationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (doubleTapFlag) { //IsDoubleTap
                        doubleTapFlag = false;
                        Intent intent = new Intent(MainActivity.this, NewInformationActivity.class);
                        intent.putExtra("flag", true);
                        startActivity(intent);
                    }
                }
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        /****************  familySafe switch changer and sliderLinear click *************/
        final SharedPreferences sharedPref = getSharedPreferences(getString(R.string.SharedPreferencesEditor), Context.MODE_PRIVATE);
        final SwitchButton switchButton = findViewById(R.id.switchButton);
        switchButton.toggle();     //switch state
        switchButton.toggle(true);
        switchButton.setShadowEffect(true);
        switchButton.setEnableEffect(true);
        // familySafe defaults to false here. Either branch writes the value back, so after this
        // block the key always exists. Later reads that default to true therefore see the stored
        // value. Family-safe mode unsubscribes the device from the adult messaging topic;
        // otherwise the device is subscribed to it.
        if (sharedPref.getBoolean("familySafe", false)) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("adult");
            switchButton.setChecked(true);
            SharedPreferences.Editor prefsEditor = sharedPref.edit();
            prefsEditor.putBoolean("familySafe", true);
            prefsEditor.apply();
        } else {
            FirebaseMessaging.getInstance().subscribeToTopic("adult");
            switchButton.setChecked(false);
            SharedPreferences.Editor prefsEditor = sharedPref.edit();
            prefsEditor.putBoolean("familySafe", false);
            prefsEditor.apply();
        }

        // Attached only after setChecked, so restoring the stored state above does not fire it. A
        // user change saves the new value, restarts from SplashScreen with CLEAR_TOP and finishes
        // this activity. The restart is needed because the tab count and page list are fixed when
        // the pager is built.
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences.Editor prefsEditor = sharedPref.edit();
                    prefsEditor.putBoolean("familySafe", true);
                    prefsEditor.apply();
                    Intent intent = new Intent(MainActivity.this, SplashScreen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                } else {
                    SharedPreferences.Editor prefsEditor = sharedPref.edit();
                    prefsEditor.putBoolean("familySafe", false);
                    prefsEditor.apply();
                    Intent intent = new Intent(MainActivity.this, SplashScreen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // An empty listener still makes the panel clickable, so taps on it are consumed instead of
        // reaching the views behind the drawer.
        silderLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        try {
            // Selects one of two menu layouts. When the server flag is "true" (case ignored), the
            // menu has nine entries, including the dmca item and its icon, and the info button is
            // shown. Any other value gives eight entries. The image and item arrays must stay
            // index-aligned and equal in length, because the adapter pairs them by position. A
            // null value sets no adapter, so the drawer list stays empty.
            String getNewInformationButtonShowOrNot = MixList.getNewInfoShowIconOrNotValue(MainActivity.this);
            if (getNewInformationButtonShowOrNot != null) {
                if (getNewInformationButtonShowOrNot.equalsIgnoreCase("true")) {
                    newInformationButton.setVisibility(View.VISIBLE);
                    image = new int[]{R.drawable.ic_info_black_24dp, R.drawable.ic_favorite_border_black_24dp,
                            R.drawable.ic_settings_backup_restore_black_24dp, R.drawable.ic_baseline_playlist_play, R.drawable.ic_playlist_add_black_24dp, R.drawable.ic_security_black_24dp,
                            R.drawable.ic_description_black_24dp, R.drawable.ic_share_black_24dp, R.drawable.ic_exit_to_app_black_24dp};
                    item = new String[]{getString(R.string.newInformation), getString(R.string.favorite),getString(R.string.recentWatch), "Watch History", "My List", getString(R.string.privacyPolicy),
                            getString(R.string.dmca), getString(R.string.ShareInvitation), "Version "+currentVersion};
                    // Labels are appended to the field list, which the adapter keeps a reference
                    // to.
                    arrayList.addAll(Arrays.asList(item));
                    try {
                        adapter = new SliderRecylerAdapter(arrayList, image, MainActivity.this);
                        recyclerView.setAdapter(adapter);
                    } catch (RuntimeException e) {
                        e.printStackTrace();

                    }

                } else {
                    newInformationButton.setVisibility(View.GONE);
                    image = new int[]{R.drawable.ic_info_black_24dp, R.drawable.ic_favorite_border_black_24dp,
                            R.drawable.ic_settings_backup_restore_black_24dp, R.drawable.ic_baseline_playlist_play, R.drawable.ic_playlist_add_black_24dp, R.drawable.ic_security_black_24dp,
                            R.drawable.ic_share_black_24dp, R.drawable.ic_exit_to_app_black_24dp
                    };
                    item = new String[]{getString(R.string.newInformation), getString(R.string.favorite),getString(R.string.recentWatch), "Watch History", "My List", getString(R.string.privacyPolicy),
                             getString(R.string.ShareInvitation), "Version "+currentVersion};
                    arrayList.addAll(Arrays.asList(item));
                    try {
                        adapter = new SliderRecylerAdapter(arrayList, image, MainActivity.this);
                        recyclerView.setAdapter(adapter);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        //Back Layout Click Open Navigation Slider
        MainActivity.backButton = findViewById(R.id.backButton);
        // The back icon opens the drawer panel rather than navigating back; onBackPressed closes
        // it again.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(silderLinear);
            }
        });
        searchButton = findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (doubleTapFlag) { //IsDoubleTap
                    doubleTapFlag = false;
                    Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                    startActivity(intent);
                }
            }
        });

        //*************** DOWNLOAD LIST BUTTON *****************************************************//
        downloadListButton = findViewById(R.id.downloadListButton);
        try {
            // The button is visible only when the server value is "2". Null, empty, "3" or any
            // other value hide it; for example, "1" hides it. The click listener is attached
            // either way.
            String getDownloadButtonShowOrNot = MixList.getAdmobDownloadButtonShowOrNot(MainActivity.this);
            if (getDownloadButtonShowOrNot != null) {
                if (!getDownloadButtonShowOrNot.equals("")) {
                    if (getDownloadButtonShowOrNot.equalsIgnoreCase("3")) {
                        downloadListButton.setVisibility(View.GONE);
                    } else if (getDownloadButtonShowOrNot.equalsIgnoreCase("2")) {
                        downloadListButton.setVisibility(View.VISIBLE);
                    } else {
                        downloadListButton.setVisibility(View.GONE);
                    }
                } else {
                    downloadListButton.setVisibility(View.GONE);
                }
            } else {
                downloadListButton.setVisibility(View.GONE);
            }
            downloadListButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (doubleTapFlag) { //IsDoubleTap
                        doubleTapFlag = false;
                        Intent intent = new Intent(MainActivity.this, DownloadManagerOwn.class);
                        intent.putExtra("AdShowFlag", true);
                        startActivity(intent);
                    }
                }
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
        }


        tabLayout = findViewById(R.id.tabLayout);
        // The default true never applies here, because the switch block already stored the key.
        // Family-safe mode gets three tabs. Otherwise a fourth, short-film tab is added. The count
        // passed to PagerAdapter must equal both the tab count and PagerAdapter's fragment list
        // size.
        if (sharedPref.getBoolean("familySafe", true)) {
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.ALL)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.Movies)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.WebSeries)));
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
            final PagerAdapter adapter = new PagerAdapter
                    (getSupportFragmentManager(), 3);
            viewPager.setAdapter(adapter);
            // With a limit of 3 on three pages, every page stays alive, so switching tabs does not
            // recreate fragments.
            viewPager.setOffscreenPageLimit(3);
            // Pager swipes move the tab indicator, and tab taps move the pager, keeping the two in
            // step in both directions.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // Chooses the start page from the intent's int extra flag. 0 or a missing key gives
            // page 1, 1 gives page 2 and 3 gives page 0. Other values leave the pager on its first
            // page. An intent with no extras at all also gives page 1.
            Bundle bundle = getIntent().getExtras();
            try {
                if (bundle != null) {
                    int flag = bundle.getInt("flag", 0);
                    if (flag == 0) {
                        viewPager.setCurrentItem(1);
                    } else if (flag == 1) {
                        viewPager.setCurrentItem(2);
                    }
                    else if(flag == 3){
                        viewPager.setCurrentItem(0);
                    }
                } else {
                    viewPager.setCurrentItem(1);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

        } else {
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.ALL)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.Movies)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.WebSeries)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.ShortFilms)));

            // Posted so the width check runs after the four-tab strip has been measured.
            tabLayout.post(mTabLayout_config);

            final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), 4);
            viewPager.setAdapter(adapter);
            // Four pages with a limit of 4 keeps them all alive.
            viewPager.setOffscreenPageLimit(4);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Same mapping as the three-tab branch, plus flag 2 selecting the fourth page at index
            // 3.
            Bundle bundle = getIntent().getExtras();
            try {
                if (bundle != null) {
                    int flag = bundle.getInt("flag", 0);
                    if (flag == 0) {
                        viewPager.setCurrentItem(1);
                    } else if (flag == 1) {
                        viewPager.setCurrentItem(2);
                    } else if (flag == 2) {
                        viewPager.setCurrentItem(3);
                    }
                    else if (flag == 3){
                        viewPager.setCurrentItem(0);
                    }
                } else {
                    viewPager.setCurrentItem(1);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // The poster height scales with screen height: height in dp divided by 640, times 200. For
        // example, if pxToDp reports 800 dp, 800 / 640 = 1.25 and 1.25 * 200 = 250 dp. That value
        // is converted back to pixels for the layout params. The division is done in float, so no
        // rounding happens until the int cast.
        poster = findViewById(R.id.poster);
        Display display = getWindowManager().getDefaultDisplay();
        int getScreenHeight = display.getHeight();
        int screenHeightToDp = PublicMethod.pxToDp(getScreenHeight);
        float dpPosterHeight = screenHeightToDp / 640.0F;
        int height = (int) (dpPosterHeight * 200.0F);
        parms = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.FILL_PARENT,
                        PublicMethod.dpToPx(height));
        poster.setLayoutParams(parms);
    }

    /**
     * Switches the home screen between a hidden first-run state and its normal state using the
     * FirstTimeRun preference, which defaults to true. While it is true, the drawer, pager,
     * buttons and loader are all hidden. Once it is false, the drawer, pager and buttons are shown
     * and the loader stays hidden. The static flag records that the shown state has been reached
     * once.
     */
    private void FirstTimeLoaderLayout() {
        loadingLayout.setVisibility(View.GONE);
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.SharedPreferencesEditor), Context.MODE_PRIVATE);
        // Fails fast with a NullPointerException if no preferences object is returned.
        Objects.requireNonNull(sharedPreferences);
        final SharedPreferences sharedPref = sharedPreferences;
        boolean choice = sharedPref.getBoolean(getString(R.string.FirstTimeRun), true);
        if (choice) {
            silderLinear.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
            downloadListButton.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
        } else {
            if (firstTimeLoadingLayout) {
                silderLinear.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.VISIBLE);
                downloadListButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                firstTimeLoadingLayout = false;
            } else {
                silderLinear.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                downloadListButton.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Fetches the banner poster list from a server on a background thread and binds it on the main
     * thread. The URL comes from AppHelper, the request is a form POST, and the reply is parsed as
     * JSON. Running on THREAD_POOL_EXECUTOR lets the task run in parallel with other AsyncTasks
     * instead of queuing behind them on the serial executor.
     */
    private void getNavigationSliderPosterURIFromDatabase() {
        try {
            class SliderPosterTask extends AsyncTask<String, Void, String> {

                @Override
                public void onPreExecute() {
                }

                /**
                 * Returns the full reply body with its line breaks dropped, or null on any I/O or
                 * runtime failure. The finally block disconnects in both cases.
                 */
                @Override
                public String doInBackground(String... strings) {
                    HttpURLConnection httpURLConnection = null;
                    try {
                        String getMysqlUrl = AppHelper.getSliderPosterList(MainActivity.this);
                        URL url = new URL(getMysqlUrl);
                        httpURLConnection = (HttpURLConnection) url.openConnection();
                        // POST with both directions enabled. The 5000 ms limits apply separately
                        // to connecting and to each blocking read.
                        httpURLConnection.setRequestMethod("POST");
                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.setReadTimeout(5000);
                        httpURLConnection.setConnectTimeout(5000);
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                        // Form body of six name=value pairs joined by &, with each name taken from
                        // a string resource. The values are two strings Base64-decoded from
                        // EncryptedLib, the three keys from getHashKey's MD5, SH1 and SH256
                        // methods, and getHashKey's MAC address value. The two decoded values use
                        // the one-argument URLEncoder.encode, which applies the platform default
                        // charset.
                        String finalData = URLEncoder.encode(getString(R.string.UserIdentity), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(),0), StandardCharsets.UTF_8)) + "&"
                                + URLEncoder.encode(getString(R.string.VarOne), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMD5Key(MainActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.VarTwo), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH1Key(MainActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.VarThree), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH256Key(MainActivity.this), "UTF-8") + "&"
                                + URLEncoder.encode(getString(R.string.VarFour), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(),0), StandardCharsets.UTF_8)) + "&"
                                + URLEncoder.encode(getString(R.string.VarFive), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMacAddress(MainActivity.this), "UTF-8");

                        bufferedWriter.write(finalData);
                        bufferedWriter.flush();
                        // The body must be fully written and the writer closed before
                        // getInputStream, which completes the request and waits for the response.
                        bufferedWriter.close();
                        outputStream.close();
                        InputStream inputStream = httpURLConnection.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader
                                (new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                        StringBuilder stringBuilder = new StringBuilder();
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            stringBuilder.append(line);
                        }
                        bufferedReader.close();
                        inputStream.close();
                        httpURLConnection.disconnect();
                        return stringBuilder.toString();
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    } finally {
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                    }
                    return null;
                }

                @Override
                public void onPostExecute(String response) {
                    try {
                        if (response != null) {
                            if (!response.equalsIgnoreCase("Permission Denied")) {
                                JsonParser jsonParser = new JsonParser();
                                boolean isJsonObjectFlag = jsonParser.parse(response).isJsonObject();
                                if (!isJsonObjectFlag) {
                                    return;
                                }
                                JsonArray array = jsonParser.parse(response).getAsJsonObject().getAsJsonArray("SliderPosterList");
                                try {
                                    // Every entry rebinds the same poster view. After the loop,
                                    // the click target belongs to the last entry that got that far
                                    // without error. Glide also replaces an earlier request on the
                                    // same view.
                                    for (int i = 0; i < array.size(); i++) {
                                        // A failing entry is skipped; the remaining entries are still handled
                                        try {
                                            DataList dataList = new DataList(array.get(i));
                                            // Copied into finals so the click listener below
                                            // captures this entry's values rather than reading
                                            // dataList later.
                                            final String imbd = dataList.getImbd();
                                            final String industry = dataList.getIndustry();
                                            final String horizontalImage = dataList.getImageUrlHorizontal();
                                            final String driveHorizontalImage = dataList.getDriveImageUrlHorizontal();
                                            final String key = dataList.getKeyName();
                                            final String path = dataList.getPathName();
                                            final String directLinkFirst = dataList.getDirectLinkFirst();
                                            final String activity = dataList.getActivity();
                                            final String movieName = dataList.getMovieName();
                                            final String verticalImage = dataList.getImageUrlVertical();
                                            final String driveVerticalImage = dataList.getDriveImageUrlVertical();
                                            final String catergory = dataList.getCategory();
                                            final String htmlFile = dataList.getHtmlFile();
                                            final String rating = dataList.getRating();
                                            final String episode = dataList.getLatest();
                                            final String latestCatergory = dataList.getLatestCatergory();
                                            // The check is on the plain horizontal URL, while
                                            // Glide loads the drive horizontal URL. If that load
                                            // fails, Picasso loads the plain URL resized to 400 by
                                            // 400 into the same view, with the dark placeholder on
                                            // error. Returning true from onLoadFailed keeps Glide
                                            // from applying its own failure drawable over
                                            // Picasso's result. Returning false from
                                            // onResourceReady lets Glide set the image normally.
                                            if (dataList.getImageUrlHorizontal() != null) {
                                                try {
                                                    Glide.with(MainActivity.this)
                                                            .load(dataList.getDriveImageUrlHorizontal()).apply(new RequestOptions().placeholder(R.drawable.dark_bg_5)).listener(new RequestListener<Drawable>() {
                                                        @Override
                                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                            try {
                                                                Picasso.get().load(horizontalImage).error(R.drawable.dark_bg_5).resize(400, 400).placeholder(R.drawable.dark_bg_5).into(poster);
                                                            } catch (RuntimeException e1) {
                                                                e1.printStackTrace();
                                                            }
                                                            return true;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                            return false;
                                                        }
                                                    }).into(poster);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            try {
                                                poster.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        try {
                                                            // A web-series industry (case ignored) opens
                                                            // WebDetailActivity and finishes this screen. Any
                                                            // other non-null industry opens DetailActivity and
                                                            // keeps this screen on the stack. A null industry
                                                            // makes the tap do nothing. Each screen receives its
                                                            // own set of extra names, for example url versus
                                                            // imageHorizontalPoster for the same horizontal
                                                            // image.
                                                            if (industry != null) {
                                                                if (industry.equalsIgnoreCase("webSeries")) {
                                                                    Intent intent = new Intent(MainActivity.this, WebDetailActivity.class);
                                                                    intent.putExtra("url", horizontalImage);
                                                                    intent.putExtra("DriveUrl", driveHorizontalImage);
                                                                    intent.putExtra("verticalImage", verticalImage);
                                                                    intent.putExtra("driveVerticalImage", driveVerticalImage);
                                                                    intent.putExtra("key", key);
                                                                    intent.putExtra("episodeNo", episode);
                                                                    // flag is passed as the string "1" and
                                                                    // recentBackFlag as the int 3, so the receiver must
                                                                    // read them with the matching types.
                                                                    intent.putExtra("flag", "1");
                                                                    intent.putExtra("season", path);
                                                                    intent.putExtra("directLinkFirst", directLinkFirst);
                                                                    intent.putExtra("activity", activity);
                                                                    intent.putExtra("fullName", movieName);
                                                                    intent.putExtra("recentBackFlag", 3);
                                                                    startActivity(intent);
                                                                    finish();
                                                                } else {
                                                                    Intent intent = new Intent(MainActivity.this, DetailActivity.class);
                                                                    intent.putExtra("directLinkFirst", directLinkFirst);
                                                                    intent.putExtra("movieName", movieName);
                                                                    intent.putExtra("imbd", imbd);
                                                                    intent.putExtra("imageHorizontalPoster", horizontalImage);
                                                                    intent.putExtra("imageVericalPoster", verticalImage);
                                                                    intent.putExtra("driveImageHorizontalPoster", driveHorizontalImage);
                                                                    intent.putExtra("driveImageVerticalPoster", driveVerticalImage);
                                                                    intent.putExtra("Catergory", catergory);
                                                                    intent.putExtra("activity", activity);
                                                                    intent.putExtra("shareUrl", htmlFile);
                                                                    intent.putExtra("rating", rating);
                                                                    intent.putExtra("Industry", industry);
                                                                    intent.putExtra("latest", episode);
                                                                    intent.putExtra("key", key);
                                                                    intent.putExtra("path", path);
                                                                    intent.putExtra("latestCatergory", latestCatergory);
                                                                    startActivity(intent);
                                                                }
                                                            }
                                                        } catch (RuntimeException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            } catch (RuntimeException e) {
                                                e.printStackTrace();
                                            }
                                        } catch (RuntimeException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (JSONException | RuntimeException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
            SliderPosterTask sliderPosterTask = new SliderPosterTask();
            sliderPosterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the blocking close dialog only when the stored close setting equals "true" exactly;
     * unlike most checks here, case matters. A null setting throws, and the catch only logs it, so
     * no dialog appears.
     */
    private void appCloseMySql() {
        try {
            String getappclosebuttonStatus = MixList.getAppCloseValue(MainActivity.this);
            String getappclosedialogTextStatus = MixList.getAppCloseText(MainActivity.this);
            if (getappclosebuttonStatus.equals("true")) {
                showDialogBoxAppClose(getappclosedialogTextStatus);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a dialog that back presses and outside touches cannot dismiss. Its only button
     * cancels it and finishes the activity. If show() throws because the window is no longer
     * valid, the error is logged and the text and button are still wired afterwards. onPause
     * cancels the dialog if it is showing.
     */
    private void showDialogBoxAppClose(String appclosedialogText) {
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        View DialogView = inflater.inflate(R.layout.dailog_app_close, null);
        appCloseDialog = new Dialog(MainActivity.this, R.style.DialogCustomTheme);
        appCloseDialog.setContentView(DialogView);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        Objects.requireNonNull(appCloseDialog.getWindow());
        lp.copyFrom(appCloseDialog.getWindow().getAttributes());
        appCloseDialog.getWindow().setAttributes(lp);
        appCloseDialog.setCancelable(false);
        appCloseDialog.setCanceledOnTouchOutside(false);
        try {
            appCloseDialog.show();
        } catch (WindowManager.BadTokenException | IllegalStateException e) {
            e.printStackTrace();
        }
        TextView textView = DialogView.findViewById(R.id.text);
        textView.setText(appclosedialogText);
        Button exitDialogBtn = DialogView.findViewById(R.id.exitDialogBtn);
        exitDialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appCloseDialog.cancel();
                finish();
            }
        });
    }

    /**
     * Compares the server's version code with the installed versionCode. When the server also asks
     * for the dialog, it replaces the whole task with UpdateActivity. Example: a server value of
     * "42", an installed code of 41 and a flag of "true" open the update screen, while an
     * installed code of 42 stays here. Any difference counts, including an installed code higher
     * than the server's.
     */
    private void mysqlappUpdateCode() {
        int versionCode = 0;
        // Stays "false" unless the version parse and the dialog lookup both succeed, so a missing
        // or non-numeric server version never redirects.
        String showDialogBox = "false";
        try {
            String getVersion = MixList.getAppVersionValue(MainActivity.this);
            versionCode = Integer.parseInt(getVersion);
            showDialogBox = MixList.getAppVersionShowDialogBoxOrNot(MainActivity.this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        int getVersionCode= 0;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            try {
                getVersionCode = pInfo.versionCode;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            if (showDialogBox.equalsIgnoreCase("true") && versionCode != getVersionCode) {
                Intent intent = new Intent(MainActivity.this, UpdateActivity.class);
                // NEW_TASK with CLEAR_TASK removes this and every other activity in the task, so
                // back cannot return here from the update screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the share picker on the given activity. A progress dialog is shown first and stays up
     * until a share starts or the picker is cancelled or dismissed. The picker opens in package
     * mode, listing apps that accept the Android package MIME type; the radio buttons rebuild the
     * list for plain text. Cancel, dismiss and item taps all store shareApkBox as true.
     */
    public void showShareDailogBox(Activity activity) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
        final ProgressDialog finalProgressDialog = progressDialog;
        list = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(activity);
        View DialogView = inflater.inflate(R.layout.dailog_share, null);
        final Dialog dialog = new Dialog(activity, R.style.DialogCustomTheme);
        try {
            Objects.requireNonNull(dialog.getWindow());
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        dialog.setContentView(DialogView);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, PublicMethod.dpToPx(78));
        Objects.requireNonNull(dialog.getWindow());
        lp.copyFrom(dialog.getWindow().getAttributes());
        dialog.getWindow().setAttributes(lp);
        // Back cancels the picker, but outside touches do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        //OnCancel and OnDismiss
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finalProgressDialog.cancel();
                SharedPreferences sharedPref = activity.getSharedPreferences(activity.getString(R.string.SharedPreferencesEditor), Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = sharedPref.edit();
                prefsEditor.putBoolean("shareApkBox", true);
                prefsEditor.apply();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finalProgressDialog.cancel();
                SharedPreferences sharedPref = activity.getSharedPreferences(activity.getString(R.string.SharedPreferencesEditor), Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = sharedPref.edit();
                prefsEditor.putBoolean("shareApkBox", true);
                prefsEditor.apply();
            }
        });
        final RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        final RadioButton shareApkRadio = dialog.findViewById(R.id.shareApkRadio);
        final RadioButton sharelink = dialog.findViewById(R.id.shareLinkRadio);
        ImageView crossBtn = dialog.findViewById(R.id.crossBtn);
        List<DataList> list1 = new ArrayList<>();
        // The initial list matches the package radio, which is preselected just below.
        list = getPlanTextList(list1, "application/vnd.android.package-archive",activity);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ShareAdapter(activity, list);
        recyclerView.setAdapter(adapter);
        shareApkRadio.setChecked(true);
        crossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.cancel();
                } catch (WindowManager.BadTokenException | IllegalStateException exception) {
                    exception.printStackTrace();
                }
            }
        });
        // Each radio click rebuilds the list, the adapter and the mode together, so a tap always
        // indexes the list the adapter is showing.
        sharelink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichFileShare = true;
                List<DataList> list1 = new ArrayList<>();
                list = getPlanTextList(list1, "text/plain",activity);
                adapter = new ShareAdapter(activity, list);
                recyclerView.setAdapter(adapter);
            }
        });
        shareApkRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichFileShare = false;
                List<DataList> list1 = new ArrayList<>();
                list = getPlanTextList(list1, "application/vnd.android.package-archive",activity);
                adapter = new ShareAdapter(activity, list);
                recyclerView.setAdapter(adapter);
            }
        });
        // A tap first cancels the picker, which through the cancel listener also cancels the
        // progress dialog. It then looks up the app at the tapped position. In package mode, the
        // app's package name is only checked for null before shareApkFile opens the system
        // chooser. In text mode, the invite goes straight to that package. A missing entry or
        // package name shows a toast instead.
        recyclerView.addOnItemTouchListener(new MyTouchListener(activity, recyclerView, new MyTouchListener.OnTouchActionListener() {
            @Override
            public void onClick(View view, int position) {
                try {
                    if (position >= 0) {
                        try {
                            dialog.cancel();
                            SharedPreferences sharedPref = activity.getSharedPreferences(activity.getString(R.string.SharedPreferencesEditor), Context.MODE_PRIVATE);
                            SharedPreferences.Editor prefsEditor = sharedPref.edit();
                            prefsEditor.putBoolean("shareApkBox", true);
                            prefsEditor.apply();
                        } catch (WindowManager.BadTokenException | IllegalStateException exception) {
                            exception.printStackTrace();
                        }
                        DataList dataItem = null;
                        try {
                            // A position past the end of the list is logged and leads to the toast
                            // branch, because dataItem stays null.
                            dataItem = list.get(position);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        String packageNameStr = null;
                        if (dataItem != null) {
                            packageNameStr = dataItem.getPackageName();
                        }
                        if (packageNameStr != null) {
                            if (!whichFileShare) {
                                shareApkFile(activity, finalProgressDialog);
                            } else {
                                sendInvitation(packageNameStr, activity, finalProgressDialog);
                            }
                        } else {
                            Toast.makeText(activity, "Something is Wrong please try again", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (RuntimeException e) {
                    try {
                        e.printStackTrace();
                    } catch (RuntimeException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onLeftSwipe(View view, int position) {
            }

            @Override
            public void onRightSwipe(View view, int position) {
            }
        }));
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException | IllegalStateException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Appends one entry for each activity that handles ACTION_SEND with the given MIME type, then
     * returns the same list it was passed. An app with several matching activities appears once
     * per activity. When nothing matches, the list comes back unchanged.
     */
    private List<DataList> getPlanTextList(List<DataList> list, String getPriorityType,Activity activity) {
        PackageManager packageManager = activity.getPackageManager();

        Intent mainIntent = new Intent(Intent.ACTION_SEND, null);
        mainIntent.setType(getPriorityType);
        List<ResolveInfo> tempList = packageManager.queryIntentActivities(mainIntent, 0);

        for (ResolveInfo app : tempList) {
            ApplicationInfo info = app.activityInfo.applicationInfo;
            Drawable icon = info.loadIcon(packageManager);
            String name = info.loadLabel(packageManager).toString();
            String packageName = info.packageName;
            list.add(new DataList(icon, name, packageName));
        }
        return list;
    }

    /**
     * Copies the installed package file from sourceDir into ExtractedApk in the external cache,
     * then offers the copy through a chooser via FileProvider. It returns without sharing if the
     * folder or file cannot be created. An existing copy is overwritten, because FileOutputStream
     * truncates it. The progress dialog is cancelled only after a successful copy.
     */
    private void shareApkFile(Activity activity,ProgressDialog progressDialog) {
        Activity mActivity = activity;
        ApplicationInfo app = mActivity.getApplicationInfo();
        String filePath = app.sourceDir;
        Intent intent = new Intent(Intent.ACTION_SEND);
        File originalApk = new File(filePath);
        try {
            File tempFile = new File(mActivity.getExternalCacheDir() + "/ExtractedApk");

            if (!tempFile.isDirectory())
                if (!tempFile.mkdirs())
                    return;
            PackageInfo pInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            // The versionName goes right before the .apk suffix; for example, 2.1 gives a name
            // ending in 2.1.apk.
            tempFile = new File(tempFile.getPath() + "/Netflix Urdu" + pInfo.versionName + ".apk");
            //If file doesn't exists, create it
            if (!tempFile.exists())
                if (!tempFile.createNewFile())
                    return;

            //Copy file to new location
            try (InputStream in = new FileInputStream(originalApk);
                 OutputStream out = new FileOutputStream(tempFile)) {

                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, so the > 0 test ends the loop there. Each pass
                // writes only the len bytes actually read from the 1024-byte buffer.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            //Open share dialog
            try {
                // The authority must match a FileProvider declared in the manifest, or
                // getUriForFile throws and the share is skipped after logging. The read grant lets
                // the receiving app open the content URI.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mActivity, "zero.bollgame.foxi.provider", tempFile));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("application/vnd.android.package-archive");
                mActivity.startActivity(Intent.createChooser(intent, "Share app via"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IOException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a text invite with the stored download link directly to one app by package name,
     * skipping the chooser. The same message goes into EXTRA_TEXT and EXTRA_HTML_TEXT. If that
     * package cannot handle the intent, startActivity throws, and the caller's catch logs it.
     */
    private void sendInvitation(String packageNameStr, Activity activity,ProgressDialog progressDialog) {
        String urlLink = MixList.getAppDownloadLinklink(activity);
        String subjectString = "Install Amazing Netflix Urdu App";
        String msgHtml = "Install this Amazing App to Watch Movies & WebSeries and Much More" + " \n" + urlLink;
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subjectString);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, msgHtml);
        intent.putExtra(android.content.Intent.EXTRA_HTML_TEXT, msgHtml);
        intent.setPackage(packageNameStr);
        activity.startActivity(intent);
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }


    /**
     * Supplies the home pages by position. It creates three fragments up front, plus a short-film
     * page when familySafe is false (default true). getCount reports mNumOfTabs, not the list
     * size, so the caller's count must not exceed the list, or getItem throws
     * IndexOutOfBoundsException.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        public int mNumOfTabs;
        public final List<Fragment> fragments;

        public PagerAdapter(FragmentManager fm, int mNumOfTabs) {
            super(fm);
            // An inner, non-static class, so it reads the enclosing activity's preferences; the
            // switch in variableInit has already stored the key before this runs.
            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.SharedPreferencesEditor), Context.MODE_PRIVATE);
            this.mNumOfTabs = mNumOfTabs;
            fragments = new ArrayList<>();
            fragments.add(new JustAddedActivity());
            fragments.add(new MovieActivity());
            fragments.add(new WebSeriesActivity());
            if (!sharedPreferences.getBoolean("familySafe", true)) {
                fragments.add(new ShortMoviesActivity());
            }

        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * When the stored show setting is "false" (case ignored), builds a long link carrying the
     * URI-encoded download link, this package name and a minimum app version of 1. It then passes
     * that link to ShortLink to be shortened. A null setting throws and is only logged.
     */
    private void mysqlDownloadFromOtherWebSite() {
        try {
            String getSliderIconStatus = MixList.getAppDownloadLinkShowOrNot(MainActivity.this);
            String getSliderIconlink = MixList.getAppDownloadLinklink(MainActivity.this);
            if (getSliderIconStatus.equalsIgnoreCase("false")) {
                String urlString = "https://sharelinks.example/?link=" + Uri.encode(getSliderIconlink) + "&apn=zero.bollgame.foxi" + "&amv=1";
                ShortLink(urlString);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the static flag before the request, so onStart does not ask again even if the request
     * fails. The listener is registered with this activity, so it is removed if the activity stops
     * first. On success, the short and preview links are read from the result, and requireNonNull
     * throws if the result is null.
     */
    private void ShortLink(String link) {
        shortLinkMovieFlag = false;
        FirebaseDynamicLinks.getInstance().createDynamicLink().setLongLink(Uri.parse(link)).setDomainUriPrefix(getString(R.string.DomainUrl)).buildShortDynamicLink().addOnCompleteListener(MainActivity.this, new OnCompleteListener<ShortDynamicLink>() {

            @Override
            public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                if (task.isSuccessful()) {
                    ShortDynamicLink shortLink = task.getResult();
                    Objects.requireNonNull(shortLink).getShortLink();
                    Objects.requireNonNull(task.getResult()).getPreviewLink();
                }
            }
        });
    }
}
