/*
 * Parcelable pair of byte counts, downloaded and total, that carries download progress between
 * processes alongside a DownloadingItem.
 */
package cc.qualevex.download.services;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadProgressData implements Parcelable {
    public long downloaded;
    public long total;

    public DownloadProgressData(long downloaded, long total) {
        this.downloaded = downloaded;
        this.total = total;
    }

    /**
     * Must read in the same order that writeToParcel writes, downloaded and then total, or the two
     * values arrive swapped.
     */
    public DownloadProgressData(Parcel in) {
        downloaded = in.readLong();
        total = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(downloaded);
        dest.writeLong(total);
    }

    public static final Creator<DownloadProgressData> CREATOR = new ProgressCreator();
}
