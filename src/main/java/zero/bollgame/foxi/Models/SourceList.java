/*
 * Turns one JSON object into a plain record of a movie's stream, download and page fields. Six of
 * the stored values are passed through EncryptedLib.Decrpted before being kept, while the movie
 * name, HTML, activity and direct-link values are stored as read. The fields are public and are
 * set only in the constructor, and the getters just return them.
 */
package zero.bollgame.foxi.Models;

import com.google.gson.JsonElement;

import org.json.JSONException;

public class SourceList  {

    public String videoUrl480pFirst,videoUrl480pSecond,videoUrl720pFirst,videoUrl720pSecond,downloadUrl480pFirst,downloadUrl480pSecond,movieName,htmlCode,Activity,
            directLinkSecond;

    /**
     * Each key read here must be present with a primitive value. For a missing key, get returns
     * null and the following getAsString throws NullPointerException. A non-object input makes
     * getAsJsonObject throw IllegalStateException. In either case no partly filled object is
     * returned.
     */
    public SourceList(JsonElement jsonObject) throws JSONException {
        videoUrl480pFirst = EncryptedLib.Decrpted(jsonObject.getAsJsonObject().get("videoUrl").getAsString());
        videoUrl480pSecond = EncryptedLib.Decrpted(jsonObject.getAsJsonObject().get("videoUrlSecond").getAsString());
        videoUrl720pFirst = EncryptedLib.Decrpted( jsonObject.getAsJsonObject().get("videoUrlFirst720p").getAsString()  );
        videoUrl720pSecond = EncryptedLib.Decrpted(jsonObject.getAsJsonObject().get("videoUrlSecond").getAsString());

        downloadUrl480pFirst = EncryptedLib.Decrpted(jsonObject.getAsJsonObject().get("downloadUrlOne").getAsString());
        downloadUrl480pSecond = EncryptedLib.Decrpted(jsonObject.getAsJsonObject().get("downloadUrlSecond").getAsString());

        movieName = jsonObject.getAsJsonObject().get("movieName").getAsString();
        htmlCode = jsonObject.getAsJsonObject().get("htmlFile").getAsString();

        Activity = jsonObject.getAsJsonObject().get("activity").getAsString();
        directLinkSecond = jsonObject.getAsJsonObject().get("directSecond").getAsString();
    }

    public String getActivity() {
        return Activity;
    }

    public String getDirectLinkSecond() {
        return directLinkSecond;
    }

    public String getDownloadUrl480pFirst() {
        return downloadUrl480pFirst;
    }

    public String getDownloadUrl480pSecond() {
        return downloadUrl480pSecond;
    }

    public String getHtmlCode() {
        return htmlCode;
    }

    public String getMovieName() {
        return movieName;
    }

    public String getVideoUrl480pFirst() {
        return videoUrl480pFirst;
    }
}
