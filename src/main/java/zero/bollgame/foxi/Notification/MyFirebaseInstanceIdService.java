/*
 * Passes each newly issued messaging token to the superclass, then asks the instance-id service
 * for its current result and reads the token from it once that task succeeds.
 */
package zero.bollgame.foxi.Notification;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Objects;

public class MyFirebaseInstanceIdService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The instance id task may not have completed yet, so read its result once it succeeds.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult result) {
                        // requireNonNull throws NullPointerException on a null result before the
                        // token is read.
                        Objects.requireNonNull(result).getToken();
                    }
                });
    }
}
