/*
 * Starts the app with a title key, waits for DetailActivity and taps a button, then checks the
 * player it lands on. DrivePlayer hands the media URL to an outside ACTION_VIEW intent.
 * YoutubePlayer cues the title's YouTube id and stores ad times that fall inside the video's
 * length. TrailerPlayer plays the trailer link through ExoPlayer. videoUrlSecond asks the server's
 * NotificationMovie endpoint directly to learn which id the YouTube view should name.
 */
package zero.bollgame.foxi.VideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import zero.bollgame.foxi.AppTest;
import zero.bollgame.foxi.Movies.DetailActivity;
import zero.bollgame.foxi.R;

/** The title players other than VideoPlayer, each reached from a title's page. */
public class OtherPlayersTest extends AppTest {

    private void openAndClick(String htmlFile, String button) throws Exception {
        // The launcher gets key=<title>, the same key a shared link carries. Up to 20000 ms are
        // allowed for the detail screen, plus one more second for its buttons.
        app.start("key=" + htmlFile);
        app.passUntil(DetailActivity.class, 20000);
        app.pass(1000);
        app.click(button);
    }

    @Test
    public void driveTitleIsHandedToAViewer() throws Exception {
        openAndClick("kabaddi-kings-2022", "videoPlayButton");
        assertTrue(app.current() instanceof DrivePlayer);
        // 6000 ms lets DrivePlayer fetch the title from NotificationMovie and send the view
        // intent.
        app.pass(6000);

        assertEquals("kabaddi-kings-2022", lastRequest("/NotificationMovie").getFields().get("htmlFile"));
        Intent view = lastOutsideIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.url() + "media/kabaddi-kings-2022.wav", view.getDataString());
    }

    @Test
    public void youtubeTitleIsCuedInTheYoutubePlayer() throws Exception {
        openAndClick("desert-storm-protocol-2020", "videoPlayButton");
        YoutubePlayer player = (YoutubePlayer) app.current();
        app.pass(12000);

        ViewGroup view = player.findViewById(R.id.youtubePlayerId);
        // The YouTube view's first child is a text that names the cued video, so matching it
        // against the server's videoUrlSecond shows that the right id was cued.
        assertEquals("YouTube video: " + videoUrlSecond("desert-storm-protocol-2020"), ((TextView) view.getChildAt(0)).getText().toString());

        // a five-minute video's ads fall inside it, none at the start
        player.addTimer(300000);
        // The first ad time is stored as randomTime_0 in randomTimeSave. The default of -1 fails
        // the check if nothing was saved, and 300000 ms bounds it from above.
        long time = player.getSharedPreferences("randomTimeSave", Context.MODE_PRIVATE).getLong("randomTime_0", -1);
        assertTrue(time + "", time > 0 && time <= 300000);
    }

    @Test
    public void trailerPlaysItsLink() throws Exception {
        openAndClick("steel-horizon-2023", "trailer_Button");
        TrailerPlayer trailer = (TrailerPlayer) app.current();
        app.pass(2000);

        String link = server.url() + "media/steel-horizon-2023-trailer.wav";
        PlayerView view = trailer.findViewById(R.id.trailerPlayerView);
        assertEquals(link, view.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        // The trailer must actually be fetched with GET, not only set as the player's media item.
        assertTrue(server.getRequests().stream().anyMatch(r -> r.getMethod().equals("GET")
                && r.getPath().equals("/media/steel-horizon-2023-trailer.wav")));
    }

    /** The title's second video link as the server hands it out (a YouTube id for YouTube titles). */
    private String videoUrlSecond(String htmlFile) throws Exception {
        // Posts the same form fields the title lookup uses, htmlFile and the package name, and
        // returns videoUrlSecond from the first entry of NotificationMovieList.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "NotificationMovie").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("htmlFile=" + htmlFile + "&Foxi=zero.bollgame.foxi").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // ISO-8859-1 maps every byte to one character, so the decode cannot fail on any byte
            // the server sends.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1)).getAsJsonObject()
                    .getAsJsonArray("NotificationMovieList").get(0).getAsJsonObject().get("videoUrlSecond").getAsString();
        }
    }
}
