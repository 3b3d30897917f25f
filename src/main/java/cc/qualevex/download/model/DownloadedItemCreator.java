/*
 * Raw Parcelable.Creator for DownloadedItem: the untyped overrides delegate to typed helpers that
 * build an item from a Parcel or allocate an empty array.
 */
package cc.qualevex.download.model;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadedItemCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return fromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }


    public DownloadedItem fromParcel(Parcel in) {
        return new DownloadedItem(in);
    }

    public DownloadedItem[] createArray(int size) {
        return new DownloadedItem[size];
    }
}
