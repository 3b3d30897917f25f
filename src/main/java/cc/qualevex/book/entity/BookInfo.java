/*
 * Holds a book's id, title, intro, page and chapter counts, teacher, publisher and image, and
 * exposes them only through toString.
 */
package cc.qualevex.book.entity;

public class BookInfo {
    private int bookId;
    private String title;
    private String intro;
    private int pages;
    private int chapterNumber;
    private String teacher;
    private String publisher;
    private String image;

    /**
     * bookId prints under the key id and publisher under the key publish.
     */
    @Override
    public String toString() {
        return "{" +
                "\"id\":\"" + bookId + "\"," +
                "\"title\":\"" + title + "\"," +
                "\"intro\":\"" + intro + "\"," +
                "\"pages\":\"" + pages + "\"," +
                "\"chapter_number\":\"" + chapterNumber + "\"," +
                "\"teacher\":\"" + teacher + "\"," +
                "\"publish\":\"" + publisher + "\"," +
                "\"image\":\"" + image + "\"" +
                "}";
    }
}
