/*
 * Shows a fixed vertical list of category names on a swipe-to-refresh page. onCreateView inflates
 * the layout, sets up the RecyclerView and the refresh spinner, then calls catergoryWiseDataShow.
 * That method stops the spinner and binds a new CatergoryAdapter over a hard-coded array. A pull
 * to refresh runs the same method again, so refreshing only rebuilds the adapter over the same
 * data; no network or saved state is involved.
 */
package zero.bollgame.foxi.Webseries;

import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import zero.bollgame.foxi.R;

import zero.bollgame.foxi.ListAdapter.CatergoryAdapter;

public class CatergoryFragment extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Replaced with a new instance on every refresh rather than updated in place.
     */
    private RecyclerView.Adapter adapter;
    private SwipeRefreshLayout refreshPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootview = null;
        try {
            // Only inflate throws the InflateException caught below, and in that case rootview
            // stays null and null is returned as the fragment's view.
            rootview = inflater.inflate(R.layout.layout_catergory, container,
                    false);

            recyclerView = (RecyclerView) rootview.findViewById(R.id.list_home);
            LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);

            // Keeps up to 20 off-screen rows bound, and the new pool means this list shares no
            // recycled views with other lists.
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());

            refreshPage = (SwipeRefreshLayout) rootview.findViewById(R.id.refreshHomePage);
            refreshPage.setColorScheme(R.color.MovieBlue);
            refreshPage.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
            // The spinner is cleared almost at once by catergoryWiseDataShow, which runs
            // synchronously at the end of this block.
            refreshPage.setRefreshing(true);
            refreshPage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshPage.setRefreshing(true);
                    catergoryWiseDataShow();
                }
            });

            // Both callbacks only call through to the superclass, so this listener adds no
            // behavior.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
            catergoryWiseDataShow();
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return rootview;
    }




    @Override
    public void onStart() {

        super.onStart();

    }



    /**
     * Runs on the main thread at view creation and on each pull to refresh. It needs recyclerView
     * and refreshPage, so it must not run before onCreateView has assigned them.
     */
    private void catergoryWiseDataShow() {
        refreshPage.setRefreshing(false);
        // "FALSE" entries mark the slots between category groups
        String[] categoryList = {"Popular","Thriller","Action","FALSE","Mystery","Hot","Drama","FALSE","Romance","Crime","Horror","FALSE","Animated","Fantasy","Comedy","FALSE"};
        adapter = new CatergoryAdapter(requireActivity(), categoryList, null, 0, false);
        recyclerView.setAdapter(adapter);
    }
}
