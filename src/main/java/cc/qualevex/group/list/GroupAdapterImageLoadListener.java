/*
 * Image-loading listener tied to a GroupsAdapter; its completion override has an empty body, so
 * nothing happens when a group icon finishes loading.
 */
package cc.qualevex.group.list;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class GroupAdapterImageLoadListener extends SimpleImageLoadingListener {
	final GroupsAdapter adapter;

	GroupAdapterImageLoadListener(GroupsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}
}
