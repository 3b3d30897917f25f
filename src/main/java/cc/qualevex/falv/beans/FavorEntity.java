/*
 * Serializable holder for a boundary string, a count and a list of ListsEntity items, built either
 * empty and filled by setters or all at once through the three-argument constructor.
 */
package cc.qualevex.falv.beans;

import java.io.Serializable;
import java.util.List;

public class FavorEntity implements Serializable {

    private String boundary;
    /**
     * count is kept exactly as passed and is never compared with the size of lists.
     */
    private int count;
    private List<ListsEntity> lists;

    public void setBoundary(String boundary) {
        this.boundary = boundary;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public FavorEntity() {
    }

    public void setLists(List<ListsEntity> lists) {
        this.lists = lists;
    }


    public String getBoundary() {
        return boundary;
    }

    public int getCount() {
        return count;
    }

    public FavorEntity(String boundary, int count, List<ListsEntity> lists) {

        this.boundary = boundary;
        this.count = count;
        this.lists = lists;
    }

    public List<ListsEntity> getLists() {
        return lists;
    }
}
