package uk.co.senab.photoview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for PhotoView (uk.co.senab.photoview), which no registry serves: an ImageView that
 * shows its picture whole and doubles it on a double tap, back on the next one.
 */
public class PhotoView extends ImageView {

	private final GestureDetector detector;
	private boolean zoomed;

	public PhotoView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				zoomed = !zoomed;
				setPivotX(e.getX());
				setPivotY(e.getY());
				setScaleX(zoomed ? 2f : 1f);
				setScaleY(zoomed ? 2f : 1f);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event) || super.onTouchEvent(event);
	}
}
