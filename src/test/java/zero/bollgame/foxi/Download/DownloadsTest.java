/*
 * Drives the download features end to end through AppTest's app driver and its test server. Each
 * test starts a title's link sheet from a shared key and picks a route, then passes simulated time
 * while checking three things: the server's recorded requests, the JSON lists the app keeps in
 * shared preferences, and the files under the external Download folder. The helpers at the bottom
 * form the shared path: openLinks and links reach the link sheet, queue and enqueue go on into the
 * app's own queue, and waitFor polls a condition in 100 ms steps. State is read only through
 * prefs, stored and file, so the tests rely on the lists being Gson JSON in the app-name
 * preferences file.
 */
package zero.bollgame.foxi.Download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import zero.bollgame.foxi.AppTest;
import zero.bollgame.foxi.Lib.DownloadSongService;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Movies.DetailActivity;
import zero.bollgame.foxi.R;
import zero.bollgame.foxi.server.StandInServer;

/**
 * Downloads, from a shared title's detail screen (launcher with key=...): the download screen's
 * links and routes, the app's own queue (DownloadService), the completed list and the system
 * DownloadManager service.
 */
public class DownloadsTest extends AppTest {
    /**
     * The shared key that the server's requests carry as htmlFile and that names the served file,
     * e.g. media/store1/steel-horizon-2023-full.wav.
     */
    private static final String KEY = "steel-horizon-2023";
    /**
     * The name the app stores as movieName, which file() also uses, with no extension, as the
     * download's file name under Download.
     */
    private static final String TITLE = "Steel Horizon (2023)";

    @Test
    public void downloadButtonQueuesTheTitlesResolvedLinkInTheOwnList() throws Exception {
        queue(KEY);

        assertTrue(app.current() instanceof DownloadManagerOwn);
        // The title lookup and the store1 link request must both have been sent with the key as
        // htmlFile, and the store1 request with flag out.
        assertTrue(server.getRequests().stream().anyMatch(r -> r.getPath().equals("/NotificationMovie")
                && KEY.equals(r.getFields().get("htmlFile"))));
        assertTrue(server.getRequests().stream().anyMatch(r -> r.getPath().equals("/LinkLoaderFolder/store1.php")
                && "out".equals(r.getFields().get("flag")) && KEY.equals(r.getFields().get("htmlFile"))));
        DataList queued = stored("newDownloadList").get(0);
        // The queued URL is the store1 media path, unlike the plain media/ path the browser route
        // hands out in the slow-network test.
        assertEquals(server.url() + "media/store1/" + KEY + "-full.wav", queued.getVideoUrl());
        assertEquals(TITLE, queued.getMovieName());
        // The stored total size is a decimal string and must equal the total the server reports in
        // Content-Range, as servedLength reads it.
        assertEquals(servedLength(queued.getVideoUrl()), Long.parseLong(queued.getTotalFileSize()));
        // pauseStartListData holds one state per queued row; right after queuing, the single row
        // reads [1].
        assertEquals("[1]", prefs().getString("pauseStartListData", null));
    }

    @Test
    public void queuedTitleIsFetchedIntoTheDownloadFolderAndMovesToTheCompletedList() throws Exception {
        queue(KEY);
        // Completion is judged only by a non-empty DownloadCompletedList, polled for up to 60 s of
        // simulated time.
        waitFor(DownloadsTest::completed, 60000);

        DataList done = stored("DownloadCompletedList").get(0);
        assertEquals(TITLE, done.getMovieName());
        assertTrue(stored("newDownloadList").isEmpty());
        // The file on disk must be exactly the stored total size, so a short or overlong write
        // fails here.
        assertEquals(Long.parseLong(done.getTotalFileSize()), file().length());
        // Notification id 1 carries the completion notice, and sending its content intent must
        // lead to the completed list.
        Notification complete = shadowOf(service(NotificationManager.class)).getNotification(1);
        assertEquals(TITLE, complete.extras.getString(Notification.EXTRA_TITLE));
        complete.contentIntent.send();
        app.settle();
        assertTrue(app.current() instanceof CompleteDownloadActivity);
        assertTrue(showing(app.current(), R.id.movieName));
    }

