/*
 * Value object for a chapter, holding a name, a URL, a thumbnail URL and an integer type that
 * defaults to 1. It converts to ContentValues keyed by the public column-name constants. It also
 * travels through a Parcel in the fixed order name, url, thumbUrl, type, which the parcel
 * constructor and writeToParcel must keep in step.
 */
package cc.qualevex.download.model;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

public class ChapterItem implements Parcelable {
	public static final Parcelable.Creator<ChapterItem> CREATOR = new ChapterItemCreator();
	protected int type = 1;
	
	protected String name;
	protected String url;
	protected String thumbUrl;

	public static final String nameColumn = "name";
	public static final String urlColumn = "url";
	public static final String thumbUrlColumn = "thumb_url";
	public static final String typeColumn = "type";

	public ChapterItem(String name, String url, String thumbUrl, int type) {
		this.name = name;
		this.url = url;
		this.thumbUrl = thumbUrl;
		this.type = type;
	}
	

	public ChapterItem(Parcel source) {
		name = source.readString();
		url = source.readString();
		thumbUrl = source.readString();
		type = source.readInt();
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();

		values.put(nameColumn, name);
		values.put(urlColumn, url);
		values.put(thumbUrlColumn, thumbUrl);
		values.put(typeColumn, type);

		return values;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(url);
		dest.writeString(thumbUrl);
		dest.writeInt(type);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ChapterItem[");
		sb.append("name=").append(name);
		sb.append(" url=").append(url);
		sb.append(" thumbUrl=").append(thumbUrl);
		sb.append("]");

		return sb.toString();
	}

	/**
	 * Builds a plain ChapterItem even when called on a subclass, so subclass fields are dropped
	 * unless the subclass overrides it, as DownloadedItem does.
	 */
	public ChapterItem copy() {
		return new ChapterItem(name, url, thumbUrl, type);
	}
}
