package cc.qualevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The zoomable picture view that the news picture screens name: an ImageView that shows its
 * picture whole and tells its single-tap listener of a tap (not a double tap).
 */
public class ImageViewTouch extends ImageView {

	/** Told of a single tap. */
	public interface c {
		void a();
	}

	private c singleTapListener;
	private final GestureDetector detector;

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (singleTapListener != null) {
					singleTapListener.a();
				}
				return true;
			}
		});
	}

	public void setSingleTapListener(c listener) {
		singleTapListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event) || super.onTouchEvent(event);
	}
}
