package zero.bollgame.foxi.Models;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The values every request carries. Its native library is not in the repository, so this is plain
 * Java: the identity and base values come from the settings (Java system properties)
 * {@code foxi.identity} and {@code foxi.base}, handed out as Base64 text the way the callers
 * decode them. Links arrive from the server in clear, so Decrpted hands them on unchanged.
 */
public class EncryptedLib {

    public static String moveNameUrl() {
        return encode(System.getProperty("foxi.identity", ""));
    }

    public static String baseUrlFromJNI() {
        return encode(System.getProperty("foxi.base", ""));
    }

    /** The HTTP method of every form request. */
    public static String CallingMethod() {
        return "POST";
    }

    public static String Decrpted(String value) {
        return value;
    }

    private static String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
