/*
 * Connects the zoomable image view's confirmed single-tap callback to the bitmap viewer activity
 * held in its field.
 */
package cc.qualevex.common;

import cc.qualevex.view.ImageViewTouch;

class SingleTapListener implements ImageViewTouch.OnImageViewTouchSingleTapListener {
	final ViewBitmapActivity activity;
	
	SingleTapListener(final ViewBitmapActivity activity) {
		this.activity = activity;
	}
	
	// Closes the viewer on a single tap
	@Override
	public void onSingleTapConfirmed() {
		activity.finish();
	}
}
