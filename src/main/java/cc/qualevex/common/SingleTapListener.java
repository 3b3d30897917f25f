package cc.qualevex.common;

import cc.qualevex.view.ImageViewTouch;

/**
 * Holds the ViewBitmapActivity that is finished on a tap.
 */
class SingleTapListener implements ImageViewTouch.c {
	final ViewBitmapActivity activity;
	
	SingleTapListener(final ViewBitmapActivity activity) {
		this.activity = activity;
	}
	
	// Closes the viewer on a single tap
	@Override
	public void a() {
		activity.finish();
	}
}
