/*
 * Downloads a song through the system DownloadManager from an IntentService. The caller builds the
 * start intent with getDownloadService, which stores the URL and song name as extras.
 * onHandleIntent runs on the service's worker thread, reads those extras back and fetches the
 * DownloadManager. It then hands off to startDownload, which enqueues a request that saves the
 * file under the song name in the Downloads folder of external storage. The id returned by the
 * enqueue call is kept in a static field.
 */
package zero.bollgame.foxi.Lib;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.Objects;

public class DownloadSongService extends IntentService {
    public DownloadManager downloadManager;
    /**
     * Static, so every enqueue overwrites it and it holds only the id of the most recent download,
     * shared by all instances.
     */
    public static long downloadId;

    public DownloadSongService() {
        super("DownloadSongService");
    }

    /**
     * The extra keys written here must match the ones onHandleIntent reads, or it will get null
     * values.
     */
    public static Intent getDownloadService(@NonNull Context context, @NonNull String downloadPath,
                                            @NonNull String destinationPath, @NonNull String songName) {
        return new Intent(context, DownloadSongService.class)
                .putExtra("com.spartons.androiddownloadmanager_DownloadSongService_Download_path", downloadPath)
                .putExtra("com.spartons.androiddownloadmanager_DownloadSongService_Destination_path", destinationPath)
                .putExtra("UNKnown Name",songName);
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        // A null intent makes requireNonNull throw a NullPointerException before anything is read.
        String downloadUrl = Objects.requireNonNull(intent)
                .getStringExtra("com.spartons.androiddownloadmanager_DownloadSongService_Download_path");
        String destinationPath = Environment.DIRECTORY_DOWNLOADS;
        String songName = intent.getStringExtra("UNKnown Name");

        // This field must be set before startDownload runs, because startDownload enqueues through
        // it.
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        startDownload(downloadUrl, songName);
    }

    public final void startDownload(String downloadUrl, String songName) {
        Uri uri = Uri.parse(downloadUrl);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Both Wi-Fi and mobile data are allowed, so the download does not wait for Wi-Fi.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(songName);
        request.setVisibleInDownloadsUi(true);
        // The target is the Downloads directory under external storage, with the song name
        // appended as the file name, e.g. "song.mp3" becomes .../Download/song.mp3.
        request.setDestinationUri(Uri.withAppendedPath(Uri.fromFile(new File(Environment.getExternalStorageDirectory() +
                File.separator + Environment.DIRECTORY_DOWNLOADS)), songName));

        // enqueue returns at once with an id; the transfer itself runs in the system download
        // service.
        downloadId = downloadManager.enqueue(request);
    }


}
