/*
 * Holds one list item's data as a mutable record, with public fields read directly or through
 * getters. An item can carry movie listing details, installed app details, or download and
 * playback progress. Each constructor fills only its own subset, so reference fields it skips stay
 * null, the int stays 0 and the boolean stays false. Only movieName and deleteCheckBoxFlag have
 * setters, but every field is public and can be assigned directly.
 */
package zero.bollgame.foxi.Models;

import android.graphics.drawable.Drawable;

import com.google.gson.JsonElement;

import org.json.JSONException;

public class DataList {


    /**
     * Fields are declared several to a line, so Industry, ImageUrlHorizontal and
     * CurrentDownloadPercentage keep their capital first letters in both field and getter access.
     */
    public String Industry, rating, movieName, ImageUrlHorizontal, ImageUrlVertical, directSecond, directOne;
    public String category, SearchText;
    public Drawable icon;
    public String appName;
    public String packageName;
    /**
     * No constructor or setter assigns this, so it stays false unless a caller writes the public
     * field.
     */
    public boolean showFacebookAd = false;
    public String id;
    public String IMBD;
    public String latest;
    public String latestCategory;
    public String keyName;
    public String pathName;
    public String totalFileSize;
    /**
     * Held as text, not a number, and set only by the five-argument constructor; any arithmetic on
     * it needs parsing first.
     */
    public String CurrentDownloadPercentage;
    public String activity;
    public String videoUrl;
    public String htmlFile;
    public String driveImageUrlHorizontal;
    public String driveImageUrlVertical;
    /**
     * Defaults to 0; only the twenty-argument constructor and setDeleteCheckBoxFlag change it.
     */
    public int deleteCheckBoxFlag;
    public String currentTime;
    public String totalTime;

    /**
     * getDirectLinkFirst and getDirectOne both return directOne, so either can be used.
     */
    public String getDirectLinkFirst() {return directOne;}
    public String getDirectLinkSecond() {
        return directSecond;
    }
    public String getImageUrlHorizontal() {
        return ImageUrlHorizontal;
    }
    public String getImageUrlVertical() {
        return ImageUrlVertical;
    }
    public String getMovieName() {
        return movieName;
    }
    public String getRating() {
        return rating;
    }
    public String getCategory() {
        return category;
    }
    public Drawable getIcon() {
        return icon;
    }
    public String getPackageName() {
        return packageName;
    }
    public String getAppName() {
        return appName;
    }
    /**
     * Returns IMBD, which the JSON constructor fills from the lowercase key imbd.
     */
    public String getImbd() {
        return IMBD;
    }
    public String getLatest() {return latest;}
    public String getLatestCatergory() {return latestCategory;}
    public String getKeyName() {return keyName;}
    public String getPathName() {return pathName;}
    public String getTotalFileSize() {return totalFileSize;}
    public String getCurrentDownloadPercentage() {return CurrentDownloadPercentage;}
    public String getActivity() {return activity;}
    public String getVideoUrl() {return videoUrl;}
    public String getSearchText() {return SearchText;}
    public String getHtmlFile() {return htmlFile;}
    public String getIndustry() {return Industry;}
    public String getDirectOne() {return directOne;}
    public String getDriveImageUrlHorizontal() {return driveImageUrlHorizontal;}
    public String getDriveImageUrlVertical() {return driveImageUrlVertical;}
    public int getDeleteCheckBoxFlag() {return deleteCheckBoxFlag;}
    public String getCurrentTime() {return currentTime;}
    public String getTotalTime() {return totalTime;}

    public void setDeleteCheckBoxFlag(int deleteCheckBoxFlag) {this.deleteCheckBoxFlag = deleteCheckBoxFlag;}
    public void setMovieName(String movieName) {this.movieName = movieName;}

    /**
     * Reads each key with getAsJsonObject().get(key).getAsString(). With Gson, a non-object
     * element makes getAsJsonObject throw IllegalStateException. A missing key makes get return
     * null, so getAsString throws NullPointerException, and a JSON null throws
     * UnsupportedOperationException. Every one of the eighteen keys must therefore be present and
     * non-null. id is set only here; videoUrl, currentTime, totalTime and the app fields stay
     * null.
     */
    public DataList(JsonElement jsonElement) throws JSONException {
        id = jsonElement.getAsJsonObject().get("id").getAsString();
        activity = jsonElement.getAsJsonObject().get("activity").getAsString();
        ImageUrlHorizontal = jsonElement.getAsJsonObject().get("ImageUrlHorizontal").getAsString();
        ImageUrlVertical = jsonElement.getAsJsonObject().get("ImageUrlVertical").getAsString();
        movieName = jsonElement.getAsJsonObject().get("movieName").getAsString();
        htmlFile = jsonElement.getAsJsonObject().get("htmlFile").getAsString();
        directOne = jsonElement.getAsJsonObject().get("directOne").getAsString();
        directSecond = jsonElement.getAsJsonObject().get("directSecond").getAsString();
        // The source key is lowercase imbd, while the field is IMBD.
        IMBD = jsonElement.getAsJsonObject().get("imbd").getAsString();
        rating = jsonElement.getAsJsonObject().get("rating").getAsString();
        // The keys catergory and latestCatergory must be spelled exactly this way in the JSON, or
        // the lookups fail as described above.
        category = jsonElement.getAsJsonObject().get("catergory").getAsString();
        Industry = jsonElement.getAsJsonObject().get("Industry").getAsString();
        latest = jsonElement.getAsJsonObject().get("latest").getAsString();
        latestCategory = jsonElement.getAsJsonObject().get("latestCatergory").getAsString();
        keyName = jsonElement.getAsJsonObject().get("keyName").getAsString();
        pathName = jsonElement.getAsJsonObject().get("pathName").getAsString();
        driveImageUrlHorizontal = jsonElement.getAsJsonObject().get("driveImageUrlHorizontal").getAsString();
        driveImageUrlVertical = jsonElement.getAsJsonObject().get("driveImageUrlVertical").getAsString();
    }


