/*
 * Holds one download in progress as a ChapterItem plus its save path, its lengths, its start time
 * and its state. It can be passed through a Parcel, which is how DownloadService2 sends it between
 * processes. The parcel constructor reads back exactly what writeToParcel writes, after the
 * ChapterItem part, so both must change together.
 */
package cc.qualevex.download.model;

import android.os.Parcel;
import android.os.Parcelable;

import cc.qualevex.download.util.DownloadPaths;

/**
 * A chapter being downloaded: where it is saved, its length, when it started, how much is done
 * and its state. The fields follow the downloading table's columns (see DownloadDao).
 */
public class DownloadingItem extends ChapterItem {
	/**
	 * onTransact in DownloadService2 rebuilds incoming items through this creator.
	 */
	public static final Parcelable.Creator<DownloadingItem> CREATOR = new DownloadingItemCreator();
	protected String savePath;
	protected int fileLength;
	protected long startTime;
	/**
	 * Together with fileLength, this measures how far the download has got; the chapter
	 * constructor starts it at 0.
	 */
	protected int completedLength;
	protected int state;

	public DownloadingItem(
			String name,
			String url,
			String thumbUrl,
			int type,
			String savePath,
			int fileLength,
			long startTime,
			int completedLength,
			int state){
		super(name, url, thumbUrl, type);
		this.savePath = savePath;
		this.fileLength = fileLength;
		this.startTime = startTime;
		this.completedLength = completedLength;
		this.state = state;
	}

	/**
	 * A new download of chapter: nothing is done yet, and the file goes where DownloadPaths puts
	 * the chapter's temp file without its ".dat" suffix.
	 */
	public DownloadingItem(ChapterItem chapter, int fileLength, long startTime) {
		// A new item starts with completedLength 0 and state 0, so the chapter's own data plus
		// fileLength and startTime are all it needs.
		this(chapter.getName(), chapter.getUrl(), chapter.getThumbUrl(), chapter.getType(),
				DownloadPaths.getVideoPath(chapter.getName(), chapter.getUrl()),
				fileLength, startTime, 0, 0);
	}

	/**
	 * Reads after the ChapterItem fields in the same order writeToParcel writes them.
	 */
	public DownloadingItem(Parcel source) {
		// The ChapterItem fields come first in the parcel, so super must read them before this
		// class reads its own five values.
		super(source);
		savePath = source.readString();
		fileLength = source.readInt();
		startTime = source.readLong();
		completedLength = source.readInt();
		state = source.readInt();
	}

	public String getSavePath() {
		return savePath;
	}

	public int getFileLength() {
		return fileLength;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getCompletedLength() {
		return completedLength;
	}

	public int getState() {
		return state;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes in the order savePath, fileLength, startTime, completedLength, state; the parcel
		// constructor reads them back in this same order.
		super.writeToParcel(dest, flags);
		dest.writeString(savePath);
		dest.writeInt(fileLength);
		dest.writeLong(startTime);
		dest.writeInt(completedLength);
		dest.writeInt(state);
	}
}
