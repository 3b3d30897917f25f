/*
 * Callback taking a year and month; CalendarView registers it on both grids.
 */
package cc.qualevex.calendar.view;

public abstract interface OnCalendarShowListener
{
  public abstract void onCalendarShow(int year, int month);
}
