/*
 * Holds a list row's label, which BirthdayAdapter reads to tell a header from a birthday row, plus
 * an optional detail that stays null when the one-argument constructor is used.
 */
package cc.qualevex.calendar.widget.birthday;

public class BirthdayItem {
    private String label;

    private String detail;

    public BirthdayItem (String label) {
        this.label = label;
    }

    public BirthdayItem (String label, String detail) {
        this.label = label;
        this.detail = detail;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

}
