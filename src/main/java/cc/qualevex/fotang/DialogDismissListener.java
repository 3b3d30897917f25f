/*
 * Closes the dialog it was built with when an ImageViewTouch reports a confirmed single tap, so
 * one tap on the image closes it.
 */
package cc.qualevex.fotang;

import android.app.Dialog;

import cc.qualevex.view.ImageViewTouch;

class DialogDismissListener implements ImageViewTouch.OnImageViewTouchSingleTapListener {
    final GongPinActivity activity;
	final Dialog dialog;

    DialogDismissListener(GongPinActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSingleTapConfirmed() {
        dialog.dismiss();
    }
}
