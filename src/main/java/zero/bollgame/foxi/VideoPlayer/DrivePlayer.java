/*
 * Shows a full-screen waiting screen for a movie, asks a server for the movie's playable link, and
 * hands that link to another app to play it. On creation it stores the intent extras, counts the
 * play in shared preferences and starts polling: playVideoIfAdNotShow sends a loginUser request
 * and the 10-second countDownTimer repeats it. When a response holds a movie entry, onPostExecute
 * overwrites the static url, stops the timer and calls openApp, which sends a view intent to the
 * Drive package if it is installed or to any handler otherwise. Returning to this screen later
 * makes onStart leave it through onBackPressed.
 */
package zero.bollgame.foxi.VideoPlayer;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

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
import java.util.Random;

import zero.bollgame.foxi.FirstScreen.MainActivity;
import zero.bollgame.foxi.Models.AppHelper;
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.Models.getHashKey;
import zero.bollgame.foxi.Network.InternetCheckActivity;
import zero.bollgame.foxi.R;

public class DrivePlayer extends AppCompatActivity {


    private ProgressDialog progressDialog;
    private String movieName,htmlFile;
    /**
     * Static, so every instance shares it; it starts as the intent's "url" extra and is replaced
     * by the decrypted server link before openApp reads it.
     */
    private static String url;
    /**
     * A value of 1 makes onBackPressed go to MainActivity instead of the previous screen; being
     * static, it keeps the last launch's value.
     */
    private static int flag=0;
    /**
     * Counts onStart calls; it is 0 only on the first start, which is how onStart tells a fresh
     * launch from a return.
     */
    private int showCommentText = 0;
    private CountDownTimer countDownTimer, firstCountDownTimer;
    /**
     * Set true by playVideoIfAdNotShow; FirstadManage only starts playback while it is still
     * false.
     */
    private boolean videoShowOrNot = false;


