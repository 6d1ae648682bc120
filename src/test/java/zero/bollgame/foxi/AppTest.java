package zero.bollgame.foxi;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zero.bollgame.foxi.FirstScreen.MainActivity;
import zero.bollgame.foxi.launcher.AppSession;
import zero.bollgame.foxi.server.StandInServer;

/**
 * Runs the app as the start command does: the stand-in server (a new one for each test) and the
 * app from its launcher, driven through {@link AppSession}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StandInServer server;
    protected AppSession app;

    @Before
    public void startServer() throws ReflectiveOperationException {
        // each test is a new install with its own storage directories; FileProvider keeps the
        // directories of the first one it served in a static cache
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        // a new process of the app: its process-wide LocalBroadcastManager starts without receivers
        Field localBroadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        localBroadcasts.setAccessible(true);
        localBroadcasts.set(null, null);
        server = StandInServer.start(0);
        server.pointAppAtMe();
        app = new AppSession();
    }

    @After
    public void stopServer() {
        app.stop();
        server.stop();
    }

    /** From the launcher through the config chain to the home screen. */
    protected MainActivity home() throws Exception {
        app.start();
        app.passUntil(MainActivity.class, 20000);
        return (MainActivity) app.current();
    }

    /** The last intent the app started for another app (a viewer, a share target), or null. */
    protected Intent lastOutsideIntent() {
        return app.startedElsewhere().isEmpty() ? null : app.startedElsewhere().get(app.startedElsewhere().size() - 1);
    }

    protected static boolean showing(Activity activity, int id) {
        return activity.findViewById(id) != null && activity.findViewById(id).isShown();
    }

    /**
     * What each row of a list shows, as its adapter binds it: the texts of the row's shown views,
     * joined by " | ", with the rows of a list inside a row in [ ].
     */
    protected static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            List<String> texts = new ArrayList<>();
            texts(row.itemView, texts);
            out.add(String.join(" | ", texts));
        }
        return out;
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof RecyclerView) out.add(rows((RecyclerView) v).toString());
        if (v instanceof ViewGroup && !(v instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The text of the TextView with that id on the screen. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the shown views with that id inside root, in layout order. */
    protected static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root.getId() == id && root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /** The number of rows the list with that id holds. */
    protected static int rows(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    /** The requests the app sent to that endpoint of the stand-in server, oldest first. */
    protected List<StandInServer.Request> requests(String path) {
        List<StandInServer.Request> out = new ArrayList<>();
        for (StandInServer.Request r : server.getRequests()) {
            if (r.getPath().equals(path)) out.add(r);
        }
        return out;
    }

    /** The last request the app sent to that endpoint of the stand-in server, or null. */
    protected StandInServer.Request lastRequest(String path) {
        List<StandInServer.Request> sent = requests(path);
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    /**
     * A finger put down on the middle of target and lifted dx, dy from there 50 ms later (0, 0: a
     * tap; else a fling), delivered to receiver: target itself or a view it lies in, so that the
     * receiver's touch listeners see it, also where it lies outside the window.
     */
    protected void touch(View receiver, View target, float dx, float dy) throws Exception {
        int[] r = new int[2];
        int[] t = new int[2];
        receiver.getLocationInWindow(r);
        target.getLocationInWindow(t);
        float x = t[0] - r[0] + target.getWidth() / 2f;
        float y = t[1] - r[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        receiver.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0 || dy != 0) {
            receiver.dispatchTouchEvent(MotionEvent.obtain(now, now + 25, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        }
        receiver.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        app.settle();
    }
}
