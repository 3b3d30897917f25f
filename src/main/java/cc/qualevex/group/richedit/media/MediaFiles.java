/*
 * Picks the file path in a directory for a name, creating the directory first.
 */
package cc.qualevex.group.richedit.media;

import java.io.File;

/**
 * Files the editor writes.
 */
public class MediaFiles {

	/** The file name in dir; when unique, with a number before its extension if one is there already. */
	public static File createFile(File dir, String name, boolean unique) {
		// Creates the directory and any missing parents, so a path built in it can be written.
		dir.mkdirs();
		File file = new File(dir, name);
		int dot = name.lastIndexOf('.');
		// Example: with "a.txt" present, it tries a_1.txt, then a_2.txt, and so on. "notes"
		// becomes notes_1. When unique is false, the file is returned even if it already exists.
		for (int n = 1; unique && file.exists(); n++) {
			file = new File(dir, dot < 0 ? name + "_" + n : name.substring(0, dot) + "_" + n + name.substring(dot));
		}
		return file;
	}
}
