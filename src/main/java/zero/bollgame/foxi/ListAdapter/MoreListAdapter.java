/*
 * Grid adapter for DataList entries that shows three kinds of row, chosen per position. A null
 * entry becomes a loading footer, an entry whose movie name is "false" becomes a full-width
 * advertisement tile, and anything else becomes a movie card. Cards load their image through
 * PublicMethod.horizontalImageLoad and build their title, category and rating text from the entry,
 * using the string "FALSE" as a marker to hide or blank fields. When clicks are enabled, tapping a
 * card's layout or image opens DetailActivity or WebDetailActivity with the entry's fields as
 * intent extras. The count field links footer binding to card holder creation.
 */
package zero.bollgame.foxi.ListAdapter;

import android.app.Activity;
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

public class MoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity ctx;
    private final int backFlag;
    /**
     * Public and shared by reference with every card holder, so clicks read the list as it is at
     * tap time; null entries mark loading rows.
     */
    public List<DataList> productList;
    /**
     * Stays true with the three-argument constructor; when false, card holders get no click
     * listeners.
     */
    private boolean clickFlag = true;

    /**
     * The three view-type values must stay distinct; onCreateViewHolder turns any other value into
     * a card.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private static final int AD_TYPE = 1;
    private final int VIEW_TYPE_LOADING = 5;
    /**
     * Counts footer binds since the last card holder was created; onCreateViewHolder resets it to
     * zero for each new card holder.
     */
    private int count =0;

    public MoreListAdapter(@NonNull Activity ctx, List<DataList> productList, int backFlag) {
        this.productList = productList;
        this.ctx = ctx;
        this.backFlag = backFlag;
    }

    /**
     * Same as the constructor above, but lets the caller switch off click handling on cards.
     */
    public MoreListAdapter(@NonNull Activity ctx, List<DataList> productList, int backFlag, boolean clickFlag) {
        this.productList = productList;
        this.ctx = ctx;
        this.backFlag = backFlag;
        this.clickFlag = clickFlag;
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows, so getItemViewType and bind are never called.
        return (productList == null) ? 0 : productList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The entry's null check must come first, because the lookups that follow dereference it.
        if (productList.get(position)==null){
            return VIEW_TYPE_LOADING;
        } else {
            // This match is case-sensitive, while bind treats any casing of "FALSE" as a blank
            // title, so a name like "False" gives a card with empty title text.
            if ( productList.get(position).getMovieName().equals("false")){
                return AD_TYPE;
            }
        return VIEW_TYPE_ITEM;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holder class, not view type, selects the branch, so each branch must match the holder
        // that onCreateViewHolder builds.
        if (holder instanceof MoreListAdapter.RecyclerViewHolder) {
            final DataList product = productList.get(position);
            final RecyclerViewHolder itemHolder = (RecyclerViewHolder) holder;
            try {
                // Image errors are only logged, so the text fields below are still filled.
                PublicMethod.horizontalImageLoad(product, itemHolder.imageView, ctx);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }


            // Placeholder names equal to "FALSE" in any case clear the title text.
            if (!product.getMovieName().equalsIgnoreCase("FALSE")){
                String movieNAme;
                // Short-movie titles are never truncated; every other industry goes through the
                // length check.
                if (product.getIndustry().equalsIgnoreCase("short movie")) {
                    movieNAme = product.getMovieName();
                    if (product.getCategory().equalsIgnoreCase("Adult")) {
                        movieNAme = "[+18] " + movieNAme;
                    }
                } else {
                    movieNAme = product.getMovieName();
                    if (product.getCategory().equalsIgnoreCase("Adult")) {
                        movieNAme = "[+18] " + movieNAme;
                    }
                    // shorten long titles to 40 characters
                    if (movieNAme.length() > 45) {
                        StringBuilder movieNameString = new StringBuilder();
                        for (int i = 0; i < 40; i++) {
                            movieNameString.append(movieNAme.charAt(i));
                        }
                        movieNameString.append("....");
                        movieNAme = movieNameString.toString();
                    }
                }
                itemHolder.movieName.setText(movieNAme);
            } else {
                itemHolder.movieName.setText("");
            }

            // The category is hidden for "FALSE". "Fantacy" is shown as "Fantasy", a latest
            // category of "webSeries" is shown as "Web Series", and anything else is shown as is.
            if (product.getCategory().equalsIgnoreCase("FALSE")) {
                itemHolder.catergory.setVisibility(View.GONE);
            } else {
                itemHolder.catergory.setVisibility(View.VISIBLE);
                if (product.getCategory().equalsIgnoreCase("Fantacy")) {
                    itemHolder.catergory.setText("Fantasy");
                } else if (product.getLatestCatergory().equalsIgnoreCase("webSeries")) {
                    itemHolder.catergory.setText("Web Series");
                } else {
                    itemHolder.catergory.setText(product.getCategory());
                }
            }

        // The rating is only touched when the industry is non-null; otherwise the recycled view
        // keeps its previous rating and visibility.
        if (product.getIndustry()!=null) {
            try {
                // The rating is hidden for "FALSE" and for webSeries industries, unless the
                // industry is Adult or the rating is "Hindi" or "English". Example: industry
                // "webSeries" with rating "Hindi" still shows "Hindi". Any runtime exception, such
                // as from a null rating, is caught and only logged.
                if (product.getRating().equalsIgnoreCase("FALSE")) {
                    itemHolder.rating.setVisibility(View.GONE);
                } else {
                    itemHolder.rating.setVisibility(View.VISIBLE);
                    if (product.getIndustry().equalsIgnoreCase("Adult")) {
                        itemHolder.rating.setText(product.getRating());
                    } else if (product.getRating().equalsIgnoreCase("Hindi") || product.getRating().equalsIgnoreCase("English")) {
                        itemHolder.rating.setText(product.getRating());
                    } else {
                        if (product.getIndustry().equalsIgnoreCase("webSeries")) {
                            itemHolder.rating.setVisibility(View.GONE);
                        } else {
                            itemHolder.rating.setText(product.getRating());
                        }
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }}
        else if (holder instanceof MoreListAdapter.LoadingViewHolder  ) {
            final MoreListAdapter.LoadingViewHolder itemLoadingHolder = (MoreListAdapter.LoadingViewHolder) holder;
            // Footers created here always have lastTimeLoad true. Each bind bumps count, so the
            // footer is visible only on the second bind after the last card holder was created:
            // count 1 hides it, 2 shows it, 3 hides it.
            if (itemLoadingHolder.lastTimeLoad) {
                count++;
                if (count==2){
                    itemLoadingHolder.loadingLayout.setVisibility(View.VISIBLE);
                }
                else {
                    itemLoadingHolder.loadingLayout.setVisibility(View.GONE);
                }
            }
            else {
                itemLoadingHolder.loadingLayout.setVisibility(View.GONE);
            }
        }
        else if (holder instanceof MoreListAdapter.NativeAdLoading) {
            final MoreListAdapter.NativeAdLoading itemHolder = (MoreListAdapter.NativeAdLoading) holder;
            // The ad tile shows its card, image, click area and root, and hides the media view;
            // the ad image is then filled by showQurekaLiteADShow.
            itemHolder.adverstimentLayout.setVisibility(View.VISIBLE);
            itemHolder.nativeQurekaLite.setVisibility(View.VISIBLE);
            itemHolder.relativeLayout.setVisibility(View.VISIBLE);
            itemHolder.mediaView.setVisibility(View.GONE);
            itemHolder.rootLayout.setVisibility(View.VISIBLE);
            try {

                // A failure here is only logged, leaving the tile visible without ad content.
                new PublicMethod().showQurekaLiteADShow(ctx,itemHolder.nativeQurekaLite);

            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }


    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_TYPE_ITEM) {
            // Resets the footer bind counter, so the footer's visibility depends on when card
            // holders were last created.
            count=0;
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.movies_grid_list, parent, false);
            viewHolder = new RecyclerViewHolder(view, ctx, productList, backFlag,clickFlag);
        } else if (viewType == VIEW_TYPE_LOADING) {
            final View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loading_progress_bar, parent, false);
            // Full span makes the footer take a whole row in a staggered grid; with other layout
            // managers the params are of another type and this step is skipped.
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams staggeredGridLayoutManager = (StaggeredGridLayoutManager
                        .LayoutParams) layoutParams;
                staggeredGridLayoutManager.setFullSpan(true);
            }
            viewHolder = new MoreListAdapter.LoadingViewHolder(v, ctx, true);
        } else if (viewType == AD_TYPE) {
            final View y = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_ad_view, parent, false);
            ViewGroup.LayoutParams layoutParams = y.getLayoutParams();
            // Full span gives the ad tile a whole row in a staggered grid, as with the footer.
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams staggeredGridLayoutManager = (StaggeredGridLayoutManager
                        .LayoutParams) layoutParams;
                staggeredGridLayoutManager.setFullSpan(true);
            }
            viewHolder = new MoreListAdapter.NativeAdLoading(y);
        } else {
            // Any view type not handled above is shown as a movie card.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.movies_grid_list, parent, false);
            viewHolder = new RecyclerViewHolder(v, ctx, productList, backFlag, clickFlag);
        }
        return viewHolder;
    }


    /**
     * Holds the views of an advertisement tile.
     */
    public static class NativeAdLoading extends RecyclerView.ViewHolder {
        public final RelativeLayout relativeLayout;
        public final ImageView nativeQurekaLite;
        public final MBMediaView mediaView;
        public final CardView adverstimentLayout;
        public final RelativeLayout rootLayout;

        public NativeAdLoading(@NonNull View view) {
            super(view);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.click_layout);
            // Hidden at creation; bind makes it visible again before loading the ad.
            relativeLayout.setVisibility(View.GONE);
            nativeQurekaLite = view.findViewById(R.id.native_qureka);
            adverstimentLayout = (CardView) view.findViewById(R.id.advertisementCard);
            mediaView = (MBMediaView) view.findViewById(R.id.virtual_detail_product_image);
            rootLayout=view.findViewById(R.id.rootLayout);
            // Padding is in pixels, so the 10-pixel left inset varies in physical size with screen
            // density.
            rootLayout.setPadding(10,0,0,0);
        }
    }
    /**
     * Movie card holder; its constructor adds two listeners with the same routing, one on the card
     * layout and one on the image.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private final RoundRectCornerImageView imageView;
        private final TextView movieName, rating, catergory;

        /**
         * The holder keeps the adapter's list and looks up its entry by adapter position at tap
         * time, so a click follows later changes to the list.
         */
        public RecyclerViewHolder(View view, Activity ctx, List<DataList> productList, int flag,boolean click) {
            super(view);
            imageView = (RoundRectCornerImageView) view.findViewById(R.id.image);
            imageView.setClickable(true);
            movieName = (TextView) view.findViewById(R.id.card_text);
            catergory = (TextView) view.findViewById(R.id.cat);
            rating = (TextView) view.findViewById(R.id.rating);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.more_item_click_layout);
            if (click) {
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // getAdapterPosition returns -1 while the holder is detached from a
                            // position; get(-1) then throws, and the catch below only logs it.
                            DataList product = productList.get(getAdapterPosition());
                            if (product != null) {
                                // Entries without a key name do nothing when tapped.
                                if (product.getKeyName() != null) {
                                    // Opens DetailActivity only when the industry is not webSeries
                                    // and activity is not "FALSE"; e.g. activity "FALSE" with
                                    // industry "Hindi" opens WebDetailActivity instead.
                                    if (!product.getIndustry().equalsIgnoreCase("webSeries") && !product.getActivity().equalsIgnoreCase("FALSE")) {
                                        Intent intent = new Intent(ctx, DetailActivity.class);
                                        intent.putExtra("directLinkFirst", product.getDirectLinkFirst());
                                        intent.putExtra("directLinkSecond", product.getDirectLinkSecond());
                                        intent.putExtra("movieName", product.getMovieName());
                                        intent.putExtra("imbd", product.getImbd());
                                        intent.putExtra("imageHorizontalPoster", product.getImageUrlHorizontal());
                                        intent.putExtra("imageVericalPoster", product.getImageUrlVertical());
                                        intent.putExtra("driveImageHorizontalPoster", product.getDriveImageUrlHorizontal());
                                        intent.putExtra("driveImageVerticalPoster", product.getDriveImageUrlVertical());
                                        // Short movies send their industry as the category, so the
                                        // detail screen labels them as short movies.
                                        if (product.getIndustry().equalsIgnoreCase("short movie")) {
                                            intent.putExtra("Catergory", product.getIndustry());
                                        } else {
                                            intent.putExtra("Catergory", product.getCategory());
                                        }

                                        intent.putExtra("activity", product.getActivity());
                                        intent.putExtra("shareUrl", product.getHtmlFile());
                                        intent.putExtra("rating", product.getRating());
                                        intent.putExtra("Industry", product.getIndustry());
                                        intent.putExtra("latest", product.getLatest());
                                        intent.putExtra("key", product.getKeyName());
                                        intent.putExtra("path", product.getPathName());
                                        intent.putExtra("latestCatergory", product.getLatestCatergory());
                                        // Passes the adapter's backFlag through to the detail
                                        // screen.
                                        intent.putExtra("backFlag", flag);
                                        // With CLEAR_TOP, an instance of the target activity
                                        // already in the task has the activities above it removed
                                        // and receives this intent.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        ctx.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(ctx, WebDetailActivity.class);
                                        intent.putExtra("url", product.getImageUrlHorizontal());
                                        intent.putExtra("DriveUrl", product.getDriveImageUrlHorizontal());
                                        intent.putExtra("verticalImage", product.getImageUrlVertical());
                                        intent.putExtra("driveVerticalImage", product.getDriveImageUrlVertical());
                                        intent.putExtra("key", product.getKeyName());
                                        // When latest is "FALSE", the series opens at episode "1";
                                        // otherwise latest is sent as the episode number.
                                        if (product.getLatest().equalsIgnoreCase("FALSE")) {
                                            intent.putExtra("episodeNo", "1");
                                        } else {
                                            intent.putExtra("episodeNo", product.getLatest());
                                        }
                                        intent.putExtra("activity", product.getActivity());
                                        intent.putExtra("directLinkFirst", product.getDirectLinkFirst());
                                        intent.putExtra("directLinkSecond", product.getDirectLinkSecond());
                                        intent.putExtra("flag", "1");
                                        intent.putExtra("fullName", product.getMovieName());
                                        intent.putExtra("season", product.getPathName());
                                        // WebDetailActivity always gets a fixed back flag of 4
                                        // here, not the adapter's backFlag.
                                        intent.putExtra("recentBackFlag", 4);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        ctx.startActivity(intent);
                                    }
                                }
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Same routing as the layout listener above, so tapping the image or the card area
                // opens the same screen; any change must be made in both listeners.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // As above, a -1 position throws and is only logged.
                            DataList product = productList.get(getAdapterPosition());
                            if (product != null) {
                                if (product.getKeyName() != null) {
                                    if (!product.getIndustry().equalsIgnoreCase("webSeries") && !product.getActivity().equalsIgnoreCase("FALSE")) {
                                        Intent intent = new Intent(ctx, DetailActivity.class);
                                        intent.putExtra("directLinkFirst", product.getDirectLinkFirst());
                                        intent.putExtra("directLinkSecond", product.getDirectLinkSecond());
                                        intent.putExtra("movieName", product.getMovieName());
                                        intent.putExtra("imbd", product.getImbd());
                                        intent.putExtra("imageHorizontalPoster", product.getImageUrlHorizontal());
                                        intent.putExtra("imageVericalPoster", product.getImageUrlVertical());
                                        intent.putExtra("driveImageHorizontalPoster", product.getDriveImageUrlHorizontal());
                                        intent.putExtra("driveImageVerticalPoster", product.getDriveImageUrlVertical());
                                        if (product.getIndustry().equalsIgnoreCase("short movie")) {
                                            intent.putExtra("Catergory", product.getIndustry());
                                        } else {
                                            intent.putExtra("Catergory", product.getCategory());
                                        }

                                        intent.putExtra("activity", product.getActivity());
                                        intent.putExtra("shareUrl", product.getHtmlFile());
                                        intent.putExtra("rating", product.getRating());
                                        intent.putExtra("Industry", product.getIndustry());
                                        intent.putExtra("latest", product.getLatest());
                                        intent.putExtra("key", product.getKeyName());
                                        intent.putExtra("path", product.getPathName());
                                        intent.putExtra("latestCatergory", product.getLatestCatergory());
                                        intent.putExtra("backFlag", flag);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        ctx.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(ctx, WebDetailActivity.class);
                                        intent.putExtra("url", product.getImageUrlHorizontal());
                                        intent.putExtra("DriveUrl", product.getDriveImageUrlHorizontal());
                                        intent.putExtra("verticalImage", product.getImageUrlVertical());
                                        intent.putExtra("driveVerticalImage", product.getDriveImageUrlVertical());
                                        intent.putExtra("key", product.getKeyName());
                                        // "FALSE" in latest again means starting at episode "1".
                                        if (product.getLatest().equalsIgnoreCase("FALSE")) {
                                            intent.putExtra("episodeNo", "1");
                                        } else {
                                            intent.putExtra("episodeNo", product.getLatest());
                                        }
                                        intent.putExtra("activity", product.getActivity());
                                        intent.putExtra("directLinkFirst", product.getDirectLinkFirst());
                                        intent.putExtra("directLinkSecond", product.getDirectLinkSecond());
                                        intent.putExtra("flag", "1");
                                        intent.putExtra("fullName", product.getMovieName());
                                        intent.putExtra("season", product.getPathName());
                                        intent.putExtra("recentBackFlag", 4);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        ctx.startActivity(intent);
                                    }
                                }
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }


    /**
     * Holds the loading footer; onBindViewHolder decides whether its layout is visible.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout loadingLayout;
        /**
         * Set once at creation; only a true value lets bind show the footer.
         */
        public final boolean lastTimeLoad;

        public LoadingViewHolder(@NonNull View view, Activity ctx, boolean lastTimeLoad) {
            super(view);
            loadingLayout = (LinearLayout) view.findViewById(R.id.more_loading_layout);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            // SRC_IN with white keeps the drawable's own alpha and paints its colours
            // white.
            progressBar.getIndeterminateDrawable().setColorFilter(ctx.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            // Set last, after the view lookups and the tint.
            this.lastTimeLoad = lastTimeLoad;
        }
    }
}
