/*
 * Gson fills both fields from an error answer, and a field missing there stays 0 or null.
 */
package cc.qualevex.falvsdk.user;

/**
 * An error answer {code, text} parsed by Gson, or made by a listener with the network_error text.
 * toString() is the text, which the screens show as it is.
 */
public class UserException {
    private int code;
    private String text;

    public UserException() {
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

    @Override
    public String toString() {
        // Returns null when the answer had no text, so a caller concatenating it gets "null".
        return text;
    }
}
