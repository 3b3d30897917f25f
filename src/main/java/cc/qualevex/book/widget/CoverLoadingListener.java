/*
 * Receives the image loader's callbacks for one grid cell. On success it puts the decoded cover
 * into the ImageView held by that cell's ViewHolder and logs the URI under the adapter's TAG. The
 * failure callback does nothing, so the failure image from the adapter's display options stays in
 * place.
 */
package cc.qualevex.book.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import cc.qualevex.library.utils.Logger;

class CoverLoadingListener extends SimpleImageLoadingListener {
    final BookGridAdapter adapter;
    final BookGridAdapter.ViewHolder holder;

    CoverLoadingListener(BookGridAdapter adapter, BookGridAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.holder.image.setImageBitmap(loadedImage);
        Logger.debug(this.adapter.TAG, " imageUri " + imageUri);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }
}
