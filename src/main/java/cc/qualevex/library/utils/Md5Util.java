/*
 * Computes an MD5 digest of a string and returns it as 32 lowercase hexadecimal characters.
 */
package cc.qualevex.library.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	
	public static String md5(String password) {
		StringBuffer buf = new StringBuffer("");
		try {
			MessageDigest md = MessageDigest.getInstance("md5");
			byte[] digest = md.digest(password.getBytes());
			for (byte b : digest) {
				// Masking with 0xff makes the byte unsigned, so -1 becomes 255 and not "ffffffff".
				int i = b & 0xff;
				String hexString = Integer.toHexString(i);
				// Pads single-digit bytes: 0x0a becomes "a" and then "0a", which keeps every byte
				// at exactly two characters.
				if (hexString.length() == 1) {
					buf.append("0");
				}
				buf.append(hexString);
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// If MD5 is unavailable, the buffer is still empty, so an empty string comes back.
		return buf.toString();
	}
	
	
}
