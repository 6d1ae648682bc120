/*
 * Shows web-series items in a three-column staggered grid, loaded page by page from a server
 * through SeriesDataTask. The static productList holds every loaded item plus null loading
 * placeholders. The task writes back into this fragment's fields: it cancels countDownTimer,
 * raises lastVisiableItemCount by 30, clears loadmore and installs or refreshes the adapter. Each
 * load is paired with a repeating 3-second timer that re-requests through retryLoading until a
 * reply arrives. A pull to refresh resets paging and ad-counter state and reloads from offset 30,
 * while reaching the last item appends three placeholders and requests the next page.
 */
package zero.bollgame.foxi.Webseries;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import zero.bollgame.foxi.R;

import java.util.ArrayList;
import java.util.List;

import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Movies.BollywoodFragment;

public class HomeSeriesFragment extends Fragment {
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    SwipeRefreshLayout refreshPage;
    /**
     * Static, so it is shared by every instance of this fragment and outlives the view;
     * SeriesDataTask reads and writes it directly. A null entry marks a loading slot.
     */
    static List<DataList> productList;
    /**
     * Restarts itself in onFinish, so it fires every 3 seconds until a reply, a refresh or
     * onDestroyView cancels it.
     */
    CountDownTimer countDownTimer;
    /**
     * The most recently started task; retryLoading checks its status so two loads do not run at
     * once.
     */
    private SeriesDataTask dataLoader;
    StaggeredGridLayoutManager layoutManager;
    /**
     * Paging offset. Each successful reply adds 30, and the scroll path sends this value
     * as "start". For example, the first load sends 30 and leaves this at 60, so the first scroll
     * sends 60.
     */
    int lastVisiableItemCount = 30;
    /**
     * Set when the end of the grid is reached so further scrolling starts no second page load. A
     * non-empty page reply, a refresh or onStart clears it.
     */
    boolean loadmore = false;
    /**
     * Items counted by SeriesDataTask since the last ad slot; it resets to 0 each time a slot is
     * placed.
     */
    int nativeAdCountShow=0;
    /**
     * True until the first ad slot has been placed; after that the spacing changes from 19 to 18.
     */
    boolean nativeAdflag=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootview = null;
        try {
            rootview = inflater.inflate(R.layout.layout_home_movie, container,
                    false);

            recyclerView = (RecyclerView) rootview.findViewById(R.id.list_home);
            layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);

            recyclerView.setItemViewCacheSize(20);
            recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());

            refreshPage = (SwipeRefreshLayout) rootview.findViewById(R.id.refreshHomePage);
            refreshPage.setColorScheme(R.color.MovieBlue);
            refreshPage.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
            refreshPage.setRefreshing(true);
            refreshPage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshPage.setRefreshing(true);
                    // A fresh empty list, so the reply's addAll starts from nothing; the grid
                    // keeps its current adapter until the reply installs a new one over this list.
                    productList = new ArrayList<>();
                    lastVisiableItemCount = 30;
                    loadmore = false;
                    nativeAdCountShow=0;
                    nativeAdflag=true;
                    // Stops the old retry loop and cancels the running task without interrupting
                    // it; a cancelled AsyncTask skips onPostExecute, so its reply never merges
                    // into the fresh list.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    if (dataLoader != null) {
                        dataLoader.cancel(false);
                    }
                    // retries the request every 3 seconds until a response cancels the timer
                    countDownTimer = new CountDownTimer(3000, 1000) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            // Restarting inside onFinish makes the timer repeat; retryLoading does
                            // nothing while the last task is still pending or running.
                            try {
                                if (countDownTimer != null) {
                                    countDownTimer.start();
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            retryLoading(30, true);
                        }
                    };

                    try {
                        countDownTimer.start();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    // Offset 30 with choice true, so the reply fills the list and installs a new
                    // adapter.
                    LatestDataLoading(30, true);
                }
            });

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // A staggered grid reports one position per span (three here); the
                    // BollywoodFragment helpers reduce each array to a single int.
                    int[] lastVisibleItem = layoutManager.findLastVisibleItemPositions(null);
                    int[] firstVisibleItem = layoutManager.findFirstVisibleItemPositions(null);
                    int childCount = recyclerView.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();

                    int firstVisibleItemPosition = BollywoodFragment.getFirstVisibleItem(firstVisibleItem);

                    int lastVisibleItemPosition = BollywoodFragment.getLastVisibleItem(lastVisibleItem);
                    // Fires once when the last adapter position is reached, e.g. position 29 of 30
                    // items; loadmore blocks repeats until the page arrives.
                    if (!loadmore && lastVisibleItemPosition == totalItemCount - 1) {
                        loadmore = true;
                        // While the first load is still pending the list is empty, so no page load
                        // starts and loadmore stays true until onStart or a refresh clears it.
                        if (!productList.isEmpty()) {
                            try {
                                // append loading placeholders at the end of the list
                                if (productList.get(productList.size() - 1) != null) {
                                    // Three nulls, one per column. SeriesDataTask removes exactly
                                    // three items from the end when the page arrives, and the null
                                    // check above keeps them from being added twice.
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

                            // Same repeating retry as the initial load, but in append mode;
                            // lastVisiableItemCount is read each time a retry fires, not captured
                            // now.
                            countDownTimer = new CountDownTimer(3000, 1000) {
                                @Override
                                public void onTick(long l) {

                                }

                                @Override
                                public void onFinish() {
                                    try {
                                        if (countDownTimer != null) {
                                            countDownTimer.start();
                                        }

                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                    }
                                    retryLoading(lastVisiableItemCount, false);
                                }
                            };

                            try {
                                countDownTimer.start();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            // Append mode: the task strips the three placeholders and adds the
                            // page to productList.
                            LatestDataLoading(lastVisiableItemCount, false);
                        }

                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
            // Initial load: an empty list, a repeating retry timer and a first request at offset
            // 30.
            productList = new ArrayList<>();
            countDownTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    try {
                        if (countDownTimer != null) {
                            countDownTimer.start();
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    retryLoading(30, true);
                }
            };

            try {
                countDownTimer.start();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            LatestDataLoading(30, true);
        } catch (InflateException e) {
            e.printStackTrace();

        }

        return rootview;
    }

    @Override
    public void onStart() {
        // Runs after onCreateView and again each time the fragment restarts. It resets paging
        // only while productList is empty. nativeAdflag is not reset here.
        if (productList == null || productList.isEmpty()) {
            nativeAdCountShow = 0;
            lastVisiableItemCount = 30;
        }
        // Clearing loadmore here lets the next scroll to the end request a page even if an earlier
        // request was left pending.
        loadmore = false;
        super.onStart();

    }

    @Override
    public void onDestroyView() {
        // Stops the retry loop so it does not keep starting tasks after the view is gone; a task
        // that is already running is not cancelled here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }


    /**
     * all is the "start" offset sent to the server. adidit true replaces the grid with a new
     * adapter, and false appends a page. Tasks run on the thread pool; retryLoading keeps a timer's
     * retry from overlapping a running task.
     */
    private void LatestDataLoading(int all, boolean adidit) {

        try {
            SeriesDataTask obj = new SeriesDataTask(this, all, adidit);
            obj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // Assigned after the task starts; from then on retryLoading sees this task's status.
            dataLoader = obj;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts a load only when no task exists or the last one has FINISHED. A pending or running
     * task makes the retry do nothing, and the timer tries again 3 seconds later.
     */
    private void retryLoading(int all, boolean adidit) {
        if (dataLoader == null || dataLoader.getStatus() == AsyncTask.Status.FINISHED) {
            LatestDataLoading(all, adidit);
        }
    }

}
