/*
 * Tests DetailActivity, reached either from a home row or through open(). open applies config
 * pairs, starts the app with a key= argument and waits for the detail screen. The tests check the
 * page's texts, the requests recorded by server, the preferences the page writes and the screens
 * its buttons start. text, showing, touch and lastRequest come from AppTest, while find walks the
 * view tree for the tap-target hint.
 */
package zero.bollgame.foxi.Movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.getkeepsafe.taptargetview.TapTargetView;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import zero.bollgame.foxi.AppTest;
import zero.bollgame.foxi.Download.DownloadActivity;
import zero.bollgame.foxi.R;
import zero.bollgame.foxi.VideoPlayer.VideoPlayer;
import zero.bollgame.foxi.server.StandInServer;

/** Movies/DetailActivity: a title's page, reached from a home row or a shared link. */
public class DetailActivityTest extends AppTest {

    /** From the launcher with a shared title's key, as a notification brings it. */
    private DetailActivity open(String htmlFile, String... config) throws Exception {
        // Each config entry must contain "=" and is split at the first one: "BetweenTotalAdShow=3"
        // becomes the key BetweenTotalAdShow with the value "3". Any later "=" stays in the value.
        for (String c : config) server.setConfig(c.substring(0, c.indexOf('=')), c.substring(c.indexOf('=') + 1));
        app.start("key=" + htmlFile);
        app.passUntil(DetailActivity.class, 20000);
        // The tests read lists and recorded requests right after open returns, so this extra
        // second comes before the screen is handed back.
        app.pass(1000);
        return (DetailActivity) app.current();
    }


    /**
     * The recommendation request carries the title's type and category ("movie", "Action").
     * Playing the title passes its htmlFile and a catergoryFlag of 0; the default of -1 makes a
     * missing extra fail.
     */
    @Test
    public void homeRowShowsTheTitleWithRecommendationsAndPlaysIt() throws Exception {
        home();
        app.click("Steel Horizon (2023)");
        app.pass(1500);

        DetailActivity detail = (DetailActivity) app.current();
        assertEquals("Steel Horizon (2023)", text(detail, R.id.movieNamePlayer));
        assertEquals("Dual Audio", text(detail, R.id.languageNamePlayer));
        assertEquals("7.3/10", text(detail, R.id.imbdRatting));
        StandInServer.Request recommended = lastRequest("/JustAddedData");
        assertEquals("movie", recommended.getFields().get("type"));
        assertEquals("Action", recommended.getFields().get("category"));
        assertTrue(((RecyclerView) detail.findViewById(R.id.listRecyclerView)).getAdapter().getItemCount() > 0);

        app.click("videoPlayButton");
        Intent play = app.current().getIntent();
        assertTrue(app.current() instanceof VideoPlayer);
        assertEquals("steel-horizon-2023", play.getStringExtra("htmlFile"));
        assertEquals(0, play.getIntExtra("catergoryFlag", -1));
    }

    /**
     * For a title whose trailer link is "FALSE", the trailer button is hidden here. The player
     * receives the same "FALSE" in directLinkSecond and hides its own trailer layout after its
     * wait.
     */
    @Test
    public void trailerIsHiddenHereAndInThePlayerWhenTheLinkIsFALSE() throws Exception {
        DetailActivity detail = open("ghar-wapsi-2019");
        assertFalse(showing(detail, R.id.trailer_Button));
        View telegram = detail.findViewById(R.id.youtube_link);
        // isShown only checks the visibility chain, so getGlobalVisibleRect is added to require
        // that the link really occupies screen area.
        assertTrue(telegram.isShown() && telegram.getGlobalVisibleRect(new Rect()));

        app.click("videoPlayButton");
        app.pass(11000);
        assertEquals("FALSE", app.current().getIntent().getStringExtra("directLinkSecond"));
        assertFalse(showing(app.current(), R.id.trailerLayout));
    }

