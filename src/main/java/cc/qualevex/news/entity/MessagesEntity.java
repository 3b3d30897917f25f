/*
 * Holds one batch of messages: a boundary string, a count and a list of MessageEntity. The list is
 * kept in the field lists but accessed through getList and setList, and getList returns the stored
 * list itself, so changes made through it affect this object.
 */
package cc.qualevex.news.entity;

import java.util.ArrayList;

public class MessagesEntity {
    private String boundary;
    private int count;
    private ArrayList<MessageEntity> lists;

    public String getBoundary() {
        return boundary;
    }

    public void setBoundary(String boundary) {
        this.boundary = boundary;
    }

    public ArrayList<MessageEntity> getList() {
        return lists;
    }

    public void setList(ArrayList<MessageEntity> lists) {
        this.lists = lists;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "MessagesEntity{" +
                "boundary=" + boundary +
                ", count=" + count +
                ", lists=" + lists +
                '}';
    }
}
