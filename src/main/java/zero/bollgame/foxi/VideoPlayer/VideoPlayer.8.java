package zero.bollgame.foxi.VideoPlayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import java.util.ArrayList;
import java.util.List;

import zero.bollgame.foxi.FirstScreen.MainActivity;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.R;

/**
 * Player screen that also acts as the ExoPlayer PlaybackPreparer; the static flag is shared by
 * every instance of this activity.
 */
public class VideoPlayer extends AppCompatActivity implements PlaybackPreparer {

  private String  trailerLink , episode , movieName , key;
  private RecyclerView RecyclerViewSuggestionList , slidingRecyclerView;
  private List<DataList> allSuggestionList , seasonMessage;
  private TextView forwardText , rewardText , internetLayoutText;
  private BottomSheetBehavior bottomSheetBehavior;
  private RelativeLayout bottomSheet , layout ;
  private RelativeLayout forward , rewind , suggestionListLayout ,internetLayout , trailerLayout;
  private LinearLayout nextEpisodeLayout;
  private ImageView play , pause;
  private LinearLayoutManager horizontalManager , bottomHorizontalManager;
  private boolean crossFlag = true , showpopupmenuFlag = false  , internetconnectedFlag = false;

  private static int flag = 0;
  private int catergoryFlag = 0;
  private boolean visbilityBottomSheetOrNot = false , backButtonAdShow = false;
  private SimpleExoPlayer player;
  private ProgressBar bar;
  private BroadcastReceiver broadcastReceiver;

  /**
   * Builds the episode suggestion lists for a web series, matching entries on the key field and
   * the given path; season stays "0" unless in_seek, when it takes the current episode value.
   */
  private void webSeriesSuggestion(String path , List<DataList> message , boolean in_seek) {
    List<DataList> filteredMessage = new ArrayList<>() ;
    seasonMessage  = new ArrayList<>();
    short count = 0;
    String season = "0";
    if(in_seek) season = episode;
    String title = "" , check = "";

    for(int i=0;i<message.size();i++){
      DataList newMessage = message.get(i);

      // Entries whose latest value is "FALSE" never enter the suggestion list, but they can still
      // be added to seasonMessage below.
      if (!newMessage.getLatest().equalsIgnoreCase("FALSE")){
        if ((newMessage.getKeyName().equalsIgnoreCase(key) && newMessage.getPathName().equalsIgnoreCase(path))) {
          count++;
          try{
            check = newMessage.getLatest(); title = path;
            filteredMessage.add(message.get(i));
          }catch (RuntimeException e){
            e.printStackTrace();
          }
        }
      }

      String movie = newMessage.getMovieName();
      boolean check1 = false;
      // Uses case-sensitive contains, so only names with neither "Complete" nor "Episode" count as
      // season entries.
      if(!movie.contains("Complete") && !movie.contains("Episode")){
        check1 = true;
      }
      if(newMessage.getIndustry().equalsIgnoreCase("webSeries") && check1 && newMessage.getKeyName().equalsIgnoreCase(key)){
        try{
          seasonMessage.add(message.get(i));
        }catch (RuntimeException e){
          e.printStackTrace();
        }
      }
    }

    // Fewer than two matches is treated as a single item; count is then forced to 2.
    if(count < 2) {
      if(!check.equalsIgnoreCase("Complete") && !title.equalsIgnoreCase("Complete")){
        if(path!= null && path.length()>0){
          try {
            StringBuilder paths = new StringBuilder(path);
            // Inserts "eason-" after the first character, so "S2" becomes "Season-2"; a path of
            // length 0 would throw, hence the length check above.
            paths.insert(1,"eason-",0,"eason-".length());
            path = paths.toString();
          } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
          }
        }
        try {
          String episodeTitle = key + " " + path + " Episode " + 1;
        }catch (RuntimeException e){
          e.printStackTrace();
        }
        count = 2;
      }else{
        String episodeTitle = key + " Complete";
      }
    }else{
      if(!season.equalsIgnoreCase("")){
        StringBuilder paths = new StringBuilder(path);
        paths.insert(1,"eason-",0,"eason-".length());
        path = paths.toString();
        String episodeTitle = key + " " + path + " Episode " + season;

        if(season.equalsIgnoreCase("Complete")){
          episodeTitle = key + " " + path + " Complete";
        }
      }
    }

    if(!episode.equalsIgnoreCase("FALSE")){
      try{
        int currentepisode = Integer.parseInt(episode);
        // Hides the next-episode control once the episode number reaches the list size, e.g.
        // episode "4" with 4 entries.
        if(currentepisode >= filteredMessage.size()){
          nextEpisodeLayout.setVisibility(View.GONE);
        }else{
          nextEpisodeLayout.setVisibility(View.VISIBLE);
        }
      }catch (NumberFormatException e){
        e.printStackTrace();
      }
    }


