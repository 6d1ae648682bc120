package zero.bollgame.foxi.Notification;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Objects;

/**
 * Runs when Firebase issues a new registration token for this app install.
 */
public class MyFirebaseInstanceIdService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // getResult reads the task synchronously and throws IllegalStateException if the task has
        // not completed.
        InstanceIdResult result = FirebaseInstanceId.getInstance().getInstanceId()
                .getResult();
        Objects.requireNonNull(result).getToken();
    }
}
