/*
 * Saves a downloaded image through the activity and closes the shared wait dialog once loading has
 * finished. Only the completed path does anything: the start, fail and cancel callbacks have empty
 * bodies and leave the wait dialog as it is.
 */
package cc.qualevex.fotang;

import android.graphics.Bitmap;
import android.view.View;

import cc.qualevex.library.widget.WaitDialog;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class GongPinImageLoadListener implements ImageLoadingListener {
    final GongPinActivity activity;
	final int position;

    /**
     * Fixed when the listener is built, and passed to saveBitmap in place of the imageUri the
     * loader reports.
     */
    final String imageUrl;

    GongPinImageLoadListener(GongPinActivity activity, int position, String imageUrl) {
        this.activity = activity;
        this.position = position;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap is handed to saveBitmap before the wait dialog is closed.
        activity.saveBitmap(position, imageUrl, loadedImage);
        WaitDialog.dismissWaitDialog();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
