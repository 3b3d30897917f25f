/*
 * Finds storage locations. One method returns the primary external storage path. The other runs
 * the shell "mount" command and collects the mount points of lines that mention "extSdCard",
 * keeping only those that are existing directories.
 */
package cc.qualevex.library.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class StorageUtil {

    public String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public List getExtSdCardPaths() {
        List paths = new ArrayList();
        try {
            Runtime runtime = Runtime.getRuntime();
            Process proc = runtime.exec("mount");
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                if (line.contains("extSdCard")) {
                    // Takes the second space-separated field as the mount point. Consecutive
                    // spaces would produce empty fields and shift that position.
                    String[] arr = line.split(" ");
                    String path = arr[1];
                    File file = new File(path);
                    if (file.isDirectory()) {
                        paths.add(path);
                    }
                }
            }
            isr.close();
        } catch (Exception e) {
        }
        return paths;
    }
}
