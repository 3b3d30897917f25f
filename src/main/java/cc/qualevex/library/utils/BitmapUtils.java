/*
 * Static bitmap helpers in three groups. The first copies and scales bitmaps. The second decodes
 * at limited size: a first pass reads only the bounds, one of three sample-size rules picks the
 * reduction, and a second pass decodes. compressFileToBytes decodes a file at full size, rescales
 * it to a target area and encodes it as JPEG. generateGongPin composes the offering picture by
 * drawing a bundled background and twenty parts at fixed pixel positions onto a new canvas;
 * loadGongPinPart finds each part in the user's folders or among the bundled defaults.
 */
package cc.qualevex.library.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;

import cc.qualevex.library.entity.MiZongSource;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 图片复制和缩放。
 * Static helpers that decode bitmaps at reduced size, compress them to JPEG and compose the
 * offering image from separate parts.
 */
public class BitmapUtils {

    /**
     * 可修改的副本，不受图片缓存回收原图的影响。
     */
    public static Bitmap copy(Bitmap bitmap) {
        // A bitmap whose config is null is copied as ARGB_8888, which keeps full colour and alpha;
        // the true flag makes the copy mutable.
        Bitmap.Config config = bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig();
        return bitmap.copy(config, true);
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return CommonUtils.scaleBitmap(bitmap, width, height);
    }

    private static final String tag = BitmapUtils.class.getSimpleName();
    private static ImageLoader imageLoader = ImageLoader.getInstance();
    private static DisplayImageOptions displayOptions;

    //把一定尺寸的图片压缩成jpg格式
    // "G:\\image\\1343194_25473431.jpg"
    // or "G:\\image\\1343194_werr473431.png"
    public static byte[] compressFileToBytes(String fileName, int width, int height) {
        // This pass only reads the bounds into outWidth and outHeight; it allocates no pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileName, options);
        options.inSampleSize = 1;
        // 将实例变量inJustDecodeBounds设回false
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;

        options.inInputShareable = true;

        options.inDither = false;
        options.inPurgeable = true;
        // A 64 KB scratch buffer that the decoder reuses instead of allocating its own.
        options.inTempStorage = new byte[64 * 1024];

        // Decode bitmap with inSampleSize set
        FileInputStream is = null;
        Bitmap bmp = null;
        ByteArrayOutputStream baos = null;
        byte[] byteArray = null;
        try {
            is = new FileInputStream(fileName);
            // With inSampleSize 1 the image is decoded at full size, so outWidth and outHeight
            // give the true source size for the scale below.
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(is.getFD(), null, options);
            // A file that cannot be decoded returns null at once; the finally block still closes
            // the stream.
            if (bitmap == null)
                return null;
            // The scale keeps the aspect ratio and matches the target area, not its shape. For
            // example, 2000x1500 to 800x600 gives sqrt(480000 / 3000000) = 0.4, so the result is
            // 800x600. A source smaller than the target gives a scale above 1 and is enlarged.
            double scale = scaleRatio((options.outWidth * options.outHeight), (width * height));
            // The new sides are truncated to int, so a scale of 0.4 applied to 1999 gives 799, not
            // 800.
            bmp = Bitmap.createScaledBitmap(bitmap, (int) (options.outWidth * scale),
                    (int) (options.outHeight * scale), true);
            // The full-size source is freed as soon as the scaled copy exists, and the scaled one
            // right after compressing, so large bitmaps do not linger until collection.
            bitmap.recycle();
            baos = new ByteArrayOutputStream();
            // The output is always JPEG at quality 40, whatever the source format was.
            bmp.compress(Bitmap.CompressFormat.JPEG, 40, baos);
            bmp.recycle();
            byteArray = baos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
                if (baos != null)
                    baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A collection is requested after every call, on success or failure, to reclaim the
            // decoded pixels quickly.
            System.gc();
        }
        // Stays null when opening or reading the file throws an IOException, or when it cannot be decoded.
        return byteArray;
    }

    /**
     * 缩放比率计算
     *
     * @param srcTotal 已经计算好的宽乘以已经计算好的高
     * @param destAll  预期的宽乘以预期的高
     * @return 缩放比率（一般用于生成缩略图）
     */
    private static double scaleRatio(int srcTotal, int destAll) {
        // The square root is needed because both sides are multiplied by this ratio, so the area
        // changes by destAll / srcTotal.
        return Math.sqrt(destAll / (double) srcTotal);
    }

