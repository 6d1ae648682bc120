/*
 * Caches a set of text values from a server JSON object in the same private SharedPreferences file
 * that AdIdList uses, and returns them through static getters. The constructor maps each JSON
 * field to a preference key, and several keys differ from their field names. A getter's key
 * therefore has to be matched against the preference side of that mapping, not the JSON side.
 * Getters return the literal string "FALSE" when a key has never been written, so callers must
 * test for that text rather than for null or an empty string.
 */
package zero.bollgame.foxi.Models;

import static android.content.Context.MODE_PRIVATE;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;

import org.json.JSONException;

import zero.bollgame.foxi.R;

/**
 * Like AdIdList, holds no state. Constructing it is how the values get stored.
 */
public class AppHelper {
    /**
     * jsonElement must be an object in which every field read below holds a non-null primitive. A
     * missing field, a JSON null or a non-object input throws before apply, which leaves the
     * stored values unchanged.
     */
    public AppHelper(JsonElement jsonElement, Activity activity) throws JSONException {
        // These keys share one file with the Unity and Mintegral keys of AdIdList, so a new key
        // here must not reuse any of those names.
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Field and key names cross over here. The JSON "AllMovieAllData" is stored as
        // "AllMovieData", while the JSON "AllMovieData" is stored as "AllMixDataList", the key
        // that getAllMixDataList reads.
        editor.putString("AllMovieData", jsonElement.getAsJsonObject().get("AllMovieAllData").getAsString());
        editor.putString("AllMixDataList", jsonElement.getAsJsonObject().get("AllMovieData").getAsString());
        editor.putString("ErrorVideoSave", jsonElement.getAsJsonObject().get("ErrorVideoSave").getAsString());
        editor.putString("GetMovieParts", jsonElement.getAsJsonObject().get("GetMovieParts").getAsString());
        // The "New" JSON fields go to "Mix" keys and the plain fields go to "All" keys. For
        // example, JSON "LatestDataNew" is read back by getLatestDataMixList and JSON "LatestData"
        // by getAllLatestDataList.
        editor.putString("LatestMixData", jsonElement.getAsJsonObject().get("LatestDataNew").getAsString());
        editor.putString("AllLatestData", jsonElement.getAsJsonObject().get("LatestData").getAsString());
        editor.putString("JustAddedMixData", jsonElement.getAsJsonObject().get("JustAddedDataNew").getAsString());
        editor.putString("AllJustAddedData", jsonElement.getAsJsonObject().get("JustAddedData").getAsString());
        editor.putString("MovieTopPoster", jsonElement.getAsJsonObject().get("MovieTopPoster").getAsString());
        editor.putString("MovieViewCount", jsonElement.getAsJsonObject().get("MovieViewCount").getAsString());
        editor.putString("NotificationMovie", jsonElement.getAsJsonObject().get("NotificationMovie").getAsString());
        editor.putString("SearchList", jsonElement.getAsJsonObject().get("SearchList").getAsString());
        editor.putString("SearchWordList", jsonElement.getAsJsonObject().get("SearchWordList").getAsString());
        // The JSON field "ShortMovieData" is stored as "ShortMovie", the key that
        // getShortMovieList reads.
        editor.putString("ShortMovie", jsonElement.getAsJsonObject().get("ShortMovieData").getAsString());
        editor.putString("SliderPoster", jsonElement.getAsJsonObject().get("SliderPoster").getAsString());
        editor.putString("WebSeriesEpisodeList", jsonElement.getAsJsonObject().get("WebSeriesEpisodeList").getAsString());
        editor.putString("WebSeriesMixData", jsonElement.getAsJsonObject().get("WebSeriesDataNew").getAsString());
        editor.putString("WebSeriesAllData", jsonElement.getAsJsonObject().get("WebSeriesData").getAsString());
        // JSON "WebSeriesTopPosterList" ends up under "WebSeriesTopPoster", which
        // getWebSeriesTopPoster reads.
        editor.putString("WebSeriesTopPoster", jsonElement.getAsJsonObject().get("WebSeriesTopPosterList").getAsString());
        editor.putString("LinkLoaderFolder", jsonElement.getAsJsonObject().get("LinkLoaderFolder").getAsString());
        editor.putString("QurekaLiteImages", jsonElement.getAsJsonObject().get("QurekaLiteImages").getAsString());
        // The JSON field starts with a lowercase letter while the preference key is capitalized,
        // and getFirebaseNotification uses the capitalized key.
        editor.putString("FirebaseNotification", jsonElement.getAsJsonObject().get("firebaseNotification").getAsString());
        // apply saves all pending keys together. Readers in the same process see them at once,
        // before the disk write completes.
        editor.apply();
    }

    public static String getAllLatestDataList(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        // "FALSE" is a sentinel string, not a boolean. On a fresh install this returns the text
        // "FALSE", and after construction with LatestData set to "abc" it returns "abc". Every
        // getter below uses the same sentinel.
        return preferences.getString("AllLatestData", "FALSE");
    }

    public static String getAllMixDataList(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("AllMixDataList", "FALSE");
    }

    public static String getErrorVideoSaveList(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("ErrorVideoSave", "FALSE");
    }

    public static String getFirebaseNotification(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("FirebaseNotification", "FALSE");
    }

    /**
     * Here the key is the same as the JSON field name, "GetMovieParts".
     */
    public static String getGetMoviePartsList(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("GetMovieParts", "FALSE");
    }

    /**
     * Reads the key filled from the plain JSON "JustAddedData", not from the "New" variant.
     */
    public static String getJustAddedAllDataList(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("AllJustAddedData", "FALSE");
    }

    public static String getJustAddedMixDataList(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("JustAddedMixData", "FALSE");
    }

    public static String getLatestDataMixList(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("LatestMixData", "FALSE");
    }

    public static String getLinkLoaderFolder(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("LinkLoaderFolder", "FALSE");
    }

    /**
     * Reads "MovieTopPoster", whose key and JSON field share one name.
     */
    public static String getMovieTopPosterList(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("MovieTopPoster", "FALSE");
    }

    public static String getMovieViewCountList(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("MovieViewCount", "FALSE");
    }

    public static String getNotificationMovieList(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("NotificationMovie", "FALSE");
    }

    public static String getQurekaLiteImages(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("QurekaLiteImages", "FALSE");
    }

    public static String getSearchList(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("SearchList", "FALSE");
    }

    public static String getSearchWordList(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("SearchWordList", "FALSE");
    }

    /**
     * Returns the value of the JSON field "ShortMovieData", saved under the shorter key
     * "ShortMovie".
     */
    public static String getShortMovieList(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("ShortMovie", "FALSE");
    }

    public static String getSliderPosterList(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("SliderPoster", "FALSE");
    }

    public static String getWebSeriesEpisodeList(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("WebSeriesEpisodeList", "FALSE");
    }

    /**
     * Returns the value of the JSON field "WebSeriesDataNew", following the "New"-to-"Mix"
     * mapping.
     */
    public static String getWebSeriesMixData(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("WebSeriesMixData", "FALSE");
    }

    /**
     * As with every getter here, a missing key yields "FALSE", whereas the AdIdList getters fall
     * back to a resource default.
     */
    public static String getWebSeriesTopPoster(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), MODE_PRIVATE);
        return preferences.getString("WebSeriesTopPoster", "FALSE");
    }
}
