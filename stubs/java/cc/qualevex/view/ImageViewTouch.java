/* Stand-in for the ImageViewTouch widget (a library class kept in the app's package; not served by any
 * registry): an ImageView whose pinch zooms the picture about the fingers and whose single tap is told
 * to the listener (OnImageViewTouchSingleTapListener.onSingleTapConfirmed()). */
package cc.qualevex.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class ImageViewTouch extends ImageView {

	/** Told of a single tap. */
	public interface OnImageViewTouchSingleTapListener {
		void onSingleTapConfirmed();
	}

	/** Told of a single tap, under the name the picture viewers use. */
	public interface OnCloseListener {
		void onClose();
	}

	private OnImageViewTouchSingleTapListener singleTapListener;
	private OnCloseListener closeListener;
	private final Matrix zoom = new Matrix();
	private final GestureDetector taps;
	private final ScaleGestureDetector pinch;

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (singleTapListener != null) {
					singleTapListener.onSingleTapConfirmed();
				}
				if (closeListener != null) {
					closeListener.onClose();
				}
				return true;
			}
		});
		pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				if (getScaleType() != ScaleType.MATRIX) {
					zoom.set(getImageMatrix());
					setScaleType(ScaleType.MATRIX);
				}
				// Zoom is unbounded here; the library clamps it to its min and max scale.
				zoom.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				setImageMatrix(zoom);
				return true;
			}
		});
	}

	public void setSingleTapListener(OnImageViewTouchSingleTapListener listener) {
		singleTapListener = listener;
	}

	public void setSingleTapListener(OnCloseListener listener) {
		closeListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only pinch and single tap are read here. The library also pans a zoomed picture by
		// dragging and zooms on a double tap.
		pinch.onTouchEvent(event);
		taps.onTouchEvent(event);
		return true;
	}
}
