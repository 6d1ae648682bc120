/*
 * Turns a list of DataList entries into ViewPager pages. An entry whose movie name is exactly
 * "false" becomes an ad slot. Every other entry becomes a poster card with quality and language
 * badges. An ad slot either loads a native ad asynchronously through MBNativeHandler or hands off
 * to PublicMethod helpers, and the load callbacks later swap which views of that page are visible.
 * Card taps go through playVideo, which picks DetailActivity or WebDetailActivity from the
 * adapter's flag, the entry's industry and an optional bottom sheet. The native ad size is cached
 * in static PublicMethod fields shared by every adapter instance.
 */
package zero.bollgame.foxi.ListAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import zero.bollgame.foxi.Lib.RoundRectCornerImageView;
import zero.bollgame.foxi.Models.AdIdList;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Models.TrueOrFalseData;
import zero.bollgame.foxi.Movies.DetailActivity;
import zero.bollgame.foxi.R;
import zero.bollgame.foxi.Webseries.WebDetailActivity;

public class ViewPagerAdapter extends PagerAdapter {


    /**
     * Used to inflate layouts, build intents and start activities; when it is null,
     * instantiateItem returns before adding anything to the container.
     */
    private final Activity context;
    /**
     * Backing list: the page at a given position shows the entry at the same index, and entries
     * named "false" are ad markers rather than titles.
     */
    private final List<DataList> productList;
    /**
     * Read by playVideo: 0 opens DetailActivity directly with the video URL, and any other value
     * uses the bottom-sheet and webSeries routing.
     */
    private final int flag;
    /**
     * Null when the three-argument constructor is used, in which case playVideo skips the
     * expanded-sheet check entirely.
     */
    private final BottomSheetBehavior bottomSheetBehavior;



    /**
     * With no bottom sheet, a tap on a card always goes straight to a detail screen.
     */
    public ViewPagerAdapter(Activity context, List<DataList> productList,int flag) {
        this.context = context;
        this.productList = productList;
        this.flag=flag;
        this.bottomSheetBehavior=null;

    }

    /**
     * While the given sheet is expanded, a card tap hides it instead of opening anything, but only
     * when flag is non-zero.
     */
    public ViewPagerAdapter(Activity context, List<DataList> productList,int flag,BottomSheetBehavior BsShet) {
        this.context = context;
        this.productList = productList;
        this.flag=flag;
        this.bottomSheetBehavior=BsShet;

    }


    /**
     * One page per list entry, ad markers included.
     */
    @Override
    public int getCount() {
        return productList.size();
    }

