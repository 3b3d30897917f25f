/*
 * Describes one downloadable chapter for display: chapter and book titles, ids, URL, local file
 * path and name, media type, cover and page range, plus a status. Every field but status is
 * private and reached through its getter and setter.
 */
package cc.qualevex.book.entity;

public class ChapterEntry {
    private String chapterTitle;
    private String bookTitle;
    private int chapterId;
    private int fileId;
    private String chapterUrl;
    private String filePath;
    private String fileName;
    private String mediaType;
    private String coverUrl;
    /**
     * No check keeps pageFrom at or below pageTo.
     */
    private int pageFrom;
    private int pageTo;
    /**
     * status starts at -1, the same default DownloadTask uses, and it is public as well as
     * settable through setStatus.
     */
    public int status = -1;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getPageFrom() {
        return pageFrom;
    }

    public void setPageFrom(int pageFrom) {
        this.pageFrom = pageFrom;
    }

    public int getPageTo() {
        return pageTo;
    }

    public void setPageTo(int pageTo) {
        this.pageTo = pageTo;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Shows only chapterTitle, filePath and status, so ids and the URL do not appear in log lines.
     */
    @Override
    public String toString() {

        return "chapter_title=" + chapterTitle + " path=" + filePath + " status=" + status;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
