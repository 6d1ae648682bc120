/*
 * Copies a fixed set of ad identifier strings for the Unity and Mintegral ad networks from a JSON
 * object into the app's private SharedPreferences file, then hands them back one at a time through
 * static getters. The constructor does the writing as a side effect, and the object itself keeps
 * no fields. Each getter opens the same preferences file, named by the app_name string resource,
 * and reads one key. When that key has never been written, the getter falls back to a string
 * resource of the same name. So the getters work before any JSON arrives, and return the server
 * values once the constructor has run.
 */
package zero.bollgame.foxi.Models;

import static android.content.Context.MODE_PRIVATE;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;

import zero.bollgame.foxi.R;

/**
 * Holds no state. Callers construct it only for the write it performs, and read values through the
 * static methods, which need no instance.
 */
public class AdIdList {

    /**
     * Requires jsonElement to be a JSON object that contains every key read below. getAsJsonObject
     * throws on any other element type, a missing key makes get return null so getAsString throws
     * a NullPointerException, and a JSON null value also makes getAsString throw. Any of these
     * exceptions leaves the method before apply, so none of the pending edits are saved and the
     * earlier values stay in place.
     */
    public AdIdList(JsonElement jsonElement, Activity activity) {
        // The file name comes from the app_name resource and must be the same string in every
        // getter here and in AppHelper, since all of them share this one file. MODE_PRIVATE keeps
        // the file readable only by this app.
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        // Edits collect on this editor and take effect together only when apply is called at the
        // end.
        SharedPreferences.Editor editor = preferences.edit();
        // Each preference key matches its JSON field name exactly, and the matching getter reads
        // the same literal key. Renaming either side breaks the link, and the getter then silently
        // returns its resource default. A numeric JSON value is stored as its text form.
        editor.putString("UnityBannerId", jsonElement.getAsJsonObject().get("UnityBannerId").getAsString());
        editor.putString("UnityDownloadIntestitialId", jsonElement.getAsJsonObject().get("UnityDownloadIntestitialId").getAsString());
        editor.putString("UnitySplashScreenIntestitialId", jsonElement.getAsJsonObject().get("UnitySplashScreenIntestitialId").getAsString());
        editor.putString("UnityRewardedId", jsonElement.getAsJsonObject().get("UnityRewardedId").getAsString());

        // Mintegral identifiers come in two parallel groups, Placement and Unit, with one key per
        // ad slot in each group. A slot's entry must be present in the JSON for both groups.
        editor.putString("MintegralPlacementBannerID", jsonElement.getAsJsonObject().get("MintegralPlacementBannerID").getAsString());
        editor.putString("MintegralPlacementSplashScreenInerstitialID", jsonElement.getAsJsonObject().get("MintegralPlacementSplashScreenInerstitialID").getAsString());
        editor.putString("MintegralPlacementDownloadScreenInerstitialID", jsonElement.getAsJsonObject().get("MintegralPlacementDownloadScreenInerstitialID").getAsString());
        editor.putString("MintegralPlacementVideoPlayerScreenInerstitialID", jsonElement.getAsJsonObject().get("MintegralPlacementVideoPlayerScreenInerstitialID").getAsString());
        editor.putString("MintegralPlacementSplashScreenRewardedID", jsonElement.getAsJsonObject().get("MintegralPlacementSplashScreenRewardedID").getAsString());
        editor.putString("MintegralPlacementDownloadScreenRewardedID", jsonElement.getAsJsonObject().get("MintegralPlacementDownloadScreenRewardedID").getAsString());
        editor.putString("MintegralPlacementVideoPlayerScreenRewardedID", jsonElement.getAsJsonObject().get("MintegralPlacementVideoPlayerScreenRewardedID").getAsString());
        editor.putString("MintegralPlacementDownloadScreenNativeID", jsonElement.getAsJsonObject().get("MintegralPlacementDownloadScreenNativeID").getAsString());
        editor.putString("MintegralPlacementTopScreenNativeID", jsonElement.getAsJsonObject().get("MintegralPlacementTopScreenNativeID").getAsString());
        // This key is spelled "Downlaod" both in the JSON field and in the preferences, and
        // getMintegralPlacementDownloadScreenNativeCustomID reads the same spelling. A change to
        // it must be made in all of these places at once.
        editor.putString("MintegralPlacementDownlaodScreenNativeCustomID", jsonElement.getAsJsonObject().get("MintegralPlacementDownlaodScreenNativeCustomID").getAsString());
        editor.putString("MintegralPlacementTopScreenNativeCustomID", jsonElement.getAsJsonObject().get("MintegralPlacementTopScreenNativeCustomID").getAsString());
        editor.putString("MintegralPlacementSplashID", jsonElement.getAsJsonObject().get("MintegralPlacementSplashID").getAsString());

        // The Unit keys mirror the Placement keys slot for slot. Here the download custom native
        // key is spelled "Download", unlike its Placement counterpart.
        editor.putString("MintegralUnitBannerID", jsonElement.getAsJsonObject().get("MintegralUnitBannerID").getAsString());
        editor.putString("MintegralUnitSplashScreenInerstitialID", jsonElement.getAsJsonObject().get("MintegralUnitSplashScreenInerstitialID").getAsString());
        editor.putString("MintegralUnitDownloadScreenInerstitialID", jsonElement.getAsJsonObject().get("MintegralUnitDownloadScreenInerstitialID").getAsString());
        editor.putString("MintegralUnitVideoPlayerScreenInerstitialID", jsonElement.getAsJsonObject().get("MintegralUnitVideoPlayerScreenInerstitialID").getAsString());
        editor.putString("MintegralUnitSplashScreenRewardedID", jsonElement.getAsJsonObject().get("MintegralUnitSplashScreenRewardedID").getAsString());
        editor.putString("MintegralUnitDownloadScreenRewardedID", jsonElement.getAsJsonObject().get("MintegralUnitDownloadScreenRewardedID").getAsString());
        editor.putString("MintegralUnitVideoPlayerScreenRewardedID", jsonElement.getAsJsonObject().get("MintegralUnitVideoPlayerScreenRewardedID").getAsString());
        editor.putString("MintegralUnitDownloadScreenNativeID", jsonElement.getAsJsonObject().get("MintegralUnitDownloadScreenNativeID").getAsString());
        editor.putString("MintegralUnitTopScreenNativeID", jsonElement.getAsJsonObject().get("MintegralUnitTopScreenNativeID").getAsString());
        editor.putString("MintegralUnitDownloadScreenNativeCustomID", jsonElement.getAsJsonObject().get("MintegralUnitDownloadScreenNativeCustomID").getAsString());
        editor.putString("MintegralUnitTopScreenNativeCustomID", jsonElement.getAsJsonObject().get("MintegralUnitTopScreenNativeCustomID").getAsString());
        editor.putString("MintegralUnitSplashID", jsonElement.getAsJsonObject().get("MintegralUnitSplashID").getAsString());
        // apply updates the in-memory preferences at once, so getters called right after
        // construction in the same process already see the new values. The disk write finishes in
        // the background and reports no errors to the caller.
        editor.apply();
    }


