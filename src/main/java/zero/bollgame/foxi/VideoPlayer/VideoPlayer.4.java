package zero.bollgame.foxi.VideoPlayer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import zero.bollgame.foxi.Models.AdIdList;
import zero.bollgame.foxi.Models.AppHelper;
import zero.bollgame.foxi.Models.DataList;
import zero.bollgame.foxi.Models.EncryptedLib;
import zero.bollgame.foxi.Models.MixList;
import zero.bollgame.foxi.R;

/**
 * Activity that plays one video with ExoPlayer and interleaves Unity rewarded ads. betweenAdShow
 * tells a mid-playback ad (player UI must be paused and restored) from an ad shown before the
 * video starts.
 */
public class VideoPlayer extends AppCompatActivity implements PlaybackPreparer {

    private SimpleExoPlayer player;
    /**
     * Cleared once the view-count request finishes, whether it succeeded or not.
     */
    private boolean firstTimeCall = true;

    private String horizontalImage, verticalImage, directLinkFirst, directLinkSecond, movieName, imbdRating, catergory, rating, Industry, htmlFile, key, path, driveHorizontalImage, driveVerticalImage;

    private CountDownTimer videoViewTimer;
    private CountDownTimer videofetchingLinkTimer;
    private CountDownTimer firstDownTimer;

    private ProgressDialog progressDialog;
    private CircularProgressBar progressBar;
    private TextView showAdText;

    private IUnityAdsLoadListener unityAdsLoadListener;
    private IUnityAdsShowListener iUnityAdsShowListener;
    /**
     * True while the ad being handled interrupts playback; false for the ad that runs before the
     * first link fetch.
     */
    private boolean betweenAdShow = false;
    private boolean videoShowOrNot = false;
    /**
     * The bottom sheet's visibility is only touched while this is false, so an open sheet is left
     * as it is.
     */
    private boolean visbilityBottomSheetOrNot = false;


    private RelativeLayout tollbarLayout, bottomLayout, centerLayout, bottomSheet, layout;
    private CoordinatorLayout rootLayout;

