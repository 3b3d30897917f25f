/*
 * Holds the position, rotation and speeds of one falling snow sprite, plus a bitmap scaled to half
 * the source size and kept in a static cache.
 */
package cc.qualevex.falv.view;

import android.graphics.Bitmap;

import java.util.HashMap;

public class SnowParticle {
    /**
     * x of particle
     */
    public float x;
    /**
     * y of particle
     */
    public float y;
    /**
     * rotation
     */
    public float rotation;
    /**
     * fall speed
     */
    public float fallSpeed;
    /**
     * spin speed
     */
    public float spinSpeed;
    public Bitmap bitmap;
    /**
     * half width of particle
     */
    public int halfWidth;
    /**
     * half height of particle
     */
    public int halfHeight;

    private static Bitmap sharedBitmap;
    private float screenWidth = 0;
    /**
     * Static, so every particle shares it and it lives as long as the class.
     */
    static HashMap<Integer, Bitmap> bitmapCache = new HashMap<>();

    /**
     * create a particle
     */
    public static SnowParticle create(float screenWidth, int screenHeight, Bitmap bitmap) {
        SnowParticle particle = new SnowParticle();
        particle.screenWidth = screenWidth;
        sharedBitmap = bitmap;
        particle.halfHeight = bitmap.getHeight() / 2;
        particle.halfWidth = bitmap.getWidth() / 2;
        // x falls in the range from 0 up to screenWidth - halfWidth, so the sprite starts across
        // the screen width.
        particle.x = (float) Math.random() * (screenWidth - particle.halfWidth);
        // The sprite starts one to two half heights above the top edge, so it enters from out of
        // view.
        particle.y = 0.0f - (particle.halfHeight + (float) Math.random() * particle.halfHeight);
        // The speed is in pixels per second and grows with screen height: on a 1600 pixel screen
        // the integer base is 1600 * 150 / 800 = 300, plus up to 20.
        particle.fallSpeed = screenHeight * 150 / 800 + (float) Math.random() * 20.0f;
        // Start rotation is within -90 to 90 degrees, and spin is within -45 to 45 degrees per
        // second.
        particle.rotation = (float) Math.random() * 180.0f - 90.0f;
        particle.spinSpeed = (float) Math.random() * 90.0f - 45.0f;
        particle.bitmap = bitmapCache.get(particle.halfHeight);
        if (particle.bitmap == null) {
            // A cache miss scales the source to half its size, so a 40 by 20 image becomes 20 by
            // 10.
            particle.bitmap = Bitmap.createScaledBitmap(bitmap, particle.halfWidth, particle.halfHeight, true);
            bitmapCache.put(particle.halfWidth, particle.bitmap);
        }
        return particle;
    }

    /**
     * reset particle when it has left the screen
     */
    public void reset() {
        // Moves the particle back above the top edge at a new random x; its speeds and rotation
        // are kept.
        x = (float) Math.random() * (screenWidth - halfWidth);
        y = 0 - halfHeight;
        halfWidth = bitmap.getWidth();
        halfHeight = bitmap.getHeight();
    }
}
