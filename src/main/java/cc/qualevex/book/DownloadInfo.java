/*
 * Plain record of one download, with a getter and a setter for every field. The serializable
 * fields describe the file, its address and save path, progress against length, selection flags
 * and the transfer state. The two transient fields, the running HttpHandler and isUnDownload, are
 * left out of Java serialization and come back as null and false after a round trip.
 */
package cc.qualevex.book;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.io.Serializable;

/**
 * One chapter download, kept by DownloadManager through DbUtils in download.db, table
 * cc_qualevex_book_DownloadInfo (one column per stored field, as DownloadDbHelper creates it).
 */
public class DownloadInfo implements Serializable {
	private long id;
	private long progress;
	private String author;
	private boolean addSelected;
	private int downloadType;
	private boolean isChecked;
	private long fileLength;
	private int fileId;
	private int chapterId;
	private String fileName;
	/**
	 * The transfer state as last recorded through setState. This class does not tie it to handler.
	 */
	private HttpHandler.State state;
	private int updateId;
	private String downloadUrl;
	private boolean autoResume;
	private int type;
	private boolean autoRename;
	private String fileSavePath;
	/** The running transfer; not stored. */
	private transient HttpHandler<File> handler;
	/** Set for a chapter that has no download yet; not stored. */
	public transient boolean isUnDownload;

	/**
	 * Leaves every field at its default of 0, false or null, for code that fills the record
	 * through setters.
	 */
	public DownloadInfo() {
	}

	/**
	 * fileId and updateId are not among the parameters, so they stay 0 until their setters are
	 * called, and handler stays null.
	 */
	public DownloadInfo(long id, int chapterId, long progress, String author, boolean addSelected, int downloadType,
			boolean isChecked, long fileLength, String fileName, HttpHandler.State state, String downloadUrl,
			boolean autoResume, boolean autoRename, int type, String fileSavePath) {
		this.id = id;
		this.chapterId = chapterId;
		this.progress = progress;
		this.author = author;
		this.addSelected = addSelected;
		this.downloadType = downloadType;
		this.isChecked = isChecked;
		this.fileLength = fileLength;
		this.fileName = fileName;
		this.state = state;
		this.downloadUrl = downloadUrl;
		this.autoResume = autoResume;
		this.autoRename = autoRename;
		this.type = type;
		this.fileSavePath = fileSavePath;
	}

	/**
	 * Null until setHandler is called, and null again on an instance rebuilt by deserialization.
	 */
	public HttpHandler<File> getHandler() {
		return handler;
	}

	public void setHandler(HttpHandler<File> handler) {
		this.handler = handler;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * progress and fileLength are stored independently; nothing here keeps progress within
	 * fileLength.
	 */
	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public boolean isAddSelected() {
		return addSelected;
	}

	public void setAddSelected(boolean addSelected) {
		this.addSelected = addSelected;
	}

	public int getDownloadType() {
		return downloadType;
	}

	public void setDownloadType(int downloadType) {
		this.downloadType = downloadType;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public int getFileId() {
		return fileId;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public int getChapterId() {
		return chapterId;
	}

	public void setChapterId(int chapterId) {
		this.chapterId = chapterId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public HttpHandler.State getState() {
		return state;
	}

	public void setState(HttpHandler.State state) {
		this.state = state;
	}

	public int getUpdateId() {
		return updateId;
	}

	public void setUpdateId(int updateId) {
		this.updateId = updateId;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public boolean isAutoResume() {
		return autoResume;
	}

	public void setAutoResume(boolean autoResume) {
		this.autoResume = autoResume;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isAutoRename() {
		return autoRename;
	}

	public void setAutoRename(boolean autoRename) {
		this.autoRename = autoRename;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}

	@Override
	public String toString() {
		// Shows progress as progress/fileLength, so 512 of 2048 prints "progress=512/2048".
		// Author, url, save path and the flags are left out.
		return "DownloadInfo{id=" + id + ", fileId=" + fileId + ", chapterId=" + chapterId + ", fileName=" + fileName
				+ ", state=" + state + ", progress=" + progress + "/" + fileLength + ", updateId=" + updateId + "}";
	}
}
