/*
 * Rebuilds DownloadProgressData objects and arrays when they are read from a parcel, on behalf of
 * DownloadProgressData.CREATOR.
 */
package cc.qualevex.download.services;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds DownloadProgressData from a parcel. Used only through DownloadProgressData.CREATOR.
 */
final class ProgressCreator implements Parcelable.Creator<DownloadProgressData> {

    @Override
    public DownloadProgressData createFromParcel(Parcel in) {
        // The DownloadProgressData parcel constructor decides which fields it reads and in what
        // order.
        return new DownloadProgressData(in);
    }

    @Override
    public DownloadProgressData[] newArray(int size) {
        return new DownloadProgressData[size];
    }
}
