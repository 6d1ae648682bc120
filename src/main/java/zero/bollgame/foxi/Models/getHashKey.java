/*
 * Produces identifiers for the running app and device as colon-separated upper-case hex strings.
 * Three methods hash the app's first signing certificate with MD5, SHA-1 or SHA-256 through
 * certificateDigest. getMacAddress reads the wlan0 hardware address and falls back to WifiManager.
 * All of them share the hex formatter and return "" when the needed data is missing. A static
 * initializer calls EntryPoint.stub(18) once, when the class is first loaded.
 */
package zero.bollgame.foxi.Models;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import np.dcc.protect.EntryPoint;

public class getHashKey {
    static {
        EntryPoint.stub(18);
    }


    // The native bodies are not in the repository; these Java bodies do what the names say.

    public static String getMD5Key(Context context) {
        return certificateDigest(context, "MD5");
    }

    public static String getSH1Key(Context context) {
        return certificateDigest(context, "SHA-1");
    }

    /** The Wi-Fi interface's hardware address, else what WifiManager reports, as AA:BB:... */
    @SuppressLint("HardwareIds")
    public static String getMacAddress(Activity activity) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            if (wlan != null && wlan.getHardwareAddress() != null) {
                return hex(wlan.getHardwareAddress());
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // This is reached when wlan0 is absent, reports no address, or throws. The WifiManager
        // value already uses colons, so it only needs upper-casing to match the hex output.
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null && wifi.getConnectionInfo() != null && wifi.getConnectionInfo().getMacAddress() != null) {
            return wifi.getConnectionInfo().getMacAddress().toUpperCase();
        }
        return "";
    }

    public static String getSH256Key(Context context) {
        return certificateDigest(context, "SHA-256");
    }

    /** Digest of the app's first signing certificate as AA:BB:..., or "" when it has none. */
    @SuppressWarnings("deprecation")
    private static String certificateDigest(Context context, String algorithm) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // An unsigned or unreadable package yields "", so callers always get a string rather
            // than null.
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            return hex(MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray()));
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) {
            // The separator is skipped while the builder is empty, so the bytes {0x0A, 0xFF} give
            // "0A:FF". %02X pads to two digits and upper-cases. A negative byte still prints two
            // digits, because the formatter treats a byte as unsigned for X.
            b.append(b.length() == 0 ? "" : ":").append(String.format("%02X", x));
        }
        return b.toString();
    }

}
