/*
 * Shows a three-column staggered grid of Bollywood entries and pages it in from the server as the
 * user scrolls. Each fetch runs as a ProductLoader task. Alongside it, a three-second
 * CountDownTimer restarts itself and calls retryLoading, so a failed or unanswered request is
 * tried again until a non-null response cancels the timer. The item list is a static field that
 * ProductLoader fills directly. ProductLoader also writes the paging counter, the loadmore guard
 * and the ad-spacing counters, so the fragment and the task share that state. Swipe-to-refresh
 * resets all of it and reloads the first page.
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

import java.util.ArrayList;
import java.util.List;

import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.R;

public class BollywoodFragment extends Fragment {

    RecyclerView recyclerView;

    /**
     * Static, so every instance of this fragment shares it and it outlives the view; ProductLoader
     * appends to it directly, and null entries in it are loading placeholders while a page is
     * being fetched.
     */
    static List<DataList> productList;
    RecyclerView.Adapter adapter;
    /**
     * Paging counter: a page request from scrolling sends this value plus 30, and each response
     * that ProductLoader parses adds 30 to it.
     */
    int lastVisiableItemCount=30;
    /**
     * True while a scroll-triggered page load is outstanding, so further scroll events do not
     * start another; ProductLoader clears it only when a non-empty page arrives.
     */
    boolean loadmore=false;

    SwipeRefreshLayout refreshPage;

    CountDownTimer countDownTimer;
    /**
     * The most recently started load task; retryLoading checks its status and onRefresh cancels
     * it.
     */
    private ProductLoader dataLoader;

    /**
     * Counts items received since the last ad marker; together with nativeAdflag it decides where
     * ProductLoader inserts marker entries, and it carries over from one page to the next.
     */
    int nativeAdCountShow=0;
    boolean nativeAdflag=true;

    StaggeredGridLayoutManager layoutManager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            // If inflation throws, the exception is printed and null is returned, so none of the
            // setup below runs.
            view = inflater.inflate(R.layout.latest_tab_page_view, container, false);

            recyclerView = view.findViewById(R.id.rv_latest_page);
            layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);

            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setItemViewCacheSize(20);
            // A pool owned by this list alone, which ProductLoader clears when it swaps
            // placeholders for a new page.
            recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());

            refreshPage = view.findViewById(R.id.swiperefresh_latest_page);
            refreshPage.setColorScheme(R.color.waves_end);

            refreshPage.setProgressBackgroundColorSchemeColor(getResources().getColor(zero.bollgame.foxi.R.color.white));
            // The spinner shows from the start because the first load begins at the end of this
            // method; ProductLoader turns it off after parsing a response.
            refreshPage.setRefreshing(true);

            refreshPage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshPage.setRefreshing(true);
                    // A new list rather than clear(): the current adapter keeps the old list until
                    // the first page arrives and ProductLoader builds a new adapter around this
                    // one.
                    productList = new ArrayList<>();

                    lastVisiableItemCount=30;
                    loadmore=false;

                    nativeAdCountShow=0;
                    nativeAdflag=true;

                    // Retries the request every 3 seconds until a response cancels the timer
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    if (dataLoader != null) {
                        // cancel(false) does not interrupt the request, but AsyncTask then skips
                        // onPostExecute, so a response from an earlier load is not merged into the
                        // new list.
                        dataLoader.cancel(false);
                    }
                    // Three seconds in total; the one-second ticks do nothing, and only onFinish
                    // matters.
                    countDownTimer = new CountDownTimer(3000, 1000) {
                        public void onTick(long millisUntilFinished) {

                        }

                        public void onFinish() {

                            try {
                                // This restarts whichever timer the field holds when it fires.
                                if(countDownTimer!=null) {
                                    try {
                                        countDownTimer.start();
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }

                            // Goes through retryLoading, so no second task starts while the first
                            // is still pending or running; in that case only the timer restarts
                            // and the check repeats three seconds later.
                            retryLoading(30,true);
                        }

                    };
                    try {
                        countDownTimer.start();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }

                    // true makes ProductLoader append the page, build a new adapter and scroll to
                    // the top.
                    LatestDataLoading(30,true);
                }
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // A staggered grid reports one position per span, three here; the helpers
                    // below reduce these arrays to a single last and first position.
                    int[] lastvisibleItemPosition = layoutManager.findLastVisibleItemPositions(null);
                    int[] firstvisibleItemPosition = layoutManager.findFirstVisibleItemPositions(null);


                    int visibileItemCount = recyclerView.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItem = getFirstVisibleItem(firstvisibleItemPosition);

                    int lastVisibleItem = getLastVisibleItem(lastvisibleItemPosition);
                    // Fires when the very last item is visible, for example once position 29 is on
                    // screen with 30 items; setting loadmore first keeps later scroll events from
                    // starting another page until ProductLoader clears it.
                    if (!loadmore && lastVisibleItem == totalItemCount - 1) {
                        loadmore = true;
                        if(!productList.isEmpty()) {
                            // Placeholder items shown while the next page loads
                            try {
                            // Adds placeholders only if the list does not already end in one, so
                            // repeated triggers do not stack them.
                            if(productList.get(productList.size()-1)!=null){
                                    productList.add(null);
                                    productList.add(null);
                                    productList.add(null);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                }
                            }catch (RuntimeException e){
                                e.printStackTrace();
                            }

                            // The same self-restarting retry as on refresh, but for the next page
                            // with first-page handling off.
                            countDownTimer = new CountDownTimer(3000, 1000) {
                                public void onTick(long millisUntilFinished) {

                                }

                                public void onFinish() {

                                    try {
                                        if(countDownTimer!=null) {
                                            try {
                                                countDownTimer.start();
                                            } catch (RuntimeException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                    }
                                    retryLoading((lastVisiableItemCount+30), false);
                                }

                            };
                            try {
                                countDownTimer.start();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            // With the counter at 60 this requests offset 90; the counter itself
                            // only moves when ProductLoader parses a response.
                            LatestDataLoading((lastVisiableItemCount+30), false);

                        }
                    }

                }


                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });


            // Initial load: an empty list, a retry timer and a first-page request for offset 30.
            productList = new ArrayList<>();
            countDownTimer = new CountDownTimer(3000, 1000) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {

                    try {
                    if(countDownTimer!=null) {
                         try {
                            countDownTimer.start();
                         } catch (RuntimeException e) {
                            e.printStackTrace();
                         }
                        }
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onDestroyView() {
        // Stops the retry chain; otherwise onFinish would keep restarting the timer and sending
        // requests after the view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Returns the largest span position, or 0 when the array is empty or every entry is negative,
     * as with RecyclerView.NO_POSITION (-1) for a span showing nothing. Example: {4, 7, 5} gives
     * 7.
     */
    public static int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }
    /**
     * Returns the smallest span position, starting from the first entry so a negative value is
     * kept; an empty array gives 0. Example: {3, 1, 2} gives 1.
     */
    public static int getFirstVisibleItem(int[] firstVisibleItemPositions) {
        int minSize=0;
        if(firstVisibleItemPositions.length > 0) {
            minSize = firstVisibleItemPositions[0];

            for (int firstVisibleItemPosition : firstVisibleItemPositions) {
                if (firstVisibleItemPosition < minSize) {
                    minSize = firstVisibleItemPosition;
                }
            }
        }
        return minSize;
    }


    @Override
    public void onStart() {

        // Resets paging; the offset returns to 30 only while no page is held.
        nativeAdCountShow= 0;

        if (productList == null || productList.isEmpty()) {
            lastVisiableItemCount=30;
        }
        // Clears the loading guard so scrolling can request pages again after the fragment
        // restarts.
        loadmore=false;

        super.onStart();

    }

    /**
     * start is the offset sent to the server; b selects first-page handling (true) or paging
     * (false) in ProductLoader. Each call runs on the shared thread pool;
     * retryLoading keeps a timer's retry from overlapping a running load.
     */
    private void LatestDataLoading(int start, boolean b) {
        try {
            ProductLoader obj = new ProductLoader(BollywoodFragment.this,(start),b);
            obj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // Stored after starting, so retryLoading and onRefresh act on the newest task.
            dataLoader = obj;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void retryLoading(int start, boolean choice) {
        // A task that is still pending or running means a request is already in flight, so this
        // retry is skipped.
        if (dataLoader == null || dataLoader.getStatus() == AsyncTask.Status.FINISHED) {
            LatestDataLoading(start, choice);
        }
    }
}
