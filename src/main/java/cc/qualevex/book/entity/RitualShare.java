/*
 * Serializable group of shared ritual items, with a type, title and intro and the items held as a
 * list of CourseShareRitualEntity. The fields are public and are also set by the one constructor
 * and by setters.
 */
package cc.qualevex.book.entity;

import cc.qualevex.book.datebase.CourseShareRitualEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class RitualShare implements Serializable {
    public String type;
    public String title;
    public String intro;
    public ArrayList<CourseShareRitualEntity> ritual;

    public RitualShare(String type, String title, String intro, ArrayList<CourseShareRitualEntity> ritual) {
        this.type = type;
        this.title = title;
        this.intro = intro;
        this.ritual = ritual;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public ArrayList<CourseShareRitualEntity> getRitual() {
        return ritual;
    }

    public void setRitual(ArrayList<CourseShareRitualEntity> ritual) {
        this.ritual = ritual;
    }

    /**
     * ritual prints through ArrayList.toString, so each entry's JSON-like text appears inside
     * square brackets, and the whole list is wrapped in quotes as one string value rather than a
     * nested array.
     */
    @Override
    public String toString() {
        return "{" +
                "\"type\":\"" + type + "\"," +
                "\"title\":\"" + title + "\"," +
                "\"intro\":\"" + intro + "\"," +
                "\"ritual\":\"" + ritual + "\"" +
                "}";
    }
}
