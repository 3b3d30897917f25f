/*
 * Parcelable creator behind ChapterItem.CREATOR: createFromParcel delegates to the Parcel
 * constructor, and newArray returns a null-filled array of the requested size.
 */
package cc.qualevex.download.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ChapterItemCreator implements Parcelable.Creator<ChapterItem> {
	@Override
	public ChapterItem createFromParcel(Parcel source) {
		return create(source);
	}

	@Override
	public ChapterItem[] newArray(int size) {
		return createArray(size);
	}

	public ChapterItem create(Parcel source) {
		return new ChapterItem(source);
	}

	public ChapterItem[] createArray(int size) {
		return new ChapterItem[size];
	}
}
