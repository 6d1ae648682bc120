/*
 * Follows SplashScreen from launch: the first request to the server is /config, followed by the
 * promo images, and where the launch leads depends on config values and on the launch key. A key=
 * value opens a title's detail screen or, for an unknown title, goes home with a toast, and a
 * promo key opens its page outside the app. AdmobAppClose set to true leads to the app-close
 * screen instead.
 */
package zero.bollgame.foxi.FirstScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import zero.bollgame.foxi.AppTest;
import zero.bollgame.foxi.Extra.AppCloseActivity;
import zero.bollgame.foxi.Movies.DetailActivity;
import zero.bollgame.foxi.R;
import zero.bollgame.foxi.server.StandInServer;

/** SplashScreen's config chain, from the launcher to the next screen. */
public class ConfigChainTest extends AppTest {

    @Test
    public void configAndPromoImagesLeadToTheHomeScreen() throws Exception {
        MainActivity home = home();

        // The config request must be the very first one the server saw, carrying the package name
        // and the server's base URL.
        StandInServer.Request config = server.getRequests().get(0);
        assertEquals("/config", config.getPath());
        assertEquals("zero.bollgame.foxi", config.getFields().get("Foxi"));
        assertEquals(server.url(), config.getFields().get("base"));
        assertTrue(server.getRequests().stream().anyMatch(r -> r.getPath().equals("/QurekaLiteImages")));
        // A stored promo list size above zero shows the promo images were fetched and saved.
        assertTrue(home.getSharedPreferences(home.getString(R.string.sharedPreferenceName), Context.MODE_PRIVATE)
                .getInt("QurekaLiteListSize", 0) > 0);
    }

    @Test
    public void closedAppShowsTheAppCloseScreenWhoseButtonOpensTheDownloadLink() throws Exception {
        server.setConfig("AdmobAppClose", "true");
        app.start();
        app.passUntil(AppCloseActivity.class, 20000);

        AppCloseActivity close = (AppCloseActivity) app.current();
        assertEquals("App closed", ((TextView) close.findViewById(R.id.appCloseTitle)).getText().toString());
        app.click("appCloseButton");
        // The close screen's button opens the new package's link outside the app.
        assertEquals(server.url() + "apk/FoxiNew.apk", lastOutsideIntent().getDataString());
    }

    @Test
    public void sharedKeyOfAKnownTitleOpensItsDetailScreen() throws Exception {
        app.start("key=steel-horizon-2023");
        app.passUntil(DetailActivity.class, 20000);

        Intent opened = app.current().getIntent();
        assertEquals("Steel Horizon (2023)", opened.getStringExtra("movieName"));
        // A shared key opens the detail screen with the title's name and backFlag 5.
        assertEquals(5, opened.getIntExtra("backFlag", 0));
    }

    @Test
    public void sharedKeyOfAnUnknownTitleSaysTheLinkExpiredAndGoesHome() throws Exception {
        app.start("key=no-such-title");
        app.passUntil(MainActivity.class, 20000);

        assertTrue(app.current() instanceof MainActivity);
        // An unknown key falls back to the home screen with a toast.
        assertEquals("This link is expire please watch other videos", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promoKeyOpensItsPageAndNothingElse() throws Exception {
        app.start("QurekaliteKey=" + server.url() + "promo/quiz");
        // Fifteen seconds pass to show that after opening the promo page the splash screen stays
        // put.
        app.pass(15000);

        assertEquals(server.url() + "promo/quiz", lastOutsideIntent().getDataString());
        assertTrue(app.current() instanceof SplashScreen);
    }
}
