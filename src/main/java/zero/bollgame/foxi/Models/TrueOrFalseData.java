/*
 * Caches a set of remote ad-placement switches in the app's private SharedPreferences file and
 * reads them back by key. The constructor copies each named string from a JSON object into the
 * file named by R.string.shared_preference, and every static getter opens that same file and
 * returns one key. Writers and readers share only that file and the key spellings, so a key
 * spelled differently on one side silently reads as the default. Until the constructor has stored
 * a key, its getter returns the four-letter text "null", not a Java null, so callers must compare
 * against that text.
 */
package zero.bollgame.foxi.Models;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;

import zero.bollgame.foxi.R;

public class TrueOrFalseData {

    /**
     * All keys are staged on one Editor and written together by apply(). If any key is missing
     * from the JSON, get returns null and getAsString throws before apply runs, so none of the
     * staged values are saved.
     */
    public TrueOrFalseData(JsonElement jsonElement, Activity activity){

        // Context.MODE_PRIVATE keeps the file readable only by this app. The file name comes from
        // a string resource, so the getters below resolve to the same file.
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.shared_preference), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Every value is stored with putString, including ones such as BetweenTotalAdShow, so
        // callers must parse numbers themselves. getAsString also accepts JSON numbers and
        // booleans and turns them into text.
        editor.putString("NativeAdShowOrNot",jsonElement.getAsJsonObject().get("NativeAdShowOrNot").getAsString());
        editor.putString("WhichNativeAdShowMintegralOrQuerkaLite",jsonElement.getAsJsonObject().get("WhichNativeAdShowMintegralOrQuerkaLite").getAsString());
        editor.putString("WhichInterstitialAdShowInBetween",jsonElement.getAsJsonObject().get("WhichInterstitialAdShowInBetween").getAsString());
        editor.putString("QuerliteBannerAdShowOrNot",jsonElement.getAsJsonObject().get("QuerliteBannerAdShowOrNot").getAsString());
        editor.putString("BetweenTotalAdShow",jsonElement.getAsJsonObject().get("BetweenTotalAdShow").getAsString());
        editor.putString("BetweenAdShowOrNot",jsonElement.getAsJsonObject().get("BetweenAdShowOrNot").getAsString());
        editor.putString("SplashActivityWhichAdShowSplashAdOrInterstitial",jsonElement.getAsJsonObject().get("SplashActivityWhichAdShowSplashAdOrInterstitial").getAsString());
        editor.putString("WhichNativeAdShowCustomOrNotCustom",jsonElement.getAsJsonObject().get("WhichNativeAdShowCustomOrNotCustom").getAsString());
        editor.putString("SplashScreenWhichAdShowFirstUnityOrMintegral",jsonElement.getAsJsonObject().get("SplashScreenWhichAdShowFirstUnityOrMintegral").getAsString());
        editor.putString("VideoPlayerWhichAdShowFirstUnityOrMintegral",jsonElement.getAsJsonObject().get("VideoPlayerWhichAdShowFirstUnityOrMintegral").getAsString());
        editor.putString("DownloadActivityFirstButtonWhichAdShowFirstUnityOrMintegral",jsonElement.getAsJsonObject().get("DownloadActivityFirstButtonWhichAdShowFirstUnityOrMintegral").getAsString());
        editor.putString("DownloadActivitySecondButtonWhichAdShowFirstUnityOrMintegral",jsonElement.getAsJsonObject().get("DownloadActivitySecondButtonWhichAdShowFirstUnityOrMintegral").getAsString());
        editor.putString("DownloadActivityThirdButtonWhichAdShowFirstUnityOrMintegral",jsonElement.getAsJsonObject().get("DownloadActivityThirdButtonWhichAdShowFirstUnityOrMintegral").getAsString());

