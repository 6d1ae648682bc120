/*
 * Shows a three-column staggered grid of items that DataLoadTask loads from a server in pages,
 * with the offset moving in steps of 30. onCreateView starts the first load along with a 3-second
 * timer, and pull-to-refresh starts another pair after resetting the state. That timer's onFinish
 * restarts the timer and calls retryLoading, so a retry is attempted every 3 seconds until a
 * non-null reply cancels it. Scrolling to the last item appends three null placeholders and
 * requests the next offset. The task writes straight into this fragment's fields (list, adapter,
 * counters, loadmore), so both sides share that state on the main thread.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import zero.bollgame.foxi.R;

import java.util.ArrayList;
import java.util.List;

import zero.bollgame.foxi.Models.DataList;

public class AdultFragment extends Fragment {

    RecyclerView recyclerView;
    StaggeredGridLayoutManager layoutManager;
    SwipeRefreshLayout refreshPage;
    /**
     * Stays null until a choice=true reply makes DataLoadTask build a GridListAdapter, which is
     * why the scroll listener checks it.
     */
    RecyclerView.Adapter adapter;
    /**
     * The current retry timer. Each refresh or page request replaces it; DataLoadTask cancels it
     * on any non-null reply, and onDestroyView cancels it too.
     */
    CountDownTimer countDownTimer;
    /**
     * The most recently started task; retryLoading reads its status so a timer retry never
     * overlaps a running load.
     */
    private DataLoadTask dataLoader;
    /**
     * Offset base for the next page request. Each parsed reply adds 30: the first load asks for
     * 30, its reply makes this 60, scrolling then asks for 90, and that reply makes it 90.
     */
    int lastVisiableItemCount = 30;
    /**
     * True while a page request is pending, so repeated scroll events at the bottom start only one
     * request. It is cleared by a non-empty page, by refresh and by onStart.
     */
    boolean loadmore = false;
    /**
     * Item counter for DataLoadTask's marker entries; the first marker comes before the 19th item
     * while nativeAdflag is true, then one before every 18th item.
     */
    int nativeAdCountShow = 0;
    boolean nativeAdflag = true;
    /**
     * Static, so every instance of this fragment shares it, and DataLoadTask reads it through the
     * instance. Refresh and onCreateView reassign it to a new empty list.
     */
    static List<DataList> productList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;
        try {
            // On InflateException, view stays null and null is returned.
            view = inflater.inflate(R.layout.fragment_movie_list, container, false);
            // Views
            recyclerView = view.findViewById(R.id.movie_recycleview);
            layoutManager = new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setItemViewCacheSize(20);
            // A private pool, so DataLoadTask clearing it affects only this list.
            recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());

            refreshPage = view.findViewById(R.id.swipe_refresh_layout);
            refreshPage.setColorScheme(R.color.colorPrimary);
            refreshPage.setProgressBackgroundColorSchemeColor(getResources().getColor(zero.bollgame.foxi.R.color.white));
            // The spinner stays on until a parsed reply turns it off.
            refreshPage.setRefreshing(true);
            refreshPage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    refreshPage.setRefreshing(true);
                    productList = new ArrayList<>();
                    lastVisiableItemCount = 30;
                    loadmore = false;
                    nativeAdCountShow = 0;
                    nativeAdflag = true;

                    // Stops the old retry chain and asks the running task to cancel without
                    // interrupting. A cancelled AsyncTask skips onPostExecute, so its reply cannot
                    // append to the new list.
                    if (countDownTimer != null)
                        countDownTimer.cancel();
                    if (dataLoader != null) {
                        dataLoader.cancel(false);
                    }

                    // Ticks are ignored; only the 3-second finish matters.
                    countDownTimer = new CountDownTimer(3000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            try {
                                if (countDownTimer != null)
                                    countDownTimer.start();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }

                            // Skipped while the load started below is still pending or running.
                            retryLoading(30,true);
                        }
                    };

                    try {
                        countDownTimer.start();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }

                    LatestDataLoading(30,true);
                }
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // One position per column; the BollywoodFragment helpers reduce each array to
                    // a single value.
                    int[] lastVisibleItem = layoutManager.findLastVisibleItemPositions(null);
                    int[] firstVisibleItem = layoutManager.findFirstVisibleItemPositions(null);

                    int lastvisibleItemPosition = BollywoodFragment.getLastVisibleItem(lastVisibleItem);
                    int firstvisibleItemPosition = BollywoodFragment.getFirstVisibleItem(firstVisibleItem);

                    int visibleItemCount = recyclerView.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();

                    // last item reached: add loading placeholders and fetch the next page
                    if ((!loadmore) && (lastvisibleItemPosition == (totalItemCount - 1))) {
                        loadmore = true;
                        if (productList.size() > 0) {
                            try {
                                DataList productinfos = productList.get(productList.size() - 1);
                                // Placeholders are added only when the last entry is a real item.
                                // DataLoadTask removes exactly three of them before appending the
                                // new page.
                                if (productinfos != null) {
                                    productList.add(null);
                                    productList.add(null);
                                    productList.add(null);
                                    if (adapter != null)
                                        adapter.notifyDataSetChanged();
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }

                            countDownTimer = new CountDownTimer(3000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    try {
                                        countDownTimer.start();
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                    }

                                    // Reads lastVisiableItemCount when the timer fires, so the
                                    // retry asks for the same offset as the request below.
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

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });

            // Starts the first load with an empty shared list.
            productList = new ArrayList<>();

            countDownTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    try {
                        if (countDownTimer != null)
                            countDownTimer.start();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    retryLoading(30,true);
                }
            };

            try {
                countDownTimer.start();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            LatestDataLoading(30,true);

        } catch (InflateException e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onStart() {
        // Resets only the paging counters; the offset only while the list is empty. The list and
        // nativeAdflag keep their values.
        nativeAdCountShow = 0;
        if (productList == null || productList.isEmpty())
            lastVisiableItemCount = 30;
        loadmore = false;
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // Stops the retry chain so no load is started after the view is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroyView();
    }

    /**
     * start is the offset sent to the server. choice=true rebuilds the adapter and scrolls to the
     * top; false appends a page after removing the placeholders. Loads run on the thread pool
     * executor; retryLoading keeps a timer's retry from overlapping a running load.
     */
    private void LatestDataLoading(int start, boolean choice) {
        try {
            // The task keeps this fragment and writes its results back into its fields.
            DataLoadTask obj = new DataLoadTask(this, start, choice);
            obj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            dataLoader = obj;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void retryLoading(int start, boolean choice) {
        // Before any load the loader is null. A pending or running load makes this retry a no-op,
        // and the timer tries again 3 seconds later.
        if (dataLoader == null || dataLoader.getStatus() == AsyncTask.Status.FINISHED) {
            LatestDataLoading(start, choice);
        }
    }
}
