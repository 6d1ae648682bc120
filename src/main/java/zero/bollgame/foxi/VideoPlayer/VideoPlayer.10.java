package zero.bollgame.foxi.VideoPlayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import java.util.List;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.R;

public class VideoPlayer extends AppCompatActivity implements PlaybackPreparer {

  private static String urlSecond;
  private static String url;
  private static String url720p;
  private  CountDownTimer AutoPlaytimer;
  private SimpleExoPlayer player;
  private PlayerView playerView;
  private CountDownTimer videofetchingLinkTimer;
  private boolean firstTimeVideoPlayOrNot = true;
  private static boolean firstTimeCount = true;
  private List<DataList> productList;
  private RelativeLayout layout;
  private CountDownTimer firstDownTimer;
  private CountDownTimer countDownTimer;
  private BroadcastReceiver broadcastReceiver;
  private Dialog main_dialog;
  private RelativeLayout bottomSheet;
  private BottomSheetBehavior bottomSheetBehavior;
  private Handler seekBarhandler;
  private Runnable seekBarRunnable;


  @Override
  public void onDestroy() {

    try{
      crossFlag = false;
      if(AutoPlaytimer != null){
        AutoPlaytimer.cancel();
      }
      // These fields are static and outlive this activity, so they are cleared to keep the next
      // instance from seeing this one's links.
      urlSecond = "";
      url = "";
      url720p = "";
      if (player != null) {
        player.release();
        // Nulled so later lifecycle checks treat the player as gone.
        player = null;
      }
      if(countDownTimer !=null){
        countDownTimer.cancel();
      }
      if(firstDownTimer != null){
        firstDownTimer.cancel();
      }
      firstTimeCount=true;
      if(seekBarhandler!=null) {
        if (seekBarRunnable != null) {
          seekBarhandler.removeCallbacks(seekBarRunnable);
        }
      }
      try {
        //---- remove the movie parts from the shared preferences
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.myData), MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        Gson movieList = new Gson();
        // Gson writes a null value as the JSON text "null", so a later read parses back to null
        // rather than the old list.
        sharedPreferencesEditor.putString("movieParts", movieList.toJson(null));
        sharedPreferencesEditor.apply();
      }
      catch (OutOfMemoryError | RuntimeException | NoSuchMethodError outofmemory){
        outofmemory.printStackTrace();
      }
    }

