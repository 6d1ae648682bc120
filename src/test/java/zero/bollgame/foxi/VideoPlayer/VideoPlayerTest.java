/*
 * Runs VideoPlayer end to end. play() applies server config, starts the app on a title key, taps
 * play and waits until the player shows a total time. The tests then check the server's requests
 * and counters, the watch history row, the fallback between mirrors and its error report, the
 * quality, speed and audio/subtitle menus, auto-play of the next title or episode, and touch
 * gestures. fetched tells whether a media file was downloaded, and rows, clickRow and selected
 * read the track dialog and the ExoPlayer's current selection.
 */
package zero.bollgame.foxi.VideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import zero.bollgame.foxi.AppTest;
import zero.bollgame.foxi.Movies.DetailActivity;
import zero.bollgame.foxi.R;
import zero.bollgame.foxi.Webseries.WebDetailActivity;
import zero.bollgame.foxi.server.StandInServer;

/**
 * VideoPlayer/VideoPlayer: plays a title's link from the server, reached from a title's page. The
 * stand-in's media are a few seconds long, so a title plays to its end within a step.
 */
public class VideoPlayerTest extends AppTest {

    /** The title's page from the launcher (shared key), then play; waits for the player's link. */
    private VideoPlayer play(String htmlFile, String... config) throws Exception {
        // Each config string is split at its first '='; for example,
        // "AdmobPlayerSuggestionList=false" sets key AdmobPlayerSuggestionList to "false". Each
        // string must contain '=', because otherwise indexOf gives -1 and substring throws.
        for (String c : config) server.setConfig(c.substring(0, c.indexOf('=')), c.substring(c.indexOf('=') + 1));
        app.start("key=" + htmlFile);
        app.passUntil(DetailActivity.class, 20000);
        app.pass(1000);
        app.click("videoPlayButton");
        VideoPlayer player = (VideoPlayer) app.current();
        // After 11500 ms for the player to start, the loop polls up to 30 times at 200 ms, 6000 ms
        // more, until duration_total_time leaves 00:00, which means the media's length is known.
        app.pass(11500);
        for (int i = 0; i < 30 && text(player, R.id.duration_total_time).equals("00:00"); i++) {
            app.pass(200);
        }
        return player;
    }

    private boolean fetched(String file) {
        // Only GET requests under /media/ count, so form posts to the other endpoints never match.
        return server.getRequests().stream().anyMatch(r -> r.getMethod().equals("GET") && r.getPath().equals("/media/" + file));
    }


    @Test
    public void titleLinkPlaysIsCountedAndGoesToTheWatchHistory() throws Exception {
        VideoPlayer player = play("steel-horizon-2023");

        assertEquals("steel-horizon-2023", lastRequest("/NotificationMovie").getFields().get("htmlFile"));
        assertTrue(fetched("steel-horizon-2023.mkv"));
        // The view counter is keyed by "htmlFile/name" and must read exactly 1 after a single
        // play.
        assertEquals(Integer.valueOf(1), server.getViewCounts().get("steel-horizon-2023/Steel Horizon (2023)"));
        // 00:05 is the five-second media's length; the history row later stores the same length as
        // totalTime 5000 in ms.
        assertEquals("00:05", text(player, R.id.duration_total_time));

        // Closing through cross and then back returns to DetailActivity, and the row is written to
        // WatchHistoryList once the player is left.
        app.click("cross");
        app.back();
        String history = player.getSharedPreferences(player.getString(R.string.SharePrefFilename), Context.MODE_PRIVATE)
                .getString("WatchHistoryList", "");
        assertTrue(history.contains("\"htmlFile\":\"steel-horizon-2023\""));
        assertTrue(history.contains("\"totalTime\":\"5000\""));
        assertTrue(history.contains("\"rating\":\"Dual\"") && history.contains("\"IMBD\":\"7.3\""));
        assertTrue(app.current() instanceof DetailActivity);

        // Played again, the title stays one row of the history.
        app.click("videoPlayButton");
        app.pass(11500);
        app.click("cross");
        app.back();
        history = player.getSharedPreferences(player.getString(R.string.SharePrefFilename), Context.MODE_PRIVATE)
                .getString("WatchHistoryList", "");
        // Splitting with limit -1 keeps trailing empty pieces, so one occurrence of the key gives
        // exactly 2 pieces, while a second row would give 3.
        assertEquals(2, history.split("\"htmlFile\":\"steel-horizon-2023\"", -1).length);
    }