        // These three InterstitialOrRewarded keys for the splash, player and between screens sit
        // apart from the download-button keys below. Their order has no effect, because apply
        // writes them all as one batch.
        editor.putString("SplashScreenWhichAdShowInMintegralInterstitialOrRewarded",jsonElement.getAsJsonObject().get("SplashScreenWhichAdShowInMintegralInterstitialOrRewarded").getAsString());
        editor.putString("VideoPlayerWhichAdShowInMintegralInterstitialOrRewarded",jsonElement.getAsJsonObject().get("VideoPlayerWhichAdShowInMintegralInterstitialOrRewarded").getAsString());
        editor.putString("BetweenActivityWhichAdShowInMintegralInterstitialOrRewarded",jsonElement.getAsJsonObject().get("BetweenActivityWhichAdShowInMintegralInterstitialOrRewarded").getAsString());

        // The third download button's key below is spelled with Three, unlike the Third spelling
        // used above for the Unity-or-Mintegral key. Readers must use the exact spelling stored
        // here.
        editor.putString("DownloadActivityFirstButtonWhichAdShowInMintegralInterstitialOrRewarded",jsonElement.getAsJsonObject().get("DownloadActivityFirstButtonWhichAdShowInMintegralInterstitialOrRewarded").getAsString());
        editor.putString("DownloadActivitySecondButtonWhichAdShowInMintegralInterstitialOrRewarded",jsonElement.getAsJsonObject().get("DownloadActivitySecondButtonWhichAdShowInMintegralInterstitialOrRewarded").getAsString());
        editor.putString("DownloadActivityThreeButtonWhichAdShowInMintegralInterstitialOrRewarded",jsonElement.getAsJsonObject().get("DownloadActivityThreeButtonWhichAdShowInMintegralInterstitialOrRewarded").getAsString());

