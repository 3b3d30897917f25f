/*
 * Receives the calendar view's callback for drawing a selected cell, with the cell's column, row
 * and sizes; the body is empty, so it draws nothing.
 */
package cc.qualevex.calendar;

import android.graphics.Canvas;
import android.graphics.Paint;

import cc.qualevex.calendar.view.OnDrawSelectedShapeListener;

class CalendarCellDrawListener implements OnDrawSelectedShapeListener {
    final CalendarActivity activity;

    CalendarCellDrawListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drawSelectedShape(Canvas canvas, Paint paint, int colNo, int rowNo, int width, int height, int menuHeight) {
        // 此处可以做出选中时背景样式的更换
    }
}
