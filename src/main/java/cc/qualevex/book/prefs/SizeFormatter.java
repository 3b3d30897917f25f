/*
 * Formats a byte count as megabytes with an "M" suffix from 1 MB up, and as whole kilobytes with a
 * "K" suffix below that.
 */
package cc.qualevex.book.prefs;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SizeFormatter {
    public static String formatSize(float dataSize) {
        float kb = dataSize / 1024.0f;
        // Megabytes are rounded to one decimal with a "." separator in every locale. E.g. 1572864
        // bytes gives 1.5 and "1.5M", while 524288 gives 0.5 and falls through to "512K". Values
        // just under 1 MB round up to 1.0 and print as "1.0M".
        double mb = Double.parseDouble(new DecimalFormat(".#", new DecimalFormatSymbols(Locale.US)).format(kb / 1024.0f));
        if (mb >= 1.0d) {
            return mb + "M";
        }
        return ((int) kb) + "K";
    }
}
