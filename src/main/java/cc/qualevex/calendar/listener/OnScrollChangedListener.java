/*
 * Callback that receives an ObservableScrollView with its new x, y and previous oldx, oldy values.
 */
package cc.qualevex.calendar.listener;

import cc.qualevex.calendar.widget.scrollview.ObservableScrollView;

public interface OnScrollChangedListener {
	void onChanged(ObservableScrollView scrollView, 
			int x, int y, int oldx, int oldy);
}
