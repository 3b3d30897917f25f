/*
 * Image-loader listener that ties a wait dialog to an image load in XianZongGongPinActivity. The
 * dialog is shown when loading starts and dismissed when the load completes, fails or is
 * cancelled. Each override first calls the SimpleImageLoadingListener base method before touching
 * the dialog.
 */
package cc.qualevex.fotang;

import android.graphics.Bitmap;
import android.view.View;

import cc.qualevex.library.widget.WaitDialog;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class LoadingProgressListener extends SimpleImageLoadingListener {

	final XianZongGongPinActivity activity;
	
	LoadingProgressListener(XianZongGongPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
		// Completion, failure and cancel each dismiss the dialog.
		WaitDialog.showWaitDialog(activity);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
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
