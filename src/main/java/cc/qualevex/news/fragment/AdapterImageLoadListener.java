/*
 * Image-loading listener created per row by InfoItemAdapter; it keeps that adapter and overrides
 * the completion callback with an empty body, so a finished load does nothing more.
 */
package cc.qualevex.news.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AdapterImageLoadListener extends SimpleImageLoadingListener {

    final InfoItemAdapter mAdapter;

    AdapterImageLoadListener(InfoItemAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

}
