/*
 * Drives MainActivity through the shared AppTest harness. Each test opens it with home(), clicks
 * views by label or id name through app, and lets time pass with app.pass. It then checks the
 * screen that app.current() returns, along with its intent extras, the latest dialog or toast, and
 * the saved preferences. Tests that need other server behaviour call server.setConfig before
 * home(), and intents sent outside the app are read back with lastOutsideIntent. Both share tests
 * go through shareThroughTheDialog, which prepares the preferences, picks an app in the dialog and
 * returns the outgoing intent.
 */
package zero.bollgame.foxi.FirstScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;
import java.io.File;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import zero.bollgame.foxi.AppTest;
import zero.bollgame.foxi.Download.DownloadManagerOwn;
import zero.bollgame.foxi.Extra.NewInformationActivity;
import zero.bollgame.foxi.Extra.UpdateActivity;
import zero.bollgame.foxi.Movies.DetailActivity;
import zero.bollgame.foxi.NavigiationDrawer.FeedbackActivity;
import zero.bollgame.foxi.NavigiationDrawer.Invite;
import zero.bollgame.foxi.NavigiationDrawer.PrivacyActivity;
import zero.bollgame.foxi.R;
import zero.bollgame.foxi.Recent.RecentActivity;
import zero.bollgame.foxi.Search.SearchActivity;

/** The home screen (MainActivity): tabs, drawer, toolbar, the delayed dialogs and leaving. */
public class HomeScreenTest extends AppTest {

    /**
     * Tab indexes run ALL 0, Movies 1, Web Series 2, Short Films 3, so home starts on the second
     * tab rather than the first. A flag extra of 3 selects index 0.
     */
    @Test
    public void homeOpensOnTheMoviesTabOfFourAndTheFlagExtraPicksAnother() throws Exception {
        MainActivity home = home();

        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Short Films", tabs.getTabAt(3).getText().toString());
        assertEquals(1, home.viewPager.getCurrentItem());
        app.click("Web Series");
        assertEquals(2, home.viewPager.getCurrentItem());

        // the flag extra, as a caller from outside would put it: 3 = ALL
        home.startActivity(new Intent(home, MainActivity.class).putExtra("flag", 3));
        app.pass(500);
        // Reads the pager of whatever activity is current after the new start, not home's, so the
        // check holds whether home is reused or a new instance is created.
        assertEquals(0, ((MainActivity) app.current()).viewPager.getCurrentItem());
    }

    /**
     * The view named backButton is what opens the drawer; the pause comes before anything inside
     * it is clicked. The title's name is split across two extras, "Thunder Road" in key and "3" in
     * path.
     */
    @Test
    public void drawerPosterOpensTheMostViewedTitle() throws Exception {
        home();
        app.click("backButton");
        app.pass(500);
        app.click("poster");

        Intent opened = app.current().getIntent();
        assertTrue(app.current() instanceof DetailActivity);
        assertEquals("Thunder Road 3 (2022)", opened.getStringExtra("movieName"));
        assertEquals("thunder-road-3-2022", opened.getStringExtra("shareUrl"));
        assertEquals("Thunder Road", opened.getStringExtra("key"));
        assertEquals("3", opened.getStringExtra("path"));
    }

