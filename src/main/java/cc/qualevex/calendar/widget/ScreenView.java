/*
 * Draws an orange, 4-pixel outline around the rectangle set by setSeat, and nothing while that
 * rectangle is empty.
 */
package cc.qualevex.calendar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * The overlay of the share screenshot: it frames the part of the screen that is captured.
 * setSeat(0, 0, 0, 0) clears the frame before the capture.
 */
public class ScreenView extends View {
	private final Rect seat = new Rect();
	private final Paint paint = new Paint();

	public ScreenView(Context context) {
		super(context);
		paint.setStyle(Paint.Style.STROKE);
		// The width is in pixels, not dp.
		paint.setStrokeWidth(4);
		paint.setColor(Color.rgb(0xE0, 0x6C, 0x2C));
	}

	public void setSeat(int left, int top, int right, int bottom) {
		seat.set(left, top, right, bottom);
		// Asks for a redraw so that the new frame, or its removal, shows at once.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A rectangle of zero width or height, such as 0, 0, 0, 0, draws nothing.
		if (!seat.isEmpty()) {
			canvas.drawRect(seat, paint);
		}
	}
}
