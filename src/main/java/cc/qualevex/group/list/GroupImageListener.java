/*
 * Image-load callback attached to each list row's image; it keeps the adapter it was made for and
 * does nothing when loading completes.
 */
package cc.qualevex.group.list;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class GroupImageListener extends SimpleImageLoadingListener {

	final GroupListAdapter adapter;

	GroupImageListener(final GroupListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, final View view, Bitmap loadedImage) {

	}

}
