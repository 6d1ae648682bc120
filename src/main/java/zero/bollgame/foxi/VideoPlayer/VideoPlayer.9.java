package zero.bollgame.foxi.VideoPlayer;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.mbridge.msdk.out.MBBannerView;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.MixList;
import zero.bollgame.foxi.R;

public class VideoPlayer extends AppCompatActivity
        implements  PlaybackPreparer {
    private SimpleExoPlayer player;

    private CountDownTimer countDownTimer, AutoPlaytimer,firstDownTimer,videofetchingLinkTimer;
    private PlayerView playerView;
    private PopupMenu popup;
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters currentParameters;
    private RelativeLayout forward, rewind,centerLayout,bottomLayout,tollbarLayout,layout,suggestionListLayout,seasonLayout,bottomSeasonLayout,
    internetLayout,bottomSheetBackGroundLayout,autoPlayLayout,trailerLayout,autoPlayRootLayout;
    private LinearLayout nextEpisodeLayout;
    private RelativeLayout bottomSheet;
    private CoordinatorLayout rootLayout;
    private TextView  showAdText,internetLayoutText,seasonText,bottomSeasonText;
    private final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * These fields are static, so the links and flag are shared by every instance of this activity
     * in the same process.
     */
    private static String videoUrl, url720p, urlSecond;
    private String Industry;
    private ImageView play, pause, forwardImage, rewindImage,suggestionIcon;
    private BottomSheetBehavior bottomSheetBehavior;
    private String directLinkFirst,currentTime, seasonFullName,directLinkSecond, trailerLink,catergory,movieName,
            horizontalImage, verticalImage,driveHorizontalImage,driveVerticalImage,path,episode,key,imbdRating,htmlFile;
    private boolean crossFlag = true,bottomSheetClickableFlag = false, bottomSheetFlag = true,pauseFlag = false,
    showpopupmenuFlag = false, internetconnectedFlag = false,playbuttoninternetConnectedFlag = false,
            rewardandForwardFlag = false;
    private int forwardCount = 0,rewardCount=0,catergoryFlag = 0;
    private TextView currentDurationText, totalDurationText,movieNameTxt,forwardText,rewardText,rewindTenTxt,
    suggestionText,playmovieName;
    private CircularProgressBar progressBar,playProgressBar;
    private long playbackPosition;
    private Handler seekBarhandler;
    private ProgressBar bar;
    private Runnable seekBarRunnable;
    private LinearLayoutManager horizontalManager,bottomHorizontalManager;
    private SeekBar seekBar;
    private static int flag = 0;
    private List<DataList> seasonMessage,suggestionList,allSuggestionList;
    private RecyclerView RecyclerViewSuggestionList,slidingRecyclerView;
    private ProgressDialog progressDialog;
    private boolean visbilityBottomSheetOrNot = false;
    private MBBannerView mbBannerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The fullscreen flag is set before setContentView so the layout is measured without
            // the status bar.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_video_player);

        }catch (RuntimeException e){
            e.printStackTrace();
        }


        // This hides both the navigation and status bars. It is set after the content is attached
        // because it applies to the decor view.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Each missing extra falls back to its default. "false" is used as the absent marker for
        // directLinkFirst, trailerLink and movieName, "0" for currentTime and "" for the rest.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                flag = bundle.getInt("flag", 0);
                horizontalImage = bundle.getString("imageHorizontalPoster", "");
                verticalImage = bundle.getString("imageVericalPoster", "");
                directLinkFirst = bundle.getString("directLinkFirst", "false");
                directLinkSecond = bundle.getString("directLinkSecond", "");
                catergory = bundle.getString("Catergory", "");
                imbdRating = bundle.getString("rating", "");
                driveHorizontalImage = bundle.getString("driveImageHorizontalPoster", "");
                driveVerticalImage = bundle.getString("driveImageVerticalPoster", "");
                movieName = bundle.getString("movieName", "");
                key = bundle.getString("key", "");
                path = bundle.getString("path", "");
                episode = bundle.getString("episode", "");
                Industry = bundle.getString("Industry", "");
                htmlFile = bundle.getString("htmlFile", "");
                // trailerLink reads the same "directLinkSecond" extra as directLinkSecond, but
                // with "false" as its default. The trailer button appears unless that value equals
                // "false" in any case.
                trailerLink = bundle.getString("directLinkSecond", "false");
                currentTime = bundle.getString("currentTime", "0");

            }catch (RuntimeException e){
                e.printStackTrace();
            }


        }

        try {

            suggestionText = findViewById(R.id.suggestion_Text);
            suggestionIcon = findViewById(R.id.suggestion_Icon);
            seasonText = findViewById(R.id.season);
            bottomSeasonText = findViewById(R.id.season_text_bottom_sheet);
            try {
                // path is expected as a one-letter prefix plus a number. "S2" becomes "Season2"
                // after the first insert and "Season 2" after the second. The result matches the
                // "Season N" menu titles that are compared against seasonFullName later.
                if (!path.equalsIgnoreCase("")) {
                    StringBuilder stringBuilder = new StringBuilder(path);
                    stringBuilder.insert(1, "eason");
                    stringBuilder.insert(6, " ");
                    seasonFullName = stringBuilder.toString();
                    seasonText.setText(seasonFullName);
                    bottomSeasonText.setText(seasonFullName);

                }
            }catch (RuntimeException e){
                e.printStackTrace();
            }

            TextView suggesionText = findViewById(2131362718);
            seasonLayout = findViewById(R.id.seasonLayout);
            bottomSeasonLayout = findViewById(R.id.bottom_seasonLayout);
            // The bottom season picker starts hidden. The sheet callback shows it only for web
            // series.
            bottomSeasonLayout.setVisibility(View.GONE);
            ImageView castIcon = findViewById(R.id.castIcon);
            suggestionListLayout = findViewById(R.id.suggestion_page);
            suggestionListLayout.setVisibility(View.GONE);
            showAdText= findViewById(R.id.showAdText);
            showAdText.setVisibility(View.GONE);

            LinearLayout episodeLayout = findViewById(R.id.lock_layout_bottom);
            LinearLayout lockLayout = findViewById(R.id.lock32);
            internetLayout = findViewById(R.id.internetLayout);
            internetLayoutText = findViewById(R.id.internetLayoutText);
            internetLayout.setVisibility(View.GONE);


             tollbarLayout  = findViewById(R.id.toolbarLayout);
             bottomLayout = findViewById(R.id.bottomLayout);
             centerLayout = findViewById(R.id.centerLayout);
            // The toolbar and bottom controls start hidden. Only the loading layout is visible
            // until playback begins.
            tollbarLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);


            seekBar = findViewById(R.id.seek_bar);
            currentDurationText = findViewById(R.id.duration_current_txt);
            totalDurationText = findViewById(R.id.duration_total_time);
            RelativeLayout back = findViewById(R.id.back_icon);
             movieNameTxt = findViewById(R.id.movie_Name_Txt);

            forwardText = findViewById(R.id.forwardText);
            rewardText = findViewById(R.id.rewardText);
            forwardImage = findViewById(R.id.forward);
            rewindImage = findViewById(R.id.rewind);
            rootLayout = findViewById(R.id.mainLayout);
            play = findViewById(R.id.play);
            pause = findViewById(R.id.pause);
            forward = findViewById(R.id.forwardLayout);
            rewind = findViewById(R.id.rewindLayout);
            nextEpisodeLayout =findViewById(R.id.nextVideo);
            trailerLayout = findViewById(R.id.trailerLayout);
            TextView playvideoName = findViewById(R.id.playVideoName);

            autoPlayLayout=findViewById(R.id.autoPlayLayout);
            playProgressBar=findViewById(R.id.playprogress_bar);
            autoPlayRootLayout=findViewById(R.id.autoPlayRootLayout);
            autoPlayRootLayout.setVisibility(View.GONE);
            autoPlayRootLayout.setClickable(false);
            rewindTenTxt=findViewById(R.id.rewind_Txt);
            rewindTenTxt.setVisibility(View.GONE);
            playmovieName=findViewById(R.id.playmovieName);
            bottomSheetBackGroundLayout=findViewById(R.id.bottomSheetBackGroundLayout);
            bottomSheetBackGroundLayout.setVisibility(View.GONE);

            if (AutoPlaytimer!=null){
                AutoPlaytimer.cancel();
            }

            // A null or "false" trailer link hides the trailer button.
            if (trailerLink!=null){
                if (!trailerLink.equalsIgnoreCase("FALSE")){
                    trailerLayout.setVisibility(View.VISIBLE);
                }else {
                    trailerLayout.setVisibility(View.GONE);
                }

            }else {
                trailerLayout.setVisibility(View.GONE);
            }




            rewindImage.setVisibility(View.GONE);
            forwardText.setVisibility(View.GONE);
            rewardText.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
            pause.setVisibility(View.GONE);
            forward.setVisibility(View.GONE);
            rewind.setVisibility(View.GONE);


            layout = findViewById(R.id.layout);
            layout.setVisibility(View.VISIBLE);

            bar = findViewById(R.id.progressBar);
            bar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);


            playerView = findViewById(R.id.video_view);
            bottomSheet = findViewById(R.id.bottomSheetLayout);
            bottomSheet.setVisibility(View.GONE);
            // This empty listener consumes taps on the sheet so they do not fall through to the
            // views below it.
            bottomSheet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // The sheet can be hidden, dragged and sized to its content. It starts GONE and is
            // shown only where visbilityBottomSheetOrNot is false.
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setHideable(true);
            bottomSheetBehavior.setFitToContents(true);
            bottomSheetBehavior.setDraggable(true);

            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {

                    // Only the expanded, collapsed and dragging states change anything. Hidden,
                    // settling and half-expanded are left as they are.
                    switch (newState) {
                        case BottomSheetBehavior.STATE_HIDDEN:

                            break;
                        // While expanded, the dimmed background is shown and the season picker
                        // appears only for web series.
                        case BottomSheetBehavior.STATE_EXPANDED:
                            bottomSheetBackGroundLayout.setVisibility(View.VISIBLE);
                            bottomSheetFlag = false;
                            bottomSheetClickableFlag = true;
                            if (Industry.equalsIgnoreCase("webSeries")){
                                bottomSeasonLayout.setVisibility(View.VISIBLE);
                            }else {
                                bottomSeasonLayout.setVisibility(View.GONE);
                            }

                            break;
                        // Collapsing hides the background and season picker and restarts the timer
                        // that dragging stopped.
                        case BottomSheetBehavior.STATE_COLLAPSED:
                            bottomSheetBackGroundLayout.setVisibility(View.GONE);
                            bottomSheetFlag = true;
                            bottomSheetClickableFlag = false;
                            bottomSeasonLayout.setVisibility(View.GONE);
                            timerStart();
                            break;
                        // While dragging, the controls overlay is kept visible and the timer is
                        // stopped.
                        case BottomSheetBehavior.STATE_DRAGGING:
                            layout.setVisibility(View.VISIBLE);
                            bottomSheetBackGroundLayout.setVisibility(View.VISIBLE);
                            if (Industry.equalsIgnoreCase("webSeries")){
                                bottomSeasonLayout.setVisibility(View.VISIBLE);
                            }else {
                                bottomSeasonLayout.setVisibility(View.GONE);
                            }
                            timerStop();
                            break;
                        case BottomSheetBehavior.STATE_SETTLING:

                            break;
                        case BottomSheetBehavior.STATE_HALF_EXPANDED:

                            break;
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });

           slidingRecyclerView =findViewById(R.id.crossSlidingRecyclerView);
            bottomHorizontalManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            slidingRecyclerView.setLayoutManager(bottomHorizontalManager);


            RecyclerViewSuggestionList = findViewById(R.id.suggestionListRecyclerView);
            horizontalManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            RecyclerViewSuggestionList.setLayoutManager(horizontalManager);
            progressBar = findViewById(R.id.progress_bar);
            progressBar.setProgress(0);   // Main Progress
            progressBar.setMaximum(6);  // Maximum Progress

            progressBar.setVisibility(View.GONE);
            playProgressBar = findViewById(R.id.playprogress_bar);
            playProgressBar.setProgress(0);
            playProgressBar.setMaximum(6);
            playProgressBar.setVisibility(View.GONE);


            // The dialog cannot be dismissed by tapping outside. It is cancelled when
            // firstDownTimer finishes.
            progressDialog = new ProgressDialog(VideoPlayer.this,
                    R.style.MyAlertDialogStyle);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("Please Wait Video Fetching...");
            progressDialog.show();


            // catergoryFlag records the content kind: 1 for web series, 2 when Industry is
            // "false", and 0 for everything else (movies). The next-item handler branches on this
            // value.
            if (Industry.equalsIgnoreCase("webSeries")){
                playvideoName.setText("Next Episode");
                catergoryFlag = 1;
                suggesionText.setVisibility(View.GONE);
                suggestionList = new ArrayList<>();
                try {
                    SharedPreferences sharedPreferences = getSharedPreferences(
                            getString(R.string.name), MODE_PRIVATE);
                    Gson gson = new Gson();
                    String json = sharedPreferences.getString("webSeriesPlayerSuggestionList", null);
                    Type type = new TypeToken<List<DataList>>() {
                    }.getType();
                    // A missing key leaves the empty list from above in place. Gson can still
                    // return null (e.g. for the JSON text "null"), and the check below covers
                    // that.
                    if (json != null) {
                        suggestionList = gson.fromJson(json, type);
                    }
                }catch (RuntimeException | IncompatibleClassChangeError e){
                    e.printStackTrace();
                }

                if (suggestionList==null){
                    suggestionList=new ArrayList<>();
                }

                // Episodes are listed only when the stored list has entries. Otherwise the list
                // stays empty.
                if (suggestionList.size()>0){
                    webSeriesSuggestion(path,suggestionList,true);
                }
            }else if(Industry.equalsIgnoreCase("false")){
                nextEpisodeLayout.setVisibility(View.GONE);
                catergoryFlag = 2;
                visbilityBottomSheetOrNot=true;
            } else {
                try {
                    playvideoName.setText("Next Movie");
                    catergoryFlag = 0;
                    String adsName = MixList.getAdmobPlayerSuggestionList(VideoPlayer.this);
                    // For movies, the next-movie button and suggestions are shown only when
                    // getAdmobPlayerSuggestionList returns exactly "true". A null result leaves
                    // the layout as it was set above.
                    if (adsName!=null) {
                        if (adsName.equals("true")) {
                            nextEpisodeLayout.setVisibility(View.VISIBLE);
                            bottomSheetBehavior.setHideable(true);
                            bottomSheet.setVisibility(View.GONE);
                            suggesionText.setVisibility(View.VISIBLE);
                            seasonLayout.setVisibility(View.GONE);
                            bottomSeasonLayout.setVisibility(View.GONE);

                            try {

                                suggestListData();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }

                        } else {
                            visbilityBottomSheetOrNot=true;
                            nextEpisodeLayout.setVisibility(View.GONE);
                            suggestionListLayout.setVisibility(View.GONE);
                            layout.setVisibility(View.VISIBLE);
                            if (!visbilityBottomSheetOrNot) {
                                bottomSheet.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }

            new OnSwipeTouchListener(this, findViewById(R.id.mainLayout));

            try {
                if (movieName!=null) {
                    // "false" (any case) stands for no name, so the title is left blank.
                    if (movieName.equalsIgnoreCase("false")) {
                        movieNameTxt.setText("");
                    } else {
                        String shownName = movieName;
                        // Names longer than 85 characters are cut to their first 80 characters
                        // plus "....". A 100-character name shows as 84 characters, while names of
                        // 81–85 characters are shown whole.
                        if (shownName.length() > 85) {

                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < 80; i++) {
                                builder.append(shownName.charAt(i));

                            }
                            shownName = builder.append("....").toString();

                        }
                        movieNameTxt.setText(shownName);
                    }
                }


            }catch (RuntimeException e) {
                e.printStackTrace();
            }

            // This empty listener consumes taps on the auto-play overlay so they do not reach the
            // player underneath.
            autoPlayRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            nextEpisodeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (allSuggestionList!=null){
                        if (allSuggestionList.size()>0){

                            // The current player is released and nulled before the next item is
                            // fetched, so the old stream stops and the null checks elsewhere skip
                            // it.
                            if (player!=null){
                                player.release();
                                player=null;
                            }

                              if (catergoryFlag==0){
                                  // onFinish restarts this same timer, so getVideoUrl for the
                                  // first suggestion is retried every 5 seconds for as long as
                                  // nothing cancels videofetchingLinkTimer.
                                  videofetchingLinkTimer = new CountDownTimer(5000, 1000) {
                                      @Override
                                      public void onTick(long millisUntilFinished) {



                                      }

                                      @Override
                                      public void onFinish() {
                                          videofetchingLinkTimer.start();
                                          getVideoUrl(allSuggestionList.get(0).getHtmlFile(),0);

                                      }
                                  };

                                  videofetchingLinkTimer.start();
                                  getVideoUrl(allSuggestionList.get(0).getHtmlFile(),0);
                              }else{
                                  try {
                                      // The current episode number is used directly as a
                                      // zero-based index. With episodes stored in order from index
                                      // 0, episode "3" selects the item after episode 3. A
                                      // non-numeric episode throws NumberFormatException, which is
                                      // caught, so nothing is fetched.
                                      int count=Integer.parseInt(episode);
                                      // Same 5-second retry loop as for movies, but for the item
                                      // at index count.
                                      videofetchingLinkTimer = new CountDownTimer(5000, 1000) {
                                          @Override
                                          public void onTick(long millisUntilFinished) {



                                          }

                                          @Override
                                          public void onFinish() {
                                              videofetchingLinkTimer.start();
                                              getVideoUrl(allSuggestionList.get(count).getHtmlFile(),count);

                                          }
                                      };

                                      videofetchingLinkTimer.start();
                                      getVideoUrl(allSuggestionList.get(count).getHtmlFile(),count);
                                  }catch (NumberFormatException e){
                                      e.printStackTrace();
                                  }

                              }



                        }else {

                            Toast.makeText(VideoPlayer.this,"Something error Please try Sometime later",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });

            trailerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutGoneorVisible();
                    Intent intent=new Intent(VideoPlayer.this,TrailerPlayer.class);
                    intent.putExtra("url",trailerLink);
                    startActivity(intent);
                }
            });
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            LinearLayout VideoSpeed = findViewById(R.id.VideoSpeed);

            // PlaybackParams exists only from API 23, so the speed button is hidden below that
            // level. The click handler checks the level again.
            if (Build.VERSION.SDK_INT>=23){
                VideoSpeed.setVisibility(View.VISIBLE);
            }else {
                VideoSpeed.setVisibility(View.GONE);
            }


            // This is the highlighted position in the speed menu, with 2 (normal) as the default.
            // The case values below assume the items run verySmall, small, normal, medium, fast,
            // Fast, i.e. speeds 0.5, 0.75, 1.0, 1.5, 1.75 and 2.0.
            final int[] index = {2};

            VideoSpeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Build.VERSION.SDK_INT >= 23) {
                        // One PlaybackParams object is created per menu opening and shared with
                        // the item listener below. Only its speed is set before it is applied.
                        PlaybackParams param = new PlaybackParams();
                        try {
                            if (player != null) {
                                player.setPlayWhenReady(false);
                            }
                            layout.setVisibility(View.GONE);
                            bottomSheet.setVisibility(View.GONE);
                            bar.setVisibility(View.GONE);
                            play.setVisibility(View.VISIBLE);
                            pause.setVisibility(View.GONE);
                            forward.setVisibility(View.VISIBLE);
                            rewind.setVisibility(View.VISIBLE);
                            forwardText.setVisibility(View.GONE);
                            rewardText.setVisibility(View.GONE);
                            if (AutoPlaytimer != null) {
                                AutoPlaytimer.cancel();
                            }
                            autoPlayRootLayout.setVisibility(View.GONE);
                            timerStop();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        // Opening the speed menu pauses playback and hides the controls. The
                        // current speed's item is then shown in green.
                        popup = new PopupMenu(VideoPlayer.this, VideoSpeed);
                        popup.getMenuInflater().inflate(R.menu.actionspeed, popup.getMenu());
                        popup.show();
                        try {
                            MenuItem item = popup.getMenu().getItem(index[0]);
                            SpannableString spannableString = new SpannableString(item.getTitle());
                            spannableString.setSpan(new ForegroundColorSpan(Color.GREEN), 0, spannableString.length(), 0);
                            item.setTitle(spannableString);
                            popup.show();
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                        // Closing the speed menu always resumes playback, whether or not a speed
                        // was picked.
                        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                            @Override
                            public void onDismiss(PopupMenu menu) {
                                timerStart();
                                if (player != null) {
                                    player.setPlayWhenReady(true);
                                }
                            }
                        });

                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {

                                try {
                                    switch (menuItem.getItemId()) {
                                        case R.id.normal:
                                            index[0] = 2;
                                            param.setSpeed(1.0f);
                                            break;
                                        case R.id.small:
                                            index[0] = 1;
                                            param.setSpeed(0.75f);
                                            break;
                                        case R.id.medium:
                                            index[0] = 3;
                                            param.setSpeed(1.5f);
                                            break;
                                        case R.id.fast:
                                            index[0] = 4;
                                            param.setSpeed(1.75f);
                                            break;
                                        case R.id.Fast:
                                            index[0] = 5;
                                            param.setSpeed(2.0f);
                                            break;
                                        case R.id.verySmall:
                                            index[0] = 0;
                                            param.setSpeed(0.5f);
                                            break;
                                    }
                                    if (player != null) {
                                        player.setPlaybackParams(param);
                                        player.setPlayWhenReady(true);
                                    }
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }
                                return true;
                            }
                        });
                    }
                }
            });
            seasonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {


                        // If there are no seasons, the season picker hides itself instead of
                        // opening an empty menu.
                        if (seasonMessage.size() > 0) {
                            seasonLayout.setVisibility(View.VISIBLE);

                            popup = new PopupMenu(VideoPlayer.this,seasonLayout);
                            for (int i = 0; i < seasonMessage.size(); i++) {

                                popup.getMenu().add("Season " + (i + 1));
                            }
                            try {
                                String seasonTextstring = seasonText.getText().toString();
                                // Only the final character is read as the season digit. "Season 3"
                                // gives 3 and highlights menu item 2, while "Season 12" would read
                                // as 2.
                                int seasonNumber = seasonTextstring.charAt(seasonTextstring.length() - 1) - '0';
                                MenuItem item = popup.getMenu().getItem(seasonNumber-1);
                                SpannableString spannableString = new SpannableString(item.getTitle());
                                spannableString.setSpan(new ForegroundColorSpan(Color.GREEN), 0, spannableString.length(), 0);
                                item.setTitle(spannableString);
                                popup.show();
                            }catch (IndexOutOfBoundsException e){
                                e.printStackTrace();
                            }
                            // showpopupmenuFlag marks an open season menu so that the episode
                            // button can dismiss it on its next tap.
                            showpopupmenuFlag = true;
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    final String seasonMenuItem = menuItem.getTitle().toString();
                                    if (seasonMenuItem.equalsIgnoreCase(seasonFullName)) {
                                        // The key takes the same form as path: "Season 3" becomes
                                        // "S3". true is passed only when the chosen title equals
                                        // seasonFullName, i.e. the season being played.
                                        final String key = "S" + seasonMenuItem.charAt(seasonMenuItem.length() - 1);
                                        webSeriesSuggestion(key, suggestionList, true);
                                    } else {
                                        final String key = "S" + seasonMenuItem.charAt(seasonMenuItem.length() - 1);
                                        webSeriesSuggestion(key, suggestionList, false);
                                    }
                                    seasonText.setText(seasonMenuItem);
                                    return true;
                                }
                            });
                        }else {
                            seasonLayout.setVisibility(View.GONE);
                        }
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                }
            });

            bottomSeasonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (seasonMessage.size() > 0) {
                            bottomSeasonLayout.setVisibility(View.VISIBLE);
                            popup = new PopupMenu(VideoPlayer.this,bottomSeasonLayout);
                            for (int i = 0; i < seasonMessage.size(); i++) {
                                popup.getMenu().add("Season " + (i + 1));
                            }

                            try {
                                String seasonTextstring = bottomSeasonText.getText().toString();
                                // The bottom label is parsed the same way as the top one: the last
                                // character is the season digit and selects menu index digit-1.
                                int seasonNumber = seasonTextstring.charAt(seasonTextstring.length() - 1) - '0';
                                MenuItem item = popup.getMenu().getItem(seasonNumber-1);
                                SpannableString spannableString = new SpannableString(item.getTitle());
                                spannableString.setSpan(new ForegroundColorSpan(Color.GREEN), 0, spannableString.length(), 0);
                                item.setTitle(spannableString);
                                popup.show();
                            }catch (IndexOutOfBoundsException e){
                                e.printStackTrace();
                            }
                            showpopupmenuFlag = true;
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    final String seasonMenuItem = menuItem.getTitle().toString();
                                    if (seasonMenuItem.equalsIgnoreCase(seasonFullName)) {
                                        // Same mapping as the top season menu: "Season 3" becomes
                                        // key "S3", and true marks the season currently being
                                        // played.
                                        final String key = "S" + seasonMenuItem.charAt(seasonMenuItem.length() - 1);
                                        webSeriesSuggestion(key, suggestionList, true);
                                    } else {
                                        final String key = "S" + seasonMenuItem.charAt(seasonMenuItem.length() - 1);
                                        webSeriesSuggestion(key, suggestionList, false);
                                    }
                                    bottomSeasonText.setText(seasonMenuItem);
                                    return true;
                                }
                            });
                        }else {
                            bottomSeasonLayout.setVisibility(View.GONE);
                        }

                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                }
            });


            suggestionListLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                            if (player != null) {
                                // When playback is at or past the end, tapping shows the end-state
                                // controls with play disabled. Otherwise it just toggles the
                                // overlay and restarts the timer.
                                if (player.getCurrentPosition() >= player.getDuration()) {
                                    layout.setVisibility(View.VISIBLE);
                                    if (!visbilityBottomSheetOrNot) {
                                        bottomSheet.setVisibility(View.VISIBLE);
                                    }
                                    play.setVisibility(View.VISIBLE);
                                    bar.setVisibility(View.GONE);
                                    pause.setVisibility(View.GONE);
                                    rewind.setVisibility(View.VISIBLE);
                                    forward.setVisibility(View.GONE);
                                    suggestionListLayout.setVisibility(View.GONE);
                                    play.setEnabled(false);
                                    timerStop();
                                } else {

                                    layoutGoneorVisible();
                                    timerStart();
                                }


                            }

                    }catch (RuntimeException e){
                        e.printStackTrace();
                    }
                }
            });

            castIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showpopupmenuFlag =false;
                    layoutGoneorVisible();
                    timerStart();


                }
            });
            final int  [] selectPosition= {0};

            episodeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // "FALSE" (any case) in url720p means there is no alternate quality link. In
                    // that case this button toggles the suggestion list instead of opening the
                    // quality menu.
                    if (url720p.equalsIgnoreCase("FALSE")){

                        bottomSheet.setVisibility(View.GONE);
                        bottomSheetClickableFlag = true;
                        // A second tap while a season popup is open only closes that popup.
                        if (showpopupmenuFlag){
                            showpopupmenuFlag = false;
                            popup.dismiss();
                        }else {
                            try {
                                if (player != null) {
                                    player.setPlayWhenReady(false);
                                }

                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            suggestionListLayout.setVisibility(View.VISIBLE);
                            layout.setVisibility(View.GONE);
                            bottomSheet.setVisibility(View.GONE);
                            bar.setVisibility(View.GONE);
                            play.setVisibility(View.VISIBLE);
                            pause.setVisibility(View.GONE);
                            forward.setVisibility(View.VISIBLE);
                            rewind.setVisibility(View.VISIBLE);
                            forwardText.setVisibility(View.GONE);
                            rewardText.setVisibility(View.GONE);
                            if (AutoPlaytimer!=null){
                                AutoPlaytimer.cancel();
                            }
                            autoPlayRootLayout.setVisibility(View.GONE);
                            timerStop();
                            // For web series, the season labels are reset to the season being
                            // played and its episode list is reloaded.
                            if (catergoryFlag==1){
                                 seasonText.setText(seasonFullName);
                                 bottomSeasonText.setText(seasonFullName);
                                webSeriesSuggestion(path,suggestionList,true);
                            }
                        }


                    }else {
                        try {
                            if (player != null) {
                                player.setPlayWhenReady(false);
                            }
                            layout.setVisibility(View.VISIBLE);
                            bottomSheet.setVisibility(View.GONE);
                            bar.setVisibility(View.GONE);
                            play.setVisibility(View.VISIBLE);
                            pause.setVisibility(View.GONE);
                            forward.setVisibility(View.VISIBLE);
                            rewind.setVisibility(View.VISIBLE);
                            forwardText.setVisibility(View.GONE);
                            rewardText.setVisibility(View.GONE);
                            if (AutoPlaytimer!=null){
                                AutoPlaytimer.cancel();
                            }
                            autoPlayRootLayout.setVisibility(View.GONE);
                            timerStop();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }


                        // The quality menu pauses playback while open. Dismissing it restarts the
                        // timer and resumes playback.
                        popup = new PopupMenu(VideoPlayer.this, episodeLayout);
                        popup.getMenuInflater().inflate(R.menu.popupmenu_quality, popup.getMenu());
                        popup.show();
                        try {
                            MenuItem item = popup.getMenu().getItem(selectPosition[0]);
                            SpannableString spannableString = new SpannableString(item.getTitle());
                            spannableString.setSpan(new ForegroundColorSpan(Color.GREEN), 0, spannableString.length(), 0);
                            item.setTitle(spannableString);
                            popup.show();
                        }catch (IndexOutOfBoundsException e){
                            e.printStackTrace();
                        }

                        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                            @Override
                            public void onDismiss(PopupMenu menu) {
                                timerStart();
                                if (player != null) {
                                    player.setPlayWhenReady(true);
                                }
                            }
                        });

                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {

                                switch (menuItem.getItemId()) {
                                    case R.id.auto:
                                        // selectPosition[0] is the menu position highlighted next
                                        // time: 0 auto, 1 high, 2 low, matching the item order in
                                        // popupmenu_quality. The source is rebuilt only when the
                                        // choice changes. The current position is saved first so
                                        // that the new source continues from it.
                                        if (selectPosition[0]!=0) {
                                            // Auto and high quality both load urlSecond. Only low
                                            // quality switches to url720p.
                                            videoUrl = urlSecond;

                                            if (player != null) {
                                                playbackPosition = player.getCurrentPosition();
                                                player.prepare(buildMediaSource());
                                                initializePlayer();
                                            }
                                        }
                                        selectPosition[0] = 0;
                                        break;

                                    case R.id.highquality:
                                        if (selectPosition[0]!=1) {
                                            videoUrl = urlSecond;
                                            if (player != null) {
                                                playbackPosition = player.getCurrentPosition();
                                                player.prepare(buildMediaSource());
                                                initializePlayer();
                                            }
                                        }
                                        selectPosition[0] = 1;
                                        break;
                                    case R.id.lowquality:
                                        if (selectPosition[0]!=2) {
                                            videoUrl = url720p;

                                            if (player != null) {
                                                playbackPosition = player.getCurrentPosition();
                                                player.prepare(buildMediaSource());
                                                initializePlayer();
                                            }
                                        }
                                        selectPosition[0] = 2;
                                        break;


                                }
                                return true;
                            }
                        });
                    }
                }
            });

            // Locking pauses playback, hides the controls and stops the timers before showing the
            // dialog.
            lockLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        if (player != null) {
                            player.setPlayWhenReady(false);
                        }
                        layout.setVisibility(View.GONE);
                        bottomSheet.setVisibility(View.GONE);
                        bar.setVisibility(View.GONE);
                        play.setVisibility(View.VISIBLE);
                        pause.setVisibility(View.GONE);
                        forward.setVisibility(View.VISIBLE);
                        rewind.setVisibility(View.VISIBLE);
                        forwardText.setVisibility(View.GONE);
                        rewardText.setVisibility(View.GONE);
                        if (AutoPlaytimer!=null){
                            AutoPlaytimer.cancel();
                        }
                        autoPlayRootLayout.setVisibility(View.GONE);
                        timerStop();
                        showCustomDialogBox();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            });
            play.setOnClickListener(new View.OnClickListener() {



                @Override
                public void onClick(View v) {

                    if (mbBannerView!=null){
                        MBBannerView bannerView = mbBannerView;
                    }
                    pauseFlag = false;


                    // While playbuttoninternetConnectedFlag is set, play builds a brand-new player
                    // if internetconnectedFlag is false. Otherwise it only shows the toast.
                    // Without the first flag, it resumes the existing player.
                    if (playbuttoninternetConnectedFlag) {
                        if (!internetconnectedFlag) {
                            timerStop();
                            playbuttoninternetConnectedFlag = false;
                            layout.setVisibility(View.VISIBLE);
                            if (!visbilityBottomSheetOrNot) {
                                bottomSheet.setVisibility(View.VISIBLE);
                            }
                            bar.setVisibility(View.VISIBLE);
                            play.setVisibility(View.GONE);
                            pause.setVisibility(View.GONE);
                            forward.setVisibility(View.VISIBLE);
                            rewind.setVisibility(View.VISIBLE);
                            forwardText.setVisibility(View.GONE);
                            rewardText.setVisibility(View.GONE);
                            AdaptiveTrackSelection.Factory videoTrackFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
                            trackSelector = new DefaultTrackSelector(videoTrackFactory);
                            // The allocator is trimmed when released, and it hands out buffer
                            // memory in 65536-byte (64 KiB) segments.
                            DefaultAllocator allocator = new DefaultAllocator(true, 65536);
                            // Arguments are in milliseconds. The player keeps at least 300000 (5
                            // min) and at most 600000 (10 min) buffered ahead. It starts once 2500
                            // is buffered and, after a stall, once 5000 is buffered. There is no
                            // byte target, and the final true lets these time thresholds win over
                            // size limits.
                            final DefaultLoadControl loadControl = new DefaultLoadControl(allocator, 300000, 600000, 2500, 5000, C.LENGTH_UNSET /* No target buffer size */, true);
                            currentParameters = trackSelector.getParameters();


                            // Video is capped at SD resolution. Hindi audio ("hin") and English
                            // text ("eng") are preferred whenever the stream offers those tracks.
                            DefaultTrackSelector.Parameters newParameters
                                    = currentParameters.buildUpon()
                                    .setMaxVideoSizeSd()
                                    .setPreferredAudioLanguage("hin")
                                    .setPreferredTextLanguage("eng")
                                    .build();
                            trackSelector.setParameters(newParameters);
                            // The new player is wired to the selector and load control built just
                            // above. Both objects are replaced on every rebuild.
                            player = ExoPlayerFactory.newSimpleInstance(VideoPlayer.this, trackSelector, loadControl);
                            MediaSource mediaSource = buildMediaSource();
                            player.getDuration();
                            // Here resetPosition is true and resetState is false. The
                            // seekTo(playbackPosition) below then restores the saved position, so
                            // a rebuilt player resumes instead of restarting.
                            player.prepare(mediaSource, true, false);
                            player.addListener(new PlayerEventListener());
                            playerView.setPlayer(player);
                            playerView.setHorizontalFadingEdgeEnabled(true);
                            playerView.setHorizontalScrollBarEnabled(true);
                            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                            player.seekTo(playbackPosition);
                            player.setPlayWhenReady(true);
                        } else {
                            timerStop();
                            Toast.makeText(VideoPlayer.this, "Your Internet is not Connected Please Connect you Internet than Press the Play Button",
                                    Toast.LENGTH_LONG).show();
                            play.setVisibility(View.VISIBLE);

                        }


                    } else {
                        // This path resumes the existing player and shows pause in place of play.
                        if (player != null) {
                            player.setPlayWhenReady(true);
                        }
                        play.setVisibility(View.GONE);
                        pause.setVisibility(View.VISIBLE);
                        layout.setVisibility(View.VISIBLE);
                        if (!visbilityBottomSheetOrNot) {
                            bottomSheet.setVisibility(View.VISIBLE);
                        }
                        timerStart();
                    }
                }
            });
            pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mbBannerView!=null){
                        MBBannerView bannerView = mbBannerView;
                    }
                    // Pausing cancels countDownTimer so that the controls stay on screen while
                    // paused.
                    pauseFlag = true;
                    if (player != null) {
                        player.setPlayWhenReady(false);

                    }
                    play.setVisibility(View.VISIBLE);
                    pause.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                    if (!visbilityBottomSheetOrNot) {
                        bottomSheet.setVisibility(View.VISIBLE);
                    }
                    // The timer is cancelled only when one exists; before the first timerStart it
                    // may still be null.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }
            });



            forward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Seeking cancels the pending countDownTimer.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    try {
                        rewardandForwardFlag = true;
                        // forwardCount keeps growing by 10 on every tap, so the label shows the
                        // total skipped in this screen session, e.g. three taps show "+ 30
                        // seconds".
                        forwardCount = forwardCount + 10;
                        if (player != null) {
                            long seekPosition = player.getCurrentPosition() + 10000;
                            long duration = player.getDuration();
                            // A jump past the end does not seek. The end-state controls are shown
                            // instead, and play is disabled and made unclickable.
                            if (seekPosition > duration) {
                                layout.setVisibility(View.VISIBLE);
                                if (!visbilityBottomSheetOrNot) {
                                    bottomSheet.setVisibility(View.VISIBLE);
                                }
                                play.setVisibility(View.VISIBLE);
                                bar.setVisibility(View.GONE);
                                pause.setVisibility(View.GONE);
                                play.setEnabled(false);
                                play.setClickable(false);
                                timerStop();
                            } else {
                                String s = "+ " + String.valueOf(forwardCount) + " seconds";
                                forwardText.setText(s);
                                player.seekTo(seekPosition);
                                forwardText.setVisibility(View.VISIBLE);
                                Animation myanim1 = AnimationUtils.loadAnimation(VideoPlayer.this,
                                        R.anim.swipe_right);
                                forwardImage.startAnimation(myanim1);
                            }
                        }

                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }


                }
            });


            rewind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rewinding re-enables the play button that reaching the end disabled.
                    play.setEnabled(true);
                    crossFlag = false;
                    if (AutoPlaytimer!=null){
                        AutoPlaytimer.cancel();
                    }

                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    rewardandForwardFlag = true;

                    rewardCount = rewardCount + 10;
                    try {
                        if (player != null) {

                            // A rewind that would go below zero clamps to the start without
                            // updating the label or playing the animation.
                            long seekPosition = player.getCurrentPosition() - 10000;

                            if (seekPosition < 0) {
                                player.seekTo(0);

                            } else {
                                // The rewind label also uses a "+" prefix and shows the
                                // accumulated rewardCount.
                                String s = "+ " + String.valueOf(rewardCount) + " seconds";
                                rewardText.setText(s);
                                player.seekTo(seekPosition);
                                rewardText.setVisibility(View.VISIBLE);

                                Animation myanim1 = AnimationUtils.loadAnimation(VideoPlayer.this,
                                        R.anim.swipe_left);
                                rewindImage.startAnimation(myanim1);
                            }
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }

                }
            });


            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    currentDurationText.setText(convertTime(progress));

                    // The progress value is pushed back to the bar, and the current-time label
                    // follows it on every change, user drags included.
                    seekBar.setProgress(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                    // Pending seekBarRunnable callbacks are removed while the thumb is dragged,
                    // and the timer is stopped.
                    seekBarhandler.removeCallbacks(seekBarRunnable);
                    timerStop();

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (player != null) {
                        try {
                            // Progress is passed straight to seekTo, so the bar's units are
                            // milliseconds.
                            player.seekTo(seekBar.getProgress());
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }

                    }
                }
            });

        }catch (IllegalStateException e){
            e.printStackTrace();
        }





        // "playVideoFirstTime" is written as true on every open of this screen, not only the
        // first.
        SharedPreferences.Editor editor = getSharedPreferences(
                getString(R.string.name), MODE_PRIVATE).edit();
        editor.putBoolean("playVideoFirstTime", true);
        editor.apply();

        FirstadManage();


        // This is a 10-second wait with a 1-second tick. Once internetconnectedFlag is seen true
        // on a tick, the timer cancels itself and onFinish never runs. So the dialog dismissal and
        // link fetching below happen only if the flag stays false for the full 10 seconds.
        firstDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (internetconnectedFlag){
                    firstDownTimer.cancel();
                }

            }

            @Override
            public void onFinish() {
                progressDialog.cancel();
                try {
                    // After the first getVideoUrl(1) call, this timer restarts itself in onFinish.
                    // getVideoUrl(2) then repeats every 6 seconds for as long as the timer is not
                    // cancelled.
                    videofetchingLinkTimer = new CountDownTimer(6000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {



                        }

                        @Override
                        public void onFinish() {
                            videofetchingLinkTimer.start();
                            getVideoUrl(2);

                        }
                    };

                    videofetchingLinkTimer.start();
                    getVideoUrl(1);
                }catch (RuntimeException e){
                    e.printStackTrace();
                }

            }
        };

         firstDownTimer.start();
    }

}
