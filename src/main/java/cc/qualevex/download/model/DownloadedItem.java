package cc.qualevex.download.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadedItem extends BaseDownloadItem {
	public static final Parcelable.Creator<DownloadedItem> CREATOR = new DownloadedItemCreator();
	protected long totalBytes;
	
	/**
	 * Keeps the subclass type, so copies retain filePath, sourceType and totalBytes.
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
			long totalBytes){
		super(name, url, thumbUrl, type, filePath, sourceType);
		this.totalBytes = totalBytes;
	}
	
	/**
	 * totalBytes is read last, matching writeToParcel after the base fields.
	 */
	public DownloadedItem(Parcel source) {
		super(source);
		totalBytes = source.readLong();
	}
	
	public long getTotalBytes(){
		return totalBytes;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(totalBytes);
	}

	public DownloadedItem duplicate() {
		return new DownloadedItem(name, url, thumbUrl, type, filePath, sourceType, totalBytes);
	}
}