    /**
     * Returns the stored value for "UnityBannerId", or the R.string.UnityBannerId resource text if
     * that key was never saved. For example, after a constructor call with "UnityBannerId" set to
     * "b1" this returns "b1", and on a fresh install it returns the resource text. Every getter
     * below follows this pattern with its own key and resource.
     */
    public static String getUnityBannerId(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        // The default resource string is loaded on every call, even when the stored value is the
        // one returned.
        return preferences.getString("UnityBannerId", activity.getString(R.string.UnityBannerId));
    }


    /**
     * getString returns the stored value whenever the key exists. A stored empty string is
     * returned as it is and is not replaced by the default.
     */
    public static String getUnitySplashScreenIntestitialId(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("UnitySplashScreenIntestitialId", activity.getString(R.string.UnitySplashScreenIntestitialId));
    }

    /**
     * The constructor writes this download-screen key before the splash-screen key, but the order
     * of puts has no effect on what the getters read.
     */
    public static String getUnityDownloadIntestitialId(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("UnityDownloadIntestitialId", activity.getString(R.string.UnityDownloadIntestitialId));
    }

    /**
     * Returns the stored Unity rewarded ID, or the resource of the same name when none has been
     * saved.
     */
    public static String getUnityRewardedId(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("UnityRewardedId", activity.getString(R.string.UnityRewardedId));
    }

