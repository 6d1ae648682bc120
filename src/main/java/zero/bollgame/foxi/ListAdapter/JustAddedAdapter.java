/*
 * Feeds a RecyclerView from a list of DataList entries, turning each entry into a movie card, a
 * hidden zero-size card, a full-width ad row or a full-width loading footer. getItemViewType picks
 * the kind from the entry, onCreateViewHolder inflates and sizes a holder for that kind, and
 * onBindViewHolder fills it from the same list position. The adapter and every card holder read
 * one list reference, so a card tap looks up the entry at the holder's current adapter position.
 * The count field is shared between card holder creation and footer binding, and it decides
 * whether the footer shows.
 */
package zero.bollgame.foxi.ListAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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

import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;

import java.util.List;

import zero.bollgame.foxi.Movies.DetailActivity;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Lib.RoundRectCornerImageView;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.TrueOrFalseData;
import zero.bollgame.foxi.R;

public class JustAddedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    /**
     * The caller's list is stored by reference, and the same reference is handed to each
     * ProductViewHolder for its click handlers.
     */
    private final List<DataList> list;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 5;
    private final int VIEW_TYPE_HIDE = 2;
    /**
     * Set true in the constructor; when false, an ad row skips the native handler and goes
     * straight to showQurekaLiteADShow.
     */
    private boolean showAd;
    /**
     * Same value as the literal 1 tested in onCreateViewHolder; it is returned for entries whose
     * movie name is exactly "false".
     */
    private final static int AD_TYPE = 1;
    /**
     * Reset to 0 whenever a card holder is created and raised by one on each footer bind. Only the
     * bind that brings it to exactly 2 shows the footer. Example: a card holder is created (0),
     * then the footer binds three times: 1 hides it, 2 shows it, 3 hides it again.
     */
    private int count = 0;

    public JustAddedAdapter(Activity activity, List<DataList> list) {
        this.activity = activity;
        this.list = list;
        this.showAd = true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // RecyclerView reuses a holder only for the view type it was created for, so each branch
        // sets up its layout once.
        if (viewType == VIEW_TYPE_ITEM) {
            // Creating a card holder restarts the footer counter described on the count field.
            count = 0;
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_recycler_items, parent, false);
            return new ProductViewHolder(view, activity, list);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_layout, parent, false);

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

            // The inflated params come from the parent, so full span is only set when a staggered
            // grid manages the list; the footer then crosses every column.
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParamsSM = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                layoutParamsSM.setFullSpan(true);
            }
            // Every footer holder is built with lastTimeLoad set to true, so onBindViewHolder
            // always takes the counting branch.
            return new LoadingViewHolder(view, activity, true);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout, parent, false);

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParamsSM = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                layoutParamsSM.setFullSpan(true);
            }
            return new AdViewHolder(view);
        } else {
            // Reached for VIEW_TYPE_HIDE and for any type value not matched above.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_recycler_items, parent, false);
            // Hidden rows take no space: a GONE row keeps its measured size in a RecyclerView.
            view.getLayoutParams().width = 0;
            view.getLayoutParams().height = 0;
            return new ProductViewHolder(view, activity, list);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductViewHolder) {

            // A null name stops the bind at that field. Views set before it keep the new values,
            // and later ones keep the recycled holder's values.
            try {
                // Visibility is set on every bind, so a card row always shows its rating box and
                // layout, and a hidden row hides them.
                int rowVisibility = holder.getItemViewType() == VIEW_TYPE_HIDE ? View.GONE : View.VISIBLE;
                ((ProductViewHolder) holder).getRatingBox().setVisibility(rowVisibility);
                ((ProductViewHolder) holder).getItemLayout().setVisibility(rowVisibility);
                // The test ignores case, so the ad marker "false" also matches. For such rows the
                // title text is cleared.
                if (!list.get(position).getMovieName().equalsIgnoreCase("FALSE")) {
                    String mName = list.get(position).getMovieName();
                    // The check ignores case. Example: name "Title" with category "adult" shows
                    // "[+18] Title".
                    if ("Adult".equalsIgnoreCase(list.get(position).getCategory())) {
                        mName = "[+18] " + mName;
                    }
                    ((ProductViewHolder) holder).getTitleText().setText(mName);
                } else {
                    ((ProductViewHolder) holder).getTitleText().setText("");
                }
                // Stored category spellings are mapped for display: "Fantacy" shows "Fantasy" and
                // "webseries" shows "Web Series". Any other category is shown as stored.
                if ("Fantacy".equalsIgnoreCase(list.get(position).getCategory())) {
                    ((ProductViewHolder) holder).getCategoryText().setText("Fantasy");
                } else if ("webSeries".equalsIgnoreCase(list.get(position).getCategory())) {
                    ((ProductViewHolder) holder).getCategoryText().setText("Web Series");
                } else {
                    ((ProductViewHolder) holder).getCategoryText().setText(list.get(position).getCategory());
                }

                // A rating of "FALSE" in any case hides both the rating text and its icon. Any
                // other value makes both visible again, which resets a recycled holder that hid
                // them.
                if ("FALSE".equalsIgnoreCase(list.get(position).getRating())) {
                    ((ProductViewHolder) holder).getRatingText().setVisibility(View.GONE);
                    ((ProductViewHolder) holder).getRatingIcon().setVisibility(View.GONE);
                } else {

                    ((ProductViewHolder) holder).getRatingText().setVisibility(View.VISIBLE);
                    ((ProductViewHolder) holder).getRatingIcon().setVisibility(View.VISIBLE);
                    ((ProductViewHolder) holder).getRatingText().setText(list.get(position).getRating());

                }
                // Runs only if the name above was non-null, so the poster loads only for rows
                // that bound fully.
                PublicMethod.horizontalImageLoad(list.get(position), ((ProductViewHolder) holder).getPosterImage(), activity);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        } else if (holder instanceof LoadingViewHolder) {
            // This branch is always taken, because every footer holder is built with lastTimeLoad
            // true.
            if (((LoadingViewHolder) holder).isLastTimeLoad()) {
                count = count + 1;
                if (count == 2) {

                    ((LoadingViewHolder) holder).getLoadingLayout().setVisibility(View.VISIBLE);
                } else {
                    ((LoadingViewHolder) holder).getLoadingLayout().setVisibility(View.GONE);
                }
            } else {
                ((LoadingViewHolder) holder).getLoadingLayout().setVisibility(View.GONE);
            }


        } else if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).getAdCard().setVisibility(View.VISIBLE);
            ((AdViewHolder) holder).getAdImage().setVisibility(View.VISIBLE);
            ((AdViewHolder) holder).getAdLayout().setVisibility(View.VISIBLE);
            if (showAd) {
                try {
                    // A value of "true" in any case selects the MBridge native ad; any other value
                    // uses the image fallback.
                    if (TrueOrFalseData.getWhichNativeAdShowMintegralOrQuerkaLite(activity).equalsIgnoreCase("true")) {

                        // A new handler is built on every bind of an ad row, with its two ids read
                        // from string resources.
                        MBNativeAdvancedHandler mbNativeAdvancedHandler = new MBNativeAdvancedHandler(activity, activity.getString(R.string.unityId), activity.getString(R.string.bannerId));

                        // The native ad size is kept in static fields on PublicMethod. Zero means
                        // not yet measured, so it is computed once and reused by every later bind.
                        if (PublicMethod.nativeHeight == 0) {
                            // The size is computed on the first ad bind only. It stays cached
                            // afterwards unless another part of the program sets the static field
                            // back to zero.
                            PublicMethod.nativeHeight = new PublicMethod().getNativeHeight(activity);
                        }
                        if (PublicMethod.nativeWidth == 0) {
                            PublicMethod.nativeWidth = new PublicMethod().getNativeWidth(activity);
                        }


                        // The view size is set before load() is called, using the cached width and
                        // height.
                        mbNativeAdvancedHandler.setNativeViewSize(PublicMethod.nativeWidth, PublicMethod.nativeHeight);

                        mbNativeAdvancedHandler.setCloseButtonState(MBMultiStateEnum.negative);
                        mbNativeAdvancedHandler.setPlayMuteState(1);
                        mbNativeAdvancedHandler.autoLoopPlay(3);
                        ((AdViewHolder) holder).getAdLayout().removeAllViews();

                        // The ad view group is taken before load(). It is added after load() only
                        // when it has no parent, because Android's addView throws if a view is
                        // already attached elsewhere.
                        ViewGroup mAdvancedNativeView = mbNativeAdvancedHandler.getAdViewGroup();
                        // Only onLoadFailed does any work; every other callback is empty.
                        mbNativeAdvancedHandler.setAdListener(new NativeAdvancedAdListener() {
                            @Override
                            public void onLoadSuccessed(MBridgeIds mBridgeIds) {

                            }

                            @Override
                            public void onLoadFailed(MBridgeIds mBridgeIds, String s) {

                                // On a failed load the image fallback is drawn into the holder
                                // captured by this bind.
                                new PublicMethod().showQurekaLiteADShow(activity, ((AdViewHolder) holder).getAdImage());
                            }

                            @Override
                            public void onLogImpression(MBridgeIds mBridgeIds) {

                            }

                            @Override
                            public void onClick(MBridgeIds mBridgeIds) {

                            }

                            @Override
                            public void onLeaveApp(MBridgeIds mBridgeIds) {

                            }

                            @Override
                            public void showFullScreen(MBridgeIds mBridgeIds) {

                            }

                            @Override
                            public void closeFullScreen(MBridgeIds mBridgeIds) {

                            }

                            @Override
                            public void onClose(MBridgeIds mBridgeIds) {

                            }
                        });
                        mbNativeAdvancedHandler.load();
                        // Index 0 puts the ad view first among the layout's children.
                        if (mAdvancedNativeView != null && mAdvancedNativeView.getParent() == null) {
                            ((AdViewHolder) holder).getAdLayout().addView(mAdvancedNativeView, 0);

                        }
                    } else {
                        new PublicMethod().showQurekaLiteADShow(activity, ((AdViewHolder) holder).getAdImage());
                    }

                } catch (RuntimeException runtimeException) {
                    // Any runtime failure while setting up the ad is only logged; the row keeps
                    // the visibility set above.
                    runtimeException.printStackTrace();
                }
            } else {

                // With showAd false, every ad row uses the image fallback.
                new PublicMethod().showQurekaLiteADShow(activity, ((AdViewHolder) holder).getAdImage());
            }


        }
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty adapter, so getItemViewType and onBindViewHolder are never
        // called.
        return list == null ? 0 : list.size();
    }


    // A null entry is the loading footer; the movie names "FALSE" and "false" mark hidden and ad rows.
    @Override
    public int getItemViewType(int position) {
        if (list.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else if ("FALSE".equals(list.get(position).getMovieName())) {
            return VIEW_TYPE_HIDE;
        } else if ("false".equals(list.get(position).getMovieName())) {
            return AD_TYPE;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    /**
     * Holds one card's views. Its constructor sizes the card box and wires both tap targets to
     * open DetailActivity.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        private final RoundRectCornerImageView posterImage;
        private final TextView titleText;
        private final TextView categoryText;
        private final TextView ratingText;
        private final ImageView ratingIcon;

        private final LinearLayout ratingBox;
        private final RelativeLayout itemLayout;

        public ProductViewHolder(@NonNull final View itemView, Activity activity, List<DataList> list) {

            super(itemView);

            posterImage = itemView.findViewById(zero.bollgame.foxi.R.id.image);
            // The poster is made clickable so it reacts to taps on its own, separately from the
            // box listener below.
            posterImage.setClickable(true);
            titleText = itemView.findViewById(R.id.title_text);
            categoryText = itemView.findViewById(R.id.category_text);

            ratingText = itemView.findViewById(R.id.rating_txt);
            ratingIcon = itemView.findViewById(R.id.ratingIcon);
            RelativeLayout boxLayout = itemView.findViewById(R.id.boxLayout);
            ratingBox = itemView.findViewById(R.id.ratingBox);
            itemLayout = itemView.findViewById(R.id.item_layout);
            // Two columns: half the screen width in dp, minus a margin
            Display display = activity.getWindowManager().getDefaultDisplay();
            // The width is in pixels and is converted to dp, halved with integer division, then
            // reduced by 20. Example: if pxToDp returns 360, the box becomes 160 dp wide and 180
            // dp tall, converted back to pixels.
            int width = display.getWidth();
            int devWidth = PublicMethod.pxToDp(width);
            int devWidths = devWidth / 2;
            int devWidthss = devWidths - 20;
            // The height is always 180 dp, whatever the screen size.
            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(PublicMethod.dpToPx(devWidthss), PublicMethod.dpToPx(180));
            boxLayout.setLayoutParams(parms);

            boxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // getAdapterPosition returns -1 when the holder is no longer bound, so
                        // list.get throws IndexOutOfBoundsException, which is caught below. A null
                        // entry causes a NullPointerException that is caught the same way.
                        DataList product = list.get(getAdapterPosition());
                        Intent intent = new Intent(activity, DetailActivity.class);

                        // The extra keys are used exactly as spelled, including "imbd",
                        // "imageVericalPoster" and "Catergory", and they must match the keys read
                        // on the receiving side.
                        intent.putExtra("directLinkFirst", product.getDirectLinkFirst());
                        intent.putExtra("movieName", product.getMovieName());
                        intent.putExtra("imbd", product.getImbd());
                        intent.putExtra("imageHorizontalPoster", product.getImageUrlHorizontal());
                        intent.putExtra("imageVericalPoster", product.getImageUrlVertical());
                        intent.putExtra("Catergory", product.getCategory());
                        intent.putExtra("shareUrl", product.getHtmlFile());
                        intent.putExtra("rating", product.getRating());
                        intent.putExtra("Industry", product.getIndustry());
                        intent.putExtra("latest", product.getLatest());
                        intent.putExtra("key", product.getKeyName());
                        intent.putExtra("path", product.getPathName());
                        intent.putExtra("latestCatergory", product.getLatestCatergory());

                        activity.startActivity(intent);

                    } catch (NullPointerException | IndexOutOfBoundsException e) {
                        e.printStackTrace();

                    }

                }
            });

            // Sends the same extras as the box listener, so any change to one list of extras has
            // to be made in both.
            posterImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        DataList product = list.get(getAdapterPosition());
                        Intent intent = new Intent(activity, DetailActivity.class);

                        intent.putExtra("directLinkFirst", product.getDirectLinkFirst());
                        intent.putExtra("movieName", product.getMovieName());
                        intent.putExtra("imbd", product.getImbd());
                        intent.putExtra("imageHorizontalPoster", product.getImageUrlHorizontal());
                        intent.putExtra("imageVericalPoster", product.getImageUrlVertical());
                        intent.putExtra("Catergory", product.getCategory());
                        intent.putExtra("shareUrl", product.getHtmlFile());
                        intent.putExtra("rating", product.getRating());
                        intent.putExtra("Industry", product.getIndustry());
                        intent.putExtra("latest", product.getLatest());
                        intent.putExtra("key", product.getKeyName());
                        intent.putExtra("path", product.getPathName());
                        intent.putExtra("latestCatergory", product.getLatestCatergory());

                        activity.startActivity(intent);

                    } catch (NullPointerException | IndexOutOfBoundsException e) {
                        e.printStackTrace();

                    }

                }
            });

        }

        public RoundRectCornerImageView getPosterImage() {
            return posterImage;
        }

        public TextView getTitleText() {
            return titleText;
        }

        public RelativeLayout getItemLayout() {
            return itemLayout;
        }

        public LinearLayout getRatingBox() {
            return ratingBox;
        }

        public TextView getCategoryText() {
            return categoryText;
        }

        public TextView getRatingText() {
            return ratingText;
        }

        public ImageView getRatingIcon() {
            return ratingIcon;
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout loadingLayout;
        /**
         * Fixed at construction and read on each bind to choose between the counted footer and one
         * that is always hidden.
         */
        private final boolean lastTimeLoad;


        public LoadingViewHolder(@NonNull View itemView, Activity activity, boolean lastTimeLoad) {
            super(itemView);
            loadingLayout = itemView.findViewById(R.id.loadingLayout);

            ProgressBar progressBar = itemView.findViewById(R.id.progressBarPro);

            // SRC_IN with white tints the spinner drawable. It is applied once per holder at
            // construction.
            progressBar.getIndeterminateDrawable().setColorFilter(activity.getResources().getColor(zero.bollgame.foxi.R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);

            this.lastTimeLoad = lastTimeLoad;

        }

        public boolean isLastTimeLoad() {
            return lastTimeLoad;
        }

        public LinearLayout getLoadingLayout() {
            return loadingLayout;
        }
    }

    /**
     * Holds the ad row's views. The native ad view, or the fallback image in adImage, is placed
     * into them at bind time.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        private final ImageView adImage;
        private final RelativeLayout adLayout;
        private final CardView adCard;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adLayout = itemView.findViewById(R.id.native_ads_layout);
            // Starts hidden. The first bind makes it visible before any ad is placed in it.
            adLayout.setVisibility(View.GONE);
            adImage = itemView.findViewById(R.id.poster_image);
            adCard = itemView.findViewById(R.id.admobCard);
        }

        public RelativeLayout getAdLayout() {
            return adLayout;
        }

        public ImageView getAdImage() {
            return adImage;
        }

        public CardView getAdCard() {
            return adCard;
        }
    }
}
