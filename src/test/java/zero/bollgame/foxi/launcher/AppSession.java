package zero.bollgame.foxi.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.PicassoProvider;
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
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

/**
 * Runs inside the sandbox: starts the launcher activity as the home screen would, then reads
 * commands from standard input and prints the screen after each one:
 *   screen | click ID_OR_TEXT | longclick ID_OR_TEXT | type ID TEXT | swipe ID up|down|left|right
 *   | scroll ID | back | wait MS | push NAME=VALUE... | network on|off | quit
 * (click also picks an item of a showing popup menu by its title, and taps a posted notification
 * by its title or text when no view shows that text)
 * It follows the app's startActivity() and finish(), runs the services the app starts and stops,
 * answers the app's permission requests with "Allow", and lets simulated time and real time (the
 * app's network threads) pass together in "wait".
 */
public final class AppSession implements Callable<Integer> {
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
    private final String[] args;
    private final List<Intent> outside = new ArrayList<>();
    private final Map<Activity, ShadowActivity.PermissionsRequest> answered = new HashMap<>();
    private boolean console;
    private Toast lastToast;

    public AppSession(String... args) {
        this.args = args;
    }

    /** Starts the launcher activity as the home screen would, with the given NAME=VALUE string extras. */
    public Activity start(String... extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // view animations run as the frames that pass() draws move them on, and end as they do on a
        // device; animators are off (the device's "animator duration scale: off"), as the host runs
        // their frames ahead of time in one go
        ShadowView.setUseRealViewAnimations(true);
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        // the system's part: this machine's network (Wi-Fi, connected) and the sticky connectivity
        // broadcast that every receiver of it gets at once
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(network).setActiveNetworkInfo(wifi);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // this machine's disk as the data partition (StatFs)
        File disk = new File(".");
        ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks(disk.getTotalSpace()), blocks(disk.getFreeSpace()), blocks(disk.getUsableSpace()));
        // Retrofit picks its platform once, from java.vm.name: as on a device, its callbacks then
        // run on the main thread
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppSession.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        // the providers the manifest declares are created when the app's process starts (Picasso's
        // hands Picasso.get() its context)
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        // and another app on the device that takes shared text and files
        ComponentName messenger = new ComponentName("com.example.messenger", "com.example.messenger.ShareActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(messenger);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("*/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(messenger, send);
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

    private static int blocks(long bytes) {
        return (int) Math.min(Integer.MAX_VALUE, bytes / ShadowStatFs.BLOCK_SIZE);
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
                    case "push": push(line.trim().substring(4).trim().split("\\s+(?=[\\w.]+=)")); break;
                    case "network": {
                        if (w.length < 2 || !w[1].matches("on|off")) { System.out.println("network on|off"); continue; }
                        network(w[1].equals("on"));
                        break;
                    }
                    case "click": {
                        String key = line.trim().substring(6);
                        if (!click(key)) { System.out.println("no view '" + key + "'"); continue; }
                        break;
                    }
                    case "longclick": {
                        String key = line.trim().substring(10);
                        if (!longClick(key)) { System.out.println("no view '" + key + "'"); continue; }
                        break;
                    }
                    case "type": {
                        if (!type(w[1], w.length > 2 ? w[2] : "")) { System.out.println("no field '" + w[1] + "'"); continue; }
                        break;
                    }
                    case "swipe": {
                        if (!swipe(w[1], w.length > 2 ? w[2] : "")) { System.out.println("no view '" + w[1] + "' or direction"); continue; }
                        break;
                    }
                    case "scroll": {
                        if (!scrollToEnd(w[1])) { System.out.println("no list '" + w[1] + "'"); continue; }
                        break;
                    }
                    default:
                        System.out.println("commands: screen | click ID_OR_TEXT | longclick ID_OR_TEXT | type ID TEXT | swipe ID up|down|left|right | scroll ID | back | wait MS | push NAME=VALUE... | network on|off | quit");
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

    /**
     * Ends the run: its screens are destroyed, top first, as when the app's task is finished (so
     * the app's static state does not carry into the next run), and the running services.
     */
    public void stop() {
        boolean top = true;
        while (!screens.isEmpty()) {
            ActivityController<? extends Activity> done = screens.pop();
            if (!done.get().isDestroyed()) (top ? done.pause().stop() : done).destroy();
            top = false;
        }
        for (ServiceController<? extends Service> running : services.values()) running.destroy();
        services.clear();
    }

    /** The intents the app started for other apps (viewers, share targets, stores), oldest first. */
    public List<Intent> startedElsewhere() {
        return outside;
    }

    /** The screen in front. */
    public Activity current() {
        return screens.isEmpty() ? null : top().get();
    }

    /**
     * Clicks the view. One without a click listener (a switch, or a row that a touch listener
     * handles) is tapped through its window instead, as those read the touch itself.
     */
    public boolean click(String key) throws Exception {
        if (clickMenuItem(key)) {
            settle();
            return true;
        }
        View v = find(key);
        return v == null ? clickNotification(key) : click(v);
    }

    /** The user's tap on a posted notification with that title or text: its content intent is sent. */
    private boolean clickNotification(String text) throws Exception {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            Notification n = posted.getNotification();
            if (n.contentIntent == null || !(text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
                    || text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))))) continue;
            n.contentIntent.send();
            if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) manager.cancel(posted.getTag(), posted.getId());
            settle();
            return true;
        }
        return false;
    }

    /**
     * FCM's part: hands the app's messaging service a data message built from NAME=VALUE pairs
     * (a value may hold spaces), as FCM would. tag, title, body and link make its
     * notification part (a link without a scheme is one of the stand-in server's), every other
     * pair (the title's key as activity) its data.
     */
    public void push(String... fields) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RemoteMessage.Builder message = new RemoteMessage.Builder("0@fcm.googleapis.com").addData("gcm.n.e", "1");
        for (String f : fields) {
            if (!f.contains("=")) continue;
            String name = f.substring(0, f.indexOf('=')), value = f.substring(f.indexOf('=') + 1);
            if (name.equals("link") && !value.contains("://")) value = System.getProperty("foxi.base") + value;
            message.addData(Arrays.asList("tag", "title", "body", "link").contains(name) ? "gcm.n." + name : name, value);
        }
        // of the manifest's MESSAGING_EVENT services, the one that takes messages
        Class<? extends FirebaseMessagingService> type = null;
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        for (ResolveInfo r : app.getPackageManager().queryIntentServices(event, 0)) {
            Class<?> c = Class.forName(r.serviceInfo.name);
            if (Arrays.stream(c.getDeclaredMethods()).anyMatch(m -> m.getName().equals("onMessageReceived"))) type = c.asSubclass(FirebaseMessagingService.class);
        }
        ServiceController<? extends FirebaseMessagingService> service = Robolectric.buildService(type).create();
        service.get().onMessageReceived(message.build());
        service.destroy();
        settle();
    }

    public boolean click(View v) throws Exception {
        if (v == null) return false;
        AdapterView<?> list = v.getParent() instanceof View && !v.isClickable() ? adapterViewAbove(v) : null;
        if (list != null) {
            View row = v;
            while (row.getParent() != list) row = (View) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else if (v.hasOnClickListeners()) {
            v.performClick();
        } else if (!drag(v, "")) {
            return false;
        }
        settle();
        return true;
    }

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

    /** Starts a screen of the app as another of its screens would, with the caller's intent. */
    public Activity open(Class<? extends Activity> screen, Intent intent) throws Exception {
        open(intent.setClass(RuntimeEnvironment.getApplication(), screen));
        settle();
        return top().get();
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

    /** Picks the item with this title of the showing popup menu, as a tap on it would. */
    private boolean clickMenuItem(String title) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        if (menu == null || !shadowOf(menu).isShowing()) return false;
        for (int i = 0; i < menu.getMenu().size(); i++) {
            MenuItem item = menu.getMenu().getItem(i);
            if (item.isVisible() && title.contentEquals(item.getTitle())) {
                PopupMenu.OnMenuItemClickListener listener = shadowOf(menu).getOnMenuItemClickListener();
                if (listener != null) listener.onMenuItemClick(item);
                menu.dismiss();
                return true;
            }
        }
        return false;
    }

    /** A finger drawn across the middle half of the view's visible part: up, down, left or right. */
    public boolean swipe(String key, String direction) throws Exception {
        View v = find(key);
        if (v == null || direction.isEmpty() || !"up down left right".contains(direction) || !drag(v, direction)) return false;
        settle();
        return true;
    }

    /** Scrolls a list (RecyclerView) to its last row, as many upward swipes would. */
    public boolean scrollToEnd(String key) throws Exception {
        View v = find(key);
        if (!(v instanceof RecyclerView) || ((RecyclerView) v).getAdapter() == null) return false;
        ((RecyclerView) v).scrollToPosition(((RecyclerView) v).getAdapter().getItemCount() - 1);
        settle();
        return true;
    }

    /** Touch events through the view's window: down, moves in the direction ("" = a tap), up. */
    private static boolean drag(View v, String direction) {
        Rect shown = new Rect();
        if (!v.getGlobalVisibleRect(shown)) return false;
        float dx = direction.equals("left") ? -shown.width() / 2f : direction.equals("right") ? shown.width() / 2f : 0;
        float dy = direction.equals("up") ? -shown.height() / 2f : direction.equals("down") ? shown.height() / 2f : 0;
        float x = shown.exactCenterX() - dx / 2, y = shown.exactCenterY() - dy / 2;
        long down = SystemClock.uptimeMillis(), t = down;
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, x, y, 0));
        int steps = direction.isEmpty() ? 0 : 10;
        for (int i = 1; i <= steps; i++) {
            t += 16;
            root.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, t + 16, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        return true;
    }

    public boolean type(String key, String text) throws Exception {
        View v = find(key);
        if (!(v instanceof EditText)) return false;
        ((EditText) v).setText(text);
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
        // FLAG_ACTIVITY_CLEAR_TOP: an earlier screen of that type and the ones above it are
        // finished, after the new one shows
        int cleared = 0;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            int depth = 0;
            for (ActivityController<? extends Activity> s : screens) {
                depth++;
                if (s.get().getClass() == type) {
                    cleared = depth;
                    break;
                }
            }
        }
        if (!screens.isEmpty()) top().pause().stop();
        ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent).setup();
        for (int i = 0; i < cleared; i++) {
            ActivityController<? extends Activity> done = screens.pop();
            if (!done.get().isDestroyed()) done.destroy();
        }
        screens.push(next);
    }

    /**
     * Lets ms pass on the simulated clock, a step of 100 ms at a time, with 10 ms on the wall clock
     * for each step so that the app's network threads (answered by the local server) go on, and
     * draws a frame of the screen in front after each step.
     */
    public void pass(long ms) throws Exception {
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(10);
            // the local server answers at once: the app's requests (AsyncTasks) end before the clock
            // moves on, not after timers that would re-send them (at most 0.5 s of waiting)
            for (int wait = 0; wait < 50 && requests.getActiveCount() > 0; wait++) Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (!screens.isEmpty()) frame(top().get().getWindow().getDecorView());
            settle();
        }
    }

    /** Draws a frame of the screen in front, which moves on what moves by frames (smooth scrolls, view animations). */
    private static void frame(View v) throws ReflectiveOperationException {
        if (v.getWidth() == 0 || v.getHeight() == 0) return;
        // the frame's time, as the window sets it before it draws
        Field info = View.class.getDeclaredField("mAttachInfo");
        info.setAccessible(true);
        Object attachInfo = info.get(v);
        Field time = attachInfo.getClass().getDeclaredField("mDrawingTime");
        time.setAccessible(true);
        time.setLong(attachInfo, SystemClock.uptimeMillis());
        v.draw(new Canvas());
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
        answerPermissionRequest();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            // the system's permission dialog, answered by answerPermissionRequest
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) continue;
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

    /** The user's part when the screen in front asks for permissions: "Allow" for each. */
    private void answerPermissionRequest() {
        if (screens.isEmpty()) return;
        Activity a = top().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        if (asked == null || answered.get(a) == asked) return;
        answered.put(a, asked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        if (console) System.out.println("(permission asked: " + String.join(", ", asked.requestedPermissions) + ": allowed)");
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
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
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        if (menu != null && shadowOf(menu).isShowing()) {
            System.out.println("--- menu");
            for (int i = 0; i < menu.getMenu().size(); i++) {
                if (menu.getMenu().getItem(i).isVisible()) System.out.println("  \"" + menu.getMenu().getItem(i).getTitle() + "\" [clickable]");
            }
        }
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (StatusBarNotification posted : notifications.getActiveNotifications()) {
            Bundle extras = posted.getNotification().extras;
            System.out.println("--- notification \"" + extras.getCharSequence(Notification.EXTRA_TITLE) + "\" \""
                    + extras.getCharSequence(Notification.EXTRA_TEXT) + "\"" + (posted.getNotification().contentIntent != null ? " [clickable]" : ""));
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            System.out.println("--- toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        System.out.flush();
    }

    private void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE || (v.isLaidOut() && !v.getGlobalVisibleRect(new Rect()))) return;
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
