package cc.qualevex.library.utils;

import android.content.Context;
import android.os.Environment;

/**
 * 外部存储上的应用目录。
 */
public class FileUtils {

	/**
	 * 外部存储根目录加上 subPath，例如 "/xjkj/gong_pin/"。
	 */
	public static String getUserDirPath(Context context, String subPath) {
		return Environment.getExternalStorageDirectory().getPath() + subPath;
	}
}
