/*
 * Writes a zip archive to zipPath from the files directly inside a fixed folder on public external
 * storage, one entry per file, named by its bare file name at the archive root. The constructor
 * only records the paths; compressFolder does all the work and reports any failure by printing the
 * stack trace.
 */
package cc.qualevex.library.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipCompressor {

    /**
     * Chunk size of 2 KB, used both for the read buffer and for the buffered input stream.
     */
    private static final int BUFFER_SIZE = 2 * 1024;

    public String[] filePaths;
    public String zipPath;

    public ZipCompressor(String[] files, String zipFilePath) {

        filePaths = files;

        zipPath = zipFilePath;
    }

    public void compressFolder(Context context) {
        try {
            BufferedInputStream origin = null;
            // The output file is opened before the folder is checked, so it is created even when
            // the folder is missing.
            FileOutputStream dest = new FileOutputStream(zipPath);
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
                    dest));

            String headFolder = Environment.getExternalStoragePublicDirectory("/xjkj/fo_tang/").getAbsolutePath();
            File headFolderFile = new File(headFolder);
            if (headFolderFile.exists() && headFolderFile.isDirectory()) {
                // list returns bare names, which the loop below turns into full paths in place so
                // they can be opened.
                String folder[] = headFolderFile.list();
                for (int i = 0; i < folder.length; i++) {
                    folder[i] = headFolder + "/" + folder[i];
                }

                byte data[] = new byte[BUFFER_SIZE];

                for (int i = 0; i < folder.length; i++) {
                    Log.v("Compress", "Adding: " + folder[i]);
                    FileInputStream fi = new FileInputStream(folder[i]);
                    origin = new BufferedInputStream(fi, BUFFER_SIZE);

                    // The entry name is only the text after the last slash, so every file lands at
                    // the archive root under its own name.
                    ZipEntry entry = new ZipEntry(folder[i].substring(folder[i].lastIndexOf("/") + 1));
                    out.putNextEntry(entry);
                    int count;

                    // Each read may return fewer than BUFFER_SIZE bytes, so only count bytes are
                    // written, and -1 ends the file.
                    while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
                        out.write(data, 0, count);
                    }
                    origin.close();
                }
                // Closing the zip stream writes its central directory and closes the underlying
                // file stream.
                out.close();
            } else {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
