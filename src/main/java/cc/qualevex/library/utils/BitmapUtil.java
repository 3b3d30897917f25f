/*
 * Loads image bytes from a file path and decodes them into a downsampled `Bitmap`. `loadBitmap`
 * reads the whole file with `readFileBytes` and passes the bytes to `decodeSampledBitmap`. That
 * method decodes twice: once for the bounds only, then again with a power-of-two sample size. Both
 * methods return null when the file cannot be opened.
 */
package cc.qualevex.library.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapUtil {

    public static Bitmap decodeSampledBitmap(byte[] data) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        //需要把option的宽度和高度交换 , 它设置是直的, 作为横的来算
        int picHeight = options.outHeight;
        int picWidth = options.outWidth;

        int inSampleSize = 1;
        // Doubles the sample size until both scaled sides fit. For example, a 4000-pixel height
        // against a limit of 1000 goes 1, 2, 4, and stops at 4 because 4000/4 = 1000 is not
        // greater.
        while (picHeight / inSampleSize > Resolution.width || picWidth / inSampleSize > Resolution.height) {
            inSampleSize *= 2;
        }

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public static Bitmap loadBitmap(String path) {
        byte[] data = readFileBytes(path);
        if (data == null) {
            return null;
        }
        return decodeSampledBitmap(data);
    }

    /**
     * Reads the whole file into memory in 128 KB chunks. It returns null when the file is missing
     * or when any read fails.
     */
    public static byte[] readFileBytes(String path) {
        byte[] fileBytes = null;
        BufferedInputStream bin;
        try {
            try {
                bin = new BufferedInputStream(new FileInputStream(path));
            } catch (FileNotFoundException e1) {
                bin = null;
                e1.printStackTrace();
                return null;
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[128 * 1024];
            int len;
            // `read` returns -1 at end of stream, and `len` may be smaller than the buffer, so
            // only `len` bytes are copied.
            while ((len = bin.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            bin.close();
            fileBytes = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileBytes;
    }
}
