package cc.qualevex.book;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the sharer's loaded avatar on the detail screen, or the default picture when none came.
 */
class CourseShareImageListener extends SimpleImageLoadingListener {
	final CourseShareDetailActivity activity;

	CourseShareImageListener(CourseShareDetailActivity activity) {
		this.activity = activity;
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
