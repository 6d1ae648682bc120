/*
 * Lists finished downloads kept as JSON in shared preferences, lets the user open, select and
 * delete them, and fills a banner slot through a chain of ad fallbacks. onCreate reads and
 * reverses the stored list, and every DownloadCompleteAdapter is built over that same
 * completeDownloadList, with an int flag that picks the row mode: 0 normal with an options icon, 1
 * selection with empty boxes, 2 all ticked, 3 none ticked. The adapter constructor, its binding
 * and the row holders all write the activity's shared selectList, which the toolbar delete reads
 * before removing entries from the highest position down. Both delete paths may remove the file
 * under the external Download folder and write the list back to the same preference key. Both
 * return to DownloadManagerOwn once the list is empty.
 */
package zero.bollgame.foxi.Download;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;

import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Models.QurekaLiteList;
import zero.bollgame.foxi.Models.TrueOrFalseData;
import zero.bollgame.foxi.R;

public class CompleteDownloadActivity extends AppCompatActivity {
    private CoordinatorLayout rootFirstLayout;
    /**
     * Replaced by a new adapter whenever the row mode changes; it stays null if the stored list
     * was empty at start and no handler has attached one yet.
     */
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    /**
     * Entries in display order. It is null only until onCreate finishes loading, and every adapter
     * afterwards holds this same list object.
     */
    private List<DataList> completeDownloadList = null;
    /**
     * Positions selected in selection mode. Every new adapter replaces this list, and so does
     * binding with flag 0 or 3, so it only reflects the adapter currently attached.
     */
    private ArrayList<Integer> selectList = null;
    /**
     * The last confirmation dialog built, bulk or single-item; the dialog's own buttons dismiss it
     * through this field.
     */
    private Dialog main_dialog;
    /**
     * firstLayout is the normal header and selectedFirstLayout the selection header; the code
     * always sets them as an opposite pair, and handlers read their visibility to know which mode
     * the screen is in.
     */
    private RelativeLayout firstLayout, selectedFirstLayout;
    /**
     * selectAll showing means not every row is selected; tickImageAll showing means all of them
     * are.
     */
    private ImageView selectAll, tickImageAll;


