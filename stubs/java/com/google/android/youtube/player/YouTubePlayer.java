// Stand-in for the YouTube Android Player API's YouTubePlayer, which no registry serves: the player plays nothing.
package com.google.android.youtube.player;

/**
 * The player calls the app makes and the callbacks it listens to. The only implementation is
 * HostPlayer, handed out by YouTubePlayerView.initialize.
 */
public interface YouTubePlayer {

    /** What hands out a player; YouTubePlayerView is one. */
    interface Provider {
    }

    /** Why a video failed. The stand-in player reports none. */
    enum ErrorReason {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void cueVideo(String videoId);

    void setFullscreen(boolean fullscreen);

    void play();

    void pause();

    boolean isPlaying();

    void seekToMillis(int millis);

    int getCurrentTimeMillis();

    int getDurationMillis();

    void release();
}