    /**
     * Up to 8, the raw size is rounded up to a power of two (3 becomes 4, 5 becomes 8). Above 8,
     * it is rounded up to a multiple of 8 (9 becomes 16, 17 becomes 24).
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeRawSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            // Doubles from 1 until it reaches initialSize: 5 goes 1, 2, 4, 8 and stops at 8, while
            // an initialSize of 1 or less leaves 1.
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            // Adding 7 before the integer division rounds up: 12 gives 19 / 8 = 2, times 8 is 16.
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    private static int computeRawSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        // A value of -1 means no limit. lowerBound is the smallest factor that keeps the pixel
        // count within maxNumOfPixels: 4000x3000 with a limit of 1000000 gives ceil(sqrt(12)) = 4.
        // upperBound is the largest factor that keeps both sides at least minSideLength.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        // With no minimum side, 128 serves as the upper bound; either way the result is then
        // lowerBound, through the check below or the branch after it.
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength),
                Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // When both limits are given and the range overlaps, the largest factor that still meets
        // minSideLength wins. For 4000x3000 with minSideLength 500 and a limit of 1000000 pixels,
        // lowerBound is 4 and upperBound is min(8, 6) = 6, so the result is 6.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }

    }

    /**
     * When the image is wider than tall, the height ratio is used; otherwise the width ratio is
     * used. The ratio is rounded to the nearest integer: 3000x2000 with a request of 500x500 gives
     * round(2000 / 500) = 4. A result of 0 is treated as 1 by BitmapFactory.
     */
    public static int computeRoundedSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image within the request on both sides keeps the factor 1; one side too large is
        // enough to reduce it.
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                // Dividing the shorter side leaves the longer side above the request: 3000x2000 at
                // factor 4 decodes to about 750x500.
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

    /**
     * This is a two-pass decode: the first pass reads only the bounds, and the second decodes with
     * the computed sample size.
     */
    public static Bitmap decodeSampledResource(Resources res, int resId, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        // Resources use the rounded rule, so a factor such as 3 is possible here, while
        // decodeSampledFile only picks powers of two.
        options.inSampleSize = computeRoundedSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = computePowerOfTwoSampleSize(options, reqWidth, reqHeight);
        Logger.debug(tag, "options.inSampleSize=" + options.inSampleSize);
        options.inJustDecodeBounds = false;
        // decodeFile returns null for a missing path or unreadable data, so callers must check the
        // result.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Doubles the factor while both halved sides, divided by the factor, stay strictly larger than
     * the request. For 2000x1600 with a request of 400x400, the halves are 1000x800 and the result
     * is 2, so the decode is 1000x800.
     */
    public static int computePowerOfTwoSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // For 1000x300 with a 400x400 request, the width leads into this branch, but the halves
        // are 500x150, the loop stops at once and the result stays 1.
        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and width
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }


