package zero.bollgame.foxi.VideoPlayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import es.claucookie.miniequalizerlibrary.EqualizerView;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.R;

/**
 * Activity that plays the chosen title in a SimpleExoPlayer and acts as its PlaybackPreparer. The
 * suggestion and episode list and the audio/subtitle picker are inner adapters so they can reach
 * the player, track selector and overlay views directly.
 */
public class VideoPlayer extends AppCompatActivity implements PlaybackPreparer{

    private static int flag = 0;
    private List<DataList> allSuggestionList;
    private ProgressBar bar;
    private RelativeLayout bottomLayout;
    private RelativeLayout bottomSheet;
    private BottomSheetBehavior bottomSheetBehavior;
    private String catergory;
    private DefaultTrackSelector.Parameters currentParameters;
    /**
     * Volume saved just before muting, so choosing a real audio track later can restore it.
     */
    private float currentVolume;
    private RelativeLayout forward;
    private TextView forwardText;
    private RelativeLayout layout;
    private Dialog main_dialog;
    private String movieName;
    private ImageView pause;
    private ImageView play;
    private SimpleExoPlayer player;
    private List<DataList> productList;
    private String rating;
    private TextView rewardText;
    private RelativeLayout rewind;
    private RelativeLayout suggestionListLayout;
    private DefaultTrackSelector trackSelector;
    private CountDownTimer videofetchingLinkTimer;
    private boolean bottomSheetClickableFlag = false;
    private boolean bottomSheetFlag = true;
    private int catergoryFlag = 0;
    private boolean visbilityBottomSheetOrNot = false;
    /**
     * In both lists the last entry is the "off" choice. AudioSubtitleList treats its position as
     * mute or subtitles off, not as a track.
     */
    private List<String> audioList = new ArrayList<>();
    private List<String> subtitleList = new ArrayList<>();
    /**
     * Stays -1 until the user picks an audio track. It then holds that track's list position.
     */
    private int audioSelectPosition = -1;

    /**
     * Adapter for the rows under the player. With flag 0 it shows movie cards (title, category,
     * rating). Any other flag shows an episode list where episodeNo is the 1-based episode now
     * loaded.
     */
    public class playerSuggestionList extends RecyclerView.Adapter<playerSuggestionList.RecyclerViewHolder>{

        public final int flag;
        public final int episodeNo;
        public final Activity ctx;
        public final List<DataList> productList;
        public boolean innerSeasonFlag;

        public class RecyclerViewHolder extends RecyclerView.ViewHolder{
            public TextView movieName,catergory,rating,episodeText;
            public ImageView imageView,star;
            public RelativeLayout rootlayout,bottomLayout;
            public LinearLayout innerLayout;
            public View seasonBackgroundView;
            public Context ctx;
            public EqualizerView equalizerView;

