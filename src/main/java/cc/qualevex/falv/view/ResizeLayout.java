/*
 * Relative layout that passes each size change to at most one listener, after the parent class has
 * handled the change, so other code can react to new and old dimensions.
 */
package cc.qualevex.falv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeLayout extends RelativeLayout {
	private OnResizeListener resizeListener;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only one listener is kept. A later call replaces the earlier one, and passing null stops
	 * reports.
	 */
	public void setOnResizeListener(OnResizeListener resizeListener) {
		this.resizeListener = resizeListener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (resizeListener != null) {
			resizeListener.onResize(w, h, oldw, oldh);
		}
	}

	/**
	 * resize listener
	 */
	public interface OnResizeListener {
		void onResize(int w, int h, int oldw, int oldh);
	}
}
