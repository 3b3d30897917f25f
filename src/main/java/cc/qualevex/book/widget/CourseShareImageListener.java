package cc.qualevex.book.widget;

import cc.qualevex.book.R;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the sharer's loaded avatar in a row of the shared list, or the default picture when none came.
 */
class CourseShareImageListener extends SimpleImageLoadingListener {
	final CourseShareAdapter adapter;

	CourseShareImageListener(CourseShareAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			((ImageView) view).setImageBitmap(loadedImage);
		} else {
			((ImageView) view).setImageResource(R.drawable.course_share_defult);
		}
	}
}
