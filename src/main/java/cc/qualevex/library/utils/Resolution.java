/*
 * Holds a width and height as mutable static fields, 720 by 480 unless reassigned.
 */
package cc.qualevex.library.utils;

public class Resolution {

    public static int width = 720;
    public static int height = 480;

}
