/*
 * Plain data holder whose public fields are filled by name; getId and getTitle read two of them
 * and showHotPointLabel turns is_hot into the label choice.
 */
package cc.qualevex.news.entity;

/**
 * One faxun of the api.php lists (channel, search, collection, my posts), as fastjson reads it:
 * add_time in seconds, apv the read count, webView the page's path; clickState is set by the list.
 */
public class InfoItem {
    public int id;
    public String title;
    public String img;
    public long add_time;
    public String add_date;
    public String usernickname;
    public int apv;
    public String webView;
    public int is_hot;
    public int clickState;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** A hot faxun shows the hot label in place of its read count. */
    public boolean showHotPointLabel() {
        // Only the value 1 counts as hot; 0 or any other number does not.
        return is_hot == 1;
    }

    @Override
    public String toString() {
        return "InfoItem{id=" + id + ", title=" + title + '}';
    }
}
