/*
 * Holds one page range of a chapter inside a file: a record id, the file id, the first and last
 * page, and optionally the loaded FilesEntity. Getters and setters read and write the fields with
 * no checks, so nothing keeps pageFrom at or below pageTo or keeps fileId matching the id of file.
 */
package cc.qualevex.book.datebase;

import cc.qualevex.library.entity.ChaptersEntity;

import cc.qualevex.library.entity.FilesEntity;

public class ChapterFileRange {
    private int id;
    private int fileId;
    private int pageFrom;
    private int pageTo;
    private FilesEntity file;

    /**
     * The full constructor also sets the file entity. The four-argument form below leaves file
     * null until setFile is called.
     */
    public ChapterFileRange(int id, int fileId, int pageFrom, int pageTo, FilesEntity file) {
        this.id = id;
        this.fileId = fileId;
        this.pageFrom = pageFrom;
        this.pageTo = pageTo;
        this.file = file;
    }

    public FilesEntity getFile() {
        return file;
    }

    public void setFile(FilesEntity file) {
        this.file = file;
    }

    /**
     * The no-argument constructor leaves every int at zero and file null, for callers that fill
     * the fields through setters.
     */
    public ChapterFileRange() {

    }

    public ChapterFileRange(int id, int fileId, int pageFrom, int pageTo) {
        this.id = id;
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

    @Override
    public String toString() {
        // Prints the snake_case keys file_id, page_from and page_to, as ChaptersEntity does, even
        // though the fields are camel case. The file entity is left out.
        return "{" +
                "\"id\":\"" + id + "\"," +
                "\"file_id\":\"" + fileId + "\"," +
                "\"page_from\":\"" + pageFrom + "\"," +
                "\"page_to\":\"" + pageTo + "\"" +
                "}";
    }
}
