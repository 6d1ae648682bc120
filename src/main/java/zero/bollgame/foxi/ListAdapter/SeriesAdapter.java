/*
 * RecyclerView adapter that shows DataList entries as poster tiles, mixed with loading rows for
 * null entries and native ad rows for entries whose movie name is the text "false".
 * getItemViewType picks a type per position, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder fills it by looking up the same position in productList. Item
 * holders get the list at creation and resolve clicks by adapter position into it. The count field
 * is reset when an item holder is created and increased when a loading row binds, and it decides
 * whether that loading row shows.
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.mbridge.msdk.nativex.view.MBMediaView;

import java.util.List;

import zero.bollgame.foxi.Extra.MoreActivity;
import zero.bollgame.foxi.Lib.RoundRectCornerImageView;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Models.TrueOrFalseData;
import zero.bollgame.foxi.R;

public class SeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public List<DataList> productList;
    private final Activity ctx;

    private final int VIEW_TYPE_ITEM = 0;
    /**
     * getItemViewType returns the literal 5 for loading rows, so this value must stay equal to it.
     */
    private final int VIEW_TYPE_LOADING = 5;


    /**
     * The caller's list is stored by reference; holders created earlier keep the list they were
     * given even if productList is later reassigned.
     */
    public SeriesAdapter(@NonNull Activity context_, List<DataList> productList_) {

        this.productList = productList_;
        this.ctx = context_;


    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int typeView) {

        if (typeView == VIEW_TYPE_ITEM) {
            // Creating an item holder resets the shared counter, so loading rows bound afterwards
            // start counting again from one.
            count = 0;
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item, parent, false);
            return new RecyclerViewHolder(view, ctx, productList);
        } else if (typeView == VIEW_TYPE_LOADING) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_list, parent, false);

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The params have this type only when the RecyclerView uses a
            // StaggeredGridLayoutManager; then the row spans all columns instead of one cell.
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams staggeredGradLayoutParam = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                staggeredGradLayoutParam.setFullSpan(true);
            }
            // lastLoad is always true here, so binding always goes through the counter rule.
            return new LoadingViewHolder(view, ctx, true);
        } else if (typeView == AD_TYPE) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_design, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams staggeredGradLayoutParam = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                staggeredGradLayoutParam.setFullSpan(true);
            }

            return new NativeAdLoading(view);
        } else {
            // Any unknown type falls back to an ordinary item tile.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item, parent, false);
            return new RecyclerViewHolder(view, ctx, productList);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof RecyclerViewHolder) {
            // Positions map straight onto productList with no offset for loading or ad rows.
            DataList dataList = productList.get(position);
            RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
            try {
                // An image load failure is only printed; the tile stays bound without its image.
                PublicMethod.verticalImageLoad(dataList, viewHolder.imageView, ctx);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            if (loadingViewHolder.lastTimeLoad) {
                // Trace: after an item holder is created count is 0. The first loading bind makes
                // it 1 and hides the row, the second makes it 2 and shows it, and a third makes it
                // 3 and hides it again.
                count = count + 1;
                if (count == 2) {
                    loadingViewHolder.loadingLayout.setVisibility(View.VISIBLE);
                } else {
                    loadingViewHolder.loadingLayout.setVisibility(View.GONE);
                }
            } else {
                loadingViewHolder.loadingLayout.setVisibility(View.GONE);
            }

        } else if (holder instanceof NativeAdLoading) {

            NativeAdLoading adLoading = (NativeAdLoading) holder;
            // Every bind first shows the containers and hides the media view, so both ad paths
            // start from the same view state on a recycled holder.
            adLoading.adverstimentLayout.setVisibility(View.VISIBLE);
            adLoading.nativeQurekaLite.setVisibility(View.VISIBLE);
            adLoading.relativeLayout.setVisibility(View.VISIBLE);
            adLoading.mediaView.setVisibility(View.GONE);
            adLoading.rootLayout.setVisibility(View.VISIBLE);
            try {

                String whichAd = TrueOrFalseData.getWhichNativeAdShowMintegralOrQuerkaLite(ctx);
                // Only "true", in any letter case, picks the Mintegral path; any other value shows
                // Qureka Lite. A null value throws NullPointerException, which the catch below
                // handles.
                if (whichAd.equalsIgnoreCase("true")) {
                    PublicMethod.HomeMintegralNativeAdShow(ctx, adLoading.relativeLayout, adLoading.nativeQurekaLite, adLoading.rootLayout);
                } else {

                    PublicMethod publicMethod = new PublicMethod();
                    publicMethod.showQurekaLiteADShow(ctx, adLoading.nativeQurekaLite);
                }


            } catch (RuntimeException e) {
                // Failures from either ad call are only printed, leaving the row in the visible
                // state set above.
                e.printStackTrace();
            }
        }

    }

    /**
     * Shared by all holders and written by both onCreateViewHolder and onBindViewHolder, so its
     * value depends on the order RecyclerView creates and binds rows.
     */
    private int count = 0;

    @Override
    public int getItemCount() {
        // A null list gives zero items, so no other method is called with it.
        return productList == null ? 0 : productList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A null entry marks a loading row. An entry whose movie name is null throws
        // NullPointerException on the next check.
        if (productList.get(position) == null) {
            return 5;
        } else if (productList.get(position).getMovieName().equals("false")) {
            return AD_TYPE;
        }
        // Everything else is type 0, the poster tile.
        return 0;
    }


    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public final RoundRectCornerImageView imageView;

        /**
         * Both click handlers read productList at click time, so they follow changes to that same
         * list object.
         */
        public RecyclerViewHolder(View view, final Activity ctx, final List<DataList> productList) {
            super(view);
            this.imageView = view.findViewById(R.id.image);
            imageView.setClickable(true);
            LinearLayout linearLayout = view.findViewById(R.id.manhwaList);
            LinearLayout linearLayout_ = view.findViewById(R.id.linear_name);
            LinearLayout progrressBar_ = view.findViewById(R.id.mintegral_native_ad_root_layout);
            // The name row is hidden; the tile shows only the image.
            linearLayout_.setVisibility(View.GONE);

            // Size the item to a third of the screen width

            Display display = ctx.getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int pxToDp = PublicMethod.pxToDp(width);
            // Example: if pxToDp returns 360, the tile is 360 / 3 - 12 = 108 dp wide and 160 dp
            // tall, converted back to pixels by dpToPx.
            int folds_5 = pxToDp / 3;
            int totalPadding = folds_5 - 12;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PublicMethod.dpToPx(totalPadding), PublicMethod.dpToPx(160));
            // setMargins takes raw pixels, unlike the dp-based size above.
            params.setMargins(20, 10, 0, 0); //left,top,right,bottom
            linearLayout.setLayoutParams(params);

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // getAdapterPosition gives -1 while the holder is not laid out; get(-1)
                        // then throws IndexOutOfBoundsException, which the catch below only
                        // prints.
                        int pos = getAdapterPosition();
                        DataList dataList = productList.get(pos);
                        // The container click also requires a key name, while the image click
                        // needs only a non-null entry; both pass getLatest as the "name" extra.
                        if (dataList != null && dataList.getKeyName() != null) {
                            Intent intent = new Intent(ctx, MoreActivity.class);
                            intent.putExtra("name", dataList.getLatest());
                            ctx.startActivity(intent);
                        }

                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        int pos = getAdapterPosition();
                        DataList dataList = productList.get(pos);
                        if (dataList != null) {

                            Intent intent = new Intent(ctx, MoreActivity.class);
                            intent.putExtra("name", dataList.getLatest());
                            ctx.startActivity(intent);
                        }

                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Holder for the loading row, one full-width progress indicator.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout loadingLayout;
        public final boolean lastTimeLoad;

        public LoadingViewHolder(@NonNull View itemView, Activity ctx, boolean lastLoad) {
            super(itemView);

            this.loadingLayout = itemView.findViewById(R.id.loading_layout);
            ProgressBar itemProgressbar = (ProgressBar) itemView.findViewById(R.id.loadingBar);
            // SRC_IN keeps the spinner's shape and paints it white.
            itemProgressbar.getIndeterminateDrawable().setColorFilter(ctx.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            // Chooses in onBindViewHolder between the counter rule and always hidden.
            lastTimeLoad = lastLoad;
        }
    }

    /**
     * Mintegral and Qureka Lite native ad view type
     */
    private static final int AD_TYPE = 1;

    /**
     * Holder for an ad row that holds the views for both the Mintegral and the Qureka Lite ad.
     */
    public static class NativeAdLoading extends RecyclerView.ViewHolder {
        public final ImageView nativeQurekaLite;
        public final MBMediaView mediaView;
        public final RelativeLayout rootLayout;
        public final RelativeLayout relativeLayout;
        public final CardView adverstimentLayout;


        public NativeAdLoading(@NonNull View itemView) {
            super(itemView);
            this.relativeLayout = itemView.findViewById(R.id.mintegral_native_ad_container);
            // Starts hidden; onBindViewHolder makes it visible again on every bind.
            relativeLayout.setVisibility(View.GONE);
            this.nativeQurekaLite = itemView.findViewById(R.id.quereka_lite_native_ad_show);
            this.adverstimentLayout = itemView.findViewById(R.id.advertisment_layout);
            this.mediaView = itemView.findViewById(R.id.mintegral_native_ad_mediaview);
            this.rootLayout = itemView.findViewById(R.id.mintegral_native_ad_root_layout);
            // Left padding of 10 raw pixels, no top, right or bottom padding.
            rootLayout.setPadding(10, 0, 0, 0);
        }

    }
}
