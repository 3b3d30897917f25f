/*
 * Joins a book chapter to a page range in a file, by book_id and file_id. It can also hold the
 * file's FilesEntity. The toString output lists the ids and the page range.
 */
package cc.qualevex.library.entity;


/**
 * Links a book chapter to a page range in one file. The FilesEntity is optional and stays null
 * unless it is passed in or set later.
 */
public class ChaptersEntity {
    /**
     * None of the fields are final, so every value can be changed later through its setter.
     */
    private int id;
    private int book_id;
    private int file_id;
    private int page_from;
    private int page_to;
    private FilesEntity filesEntity;

    public ChaptersEntity(int id, int book_id, int file_id, int page_from, int page_to, FilesEntity filesEntity) {
        this.id = id;
        this.book_id = book_id;
        this.file_id = file_id;
        this.page_from = page_from;
        this.page_to = page_to;
        this.filesEntity = filesEntity;
    }

    /**
     * Null unless a FilesEntity was passed to the six-value constructor or set later.
     */
    public FilesEntity getFilesEntity() {
        return filesEntity;
    }

    public void setFilesEntity(FilesEntity filesEntity) {
        this.filesEntity = filesEntity;
    }

    /**
     * Leaves every number 0 and the file null.
     */
    public ChaptersEntity() {
    }

    // The String argument is accepted but not stored.
    public ChaptersEntity(int id, int book_id, int file_id, String page_from, int page_from1, int page_to) {
        this.id = id;
        this.book_id = book_id;
        this.file_id = file_id;
        // The page start comes from the int page_from1. The String argument of the same name is
        // ignored.
        this.page_from = page_from1;
        this.page_to = page_to;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBook_id() {
        return book_id;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public int getFile_id() {
        return file_id;
    }

    public void setFile_id(int file_id) {
        this.file_id = file_id;
    }

    public int getPage_from() {
        return page_from;
    }

    public void setPage_from(int page_from) {
        this.page_from = page_from;
    }

    public int getPage_to() {
        return page_to;
    }

    public void setPage_to(int page_to) {
        this.page_to = page_to;
    }

    /**
     * Example: new ChaptersEntity(7, 2, 3, 10, 20) prints
     * {"id":"7","book_id":"2","file_id":"3","page_from":"10","page_to":"20"}.
     */
    @Override
    public String toString() {
        // Writes a JSON-like object in which every number is quoted as a string. filesEntity is
        // not included.
        return "{" +
                "\"id\":\"" + id + "\"," +
                "\"book_id\":\"" + book_id + "\"," +
                "\"file_id\":\"" + file_id + "\"," +
                "\"page_from\":\"" + page_from + "\"," +
                "\"page_to\":\"" + page_to + "\"" +
                "}";
    }

    /**
     * Same as the six-value constructor with no FilesEntity.
     */
    public ChaptersEntity(int id, int book_id, int file_id, int page_from, int page_to) {
        this(id, book_id, file_id, page_from, page_to, null);
    }
}
