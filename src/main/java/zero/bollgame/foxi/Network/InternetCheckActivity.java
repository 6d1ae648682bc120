/*
 * Watches connectivity for one activity and covers it with a full-screen dialog that back and
 * outside touches cannot close while neither mobile nor Wi-Fi is connected. checkInternet
 * registers a receiver for the connectivity-change broadcast. Each broadcast either cancels the
 * dialog and sets flag to 1, or sets flag to 0 and shows a dialog through showCustomDialogBox. The
 * dialog's button cancels it and opens the Wi-Fi picker. Callers pair checkInternet with ondestory
 * to unregister, and can call cancelDailogBox to hide the dialog early.
 */
package zero.bollgame.foxi.Network;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.Objects;

import zero.bollgame.foxi.R;

public class InternetCheckActivity {
    /**
     * Replaced on each checkInternet call, so ondestory unregisters only the most recently created
     * receiver.
     */
    public BroadcastReceiver broadcastReceiver;
    public Dialog main_dialog;
    /**
     * Starts at 0, becomes 1 after a broadcast finds a connected network and 0 after one finds
     * none.
     */
    public int flag=0;
    public Activity activity;
    public void cancelDailogBox(){
        if (main_dialog != null) {
            if (main_dialog.isShowing()) {
                main_dialog.cancel();
            }
        }
    }

    public void checkInternet(final Activity activity){
        this.activity=activity;
        // The connectivity broadcast is sticky, so onReceive runs once right after registration
        // with the current state.
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(isNetworkAvailable(context, new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI})) {
                    if (main_dialog != null) {
                        try {
                            if (main_dialog.isShowing()) {
                                main_dialog.cancel();
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                    flag=1;
                }else{
                    flag=0;
                    // An offline broadcast builds a new dialog only when none is showing, and
                    // main_dialog then refers to the newest one.
                    if (main_dialog == null || !main_dialog.isShowing()) {
                        showCustomDialogBox(activity);
                    }
                }
            }
        };
        // Registered on the activity, so it must be unregistered through that same activity in
        // ondestory.
        activity.registerReceiver(broadcastReceiver, intentFilter);
    }


    /**
     * Returns true at the first listed type whose state is CONNECTED, and false for an empty
     * array, a missing ConnectivityManager or any exception; with mobile disconnected and Wi-Fi
     * connected, the second pass returns true.
     */
    public final boolean isNetworkAvailable(Context context, int[] networkTypes) {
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
    public void ondestory(Activity activity) {
        try {
            if(broadcastReceiver!=null) {
                // Unregistering twice, or before registering, throws IllegalArgumentException,
                // which is logged; the field is not cleared.
                activity.unregisterReceiver(broadcastReceiver);
            }
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
    }

    public void showCustomDialogBox(final Activity activity) {
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            final View view = layoutInflater.inflate(R.layout.customdialogboxlayout, null);
            // The full-screen no-title theme, together with the MATCH_PARENT layout below, makes
            // the dialog cover the whole activity.
            main_dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            main_dialog.setContentView(view);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window=main_dialog.getWindow();
            Objects.requireNonNull(window);
            Window window1=window;
            lp.copyFrom(window.getAttributes());
            lp.width = activity.getResources().getDisplayMetrics().widthPixels;
            lp.height = activity.getResources().getDisplayMetrics().heightPixels;
            Window window2=main_dialog.getWindow();
            Objects.requireNonNull(window2);
            Window window3=window2;
            window2.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // Back and outside touches do not close it, so it closes only through the button, a
            // connected broadcast or cancelDailogBox.
            main_dialog.setCancelable(false);
            main_dialog.setCanceledOnTouchOutside(false);
            try {
                // show throws BadTokenException when the activity window is gone, and the error is
                // logged while the button setup still continues.
                main_dialog.show();
            }catch(WindowManager.BadTokenException e){
                e.printStackTrace();
            }
            RelativeLayout startbutton = view.findViewById(R.id.startbutton);
            startbutton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                if (main_dialog != null) {
                    main_dialog.cancel();
                }
                try {
                    // Opens the system Wi-Fi picker by action string; if no app handles it, an
                    // ActivityNotFoundException is thrown and caught here as a RuntimeException.
                    activity.startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                }catch (RuntimeException e){
                    e.printStackTrace();
                }
               }
           });
        }catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
}
