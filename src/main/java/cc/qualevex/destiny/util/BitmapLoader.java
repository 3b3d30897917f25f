/*
 * Decodes drawable resources into bitmaps for the divination screens and holds the resource id
 * tables they come from. Static loaders read the deity, result and divination-screen images, while
 * instance loaders read the bead tables of a BitmapLoader object and scale them from a radius.
 * Each loader sets up its own BitmapFactory.Options and, where it scales, a Matrix, then opens
 * each resource stream, decodes it and wraps the result with Bitmap.createBitmap.
 * loadResultBitmaps also records its chosen table in the shared static currentResultIds, and
 * recycleBitmaps frees lists the loaders return.
 */
package cc.qualevex.destiny.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cc.qualevex.destiny.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * bitmap资源加载工具类
 */
public class BitmapLoader {
	/**
	 * Set by bitmapOf to the bitmap most recently taken from a drawable; static, so it is shared
	 * by all callers.
	 */
	private static Bitmap lastBitmap;
	private static final String tag = BitmapLoader.class.getSimpleName();
	// 文殊图资源id列表
	public static final int[] wenshuImageIds = { R.drawable.destiny_yigui_wenshu };
	// 观音图资源id列表
	public static final int[] guanyinImageIds = { R.drawable.destiny_yigui_guanyin };
	/**
	 * Starts as six zero ids; loadResultBitmaps points it at one of the two result arrays, sharing
	 * that array rather than copying it.
	 */
	public static int[] currentResultIds = new int[6];
	// 文殊结果图资源id
	public static final int[] wenshuResultIds = { R.drawable.wenshu_result_1,
			R.drawable.wenshu_result_2, R.drawable.wenshu_result_3,
			R.drawable.wenshu_result_4, R.drawable.wenshu_result_5,
			R.drawable.wenshu_result_6 };
	// 观音结果图资源id
	public static final int[] guanyinResultIds = {
			R.drawable.guanyin_result_1, R.drawable.guanyin_result_2,
			R.drawable.guanyin_result_3, R.drawable.guanyin_result_4,
			R.drawable.guanyin_result_5, R.drawable.guanyin_result_6 };

	public static final int[] guanyinResultIdsAlt = {
			R.drawable.guanyin_result_1, R.drawable.guanyin_result_2,
			R.drawable.guanyin_result_3, R.drawable.guanyin_result_4,
			R.drawable.guanyin_result_5, R.drawable.guanyin_result_6 };

	// 占卜界面的图片
	public static final int[] divinationImageIds = {
			R.drawable.destiny_wenshu_imageview, R.drawable.destiny_guanyin_imageview,
			R.drawable.destiny_shuluohan_imageview };

	// 编号对应的方位名
	public final static String directionName(String key) {
		// Builds a new map on every call; keys other than "1" to "6", including null, return null.
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("1", "下");
		hashmap.put("2", "东");
		hashmap.put("3", "北");
		hashmap.put("4", "西");
		hashmap.put("5", "南");
		hashmap.put("6", "上");
		return hashmap.get(key);
	}

	/**
	 * Bead tables read by the instance loaders: loadBeadBitmapsLarge uses all six large ids,
	 * loadBeadBitmapsSmall the four small ones, and loadBeadBitmap one medium id by index.
	 */
	private final int[] beadIdsLarge = { R.drawable.bead_31, R.drawable.bead_32,
			R.drawable.bead_33, R.drawable.bead_34, R.drawable.bead_35,
			R.drawable.bead_36 };
	private final int[] beadIdsSmall = { R.drawable.bead_27, R.drawable.bead_28,
			R.drawable.bead_29, R.drawable.bead_30 };
	private final int[] beadIdsMedium = { R.drawable.bead_03, R.drawable.bead_04,
			R.drawable.bead_05, R.drawable.bead_06, R.drawable.bead_07,
			R.drawable.bead_08 };
	
	

	/**
	 * Returns the drawable's backing bitmap through bitmapOf, so the resource must be a bitmap
	 * drawable.
	 */
	public static Bitmap loadDrawableBitmap(Context context, int resourceId) {
		return bitmapOf(context.getResources().getDrawable(resourceId));
	}

