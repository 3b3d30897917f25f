/*
 * Pairs a name with a list of CalendarDay. The list is stored and returned by reference, so
 * changes made through getDays show up in the group.
 */
package cc.qualevex.calendar.data;

import java.util.ArrayList;

public class CalendarGroup {

    private static final long serialVersionUID = 1L;

    private String name;
    private ArrayList<CalendarDay> days;

    public CalendarGroup() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CalendarGroup(String name, ArrayList<CalendarDay> days) {
        this.name = name;
        this.days = days;
    }

    public ArrayList<CalendarDay> getDays() {
        return days;
    }

    public void setDays(ArrayList<CalendarDay> days) {
        this.days = days;
    }

}
