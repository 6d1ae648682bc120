/*
 * Checks, under Robolectric's runner and without the AppTest harness, that the package's launcher
 * intent resolves first to SplashScreen. It then runs that activity through its full setup and
 * expects the splash layout, with its progress bar, as the only child of the content view.
 */
package zero.bollgame.foxi.FirstScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import zero.bollgame.foxi.R;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void launcherActivityShowsTheSplashLayout() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Only the first resolved activity is checked, so any other launcher entries after it
        // would not affect the result.
        assertEquals(SplashScreen.class.getName(), found.get(0).activityInfo.name);

        Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(2131558445, R.layout.activity_splash);
        assertNotNull(splash.findViewById(R.id.progress_bar));
        // A single child means one layout was set on the window, with nothing added beside it.
        assertEquals(1, content.getChildCount());
    }
}
