/*
 * Holds one group from the user_follow answer as Gson fills it, with its id, title, intro, image
 * and follow status.
 */
package cc.qualevex.falv.beans;

import java.io.Serializable;

/**
 * One followed group of the user_follow answer: filled by Gson from the "groups" array.
 * is_followed is 1 when the viewer follows it, 0 when not, -1 for one's own list.
 */
public class GroupsEntity implements Serializable {

    /**
     * Gson matches these fields to the JSON keys by name, so renaming one stops it from being
     * filled.
     */
    private String id;
    private String title;
    private String intro;
    private String image;
    /**
     * Holds 1, 0 or -1 as the class comment describes; a missing key leaves it at the int default
     * of 0.
     */
    private int is_followed;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getImage() {
        return image;
    }

    public int getIs_followed() {
        return is_followed;
    }

    @Override
    public String toString() {
        return "GroupsEntity{id=" + id + ", title=" + title + ", is_followed=" + is_followed + '}';
    }
}
