package zero.bollgame.foxi.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs inside the sandbox: starts the launcher activity as the home screen would, then reads
 * commands from standard input and prints the screen after each one:
 *   screen | click ID_OR_TEXT | type ID TEXT | back | wait MS | quit
 * It follows the app's startActivity() and finish(), runs the services the app starts and stops,
 * and lets simulated time and real time (the app's network threads) pass together in "wait".
 */
public final class AppSession implements Callable<Integer> {
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
    private final String[] args;
    private final List<Intent> outside = new ArrayList<>();
    private boolean console;
    private Toast lastToast;
    private Bitmap frame;

    public AppSession(String... args) {
        this.args = args;
    }

    /** Starts the launcher activity as the home screen would, with the given NAME=VALUE string extras. */
    public Activity start(String... extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the system's part: the sticky connectivity broadcast that every receiver of it gets at once
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        launch.setClassName(app.getPackageName(), found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (String a : extras) {
            if (a.contains("=") && !a.startsWith("mix.")) launch.putExtra(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
        }
        open(launch);
        settle();
        return top().get();
    }

    @Override
    public Integer call() throws Exception {
        console = true;
        start(args);
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "": continue;
                    case "quit": return 0;
                    case "screen": break;
                    case "back": back(); break;
                    case "wait": pass(Long.parseLong(w[1])); break;
                    case "click": {
                        String key = line.trim().substring(6);
                        if (!click(key)) { System.out.println("no view '" + key + "'"); continue; }
                        break;
                    }
                    case "type": {
                        if (!type(w[1], w.length > 2 ? w[2] : "")) { System.out.println("no field '" + w[1] + "'"); continue; }
                        break;
                    }
                    default:
                        System.out.println("commands: screen | click ID_OR_TEXT | type ID TEXT | back | wait MS | quit");
                        continue;
                }
            } catch (RuntimeException e) {
                System.out.println("(the app threw " + e + ")");
                e.printStackTrace();
            }
            if (screens.isEmpty()) { System.out.println("(app finished)"); return 0; }
            print();
        }
        return 0;
    }

    /** The intents the app started for other apps (viewers, share targets, stores), oldest first. */
    public List<Intent> startedElsewhere() {
        return outside;
    }

    /** The screen in front. */
    public Activity current() {
        return screens.isEmpty() ? null : top().get();
    }

    /** Clicks the view with that id or text; "ID/TEXT" looks only inside the view with that id. */
    public boolean click(String key) throws Exception {
        View v = find(key);
        if (v == null) return false;
        AdapterView<?> list = v.getParent() instanceof View && !v.isClickable() ? adapterViewAbove(v) : null;
        if (list != null) {
            View row = v;
            while (row.getParent() != list) row = (View) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        settle();
        return true;
    }

    /** Presses the view with that id or text (see click) long. */
    public boolean longClick(String key) throws Exception {
        View v = find(key);
        if (v == null) return false;
        v.performLongClick();
        settle();
        return true;
    }

    /** The system's part when the connection goes or comes back: the network state and its broadcast. */
    public void network(boolean connected) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager manager = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo info = null;
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            manager.setNetworkInfo(type, info);
        }
        manager.setActiveNetworkInfo(connected ? info : null);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
    }

    private static AdapterView<?> adapterViewAbove(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof AdapterView) return (AdapterView<?>) p;
        }
        return null;
    }

    public boolean type(String key, String text) throws Exception {
        View v = find(key);
        if (!(v instanceof EditText)) return false;
        ((EditText) v).setText(text);
        settle();
        return true;
    }

    /** Starts a screen of the app as another of its screens would, with the caller's intent. */
    public Activity open(Class<? extends Activity> screen, Intent intent) throws Exception {
        open(intent.setClass(RuntimeEnvironment.getApplication(), screen));
        settle();
        return top().get();
    }

    /** Scrolls the list with that id to its last row, as a fling to the end would. */
    public boolean scrollToEnd(String key) throws Exception {
        View v = find(key);
        if (!(v instanceof RecyclerView) || ((RecyclerView) v).getAdapter() == null) return false;
        RecyclerView list = (RecyclerView) v;
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        return true;
    }

    /**
     * Pulls the swipe-to-refresh layout with that id down and lets go: as the widget does then, it
     * shows its spinner and calls the screen's refresh listener.
     */
    public boolean pull(String key) throws Exception {
        View v = find(key);
        if (!(v instanceof SwipeRefreshLayout)) return false;
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout) v).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(v)).onRefresh();
        settle();
        return true;
    }

    /** The back key: a showing dialog gets it first, as it is the window in front. */
    public void back() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else {
            top().get().onBackPressed();
        }
        settle();
    }

    private ActivityController<? extends Activity> top() {
        return screens.peek();
    }

    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!screens.isEmpty()) top().pause().stop();
        screens.push(Robolectric.buildActivity(type, intent).setup());
    }

    /**
     * Lets ms pass on the simulated clock, a step of 100 ms at a time, with 10 ms on the wall clock
     * for each step so that the app's network threads (answered by the local server) go on.
     */
    public void pass(long ms) throws Exception {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
            draw();
        }
    }

    /** Draws the screen in front, as each frame does: moves that run while drawing (a drawer opening) go on. */
    private void draw() {
        if (screens.isEmpty()) return;
        View decor = top().get().getWindow().getDecorView();
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) return;
        if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
            frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        }
        decor.draw(new Canvas(frame));
    }

    /** Lets time pass until a screen of the given type is in front, at most ms. */
    public void passUntil(Class<? extends Activity> screen, long ms) throws Exception {
        for (long t = 0; t < ms && !screen.isInstance(current()); t += 100) {
            pass(100);
        }
    }

    /** Runs what is due on the main looper and follows started activities and services and finish(). */
    public void settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                outside.add(next);
                if (console) System.out.println("(intent for another app: " + next.toUri(0) + ")");
                continue;
            }
            open(next);
        }
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (next.getComponent() == null) continue;
            ServiceController<? extends Service> running = services.get(next.getComponent());
            if (running == null) {
                running = Robolectric.buildService(Class.forName(next.getComponent().getClassName()).asSubclass(Service.class), next).create();
                services.put(next.getComponent(), running);
            }
            running.withIntent(next).startCommand(0, 1);
        }
        for (Intent next; (next = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> running = next.getComponent() == null ? null : services.remove(next.getComponent());
            if (running != null) running.destroy();
        }
        download(app);
        while (!screens.isEmpty() && (top().get().isFinishing() || top().get().isDestroyed())) {
            ActivityController<? extends Activity> done = screens.pop();
            if (!done.get().isDestroyed()) done.pause().stop().destroy();
            if (!screens.isEmpty()) top().restart().resume();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The system's download service: fetches each download the app queued with DownloadManager to
     * its destination and announces it with ACTION_DOWNLOAD_COMPLETE.
     */
    private void download(Application app) throws Exception {
        ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        for (long id = 0; id <= manager.getRequestCount(); id++) {
            DownloadManager.Request request = manager.getRequest(id);
            ShadowDownloadManager.ShadowRequest queued = request == null ? null : shadowOf(request);
            if (queued == null || queued.getDestination() == null || queued.getStatus() == DownloadManager.STATUS_SUCCESSFUL
                    || queued.getStatus() == DownloadManager.STATUS_FAILED) continue;
            File target = new File(queued.getDestination().getPath());
            target.getParentFile().mkdirs();
            try (InputStream in = new URL(queued.getUri().toString()).openStream()) {
                queued.setTotalSize(Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING));
                queued.setBytesSoFar(queued.getTotalSize());
                queued.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } catch (IOException e) {
                queued.setStatus(DownloadManager.STATUS_FAILED);
            }
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
    }

    private void print() {
        Activity a = top().get();
        System.out.println("=== " + a.getClass().getName().replace("zero.bollgame.foxi.", ""));
        dump(a.getWindow().getDecorView(), 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("--- dialog");
            dump(dialog.getWindow().getDecorView(), 0);
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            System.out.println("--- toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        System.out.flush();
    }

    private void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE || (v.getWidth() > 0 && !v.getGlobalVisibleRect(new Rect()))) return;
        String id = idOf(v), text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        boolean group = v instanceof ViewGroup;
        if (id != null || !text.isEmpty() || !group) {
            StringBuilder b = new StringBuilder("  ".repeat(depth)).append(v.getClass().getSimpleName());
            if (id != null) b.append(" #").append(id);
            if (!text.isEmpty()) b.append(" \"").append(text.replace('\n', ' ')).append('"');
            if (v.isClickable()) b.append(" [clickable]");
            System.out.println(b);
        }
        if (group) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }

    private static String idOf(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The topmost window first: the showing dialog, then the screen. */
    public View find(String key) {
        int slash = key.indexOf('/');
        View scope = slash > 0 ? find(key.substring(0, slash)) : null;
        if (scope != null) return find(scope, key.substring(slash + 1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), key) : null;
        return v != null ? v : find(top().get().getWindow().getDecorView(), key);
    }

    private View find(View v, String key) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (key.equals(idOf(v))) return v;
        if (v instanceof TextView && key.contentEquals(((TextView) v).getText())) {
            for (View x = v; x != null && !(x instanceof AdapterView); x = x.getParent() instanceof View ? (View) x.getParent() : null) {
                if (x.isClickable()) return x;
            }
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), key);
                if (f != null) return f;
            }
        }
        return null;
    }
}
