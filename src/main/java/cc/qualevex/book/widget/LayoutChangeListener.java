/*
 * Callback contract with one method, onLayoutChanged, taking four int values.
 */
package cc.qualevex.book.widget;

public interface LayoutChangeListener {
	void onLayoutChanged(int l, int t, int r, int b);
}
