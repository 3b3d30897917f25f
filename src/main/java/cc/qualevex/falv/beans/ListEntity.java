/*
 * Holds one picture path from the bg_image answer.
 */
package cc.qualevex.falv.beans;

/**
 * One background picture of the bg_image answer: filled by Gson from the "list" array.
 */
public class ListEntity {

    /**
     * Gson fills this from the "path" key by field name.
     */
    private String path;

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "ListEntity{path=" + path + '}';
    }
}
