/*
 * Universal Image Loader callback that puts a loaded bitmap into the target view, which must be an
 * ImageView. When the bitmap is null it shows the default share picture instead.
 */
package cc.qualevex.book;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the sharer's loaded avatar, on the detail screen or in a row of the shared list
 * (widget.CourseShareAdapter), or the default picture when none came.
 */
public class CourseShareImageListener extends SimpleImageLoadingListener {

	/** The detail screen or the list adapter that shows the avatar; it is not needed after. */
	public CourseShareImageListener(Object shower) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Only the completed case is handled here; failed or cancelled loads keep the default
		// SimpleImageLoadingListener behaviour.
		if (loadedImage != null) {
			((ImageView) view).setImageBitmap(loadedImage);
		} else {
			((ImageView) view).setImageResource(R.drawable.course_share_defult);
		}
	}
}
