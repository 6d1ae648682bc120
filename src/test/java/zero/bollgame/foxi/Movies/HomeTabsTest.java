/*
 * Tests the four home tabs and what their rows open. Lists are read from home's views and from the
 * static recyclerView fields of the fragment classes. AppTest's rows turns a list into text rows
 * with " | " between a row's texts, and tests match those rows by exact text or by prefix.
 * requests() pulls the "start" paging values from the requests server recorded after a snapshot
 * count. text() finds a visible TextView by exact text so it can be clicked.
 */
package zero.bollgame.foxi.Movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import zero.bollgame.foxi.AppTest;
import zero.bollgame.foxi.Extra.FilterActivity;
import zero.bollgame.foxi.Extra.MoreActivity;
import zero.bollgame.foxi.FirstScreen.MainActivity;
import zero.bollgame.foxi.Lib.DownloadSongService;
import zero.bollgame.foxi.Lib.InfiniteViewPager;
import zero.bollgame.foxi.Movies.Fragment.Category_Fragment;
import zero.bollgame.foxi.Movies.Fragment.Language_Fragment;
import zero.bollgame.foxi.Movies.Fragment.Latest_Fragment;
import zero.bollgame.foxi.R;
import zero.bollgame.foxi.VideoPlayer.DrivePlayer;
import zero.bollgame.foxi.VideoPlayer.VideoPlayer;
import zero.bollgame.foxi.VideoPlayer.YoutubePlayer;
import zero.bollgame.foxi.Webseries.Fragment.WebSeries_Category_Fragment;
import zero.bollgame.foxi.Webseries.Fragment.WebSeries_Language_Fragment;
import zero.bollgame.foxi.Webseries.Fragment.WebSeries_Latest_Fragment;
import zero.bollgame.foxi.Webseries.WebDetailActivity;

/** The home screen's tabs: ALL, Movies, Web Series and Short Films, and what their rows open. */
public class HomeTabsTest extends AppTest {

    /**
     * The ALL grid lists the newest movie and then the newest season. The HD print strip holds ten
     * titles and its More link opens MoreActivity. A pull-down refresh sends a single request with
     * start "30" and leaves the grid's rows unchanged.
     */
    @Test
    public void allTabShowsTheNewestTitlesTheNewPrintStripAndRefreshes() throws Exception {
        MainActivity home = home();
        app.click("All");
        app.pass(1000);

        List<String> grid = rows(home.findViewById(R.id.productList));
        assertTrue(grid.get(0).startsWith("Steel Horizon (2023) | Action"));
        assertTrue(grid.get(1).startsWith("Kaal Chakra Season 2 | Web Series"));
        List<String> strip = rows(home.findViewById(R.id.justAddedHdPrint));
        assertEquals(10, strip.size());
        assertTrue(strip.get(0).startsWith("Steel Horizon"));
        app.click("justAddedHdPrintMoreText");
        assertTrue(app.current() instanceof MoreActivity);
        assertEquals("HdPrintRecyclerView", app.current().getIntent().getStringExtra("name"));
        app.back();

        // The request count is taken before the swipe, so only requests sent by the refresh are
        // compared.
        int asked = server.getRequests().size();
        app.swipe("productList", "down");
        app.pass(1500);
        assertEquals(List.of("30"), requests("/JustAddedDataNew", asked));
        assertEquals(grid, rows(home.findViewById(R.id.productList)));
    }

    /**
     * For each list, a visit to search and back comes first, then four scrolls to the end. The
     * expected starts rise by 30, and the lists stop asking once the server has answered finish,
     * so the web series list asks only for 60. Every list must end on a non-empty row and show its
     * sample title exactly once, so pages must not add duplicate rows.
     */
    @Test
    public void listsAskForTheNextPageAfterAVisitElsewhereAndStopAtFinish() throws Exception {
        MainActivity home = home();
        // list, its endpoint, the pages it asks for ("finish" past 78 titles, 62 movies, 16 seasons), a title shown once
        String[][] lists = {{"productList", "/JustAddedDataNew", "60 90 120", "Steel Horizon (2023)"},
                {"homeRecyclerView", "/LatestDataNew", "60 90 120", "Steel Horizon..."},
                {"rv_latest_bolly_list", "/WebSeriesDataNew", "60", "Seoul Nights ..."}};
        for (String[] list : lists) {
            int asked = server.getRequests().size();
            app.click("searchButton");
            app.back();
            for (int page = 0; page < 4; page++) {
                app.scrollToEnd(list[0]);
                app.pass(1000);
            }
            List<String> shown = rows((RecyclerView) app.find(list[0]));
            assertEquals(list[1], List.of(list[2].split(" ")), requests(list[1], asked));
            assertFalse(list[1], shown.get(shown.size() - 1).isEmpty());
            // Appending " | " makes the prefix match only the whole first text of a row, so "Steel
            // Horizon (2023) | Action" counts but a longer title starting with the same words
            // would not.
            assertEquals(list[1], 1, shown.stream().filter(r -> r.startsWith(list[3] + " | ")).count());
        }
    }

