/*
 * Drives the screens that the drawer and the toolbar open, using the shared app harness, and
 * checks what each screen leaves behind. It covers the invite screen's link text, share intents
 * and clipboard, the privacy screen's title and text, the feedback screen's empty-message toast
 * and send intent, and the news screen's text from the config. Every test first calls home() so
 * the main screen is up, then opens the second screen over it with the extras that screen reads.
 * Share intents go out through a chooser, so each test unwraps the real intent from EXTRA_INTENT
 * of the last intent that left the app.
 */
package zero.bollgame.foxi.NavigiationDrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import zero.bollgame.foxi.AppTest;
import zero.bollgame.foxi.Extra.NewInformationActivity;
import zero.bollgame.foxi.R;

/** The screens the drawer and the toolbar open: invite, privacy policy, feedback, new information. */
public class DrawerScreensTest extends AppTest {


    @Test
    public void inviteSharesTheLinkOrTheApkAndCopiesTheLink() throws Exception {
        home();
        Invite invite = (Invite) app.open(Invite.class, new Intent().putExtra("flag", 1));
        // The pause gives the screen time to build its link and fetch the share image from the
        // server before the assertions read them.
        app.pass(1000);
        // The expected link is built from the server's base URL, so the check holds whatever URL
        // the server was started on.
        String link = server.url() + "apk/Foxi.apk";
        assertEquals(link, text(invite, R.id.sharelinkText));
        assertFalse(requests("/img/app/share-h.png").isEmpty());

        // The share goes through a chooser, so the ACTION_SEND intent sits inside the chooser's
        // EXTRA_INTENT. The text only has to end with the link, which leaves room for any sentence
        // placed before it.
        app.click("shareButton");
        Intent sent = lastOutsideIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));

        // Copying must put exactly the link, with nothing added, as the first item of the primary
        // clip.
        app.click("copyButton");
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Switching to APK mode hides the copy button, and the next share must carry the package
        // file itself instead of text.
        app.click("shareApk");
        assertFalse(showing(invite, R.id.copyButton));
        app.click("shareButton");
        Intent apk = lastOutsideIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.android.package-archive", apk.getType());
        Uri stream = apk.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI must use the app's own provider authority, and opening it shows that the
        // provider resolves the URI to readable content.
        assertEquals("zero.bollgame.foxi.provider", stream.getAuthority());
        assertNotNull(invite.getContentResolver().openInputStream(stream));
    }

    @Test
    public void privacyPolicyShowsItsText() throws Exception {
        home();
        PrivacyActivity privacy = (PrivacyActivity) app.open(PrivacyActivity.class, new Intent().putExtra("flag", 1));
        assertEquals("Privacy Policy", privacy.getSupportActionBar().getTitle().toString());
        assertTrue(app.find(privacy.getString(R.string.privacy_policy_text)).isShown());
        // Back must close the policy screen rather than leave it on top.
        app.back();
        assertFalse(app.current() instanceof PrivacyActivity);
    }

    @Test
    public void feedbackSendsTheWrittenMessage() throws Exception {
        home();
        app.open(FeedbackActivity.class, new Intent().putExtra("activityFlag", 1));
        // Sending with an empty box only raises a toast, and an empty startedElsewhere list shows
        // that no send intent left the app.
        app.click("feedbackSend");
        assertEquals("Please write your feedback", ShadowToast.getTextOfLatestToast());
        assertTrue(app.startedElsewhere().isEmpty());

        app.type("feedbackText", "The player needs a sleep timer");
        app.click("feedbackSend");
        // The typed text is sent exactly as EXTRA_TEXT, with no prefix or suffix.
        Intent sent = lastOutsideIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("The player needs a sleep timer", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void newInformationShowsTheConfigNewsFromTheToolbarAndTheDrawer() throws Exception {
        home();
        // From the toolbar the news screen gets a boolean flag extra set to true, while the drawer
        // path below passes an int flag of 1; both must show the same title.
        app.click("newInformationButton");
        NewInformationActivity news = (NewInformationActivity) app.current();
        assertTrue(news.getIntent().getBooleanExtra("flag", false));
        assertEquals("Welcome to Foxi", text(news, R.id.newInformationTitle));
        assertTrue(text(news, R.id.newInformationMessage).startsWith("Movies, web series and short films."));
        // The pause lets the screen request its header image from the server before the request
        // log is checked.
        app.pass(500);
        assertFalse(requests("/img/app/info-h.png").isEmpty());
        app.click("newInformationBack");

        NewInformationActivity fromDrawer = (NewInformationActivity) app.open(NewInformationActivity.class, new Intent().putExtra("flag", 1));
        assertEquals("Welcome to Foxi", text(fromDrawer, R.id.newInformationTitle));
    }
}
