/*
 * Checks MoreActivity's paged list for the mostview category. pages() keeps only the /LatestData
 * requests with flag 1, and the adapter type tells the grid (VerticalListAdapter) from the list
 * (MoreListAdapter). Tests scroll to the end to load further pages, then compare the requests'
 * start fields with the adapter's item count.
 */
package zero.bollgame.foxi.Extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import org.junit.Test;
import zero.bollgame.foxi.AppTest;
import zero.bollgame.foxi.ListAdapter.MoreListAdapter;
import zero.bollgame.foxi.ListAdapter.VerticalListAdapter;
import zero.bollgame.foxi.R;
import zero.bollgame.foxi.server.StandInServer;

/** "See all" of a row: the category's full list, paged, in a grid or a list, with refresh. */
public class MoreActivityTest extends AppTest {

    /** The last of the most viewed movies: the list has two pages and a bit. */
    private static final String LEAST_VIEWED = "Lakeeran (2018)";

    /** The "more" list requests (flag 1) among the category and language requests. */
    private List<StandInServer.Request> pages() {
        List<StandInServer.Request> out = new java.util.ArrayList<>();
        for (StandInServer.Request r : requests("/LatestData")) {
            // Other /LatestData requests carry other flags and are not pages of this list.
            if ("1".equals(r.getFields().get("flag"))) out.add(r);
        }
        return out;
    }

    private MoreActivity openMostViewed() throws Exception {
        home();
        app.open(MoreActivity.class, new Intent().putExtra("name", "mostview"));
        app.pass(1000);
        return (MoreActivity) app.current();
    }

    @Test
    public void moreOfACategoryRowListsTheWholeCategory() throws Exception {
        home();
        app.click("Category");
        app.pass(2000);
        app.click("moreListLayout");
        app.pass(1000);
        MoreActivity more = (MoreActivity) app.current();
        // The row's more button passes mostview as the name extra, which the screen shows as Most
        // View.
        assertEquals("mostview", more.getIntent().getStringExtra("name"));
        assertEquals("Most View", ((TextView) more.findViewById(R.id.title)).getText().toString());
        StandInServer.Request page = pages().get(0);
        assertEquals("mostview", page.getFields().get("catergory"));
        assertEquals("movie", page.getFields().get("type"));
        assertTrue(rows(more, R.id.recycler_view) >= 29);
    }

    @Test
    public void scrollingPagesUntilTheServerSaysFinish() throws Exception {
        MoreActivity more = openMostViewed();
        app.click("list_layout");
        // Five scrolls produce only four page requests, the fourth with start 120.
        for (int i = 0; i < 5; i++) {
            app.scrollToEnd("recycler_view");
            app.pass(1000);
        }
        List<StandInServer.Request> pages = pages();
        assertEquals(4, pages.size());
        assertEquals("120", pages.get(3).getFields().get("start"));
        RecyclerView list = more.findViewById(R.id.recycler_view);
        List<String> last = texts(list, R.id.card_text);
        // The last row shown is the last of the category, LEAST_VIEWED.
        assertEquals(LEAST_VIEWED, last.get(last.size() - 1));
        int shown = list.getAdapter().getItemCount();

        // A further scroll and six seconds add no request and no rows once the list is complete.
        app.scrollToEnd("recycler_view");
        app.pass(6000);
        assertEquals(4, pages().size());
        assertEquals(shown, list.getAdapter().getItemCount());
    }

    @Test
    public void toggleSwitchesGridAndListAndRefreshStartsOver() throws Exception {
        MoreActivity more = openMostViewed();
        RecyclerView list = more.findViewById(R.id.recycler_view);
        assertTrue(list.getAdapter() instanceof VerticalListAdapter);
        int firstPage = list.getAdapter().getItemCount();
        app.scrollToEnd("recycler_view");
        app.pass(1000);

        app.click("list_layout");
        assertTrue(list.getAdapter() instanceof MoreListAdapter);
        // The scroll before the toggle loaded more rows, and switching adapters keeps them.
        assertTrue(list.getAdapter().getItemCount() > firstPage);
        // Scrolled back to the top first, since a pull on a SwipeRefreshLayout only refreshes when
        // its child cannot scroll up.
        list.scrollToPosition(0);
        app.pull("swipeRefreshLayout");
        app.pass(1000);
        List<StandInServer.Request> pages = pages();
        assertEquals("30", pages.get(pages.size() - 1).getFields().get("start"));
        // Refresh drops the extra pages: the count is back to the first page's, with the last
        // request at start 30.
        assertEquals(firstPage, list.getAdapter().getItemCount());
        // The refresh keeps the list layout chosen before it.
        assertTrue(list.getAdapter() instanceof MoreListAdapter);
        app.click("grid_layout");
        assertTrue(list.getAdapter() instanceof VerticalListAdapter);
    }
}