    @Test
    public void familySafeModeLeavesAdultTitlesOutOfEveryList() throws Exception {
        // The preference is written before home() so the first load already runs in family-safe
        // mode.
        RuntimeEnvironment.getApplication().getSharedPreferences("Foxi", Context.MODE_PRIVATE).edit()
                .putBoolean("familySafe", true).commit();
        MainActivity home = home();
        app.pass(1500);

        assertFalse(home.findViewById(R.id.adult).isShown());
        // Scrolling the grid to its end loads more pages before the rows are collected, so later
        // pages are checked as well.
        app.scrollToEnd("productList");
        app.pass(1000);
        List<String> shown = new ArrayList<>();
        for (RecyclerView list : new RecyclerView[] {home.findViewById(R.id.productList), home.findViewById(R.id.justAddedHdPrint),
                Latest_Fragment.recyclerView, Category_Fragment.recyclerView, Language_Fragment.recyclerView,
                WebSeries_Latest_Fragment.recyclerView, WebSeries_Category_Fragment.recyclerView, WebSeries_Language_Fragment.recyclerView}) {
            shown.addAll(rows(list));
        }
        String all = String.join("\n", shown);
        // Each marker is looked for anywhere in the joined text of all eight lists. The two titles
        // that must remain show the check is not passing merely because the lists are empty.
        for (String adult : new String[] {"[+18]", "After H", "Late Ni", "Velvet", "Hidden D", "Midnight", "Adult", "Hot"}) {
            assertFalse(adult, all.contains(adult));
        }
        assertTrue(all.contains("Steel Horizon"));
        assertTrue(all.contains("Kaal Chakra"));
    }