    /*********************************************************************************
     * 根据记忆模板的具体信息，生成图像。
     */
    public static Bitmap generateGongPin(Context context, boolean isTemp, MiZongSource mz)
            throws IOException {
        android.util.Log.d(tag, "generateGongPin");

        AssetManager mng = context.getAssets();

        // Temporary pictures read from gong_pin_temp and final ones from gong_pin; loadGongPinPart
        // looks there first for each part.
        String path;
        if (isTemp) {
            path = FileUtils.getUserDirPath(context, "/xjkj/gong_pin_temp/");
        } else {
            path = FileUtils.getUserDirPath(context, "/xjkj/gong_pin/");
        }

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        // The background comes from the bundled assets; if it is missing, mng.open throws an
        // IOException, which this method passes to its caller.
        Bitmap bg_bitmap = BitmapFactory.decodeStream(mng.open("default/gong_pin_desk.png"));

        int bg_w = bg_bitmap.getWidth();
        int bg_h = bg_bitmap.getHeight();
        android.util.Log.d(tag, "bg w=" + bg_w + " h=" + bg_h);

        // ARGB_4444 takes 16 bits per pixel, half of ARGB_8888, at the cost of colour depth. The
        // canvas has the background's width and is 20 px taller.
        Bitmap tangka_bitmap = Bitmap.createBitmap(bg_w, bg_h + 20, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(tangka_bitmap);
        // Drawn 60 px down, the background leaves a strip at the top for the parts above it, and
        // its last 40 rows fall below the canvas.
        canvas.drawBitmap(bg_bitmap, 0, 60, null);

        Logger.debug(tag, "generateGongPin" + mz.toString());

        // Parts are drawn in this order, each over those before it, at offsets fixed to the
        // background's layout; this first group forms the top row, from x 40 to 545.
        canvas.drawBitmap(
                loadGongPinPart(context, mng, path, mz.getJin_gang_jue(), "tjin_gang_jue.png", isTemp), 40, 30, null);
        canvas.drawBitmap(
                loadGongPinPart(context, mng, path, mz.getJin_gang_ling(), "tjin_gang_ling.png", isTemp), 90, 25, null);
        canvas.drawBitmap(
                loadGongPinPart(context, mng, path, mz.getDa_ri_ru_lai(), "tda_ri_ru_lai.png", isTemp), 160, 0, null);
        // This part always uses the file name jing_shu.png rather than a field of mz.
        canvas.drawBitmap(
                loadGongPinPart(context, mng, path, "jing_shu.png", "tjing_shu.png", isTemp), 245, 45, null);
        canvas.drawBitmap(
                loadGongPinPart(context, mng, path, mz.getShe_li_ta(), "tshe_li_ta.png", isTemp), 390, 0, null);
        canvas.drawBitmap(
                loadGongPinPart(context, mng, path, mz.getZhuan_jin_lun(), "tzhuan_jin_lun.png", isTemp), 460, 18, null);
        // The same jin_gang_jue image is flipped horizontally for the right side.
        canvas.drawBitmap(
                mirrorBitmap(loadGongPinPart(
                        context, mng, path, mz.getJin_gang_jue(), "tjin_gang_jue.png", isTemp)), 545, 30, null);

        // Second row of parts, at y from 57 to 105.
        canvas.drawBitmap(
                loadGongPinPart(context, mng, path, mz.getLun_wang_qi_bao(), "tlun_wang_qi_bao.png", isTemp), 40, 90,
                null);
        canvas.drawBitmap(
                loadGongPinPart(context, mng, path, mz.getBa_ji_xiang_01(), "tba_ji_xiang_01.png", isTemp), 165, 105,
                null);
        canvas.drawBitmap(
                loadGongPinPart(context, mng, path, mz.getMan_za(), "tman_za.png", isTemp), 270, 57, null);
        canvas.drawBitmap(
                loadGongPinPart(context, mng, path, mz.getBa_ji_xiang_02(), "tba_ji_xiang_02.png", isTemp), 355, 105,
                null);
        canvas.drawBitmap(
                loadGongPinPart(context, mng, path, mz.getRu_yi_bao(), "tru_yi_bao.png", isTemp), 460, 90, null);
        canvas.drawBitmap(loadGongPinPart(
                context, mng, path, mz.getGong_feng_min(), "tgong_feng_min.png", isTemp), 530, 85, null);

        // These parts, at y from 90 to 220, are drawn last and so cover anything drawn earlier
        // where they overlap.
        canvas.drawBitmap(
                loadGongPinPart(context, mng, path, mz.getHua_ping(), "thua_ping.png", isTemp), 90, 90, null);
        canvas.drawBitmap(
                loadGongPinPart(context, mng, path, mz.getShi_zi(), "tshi_zi.png", isTemp), 15, 155, null);
        canvas.drawBitmap(
                loadGongPinPart(context, mng, path, mz.getFo_deng(), "tfo_deng.png", isTemp), 175, 160, null);
        canvas.drawBitmap(
                loadGongPinPart(context, mng, path, mz.getShui_bei(), "tshui_bei.png", isTemp), 175, 220, null);
        canvas.drawBitmap(
                loadGongPinPart(context, mng, path, mz.getXiang_lu(), "txiang_lu.png", isTemp), 480, 155, null);
        canvas.drawBitmap(
                loadGongPinPart(context, mng, path, mz.getShui_guo(), "tshui_guo.png", isTemp), 550, 165, null);
        canvas.drawBitmap(
                loadGongPinPart(context, mng, path, mz.getJing_you(), "tjing_you.png", isTemp), 545, 195, null);

        // The composed bitmap is returned without being saved; the caller decides what to do with
        // it.
        return tangka_bitmap;
    }

    /**
     * Lookup order: path/fileName first; then, for temp images only, the permanent gong_pin
     * directory; then the bundled asset named defName. A null or empty fileName falls back to
     * defName. Returns null when opening the file or asset throws.
     */
    private static Bitmap loadGongPinPart(Context context, AssetManager mng,
                                          String path, String fileName, String defName, boolean isTemp) {
        Bitmap retBitmap = null;

        // An empty name would otherwise make file the folder itself, which exists but cannot be
        // opened as an image.
        if (fileName == null || fileName.equals("")) {
            fileName = defName;
        }

        File file = new File(path, fileName);

        android.util.Log.d(tag, "file path = " + file.getAbsolutePath());

        try {
            if (file.exists()) {
                retBitmap = BitmapFactory.decodeStream(new FileInputStream(file));
            } else {
                // With isTemp true and fileName a.png, the lookup is gong_pin_temp/a.png, then
                // gong_pin/a.png, then the asset default/ plus defName; the asset is always found
                // by defName, never by fileName.
                if (isTemp) {
                    String load_path = FileUtils.getUserDirPath(context, "/xjkj/gong_pin/");
                    File load_file = new File(load_path, fileName);

                    if (load_file.exists()) {
                        retBitmap = BitmapFactory.decodeStream(new FileInputStream(load_file));
                    } else {
                        retBitmap = BitmapFactory.decodeStream(mng.open("default/" + defName));
                    }
                } else {
                    retBitmap = BitmapFactory.decodeStream(mng.open("default/" + defName));
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return retBitmap;
    }

    /**
     * A 180 degree Y rotation of the Camera projects to a horizontal flip. save and restore leave
     * the Camera state unchanged.
     */
    private static Bitmap mirrorBitmap(Bitmap bitmap) {
        Matrix mMatrix1 = new Matrix();
        Camera mCamera1 = new Camera();
        mCamera1.save();
        mCamera1.rotateY(180);
        mCamera1.getMatrix(mMatrix1);
        mCamera1.restore();
        // The flip is around the origin; createBitmap moves the result back into positive
        // coordinates, and filter true smooths the resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mMatrix1, true);
    }

    public static String buildSizeTag(int width,int height){
       return  "@"+width+"w_"+height+"h_1e_1c_1o";
    }
}