    /**
     * The parts request sends the shared name "Thunder Road", three parts are listed, and the
     * movieParts string saved in preferences must hold the 2015 part before the 2018 one.
     */
    @Test
    public void partsOfAFranchiseAreListedInOrderAndSaved() throws Exception {
        DetailActivity detail = open("thunder-road-3-2022");
        StandInServer.Request parts = lastRequest("/GetMovieParts");
        assertEquals("Thunder Road", parts.getFields().get("partName"));
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.parts_recycler_view)).getAdapter().getItemCount());
        String saved = detail.getSharedPreferences(detail.getString(R.string.MyPreferences), Context.MODE_PRIVATE).getString("movieParts", "");
        assertTrue(saved.indexOf("thunder-road-2015") < saved.indexOf("thunder-road-2-2018"));
    }

    /**
     * Saving swaps the grey save button for the blue one and writes a JSON entry with the title's
     * htmlFile into MySaveList. Clicking the blue button removes that entry again. Liking is
     * checked only through the blue like icon.
     */
    @Test
    public void savedTitleGoesToMyListAndLikeOnlyTogglesTheIcon() throws Exception {
        DetailActivity detail = open("veera-simha-2023");
        app.click("saveManualButtonGrey");
        app.click("likeButtonGrey");

        String myList = detail.getSharedPreferences(detail.getString(R.string.MyPreferences), Context.MODE_PRIVATE).getString("MySaveList", "");
        assertTrue(myList.contains("\"htmlFile\":\"veera-simha-2023\""));
        assertTrue(showing(detail, R.id.likeButtonBlue));

        app.click("saveManualButtonBlue");
        assertFalse(detail.getSharedPreferences(detail.getString(R.string.MyPreferences), Context.MODE_PRIVATE)
                .getString("MySaveList", "").contains("veera-simha-2023"));
    }

    /**
     * Sharing here ends in the app's error toast after a wait. The dialog is closed and nothing is
     * sent outside the app.
     */
    @Test
    public void shareEndsInTheAppsErrorToastWithoutGoogleServices() throws Exception {
        open("steel-horizon-2023");
        app.click("share_button");
        app.pass(3000);

        assertEquals("Something Wrong Please try Again", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(lastOutsideIntent());
    }

    /**
     * The button with the youtube_link id opens the configured channel address with ACTION_VIEW.
     */
    @Test
    public void telegramButtonOpensTheChannelLink() throws Exception {
        open("steel-horizon-2023");
        app.click("youtube_link");

        assertEquals(Intent.ACTION_VIEW, lastOutsideIntent().getAction());
        assertEquals("https://workspace.example", lastOutsideIntent().getDataString());
    }

    /**
     * The hint is shown on the first visit. Touching it over the download button dismisses it and
     * stores movieDownloadTarget as false; the default of true makes a missing key fail. The
     * download then goes through the ad gate and reaches DownloadActivity within 12 s, carrying
     * the title's name and shareUrl.
     */
    @Test
    public void downloadHintShowsOnceAndDownloadOpensAfterTheAdGate() throws Exception {
        DetailActivity detail = open("jatt-di-yaari-2023");
        View hint = find(detail.getWindow().getDecorView());
        assertNotNull(hint);
        touch(hint, detail.findViewById(R.id.download_button), 0, 0);
        app.pass(1000);
        assertNull(find(detail.getWindow().getDecorView()));
        assertFalse(detail.getSharedPreferences(detail.getString(R.string.MyPreferences), Context.MODE_PRIVATE)
                .getBoolean("movieDownloadTarget", true));

        app.click("download_button");
        app.passUntil(DownloadActivity.class, 12000);
        Intent download = app.current().getIntent();
        assertEquals("Jatt Di Yaari (2023)", download.getStringExtra("movieName"));
        assertEquals("jatt-di-yaari-2023", download.getStringExtra("shareUrl"));
    }

    /**
     * AdCounter is static and keeps its value across tests, so it is reset first. With
     * BetweenTotalAdShow=3, each detail screen shown counts once: opening gives 1, returning from
     * the trailer gives 2, and the third return wraps it to 0 while the detail screen stays
     * current.
     */
    @Test
    public void everyThirdDetailScreenCountsTowardTheBetweenScreensAd() throws Exception {
        DetailActivity.AdCounter = 0;
        open("steel-horizon-2023", "BetweenAdShowOrNot=true", "WhichInterstitialAdShowInBetween=true", "BetweenTotalAdShow=3");
        assertEquals(1, DetailActivity.AdCounter);
        app.click("trailer_Button");
        app.back();
        assertEquals(2, DetailActivity.AdCounter);
        app.click("trailer_Button");
        app.back();
        assertEquals(0, DetailActivity.AdCounter);
        assertTrue(app.current() instanceof DetailActivity);
    }

    /**
     * Depth-first search that returns the first TapTargetView found, or null when the tree holds
     * none. It is used both to see the hint and to see it gone.
     */
    private static View find(View v) {
        if (v instanceof TapTargetView) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }
}
