package zero.bollgame.foxi.VideoPlayer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unity3d.ads.IUnityAdsLoadListener;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Properties;

import javax.mail.AuthenticationFailedException;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import zero.bollgame.foxi.Models.AdIdList;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Models.TrueOrFalseData;
import zero.bollgame.foxi.R;

public class VideoPlayer extends AppCompatActivity implements PlaybackPreparer {

    private static boolean firstTimeAdLoad = true;
    private CoordinatorLayout rootLayout;
    private RelativeLayout layout, bottomSheet, bottomSheetBackGroundLayout;
    private Dialog main_dialog;
    private ImageView pause, play, rewindImage;
    private ProgressBar bar;
    private TextView rewindTenTxt;
    private SimpleExoPlayer player;
    private SeekBar seekBar;
    private boolean pauseFlag=false, betweenAdShow = false,timerFlag=false;
    private CountDownTimer countDownTimer;
    private List<DataList> productList;
    private RecyclerView RecyclerViewSuggestionList,slidingRecyclerView;
    private String catergory;
    private int catergoryFlag = 0;
    private boolean checkAdShowArray[], MintegralSeekBarInterstitialAdShow = true, visbilityBottomSheetOrNot = false;
    private Handler seekBarhandler;
    private Runnable seekBarRunnable;
    private List<String> audioList = new ArrayList<>(), subtitleList = new ArrayList<>();
    private MBInterstitialVideoHandler mInterstitalVideoHandler;
    private int MintegralIntersitialAdLoadCounter = 0;
    private List<DataList> allSuggestionList;
    private MBRewardVideoHandler mMBRewardVideoHandler;
    private IUnityAdsLoadListener unityAdsLoadListener;
    private boolean backButtonAdShow = false;

