// Stand-in for the YouTube Android Player API's YouTubeInitializationResult, which no registry serves.
package com.google.android.youtube.player;

/** Why initialisation failed. The stand-in player always initialises, so none is ever reported. */
public enum YouTubeInitializationResult {
}
