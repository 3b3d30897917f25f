/*
 * Orders CalendarDay objects by ascending id, casting the raw Object arguments. It returns 1
 * whenever the first id is greater or equal, and -1 otherwise.
 */
package cc.qualevex.calendar.data;

import java.util.Comparator;

public class CalendarDayComparator implements Comparator {

    private static String tag = CalendarDayComparator.class.getSimpleName();

    @Override
    public int compare(Object first, Object second) {
        CalendarDay day1 = (CalendarDay) first;
        CalendarDay day2 = (CalendarDay) second;
        return compareById(day1, day2);
    }

    public int compareById(CalendarDay day1, CalendarDay day2) {
        return day1.getId() >= day2.getId() ? 1 : -1;
    }

}
