/*
 * Copies a set of string settings from a JSON object into a private SharedPreferences file and
 * reads them back. The constructor writes the values, and the static getters read them later
 * without needing an instance. Both sides open the file named by R.string.keyRes, so writes and
 * reads only meet while that resource stays the same. A getter called before any successful write
 * returns its packaged string resource, so the app always has a value.
 */
package zero.bollgame.foxi.Models;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;

import zero.bollgame.foxi.R;

/**
 * Used only for its side effect: building an instance persists the settings, and the object itself
 * holds no fields.
 */
public class MintegralList {
    /**
     * The JSON element must be an object holding all fourteen keys below, each with a primitive
     * value. A non-object fails in getAsJsonObject. A missing key fails with a
     * NullPointerException, and a JSON null fails in getAsString. Numbers and booleans are stored
     * as their string form.
     */
    public MintegralList(JsonElement jsonElement, Activity activity) {
        // The file name must match the one the getters open, or they will fall back to their
        // resource defaults.
        SharedPreferences sharedPref = activity.getSharedPreferences(
                activity.getString(R.string.keyRes),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sharedPref.edit();

        // The puts only stage edits in the editor. If any later key is missing and throws, apply
        // is never reached and none of this batch is stored.
        prefsEditor.putString("MintegralAppID",
                jsonElement.getAsJsonObject().get("MintegralAppID").getAsString());

        prefsEditor.putString("MintegralAppKey",
                jsonElement.getAsJsonObject().get("MintegralAppKey").getAsString());

        prefsEditor.putString("MintegralPlacementBannerID",
                jsonElement.getAsJsonObject().get("MintegralPlacementBannerID").getAsString());

        prefsEditor.putString("MintegralPlacementInerstitialID",
                jsonElement.getAsJsonObject().get("MintegralPlacementInerstitialID").getAsString());

        prefsEditor.putString("MintegralPlacementRewardedID",
                jsonElement.getAsJsonObject().get("MintegralPlacementRewardedID").getAsString());

        prefsEditor.putString("MintegralPlacementNativeID",
                jsonElement.getAsJsonObject().get("MintegralPlacementNativeID").getAsString());

        prefsEditor.putString("MintegralPlacementSplashID",
                jsonElement.getAsJsonObject().get("MintegralPlacementSplashID").getAsString());

        prefsEditor.putString("MintegralPlacementNativeCustomID",
                jsonElement.getAsJsonObject().get("MintegralPlacementNativeCustomID").getAsString());


        // Each unit key is stored independently of the placement key with the same suffix. The two
        // sets do not depend on each other.
        prefsEditor.putString("MintegralUnitBannerID",
                jsonElement.getAsJsonObject().get("MintegralUnitBannerID").getAsString());

        prefsEditor.putString("MintegralUnitInerstitialID",
                jsonElement.getAsJsonObject().get("MintegralUnitInerstitialID").getAsString());

        prefsEditor.putString("MintegralUnitRewardedID",
                jsonElement.getAsJsonObject().get("MintegralUnitRewardedID").getAsString());

        prefsEditor.putString("MintegralUnitNativeID",
                jsonElement.getAsJsonObject().get("MintegralUnitNativeID").getAsString());

        prefsEditor.putString("MintegralUnitSplashID",
                jsonElement.getAsJsonObject().get("MintegralUnitSplashID").getAsString());

        prefsEditor.putString("MintegralUnitNativeCustomID",
                jsonElement.getAsJsonObject().get("MintegralUnitNativeCustomID").getAsString());

        // Commits all fourteen staged values in one batch. The in-memory preferences update at
        // once, so the getters see the new values right away, while the disk write runs in the
        // background.
        prefsEditor.apply();
    }


    /**
     * Every getter has the same shape. It opens the shared file, then returns the stored string or
     * a resource default. The default comes from the string resource whose name matches the
     * preference key.
     */
    static public String getMintegralAppID(Activity activity){
        SharedPreferences sharedPref = activity.getSharedPreferences(
                activity.getString(R.string.keyRes),
                Context.MODE_PRIVATE);
        // The resource default is looked up on every call, even when a stored value exists and is
        // returned instead.
        return sharedPref.getString("MintegralAppID", activity.getString(R.string.MintegralAppID));
    }
    static public String getMintegralAppKey(Activity activity){
        SharedPreferences sharedPref = activity.getSharedPreferences(
                activity.getString(R.string.keyRes),
                Context.MODE_PRIVATE);
        return sharedPref.getString("MintegralAppKey", activity.getString(R.string.MintegralAppKey));
    }
    static public String getMintegralPlacementBannerID(Activity activity){
        SharedPreferences sharedPref = activity.getSharedPreferences(
                activity.getString(R.string.keyRes),
                Context.MODE_PRIVATE);
        return sharedPref.getString("MintegralPlacementBannerID", activity.getString(R.string.MintegralPlacementBannerID));
    }
    static public String getMintegralPlacementInerstitialID(Activity activity){
        SharedPreferences sharedPref = activity.getSharedPreferences(
                activity.getString(R.string.keyRes),
                Context.MODE_PRIVATE);
        return sharedPref.getString("MintegralPlacementInerstitialID", activity.getString(R.string.MintegralPlacementInerstitialID));
    }

    static public String getMintegralPlacementNativeID(Activity activity){
        SharedPreferences sharedPref = activity.getSharedPreferences(
                activity.getString(R.string.keyRes),
                Context.MODE_PRIVATE);
        return sharedPref.getString("MintegralPlacementNativeID", activity.getString(R.string.MintegralPlacementNativeID));
    }
    static public String getMintegralPlacementSplashID(Activity activity){
        SharedPreferences sharedPref = activity.getSharedPreferences(
                activity.getString(R.string.keyRes),
                Context.MODE_PRIVATE);
        return sharedPref.getString("MintegralPlacementSplashID", activity.getString(R.string.MintegralPlacementSplashID));
    }
    /**
     * The method name ends in "Id", but it reads the key spelled with "ID". The preference key
     * string is what must match the constructor.
     */
    static public String getMintegralPlacementNativeCustomId(Activity activity){
        SharedPreferences sharedPref = activity.getSharedPreferences(
                activity.getString(R.string.keyRes),
                Context.MODE_PRIVATE);
        return sharedPref.getString("MintegralPlacementNativeCustomID", activity.getString(R.string.MintegralPlacementNativeCustomID));
    }
    static public String getMintegralUnitBannerID(Activity activity){
        SharedPreferences sharedPref = activity.getSharedPreferences(
                activity.getString(R.string.keyRes),
                Context.MODE_PRIVATE);
        return sharedPref.getString("MintegralUnitBannerID", activity.getString(R.string.MintegralUnitBannerID));
    }

    static public String getMintegralUnitInerstitialID(Activity activity){
        SharedPreferences sharedPref = activity.getSharedPreferences(
                activity.getString(R.string.keyRes),
                Context.MODE_PRIVATE);
        return sharedPref.getString("MintegralUnitInerstitialID", activity.getString(R.string.MintegralUnitInerstitialID));
    }

    static public String getMintegralUnitNativeID(Activity activity){
        SharedPreferences sharedPref = activity.getSharedPreferences(
                activity.getString(R.string.keyRes),
                Context.MODE_PRIVATE);
        return sharedPref.getString("MintegralUnitNativeID", activity.getString(R.string.MintegralUnitNativeID));
    }

    static public String getMintegralUnitSplashID(Activity activity){
        SharedPreferences sharedPref = activity.getSharedPreferences(
                activity.getString(R.string.keyRes),
                Context.MODE_PRIVATE);
        return sharedPref.getString("MintegralUnitSplashID", activity.getString(R.string.MintegralUnitSplashID));
    }

    static public String getMintegralUnitNativeCustomID(Activity activity){
        SharedPreferences sharedPref = activity.getSharedPreferences(
                activity.getString(R.string.keyRes),
                Context.MODE_PRIVATE);
        // Like the others, this returns the last value stored by the constructor. For example,
        // after a JSON object whose MintegralUnitNativeCustomID is 42, it returns "42".
        return sharedPref.getString("MintegralUnitNativeCustomID", activity.getString(R.string.MintegralUnitNativeCustomID));
    }
}