    /**
     * First of the Mintegral Placement getters. Each one pairs by slot name with a Unit getter
     * further down.
     */
    public static String getMintegralPlacementBannerID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("MintegralPlacementBannerID", activity.getString(R.string.MintegralPlacementBannerID));
    }

    public static String getMintegralPlacementSplashScreenInerstitialID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("MintegralPlacementSplashScreenInerstitialID", activity.getString(R.string.MintegralPlacementSplashScreenInerstitialID));
    }

    public static String getMintegralPlacementDownloadScreenInerstitialID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("MintegralPlacementDownloadScreenInerstitialID", activity.getString(R.string.MintegralPlacementDownloadScreenInerstitialID));
    }

    public static String getMintegralPlacementVideoPlayerScreenInerstitialID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("MintegralPlacementVideoPlayerScreenInerstitialID", activity.getString(R.string.MintegralPlacementVideoPlayerScreenInerstitialID));
    }

    public static String getMintegralPlacementSplashScreenRewardedID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("MintegralPlacementSplashScreenRewardedID", activity.getString(R.string.MintegralPlacementSplashScreenRewardedID));
    }

    public static String getMintegralPlacementDownloadScreenRewardedID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("MintegralPlacementDownloadScreenRewardedID", activity.getString(R.string.MintegralPlacementDownloadScreenRewardedID));
    }

    public static String getMintegralPlacementVideoPlayerScreenRewardedID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("MintegralPlacementVideoPlayerScreenRewardedID", activity.getString(R.string.MintegralPlacementVideoPlayerScreenRewardedID));
    }

    public static String getMintegralPlacementDownloadScreenNativeID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("MintegralPlacementDownloadScreenNativeID", activity.getString(R.string.MintegralPlacementDownloadScreenNativeID));
    }

    public static String getMintegralPlacementTopScreenNativeID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("MintegralPlacementTopScreenNativeID", activity.getString(R.string.MintegralPlacementTopScreenNativeID));
    }

    public static String getMintegralPlacementDownloadScreenNativeCustomID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        // The preference key and the resource name both use the "Downlaod" spelling, even though
        // the method name says "Download". Callers go by the method name, and the key must keep
        // matching the one the constructor writes.
        return preferences.getString("MintegralPlacementDownlaodScreenNativeCustomID", activity.getString(R.string.MintegralPlacementDownlaodScreenNativeCustomID));
    }

    public static String getMintegralPlacementTopScreenNativeCustomID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("MintegralPlacementTopScreenNativeCustomID", activity.getString(R.string.MintegralPlacementTopScreenNativeCustomID));
    }

    /**
     * Last of the Placement getters. It reads the splash key, which the constructor stores without
     * a screen qualifier.
     */
    public static String getMintegralPlacementSplashID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("MintegralPlacementSplashID", activity.getString(R.string.MintegralPlacementSplashID));
    }

    /**
     * Unit getters read the second Mintegral group from separate keys and resources. The
     * constructor saves all keys together or none, so a Placement value and a Unit value read here
     * come either both from the server JSON or both from resources, unless the file is changed
     * elsewhere.
     */
    public static String getMintegralUnitBannerID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("MintegralUnitBannerID", activity.getString(R.string.MintegralUnitBannerID));
    }

    public static String getMintegralUnitSplashScreenInerstitialID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("MintegralUnitSplashScreenInerstitialID", activity.getString(R.string.MintegralUnitSplashScreenInerstitialID));
    }

    public static String getMintegralUnitDownloadScreenInerstitialID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("MintegralUnitDownloadScreenInerstitialID", activity.getString(R.string.MintegralUnitDownloadScreenInerstitialID));
    }

    public static String getMintegralUnitVideoPlayerScreenInerstitialID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("MintegralUnitVideoPlayerScreenInerstitialID", activity.getString(R.string.MintegralUnitVideoPlayerScreenInerstitialID));
    }

    public static String getMintegralUnitSplashScreenRewardedID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("MintegralUnitSplashScreenRewardedID", activity.getString(R.string.MintegralUnitSplashScreenRewardedID));
    }

    public static String getMintegralUnitDownloadScreenRewardedID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("MintegralUnitDownloadScreenRewardedID", activity.getString(R.string.MintegralUnitDownloadScreenRewardedID));
    }

    public static String getMintegralUnitVideoPlayerScreenRewardedID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("MintegralUnitVideoPlayerScreenRewardedID", activity.getString(R.string.MintegralUnitVideoPlayerScreenRewardedID));
    }

    public static String getMintegralUnitDownloadScreenNativeID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("MintegralUnitDownloadScreenNativeID", activity.getString(R.string.MintegralUnitDownloadScreenNativeID));
    }

    public static String getMintegralUnitTopScreenNativeID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("MintegralUnitTopScreenNativeID", activity.getString(R.string.MintegralUnitTopScreenNativeID));
    }

    /**
     * Unlike the Placement counterpart, the Unit download custom native key is spelled "Download"
     * in the key, the resource and the method name alike.
     */
    public static String getMintegralUnitDownloadScreenNativeCustomID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("MintegralUnitDownloadScreenNativeCustomID", activity.getString(R.string.MintegralUnitDownloadScreenNativeCustomID));
    }

    public static String getMintegralUnitTopScreenNativeCustomID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("MintegralUnitTopScreenNativeCustomID", activity.getString(R.string.MintegralUnitTopScreenNativeCustomID));
    }

    public static String getMintegralUnitSplashID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        // Like every getter in this class, this does not return null, because the fallback is
        // always the text of a string resource.
        return preferences.getString("MintegralUnitSplashID", activity.getString(R.string.MintegralUnitSplashID));
    }

}
