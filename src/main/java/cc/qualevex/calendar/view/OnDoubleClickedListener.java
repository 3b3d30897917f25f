/*
 * Callback taking one item's string map; registered on both grids for double clicks.
 */
package cc.qualevex.calendar.view;

import java.util.HashMap;

public abstract interface OnDoubleClickedListener
{
  public abstract void onDoubleClicked(HashMap<String, String> items);
}