    /**
     * Sends the given text as a report mail. The work runs on the shared thread pool because
     * Android does not allow network calls on the main thread. Several reports can therefore be in
     * flight at once.
     */
    private void sendMail(String message){
        class sendemail extends AsyncTask<String, Integer, Integer> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected Integer doInBackground(String... strings) {
                Properties props = new Properties();
                props.put("mail.smtp.host", "smtp.gmail.com");
                // Port 465 with an SSL socket factory opens the connection with TLS from the
                // start, not by STARTTLS.
                props.put("mail.smtp.socketFactory.port", "465");
                props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
                props.put("mail.smtp.auth", "true");
                props.put("mail.smtp.port", "465");
                // getDefaultInstance returns the process-wide session, so the properties and
                // authenticator from the first call stay in use on every later call.
                javax.mail.Session session = Session.getDefaultInstance(props,
                        new javax.mail.Authenticator() {
                            protected PasswordAuthentication getPasswordAuthentication() {
                                return new PasswordAuthentication("mailer@mail.example", "YOUR_MAIL_PASSWORD");
                            }
                        });
                try {
                    // Construct the message
                    MimeMessage msg = new MimeMessage(session);
                    msg.setFrom(new InternetAddress("sender@mail.example"));
                    msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse("reports@mail.example"));
                    msg.setSubject("Video Error Link"); // Set the subject
                    msg.setText(message); // Set the message body
                    //Send the message
                    try {
                        Transport.send(msg);
                    } catch (AuthenticationFailedException e) {
                        e.printStackTrace();
                    }
                } catch (MessagingException e) {
                    throw new RuntimeException(e);
                }
                // The result is always 1 and is not used.
                return 1;
            }
            @Override
            protected void onPostExecute(Integer aBoolean) {
                super.onPostExecute(aBoolean);
            }
        }
        new sendemail().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Decides whether an ad is due at this playback position (ms). The first half keeps the ad
     * handlers loading, and the second half fires each stored ad slot once.
     */
    private void showAdFunction(long position) {


        try {

            // Load attempts stop once the counter reaches 100. A ready handler sets it to exactly
            // 100, so later calls skip loading until a slot resets it to 0. Each handler that is
            // not ready adds 1, so one call can add 2.
            if (MintegralIntersitialAdLoadCounter< (100)) {

                if (mInterstitalVideoHandler!=null)
                {
                    try
                    {
                        if (!mInterstitalVideoHandler.isReady()) {

                            MintegralIntersitialAdLoadCounter=MintegralIntersitialAdLoadCounter+1;
                            MintegralSeekBarInterstitialAdShow=false;

                            MBInterstitialVideoHandler interstitialVideoHandlerCopy = mInterstitalVideoHandler;
                        }
                        else {
                            MintegralIntersitialAdLoadCounter=100;
                            MintegralSeekBarInterstitialAdShow = true;

                        }
                    }
                    catch (RuntimeException e)
                    {e.printStackTrace();}

                }


                if (mMBRewardVideoHandler!=null)
                {
                    try
                    {
                        if (!mMBRewardVideoHandler.isReady()) {

                            MintegralIntersitialAdLoadCounter=MintegralIntersitialAdLoadCounter+1;
                            MintegralSeekBarInterstitialAdShow=false;
                            mMBRewardVideoHandler.load();}

                        else
                        {
                            MintegralIntersitialAdLoadCounter=100;
                            MintegralSeekBarInterstitialAdShow = true;

                        }


                    }
                    catch (RuntimeException e)
                    {e.printStackTrace();}
                }


            }

        } catch (RuntimeException e) {
            e.printStackTrace();
        }


        // Ad times come from the "randomTimeSave" preferences as "array_size" plus "randomTime_0"
        // through "randomTime_(n-1)". With no saved size the array is empty and nothing fires.
        // checkAdShowArray must hold at least array_size entries, or the index error is caught
        // below and no slot fires.
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("randomTimeSave", Context.MODE_PRIVATE);
            int arraySize = sharedPreferences.getInt("array_size", 0);
            long adPlayTime[] = new long[arraySize];

            for (int i = 0; i < arraySize; i++) {
                adPlayTime[i] = sharedPreferences.getLong("randomTime_" + i, -1);
                // A slot fires only if its key exists (-1 means missing), playback has reached its
                // time, and it has not fired before.
                if (adPlayTime[i] != -1 && position >= adPlayTime[i] && !checkAdShowArray[i]) {
                    try {
                        // While backButtonAdShow is set, no slot is marked. A due slot therefore
                        // stays pending and fires on the next call after the flag clears.
                        if (!backButtonAdShow) {
                            // Resetting to 0 lets the load attempts in the first half run again
                            // after this ad.
                            MintegralIntersitialAdLoadCounter = 0;
                            betweenAdShow = true;
                            // Every slot whose time has passed is marked, not only the one that
                            // matched. A seek past several slots then gives one ad, not one per
                            // slot. A missing key reads as -1, which any position of 0 or more
                            // passes, so missing slots are marked as well.
                            for (int k = 0; k < arraySize; k++) {
                                adPlayTime[k] = sharedPreferences.getLong("randomTime_" + k, -1);
                                if (position >= adPlayTime[k]) {
                                    checkAdShowArray[k] = true;
                                }

                            }
                            // The stored flag is compared with "true" ignoring case. Any other
                            // value, including "false", takes the second branch.
                            if (TrueOrFalseData.getVideoPlayerWhichAdShowFirstUnityOrMintegral(this).equalsIgnoreCase("true")) {

                                try {
                                    if (unityAdsLoadListener != null && AdIdList.getUnityRewardedId(this) != null) {

                                        AdIdList.getUnityRewardedId(this);
                                        IUnityAdsLoadListener listener = unityAdsLoadListener;
                                    }
                                } catch (RuntimeException e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (IllegalArgumentException illegalArgumentException) {
                                        illegalArgumentException.printStackTrace();
                                    }
                                }
                            }
                            else
                            {
                                try {
                                    // This field is static, so the value is shared by every player
                                    // instance in the process.
                                    firstTimeAdLoad = true;

                                    // Again "true" in any case picks the interstitial handler, and
                                    // anything else picks the rewarded handler.
                                    if (TrueOrFalseData.getVideoPlayerWhichAdShowInMintegralInterstitialOrRewarded(this).equalsIgnoreCase("true"))
                                    {

                                        try {


                                            // Posting to the main looper makes the handler work
                                            // run on the UI thread, whatever thread called
                                            // showAdFunction.
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (mInterstitalVideoHandler != null) {

                                                        MBInterstitialVideoHandler interstitialVideoHandlerCopy = mInterstitalVideoHandler;

                                                    }

                                                }
                                            });


                                        } catch (RuntimeException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    else {
                                        try {

                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (mMBRewardVideoHandler != null) {

                                                        mMBRewardVideoHandler.load();

                                                    }

                                                }
                                            });
                                        } catch (RuntimeException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (RuntimeException e) {

            e.printStackTrace();
        }
    }

    /**
     * Shows the audio/subtitle picker with the audio tab selected first. The colours set here must
     * match those in the audio tab's click handler.
     */
    private void showCustomDialogBox() {
        try {
            LayoutInflater inflater;
            inflater = LayoutInflater.from(VideoPlayer.this);
            View dialogView = inflater.inflate(R.layout.custom_audio_subtitle_dialog_box, null);
            main_dialog = new Dialog(VideoPlayer.this, R.style.Theme_Dialog_Transparent);
            main_dialog.setContentView(dialogView);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(PublicMethod.dpToPx(60), PublicMethod.dpToPx(80));

            // Objects.requireNonNull throws at once if the dialog has no window, rather than
            // failing later.
            lp.copyFrom(Objects.requireNonNull(main_dialog.getWindow()).getAttributes());
            Objects.requireNonNull(main_dialog.getWindow()).setBackgroundDrawableResource(R.color.blue);
            Objects.requireNonNull(main_dialog.getWindow()).setAttributes(lp);
            try {
                // show() throws BadTokenException when the activity's window is gone, for example
                // while it is finishing. Catching it keeps the rest of the setup from crashing.
                main_dialog.show();
            }
            catch (WindowManager.BadTokenException e){e.printStackTrace();}

            // Cancelling the dialog brings the controls back and restarts the 7-second auto-hide.
            main_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                    layoutGoneorVisible();
                    timerStart();

                }
            });


            TextView subtitle = dialogView.findViewById(R.id.subtitle);
            TextView audio = dialogView.findViewById(R.id.audio);
            RelativeLayout subtitleLayout = dialogView.findViewById(R.id.subtitleLayout);
            RelativeLayout audioLayout = dialogView.findViewById(R.id.audioLayout);
            TextView txtHintNoMSG = dialogView.findViewById(R.id.txtHintNoMSG);
            RecyclerView audioAndSubtitleRecyclerViewList = dialogView.findViewById(R.id.audioAndSubtitleRecyclerViewList);
            // text color
            subtitle.setTextColor(getResources().getColor(R.color.white));
            subtitleLayout.setBackgroundColor(getResources().getColor(R.color.blue));
            audio.setTextColor(getResources().getColor(R.color.black));
            audioLayout.setBackgroundColor(getResources().getColor(R.color.white));
            audioAndSubtitleRecyclerViewList.setLayoutManager(new LinearLayoutManager(VideoPlayer.this, LinearLayoutManager.VERTICAL, false));
            // The audio list appears only when there are entries and the player reports an audio
            // format. This needs player to be non-null.
            if (audioList.size() == 0 || player.getAudioFormat() == null) {
                audioAndSubtitleRecyclerViewList.setVisibility(View.GONE);
                txtHintNoMSG.setVisibility(View.VISIBLE);
                txtHintNoMSG.setText("No Audio Present in this Video");
            } else {
                audioAndSubtitleRecyclerViewList.setVisibility(View.VISIBLE);
                txtHintNoMSG.setVisibility(View.GONE);
                // The third argument selects the list kind: 0 for audio, 1 for subtitles.
                AudioSubtitleList audioSubtitleList = new AudioSubtitleList(VideoPlayer.this, audioList, 0);
                audioAndSubtitleRecyclerViewList.setAdapter(audioSubtitleList);
            }

            subtitleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subtitle.setTextColor(getResources().getColor(R.color.black));
                    subtitleLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    audio.setTextColor(getResources().getColor(R.color.white));
                    audioLayout.setBackgroundColor(getResources().getColor(R.color.blue));
                    if (subtitleList.size() == 0) {
                        audioAndSubtitleRecyclerViewList.setVisibility(View.GONE);
                        txtHintNoMSG.setVisibility(View.VISIBLE);
                        txtHintNoMSG.setText("No Subtitle Present in this Video");
                    } else {
                        audioAndSubtitleRecyclerViewList.setVisibility(View.VISIBLE);
                        txtHintNoMSG.setVisibility(View.GONE);

                        AudioSubtitleList audioSubtitleList = new AudioSubtitleList(VideoPlayer.this, subtitleList, 1);
                        audioAndSubtitleRecyclerViewList.setAdapter(audioSubtitleList);
                    }
                }
            });

            audioLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subtitle.setTextColor(getResources().getColor(R.color.white));
                    subtitleLayout.setBackgroundColor(getResources().getColor(R.color.blue));
                    audio.setTextColor(getResources().getColor(R.color.black));
                    audioLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    if (audioList.size() == 0 || player.getAudioFormat() == null) {
                        audioAndSubtitleRecyclerViewList.setVisibility(View.GONE);
                        txtHintNoMSG.setVisibility(View.VISIBLE);
                        txtHintNoMSG.setText("No Audio Present in this Video");
                    } else {
                        audioAndSubtitleRecyclerViewList.setVisibility(View.VISIBLE);
                        txtHintNoMSG.setVisibility(View.GONE);

                        AudioSubtitleList audioSubtitleList = new AudioSubtitleList(VideoPlayer.this, audioList, 0);
                        audioAndSubtitleRecyclerViewList.setAdapter(audioSubtitleList);
                    }
                }
            });
        }
        catch (WindowManager.BadTokenException e){e.printStackTrace();}

    }

    /**
     * Polls the player every 500 ms on the thread that calls this method, because new Handler()
     * binds to the caller's looper. Polling stops for good once player is null, since the runnable
     * is posted again only inside that check.
     */
    private void startHandlerForSeekBar() {
        seekBarhandler = new Handler();
        seekBarRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (player != null) {
                        // The rewind-10-seconds controls appear only after 10000 ms, so a rewind
                        // cannot go before the start.
                        if (player.getCurrentPosition() > 10000) {
                            rewindImage.setVisibility(View.VISIBLE);
                            rewindTenTxt.setVisibility(View.VISIBLE);
                        } else {
                            rewindImage.setVisibility(View.GONE);
                            rewindTenTxt.setVisibility(View.GONE);
                        }
                        // The position is in ms and cast to int, so it wraps only after
                        // Integer.MAX_VALUE ms, roughly 24.8 days.
                        seekBar.setProgress((int) player.getCurrentPosition());
                        // At the end the controls stay visible with play disabled, and the
                        // auto-hide timer is stopped so it cannot hide them.
                        if (player.getCurrentPosition() >= player.getDuration()) {
                            layout.setVisibility(View.VISIBLE);

                            // The bottom sheet is forced visible only while
                            // visbilityBottomSheetOrNot is false.
                            if (!visbilityBottomSheetOrNot)
                            {
                                bottomSheet.setVisibility(View.VISIBLE);
                            }
                            play.setVisibility(View.VISIBLE);
                            bar.setVisibility(View.GONE);
                            pause.setVisibility(View.GONE);
                            play.setEnabled(false);
                            timerStop();
                        }
                        seekBarhandler.postDelayed(seekBarRunnable, 500);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        };
        seekBarhandler.postDelayed(seekBarRunnable, 500);
    }

    /**
     * Builds the suggestion lists. Saved part entries ("movieParts") come first, followed by the
     * saved suggestions.
     */
    private void suggestListData() {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.pref_file), MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sharedPreferences.getString("playerSuggestionList", null);
            Type type = new TypeToken<List<DataList>>() {
            }.getType();
            if (json != null) {
                try {
                    // If parsing fails, productList keeps its previous value. A null value is
                    // replaced by an empty list below.
                    productList = gson.fromJson(json, type);
                } catch (RuntimeException | IncompatibleClassChangeError e) {
                    e.printStackTrace();
                }
            }

        } catch (RuntimeException e) {
            e.printStackTrace();
        }


        try {
            if (productList == null) {
                productList = new ArrayList<>();
            }
            // With no saved suggestions, the list is fetched for the current category and the part
            // list is not shown.
            if (productList.size() > 0) {

                List<DataList> list2 = null;
                try {
                    list2 = new ArrayList<>();
                    try {
                        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.pref_file), MODE_PRIVATE);
                        Gson gson = new Gson();
                        String json = sharedPreferences.getString("movieParts", null);
                        Type type = new TypeToken<List<DataList>>() {
                        }.getType();
                        if (json != null) {
                            try {
                                list2 = gson.fromJson(json, type);
                            } catch (RuntimeException | IncompatibleClassChangeError e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }

                    if (list2 == null) {
                        list2 = new ArrayList<>();
                    }
                    // Both adapters and allSuggestionList share this one list instance, so a
                    // change made through one is seen by all.
                    List<DataList> MergeList = new ArrayList<>();
                    if (list2.size() > 0) {
                        MergeList.addAll(list2);
                    }
                    MergeList.addAll(productList);
                    allSuggestionList = MergeList;
                    playerSuggestionList playeradapter = new playerSuggestionList(VideoPlayer.this,MergeList,catergoryFlag);
                    RecyclerViewSuggestionList.setAdapter(playeradapter);

                    playerSuggestionList playerslidingadapter = new playerSuggestionList(VideoPlayer.this,MergeList,catergoryFlag);
                    slidingRecyclerView.setAdapter(playerslidingadapter);

                } catch (RuntimeException e) {
                    e.printStackTrace();
                }



            } else {
                getRecommendedList(catergory);
            }
        } catch (
                RuntimeException e) {
            e.printStackTrace();
        }
    }

    // ********************  following method are time based when control layout will appear after 7 second it's immediate gone.  *************************

    private void timerStart() {
        // Only one countdown may run. The earlier one is cancelled so it cannot hide controls that
        // a new interaction has just shown.
        if (timerFlag && countDownTimer != null) {
            countDownTimer.cancel();
            timerFlag = false;
        }
        // 7000 ms in total with a tick every 1000 ms, so the controls hide about 7 seconds after
        // the last start.
        countDownTimer = new CountDownTimer(7000, 1000) {  // this timing in mili second  (  1000 = 1 second )
            @Override
            public void onTick(long millisUntilFinished) {
                // timerFlag goes true on the first tick. A timer cancelled before any tick leaves
                // the flag unchanged.
                timerFlag = true;
            }

            @Override
            public void onFinish() {

                // When the time runs out, the overlay and bottom sheet are hidden, full-screen UI
                // is restored and the pause state is cleared.
                layout.setVisibility(View.GONE);
               bottomSheetBackGroundLayout.setVisibility(View.GONE);
                rootLayout.setEnabled(true);
                play.setEnabled(true);
                play.setClickable(true);
                bottomSheet.setVisibility(View.GONE);
                hideSystemUi();
                timerFlag = false;
                pauseFlag=false;
            }
        };
        try {

            countDownTimer.start();
        }
        catch (RuntimeException e){e.printStackTrace();}

    }

    /**
     * Cancels any pending auto-hide. timerFlag is left as it is, so the next timerStart cancels
     * this timer again.
     */
    private void timerStop() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        hideSystemUi();
    }
}
