/*
 * Book record with public fields filled directly, plus KEY_ constants holding string keys;
 * KEY_CONTENT has no matching field.
 */
package cc.qualevex.book.entity;

public class BookMeta {
    public static final String KEY_ID = "id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_IMG = "img";
    public static final String KEY_AUTHOR = "author";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_CONTENT = "content";
    public int bookId;
    public String title;
    public String imageUrl;
    public String author;
    public String description;

    /**
     * Prints title, author, imageUrl and description but leaves out bookId.
     */
    @Override
    public String toString() {

        return "title=" + title + " author=" + author + " imageUrl=" + imageUrl + " description=" + description;
    }

}
