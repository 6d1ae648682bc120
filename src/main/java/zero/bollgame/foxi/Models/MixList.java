/*
 * Copies one flat JSON object of string settings into the app's private SharedPreferences file,
 * and reads them back through static getters. The constructor pulls each expected key out of the
 * object, writes them all with a single editor and applies it. It then reads AdmobAppodealid back
 * and splits it on commas into the static VideoPlayerAdsCountList. Each getter reopens the same
 * preferences file on every call and falls back to the text "FALSE" for a key never written, so
 * getters work before any MixList exists but then return that placeholder. The constructor is the
 * only code here that writes the file or fills the list.
 */
package zero.bollgame.foxi.Models;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import zero.bollgame.foxi.R;

/**
 * Instances carry no fields; building one matters only for its side effects on the preferences
 * file and on the static list.
 */
public class MixList {

/**
 * The element must be a JSON object and must hold every key read below. Otherwise getAsJsonObject
 * or get(...).getAsString() throws before apply is reached. In that case none of the puts are
 * saved and the static list is left as it was, because the clear happens only after apply.
 */
public MixList(JsonElement mixJsonArray, Activity activity) throws JSONException {
    // Mode 0 is Context.MODE_PRIVATE. The file name comes from the same string resource the
    // getters use, which is how they see what is written here.
    SharedPreferences mixListPref = activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0);
    // One editor batches every put below. Nothing is visible to readers of the file until apply is
    // called after the last put.
    SharedPreferences.Editor mixListPrefEdit = mixListPref.edit();

