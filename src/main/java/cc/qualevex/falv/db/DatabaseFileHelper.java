/*
 * Moves a database file between directories using plain file operations. migrateOldDatabase copies
 * an old database from a given folder into the app's databases folder, and deleteOldVersion
 * removes the file there. Both derive that folder from the cache directory, and copyFile and
 * deleteFile do the byte copy and the single-file deletes.
 */
package cc.qualevex.falv.db;

import android.content.Context;

import cc.qualevex.library.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DatabaseFileHelper {
	private static String TAG = DatabaseFileHelper.class.getSimpleName();
	public static String zipFileName = "zangli.zip";
	public static String dbFileName = "zangli.db";

	public static void migrateOldDatabase(Context context, String path) {
		String dbPath = path +"/"+ dbFileName;
		File dbFile = new File(dbPath);

		// 新数据库
		String cachePath = context.getCacheDir().getPath().replace("/files", "").replace("/cache", "");
		cachePath = cachePath + "/databases";
		String newDbPath = cachePath + "/" + dbFileName;
		String zipPath = cachePath + "/" + zipFileName;
		
		// 如果老数据库没有被删除，将数据库文件拷贝到新的缓存目录
		if (dbFile.exists()) {
			// deleteFile removes only regular files, so an existing databases directory survives,
			// and mkdirs then has nothing to create.
			deleteFile(cachePath);
			new File(cachePath).mkdirs();
			copyFile(dbPath, newDbPath);
			// Equal lengths are the only check that the copy finished. Only then are the old
			// database and the zip in the new folder deleted.
			if (new File(newDbPath).length() == dbFile.length()) {
				deleteFile(dbPath);
				deleteFile(zipPath);
			}
		}
	}

	public static void deleteOldVersion(Context context){
		String cacheDir = context.getCacheDir().getPath().replace("/files", "").replace("/cache", "");
		cacheDir = cacheDir + "/databases";
		String oldDbPath = cacheDir + "/" + dbFileName;
		Logger.debug(TAG, "deleteOldVersion  + deleteOldVersion");
		// 删除旧数据库
		deleteFile(oldDbPath);
	}
	
	public static void copyFile(String oldPath, String newPath) {
		try {
			int bytesum = 0;
			int byteread = 0;
			File oldFile = new File(oldPath);
			if (oldFile.exists()) {
				InputStream inStream = new FileInputStream(oldPath);
				FileOutputStream fs = new FileOutputStream(newPath);
				// Copies through a 5 KB buffer. A missing source does nothing, and any exception
				// is printed and swallowed.
				byte[] buffer = new byte[5 * 1024];
				while ((byteread = inStream.read(buffer)) != -1) {
					bytesum += byteread;
					fs.write(buffer, 0, byteread);
				}
				inStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void deleteFile(String path) {
		File file = new File(path);
		// Directories and missing paths are skipped, and a failed delete is ignored.
		if (file.isFile() && file.exists()) {
			file.delete();
		}
	}
}
