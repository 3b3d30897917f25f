/*
 * Describes one resource for display: title, author, description, image URL, publisher, page
 * count, local file path, status and time span, each with a getter and setter and no checks.
 */
package cc.qualevex.book.entity;

public class ResourceItem {
    private String title;
    private String author;
    private String description;
    private String imageUrl;
    private String publisher;
    private int pageCount;
    private String filePath;
    /**
     * status starts at 0 here, unlike ChapterEntry and DownloadTask, whose status starts at -1, so
     * code that treats -1 as unset will not see it on a fresh ResourceItem.
     */
    private int status;
    /**
     * timeSpan is text, not a number, so any format passes through unchanged.
     */
    private String timeSpan;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setTimeSpan(String timeSpan) {
        this.timeSpan = timeSpan;
    }

    public int getStatus() {
        return status;
    }

    public String getTimeSpan() {
        return timeSpan;
    }
}