    // Each line resolves the object again and converts the field with getAsString. A JSON number
    // or boolean is stored as its text, so 5 becomes "5" and true becomes "true", while a nested
    // array or object value is not turned into a flat string the way a primitive is.
    mixListPrefEdit.putString("id", mixJsonArray.getAsJsonObject().get("id").getAsString());
    mixListPrefEdit.putString("AppName", mixJsonArray.getAsJsonObject().get("AppName").getAsString());
    mixListPrefEdit.putString("MDKey", mixJsonArray.getAsJsonObject().get("MDKey").getAsString());
    mixListPrefEdit.putString("AppKey", mixJsonArray.getAsJsonObject().get("AppKey").getAsString());
    mixListPrefEdit.putString("AppSize", mixJsonArray.getAsJsonObject().get("AppSize").getAsString());
    mixListPrefEdit.putString("AppSizeUrl", mixJsonArray.getAsJsonObject().get("AppSizeUrl").getAsString());
    mixListPrefEdit.putString("FinalAppCloseAnyText", mixJsonArray.getAsJsonObject().get("FinalAppCloseAnyText").getAsString());
    mixListPrefEdit.putString("FinalAppCloseAppName", mixJsonArray.getAsJsonObject().get("FinalAppCloseAppName").getAsString());
    mixListPrefEdit.putString("FinalAppCloseButtonText", mixJsonArray.getAsJsonObject().get("FinalAppCloseButtonText").getAsString());
    mixListPrefEdit.putString("FinalAppCloseContact", mixJsonArray.getAsJsonObject().get("FinalAppCloseContact").getAsString());
    mixListPrefEdit.putString("FinalAppCloseDownloadLink", mixJsonArray.getAsJsonObject().get("FinalAppCloseDownloadLink").getAsString());
    mixListPrefEdit.putString("FinalAppCloseDownloadLocation", mixJsonArray.getAsJsonObject().get("FinalAppCloseDownloadLocation").getAsString());
    mixListPrefEdit.putString("FinalAppCloseDownloadThroughButtonLink", mixJsonArray.getAsJsonObject().get("FinalAppCloseDownloadThroughButtonLink").getAsString());
    mixListPrefEdit.putString("FinalAppCloseFlag", mixJsonArray.getAsJsonObject().get("FinalAppCloseFlag").getAsString());
    mixListPrefEdit.putString("FinalAppCloseSubTitle", mixJsonArray.getAsJsonObject().get("FinalAppCloseSubTitle").getAsString());
    mixListPrefEdit.putString("FinalAppCloseTitle", mixJsonArray.getAsJsonObject().get("FinalAppCloseTitle").getAsString());
    mixListPrefEdit.putString("ShareBoxApkFileName", mixJsonArray.getAsJsonObject().get("ShareBoxApkFileName").getAsString());
    mixListPrefEdit.putString("ShareBoxValue", mixJsonArray.getAsJsonObject().get("ShareBoxValue").getAsString());
    mixListPrefEdit.putString("TopMessagesMessage", mixJsonArray.getAsJsonObject().get("TopMessagesMessage").getAsString());
    mixListPrefEdit.putString("ShareBoxApkFileName", mixJsonArray.getAsJsonObject().get("ShareBoxApkFileName").getAsString());
    mixListPrefEdit.putString("TopMessagesMessage", mixJsonArray.getAsJsonObject().get("TopMessagesMessage").getAsString());
    mixListPrefEdit.putString("TopMessageText", mixJsonArray.getAsJsonObject().get("TopMessageText").getAsString());
    mixListPrefEdit.putString("TopMessageValue", mixJsonArray.getAsJsonObject().get("TopMessageValue").getAsString());
    // The Admob keys, like all others here, are stored as plain strings, including ids, URLs and
    // flag-like values; callers must compare them as text.
    mixListPrefEdit.putString("AdmobAdLayout", mixJsonArray.getAsJsonObject().get("AdmobAdLayout").getAsString());
    mixListPrefEdit.putString("AdmobAppClose", mixJsonArray.getAsJsonObject().get("AdmobAppClose").getAsString());
    // AdmobAppodealid is the one value this constructor reads back and parses after apply; the
    // rest are only stored.
    mixListPrefEdit.putString("AdmobAppodealid", mixJsonArray.getAsJsonObject().get("AdmobAppodealid").getAsString());
    mixListPrefEdit.putString("AdmobBannerid", mixJsonArray.getAsJsonObject().get("AdmobBannerid").getAsString());
    mixListPrefEdit.putString("AdmobDatabaseUse", mixJsonArray.getAsJsonObject().get("AdmobDatabaseUse").getAsString());
    mixListPrefEdit.putString("AdmobDownloadButtonShowOrNot", mixJsonArray.getAsJsonObject().get("AdmobDownloadButtonShowOrNot").getAsString());
    mixListPrefEdit.putString("AdmobForPathFirebaseUseOrNot", mixJsonArray.getAsJsonObject().get("AdmobForPathFirebaseUseOrNot").getAsString());
    mixListPrefEdit.putString("AdmobInterstitialid", mixJsonArray.getAsJsonObject().get("AdmobInterstitialid").getAsString());
    mixListPrefEdit.putString("AdmobMovieParts", mixJsonArray.getAsJsonObject().get("AdmobMovieParts").getAsString());
    mixListPrefEdit.putString("AdmobNativeid", mixJsonArray.getAsJsonObject().get("AdmobNativeid").getAsString());
    mixListPrefEdit.putString("AdmobPathUrl", mixJsonArray.getAsJsonObject().get("AdmobPathUrl").getAsString());
    mixListPrefEdit.putString("AdmobSecondPathUrl", mixJsonArray.getAsJsonObject().get("AdmobSecondPathUrl").getAsString());
    mixListPrefEdit.putString("AdmobThirdPathUrl", mixJsonArray.getAsJsonObject().get("AdmobThirdPathUrl").getAsString());
    mixListPrefEdit.putString("AdmobPlayerSuggestionList", mixJsonArray.getAsJsonObject().get("AdmobPlayerSuggestionList").getAsString());
    mixListPrefEdit.putString("AppMobSuggestionList", mixJsonArray.getAsJsonObject().get("AppMobSuggestionList").getAsString());
    mixListPrefEdit.putString("AdmobUrlPath", mixJsonArray.getAsJsonObject().get("AdmobUrlPath").getAsString());
    mixListPrefEdit.putString("AdmobVideoid", mixJsonArray.getAsJsonObject().get("AdmobVideoid").getAsString());
    mixListPrefEdit.putString("AdmobWebSeriesSeason", mixJsonArray.getAsJsonObject().get("AdmobWebSeriesSeason").getAsString());
    mixListPrefEdit.putString("AppCloseImageUrl", mixJsonArray.getAsJsonObject().get("AppCloseImageUrl").getAsString());
    mixListPrefEdit.putString("AppCloseText", mixJsonArray.getAsJsonObject().get("AppCloseText").getAsString());
    mixListPrefEdit.putString("AppCloseValue", mixJsonArray.getAsJsonObject().get("AppCloseValue").getAsString());
    mixListPrefEdit.putString("AppDownloadLinklink", mixJsonArray.getAsJsonObject().get("AppDownloadLinklink").getAsString());
    mixListPrefEdit.putString("AppDownloadLinkShowOrNot", mixJsonArray.getAsJsonObject().get("AppDownloadLinkShowOrNot").getAsString());
    mixListPrefEdit.putString("AppVersionAppName", mixJsonArray.getAsJsonObject().get("AppVersionAppName").getAsString());
    mixListPrefEdit.putString("AppVersionBackButtonPress", mixJsonArray.getAsJsonObject().get("AppVersionBackButtonPress").getAsString());
    mixListPrefEdit.putString("AppVersionFlag", mixJsonArray.getAsJsonObject().get("AppVersionFlag").getAsString());
    mixListPrefEdit.putString("AppVersionImageUrl", mixJsonArray.getAsJsonObject().get("AppVersionImageUrl").getAsString());
    mixListPrefEdit.putString("AppVersionPlayStoreUpdateShow", mixJsonArray.getAsJsonObject().get("AppVersionPlayStoreUpdateShow").getAsString());
    mixListPrefEdit.putString("AppVersionShowDialogBoxOrNot", mixJsonArray.getAsJsonObject().get("AppVersionShowDialogBoxOrNot").getAsString());
    mixListPrefEdit.putString("AppVersionSize", mixJsonArray.getAsJsonObject().get("AppVersionSize").getAsString());
    mixListPrefEdit.putString("AppVersionText", mixJsonArray.getAsJsonObject().get("AppVersionText").getAsString());
    mixListPrefEdit.putString("AppVersionUrl", mixJsonArray.getAsJsonObject().get("AppVersionUrl").getAsString());
    mixListPrefEdit.putString("AppVersionValue", mixJsonArray.getAsJsonObject().get("AppVersionValue").getAsString());
    mixListPrefEdit.putString("DownloadOtherApkFileApkUrl", mixJsonArray.getAsJsonObject().get("DownloadOtherApkFileApkUrl").getAsString());
    mixListPrefEdit.putString("DownloadOtherApkFileAppName", mixJsonArray.getAsJsonObject().get("DownloadOtherApkFileAppName").getAsString());
    mixListPrefEdit.putString("DownloadOtherApkFileText", mixJsonArray.getAsJsonObject().get("DownloadOtherApkFileText").getAsString());
    mixListPrefEdit.putString("DownloadOtherApkFileValue", mixJsonArray.getAsJsonObject().get("DownloadOtherApkFileValue").getAsString());
    mixListPrefEdit.putString("NavigationSliderPosterImageUrl", mixJsonArray.getAsJsonObject().get("NavigationSliderPosterImageUrl").getAsString());
    mixListPrefEdit.putString("NewInstructionDialogBoxImageUrl", mixJsonArray.getAsJsonObject().get("NewInstructionDialogBoxImageUrl").getAsString());
    mixListPrefEdit.putString("NewInstructionDialogBoxValue", mixJsonArray.getAsJsonObject().get("NewInstructionDialogBoxValue").getAsString());
    mixListPrefEdit.putString("OnlyLatestListValue", mixJsonArray.getAsJsonObject().get("OnlyLatestListValue").getAsString());
    mixListPrefEdit.putString("OnlyLatestListWebSeriesValue", mixJsonArray.getAsJsonObject().get("OnlyLatestListWebSeriesValue").getAsString());
    mixListPrefEdit.putString("ShareImageImageUrl", mixJsonArray.getAsJsonObject().get("ShareImageImageUrl").getAsString());
    mixListPrefEdit.putString("ShareImageShareText", mixJsonArray.getAsJsonObject().get("ShareImageShareText").getAsString());
    mixListPrefEdit.putString("ShowRatingBoxValue", mixJsonArray.getAsJsonObject().get("ShowRatingBoxValue").getAsString());
    mixListPrefEdit.putString("NewInformationTitle", mixJsonArray.getAsJsonObject().get("NewInformationTitle").getAsString());
    mixListPrefEdit.putString("NewInformationMessage", mixJsonArray.getAsJsonObject().get("NewInformationMessage").getAsString());
    mixListPrefEdit.putString("NewInformationImageUrl", mixJsonArray.getAsJsonObject().get("NewInformationImageUrl").getAsString());
    mixListPrefEdit.putString("NewInfoShowIconOrNot", mixJsonArray.getAsJsonObject().get("NewInfoShowIconOrNot").getAsString());
    // Order of the puts does not matter to readers: all are applied together, and if one key is
    // put twice the later value is the one kept.
    mixListPrefEdit.putString("BravoViaStartOrNot", mixJsonArray.getAsJsonObject().get("BravoViaStartOrNot").getAsString());

