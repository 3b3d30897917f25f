/*
 * File and storage helpers built on the external storage root and the app's /xjkj/ tree. The path
 * builders chain from getDirectory through getDirPath to getUserDirPath, and the first two create
 * missing folders. Besides paths, the class checks free space, reads whole streams through
 * readAll, writes UTF-8 text and PNG files, and handles picker results. Failures show only as a
 * printed trace or a null result. readAll closes the stream it is given, so downloadUrlBytes,
 * readFileToString and copyToCache each pass it a newly opened stream.
 */
package cc.qualevex.library.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 外部存储上的应用目录。
 */
public class FileUtils {

	/**
	 * 外部存储根目录加上 subPath，例如 "/xjkj/gong_pin/"。
	 */
	public static String getUserDirPath(Context context, String subPath) {
		// subPath is appended as it is, so it must begin with "/"; context is not used.
		return Environment.getExternalStorageDirectory().getPath() + subPath;
	}

	/**
	 * 同 getUserDirPath，目录不存在时先建好。
	 */
	public static String getDirPath(Context context, String subPath) {
		String path = getUserDirPath(context, subPath);
		// mkdirs returns false both on failure and when the folder already exists; the path is
		// returned either way.
		new File(path).mkdirs();
		return path;
	}

	/**
	 * 应用目录 /xjkj/ 下名为 name 的子目录，不存在时先建好。
	 */
	public static File getDirectory(Context context, String name) {
		return new File(getDirPath(context, "/xjkj/" + name + "/"));
	}

	/**
	 * 课程章节的下载目录，以 "/" 结尾。
	 */
	public static String getChaptersDirPath() {
		return Environment.getExternalStorageDirectory().getPath() + "/xjkj/chapters/";
	}

	public static boolean isSdCardMounted() {
		return CommonUtils.isExternalStorageMounted();
	}

	public static boolean checkSdCardMounted(Context context) {
		return isSdCardMounted();
	}

	/**
	 * 外部存储的剩余空间（字节），未挂载时为 0。
	 */
	public static long getSdCardFreeSpace(Context context) {
		if (!isSdCardMounted()) {
			return 0;
		}
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Available blocks times block size: 1000 blocks of 4096 bytes give 4096000. The Long
		// methods avoid int overflow on large volumes.
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}

	public static byte[] downloadUrlBytes(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Ten-second limits for connecting and for each read, so a stalled server ends in an
		// IOException instead of blocking forever.
		conn.setConnectTimeout(10 * 1000);
		conn.setReadTimeout(10 * 1000);
		try {
			return readAll(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * 按 UTF-8 读出整个文件，读不出时返回 null。
	 */
	public static String readFileToString(String path) {
		try {
			return new String(readAll(new FileInputStream(path)), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void writeStringToFile(Context context, String path, String content) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(path);
			// FileOutputStream replaces any existing content at path.
			out.write(content.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(out);
		}
	}

	/**
	 * 存为 png，返回文件路径，失败返回 null。
	 */
	public static String saveBitmapToFile(String path, Bitmap bitmap) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(path);
			// PNG is lossless, so the quality 100 is ignored; a false result from compress also
			// gives null.
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? path : null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			closeQuietly(out);
		}
	}

	public static String saveBitmapToDir(String dirPath, String fileName, Bitmap bitmap) {
		return saveBitmapToFile(new File(dirPath, fileName).getPath(), bitmap);
	}

	/** The whole stream's bytes; the stream is closed. */
	public static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8 * 1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private static void closeQuietly(OutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** A copy of the content at uri (a picture from the gallery) in a new file of the cache folder. */
	public static File copyToCache(Context context, Uri uri) throws IOException {
		// The file is named by the current time in milliseconds, so two copies made in the same
		// millisecond share one file.
		File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
		byte[] content = readAll(context.getContentResolver().openInputStream(uri));
		FileOutputStream out = new FileOutputStream(file);
		out.write(content);
		out.close();
		return file;
	}

	/**
	 * The picture a picker screen answered with: request 100 is a gallery pick, copied into the
	 * cache; request 101 is the file the camera was asked to write, at cameraUri.
	 */
	public static File pickedPicture(Context context, int requestCode, Intent data, Uri cameraUri) throws IOException {
		if (requestCode == 100 && data != null && data.getData() != null) {
			return copyToCache(context, data.getData());
		}
		// Any other request code, or 100 without data, gives null; for 101, cameraUri must be
		// non-null and a file URI, since only its path is used.
		return requestCode == 101 ? new File(cameraUri.getPath()) : null;
	}
}
