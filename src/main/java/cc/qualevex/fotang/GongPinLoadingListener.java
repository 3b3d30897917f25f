package cc.qualevex.fotang;

import android.graphics.Bitmap;
import android.view.View;

import cc.qualevex.library.widget.WaitDialog;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the shared wait dialog while an image loads and hides it on completion. Failure and
 * cancellation keep SimpleImageLoadingListener's no-op defaults, so the dialog is not hidden then.
 */
class GongPinLoadingListener extends SimpleImageLoadingListener {
    final GongPinActivity activity;
	GongPinLoadingListener(GongPinActivity activity) {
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
