package cc.qualevex.fotang.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Passes loading events straight to the base listener and adds no behaviour of its own.
 */
class ImageLoadListener extends SimpleImageLoadingListener {
    final FoTangChildFragment fragment;

    ImageLoadListener(FoTangChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);

    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
    }

}
