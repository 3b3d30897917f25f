/*
 * Holds one temple record as plain fields with getters and setters: an id, category, order, title,
 * source, lock value and user id. The single constructor sets all of them. The class is
 * Serializable, and since every field is an int or a String, default Java serialization covers
 * them all.
 */
package cc.qualevex.fotang.database;

import java.io.Serializable;

public class TempleEntity implements Serializable {
    private int id;
    private int category;
    private int order;
    private String title;        //名称
    private String source;
    private int lock;
    private String userId;

    /**
     * Assigns each argument directly with no null or range checks, so null strings are stored as
     * given.
     */
    public TempleEntity(int id, int category, int order, String title, String source, int lock, String userId) {
        this.id = id;
        this.category = category;
        this.order = order;
        this.title = title;
        this.source = source;
        this.lock = lock;
        this.userId = userId;
    }

    /**
     * Lock is a plain int, and nothing here checks or interprets its value.
     */
    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Builds a debug string labelled FoTangInformationEntity. The title, source and userId are
     * wrapped in single quotes, and a null string prints as null, for example title='null'.
     */
    @Override
    public String toString() {
        return "FoTangInformationEntity{" +
                "id=" + id +
                "category=" + category +
                ", order=" + order +
                ", title='" + title + '\'' +
                ", source='" + source + '\'' +
                ", lock=" + lock +
                ", userId='" + userId + '\'' +
                '}';
    }


}
