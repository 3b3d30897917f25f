/*
 * Works out the MD5 digest of a file by reading it in 8 KB pieces, then writes the 16 digest bytes
 * as 32 lower-case hex characters. Any failure while reading or hashing gives null instead of an
 * exception.
 */
package cc.qualevex.falvsdk.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 of a file's bytes as lower-case hex, the key under which the image server keeps a picture.
 */
public class FileDigest {

    /** null when the file cannot be read. */
    public static String computeMd5(File file) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reading in pieces keeps memory use flat whatever the file's size.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest()) {
                // Masking with 0xff keeps negative bytes from sign-extending: a byte of -1 becomes
                // "ff", and every byte gives exactly two characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on both the success and the failure path; a failure while
            // closing is only printed.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
