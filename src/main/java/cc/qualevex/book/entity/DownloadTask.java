/*
 * Describes one download with public fields: ids, picture and content type flags, title, author,
 * URLs, size, duration and status, plus KEY_ constants holding string keys.
 * ChapterStorage.saveChapter copies these fields into a chapter row and passes the task on to
 * DownloadManager.
 */
package cc.qualevex.book.entity;

public class DownloadTask {
    public static final String KEY_ID = "id";
    public static final String KEY_FILE_ID = "fileId";
    public static final String KEY_TID = "tid";
    public static final String KEY_TITLE = "title";
    public static final String KEY_AUTHOR = "author";
    public static final String KEY_RES_TYPE = "res_type";
    public static final String KEY_CONT_TYPE = "cont_type";
    public static final String KEY_FILE_PATH = "file_path";
    public static final String KEY_FILE_SIZE = "file_size";
    public static final String KEY_TIMESPAN = "timespan";
    public int itemId;
    public int fileId;
    public int tid;
    public int isPic;
    public int contentType;
    public String title;
    public String author;
    public String url;
    public String requestUrl;
    public int fileSize;
    public String duration;
    /**
     * status stays -1 until a caller sets it, and saveChapter stores whatever value it holds
     * as-is.
     */
    public int status = -1;

    @Override
    public String toString() {

        return "title=" + title + "myId=" + itemId + " fileId=" + fileId + " author=" + author + " duration=" + duration + " url=" + url + " requestURL=" + requestUrl;
    }

}
