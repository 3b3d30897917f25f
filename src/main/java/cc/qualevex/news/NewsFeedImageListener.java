/*
 * Image loading listener built with the news list adapter. Its completion callback is empty, so a
 * finished load triggers no action from this class.
 */
package cc.qualevex.news;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class NewsFeedImageListener extends SimpleImageLoadingListener {

    final NewsMainActivity.NewsListAdapter adapter;

    NewsFeedImageListener(NewsMainActivity.NewsListAdapter listAdapter) {
        this.adapter = listAdapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }
}
