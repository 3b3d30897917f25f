/*
 * Image-loading listener tied to LoginActivityMain. Its two overrides only call the
 * SimpleImageLoadingListener versions, so it behaves like the base listener, and neither method
 * reads the stored activity.
 */
package cc.qualevex.falv.user;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener {
	final LoginActivityMain activity;

	ImageLoadListener(LoginActivityMain activity){
		this.activity = activity;
	}

	@Override public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
	}

	@Override public void onLoadingComplete(String imageUri, View view, Bitmap
			bitmap) {
		super.onLoadingComplete(imageUri, view, bitmap);
	}
}
