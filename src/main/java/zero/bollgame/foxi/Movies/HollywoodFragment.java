/*
 * Shows a three-column staggered grid of Hollywood entries that loads more rows when the user
 * scrolls to the end and reloads from the start on a pull-to-refresh. Each load is a LoadTask that
 * reads and writes this fragment's fields directly: it fills the static productList, sets or
 * notifies the adapter, raises lastVisiableItemCount, clears loadmore and stops the retry timer.
 * Every request is paired with a repeating 3-second CountDownTimer whose finish calls
 * retryLoading, so a failed request is tried again until a response arrives. Refresh and scroll
 * reset or extend the shared paging state before starting that pair.
 */
package zero.bollgame.foxi.Movies;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import zero.bollgame.foxi.R;

import java.util.ArrayList;
import java.util.List;

import zero.bollgame.foxi.Models.DataList;

public class HollywoodFragment extends Fragment {
    SwipeRefreshLayout refreshPage;
    RecyclerView recyclerView;
    StaggeredGridLayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    /**
     * Paging offset base: it starts at 30, LoadTask adds 30 after each parsed response, and a
     * scroll-triggered page asks for this value plus 30, so at 60 the next request sends start 90.
     */
    int lastVisiableItemCount = 30;
    /**
     * Set when the end of the grid is reached so later scroll events queue no second page;
     * LoadTask clears it only when a page adds items, and refresh or an empty-list onStart clear
     * it too.
     */
    boolean loadmore = false;
    /**
     * Each timer assigned here restarts itself in onFinish, so it keeps firing every 3 seconds
     * until LoadTask.onPostExecute gets a non-null result or the view is destroyed.
     */
    CountDownTimer countDownTimer;
    /**
     * Most recent load; retryLoading checks its status, and refresh cancels it so its result is
     * dropped, because a cancelled AsyncTask skips onPostExecute.
     */
    private LoadTask dataLoader;
    /**
     * Static, so one list is shared by every instance of this fragment; besides items it holds
     * null loading placeholders and ad entries, and LoadTask changes it on the main thread.
     */
    static List<DataList> productList;
    /**
     * Items counted since the last ad entry, carried across pages; LoadTask inserts an ad entry
     * before the 19th item of the first run and then before every 18th.
     */
    int nativeAdCountShow = 0;
    /**
     * True until the first ad entry is placed, which switches the ad interval from 19 to 18.
     */
    boolean nativeAdflag = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_all_movies, container, false);
            recyclerView = view.findViewById(R.id.allMoviesRecyclerView);
            // Three columns, scrolling vertically.
            layoutManager = new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
            refreshPage = view.findViewById(R.id.swipeRefreshLayoutForRecyclerView);
            refreshPage.setColorScheme(R.color.main_color);
            refreshPage.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
            // The spinner shows at once because the first load is started at the end of this
            // method.
            refreshPage.setRefreshing(true);
            refreshPage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshPage.setRefreshing(true);
                    // A fresh list, so the next flag-true load fills the grid from empty instead
                    // of appending to old data.
                    productList = new ArrayList<>();
                    lastVisiableItemCount = 30;
                    loadmore = false;
                    nativeAdCountShow = 0;
                    nativeAdflag = true;
                    // The old timer and task are stopped first so neither a pending retry nor a
                    // late response from the previous load touches the reset state; cancel(false)
                    // lets the request run on but suppresses its onPostExecute.
                    if (countDownTimer != null)
                        countDownTimer.cancel();
                    if (dataLoader != null) {
                        dataLoader.cancel(false);
                    }
                    // Restarting in onFinish makes the timer repeat every 3 seconds; retryLoading
                    // starts a request only if the previous one has finished, so retries never
                    // overlap.
                    countDownTimer = new CountDownTimer(3000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }
                        public void onFinish() {
                            try {
                                if (countDownTimer != null)
                                    countDownTimer.start();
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
                    // Refresh always loads from start 30 with flag true, which rebuilds the
                    // adapter.
                    LatestDataLoading(30, true);
                }
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The staggered layout reports one last visible position per column; the
                    // helper's result is compared with the final adapter position to detect the
                    // end of the grid.
                    int[] lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null);
                    layoutManager.findFirstVisibleItemPositions(null);
                    recyclerView.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    BollywoodFragment.getLastVisibleItem(lastVisibleItemPositions);
                    if (!loadmore) {
                        if ((BollywoodFragment.getLastVisibleItem(lastVisibleItemPositions) == totalItemCount - 1)) {
                            loadmore = true;
                            // Nothing is requested while the list is empty, which covers the first
                            // load still in flight.
                            if (!productList.isEmpty()) {
                                try {
                                    // Three null entries act as loading placeholders at the end;
                                    // the null check keeps them from being added twice, and
                                    // LoadTask removes exactly three before appending the page.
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
                                // Same self-restarting retry timer as refresh, but its retries ask
                                // for the next page with flag false.
                                countDownTimer = new CountDownTimer(3000, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                    }
                                    public void onFinish() {
                                        try {
                                            if (countDownTimer != null)
                                                countDownTimer.start();
                                        } catch (RuntimeException e) {
                                            e.printStackTrace();
                                        }
                                        retryLoading(lastVisiableItemCount + 30, false);
                                    }
                                };
                                try {
                                    countDownTimer.start();
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }
                                LatestDataLoading(lastVisiableItemCount + 30, false);
                            }
                        }
                    }
                }
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
            // Initial load: a new list, the retry timer and a first request for start 30 that will
            // set a new adapter.
            productList = new ArrayList<>();
            countDownTimer = new CountDownTimer(3000, 1000) {
                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {
                    try {
                        if (countDownTimer != null)
                            countDownTimer.start();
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
        }catch (InflateException ex){
            ex.printStackTrace();
        }
        return view;
    }

    @Override
    public void onStart() {
        // Resets paging on a start while productList is still empty, and leaves nativeAdflag as it is.
        if (productList == null || productList.isEmpty()) {
            nativeAdCountShow = 0;
            lastVisiableItemCount = 30;
            loadmore = false;
        }
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // Stops the retry timer so no new request starts after the view is gone; a request already
        // running is left to finish.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroyView();
    }

    /**
     * startAt is sent as "start". flag true replaces the grid with a new adapter, and false
     * appends a page after removing the placeholders. Loads run on the thread pool; retryLoading
     * keeps a timer's retry from overlapping a running load.
     */
    private void LatestDataLoading(int startAt, boolean flag) {
        try {
            LoadTask loadTask = new LoadTask(this, startAt, flag);
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
            dataLoader = loadTask;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void retryLoading(int start, boolean choice) {
        // A task that is pending or running blocks a retry; once it is FINISHED, whether done or
        // cancelled, a new one starts with the timer's parameters.
        if (dataLoader == null || dataLoader.getStatus() == AsyncTask.Status.FINISHED) {
            LatestDataLoading(start, choice);
        }
    }
}
