/*
 * Opens a shared video. The video identifier comes from an "activity" string extra or, when that
 * extra is absent or empty, from the Firebase dynamic link that launched the activity. With the
 * identifier it posts a form to a server address obtained from AppHelper and parses the JSON
 * reply. If the reply holds a non-empty "NotificationMovieList" array, its first entry goes to one
 * of three player activities and this activity finishes. A 5-second CountDownTimer in the
 * countDownTimer field sends the request again each time it expires, until any non-null reply
 * arrives or the activity is destroyed; a progress dialog shown in onCreate stays up until a
 * player is launched, the link lookup fails or the user cancels it.
 */
package zero.bollgame.foxi.Extra;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.firebase.client.Firebase;
import zero.bollgame.foxi.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.gson.JsonArray;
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
import java.util.Objects;

import org.json.JSONException;

import zero.bollgame.foxi.Models.AppHelper;
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Models.SourceList;
import zero.bollgame.foxi.Models.getHashKey;
import zero.bollgame.foxi.Network.InternetCheckActivity;
import zero.bollgame.foxi.VideoPlayer.DrivePlayer;
import zero.bollgame.foxi.VideoPlayer.VideoPlayer;
import zero.bollgame.foxi.VideoPlayer.YoutubePlayer;

public class ShareActivity extends AppCompatActivity {
    /**
     * Connectivity helper driven from onStart, onPause and onStop.
     */
    private final InternetCheckActivity internetCheck = new InternetCheckActivity();
    /**
     * Retry timer, created in onCreate or getShareLink, cancelled in onPostExecute on any non-null
     * reply and cleared in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created and shown in onCreate before any request starts, so the failure listener and
     * startActivity only cancel it if it is still showing.
     */
    private ProgressDialog progressDialog;
    /**
     * Identifier from the "activity" extra; null or empty means the dynamic link supplies it
     * instead.
     */
    private String url;

