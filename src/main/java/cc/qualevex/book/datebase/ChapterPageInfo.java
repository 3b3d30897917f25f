/*
 * Carries one chapter's page range with its book and file ids as five plain ints, set by the
 * constructor and changeable by setters with no range checks.
 */
package cc.qualevex.book.datebase;

public class ChapterPageInfo {
    private int id;
    private int bookId;
    private int fileId;
    private int pageFrom;
    private int pageTo;

    public ChapterPageInfo(int id, int bookId, int fileId, int pageFrom, int pageTo) {
        this.id = id;
        this.bookId = bookId;
        this.fileId = fileId;
        this.pageFrom = pageFrom;
        this.pageTo = pageTo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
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

    /**
     * For a course_chapter row (BookDao.queryCourseChapterEntries), pageFrom holds loop_times.
     */
    public int getLoopTimes() {
        // Reads the same field as getPageFrom, so setPageFrom also changes what this returns;
        // there is no separate loop field to set.
        return pageFrom;
    }
}
