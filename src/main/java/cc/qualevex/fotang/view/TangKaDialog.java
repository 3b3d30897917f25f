/*
 * Shows one image loaded by URL in a dialog. The three-argument constructor stores the owner
 * context and URL. onCreate inflates tang_ka_dialog, builds cached RGB_565 display options and
 * asks the shared ImageLoader to load tangKaUrl into the image view. TangKaImageListener shows and
 * hides a wait dialog through ownerContext and writes the decoded bitmap into the package-visible
 * bitmap field. dismiss clears that field. The static recycleBitmap helper recycles a bitmap the
 * caller passes in.
 */
package cc.qualevex.fotang.view;

import cc.qualevex.fotang.R;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import cc.qualevex.library.utils.Logger;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Dialog that shows the image at tangKaUrl through ImageLoader, then drops its reference to the
 * decoded bitmap on dismiss.
 */
public class TangKaDialog extends Dialog{

    private static final String LOG_TAG = "TangKaDialog";
    /**
     * Set only by the URL constructor; TangKaImageListener casts it to Activity when loading
     * starts.
     */
    Context ownerContext;
    private String tangKaUrl;
    private ImageView tangKaImage;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Written by TangKaImageListener when loading completes; cleared in dismiss.
     */
    Bitmap bitmap;
    public TangKaDialog(Context context) {
        super(context);
    }

    public TangKaDialog(Context context, String mTangKaUrl,int theme) {
        super(context, theme);
        this.ownerContext = context;
        this.tangKaUrl = mTangKaUrl;
    }

    protected TangKaDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Only takes effect before onCreate runs, since the URL is read once there when the dialog is
     * first shown.
     */
    public void setTangKaUrl(String tangKaUrl){
        this.tangKaUrl = tangKaUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tang_ka_dialog);
        tangKaImage = (ImageView) findViewById(R.id.fang_da_tang_ka);
        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, so a 1000×1000 image takes
        // about 2 MB instead of 4 MB.
        displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) // 考虑图片的EXIF参数（旋转、翻转）
            .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
            .build();
        Logger.debug(LOG_TAG,"TangKaDialog url=" + tangKaUrl);
        // The listener gets this dialog so it can reach ownerContext and write bitmap.
        imageLoader.displayImage(tangKaUrl, tangKaImage, displayOptions,new TangKaImageListener(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The bitmap is shared with ImageLoader's memory cache and still shown by tangKaImage,
        // so it is not recycled here; only this reference is dropped.
        bitmap = null;
    }

    public static void recycleBitmap(Bitmap bitmap){
        Logger.debug(LOG_TAG,"getFoTangBitmaps xxxxx mBitmap" + bitmap);
        // Null-safe and skips bitmaps that are already recycled, so a second call on the same
        // bitmap does nothing.
        if ((bitmap != null) && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
