/*
 * Feeds a RecyclerView from a list of DataList rows and gives each position one of three row
 * kinds: a null entry becomes a full-width progress row, an entry whose movie name is "false"
 * becomes a full-width native ad row, and any other entry becomes a poster card. Poster cards are
 * sized from the screen width and filled with an image, a shortened title, a category or season
 * label and a rating. Tapping a card opens WebDetailActivity for web series or DetailActivity for
 * anything else, with the row's fields passed as intent extras. The two flags set at construction
 * change card size and label text, and the count field ties holder creation to when the progress
 * spinner shows. The list is held by reference and read at bind and click time, so changes to it
 * show once the adapter is notified.
 */
package zero.bollgame.foxi.ListAdapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.Display;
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

/**
 * getItemViewType picks the holder type and onCreateViewHolder builds it; onBindViewHolder then
 * dispatches on the holder's class, not on the view type number.
 */
public class VerticalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared by reference with every RecyclerViewHolder, so click handlers look up their row at
     * click time rather than capturing it at bind time.
     */
    private final List<DataList> productList;
    private final Activity ctx;
    /**
     * Forwarded unchanged to DetailActivity as the backFlag extra; web series taps send a fixed
     * value instead.
     */
    private final int backFlag;
    /**
     * Both default to false and stay fixed per adapter: webSeasonFlag narrows cards and builds a
     * season label, moviePartsFlag makes cards taller and labels rows as parts.
     */
    private boolean webSeasonFlag = false, moviePartsFlag = false;

    private final int VIEW_TYPE_ITEM = 0, VIEW_TYPE_LOADING = 5;
    private final static int AD_TYPE = 1;
    /**
     * Reset to 0 each time a poster holder is created and raised on each bind of a progress row;
     * the spinner shows only when the raise lands exactly on 2.
     */
    private int count = 0;

    /**
     * The shorter constructors leave the flags they do not take at false.
     */
    public VerticalListAdapter(@NonNull Activity ctx, List<DataList> productList, int backFlag) {
        this.productList = productList;
        this.ctx = ctx;
        this.backFlag = backFlag;
    }

    public VerticalListAdapter(@NonNull Activity ctx, List<DataList> productList, int backFlag, boolean webSeasonFlag) {
        this.productList = productList;
        this.ctx = ctx;
        this.backFlag = backFlag;
        this.webSeasonFlag = webSeasonFlag;
    }

    public VerticalListAdapter(@NonNull Activity ctx, List<DataList> productList, int backFlag, boolean webSeasonFlag, boolean moviePartsFlag) {
        this.productList = productList;
        this.ctx = ctx;
        this.backFlag = backFlag;
        this.webSeasonFlag = webSeasonFlag;
        this.moviePartsFlag = moviePartsFlag;
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows, so getItemViewType is never reached with a null list.
        return (productList == null) ? 0 : productList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (productList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else if ("false".equals(productList.get(position).getMovieName())) {
            return AD_TYPE;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof RecyclerViewHolder) {
            // Shadows the field: from here productList is the single row at position i.
            final DataList productList = this.productList.get(i);
            final RecyclerViewHolder holder = (RecyclerViewHolder) viewHolder;
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.innerLayout.setVisibility(View.VISIBLE);
            // A failed image load is only logged, and binding goes on with the text fields.
            try {
                PublicMethod.verticalImageLoad(productList, holder.imageView, ctx);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            try {
                // Rows whose name is null or exactly "FALSE" get an empty movie name, so the
                // recycled holder shows no previous text.
                if (productList.getMovieName() != null && !productList.getMovieName().equals("FALSE")) {
                    String name = productList.getMovieName();
                    // A null category throws here; the outer catch logs it and the label and
                    // rating keep what the recycled holder showed before.
                    if (productList.getCategory().equalsIgnoreCase("Adult")) {
                        name = "[+18] " + name;
                    }
                    // Long titles are cut to 13 characters
                    if (name.length() > 13) {
                        // For "[+18] The Great Escape" (22 chars) the loop copies "[+18] The Gre"
                        // and the card shows "[+18] The Gre..."; a name of exactly 13 chars is
                        // left whole.
                        String spanText = "";
                        for (int i1 = 0; i1 < 13; i1++) {
                            spanText += name.charAt(i1);
                        }
                        spanText += "...";
                        name = spanText;
                    }
                    holder.movieName.setText(name);
                } else {
                    holder.movieName.setText("");
                }
                // Season mode shows both rating and category, and the category text comes from the
                // path name.
                if (webSeasonFlag) {
                    holder.rating.setVisibility(View.VISIBLE);
                    holder.catergory.setVisibility(View.VISIBLE);
                    char dataSeason = ' ';
                    try {
                        // The second character of the path is the season digit: "S3" gives
                        // "Season- 3", while a path shorter than two characters keeps the blank
                        // and shows "Season-  ".
                        dataSeason = productList.getPathName().charAt(1);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                    holder.rating.setText(productList.getRating());
                    holder.catergory.setText("Season- " + dataSeason);
                } else {
                    holder.rating.setVisibility(View.VISIBLE);
                    // Branch order matters: "Fantacy" becomes "Fantasy", web series get a season
                    // label, and only then does moviePartsFlag apply, so a web series row in a
                    // parts list still shows its season.
                    if (productList.getCategory().equalsIgnoreCase("Fantacy")) {
                        holder.catergory.setText("Fantasy");
                    } else if (productList.getCategory().equalsIgnoreCase("webSeries")) {
                        // "Complete" in any case is shown as stored, e.g. "COMPLETE" stays
                        // "COMPLETE"; other paths use the same second-character season rule.
                        if (productList.getPathName().equalsIgnoreCase("Complete")) {
                            holder.catergory.setText(productList.getPathName());
                        } else {
                            char dataSeason = ' ';
                            try {
                                dataSeason = productList.getPathName().charAt(1);
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                            holder.catergory.setText("Season- " + dataSeason);
                        }
                    } else if (moviePartsFlag) {
                        // Uses the whole path name, e.g. "2" gives "Part- 2".
                        holder.catergory.setText("Part- " + productList.getPathName());
                    } else {
                        holder.catergory.setText(productList.getCategory());
                    }
                    // Without an industry the rating text is not set and keeps what the recycled
                    // holder had; with one, the rating text is set as stored, the literal "FALSE"
                    // included.
                    if (productList.getIndustry() != null) {
                        try {
                            if (productList.getRating().equalsIgnoreCase("FALSE")) {
                                holder.rating.setVisibility(View.VISIBLE);
                                holder.rating.setText(productList.getRating());
                            } else {
                                holder.rating.setVisibility(View.VISIBLE);
                                holder.rating.setText(productList.getRating());
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

        } else if (viewHolder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;

            // Holders built by this adapter always have lastTimeLoad true, so count decides: after
            // a poster holder is created count is 0, the next progress bind makes 1 and hides the
            // spinner, the next makes 2 and shows it, a third makes 3 and hides it.
            if (loadingViewHolder.lastTimeLoad) {
                if (++count == 2) {
                    loadingViewHolder.loadingLayout.setVisibility(View.VISIBLE);
                } else {
                    loadingViewHolder.loadingLayout.setVisibility(View.GONE);
                }
            } else {
                loadingViewHolder.loadingLayout.setVisibility(View.GONE);
            }

        } else if (viewHolder instanceof NativeAdLoading) {
            NativeAdLoading nativeHolder = (NativeAdLoading) viewHolder;
            // Undoes the GONE the constructor set on relativeLayout, while the MBMediaView stays
            // hidden so only the image ad shows.
            nativeHolder.adverstimentLayout.setVisibility(View.VISIBLE);
            nativeHolder.nativeQurekaLite.setVisibility(View.VISIBLE);
            nativeHolder.relativeLayout.setVisibility(View.VISIBLE);
            nativeHolder.mediaView.setVisibility(View.GONE);
            nativeHolder.rootLayout.setVisibility(View.VISIBLE);
            try {
                // Errors while filling the ad image are logged and the row stays in place.
                new PublicMethod().showQurekaLiteADShow(ctx, nativeHolder.nativeQurekaLite);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Unknown view types fall through to a poster card in the last branch, but only
        // VIEW_TYPE_ITEM resets count.
        if (i == VIEW_TYPE_ITEM) {
            count = 0;
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(ctx).inflate(R.layout.rowsimple, viewGroup, false);
            return new RecyclerViewHolder(view, ctx, productList, backFlag, webSeasonFlag, moviePartsFlag);
        } else if (i == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rowprogress, viewGroup, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // In a staggered grid the progress row spans all columns; other layout managers keep
            // their default params.
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams params = ((StaggeredGridLayoutManager.LayoutParams) layoutParams);
                params.setFullSpan(true);
            }
            return new LoadingViewHolder(view, ctx, true);

        } else if (i == AD_TYPE) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.nativeadvertisement, viewGroup, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Same full-span rule as the progress row, so the ad takes the whole width in a
            // staggered grid.
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams params = ((StaggeredGridLayoutManager.LayoutParams) layoutParams);
                params.setFullSpan(true);
            }
            return new NativeAdLoading(view);
        } else {
            View view = LayoutInflater.from(ctx).inflate(R.layout.rowsimple, viewGroup, false);
            return new RecyclerViewHolder(view, ctx, productList, backFlag, webSeasonFlag, moviePartsFlag);
        }
    }

    /**
     * Holds the views of one poster card and wires its two tap targets; sizing and listeners are
     * set once per holder, not on each bind.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public final RoundRectCornerImageView imageView;
        public final TextView movieName, catergory, rating;
        public final LinearLayout bottomLayout, innerLayout;

        public RecyclerViewHolder(View itemView, Activity ctx, List<DataList> productList, final int backFlag, boolean webSeasonFlag, boolean moviePartsFlag) {
            super(itemView);
            imageView = itemView.findViewById(zero.bollgame.foxi.R.id.image);
            imageView.setClickable(true);
            movieName = itemView.findViewById(R.id.moviename);
            catergory = itemView.findViewById(R.id.genre);
            rating = itemView.findViewById(R.id.rating);
            LinearLayout clickLayout = itemView.findViewById(R.id.layout_click);
            LinearLayout backLayout = itemView.findViewById(R.id.backlayout);
            bottomLayout = itemView.findViewById(R.id.bottomlayout);
            innerLayout = itemView.findViewById(R.id.innerlayout);
            // Card width is a third of the screen in dp minus a margin: if pxToDp gives 360, wi is
            // 120 and then 105, or 100 in season mode. Height is 200 dp, or 210 dp for movie
            // parts.
            Display display = ctx.getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int widthInDp = PublicMethod.pxToDp(width);
            int wi = (widthInDp / 3);
            if (webSeasonFlag) {
                wi = wi - 20;
            } else {
                wi = wi - 15;
            }
            if (moviePartsFlag) {
                backLayout.setLayoutParams(new LinearLayout.LayoutParams(PublicMethod.dpToPx(wi), PublicMethod.dpToPx(210)));
            } else {
                backLayout.setLayoutParams(new LinearLayout.LayoutParams(PublicMethod.dpToPx(wi), PublicMethod.dpToPx(200)));
            }
            clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataList item = null;
                    // getAdapterPosition is -1 while the row is unbound; values above the size are
                    // clamped to the size, and the range check below rejects both that and -1, so
                    // a stale tap does nothing.
                    int position = getAdapterPosition() > productList.size() ? productList.size() : getAdapterPosition();
                    if (position >= 0 && position < productList.size()) {
                        try {
                            item = productList.get(position);
                            if (item == null) {
                                return;
                            }
                            // The match ignores case; a null industry throws, is caught below, and
                            // no screen opens.
                            if (item.getIndustry().equalsIgnoreCase("webSeries")) {
                                Intent intent = new Intent(ctx, WebDetailActivity.class);
                                intent.putExtra("url", item.getImageUrlHorizontal());
                                intent.putExtra("DriveUrl", item.getDriveImageUrlHorizontal());
                                intent.putExtra("verticalImage", item.getImageUrlVertical());
                                intent.putExtra("driveVerticalImage", item.getDriveImageUrlVertical());
                                intent.putExtra("key", item.getKeyName());
                                // A latest value of "FALSE" in any case sends episode "1"; any
                                // other value is sent as is, and a null one throws and is caught
                                // below.
                                if (item.getLatest().equalsIgnoreCase("FALSE")) {
                                    intent.putExtra("episodeNo", "1");
                                } else {
                                    intent.putExtra("episodeNo", item.getLatest());
                                }
                                intent.putExtra("activity", item.getActivity());
                                intent.putExtra("directLinkFirst", item.getDirectLinkFirst());
                                intent.putExtra("directLinkSecond", item.getDirectLinkSecond());
                                intent.putExtra("flag", "1");
                                intent.putExtra("fullName", item.getMovieName());
                                intent.putExtra("season", item.getPathName());
                                intent.putExtra("recentBackFlag", 2);
                                // setFlags replaces all intent flags with CLEAR_TOP, so if the
                                // target screen is already in the task the activities above it are
                                // closed.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ctx.startActivity(intent);
                            } else {
                                Intent intent = new Intent(ctx, DetailActivity.class);
                                intent.putExtra("directLinkFirst", item.getDirectLinkFirst());
                                intent.putExtra("directLinkSecond", item.getDirectLinkSecond());
                                intent.putExtra("movieName", item.getMovieName());
                                intent.putExtra("imbd", item.getImbd());
                                intent.putExtra("imageHorizontalPoster", item.getImageUrlHorizontal());
                                intent.putExtra("imageVericalPoster", item.getImageUrlVertical());
                                intent.putExtra("driveImageHorizontalPoster", item.getDriveImageUrlHorizontal());
                                intent.putExtra("driveImageVerticalPoster", item.getDriveImageUrlVertical());
                                intent.putExtra("Catergory", item.getCategory());
                                intent.putExtra("activity", item.getActivity());
                                intent.putExtra("shareUrl", item.getHtmlFile());
                                intent.putExtra("rating", item.getRating());
                                intent.putExtra("Industry", item.getIndustry());
                                intent.putExtra("latest", item.getLatest());
                                intent.putExtra("key", item.getKeyName());
                                intent.putExtra("path", item.getPathName());
                                intent.putExtra("latestCatergory", item.getLatestCatergory());
                                // Movie taps forward the adapter's backFlag, while web series taps
                                // send a fixed recentBackFlag of 2.
                                intent.putExtra("backFlag", backFlag);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ctx.startActivity(intent);
                            }
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Tapping the poster image opens the same screens as the card layout, since the image
            // was made clickable above.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No range check comes first: an index of -1 or equal to the size throws
                    // IndexOutOfBoundsException, which is caught and leaves dataList null, so
                    // nothing opens.
                    int position = getAdapterPosition() > productList.size() ? productList.size() : getAdapterPosition();
                    DataList dataList = null;
                    try {
                        dataList = productList.get(position);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                    if (dataList != null) {
                        try {
                            if (dataList.getIndustry().equalsIgnoreCase("webSeries")) {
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
                                intent.putExtra("recentBackFlag", 2);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ctx.startActivity(intent);
                            } else {
                                // Same extras as the card-layout path in a different order, which
                                // makes no difference to an intent.
                                Intent intent = new Intent(ctx, DetailActivity.class);
                                intent.putExtra("directLinkFirst", dataList.getDirectLinkFirst());
                                intent.putExtra("directLinkSecond", dataList.getDirectLinkSecond());
                                intent.putExtra("movieName", dataList.getMovieName());
                                intent.putExtra("imbd", dataList.getImbd());
                                intent.putExtra("imageHorizontalPoster", dataList.getImageUrlHorizontal());
                                intent.putExtra("imageVericalPoster", dataList.getImageUrlVertical());
                                intent.putExtra("driveImageHorizontalPoster", dataList.getDriveImageUrlHorizontal());
                                intent.putExtra("driveImageVerticalPoster", dataList.getDriveImageUrlVertical());
                                intent.putExtra("Catergory", dataList.getCategory());
                                intent.putExtra("activity", dataList.getActivity());
                                intent.putExtra("shareUrl", dataList.getHtmlFile());
                                intent.putExtra("rating", dataList.getRating());
                                intent.putExtra("latest", dataList.getLatest());
                                intent.putExtra("latestCatergory", dataList.getLatestCatergory());
                                intent.putExtra("Industry", dataList.getIndustry());
                                intent.putExtra("key", dataList.getKeyName());
                                intent.putExtra("path", dataList.getPathName());
                                intent.putExtra("backFlag", backFlag);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ctx.startActivity(intent);
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });


        }

    }

    /**
     * Progress row; lastTimeLoad is fixed at creation and read on each bind to decide whether
     * count may show the spinner.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout loadingLayout;
        public final boolean lastTimeLoad;

        public LoadingViewHolder(@NonNull View itemView, Activity ctx, boolean lastTimeLoad) {
            super(itemView);
            loadingLayout = itemView.findViewById(R.id.loadinglayout);
            ProgressBar loadProgress = itemView.findViewById(R.id.loadprogress);
            // SRC_IN with white paints the drawable white, and it changes the shared
            // indeterminate drawable of this progress bar.
            loadProgress.getIndeterminateDrawable().setColorFilter(ctx.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            this.lastTimeLoad = lastTimeLoad;
        }
    }

    /**
     * Native ad row; its views are private but the enclosing adapter can still reach them, since
     * this is a nested class.
     */
    public static class NativeAdLoading extends RecyclerView.ViewHolder {

        private final ImageView nativeQurekaLite;
        private final MBMediaView mediaView;
        private final RelativeLayout relativeLayout;
        private final CardView adverstimentLayout;
        private final RelativeLayout rootLayout;


        public NativeAdLoading(@NonNull View itemView) {
            super(itemView);

            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.nativeAdvertisementNativeRoot);
            // Starts hidden, and each bind makes it visible again.
            relativeLayout.setVisibility(View.GONE);
            nativeQurekaLite = itemView.findViewById(R.id.mediaImageQurekaLite);
            mediaView = itemView.findViewById(R.id.mediaView);
            adverstimentLayout = itemView.findViewById(R.id.nativeAdvertisementCard);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.adsRoot);
            // setPadding takes pixels, so this left padding is 10 px, not 10 dp.
            rootLayout.setPadding(10, 0, 0, 0);
        }
    }
}
