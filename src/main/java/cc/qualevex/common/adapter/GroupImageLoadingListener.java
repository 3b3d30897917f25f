/*
 * Image-loading listener that SearchGroupAdapter passes with each group image; its completion
 * callback is empty, so a finished load adds nothing to the loader's own display of the bitmap.
 */
package cc.qualevex.common.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class GroupImageLoadingListener extends SimpleImageLoadingListener {
    final SearchGroupAdapter adapter;

    GroupImageLoadingListener(SearchGroupAdapter searchGroupAdapter)
    {
        adapter = searchGroupAdapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
    {
    }
}
