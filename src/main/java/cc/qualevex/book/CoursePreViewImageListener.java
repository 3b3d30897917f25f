/*
 * Image loader callback for the course preview that puts the loaded bitmap, unscaled, into the
 * start image view; a failed load is ignored.
 */
package cc.qualevex.book;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CoursePreViewImageListener extends SimpleImageLoadingListener {
  final CoursePreViewActivity activity;

  CoursePreViewImageListener(CoursePreViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    Bitmap bitmap = loadedImage;
    // The loader's bitmap object itself is shown, without copying or scaling.
    activity.startImage.setImageBitmap(bitmap);

  }

  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
  }
}