    @Test
    public void pauseKeepsThePartAndResumeAsksForTheRestOnly() throws Exception {
        queue(KEY);
        // Tapping only once the row's status reads Downloading... makes the pause land on a
        // transfer in progress.
        waitFor(() -> "Downloading...".equals(text("MessageText")), 20000);

        // A tap on the row toggles it: here to Paused, with its state turning to [2]; the second
        // tap below resumes it.
        app.click("listItem");
        assertEquals("Paused", text("MessageText"));
        assertEquals("[2]", prefs().getString("pauseStartListData", null));
        // Three simulated seconds with no growth of the part file show that a paused row writes
        // nothing more.
        long part = file().length();
        app.pass(3000);
        assertEquals(part, file().length());
        assertTrue(part > 0 && Float.parseFloat(stored("newDownloadList").get(0).getCurrentDownloadPercentage()) > 0);

        app.click("listItem");
        waitFor(DownloadsTest::completed, 60000);
        String url = server.url() + "media/store1/" + KEY + "-full.wav";
        // Collects the Range header of every request for the file; url.endsWith(path) matches the
        // request's path against the full URL.
        List<String> ranges = server.getRequests().stream().filter(r -> url.endsWith(r.getPath()))
                .map(StandInServer.Request::getRange).collect(Collectors.toList());
        // The last request must ask from the kept length onward, e.g. a part of 500000 bytes gives
        // bytes=500000-, so the resume appends rather than starting over.
        assertEquals("bytes=" + part + "-", ranges.get(ranges.size() - 1));
        assertEquals(servedLength(url), file().length());
        // Compares 8 KiB straddling the pause point with the same bytes fetched from the server,
        // which catches a resume that shifts or repeats data at the join; the seek needs part to
        // be at least 4096.
        assertArrayEquals(served(url, part - 4096, part + 4096), read(file(), part - 4096, 8192));
    }

    @Test
    public void deleteRemovesTheEntryAndThePartFile() throws Exception {
        queue(KEY);
        waitFor(() -> "Downloading...".equals(text("MessageText")), 20000);
        // The part file exists while the row downloads, so its absence after delete() proves a
        // real removal.
        assertTrue(file().exists());

        delete();

        assertTrue(stored("newDownloadList").isEmpty());
        // Deleting the only row leaves the state list as [] instead of removing the key.
        assertEquals("[]", prefs().getString("pauseStartListData", null));
        assertFalse(file().exists());
        // With no rows the empty image shows and no listItem view remains.
        assertTrue(showing(app.current(), R.id.empty_image_view));
        assertNull(app.find("listItem"));
    }

    @Test
    public void titleDeletedFromTheQueueIsDownloadedAgainToTheEnd() throws Exception {
        queue(KEY);
        waitFor(() -> "Downloading...".equals(text("MessageText")), 20000);
        delete();
        // Two back presses leave the queue and the download screen, returning to the title's
        // detail screen.
        app.back();
        app.back();
        assertTrue(app.current() instanceof DetailActivity);

        // Reopening the link sheet and queuing again must fetch the whole file afresh after the
        // earlier entry and part file were deleted.
        links();
        enqueue();
        waitFor(DownloadsTest::completed, 60000);
        // The header counts a single completed title, so the deleted attempt is not counted.
        assertEquals("(1) DOWNLOADS COMPLETE", text("textView2"));
        assertEquals(servedLength(server.url() + "media/store1/" + KEY + "-full.wav"), file().length());
    }

    @Test
    public void linkWhoseServerGivesNoLengthIsReportedAsNotWorking() throws Exception {
        openLinks("the-long-road-home-2017");
        app.click("fourKLinkButton");
        waitFor(() -> app.find("Sorry! Link is not Working. Please try again Later") != null, 15000);
        // Five more seconds make sure no late attempt still queues the title.
        app.pass(5000);

        // newDownloadList was never written at all, so stored returns null rather than an empty
        // list.
        assertNull(stored("newDownloadList"));
        // The link is resolved once through live.php, and the media file is requested twice before
        // the app reports the failure.
        assertEquals(1, server.getRequests().stream().filter(r -> r.getPath().equals("/LinkLoaderFolder/live.php")).count());
        assertEquals(2, server.getRequests().stream().filter(r -> r.getPath().startsWith("/media/live/")).count());
        assertTrue(app.current() instanceof DownloadActivity);
    }

