/* Stand-in for the android-wheel library (not served by any registry): a column of three rows, the
 * current item in the middle. A drag up or down moves by the rows dragged, a tap on the upper or lower
 * row moves by one; each change is told to the changing listeners. */
package cc.qualevex.wheel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends LinearLayout {
	private final TextView[] rows = new TextView[3];
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private ArrayWheelAdapter<?> adapter;
	private int currentItem;
	private float downY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		for (int i = 0; i < rows.length; i++) {
			rows[i] = new TextView(context);
			rows[i].setGravity(Gravity.CENTER);
			rows[i].setTextSize(i == 1 ? 20 : 16);
			rows[i].setTextColor(i == 1 ? Color.BLACK : Color.GRAY);
			addView(rows[i], new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		showRows();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			showRows();
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void showRows() {
		for (int i = 0; i < rows.length; i++) {
			rows[i].setText(adapter == null ? "" : adapter.getItemText(currentItem + i - 1));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			int rowHeight = Math.max(1, getHeight() / rows.length);
			int dragged = Math.round((downY - event.getY()) / rowHeight);
			if (dragged == 0) {
				dragged = event.getY() < rowHeight ? -1 : event.getY() >= 2 * rowHeight ? 1 : 0;
			}
			setCurrentItem(currentItem + dragged);
		}
		return true;
	}
}
