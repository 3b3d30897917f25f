package cc.qualevex.library.utils;

public class VersionUtils {
    public static boolean isVersionLower(String oldVersion,
                                         String newVersion) {
        return (parseVersionNumber(oldVersion) < parseVersionNumber(newVersion));
    }

    /**
     * Dots are dropped before parsing, so "1.2.3" becomes 123. Any non-digit part makes parsing
     * throw NumberFormatException.
     */
    public static int parseVersionNumber(String version) {
        version = version.replace(".", "");
        return Integer.valueOf(version);
    }

}