            /**
             * viewFlag is the adapter's flag. It only decides which parts of the shared row layout
             * are visible.
             */
            public RecyclerViewHolder(@NonNull final View view, final Activity ctx,final List<DataList> productList,int viewFlag,final int episodeNo) {
                super(view);
                this.ctx=ctx;
                imageView=(ImageView)view.findViewById(R.id.image);
                imageView.setClickable(true);
                movieName=(TextView)view.findViewById(R.id.movie_name);
                catergory=(TextView)view.findViewById(R.id.category);
                rating=(TextView)view.findViewById(R.id.start_rating);
                star=(ImageView)view.findViewById(R.id.star);
                rootlayout=(RelativeLayout)view.findViewById(R.id.rootLayout);
                innerLayout=(LinearLayout)view.findViewById(R.id.innerLayout);
                bottomLayout=(RelativeLayout)view.findViewById(R.id.bottomLayout);
                episodeText=(TextView)view.findViewById(R.id.episodeText);
                seasonBackgroundView=(View)view.findViewById(R.id.seasonBackgroundView);
                equalizerView=(EqualizerView)view.findViewById(R.id.equalizer_view);

                // The equalizer is hidden only for movie cards. In episode mode onBindViewHolder
                // shows or hides it per row.
                if(viewFlag==0){
                    bottomLayout.setVisibility(View.VISIBLE);
                    episodeText.setVisibility(View.GONE);
                    seasonBackgroundView.setVisibility(View.GONE);
                    equalizerView.setVisibility(View.GONE);
                }
                else{
                    bottomLayout.setVisibility(View.GONE);
                    episodeText.setVisibility(View.VISIBLE);
                    seasonBackgroundView.setVisibility(View.VISIBLE);
                }

                innerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps do nothing until bottomSheetClickableFlag is set.
                        if(bottomSheetClickableFlag){
                            final DataList data=productList.get(getAdapterPosition());
                            if(data!=null) {
                                try {
                                    if (data.getKeyName() != null) {
                                        //here now check the catergory
                                        if (data.getIndustry().equalsIgnoreCase("webSeries")) {
                                            //now check episode or season
                                             if(innerSeasonFlag && episodeNo-1==getAdapterPosition())
                                             {
                                                 // On the first tap of the loaded episode the sheet
                                                 // is only collapsed and the timer started. Later
                                                 // taps resume playback and restore the controls.
                                                 if(!bottomSheetFlag){
                                                     bottomSheetFlag=true;
                                                     if(bottomSheetBehavior!=null){
                                                         bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                                     }
                                                     timerStart();
                                                 }
                                                 else {
                                                     player.setPlayWhenReady(true);
                                                     suggestionListLayout.setVisibility(View.GONE);
                                                     layout.setVisibility(View.VISIBLE);
                                                     if(!visbilityBottomSheetOrNot){
                                                         bottomSheet.setVisibility(View.VISIBLE);
                                                     }

                                                     bar.setVisibility(View.GONE);
                                                     play.setVisibility(View.GONE);
                                                     pause.setVisibility(View.VISIBLE);
                                                     forward.setVisibility(View.VISIBLE);
                                                     rewind.setVisibility(View.VISIBLE);
                                                     forwardText.setVisibility(View.GONE);
                                                     rewardText.setVisibility(View.GONE);
                                                 }
                                             }
                                            else {
                                                 // Any other item needs a new stream. The old player
                                                 // is released and cleared before the link is fetched
                                                 // again.
                                                 if(player!=null){
                                                     player.release();
                                                     player=null;
                                                 }
                                                 // Fires onFinish after 5 s. The ticks each second do
                                                 // nothing.
                                                 videofetchingLinkTimer=new CountDownTimer(5000,1000) {
                                                     @Override
                                                     public void onTick(long millisUntilFinished) {

                                                     }

                                                     @Override
                                                     public void onFinish() {
                                                         //retry fetching the link
                                                         videofetchingLinkTimer.start();
                                                         // onFinish restarts the same timer before fetching.
                                                         // So getVideoUrl runs again every 5 seconds until
                                                         // videofetchingLinkTimer is cancelled.
                                                         getVideoUrl(allSuggestionList.get(getAdapterPosition()).getHtmlFile(),getAdapterPosition());
                                                     }
                                                 };
                                                 videofetchingLinkTimer.start();
                                                 // The first fetch happens right away. The timer only
                                                 // covers the retries. In this branch the item is
                                                 // read from allSuggestionList, not productList.
                                                 getVideoUrl(allSuggestionList.get(getAdapterPosition()).getHtmlFile(),getAdapterPosition());
                                             }
                                        }

                                        else {
                                            //not a web series
                                            if(player!=null){
                                                player.release();
                                                player=null;
                                            }
                                            videofetchingLinkTimer=new CountDownTimer(5000,1000) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {

                                                }

                                                @Override
                                                public void onFinish() {
                                                    //retry fetching the link
                                                    videofetchingLinkTimer.start();
                                                    // The retry reuses the captured data but the current
                                                    // adapter position.
                                                    getVideoUrl(data.getHtmlFile(),getAdapterPosition());
                                                }
                                            };
                                            videofetchingLinkTimer.start();
                                            getVideoUrl(data.getHtmlFile(),getAdapterPosition());

                                        }

                                    }


                                } catch (
                                        RuntimeException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                });

                // Same flow as the innerLayout listener. In the resume case it shows this row's
                // rootlayout instead of the activity's layout and bottom sheet.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(bottomSheetClickableFlag){
                            final DataList data=productList.get(getAdapterPosition());
                            if(data!=null) {
                                try {
                                    if (data.getKeyName() != null) {
                                        //here now check the catergory
                                        if (data.getIndustry().equalsIgnoreCase("webSeries")) {
                                            //now check episode or season
                                            if(innerSeasonFlag && episodeNo-1==getAdapterPosition())
                                            {
                                                if(!bottomSheetFlag){
                                                    bottomSheetFlag=true;
                                                    if(bottomSheetBehavior!=null){
                                                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                                    }
                                                    timerStart();
                                                }
                                                else {
                                                    player.setPlayWhenReady(true);
                                                    suggestionListLayout.setVisibility(View.GONE);
                                                    rootlayout.setVisibility(View.VISIBLE);
                                                    bar.setVisibility(View.GONE);
                                                    play.setVisibility(View.GONE);
                                                    pause.setVisibility(View.VISIBLE);
                                                    forward.setVisibility(View.VISIBLE);
                                                    rewind.setVisibility(View.VISIBLE);
                                                    forwardText.setVisibility(View.GONE);
                                                    rewardText.setVisibility(View.GONE);
                                                }
                                            }
                                            else {
                                                if(player!=null){
                                                    player.release();
                                                    player=null;
                                                }
                                                videofetchingLinkTimer=new CountDownTimer(5000,1000) {
                                                    @Override
                                                    public void onTick(long millisUntilFinished) {

                                                    }

                                                    @Override
                                                    public void onFinish() {
                                                        //retry fetching the link
                                                        videofetchingLinkTimer.start();
                                                        getVideoUrl(allSuggestionList.get(getAdapterPosition()).getHtmlFile(),getAdapterPosition());
                                                    }
                                                };
                                                videofetchingLinkTimer.start();
                                                getVideoUrl(allSuggestionList.get(getAdapterPosition()).getHtmlFile(),getAdapterPosition());
                                            }
                                        }

                                        else {
                                            //not a web series
                                            if(player!=null){
                                                player.release();
                                                player=null;
                                            }
                                            videofetchingLinkTimer=new CountDownTimer(5000,1000) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {

                                                }

                                                @Override
                                                public void onFinish() {
                                                    //retry fetching the link
                                                    videofetchingLinkTimer.start();
                                                    getVideoUrl(data.getHtmlFile(),getAdapterPosition());
                                                }
                                            };
                                            videofetchingLinkTimer.start();
                                            getVideoUrl(data.getHtmlFile(),getAdapterPosition());

                                        }

                                    }


                                } catch (
                                        RuntimeException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                });
            }
        }


