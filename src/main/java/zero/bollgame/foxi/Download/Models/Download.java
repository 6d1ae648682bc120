/*
 * A Parcelable value that DownloadService.report builds and sends inside a broadcast intent.
 * writeToParcel and the Parcel constructor must keep the same order, an int then two doubles, or
 * the sizes come back swapped or shifted.
 */
package zero.bollgame.foxi.Download.Models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One progress report of DownloadService: the percentage (0 to 100) and the sizes in megabytes.
 * A total below 1 means the server gave no length.
 */
public class Download implements Parcelable {

    private final int progress;
    private final double currentFileSize;
    private final double totalFileSize;

    /**
     * Values are stored as given; nothing checks that progress lies in 0 to 100 or that the
     * current size is below the total.
     */
    public Download(int progress, double currentFileSize, double totalFileSize) {
        this.progress = progress;
        this.currentFileSize = currentFileSize;
        this.totalFileSize = totalFileSize;
    }

    private Download(Parcel in) {
        // Reads the fields in the order writeToParcel writes them.
        this(in.readInt(), in.readDouble(), in.readDouble());
    }

    public int getProgress() {
        return progress;
    }

    public double getCurrentFileSize() {
        return currentFileSize;
    }

    public double getTotalFileSize() {
        return totalFileSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(progress);
        dest.writeDouble(currentFileSize);
        dest.writeDouble(totalFileSize);
    }

    /**
     * The Parcelable contract requires this static field by name; Android uses it to rebuild a
     * Download from a bundle.
     */
    public static final Creator<Download> CREATOR = new Creator<Download>() {
        @Override
        public Download createFromParcel(Parcel in) {
            return new Download(in);
        }

        @Override
        public Download[] newArray(int size) {
            return new Download[size];
        }
    };
}
