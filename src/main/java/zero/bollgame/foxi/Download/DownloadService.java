/*
 * onStartCommand hands each new title to a fresh worker thread running fetch, and stopWorker is
 * the only way a transfer ends early: it runs before every new start and from onDestroy. The main
 * thread and the worker share worker, stopped and connection, all volatile. fetch checks
 * cancelled() between reads, so a replaced or stopped worker sends no further broadcasts. Each
 * report turns the byte counts into a Download in megabytes.
 */
package zero.bollgame.foxi.Download;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import zero.bollgame.foxi.Download.Models.Download;

/**
 * Fetches the queue's active title (extras videoUrl, movieName, ext) over HTTP into
 * Download/&lt;movieName&gt;&lt;ext&gt; on external storage, where DownloadManagerOwn and
 * CompleteDownloadActivity look for it. A file already there is resumed with a Range request.
 * Progress goes out as local MESSAGE_PROGRESS broadcasts carrying a {@link Download}; the last
 * one says 100. Stopping the service (pause, delete) stops the transfer and keeps the part, which
 * is complete on disk once the service is destroyed.
 */
public class DownloadService extends Service {

    /**
     * Reports during the copy come at least this far apart, so a fast link does not flood the
     * receivers; the final report of 100 ignores it.
     */
    private static final long REPORT_EVERY_MS = 500;

    /**
     * The thread whose transfer counts; a thread that finds this field no longer points at it
     * treats itself as cancelled.
     */
    private volatile Thread worker;
    private volatile boolean stopped;
    /**
     * Kept so stopWorker, on another thread, can disconnect and so unblock a pending read.
     */
    private volatile HttpURLConnection connection;
    /**
     * Read and written only in onStartCommand; a repeat start for this URL while its worker lives
     * is ignored.
     */
    private String activeUrl;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing videoUrl starts nothing.
        String url = intent == null ? null : intent.getStringExtra("videoUrl");
        if (url == null || (url.equals(activeUrl) && worker != null && worker.isAlive())) {
            return START_NOT_STICKY;
        }
        // The old worker is stopped before activeUrl and worker change, so two threads never write
        // the same file and report at once.
        stopWorker();
        activeUrl = url;
        File file = new File(Environment.getExternalStorageDirectory(), "/Download/" + intent.getStringExtra("movieName") + intent.getStringExtra("ext"));
        worker = new Thread(() -> fetch(url, file), "DownloadService");
        // stopped is cleared only after worker points at the new thread; an old thread that
        // outlived the join still sees itself cancelled, because worker is no longer it.
        stopped = false;
        worker.start();
        return START_NOT_STICKY;
    }

    private void fetch(String url, File file) {
        try {
            File folder = file.getParentFile();
            if (folder != null && !folder.exists()) {
                folder.mkdirs();
            }
            // The bytes already on disk set the resume point: a 5000000-byte part sends Range
            // bytes=5000000-.
            long done = file.exists() ? file.length() : 0;
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            this.connection = connection;
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            // A 416 answer means the Range starts at or past the end, so the part on disk is taken
            // as the whole file and reported complete.
            if (code == 416) { // nothing left to fetch
                if (!cancelled()) report(100, done, done);
                return;
            }
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            // Only a 206 answer appends. A 200 means the server sent the whole file, so the count
            // restarts and the stream overwrites the part.
            boolean resumed = code == HttpURLConnection.HTTP_PARTIAL;
            if (!resumed) {
                done = 0;
            }
            long length = connection.getContentLengthLong();
            // The part on disk plus what this response carries, for example 5000000 + 3000000 =
            // 8000000, or -1 when the server gives no length.
            long total = length < 0 ? -1 : done + length;
            long lastReport = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, resumed)) {
                byte[] buffer = new byte[64 * 1024];
                // cancelled() is checked before each read, so a stop takes effect after the
                // current buffer at most; a disconnect makes a blocked read throw instead.
                for (int n; !cancelled() && (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= REPORT_EVERY_MS) {
                        lastReport = now;
                        // Scaling by 99 keeps progress below 100 while copying: 4000000 of 8000000
                        // bytes gives 49. An unknown total reports 0.
                        report(total > 0 ? (int) (done * 99 / total) : 0, done, total);
                    }
                }
            }
            // A cancelled worker neither reports completion nor stops the service, because the
            // service may by now be fetching another title.
            if (!cancelled()) {
                report(100, done, total < 0 ? done : total);
                stopSelf();
            }
        } catch (IOException e) {
            // Errors after a stop come from the disconnect, so only errors of a live transfer are
            // printed.
            if (!cancelled()) {
                e.printStackTrace();
            }
        }
    }

    private boolean cancelled() {
        // True once stopWorker has run, or once another worker has replaced this thread.
        return stopped || worker != Thread.currentThread();
    }

    private void report(int progress, long doneBytes, long totalBytes) {
        Intent intent = new Intent(DownloadManagerOwn.MESSAGE_PROGRESS);
        // A negative total goes out as 0 MB, which Download reads as no length.
        intent.putExtra("download", new Download(progress, megabytes(doneBytes), totalBytes < 0 ? 0 : megabytes(totalBytes)));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private static double megabytes(long bytes) {
        // For example, 1048576 bytes gives 1.0.
        return bytes / (1024.0 * 1024.0);
    }

    private void stopWorker() {
        stopped = true;
        Thread running = worker;
        HttpURLConnection open = connection;
        if (running != null) {
            if (open != null) {
                open.disconnect(); // ends a read that waits for the server
            }
            try {
                // Waits at most two seconds; a worker still running after that is left to end on
                // its own, already cancelled.
                running.join(2000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller.
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void onDestroy() {
        stopWorker();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
