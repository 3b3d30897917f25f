/*
 * The turn direction depends on reverse: true goes from 0 to 180 degrees, false goes from 360 down
 * to 180. Past the halfway point the angle is shifted by 180 so it stays between -90 and 90. Each
 * run lasts 800 ms. An optional TimeListener gets the interpolated time on every frame, before the
 * transform is built.
 */
package cc.qualevex.destiny.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that rotates the view on the Y axis.
 * This animation also adds a translation on the Z axis (depth) to improve the effect.
 */
public class Flip3dAnimation extends Animation {
    private final float centerX;
    private final float centerY;
    private final boolean reverse;
    
    public static final boolean FLAG_FIRST = false;
    public static final boolean FLAG_SECOND = true;
    public static final boolean FLAG_THIRD = false;
    public static final float DEPTH_MAX = 310.0f;
    public static final long DURATION_MS = 800l;
    private Camera camera;

    public Flip3dAnimation(float centerX, float centerY,
            boolean reverse) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.reverse = reverse;
        
        setDuration(DURATION_MS);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The Camera is created here, so applyTransformation needs initialize to have run first.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
    	if(null != listener){
    		listener.onTimeChanged(interpolatedTime);
    	}
        float fromDegrees;
        float toDegrees;
        if(reverse){
        	fromDegrees = 0.0f;
        	toDegrees = 180.0f;
        }else if(!reverse){
        	fromDegrees = 360.0f;
        	toDegrees = 180.0f;
        }else{
        	fromDegrees = 0.0f;
        	toDegrees = 0.0f;
        }
        // With reverse false at time 0.25: 360 + (180 - 360) * 0.25 = 315 degrees.
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
        boolean pastMidpoint = interpolatedTime > 0.5f;
        
        // 深度在动画中点最大
        float translateZ = (0.5f - Math.abs(interpolatedTime-0.5f))* DEPTH_MAX;

        final float centerX = this.centerX;
        final float centerY = this.centerY;

        final Matrix matrix = t.getMatrix();

        camera.save();
        camera.translate(0.0f, 0.0f, translateZ);
        // At time 0.75, 225 becomes 45 when reverse is false, and 135 becomes -45 when reverse is
        // true, so the second half turns back toward 0.
        if(pastMidpoint){
        	degrees = degrees -180;
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        
        // Pre and post translation move the rotation origin from the top-left corner to (centerX,
        // centerY).
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
    
    public interface TimeListener{
    	void onTimeChanged(float time);
    }
    
    private TimeListener listener;
    
    /**
     * 设置监听，回调参数是插值时间
     * */
    public void setListener(TimeListener listener){
    	this.listener = listener;
    }
}