    @Test
    public void slowNetworkGetsNoLinkAndAFastOneOpensTheFirstLinkInABrowser() throws Exception {
        openLinks(KEY);
        // Swaps the active network for a mobile EDGE connection, keeping the Wi-Fi info to restore
        // it below.
        ConnectivityManager network = service(ConnectivityManager.class);
        NetworkInfo wifi = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true, true));
        app.click("trueLinkButton");
        assertEquals("Slow Internet Connection", ShadowToast.getTextOfLatestToast());
        // On the slow network no intent left the app.
        assertNull(lastOutsideIntent());

        shadowOf(network).setActiveNetworkInfo(wifi);
        // Tapping download again reloads the link sheet under the restored network.
        app.click("download");
        waitFor(() -> app.find("trueLinkButton") != null, 15000);
        app.click("trueLinkButton");
        // The browser route opens the plain media path, not the store1 path that the app's queue
        // gets.
        String first = server.url() + "media/" + KEY + "-full.wav";
        assertEquals(first, lastOutsideIntent().getDataString());
        assertEquals(Intent.ACTION_VIEW, lastOutsideIntent().getAction());
        // The same link is also put on the clipboard as its first item.
        assertEquals(first, service(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void defaultManagerRouteShowsTheSizeAndQueuesWithTheSystemDownloadManager() throws Exception {
        // With this config value the fourK button leads to a size view and the system download
        // service instead of the app's own queue used by queue().
        server.setConfig("AdmobDownloadButtonShowOrNot", "5");
        openLinks(KEY);
        app.click("fourKLinkButton");
        waitFor(() -> text("defaultDownloadMovieSize") != null, 15000);

        assertEquals("Size : 10.1 MB", text("defaultDownloadMovieSize"));
        app.click("download");
        ShadowDownloadManager downloads = shadowOf(service(DownloadManager.class));
        // Exactly one request reaches the system service, with the store1 URL, the title, and a
        // destination under Download named after the URL's file.
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(server.url() + "media/store1/" + KEY + "-full.wav", request.getUri().toString());
        assertEquals(TITLE, request.getTitle().toString());
        assertTrue(request.getDestination().getPath().endsWith("/Download/" + KEY + "-full.wav"));
    }

    @Test
    public void completedTitlePlaysAndIsDeletedWithItsFile() throws Exception {
        queue(KEY);
        waitFor(DownloadsTest::completed, 60000);
        // button_layout2 switches from the queue to the completed list.
        app.click("button_layout2");
        assertTrue(app.current() instanceof CompleteDownloadActivity);

        app.click(TITLE);
        Intent play = lastOutsideIntent();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(file().getAbsolutePath(), play.getData().getPath());
        assertEquals("video/*", play.getType());

        // A long press starts selection mode and the tap selects the row; delete is then tapped
        // twice to carry the deletion through.
        app.longClick(TITLE);
        app.click(TITLE);
        app.click("delete");
        app.click("delete");
        // The emptied list is stored as [], the file is gone, and the app toasts and returns to
        // the queue screen.
        assertEquals("[]", prefs().getString("DownloadCompletedList", null));
        assertFalse(file().exists());
        assertEquals("Download Complete list is empty", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof DownloadManagerOwn);
    }

    @Test
    public void titleWhoseFilesAreThereIsQueuedUnderTheNextFreeNumberAndKeepsThem() throws Exception {
        // Occupies both TITLE and "TITLE (1)" in Download, so the next free name is TITLE (2).
        File numbered = new File(Environment.getExternalStorageDirectory(), "Download/" + TITLE + " (1)");
        numbered.getParentFile().mkdirs();
        assertTrue(file().createNewFile() && numbered.createNewFile());
        openLinks(KEY);
        app.click("fourKLinkButton");
        waitFor(() -> app.find("pmWebLinkLayout") != null, 15000);
        // pmWebLinkLayout must lead on to the app's queue, as passUntil requires.
        app.click("pmWebLinkLayout");
        app.passUntil(DownloadManagerOwn.class, 15000);

        assertEquals(TITLE + " (2)", stored("newDownloadList").get(0).getMovieName());
        // The files already there must survive; the app takes the new name instead of overwriting
        // them.
        assertTrue(file().exists() && numbered.exists());
    }

    @Test
    public void completedTitlesDeletedOneAfterAnotherTakeOnlyTheTappedRowsAndFiles() throws Exception {
        List<DataList> done = new ArrayList<>();
        for (String title : new String[] {"Alpha", "Beta", "Gamma"}) {
            done.add(new DataList(server.url() + "media/" + title + ".wav", title, title, "1", "100"));
            File file = new File(Environment.getExternalStorageDirectory(), "Download/" + title);
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
        }
        home();
        // commit writes synchronously, so the list is in place before the completed screen reads
        // it.
        prefs().edit().putString("DownloadCompletedList", new Gson().toJson(done)).commit();
        app.click("downloadListButton");
        app.passUntil(DownloadManagerOwn.class, 15000);
        app.click("button_layout2");

        // Newest first: Gamma, Beta, Alpha. Gamma goes, then Alpha, in the same selection mode.
        app.longClick("Gamma");
        app.click("Gamma");
        app.click("delete");
        app.click("delete");
        app.click("Alpha");
        app.click("delete");
        app.click("delete");

        // Only Beta is left, so each delete took the row tapped and not a neighbour shifted into
        // its place.
        assertEquals(List.of("Beta"), stored("DownloadCompletedList").stream().map(DataList::getMovieName).collect(Collectors.toList()));
        // Beta's file stays and Alpha's is gone, so the files follow the rows deleted.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Download/Beta").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Download/Alpha").exists());
    }

    @Test
    public void otherAppBannerQueuesItsPackageWithTheSystemDownloadManager() throws Exception {
        home();
        assertTrue(app.click("updateButton"));
        ShadowDownloadManager downloads = shadowOf(service(DownloadManager.class));
        // Polled rather than checked at once, giving the request up to 30 s of simulated time.
        waitFor(() -> downloads.getRequestCount() == 1, 30000);

        // The request is looked up by the id that DownloadSongService keeps in its static
        // downloadId field.
        DownloadManager.Request request = downloads.getRequest(DownloadSongService.downloadId);
        assertEquals(server.url() + "apk/FoxiMusic.apk", shadowOf(request).getUri().toString());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Download/FoxiMusic.apk").getPath(),
                shadowOf(request).getDestination().getPath());
    }

    /** From the launcher with a shared title's key, through its detail screen, to the link sheet. */
    private void openLinks(String key) throws Exception {
        app.start("key=" + key);
        app.passUntil(DetailActivity.class, 20000);
        links();
    }

    /** From the title's detail screen to the link sheet. */
    private void links() throws Exception {
        app.click("download_button");
        app.passUntil(DownloadActivity.class, 12000);
        app.click("download");
        waitFor(() -> app.find("fourKLinkButton") != null, 15000);
    }

    /** Picks "Download through the app" (route "2" of the config) for the title. */
    private void queue(String key) throws Exception {
        openLinks(key);
        enqueue();
    }

    /** On the link sheet, picks "Download through the app". */
    private void enqueue() throws Exception {
        // fourKLinkButton is the route into the app's own queue here; the system-service test
        // reaches another screen only after changing the config.
        app.click("fourKLinkButton");
        app.passUntil(DownloadManagerOwn.class, 15000);
    }

    /** Deletes the queue's first entry and its file through the row's menu. */
    private void delete() throws Exception {
        app.click("imageView_for_long_click1");
        app.click("Delete");
        // The checkbox must already be ticked, and the tests expect the file to go along with the
        // entry.
        assertTrue(((CheckBox) app.find("checkbox")).isChecked());
        app.click("delete_movie");
        // Gives the deletion three simulated seconds to finish.
        app.pass(3000);
    }

    private void waitFor(BooleanSupplier done, long ms) throws Exception {
        // Steps simulated time 100 ms at a time until done holds or ms runs out, e.g. 20000 allows
        // at most 200 steps; the final check fails with the waited time in its message.
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 100) {
            app.pass(100);
        }
        assertTrue("waited " + ms + " ms", done.getAsBoolean());
    }

    private String text(String id) {
        View v = app.find(id);
        // Returns null for a missing view, a non-TextView, a hidden one or empty text, so callers
        // can poll text(...) != null for a label that is shown.
        boolean shown = v instanceof TextView && v.isShown() && ((TextView) v).length() > 0;
        return shown ? ((TextView) v).getText().toString() : null;
    }

    private static <T> T service(Class<T> type) {
        return RuntimeEnvironment.getApplication().getSystemService(type);
    }

    private static SharedPreferences prefs() {
        Context c = RuntimeEnvironment.getApplication();
        // Reads the preferences file named after app_name, where the app keeps its download lists.
        return c.getSharedPreferences(c.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    private static List<DataList> stored(String key) {
        String json = prefs().getString(key, null);
        // Returns null when the key was never written, else the Gson-decoded list; the TypeToken
        // gives Gson the DataList element type.
        return json == null ? null : new Gson().fromJson(json, new TypeToken<List<DataList>>() {}.getType());
    }

    private static boolean completed() {
        List<DataList> done = stored("DownloadCompletedList");
        return done != null && !done.isEmpty();
    }

    private static File file() {
        // The file is named after TITLE with no extension, while its URL ends in -full.wav.
        return new File(Environment.getExternalStorageDirectory(), "Download/" + TITLE);
    }

    private static long servedLength(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Asks for the first byte only; the total is the number after '/' in Content-Range, e.g.
        // "bytes 0-0/10590000" gives 10590000.
        c.setRequestProperty("Range", "bytes=0-0");
        String range = c.getHeaderField("Content-Range");
        c.disconnect();
        return Long.parseLong(range.substring(range.indexOf('/') + 1));
    }

    private static byte[] served(String url, long from, long to) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // HTTP ranges include their end byte, so to - 1 asks for exactly to - from bytes, matching
        // the n bytes read takes from the file.
        c.setRequestProperty("Range", "bytes=" + from + "-" + (to - 1));
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    private static byte[] read(File file, long from, int n) throws Exception {
        byte[] bytes = new byte[n];
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(from);
            // readFully throws if the file holds fewer than n bytes after from.
            in.readFully(bytes);
        }
        return bytes;
    }
}
