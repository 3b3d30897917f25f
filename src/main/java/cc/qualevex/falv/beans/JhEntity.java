/*
 * Serializable holder of a condition string, a current string, an int status and an int line, each
 * set and read through plain accessors; with only the implicit constructor, the ints start at 0
 * and the strings at null.
 */
package cc.qualevex.falv.beans;

import java.io.Serializable;

public class JhEntity implements Serializable {

    private String condition;
    private String current;
    private int status;
    private int line;

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLine(int line) {
        this.line = line;
    }


    public String getCondition() {
        return condition;
    }

    public String getCurrent() {
        return current;
    }

    public int getStatus() {
        return status;
    }

    public int getLine() {
        return line;
    }

    @Override
    public String toString() {
        return "JhEntity{" +
                "condition='" + condition + '\'' +
                ", current='" + current + '\'' +
                ", status=" + status +
                ", line=" + line +
                '}';
    }
}
