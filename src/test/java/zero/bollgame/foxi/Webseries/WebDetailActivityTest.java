package zero.bollgame.foxi.Webseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import zero.bollgame.foxi.AppTest;
import zero.bollgame.foxi.Download.DownloadActivity;
import zero.bollgame.foxi.R;
import zero.bollgame.foxi.VideoPlayer.TrailerPlayer;
import zero.bollgame.foxi.VideoPlayer.VideoPlayer;
import zero.bollgame.foxi.server.StandInServer;

/** Webseries/WebDetailActivity: a web-series season with its episodes, reached from a shared link. */
public class WebDetailActivityTest extends AppTest {

    /**
     * Waits up to 20 s for the detail screen to come to the front, then 6 s more so its episode
     * and recommendation requests are answered before a test reads them.
     */
    private WebDetailActivity open(String htmlFile) throws Exception {
        app.start("key=" + htmlFile);
        app.passUntil(WebDetailActivity.class, 20000);
        app.pass(6000);
        return (WebDetailActivity) app.current();
    }


    @Test
    public void seasonShowsItsEpisodesAndPlaysThePickedOne() throws Exception {
        WebDetailActivity web = open("kaal-chakra-s1");

        StandInServer.Request episodes = lastRequest("/WebSeriesEpisodeList");
        assertEquals("Kaal Chakra", episodes.getFields().get("key"));
        assertEquals("S1", episodes.getFields().get("season"));
        assertEquals("webseries", lastRequest("/JustAddedData").getFields().get("type"));
        assertTrue(((RecyclerView) web.findViewById(R.id.recomended_list)).getAdapter().getItemCount() > 0);
        RecyclerView grid = web.findViewById(R.id.episode_list);
        assertEquals(5, grid.getAdapter().getItemCount());
        // Before any pick, the header shows the last of the five episodes.
        assertEquals("5", text(web, R.id.episodeName));

        // Adapter position 2 is the third row, so the picked episode and the header become "3".
        touch(grid, grid.findViewHolderForAdapterPosition(2).itemView, 0, 0);
        app.pass(1000);
        assertEquals("3", text(web, R.id.episodeName));

        app.click("full_screen_button");
        Intent play = app.current().getIntent();
        assertTrue(app.current() instanceof VideoPlayer);
        assertEquals("kaal-chakra-s1-e3", play.getStringExtra("htmlFile"));
        assertEquals("3", play.getStringExtra("episode"));
        assertEquals(1, play.getIntExtra("catergoryFlag", -1));
    }

    @Test
    public void otherSeasonOpensFromTheSeasonList() throws Exception {
        WebDetailActivity web = open("kaal-chakra-s1");
        RecyclerView seasons = web.findViewById(R.id.season_list);
        assertEquals(1, seasons.getAdapter().getItemCount());

        // The single row is season S2; clicking it opens the screen again with that season extra,
        // which then loads four episodes.
        seasons.getChildAt(0).findViewById(R.id.layout_click).performClick();
        app.settle();
        assertEquals("S2", app.current().getIntent().getStringExtra("season"));
        app.pass(6000);
        assertEquals(4, ((RecyclerView) app.current().findViewById(R.id.episode_list)).getAdapter().getItemCount());
    }

    @Test
    public void episodeCanBeSavedLikedTrailedAndDownloadedButNotShared() throws Exception {
        WebDetailActivity web = open("red-lantern-s2");
        app.click("save_grey_button");
        app.click("like_grey_button");
        // Saving writes the open episode, e2 of season 2, into the JSON save list preference.
        assertTrue(web.getSharedPreferences(web.getString(R.string.SAVE_VALUE), Context.MODE_PRIVATE)
                .getString("MySaveList", "").contains("\"htmlFile\":\"red-lantern-s2-e2\""));
        assertTrue(showing(web, R.id.like_blue_button));

        app.click("share_button");
        app.pass(3000);
        // Sharing is expected to end only in this toast after 3 s.
        assertEquals("Something Wrong Please try Again", ShadowToast.getTextOfLatestToast());

        app.click("trailer_button");
        assertTrue(app.current() instanceof TrailerPlayer);
        assertEquals(server.url() + "media/red-lantern-s2-trailer.wav", app.current().getIntent().getStringExtra("url"));
        // Back returns to the detail screen, where the download button is looked up.
        app.back();

        app.click("download_button");
        // The download screen can take up to 12 s to appear, and its name extra spells out both
        // season and episode.
        app.passUntil(DownloadActivity.class, 12000);
        assertEquals("Red Lantern Season-2 Episode 2", app.current().getIntent().getStringExtra("movieName"));
        assertEquals("red-lantern-s2-e2", app.current().getIntent().getStringExtra("shareUrl"));
    }
}
