package cc.qualevex.fotang;

import android.graphics.Bitmap;
import android.view.View;

import cc.qualevex.library.widget.WaitDialog;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class LoadingProgressListener extends SimpleImageLoadingListener {

	final XianZongGongPinActivity activity;
	
	LoadingProgressListener(XianZongGongPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
		// Only completion dismisses the dialog. Failure and cancel callbacks are not overridden
		// here.
		WaitDialog.showWaitDialog(activity);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		WaitDialog.dismissWaitDialog();
	}
}
