/*
 * Shows South-category entries in a three-column staggered grid, loading them in pages through
 * ProductLoadTask. Each load is paired with a repeating 3-second CountDownTimer whose onFinish
 * restarts itself and calls retryLoading, so loading is retried until the task receives a non-null
 * response and cancels the timer. The list is static and the paging and ad counters are
 * package-private because the task changes them directly. Scrolling to the last position appends
 * three null loading cells and requests the next page; a swipe refresh resets all state and starts
 * again from offset 30.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import zero.bollgame.foxi.R;

import java.util.ArrayList;
import java.util.List;

import zero.bollgame.foxi.Models.DataList;

/**
 * Fields without modifiers are shared with ProductLoadTask, which assigns adapter, loadmore and
 * the counters from onPostExecute on the UI thread.
 */
public class SouthFragment extends Fragment {
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    StaggeredGridLayoutManager layoutManager;
    /**
     * Static, so all instances and the task share one list; null entries in it are loading cells.
     */
    static List<DataList> productList;
    /**
     * The task cancels whichever timer this field holds when a response arrives.
     */
    CountDownTimer countDownTimer;
    private ProductLoadTask dataLoader;
    SwipeRefreshLayout refreshPage;
    /**
     * Base for scroll loads, which send 30 plus this value; ProductLoadTask adds 30 after each
     * merged page.
     */
    int lastVisiableItemCount = 30;
    /**
     * True from the moment a page is requested until a non-empty page arrives; blocks repeat
     * requests from the scroll listener.
     */
    boolean loadmore = false;
    /**
     * Items counted since the last ad marker; carries across pages.
     */
    int nativeAdCountShow = 0;
    /**
     * Whether the first, longer gap of 19 items is still pending.
     */
    boolean nativeAdflag = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stays null if inflation fails, and the fragment then has no view.
        View view=null;
        try {
            view = inflater.inflate(R.layout.fragment_latest, container, false);
            recyclerView = view.findViewById(R.id.recyclerview);
            layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
            refreshPage = view.findViewById(R.id.swipeRefreshLayout);
            refreshPage.setColorScheme(R.color.pink);
            refreshPage.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
            // The spinner shows from the start; ProductLoadTask hides it once a page is merged.
            refreshPage.setRefreshing(true);

            refreshPage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshPage.setRefreshing(true);
                    // These resets match the field initial values, since a refresh repeats a first
                    // load.
                    productList = new ArrayList<>();
                    lastVisiableItemCount = 30;
                    loadmore = false;
                    nativeAdCountShow = 0;
                    nativeAdflag = true;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    if (dataLoader != null) {
                        // cancel(false) lets the request finish, but AsyncTask then calls
                        // onCancelled instead of onPostExecute, so the old page is never merged.
                        dataLoader.cancel(false);
                    }
                    // Every 3 seconds onFinish restarts this timer and calls retryLoading, which
                    // starts a new first-page load only once the previous task has finished.
                    countDownTimer = new CountDownTimer(3000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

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

                }
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int[] lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null);
                    int[] firstVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(null);
                    int visibleItemCount = recyclerView.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItemPosition = BollywoodFragment.getFirstVisibleItem(firstVisibleItemPositions);
                    int lastVisibleItem = BollywoodFragment.getLastVisibleItem(lastVisibleItemPositions);
                    // Fires once the final adapter position is visible; loadmore stays true until
                    // a non-empty page arrives, which prevents duplicate requests.
                    if(!loadmore && lastVisibleItem == totalItemCount - 1){

                        loadmore = true;
                        if(!productList.isEmpty()){
                            try {
                                DataList item = productList.get(productList.size() - 1);
                                // Loading cells are added only when the list does not already end
                                // with one.
                                if (item != null) {
                                    // Placeholders shown as loading cells until the next page arrives
                                    productList.add(null);
                                    productList.add(null);
                                    productList.add(null);
                                    if(adapter!=null){
                                        adapter.notifyDataSetChanged();
                                    }

                                }
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                            // Retry timer for this page; each retry reads lastVisiableItemCount
                            // again, and that value only changes after a page is merged.
                            countDownTimer = new CountDownTimer(3000, 1000) {
                                public void onTick(long millisUntilFinished) {
                                }
                                public void onFinish() {
                                    try {
                                        if (countDownTimer != null) {
                                            countDownTimer.start();
                                        }
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                    }
                                    retryLoading(30 + lastVisiableItemCount, false);
                                }
                            };
                            try {
                                countDownTimer.start();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            // Example: after the first page lastVisiableItemCount is 60, so this
                            // requests start 90.
                            LatestDataLoading(30 + lastVisiableItemCount, false);
                        }

                    }

                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
            // Initial load, using the same timer-and-task pairing as a refresh.
            productList = new ArrayList<>();
            countDownTimer = new CountDownTimer(3000, 1000) {
                public void onTick(long millisUntilFinished) {
                }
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
            try{
                countDownTimer.start();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            LatestDataLoading(30, true);
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return view;
    }


    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            // Stops the retry loop so no new task starts against a destroyed view; a task already
            // running is not cancelled.
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        // Resets the paging counters on start while nothing has been loaded, and keeps
        // productList and nativeAdflag as they are.
        if (productList == null || productList.isEmpty()) {
            nativeAdCountShow = 0;
            lastVisiableItemCount=30;
            loadmore = false;
        }
        super.onStart();
    }

    private void LatestDataLoading(int start, boolean choice) {
        try {
            ProductLoadTask obj = new ProductLoadTask(this, start, choice);
            // Uses the thread pool, not the serial default; retryLoading keeps a retry fired by
            // the timer from overlapping a running load.
            obj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // Kept so retryLoading and onRefresh can check or cancel the latest task.
            dataLoader = obj;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void retryLoading(int start, boolean choice) {
        // A pending or running task blocks the retry, and the caller's timer tries again 3 seconds
        // later.
        if (dataLoader == null || dataLoader.getStatus() == AsyncTask.Status.FINISHED) {
            LatestDataLoading(start, choice);
        }
    }
}
