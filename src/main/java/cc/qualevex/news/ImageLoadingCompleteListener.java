/*
 * Image loader callback: once a picture finishes loading, the target view is cast to ImageView and
 * passed with the bitmap to the activity's showScaledBitmap, reached through the adapter.
 */
package cc.qualevex.news;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadingCompleteListener extends SimpleImageLoadingListener {
	final ImagePagerAdapter adapter;

	ImageLoadingCompleteListener(ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		adapter.activity.showScaledBitmap((ImageView) view, loadedImage);
	}
}
