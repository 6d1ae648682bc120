/*
 * Opens SearchActivity from the home toolbar and checks its requests to the server and what its
 * two lists show. recyclerView_Search holds the paged title list or the one picked title, and
 * search_list holds suggestions for the typed word or, while the box is empty, the saved history.
 * Pages are requested from SearchList with a start field, and suggestions from SearchWordList with
 * search_message. Picked titles are stored as a Gson list of DataList under searchHistory in the
 * keyvalue_data preferences, which savedHistory reads back.
 */
package zero.bollgame.foxi.Search;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import zero.bollgame.foxi.AppTest;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.R;

/** The toolbar's search: the list of all titles, suggestions while typing, the history, voice input. */
public class SearchActivityTest extends AppTest {

    private SearchActivity openSearch() throws Exception {
        home();
        app.click("searchButton");
        // 1500 ms leaves room for the first SearchList page to load before the test reads the
        // list.
        app.pass(1500);
        return (SearchActivity) app.current();
    }

    /** Types the title, waits for the suggestions and picks it, then empties the box again. */
    private void pick(String title) throws Exception {
        // The title is typed in lowercase, so picking it also shows that suggestions appear for
        // lowercase input. Clearing the box afterwards leaves the screen in the same state for the
        // next pick.
        app.type("search_text", title.toLowerCase());
        app.pass(1000);
        assertTrue(title, app.click("search_list/" + title));
        app.pass(500);
        app.type("search_text", "");
        app.pass(1000);
    }

    private List<String> savedHistory(Activity activity) {
        String json = activity.getSharedPreferences(activity.getString(R.string.keyvalue_data), Context.MODE_PRIVATE)
                .getString("searchHistory", "[]");
        List<String> names = new ArrayList<>();
        for (DataList d : new Gson().<List<DataList>>fromJson(json, new TypeToken<List<DataList>>() { }.getType())) {
            names.add(d.getMovieName());
        }
        return names;
    }

    @Test
    public void typingSuggestsTitlesAndPickingOneShowsIt() throws Exception {
        SearchActivity search = openSearch();
        // The first page is asked for with start 30 and fills at least 29 rows.
        assertEquals("30", requests("/SearchList").get(0).getFields().get("start"));
        assertTrue(rows(search, R.id.recyclerView_Search) >= 29);

        app.type("search_text", "thunder");
        app.pass(1000);
        assertEquals("thunder", requests("/SearchWordList").get(0).getFields().get("search_message"));
        assertEquals(asList("Thunder Road 3 (2022)", "Thunder Road (2015)", "Thunder Road 2 (2018)"),
                texts(search.findViewById(R.id.search_list), R.id.suggestionName));

        // Picking a suggestion narrows the result list to that one title and writes its name into
        // the box.
        app.click("search_list/Thunder Road (2015)");
        app.pass(500);
        assertEquals(asList("Thunder Road (2015)"), texts(search.findViewById(R.id.recyclerView_Search), R.id.movie_name));
        assertEquals("Thunder Road (2015)", ((android.widget.TextView) search.findViewById(R.id.search_text)).getText().toString());
    }

    @Test
    public void scrollingLoadsTheNextPageAndEmptyingTheBoxStartsTheListOver() throws Exception {
        SearchActivity search = openSearch();
        int firstPage = rows(search, R.id.recyclerView_Search);

        // Scrolling to the end asks for the next page at start 60, 30 past the first request.
        app.scrollToEnd("recyclerView_Search");
        app.pass(1000);
        assertEquals("60", requests("/SearchList").get(1).getFields().get("start"));
        assertTrue(rows(search, R.id.recyclerView_Search) > firstPage);

        app.type("search_text", "zero");
        app.pass(1000);
        // Emptying the box must restore exactly the first page's row count, and the next scroll
        // must ask for start 60 again, which shows that the paging offset starts over instead of
        // carrying on.
        app.type("search_text", "");
        app.pass(1000);
        assertEquals(firstPage, rows(search, R.id.recyclerView_Search));

        app.scrollToEnd("recyclerView_Search");
        app.pass(1000);
        List<zero.bollgame.foxi.server.StandInServer.Request> pages = requests("/SearchList");
        assertEquals("60", pages.get(pages.size() - 1).getFields().get("start"));
    }

    @Test
    public void historyKeepsTheFiveLatestPicksNewestFirstAndShowsThemNextTime() throws Exception {
        SearchActivity search = openSearch();
        // Seven picks, with Agni Putra picked twice. Newest first, they give Jadoo, Agni, Nizhal,
        // Kutumbam, Zero, Antim: the repeat moves to the front instead of adding a second row, and
        // the limit of five drops the oldest, Antim Sach.
        for (String title : asList("Antim Sach (2021)", "Agni Putra (2022)", "Zero Hour (2023)", "Kutumbam (2020)",
                "Nizhal (2020)", "Agni Putra (2022)", "Jadoo Nagri (2018)")) {
            pick(title);
        }
        List<String> expected = asList("Jadoo Nagri (2018)", "Agni Putra (2022)", "Nizhal (2020)", "Kutumbam (2020)", "Zero Hour (2023)");
        assertEquals(expected, savedHistory(search));

        app.back();
        // Reopening the screen shows the history in search_list while the box is empty, and
        // tapping an entry searches it like a suggestion.
        app.click("searchButton");
        app.pass(1500);
        SearchActivity again = (SearchActivity) app.current();
        assertTrue(showing(again, R.id.search_list));
        assertEquals(expected, texts(again.findViewById(R.id.search_list), R.id.suggestionName));
        app.click("search_list/Nizhal (2020)");
        app.pass(500);
        assertEquals(asList("Nizhal (2020)"), texts(again.findViewById(R.id.recyclerView_Search), R.id.movie_name));
    }

    @Test
    public void voiceInputAsksForSpeechAndSearchesWhatWasSaid() throws Exception {
        SearchActivity search = openSearch();
        // The mic icon starts a speech recognizer intent that carries the speech_prompt string as
        // its prompt.
        app.click("searchIcon");
        Intent asked = lastOutsideIntent();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        assertEquals(search.getString(R.string.speech_prompt), asked.getStringExtra(RecognizerIntent.EXTRA_PROMPT));

        ArrayList<String> heard = new ArrayList<>(asList("dragon"));
        // receiveResult hands the activity a recognizer result as if speech had been heard, and
        // the heard word is then searched like typed text.
        shadowOf(search).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        app.pass(1000);
        assertEquals("dragon", requests("/SearchWordList").get(0).getFields().get("search_message"));
        assertTrue(texts(search.findViewById(R.id.search_list), R.id.suggestionName).contains("Dragon Keepers (2023)"));
    }
}
