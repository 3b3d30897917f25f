/*
 * Converts between sp and pixels with the system's scaledDensity. An effect size is just the pixel
 * value, so toEffectSize and toPx give the same result.
 */
package cc.qualevex.group.richedit.util;

import android.content.res.Resources;

/**
 * Sizes of the editor's text: an effect size is the text size in pixels of this screen, the
 * toolbar counts in sp.
 */
public class FontSizes {

	public static int toEffectSize(int sp) {
		return toPx(sp);
	}

	public static int fromEffectSize(int px) {
		// Example: with scaledDensity 2, an effect size of 32 px gives 16 sp. Dividing rounds to
		// the nearest whole sp.
		return Math.round(px / Resources.getSystem().getDisplayMetrics().scaledDensity);
	}

	public static int toPx(int sp) {
		// Example: with scaledDensity 2, 16 sp gives 32 px.
		return Math.round(sp * Resources.getSystem().getDisplayMetrics().scaledDensity);
	}
}
