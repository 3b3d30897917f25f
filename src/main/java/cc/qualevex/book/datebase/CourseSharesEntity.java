/*
 * Serializable wrapper for a set of course shares: a count, a list of CourseShareEntity items and
 * a boundary string, set by the one constructor and changeable by setters. count is stored apart
 * from lists and is not derived from its size, so the two can differ.
 */
package cc.qualevex.book.datebase;

import java.io.Serializable;
import java.util.ArrayList;

public class CourseSharesEntity implements Serializable {
    public int count;
    public ArrayList<CourseShareEntity> lists;
    public String boundary;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<CourseShareEntity> getLists() {
        return lists;
    }

    public void setLists(ArrayList<CourseShareEntity> lists) {
        this.lists = lists;
    }

    public String getBoundary() {
        return boundary;
    }


    public CourseSharesEntity(int count, ArrayList<CourseShareEntity> lists, String boundary) {
        this.count = count;
        this.lists = lists;
        this.boundary = boundary;
    }

    public void setBoundary(String boundary) {
        this.boundary = boundary;
    }

    /**
     * lists prints through ArrayList.toString inside quotes, so each element's own toString
     * appears within square brackets.
     */
    @Override
    public String toString() {
        return "{" +
                "\"count\":\"" + count + "\"," +
                "\"lists\":\"" + lists + "\"," +
                "\"boundary\":\"" + boundary + "\"," +
                "\"}";
    }
}
