/*
 * Page range of one file within a book, with private fields and no accessors; only toString
 * exposes them, with recordId printed under the key id.
 */
package cc.qualevex.book.entity;

public class BookPageRange {
    private int recordId;
    private int bookId;
    private int fileId;
    private int pageFrom;
    private int pageTo;

    @Override
    public String toString() {
        return "{" +
                "\"id\":\"" + recordId + "\"," +
                "\"book_id\":\"" + bookId + "\"," +
                "\"file_id\":\"" + fileId + "\"," +
                "\"page_from\":\"" + pageFrom + "\"," +
                "\"page_to\":\"" + pageTo + "\"" +
                "}";
    }
}
