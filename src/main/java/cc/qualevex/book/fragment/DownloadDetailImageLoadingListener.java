/*
 * Image-loader callback for the download detail screen. When the cover finishes loading, it is
 * combined with the book_ico drawable through BitmapOverlay and set on the detail's book image.
 */
package cc.qualevex.book.fragment;

import cc.qualevex.book.R;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cc.qualevex.book.prefs.BitmapOverlay;
import cc.qualevex.library.utils.Logger;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class DownloadDetailImageLoadingListener extends SimpleImageLoadingListener {
    final DownloadFragmentDetail detail;

    DownloadDetailImageLoadingListener(DownloadFragmentDetail downloadFragmentDetail) {
        detail = downloadFragmentDetail;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        Logger.debug(DownloadFragmentDetail.TAG, "onLoadingComplete" + detail.context);
        // Draw the loaded cover together with the book icon
        Bitmap bitmap = BitmapOverlay.overLayImage(loadedImage,
                BitmapFactory.decodeResource(detail.context
                                .getResources(),
                        R.drawable.book_ico));
        // The result goes to detail.bookImage rather than to the view passed in by the loader.
        detail.bookImage.setImageBitmap(bitmap);
    }

    /**
     * On failure nothing is changed, so the image view keeps whatever it showed before.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }
}
