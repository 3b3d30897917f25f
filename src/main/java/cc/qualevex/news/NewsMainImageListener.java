/*
 * Image loading listener built with the banner pager adapter. Its completion callback is empty, so
 * a finished load triggers no action from this class.
 */
package cc.qualevex.news;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class NewsMainImageListener extends SimpleImageLoadingListener {

    final NewsMainActivity.BannerPagerAdapter adapter;

    NewsMainImageListener(NewsMainActivity.BannerPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }
}
