package zero.bollgame.foxi.VideoPlayer;
import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.mbridge.msdk.out.MBBannerView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import java.util.ArrayList;
import java.util.List;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.MixList;

/**
 * This activity also serves as the player's PlaybackPreparer.
 */
public class VideoPlayer extends AppCompatActivity implements PlaybackPreparer {
    //declare widget
    private SimpleExoPlayer player;
    private RelativeLayout layout,bottomSheet,suggestionListLayout,bottomLayout,tollbarLayout, rewind, forward;
    private CoordinatorLayout rootLayout;
    private MBBannerView mbBannerView;
    private ImageView pause, play;
    private ProgressBar bar;
    private SeekBar seekBar;
    private TextView totalDurationText,forwardText,rewardText;
    //declare variable
    private String currentTime;
    private ProgressDialog progressDialog;
    private float currentVolume;
    private boolean internetconnectedFlag=false,playbuttoninternetConnectedFlag=false,firstTimeCall=true,handerFlag= true,rewardandForwardFlag=false,videoShowOrNot=false;
    private int forwardCount=0,rewardCount=0,catergoryFlag=0;
    /**
     * Because this flag is static, every instance of the activity shares it and a new instance
     * does not reset it. Whichever instance reaches its first READY turns it off for all later
     * ones.
     */
    private static boolean firstTimeCount = true;
    private boolean videoErrorCount=true,visbilityBottomSheetOrNot=false;
    private String episode;
    private List<DataList> allSuggestionList;
    private long playbackPosition;
    private List<String> audioList=new ArrayList<>(),subtitleList=new ArrayList<>();
    private boolean audioSubtitleFlag=true;
    //declare Timer
    private CountDownTimer videofetchingLinkTimer,videoViewTimer,firstDownTimer;
    /**
     * These are static, so all instances of the activity share the two links compared in
     * onPlayerError.
     */
    private static String url,videoUrl;

    /**
     * Listens to player events to switch the overlay controls, start and stop the timers, and
     * decide how to retry after playback errors.
     */
    public class PlayerEventListener implements Player.EventListener {

