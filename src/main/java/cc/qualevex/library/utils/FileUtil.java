/*
 * Writes a string to a file in the app's private internal storage, replacing any earlier content.
 */
package cc.qualevex.library.utils;

import android.content.Context;

import java.io.FileOutputStream;

public class FileUtil {
    String fileName="TEST.txt";
    String secret="FFFFFFF11111FFFFF";
    public static void writeFile(Context context, String fileName, String writestr) {
            try {
                FileOutputStream fout = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                // `getBytes()` with no argument uses the platform default charset.
                byte[] bytes = writestr.getBytes();
                fout.write(bytes);
                fout.close();
            } catch(Exception e) {
                e.printStackTrace();
            }
   }
}