    // apply updates the in-memory copy at once and writes to disk in the background. That is why
    // the getString just below already sees the new value, even though the file may not yet be on
    // disk.
    mixListPrefEdit.apply();

    // The "FALSE" default can't be returned here because the key was just put; the read yields the
    // JSON's AdmobAppodealid text. If that text is "FALSE" or has no comma at all, the list ends
    // up empty.
    String admobAppodealid = mixListPref.getString("AdmobAppodealid", "FALSE");

    // Only the parsing is guarded; the preferences are already applied at this point, so a failure
    // here leaves settings saved and the list possibly half filled.
    try {

        // Clearing first keeps segments from an earlier construction from mixing with the new
        // ones.
        VideoPlayerAdsCountList.clear();
        StringBuilder builder = new StringBuilder();
        // The length is read once; the string is immutable, so it can't change during the loop.
        int l = admobAppodealid.length();

        // collects each comma-terminated segment; text after the last comma is not added
        for (int i = 0; i < l; i++) {

            // Trace for "2,4,6": at index 1 the builder holds "2" and is added, at index 3 "4" is
            // added, and "6" stays in the builder when the loop ends, giving ["2", "4"].
            final char c = admobAppodealid.charAt(i);

            // Only a comma splits; nothing is trimmed or checked. So "a,,b," yields ["a", "",
            // "b"], and " 4," keeps its leading space as " 4".
            if (c == ',') {
                // Appends to the static list, which this constructor clears above. Each construction
                // replaces the segments left by the previous one.
                VideoPlayerAdsCountList.add(builder.toString());
                // A fresh builder starts the next segment; without it each entry would also
                // contain all earlier segments.
                builder = new StringBuilder();
            } else {
                builder.append(c);
            }

        }

    } catch (RuntimeException e) {
        // The exception is only printed and the constructor returns normally, so callers get no
        // sign that the list may be incomplete.
        e.printStackTrace();
    }

}

