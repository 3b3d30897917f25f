/*
 * Hooks CalendarActivity into the calendar view's label-shape callback. That callback receives the
 * canvas, the paint, the cell's item map, its position and size, a texture size and a lamp value.
 */
package cc.qualevex.calendar;

import android.graphics.Canvas;
import android.graphics.Paint;

import cc.qualevex.calendar.view.OnDrawLabelShapeListener;

import java.util.HashMap;

class CellPainterImpl implements OnDrawLabelShapeListener {
	final CalendarActivity activity;

	CellPainterImpl(CalendarActivity activity) {
		this.activity = activity;
	}

	// No label shapes are drawn on the calendar cells.
	@Override
	public void drawLabelShape(Canvas canvas, Paint paint, HashMap<String, String> items,
			int x, int y, int width, int height, int textureSize, int lamp) {
	}
}
