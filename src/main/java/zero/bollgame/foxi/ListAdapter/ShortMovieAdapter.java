/*
 * Binds a list of DataList entries to three row kinds in a RecyclerView: poster rows, loading rows
 * for null entries, and ad rows for entries whose movie name is "false". getItemViewType picks the
 * kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Poster
 * rows attach their click listeners once, when the holder is created, and read the entry at the
 * current adapter position from the shared productList, so taps act on whatever that list holds at
 * tap time. The count field links holder creation and binding, and it decides when a loading row
 * shows its spinner.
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

import zero.bollgame.foxi.R;
import com.mbridge.msdk.nativex.view.MBMediaView;

import java.util.List;

import zero.bollgame.foxi.Lib.RoundRectCornerImageView;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Movies.DetailActivity;
import zero.bollgame.foxi.VideoPlayer.DrivePlayer;
import zero.bollgame.foxi.VideoPlayer.VideoPlayer;
import zero.bollgame.foxi.VideoPlayer.YoutubePlayer;

public class ShortMovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder, together with
     * AD_TYPE below; the three values must stay distinct or rows get the wrong layout.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 5;
    /**
     * The caller's list is held by reference. It backs the item count, the view types, binding and
     * both click listeners in RecyclerViewHolder, so changes the caller makes to it show up here.
     */
    private final List<DataList> productList;
    private static final int AD_TYPE = 1;
    private final Activity ctx;
    /**
     * Sent to DetailActivity as the "backFlag" extra when a poster row's text area is tapped.
     */
    private final int backFlag;
    /**
     * Counts binds of loading rows since the last poster holder was created; only the second such
     * bind makes the spinner visible.
     */
    private int count = 0;

    /**
     * Keeps the activity so it can start screens and load images. The list may be null, which
     * getItemCount treats as empty.
     */
    public ShortMovieAdapter(@NonNull Activity activity, List<DataList> productList, int backFlag) {
        this.productList = productList;
        this.ctx = activity;
        this.backFlag = backFlag;

    }

    /**
     * Capitalises the first letter of each space-separated word and lowercases the rest, e.g. "the
     * DARK night" gives "The Dark Night". Empty input or a leading space gives "". Two spaces in a
     * row make an empty word, which is kept as an extra space, e.g. "a  b" gives "A  B". Trailing
     * spaces are harmless because split drops trailing empty strings.
     */
    private String firstLetterCaps(String data) {
        String[] firstLetter = data.split(" ");
        StringBuilder stringBuffer = new StringBuilder();
        try {
            if (firstLetter[0].length() > 0) {
                stringBuffer.append(Character.toUpperCase(firstLetter[0].charAt(0)));
                // subSequence(1, length) is the word without its first letter; for a one-letter
                // word it is empty, so "a" gives "A".
                stringBuffer.append(firstLetter[0].subSequence(1, firstLetter[0].length()).toString().toLowerCase());
                for (int j = 1; j < firstLetter.length; j++) {
                    stringBuffer.append(" ");
                    // Skipping here matters because charAt(0) on an empty word would throw; the
                    // space appended just above is kept.
                    if (firstLetter[j].isEmpty()) continue;
                    stringBuffer.append(Character.toUpperCase(firstLetter[j].charAt(0)));
                    stringBuffer.append(firstLetter[j].subSequence(1, firstLetter[j].length()).toString().toLowerCase());
                }
            }

        } catch (StringIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
        return stringBuffer.toString();

    }

    /**
     * Row shown for a null list entry. Its spinner is tinted white, and lastTimeLoad decides
     * whether onBindViewHolder applies the count rule or just hides the row's content.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout loadingLayout;
        public final boolean lastTimeLoad;

        public LoadingViewHolder(@NonNull View itemView, @NonNull Activity ctx, boolean lastTimeLoad) {
            super(itemView);
            loadingLayout = itemView.findViewById(R.id.loadingLayout);
            ProgressBar progressBar = itemView.findViewById(R.id.loadingBar);
            // SRC_IN with white keeps the drawable's own alpha and paints it white.
            progressBar.getIndeterminateDrawable().setColorFilter(ctx.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            this.lastTimeLoad = lastTimeLoad;
        }
    }

    /**
     * Poster row. The listeners are attached once per holder, not per bind, so each tap looks up
     * its entry by getAdapterPosition; that keeps taps correct after the holder is reused for
     * another position.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public final TextView movieName;
        public final RoundRectCornerImageView imageView;

        public RecyclerViewHolder(View itemView, @NonNull Activity activity, final List<DataList> productList, int flag) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.image);
            this.imageView.setClickable(true);
            this.movieName = itemView.findViewById(R.id.name);
            // The area around the title; tapping it opens the detail screen instead of a player.
            RelativeLayout layout = itemView.findViewById(R.id.budgetLayout);
            this.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // getAdapterPosition returns -1 while the row has no position, e.g. during
                        // a removal; get then throws IndexOutOfBoundsException, the catch below
                        // prints it, and the tap does nothing.
                        DataList model = productList.get(getAdapterPosition());
                        // Chooses the player by the entry's activity code: "1" opens VideoPlayer,
                        // "2" opens YoutubePlayer, and any other value opens DrivePlayer. A null
                        // code makes the string switch throw NullPointerException, which the catch
                        // below also handles.
                        switch (model.getActivity()) {
                            case "1":
                                // Only this branch sends url, key, path and catergoryFlag; the
                                // other two branches send directLinkFirst instead. Extra keys such
                                // as "Catergory" and "imageVericalPoster" are spelled as they
                                // stand and must be matched exactly by the reading side.
                                Intent intent1 = new Intent(activity, VideoPlayer.class);
                                intent1.putExtra("url", model.getVideoUrl());
                                intent1.putExtra("movieName", model.getMovieName());
                                intent1.putExtra("key", model.getKeyName());
                                intent1.putExtra("path", model.getPathName());
                                intent1.putExtra("flag", 0);
                                intent1.putExtra("imageHorizontalPoster", model.getImageUrlHorizontal());
                                intent1.putExtra("imageVericalPoster", model.getImageUrlVertical());
                                intent1.putExtra("driveImageHorizontalPoster", model.getDriveImageUrlHorizontal());
                                intent1.putExtra("driveImageVerticalPoster", model.getDriveImageUrlVertical());
                                intent1.putExtra("Catergory",model.getCategory());
                                intent1.putExtra("activity", model.getActivity());
                                intent1.putExtra("rating",model.getRating());
                                intent1.putExtra("Industry",model.getIndustry());
                                intent1.putExtra("directLinkSecond",model.getDirectLinkSecond());
                                intent1.putExtra("catergoryFlag",0);
                                intent1.putExtra("htmlFile",model.getHtmlFile());
                                activity.startActivity(intent1);
                                break;

                            case "2":
                                Intent intent2 = new Intent(activity, YoutubePlayer.class);
                                intent2.putExtra("directLinkFirst", model.getDirectLinkFirst());
                                intent2.putExtra("directLinkSecond", model.getDirectLinkSecond());
                                intent2.putExtra("movieName",model.getMovieName());
                                intent2.putExtra("flag", 0);
                                intent2.putExtra("imageHorizontalPoster", model.getImageUrlHorizontal());
                                intent2.putExtra("imageVericalPoster", model.getImageUrlVertical());
                                intent2.putExtra("driveImageHorizontalPoster", model.getDriveImageUrlHorizontal());
                                intent2.putExtra("driveImageVerticalPoster", model.getDriveImageUrlVertical());
                                intent2.putExtra("Catergory",model.getCategory());
                                intent2.putExtra("activity", model.getActivity());
                                intent2.putExtra("rating",model.getRating());
                                intent2.putExtra("Industry",model.getIndustry());
                                intent2.putExtra("htmlFile",model.getHtmlFile());
                                activity.startActivity(intent2);
                                break;
                            default:
                                Intent intent = new Intent(activity, DrivePlayer.class);
                                intent.putExtra("directLinkFirst", model.getDirectLinkFirst());
                                intent.putExtra("directLinkSecond", model.getDirectLinkSecond());
                                intent.putExtra("flag", 0);
                                intent.putExtra("movieName",model.getMovieName());
                                intent.putExtra("imageHorizontalPoster", model.getImageUrlHorizontal());
                                intent.putExtra("imageVericalPoster", model.getImageUrlVertical());
                                intent.putExtra("driveImageHorizontalPoster", model.getDriveImageUrlHorizontal());
                                intent.putExtra("driveImageVerticalPoster", model.getDriveImageUrlVertical());
                                intent.putExtra("Catergory",model.getCategory());
                                intent.putExtra("activity", model.getActivity());
                                intent.putExtra("rating",model.getRating());
                                intent.putExtra("Industry",model.getIndustry());
                                intent.putExtra("htmlFile",model.getHtmlFile());
                                activity.startActivity(intent);
                                break;
                        }

                    } catch (RuntimeException ex) {
                        ex.printStackTrace();
                    }
                }
            });
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        DataList model = productList.get(getAdapterPosition());
                        // Unlike the player branches, this one fixes the category to "short movie"
                        // instead of reading it from the entry, and it sends the entry's htmlFile
                        // under "shareUrl".
                        Intent intent = new Intent(activity, DetailActivity.class);
                        intent.putExtra("directLinkFirst", model.getDirectLinkFirst());
                        intent.putExtra("directLinkSecond", model.getDirectLinkSecond());
                        intent.putExtra("movieName", model.getMovieName());
                        intent.putExtra("imbd",model.getImbd());
                        intent.putExtra("imageHorizontalPoster", model.getImageUrlHorizontal());
                        intent.putExtra("imageVericalPoster", model.getImageUrlVertical());
                        intent.putExtra("driveImageHorizontalPoster", model.getDriveImageUrlHorizontal());
                        intent.putExtra("driveImageVerticalPoster", model.getDriveImageUrlVertical());
                        intent.putExtra("Catergory","short movie");
                        intent.putExtra("activity", model.getActivity());
                        intent.putExtra("shareUrl", model.getHtmlFile());
                        intent.putExtra("rating",model.getRating());
                        intent.putExtra("Industry",model.getIndustry());
                        intent.putExtra("latest",model.getLatest());
                        intent.putExtra("key",model.getKeyName());
                        intent.putExtra("path",model.getPathName());
                        intent.putExtra("latestCatergory",model.getLatestCatergory());
                        // flag is the adapter's backFlag, captured when the holder was built.
                        intent.putExtra("backFlag",flag);
                        activity.startActivity(intent);
                    } catch (RuntimeException ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no positions and the other methods
        // never read it.
        return productList == null ? 0 : productList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries get a loading row instead of a poster.
        if (this.productList.get(position) == null)
            return VIEW_TYPE_LOADING;
        else {
            // Only the exact, case-sensitive "false" makes an ad row. A name such as "FALSE" stays
            // a poster row, and onBindViewHolder then gives it a blank title because its own check
            // ignores case.
            if ("false".equals(this.productList.get(position).getMovieName())) {
                return AD_TYPE;
            }else {
                return VIEW_TYPE_ITEM;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerViewHolder) {
            DataList model = productList.get(position);
            RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
            if (model != null) {
                if(model.getMovieName() != null && !model.getMovieName().equalsIgnoreCase("FALSE")){
                    String data = PublicMethod.validMovieName(model.getMovieName());
                    recyclerViewHolder.movieName.setText(data);
                    StringBuilder stringBuffer = new StringBuilder();
                    // The title shown is built from the raw name. Names over 45 characters are cut
                    // to their first 40 plus "....", so a 50-character name becomes 44 characters;
                    // names of 41 to 45 characters are kept whole.
                    String stringLimit = model.getMovieName();
                    if (stringLimit.length() > 45)
                    {
                        for (int i = 0; i < 40; i++)
                        {
                            stringBuffer.append(stringLimit.charAt(i));
                        }
                        stringBuffer.append("....");
                        stringLimit = stringBuffer.toString();
                    }
                    // Capitalisation runs after truncation, so the appended dots stay attached to
                    // the last kept word and are not changed.
                    String firstLetterMovieName = firstLetterCaps(stringLimit);
                    recyclerViewHolder.movieName.setText(firstLetterMovieName);
                } else {
                    recyclerViewHolder.movieName.setText("");
                }
                try{
                    // A failing image load is only printed, so the title set above still shows.
                    PublicMethod.horizontalImageLoad(model, recyclerViewHolder.imageView,ctx);
                }catch (RuntimeException ex){
                    ex.printStackTrace();
                }
            }
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Every holder made by onCreateViewHolder has lastTimeLoad true, so the count rule
            // decides: the spinner is visible only on the second loading bind after the latest
            // poster-holder creation, and hidden on the first, third and later ones.
            if (loadingViewHolder.lastTimeLoad) {
                count++;
                if (count == 2) {
                    loadingViewHolder.loadingLayout.setVisibility(View.VISIBLE);
                }else {
                    loadingViewHolder.loadingLayout.setVisibility(View.GONE);
                }
            }else {
                loadingViewHolder.loadingLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof NativeAdLoading) {
            NativeAdLoading adLoading = (NativeAdLoading) holder;
            // Reverses the hiding done in the NativeAdLoading constructor and keeps the media view
            // hidden; showQurekaLiteADShow then fills the nativeQurekaLite image.
            adLoading.adverstimentLayout.setVisibility(View.VISIBLE);
            adLoading.nativeQurekaLite.setVisibility(View.VISIBLE);
            adLoading.relativeLayout.setVisibility(View.VISIBLE);
            adLoading.mediaView.setVisibility(View.GONE);
            adLoading.rootLayout.setVisibility(View.VISIBLE);
            try {
                new PublicMethod().showQurekaLiteADShow(ctx,adLoading.nativeQurekaLite);
            }catch (RuntimeException ex){
                ex.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            // Each new poster holder resets the loading-row counter that onBindViewHolder uses.
            count = 0;
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_movie_items, parent, false);
            return new RecyclerViewHolder(view, ctx, productList, backFlag);

        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_layout, parent, false);
            // Always passes true, so every loading row goes through the count rule in
            // onBindViewHolder.
            return new LoadingViewHolder(view, ctx, true);
        } else if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mintegral_ad, parent, false);
            return new NativeAdLoading(view);
        } else {
            // Any other view type falls back to a poster row.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_movie_items, parent, false);
            return new RecyclerViewHolder(view, ctx, productList, backFlag);
        }
    }

    /**
     * Ad row. The constructor hides the mintegral layout and adds left padding to the root;
     * onBindViewHolder makes the layout visible again before requesting the ad image.
     */
    public static class NativeAdLoading extends RecyclerView.ViewHolder {

        public final CardView adverstimentLayout;
        public final ImageView nativeQurekaLite;
        public final MBMediaView mediaView;
        public final RelativeLayout rootLayout;
        public final RelativeLayout relativeLayout;

        public NativeAdLoading(@NonNull View itemView) {
            super(itemView);
            this.relativeLayout = itemView.findViewById(R.id.mintegral);
            this.relativeLayout.setVisibility(View.GONE);
            this.nativeQurekaLite = itemView.findViewById(R.id.nativeQurekaLite);
            this.adverstimentLayout = itemView.findViewById(R.id.cardView);
            this.mediaView = itemView.findViewById(R.id.mintegral_media_cover);
            this.rootLayout = itemView.findViewById(R.id.mintegral_native_root);
            // setPadding takes pixels, so the 15 pixel indent looks different on screens of
            // different density.
            this.rootLayout.setPadding(15,0,0,0);
        }
    }
}
