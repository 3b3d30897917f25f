/*
 * Raw Parcelable.Creator for DownloadingItem: the untyped overrides delegate to typed helpers that
 * build an item from a Parcel or allocate an empty array.
 */
package cc.qualevex.download.model;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadingItemCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return fromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }


    public DownloadingItem fromParcel(Parcel in) {
        return new DownloadingItem(in);
    }

    public DownloadingItem[] createArray(int size) {
        return new DownloadingItem[size];
    }
}
