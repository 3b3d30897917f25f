/*
 * Holder of a count and an ArrayList of ListEntity items, set and read only through accessors;
 * unlike the other beans in this package, it does not implement Serializable.
 */
package cc.qualevex.falv.beans;

import java.util.ArrayList;

public class UserBg {

    /**
     * count is stored apart from list and is never checked against its size.
     */
    private int count;
    private ArrayList<ListEntity> list;

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(ArrayList<ListEntity> list) {
        this.list = list;
    }


    public int getCount() {
        return count;
    }

    public ArrayList<ListEntity> getList() {
        return list;
    }


    @Override
    public String toString() {
        return "UserBg{" +
                "count=" + count +
                ", list=" + list +
                '}';
    }
}
