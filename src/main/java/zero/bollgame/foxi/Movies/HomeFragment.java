/*
 * Shows a paged list of items in a three-column staggered grid and loads each page of 30 through
 * LatestDataTask. A first load runs when the view is created and again on pull-to-refresh.
 * Scrolling to the last item appends three null placeholders and requests the next page. Each
 * request starts a self-restarting 3-second timer that keeps retrying until LatestDataTask
 * receives any reply and cancels it. The static productList and the paging and ad counters are
 * plain fields that the task reads and updates directly.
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

public class HomeFragment extends Fragment {

    /**
     * Stays null until LatestDataTask finishes a first-page load and creates a GridListAdapter
     * over productList.
     */
    RecyclerView.Adapter adapter;
    /**
     * There is only one retry timer at a time. Each load request replaces it, and it is cancelled
     * by LatestDataTask on a non-null reply or by onDestroyView.
     */
    CountDownTimer countDownTimer;
    /**
     * Holds the most recently started task. retryLoading checks its status, and refresh cancels
     * it.
     */
    private LatestDataTask dataLoader;
    RecyclerView recyclerView;
    /**
     * Shared by every instance of the fragment, and LatestDataTask appends to it in place.
     * Trailing null entries are loading placeholders, and items built from "false" are ad slots.
     */
    static List<DataList> productList;
    StaggeredGridLayoutManager layoutManager;
    SwipeRefreshLayout refreshPage;
    /**
     * Holds the start offset of the next page. LatestDataTask adds 30 after each parsed page, so
     * after the first load (start 30) the first scroll requests start 60, then 90.
     */
    int lastVisiableItemCount = 30;
    /**
     * While this is true, scroll events don't request another page. LatestDataTask clears it only
     * after appending a non-empty page.
     */
    boolean loadmore = false;
    int nativeAdCountShow = 0;
    boolean nativeAdflag = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = null;

        try {
            // Inflate the layout and find the list view
            view = inflater.inflate(R.layout.fragment_home, container, false);

            recyclerView = view.findViewById(R.id.latestListView);

            // three-column vertical staggered grid
            layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());

            refreshPage = view.findViewById(R.id.pullToRefresh);
            refreshPage.setColorScheme(R.color.colorPrimary);
            refreshPage.setProgressBackgroundColorSchemeColor(getResources().getColor(zero.bollgame.foxi.R.color.white));
            // The spinner stays on until the first page is parsed.
            refreshPage.setRefreshing(true);
            refreshPage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshPage.setRefreshing(true);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    if (dataLoader != null) {
                        // With cancel(false) a running request still finishes, but AsyncTask then
                        // calls onCancelled instead of onPostExecute. The old reply is therefore
                        // never appended to the new list.
                        dataLoader.cancel(false);
                    }
                    // A fresh list is needed because a choice-true load appends its page to
                    // productList and then builds a new adapter over it.
                    productList = new ArrayList<>();
                    lastVisiableItemCount = 30;
                    loadmore = false;
                    nativeAdCountShow = 0;
                    nativeAdflag = true;

                    // retries the request every 3 seconds until a response cancels the timer
                    countDownTimer = new CountDownTimer(3000, 1000) {

                        public void onTick(long millisUntilFinished) {
                        }

                        // Restarting the same timer makes it fire every 3 seconds until it is
                        // cancelled. retryLoading then starts a task only if the previous one has
                        // finished.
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

                    // choice true marks a first-page load: the task rebuilds the adapter and
                    // scrolls back to the top.
                    LatestDataLoading(30, true);
                }
            });

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    int[] lastVisibleItems = null;
                    // A staggered grid reports one position per span, so three here. The
                    // BollywoodFragment helpers turn these arrays into single positions.
                    lastVisibleItems = layoutManager.findLastVisibleItemPositions(lastVisibleItems);

                    int[] firstVisibleItems = null;
                    firstVisibleItems = layoutManager.findFirstVisibleItemPositions(firstVisibleItems);

                    int visibleItemCount = recyclerView.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItem = BollywoodFragment.getFirstVisibleItem(firstVisibleItems);
                    int lastVisibleItem = BollywoodFragment.getLastVisibleItem(lastVisibleItems);

                    if (!loadmore) {
                        // This fires once the last adapter position is on screen. On a "finish"
                        // reply or an empty page loadmore stays true, so scrolling stops asking
                        // for more.
                        if ((lastVisibleItem) == (totalItemCount - 1)) {
                            loadmore = true;

                            if (!(productList.isEmpty())) {
                                try {
                                    // three null entries serve as loading placeholders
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

                                        retryLoading(lastVisiableItemCount, false);
                                    }
                                };
                                try {
                                    countDownTimer.start();
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }

                                // choice false makes the task strip the three placeholders and
                                // append, without replacing the adapter.
                                LatestDataLoading(lastVisiableItemCount, false);
                            }
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }
            });

            // Assigned before the first request, because the task appends to it. This also
            // replaces the static list every time the view is recreated.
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
            try {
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
    public void onStart() {

        // Paging restarts when the fragment becomes visible with no items loaded. nativeAdflag is
        // left as it is here, unlike on refresh.
        if (productList == null || productList.isEmpty()) {
            nativeAdCountShow = 0;
            lastVisiableItemCount = 30;
            loadmore = false;
        }
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // Stops the retry loop once the view is gone. A task already running may still deliver its
        // reply.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    private void LatestDataLoading(int start, boolean choice) {
        try {

            LatestDataTask obj = new LatestDataTask(this, start, choice);
            // On the thread-pool executor, tasks can overlap. retryLoading avoids starting one
            // while dataLoader is still pending or running.
            obj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            dataLoader = obj;

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void retryLoading(int start, boolean choice) {
        if (dataLoader == null || dataLoader.getStatus() == AsyncTask.Status.FINISHED) {
            LatestDataLoading(start, choice);
        }
    }
}
