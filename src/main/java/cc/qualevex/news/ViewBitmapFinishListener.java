package cc.qualevex.news;

import cc.qualevex.view.ImageViewTouch;

class ViewBitmapFinishListener implements ImageViewTouch.c {
	final ViewBitmapActivity activity;

	ViewBitmapFinishListener(ViewBitmapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		// Whenever a() is called, the whole activity finishes.
		activity.finish();
	}
}
