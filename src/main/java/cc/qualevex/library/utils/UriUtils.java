/*
 * Turns a Uri into a file path: file Uris return their own path, and any other Uri goes through
 * one ContentResolver query for the DATA column, after a media document is rewritten into a row
 * lookup in the external images or videos table.
 */
package cc.qualevex.library.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 把图库或文件选择器返回的 Uri 转成本地文件路径。
 */
public class UriUtils {

	/**
	 * file:// 直接取路径；content:// 查媒体库的 _data 列，图库的文档 Uri（如 "image:42"）
	 * 先换成媒体库里那一行。查不到时返回 null。
	 */
	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String selection = null;
		String[] selectionArgs = null;
		if (DocumentsContract.isDocumentUri(context, uri)
				&& "com.android.providers.media.documents".equals(uri.getAuthority())) {
			// A document id such as "video:7" splits into a type and a row id; any type but video
			// is looked up among images.
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			uri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
					: MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			selection = "_id=?";
			selectionArgs = new String[] { split[split.length - 1] };
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.MediaColumns.DATA }, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
