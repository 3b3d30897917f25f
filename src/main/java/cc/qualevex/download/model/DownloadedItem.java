/*
 * Downloaded chapter record that adds a byte total and a finish time to the file path and source
 * type from BaseDownloadItem, and can produce a field-for-field copy of itself.
 */
package cc.qualevex.download.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadedItem extends BaseDownloadItem {
	public static final Parcelable.Creator<DownloadedItem> CREATOR = new DownloadedItemCreator();
	protected long totalBytes;
	protected long finishTime;
	
	/**
	 * Keeps the subclass type, so copies retain filePath, sourceType, totalBytes and finishTime.
	 */
	@Override
	public ChapterItem copy() {
		return duplicate();
	}
	
	public DownloadedItem(
			String name, 
			String url, 
			String thumbUrl, 
			int type,
			String filePath,
			int sourceType,
			long totalBytes,
			long finishTime){
		super(name, url, thumbUrl, type, filePath, sourceType);
		this.totalBytes = totalBytes;
		this.finishTime = finishTime;
	}
	
	/**
	 * totalBytes then finishTime are read last, matching writeToParcel after the base fields.
	 */
	public DownloadedItem(Parcel source) {
		super(source);
		totalBytes = source.readLong();
		finishTime = source.readLong();
	}
	
	public long getTotalBytes(){
		return totalBytes;
	}

	public long getFinishTime(){
		return finishTime;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(totalBytes);
		dest.writeLong(finishTime);
	}

	/**
	 * Returns the DownloadedItem type directly, so callers that need the subclass avoid casting
	 * the ChapterItem that copy returns.
	 */
	public DownloadedItem duplicate() {
		return new DownloadedItem(name, url, thumbUrl, type, filePath, sourceType, totalBytes, finishTime);
	}
}
