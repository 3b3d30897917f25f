/*
 * Image-loader callback for one CourseMyShareAdapter row: when a load completes it puts the bitmap
 * into that row's avatar view, or a fixed local drawable if no bitmap arrived.
 */
package cc.qualevex.book.widget;

import cc.qualevex.book.R;
import android.graphics.Bitmap;
import android.view.View;


import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AvatarLoadingListener extends SimpleImageLoadingListener {
    final CourseMyShareAdapter adapter;
    final CourseMyShareAdapter.CourseMyShareViewHolder holder;

    AvatarLoadingListener(CourseMyShareAdapter courseMyShareAdapter, CourseMyShareAdapter.CourseMyShareViewHolder courseMyShareViewHolder) {
        this.adapter = courseMyShareAdapter;
        this.holder = courseMyShareViewHolder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A completed load can still deliver null, so the avatar falls back to the add_chapter_bg
        // drawable.
        if (loadedImage != null) {
            holder.avatar.setImageBitmap(loadedImage);
        } else {
            holder.avatar.setImageResource(R.drawable.add_chapter_bg);
        }
    }

}
