/*
 * Exercises RecentActivity in its two modes, watch history and My List, opened from the drawer or
 * started directly. Watch history is seeded by writing a Gson list of DataList rows under
 * WatchHistoryList in the SharePrefFilename preferences, and savedNames reads a list back from the
 * file named by shared_preference_name. My List is filled through the interface, by saving a title
 * on its detail screen. A tap on a row opens the player chosen by the row's activity code at the
 * saved position, or the detail screen for My List, and a long press starts a selection whose
 * delete rewrites the stored list.
 */
package zero.bollgame.foxi.Recent;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import zero.bollgame.foxi.AppTest;
import zero.bollgame.foxi.FirstScreen.MainActivity;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Movies.DetailActivity;
import zero.bollgame.foxi.R;
import zero.bollgame.foxi.VideoPlayer.DrivePlayer;
import zero.bollgame.foxi.VideoPlayer.YoutubePlayer;

/** The drawer's watch history and My List: opening a row, selecting rows and deleting them. */
public class RecentActivityTest extends AppTest {

    /** A watch-history row as the player saves it when it is left: position and length in ms. */
    private DataList watched(String htmlFile, String name, String activity, String position) {
        // Poster links follow the server's img folder layout; for example, antim-sach-2021 gives
        // img/antim-sach-2021-h.png and img/antim-sach-2021-v.png under the server URL.
        String image = server.url() + "img/" + htmlFile;
        // The constructor is positional. Its first argument is the activity code that picks the
        // player, the two strings before the trailing 0 are the saved position and the 5000 ms
        // length, and the htmlFile sits in the middle of the list.
        return new DataList(activity, image + "-h.png", image + "-v.png", "Hindi", "FALSE", name, "7.0", "Thriller",
                "Hindi", htmlFile, "Bollywood", "false", "false", "FALSE", "FALSE", image + "-h.png", image + "-v.png",
                position, "5000", 0);
    }

    private void saveHistory(Activity activity, DataList... rows) {
        // commit() writes synchronously, so the list is stored before the drawer opens
        // RecentActivity and reads it.
        activity.getSharedPreferences(activity.getString(R.string.SharePrefFilename), Context.MODE_PRIVATE).edit()
                .putString("WatchHistoryList", new Gson().toJson(asList(rows))).commit();
    }

    private List<String> savedNames(Activity activity, String key) {
        // A missing key falls back to "[]", so a list that is empty or was never written gives an
        // empty name list.
        String json = activity.getSharedPreferences(activity.getString(R.string.shared_preference_name), Context.MODE_PRIVATE)
                .getString(key, "[]");
        List<String> names = new ArrayList<>();
        for (DataList d : new Gson().<List<DataList>>fromJson(json, new TypeToken<List<DataList>>() { }.getType())) {
            names.add(d.getMovieName());
        }
        return names;
    }

    /** Opens the drawer from the toolbar and taps one of its rows. */
    private void drawerRow(String label) throws Exception {
        // The toolbar's backButton opens the drawer on the main screen, and the pauses let the
        // drawer slide in and the next screen start. Passing the label to assertTrue means a
        // missing row names itself in the failure message.
        app.click("backButton");
        app.pass(500);
        assertTrue(label, app.click(label));
        app.pass(500);
    }

    @Test
    public void watchHistoryRowResumesThePlayerAtTheSavedPosition() throws Exception {
        MainActivity home = home();
        saveHistory(home, watched("antim-sach-2021", "Antim Sach (2021)", "3", "2100"),
                watched("kaala-sach-2019", "Kaala Sach (2019)", "2", "1500"));
        drawerRow("Watch History");
        RecentActivity recent = (RecentActivity) app.current();
        assertEquals(asList("Antim Sach (2021)", "Kaala Sach (2019)"), texts(recent.findViewById(R.id.mainRecycler), R.id.movie_name));

        // Kaala Sach was saved with activity "2", so its row opens YoutubePlayer with currentTime
        // 1500 and its own htmlFile.
        assertTrue(app.click("mainRecycler/Kaala Sach (2019)"));
        assertTrue(String.valueOf(app.current()), app.current() instanceof YoutubePlayer);
        assertEquals("1500", app.current().getIntent().getStringExtra("currentTime"));
        assertEquals("kaala-sach-2019", app.current().getIntent().getStringExtra("htmlFile"));
        // Up to three back presses return to the history list, and the loop stops as soon as
        // RecentActivity is on top, so it tolerates screens stacked in between.
        for (int i = 0; i < 3 && !(app.current() instanceof RecentActivity); i++) {
            app.back();
        }
        // Antim Sach was saved with activity "3", so its row opens DrivePlayer, resuming at 2100.
        app.click("mainRecycler/Antim Sach (2021)");
        Intent drive = app.current().getIntent();
        assertTrue(app.current() instanceof DrivePlayer);
        assertEquals("2100", drive.getStringExtra("currentTime"));
    }

