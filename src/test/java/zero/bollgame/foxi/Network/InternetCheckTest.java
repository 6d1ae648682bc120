/*
 * Switches the connection off and on through the harness while the search screen is open, and
 * checks both reactions to a drop. The receiver shows a toast, and the screen shows a dialog that
 * back cannot dismiss. Reconnecting must close that dialog, and so must its start button, which
 * also opens the system Wi-Fi picker.
 */
package zero.bollgame.foxi.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import zero.bollgame.foxi.AppTest;
import zero.bollgame.foxi.R;

/** Losing the connection: the receiver's toast and the screen's blocking dialog. */
public class InternetCheckTest extends AppTest {

    @Test
    public void offlineCoversTheScreenUntilTheConnectionComesBack() throws Exception {
        home();
        app.click("searchButton");

        app.network(false);
        assertEquals("internet not connected", ShadowToast.getTextOfLatestToast());
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        assertTrue(offline.findViewById(R.id.startbutton).isShown());
        // Back is swallowed while offline, so the dialog stays up.
        app.back();
        assertTrue(offline.isShowing());

        app.network(true);
        assertFalse(offline.isShowing());

        app.network(false);
        // The start button closes the dialog itself, without waiting for the connection to return.
        app.click("startbutton");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", lastOutsideIntent().getAction());
    }

    @Test
    public void aSecondDropKeepsOneDialogThatReconnectingCloses() throws Exception {
        home();
        app.click("searchButton");
        app.network(false);
        // Two drops in a row must not leave a stray dialog behind: after reconnecting, every
        // dialog shown so far has to be closed.
        app.network(false);
        app.network(true);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
    }
}
