// Stand-in for the YouTube Android Player API's player implementation, which no registry serves: it plays nothing and fetches nothing.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;

/**
 * Keeps the state callers ask for and reports the callbacks that follow from their calls, posted
 * to the main looper. No media is played: the current time moves only through seekToMillis, and
 * the duration is 0 because nothing is known about the video. The view shows the cued video id.
 */
final class HostPlayer implements YouTubePlayer {

    private final YouTubePlayerView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PlayerStateChangeListener stateListener;
    private PlaybackEventListener playbackListener;
    private String videoId;
    private boolean playing;
    private boolean videoStarted;
    private int currentTimeMillis;
    private boolean released;

    HostPlayer(YouTubePlayerView view) {
        this.view = view;
    }

    boolean isReleased() {
        return released;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        stateListener = listener;
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackListener = listener;
    }

    /** Cueing loads a video without playing it: onLoading, then onLoaded with its id. */
    @Override
    public void cueVideo(final String videoId) {
        if (released) {
            return;
        }
        this.videoId = videoId;
        playing = false;
        videoStarted = false;
        currentTimeMillis = 0;
        view.showVideoId(videoId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onLoading();
                }
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onLoaded(videoId);
                }
            }
        });
    }

    /** The view already fills the place the layout gives it; there is no other screen mode. */
    @Override
    public void setFullscreen(boolean fullscreen) {
    }

    /** Playing a cued video: onPlaying, and onVideoStarted the first time for that video. */
    @Override
    public void play() {
        if (released || videoId == null || playing) {
            return;
        }
        playing = true;
        final boolean firstStart = !videoStarted;
        videoStarted = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playbackListener != null) {
                    playbackListener.onPlaying();
                }
            }
        });
        if (firstStart) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (stateListener != null) {
                        stateListener.onVideoStarted();
                    }
                }
            });
        }
    }

    @Override
    public void pause() {
        if (released || !playing) {
            return;
        }
        playing = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playbackListener != null) {
                    playbackListener.onPaused();
                }
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void seekToMillis(final int millis) {
        if (released) {
            return;
        }
        currentTimeMillis = Math.max(0, millis);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playbackListener != null) {
                    playbackListener.onSeekTo(millis);
                }
            }
        });
    }

    @Override
    public int getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    @Override
    public int getDurationMillis() {
        return 0;
    }

    /** After release the player does nothing and reports nothing, also for callbacks already posted. */
    @Override
    public void release() {
        released = true;
        playing = false;
        stateListener = null;
        playbackListener = null;
        view.showVideoId(null);
    }
}
