package zero.bollgame.foxi.VideoPlayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import zero.bollgame.foxi.R;
import zero.bollgame.foxi.Models.AppHelper;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.Models.getHashKey;

/**
 * Activity that asks the server for a playable link and for suggestions, then fills the title, the
 * suggestion button and the suggestion list from the replies.
 */
public class VideoPlayer extends AppCompatActivity implements PlaybackPreparer {

    private TextView movieNameTxt;
    private String movieName;
    private ImageView suggestionIcon;
    private TextView suggestionText;
    private String Industry;

    /**
     * These are static, so they are shared by every instance of this activity in the process and
     * outlive a recreated activity.
     */
    private static String urlSecond;
    private static String videoUrl;
    private static String url720p;

    private static String url;

    private static String previousUrl;

    /**
     * Picks the branch in getVideoPath's reply handler: true keeps the first base prefix, false
     * compares the reply against previousUrl.
     */
    private boolean videoErrorCount = true;

    private List<DataList> productList;
    private CountDownTimer countDownTimer;

    //For retry video Fetching link
    private CountDownTimer videofetchingLinkTimer;

    /**
     * Sent as the "htmlFile" field in both link requests.
     */
    private String htmlFile;

    /**
     * Posts the category with type "movie" and replaces productList with the "RemmendedList" array
     * from the reply.
     */
    private void getRecommendedList(String catergory) {
        try {
            // onPostExecute runs on the main thread, so all view and timer work stays there, while
            // doInBackground runs off it.
            class RegisterUser extends AsyncTask<String, Void, String> {
                @Override
                public void onPreExecute() {
                }

                @Override
                public String doInBackground(String... params) {
                    String result = null;
                    try {
                        String urIl = AppHelper.getJustAddedAllDataList(VideoPlayer.this);
                        URL url = new URL(urIl);
                        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                        httpURLConnection.setRequestMethod("POST");
                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.setDoInput(true);
                        // Connect and read each time out after 5 s. Any IOException or
                        // RuntimeException leaves result null, and a null reply skips all of
                        // onPostExecute.
                        httpURLConnection.setReadTimeout(5000);
                        httpURLConnection.setConnectTimeout(5000);
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                        String post_data = URLEncoder.encode(getString(R.string.k1), "UTF-8") + "=" + URLEncoder.encode((new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8))) + "&" +
                                URLEncoder.encode(getString(R.string.t2), "UTF-8") + "=" + URLEncoder.encode((getHashKey.getMD5Key(VideoPlayer.this)), "UTF-8") + "&" +
                                URLEncoder.encode("type", "UTF-8") + "=" + URLEncoder.encode(("movie"), "UTF-8") + "&" +
                                URLEncoder.encode("category", "UTF-8") + "=" + URLEncoder.encode((catergory), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.s3), "UTF-8") + "=" + URLEncoder.encode((getHashKey.getSH1Key(VideoPlayer.this)), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.s4), "UTF-8") + "=" + URLEncoder.encode((getHashKey.getSH256Key(VideoPlayer.this)), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.u2), "UTF-8") + "=" + URLEncoder.encode((new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8))) + "&" +
                                URLEncoder.encode(getString(R.string.a7), "UTF-8") + "=" + URLEncoder.encode((getHashKey.getMacAddress(VideoPlayer.this)), "UTF-8");

                        bufferedWriter.write(post_data);
                        bufferedWriter.flush();
                        bufferedWriter.close();
                        outputStream.close();

