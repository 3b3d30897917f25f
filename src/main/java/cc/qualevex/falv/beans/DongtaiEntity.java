/*
 * Serializable holder for a boundary string, a count and a list of ListsEntity items, filled
 * through the constructor and changeable by setters.
 */
package cc.qualevex.falv.beans;

import cc.qualevex.library.utils.Logger;

import java.io.Serializable;
import java.util.List;

public class DongtaiEntity implements Serializable {

    /**
     * An instance field rather than a static constant, so it is written out with the object when
     * serialized; it only tags the debug line in toString.
     */
    private String TAG = DongtaiEntity.class.getSimpleName();

    private String boundary;
    /**
     * count is stored as given and is never checked against the size of lists.
     */
    private int count;
    private List<ListsEntity> lists;

    public DongtaiEntity(String boundary, int count, List<ListsEntity> lists) {

        this.boundary = boundary;
        this.count = count;
        this.lists = lists;
    }

    public void setBoundary(String boundary) {
        this.boundary = boundary;
    }

    public void setCount(int count) {
        this.count = count;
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


    @Override
    public String toString() {
        // Every toString call also logs the list through Logger.debug, so printing the object has
        // a logging side effect.
        Logger.debug(TAG, "DongtaiEntity lists=" + lists);
        return "DongtaiEntity{" +
                "boundary=" + boundary +
                ", count=" + count +
                ", lists=" + lists +
                '}';
    }

    public List<ListsEntity> getLists() {
        return lists;
    }
}
