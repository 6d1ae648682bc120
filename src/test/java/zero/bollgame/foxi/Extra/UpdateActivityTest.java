/*
 * forcedUpdate sets two config values so the home screen moves on to UpdateActivity, and the tests
 * then tap update_app_button. Without AppVersionFlag the app downloads the package into Download
 * and starts an install view through its content provider. With AppVersionFlag 1 it opens the
 * package link outside the app and never requests the file.
 */
package zero.bollgame.foxi.Extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;
import java.io.File;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import zero.bollgame.foxi.AppTest;
import zero.bollgame.foxi.R;

/** The update screen the home screen forces when the config names another app version. */
public class UpdateActivityTest extends AppTest {

    private UpdateActivity forcedUpdate() throws Exception {
        server.setConfig("AppVersionShowDialogBoxOrNot", "true");
        server.setConfig("AppVersionValue", "2");
        home();
        app.passUntil(UpdateActivity.class, 5000);
        return (UpdateActivity) app.current();
    }

    @Test
    public void updateButtonDownloadsTheApkAndStartsItsInstall() throws Exception {
        UpdateActivity update = forcedUpdate();
        assertEquals("App Version: 2", ((TextView) update.findViewById(R.id.app_version_text)).getText().toString());
        assertEquals("A new version of Foxi is available.", ((TextView) update.findViewById(R.id.text)).getText().toString());
        // Write permission is granted before the tap, because the package is saved to external
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        app.click("update_app_button");
        app.pass(1000);
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/Foxi.apk");
        assertTrue(apk.length() > 0);
        // Exactly one intent leaves the app, the install.
        assertEquals(1, app.startedElsewhere().size());
        Intent install = lastOutsideIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over as a content URI from the app's provider, not as a file path.
        assertEquals("content://zero.bollgame.foxi.provider/download/Foxi.apk", install.getDataString());
    }

    @Test
    public void withFlagOneTheButtonOpensTheUpdateLinkInstead() throws Exception {
        server.setConfig("AppVersionFlag", "1");
        forcedUpdate();
        app.click("update_app_button");
        app.pass(1000);
        assertEquals(server.url() + "apk/Foxi.apk", lastOutsideIntent().getDataString());
        // Under this flag the server never receives a request for the package.
        assertEquals(0, requests("/apk/Foxi.apk").size());
    }
}
