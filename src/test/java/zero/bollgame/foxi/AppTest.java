package zero.bollgame.foxi;

import android.app.Activity;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import java.lang.reflect.Field;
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
}
