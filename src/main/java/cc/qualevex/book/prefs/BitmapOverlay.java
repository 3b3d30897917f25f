/*
 * Draws one bitmap onto a copy of another, at the top left corner.
 */
package cc.qualevex.book.prefs;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Draws an icon over a picture: the book cover with the book icon in its top left corner.
 */
public class BitmapOverlay {

	public static Bitmap overLayImage(Bitmap base, Bitmap icon) {
		// Drawing happens on a mutable ARGB_8888 copy, so base itself is never changed; a null
		// icon returns the plain copy.
		Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
		if (icon != null) {
			new Canvas(result).drawBitmap(icon, 0, 0, null);
		}
		return result;
	}
}
