package cc.qualevex.fotang.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import cc.qualevex.library.widget.WaitDialog;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the wait dialog when an image starts loading. The dialog is dismissed when loading
 * completes, fails or is cancelled.
 */
class LoadingStartListener extends SimpleImageLoadingListener {
    final FoTangChildFragment fragment;

    LoadingStartListener(FoTangChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);

        WaitDialog.showWaitDialog((Activity) fragment.context);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        WaitDialog.dismissWaitDialog();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        WaitDialog.dismissWaitDialog();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        super.onLoadingCancelled(imageUri, view);
        WaitDialog.dismissWaitDialog();
    }
}