      /**
       * Builds the load and show listeners. Every branch leads either back to playback or on to
       * fetching the video link, so none of them leaves the screen stuck.
       */
      private void UnityAds() {

          unityAdsLoadListener = new IUnityAdsLoadListener() {
              @Override
              public void onUnityAdsAdLoaded(String placementId) {

                  try {
                      // Mid-playback ad: pause, hide every control and disable touches on the root
                      // before the countdown, so playback cannot resume under the ad.
                      if (betweenAdShow) {

                          if (player != null) {
                              player.setPlayWhenReady(false);
                              layout.setVisibility(View.VISIBLE);
                              if (!visbilityBottomSheetOrNot) {
                                  bottomSheet.setVisibility(View.GONE);
                              }
                              tollbarLayout.setVisibility(View.GONE);
                              bottomLayout.setVisibility(View.GONE);
                              centerLayout.setVisibility(View.GONE);
                              rootLayout.setEnabled(false);
                              timerStop();
                          }
                          HandlerStop();
                          progressBar.setVisibility(View.VISIBLE);
                          showAdText.setVisibility(View.VISIBLE);
                          // Four-second notice before the ad. The progress bar shows seconds left,
                          // e.g. 2500 ms left gives 2.5, and it is set to 1 when the countdown
                          // ends.
                          CountDownTimer countDownTimer = new CountDownTimer(4000, 100) {
                              @Override
                              public void onTick(long millisUntilFinished) {
                                  progressBar.setProgress(millisUntilFinished / 1000F);
                              }

                              @Override
                              public void onFinish() {
                                  progressBar.setProgress(1F);
                                  progressBar.setVisibility(View.GONE);
                                  showAdText.setVisibility(View.GONE);
                                  try {
                                      AdIdList.getUnityRewardedId(VideoPlayer.this);
                                      new UnityAdsShowOptions();

                                  } catch (IllegalStateException e) {
                                      try {
                                          e.printStackTrace();
                                      } catch (IllegalStateException f) {
                                          f.printStackTrace();
                                      }
                                  }
                              }
                          }.start();
                      } else {
                          try {
                              AdIdList.getUnityRewardedId(VideoPlayer.this);
                              new UnityAdsShowOptions();

                          } catch (IllegalStateException f) {
                              f.printStackTrace();
                          }
                      }
                  } catch (IllegalStateException e) {
                      e.printStackTrace();
                  }
              }

              @Override
              public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {

                  // Load failed during playback: undo everything the loaded branch hid or stopped
                  // and resume playback.
                  if (betweenAdShow) {
                      if (player != null) {
                          player.setPlayWhenReady(true);
                          layout.setVisibility(View.VISIBLE);
                          if (!visbilityBottomSheetOrNot) {
                              bottomSheet.setVisibility(View.VISIBLE);
                          }
                          rootLayout.setEnabled(true);
                          tollbarLayout.setVisibility(View.VISIBLE);
                          bottomLayout.setVisibility(View.VISIBLE);
                          centerLayout.setVisibility(View.VISIBLE);
                          timerStart();
                      }
                      HandlerStart();
                  } else {
                      // Load failed before playback: fetch the link now, and keep fetching every 6
                      // s until the video is shown.
                      if (!videoShowOrNot) {
                          videofetchingLinkTimer = new CountDownTimer(6000, 1000) {
                              @Override
                              public void onTick(long millisUntilFinished) {

                              }

                              @Override
                              public void onFinish() {
                                  // Restarting inside onFinish makes the timer repeat until it is
                                  // cancelled elsewhere.
                                  videofetchingLinkTimer.start();
                                  getVideoUrl(6);
                              }
                          };
                          videofetchingLinkTimer.start();
                          getVideoUrl(5);
                      }
                  }
              }
          };


          // The show failure and completion handlers mirror the load-failure handler. Completion
          // passes different getVideoUrl arguments.
          iUnityAdsShowListener = new IUnityAdsShowListener() {
              @Override
              public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {

                  if (betweenAdShow) {
                      if (player != null) {
                          player.setPlayWhenReady(true);
                          layout.setVisibility(View.VISIBLE);
                          if (!visbilityBottomSheetOrNot) {
                              bottomSheet.setVisibility(View.VISIBLE);
                          }
                          rootLayout.setEnabled(true);
                          tollbarLayout.setVisibility(View.VISIBLE);
                          bottomLayout.setVisibility(View.VISIBLE);
                          centerLayout.setVisibility(View.VISIBLE);
                          timerStart();
                      }
                      HandlerStart();
                  } else {
                      if (!videoShowOrNot) {
                          videofetchingLinkTimer = new CountDownTimer(6000, 1000) {
                              @Override
                              public void onTick(long millisUntilFinished) {

                              }
                              @Override
                              public void onFinish() {
                                  videofetchingLinkTimer.start();
                                  getVideoUrl(6);
                              }
                          };
                          videofetchingLinkTimer.start();
                          getVideoUrl(5);
                      }
                  }
              }

              @Override
              public void onUnityAdsShowStart(String placementId) {
                  // The player is paused for any ad. Before playback, the pending first countdown
                  // and the progress dialog are also dismissed so they do not sit on top of the
                  // ad.
                  if (player != null) {
                      player.setPlayWhenReady(false);
                  }
                  if (!betweenAdShow) {
                      try {
                          if (firstDownTimer != null) {
                              firstDownTimer.cancel();
                          }
                          if (progressDialog != null) {
                              progressDialog.cancel();
                          }
                      } catch (IllegalArgumentException e) {
                          e.printStackTrace();
                      }
                  }
              }

              @Override
              public void onUnityAdsShowClick(String placementId) {
              }

              @Override
              public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                  if (betweenAdShow) {
                      if (player != null) {
                          player.setPlayWhenReady(true);
                          layout.setVisibility(View.VISIBLE);
                          if (!visbilityBottomSheetOrNot) {
                              bottomSheet.setVisibility(View.VISIBLE);
                          }
                          rootLayout.setEnabled(true);
                          tollbarLayout.setVisibility(View.VISIBLE);
                          bottomLayout.setVisibility(View.VISIBLE);
                          centerLayout.setVisibility(View.VISIBLE);
                          timerStart();
                      }
                      HandlerStart();
                  } else {
                      if (!videoShowOrNot) {
                          videofetchingLinkTimer = new CountDownTimer(6000, 1000) {
                              @Override
                              public void onTick(long millisUntilFinished) {

                              }
                              @Override
                              public void onFinish() {
                                  videofetchingLinkTimer.start();
                                  getVideoUrl(4);
                              }
                          };
                          videofetchingLinkTimer.start();
                          getVideoUrl(3);
                      }
                  }
              }
          };
          // Lookup errors are only logged so that a bad ad configuration cannot stop the activity.
          try {

              if (unityAdsLoadListener != null && AdIdList.getUnityRewardedId(VideoPlayer.this) != null) {
                  AdIdList.getUnityRewardedId(VideoPlayer.this);
              }
          } catch (RuntimeException e) {
              e.printStackTrace();
          }
      }

    /**
     * Posts the movie code and name to the view-count endpoint on the thread pool. The response is
     * read but not used. A null endpoint skips the request.
     */
    private void VideoViewCount() {
        try {
            class ViewCountTask extends AsyncTask<String, Void, String> {
                @Override
                public void onPreExecute() {

                }
                @Override
                public String doInBackground(String... strings) {
                    try {
                        String movieViewCountList = AppHelper.getMovieViewCountList(VideoPlayer.this);
                        if (movieViewCountList == null){
                            return null;
                        }
                        else {
                            URL url = new URL(movieViewCountList);
                            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                            // The HTTP method comes from EncryptedLib. The body is form-encoded,
                            // which requires output to be enabled.
                            httpURLConnection.setRequestMethod(EncryptedLib.CallingMethod());
                            httpURLConnection.setDoOutput(true);
                            httpURLConnection.setDoInput(true);
                            // Each of connect and read is bounded at 5 s, so a stalled server ends
                            // in IOException and a null result.
                            httpURLConnection.setReadTimeout(5000);
                            httpURLConnection.setConnectTimeout(5000);
                            OutputStream outputStream = httpURLConnection.getOutputStream();
                            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                            // A null htmlFile or movieName makes URLEncoder throw. The
                            // RuntimeException catch turns that into a null result.
                            String post_data = URLEncoder.encode("Code", "UTF-8") + "=" + URLEncoder.encode(htmlFile, "UTF-8")
                                    + "&" + URLEncoder.encode("Name", "UTF-8") + "=" + URLEncoder.encode(movieName, "UTF-8");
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
                            return stringBuilder.toString();
                        }
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                @Override
                public void onPostExecute(String links) {
                    // Runs on the UI thread even when the request failed, so the retry timer is
                    // always cancelled once a result, or null, arrives.
                    firstTimeCall = false;
                    if (videoViewTimer != null) {
                        videoViewTimer.cancel();
                    }
                }
            }

            ViewCountTask add = new ViewCountTask();
            add.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
    /**
     * One flag per scheduled ad time. It is replaced each time generateRandomTime runs, so its
     * length always matches the latest schedule.
     */
    private boolean[] checkAdShowArray;
    /**
     * Picks how many ads to schedule from the video length in ms. Bands are (10–30], (30–40],
     * (40–60], (60–90], (90–120], (120–180] and (180–240] minutes. Anything else, including ten
     * minutes or less, uses the eighth entry.
     */
    private void addTimer(long duration) {
        long[] randomArray;
        try {
            // Counts come from MixList.VideoPlayerAdsCountList. A missing or non-numeric entry
            // throws and falls through to the fixed counts and tail offsets below.
            if (duration > 600000 && duration <= 1800000) {
                randomArray = generateRandomTime(Integer.parseInt(MixList.VideoPlayerAdsCountList.get(0)), duration, 0);

            } else if (duration > 1800000 && duration <= 2400000) {
                randomArray = generateRandomTime(Integer.parseInt(MixList.VideoPlayerAdsCountList.get(1)), duration, 0);

            } else if (duration > 2400000 && duration <= 3600000) {
                randomArray = generateRandomTime(Integer.parseInt(MixList.VideoPlayerAdsCountList.get(2)), duration, 0);

            } else if (duration > 3600000 && duration <= 5400000) {
                randomArray = generateRandomTime(Integer.parseInt(MixList.VideoPlayerAdsCountList.get(3)), duration, 0);

            } else if (duration > 5400000 && duration <= 7200000) {
                randomArray = generateRandomTime(Integer.parseInt(MixList.VideoPlayerAdsCountList.get(4)), duration, 0);

            } else if (duration > 7200000 && duration <= 10800000) {
                randomArray = generateRandomTime(Integer.parseInt(MixList.VideoPlayerAdsCountList.get(5)), duration, 0);

            } else if (duration > 10800000 && duration <= 14400000) {
                randomArray = generateRandomTime(Integer.parseInt(MixList.VideoPlayerAdsCountList.get(6)), duration, 0);

            } else {
                randomArray = generateRandomTime(Integer.parseInt(MixList.VideoPlayerAdsCountList.get(7)), duration, 0);

            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            if (duration > 600000 && duration <= 1800000) {
                randomArray = generateRandomTime(1, duration, 120000);

            } else if (duration > 1800000 && duration <= 2400000) {
                randomArray = generateRandomTime(2, duration, 600000);

            } else if (duration > 2400000 && duration <= 3600000) {
                randomArray = generateRandomTime(3, duration, 600000);

            } else if (duration > 3600000 && duration <= 5400000) {
                randomArray = generateRandomTime(4, duration, 600000);

            } else if (duration > 5400000 && duration <= 7200000) {
                randomArray = generateRandomTime(5, duration, 720000);

            } else if (duration > 7200000 && duration <= 10800000) {
                randomArray = generateRandomTime(6, duration, 720000);

            } else if (duration > 10800000 && duration <= 14400000) {
                randomArray = generateRandomTime(7, duration, 720000);

            } else {
                randomArray = generateRandomTime(8, duration, 14400000);
            }
        }

        // Saved as array_size plus randomTime_0 … randomTime_{n-1}. A reader must use array_size,
        // because keys from a longer earlier schedule are not removed.
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("randomTimeSave", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("array_size", randomArray.length);
            for (int i = 0; i < randomArray.length; i++) {
                editor.putLong("randomTime_" + i, randomArray[i]);
            }
            editor.apply();

        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns count ad times in ms. Times lie in [0, duration - offset] and each falls inside its
     * own equal segment, so they come out in ascending order. Example: count 2, duration
     * 2,000,000, offset 600,000 gives segment 700,000, slot 0 in [0, 700,000] and slot 1 in
     * [700,000, 1,400,000].
     */
    private long[] generateRandomTime(long count, long duration, long offset) {
        long[] array = new long[(int)count];
        checkAdShowArray = new boolean[(int)count];
        // Split the usable duration into equal segments, one per ad
        long divided = duration - offset;
        // A count of 0 gives an empty array without dividing, because the loop body never runs.
        double segment = (float) divided / count;
        // Pick a random time inside each segment, retrying until it lies past the first 5 minutes
        Random random = new Random();
        int i = 0;
        while (i < array.length) {
            int divide = (int) Math.round(i * segment + random.nextDouble() * segment);
            // Draws of 300,000 ms or less are discarded and redrawn for the same slot, so a slot
            // entirely inside the first five minutes is redrawn until a value lands past them.
            if (divide > 300000) {
                array[i] = divide;
                i++;
            }
        }
        return array;
    }



    /**
     * Moves this movie to the front of the saved watch history, together with the current position
     * and duration as strings.
     */
    private void addWatchHistoryList() {
        List<DataList> list = new ArrayList<>();
        try {
            SharedPreferences sp = getSharedPreferences(getString(R.string.SharePrefFilename), MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sp.getString("WatchHistoryList", null);
            Type type = new TypeToken<List<DataList>>() {
            }.getType();
            if (json != null) {
                // Unreadable JSON is logged and the history starts empty instead of failing.
                list = gson.fromJson(json, type);
            }
        } catch (RuntimeException | OutOfMemoryError e) {
            e.printStackTrace();
        }

        if (list == null) {
            list = new ArrayList<>();
        }
        try {
            if (htmlFile != null && !htmlFile.isEmpty()) {
                int index = -1;
                // Earlier entries for the same htmlFile are only looked for when the list holds
                // more than one item. The match is case-insensitive, and only the last match is
                // removed.
                if (list.size() > 1) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getHtmlFile().equalsIgnoreCase(htmlFile)) {
                            index = i;
                        }
                    }
                }
                if (index != -1) {
                    list.remove(index);
                }
                // The tail entry is dropped only when more than 50 remain after removing any
                // duplicate. Prepending then leaves at most 51 entries when the list started at
                // 51.
                if (list.size() > 50) {
                    list.remove(list.size() - 1);
                }
            }
            try {
                // A null player throws here. The inner catch then skips saving, so the stored
                // history is left unchanged.
                DataList dataList2 = new DataList("1", horizontalImage, verticalImage, directLinkFirst, directLinkSecond, movieName, imbdRating, catergory, rating, htmlFile, Industry, "false", "false", key, path, driveHorizontalImage, driveVerticalImage, Long.toString(player.getCurrentPosition()), Long.toString(player.getDuration()), 0);
                // Insert the item at the top of the list
                list.add(0, dataList2);
                SharedPreferences sp1 = getSharedPreferences(getString(R.string.SharePrefFilename), MODE_PRIVATE);
                SharedPreferences.Editor editor = sp1.edit();
                Gson gson1 = new Gson();
                String json1 = gson1.toJson(list);
                editor.putString("WatchHistoryList", json1);
                editor.apply();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it is shared by every instance of this activity and must be set before
     * buildMediaSource runs.
     */
    private static String videoUrl;

    /**
     * Formats ms as MM:SS under one hour and H:MM:SS above. Examples: 125,000 gives "02:05", and
     * 3,725,000 gives " 1:02:05", because %2d pads the hour with a space.
     */
    private String convertTime(long duration) {
        if (duration < 3600000) {
            return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration)
                    - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)), TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));

        } else {
            return String.format("%2d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(duration),
                    TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                    TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
        }
    }


    /**
     * Builds a progressive-download source for videoUrl. The container format is detected by the
     * default extractors.
     */
    private MediaSource buildMediaSource() {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "Netflix Urdu"), bandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // This is the media source representing the media to be played
        MediaSource mediaSource = new ExtractorMediaSource(Uri.parse(videoUrl), dataSourceFactory, extractorsFactory, null, null);
        return mediaSource;
    }



}
