/*
 * Serializable record of a course: id, loop count, order, a picture flag, creation time and name,
 * with field and accessor names in snake_case. Only the six-argument constructor exists, so every
 * instance starts with all fields given by the caller.
 */
package cc.qualevex.book.datebase;

import java.io.Serializable;

public class CourseEntity implements Serializable {
    private int id;
    /**
     * loop_time, course_order and is_pic are plain ints with no range check. is_pic is kept as an
     * int rather than a boolean, so any value other than 0 or 1 passes through unchanged.
     */
    private int loop_time;
    private int course_order;
    private int is_pic;
    private String create_time;
    private String course_name;

    public CourseEntity(int id, int loop_time, int course_order, int is_pic, String create_time, String course_name) {
        this.id = id;
        this.loop_time = loop_time;
        this.course_order = course_order;
        this.is_pic = is_pic;
        this.create_time = create_time;
        this.course_name = course_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLoop_time() {
        return loop_time;
    }

    public void setLoop_time(int loop_time) {
        this.loop_time = loop_time;
    }

    public int getCourse_order() {
        return course_order;
    }

    public void setCourse_order(int course_order) {
        this.course_order = course_order;
    }

    /**
     * Gives a debugging form with quoted string fields, not the JSON-like form the other entities
     * here print.
     */
    @Override
    public String toString() {
        return "CourseEntity{" +
                "id=" + id +
                ", loop_time=" + loop_time +
                ", course_order=" + course_order +
                ", is_pic=" + is_pic +
                ", create_time='" + create_time + '\'' +
                ", course_name='" + course_name + '\'' +
                '}';
    }

    public int getIs_pic() {
        return is_pic;
    }

    public void setIs_pic(int is_pic) {
        this.is_pic = is_pic;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }
}