    // Banner Ad Sections
    private void bannerAdLayout() {
        // Sets up a three-step banner chain. The MBBannerView loads first, its failure puts a
        // BannerView into unityAdsPlaceHolder, and that banner's failure may show a stored image
        // banner in bannerAdRotateImage. Runtime failures in the first two steps are logged and
        // handed to PublicMethod.AdsInit.
        try {

            // Captured by the last fallback step, which loads an image into it and makes it
            // clickable.
            ImageView qurekaLiteImage = findViewById(R.id.bannerAdRotateImage);
            MBBannerView unitIdDevelopers = findViewById(R.id.adSize);
            // Size and ids come from the constructor values and string resources; the close button
            // is hidden and the banner gets its own refresh time.
            unitIdDevelopers.init(new BannerSize(4, 1294, 720), getString(R.string.mintegral_banner_placement_id), getString(R.string.mintegral_banner_unit_id));
            unitIdDevelopers.setAllowShowCloseBtn(false);
            unitIdDevelopers.setRefreshTime(15);
            unitIdDevelopers.setBannerAdListener(new BannerAdListener() {
                @Override
                public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                }

                // Only a failed load does work here; the other callbacks of this listener are left
                // empty.
                @Override
                public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
                    try {
                        // The fallback is a 320 by 50 banner whose unit id comes from a string
                        // resource.
                        BannerView bannerView = new BannerView(CompleteDownloadActivity.this, getString(R.string.UnityAdBannerUnitID), new UnityBannerSize(320, 50));
                        RelativeLayout unityAdsPlaceHolder = findViewById(R.id.unityAdsPlaceHolder);
                        // Any BannerView left from an earlier failure is destroyed before the
                        // placeholder is cleared. onStart runs this chain each time, so this
                        // leaves only the new banner in the placeholder.
                        for (int i = unityAdsPlaceHolder.getChildCount() - 1; i >= 0; i--) {
                            if (unityAdsPlaceHolder.getChildAt(i) instanceof BannerView) {
                                ((BannerView) unityAdsPlaceHolder.getChildAt(i)).destroy();
                            }
                        }
                        unityAdsPlaceHolder.removeAllViews();
                        unityAdsPlaceHolder.addView(bannerView);
                        // The listener is attached before load() at the end, so the failure
                        // callback below is in place before any result arrives.
                        bannerView.setListener(new BannerView.IListener() {
                            @Override
                            public void onBannerLoaded(BannerView bannerView) {
                            }

                            @Override
                            public void onBannerClick(BannerView bannerView) {
                            }

                            @Override
                            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
                                // The image fallback runs only when the stored switch string reads
                                // true, in any letter case.
                                if (TrueOrFalseData.getQuerliteBannerAdShowOrNot(CompleteDownloadActivity.this).equalsIgnoreCase("true")) {
                                    // These loops end only by returning: when nothing is stored,
                                    // when no entry has a banner image, after an image is set up,
                                    // or when a RuntimeException is caught. An entry whose image
                                    // reads FALSE makes the inner loop go round again and draw
                                    // another random entry.
                                    while (true) {
                                        try {
                                            while (true) {
                                                // The list is read again from the
                                                // QurekaLiteImagesList key and parsed from JSON on
                                                // each pass of the inner loop.
                                                SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.LoginCredential), Context.MODE_PRIVATE);
                                                Gson gson = new Gson();
                                                String json = sharedPreferences.getString("QurekaLiteImagesList", null);
                                                java.lang.reflect.Type type = new TypeToken<List<QurekaLiteList>>() {
                                                }.getType();
                                                if (json != null) {
                                                    ArrayList<QurekaLiteList> qurekaLiteLists = gson.fromJson(json, type);
                                                    // With no entry that has a banner image, no pick can
                                                    // succeed, so nothing is shown.
                                                    if (!QurekaLiteList.hasImage(qurekaLiteLists, true)) {
                                                        return;
                                                    }
                                                    // The index must fall inside the stored list. An
                                                    // out-of-range value throws
                                                    // IndexOutOfBoundsException, which the
                                                    // RuntimeException catch below ends the fallback on.
                                                    int number = PublicMethod.querteRandomNumber(CompleteDownloadActivity.this);
                                                    // The picked entry's banner value goes to Glide as
                                                    // given, unless it reads FALSE.
                                                    String bannerImages = qurekaLiteLists.get(number).getBannerImages();
                                                    if (!bannerImages.equalsIgnoreCase("FALSE")) {
                                                        try {
                                                            // The placeholder drawable shows while the image
                                                            // loads; a runtime failure while starting the
                                                            // request is logged, and the click handler below is
                                                            // still attached.
                                                            Glide.with(CompleteDownloadActivity.this)
                                                                    .load(bannerImages)
                                                                    .apply(new RequestOptions().placeholder(R.drawable.placeholder))
                                                                    .listener(new RequestListener<Drawable>() {
                                                                        @Override
                                                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                                            // Returning false lets Glide put the loaded drawable
                                                                            // into the view as usual.
                                                                            return false;
                                                                        }

                                                                        @Override
                                                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                                            // Returning true marks the failure as handled, so
                                                                            // Glide does not pass it on to the target.
                                                                            return true;
                                                                        }
                                                                    })
                                                                    .into(qurekaLiteImage);
                                                        } catch (RuntimeException exception) {
                                                            exception.printStackTrace();
                                                        }
                                                        // number is the entry picked above, so a click
                                                        // counts a banner tap and opens that same entry's
                                                        // URL.
                                                        qurekaLiteImage.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                // Qureka Lite Ads Update Count
                                                                new PublicMethod().qurekaCountUpdateIntoDatabase("banner", CompleteDownloadActivity.this);
                                                                new PublicMethod().openChromeCustomTabUrl(qurekaLiteLists.get(number).getUrl(), CompleteDownloadActivity.this);
                                                            }
                                                        });
                                                        return;
                                                    }
                                                } else {
                                                    return;
                                                }
                                            }
                                        } catch (RuntimeException e) {
                                            e.printStackTrace();
                                            return;
                                        }
                                    }

                                }
                            }

                            @Override
                            public void onBannerLeftApplication(BannerView bannerView) {
                            }
                        });
                        // Starts the fallback request; its outcome arrives in the listener set
                        // above.
                        bannerView.load();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        // If building the fallback banner throws, the error is logged and
                        // PublicMethod.AdsInit runs.
                        PublicMethod.AdsInit(CompleteDownloadActivity.this);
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
                public void onCloseBanner(MBridgeIds mBridgeIds) {
                }

                @Override
                public void onLeaveApp(MBridgeIds mBridgeIds) {

                }
            });
            // Starts the first request; a failure leads into onLoadFailed above.
            unitIdDevelopers.load();
        } catch (RuntimeException e) {
            e.printStackTrace();
            PublicMethod.AdsInit(this);
        }
    }



    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen builds and loads the banner chain
        // again.
        bannerAdLayout();
    }

    private int dpToPx() {
        // Converts a fixed 40 dp to pixels using the system display density and truncates, e.g.
        // density 2.75 gives 110 and 1.5 gives 60.
        int px;
        // Get the screen's density scale
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        px = (int) (40 * scale);
        return px;
    }

    @Override
    public void onBackPressed() {
        // A visible normal header means no selection is in progress, so back leaves for
        // DownloadManagerOwn. Otherwise back only ends selection mode and stays on this screen.
        if (firstLayout.getVisibility() == View.VISIBLE) {
            Intent intent = new Intent(CompleteDownloadActivity.this, DownloadManagerOwn.class);
            startActivity(intent);
            CompleteDownloadActivity.this.finish();
            // Called after finish so the slide animation replaces the default exit transition.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else {
            firstLayout.setVisibility(View.VISIBLE);
            selectedFirstLayout.setVisibility(View.GONE);
            // A flag 0 adapter brings back the options icon on each row, and its binding starts an
            // empty selectList.
            adapter = new DownloadCompleteAdapter(CompleteDownloadActivity.this, completeDownloadList, 0);
            recyclerView.setAdapter(adapter);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_completed_activity);

        //  Views Initialization
        RelativeLayout closeImg = findViewById(R.id.closeImage);
        firstLayout = findViewById(R.id.firstLayout);
        selectedFirstLayout = findViewById(R.id.selectedFirstLayout);

        // OnClickListeners
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // Rows stack top to bottom in list order.
        recyclerView.setLayoutManager(layoutManager);

        // Get Data List
        try {
            // The list comes from the preference file named by R.string.LoginCredential under
            // DownloadCompletedList, the same key both delete paths write back.
            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.LoginCredential), Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sharedPreferences.getString("DownloadCompletedList", null);
            java.lang.reflect.Type type = new TypeToken<List<DataList>>() {
            }.getType();
            // A parse failure, or a linkage error from the JSON library, is logged and leaves the
            // list null.
            try {
                if (json != null) {
                    completeDownloadList = gson.fromJson(json, type);
                }
            } catch (RuntimeException | NoSuchMethodError e) {
                e.printStackTrace();
            }
        } catch (RuntimeException | IncompatibleClassChangeError e) {
            e.printStackTrace();
        }

        // From here on completeDownloadList is not null, so the handlers below use it without
        // checks.
        if (completeDownloadList == null) {
            completeDownloadList = new ArrayList<>();
        }

        // An empty list gets no adapter, so no rows show until a handler attaches one.
        if (completeDownloadList.size() > 0) {
            // The reversed copy also replaces completeDownloadList, so an adapter position and a
            // list index name the same entry. For stored [A, B, C] the rows read C, B, A, and
            // index 0 is C in both.
            ArrayList<DataList> newInprogressDataList = new ArrayList<>(completeDownloadList);
            Collections.reverse(newInprogressDataList);
            completeDownloadList = newInprogressDataList;
            adapter = new DownloadCompleteAdapter(CompleteDownloadActivity.this, newInprogressDataList, 0);
            recyclerView.setAdapter(adapter);
        }


        rootFirstLayout = findViewById(R.id.rootFirstLayout);
        //initialise widgets
        firstLayout.setVisibility(View.VISIBLE);
        selectedFirstLayout.setVisibility(View.GONE);
        RelativeLayout cancelLayout = findViewById(R.id.cancelLayout);
        selectAll = findViewById(R.id.selectAllImage);
        tickImageAll = findViewById(R.id.tickImageAll);
        // Start with the plain select-all icon, matching an empty selection.
        selectAll.setVisibility(View.VISIBLE);
        tickImageAll.setVisibility(View.GONE);

        ImageView deleteImage = findViewById(R.id.delete);

        // Cancel ends selection mode the same way back does while selecting, without leaving the
        // screen.
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstLayout.setVisibility(View.VISIBLE);
                selectedFirstLayout.setVisibility(View.GONE);
                adapter = new DownloadCompleteAdapter(CompleteDownloadActivity.this, completeDownloadList, 0);
                recyclerView.setAdapter(adapter);
            }
        });

        // Toggles between all selected (flag 2, whose adapter fills selectList with every position)
        // and none selected (flag 3, whose binding clears selectList). Which of the two icons is
        // visible is how the current state is read.
        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From the plain icon, the tap moves to all selected; from the tick icon, it moves
                // to none selected.
                if (selectAll.getVisibility() == View.VISIBLE) {
                    selectAll.setVisibility(View.GONE);
                    tickImageAll.setVisibility(View.VISIBLE);
                    adapter = new DownloadCompleteAdapter(CompleteDownloadActivity.this, completeDownloadList, 2);
                    recyclerView.setAdapter(adapter);
                } else {
                    selectAll.setVisibility(View.VISIBLE);
                    tickImageAll.setVisibility(View.GONE);
                    adapter = new DownloadCompleteAdapter(CompleteDownloadActivity.this, completeDownloadList, 3);
                    recyclerView.setAdapter(adapter);
                }

            }
        });

        // The tick icon runs the same toggle as selectAll, so a tap on whichever of the two is
        // showing flips the state.
        tickImageAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectAll.getVisibility() == View.VISIBLE) {
                    selectAll.setVisibility(View.GONE);
                    tickImageAll.setVisibility(View.VISIBLE);
                    adapter = new DownloadCompleteAdapter(CompleteDownloadActivity.this, completeDownloadList, 2);
                    recyclerView.setAdapter(adapter);
                } else {
                    selectAll.setVisibility(View.VISIBLE);
                    tickImageAll.setVisibility(View.GONE);
                    adapter = new DownloadCompleteAdapter(CompleteDownloadActivity.this, completeDownloadList, 3);
                    recyclerView.setAdapter(adapter);
                }

            }
        });


        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The bulk dialog opens only when at least one position is selected; with
                    // nothing selected, a tap does nothing.
                    if (selectList != null) {
                        try {
                            if (selectList.size() > 0) {
                                showDeleteDialogBox();
                            }
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    private void showDeleteDialogBox() {
        // Asks to confirm deleting every selected position. A show failure from a dead window
        // token is logged, and the buttons are still wired.
        try {
            View view = LayoutInflater.from(CompleteDownloadActivity.this).inflate(R.layout.delete_alert_dialog_box, null);
            final CheckBox checkbox = view.findViewById(R.id.checkbox);
            // The dialog is built from delete_alert_dialog_box with the full_screen_dialog style.
            main_dialog = new Dialog(CompleteDownloadActivity.this, R.style.full_screen_dialog);
            main_dialog.setContentView(view);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, dpToPx());
            // copyFrom takes the dialog window's current attributes into these params before they
            // are set back on the window with a white background.
            layoutParams.copyFrom(Objects.requireNonNull(main_dialog.getWindow()).getAttributes());
            Objects.requireNonNull(main_dialog.getWindow()).setBackgroundDrawableResource(R.color.white);
            Objects.requireNonNull(main_dialog.getWindow()).setAttributes(layoutParams);

            main_dialog.setCancelable(true);
            // Back or a touch outside closes the dialog without deleting anything.
            main_dialog.setCanceledOnTouchOutside(true);
            try {
                main_dialog.show();
            } catch (WindowManager.BadTokenException ex) {
                ex.printStackTrace();
            }

            TextView textView = view.findViewById(R.id.textView);
            TextView cancelTxt = view.findViewById(R.id.cancelTxt);
            TextView deleteTxt = view.findViewById(R.id.delete);


            // With one selection the layout's own text stays; with two or more the text names the
            // count, e.g. three give Delete these tasks (3 in total)?
            if (selectList.size() > 1) {
                textView.setText("Delete these tasks (" + selectList.size() + " in total)?");
            }
            // The checkbox starts ticked, so by default the file on disk is removed along with the
            // list entry.
            checkbox.setChecked(true);

            cancelTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the dialog; selectList and the list stay as they were.
                    main_dialog.dismiss();
                }
            });

            deleteTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress dialog is shown and dismissed within this same click handler,
                    // on the main thread.
                    ProgressDialog progressDialog = new ProgressDialog(CompleteDownloadActivity.this);
                    progressDialog.setMessage("Please Wait Deleted items...");
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(true);
                    progressDialog.show();

                    // Remove from the highest position down so earlier removals don't shift the rest
                    TreeSet<Integer> selectedPositions = new TreeSet<>(Collections.reverseOrder());
                    // The TreeSet also drops duplicate positions. For selectList [1, 3, 1] on five
                    // entries it yields 3 then 1, so entry 3 goes first and index 1 still names
                    // the same entry.
                    selectedPositions.addAll(selectList);
                    for (int position : selectedPositions) {
                        try {
                            // The URL and name are read before the removal, since afterwards this
                            // index names a different entry or none.
                            String videoUrl = completeDownloadList.get(position).getVideoUrl();
                            String movieName = completeDownloadList.get(position).getMovieName();
                            completeDownloadList.remove(position);

                            // With the box unticked, only the list entry goes and the file stays
                            // in Download.
                            if (checkbox.isChecked()) {
                                // The extension follows the download's rule: ".mkv" anywhere wins
                                // over ".avi", which wins over ".mp4", and none gives no extension.
                                // E.g. a URL ending in a.mp4 for movie Film gives .../Download/Film.mp4.
                                String extension = "";
                                if (videoUrl.contains(".mkv")) {
                                    extension = ".mkv";
                                } else if (videoUrl.contains(".avi")) {
                                    extension = ".avi";
                                } else if (videoUrl.contains(".mp4")) {
                                    extension = ".mp4";
                                }

                                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/" + movieName + extension;
                                String path2 = new File(path).toString();
                                File file2 = new File(path2);
                                // Nothing on disk is touched when no file with that exact name and
                                // extension exists.
                                if (file2.exists()) {
                                    try {
                                        // Deletes through the canonical path; an IOException while
                                        // resolving it is logged and the check below still runs.
                                        file2.getCanonicalFile().delete();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    // If the file is still there, Context.deleteFile is tried with
                                    // only its name, which refers to the app's private files
                                    // directory.
                                    if (file2.exists()) {
                                        getApplicationContext().deleteFile(file2.getName());
                                    }
                                }
                            }

                        } catch (IndexOutOfBoundsException e) {
                            // A position past the end of the list is logged and skipped, and the
                            // loop goes on with the next one.
                            e.printStackTrace();
                        }

                    }
                    // The attached adapter holds completeDownloadList itself, so the redraw shows
                    // the shorter list; selectList is cleared first because its old positions no
                    // longer match.
                    selectList.clear();
                    adapter.notifyDataSetChanged();
                    //set added list into shared preference
                    SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.LoginCredential), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    Gson gson = new Gson();
                    try {
                        // The whole remaining list is written under the key onCreate reads,
                        // replacing the earlier value.
                        String json = gson.toJson(completeDownloadList);
                        editor.putString("DownloadCompletedList", json);
                        editor.apply();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }

                    progressDialog.dismiss();
                    // The confirmation dialog closes only after the list has been saved.
                    main_dialog.dismiss();

                    // With no entries left there is nothing to show, so DownloadManagerOwn opens
                    // with CLEAR_TOP and AdShowFlag set to true, and this screen finishes.
                    if (completeDownloadList.isEmpty()) {
                        Toast.makeText(CompleteDownloadActivity.this, "Download Complete list is empty", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(CompleteDownloadActivity.this, DownloadManagerOwn.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("AdShowFlag", true);
                        startActivity(intent);
                        CompleteDownloadActivity.this.finish();
                    }
                }
            });
        } catch (WindowManager.BadTokenException ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Shows rows for a download list in one of four modes, fixed by flag for the adapter's whole
     * life. The mode changes only when a new adapter is attached. Being an inner class, it and its
     * holders read and change the activity's views and selectList directly.
     */
    public class DownloadCompleteAdapter extends RecyclerView.Adapter<DownloadCompleteAdapter.RecyclerViewHolder> {
        /**
         * The list object passed in is stored as it is, so the activity's removals from
         * completeDownloadList show here after a redraw.
         */
        private final List<DataList> productList;
        private final Activity ctx;
        private final int flag;

        public DownloadCompleteAdapter(Activity ctx, List<DataList> productList, int flag) {
            this.productList = productList;
            this.ctx = ctx;
            this.flag = flag;
            // Every new adapter starts a fresh selection, so switching modes drops earlier picks.
            // Flag 2 then adds every index, e.g. 0, 1, 2 for three entries.
            selectList = new ArrayList<>();
            if (flag == 2) {
                for (int i = 0; i < productList.size(); i++) {
                    selectList.add(i);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return productList == null ? 0 : productList.size();
        }

        public class RecyclerViewHolder extends RecyclerView.ViewHolder {
            public final TextView movieName;
            /**
             * tickImage and emptyImage show a row as selected or unselected, and optionImage shows
             * only in normal mode. The click handlers read which one is visible to learn the row's
             * state and the mode.
             */
            public final ImageView tickImage, emptyImage, optionImage;

            /**
             * Holders read and update the activity's selectList as rows are ticked and unticked.
             */
            public RecyclerViewHolder(View view, Activity ctx, final List<DataList> productList) {
                super(view);
                movieName = view.findViewById(R.id.movieName);
                RelativeLayout parentLayout = view.findViewById(R.id.parentLayout);
                tickImage = view.findViewById(R.id.tickImage);
                emptyImage = view.findViewById(R.id.emptyImage);
                optionImage = view.findViewById(R.id.optionImage);

                RelativeLayout clickLayout = view.findViewById(R.id.clickLayout);
                // While the selection header shows, a tap on the row toggles its selection;
                // otherwise the tap opens the downloaded file.
                parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectedFirstLayout.getVisibility() == View.VISIBLE) {
                            // An empty box means the row is unselected, so this tap selects it and
                            // swaps the box for a tick.
                            if (emptyImage.getVisibility() == View.VISIBLE) {
                                firstLayout.setVisibility(View.GONE);
                                selectedFirstLayout.setVisibility(View.VISIBLE);
                                // haptic feedback
                                Vibrator v = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
                                if (v != null) {
                                    v.vibrate(100);
                                }
                                emptyImage.setVisibility(View.GONE);
                                tickImage.setVisibility(View.VISIBLE);
                                try {
                                    // getAdapterPosition gives the row's current index, which the
                                    // bulk delete later uses as a list index.
                                    selectList.add(getAdapterPosition());
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }

                                // The select-all icons follow the count: with every row selected,
                                // e.g. 4 of 4, the tick icon shows; otherwise the plain icon
                                // shows.
                                if (selectList.size() == productList.size()) {
                                    selectAll.setVisibility(View.GONE);
                                    tickImageAll.setVisibility(View.VISIBLE);
                                } else {
                                    selectAll.setVisibility(View.VISIBLE);
                                    tickImageAll.setVisibility(View.GONE);
                                }

                            } else {
                                firstLayout.setVisibility(View.GONE);
                                selectedFirstLayout.setVisibility(View.VISIBLE);
                                // haptic feedback
                                Vibrator v = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
                                if (v != null) {
                                    v.vibrate(100);
                                }
                                // A tick means the row was selected, so this tap clears it.
                                tickImage.setVisibility(View.GONE);
                                emptyImage.setVisibility(View.VISIBLE);

                                try {
                                    if (!selectList.isEmpty()) {
                                        // Integer.valueOf makes this remove(Object), so the
                                        // position value is removed rather than the element at
                                        // that index. With selectList [5, 2], clearing row 2
                                        // leaves [5].
                                        selectList.remove(Integer.valueOf(getAdapterPosition()));
                                    }
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                                if (selectList.size() == productList.size()) {
                                    selectAll.setVisibility(View.GONE);
                                    tickImageAll.setVisibility(View.VISIBLE);
                                } else {
                                    selectAll.setVisibility(View.VISIBLE);
                                    tickImageAll.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // Open the downloaded file in a video player
                            try {
                                String extension = "";
                                // Builds the same Download path the delete dialogs check, with the
                                // same extension order, so a row opens the file that deletion
                                // would remove.
                                if (productList.get(getAdapterPosition()).getVideoUrl().contains(".mkv")) {
                                    extension = ".mkv";
                                } else if (productList.get(getAdapterPosition()).getVideoUrl().contains(".avi")) {
                                    extension = ".avi";
                                } else if (productList.get(getAdapterPosition()).getVideoUrl().contains(".mp4")) {
                                    extension = ".mp4";
                                }
                                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/" + productList.get(getAdapterPosition()).getMovieName() + extension;
                                File file = new File(path);
                                File file2 = new File(file.toString());
                                if (file2.exists()) {
                                    Intent playVid = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file2));
                                    playVid.setDataAndType(Uri.fromFile(file2), "video/*");
                                    playVid.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(playVid);
                                } else {
                                    // A missing file only shows a toast; the list entry stays.
                                    Toast.makeText(ctx, "File not Found", Toast.LENGTH_LONG).show();
                                }

                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });

                // A long press enters selection mode by attaching a flag 1 adapter, which also
                // starts a fresh selection.
                parentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // haptic feedback for long click
                        Vibrator v = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
                        if (v != null) {
                            v.vibrate(100);
                        }
                        selectAll.setVisibility(View.VISIBLE);
                        tickImageAll.setVisibility(View.GONE);
                        firstLayout.setVisibility(View.GONE);
                        selectedFirstLayout.setVisibility(View.VISIBLE);
                        // Every row of the new flag 1 adapter starts with an empty box, including
                        // the one pressed; it is built over completeDownloadList, the list this
                        // holder was given.
                        adapter = new DownloadCompleteAdapter(CompleteDownloadActivity.this, completeDownloadList, 1);
                        recyclerView.setAdapter(adapter);
                        return true;
                    }
                });

                // In normal mode, where optionImage is visible, this area opens the options menu.
                // In selection modes it toggles the row like a tap on the row does.
                clickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (optionImage.getVisibility() == View.VISIBLE) {
                            // The popup is anchored to the options icon and takes the activity,
                            // reached through the adapter, as its context.
                            PopupMenu popup = new PopupMenu(getOuterAdapter().getActivity(), optionImage);
                            popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());

                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                public boolean onMenuItemClick(MenuItem item) {

                                    // menu1 opens the file, delete asks to remove this one entry,
                                    // and any other item shows where the files are kept.
                                    if (item.getItemId() == R.id.menu1) {
                                        try {
                                            String extension = "";
                                            if (productList.get(getAdapterPosition()).getVideoUrl().contains(".mkv")) {
                                                extension = ".mkv";
                                            } else if (productList.get(getAdapterPosition()).getVideoUrl().contains(".avi")) {
                                                extension = ".avi";
                                            } else if (productList.get(getAdapterPosition()).getVideoUrl().contains(".mp4")) {
                                                extension = ".mp4";
                                            }
                                            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/" + productList.get(getAdapterPosition()).getMovieName() + extension;
                                            File file = new File(path);
                                            File file2 = new File(file.toString());
                                            if (file2.exists()) {
                                                Intent playVid = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file2));
                                                playVid.setDataAndType(Uri.fromFile(file2), "video/*");
                                                playVid.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                startActivity(playVid);
                                            } else {
                                                Toast.makeText(ctx, "File not Found", Toast.LENGTH_LONG).show();
                                            }

                                        } catch (RuntimeException e) {
                                            e.printStackTrace();
                                        }
                                    } else if (item.getItemId() == R.id.delete) {
                                        // A negative position means the row is no longer bound to
                                        // an item, so nothing is deleted.
                                        int position = getAdapterPosition();
                                        if (position >= 0) {
                                            // The adapter now attached to the view is passed in,
                                            // so the redraw after removal acts on what is on
                                            // screen.
                                            OneItemFileDelete(getOuterAdapter().getActivity().recyclerView.getAdapter(), completeDownloadList, position, productList.get(position).getMovieName(), productList.get(position).getVideoUrl());
                                        }
                                    } else {
                                        Snackbar snackbar1 = Snackbar.make(rootFirstLayout, "Location:- (Internal Memory->Download)", Snackbar.LENGTH_LONG);
                                        snackbar1.show();
                                    }
                                    // The popup is dismissed after every item, and the click is
                                    // reported as handled.
                                    popup.dismiss();
                                    return true;
                                }
                            });

                            popup.show();

                        } else {
                            // Same toggle as a tap on the row while selecting: an empty box
                            // selects the row, a tick clears it.
                            if (emptyImage.getVisibility() == View.VISIBLE) {
                                firstLayout.setVisibility(View.GONE);
                                selectedFirstLayout.setVisibility(View.VISIBLE);
                                // haptic feedback
                                Vibrator v = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
                                if (v != null) {
                                    v.vibrate(100);
                                }
                                emptyImage.setVisibility(View.GONE);
                                tickImage.setVisibility(View.VISIBLE);

                                try {
                                    // The current row index is added, as in the row tap.
                                    selectList.add(getAdapterPosition());
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }

                                if (selectList.size() == productList.size()) {
                                    selectAll.setVisibility(View.GONE);
                                    tickImageAll.setVisibility(View.VISIBLE);
                                } else {
                                    selectAll.setVisibility(View.VISIBLE);
                                    tickImageAll.setVisibility(View.GONE);
                                }

                            } else {
                                firstLayout.setVisibility(View.GONE);
                                selectedFirstLayout.setVisibility(View.VISIBLE);
                                // haptic feedback
                                Vibrator v = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
                                if (v != null) {
                                    v.vibrate(100);
                                }
                                tickImage.setVisibility(View.GONE);
                                emptyImage.setVisibility(View.VISIBLE);

                                try {
                                    if (!selectList.isEmpty()) {
                                        // Value-based removal, as in the row tap, so the index is
                                        // taken out of selectList rather than used as a list
                                        // index.
                                        selectList.remove(Integer.valueOf(getAdapterPosition()));
                                    }
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                                // The select-all icons are updated from the new count, as in the
                                // row tap.
                                if (selectList.size() == productList.size()) {
                                    selectAll.setVisibility(View.GONE);
                                    tickImageAll.setVisibility(View.VISIBLE);
                                } else {
                                    selectAll.setVisibility(View.VISIBLE);
                                    tickImageAll.setVisibility(View.GONE);
                                }
                            }
                        }
                    }




                });
            }


            public final void OneItemFileDelete(RecyclerView.Adapter adapter, List<DataList> completeDownloadList, int position, String movieName, String videoUrl) {
                // Asks to confirm deleting the one entry at position. Like the bulk path, it
                // removes the entry, may delete the file, redraws, saves the list and closes the
                // screen once the list is empty, but it does not touch selectList.
                try {
                    View view = LayoutInflater.from(ctx).inflate(R.layout.delete_alert_dialog_box, null);
                    final CheckBox checkbox = view.findViewById(R.id.checkbox);
                    main_dialog = new Dialog(ctx, R.style.full_screen_dialog);
                    main_dialog.setContentView(view);
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, dpToPx());
                    layoutParams.copyFrom(Objects.requireNonNull(main_dialog.getWindow()).getAttributes());
                    Objects.requireNonNull(main_dialog.getWindow()).setBackgroundDrawableResource(R.color.white);
                    Objects.requireNonNull(main_dialog.getWindow()).setAttributes(layoutParams);

                    main_dialog.setCancelable(true);
                    main_dialog.setCanceledOnTouchOutside(true);
                    // A show failure from a dead window token is logged, and the buttons are still
                    // wired.
                    try {
                        main_dialog.show();
                    } catch (WindowManager.BadTokenException ex) {
                        ex.printStackTrace();
                    }

                    TextView textView = view.findViewById(R.id.textView);
                    TextView cancelTxt = view.findViewById(R.id.cancelTxt);
                    TextView deleteTxt = view.findViewById(R.id.delete);

                    // E.g. a movie named Film gives the text Delete [Film].
                    textView.setText("Delete [" + movieName + "]");
                    checkbox.setChecked(true);

                    cancelTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel only closes the dialog; the entry stays.
                            main_dialog.dismiss();
                        }
                    });

                    deleteTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // position was taken when the menu item was chosen and must still name
                            // this entry in completeDownloadList when Delete is tapped.
                            completeDownloadList.remove(position);
                            // An unticked box keeps the file and removes only the list entry.
                            if (checkbox.isChecked()) {

                                //Delete File only
                                String extension = "";
                                if (videoUrl.contains(".mkv")) {
                                    extension = ".mkv";
                                } else if (videoUrl.contains(".avi")) {
                                    extension = ".avi";
                                } else if (videoUrl.contains(".mp4")) {
                                    extension = ".mp4";
                                }
                                File sdCard = Environment.getExternalStorageDirectory();
                                File file = new File(sdCard.getAbsolutePath() + "/Download/" + movieName + extension);
                                File file2 = new File(file.toString());
                                // A plain delete comes first; the canonical-path delete and the
                                // private-file delete below run only if the file is still there.
                                file2.delete();

                                if (file2.exists()) {
                                    try {
                                        file2.getCanonicalFile().delete();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    if (file2.exists()) {
                                        getApplicationContext().deleteFile(file2.getName());
                                    }
                                }

                            }

                            // The adapter passed in holds completeDownloadList, so the redraw
                            // shows the removal.
                            adapter.notifyDataSetChanged();
                            //set added list into sharedpreference
                            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.LoginCredential), Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            Gson gson = new Gson();
                            try {
                                // The remaining list is written under the key onCreate reads,
                                // replacing the earlier value.
                                String json = gson.toJson(completeDownloadList);
                                editor.putString("DownloadCompletedList", json);
                                editor.apply();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            // The dialog closes only after the save.
                            main_dialog.dismiss();

                            // As in the bulk path, an empty list sends the user to
                            // DownloadManagerOwn with CLEAR_TOP and AdShowFlag true, and this
                            // screen finishes.
                            if (completeDownloadList.isEmpty()) {
                                Toast.makeText(CompleteDownloadActivity.this, "Download Complete list is empty", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(CompleteDownloadActivity.this, DownloadManagerOwn.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("AdShowFlag", true);
                                startActivity(intent);
                                CompleteDownloadActivity.this.finish();
                            }

                        }
                    });
                } catch (WindowManager.BadTokenException ex) {
                    ex.printStackTrace();
                }
            }

            final DownloadCompleteAdapter getOuterAdapter() {
                // Lets listeners inside the holder reach the enclosing adapter, and through it the
                // activity.
                return DownloadCompleteAdapter.this;
            }
        }


        @NonNull
        @Override
        public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is inflated from single_download_list, and the holder receives this
            // adapter's activity and list for its handlers.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_download_list, parent, false);
            return new RecyclerViewHolder(view, ctx, productList);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

            // Binding sets only icon visibility and the name. Flags 0 and 3 also start a new,
            // empty selectList on each bind.
            if (productList != null) {
                if (flag == 0) {
                    holder.tickImage.setVisibility(View.GONE);
                    holder.emptyImage.setVisibility(View.GONE);
                    holder.optionImage.setVisibility(View.VISIBLE);
                    selectList = new ArrayList<>();
                } else if (flag == 1) {
                    holder.tickImage.setVisibility(View.GONE);
                    holder.emptyImage.setVisibility(View.VISIBLE);
                    holder.optionImage.setVisibility(View.GONE);
                } else if (flag == 2) {
                    holder.tickImage.setVisibility(View.VISIBLE);
                    holder.emptyImage.setVisibility(View.GONE);
                    holder.optionImage.setVisibility(View.GONE);
                } else if (flag == 3) {
                    holder.tickImage.setVisibility(View.GONE);
                    holder.emptyImage.setVisibility(View.VISIBLE);
                    holder.optionImage.setVisibility(View.GONE);
                    selectList = new ArrayList<>();
                }
                // The row text is the entry's movie name, the same name that forms the file path.
                holder.movieName.setText(productList.get(position).getMovieName());
            }


        }

        final CompleteDownloadActivity getActivity() {
            // Gives holder code the activity, used as the popup's context and to reach its
            // recyclerView.
            return CompleteDownloadActivity.this;
        }
    }

}
