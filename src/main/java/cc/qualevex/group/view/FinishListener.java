/*
 * Closes the hosting ViewBitmapActivity by calling its finish method whenever the ImageViewTouch
 * view reports a close.
 */
package cc.qualevex.group.view;

import cc.qualevex.view.ImageViewTouch;

class FinishListener implements ImageViewTouch.OnCloseListener {

    final ViewBitmapActivity activity;

    FinishListener(ViewBitmapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }

}
