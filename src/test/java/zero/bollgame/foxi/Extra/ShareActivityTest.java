/*
 * Opens ShareActivity with an htmlFile in its activity extra and checks which player it starts and
 * what extras it passes on. opened waits up to 3 s for the given player class to be current and
 * returns that activity's intent. A view intent carrying a dynamic link ends in a toast with no
 * dialog left showing.
 */
package zero.bollgame.foxi.Extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import zero.bollgame.foxi.AppTest;
import zero.bollgame.foxi.VideoPlayer.VideoPlayer;
import zero.bollgame.foxi.VideoPlayer.YoutubePlayer;

/** A notification's title: looked up by its htmlFile and handed to the player its code names. */
public class ShareActivityTest extends AppTest {

    private Intent opened(String htmlFile, Class<? extends android.app.Activity> player) throws Exception {
        home();
        app.open(ShareActivity.class, new Intent().putExtra("activity", htmlFile));
        app.passUntil(player, 3000);
        // Fails when passUntil ran out of time on another screen.
        assertTrue(player.isInstance(app.current()));
        return app.current().getIntent();
    }

    @Test
    public void youtubeTitleOpensTheYoutubePlayer() throws Exception {
        Intent player = opened("desert-storm-protocol-2020", YoutubePlayer.class);
        assertEquals("desert-storm-protocol-2020", player.getStringExtra("htmlFile"));
        assertEquals("Desert Storm Protocol (2020)", player.getStringExtra("movieName"));
        // Only the presence of url is checked, not its value.
        assertTrue(player.hasExtra("url"));
    }

    @Test
    public void episodeOpensThePlayerAsAWebSeriesEpisode() throws Exception {
        Intent player = opened("kaal-chakra-s1-e3", VideoPlayer.class);
        // An episode key leads to VideoPlayer with Industry set to webSeries and the episode
        // number as a string.
        assertEquals("webSeries", player.getStringExtra("Industry"));
        assertEquals("3", player.getStringExtra("episode"));
        // Catergory is passed as the string "false", not as a boolean extra.
        assertEquals("false", player.getStringExtra("Catergory"));
        assertEquals("kaal-chakra-s1-e3", player.getStringExtra("htmlFile"));
    }

    @Test
    public void dynamicLinkThatCannotBeResolvedHereSaysSo() throws Exception {
        home();
        // resolving a dynamic link takes Google Play services, which this host does not have
        app.open(ShareActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://foxi.page.link/steel")));
        app.pass(2000);
        assertEquals("Something Wrong Please try Again", ShadowToast.getTextOfLatestToast());
        // The latest dialog must be closed once the failure is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
