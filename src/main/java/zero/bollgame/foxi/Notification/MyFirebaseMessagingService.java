/*
 * Turns incoming push messages into system notifications that open ShareActivity.
 * onMessageReceived finds an activity name in the data payload and builds an intent carrying it.
 * It then downloads the notification's linked image through getBitmapfromUrl into the shared
 * bitmap field and posts a notification whose content depends on the notification tag.
 * newNotificationBuilder supplies builders tied to a notification channel on Android O and later.
 */
package zero.bollgame.foxi.Notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

import org.json.JSONObject;

import zero.bollgame.foxi.Extra.ShareActivity;
import zero.bollgame.foxi.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Last image fetched for a notification. It is reset for each message, so a missing link
     * or failed download leaves it null.
     */
    public Bitmap bitmap;

    /**
     * Fetches and decodes an image over HTTP on the calling thread. Any exception, such as a
     * malformed address or a failed connection, is printed and yields null. decodeStream also
     * yields null when the bytes are not an image. Try-with-resources closes the stream, and the
     * finally block releases the connection on every path.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Acts only on messages with a non-empty data map. Any failure inside is printed and no
     * notification is posted, including a missing notification payload or an activity name that
     * cannot be found.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onMessageReceived(@NonNull final RemoteMessage remoteMessage) {
        if (remoteMessage.getData().size() > 0) {
            try {
                JSONObject jsonObject;
                // The activity name is read from the top-level data key first. Only when that key
                // is absent is the map's string form parsed as JSON and the name taken from a
                // nested data object. A parse failure or a missing key there throws JSONException.
                String activityName = remoteMessage.getData().get("activity");
                if (activityName == null) {
                    jsonObject = new JSONObject(remoteMessage.getData().toString());
                    JSONObject data = jsonObject.getJSONObject("data");
                    activityName = data.getString("activity");
                }
                // Data-only messages throw NullPointerException here, and the outer catch absorbs
                // it, so the steps below can rely on a notification payload.
                Objects.requireNonNull(remoteMessage.getNotification());
                RemoteMessage.Notification notification = remoteMessage.getNotification();
                String click_action = notification.getClickAction();
                Intent intent = new Intent(MyFirebaseMessagingService.this, ShareActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("activity", activityName);
                notification = remoteMessage.getNotification();
                // Every message uses request code 0 for this intent. FLAG_UPDATE_CURRENT therefore
                // makes a later message overwrite the extras of an earlier one that is still
                // pending, and FLAG_ONE_SHOT lets the intent fire only once.
                PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0,
                        intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                if (notification != null) {
                    // A missing link throws NullPointerException, caught here so the notification
                    // still posts, without a picture.
                    bitmap = null;
                    try {
                        Objects.requireNonNull(notification.getLink()).toString();
                        notification.getLink();
                        // The link's string form is the download address, and getBitmapfromUrl
                        // returns null rather than throwing when the fetch fails.
                        bitmap = getBitmapfromUrl(notification.getLink().toString());
                    } catch (RuntimeException re) {
                        re.printStackTrace();
                    }
                }
                if (notification != null) {
                    // Only the tags movies and wallet post anything. Objects.equals treats a null
                    // tag as a non-match, so untagged or other messages are dropped. Movies adds
                    // the downloaded image as both large icon and big picture.
                    if (Objects.equals(notification.getTag(), "movies")){
                        Notification.Builder notificationBuilder =
                                newNotificationBuilder()
                                        .setContentTitle(notification.getTitle())
                                        .setContentText(notification.getBody())
                                        .setAutoCancel(true)
                                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                                        .setColor(Color.GRAY)
                                        .setLargeIcon(bitmap)
                                        .setStyle(new Notification.BigPictureStyle().bigPicture(bitmap))
                                        .setLights(Color.GRAY, 1000, 300)
                                        .setContentIntent(pendingIntent)
                                        .setDefaults(Notification.DEFAULT_VIBRATE)
                                        .setSmallIcon(R.drawable.notification_icon);

                        NotificationManager notificationManager =
                                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        if (notificationManager != null && notificationBuilder != null) {
                            // The fixed id 200 makes each posted notification replace the one
                            // currently shown instead of stacking.
                            notificationManager.notify(200, notificationBuilder.build());
                        }
                    }else if(Objects.equals(notification.getTag(), "wallet")){
                        Notification.Builder notificationBuilder =
                                newNotificationBuilder()
                                        .setContentTitle(notification.getTitle())
                                        .setContentText(notification.getBody())
                                        .setAutoCancel(true)
                                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                                        .setColor(Color.GRAY)
                                        .setLights(Color.GRAY, 1000, 300)
                                        .setContentIntent(pendingIntent)
                                        .setDefaults(Notification.DEFAULT_VIBRATE)  /*Notification icon image*/
                                        .setSmallIcon(R.drawable.notification_icon);

                        NotificationManager notificationManager =
                                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        if (notificationManager != null && notificationBuilder != null) {
                            notificationManager.notify(200, notificationBuilder.build());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used for both channel creation and the builder; on Android O and later a notification is
     * shown only on a channel that exists.
     */
    private static final String CHANNEL_ID = "notifications";

    /**
     * On Android O and later the channel is registered on every call. Re-creating an existing
     * channel with the same id keeps the settings the user changed. Older versions use the
     * channel-less constructor.
     */
    private Notification.Builder newNotificationBuilder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            }
            return new Notification.Builder(this, CHANNEL_ID);
        }
        return new Notification.Builder(this);
    }

    /**
     * Defers to the superclass; no token is stored or sent here.
     */
    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
    }

}
