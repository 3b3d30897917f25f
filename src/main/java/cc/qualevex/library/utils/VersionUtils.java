/*
 * Compares and converts dot-separated numeric version strings.
 */
package cc.qualevex.library.utils;

public class VersionUtils {
    public static boolean isVersionLower(String oldVersion,
                                         String newVersion) {
        String[] oldParts = oldVersion.split("\\.");
        String[] newParts = newVersion.split("\\.");
        // Parts are compared left to right, with missing parts as 0: 1.2 against 1.10 is lower
        // since 2 < 10, and 1.0 against 1 is not; a non-numeric part throws NumberFormatException.
        for (int i = 0; i < Math.max(oldParts.length, newParts.length); i++) {
            int oldPart = i < oldParts.length ? Integer.parseInt(oldParts[i]) : 0;
            int newPart = i < newParts.length ? Integer.parseInt(newParts[i]) : 0;
            if (oldPart != newPart) {
                return oldPart < newPart;
            }
        }
        return false;
    }

    public static int parseVersionNumber(String version) {
        // Removes every dot and parses the rest as one number, so 1.2.3 gives 123.
        version = version.replace(".", "");
        return Integer.valueOf(version);
    }

}
