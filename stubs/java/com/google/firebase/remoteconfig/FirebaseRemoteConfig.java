// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig), which no registry serves: values come from a local setting, not from Firebase.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * There is no Firebase backend here. The one setting is the Java system property
 * {@value #CONFIG_URL_PROPERTY}: the URL of the app's config endpoint on the stand-in server on
 * this machine. When it is set, fetchAndActivate succeeds and activates app_name and app_name_no
 * with that URL; when it is not, fetchAndActivate fails so the app's own fallback runs.
 * getString answers the activated value, else the value from the defaults XML (read through the
 * FirebaseApp's context when one is initialised), else "".
 */
public class FirebaseRemoteConfig {

    public static final String CONFIG_URL_PROPERTY = "foxi.config.url";

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> activated = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;
    private int defaultsResId;
    private Map<String, String> defaults;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Keeps the XML resource id; the XML is read now if a context is at hand, else on first use. */
    public synchronized Task<Void> setDefaultsAsync(int resourceId) {
        defaultsResId = resourceId;
        defaults = null;
        loadDefaults();
        return Tasks.forResult(null);
    }

    public synchronized Task<Boolean> fetchAndActivate() {
        String url = System.getProperty(CONFIG_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            return Tasks.forException(new IOException(
                    "No remote config source: system property " + CONFIG_URL_PROPERTY + " is not set"));
        }
        activated.put("app_name", url);
        activated.put("app_name_no", url);
        return Tasks.forResult(true);
    }

    public synchronized String getString(String key) {
        String value = activated.get(key);
        if (value != null) {
            return value;
        }
        loadDefaults();
        if (defaults != null) {
            value = defaults.get(key);
            if (value != null) {
                return value;
            }
        }
        return "";
    }

    /** Reads the defaults XML once a context is available; a missing or broken XML gives no defaults. */
    private void loadDefaults() {
        if (defaults != null || defaultsResId == 0) {
            return;
        }
        Context context = applicationContext();
        if (context == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        try {
            XmlResourceParser parser = context.getResources().getXml(defaultsResId);
            try {
                readDefaults(parser, map);
            } finally {
                parser.close();
            }
        } catch (Resources.NotFoundException | XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        defaults = map;
    }

    /** Reads &lt;defaultsMap&gt;&lt;entry&gt;&lt;key&gt;..&lt;/key&gt;&lt;value&gt;..&lt;/value&gt;&lt;/entry&gt;...&lt;/defaultsMap&gt;. */
    private static void readDefaults(XmlPullParser parser, Map<String, String> map)
            throws XmlPullParserException, IOException {
        String key = null;
        String value = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                if ("entry".equals(parser.getName())) {
                    key = null;
                    value = null;
                } else if ("key".equals(parser.getName())) {
                    key = parser.nextText().trim();
                } else if ("value".equals(parser.getName())) {
                    value = parser.nextText();
                }
            } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                if (key != null && value != null) {
                    map.put(key, value);
                }
            }
        }
    }

    private static Context applicationContext() {
        try {
            return FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException e) {
            return null;
        }
    }
}