	/**
	 * Boxes the first n ids in order; n of zero gives an empty list, and n above the array length
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static ArrayList<Integer> toIntegerList(Context context,
			int[] beadIds, int n) {
		ArrayList<Integer> drawables = new ArrayList<Integer>();
		for (int i = 0; i < n; i++) {
			drawables.add(beadIds[i]);
		}
		return drawables;
	}

	public static ArrayList<Bitmap> loadWenshuBitmaps(Context context) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel and drops alpha; the purgeable and input-shareable
		// flags let the system purge decoded pixels and keep the input for re-decoding. Every
		// loader below repeats these settings.
		opt.inJustDecodeBounds = false;
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
		ArrayList<InputStream> is = new ArrayList<InputStream>();
		for (int i = 0; i < wenshuImageIds.length; i++) {
			// The stream list grows in step with i, so is.get(i) is the stream just opened.
			is.add(context.getResources().openRawResource(wenshuImageIds[i]));
			Bitmap temp = BitmapFactory.decodeStream(is.get(i), null, opt);
			bitmaps.add(Bitmap.createBitmap(temp, 0, 0, temp.getWidth(),
					temp.getHeight()));
		}
		return bitmaps;
	}

	public static ArrayList<Bitmap> loadGuanyinBitmaps(Context context) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = false;
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
		ArrayList<InputStream> is = new ArrayList<InputStream>();
		for (int i = 0; i < guanyinImageIds.length; i++) {
			is.add(context.getResources().openRawResource(guanyinImageIds[i]));
			Bitmap temp = BitmapFactory.decodeStream(is.get(i), null, opt);
			bitmaps.add(Bitmap.createBitmap(temp, 0, 0, temp.getWidth(),
					temp.getHeight()));
		}
		return bitmaps;
	}

	/**
	 * Instance method because it reads beadIdsLarge; returns six bead bitmaps scaled by a factor
	 * derived from radius.
	 */
	public ArrayList<Bitmap> loadBeadBitmapsLarge(Context context, int radius) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = false;
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		// 按半径计算缩放矩阵
		Matrix matrix = new Matrix();
		// radius * 4 / 12 is integer division done before the float divide: radius 630 gives 2520
		// / 12 = 210, and 210 / 420f = 0.5.
		matrix.postScale(radius * 4 / 12 / 420f, radius * 4 / 12 / 420f);
		ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
		ArrayList<InputStream> is = new ArrayList<InputStream>();
		for (int i = 0; i < 6; i++) {
			is.add(context.getResources().openRawResource(beadIdsLarge[i]));
			Bitmap temp = BitmapFactory.decodeStream(is.get(i), null, opt);
			// The filter flag smooths the scaled result, and both axes share one factor, so the
			// aspect ratio is kept.
			bitmaps.add(Bitmap.createBitmap(temp, 0, 0, temp.getWidth(),
					temp.getHeight(), matrix, true));
		}
		return bitmaps;
	}

	public ArrayList<Bitmap> loadBeadBitmapsSmall(Context context, int radius) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = false;
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		// 按半径计算缩放矩阵
		Matrix matrix = new Matrix();
		matrix.postScale(radius * 4 / 12 / 420f, radius * 4 / 12 / 420f);
		ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
		ArrayList<InputStream> is = new ArrayList<InputStream>();
		// Same truncating scale as loadBeadBitmapsLarge; the loop bound 4 matches the four small
		// ids.
		for (int i = 0; i < 4; i++) {
			is.add(context.getResources().openRawResource(beadIdsSmall[i]));
			Bitmap temp = BitmapFactory.decodeStream(is.get(i), null, opt);
			bitmaps.add(Bitmap.createBitmap(temp, 0, 0, temp.getWidth(),
					temp.getHeight(), matrix, true));
		}
		return bitmaps;
	}

	/**
	 * Decodes one medium bead chosen by index, which must be 0 to 5, scaled with the same radius
	 * factor as the other bead loaders.
	 */
	public Bitmap loadBeadBitmap(Context context, int radius, int index) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = false;
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		// 按半径计算缩放矩阵
		Matrix matrix = new Matrix();
		matrix.postScale(radius * 4 / 12 / 420f, radius * 4 / 12 / 420f);
		InputStream is = context.getResources().openRawResource(
				beadIdsMedium[index]);
		Bitmap temp = BitmapFactory.decodeStream(is, null, opt);
		return Bitmap.createBitmap(temp, 0, 0, temp.getWidth(),
				temp.getHeight(), matrix, true);
	}

	public static ArrayList<Bitmap> loadResultBitmaps(Context context,
			int divinationType) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = false;
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
		ArrayList<InputStream> is = new ArrayList<InputStream>();
		// Type 1 picks the wenshu results; any other value, including 0 or a negative, picks
		// guanyin.
		if (divinationType == 1) {
			currentResultIds = wenshuResultIds;
		} else {
			currentResultIds = guanyinResultIds;
		}
		for (int i = 0; i < 6; i++) {
			is.add(context.getResources().openRawResource(currentResultIds[i]));
			Bitmap temp = BitmapFactory.decodeStream(is.get(i), null, opt);
			bitmaps.add(Bitmap.createBitmap(temp, 0, 0, temp.getWidth(),
					temp.getHeight()));
		}
		return bitmaps;
	}

	/**
	 * Cuts the image into 16 full-height strips from left to right, each getWidth() / 16 wide
	 * after truncation: width 1600 gives 100-wide strips at x 0, 100, ... 1500, and width 1610
	 * gives the same strips and leaves the last 10 columns out. Widths under 16 give zero-width
	 * strips, which createBitmap rejects with IllegalArgumentException.
	 */
	public static ArrayList<Bitmap> splitBitmap(Bitmap all) {
		ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
		for (int i = 0; i < 16; i++) {
			bitmaps.add(Bitmap.createBitmap(all, all.getWidth() / 16 * i, 0,
					all.getWidth() / 16, all.getHeight()));
		}
		return bitmaps;
	}

	/**
	 * Recycles each bitmap, then clears the list, so the caller's list ends empty and none of
	 * those bitmaps may be drawn again; null or empty lists are left alone.
	 */
	public static void recycleBitmaps(ArrayList<Bitmap> bitmaps) {
		if (bitmaps != null && bitmaps.size() > 0) {
			for (int i = 0; i < bitmaps.size(); i++) {
				bitmaps.get(i).recycle();
			}
			bitmaps.clear();
		}
	}

	/**
	 * The cast throws ClassCastException for any drawable that is not a BitmapDrawable.
	 */
	private static Bitmap bitmapOf(Drawable drawable) {
		lastBitmap = ((BitmapDrawable) drawable).getBitmap();
		return lastBitmap;
	}

	private static void configureDecodeOptions(BitmapFactory.Options opt) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
	}

	private static void createScaleMatrix(int radius) {
		Matrix matrix = new Matrix();
		matrix.postScale(radius * 4 / 12 / 420f, radius * 4 / 12 / 420f);
	}

	public static ArrayList<Bitmap> loadDivinationBitmaps(Context context,
			int radius) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = false;
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inPurgeable = true;
		opts.inInputShareable = true;

		// Integer arithmetic: radius 435 gives zoomWidth 137, a scale factor of 137 / 420f, about
		// 0.326; a radius under 4 gives zoomWidth 0.
		int zoomWidth = radius * 137 / 435;
		// 按缩放后的宽度计算缩放矩阵
		Matrix matrix = new Matrix();
		// 274/420f is about 0.652, so the 435x137 images come out 284x89.
		matrix.postScale(zoomWidth / 420f, zoomWidth / 420f);
		ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

		ArrayList<InputStream> is = new ArrayList<InputStream>();
		for (int i = 0; i < 3; i++) {
			is.add(context.getResources().openRawResource(divinationImageIds[i]));
			Bitmap temp = BitmapFactory.decodeStream(is.get(i), null, opts);
			bitmaps.add(Bitmap.createBitmap(temp, 0, 0, temp.getWidth(),
					temp.getHeight(), matrix, true));
		}
		return bitmaps;
	}

}
