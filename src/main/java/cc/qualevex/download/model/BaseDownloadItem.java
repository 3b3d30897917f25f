/*
 * Abstract ChapterItem that adds a local file path and an integer source type. Both are written to
 * a parcel right after the base fields and read back in the same order, so subclasses must append
 * their own fields after these.
 */
package cc.qualevex.download.model;

import android.os.Parcel;

public abstract class BaseDownloadItem extends ChapterItem {
	protected String filePath;
	protected int sourceType;

	public BaseDownloadItem( 
			String name, 
			String url, 
			String thumbUrl, 
			int type,
			String filePath,
			int sourceType){
		super(name, url, thumbUrl, type);
		this.filePath = filePath;
		this.sourceType = sourceType;
	}
	
	public BaseDownloadItem(Parcel source) {
		super(source);
		filePath = source.readString();
		sourceType = source.readInt();
	}
	
	public String getFilePath(){
		return filePath;
	}
	
	public int getSourceType(){
		return sourceType;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(filePath);
		dest.writeInt(sourceType);
	}
}
