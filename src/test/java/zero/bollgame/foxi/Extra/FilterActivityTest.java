/*
 * Checks the industry screen by opening FilterActivity with a name extra, then reading its
 * RecyclerView rows and the server's /AllMovieData requests. openIndustry switches to the
 * one-column list layout, filter drives the filter sheet tab by tab and applies it, and
 * shownTitles reads each row's card_text. The Config qualifiers fix the window to 360 by 1000 dp
 * for the whole class.
 */
package zero.bollgame.foxi.Extra;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;
import zero.bollgame.foxi.AppTest;
import zero.bollgame.foxi.ListAdapter.MoreListAdapter;
import zero.bollgame.foxi.R;
import zero.bollgame.foxi.Search.SearchActivity;
import zero.bollgame.foxi.server.StandInServer;

/** The industry screen: its titles, the filter sheet, the layout toggle, refresh and search. */
@Config(qualifiers = "w360dp-h1000dp")
public class FilterActivityTest extends AppTest {

    /** The industry screen as the Movies tab's button opens it, in the one-column list layout. */
    private FilterActivity openIndustry(String name) throws Exception {
        app.open(FilterActivity.class, new Intent().putExtra("name", name));
        app.pass(1000);
        app.click("list_layout");
        return (FilterActivity) app.current();
    }

    /** Ticks the boxes in the sheet's tabs ("tab/label"), applies them and lets the filter run. */
    private void filter(String... boxes) throws Exception {
        app.click("filter_layout");
        for (String box : boxes) {
            // The part before '/' names the tab to open and the rest, slash included, is appended
            // to filter_recycler to name the box, e.g. "language_button_layout/Hindi" taps
            // language_button_layout, then filter_recycler/Hindi.
            app.click(box.substring(0, box.indexOf('/')));
            String label = "filter_recycler" + box.substring(box.indexOf('/'));
            // A box not yet laid out is looked for again after scrolling the sheet's list to its
            // end.
            if (app.find(label) == null) {
                app.scrollToEnd("filter_recycler");
            }
            // The box string is the failure message, naming the tick that was not found.
            assertTrue(box, app.click(label));
        }
        app.click("apply_button");
        // Apply is followed by 1.5 s of simulated time so the filtered list is in place before
        // rows are read.
        app.pass(1500);
    }

    private List<String> shownTitles(FilterActivity screen) {
        return texts(screen.findViewById(R.id.recycler_view), R.id.card_text);
    }

    @Test
    public void industryButtonListsItsTitlesAndTheSheetNarrowsThem() throws Exception {
        home();
        app.click("parent_view_image");
        app.pass(1000);
        FilterActivity screen = (FilterActivity) app.current();
        // The industry button used here opens the Bollywood screen.
        assertEquals("Bollywood", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        StandInServer.Request page = requests("/AllMovieData").get(0);
        // The category goes in the field spelled catergory.
        assertEquals("Bollywood", page.getFields().get("catergory"));
        assertEquals(16, rows(screen, R.id.recycler_view));

        app.click("list_layout");
        filter("catergory_button_layout/Action", "language_button_layout/Hindi");
        // Compared as sets, so only which titles remain is checked, not their order.
        assertEquals(new HashSet<>(asList("Thunder Road 3 (2022)", "Thunder Road 2 (2018)", "Thunder Road (2015)")),
                new HashSet<>(shownTitles(screen)));
        assertEquals(3, rows(screen, R.id.recycler_view));
    }

    @Test
    public void everyTickedTermMustMatchAcrossTheTabs() throws Exception {
        home();
        FilterActivity screen = openIndustry("Bollywood");
        // Ticks in different tabs combine, so a title must be both Bollywood and Horror to stay.
        filter("industry_button_layout/Bollywood", "catergory_button_layout/Horror");
        assertEquals(new HashSet<>(asList("Raat Ke Saaye (2022)", "Haveli No. 9 (2020)")), new HashSet<>(shownTitles(screen)));

        screen = openIndustry("HollywoodEnglish");
        filter("catergory_button_layout/Comedy", "language_button_layout/English");
        assertEquals(asList("Funny Business (2021)"), shownTitles(screen));

        screen = openIndustry("Bollywood");
        filter("catergory_button_layout/Action", "language_button_layout/English");
        // A filter with no match shows the empty view and hides the list.
        assertTrue(showing(screen, R.id.empty_view));
        assertFalse(showing(screen, R.id.recycler_view));
    }

    @Test
    public void toolbarTogglesTheLayoutRefreshesAndOpensSearch() throws Exception {
        home();
        FilterActivity screen = openIndustry("Punjabi");
        // The one-column layout is backed by MoreListAdapter, and grid_layout is shown as the way
        // back.
        assertTrue(((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter() instanceof MoreListAdapter);
        assertEquals(8, rows(screen, R.id.recycler_view));
        assertTrue(showing(screen, R.id.grid_layout));

        // A pull to refresh must send at least one more page request, the last with start 30, and
        // leave the same row count.
        int before = requests("/AllMovieData").size();
        app.pull("swipe_refresh");
        app.pass(1000);
        List<StandInServer.Request> pages = requests("/AllMovieData");
        assertTrue(pages.size() > before);
        assertEquals("30", pages.get(pages.size() - 1).getFields().get("start"));
        assertEquals(8, rows(screen, R.id.recycler_view));

        app.click("search_layout");
        assertTrue(app.current() instanceof SearchActivity);
    }
}