    @Test
    public void moviesTabShowsTheIndustryButtonsTheOtherAppBannerAndTheMessages() throws Exception {
        MainActivity home = home();
        // Each pair is a view id name and the name extra that FilterActivity must receive when
        // that view is clicked.
        String[][] buttons = {{"parent_view_image", "Bollywood"}, {"hollywood", "Hollywood"}, {"hollywood_english", "HollywoodEnglish"},
                {"south", "South"}, {"punjabi", "Punjabi"}, {"adult", "Adult"}};
        for (String[] button : buttons) {
            app.click(button[0]);
            assertTrue(app.current() instanceof FilterActivity);
            assertEquals(button[1], app.current().getIntent().getStringExtra("name"));
            app.back();
        }

        app.click("Download");
        app.pass(500);
        assertEquals("Downloading start", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        // The URI is read through two shadows: one for the DownloadManager, to fetch the request
        // by DownloadSongService.downloadId, and one for that request.
        assertEquals(server.url() + "apk/FoxiMusic.apk",
                shadowOf(shadowOf(downloads).getRequest(DownloadSongService.downloadId)).getUri().toString());

        assertEquals(List.of("New titles are added every week", "Use the download list to resume downloads",
                "Report a broken link from the player"), rows(home.findViewById(R.id.messageRecyclerView)));
        // Pressing madDown and then madUp ends with the message list hidden.
        app.click("madDown");
        app.click("madUp");
        assertFalse(home.findViewById(R.id.messageRecyclerView).isShown());
    }

    @Test
    public void moviesTabListsLatestCategoriesAndLanguagesWithTheirMoreLists() throws Exception {
        MainActivity home = home();

        assertTrue(rows(Latest_Fragment.recyclerView).get(0).startsWith("Steel Horizon..."));
        List<String> categories = rows(Category_Fragment.recyclerView);
        assertTrue(categories.get(0).startsWith("Most View | More | [Thunder Road ..."));
        // Genre names are the first text of each non-empty row, sorted so the check does not
        // depend on row order.
        List<String> genres = categories.stream().filter(r -> !r.isEmpty()).map(r -> r.split(" \\| ")[0]).sorted().collect(Collectors.toList());
        assertEquals(List.of("Action", "Adult", "Animated", "Comedy", "Drama", "Fantasy", "Horror", "Most View", "Motivational",
                "Romance", "Thriller"), genres);
        // every title of a genre: Skyward Tales, Gullu Ki Toli, Chintu Chinna, Starlight Pets
        String animated = categories.stream().filter(r -> r.startsWith("Animated")).findFirst().get();
        // Splitting on the separator gives one more piece than it occurs, so four occurrences give
        // five pieces: "a | Animated | b | Animated | c", for example, gives three pieces for two
        // occurrences. The count matches the four titles named above.
        assertEquals(4, animated.split(" \\| Animated \\| ").length - 1);
        // Unlike the genres, the languages are compared in the order they are shown.
        assertEquals(List.of("Hindi", "Dual", "Dubbed", "English", "Punjabi"), rows(Language_Fragment.recyclerView).stream()
                .filter(r -> !r.isEmpty()).map(r -> r.split(" \\| ")[0]).collect(Collectors.toList()));

        app.click("Category");
        app.pass(500);
        app.click("More");
        // The More link of the first category row, Most View, opens its list with the name
        // "mostview".
        assertEquals("mostview", app.current().getIntent().getStringExtra("name"));
        app.back();
        // The app bar is swiped up twice, with pauses, before the category row's title is clicked.
        app.swipe("app_bar_layout", "up");
        app.pass(500);
        app.swipe("app_bar_layout", "up");
        app.pass(500);
        app.click(text(Category_Fragment.recyclerView, "Thunder Road ..."));
        assertTrue(app.current() instanceof DetailActivity);
        assertEquals("Thunder Road 3 (2022)", app.current().getIntent().getStringExtra("movieName"));
    }

    @Test
    public void webSeriesTabShowsItsPostersAndListsAndARowOpensTheSeries() throws Exception {
        MainActivity home = home();
        app.click("Web Series");
        app.pass(1000);

        InfiniteViewPager posters = home.findViewById(R.id.idViewPager);
        // The web series header pager has nine posters, counted from its adapter rather than from
        // the rows on screen.
        assertEquals(9, posters.getAdapter().getCount());
        assertTrue(rows(WebSeries_Latest_Fragment.recyclerView).get(0).startsWith("Kaal Chakra S... | Season- 2"));
        assertEquals(15, rows(WebSeries_Category_Fragment.recyclerView).size());
        assertEquals(List.of("Hindi", "Dual", "Dubbed", "English"), rows(WebSeries_Language_Fragment.recyclerView).stream()
                .filter(r -> !r.isEmpty()).map(r -> r.split(" \\| ")[0]).collect(Collectors.toList()));

        app.click(text(WebSeries_Latest_Fragment.recyclerView, "Kaal Chakra S..."));
        Intent opened = app.current().getIntent();
        assertTrue(app.current() instanceof WebDetailActivity);
        assertEquals("Kaal Chakra", opened.getStringExtra("key"));
        assertEquals("S2", opened.getStringExtra("season"));
        assertEquals("1", opened.getStringExtra("flag"));
        app.back();

        TabLayout tabs = home.findViewById(R.id.simpleTabLayout);
        // Selects the second inner tab by clicking its tab view, which holds the genre list.
        app.click(tabs.getTabAt(1).view);
        app.pass(500);
        app.swipe("appbar", "up");
        app.pass(500);
        TextView genre = WebSeries_Category_Fragment.recyclerView.getChildAt(0).findViewById(R.id.text);
        app.click(genre);
        assertTrue(app.current() instanceof MoreActivity);
        // The name extra is "webSeries" joined to the genre's text, so a genre shown as "Comedy"
        // would give "webSeriesComedy".
        assertEquals("webSeries" + genre.getText(), app.current().getIntent().getStringExtra("name"));
    }

    @Test
    public void shortFilmsListEveryFilmOnceAndATapOpensThePlayerOfItsCode() throws Exception {
        MainActivity home = home();
        app.click("Short Films");
        app.pass(500);

        RecyclerView list = home.findViewById(R.id.listNews);
        List<String> films = rows(list);
        // The list has seven rows, and each of the six named films must appear exactly once among
        // them.
        assertEquals(7, films.size());
        for (String film : new String[] {"Two Minutes To Noon", "The Letter Box", "Chai Break", "Last Train", "Paper Boat", "Blue Umbrella Days"}) {
            assertEquals(film, 1, Collections.frequency(films, film));
        }
        // The code in the activity extra decides the player: "3" opens DrivePlayer, "2"
        // YoutubePlayer and "1" VideoPlayer, in the same order as screens.
        String[][] players = {{"Last Train", "3"}, {"The Letter Box", "2"}, {"Chai Break", "1"}};
        Class<?>[] screens = {DrivePlayer.class, YoutubePlayer.class, VideoPlayer.class};
        for (int i = 0; i < players.length; i++) {
            // Scrolling to the film's index first makes sure its row is laid out, so text() can
            // find it. The click goes to the image beside the title in the same row.
            list.scrollToPosition(films.indexOf(players[i][0]));
            app.pass(200);
            View row = text(list, players[i][0]);
            app.click(((ViewGroup) row.getParent()).findViewById(R.id.image));
            assertTrue(players[i][0], screens[i].isInstance(app.current()));
            assertEquals(players[i][1], app.current().getIntent().getStringExtra("activity"));
            assertEquals(players[i][0], app.current().getIntent().getStringExtra("movieName"));
            // The last player is left open, so there is no back press after the final pass of the
            // loop.
            if (i < 2) app.back();
        }
    }

    /**
     * A movie row opens DetailActivity with its shareUrl, category, industry, activity "1" and
     * backFlag 4. A season row opens WebDetailActivity with the series key, season "S2", episode
     * count "4" and full name.
     */
    @Test
    public void aRowOpensTheMovieOrTheSeriesWithItsExtras() throws Exception {
        MainActivity home = home();
        app.click("All");
        app.pass(1000);

        app.click(text(home.findViewById(R.id.productList), "Steel Horizon (2023)"));
        Intent movie = app.current().getIntent();
        assertTrue(app.current() instanceof DetailActivity);
        assertEquals("steel-horizon-2023", movie.getStringExtra("shareUrl"));
        assertEquals("Action", movie.getStringExtra("Catergory"));
        assertEquals("Hollywood", movie.getStringExtra("Industry"));
        assertEquals("1", movie.getStringExtra("activity"));
        assertEquals(4, movie.getIntExtra("backFlag", 0));
        app.back();

        app.click(text(home.findViewById(R.id.productList), "Kaal Chakra Season 2"));
        Intent series = app.current().getIntent();
        assertTrue(app.current() instanceof WebDetailActivity);
        assertEquals("Kaal Chakra", series.getStringExtra("key"));
        assertEquals("S2", series.getStringExtra("season"));
        assertEquals("4", series.getStringExtra("episodeNo"));
        assertEquals("Kaal Chakra Season 2", series.getStringExtra("fullName"));
    }

    @Test
    public void postersMoveOnByThemselvesAndGoRoundFromTheLastToTheFirst() throws Exception {
        MainActivity home = home();
        // The header's pager has the same viewPager id as home's pager, so the search goes through
        // the header first to reach the inner one.
        InfiniteViewPager posters = home.findViewById(R.id.viewPager).findViewById(R.id.bollywoodHeader).findViewById(R.id.viewPager);
        int last = posters.getAdapter().getCount() - 1;
        assertEquals(12, last + 1);
        // Each 5 s step must move forward by exactly one poster until the last index, 11. The
        // bound of 12 also ends the loop early when the pager is already on the last poster.
        for (int step = 0; step < 12 && posters.getCurrentItem() != last; step++) {
            int before = posters.getCurrentItem();
            app.pass(5000);
            assertEquals(before + 1, posters.getCurrentItem());
        }
        // From the last poster the next step goes round to index 0, and the step after that to 1.
        app.pass(5000);
        assertEquals(0, posters.getCurrentItem());
        app.pass(5000);
        assertEquals(1, posters.getCurrentItem());
    }

    /** The "start" values of the requests to the endpoint since the given count. */
    private List<String> requests(String path, int since) {
        // Only requests recorded after the since count are used, in the order they were sent. A
        // matching request without a start field adds null to the list.
        return server.getRequests().subList(since, server.getRequests().size()).stream()
                .filter(r -> r.getPath().equals(path)).map(r -> r.getFields().get("start")).collect(Collectors.toList());
    }

    /** The first shown text view with exactly this text inside the view. */
    private static View text(View in, String text) {
        // An invisible or gone view hides its whole subtree, so text inside a hidden parent is
        // never returned. The search is depth-first and returns the first match.
        if (in.getVisibility() != View.VISIBLE) return null;
        if (in instanceof TextView && ((TextView) in).getText().toString().equals(text)) return in;
        if (in instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) in).getChildCount(); i++) {
                View found = text(((ViewGroup) in).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
