/*
 * Listens to image loads for TangKaListAdapter rows and reacts to none of them: the completion
 * override is empty and the other callbacks keep the base class's empty bodies.
 */
package cc.qualevex.fotang.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * getView builds a new instance for each row it binds.
 */
class TangKaImageLoadingListener extends SimpleImageLoadingListener {
    final TangKaListAdapter adapter;
    
    TangKaImageLoadingListener(TangKaListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
            Bitmap loadedImage) {
    }
}
