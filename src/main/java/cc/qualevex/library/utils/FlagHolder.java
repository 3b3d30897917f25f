/*
 * Holds one process-wide static `Boolean` flag, false at start, readable and writable from
 * anywhere.
 */
package cc.qualevex.library.utils;

public class FlagHolder {
        public static   Boolean flag  = false;

    public static Boolean getFlag() {
        return flag;
    }

    public static void setFlag(Boolean flag) {
        FlagHolder.flag = flag;
    }
}
