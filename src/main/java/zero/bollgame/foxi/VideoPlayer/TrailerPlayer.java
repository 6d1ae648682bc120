/*
 * onCreate builds one ExoPlayer, attaches it to the layout's view and starts the trailer;
 * onDestroy releases it. The two must stay paired, because the player holds decoders and threads
 * until it is released.
 */
package zero.bollgame.foxi.VideoPlayer;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import zero.bollgame.foxi.R;

/** Plays a title's trailer, the link given as extra "url". */
public class TrailerPlayer extends AppCompatActivity {

    private SimpleExoPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trailer_player);
        player = new SimpleExoPlayer.Builder(this).build();
        PlayerView playerView = findViewById(R.id.trailerPlayerView);
        playerView.setPlayer(player);
        String url = getIntent().getStringExtra("url");
        // Without a url the player stays empty and the screen shows no video.
        if (url != null) {
            player.setMediaItem(MediaItem.fromUri(Uri.parse(url)));
            player.prepare();
            player.play();
        }
    }

    @Override
    public void onDestroy() {
        // Released even when no media was set, because the player exists from onCreate on.
        player.release();
        super.onDestroy();
    }
}