        // apply() updates memory at once and writes to disk in the background, so getters called
        // right afterwards already see the new values before the disk write ends.
        editor.apply();
    }

    /**
     * Each getter reopens the shared file by name. Android returns the same cached
     * SharedPreferences instance for a given name within the process, so the repeated lookup is
     * cheap.
     */
    public static String getBetweenActivityWhichAdShowInMintegralInterstitialOrRewarded(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.shared_preference), Context.MODE_PRIVATE);

        // The fallback is the text "null", returned when the constructor has not yet stored this
        // key.
        return  sharedPreferences.getString("BetweenActivityWhichAdShowInMintegralInterstitialOrRewarded","null");

    }

    public static String getDownloadActivityFirstButtonWhichAdShowFirstUnityOrMintegral(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.shared_preference), Context.MODE_PRIVATE);

        // Returns the stored text exactly as it came from the JSON; no parsing or validation is
        // done here.
        return  sharedPreferences.getString("DownloadActivityFirstButtonWhichAdShowFirstUnityOrMintegral","null");

    }

    public static String getDownloadActivityFirstButtonWhichAdShowInMintegralInterstitialOrRewarded(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.shared_preference), Context.MODE_PRIVATE);

        return  sharedPreferences.getString("DownloadActivityFirstButtonWhichAdShowInMintegralInterstitialOrRewarded","null");

    }

    public static String getDownloadActivitySecondButtonWhichAdShowFirstUnityOrMintegral(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.shared_preference), Context.MODE_PRIVATE);

        return  sharedPreferences.getString("DownloadActivitySecondButtonWhichAdShowFirstUnityOrMintegral","null");

    }

    public static String getDownloadActivitySecondButtonWhichAdShowInMintegralInterstitialOrRewarded(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.shared_preference), Context.MODE_PRIVATE);

        return  sharedPreferences.getString("DownloadActivitySecondButtonWhichAdShowInMintegralInterstitialOrRewarded","null");

    }

    public static String getDownloadActivityThirdButtonWhichAdShowFirstUnityOrMintegral(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.shared_preference), Context.MODE_PRIVATE);

        return  sharedPreferences.getString("DownloadActivityThirdButtonWhichAdShowFirstUnityOrMintegral","null");

    }

    public static String getDownloadActivityThreeButtonWhichAdShowInMintegralInterstitialOrRewarded(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.shared_preference), Context.MODE_PRIVATE);

        // Reads the Three spelling written by the constructor, which matches the key stored there.
        return  sharedPreferences.getString("DownloadActivityThreeButtonWhichAdShowInMintegralInterstitialOrRewarded","null");

    }

    public static String getBetweenAdShowOrNot(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.shared_preference), Context.MODE_PRIVATE);

        return  sharedPreferences.getString("BetweenAdShowOrNot","null");

    }

    /**
     * Returned as text even if it holds a count. A caller parsing it with Integer.parseInt would
     * throw NumberFormatException on the "null" default.
     */
    public static String getBetweenTotalAdShow(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.shared_preference), Context.MODE_PRIVATE);

        return  sharedPreferences.getString("BetweenTotalAdShow","null");

    }

    /**
     * Indented differently from its neighbours but behaves the same: one lookup in the shared file
     * with "null" as the default.
     */
    public static String getNativeAdShowOrNot(Activity activity){
            SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.shared_preference), Context.MODE_PRIVATE);

            return  sharedPreferences.getString("NativeAdShowOrNot","null");

    }

    public static String getQuerliteBannerAdShowOrNot(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.shared_preference), Context.MODE_PRIVATE);

        return  sharedPreferences.getString("QuerliteBannerAdShowOrNot","null");

    }

    public static String getSplashActivityWhichAdShowSplashAdOrInterstitial(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.shared_preference), Context.MODE_PRIVATE);

        return  sharedPreferences.getString("SplashActivityWhichAdShowSplashAdOrInterstitial","null");

    }

    public static String getSplashScreenWhichAdShowFirstUnityOrMintegral(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.shared_preference), Context.MODE_PRIVATE);

        return  sharedPreferences.getString("SplashScreenWhichAdShowFirstUnityOrMintegral","null");

    }

    /**
     * Unlike the constructor, the getters never throw on a missing key; a missing key shows up
     * only as the "null" text.
     */
    public static String getSplashScreenWhichAdShowInMintegralInterstitialOrRewarded(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.shared_preference), Context.MODE_PRIVATE);

        return  sharedPreferences.getString("SplashScreenWhichAdShowInMintegralInterstitialOrRewarded","null");

    }

    public static String getVideoPlayerWhichAdShowFirstUnityOrMintegral(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.shared_preference), Context.MODE_PRIVATE);

        return  sharedPreferences.getString("VideoPlayerWhichAdShowFirstUnityOrMintegral","null");

    }

    public static String getVideoPlayerWhichAdShowInMintegralInterstitialOrRewarded(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.shared_preference), Context.MODE_PRIVATE);

        return  sharedPreferences.getString("VideoPlayerWhichAdShowInMintegralInterstitialOrRewarded","null");

    }

    /**
     * Pairs with the WhichInterstitialAdShowInBetween value copied in the constructor. The key
     * text must match exactly, including case.
     */
    public static String getWhichInterstitialAdShowInBetween(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.shared_preference), Context.MODE_PRIVATE);

        return  sharedPreferences.getString("WhichInterstitialAdShowInBetween","null");

    }

    public static String getWhichNativeAdShowCustomOrNotCustom(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.shared_preference), Context.MODE_PRIVATE);

        return  sharedPreferences.getString("WhichNativeAdShowCustomOrNotCustom","null");

    }

    /**
     * Like the others, this getter needs the Activity only for getSharedPreferences and getString,
     * so any live Activity of this app gives the same result.
     */
    public static String getWhichNativeAdShowMintegralOrQuerkaLite(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.shared_preference), Context.MODE_PRIVATE);

        return  sharedPreferences.getString("WhichNativeAdShowMintegralOrQuerkaLite","null");

    }




}
