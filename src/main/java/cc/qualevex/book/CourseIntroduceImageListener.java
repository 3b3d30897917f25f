/*
 * Image loader callback for the course introduction. The loaded bitmap is copied, passed to
 * BitmapUtils.scale with 280 and 500, and then shown in the course image view. A failed load does
 * nothing here.
 */
package cc.qualevex.book;

import android.graphics.Bitmap;
import android.view.View;

import cc.qualevex.library.utils.BitmapUtils;
import cc.qualevex.library.utils.Logger;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CourseIntroduceImageListener extends SimpleImageLoadingListener {
  final CourseIntroduceActivity activity;

  CourseIntroduceImageListener(CourseIntroduceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    Bitmap bitmap = BitmapUtils.copy(loadedImage);
    Logger.debug(activity.logTag, "CourseIntroduceActivity" + bitmap.getWidth() + "  "
        + bitmap.getHeight());
    bitmap = BitmapUtils.scale(bitmap, 280, 500);
    activity.courseImage.setImageBitmap(bitmap);
  }

  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
  }
}