        /**
         * episodeNo 0 never equals position+1, and innerSeasonFlag stays false. So no row is
         * marked "Now Playing".
         */
        public playerSuggestionList(Activity ctx, List<DataList> productList,int flag) {
            this.productList=productList;
            this.ctx=ctx;
            this.flag=flag;
            this.episodeNo=0;
        }
        /**
         * flag2 becomes innerSeasonFlag. It must be true for the row at episodeNo to show "Now
         * Playing" and to resume, not refetch, when tapped.
         */
        public playerSuggestionList(Activity ctx, List<DataList> productList,int flag,int episodeNo,boolean flag2) {
            this.productList=productList;
            this.ctx=ctx;
            this.flag=flag;
            this.episodeNo=episodeNo;
            this.innerSeasonFlag=flag2;
        }

        @Override
        public int getItemCount() {
            // A null list shows as empty instead of throwing.
            if(productList==null){
                return 0;
            }
            else {
                return productList.size();
            }
        }

        @NonNull
        @Override
        public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Both modes inflate the same row layout. The holder hides the parts the mode does not
            // use.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_square_imageview_row_item, parent, false);
            return new RecyclerViewHolder(view,ctx,productList,flag,episodeNo);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
            final  DataList data=productList.get(position);
            if(data!=null){
                if(flag==0){
                    // The string "FALSE" marks a missing title. The old text of a recycled row is
                    // then left as it was.
                    if(data.getMovieName()!=null && !data.getMovieName().equalsIgnoreCase("FALSE")){
                        String title=data.getMovieName();
                        if(data.getCategory()!=null && data.getCategory().equalsIgnoreCase("Adult")){
                            // The prefix is added before the length check, so its 6 characters
                            // count toward the limit.
                            title="[+18] "+title;
                        }
                        // Titles over 35 characters are cut to their first 30 plus "....". A
                        // 40-character title becomes 34 characters. Titles of 31 to 35 characters
                        // stay whole.
                        if(title.length()>35){
                            StringBuilder sb=new StringBuilder();
                            for(int j=0;j<30;j++){
                                sb.append(title.charAt(j));
                            }
                            sb.append("....");
                            title=sb.toString();
                        }
                        holder.movieName.setText(title);
                    }

                    try{
                        // With no stored "driveImageShowOrNot" value, or with "true", the drive
                        // loader is used. Any other stored value uses horizontalMyDataLoad.
                        SharedPreferences pref=ctx.getSharedPreferences(getString(R.string.LoginPrefere),Context.MODE_PRIVATE);
                        String driveStatus=pref.getString("driveImageShowOrNot",null);
                        if(driveStatus!=null){
                            if(driveStatus.equalsIgnoreCase("true")){
                                horizontalDriveImageLoad(data,holder);
                            }
                            else{
                                horizontalMyDataLoad(data,holder);
                            }
                        }
                        else{
                            horizontalDriveImageLoad(data,holder);
                        }
                    }
                    catch(RuntimeException e){
                        e.printStackTrace();
                    }
                    if(data.getCategory()!=null){
                        // Maps stored category spellings to display text. Any other value is shown
                        // unchanged.
                        if(data.getCategory().equalsIgnoreCase("Fantacy")){
                            holder.catergory.setText("Fantasy");
                        }
                        else if(data.getCategory().equalsIgnoreCase("webSeries")){
                            holder.catergory.setText("Web Series");
                        }
                        else{
                            holder.catergory.setText(data.getCategory());
                        }

                    }
                    if(data.getRating()!=null){
                        // "FALSE" marks a missing rating and hides both the number and the star. A
                        // null rating leaves the recycled row's visibility as it was.
                        if(data.getRating().equalsIgnoreCase("FALSE")){
                            holder.rating.setVisibility(View.GONE);
                            holder.star.setVisibility(View.GONE);
                        }
                        else{
                            holder.rating.setVisibility(View.VISIBLE);
                            holder.star.setVisibility(View.VISIBLE);
                            holder.rating.setText(data.getRating());
                        }
                    }
                }
                else{
                    try{
                        SharedPreferences pref=ctx.getSharedPreferences(getString(R.string.LoginPrefere),Context.MODE_PRIVATE);
                        String driveStatus=pref.getString("driveImageShowOrNot",null);
                        if(driveStatus!=null){
                            if(driveStatus.equalsIgnoreCase("true")){
                                horizontalDriveImageLoad(data,holder);
                            }
                            else{
                                horizontalMyDataLoad(data,holder);
                            }
                        }
                        else{
                            horizontalDriveImageLoad(data,holder);
                        }
                    }
                    catch(RuntimeException e){
                        e.printStackTrace();
                    }
                    //now set the text on the recyclerview
                    int value=position+1;
                    if(value==episodeNo){
                        // The loaded episode shows "Now Playing" with the animated equalizer only
                        // inside its own season. Otherwise it gets a normal label.
                        if(innerSeasonFlag) {
                            holder.episodeText.setText("Now Playing");
                            holder.equalizerView.setVisibility(View.VISIBLE);
                            holder.equalizerView.animateBars();
                        }
                        else{
                            holder.episodeText.setText("Episode- " + value);
                            holder.equalizerView.setVisibility(View.GONE);
                        }
                    }
                    else{
                        holder.episodeText.setText("Episode- " + value);
                        holder.equalizerView.setVisibility(View.GONE);
                    }

                }
            }
        }
        /**
         * Same image and placeholder as horizontalMyDataLoad, plus a listener that changes how
         * failures are reported.
         */
        public final void horizontalDriveImageLoad(final DataList data,RecyclerViewHolder holder){
            try{

                Glide.with(ctx).load(data.getImageUrlHorizontal())
                        .placeholder(R.drawable.place_holder_detail)
                        .error(R.drawable.place_holder_detail)
                        .apply(new RequestOptions().placeholder(R.drawable.place_holder_detail))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning true tells Glide the failure is handled, so Glide does
                                // not pass it on to the target.
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide set the loaded image on the ImageView
                                // as usual.
                                return false;
                            }
                        })
                        .into(holder.imageView);
            }catch (RuntimeException e){
                e.printStackTrace();
            }
        }
        public final void horizontalMyDataLoad(DataList data,RecyclerViewHolder holder){
            try{
                Glide.with(ctx).load(data.getImageUrlHorizontal())
                        .error(R.drawable.place_holder_detail)
                        .apply(new RequestOptions().placeholder(R.drawable.place_holder_detail))
                        .into(holder.imageView);
            }catch (RuntimeException e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Picker rows for audio tracks (catergoryFlag 0) or subtitles (any other value). This field
     * shadows the activity's catergoryFlag. The holder uses the value passed to its constructor.
     */
    public class AudioSubtitleList extends RecyclerView.Adapter<AudioSubtitleList.RecyclerViewHolder>{

        public int catergoryFlag;

        public class RecyclerViewHolder extends RecyclerView.ViewHolder{

            public RadioButton radioButton;

            public RecyclerViewHolder(@NonNull View itemView,final int catergoryFlag) {
                super(itemView);
                radioButton=(RadioButton)itemView.findViewById(R.id.radioButton);
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(catergoryFlag==0){
                            //audio
                            try{

                                // The last row is the mute entry. The volume is saved first so a
                                // later track choice can restore it.
                                if(getAdapterPosition()==audioList.size()-1){
                                    //mute audio
                                    currentVolume=player.getVolume();
                                    player.setVolume(0);
                                }
                                else{

                                    // Throws if the selector has no mapped tracks yet. The catch
                                    // only logs it, and the dialog stays open.
                                    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = Assertions.checkNotNull(trackSelector.getCurrentMappedTrackInfo());
                                    DefaultTrackSelector.ParametersBuilder parametersBuilder = trackSelector.getParameters().buildUpon();
                                    for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                                        if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_AUDIO) {

                                            // Undoes an earlier mute. Before any mute,
                                            // currentVolume is still its default 0.
                                            player.setVolume(currentVolume);

                                            //set selected position
                                            audioSelectPosition=getAdapterPosition();


                                            // Existing overrides on this renderer are cleared and
                                            // the renderer re-enabled, so only the new choice
                                            // applies.
                                            parametersBuilder
                                                    .clearSelectionOverrides(i)
                                                    .setRendererDisabled(i, false);
                                            // The row position is used as the track group index,
                                            // with track 0 in that group. The audio list order
                                            // must match the renderer's track groups.
                                            DefaultTrackSelector.SelectionOverride override = new DefaultTrackSelector.SelectionOverride(getAdapterPosition(), 0);
                                            parametersBuilder.setSelectionOverride(i, mappedTrackInfo.getTrackGroups(i), override);
                                        }

                                    }
                                    // Parameters are applied once, after every audio renderer has
                                    // been updated.
                                    trackSelector.setParameters(parametersBuilder);
                                }
                                // Skipped if anything above throws, so the dialog only closes
                                // after a successful choice.
                                layoutGoneorVisible();
                                main_dialog.dismiss();


                            }catch(RuntimeException e){
                                e.printStackTrace();
                            }

                        }
                        else{
                            //subtitle
                            try{
                                // The last row turns subtitles off by disabling renderer 2. Other
                                // rows re-enable it.
                                if(getAdapterPosition()==subtitleList.size()-1){
                                    trackSelector.setRendererDisabled(2, true);
                                }
                                else{
                                    trackSelector.setRendererDisabled(2, false);
                                    // The current audio language is read so changing subtitles
                                    // keeps the same audio language. With no audio format,
                                    // requireNonNull throws and the catch only logs it.
                                    Format format=player.getAudioFormat();
                                    format=Objects.requireNonNull(format);
                                    String languageFlag=format.language;
                                    if(languageFlag!=null){
                                        // Starts from currentParameters, not the selector's live
                                        // parameters. It caps video at SD size and prefers the
                                        // row's language for text. With no audio language set,
                                        // nothing changes.
                                        DefaultTrackSelector.Parameters parameters = currentParameters.buildUpon().setMaxVideoSizeSd()
                                                .setPreferredTextLanguage(subtitleList.get(getAdapterPosition()))
                                                .setPreferredAudioLanguage(languageFlag).build();
                                        trackSelector.setParameters(parameters);
                                    }
                                }
                                layoutGoneorVisible();
                                main_dialog.dismiss();
                            }catch(RuntimeException e){
                                e.printStackTrace();
                            }


                        }
                    }
                });
            }
        }
    }
}
