/*
 * Decodes a drawable resource sampled down to fit the screen, for the month's Buddha picture.
 */
package cc.qualevex.calendar.data2;

import android.content.Context;
import android.graphics.Bitmap;

import cc.qualevex.library.utils.BitmapUtils;

/** Loads a picture scaled down to the screen, for the month's Buddha picture. */
public class ImageUtil {

	/** The picture sampled down to fit a square of half the screen height (full size when 0). */
	public static Bitmap decodeScaledBitmap(Context context, int screenHeight, int resId) {
		// A height of 1600 asks for an 800 by 800 bound. With no known height, Integer.MAX_VALUE
		// leaves the bound unlimited.
		int side = screenHeight > 0 ? screenHeight / 2 : Integer.MAX_VALUE;
		return BitmapUtils.decodeSampledResource(context.getResources(), resId, side, side);
	}
}
