/*
 * Ties an image load's lifecycle to the shared wait dialog: it shows the wait dialog when loading
 * starts, and it dismisses it on completion, failure or cancellation, so each outcome hides it. On
 * success it also stores the loaded bitmap in the owning TangKaDialog's package-visible field.
 */
package cc.qualevex.fotang.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import cc.qualevex.library.widget.WaitDialog;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 唐卡监听器
 *
 */
class TangKaImageListener extends SimpleImageLoadingListener{

    final TangKaDialog dialog;
    TangKaImageListener(TangKaDialog dialog) {
       this.dialog = dialog;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
        // Casting requires the dialog to have been built with an Activity as its context; any
        // other Context type throws ClassCastException here.
        WaitDialog.showWaitDialog((Activity) dialog.ownerContext);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // Hands the bitmap to the dialog, which drops this reference on dismiss().
        dialog.bitmap = loadedImage;
        WaitDialog.dismissWaitDialog();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        WaitDialog.dismissWaitDialog();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        super.onLoadingCancelled(imageUri, view);
        WaitDialog.dismissWaitDialog();
    }
}
