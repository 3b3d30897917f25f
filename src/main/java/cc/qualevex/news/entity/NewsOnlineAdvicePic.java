/*
 * Holds the banner answer's count and list as Gson sets them; list stays null when the answer
 * lacks it, and toString prints both as quoted text.
 */
package cc.qualevex.news.entity;

import java.util.ArrayList;

/**
 * The banners answer (gson: count, list[] of bid, image, link).
 */
public class NewsOnlineAdvicePic {

    private int count;
    private ArrayList<BidImageEntity> list;

    public int getCount() {
        return count;
    }

    public ArrayList<BidImageEntity> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "{\"count\":\"" + count + "\",\"list\":\"" + list + "\"}";
    }
}