    /**
     * Each page's inflated root view doubles as its key, so the object returned by instantiateItem
     * is compared by identity here.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    /**
     * Builds the page for position, adds it to the container and returns it. Runtime exceptions
     * are printed rather than rethrown, so a page whose setup failed after inflation is still
     * added, partly configured.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = null;

        try {
            // These early returns hand back null without adding anything to the container.
            if(context==null){
                return view;
            }
            // Entries with a null name also get no page, and get(position) assumes position is
            // within the list.
            if(productList==null||productList.get(position).getMovieName()==null){
                return view;
            }

            // The ad-marker check is case-sensitive, so "False" or "FALSE" renders as an ordinary
            // card titled with that text.
            if (productList.get(position).getMovieName().equals("false")) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                Objects.requireNonNull(inflater);
                view = inflater.inflate(R.layout.custom_facebook_banner_ad_layout, container, false);
                ImageView nativeQurekaLite=view.findViewById(R.id.nativeQurekaLite);
                RelativeLayout adverstimentLayout=view.findViewById(R.id.adverstimentLayout);
                MBMediaView nativeLayoutLevel2 = view.findViewById(R.id.media);
                // The media view starts hidden and the placeholder layout starts shown; onAdLoaded
                // reverses this once a native ad arrives.
                nativeLayoutLevel2.setVisibility(View.GONE);
                adverstimentLayout.setVisibility(View.VISIBLE);
                try {
                    // Three outcomes: if both settings equal "true", ignoring case, a custom
                    // native ad is loaded here; if only the first does, PublicMethod fills the
                    // placeholder; otherwise only the fallback image ad is shown. A null setting
                    // throws here and is caught below.
                    if (TrueOrFalseData.getNativeAdShowOrNot(context).equalsIgnoreCase("true")){
                        if(TrueOrFalseData.getWhichNativeAdShowCustomOrNotCustom(context).equalsIgnoreCase("true")){

                            // The size is computed once and cached across pages and adapters; a
                            // stored 0 means "not yet computed", so a helper that returns 0 is
                            // called again for the next page.
                            if (PublicMethod.nativeHeight == 0) {
                                PublicMethod.nativeHeight = new PublicMethod().getNativeHeight(context);

                            }

                            if (PublicMethod.nativeWidth == 0) {
                                PublicMethod.nativeWidth = new PublicMethod().getNativeWidth(context);

                            }
                            // Placement and unit IDs select the ad configuration; the cached width
                            // and height set the video size, and only the first campaign delivered
                            // to onAdLoaded is shown.
                            Map<String, Object> properties = MBNativeHandler.getNativeProperties(AdIdList.getMintegralPlacementTopScreenNativeCustomID(context), AdIdList.getMintegralUnitTopScreenNativeCustomID(context));
                            properties.put("ad_num", 10);
                            properties.put("native_video_width", PublicMethod.nativeWidth);
                            properties.put("native_video_height", PublicMethod.nativeHeight);
                            properties.put("videoSupport", true);
                            // A new handler for each page, so the listener below captures this
                            // page's views and updates them when the load completes.
                            MBNativeHandler mNativeHandle = new MBNativeHandler(properties, context); //The incoming parameters are interface data and current activity parameters
                            // These callbacks run after load() has been called, outside the
                            // page-building flow, so any change they make to visibility arrives
                            // later than instantiateItem's return.
                            NativeListener.NativeAdListener mNativeListener=new NativeListener.NativeAdListener() {
                                @Override
                                public void onAdLoaded(List<Campaign> list, int i) {

                                    // Hides the placeholder and the fallback image and shows the
                                    // media view before the list is checked, so an empty result
                                    // still leaves the media view showing.
                                    adverstimentLayout.setVisibility(View.GONE);
                                    nativeQurekaLite.setVisibility(View.GONE);
                                    nativeLayoutLevel2.setVisibility(View.VISIBLE);

                                    if (list != null && list.size() > 0) {
                                        Campaign mCampaign = list.get(0);
                                        // Inflated without a parent; in this method it only holds
                                        // the image and text views that are passed to
                                        // registerView.
                                        View inflateView = LayoutInflater.from(context).inflate(R.layout.mintegral_custom_native_layout, null);
                                        ImageView imageView = inflateView.findViewById(R.id.feeds_img);
                                        // The media view renders the first campaign, with video
                                        // refresh and looping enabled.
                                        nativeLayoutLevel2.setNativeAd(mCampaign);
                                        nativeLayoutLevel2.setAllowVideoRefresh(true);
                                        nativeLayoutLevel2.setAllowLoopPlay(true);
                                        // The image view is filled only when the campaign has an
                                        // image URL; without one, only the text registration
                                        // further down takes place.
                                        if (!TextUtils.isEmpty(mCampaign.getImageUrl())) {
                                            Glide.with(context)
                                                    .load(mCampaign.getImageUrl())
                                                    .apply(new RequestOptions().placeholder(R.drawable.loadingmovieimage))
                                                    .listener(new RequestListener<Drawable>() {
                                                        @Override
                                                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                                            // Returning true marks the failure as handled, so
                                                            // Glide does not pass it on to the target; no
                                                            // inflateView registration happens on this path.
                                                            return true;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                                            // Registers inflateView once the image has arrived;
                                                            // returning false lets Glide still place the
                                                            // drawable into imageView.
                                                            mNativeHandle.registerView(inflateView, mCampaign);
                                                            return false;
                                                        }
                                                    })
                                                    .into(imageView);
                                        }
                                        // This registration runs whether or not an image URL was
                                        // present, with both inflateView and textView listed as
                                        // clickable.
                                        TextView textView = inflateView.findViewById(R.id.adTextView);
                                        textView.setText(mCampaign.getAppName());
                                        List<View> clickableViews = new ArrayList<>();
                                        clickableViews.add(inflateView);
                                        clickableViews.add(textView);
                                        mNativeHandle.registerView(textView, clickableViews, mCampaign);
                                    }

                                }

                                @Override
                                public void onAdLoadError(String s) {

                                    // Falls back to the fallback image ad; the placeholder layout
                                    // stays visible, because only onAdLoaded hides it.
                                    new PublicMethod().showQurekaLiteADShow(context, nativeQurekaLite);
                                }

                                // The click, frame and impression callbacks do nothing in this
                                // adapter.
                                @Override
                                public void onAdClick(Campaign campaign) {

                                }

                                @Override
                                public void onAdFramesLoaded(List<Frame> list) {

                                }

                                @Override
                                public void onLoggingImpression(int i) {

                                }
                            };
                            // The listener is attached before load() so that the load's results
                            // reach this page.
                            mNativeHandle.setAdListener(mNativeListener);
                            mNativeHandle.load();


                        }else {

                            // Non-custom path: PublicMethod fills the same placeholder layout and
                            // fallback image, and this code attaches no listener of its own.
                            PublicMethod.MintegralNativeAdShow(context,adverstimentLayout,nativeQurekaLite, (short) 0);
                        }


                }else {

                        // With native ads switched off, the page shows only the fallback image ad.
                        new PublicMethod().showQurekaLiteADShow(context, nativeQurekaLite);
                    }


                } catch ( RuntimeException e) {
                    // Any runtime failure during ad setup, including a null setting string, leads
                    // to PublicMethod.AdsInit; the inflated ad page is still added to the
                    // container.
                    e.printStackTrace();
                    PublicMethod.AdsInit(context);
                }




            } else {

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                Objects.requireNonNull(inflater);
                // Card page: the same list entry feeds the badges, the title, the click routing
                // and the poster image.
                view = inflater.inflate(R.layout.best_movies_layout, container, false);
                try {
                    final DataList product = productList.get(position);
                    RelativeLayout item = view.findViewById(R.id.relativeUpperLayoutLayout);
                    RelativeLayout AdaptiveadaptiveIMageLayout = (RelativeLayout) view.findViewById(R.id.bannerAdaptiveLayout);
                    RelativeLayout nativeIMAGELayout = (RelativeLayout) view.findViewById(R.id.bannerNativeLayout);

                    TextView itemPrice = view.findViewById(R.id.itemPrice);
                    TextView itemLagauge=view.findViewById(R.id.itemLagauge);
                    RelativeLayout relativeLayout1 = view.findViewById(R.id.relativeLayout1);
                    RelativeLayout relativeLayout3 = view.findViewById(R.id.relativeLayout3);
                    // Both badge containers are set visible before their text is chosen, so a
                    // badge whose text is not set below still shows.
                    relativeLayout1.setVisibility(View.VISIBLE);
                    relativeLayout3.setVisibility(View.VISIBLE);



                    // Rating badge: null or "" gives "N/A". "FALSE", "English" or "Hindi" gives
                    // "HD" with design4. Otherwise a webSeries industry gives "HD", "pDVDRip"
                    // gives "pDVD" with design3, and "HD 720p" or "HD 1080p" gives "HD". For
                    // example, "CAM" with industry "Bollywood", or any other rating with a null
                    // industry, leaves the layout's default text.
                    if(product.getRating()==null||product.getRating().equalsIgnoreCase("")){
                        itemPrice.setText("N/A");
                    }else {
                        if(product.getRating().equalsIgnoreCase("FALSE")||product.getRating().equalsIgnoreCase("English")||product.getRating().equalsIgnoreCase("Hindi")){
                            itemPrice.setText("HD");
                            relativeLayout1.setBackground(context.getResources().getDrawable(R.drawable.item_layout_design4));
                        }else if(product.getIndustry()!=null) {
                            // Industry is checked before the rating here, so a webSeries entry
                            // rated "pDVDRip" still shows "HD" with design4.
                            if(product.getIndustry().equalsIgnoreCase("webSeries")){
                                relativeLayout1.setBackground(context.getResources().getDrawable(R.drawable.item_layout_design4));
                                itemPrice.setText("HD");
                            }else if (product.getRating().equalsIgnoreCase("pDVDRip")) {
                                itemPrice.setText("pDVD");
                                relativeLayout1.setBackground(context.getResources().getDrawable(R.drawable.item_layout_design3));
                            } else if (product.getRating().equalsIgnoreCase("HD 720p")||product.getRating().equalsIgnoreCase("HD 1080p")) {
                                itemPrice.setText("HD");
                                relativeLayout1.setBackground(context.getResources().getDrawable(R.drawable.item_layout_design4));
                            }
                        }
                    }

                    // Language badge: it is set only when htmlFile is non-null, and "N/A" when
                    // htmlFile is empty; otherwise the text comes from the industry, not from the
                    // file. For example, "South" shows "Hindi", "HollywoodEnglish" shows
                    // "English", and a null industry leaves the default text.
                    if (product.getHtmlFile() != null) {

                        if (product.getHtmlFile().equalsIgnoreCase("")) {
                            itemLagauge.setText("N/A");

                        } else {
                            if (product.getIndustry() != null) {
                                if (product.getIndustry().equalsIgnoreCase("Bollywood")||product.getIndustry().equalsIgnoreCase("South")) {

                                    itemLagauge.setText("Hindi");

                                }else  if (product.getIndustry().equalsIgnoreCase("Hollywood")) {


                                    itemLagauge.setText("Dubbed");


                                }  else if (product.getIndustry().equalsIgnoreCase("HollywoodEnglish")) {



                                    itemLagauge.setText("English");

                                } else if (product.getIndustry().equalsIgnoreCase("Punjabi")) {

                                    itemLagauge.setText("Punjabi");

                                }else if (product.getIndustry().equalsIgnoreCase("webSeries")) {

                                    // For web series, the rating field doubles as the language, so
                                    // a rating of "Hindi" shows "Hindi" in this badge.
                                    itemLagauge.setText(product.getRating());

                                }else {
                                    itemLagauge.setText("N/A");

                                }
                            }

                        }

                    }

                    // Shows the card and hides both banner slots in this layout.
                    item.setVisibility(View.VISIBLE);
                    AdaptiveadaptiveIMageLayout.setVisibility(View.GONE);
                    nativeIMAGELayout.setVisibility(View.GONE);


                    final ImageView playVideo = view.findViewById(R.id.playTrailer);

                    TextView itemTitle = view.findViewById(R.id.itemTitle);
                    itemTitle.setText(product.getMovieName());

                    final RoundRectCornerImageView itemBackgroundImage = (RoundRectCornerImageView) view.findViewById(R.id.itemImage);
                    // The trailer button is hidden whatever the flag, so its click listener below
                    // only fires if something makes the button visible.
                    if (flag == 0) {
                        playVideo.setVisibility(View.GONE);
                    }else {
                        playVideo.setVisibility(View.GONE);
                    }


                    // A tap anywhere on the card area goes through playVideo, with its flag and
                    // bottom-sheet rules.
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playVideo(product);
                        }
                    });


                    // A poster tap on a webSeries entry goes straight to WebDetailActivity with
                    // episode "1", bypassing the flag, the bottom sheet and the null-key check in
                    // playVideo. Any other entry goes through playVideo. The literal is on the
                    // left, so a null industry simply compares false.
                    itemBackgroundImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if("webSeries".equalsIgnoreCase(product.getIndustry())){

                                try{
                                    Intent intent = new Intent(context, WebDetailActivity.class);
                                    intent.putExtra("url", product.getImageUrlHorizontal());
                                    intent.putExtra("DriveUrl", product.getDriveImageUrlHorizontal());
                                    intent.putExtra("verticalImage", product.getImageUrlVertical());
                                    intent.putExtra("driveVerticalImage", product.getDriveImageUrlVertical());
                                    intent.putExtra("key", product.getKeyName());
                                    intent.putExtra("episodeNo", "1");
                                    intent.putExtra("flag", "1");
                                    intent.putExtra("fullName", product.getMovieName());
                                    intent.putExtra("season", product.getPathName());

                                    intent.putExtra("imageHorizontalPoster", product.getImageUrlHorizontal());
                                    intent.putExtra("imageVericalPoster", product.getImageUrlVertical());
                                    intent.putExtra("driveImageHorizontalPoster", product.getDriveImageUrlHorizontal());
                                    intent.putExtra("driveImageVerticalPoster", product.getDriveImageUrlVertical());
                                    intent.putExtra("Catergory", product.getCategory());
                                    intent.putExtra("activity", product.getActivity());
                                    intent.putExtra("rating", product.getRating());
                                    intent.putExtra("Industry", product.getIndustry());
                                    intent.putExtra("latestCatergory", product.getLatestCatergory());
                                    intent.putExtra("latest", product.getLatest());
                                    intent.putExtra("htmlFile", product.getHtmlFile());

                                    context.startActivity(intent);

                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }

                            }else{
                                playVideo(product);
                            }

                        }
                    });


                    // Opens DetailActivity with the same extras as playVideo's non-webSeries
                    // route, except that the category always comes from getCategory() and there is
                    // no null-key check.
                    playVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, DetailActivity.class);
                            intent.putExtra("directLinkFirst", product.getDirectLinkFirst());
                            intent.putExtra("directLinkSecond", product.getDirectLinkSecond());
                            intent.putExtra("movieName", product.getMovieName());
                            intent.putExtra("imbd", product.getImbd());
                            intent.putExtra("imageHorizontalPoster", product.getImageUrlHorizontal());
                            intent.putExtra("imageVericalPoster", product.getImageUrlVertical());
                            intent.putExtra("driveImageHorizontalPoster", product.getDriveImageUrlHorizontal());
                            intent.putExtra("driveImageVerticalPoster", product.getDriveImageUrlVertical());
                            intent.putExtra("Catergory", product.getCategory());
                            intent.putExtra("activity", product.getActivity());
                            intent.putExtra("shareUrl", product.getHtmlFile());
                            intent.putExtra("rating", product.getRating());
                            intent.putExtra("Industry", product.getIndustry());
                            intent.putExtra("latest", product.getLatest());
                            intent.putExtra("key", product.getKeyName());
                            intent.putExtra("path", product.getPathName());
                            intent.putExtra("latestCatergory", product.getLatestCatergory());

                            context.startActivity(intent);


                        }
                    });

                    // The poster is loaded after the listeners are attached, through PublicMethod,
                    // which receives the whole entry.
                    PublicMethod.horizontalImageLoad(product, itemBackgroundImage, context);


                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }

        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Reached by ad pages and card pages, including those whose setup threw after inflation.
        container.addView(view);
        return view;
    }

    /**
     * The cast requires the root of both inflated layouts to be a RelativeLayout; changing either
     * root type would make removal throw.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object item) {
        // Removes exactly the view that instantiateItem added, since that view is also the page
        // key.
        container.removeView((RelativeLayout) item);
    }


    /**
     * Opens the detail screen for an entry. With flag 0 it always goes to DetailActivity with the
     * video URL and episode "1". Otherwise, an expanded bottom sheet is hidden and nothing opens.
     * If the sheet is not expanded or there is none, a null key opens nothing, a webSeries entry
     * opens WebDetailActivity, and any other entry opens DetailActivity.
     */
    private void playVideo(DataList product) {
        if (flag == 0) {

            try {
                // This route alone sends "url" from getVideoUrl and "episode", and it runs without
                // the null-key check used for other flag values.
                Intent i = new Intent(context, DetailActivity.class);
                i.putExtra("movieName", product.getMovieName());
                i.putExtra("url", product.getVideoUrl());
                i.putExtra("directLinkFirst", product.getDirectLinkFirst());
                i.putExtra("directLinkSecond", product.getDirectLinkSecond());
                i.putExtra("imbd", product.getImbd());
                i.putExtra("key", product.getKeyName());
                i.putExtra("path", product.getPathName());
                i.putExtra("episode", "1");
                i.putExtra("imageHorizontalPoster", product.getImageUrlHorizontal());
                i.putExtra("imageVericalPoster", product.getImageUrlVertical());
                i.putExtra("driveImageHorizontalPoster", product.getDriveImageUrlHorizontal());

                i.putExtra("driveImageVerticalPoster", product.getDriveImageUrlVertical());

                i.putExtra("Catergory", product.getCategory());
                i.putExtra("activity", product.getActivity());
                i.putExtra("rating", product.getRating());
                i.putExtra("Industry", product.getIndustry());
                i.putExtra("latestCatergory", product.getLatestCatergory());
                i.putExtra("latest", product.getLatest());
                i.putExtra("directLinkSecond", product.getDirectLinkSecond());

                i.putExtra("shareUrl", product.getHtmlFile());

                context.startActivity(i);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

        } else {
            // A single tap either collapses the sheet or navigates, never both; the user taps
            // again after the sheet is hidden.
            if(bottomSheetBehavior!=null){
                // Only STATE_EXPANDED is intercepted; collapsed, dragging or already hidden sheets
                // fall through to navigation.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }else {


                    try {
                        // An entry without a key opens no screen at all.
                        if(product.getKeyName()==null){
                            return;
                        }
                        // The literal is on the left, so a null industry compares false and routes
                        // to DetailActivity.
                        if("webSeries".equalsIgnoreCase(product.getIndustry())){
                            // Web series carry the season in "season" from getPathName() and
                            // always start at episode "1" with flag "1".
                            Intent seasonEpisodeLayoutIntent=new Intent(context, WebDetailActivity.class);


                            seasonEpisodeLayoutIntent.putExtra("url", product.getImageUrlHorizontal());
                            seasonEpisodeLayoutIntent.putExtra("DriveUrl", product.getDriveImageUrlHorizontal());
                            seasonEpisodeLayoutIntent.putExtra("verticalImage", product.getImageUrlVertical());
                            seasonEpisodeLayoutIntent.putExtra("driveVerticalImage", product.getDriveImageUrlVertical());
                            seasonEpisodeLayoutIntent.putExtra("key", product.getKeyName());
                            seasonEpisodeLayoutIntent.putExtra("episodeNo", "1");
                            seasonEpisodeLayoutIntent.putExtra("flag", "1");
                            seasonEpisodeLayoutIntent.putExtra("fullName", product.getMovieName());
                            seasonEpisodeLayoutIntent.putExtra("season", product.getPathName());

                            seasonEpisodeLayoutIntent.putExtra("imageHorizontalPoster", product.getImageUrlHorizontal());
                            seasonEpisodeLayoutIntent.putExtra("imageVericalPoster", product.getImageUrlVertical());
                            seasonEpisodeLayoutIntent.putExtra("driveImageHorizontalPoster", product.getDriveImageUrlHorizontal());
                            seasonEpisodeLayoutIntent.putExtra("driveImageVerticalPoster", product.getDriveImageUrlVertical());
                            seasonEpisodeLayoutIntent.putExtra("Catergory", product.getCategory());
                            seasonEpisodeLayoutIntent.putExtra("activity", product.getActivity());
                            seasonEpisodeLayoutIntent.putExtra("rating", product.getRating());
                            seasonEpisodeLayoutIntent.putExtra("Industry", product.getIndustry());
                            seasonEpisodeLayoutIntent.putExtra("latestCatergory", product.getLatestCatergory());
                            seasonEpisodeLayoutIntent.putExtra("latest", product.getLatest());
                            seasonEpisodeLayoutIntent.putExtra("htmlFile", product.getHtmlFile());
                            context.startActivity(seasonEpisodeLayoutIntent);
                        }else{
                            Intent intent = new Intent(context, DetailActivity.class);
                            intent.putExtra("directLinkFirst", product.getDirectLinkFirst());
                            intent.putExtra("directLinkSecond", product.getDirectLinkSecond());
                            intent.putExtra("movieName", product.getMovieName());
                            intent.putExtra("imbd", product.getImbd());
                            intent.putExtra("imageHorizontalPoster", product.getImageUrlHorizontal());
                            intent.putExtra("imageVericalPoster", product.getImageUrlVertical());
                            intent.putExtra("driveImageHorizontalPoster", product.getDriveImageUrlHorizontal());
                            intent.putExtra("driveImageVerticalPoster", product.getDriveImageUrlVertical());
                            // The category is replaced by the industry for short movies: industry
                            // "Short Movie" sends "Short Movie", while "Bollywood" sends
                            // getCategory().
                            if("short movie".equalsIgnoreCase(product.getIndustry())) {
                                intent.putExtra("Catergory", product.getIndustry());
                            }else {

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

                            context.startActivity(intent);

                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }

                }
            }else   {

                try {

                    // As in the sheet branch, an entry without a key opens nothing.
                    if(product.getKeyName()==null){
                        return;
                    }
                    // Same WebDetailActivity extras as the sheet branch, starting at episode "1"
                    // with flag "1".
                    if("webSeries".equalsIgnoreCase(product.getIndustry())){
                        Intent seasonEpisodeLayoutIntent=new Intent(context, WebDetailActivity.class);
                        seasonEpisodeLayoutIntent.putExtra("url", product.getImageUrlHorizontal());
                        seasonEpisodeLayoutIntent.putExtra("DriveUrl", product.getDriveImageUrlHorizontal());
                        seasonEpisodeLayoutIntent.putExtra("verticalImage", product.getImageUrlVertical());
                        seasonEpisodeLayoutIntent.putExtra("driveVerticalImage", product.getDriveImageUrlVertical());
                        seasonEpisodeLayoutIntent.putExtra("key", product.getKeyName());
                        seasonEpisodeLayoutIntent.putExtra("episodeNo", "1");
                        seasonEpisodeLayoutIntent.putExtra("flag", "1");
                        seasonEpisodeLayoutIntent.putExtra("fullName", product.getMovieName());
                        seasonEpisodeLayoutIntent.putExtra("season", product.getPathName());

                        seasonEpisodeLayoutIntent.putExtra("imageHorizontalPoster", product.getImageUrlHorizontal());
                        seasonEpisodeLayoutIntent.putExtra("imageVericalPoster", product.getImageUrlVertical());
                        seasonEpisodeLayoutIntent.putExtra("driveImageHorizontalPoster", product.getDriveImageUrlHorizontal());
                        seasonEpisodeLayoutIntent.putExtra("driveImageVerticalPoster", product.getDriveImageUrlVertical());
                        seasonEpisodeLayoutIntent.putExtra("Catergory", product.getCategory());
                        seasonEpisodeLayoutIntent.putExtra("activity", product.getActivity());
                        seasonEpisodeLayoutIntent.putExtra("rating", product.getRating());
                        seasonEpisodeLayoutIntent.putExtra("Industry", product.getIndustry());
                        seasonEpisodeLayoutIntent.putExtra("latestCatergory", product.getLatestCatergory());
                        seasonEpisodeLayoutIntent.putExtra("latest", product.getLatest());
                        seasonEpisodeLayoutIntent.putExtra("htmlFile", product.getHtmlFile());

                        context.startActivity(seasonEpisodeLayoutIntent);
                    }else{

                        Intent intent = new Intent(context, DetailActivity.class);
                        intent.putExtra("directLinkFirst", product.getDirectLinkFirst());
                        intent.putExtra("directLinkSecond", product.getDirectLinkSecond());
                        intent.putExtra("movieName", product.getMovieName());
                        intent.putExtra("imbd", product.getImbd());
                        intent.putExtra("imageHorizontalPoster", product.getImageUrlHorizontal());
                        intent.putExtra("imageVericalPoster", product.getImageUrlVertical());
                        intent.putExtra("driveImageHorizontalPoster", product.getDriveImageUrlHorizontal());
                        intent.putExtra("driveImageVerticalPoster", product.getDriveImageUrlVertical());
                        // Matches the sheet branch: a "short movie" industry, ignoring case, is
                        // sent as the category instead of getCategory().
                        if("short movie".equalsIgnoreCase(product.getIndustry())) {
                            intent.putExtra("Catergory", product.getIndustry());
                        }else {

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

                        // Any runtime failure while building or starting the intent is printed and
                        // the tap has no effect.
                        context.startActivity(intent);

                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
