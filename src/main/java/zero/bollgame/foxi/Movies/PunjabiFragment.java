/*
 * Shows the Punjabi list in a three-column staggered grid, loading it page by page through
 * PunjabiDataLoader and reloading it on pull-to-refresh. Each load is paired with a 3 s
 * CountDownTimer whose onFinish restarts itself and calls retryLoading, so requests repeat until a
 * non-null reply makes the loader cancel the timer. Reaching the last item adds three null
 * placeholder rows, sets loadmore and requests the next offset; the loader then removes the
 * placeholders and clears loadmore. productList is static, so every instance of the class shares
 * it.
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

public class PunjabiFragment extends Fragment {
    /**
     * Current retry timer; each new load replaces it, and the loader cancels it on any non-null
     * reply.
     */
    CountDownTimer countDownTimer;
    /**
     * Most recently started task, whose status retryLoading checks.
     */
    private PunjabiDataLoader dataLoader;
    SwipeRefreshLayout refreshPage;
    RecyclerView recyclerView;
    StaggeredGridLayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    /**
     * Offset base for paging; the loader adds 30 after each merged page, and scrolling asks for
     * this plus 30.
     */
    int lastVisiableItemCount = 30;
    /**
     * True from reaching the end of the list until a non-empty page arrives; blocks further page
     * requests meanwhile.
     */
    boolean loadmore = false;
    /**
     * Ad marker spacing state, advanced by the loader once per item.
     */
    int nativeAdCountShow = 0;
    boolean nativeAdflag = true;
    /**
     * Null entries are loading placeholders, and the loader's "false" rows are ad markers.
     */
    static List<DataList> productList;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_punjabi_home, container, false);
            recyclerView = view.findViewById(R.id.item_listing);
            layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setItemViewCacheSize(20);
            // A pool owned by this list, which the loader clears before a paged update.
            recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());

            refreshPage = view.findViewById(R.id.pullToRefresh);
            refreshPage.setColorScheme(R.color.black);
            refreshPage.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
            // The spinner stays until a merged page makes the loader stop it.
            refreshPage.setRefreshing(true);

            refreshPage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshPage.setRefreshing(true);
                    // The current adapter keeps the previous list object until a reply installs a
                    // new adapter bound to this one.
                    productList = new ArrayList<>();
                    lastVisiableItemCount = 30;
                    loadmore = false;
                    nativeAdCountShow = 0;
                    nativeAdflag = true;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // cancel(false) does not interrupt the request, but a cancelled AsyncTask gets
                    // onCancelled instead of onPostExecute, so its reply never merges into the new
                    // list.
                    if (dataLoader != null) {
                        dataLoader.cancel(false);
                    }
                    // This is a retry timer. Any non-null response cancels it. Otherwise, after 3
                    // s it restarts itself and fires another load once the earlier request has
                    // finished, repeating every 3 s.
                    countDownTimer = new CountDownTimer(3000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            // Restarts the timer held in the field, then asks for another load;
                            // retryLoading drops it while the previous task is still pending or
                            // running.
                            try {
                                if (countDownTimer != null) {
                                    countDownTimer.start();
                                }
                            } catch (RuntimeException ee) {
                                ee.printStackTrace();
                            }

                            retryLoading(30, true);
                        }
                    };

                    try {
                        countDownTimer.start();
                    } catch (RuntimeException ee) {
                        ee.printStackTrace();
                    }

                    // Started directly rather than through retryLoading, so it runs even while the
                    // cancelled task is still finishing.
                    LatestDataLoading(30, true);
                }
            });

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Gives one position per column; the value derived from the last-visible array
                    // is compared with the last adapter index to detect the end of the list.
                    int[] lastInt = layoutManager.findLastVisibleItemPositions(null);
                    int[] firstInt = layoutManager.findFirstVisibleItemPositions(null);
                    int visibleItemCount = recyclerView.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItemPositions = BollywoodFragment.getFirstVisibleItem(firstInt);
                    // onScrolled runs for every scroll step, so this flag lets each end-of-list
                    // trigger request only one page.
                    if (!loadmore) {
                        if ((BollywoodFragment.getLastVisibleItem(lastInt)) == totalItemCount - 1) {
                            loadmore = true;
                            if (!productList.isEmpty()) {
                                try {
                                    // Three null placeholders show the loading row while the next page is fetched
                                    if (productList.get(productList.size() - 1) != null) {
                                        productList.add(null);
                                        productList.add(null);
                                        productList.add(null);
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (RuntimeException ee) {
                                    ee.printStackTrace();
                                }

                                countDownTimer = new CountDownTimer(3000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        try {
                                            if (countDownTimer != null) {
                                                countDownTimer.start();
                                            }
                                        } catch (RuntimeException ee) {
                                            ee.printStackTrace();
                                        }
                                        // The offset is read when the timer fires; it stays the
                                        // same across retries because lastVisiableItemCount
                                        // changes only after a merged page.
                                        retryLoading((lastVisiableItemCount + 30), false);
                                    }
                                };

                                try {
                                    countDownTimer.start();
                                } catch (RuntimeException ee) {
                                    ee.printStackTrace();
                                }

                                LatestDataLoading((lastVisiableItemCount + 30), false);
                            }
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
            // Each view creation starts from an empty list and offset 30.
            productList = new ArrayList<>();
            nativeAdCountShow = 0;
            lastVisiableItemCount = 30;
            loadmore = false;
            countDownTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    try {
                        if (countDownTimer != null) {
                            countDownTimer.start();
                        }
                    } catch (RuntimeException ee) {
                        ee.printStackTrace();
                    }

                    retryLoading(30, true);
                }
            };
            try {
                countDownTimer.start();
            } catch (RuntimeException ee) {
                ee.printStackTrace();
            }
            // First page: start 30, appended to the fresh list.
            LatestDataLoading(30, true);
        } catch (InflateException e) {
            e.printStackTrace();
        }

        // If inflation fails, null is returned and no load is started.
        return view;
    }


    @Override
    public void onStart() {
        // Paging is reset together with the list when the view is created.
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // Stops the retry loop so no new loads start after the view is gone; a task already
        // running is not cancelled here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

/**
 * choice true appends to the list and installs a fresh adapter scrolled to the top. Otherwise the
 * three placeholders are removed before the page is appended. Tasks run on the thread pool;
 * retryLoading keeps a retry from overlapping a running load.
 */
private void LatestDataLoading(int start, boolean choice) {
        PunjabiDataLoader obj;
        try {
            obj = new PunjabiDataLoader(PunjabiFragment.this, start, choice);
            // THREAD_POOL_EXECUTOR runs this task alongside others instead of queueing it on the
            // default serial executor.
            obj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // Stored after the task starts, so retryLoading sees it as RUNNING until it finishes.
            dataLoader = obj;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        }

    private void retryLoading(int start, boolean choice) {
        // PENDING or RUNNING means a request is still outstanding, so this retry is dropped and
        // the timer tries again 3 s later.
        if (dataLoader == null || dataLoader.getStatus() == AsyncTask.Status.FINISHED) {
            LatestDataLoading(start, choice);
        }
    }
    }