        private PlayerEventListener() {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            // Do nothing.

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // While playWhenReady is true, the periodic handler runs only after the first READY
            // has been handled and handerFlag allows it. Any pause stops it.
            if (playWhenReady) {
                //start handler
                if(!firstTimeCount){
                    if (handerFlag){
                        HandlerStart();
                    }
                }
            } else {
                //stop handler
                HandlerStop();

            }
            switch (playbackState) {
                // The play button is re-enabled here because the ended and error screens disable
                // it. During buffering only the spinner shows.
                case Player.STATE_BUFFERING:
                    layout.setVisibility(View.VISIBLE);
                    bottomSheet.setVisibility(View.GONE);
                    suggestionListLayout.setVisibility(View.GONE);
                    bar.setVisibility(View.VISIBLE);
                    pause.setVisibility(View.GONE);
                    play.setVisibility(View.GONE);
                    play.setEnabled(true);
                    play.setClickable(true);

                    timerStop();
                    break;
                case Player.STATE_ENDED:
                    // In this category, autoplay depends on a remote setting being exactly "true".
                    // If the setting is null, the end of playback changes nothing on screen.
                    if (catergoryFlag==0){
                        String admobCloseorNot = MixList.getAdmobPlayerSuggestionList(VideoPlayer.this);
                        if (admobCloseorNot != null) {
                            if (admobCloseorNot.equals("true")) {
                                try {
                                    layout.setVisibility(View.GONE);
                                    bottomSheet.setVisibility(View.GONE);
                                    play.setVisibility(View.GONE);
                                    bar.setVisibility(View.GONE);
                                    pause.setVisibility(View.GONE);
                                    timerStop();
                                    AutoPlayFunction();
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                suggestionListLayout.setVisibility(View.GONE);
                                layout.setVisibility(View.VISIBLE);
                                if (!visbilityBottomSheetOrNot){
                                    bottomSheet.setVisibility(View.VISIBLE);
                                }

                                play.setVisibility(View.VISIBLE);
                                bar.setVisibility(View.GONE);
                                pause.setVisibility(View.GONE);
                                rewind.setVisibility(View.VISIBLE);
                                forwardText.setVisibility(View.GONE);
                                rewardText.setVisibility(View.GONE);
                                // The play button stays visible but disabled on the end screen,
                                // until a later BUFFERING state enables it again.
                                play.setEnabled(false);
                                timerStop();
                            }
                        }
                    }else {
                        try {
                            // This compares the number of suggestions with the episode number. For
                            // example, 10 suggestions and episode "3" autoplay the next item,
                            // while episode "12" shows the end-of-list controls. A non-numeric
                            // episode throws NumberFormatException, which is caught below, and the
                            // screen is left unchanged.
                            if (allSuggestionList.size() >= Integer.parseInt(episode)) {
                                layout.setVisibility(View.GONE);
                                bottomSheet.setVisibility(View.GONE);
                                play.setVisibility(View.GONE);
                                bar.setVisibility(View.GONE);
                                pause.setVisibility(View.GONE);
                                timerStop();
                                AutoPlayFunction();
                            } else {
                                suggestionListLayout.setVisibility(View.GONE);
                                layout.setVisibility(View.VISIBLE);
                                if (!visbilityBottomSheetOrNot) {
                                    bottomSheet.setVisibility(View.VISIBLE);
                                }

                                bar.setVisibility(View.GONE);
                                forward.setVisibility(View.GONE);
                                rewind.setVisibility(View.VISIBLE);
                                forwardText.setVisibility(View.GONE);
                                rewardText.setVisibility(View.GONE);
                                play.setVisibility(View.VISIBLE);
                                pause.setVisibility(View.GONE);
                                play.setEnabled(false);
                                timerStop();
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case Player.STATE_IDLE:
                    break;
                case Player.STATE_READY:
                    if (mbBannerView != null){
                        mbBannerView.setVisibility(View.VISIBLE);
                    }

                    // Records that playback reached the READY state at least once.
                    videoShowOrNot=true;
                    try {
                        if (progressDialog != null) {
                            progressDialog.cancel();
                        }
                    }catch (IllegalArgumentException e){
                        e.printStackTrace();
                    }

                    try {
                        if (firstDownTimer != null){
                            firstDownTimer.cancel();
                        }
                    }catch (RuntimeException e){
                        e.printStackTrace();
                    }


                    if (firstTimeCall){
                        // onFinish restarts this timer, so VideoViewCount runs once now and then
                        // about every 3 seconds until the timer is cancelled.
                        videoViewTimer = new CountDownTimer(3000,1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                videoViewTimer.start();
                                VideoViewCount();
                            }
                        }.start();
                        VideoViewCount();
                    }


                    // The seek bar uses milliseconds, the same unit as getDuration. A 90-minute
                    // video gives a max of 5,400,000.
                    seekBar.setMax((int) player.getDuration());
                    totalDurationText.setText(convertTime(player.getDuration()));

                    timerStart();
                    startHandlerForSeekBar();

                    // The forward and rewind counters restart each time the player becomes ready
                    // again, for example after a seek.
                    forwardCount=0;
                    rewardCount=0;
                    // Tracks are scanned only once per list, because later READY states after
                    // seeks would otherwise add duplicate languages. Only the first format of each
                    // group is read. A track is listed only when its MIME type, id and language
                    // are all present.
                    if (audioSubtitleFlag){
                        currentVolume=player.getVolume();
                        for (int i=0;i<player.getCurrentTrackGroups().length;i++) {

                            String mimeType=player.getCurrentTrackGroups().get(i).getFormat(0).sampleMimeType;
                            String lang=player.getCurrentTrackGroups().get(i).getFormat(0).language;
                            String id=player.getCurrentTrackGroups().get(i).getFormat(0).id;

                            if (mimeType != null){
                                if (mimeType.contains("audio")&&id!=null&&lang!=null){
                                    audioList.add(lang);
                                }else if (mimeType.contains("subrip")&&id!=null&&lang!=null){
                                    subtitleList.add(lang);
                                }else if (mimeType.contains("x-ssa")&&id!=null&&lang!=null){
                                    subtitleList.add(lang);
                                }
                            }
                        }
                        // A "Disable" entry goes last, and only when at least one language was
                        // found. For example, two audio languages give three entries, while no
                        // audio languages leave the list empty.
                        if (audioList.size()>0){
                            audioList.add("Disable");
                        }
                        if (subtitleList.size()>0){
                            subtitleList.add("Disable");
                        }
                        audioSubtitleFlag=false;
                    }

                    // After a forward or rewind, the full controls come back, and the play/pause
                    // icon matches whether playback will continue.
                    if (rewardandForwardFlag){
                        layout.setVisibility(View.VISIBLE);
                        if (!visbilityBottomSheetOrNot){
                            bottomSheet.setVisibility(View.VISIBLE);
                        }

                        bar.setVisibility(View.GONE);
                        if (!player.getPlayWhenReady()){
                            play.setVisibility(View.VISIBLE);
                            pause.setVisibility(View.GONE);
                        }else {
                            play.setVisibility(View.GONE);
                            pause.setVisibility(View.VISIBLE);
                        }
                        forward.setVisibility(View.VISIBLE);
                        rewind.setVisibility(View.VISIBLE);
                        forwardText.setVisibility(View.GONE);
                        rewardText.setVisibility(View.GONE);
                    }else {
                        if (!player.getPlayWhenReady()){
                            layout.setVisibility(View.VISIBLE);
                            if (!visbilityBottomSheetOrNot){
                                bottomSheet.setVisibility(View.VISIBLE);
                            }

                            bar.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.VISIBLE);
                            tollbarLayout.setVisibility(View.VISIBLE);
                            play.setVisibility(View.VISIBLE);
                            pause.setVisibility(View.GONE);
                            forward.setVisibility(View.GONE);
                            rewind.setVisibility(View.GONE);
                            forwardText.setVisibility(View.GONE);
                            rewardText.setVisibility(View.GONE);
                        }else{
                            // The first READY with autoplay shows the controls once. Later READY
                            // states hide the overlay so the video is uncovered.
                            if (firstTimeCount ){
                                layout.setVisibility(View.VISIBLE);
                                tollbarLayout.setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.VISIBLE);

                                bar.setVisibility(View.GONE);
                                play.setVisibility(View.GONE);
                                pause.setVisibility(View.VISIBLE);
                                forward.setVisibility(View.VISIBLE);
                                rewind.setVisibility(View.VISIBLE);
                                forwardText.setVisibility(View.GONE);
                                rewardText.setVisibility(View.GONE);
                                if (!visbilityBottomSheetOrNot){
                                    bottomSheet.setVisibility(View.VISIBLE);
                                }
                            }else {
                                layout.setVisibility(View.GONE);
                                bottomSheet.setVisibility(View.GONE);

                                bar.setVisibility(View.GONE);
                                play.setVisibility(View.GONE);
                                pause.setVisibility(View.VISIBLE);
                                forward.setVisibility(View.VISIBLE);
                                rewind.setVisibility(View.VISIBLE);
                                forwardText.setVisibility(View.GONE);
                                rewardText.setVisibility(View.GONE);
                            }
                        }

                    }

                    // This block runs on the first READY only. It comes after the visibility block
                    // above so that block still sees the first-time value and shows the full
                    // controls once. The handler is started here because the start at the top of
                    // onPlayerStateChanged is skipped while this flag is still true.
                    if (firstTimeCount){
                        firstTimeCount=false;
                        if (player != null){
                            addTimer(player.getDuration());
                        }
                        HandlerStart();
                    }

                    break;
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onPlaybackParametersChanged(
                PlaybackParameters playbackParameters) {

        }

        @Override
        public void onSeekProcessed() {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // Clearing this flag means later READY states no longer start the view-count timer.
            firstTimeCall=false;
            try {
                // Without the connectivity flag, the error goes through the retry path. With it,
                // the player only shows a paused screen and keeps its position.
                if (!internetconnectedFlag) {

                    // When videoUrl equals url (ignoring case), every error retries with no limit.
                    // Otherwise videoErrorCount allows one retry, and the next error shows the
                    // error screen. A retry drops the player, resets the position to "0", fetches
                    // the link now and then again every 6 seconds.
                    if (videoUrl.equalsIgnoreCase(url)) {

                        player = null;
                        currentTime = "0";
                        // onFinish restarts this same timer, so getVideoPath keeps running every 6
                        // seconds until the timer is cancelled.
                        videofetchingLinkTimer = new CountDownTimer(6000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                videofetchingLinkTimer.start();
                                getVideoPath();
                            }
                        };
                        videofetchingLinkTimer.start();
                        getVideoPath();

                    } else {
                        if (videoErrorCount) {
                            videoErrorCount = false;
                            player = null;
                            currentTime = "0";
                            videofetchingLinkTimer = new CountDownTimer(6000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    videofetchingLinkTimer.start();
                                    getVideoPath();
                                }
                            };
                            videofetchingLinkTimer.start();
                            getVideoPath();
                        } else {
                            layout.setVisibility(View.VISIBLE);

                            if (!visbilityBottomSheetOrNot){
                                bottomSheet.setVisibility(View.VISIBLE);
                            }

                            play.setVisibility(View.VISIBLE);
                            pause.setVisibility(View.GONE);
                            forward.setVisibility(View.GONE);
                            rewind.setVisibility(View.GONE);
                            play.setEnabled(false);
                            bar.setVisibility(View.GONE);
                            // The root layout is disabled together with the play button, so the
                            // error screen ignores taps.
                            rootLayout.setEnabled(false);

                            switch (e.type) {
                                case ExoPlaybackException.TYPE_SOURCE:
                                    String errorMessage = e.getSourceException().getMessage();
                                    if (errorMessage != null) {
                                        // These branches compare the library's exact message text.
                                        // A 400 or 403 response, or no extractor able to read the
                                        // stream, is reported as an expired link. Any other
                                        // wording, including a library change in phrasing, falls
                                        // through to the generic toast.
                                        if (errorMessage.equalsIgnoreCase("Response code: 400") || errorMessage.equalsIgnoreCase("Response code: 403") || errorMessage.equalsIgnoreCase("None of the available extractors (MatroskaExtractor, FragmentedMp4Extractor, Mp4Extractor, Mp3Extractor, AdtsExtractor, Ac3Extractor, TsExtractor, FlvExtractor, OggExtractor, PsExtractor, WavExtractor) could read the stream.")) {
                                            Toast.makeText(VideoPlayer.this, "Video Link is Expire, Play video after some time later", Toast.LENGTH_LONG).show();
                                        } else if (errorMessage.equalsIgnoreCase("Response code: 429")) {
                                            audioList=new ArrayList<>();
                                            subtitleList=new ArrayList<>();
                                            player=null;
                                            play.setEnabled(true);
                                            rootLayout.setEnabled(true);
                                            initializePlayer();
                                        } else {
                                            Toast.makeText(VideoPlayer.this, "Video Not Supported Please Download the Video", Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    //Save the error in the own database
                                    String adminDatabaseUsed = MixList.getAdmobDatabaseUse(VideoPlayer.this);
                                    // The error is stored only when the remote setting is exactly
                                    // "true", ignoring case. A null setting skips storage.
                                    if (adminDatabaseUsed != null) {
                                        if (adminDatabaseUsed.equalsIgnoreCase("true")) {
                                            ErrorVideoSaveInOwnDatabase(e.getSourceException().getMessage());
                                        }
                                    }


                                    break;
                                case ExoPlaybackException.TYPE_UNEXPECTED:
                                    Toast.makeText(VideoPlayer.this, "Video Not Supported Please Download the Video", Toast.LENGTH_LONG).show();
                                    //Save the error in the own database
                                    String adminDatabaseUsedUnexpected = MixList.getAdmobDatabaseUse(VideoPlayer.this);
                                    if (adminDatabaseUsedUnexpected != null) {
                                        if (adminDatabaseUsedUnexpected.equalsIgnoreCase("true")) {
                                            ErrorVideoSaveInOwnDatabase(e.getSourceException().getMessage());
                                        }
                                    }
                                    break;
                                case ExoPlaybackException.TYPE_RENDERER:
                                    Toast.makeText(VideoPlayer.this, "Video Not Supported Please Download the Video", Toast.LENGTH_LONG).show();
                                    //Save the error in the own database
                                    String adminDatabaseUsedRenderer = MixList.getAdmobDatabaseUse(VideoPlayer.this);
                                    if (adminDatabaseUsedRenderer != null) {
                                        if (adminDatabaseUsedRenderer.equalsIgnoreCase("true")) {
                                            ErrorVideoSaveInOwnDatabase(e.getSourceException().getMessage());
                                        }
                                    }
                                    break;
                                default:
                                    //Save the error in the own database
                                    String adminDatabaseUseddefault = MixList.getAdmobDatabaseUse(VideoPlayer.this);
                                    // No message is read in this case, and the fixed text "UnKnown
                                    // Type" is stored instead.
                                    if (adminDatabaseUseddefault != null) {
                                        if (adminDatabaseUseddefault.equalsIgnoreCase("true")) {
                                            ErrorVideoSaveInOwnDatabase("UnKnown Type");
                                        }
                                    }
                                    Toast.makeText(VideoPlayer.this, "Video Not Supported Please Download the Video", Toast.LENGTH_LONG).show();
                                    break;
                            }
                        }
                    }

                } else {
                    // Records that the play button was shown because of this connectivity branch.
                    playbuttoninternetConnectedFlag = true;
                    layout.setVisibility(View.VISIBLE);
                    if (!visbilityBottomSheetOrNot){
                        bottomSheet.setVisibility(View.VISIBLE);
                    }
                    play.setVisibility(View.VISIBLE);
                    pause.setVisibility(View.GONE);
                    forward.setVisibility(View.GONE);
                    rewind.setVisibility(View.GONE);
                    bar.setVisibility(View.GONE);
                    rootLayout.setEnabled(false);
                    // The position is read while the player still exists, so playback can continue
                    // from it later.
                    playbackPosition = player.getCurrentPosition();
                }
            }catch (IllegalStateException e1) {
                e1.printStackTrace();
            }
        }

    }
}
