package cc.qualevex.news;

import cc.qualevex.view.ImageViewTouch;

class ViewBitmapFinishListener implements ImageViewTouch.OnImageViewTouchSingleTapListener {
	final ViewBitmapActivity activity;

	ViewBitmapFinishListener(ViewBitmapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSingleTapConfirmed() {
		// Whenever a single tap is confirmed, the whole activity finishes.
		activity.finish();
	}
}
