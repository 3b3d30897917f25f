/*
 * Displays a bitmap read from the file path in the "path" extra inside a zoomable ImageView, and
 * closes with a fade when the photo is tapped. onCreate calls setupImageView before loadBitmap,
 * because loading writes into the image view that setup looks up and attaches the zoom handler to.
 */
package cc.qualevex.fotang;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cc.qualevex.app.base.BaseActivity;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Show a large format bitmap with zoom ability.
 *
 */
public class ViewBitmapActivity extends BaseActivity {

    /**
     * Log Tag
     */
    private static final String TAG = ViewBitmapActivity.class.getSimpleName();

    /**
     * The bitmap's path.
     */
    public static final String EXTRA_PATH = "path";

    /**
     * The image view to display the bitmap.
     */
    private ImageView imageView;

    /**
     * PhotoVieweAttacher to handle zoom.
     */
    private PhotoViewAttacher attacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_bitmap);

        // get bitmap path
        String path = getIntent().getStringExtra(EXTRA_PATH);
        // finish() only marks the activity to close; the lines below still execute in this call.
        if (TextUtils.isEmpty(path)) {
            finish();
        }
        setupImageView();
        loadBitmap(path);

    }

    /**
     * Setup the image view to display the bitmap.
     */
    private void setupImageView() {
        imageView = (ImageView)findViewById(R.id.image);
        attacher = new PhotoViewAttacher(imageView);
        attacher.setOnPhotoTapListener(new PhotoTapListener());
    }

    /**
     * Load the bitmap.
     * @param path
     */
    private void loadBitmap(String path) {
        // The drawable decodes the whole file at the given path and sets it on the zoomable view
        // in one step.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), path);
        imageView.setImageDrawable(bitmapDrawable);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        attacher.b();
    }

    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {
            Log.d(TAG, "now finish()");
            finish();
            // Called right after finish() so that the alpha animations replace the default exit
            // transition for this close.
            overridePendingTransition(R.anim.activity_alpha_hold, R.anim.activity_alpha_disappear);
        }
    }
}