    @Test
    public void relativeLinkIsResolvedThroughItsLinkFolder() throws Exception {
        play("silent-witness-2022");

        // A relative link is resolved by posting to the store2.php folder script with flag "in"
        // and the htmlFile, after which the media is fetched from the store2 folder.
        StandInServer.Request folder = lastRequest("/LinkLoaderFolder/store2.php");
        assertEquals("in", folder.getFields().get("flag"));
        assertEquals("silent-witness-2022", folder.getFields().get("htmlFile"));
        assertTrue(fetched("store2/silent-witness-2022.wav"));
    }

    @Test
    public void linkThatFailsOnBothMirrorsIsReportedToTheServer() throws Exception {
        play("lost-signal-2015");
        // 20 more seconds let both mirror attempts fail. cdn.php is asked twice, and only then is
        // one error report sent with the title's code, name and error type, and a toast asks the
        // user to download.
        app.pass(20000);

        assertEquals(2, server.getRequests().stream().filter(r -> r.getPath().equals("/LinkLoaderFolder/cdn.php")).count());
        assertEquals(1, server.getErrorReports().size());
        StandInServer.ErrorReport report = server.getErrorReports().get(0);
        assertEquals("lost-signal-2015", report.getCode());
        assertEquals("Lost Signal (2015)", report.getName());
        assertEquals("Unable to connect", report.getErrorType());
        assertEquals("Video Not Supported Please Download the Video", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qualityAndSpeedMenusSwitchTheLinkAndTheSpeed() throws Exception {
        VideoPlayer player = play("veera-simha-2023", "AdmobPlayerSuggestionList=false");
        // lock_layout_bottom opens the quality menu, and performIdentifierAction runs an item's
        // handler the way a tap would.
        app.click("lock_layout_bottom");
        PopupMenu quality = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Low quality (720p)", quality.getMenu().findItem(R.id.lowquality).getTitle().toString());
        quality.getMenu().performIdentifierAction(R.id.lowquality, 0);
        app.pass(2000);
        assertTrue(fetched("veera-simha-2023-720.wav"));
        // Requests are counted before switching back, so only requests made after the switch are
        // searched. The high-quality link was already fetched when playback started, so fetched()
        // alone would pass even without the switch.
        int before = server.getRequests().size();
        app.click("lock_layout_bottom");
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.highquality, 0);
        app.pass(2000);
        assertTrue(server.getRequests().subList(before, server.getRequests().size()).stream()
                .anyMatch(r -> r.getPath().equals("/media/veera-simha-2023.wav")));

        app.click("VideoSpeed");
        // Choosing the Fast item must set the player's playback speed to exactly 2.0.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.Fast, 0);
        app.settle();
        PlayerView view = player.findViewById(R.id.video_view);
        assertEquals(2.0f, view.getPlayer().getPlaybackParameters().speed, 0);
    }

    @Test
    public void audioAndSubtitleDialogPicksTheDualAudioTitlesTracks() throws Exception {
        VideoPlayer player = play("steel-horizon-2023", "AdmobPlayerSuggestionList=false");
        SimpleExoPlayer exo = (SimpleExoPlayer) ((PlayerView) player.findViewById(R.id.video_view)).getPlayer();

        // lock32 opens the audio and subtitle dialog. Its rows list the audio tracks plus Disable,
        // and Hindi is the track playing at first.
        app.click("lock32");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("[Hindi, English, Disable]", rows(dialog).toString());
        assertEquals("hi", exo.getAudioFormat().language);
        // Picking a row closes the dialog and switches the ExoPlayer's audio selection to English.
        clickRow(dialog, "English");
        assertFalse(dialog.isShowing());
        app.pass(1000);
        assertEquals("en", selected(exo, C.TRACK_TYPE_AUDIO).language);

        app.click("lock32");
        dialog = ShadowDialog.getLatestDialog();
        // The subtitle tab swaps the rows for the subtitle tracks, and choosing Disable turns off
        // renderer index 2 in the track selector's parameters.
        dialog.findViewById(R.id.subtitleLayout).performClick();
        app.pass(100);
        assertEquals("[English, Disable]", rows(dialog).toString());
        clickRow(dialog, "Disable");
        assertTrue(((DefaultTrackSelector) exo.getTrackSelector()).getParameters().getRendererDisabled(2));
    }

    private static List<String> rows(Dialog dialog) {
        // Reads the radio button labels of the rows currently laid out, in display order; rows
        // that are not laid out are not included.
        RecyclerView list = dialog.findViewById(R.id.audioAndSubtitleRecyclerViewList);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.radioButton)).getText().toString());
        }
        return rows;
    }

    private void clickRow(Dialog dialog, String row) throws Exception {
        RecyclerView list = dialog.findViewById(R.id.audioAndSubtitleRecyclerViewList);
        // The label's position among the laid-out rows picks the child to click, and settle lets
        // the click's effects run before the caller checks them.
        list.getChildAt(rows(dialog).indexOf(row)).findViewById(R.id.radioButton).performClick();
        app.settle();
    }

    private static Format selected(SimpleExoPlayer exo, int type) {
        // Walks the renderers in order and returns the first format of the first renderer of the
        // given type that has a selection, or null if there is none.
        for (int i = 0; i < exo.getRendererCount(); i++) {
            if (exo.getRendererType(i) == type && exo.getCurrentTrackSelections().get(i) != null) {
                return exo.getCurrentTrackSelections().get(i).getFormat(0);
            }
        }
        return null;
    }

    @Test
    public void movieEndsIntoItsSuggestionsAndTheFirstOnePlaysNext() throws Exception {
        VideoPlayer player = play("dil-ki-dastak-2023");
        // playmovieName shows the title that auto-play will open. After 7000 ms the new
        // VideoPlayer must carry that name and catergoryFlag 0.
        String first = text(player, R.id.playmovieName);

        assertTrue(showing(player, R.id.autoPlayRootLayout));
        assertEquals("Next Movie", text(player, R.id.playVideoName));
        assertTrue(((RecyclerView) player.findViewById(R.id.suggestionListRecyclerView)).getAdapter().getItemCount() > 0);
        app.pass(7000);
        assertTrue(app.current() instanceof VideoPlayer);
        assertEquals(first, app.current().getIntent().getStringExtra("movieName"));
        assertEquals(0, app.current().getIntent().getIntExtra("catergoryFlag", -1));
    }

    @Test
    public void episodeRunsOnToTheNextButTheSeasonsLastEpisodeStops() throws Exception {
        // Of the four episodes in Season 1, the one the page opens first plays without an
        // auto-play overlay, and the same player is still current 7000 ms later.
        app.start("key=red-lantern-s1");
        app.passUntil(WebDetailActivity.class, 20000);
        app.pass(6000);
        app.click("full_screen_button");
        VideoPlayer last = (VideoPlayer) app.current();
        app.pass(11500);
        assertEquals("Season 1", text(last, R.id.season));
        assertEquals(4, ((RecyclerView) last.findViewById(R.id.crossSlidingRecyclerView)).getAdapter().getItemCount());
        assertFalse(showing(last, R.id.autoPlayRootLayout));
        app.pass(7000);
        assertTrue(app.current() == last);

        app.back();
        RecyclerView grid = app.current().findViewById(R.id.episode_list);
        // A touch with no movement taps grid position 1, the second episode. When it ends it
        // offers Next Episode, and after 7000 ms it opens e3 with episode "3".
        touch(grid, grid.findViewHolderForAdapterPosition(1).itemView, 0, 0);
        app.pass(1000);
        app.click("full_screen_button");
        VideoPlayer second = (VideoPlayer) app.current();
        app.pass(11500);
        assertEquals("Next Episode", text(second, R.id.playVideoName));
        app.pass(7000);
        assertEquals("red-lantern-s1-e3", app.current().getIntent().getStringExtra("htmlFile"));
        assertEquals("3", app.current().getIntent().getStringExtra("episode"));
    }

    @Test
    public void flingsMoveTheSuggestionSheetAndADoubleTapZooms() throws Exception {
        VideoPlayer player = play("veera-simha-2023", "AdmobPlayerSuggestionList=false");
        View screen = player.findViewById(R.id.mainLayout);
        View title = player.findViewById(R.id.movie_Name_Txt);
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(player.findViewById(R.id.bottomSheetLayout));

        // touch drags from the title: 300 px upward expands the suggestion sheet, and 300 px
        // downward collapses it again.
        touch(screen, title, 0, -300);
        app.pass(500);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        touch(screen, title, 0, 300);
        app.pass(500);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());

        // Two taps 100 ms apart count as a double tap, which switches the resize mode to fill and
        // says so in a toast.
        touch(screen, title, 0, 0);
        app.pass(100);
        touch(screen, title, 0, 0);
        assertEquals("Zoomed to Fill", ShadowToast.getTextOfLatestToast());
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, ((PlayerView) player.findViewById(R.id.video_view)).getResizeMode());
    }
}
