/*
 * Keeps bitmaps in one static map keyed by each bitmap's toString text, so they can later be freed
 * all together. recycleAll recycles every stored bitmap and then empties the map.
 */
package cc.qualevex.fotang.cache;

import android.graphics.Bitmap;

import cc.qualevex.library.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class BitmapCache2 {
	private static String TAG = BitmapCache2.class.getSimpleName();
    public static HashMap<String, Bitmap> bitmaps = new HashMap<>();

	public static void cacheBitmap(Bitmap bitmap) {
		// The same bitmap object gives the same key, so caching it twice keeps a single entry.
		bitmaps.put(bitmap.toString(), bitmap);
		Logger.debug(TAG, "getFoTangBitmaps xx" + bitmap.toString());
	}

	public static void recycleAll() {
		for (Map.Entry<String, Bitmap> entry : bitmaps.entrySet()) {
			recycleBitmap(entry.getValue());
		}
		bitmaps.clear();
	}

	public static void recycleBitmap(Bitmap mBitmap) {
		Logger.debug(TAG, "getFoTangBitmaps xxxxx mBitmap" + mBitmap);
		// Skips null and already recycled bitmaps, so recycling one bitmap twice does nothing the
		// second time.
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
		}
	}
}