    /**
     * Resolves the dynamic link carried by the launching intent. On success it starts the retry
     * timer and sends the first request at once, using the link's full string as the identifier.
     * On failure it cancels the dialog and shows a toast, and no request is made.
     */
    private void getShareLink() {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(@NonNull PendingDynamicLinkData pendingDynamicLinkData) {
                        // onFinish restarts this same timer before requesting again, so until a
                        // non-null reply cancels it a new request goes out about every 5 seconds;
                        // onTick does nothing.
                        countDownTimer = new CountDownTimer(5000, 1000) {
                            @Override
                            public void onTick(long l) {

                            }

                            @Override
                            public void onFinish() {
                                try {
                                    if (countDownTimer != null) {
                                        countDownTimer.start();
                                    }
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }
                                getVideoUrl(Objects.requireNonNull(pendingDynamicLinkData.getLink()).toString());
                            }
                        };
                        try {
                            countDownTimer.start();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }

                        // The first request is sent right away; the timer only drives the repeats.
                        getVideoUrl(Objects.requireNonNull(pendingDynamicLinkData.getLink()).toString());
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // The dialog may already be gone, since the user can cancel it.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                        Toast.makeText(ShareActivity.this, "Something Wrong Please try Again", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        try {
            Firebase.setAndroidContext(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        try {
            Firebase.setAndroidContext(this);
            // The Firebase app must be initialized before getShareLink calls
            // FirebaseDynamicLinks.getInstance().
            FirebaseApp.initializeApp(this);
            PublicMethod.AdsInit(ShareActivity.this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // Missing extras leave url null, which the check below treats the same as an empty string.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            try {
                // The default argument makes a missing key yield "" instead of null.
                url = b.getString("activity", "");
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        try {
            ProgressBar progressDoalogBar = findViewById(R.id.progress_bar);
            // The layout's own progress bar stays hidden; the ProgressDialog below is what the
            // user sees while waiting.
            progressDoalogBar.setVisibility(View.GONE);
            progressDoalogBar.getIndeterminateDrawable().setColorFilter(
                    getResources().getColor(R.color.share_progress_tint),
                    android.graphics.PorterDuff.Mode.MULTIPLY);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        progressDialog = new ProgressDialog(ShareActivity.this);
        progressDialog.setMessage("Please Wait video fetching...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Back cancels the dialog, but that only hides it; the timer and any requests keep
        // running.
        progressDialog.setCancelable(true);
        progressDialog.show();

        // Without an "activity" extra the video comes from the dynamic link
        if (url == null || url.equalsIgnoreCase("")) {
            getShareLink();
        } else {
            // Same self-restarting 5-second repeat as in getShareLink, re-sending the extra's
            // identifier each time.
            this.countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    try {
                        if (countDownTimer != null) {
                            countDownTimer.start();
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    getVideoUrl(url);
                }
            };
            try {
                countDownTimer.start();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            getVideoUrl(url);
        }
    }

    /**
     * Each call runs one POST on the thread pool, so timer repeats can leave several requests in
     * flight at once. htmlFile is the shared identifier and is sent as the "htmlFile" form field.
     */
    private void getVideoUrl(final String htmlFile) {
        try {
            class GetVideoUrlTask extends AsyncTask<String, Void, String> {
                @Override
                public void onPreExecute() {

                }

                @Override
                public String doInBackground(String... strings) {
                    HttpURLConnection urlConnection = null;
                    try {
                        // Endpoint and request method come from AppHelper and EncryptedLib; a
                        // malformed address throws MalformedURLException, an IOException, so the
                        // catch below returns null.
                        String link = AppHelper.getNotificationMovieList(ShareActivity.this);
                        URL url = new URL(link);
                        urlConnection = (HttpURLConnection) url.openConnection();

                        urlConnection.setRequestMethod(EncryptedLib.CallingMethod());
                        // setDoOutput is needed to write a request body; both timeouts are 5
                        // seconds, the same as the repeat period.
                        urlConnection.setDoOutput(true);
                        urlConnection.setDoInput(true);
                        urlConnection.setReadTimeout(5000);
                        urlConnection.setConnectTimeout(5000);
                        OutputStream outputStream = urlConnection.getOutputStream();
                        BufferedWriter bufferedWriter = new BufferedWriter(
                                new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                        // The body is key=value pairs joined by "&": the identifier, two
                        // Base64-decoded values from EncryptedLib, the MD5, SHA-1 and SHA-256 key
                        // strings and the MAC address string from getHashKey, with the other field
                        // names taken from string resources.
                        String post_data =
                                URLEncoder.encode("htmlFile", "UTF-8") + "=" + URLEncoder.encode(htmlFile, "UTF-8") + "&"
                                        + URLEncoder.encode(getString(R.string.form_identity), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&"
                                        + URLEncoder.encode(getString(R.string.form_md5), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMD5Key(ShareActivity.this), "UTF-8") + "&"
                                        + URLEncoder.encode(getString(R.string.form_sha1), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH1Key(ShareActivity.this), "UTF-8") + "&"
                                        + URLEncoder.encode(getString(R.string.form_sha256), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH256Key(ShareActivity.this), "UTF-8") + "&"
                                        + URLEncoder.encode(getString(R.string.form_base), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT), StandardCharsets.UTF_8)) + "&"
                                        + URLEncoder.encode(getString(R.string.form_mac), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMacAddress(ShareActivity.this), "UTF-8");
                        // The writer is flushed and closed before getInputStream, so the whole
                        // body is sent before the reply is read.
                        bufferedWriter.write(post_data);
                        bufferedWriter.flush();
                        bufferedWriter.close();
                        outputStream.close();
                        InputStream inputStream = urlConnection.getInputStream();
                        // The reply is decoded as ISO-8859-1 and its lines are joined without
                        // separators, so line breaks in the JSON are dropped.
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                        StringBuilder stringBuilder = new StringBuilder();
                        String line = "";
                        while ((line = bufferedReader.readLine()) != null) {
                            stringBuilder.append(line);
                        }
                        bufferedReader.close();
                        inputStream.close();
                        urlConnection.disconnect();
                        // disconnect also runs in finally, so the connection is released whether
                        // the read succeeds or throws.
                        return stringBuilder.toString();
                    } catch (RuntimeException | IOException e) {
                        e.printStackTrace();
                        // null tells onPostExecute the request failed; the timer is then left
                        // running and its next expiry tries again.
                        return null;
                    } finally {
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                    }
                }

                @Override
                public void onPostExecute(String videoUrl) {
                    // Any non-null reply stops the repeats, including "Permission Denied" or one
                    // that fails to parse.
                    if (videoUrl != null) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }

                        if (!videoUrl.equalsIgnoreCase("Permission Denied")) {
                            try {
                                JsonParser jsonParser = new JsonParser();
                                // Expects an object holding a "NotificationMovieList" array and
                                // uses only its first element, e.g.
                                // {"NotificationMovieList":[{...},{...}]} opens the first entry.
                                // An empty array or a non-object reply launches nothing and leaves
                                // the dialog showing.
                                if (jsonParser.parse(videoUrl).isJsonObject()) {
                                    JsonArray jsonArray = jsonParser.parse(videoUrl).getAsJsonObject().getAsJsonArray("NotificationMovieList");
                                    try {
                                        if (jsonArray.size() > 0) {
                                            SourceList sourceList = new SourceList(jsonArray.get(0));
                                            // The 480p first URL is passed as videoUrl; the direct
                                            // second link is forwarded only to VideoPlayer.
                                            startActivity(sourceList.getMovieName(), sourceList.getHtmlCode(), sourceList.getActivity(), sourceList.getVideoUrl480pFirst(), sourceList.getDirectLinkSecond());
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
            new GetVideoUrlTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses a player from the entry's activity code, compared case-insensitively: "1" opens
     * VideoPlayer, "2" opens YoutubePlayer, any other value opens DrivePlayer. Each branch sets
     * FLAG_ACTIVITY_CLEAR_TOP and finishes this activity, so back does not return here. A null
     * activity or movieName throws NullPointerException; the catch absorbs it, leaving the dialog
     * cancelled and nothing opened.
     */
    private void startActivity(String movieName, String htmlCode, String activity, String videoUrl, String directLinkSecond) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }

        try {
            if (activity.equalsIgnoreCase("1")) {
                String industry;
                String episode = "";
                // Names containing "Complete" or "Episode" are web series; any other name is a
                // movie with an empty episode.
                if (movieName.contains("Complete") || movieName.contains("Episode")) {
                    // A name ending in 'e', such as "Show Complete", gets the episode "Complete".
                    if (movieName.charAt(movieName.length() - 1) == 'e') {
                        episode = "Complete";
                        industry = "webSeries";
                    } else {
                        // Otherwise trailing digits are collected right to left, each prepended.
                        // "Show Episode 12" reads '2', then '1', stops at the space and gives
                        // "12"; a name ending in neither 'e' nor a digit gives "". Index 0 is
                        // never examined.
                        for (int i = movieName.length() - 1; i > 0; i--) {
                            char ch = movieName.charAt(i);
                            if ((ch >= '0' && ch <= '9')) {
                                episode = ch + episode;
                            } else {
                                break;
                            }
                        }
                        industry = "webSeries";
                    }
                } else
                    industry = "movie";

                Intent intent = new Intent(ShareActivity.this, VideoPlayer.class);
                intent.putExtra("movieName", movieName);
                intent.putExtra("Industry", industry);
                intent.putExtra("episode", episode);
                intent.putExtra("Catergory", "false");
                intent.putExtra("flag", 1);
                intent.putExtra("directLinkSecond", directLinkSecond);
                intent.putExtra("catergoryFlag", 0);
                intent.putExtra("htmlFile", htmlCode);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else if (activity.equalsIgnoreCase("2")) {
                Intent intent = new Intent(ShareActivity.this, YoutubePlayer.class);
                intent.putExtra("movieName", movieName);
                intent.putExtra("flag", 1);
                intent.putExtra("catergoryFlag", 0);
                intent.putExtra("htmlFile", htmlCode);
                intent.putExtra("url", videoUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(ShareActivity.this, DrivePlayer.class);
                intent.putExtra("movieName", movieName);
                intent.putExtra("flag", 1);
                intent.putExtra("catergoryFlag", 0);
                intent.putExtra("htmlFile", htmlCode);
                intent.putExtra("url", videoUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the connectivity dialog while the activity is not in front; onStart checks again.
        internetCheck.cancelDailogBox();
    }

    @Override
    public void onStart() {
        super.onStart();
        internetCheck.checkInternet(ShareActivity.this);
    }

    @Override
    public void onStop() {
        // The connectivity helper is torn down before super.onStop.
        internetCheck.ondestory(ShareActivity.this);

        // If super.onStop throws IllegalArgumentException, it is called once more.
        try {
            super.onStop();
        } catch (IllegalArgumentException e) {
            super.onStop();
        }
    }

    @Override
    public void onDestroy() {
        // Stops further repeats; the null checks in onFinish and onPostExecute expect the field to
        // be cleared here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