/**
 * Shared by all code through the class rather than through an instance. It starts empty when the
 * class loads and stays empty until a constructor fills it; each construction clears and refills
 * it.
 */
public static List<String> VideoPlayerAdsCountList = new ArrayList<>();


/**
 * Like every getter below, this fetches the preferences by the resource name on each call and
 * returns the stored text. It returns "FALSE" only when the key was never written, so a stored
 * "FALSE" and a missing key look the same to the caller.
 */
public static String getDownloadOtherApkFileApkUrl(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("DownloadOtherApkFileApkUrl", "FALSE");
}

/**
 * Reads the AdmobAppClose text copied from the JSON; no parsing or conversion is done, so any
 * value the server sent comes back unchanged.
 */
public static String getAdmobAppClose(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("AdmobAppClose", "FALSE");
}

public static String getAdmobDatabaseUse(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("AdmobDatabaseUse", "FALSE");
}

/**
 * Despite reading a show-or-not setting, this returns a String, not a boolean. Callers decide by
 * comparing text, and before the first construction they get "FALSE".
 */
public static String getAdmobDownloadButtonShowOrNot(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("AdmobDownloadButtonShowOrNot", "FALSE");
}

/**
 * Returns the raw AdmobMovieParts text as stored; any splitting or number parsing is left to the
 * caller.
 */
public static String getAdmobMovieParts(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("AdmobMovieParts", "FALSE");
}

public static String getAdmobPlayerSuggestionList(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("AdmobPlayerSuggestionList", "FALSE");
}

public static String getAdmobWebSeriesSeason(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("AdmobWebSeriesSeason", "FALSE");
}

public static String getAppCloseText(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("AppCloseText", "FALSE");
}

public static String getAppCloseValue(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("AppCloseValue", "FALSE");
}

public static String getAppDownloadLinkShowOrNot(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("AppDownloadLinkShowOrNot", "FALSE");
}

/**
 * The key "AppDownloadLinklink" must match the put in the constructor character for character. A
 * getter with a differently spelled key would always get the "FALSE" default.
 */
public static String getAppDownloadLinklink(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("AppDownloadLinklink", "FALSE");
}

public static String getAppMobSuggestionList(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("AppMobSuggestionList", "FALSE");
}

public static String getAppVersionAppName(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("AppVersionAppName", "FALSE");
}

