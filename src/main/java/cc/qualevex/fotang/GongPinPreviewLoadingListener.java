package cc.qualevex.fotang;

import android.graphics.Bitmap;
import android.view.View;

import cc.qualevex.library.widget.WaitDialog;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Same wait-dialog handling as the list screen, for the preview screen. Failure and cancellation
 * do not hide it.
 */
class GongPinPreviewLoadingListener extends SimpleImageLoadingListener {
    final GongPinPreviewActivity activity;

	GongPinPreviewLoadingListener(GongPinPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
        WaitDialog.showWaitDialog(activity);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
            Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        WaitDialog.dismissWaitDialog();
    }
}
