/*
 * Stores one Java-serialized object per key in the app's files directory, as "<key>.obj". Passing
 * null to save deletes that file, and read returns null for a missing or unreadable file.
 */
package cc.qualevex.group.richedit.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps one Serializable object per key in the app's files (null removes it).
 */
public class ObjectStore {

	/**
	 * Writes value to "<key>.obj", replacing any earlier contents, or deletes the file when value
	 * is null.
	 */
	public static void save(String key, Object value, Context context) {
		File file = new File(context.getFilesDir(), key + ".obj");
		if (value == null) {
			file.delete();
			return;
		}
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(value);
			out.close();
		} catch (Exception e) {
			file.delete();
		}
	}

	/** The object kept under key, or null. */
	public static Object read(String key, Context context) {
		File file = new File(context.getFilesDir(), key + ".obj");
		// A key that was never saved, or was saved as null, has no file, so the result is null.
		if (!file.exists()) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			Object value = in.readObject();
			in.close();
			return value;
		} catch (Exception e) {
			return null;
		}
	}
}
