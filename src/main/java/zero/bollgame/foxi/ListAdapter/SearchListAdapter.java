/*
 * Feeds a RecyclerView of search results from one list of DataList rows. A null row becomes a
 * full-width loading footer, a row whose movie name is exactly "false" becomes a full-width ad
 * slot, and any other row becomes a poster card. getItemViewType picks the type for each position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it in. Card holders
 * keep a reference to the same list and read it when tapped, opening either the web-series or the
 * movie detail screen with the row's fields as intent extras. The count field links card-holder
 * creation to when the loading footer turns visible.
 */
package zero.bollgame.foxi.ListAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import zero.bollgame.foxi.R;
import com.mbridge.msdk.nativex.view.MBMediaView;

import java.util.List;

import zero.bollgame.foxi.Lib.RoundRectCornerImageView;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Movies.DetailActivity;
import zero.bollgame.foxi.Webseries.WebDetailActivity;

public class SearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each card holder captures the list object held here at its creation; if this field is later
     * reassigned, existing holders keep reading the earlier list, so changes made in place keep
     * binding and clicks in step.
     */
    public List<DataList> productList;
    private final int VIEW_TYPE_ITEM = 0;
    /**
     * The type values only need to differ from one another; onCreateViewHolder compares against 0,
     * 1 and 5.
     */
    private final int VIEW_TYPE_LOADING = 5;
    private static final int AD_TYPE = 1;
    /**
     * Counts loading-holder binds since the last card holder was created; onCreateViewHolder
     * resets it, and the footer shows only when it equals exactly 2.
     */
    private int count = 0;
    private final Activity ctx;
    private final int backFlag;

    /**
     * A null list is treated as empty by getItemCount; backFlag is passed on unchanged as the
     * "backFlag" extra when a card opens DetailActivity.
     */
    public SearchListAdapter(@NonNull Activity ctx, List<DataList>productList, int backFlag) {
        this.productList = productList;
        this.ctx = ctx;
        this.backFlag = backFlag;
    }

    @Override
    public int getItemCount() {
        return productList == null ? 0 : productList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The null check must come first, because the next branch calls a method on the row.
        if (productList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else if (productList.get(position).getMovieName().equals("false")) {
            return AD_TYPE;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {



        // Dispatches on the holder's class rather than on the view type, so unknown types that
        // fell back to a card are bound as cards.
        if(holder instanceof RecyclerViewHolder) {

            DataList dataList = productList.get(position);

            RecyclerViewHolder recyclerViewHolder =(RecyclerViewHolder)holder;

            // Load the horizontal poster image

            try {
                // Image-loading failures are caught so the row still gets its text bound.
                PublicMethod.horizontalImageLoad(dataList, recyclerViewHolder.imageView, ctx);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            // Show Movie Name and shorten it if it is too long

            if (!dataList.getMovieName().equalsIgnoreCase("FALSE")) {

                // A name of "FALSE" in any case marks an absent name; the text is cleared below,
                // so a recycled holder shows no stale title.
                String movie = "";

                // Short-movie titles are never truncated; only the other branch shortens long
                // names.
                if("short movie".equalsIgnoreCase(dataList.getIndustry())) {
                    movie = dataList.getMovieName();
                    if(dataList.getCategory().equalsIgnoreCase("Adult")) {
                        movie = "[+18] " + movie;
                    }
                }
                else {

                    movie = dataList.getMovieName();

                    // The six-character "[+18] " prefix is added before the length test, so it
                    // counts toward the 50-character limit.
                    if(dataList.getCategory().equalsIgnoreCase("Adult")) {

                        movie = "[+18] " + movie;
                    }

                    // Example: a 60-character title becomes its first 45 characters plus "....",
                    // 49 characters in all; a title of exactly 50 characters is left whole.
                    if (movie.length() > 50) {

                        StringBuilder stringBuilder = new StringBuilder();

                        int i = 0;

                        while (i < 45) {
                            stringBuilder.append(movie.charAt(i));
                            i++;
                        }
                        stringBuilder.append("....");
                        movie = stringBuilder.toString();
                    }
                }

                recyclerViewHolder.movieName.setText(movie);
            } else {
                recyclerViewHolder.movieName.setText("");
            }

            // Show the Catergory

            if (dataList.getCategory().equalsIgnoreCase("FALSE")) {
                // GONE frees the space the label takes; the else branch sets it VISIBLE again,
                // because holders are reused across rows.
                recyclerViewHolder.catergory.setVisibility(View.GONE);
            } else {

                recyclerViewHolder.catergory.setVisibility(View.VISIBLE);

                // A category of "Fantacy" is shown as "Fantasy"; otherwise a latest category of
                // "webSeries" replaces the label with "Web Series", and any other row shows its
                // category as given.
                if (dataList.getCategory().equalsIgnoreCase("Fantacy")) {
                    recyclerViewHolder.catergory.setText("Fantasy");
                } else if (dataList.getLatestCatergory().equalsIgnoreCase("webSeries")) {
                    recyclerViewHolder.catergory.setText("Web Series");
                } else {
                    recyclerViewHolder.catergory.setText(dataList.getCategory());
                }
            }

            // show the Ratings

            if (dataList.getIndustry() != null) {
                // With a null industry the rating view is left untouched, so it keeps whatever
                // visibility and text an earlier bind gave it.
                try {
                    if (dataList.getRating().equalsIgnoreCase("FALSE")) {
                        recyclerViewHolder.rating.setVisibility(View.GONE);
                    } else {
                        recyclerViewHolder.rating.setVisibility(View.VISIBLE);
                        // Order matters: an Adult industry, or a rating of Hindi or English, shows
                        // the rating even for web series; only the remaining web-series rows hide
                        // it.
                        if (dataList.getIndustry().equalsIgnoreCase("Adult")) {
                            recyclerViewHolder.rating.setText(dataList.getRating());
                        } else if (dataList.getRating().equalsIgnoreCase("Hindi") || dataList.getRating().equalsIgnoreCase("English")) {
                            recyclerViewHolder.rating.setText(dataList.getRating());
                        } else if (dataList.getIndustry().equalsIgnoreCase("webSeries")) {
                            recyclerViewHolder.rating.setVisibility(View.GONE);
                        } else {
                            recyclerViewHolder.rating.setText(dataList.getRating());
                        }
                    }
                } catch (RuntimeException e) {
                    // Failures here, such as a null rating, are caught so that one bad row does
                    // not stop the list from binding.
                    e.printStackTrace();
                }
            }
        }
        else if(holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // onCreateViewHolder always builds loading holders with this flag set to true, so for
            // those holders the shared counter decides visibility.
            if (loadingViewHolder.lastTimeLoad) {
                count++;
                // Example: after a card holder is created, count is 0; the first loading bind
                // makes it 1 and hides the footer, the second makes it 2 and shows it, and a third
                // makes it 3 and hides it again.
                if (count == 2) {
                    loadingViewHolder.loadingLayout.setVisibility(View.VISIBLE);
                } else {
                    loadingViewHolder.loadingLayout.setVisibility(View.GONE);
                }
            }
            else {
                loadingViewHolder.loadingLayout.setVisibility(View.GONE);
            }
        }
        else if(holder instanceof NativeAdLoading){
            NativeAdLoading nativeAdLoading = (NativeAdLoading)holder;

            // The holder's constructor hides the block layout, so each bind turns it and the ad
            // image back on while the media view stays hidden.
            nativeAdLoading.adverstimentLayout.setVisibility(View.VISIBLE);
            nativeAdLoading.nativeQurekaLite.setVisibility(View.VISIBLE);
            nativeAdLoading.relativeLayout.setVisibility(View.VISIBLE);
            nativeAdLoading.mediaView.setVisibility(View.GONE);
            nativeAdLoading.rootLayout.setVisibility(View.VISIBLE);

            // A failure while showing the ad is caught so the rest of the list keeps binding.
            try {
                PublicMethod publicMethod = new PublicMethod();
                publicMethod.showQurekaLiteADShow(ctx, nativeAdLoading.nativeQurekaLite);
            }catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == VIEW_TYPE_ITEM) {
            // Creating a card holder restarts the footer counter, so whether the footer shows
            // depends on how many loading binds follow the latest card creation.
            count = 0;
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_file, parent, false);
            return new RecyclerViewHolder(view, ctx, productList, backFlag);
        }
        else if(viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_loading, parent, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Under a staggered grid the footer spans every column; with any other layout params
            // type this step is skipped.
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams sParams = (StaggeredGridLayoutManager.LayoutParams) params;
                sParams.setFullSpan(true);
            }
            return new LoadingViewHolder(view, ctx, true);
        }
        else if(viewType == AD_TYPE) {
            // The ad slot is made full-span in the same way as the loading footer.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_advertisement, parent, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams sParams = (StaggeredGridLayoutManager.LayoutParams) params;
                sParams.setFullSpan(true);
            }
            return new NativeAdLoading(view);
        }
        else {
           // Any view type not matched above falls back to a poster card.
           View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_file, parent, false);
           return new RecyclerViewHolder(view, ctx, productList, backFlag);
        }
    }

    /**
     * Card holder whose two click listeners look up the row at the holder's current adapter
     * position, so a tap after the list shifts acts on the row now in that slot.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public RoundRectCornerImageView imageView;
        public TextView movieName, catergory, rating;
        public LinearLayout layout, firstLayout, imageLayout;
        public Context ctx;

        public RecyclerViewHolder(View view, Activity ctx, List<DataList> productList, int backFlag) {
            super(view);

            this.ctx = ctx;

            imageView = view.findViewById(R.id.image);
            movieName = view.findViewById(R.id.movie_name);
            catergory = view.findViewById(R.id.category);
            rating = view.findViewById(R.id.rating);
            layout = view.findViewById(R.id.card_view);
            firstLayout = view.findViewById(R.id.first_layout);
            imageLayout = view.findViewById(R.id.bottom_layout);

            // Set Main Layout OnClick Listener

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        // getAdapterPosition returns -1 while a layout pass is pending; the lookup
                        // then throws IndexOutOfBoundsException, which the catch below swallows,
                        // so the tap does nothing.
                        DataList dataList = productList.get(getAdapterPosition());

                        // Null rows, the loading marker, and rows without a key are ignored.
                        if (dataList != null && dataList.getKeyName() != null) {
                            // Rows from the webSeries industry, or rows with an activity of
                            // "FALSE", open WebDetailActivity; every other row opens
                            // DetailActivity.
                            if (dataList.getIndustry().equalsIgnoreCase("webSeries") || dataList.getActivity().equalsIgnoreCase("FALSE")) {

                                Intent intent = new Intent(ctx, WebDetailActivity.class);
                                intent.putExtra("url", dataList.getImageUrlHorizontal());
                                intent.putExtra("DriveUrl", dataList.getDriveImageUrlHorizontal());
                                intent.putExtra("verticalImage", dataList.getImageUrlVertical());
                                intent.putExtra("driveVerticalImage", dataList.getDriveImageUrlVertical());
                                intent.putExtra("key", dataList.getKeyName());
                                // When latest is "FALSE" the episode extra defaults to "1";
                                // otherwise latest itself is sent as the episode number.
                                if (dataList.getLatest().equalsIgnoreCase("FALSE")) {
                                    intent.putExtra("episodeNo", "1");
                                } else {
                                    intent.putExtra("episodeNo", dataList.getLatest());
                                }
                                intent.putExtra("activity", dataList.getActivity());
                                intent.putExtra("directLinkFirst", dataList.getDirectLinkFirst());
                                intent.putExtra("directLinkSecond", dataList.getDirectLinkSecond());
                                intent.putExtra("flag", "1");
                                intent.putExtra("fullName", dataList.getMovieName());
                                intent.putExtra("season", dataList.getPathName());
                                // This path always sends a fixed recentBackFlag of 4, while the
                                // movie path sends the adapter's backFlag.
                                intent.putExtra("recentBackFlag", 4);
                                // CLEAR_TOP makes Android finish any activities above an existing
                                // instance of the target in the task and bring that instance
                                // forward.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ctx.startActivity(intent);
                            } else {

                                Intent intent = new Intent(ctx, DetailActivity.class);
                                intent.putExtra("directLinkFirst", dataList.getDirectLinkFirst());
                                intent.putExtra("directLinkSecond", dataList.getDirectLinkSecond());
                                intent.putExtra("movieName", dataList.getMovieName());
                                intent.putExtra("imbd", dataList.getImbd());
                                intent.putExtra("imageHorizontalPoster", dataList.getImageUrlHorizontal());
                                intent.putExtra("imageVericalPoster", dataList.getImageUrlVertical());
                                intent.putExtra("driveImageHorizontalPoster", dataList.getDriveImageUrlHorizontal());
                                intent.putExtra("driveImageVerticalPoster", dataList.getDriveImageUrlVertical());
                                // For short movies the industry string is sent under "Catergory"
                                // in place of the category.
                                if (dataList.getIndustry().equalsIgnoreCase("short movie")) {
                                    intent.putExtra("Catergory", dataList.getIndustry());
                                } else {
                                    intent.putExtra("Catergory", dataList.getCategory());
                                }
                                intent.putExtra("activity", dataList.getActivity());
                                intent.putExtra("shareUrl", dataList.getHtmlFile());
                                intent.putExtra("rating", dataList.getRating());
                                intent.putExtra("Industry", dataList.getIndustry());
                                intent.putExtra("latest", dataList.getLatest());
                                intent.putExtra("key", dataList.getKeyName());
                                intent.putExtra("path", dataList.getPathName());
                                intent.putExtra("latestCatergory", dataList.getLatestCatergory());
                                intent.putExtra("backFlag", backFlag);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ctx.startActivity(intent);
                            }
                        }
                    }
                    catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Set Image onClick Listener

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        // Repeats the card listener's lookup and extras field for field, so any
                        // change to the extras must be made in both listeners.
                        DataList dataList = productList.get(getAdapterPosition());

                        if (dataList != null && dataList.getKeyName() != null) {
                            if (dataList.getIndustry().equalsIgnoreCase("webSeries") || dataList.getActivity().equalsIgnoreCase("FALSE")) {

                                Intent intent = new Intent(ctx, WebDetailActivity.class);
                                intent.putExtra("url", dataList.getImageUrlHorizontal());
                                intent.putExtra("DriveUrl", dataList.getDriveImageUrlHorizontal());
                                intent.putExtra("verticalImage", dataList.getImageUrlVertical());
                                intent.putExtra("driveVerticalImage", dataList.getDriveImageUrlVertical());
                                intent.putExtra("key", dataList.getKeyName());
                                if (dataList.getLatest().equalsIgnoreCase("FALSE")) {
                                    intent.putExtra("episodeNo", "1");
                                } else {
                                    intent.putExtra("episodeNo", dataList.getLatest());
                                }
                                intent.putExtra("activity", dataList.getActivity());
                                intent.putExtra("directLinkFirst", dataList.getDirectLinkFirst());
                                intent.putExtra("directLinkSecond", dataList.getDirectLinkSecond());
                                intent.putExtra("flag", "1");
                                intent.putExtra("fullName", dataList.getMovieName());
                                intent.putExtra("season", dataList.getPathName());
                                intent.putExtra("recentBackFlag", 4);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ctx.startActivity(intent);
                            } else {

                                Intent intent = new Intent(ctx, DetailActivity.class);
                                intent.putExtra("directLinkFirst", dataList.getDirectLinkFirst());
                                intent.putExtra("directLinkSecond", dataList.getDirectLinkSecond());
                                intent.putExtra("movieName", dataList.getMovieName());
                                intent.putExtra("imbd", dataList.getImbd());
                                intent.putExtra("imageHorizontalPoster", dataList.getImageUrlHorizontal());
                                intent.putExtra("imageVericalPoster", dataList.getImageUrlVertical());
                                intent.putExtra("driveImageHorizontalPoster", dataList.getDriveImageUrlHorizontal());
                                intent.putExtra("driveImageVerticalPoster", dataList.getDriveImageUrlVertical());
                                if (dataList.getIndustry().equalsIgnoreCase("short movie")) {
                                    intent.putExtra("Catergory", dataList.getIndustry());
                                } else {
                                    intent.putExtra("Catergory", dataList.getCategory());
                                }
                                intent.putExtra("activity", dataList.getActivity());
                                intent.putExtra("shareUrl", dataList.getHtmlFile());
                                intent.putExtra("rating", dataList.getRating());
                                intent.putExtra("Industry", dataList.getIndustry());
                                intent.putExtra("latest", dataList.getLatest());
                                intent.putExtra("key", dataList.getKeyName());
                                intent.putExtra("path", dataList.getPathName());
                                intent.putExtra("latestCatergory", dataList.getLatestCatergory());
                                intent.putExtra("backFlag", backFlag);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ctx.startActivity(intent);
                            }
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Ad-slot holder; its constructor hides the block layout and pads the root layout, and
     * onBindViewHolder sets every view's visibility again on each bind.
     */
    public static class NativeAdLoading extends RecyclerView.ViewHolder {

        public final MBMediaView mediaView;
        public final CardView adverstimentLayout;
        public final ImageView nativeQurekaLite;
        public final RelativeLayout relativeLayout, rootLayout;

        public NativeAdLoading(@NonNull View view) {
            super(view);

            relativeLayout = view.findViewById(R.id.block);
            relativeLayout.setVisibility(View.GONE);

            nativeQurekaLite = view.findViewById(R.id.image1);
            adverstimentLayout = view.findViewById(R.id.advertises);
            mediaView = view.findViewById(R.id.mediaview);
            rootLayout = view.findViewById(R.id.root_layout);
            // setPadding takes pixels, so the 10 is a 10-pixel left inset whatever the screen
            // density.
            rootLayout.setPadding(10, 0, 0, 0);
        }
    }

    /**
     * Footer holder; lastTimeLoad is fixed at construction and decides whether onBindViewHolder
     * checks the shared count.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout loadingLayout;
        public final boolean lastTimeLoad;

        public LoadingViewHolder(@NonNull View itemView, Activity ctx, boolean loading) {
            super(itemView);
            loadingLayout = itemView.findViewById(R.id.loadingLayout);
            ProgressBar progressBar = itemView.findViewById(R.id.progress_bar);
            // Tints the indeterminate spinner drawable with white using SRC_IN.
            progressBar.getIndeterminateDrawable().setColorFilter(ctx.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

            this.lastTimeLoad = loading;
        }
    }

}
