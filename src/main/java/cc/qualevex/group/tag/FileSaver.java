/*
 * Writes a string to a file as UTF-8 bytes, replacing what the file held before.
 */
package cc.qualevex.group.tag;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cc.qualevex.library.utils.Logger;

/**
 * Writes a page (the thread's preview html) to a file as UTF-8.
 */
public class FileSaver {

    public static void save(Context context, File file, String text) {
        // Opening the file without append mode cuts it to zero length before the write.
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(text.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            Logger.debug("FileSaver", "save " + file + ": " + e);
        }
    }
}