    if(count > 0){
      try {
        allSuggestionList = filteredMessage;
        // "Complete" and "FALSE" open the lists at position 1; any other season must parse as an
        // int, and a NumberFormatException here is a RuntimeException caught by the outer catch.
        if(season.equalsIgnoreCase("Complete") || season.equalsIgnoreCase("FALSE")){
          playerSuggestionList recyclerViewAdapter = new playerSuggestionList(VideoPlayer.this, filteredMessage,catergoryFlag,1,in_seek);
          RecyclerViewSuggestionList.setAdapter(recyclerViewAdapter);
          playerSuggestionList scrollviewadapter = new playerSuggestionList(VideoPlayer.this, filteredMessage,catergoryFlag,1,in_seek);
          slidingRecyclerView.setAdapter(scrollviewadapter);
        }else {
          int episode_position = Integer.parseInt(season);
          playerSuggestionList recyclerViewAdapter = new playerSuggestionList(VideoPlayer.this, filteredMessage,catergoryFlag,episode_position,in_seek);
          RecyclerViewSuggestionList.setAdapter(recyclerViewAdapter);
          playerSuggestionList scrollviewadapter = new playerSuggestionList(VideoPlayer.this, filteredMessage,catergoryFlag,episode_position,in_seek);
          slidingRecyclerView.setAdapter(scrollviewadapter);

          int position = 0;
          try {
            position = Integer.parseInt(season);
          } catch (NumberFormatException e) {
            e.printStackTrace();
          }
          // Scrolls two items before the current one once past 3, e.g. season "5" scrolls to index
          // 3; seasons up to 3 stay at index 0.
          if(position > 3) {
            position = position - 2;
          } else {
            position = 0;
          }
          // Both lists are moved to the same position so the two strips stay aligned; skipped when
          // nothing matched.
          if (filteredMessage.size()>0) {
            horizontalManager.scrollToPosition(position);
            horizontalManager.scrollToPositionWithOffset(position, filteredMessage.size());
            horizontalManager.setSmoothScrollbarEnabled(true);
            bottomHorizontalManager.scrollToPosition(position);
            bottomHorizontalManager.scrollToPositionWithOffset(position, filteredMessage.size());
            bottomHorizontalManager.setSmoothScrollbarEnabled(true);
          }
        }
      }
      catch (RuntimeException e){
        e.printStackTrace();
      }
    }
  }

  public void checkInternet(){
    IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    broadcastReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        if(isNetworkAvailable(context,new int[] {NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_WIFI})){
          internetLayout.setBackgroundColor(getResources().getColor(R.color.green_200));
          internetLayoutText.setText("Internet is Connected");
          // Keeps the green banner on screen for 5 seconds before restoring the bottom sheet.
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              if(!visbilityBottomSheetOrNot) bottomSheet.setVisibility(View.VISIBLE);
              bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
              internetLayout.setVisibility(View.GONE);
              if(trailerLink != null){
                if(!trailerLink.equalsIgnoreCase("FALSE")){
                  trailerLayout.setVisibility(View.VISIBLE);
                }else{
                  trailerLayout.setVisibility(View.GONE);
                }
              }else{
                trailerLayout.setVisibility(View.GONE);
              }
            }
          },5000L);
          internetconnectedFlag = false;
        }else{
          if(trailerLink != null){
            if(!trailerLink.equalsIgnoreCase("FALSE")){
              trailerLayout.setVisibility(View.VISIBLE);
            }else{
              trailerLayout.setVisibility(View.GONE);
            }
          }else{
           trailerLayout.setVisibility(View.GONE);
          }
          // The flag is true while the connection is down.
          internetconnectedFlag = true;
          internetLayout.setVisibility(View.VISIBLE);
          layout.setVisibility(View.VISIBLE);
          bottomSheet.setVisibility(View.GONE);
          bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
          bar.setVisibility(View.GONE);
          play.setVisibility(View.VISIBLE);
          pause.setVisibility(View.GONE);
          forward.setVisibility(View.GONE);
          rewind.setVisibility(View.GONE);
          forwardText.setVisibility(View.GONE);
          rewardText.setVisibility(View.GONE);
          // Playback is paused while offline, with only the play button left showing.
          if(player!= null) player.setPlayWhenReady(false);
          internetLayout.setBackgroundColor(getResources().getColor(R.color.red_200));
          internetLayoutText.setText("Internet is not Connected");
        }
      }
    };
    registerReceiver(broadcastReceiver,intentFilter);
  }


  @Override
  public void onBackPressed() {
      if (suggestionListLayout.getVisibility() == View.VISIBLE) {
        showpopupmenuFlag = false;
        // A position at or past the duration is treated as finished playback, so the end-state
        // controls are restored with play disabled and the timer stopped.
        if (player.getCurrentPosition() >= player.getDuration()) {
          layout.setVisibility(View.VISIBLE);
          if(!visbilityBottomSheetOrNot) bottomSheet.setVisibility(View.VISIBLE);
          play.setVisibility(View.VISIBLE);
          bar.setVisibility(View.GONE);
          pause.setVisibility(View.GONE);
          play.setEnabled(false);
          timerStop();
        }  else {
          layoutGoneorVisible();
          timerStart();
        }
      }else{
        crossFlag = false;
        // When flag is 1, back opens MainActivity with NEW_TASK and CLEAR_TOP instead of the
        // normal back action.
        if (flag == 1) {
          Intent intent = new Intent(VideoPlayer.this, MainActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(intent);
          VideoPlayer.this.finish();
        } else {
          backButtonAdShow = true;
          // Saves watch history and releases the player before finishing, so it is released only
          // once and the field is left null.
          addWatchHistoryList();
          if (player != null) {
            player.release();
            player = null;
          }
          super.onBackPressed();
        }
      }
  }


}
