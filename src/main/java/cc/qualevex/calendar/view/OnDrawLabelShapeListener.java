/*
 * Callback that draws a label shape on a canvas for one item map, given its position, size,
 * texture size and lamp value.
 */
package cc.qualevex.calendar.view;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.HashMap;

public abstract interface OnDrawLabelShapeListener
{
  public abstract void drawLabelShape(Canvas canvas, Paint paint,
      HashMap<String, String> items, int x, int y, int width,
      int height, int textureSize, int lamp);
}
