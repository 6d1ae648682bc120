/*
 * Feeds data messages straight into a service built by Robolectric and reads back the notification
 * posted under id 200 from the shadowed NotificationManager. The message helper builds a payload
 * whose "activity" entry names the title and whose gcm.n.-prefixed entries carry the
 * notification's tag, title, body and image link. The tag decides the outcome: movies posts a
 * big-picture notification, wallet posts a plain one, and news posts none. A tap is checked
 * through the PendingIntent's saved intent, and in one test by sending that intent and following
 * the app into the player.
 */
package zero.bollgame.foxi.Notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.google.firebase.messaging.RemoteMessage;
import org.junit.Test;
import org.robolectric.Robolectric;
import zero.bollgame.foxi.AppTest;
import zero.bollgame.foxi.Extra.ShareActivity;
import zero.bollgame.foxi.VideoPlayer.DrivePlayer;

/** Data messages from FCM: the notification they post and where its tap leads. */
public class MyFirebaseMessagingServiceTest extends AppTest {

    /** A data message with a notification part, as FCM hands it to the app's service. */
    private RemoteMessage message(String htmlFile, String tag) {
        // The image link points at the title's horizontal poster on the server, so a movies
        // message has a picture to download.
        return new RemoteMessage.Builder("1234@fcm.googleapis.com")
                .addData("activity", htmlFile)
                .addData("gcm.n.e", "1")
                .addData("gcm.n.tag", tag)
                .addData("gcm.n.title", "New on Foxi")
                .addData("gcm.n.body", "Watch it now")
                .addData("gcm.n.link", server.url() + "img/" + htmlFile + "-h.png")
                .build();
    }

    private Notification post(RemoteMessage message) {
        // Each call builds a fresh service, but the notification is looked up by its fixed id, so
        // a later post under id 200 replaces the earlier one.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The lookup gives null when nothing is posted under id 200, and the news case relies on
        // that after the notifications are cancelled.
        return shadowOf(manager).getNotification(200);
    }

    @Test
    public void moviesMessagePostsABigPictureWhoseTapOpensTheTitlesPlayer() throws Exception {
        home();
        Notification posted = post(message("kabaddi-kings-2022", "movies"));
        assertEquals("New on Foxi", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Notification.BigPictureStyle.class.getName(), posted.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNotNull(posted.extras.get(Notification.EXTRA_PICTURE));
        // The tap targets ShareActivity and passes the title key along in the "activity" extra.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(ShareActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("kabaddi-kings-2022", tap.getStringExtra("activity"));

        // Sending the PendingIntent runs the tap for real. passUntil then waits up to 3000 ms for
        // DrivePlayer, and the checks that follow cover the NotificationMovie request and the name
        // and media URL the player was given.
        posted.contentIntent.send();
        app.settle();
        app.passUntil(DrivePlayer.class, 3000);
        assertEquals("kabaddi-kings-2022", requests("/NotificationMovie").get(0).getFields().get("htmlFile"));
        Intent player = app.current().getIntent();
        assertEquals("Kabaddi Kings (2022)", player.getStringExtra("movieName"));
        assertEquals(server.url() + "media/kabaddi-kings-2022.wav", player.getStringExtra("url"));
    }

    @Test
    public void aLaterMessageOpensItsOwnTitleAndShowsNoEarlierPicture() throws Exception {
        home();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message("kabaddi-kings-2022", "movies"));
        // The second message has no gcm.n.link, so its notification must carry no picture, even
        // though it replaces the first notification under the same id.
        service.onMessageReceived(new RemoteMessage.Builder("1234@fcm.googleapis.com")
                .addData("activity", "zero-hour-2023").addData("gcm.n.e", "1").addData("gcm.n.tag", "movies")
                .addData("gcm.n.title", "New on Foxi").addData("gcm.n.body", "No picture").build());
        Notification later = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(200);
        assertNull(later.extras.get(Notification.EXTRA_PICTURE));
        assertEquals("zero-hour-2023", shadowOf(later.contentIntent).getSavedIntent().getStringExtra("activity"));
    }

    @Test
    public void walletMessagePostsAPlainNotificationAndOtherTagsPostNone() throws Exception {
        home();
        Notification plain = post(message("zero-hour-2023", "wallet"));
        assertNull(plain.extras.get(Notification.EXTRA_PICTURE));
        assertEquals("Watch it now", plain.extras.getString(Notification.EXTRA_TEXT));
        // A plain notification still carries a content intent, so tapping it opens something.
        assertTrue(plain.contentIntent != null);

        ((NotificationManager) app.current().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        assertNull(post(message("zero-hour-2023", "news")));
    }
}