    /** Saves Steel Horizon from its detail screen and opens My List from the drawer. */
    private RecentActivity myListWithSteelHorizon() throws Exception {
        home();
        // On the detail screen, tapping the grey save button adds the title to My List, which the
        // drawer row then shows.
        app.click("Steel Horizon (2023)");
        app.pass(1000);
        app.click("saveManualButtonGrey");
        app.back();
        app.pass(500);
        drawerRow("My List");
        return (RecentActivity) app.current();
    }

    @Test
    public void myListRowOpensTheDetailScreenOfTheSavedTitle() throws Exception {
        RecentActivity recent = myListWithSteelHorizon();
        assertEquals("My List", ((android.widget.TextView) recent.findViewById(R.id.title)).getText().toString());

        app.click("mainRecycler/Steel Horizon (2023)");
        assertTrue(app.current() instanceof DetailActivity);
        Intent detail = app.current().getIntent();
        // A My List row opens DetailActivity with the title key in shareUrl and backFlag set to 1.
        assertEquals("steel-horizon-2023", detail.getStringExtra("shareUrl"));
        assertEquals(1, detail.getIntExtra("backFlag", 0));
    }

    @Test
    public void myListShowsTheEmptyViewOnceItsLastTitleIsUnsaved() throws Exception {
        RecentActivity recent = myListWithSteelHorizon();
        app.click("mainRecycler/Steel Horizon (2023)");
        app.pass(1000);
        // Tapping the blue button removes the title again. On return, the list must refresh to
        // empty and show emptyLayout without the screen being reopened.
        app.click("saveManualButtonBlue");
        app.back();
        app.pass(500);
        assertEquals(asList(), texts(recent.findViewById(R.id.mainRecycler), R.id.movie_name));
        assertTrue(showing(recent, R.id.emptyLayout));
    }

    @Test
    public void longPressSelectsRowsAndDeleteRemovesOnlyTheSelectedOnes() throws Exception {
        MainActivity home = home();
        saveHistory(home, watched("antim-sach-2021", "Antim Sach (2021)", "3", "2100"),
                watched("kaala-sach-2019", "Kaala Sach (2019)", "2", "1500"),
                watched("lakeeran-2018", "Lakeeran (2018)", "3", "900"));
        // Starting the screen directly with flag true shows the seeded watch history without going
        // through the drawer.
        app.open(RecentActivity.class, new Intent().putExtra("flag", true));
        RecentActivity recent = (RecentActivity) app.current();

        // The long press only turns on selection mode and checkboxes; the pressed row itself is
        // not selected.
        app.longClick("mainRecycler/Antim Sach (2021)");
        assertTrue(showing(recent, R.id.select_all_checkbox));
        app.click("mainRecycler/Kaala Sach (2019)");
        app.click("mainRecycler/Lakeeran (2018)");
        // Worked count: Kaala and Lakeeran are ticked after the long press, giving 2 of 3. The
        // next tap unticks Lakeeran, so delete removes Kaala alone and Antim and Lakeeran stay.
        assertEquals("2/3 SELECTED", ((android.widget.TextView) recent.findViewById(R.id.current_select_count)).getText().toString());
        app.click("mainRecycler/Lakeeran (2018)");
        app.click("delete_layout_button");
        app.pass(200);
        assertEquals(asList("Antim Sach (2021)", "Lakeeran (2018)"), texts(recent.findViewById(R.id.mainRecycler), R.id.movie_name));
        // The deletion must reach the stored list as well, not just the adapter.
        assertEquals(asList("Antim Sach (2021)", "Lakeeran (2018)"), savedNames(recent, "WatchHistoryList"));

        // In a second selection, back leaves selection mode without deleting anything. The back
        // image returns, both rows stay in storage, and a plain tap opens the player again.
        app.longClick("mainRecycler/Lakeeran (2018)");
        app.click("mainRecycler/Lakeeran (2018)");
        app.back();
        assertTrue(app.current() instanceof RecentActivity);
        assertTrue(showing(recent, R.id.back_image));
        assertEquals(asList("Antim Sach (2021)", "Lakeeran (2018)"), savedNames(recent, "WatchHistoryList"));
        app.click("mainRecycler/Lakeeran (2018)");
        assertTrue(app.current() instanceof DrivePlayer);
    }
}
