/*
 * Callback taking one item's string map; registered on both grids for single clicks.
 */
package cc.qualevex.calendar.view;

import java.util.HashMap;

public abstract interface OnSingleClickedListener
{
  public abstract void onSingleClicked(HashMap<String, String> items);
}