/**
 * Returns the AppVersionFlag text as sent in the JSON; a JSON boolean true would come back as
 * "true", not as a flag.
 */
public static String getAppVersionFlag(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("AppVersionFlag", "FALSE");
}

public static String getAppVersionImageUrl(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("AppVersionImageUrl", "FALSE");
}

public static String getAppVersionPlayStoreUpdateShow(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("AppVersionPlayStoreUpdateShow", "FALSE");
}

public static String getAppVersionShowDialogBoxOrNot(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("AppVersionShowDialogBoxOrNot", "FALSE");
}

public static String getAppVersionText(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("AppVersionText", "FALSE");
}

public static String getAppVersionUrl(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("AppVersionUrl", "FALSE");
}

/**
 * AppVersionValue is returned as text; any comparison with the installed version, for example,
 * needs the caller to parse it, since "10" and "9" compare in the wrong order as strings.
 */
public static String getAppVersionValue(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("AppVersionValue", "FALSE");
}

public static String getDownloadOtherApkFileAppName(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("DownloadOtherApkFileAppName", "FALSE");
}

public static String getDownloadOtherApkFileText(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("DownloadOtherApkFileText", "FALSE");
}

public static String getDownloadOtherApkFileValue(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("DownloadOtherApkFileValue", "FALSE");
}

/**
 * The FinalAppClose getters from here down each read one key of the same group. All share the same
 * fallback, so a screen built from them before any data arrives would show "FALSE" for every
 * field.
 */
public static String getFinalAppCloseAnyText(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("FinalAppCloseAnyText", "FALSE");
}

public static String getFinalAppCloseAppName(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("FinalAppCloseAppName", "FALSE");
}

public static String getFinalAppCloseButtonText(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("FinalAppCloseButtonText", "FALSE");
}

public static String getFinalAppCloseContact(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("FinalAppCloseContact", "FALSE");
}

public static String getFinalAppCloseDownloadLink(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("FinalAppCloseDownloadLink", "FALSE");
}

public static String getFinalAppCloseDownloadLocation(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("FinalAppCloseDownloadLocation", "FALSE");
}

public static String getFinalAppCloseDownloadThroughButtonLink(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("FinalAppCloseDownloadThroughButtonLink", "FALSE");
}

/**
 * The FinalAppCloseFlag value comes back as whatever text the JSON held, so callers must check it
 * as a string.
 */
public static String getFinalAppCloseFlag(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("FinalAppCloseFlag", "FALSE");
}

public static String getFinalAppCloseSubTitle(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("FinalAppCloseSubTitle", "FALSE");
}

/**
 * Like the others, this returns the stored title as-is, with no default other than "FALSE" when
 * the key is absent.
 */
public static String getFinalAppCloseTitle(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("FinalAppCloseTitle", "FALSE");
}

/**
 * Returns whatever is stored under "NewInfoShowIconOrNot", or "FALSE" if that key is absent.
 */
public static String getNewInfoShowIconOrNotValue(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("NewInfoShowIconOrNot", "FALSE");
}

/**
 * A missing image URL comes back as "FALSE", which is not a URL, so callers loading it should test
 * for that value first.
 */
public static String getNewInformationImageUrl(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("NewInformationImageUrl", "FALSE");
}

public static String getNewInformationMessage(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("NewInformationMessage", "FALSE");
}

public static String getNewInformationTitle(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("NewInformationTitle", "FALSE");
}

/**
 * Returns the ShareBoxValue text stored by the constructor.
 */
public static String getShareBoxValue(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("ShareBoxValue", "FALSE");
}

public static String getShareImageImageUrl(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("ShareImageImageUrl", "FALSE");
}

/**
 * Returns the ShareImageShareText text stored by the constructor, unchanged.
 */
public static String getShareImageShareText(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("ShareImageShareText", "FALSE");
}

/**
 * TopMessageText and TopMessageValue are separate keys, each with its own getter and the same
 * "FALSE" fallback.
 */
public static String getTopMessageText(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("TopMessageText", "FALSE");
}

public static String getTopMessageValue(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("TopMessageValue", "FALSE");
}

/**
 * Reads "TopMessagesMessage", a key spelled differently from "TopMessageText" above; the two
 * getters return different stored values.
 */
public static String getTopMessagesMessage(Activity activity) {
    return activity.getSharedPreferences(activity.getString(R.string.preferenceName), 0).getString("TopMessagesMessage", "FALSE");
}

}
