/*
 * Receives connectivity broadcasts and shows a short toast saying the internet is not connected
 * when neither mobile nor Wi-Fi reports CONNECTED.
 */
package zero.bollgame.foxi.Network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, final Intent intent) {
        int[] networkTypes = {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI};
        if(!isNetworkAvailable(context, networkTypes)) {
            Toast.makeText(context, "internet not connected", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Static form of the check in InternetCheckActivity: true at the first connected type, and
     * false for none, an empty array or any exception.
     */
    public static boolean isNetworkAvailable(Context context, int[] networkTypes) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            for (int networkType : networkTypes) {
                NetworkInfo networkInfo = cm != null ? cm.getNetworkInfo(networkType) : null;
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
            return false;
        }catch (Exception e){
            return false;
        }
    }
}
