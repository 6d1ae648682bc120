package zero.bollgame.foxi.VideoPlayer;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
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
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import zero.bollgame.foxi.R;
import zero.bollgame.foxi.Models.AppHelper;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.Models.getHashKey;

/**
 * Full-screen ExoPlayer activity. It is its own PlaybackPreparer, and it can relaunch itself for
 * the next suggestion.
 */
public class VideoPlayer extends AppCompatActivity implements PlaybackPreparer {
    // Bottom Sheet Related Work ============
    private boolean bottomSheetClickableFlag = false, bottomSheetFlag = true;
    /**
     * firstTimeVideoPlayOrNot is cleared by initializePlayer on its first run.
     */
    private boolean pauseFlag = false, firstTimeVideoPlayOrNot = true;
    private String currentTime, movieName;
    private RelativeLayout layout;
    private ImageView pause;
    private PlayerView playerView;
    private ImageView play;
    private RelativeLayout forward, rewind, suggestionListLayout, bottomSheet, autoPlayRootLayout;
    private ProgressBar bar;
    private TextView movieNameTxt;
    private TextView rewardText, forwardText;
    private RelativeLayout bottomSheetBackGroundLayout;
    private DefaultTrackSelector trackSelector;
    private ProgressDialog progressDialog;
    private RelativeLayout bottomSeasonLayout;
    private DefaultTrackSelector.Parameters currentParameters;
    private SimpleExoPlayer player;
    private int catergoryFlag = 0;
    private boolean visbilityBottomSheetOrNot = false;
    /**
     * One meter for the activity; the adaptive selection uses its estimates to choose bitrates.
     */
    private final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private CountDownTimer videofetchingLinkTimer;
    private CountDownTimer AutoPlaytimer;
    private List<DataList> allSuggestionList;
    /**
     * Milliseconds; written by releasePlayer and read by initializePlayer.
     */
    private long playbackPosition;
    /**
     * Posts htmlFile together with the device keys. The first entry of the reply picks which
     * player opens next. position indexes allSuggestionList.
     */
    private void getVideoUrl(final String htmlFile, final int position) {
        class VideoLinkTask extends AsyncTask<String, Void, String> {
            @Override
            public void onPreExecute() {
            }

            @Override
            public String doInBackground(String... params) {
                try {
                    String url = AppHelper.getNotificationMovieList(VideoPlayer.this);
                    URL object = new URL(url);
                    HttpURLConnection con = (HttpURLConnection) object.openConnection();
                    con.setRequestMethod(EncryptedLib.CallingMethod());
                    // Output must be enabled before getOutputStream, or no request body can be
                    // written.
                    con.setDoOutput(true);
                    con.setDoInput(true);
                    // Either timeout raises an IOException, which ends in a null result.
                    con.setReadTimeout(5000);
                    con.setConnectTimeout(5000);
                    OutputStream OS = con.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(OS, StandardCharsets.UTF_8));

                    // Keys come from string resources. Two of the values are Base64-decoded before
                    // being URL-encoded.
                    String post_data =
                            URLEncoder.encode("htmlFile", "UTF-8") + "=" + URLEncoder.encode(htmlFile, "UTF-8") + "&"
                                    + URLEncoder.encode(getString(R.string.Level), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&"
                                    + URLEncoder.encode(getString(R.string.one), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMD5Key(VideoPlayer.this), "UTF-8") + "&"
                                    + URLEncoder.encode(getString(R.string.three), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH1Key(VideoPlayer.this), "UTF-8") + "&"
                                    + URLEncoder.encode(getString(R.string.four), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH256Key(VideoPlayer.this), "UTF-8") + "&"
                                    + URLEncoder.encode(getString(R.string.two), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&"
                                    + URLEncoder.encode(getString(R.string.five), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMacAddress(VideoPlayer.this), "UTF-8");
                    writer.write(post_data);
                    writer.flush();
                    writer.close();
                    OS.close();

                    InputStream is = con.getInputStream();
                    String line;
                    // ISO_8859_1 maps each byte to one character. readLine drops line breaks, so a
                    // multi-line reply is joined into one string.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.ISO_8859_1));
                    StringBuilder sb = new StringBuilder();
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    is.close();
                    con.disconnect();
                    return sb.toString();
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(String result) {
                // A null result means the request failed or timed out. The fetching timer is then
                // left running.
                if (result != null) {
                    if (videofetchingLinkTimer != null)
                        videofetchingLinkTimer.cancel();
                    // The server's refusal text is matched case-insensitively. The timer is
                    // already cancelled at that point, but nothing else happens.
                    if (!result.equalsIgnoreCase("Permission Denied")) {
                        try {
                            JsonParser parser = new JsonParser();
                            if (parser.parse(result).isJsonObject()) {
                                JsonObject resultValue = parser.parse(result).getAsJsonObject();
                                // Only the first entry is used. A missing array or a missing field
                                // throws a RuntimeException, caught below, and nothing is
                                // launched.
                                JsonArray array = resultValue.getAsJsonArray("NotificationMovieList");
                                if (array.size() > 0) {
                                    JsonElement resultObject = array.get(0);
                                    String url = resultObject.getAsJsonObject().get("directSecond").getAsString();
                                    String activity = resultObject.getAsJsonObject().get("activity").getAsString();
                                    movieName = resultObject.getAsJsonObject().get("movieName").getAsString();
                                    try {
                                        if (movieName != null) {
                                            // The text "false" stands for no title.
                                            if (movieName.equalsIgnoreCase("false"))
                                                movieNameTxt.setText("");
                                            else {
                                                String title = movieName;
                                                // Titles over 85 characters are cut to 80 plus
                                                // "....", so a 100-character name shows as 84
                                                // characters. Names of 81 to 85 characters stay
                                                // whole.
                                                if (title.length() > 85) {
                                                    StringBuilder builder = new StringBuilder();
                                                    for (int i = 0; i < 80; i++)
                                                        builder.append(title.charAt(i));
                                                    title = builder.append("....").toString();
                                                }
                                                movieNameTxt.setText(title);
                                            }
                                        }
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                    }
                                    // "1" is matched ignoring case and "2" exactly. Any other
                                    // value, including an empty one, opens DrivePlayer.
                                    if (activity.equalsIgnoreCase("1")) {
                                        // allSuggestionList must be non-null and position within
                                        // its bounds. Otherwise the exception is caught and
                                        // nothing starts.
                                        if (allSuggestionList.size() > 0) {
                                            Intent intent;
                                            if (catergoryFlag == 0) {
                                                intent = new Intent(VideoPlayer.this, VideoPlayer.class);
                                                intent.putExtra("key", allSuggestionList.get(position).getKeyName());
                                                intent.putExtra("directLinkSecond", url);
                                                intent.putExtra("path", allSuggestionList.get(position).getPathName());
                                                intent.putExtra("movieName", allSuggestionList.get(position).getMovieName());
                                                intent.putExtra("imageHorizontalPoster", allSuggestionList.get(position).getImageUrlHorizontal());
                                                intent.putExtra("imageVericalPoster", allSuggestionList.get(position).getImageUrlVertical());
                                                intent.putExtra("Catergory", allSuggestionList.get(position).getCategory());
                                                intent.putExtra("rating", allSuggestionList.get(position).getRating());
                                                intent.putExtra("Industry", allSuggestionList.get(position).getIndustry());
                                                intent.putExtra("catergoryFlag", 0);
                                                intent.putExtra("htmlFile", allSuggestionList.get(position).getHtmlFile());
                                                intent.putExtra("flag", 3);
                                                // CLEAR_TOP removes the activities above an existing
                                                // VideoPlayer in the task before the new one is
                                                // delivered.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                            } else {
                                                intent = new Intent(VideoPlayer.this, VideoPlayer.class);
                                                intent.putExtra("key", allSuggestionList.get(position).getKeyName());
                                                intent.putExtra("directLinkSecond", url);
                                                intent.putExtra("path", allSuggestionList.get(position).getPathName());
                                                // Episodes are 1-based: position 0 is sent as "1".
                                                intent.putExtra("episode", String.valueOf(position + 1));
                                                intent.putExtra("movieName", allSuggestionList.get(position).getMovieName());
                                                intent.putExtra("imageHorizontalPoster", allSuggestionList.get(position).getImageUrlHorizontal());
                                                intent.putExtra("imageVericalPoster", allSuggestionList.get(position).getImageUrlVertical());
                                                intent.putExtra("Catergory", allSuggestionList.get(position).getCategory());
                                                intent.putExtra("rating", allSuggestionList.get(position).getRating());
                                                intent.putExtra("Industry", allSuggestionList.get(position).getIndustry());
                                                intent.putExtra("catergoryFlag", 1);
                                                intent.putExtra("htmlFile", allSuggestionList.get(position).getHtmlFile());
                                                intent.putExtra("flag", 0);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                            }
                                        }
                                    } else if (activity.equals("2")) {
                                        // The bottom sheet is closed and its flags reset before
                                        // handing off, so it is not left open when the user comes
                                        // back.
                                        if (bottomSheetBackGroundLayout != null)
                                            bottomSheetBackGroundLayout.setVisibility(View.GONE);
                                        bottomSheetFlag = true;
                                        bottomSheetClickableFlag = false;
                                        if (bottomSeasonLayout != null)
                                            bottomSeasonLayout.setVisibility(View.GONE);
                                        Intent intent = new Intent(VideoPlayer.this, YoutubePlayer.class);
                                        intent.putExtra("movieName", movieName);
                                        intent.putExtra("flag", 2);
                                        intent.putExtra("catergoryFlag", 0);
                                        intent.putExtra("htmlFile", htmlFile);
                                        startActivity(intent);
                                    } else {
                                        if (bottomSheetBackGroundLayout != null)
                                            bottomSheetBackGroundLayout.setVisibility(View.GONE);
                                        bottomSheetFlag = true;
                                        bottomSheetClickableFlag = false;
                                        if (bottomSeasonLayout != null)
                                            bottomSeasonLayout.setVisibility(View.GONE);
                                        Intent intent = new Intent(VideoPlayer.this, DrivePlayer.class);
                                        intent.putExtra("movieName", movieName);
                                        intent.putExtra("flag", 2);
                                        intent.putExtra("catergoryFlag", 0);
                                        intent.putExtra("htmlFile", htmlFile);
                                        startActivity(intent);
                                    }
                                }
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        try {
            // Runs on the thread pool rather than the default serial executor, so it is not queued
            // behind other AsyncTasks.
            new VideoLinkTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void hideSystemUi() {
        // Sticky immersive mode brings the bars back briefly on a swipe and hides them again.
        // LAYOUT flags keep the content from resizing when that happens.
        playerView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private void initializePlayer() {
        // Cleared before anything else, so it stays false even if the setup below fails.
        firstTimeVideoPlayOrNot = false;
        if (videofetchingLinkTimer != null)
            videofetchingLinkTimer.cancel();

        try {
            if (player == null) {
                // progressDialog must already be assigned. Otherwise this throws, the catch
                // swallows it and no player is built.
                progressDialog.cancel();
                AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
                trackSelector = new DefaultTrackSelector(trackSelectionFactory);
                // Buffers are handed out in 64 * 1024 = 65536-byte segments; true trims the pool
                // when the load control resets.
                DefaultAllocator allocator = new DefaultAllocator(true, 64 * 1024);
                // Buffering rule: start playback once 2500 ms are buffered, or 5000 ms after a
                // rebuffer, and keep between 15000 and 30000 ms ahead. A target of -1 lets the
                // player derive the byte limit from the selected tracks, and true lets the time
                // thresholds win over that byte limit.
                DefaultLoadControl loadControl = new DefaultLoadControl(allocator, 15000, 30000, 2500, 5000, -1, true);
                currentParameters = trackSelector.getParameters();
                // Caps video below 720p and prefers Hindi audio and English subtitles when those
                // tracks exist.
                DefaultTrackSelector.Parameters parameter = currentParameters.buildUpon()
                        .setMaxVideoSizeSd()
                        .setPreferredAudioLanguage("hi")
                        .setPreferredTextLanguage("en")
                        .build();
                trackSelector.setParameters(parameter);
                // ON mode uses extension renderers when they are present and falls back to the
                // built-in ones; null means no DRM session manager.
                player = ExoPlayerFactory.newSimpleInstance(this, new DefaultRenderersFactory(this, null, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON), trackSelector, loadControl);
                MediaSource mediaSource = buildMediaSource();
                // "0" means resume from playbackPosition, which is 0 until releasePlayer saves a
                // position. Any other value is parsed as milliseconds. A value of 0 or less
                // creates the player but never prepares or attaches it. A non-numeric value throws
                // inside the catch below.
                if (currentTime.equalsIgnoreCase("0")) {
                    player.getDuration();
                    // prepare resets the position, so the seek has to come after it to take
                    // effect.
                    player.prepare(mediaSource, true, false);
                    player.addListener(new PlayerEventListener());
                    playerView.setPlayer(player);
                    playerView.setHorizontalFadingEdgeEnabled(true);
                    playerView.setHorizontalScrollBarEnabled(true);
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                    player.seekTo(playbackPosition);
                    player.setPlayWhenReady(true);
                } else {
                    long duration = Long.parseLong(currentTime);
                    if (duration > 0) {
                        player.getDuration();
                        player.prepare(mediaSource, true, false);
                        player.addListener(new PlayerEventListener());
                        playerView.setPlayer(player);
                        playerView.setHorizontalFadingEdgeEnabled(true);
                        playerView.setHorizontalScrollBarEnabled(true);
                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                        player.seekTo(duration);
                        player.setPlayWhenReady(true);
                    }
                }

            } else {
                // A player kept by releasePlayer is reused. It returns to the saved position but
                // stays paused until something calls setPlayWhenReady(true).
                player.seekTo(playbackPosition);
                player.setPlayWhenReady(false);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * True as soon as any listed type is connected. An empty array, a missing service or any
     * exception gives false.
     */
    private boolean isNetworkAvailable(Context context, int[] networkType) {
        ConnectivityManager ConnectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            for (int i : networkType) {
                NetworkInfo netInfo = null;
                if (ConnectionManager != null) {
                    netInfo = ConnectionManager.getNetworkInfo(i);
                }
                if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }

    }

    private void layoutGoneorVisible() {
        // pauseFlag true pauses and shows the play button; false resumes and shows pause.
        if (pauseFlag) {
            if (player != null) player.setPlayWhenReady(false);
            play.setVisibility(View.VISIBLE);
            pause.setVisibility(View.GONE);
        } else {
            if (player != null) player.setPlayWhenReady(true);
            play.setVisibility(View.GONE);
            pause.setVisibility(View.VISIBLE);
        }
        // Position at or past the duration counts as ended. While the duration is still unknown,
        // ExoPlayer reports C.TIME_UNSET, a large negative number, so this branch also runs then.
        if (player != null && player.getCurrentPosition() >= player.getDuration()) {
            suggestionListLayout.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            if (!visbilityBottomSheetOrNot) bottomSheet.setVisibility(View.VISIBLE);
            bar.setVisibility(View.GONE);
            forward.setVisibility(View.GONE);
            rewind.setVisibility(View.VISIBLE);
            forwardText.setVisibility(View.GONE);
            rewardText.setVisibility(View.GONE);
            // At the end the autoplay countdown is stopped and forward is hidden; only rewind
            // stays offered.
            if (AutoPlaytimer != null) AutoPlaytimer.cancel();
            autoPlayRootLayout.setVisibility(View.GONE);
        } else {
            suggestionListLayout.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            if (!visbilityBottomSheetOrNot) bottomSheet.setVisibility(View.VISIBLE);
            bar.setVisibility(View.GONE);
            forward.setVisibility(View.VISIBLE);
            rewind.setVisibility(View.VISIBLE);
            forwardText.setVisibility(View.GONE);
            rewardText.setVisibility(View.GONE);
        }
    }

    private void playVideoIfAdNotShow() {
        initializePlayer();
    }

    private void releasePlayer() {
        if (player != null) {
            // The player is only paused, not released. initializePlayer then reuses this instance
            // and seeks back to this position.
            playbackPosition = player.getCurrentPosition();
            player.setPlayWhenReady(false);
        }
    }
}