    /**
     * The three arrays are parallel by index, so row i must open screens[i] carrying extras[i].
     * For example, "Recently Watched" is expected to open PrivacyActivity with flag=1.
     */
    @Test
    public void drawerRowsOpenWhatTheirPositionsMapTo() throws Exception {
        home();
        // label → screen and extra of the row's position (the labels do not name what the rows open)
        String[] rows = {"New Information", "Favorite", "Recently Watched", "Watch History", "My List", "DMCA"};
        Class<?>[] screens = {FeedbackActivity.class, Invite.class, PrivacyActivity.class, RecentActivity.class,
                RecentActivity.class, NewInformationActivity.class};
        String[] extras = {"activityFlag=1", "flag=1", "flag=1", "flag=true", "flag=false", "flag=1"};
        for (int i = 0; i < rows.length; i++) {
            app.click("backButton");
            app.pass(500);
            app.click(rows[i]);
            assertTrue(rows[i], screens[i].isInstance(app.current()));
            // Each expectation is split at "=" into the extra's name and its expected text.
            // String.valueOf lets int and boolean extras compare as text: "flag=true" for "Watch
            // History" checks that the Boolean extra flag prints as "true".
            String[] extra = extras[i].split("=");
            assertEquals(rows[i], extra[1], String.valueOf(app.current().getIntent().getExtras().get(extra[0])));
            // Going back and pausing returns to home, so the next loop pass can open the drawer
            // again from the same state.
            app.back();
            app.pass(300);
        }
        app.click("backButton");
        app.pass(500);
        app.click("Privacy Policy");
        // This row leaves the app with a market: details URI instead of opening one of the app's
        // own screens.
        assertEquals(Uri.parse("market://details?id=com.example.netflixurdu"), lastOutsideIntent().getData());

        // This row ends, after a wait, in a dialog with the version message rather than in a share
        // screen. The text is read from the platform's android.R.id.message view.
        app.click("Share and Invite");
        app.pass(2500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You are using the latest version of Netflix Urdu.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * Turning the switch on goes back through SplashScreen, which may take up to 20 s to reach
     * MainActivity again. The restarted home must have the familySafe preference saved and three
     * tabs instead of four.
     */
    @Test
    public void familySafeSwitchIsSavedAndRestartsTheAppWithoutShortFilms() throws Exception {
        MainActivity home = home();
        app.click("backButton");
        app.pass(500);
        app.click("switchButton");
        assertTrue(app.current() instanceof SplashScreen);
        app.passUntil(MainActivity.class, 20000);

        MainActivity restarted = (MainActivity) app.current();
        // Reference inequality proves that the restart created a new MainActivity instead of
        // reusing the first one.
        assertTrue(restarted != home);
        assertTrue(restarted.getSharedPreferences(restarted.getString(R.string.SharedPreferencesEditor), Context.MODE_PRIVATE)
                .getBoolean("familySafe", false));
        assertEquals(3, ((TabLayout) restarted.findViewById(R.id.tabLayout)).getTabCount());
    }

    @Test
    public void toolbarButtonsOpenSearchTheDownloadListAndTheNewInformation() throws Exception {
        home();
        app.click("searchButton");
        assertTrue(app.current() instanceof SearchActivity);
        app.back();
        app.click("downloadListButton");
        assertTrue(app.current() instanceof DownloadManagerOwn);
        // The download list is opened with AdShowFlag set to true, and the test fails if the extra
        // is missing because the default passed is false.
        assertTrue(app.current().getIntent().getBooleanExtra("AdShowFlag", false));
        app.back();
        // shown as the config's NewInfoShowIconOrNot ("true") says
        app.click("newInformationButton");
        assertTrue(app.current() instanceof NewInformationActivity);
        assertTrue(app.current().getIntent().getBooleanExtra("flag", false));
    }

    /**
     * With AppCloseValue set, the delayed dialog shows the config's text in R.id.text. Its button
     * leaves the app entirely, so no activity is current afterwards.
     */
    @Test
    public void closedAppDialogShowsTheConfigTextAndItsButtonLeaves() throws Exception {
        server.setConfig("AppCloseValue", "true");
        home();
        app.pass(3500);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("The app is closed for maintenance.", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        app.click("exitDialogBtn");
        assertNull(app.current());
    }

    /**
     * A server version value of "2", with the show flag on, replaces home with UpdateActivity once
     * the delayed check has run.
     */
    @Test
    public void anotherVersionOnTheServerForcesTheUpdateScreen() throws Exception {
        server.setConfig("AppVersionShowDialogBoxOrNot", "true");
        server.setConfig("AppVersionValue", "2");
        home();
        app.pass(3500);

        assertTrue(app.current() instanceof UpdateActivity);
    }

    /**
     * The outgoing intent carries the real send intent in EXTRA_INTENT, in the way a chooser
     * intent does. That send intent's stream is a URI under the app's provider authority, and the
     * file it names in the external cache's ExtractedApk folder must be as long as the installed
     * APK.
     */
    @Test
    public void shareDialogSendsACopyOfTheApkThroughTheFileProvider() throws Exception {
        Intent shared = shareThroughTheDialog(false);

        Intent send = shared.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri apk = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("application/vnd.android.package-archive", send.getType());
        assertEquals("zero.bollgame.foxi.provider", apk.getAuthority());
        File copy = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "ExtractedApk/" + apk.getLastPathSegment());
        assertEquals(new File(RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir).length(), copy.length());
    }

    /**
     * In link mode the intent is addressed to the chosen app's package, and its text ends with the
     * server's APK download address.
     */
    @Test
    public void shareDialogSendsTheDownloadLinkToTheChosenApp() throws Exception {
        Intent shared = shareThroughTheDialog(true);

        assertEquals("com.example.messenger", shared.getPackage());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith(server.url() + "apk/Foxi.apk"));
    }

    /** Share dialog of a first-time viewer (a video has played), as the config's ShareBoxValue turns it on. */
    private Intent shareThroughTheDialog(boolean link) throws Exception {
        // Both preconditions are written before home() runs: the ShareBoxValue config and the
        // playVideoFirstTime preference in the "Foxi" file.
        server.setConfig("ShareBoxValue", "true");
        RuntimeEnvironment.getApplication().getSharedPreferences("Foxi", Context.MODE_PRIVATE).edit()
                .putBoolean("playVideoFirstTime", true).commit();
        home();
        app.pass(3500);
        // The radio button switches the dialog from sending the APK file to sending a link; the
        // app is picked afterwards in both cases.
        if (link) app.click("shareLinkRadio");
        app.click("com.example.messenger");

        // Picking an app closes the dialog and stores shareApkBox as true. The default of false in
        // getBoolean makes a missing key fail the check.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("Foxi", Context.MODE_PRIVATE)
                .getBoolean("shareApkBox", false));
        return lastOutsideIntent();
    }

    /**
     * The first back press only shows the toast and stays on MainActivity. A second press 500 ms
     * later leaves the app, so nothing is current.
     */
    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        home();
        app.back();
        assertEquals("Press once again to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof MainActivity);
        app.pass(500);
        app.back();
        assertNull(app.current());
    }
}
