/*
 * Holds a bid number with an image URL and link, with toString rendering the first two as
 * JSON-style text.
 */
package cc.qualevex.news.entity;

public class BidImageEntity {

    private int bid;
    private String image;
    private String link;

    public BidImageEntity(int bid, String image) {
        this.bid = bid;
        this.image = image;
    }

    @Override
    public String toString() {
        // The bid is written quoted as a string, and link is left out: bid 3 with image a.png
        // gives {"bid":"3","image":"a.png"}.
        return "{"
                + "\"bid\":" + "\"" + bid + "\""
                + ",\"image\":" + "\"" + image + "\""
                + "}";
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }
}