    /**
     * Its calls are paired with the lifecycle: checkInternet in onStart, ondestory in onStop and
     * cancelDailogBox in onPause.
     */
    private final InternetCheckActivity internetCheck = new InternetCheckActivity();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);




        try {
            setContentView(R.layout.activity_drive_player);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
           // FullScreencall later sets the whole visibility value again, so after onCreate the
           // flags in force are IMMERSIVE_STICKY and HIDE_NAVIGATION.
           getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            movieName = bundle.getString("movieName");
            url = bundle.getString("url");
            htmlFile = bundle.getString("htmlFile");
            flag = bundle.getInt("flag", 0);
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please Wait Video Fetching...");
        progressDialog.show();


        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.share),Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        int howManyTimePlayVideoCount = sharedPreferences.getInt("howManyTimePlayVideoCount",0);
        // Counted before ShareBoxShowRandomNumberFunction reads it, so the threshold check
        // includes this play.
        int playCount = howManyTimePlayVideoCount+1;
            editor.putBoolean("playVideoFirstTime",true);
            editor.putInt("howManyTimePlayVideoCount",playCount);
            editor.apply();


        // Runs before countDownTimer exists, so this first playVideoIfAdNotShow call skips both
        // timer calls and only sends the first request.
        FirstadManage();

        // On finish, playVideoIfAdNotShow restarts this timer and sends the request again, so a
        // new request goes out every 10 seconds until onStop cancels it or a link is opened.
        countDownTimer = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {


            }

            public void onFinish() {
                playVideoIfAdNotShow();
            }
        };


        try {
            countDownTimer.start();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }




        ShareBoxShowRandomNumberFunction();

        FullScreencall();

    }

    @Override
    public void onStart() {
        internetCheck.checkInternet(this);
        // After the first start, any later start means the user came back, for example from the
        // Drive app, so the screen is left at once.
        if (showCommentText > 0) {
            onBackPressed();
        }
        showCommentText++;
        super.onStart();
    }

    @Override
    public void onDestroy() {
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        internetCheck.ondestory(this);
        try {
            super.onStop();
            // Cancelled here so the 10-second polling stops while the screen is not visible.
            if (countDownTimer != null)
                countDownTimer.cancel();
        } catch (IllegalArgumentException e) {
            // If the cancel throws, onStop is called on the superclass again.
            super.onStop();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onPause() {
        internetCheck.cancelDailogBox();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void openApp() {
        if (progressDialog != null)
            progressDialog.cancel();

        // The url here is whatever onPostExecute last stored.
        boolean installed = appInstalledOrNot();
        if (installed) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Restricting the intent to the Drive package makes only that app handle the link;
                // a RuntimeException from startActivity is caught.
                intent.setPackage("com.google.android.apps.docs");
                startActivity(intent);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

        } else {
            // With no package set, the system picks any app able to view the link.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }

    }


    /**
     * Reports true when the Drive package is found and false when getPackageInfo throws; if
     * getPackageManager itself fails, the code falls through to the final return and reports true.
     */
    private boolean appInstalledOrNot() {
        PackageManager packageManager = null;

        try {
            packageManager = getPackageManager();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (packageManager != null) {
            try {
            packageManager.getPackageInfo("com.google.android.apps.docs", PackageManager.GET_ACTIVITIES);
            return true;
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }


    @Override
    public void onBackPressed() {
        // CLEAR_TOP removes the screens above an existing MainActivity, and finish closes this
        // one, so going back lands on the main screen.
        if (flag == 1){
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        else
            super.onBackPressed();
    }


    /**
     * Background request that posts the movie and device details to the server and returns the raw
     * response body, or null on any IO or runtime error.
     */
    class loginUser extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {

        }

        @Override
        public String doInBackground(String... arg0) {
            HttpURLConnection httpURLConnection = null;
            try {


                // The endpoint address comes from AppHelper, and the request method from
                // EncryptedLib.
                String notificationMovieList = AppHelper.getNotificationMovieList(DrivePlayer.this);
                URL url = new URL(notificationMovieList);
                httpURLConnection = (HttpURLConnection) url.openConnection();

                httpURLConnection.setRequestMethod(EncryptedLib.CallingMethod());
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);
                // A 5-second read and connect timeout means a stalled server ends this request
                // with an IOException, which yields null.
                httpURLConnection.setReadTimeout(5000);
                httpURLConnection.setConnectTimeout(5000);


                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                // Form-encoded body: htmlFile, the hash keys and the MAC address are each
                // URL-encoded, and the two Base64 values are decoded to UTF-8 text first;
                // parameter names come from string resources.
                String post_data =
                        URLEncoder.encode("htmlFile", "UTF-8") + "=" + URLEncoder.encode(htmlFile, "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.movieNameKey), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.moveNameUrl(), Base64.DEFAULT),StandardCharsets.UTF_8)) + "&" +
                                URLEncoder.encode(getString(R.string.headermd5), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMD5Key(DrivePlayer.this), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.headersh1), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH1Key(DrivePlayer.this), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.headersh256), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getSH256Key(DrivePlayer.this), "UTF-8") + "&" +
                                URLEncoder.encode(getString(R.string.baseUrlKeyName), "UTF-8") + "=" + URLEncoder.encode(new String(Base64.decode(EncryptedLib.baseUrlFromJNI(), Base64.DEFAULT),StandardCharsets.UTF_8)) + "&" +
                                URLEncoder.encode(getString(R.string.headersmac), "UTF-8") + "=" + URLEncoder.encode(getHashKey.getMacAddress(DrivePlayer.this), "UTF-8");

                bufferedWriter.write(post_data);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();


                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                // readLine strips line breaks, so a response over several lines is joined into one
                // string.
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                bufferedReader.close();
                inputStream.close();
                httpURLConnection.disconnect();
                return stringBuilder.toString();

            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            } finally {
                if (httpURLConnection != null)
                    httpURLConnection.disconnect();
            }
            return null;
        }


        @Override
        public void onPostExecute(String json) {
            // A null result, caused by an error or timeout, changes nothing, and the next timer
            // cycle sends the request again.
            if (json != null) {

                // Any response at all cancels firstCountDownTimer.
                if (firstCountDownTimer != null)
                    firstCountDownTimer.cancel();

                // The server's refusal is a plain string, checked here without case before any
                // JSON parsing.
                if (!json.equalsIgnoreCase("Permission Denied")) {
                    try {
                        JsonParser jsonParser = new JsonParser();
                        if (jsonParser.parse(json).isJsonObject()) {
                            JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();
                            // Expected shape is an object with a "NotificationMovieList" array; if
                            // the key is missing the array is null and the size call throws, which
                            // the inner catch absorbs.
                            JsonArray jsonArray = jsonObject.getAsJsonArray("NotificationMovieList");
                            try {

                                // Only the first entry is used; an empty array leaves the timer
                                // running, so polling goes on.
                                if (jsonArray.size() > 0) {
                                    JsonElement movieListData = jsonArray.get(0);
                                    url = EncryptedLib.Decrpted(movieListData.getAsJsonObject().get("videoUrl").getAsString());
                                    movieName = movieListData.getAsJsonObject().get("movieName").getAsString();
                                    // The server sends "FALSE" when there is no name, so it is
                                    // stored as an empty string.
                                    if (movieName.equalsIgnoreCase("FALSE"))
                                        movieName = "";

                                    // Stopped before openApp so no further request follows the one
                                    // that succeeded.
                                    if (countDownTimer != null)
                                        countDownTimer.cancel();
                                    openApp();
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


    private void getVideoUrl() {
        try {
            loginUser loginUser = new loginUser();
            // The thread pool executor lets this request run alongside other AsyncTasks rather
            // than queueing behind them on the serial executor.
            loginUser.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }


    /**
     * Each call cancels countDownTimer, builds a new firstCountDownTimer, restarts countDownTimer
     * and sends one request; starting after a cancel resets the full 10 seconds.
     */
    private void playVideoIfAdNotShow() {


        videoShowOrNot = true;

        try {
            if (countDownTimer != null)
                countDownTimer.cancel();


             // When finished, this 6-second timer would send a request and restart countDownTimer;
             // a response cancels it in onPostExecute.
             firstCountDownTimer = new CountDownTimer(6 * 1000, 1000) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    getVideoUrl();

                    try {
                        if (countDownTimer != null)
                            countDownTimer.start();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }


                }
            };
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            e.printStackTrace();
            return;
        }

        try {
            if (countDownTimer != null)
                countDownTimer.start();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }


        try {
            getVideoUrl();
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }



   /**
    * Writes the system auto-rotate setting (1 on, 0 off); this needs the write-settings permission
    * that checkSystemWritePermission looks for.
    */
   private void setAutoOrientationEnabled(Context context, boolean enabled)
    {
        Settings.System.putInt( context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
    }



    /**
     * Keeps a random threshold rNumber between 5 and 10; when the play count reaches it, the count
     * resets, a new threshold is drawn and "shareApkBox" is set to false.
     */
    private void ShareBoxShowRandomNumberFunction() {

        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.share),Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        int rNumber = sharedPreferences.getInt("rNumber",0);
        int howManyTimePlayVideoCount = sharedPreferences.getInt("howManyTimePlayVideoCount",0);

       // A missing value reads as 0, so the first run only picks a threshold; for example,
       // nextInt(6) giving 2 stores 7.
       if (rNumber == 0){
           editor.putInt("rNumber",(new Random().nextInt(6)+5));
           editor.apply();
       }else {
           // For example, with rNumber 7, the seventh counted play (count 7) resets the count to 0
           // and picks a new threshold.
           if (howManyTimePlayVideoCount >= rNumber){
               editor.putInt("rNumber",(new Random().nextInt(6)+5));
               editor.putInt("howManyTimePlayVideoCount",0);
               editor.putBoolean("shareApkBox",false);
               editor.apply();
           }
       }


    }







    private void FullScreencall() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
    }



    /**
     * Check WRITE_SETTINGS permission on Android M and above
     **/
    private boolean checkSystemWritePermission() {
        // Returns true only on Android M or later when the app can already write settings;
        // otherwise on M and later it opens the permission screen and returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean retVal = true;
            if (Settings.System.canWrite(this)) {
                return retVal;
            } else {
                openAndroidPermissionsMenu();
            }
        }
        // Below Android M the method also returns false.
        return false;
    }

    /**
     * Open the Android Permission Menu for Write settings
     **/
    private void openAndroidPermissionsMenu() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // The "package:" URI opens the permission screen for this app itself.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }



    private void FirstadManage(){

        try {
            // On the first call from onCreate the flag is still false, so this always starts the
            // request cycle.
            if (!videoShowOrNot){
                playVideoIfAdNotShow();
            }
        } catch (RuntimeException e){
            e.printStackTrace();
            // If the first attempt threw before setting the flag, playback is tried once more.
            if (!videoShowOrNot){
                playVideoIfAdNotShow();
            }
        }
    }

}
