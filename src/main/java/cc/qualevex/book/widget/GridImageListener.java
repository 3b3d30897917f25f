/*
 * Load callback for one CourseGridAdapter cell: on success it puts the bitmap into that cell's
 * image view and logs the URI under the adapter's tag. Failures are ignored, so the fail drawable
 * from the display options stays.
 */
package cc.qualevex.book.widget;

import android.graphics.Bitmap;
import android.view.View;

import cc.qualevex.library.utils.Logger;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class GridImageListener extends SimpleImageLoadingListener {
    final CourseGridAdapter adapter;
    final CourseGridAdapter.CourseGridViewHolder holder;

    GridImageListener(CourseGridAdapter courseGridAdapter, CourseGridAdapter.CourseGridViewHolder courseGridViewHolder) {
        this.adapter = courseGridAdapter;
        this.holder = courseGridViewHolder;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Writes to the holder's image view, not to the view argument the loader passes in.
        holder.image.setImageBitmap(loadedImage);

        Logger.debug(adapter.tag, " imageUri " + imageUri);

    }

}
