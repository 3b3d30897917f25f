/*
 * Stores one category's id, title and description, set once in the constructor and read only
 * through getters; the title and desc parameters fill classtitle and classDescription.
 */
package cc.qualevex.news.entity;

/** A category a new faxun is posted under (Faxun/getreleasecategory: classid, classtitle, classDescription). */
public class PostType {
    private int classid;
    private String classtitle;
    private String classDescription;

    public PostType(int classid, String title, String desc) {
        this.classid = classid;
        this.classtitle = title;
        this.classDescription = desc;
    }

    public int getClassid() {
        return classid;
    }

    public String getClasstitle() {
        return classtitle;
    }

    public String getClassDescription() {
        return classDescription;
    }
}
