/*
 * Declares an empty public class with no fields or methods.
 */
package cc.qualevex.download.util;

public class PlaceholderUtils {
}
