package cc.qualevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A picture that a tap closes: an ImageView that fits its bitmap and tells its single-tap
 * listener, under either of the two names its callers use ({@link c}, {@link OnCloseListener}).
 */
public class ImageViewTouch extends ImageView {

	private c tapListener;
	private OnCloseListener closeListener;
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
				if (tapListener != null) {
					tapListener.a();
				}
				if (closeListener != null) {
					closeListener.onClose();
				}
				return true;
			}
		});
	}

	public void setSingleTapListener(c listener) {
		tapListener = listener;
	}

	public void setSingleTapListener(OnCloseListener listener) {
		closeListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	/** Told of a single tap. */
	public interface c {
		void a();
	}

	/** Told of a single tap. */
	public interface OnCloseListener {
		void onClose();
	}
}
