/*
 * Holds one thread from a user's list answers as Gson fills it: title, author, pictures, flags,
 * creation time, view count and link.
 */
package cc.qualevex.falv.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One thread of a user's list (user_threads, user_favor): filled by Gson from the "lists" array.
 * link is the page a tap opens; image holds up to three picture URLs.
 */
public class ListsEntity implements Serializable {

    /**
     * Every field name equals its JSON key, since Gson maps them by name; renaming one leaves it
     * null or 0.
     */
    private String title;
    private String author;
    /**
     * May be null when the answer lacks the key, so readers should check before taking pictures
     * from it.
     */
    private List<String> image;
    /**
     * The is_ flags are ints straight from the answer; a missing key reads as 0.
     */
    private int is_cert;
    private int is_digest;
    private int is_hot;
    private int is_recommend;
    /**
     * Kept as the server's string, with no parsing here.
     */
    private String created_at;
    private int view_times;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public List<String> getImage() {
        return image;
    }

    public int getIs_cert() {
        return is_cert;
    }

    public int getIs_digest() {
        return is_digest;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getView_times() {
        return view_times;
    }

    public String getLink() {
        return link;
    }

    @Override
    public String toString() {
        return "ListsEntity{title=" + title + ", link=" + link + '}';
    }
}