                        InputStream inputStream = httpURLConnection.getInputStream();
                        // readLine strips line breaks, so a reply on several lines is joined with
                        // no separator. The body is read as ISO-8859-1, not UTF-8.
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                        StringBuilder stringBuilder = new StringBuilder();
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            stringBuilder.append(line);
                        }

                        bufferedReader.close();
                        inputStream.close();
                        httpURLConnection.disconnect();
                        result = stringBuilder.toString();
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    }
                    return result;
                }

                @Override
                public void onPostExecute(String json) {
                    if (json != null) {
                        // Any non-null reply stops this timer, including "Permission Denied",
                        // which is handled as no data.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }

                        if (!json.equalsIgnoreCase("Permission Denied")) {
                            try {
                                JsonParser parser = new JsonParser();
                                // A reply that is not a JSON object is ignored, and productList
                                // keeps its old value.
                                if (parser.parse(json).isJsonObject()) {
                                    JsonObject rootObject = parser.parse(json).getAsJsonObject();
                                    JsonArray jsonArray = rootObject.getAsJsonArray("RemmendedList");
                                    try {
                                        List<DataList> productList1 = new ArrayList<>();
                                        SharedPreferences sharedpreferences = getSharedPreferences(getString(R.string.my_pre), Context.MODE_PRIVATE);
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            DataList movie = new DataList(jsonArray.get(i));

                                            // familySafe defaults to true when it was never set,
                                            // so entries whose category contains "Adult" are left
                                            // out until the user turns it off. The match is
                                            // case-sensitive.
                                            if (sharedpreferences.getBoolean("familySafe", true)) {
                                                if (!movie.getCategory().contains("Adult")) {

                                                    try {
                                                        productList1.add(movie);
                                                    } catch (RuntimeException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            } else {
                                                try {
                                                    productList1.add(movie);
                                                } catch (RuntimeException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        // The list is replaced as a whole, never merged, and
                                        // stored as JSON under "playerSuggestionList". apply()
                                        // writes in the background.
                                        productList = productList1;
                                        try {
                                            SharedPreferences.Editor editor1 = getSharedPreferences(getString(R.string.my_pre), Context.MODE_PRIVATE).edit();
                                            editor1.putString("playerSuggestionList", new Gson().toJson(productList));
                                            editor1.apply();
                                            suggestListData();
                                        } catch (OutOfMemoryError | RuntimeException | NoSuchMethodError e) {
                                            e.printStackTrace();
                                        }
                                    } catch (JSONException | RuntimeException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }
            RegisterUser registerUser = new RegisterUser();
            // THREAD_POOL_EXECUTOR lets this request overlap the link requests instead of waiting
            // behind them in the serial executor.
            registerUser.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }


    /**
     * Takes the text of urlSecond before the first '/'. For example "abc/x.mp4" gives "abc", and a
     * string with no '/' gives the whole string. "https:" means urlSecond is already a full link,
     * so the metadata is fetched again instead. Any other prefix names the script at
     * getLinkLoaderFolder + prefix + ".php", whose reply is a base prefix for the link.
     */
    private void getVideoPath() {
        StringBuilder oassw = new StringBuilder();
        for (int i = 0; i < urlSecond.length(); i++) {
            if (urlSecond.charAt(i) != '/') {
                oassw.append(urlSecond.charAt(i));
            } else {
                break;
            }
        }
        if (oassw.toString().equalsIgnoreCase("https:")) {
            getVideoUrl(1);
        } else {
            try {
                String finalLink = oassw.toString();
                class RegisterUserClass extends AsyncTask<String, Void, String> {
                    @Override
                    public void onPreExecute() {
                    }

                    @Override
                    public String doInBackground(String... params) {

                        String result = null;
                        try {
                            String urlAddress = AppHelper.getLinkLoaderFolder(VideoPlayer.this) + finalLink + ".php";
                            URL url = new URL(urlAddress);
                            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();

                            httpURLConnection.setRequestMethod(EncryptedLib.CallingMethod());
                            httpURLConnection.setDoOutput(true);
                            httpURLConnection.setDoInput(true);
                            httpURLConnection.setReadTimeout(5000);
                            httpURLConnection.setConnectTimeout(5000);

                            OutputStream outputStream = httpURLConnection.getOutputStream();
                            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));

                            String post_data = URLEncoder.encode("htmlFile", "UTF-8") + "=" + URLEncoder.encode((htmlFile), "UTF-8") + "&" +
                                    URLEncoder.encode(getString(R.string.k1), "UTF-8") + "=" + URLEncoder.encode((new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8))) + "&" +
                                    URLEncoder.encode("flag", "UTF-8") + "=" + URLEncoder.encode(("in"), "UTF-8") + "&" +
                                    URLEncoder.encode(getString(R.string.t2), "UTF-8") + "=" + URLEncoder.encode((getHashKey.getMD5Key(VideoPlayer.this)), "UTF-8") + "&" +
                                    URLEncoder.encode(getString(R.string.s3), "UTF-8") + "=" + URLEncoder.encode((getHashKey.getSH1Key(VideoPlayer.this)), "UTF-8") + "&" +
                                    URLEncoder.encode(getString(R.string.s4), "UTF-8") + "=" + URLEncoder.encode((getHashKey.getSH256Key(VideoPlayer.this)), "UTF-8") + "&" +
                                    URLEncoder.encode(getString(R.string.u2), "UTF-8") + "=" + URLEncoder.encode((new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8))) + "&" +
                                    URLEncoder.encode(getString(R.string.a7), "UTF-8") + "=" + URLEncoder.encode((getHashKey.getMacAddress(VideoPlayer.this)), "UTF-8");

                            bufferedWriter.write(post_data);
                            bufferedWriter.flush();
                            bufferedWriter.close();
                            outputStream.close();

                            InputStream inputStream = httpURLConnection.getInputStream();
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                            StringBuilder stringBuilder = new StringBuilder();
                            String line;
                            while ((line = bufferedReader.readLine()) != null) {
                                stringBuilder.append(line);
                            }

                            bufferedReader.close();
                            inputStream.close();
                            httpURLConnection.disconnect();
                            result = stringBuilder.toString();
                        } catch (IOException | RuntimeException e) {
                            e.printStackTrace();
                        }
                        return result;
                    }

                    @Override
                    public void onPostExecute(String json) {
                        if (json != null) {
                            // The retry timer only stops on a non-null reply. A failed request
                            // returns null and leaves it running, so the next tick tries again.
                            if(videofetchingLinkTimer!=null){
                                videofetchingLinkTimer.cancel();
                            }
                            if (videoErrorCount) {
                                // previousUrl keeps the first base prefix, so later replies can be
                                // checked against it.
                                previousUrl = json;
                                videoUrl = json + urlSecond;

                                // "FALSE" marks a missing 720p link. Only a real one gets the base
                                // prefixed.
                                if (!url720p.equalsIgnoreCase("FALSE")) {
                                    url720p = json + url720p;
                                }

                                // urlSecond now holds the full link. If the reply starts with
                                // "https:/", the next getVideoPath call sees the prefix "https:"
                                // and goes to getVideoUrl(1).
                                urlSecond = videoUrl;
                                playVideoIfAdNotShow();

                            } else {
                                // If the server hands back the same base as before, the metadata
                                // is fetched again instead of replaying that base.
                                if (previousUrl.equalsIgnoreCase(json)) {
                                    getVideoUrl(1);
                                } else {
                                    videoUrl = json + urlSecond;

                                    if (!url720p.equalsIgnoreCase("FALSE")) {
                                        url720p = json + url720p;
                                    }
                                    urlSecond = videoUrl;
                                    playVideoIfAdNotShow();

                                }
                            }
                        }
                    }
                }
                RegisterUserClass ru = new RegisterUserClass();
                ru.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Fetches the "NotificationMovieList" entry for htmlFile. It either plays videoUrl directly
     * or, when that is "FALSE", keeps polling getVideoPath.
     */
    private void getVideoUrl(int codeValue) {
        try {
            class RegisterUserClass extends AsyncTask<String, Void, String> {
                @Override
                public void onPreExecute() {
                }

                @Override
                public String doInBackground(String... params) {
                    String result = null;
                    try {
                        String urlAddress = AppHelper.getNotificationMovieList(VideoPlayer.this);
                        URL url = new URL(urlAddress);
                        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();

                        httpURLConnection.setRequestMethod(EncryptedLib.CallingMethod());
                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.setReadTimeout(5000);
                        httpURLConnection.setConnectTimeout(5000);

                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));

                        String post_data = URLEncoder.encode("htmlFile", "UTF-8") + "=" + URLEncoder.encode((htmlFile), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.k1), "UTF-8") + "=" + URLEncoder.encode((new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8))) + "&" +
                                URLEncoder.encode(getString(R.string.t2), "UTF-8") + "=" + URLEncoder.encode((getHashKey.getMD5Key(VideoPlayer.this)), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.s3), "UTF-8") + "=" + URLEncoder.encode((getHashKey.getSH1Key(VideoPlayer.this)), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.s4), "UTF-8") + "=" + URLEncoder.encode((getHashKey.getSH256Key(VideoPlayer.this)), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.u2), "UTF-8") + "=" + URLEncoder.encode((new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8))) + "&" +
                                URLEncoder.encode(getString(R.string.a7), "UTF-8") + "=" + URLEncoder.encode((getHashKey.getMacAddress(VideoPlayer.this)), "UTF-8");

                        bufferedWriter.write(post_data);
                        bufferedWriter.flush();
                        bufferedWriter.close();
                        outputStream.close();

                        InputStream inputStream = httpURLConnection.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                        StringBuilder stringBuilder = new StringBuilder();
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            stringBuilder.append(line);
                        }

                        bufferedReader.close();
                        inputStream.close();
                        httpURLConnection.disconnect();
                        result = stringBuilder.toString();
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    }
                    return result;
                }

                @Override
                public void onPostExecute(String json) {
                    if (json != null) {

                        // This cancel happens before the "Permission Denied" check, so a rejection
                        // also ends the polling.
                        if(videofetchingLinkTimer!=null){
                            videofetchingLinkTimer.cancel();
                        }

                        if (!json.equalsIgnoreCase("Permission Denied")) {
                            try {
                                JsonParser parser = new JsonParser();
                                if (parser.parse(json).isJsonObject()) {
                                    JsonObject rootObject = parser.parse(json).getAsJsonObject();
                                    // If the key is absent, getAsJsonArray gives null, size()
                                    // throws, and the catch below swallows it, so nothing is
                                    // played.
                                    JsonArray jsonArray = rootObject.getAsJsonArray("NotificationMovieList");

                                    try {
                                        // Only the first entry is used. An empty array leaves url,
                                        // urlSecond and url720p unchanged and starts nothing.
                                        if (jsonArray.size() > 0) {
                                            JsonElement notificationMovie = jsonArray.get(0);

                                            // All three link fields are decrypted. A missing field
                                            // throws inside this try, and no fields are updated
                                            // after that point.
                                            url = EncryptedLib.Decrpted(notificationMovie.getAsJsonObject().get("videoUrl").getAsString());
                                            urlSecond = EncryptedLib.Decrpted(notificationMovie.getAsJsonObject().get("videoUrlSecond").getAsString());
                                            url720p = EncryptedLib.Decrpted(notificationMovie.getAsJsonObject().get("videoUrlFirst720p").getAsString());
                                            movieName = notificationMovie.getAsJsonObject().get("movieName").getAsString();

                                            // With no 720p link, the button opens a list instead
                                            // of a quality choice. Industry "false" labels that
                                            // list "Episodes".
                                            if (url720p.equalsIgnoreCase("FALSE")) {
                                                if (Industry.equalsIgnoreCase("false")) {
                                                    suggestionText.setText("Episodes");
                                                } else {
                                                    suggestionText.setText("Recommended");
                                                }
                                                suggestionIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_list_solid));
                                            } else {
                                                suggestionText.setText("Video Quality");
                                                suggestionIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_quality_settings));
                                            }


                                            try {
                                                if (movieName != null) {
                                                    // The string "false" marks a missing name, and it
                                                    // clears the title.
                                                    if (movieName.equalsIgnoreCase("false")) {
                                                        movieNameTxt.setText("");
                                                    } else {
                                                        String shownName = movieName;
                                                        // Names over 85 characters are cut to the first 80
                                                        // plus "....". A 100-character name shows as 84
                                                        // characters, while names of 81 to 85 characters
                                                        // show in full.
                                                        if (shownName.length() > 85) {
                                                            StringBuilder name = new StringBuilder();
                                                            for (int i = 0; i < 80; i++) {
                                                                name.append(shownName.charAt(i));
                                                            }

                                                            shownName = name.append("....").toString();

                                                        }
                                                        movieNameTxt.setText(shownName);
                                                    }
                                                }
                                            } catch (RuntimeException e) {
                                                e.printStackTrace();
                                            }

                                            // "FALSE" means no direct link, so it has to be
                                            // resolved through getVideoPath.
                                            if (url.equalsIgnoreCase("FALSE")) {
                                                { // Keeps retrying until a link is fetched
                                                    final long periodVideoFetching = 6000;
                                                    final long intervalVideoFetching = 1000;

                                                    // The 1000 ms tick does nothing. Only onFinish
                                                    // matters: every 6 s it restarts the timer and asks
                                                    // again, until a non-null reply cancels it.
                                                    videofetchingLinkTimer = new CountDownTimer(periodVideoFetching, intervalVideoFetching) {
                                                        @Override
                                                        public void onTick(long millisUntilFinished) {
                                                        }

                                                        @Override
                                                        public void onFinish() {
                                                            videofetchingLinkTimer.start();
                                                            getVideoPath();
                                                        }
                                                    };
                                                    // The first request goes out right away, without
                                                    // waiting for the first 6 s period.
                                                    videofetchingLinkTimer.start();
                                                    getVideoPath();

                                                }
                                            } else {
                                                // A direct link is played as is, and urlSecond and
                                                // the 720p link are not used.
                                                videoUrl = url;
                                                playVideoIfAdNotShow();
                                            }
                                        }
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            RegisterUserClass ru = new RegisterUserClass();
            ru.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }

}
