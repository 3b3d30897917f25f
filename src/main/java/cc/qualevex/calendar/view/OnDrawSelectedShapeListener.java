/*
 * Callback that draws a selection shape on a canvas at a given position, size and extent.
 */
package cc.qualevex.calendar.view;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract interface OnDrawSelectedShapeListener
{
  public abstract void drawSelectedShape(Canvas canvas, Paint paint, int x, int y,
      int width, int height, int size);
}
