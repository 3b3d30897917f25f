/*
 * Image-loading listener bound to a GroupListActivity; its completion override has an empty body,
 * so nothing extra happens when an image finishes loading.
 */
package cc.qualevex.group;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class GroupListImageLoadListener extends SimpleImageLoadingListener {
	final GroupListActivity activity;

	GroupListImageLoadListener(GroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}
}
