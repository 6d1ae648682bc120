// Stand-in for the YouTube Android Player API's YouTubeBaseActivity, which no registry serves: a plain Activity.
package com.google.android.youtube.player;

import android.app.Activity;

/** The app's player screen extends this; the stand-in player needs no help from its activity. */
public class YouTubeBaseActivity extends Activity {
}
