package zero.bollgame.foxi.Models;

import android.app.Activity;
import android.content.Context;

import np.dcc.protect.EntryPoint;

public class getHashKey {
    static {
        // This block runs on first use of the class, before any native method below can run.
        EntryPoint.stub(18);
    }


    public static native String getMD5Key(Context context);

    public static native String getSH1Key(Context context);

    public static native String getMacAddress(Activity activity);

    public static native String getSH256Key(Context context);

}
