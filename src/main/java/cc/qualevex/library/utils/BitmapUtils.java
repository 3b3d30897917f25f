package cc.qualevex.library.utils;

import android.graphics.Bitmap;

/**
 * 图片复制和缩放。
 */
public class BitmapUtils {

	/**
	 * 可修改的副本，不受图片缓存回收原图的影响。
	 */
	public static Bitmap copy(Bitmap bitmap) {
		Bitmap.Config config = bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig();
		return bitmap.copy(config, true);
	}

	public static Bitmap scale(Bitmap bitmap, int width, int height) {
		return CommonUtils.scaleBitmap(bitmap, width, height);
	}
}
