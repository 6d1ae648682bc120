/*
 * Feeds a RecyclerView grid from a list of DataList entries, picking each row's view by its
 * content: a null entry becomes a full-width loading row, a movie name of exactly "FALSE" becomes
 * a zero-size hidden row, exactly "false" becomes a full-width ad row, and anything else becomes a
 * poster card. getItemViewType picks the type, onCreateViewHolder inflates and sizes the matching
 * holder, and onBindViewHolder fills it. Poster cards open DetailActivity with the clicked entry's
 * fields. The same list reference is handed to every poster holder, so a click reads whatever
 * entry sits at that holder's current adapter position. An adapter-wide counter ties loading-row
 * visibility to how many loading binds have happened since the last poster holder was created.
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

public class GridListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Counts binds of loading rows. It is reset to zero whenever a poster holder is created, and
     * only the second loading bind after that reset shows the spinner.
     */
    private int count = 0;
    private static final int AD_TYPE = 1;
    /**
     * onCreateViewHolder and onBindViewHolder test the literals 0 and 5 rather than these
     * constants, so these values must stay equal to those literals.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 5;
    private final int VIEW_TYPE_HIDE = 2;
    private final List<DataList> list;
    private final Activity activity;
    private final boolean movieNameShowFlag;
    /**
     * Set to true in the constructor. When it is false, ad rows show only the image ad from
     * showQurekaLiteADShow.
     */
    private boolean showAd;


    public GridListAdapter(Activity Activity, List<DataList> list, boolean movieNameShowFlag) {
        this.activity = Activity;
        // The list is kept by reference, not copied, so later changes by the caller show up here
        // once the adapter is notified.
        this.list = list;
        this.movieNameShowFlag = movieNameShowFlag;
        this.showAd = true;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {
        // Any type other than 0, 5 or 1 falls through to the hidden branch, which is where
        // VIEW_TYPE_HIDE (2) ends up.
        if (i == 0) {
            // Creating a poster holder restarts the loading-bind count used in the loading case of
            // onBindViewHolder.
            count = 0;
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_list, viewGroup, false);
            return new ProductViewHolder(view, activity, list);
        } else if (i == 5) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.loading_title_layout, viewGroup, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Full span stretches the row across every column when the grid is staggered. Under
            // other layout managers the params are a different class, so the row keeps its default
            // size.
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                sglp.setFullSpan(true);
            }
            return new LoadingViewHolder(view, activity, true);
        } else if (i == AD_TYPE) {
            // Ad rows get full span for the same reason as the loading row.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_view, viewGroup, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                sglp.setFullSpan(true);
            }
            return new AdViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_list, viewGroup, false);
            ProductViewHolder hiddenHolder = new ProductViewHolder(view, activity, list);
            // Hidden rows are never bound, so they take no space and cannot be clicked.
            view.setVisibility(View.GONE);
            view.getLayoutParams().width = 0;
            view.getLayoutParams().height = 0;
            return hiddenHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the same type that chose the holder. Each case also checks the holder's
        // class, so a holder of the wrong class is skipped without error.
        switch (getItemViewType(position)) {
            case 0:
                if (holder instanceof ProductViewHolder) {
                    ProductViewHolder productViewHolder = (ProductViewHolder) holder;
                    // A NullPointerException anywhere in this block is printed and skips the rest
                    // of it, including the poster image load at the end.
                    try {
                        if (list.get(position) != null) {
                            if (list.get(position).getIndustry()==null||!list.get(position).getIndustry().equalsIgnoreCase("webSeries")) {
                                // Cleared first because a recycled holder may still show the "HD"
                                // set by an earlier web-series bind.
                                ProductViewHolder.getQualityText(productViewHolder).setText("");
                                if (list.get(position).getRating()!=null) {
                                    // Any rating containing "HD" shows "HD". An exact "pDVDRip"
                                    // (any case) shows "pDVD". Any other rating leaves the quality
                                    // text empty.
                                    if (list.get(position).getRating().contains("HD")) {
                                        ProductViewHolder.getQualityText(productViewHolder).setText("HD");
                                    } else if (list.get(position).getRating().equalsIgnoreCase("pDVDRip")) {
                                        ProductViewHolder.getQualityText(productViewHolder).setText("pDVD");
                                    }
                                }
                                ProductViewHolder.getTitleText(productViewHolder).setVisibility(View.VISIBLE);
                                ProductViewHolder.getSeasonText(productViewHolder).setVisibility(View.VISIBLE);
                                String title = list.get(position).getMovieName();
                                boolean isYearFound = false;
                                StringBuilder movieName = new StringBuilder();
                                StringBuilder seasonOrYer = new StringBuilder();
                                // Split "Name (Year)" into the name and the bracketed part
                                for (int i = 0; i < title.length(); i++) {
                                    char temp = title.charAt(i);
                                    // Everything after the first ')' is dropped. For "A (2020)
                                    // Cut", the title is "A " and the season text is "(2020)".
                                    if (temp == ')') {
                                        break;
                                    }
                                    if (temp == '(') {
                                        isYearFound = true;
                                    }
                                    if (isYearFound) {
                                        seasonOrYer.append(temp);
                                    } else {
                                        movieName.append(temp);
                                    }
                                }
                                // The closing bracket is added back because the loop stops before
                                // it. For "Name (2020)", the title is "Name " with its trailing
                                // space and the season text is "(2020)". A title with no '('
                                // leaves the season text empty. A null title throws here and
                                // is caught below.
                                if (isYearFound) {
                                    seasonOrYer.append(')');
                                }
                                ProductViewHolder.getSeasonText(productViewHolder).setText(seasonOrYer);
                                title = movieName.toString();
                                ProductViewHolder.getTitleText(productViewHolder).setText(title);
                            } else {
                                // Web series always show "HD". The key gives the title and the
                                // path gives the season, and "FALSE" in either leaves that
                                // view empty.
                                ProductViewHolder.getQualityText(productViewHolder).setText("HD");
                                ProductViewHolder.getTitleText(productViewHolder).setText("");
                                ProductViewHolder.getSeasonText(productViewHolder).setText("");
                                // The "FALSE" checks call equals on the value itself, so a null
                                // key or path throws and lands in the outer catch.
                                if (!list.get(position).getKeyName().equals("FALSE")) {
                                    String key = list.get(position).getKeyName();
                                    StringBuilder seasonName;
                                    // Keys longer than 18 characters are cut to their first 15
                                    // plus "...", which gives exactly 18 characters. A
                                    // 20-character key becomes 15 characters and "...", while an
                                    // 18-character key is shown whole.
                                    if (key.length() > 18) {
                                        seasonName = new StringBuilder();
                                        for (int i = 0; i < 15; i++) {
                                            seasonName.append(key.charAt(i));
                                        }
                                        seasonName.append("...");
                                        key = seasonName.toString();
                                    }
                                    ProductViewHolder.getTitleText(productViewHolder).setText(key);
                                }
                                if (!list.get(position).getPathName().equals("FALSE")) {
                                    String path = list.get(position).getPathName();
                                    if (path.length() > 0) {
                                        try {
                                            StringBuilder stringBuilder = new StringBuilder(path);
                                            // Inserting after the first character expands a short
                                            // code. "S2" becomes "Season-2", and a lone "S"
                                            // becomes "Season-".
                                            stringBuilder.insert(1, "eason-");
                                            path = stringBuilder.toString();
                                        } catch (StringIndexOutOfBoundsException exception) {
                                            exception.printStackTrace();
                                        }
                                    }
                                    ProductViewHolder.getSeasonText(productViewHolder).setText(path);
                                }
                            }
                            // Runs for both movies and web series once the texts are set, as long
                            // as nothing above has thrown.
                            PublicMethod.verticalImageLoad(list.get(position), ProductViewHolder.getPosterImage(productViewHolder), activity);
                        }
                    } catch (NullPointerException s) {
                        s.printStackTrace();
                    }
                }
                break;
            case AD_TYPE:
                if (holder instanceof AdViewHolder) {
                    AdViewHolder adViewHolder = (AdViewHolder) holder;
                    // All three views are made visible on every bind because the holder's
                    // constructor hides the container.
                    AdViewHolder.getAdCard(adViewHolder).setVisibility(View.VISIBLE);
                    AdViewHolder.getAdImage(adViewHolder).setVisibility(View.VISIBLE);
                    AdViewHolder.getAdContainer(adViewHolder).setVisibility(View.VISIBLE);
                    if (showAd) {
                        try {
                            // The flag string is compared case-insensitively, so "TRUE" also
                            // selects the native ad, and any other value takes the image-ad path.
                            if (TrueOrFalseData.getWhichNativeAdShowMintegralOrQuerkaLite(activity).equalsIgnoreCase("true")) {
                                // The handler from this holder's previous bind is released first.
                                if (adViewHolder.nativeHandler != null) {
                                    adViewHolder.nativeHandler.release();
                                }
                                // A new handler is made on every bind, with its unit and placement
                                // IDs read from string resources. It is stored on the holder so
                                // the next bind of this holder can release it.
                                MBNativeAdvancedHandler mbNativeHandler = new MBNativeAdvancedHandler(activity, activity.getString(R.string.mb_unit_av_id), activity.getString(R.string.mb_p_id_av));
                                adViewHolder.nativeHandler = mbNativeHandler;
                                // The native ad size is computed once and cached in PublicMethod's
                                // static fields. Zero means it has not been measured yet.
                                if (PublicMethod.nativeHeight == 0) {
                                    // Both sizes are static, so once one is nonzero every later
                                    // bind, in any adapter, reuses it without measuring again.
                                    PublicMethod.nativeHeight = new PublicMethod().getNativeHeight(activity);
                                }
                                if (PublicMethod.nativeWidth == 0) {
                                    PublicMethod.nativeWidth = new PublicMethod().getNativeWidth(activity);
                                }
                                mbNativeHandler.setNativeViewSize(PublicMethod.nativeWidth, PublicMethod.nativeHeight);
                                // These settings are applied before load() is called below.
                                mbNativeHandler.setCloseButtonState(MBMultiStateEnum.negative);
                                mbNativeHandler.setPlayMuteState(1);
                                mbNativeHandler.autoLoopPlay(3);
                                // Clearing the container removes the ad view left by the previous
                                // bind before the new one is added.
                                AdViewHolder.getAdContainer(adViewHolder).removeAllViews();
                                ViewGroup mAdvancedNativeView = mbNativeHandler.getAdViewGroup();
                                mbNativeHandler.setAdListener(new NativeAdvancedAdListener() {

                                    @Override
                                    public void onLoadSuccessed(MBridgeIds mbridgeIds) {

                                    }

                                    @Override
                                    public void onLoadFailed(MBridgeIds mbridgeIds, String s) {
                                        // If the native load fails, the image ad is shown instead,
                                        // in the same holder's image view.
                                        new PublicMethod().showQurekaLiteADShow(activity, AdViewHolder.getAdImage(adViewHolder));
                                    }

                                    @Override
                                    public void onLogImpression(MBridgeIds mbridgeIds) {

                                    }

                                    @Override
                                    public void onClick(MBridgeIds mbridgeIds) {

                                    }

                                    @Override
                                    public void onLeaveApp(MBridgeIds mbridgeIds) {

                                    }

                                    @Override
                                                public void showFullScreen(MBridgeIds mbridgeIds) {

                                    }

                                    @Override
                                    public void closeFullScreen(MBridgeIds mbridgeIds) {

                                    }

                                    @Override
                                    public void onClose(MBridgeIds mbridgeIds) {

                                    }
                                });
                                mbNativeHandler.load();
                                // Android will not add a view that already has a parent, so only
                                // an ad view group with no parent is inserted, at index 0.
                                if (mAdvancedNativeView != null && mAdvancedNativeView.getParent() == null) {
                                    AdViewHolder.getAdContainer(adViewHolder).addView(mAdvancedNativeView, 0);
                                }
                            } else {
                                // When the flag is not "true", no native handler is made or
                                // released, so any handler from an earlier bind of this holder
                                // stays as it was.
                                new PublicMethod().showQurekaLiteADShow(activity, AdViewHolder.getAdImage(adViewHolder));
                            }
                        } catch (RuntimeException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        new PublicMethod().showQurekaLiteADShow(activity, AdViewHolder.getAdImage(adViewHolder));
                    }
                }
                break;
            case 5:
                if (holder instanceof LoadingViewHolder) {
                    LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                    // Every loading holder is built with true, so this branch always runs. After a
                    // reset, the first bind makes count 1 and hides the spinner, the second makes
                    // it 2 and shows it, and the third and later ones hide it again until the next
                    // reset.
                    if (LoadingViewHolder.isLastTimeLoad(loadingViewHolder)) {
                        count++;
                        if (count == 2) {
                            LoadingViewHolder.getLoadingLayout(loadingViewHolder).setVisibility(View.VISIBLE);
                        } else {
                            LoadingViewHolder.getLoadingLayout(loadingViewHolder).setVisibility(View.GONE);
                        }
                    } else {
                        LoadingViewHolder.getLoadingLayout(loadingViewHolder).setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows nothing instead of throwing.
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the poster card's views. The static getters read them from a given holder, and
     * onBindViewHolder uses those getters.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        public final TextView qualityText, titleText, seasonText;
        public final RoundRectCornerImageView posterImage;

        public static RoundRectCornerImageView getPosterImage(ProductViewHolder x) {
            return x.posterImage;
        }

        public static TextView getQualityText(ProductViewHolder x) {
            return x.qualityText;
        }

        public static TextView getTitleText(ProductViewHolder x) {
            return x.titleText;
        }

        public static TextView getSeasonText(ProductViewHolder x) {
            return x.seasonText;
        }

        public ProductViewHolder(@NonNull View itemView, final Activity activity, final List<DataList> list) {
            super(itemView);
            LinearLayout rootLayout = itemView.findViewById(R.id.rootLayout);
            posterImage = itemView.findViewById(R.id.posterImage);
            qualityText = itemView.findViewById(R.id.qualityTv);
            titleText = itemView.findViewById(R.id.titleTextView);
            seasonText = itemView.findViewById(R.id.seasonTv);
            // The window width is read in pixels and then converted with pxToDp before the
            // division below.
            Display display = activity.getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            // Three items per row, with a small margin
            int requiredWidth = PublicMethod.pxToDp(width) / 3-15;
            // Division happens before the subtraction. If pxToDp gives 360, each card is 360 / 3 -
            // 15 = 105 dp wide, and the height is fixed at 210 dp.
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(PublicMethod.dpToPx(requiredWidth), PublicMethod.dpToPx(210));
            rootLayout.setLayoutParams(parms);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // getAdapterPosition returns -1 once the holder has no position, which
                        // makes list.get throw an IndexOutOfBoundsException. A null entry makes
                        // the getters throw a NullPointerException. The catch below handles both.
                        DataList item = list.get(getAdapterPosition());
                        Intent hmIntent = new Intent(activity, DetailActivity.class);
                        // Each value can be read back only under the exact key spelled here,
                        // including "imbd", "imageVericalPoster" and "Catergory".
                        hmIntent.putExtra("directLinkFirst", item.getDirectLinkFirst());
                        hmIntent.putExtra("movieName", item.getMovieName());
                        hmIntent.putExtra("imbd", item.getImbd());
                        hmIntent.putExtra("imageHorizontalPoster", item.getImageUrlHorizontal());
                        hmIntent.putExtra("imageVericalPoster", item.getImageUrlVertical());
                        hmIntent.putExtra("Catergory", item.getCategory());
                        hmIntent.putExtra("shareUrl", item.getHtmlFile());
                        hmIntent.putExtra("rating", item.getRating());
                        hmIntent.putExtra("Industry", item.getIndustry());
                        hmIntent.putExtra("latest", item.getLatest());
                        hmIntent.putExtra("key", item.getKeyName());
                        hmIntent.putExtra("path", item.getPathName());
                        hmIntent.putExtra("latestCatergory", item.getLatestCatergory());
                        activity.startActivity(hmIntent);
                    } catch (NullPointerException | IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Wraps the full-width loading row. lastTimeLoad is fixed at construction and decides whether
     * the adapter's bind counter controls the spinner.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout loadingLayout;
        public final boolean lastTimeLoad;

        public static boolean isLastTimeLoad(LoadingViewHolder x) {
            return x.lastTimeLoad;
        }

        public static LinearLayout getLoadingLayout(LoadingViewHolder x) {
            return x.loadingLayout;
        }

        public LoadingViewHolder(@NonNull View itemView, Activity activity, boolean lastTimeLoad) {
            super(itemView);
            loadingLayout = itemView.findViewById(R.id.loadingLayout);
            ProgressBar progressBar = itemView.findViewById(R.id.loadingProgress);
            // SRC_IN with white tints the spinner's drawable white. This drawable comes from the
            // progress bar, so the color filter applies to it.
            progressBar.getIndeterminateDrawable().setColorFilter(activity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            this.lastTimeLoad = lastTimeLoad;
        }
    }

    /**
     * Holds the ad row's views and the native handler from its latest bind, so a recycled holder
     * can release the old handler before making a new one.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout adContainer;
        public final ImageView adImage;
        public final CardView adCard;
        private MBNativeAdvancedHandler nativeHandler;


        public static CardView getAdCard(AdViewHolder x) {
            return x.adCard;
        }

        public static ImageView getAdImage(AdViewHolder x) {
            return x.adImage;
        }

        public static RelativeLayout getAdContainer(AdViewHolder x) {
            return x.adContainer;
        }

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.unity_ad_container);
            // Hidden until bound. The ad case of onBindViewHolder makes it visible again.
            adContainer.setVisibility(View.GONE);
            adImage = itemView.findViewById(R.id.quekaAdImage);
            adCard = itemView.findViewById(R.id.unity_ad_container_card);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Entries are tested in order, null first, so a null entry never reaches getMovieName. The
        // name checks are case-sensitive: "FALSE" hides the row, "false" makes it an ad, and
        // "False" is a normal poster.
        if (list.get(position) == null) {
            return 5;
        } else if ("FALSE".equals(list.get(position).getMovieName())) {
            return VIEW_TYPE_HIDE;
        } else if ("false".equals(list.get(position).getMovieName())) {
            return AD_TYPE;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }
}
