/*
 * Error value holding an int code and a text message; the no-argument constructor leaves code at 0
 * and text null, to be filled by setters.
 */
package cc.qualevex.book.entity;

public class ErrorInfo {
    private int code;
    private String text;

    public ErrorInfo() {
    }

    public ErrorInfo(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The printed label is UserException, not the class name.
     */
    @Override
    public String toString() {
        return "UserException{" +
                "code=" + code +
                ", text='" + text + '\'' +
                '}';
    }
}