    /**
     * Builds a listing entry that includes videoUrl but leaves directOne, directSecond, IMBD,
     * Industry, latest, keyName and pathName null. Category comes first here, while the longer
     * constructors start with activity. Since all parameters are Strings, passing them in the
     * wrong order still compiles and silently swaps fields.
     */
    public DataList(String category, String activity, String imageUrlHorizontal, String imageUrlVertical, String movieName, String rating, String videoUrl, String htmlFile, String driveImageUrlHorizontal, String driveImageUrlVertical) {
        this.category = category;
        this.activity = activity;
        this.ImageUrlHorizontal = imageUrlHorizontal;
        this.ImageUrlVertical = imageUrlVertical;
        this.movieName = movieName;
        this.rating = rating;
        this.videoUrl = videoUrl;
        this.htmlFile = htmlFile;
        this.driveImageUrlHorizontal = driveImageUrlHorizontal;
        this.driveImageUrlVertical = driveImageUrlVertical;
    }

    /**
     * Builds a download-progress entry from videoUrl, movieName, activity, totalFileSize and the
     * percentage text; all image and link fields stay null.
     */
    public DataList(String videoUrl, String movieName, String activity,  String totalFileSize, String currentDownloadPercentage) {
        this.videoUrl = videoUrl;
        this.movieName = movieName;
        this.activity = activity;
        this.totalFileSize = totalFileSize;
        this.CurrentDownloadPercentage = currentDownloadPercentage;
    }

    /**
     * Fills the same fields as the JSON constructor except id, which stays null. For example,
     * movieImbd goes to IMBD, movieCategory to category and movieIndustry to Industry.
     */
    public DataList(String activity, String imageUrlHorizontal, String imageUrlVertical, String directOne, String directSecond, String movieName, String movieImbd, String movieCategory, String movieRating, String htmlFile, String movieIndustry, String latest, String latestCategory, String keyName, String pathName, String driveImageUrlHorizontal, String driveImageUrlVertical) {
        this.activity = activity;
        this.ImageUrlHorizontal = imageUrlHorizontal;
        this.ImageUrlVertical = imageUrlVertical;
        this.directOne = directOne;
        this.directSecond = directSecond;
        this.movieName = movieName;
        this.IMBD = movieImbd;
        this.category = movieCategory;
        this.rating = movieRating;
        this.htmlFile = htmlFile;
        this.Industry = movieIndustry;
        this.latest = latest;
        this.latestCategory = latestCategory;
        this.keyName = keyName;
        this.pathName = pathName;
        this.driveImageUrlHorizontal = driveImageUrlHorizontal;
        this.driveImageUrlVertical = driveImageUrlVertical;
    }

    /**
     * Same as the seventeen-argument constructor, plus the playback position (currentTime,
     * totalTime) and the initial deleteCheckBoxFlag.
     */
    public DataList(String activity, String imageUrlHorizontal, String imageUrlVertical, String directOne, String directSecond, String movieName, String movieImbd, String movieCategory, String movieRating, String htmlFile, String movieIndustry, String latest, String latestCategory, String keyName, String pathName, String driveImageUrlHorizontal, String driveImageUrlVertical, String currentTime, String totalTime, int deleteCheckBoxFlag) {
        this.activity = activity;
        this.ImageUrlHorizontal = imageUrlHorizontal;
        this.ImageUrlVertical = imageUrlVertical;
        this.directOne = directOne;
        this.directSecond = directSecond;
        this.movieName = movieName;
        this.IMBD = movieImbd;
        this.category = movieCategory;
        this.rating = movieRating;
        this.htmlFile = htmlFile;
        this.Industry = movieIndustry;
        this.latest = latest;
        this.latestCategory = latestCategory;
        this.keyName = keyName;
        this.pathName = pathName;
        this.driveImageUrlHorizontal = driveImageUrlHorizontal;
        this.driveImageUrlVertical = driveImageUrlVertical;
        this.currentTime = currentTime;
        this.totalTime = totalTime;
        this.deleteCheckBoxFlag = deleteCheckBoxFlag;
    }

    /**
     * Only movieName is set; every other field keeps its default.
     */
    public DataList(String MovieName) {
        this.movieName = MovieName;
    }

    /**
     * Builds an installed-app entry; the movie fields all stay null, so movie getters return null
     * for it.
     */
    public DataList(Drawable icon, String appName, String packageName) {
        this.appName = appName;
        this.icon = icon;
        this.packageName = packageName;
    }

    /**
     * Leaves every field at its default, for callers that assign the public fields afterward.
     */
    public DataList() {

    }

}
