/*
 * Feeds a RecyclerView from a shared list of DataList entries and turns each entry into one of
 * three row kinds. A null entry becomes a loading footer, an entry whose movie name is exactly
 * "false" becomes a native ad slot, and any other entry becomes a poster card. The adapter's flag
 * is fixed at construction and picks both the card layout built in onCreateViewHolder and the
 * matching branch in onBindViewHolder, so the view fields a holder fills are the ones later bound.
 * Card holders keep the same list reference and, on tap, read the entry at their current adapter
 * position and pack its fields into an Intent for the web series detail, movie detail or category
 * list screen. The count field is shared between item-holder creation and loading-row binding and
 * decides when the loading spinner shows.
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

import com.mbridge.msdk.nativex.view.MBMediaView;

import java.util.List;

import zero.bollgame.foxi.Extra.MoreActivity;
import zero.bollgame.foxi.Lib.RoundRectCornerImageView;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Movies.DetailActivity;
import zero.bollgame.foxi.R;
import zero.bollgame.foxi.Webseries.WebDetailActivity;

/**
 * The three constructors differ only in how many optional settings they take; anything left out
 * keeps its field default, so pixelFlag and tenOrMoreFlag stay false and categoryText stays null.
 */
public class FullListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The three type codes only need to be distinct from one another, because getItemViewType
     * hands them out and onCreateViewHolder matches them back; changing one value needs no other
     * edit.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 5;
    private static final int AD_TYPE = 1;
    /**
     * Names the row's category for the "more" tile; when it is null, as with the first two
     * constructors, tapping that tile starts nothing.
     */
    private String categoryText;
    /**
     * Only affects flag 0 cards, where true adds a 5 dp right margin and false leaves the right
     * margin at 0; width and height are the same either way.
     */
    private boolean pixelFlag = false;
    /**
     * When true, and only for flag 0, the last position of the list is shown as the "more" tile
     * instead of the normal card content.
     */
    private boolean tenOrMoreFlag = false;
    /**
     * Shared counter: reset to 0 whenever a card holder is created and raised by one each time a
     * loading row is bound; the spinner shows only when it equals 2.
     */
    private int count = 0;
    /**
     * May contain null entries for loading rows and ad entries named "false". The same reference
     * is passed to every card holder, so click handlers read whatever the list holds at tap time;
     * list changes must be followed by the usual RecyclerView notify calls so positions stay in
     * step.
     */
    private final List<DataList> productList;
    /**
     * 0 selects the pixel list card with vertical posters; any other value selects the latest list
     * card with horizontal posters.
     */
    private final int flag;
    /**
     * Needs to be an Activity rather than a plain Context because holders read its window manager
     * for the screen width and start new screens from it.
     */
    private final Activity ctx;

    /**
     * Builds an adapter without the "more" tile or the extra margin and with no category, so
     * tapping a tile never opens a category list.
     */
    public FullListAdapter(@NonNull Activity ctx, List<DataList> productList, int flag) {
        this.productList = productList;
        this.ctx = ctx;
        this.flag = flag;
    }

    /**
     * Same as the full constructor but with a null category, so the "more" tile, if shown, does
     * nothing when tapped.
     */
    public FullListAdapter(@NonNull Activity ctx, List<DataList> productList, int flag, boolean pixelFlag, boolean tenOrMoreFlag) {
        this.productList = productList;
        this.ctx = ctx;
        this.flag = flag;
        this.pixelFlag = pixelFlag;
        this.tenOrMoreFlag = tenOrMoreFlag;
    }

    /**
     * Full form used when the last row should link to a category list; categoryText must match one
     * of the switch labels in the holder exactly, or the tap does nothing.
     */
    public FullListAdapter(@NonNull Activity ctx, List<DataList> productList, int flag, boolean pixelFlag, boolean tenOrMoreFlag, String categoryText) {
        this.productList = productList;
        this.ctx = ctx;
        this.flag = flag;
        this.pixelFlag = pixelFlag;
        this.tenOrMoreFlag = tenOrMoreFlag;
        this.categoryText = categoryText;
    }

    /**
     * Decides the row kind from the entry at the position. For example, null gives 5 (loading), an
     * entry named "false" gives 1 (ad), and one named "Dune" or "FALSE" gives 0 (item), since
     * equals is case sensitive.
     */
    @Override
    public int getItemViewType(int position) {
        // The null test must come first; otherwise getMovieName would be called on a null loading
        // entry and throw.
        if (productList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else if (productList.get(position).getMovieName().equals("false")) {
            return AD_TYPE;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    /**
     * Inflates one of four layouts based on the type code and the adapter flag. Card holders
     * receive the list, flag, pixelFlag and category so they can size themselves and set up their
     * own click handling at creation time.
     */
    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            // Creating a card holder restarts the loading counter, so the spinner timing in
            // onBindViewHolder is measured from the most recent card creation.
            count = 0;
            if (flag == 0) {

                // Flag 0 cards use the pixel list layout, whose ids (category, flrntknkn,
                // layoutOneMore) are the ones the flag 0 branch of the holder constructor looks
                // up.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_full_pixel_list, parent, false);
                return new RecyclerViewHolder(view, ctx, productList, flag, pixelFlag, categoryText);
            } else {

                // Any non-zero flag uses the latest list layout, whose ids (category_textView,
                // inner_layout_one, bottomLayout, star) match the other branch of the holder
                // constructor.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_latest_list, parent, false);
                return new RecyclerViewHolder(view, ctx, productList, flag, pixelFlag, categoryText);
            }
        } else if (viewType == VIEW_TYPE_LOADING) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_list, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // In a staggered grid the loading row is made to span all columns so it sits alone
            // across the width; with any other layout manager the params are not of this type and
            // are left unchanged.
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams1 = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                layoutParams1.setFullSpan(true);
            }
            // Loading holders are always created with lastTime true, so the counter branch in
            // onBindViewHolder is the one that runs.
            return new LoadingViewHolder(view, ctx, true);
        } else if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_item, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The ad row also spans every column of a staggered grid for the same reason as the
            // loading row.
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams1 = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                layoutParams1.setFullSpan(true);
            }
            return new NativeAdLoading(view);
        } else {
            if (flag == 0) {

                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_full_pixel_list, parent, false);
                return new RecyclerViewHolder(view, ctx, productList, flag, pixelFlag, categoryText);
            } else {

                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_latest_list, parent, false);
                return new RecyclerViewHolder(view, ctx, productList, flag, pixelFlag, categoryText);
            }
        }


    }

    /**
     * Holds the card views and wires their click handlers once, at creation. The star and
     * bottomLayout fields are set only for a non-zero flag and OneMoreLayout only for flag 0, so
     * only the bind branch with the same flag may touch them.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private final TextView movieName;
        private final TextView catergory;
        private final TextView rating;
        private final RoundRectCornerImageView imageView;
        private final LinearLayout innerLayout;
        /**
         * Assigned only in the non-zero flag branch; it stays null for flag 0 cards.
         */
        private ImageView star;
        private RelativeLayout bottomLayout;
        /**
         * Assigned only in the flag 0 branch; it is the tile that links to a full category list.
         */
        private RelativeLayout OneMoreLayout;


        /**
         * The handlers do not copy any entry at creation; they keep productList and ctx and look
         * up the entry by getAdapterPosition at tap time, so a recycled holder always opens its
         * current row.
         */
        public RecyclerViewHolder(final View itemView, Activity ctx, List<DataList> productList, int flag, boolean pixelFlag, final String categoryText) {
            super(itemView);
            if (flag == 0) {
                final RoundRectCornerImageView image = itemView.findViewById(R.id.image);
                this.imageView = image;
                this.imageView.setClickable(true);
                this.movieName = itemView.findViewById(R.id.movieName);
                this.catergory = itemView.findViewById(R.id.category);
                this.rating = itemView.findViewById(R.id.rating);
                final RelativeLayout layout = itemView.findViewById(R.id.main_Layout);
                // This view is swapped with OneMoreLayout on bind when tenOrMoreFlag is set, so
                // the last card shows only the "more" tile.
                this.innerLayout = itemView.findViewById(R.id.flrntknkn);
                this.OneMoreLayout = itemView.findViewById(R.id.layoutOneMore);

                // Both branches give the card a third of the screen width. For example, if pxToDp
                // returns 360, the width is 360 / 3 - 20 = 100 dp with integer division (361 would
                // also give 100), and the height is fixed at 200 dp, both turned back into pixels
                // by dpToPx.
                if (pixelFlag) {
                    int pWidth = PublicMethod.pxToDp(ctx.getWindowManager().getDefaultDisplay().getWidth()) / 3 - 20;
                    int pHeight = 200;

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(PublicMethod.dpToPx(pWidth), PublicMethod.dpToPx(pHeight));
                    // Margins are left 10 dp, top 15 dp and right 5 dp; the 5 dp right margin is
                    // the only difference from the non-pixel branch.
                    params.setMargins(PublicMethod.dpToPx(10), PublicMethod.dpToPx(15), PublicMethod.dpToPx(5), 0);
                    layout.setLayoutParams(params);
                } else {
                    int pWidth = PublicMethod.pxToDp(ctx.getWindowManager().getDefaultDisplay().getWidth()) / 3 - 20;
                    int pHeight = 200;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(PublicMethod.dpToPx(pWidth), PublicMethod.dpToPx(pHeight));
                    // Same size as above, but with no right margin.
                    params.setMargins(PublicMethod.dpToPx(10), PublicMethod.dpToPx(15), 0, 0);
                    layout.setLayoutParams(params);
                }
                // Opens the full list that matches the category of this row
                this.OneMoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The outer catch means any RuntimeException, such as a null industry or a
                        // position that no longer exists after the list shrank, is printed and the
                        // tap is ignored.
                        try {
                            // A null category means no list screen is known, so the tap does
                            // nothing.
                            if (categoryText != null) {
                                // getAdapterPosition returns NO_POSITION (-1) when the holder is
                                // not bound, and this test only lets through positions above 0.
                                if (getAdapterPosition() > 0) {
                                    // The tile's own entry decides which mapping applies: an
                                    // industry of "webSeries" in any letter case selects the web
                                    // series names, and anything else selects the movie names.
                                    if (productList.get(getAdapterPosition()).getIndustry().equalsIgnoreCase("webSeries")) {
                                        // A Java string switch matches exactly and is case
                                        // sensitive, so a categoryText not listed here, such as
                                        // "korean" in lower case, matches no case and starts
                                        // nothing.
                                        switch (categoryText) {
                                            case "WebSeriesLatest":
                                                // Each start is wrapped on its own so a failure such
                                                // as ActivityNotFoundException, a RuntimeException,
                                                // is printed instead of crashing.
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    // The "name" extra is the only value passed; here it
                                                    // repeats the category text unchanged.
                                                    intent.putExtra("name", "WebSeriesLatest");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                                break;

                                            case "webSeriespopular": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    // As with the latest list, the extra equals the
                                                    // category text itself.
                                                    intent.putExtra("name", "webSeriespopular");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;

                                            // From this case on, web series categories are sent
                                            // with a "webSeries" prefix, so "Korean" becomes
                                            // "webSeriesKorean".
                                            case "Korean": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "webSeriesKorean");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;

                                            case "Hindi": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "webSeriesHindi");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                            case "English": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "webSeriesEnglish");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                            case "Dubbed": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "webSeriesDubbed");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                            case "Dual": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "webSeriesDual");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                            // "Hot" and "Adult" both fall into this block and open
                                            // the same "webSeriesHot" list.
                                            case "Hot":
                                            case "Adult": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "webSeriesHot");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                            // The same category text can appear in both switches;
                                            // for example "Action" sends "webSeriesAction" here
                                            // but plain "Action" for a movie row.
                                            case "Action": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "webSeriesAction");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                            case "Thriller": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "webSeriesThriller");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                            case "Animated": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "webSeriesAnimated");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                            case "Fantasy": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "webSeriesFantasy");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                            case "Mystery": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "webSeriesMystery");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                            case "Comedy": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "webSeriesComedy");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                            case "Crime": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "webSeriesCrime");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                            case "Drama": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "webSeriesDrama");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                            case "Romance": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "webSeriesRomance");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                            case "Horror": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "webSeriesHorror");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                        }
                                    } else {
                                        // Movie rows send names that are mostly the category text
                                        // itself, with a few renamed entries below.
                                        switch (categoryText) {
                                            // "Latest" is sent as "latestList", the same value
                                            // that "Bollywood" sends further down.
                                            case "Latest": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "latestList");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;

                                            case "popular": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "popularList");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                            // "justAddedNewList" is sent as "NewPrintList", not as
                                            // its own text.
                                            case "justAddedNewList": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "NewPrintList");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;

                                            case "latestHDPrint": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "latestHDPrintList");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                            case "allHDPrint": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "allHDPrintList");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                            // "Bollywood" reuses the "latestList" name, so both
                                            // categories open the same list.
                                            case "Bollywood": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "latestList");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;

                                            case "Action": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "Action");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                            case "Comedy": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "Comedy");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;

                                            case "Drama": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "Drama");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                            case "Horror": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "Horror");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;


                                            case "Motivational": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "Motivational");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;

                                            case "Romance": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "Romance");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;

                                            case "Thriller": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "Thriller");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;


                                            case "Animated": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "Animated");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;

                                            case "Fantasy": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "Fantasy");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                            case "Adult": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "Adult");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                            // Hollywood, HollywoodEnglish, Punjabi and South are
                                            // sent with a lower-case first letter, so "Hollywood"
                                            // becomes "hollywood".
                                            case "Hollywood": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "hollywood");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;

                                            case "HollywoodEnglish": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "hollywoodEnglish");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                            case "Punjabi": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "punjabi");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;

                                            case "South": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "south");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;

                                            // The label contains a space, "Most View", and is sent
                                            // as "mostview".
                                            case "Most View": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "mostview");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;

                                            // Language and dub categories in this switch are sent
                                            // unchanged, for example "Hindi" stays "Hindi".
                                            case "Hindi": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "Hindi");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                            case "English": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "English");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                            case "Dual": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "Dual");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                            case "Dubbed": {
                                                try {
                                                    Intent intent = new Intent(ctx, MoreActivity.class);
                                                    intent.putExtra("name", "Dubbed");
                                                    ctx.startActivity(intent);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }

                    }
                });
                // Tapping the card body opens the detail screen for the entry at this holder's
                // current position.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A holder that has been removed or not yet laid out reports NO_POSITION;
                        // returning early avoids calling get(-1) on the list.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        DataList list = productList.get(position);
                        // A null entry is a loading row; it would normally have a loading holder,
                        // but the list can change between bind and tap, so it is checked again.
                        if (list != null) {
                            try {
                                // An entry with no key name opens nothing.
                                if (list.getKeyName() != null) {
                                    // Web series go to WebDetailActivity with image, key, episode
                                    // and link extras; every other industry goes to
                                    // DetailActivity.
                                    if (list.getIndustry().equalsIgnoreCase("webSeries")) {
                                        Intent intent = new Intent(ctx, WebDetailActivity.class);
                                        intent.putExtra("url", list.getImageUrlHorizontal());
                                        intent.putExtra("DriveUrl", list.getDriveImageUrlHorizontal());
                                        intent.putExtra("verticalImage", list.getImageUrlVertical());
                                        intent.putExtra("driveVerticalImage", list.getDriveImageUrlVertical());
                                        intent.putExtra("key", list.getKeyName());
                                        // A latest value of "FALSE" in any case starts at episode
                                        // 1; any other value is passed through, so "7" gives
                                        // episodeNo "7".
                                        if (list.getLatest().equalsIgnoreCase("FALSE")) {
                                            intent.putExtra("episodeNo", "1");
                                        } else {
                                            intent.putExtra("episodeNo", list.getLatest());
                                        }

                                        intent.putExtra("activity", list.getActivity());
                                        intent.putExtra("directLinkFirst", list.getDirectLinkFirst());
                                        intent.putExtra("directLinkSecond", list.getDirectLinkSecond());
                                        // flag is stored as the String "1" while recentBackFlag is
                                        // the int 2; the receiver must read each with the matching
                                        // getter, or it gets the default value instead.
                                        intent.putExtra("flag", "1");
                                        intent.putExtra("fullName", list.getMovieName());
                                        // The path name is sent under the key "season", the same
                                        // value the pixel card decodes into its "Season-" label.
                                        intent.putExtra("season", list.getPathName());
                                        intent.putExtra("recentBackFlag", 2);
                                        // setFlags replaces any earlier flags on the Intent. With
                                        // CLEAR_TOP, if the detail screen is already in the task,
                                        // the screens above it are finished and it comes back to
                                        // the top.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        ctx.startActivity(intent);
                                    } else {
                                        // Movie rows carry more extras than web series, including
                                        // share URL, rating and industry, under the keys listed
                                        // below.
                                        Intent intent = new Intent(ctx, DetailActivity.class);
                                        intent.putExtra("directLinkFirst", list.getDirectLinkFirst());
                                        intent.putExtra("directLinkSecond", list.getDirectLinkSecond());
                                        intent.putExtra("movieName", list.getMovieName());
                                        intent.putExtra("imbd", list.getImbd());
                                        intent.putExtra("imageHorizontalPoster", list.getImageUrlHorizontal());
                                        intent.putExtra("imageVericalPoster", list.getImageUrlVertical());
                                        intent.putExtra("driveImageHorizontalPoster", list.getDriveImageUrlHorizontal());
                                        intent.putExtra("driveImageVerticalPoster", list.getDriveImageUrlVertical());

                                        // For an industry of "short movie" in any case, the
                                        // industry is sent as the category; otherwise the entry's
                                        // own category is sent.
                                        if (list.getIndustry().equalsIgnoreCase("short movie")) {
                                            intent.putExtra("Catergory", list.getIndustry());
                                        } else {
                                            intent.putExtra("Catergory", list.getCategory());
                                        }
                                        intent.putExtra("activity", list.getActivity());
                                        intent.putExtra("shareUrl", list.getHtmlFile());
                                        intent.putExtra("rating", list.getRating());
                                        intent.putExtra("Industry", list.getIndustry());
                                        intent.putExtra("latest", list.getLatest());
                                        intent.putExtra("key", list.getKeyName());
                                        intent.putExtra("path", list.getPathName());
                                        intent.putExtra("latestCatergory", list.getLatestCatergory());
                                        // backFlag is an int, 4, unlike the String flag used for
                                        // web series, so the detail screen must read it as an int.
                                        intent.putExtra("backFlag", 4);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        ctx.startActivity(intent);
                                    }
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                // The poster image gets a handler with the same behaviour as the card body, so a
                // tap on the poster opens the same detail screen.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        DataList list = productList.get(position);
                        if (list != null) {
                            try {
                                if (list.getKeyName() != null) {
                                    if (list.getIndustry().equalsIgnoreCase("webSeries")) {
                                        Intent intent = new Intent(ctx, WebDetailActivity.class);
                                        intent.putExtra("url", list.getImageUrlHorizontal());
                                        intent.putExtra("DriveUrl", list.getDriveImageUrlHorizontal());
                                        intent.putExtra("verticalImage", list.getImageUrlVertical());
                                        intent.putExtra("driveVerticalImage", list.getDriveImageUrlVertical());
                                        intent.putExtra("key", list.getKeyName());
                                        // Same episode rule as the card body: "FALSE" becomes "1",
                                        // anything else is passed as is.
                                        if (list.getLatest().equalsIgnoreCase("FALSE")) {
                                            intent.putExtra("episodeNo", "1");
                                        } else {
                                            intent.putExtra("episodeNo", list.getLatest());
                                        }

                                        intent.putExtra("activity", list.getActivity());
                                        intent.putExtra("directLinkFirst", list.getDirectLinkFirst());
                                        intent.putExtra("directLinkSecond", list.getDirectLinkSecond());
                                        intent.putExtra("flag", "1");
                                        intent.putExtra("fullName", list.getMovieName());
                                        intent.putExtra("season", list.getPathName());
                                        intent.putExtra("recentBackFlag", 2);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        ctx.startActivity(intent);
                                    } else {
                                        // The movie Intent matches the card body's one key for
                                        // key, so both tap targets send identical data.
                                        Intent intent = new Intent(ctx, DetailActivity.class);
                                        intent.putExtra("directLinkFirst", list.getDirectLinkFirst());
                                        intent.putExtra("directLinkSecond", list.getDirectLinkSecond());
                                        intent.putExtra("movieName", list.getMovieName());
                                        intent.putExtra("imbd", list.getImbd());
                                        intent.putExtra("imageHorizontalPoster", list.getImageUrlHorizontal());
                                        intent.putExtra("imageVericalPoster", list.getImageUrlVertical());
                                        intent.putExtra("driveImageHorizontalPoster", list.getDriveImageUrlHorizontal());
                                        intent.putExtra("driveImageVerticalPoster", list.getDriveImageUrlVertical());

                                        if (list.getIndustry().equalsIgnoreCase("short movie")) {
                                            intent.putExtra("Catergory", list.getIndustry());
                                        } else {
                                            intent.putExtra("Catergory", list.getCategory());
                                        }
                                        intent.putExtra("activity", list.getActivity());
                                        intent.putExtra("shareUrl", list.getHtmlFile());
                                        intent.putExtra("rating", list.getRating());
                                        intent.putExtra("Industry", list.getIndustry());
                                        intent.putExtra("latest", list.getLatest());
                                        intent.putExtra("key", list.getKeyName());
                                        intent.putExtra("path", list.getPathName());
                                        intent.putExtra("latestCatergory", list.getLatestCatergory());
                                        intent.putExtra("backFlag", 4);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        ctx.startActivity(intent);
                                    }
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                // Non-zero flag cards use their own layout ids; the category view here is
                // category_textView and the star and bottom layout are found as well.
                final RoundRectCornerImageView image = itemView.findViewById(R.id.image);
                this.imageView = image;
                this.imageView.setClickable(true);
                this.movieName = itemView.findViewById(R.id.movieName);
                this.catergory = itemView.findViewById(R.id.category_textView);
                this.rating = itemView.findViewById(R.id.rating);
                this.star = itemView.findViewById(R.id.star);
                final RelativeLayout layout = itemView.findViewById(R.id.main_Layout);
                this.innerLayout = itemView.findViewById(R.id.inner_layout_one);
                this.bottomLayout = itemView.findViewById(R.id.bottomLayout);

                // Half the screen width is used. If pxToDp returns 360, the width is 360 / 2 - 20
                // = 160 dp and the height is 180 dp. No margins are set, so the layout params keep
                // their zero defaults.
                int pWidth = PublicMethod.pxToDp(ctx.getWindowManager().getDefaultDisplay().getWidth()) / 2 - 20;
                int pHeight = 180;

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(PublicMethod.dpToPx(pWidth), PublicMethod.dpToPx(pHeight));
                layout.setLayoutParams(params);

                // In this layout the inner layout, not the outer main layout, receives the tap
                // handler for the card body.
                innerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        DataList list = productList.get(position);
                        if (list != null) {
                            try {
                                if (list.getKeyName() != null) {
                                    if (list.getIndustry().equalsIgnoreCase("webSeries")) {
                                        Intent intent = new Intent(ctx, WebDetailActivity.class);
                                        intent.putExtra("url", list.getImageUrlHorizontal());
                                        intent.putExtra("DriveUrl", list.getDriveImageUrlHorizontal());
                                        intent.putExtra("verticalImage", list.getImageUrlVertical());
                                        intent.putExtra("driveVerticalImage", list.getDriveImageUrlVertical());
                                        intent.putExtra("key", list.getKeyName());
                                        // Same episode rule: a latest value of "FALSE" opens
                                        // episode "1".
                                        if (list.getLatest().equalsIgnoreCase("FALSE")) {
                                            intent.putExtra("episodeNo", "1");
                                        } else {
                                            intent.putExtra("episodeNo", list.getLatest());
                                        }

                                        intent.putExtra("activity", list.getActivity());
                                        intent.putExtra("directLinkFirst", list.getDirectLinkFirst());
                                        intent.putExtra("directLinkSecond", list.getDirectLinkSecond());
                                        intent.putExtra("flag", "1");
                                        intent.putExtra("fullName", list.getMovieName());
                                        intent.putExtra("season", list.getPathName());
                                        intent.putExtra("recentBackFlag", 2);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        ctx.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(ctx, DetailActivity.class);
                                        intent.putExtra("directLinkFirst", list.getDirectLinkFirst());
                                        intent.putExtra("directLinkSecond", list.getDirectLinkSecond());
                                        intent.putExtra("movieName", list.getMovieName());
                                        intent.putExtra("imbd", list.getImbd());
                                        intent.putExtra("imageHorizontalPoster", list.getImageUrlHorizontal());
                                        intent.putExtra("imageVericalPoster", list.getImageUrlVertical());
                                        intent.putExtra("driveImageHorizontalPoster", list.getDriveImageUrlHorizontal());
                                        intent.putExtra("driveImageVerticalPoster", list.getDriveImageUrlVertical());

                                        if (list.getIndustry().equalsIgnoreCase("short movie")) {
                                            intent.putExtra("Catergory", list.getIndustry());
                                        } else {
                                            intent.putExtra("Catergory", list.getCategory());
                                        }
                                        intent.putExtra("activity", list.getActivity());
                                        intent.putExtra("shareUrl", list.getHtmlFile());
                                        intent.putExtra("rating", list.getRating());
                                        // Extras are added in a different order than in the other
                                        // handlers, but an Intent's extras are keyed, so the order
                                        // has no effect and the same set is sent.
                                        intent.putExtra("key", list.getKeyName());
                                        intent.putExtra("path", list.getPathName());

                                        intent.putExtra("Industry", list.getIndustry());
                                        intent.putExtra("latest", list.getLatest());
                                        intent.putExtra("latestCatergory", list.getLatestCatergory());
                                        intent.putExtra("backFlag", 4);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        ctx.startActivity(intent);
                                    }
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                // The poster handler repeats the inner layout's behaviour so both areas of a
                // latest card lead to the same detail screen.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        DataList list = productList.get(position);
                        if (list != null) {
                            try {
                                if (list.getKeyName() != null) {
                                    if (list.getIndustry().equalsIgnoreCase("webSeries")) {
                                        Intent intent = new Intent(ctx, WebDetailActivity.class);
                                        intent.putExtra("url", list.getImageUrlHorizontal());
                                        intent.putExtra("DriveUrl", list.getDriveImageUrlHorizontal());
                                        intent.putExtra("verticalImage", list.getImageUrlVertical());
                                        intent.putExtra("driveVerticalImage", list.getDriveImageUrlVertical());
                                        intent.putExtra("key", list.getKeyName());
                                        // Same episode rule as the other handlers: "FALSE" in any
                                        // case maps to "1".
                                        if (list.getLatest().equalsIgnoreCase("FALSE")) {
                                            intent.putExtra("episodeNo", "1");
                                        } else {
                                            intent.putExtra("episodeNo", list.getLatest());
                                        }

                                        intent.putExtra("activity", list.getActivity());
                                        intent.putExtra("directLinkFirst", list.getDirectLinkFirst());
                                        intent.putExtra("directLinkSecond", list.getDirectLinkSecond());
                                        intent.putExtra("flag", "1");
                                        intent.putExtra("fullName", list.getMovieName());
                                        intent.putExtra("season", list.getPathName());
                                        intent.putExtra("recentBackFlag", 2);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        ctx.startActivity(intent);
                                    } else {
                                        // Movie rows again go to DetailActivity with backFlag 4
                                        // and CLEAR_TOP, matching the other three handlers.
                                        Intent intent = new Intent(ctx, DetailActivity.class);
                                        intent.putExtra("directLinkFirst", list.getDirectLinkFirst());
                                        intent.putExtra("directLinkSecond", list.getDirectLinkSecond());
                                        intent.putExtra("movieName", list.getMovieName());
                                        intent.putExtra("imbd", list.getImbd());
                                        intent.putExtra("imageHorizontalPoster", list.getImageUrlHorizontal());
                                        intent.putExtra("imageVericalPoster", list.getImageUrlVertical());
                                        intent.putExtra("driveImageHorizontalPoster", list.getDriveImageUrlHorizontal());
                                        intent.putExtra("driveImageVerticalPoster", list.getDriveImageUrlVertical());

                                        if (list.getIndustry().equalsIgnoreCase("short movie")) {
                                            intent.putExtra("Catergory", list.getIndustry());
                                        } else {
                                            intent.putExtra("Catergory", list.getCategory());
                                        }
                                        intent.putExtra("activity", list.getActivity());
                                        intent.putExtra("shareUrl", list.getHtmlFile());
                                        intent.putExtra("rating", list.getRating());
                                        intent.putExtra("Industry", list.getIndustry());
                                        intent.putExtra("latest", list.getLatest());
                                        intent.putExtra("key", list.getKeyName());
                                        intent.putExtra("path", list.getPathName());
                                        intent.putExtra("latestCatergory", list.getLatestCatergory());
                                        intent.putExtra("backFlag", 4);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        ctx.startActivity(intent);
                                    }
                                }

                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

        }
    }


    /**
     * Sends each holder kind to its own binding: cards get poster, title, category and rating for
     * the adapter's flag, loading rows get the counter test, and ad rows are made visible and
     * filled. Because holders are recycled, each branch sets visibility both ways where it can
     * change.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof RecyclerViewHolder) {
            // Entries are looked up again by position here; a null entry leaves the card exactly
            // as the last bind left it.
            DataList list = productList.get(position);

            if (list != null) {
                // This branch must agree with the layout chosen in onCreateViewHolder, since both
                // read the same final flag; a flag 0 holder has OneMoreLayout but no star.
                if (this.flag == 0) {

                    RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;

                    try {
                        // Flag 0 cards load the vertical poster; the other branch loads the
                        // horizontal one.
                        PublicMethod.verticalImageLoad(list, recyclerViewHolder.imageView, ctx);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }


                    // With tenOrMoreFlag set, only the final position becomes the "more" tile. For
                    // example, with 11 entries position 10 hides the card content and shows the
                    // tile, while positions 0 to 9 show the card.
                    if (tenOrMoreFlag) {
                        if (position == productList.size() - 1) {
                            recyclerViewHolder.innerLayout.setVisibility(View.GONE);
                            recyclerViewHolder.OneMoreLayout.setVisibility(View.VISIBLE);
                        } else {
                            recyclerViewHolder.OneMoreLayout.setVisibility(View.GONE);
                            recyclerViewHolder.innerLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // innerLayout is not reset here because it is only ever hidden when
                        // tenOrMoreFlag is true, and that flag never changes for this adapter.
                        recyclerViewHolder.OneMoreLayout.setVisibility(View.GONE);
                    }

                    // This test is case sensitive: only "FALSE" blanks the title. A name of
                    // exactly "false" never gets here, because getItemViewType sends it to the ad
                    // row.
                    if (!list.getMovieName().equals("FALSE")) {
                        String movieName = list.getMovieName();

                        // The adult prefix is added before truncation, so its six characters count
                        // toward the 13-character limit.
                        if (list.getCategory().equalsIgnoreCase("Adult")) {
                            movieName = "[+18] " + movieName;
                        }
                        // Names longer than 13 characters keep their first 13 and gain "...". For
                        // example, "[+18] Some Movie" (16 characters) becomes "[+18] Some Mo...".
                        if (movieName.length() > 13) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < 13; i++) {
                                stringBuilder.append(movieName.charAt(i));
                            }
                            movieName = stringBuilder.append("...").toString();
                        }
                        recyclerViewHolder.movieName.setText(movieName);
                    } else {
                        recyclerViewHolder.movieName.setText("");
                    }


                    // A category stored as "Fantacy" in any case is shown as "Fantasy"; other
                    // categories are not changed in spelling.
                    if (list.getCategory().equalsIgnoreCase("Fantacy")) {
                        recyclerViewHolder.catergory.setText("Fantasy");
                    } else {
                        // Web series cards show a season label built from the path name instead of
                        // the category.
                        if (list.getCategory().equalsIgnoreCase("webSeries")) {
                            String pathName = list.getPathName();
                            // With a null path, or a path of "false" in any case, the label is not
                            // set and keeps whatever text the recycled view last showed.
                            if (pathName != null) {
                                try {
                                    if (!pathName.equalsIgnoreCase("false")) {
                                        // An empty path throws from charAt(0), reaches the outer
                                        // catch, and the label is not set. A one-character path
                                        // such as "S" throws a StringIndexOutOfBoundsException
                                        // from charAt(1), caught below, and shows a blank season.
                                        char tempPath = pathName.charAt(0);
                                        // A path starting with S or s shows only its second
                                        // character. For example, "S2" gives "Season- 2", while
                                        // "S12" gives "Season- 1".
                                        if (tempPath == 's' || tempPath == 'S') {
                                            char getPath = ' ';
                                            try {
                                                getPath = pathName.charAt(1);
                                            } catch (StringIndexOutOfBoundsException e) {
                                                e.printStackTrace();
                                            }
                                            recyclerViewHolder.catergory.setText("Season- " + getPath);
                                        } else {
                                            // Any other path is shown unchanged, for example "Part
                                            // 1".
                                            recyclerViewHolder.catergory.setText(list.getPathName());
                                        }
                                    }
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            recyclerViewHolder.catergory.setText(list.getCategory());
                        }
                    }
                    // A rating of "FALSE" in any case hides the rating view; otherwise it is shown
                    // with the stored text.
                    if (list.getRating().equalsIgnoreCase("FALSE")) {
                        recyclerViewHolder.rating.setVisibility(View.GONE);
                    } else {
                        recyclerViewHolder.rating.setVisibility(View.VISIBLE);
                        recyclerViewHolder.rating.setText(list.getRating());
                    }
                } else {

                    RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;

                    // Both views are forced visible on every bind, so a recycled card always shows
                    // its content and bottom area.
                    recyclerViewHolder.innerLayout.setVisibility(View.VISIBLE);
                    recyclerViewHolder.bottomLayout.setVisibility(View.VISIBLE);


                    // Unlike the flag 0 branch, this test ignores case, so "FALSE" or "False"
                    // blanks the title. Exactly "false" still goes to the ad row first.
                    if (!list.getMovieName().equalsIgnoreCase("FALSE")) {


                        String movieName = list.getMovieName();


                        if (list.getCategory().equalsIgnoreCase("Adult")) {
                            movieName = "[+18] " + movieName;
                        }


                        // Latest cards allow up to 45 characters. Longer names keep only the first
                        // 40 and gain "....", so a 46-character name is shown as 44 characters,
                        // while names of 41 to 45 characters are kept whole.
                        if (movieName.length() > 45) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < 40; i++) {
                                stringBuilder.append(movieName.charAt(i));
                            }
                            movieName = stringBuilder.append("....").toString();
                        }
                        recyclerViewHolder.movieName.setText(movieName);
                    } else {
                        recyclerViewHolder.movieName.setText("");
                    }

                    try {
                        // Any RuntimeException from the horizontal image load is printed and the
                        // rest of the card is still bound.
                        PublicMethod.horizontalImageLoad(list, recyclerViewHolder.imageView, ctx);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }


                    // "Fantacy" is shown as "Fantasy" as in the flag 0 branch.
                    if (list.getCategory().equalsIgnoreCase("Fantacy")) {
                        recyclerViewHolder.catergory.setText("Fantasy");
                    } else if (list.getCategory().equalsIgnoreCase("webSeries")) {

                        // Here web series get the fixed label "Web Series" rather than a season
                        // decoded from the path.
                        recyclerViewHolder.catergory.setText("Web Series");

                    } else {
                        recyclerViewHolder.catergory.setText(list.getCategory());
                    }


                    // The star is hidden and shown together with the rating, so a card with no
                    // rating shows neither.
                    if (list.getRating().equalsIgnoreCase("FALSE")) {
                        recyclerViewHolder.rating.setVisibility(View.GONE);
                        recyclerViewHolder.star.setVisibility(View.GONE);
                    } else {
                        recyclerViewHolder.rating.setVisibility(View.VISIBLE);
                        recyclerViewHolder.star.setVisibility(View.VISIBLE);
                        recyclerViewHolder.rating.setText(list.getRating());
                    }
                }


            }


        } else if (holder instanceof LoadingViewHolder) {
            // Loading holders are always made with lastTimeLoad true, so the counter branch runs.
            // The counter is raised on each bind, and the spinner appears only when it is exactly
            // 2. For example, after a card holder resets it, the first loading bind gives 1
            // (hidden), the second gives 2 (shown) and a third gives 3 (hidden again).
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            if (loadingViewHolder.lastTimeLoad) {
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
            // Ad rows show the card, the ad image and the choice layout that the holder hid at
            // creation, and keep the media view hidden, so the ad is drawn only through the image
            // view.
            NativeAdLoading nativeAdLoading = (NativeAdLoading) holder;

            nativeAdLoading.adverstimentLayout.setVisibility(View.VISIBLE);
            nativeAdLoading.nativeQurekaLite.setVisibility(View.VISIBLE);
            nativeAdLoading.relativeLayout.setVisibility(View.VISIBLE);
            nativeAdLoading.mediaView.setVisibility(View.GONE);
            nativeAdLoading.rootLayout.setVisibility(View.VISIBLE);
            try {
                // A new PublicMethod instance is created on each bind to fill the ad image view; a
                // RuntimeException from it is printed and the row stays visible but unfilled.
                new PublicMethod().showQurekaLiteADShow(ctx, nativeAdLoading.nativeQurekaLite);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * A null list is reported as empty, so the RecyclerView asks for no rows.
     */
    @Override
    public int getItemCount() {
        return productList == null ? 0 : productList.size();
    }

    /**
     * Wraps the loading row; the flag passed at construction is kept so the bind step can choose
     * between the counter test and always hiding.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout loadingLayout;
        public final boolean lastTimeLoad;

        public LoadingViewHolder(final View itemView, Activity ctx, boolean lastTime) {
            super(itemView);
            this.loadingLayout = itemView.findViewById(R.id.loading_layout);
            ProgressBar progressBar = itemView.findViewById(R.id.progressBar);
            // Tints the spinner's indeterminate drawable white with SRC_IN, which keeps the
            // drawable's shape and replaces its colour.
            progressBar.getIndeterminateDrawable().setColorFilter(ctx.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            this.lastTimeLoad = lastTime;
        }
    }

    /**
     * The id is simply the position, so an entry's id changes whenever entries before it are added
     * or removed; it only matters if stable ids are turned on.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the views of the native ad row; binding only switches their visibility and fills the
     * image view.
     */
    public static class NativeAdLoading extends RecyclerView.ViewHolder {
        public final RelativeLayout relativeLayout;
        public final CardView adverstimentLayout;
        public final ImageView nativeQurekaLite;
        public final MBMediaView mediaView;
        public final RelativeLayout rootLayout;

        public NativeAdLoading(@NonNull View itemView) {
            super(itemView);
            this.relativeLayout = itemView.findViewById(R.id.choice_ad);
            // The choice layout starts hidden when the holder is created and is made visible on
            // every bind.
            this.relativeLayout.setVisibility(View.GONE);
            this.nativeQurekaLite = itemView.findViewById(R.id.native_ad_view_ids);
            this.adverstimentLayout = itemView.findViewById(R.id.adverstiment_card_view);
            this.mediaView = itemView.findViewById((R.id.mediaview));
            // In the ad layout the root view also uses the id flrntknkn; it is made visible on
            // bind together with the card.
            this.rootLayout = itemView.findViewById(R.id.flrntknkn);
        }
    }


}
