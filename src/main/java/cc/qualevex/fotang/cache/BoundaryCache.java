/*
 * Holds one shared boundary value in a static field, where -1 means it was never set or has been
 * reset.
 */
package cc.qualevex.fotang.cache;

/**
 * 缓存边界条件boundery
 */
public class BoundaryCache {
    public static int boundary = -1;

    public static void setBoundary(int boundary) {
        BoundaryCache.boundary = boundary;
    }

    public static int getBoundary() {
        return boundary;
    }

    public static void resetBoundary() {
        BoundaryCache.boundary = -1;
    }
}