    catch (RuntimeException e){
      e.printStackTrace();
    }
    super.onDestroy();
  }

  @Override
 public void onPause() {
    if (Util.SDK_INT <= 23) {
      releasePlayer();
      HandlerStop();
    }
    super.onPause();
  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {

  }

  @Override
  public void onResume() {
    hideSystemUi();
    // The player is only re-created after a first playback has happened; while
    // firstTimeVideoPlayOrNot is true, resuming leaves it alone.
    if ((!firstTimeVideoPlayOrNot) && (Util.SDK_INT <= 23)) {
      initializePlayer();
    }

    super.onResume();
  }

  @Override
  public void onStart() {

    checkInternet(); //---- check internet connection

    // On API 24 and above the activity stays visible while paused in multi-window mode, so the
    // player follows onStart and onStop.
    if ((!firstTimeVideoPlayOrNot) && (Util.SDK_INT > 23)) {
      initializePlayer();
    }
    super.onStart();
  }

  @Override
  public void onStop() {
    try {
      if (Util.SDK_INT > 23) {
        releasePlayer();
      }
      if (main_dialog != null) {
        if (main_dialog.isShowing()) {
          main_dialog.dismiss();
        }
      }
      try {
        if (videofetchingLinkTimer != null) {
          videofetchingLinkTimer.cancel();
        }
        if(firstDownTimer != null){
          firstDownTimer.cancel();
        }
        HandlerStop();

      } catch (RuntimeException e) {
        e.printStackTrace();
      }

      super.onStop();
    } catch (IllegalArgumentException e) {
      // super.onStop is still called when the steps above throw IllegalArgumentException.
      super.onStop();
    }

    try {
      // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
      // that case is only logged.
      unregisterReceiver(broadcastReceiver);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
  }

  private boolean crossFlag = true, bottomSheetFlag = true;
  private boolean rewardandForwardFlag = false;
  private int catergoryFlag = 0;
  private boolean visbilityBottomSheetOrNot = false;


  public class AudioSubtitleList extends RecyclerView.Adapter<AudioSubtitleList.RecyclerViewHolder> {

    public final int catergoryFlag;
    public final List<String>  productList;
    public int count = 0;
    public boolean audioOneTimeCheckFlag = true, subtitleOneTimeCheckFlag = true;
    /**
     * Three-letter ISO 639-2 language codes; "und" means undetermined.
     */
    public final String[] str = {"hin", "eng", "spa", "ben", "swe", "tur", "dut", "chi", "fre", "ger", "guj", "ind", "kor", "mal", "mni", "mar", "jpn", "tel", "tam", "kan", "nep", "rus", "urd",
            "ara", "tha", "vie", "rum", "por", "pol", "hun", "fin", "gre", "dan", "cze", "amh", "und"};


    public AudioSubtitleList(Activity activity, List<String> list, int flag) {
      productList = list;
      catergoryFlag = flag;

    }

    @Override
    public int getItemCount() {
      // A null list shows no rows instead of failing.
      return productList == null ? 0 : productList.size();

    }

  }

  public class OnSwipeTouchListener implements View.OnTouchListener {

    public final GestureDetector gestureDetector;

    @SuppressWarnings("unused")
    public OnSwipeTouchListener(Context context, View v) {
      gestureDetector = new GestureDetector(context, new GestureListener());
      // The listener attaches itself to the given view on construction.
      v.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      return gestureDetector.onTouchEvent(event);
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

      private static final int SWIPE_THRESHOLD = 100;
      private static final int SWIPE_VELOCITY_THRESHOLD = 100;

      @Override
      public boolean onDown(MotionEvent e) {
        // Returning true on down is what lets the detector go on to report taps, double taps and
        // flings.
        return true;
      }

      @Override
      public boolean onDoubleTap(MotionEvent e) {
        if (playerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_FIT) {
          playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
          // A duration of 1 is Toast.LENGTH_LONG.
          Toast.makeText(VideoPlayer.this, "Zoomed to Fill", 1).show();
        }
        else {
          playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
          Toast.makeText(VideoPlayer.this, "Original", 1).show();
        }
        return super.onDoubleTap(e);
      }


      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
      }

      /**
       * This runs on every tap, including the first tap of a double tap.
       */
      @Override
      public boolean onSingleTapUp(MotionEvent e) {
        try {
          if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
          }

          // When bottomSheetFlag is false, taps only collapse the sheet and never toggle the
          // controls.
          if (bottomSheetFlag) {
            if (layout.getVisibility() == View.GONE) {
              layout.setVisibility(View.VISIBLE);
              // When visbilityBottomSheetOrNot is true, the sheet stays hidden while the controls
              // are shown.
              if(!visbilityBottomSheetOrNot) {
                bottomSheet.setVisibility(View.VISIBLE);
              }
              timerStart();
            }
            else {
              rewardandForwardFlag = false;
              layout.setVisibility(View.GONE);
              bottomSheet.setVisibility(View.GONE);
              timerStop();
            }
          }
        }
        catch (RuntimeException e1) {
          e1.printStackTrace();
        }
        return true;
      }

      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;
        try {
          float diffY = e2.getY() - e1.getY();
          float diffX = e2.getX() - e1.getX();
          // The larger axis decides the gesture, and both distance and speed must pass 100. For
          // example, a 150 px move sideways against 40 px down at 300 px/s counts as horizontal.
          if (Math.abs(diffX) > Math.abs(diffY)) {
            if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
              // A horizontal fling is consumed but changes nothing.
              result = true;
            }
          }
          else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
            if (diffY > 0) {
              // A downward fling only collapses a sheet that is already expanded.
              if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                if(!visbilityBottomSheetOrNot) {
                  bottomSheet.setVisibility(View.VISIBLE);
                }
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                timerStart();
              }
            }
            else {
              if(!visbilityBottomSheetOrNot) {
                bottomSheet.setVisibility(View.VISIBLE);
              }
              bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
              timerStop();
            }
            result = true;
          }
        }
        catch (Exception exception) {
          exception.printStackTrace();
        }
        return result;
      }

    }
  }

  @Override
  public void preparePlayback() {

  }
}
