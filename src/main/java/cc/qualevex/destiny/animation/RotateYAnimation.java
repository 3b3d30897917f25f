/*
 * Turns a view half a revolution about its vertical center line over 2000 ms at constant speed and
 * keeps the final pose. These settings are applied in initialize, so they replace any duration or
 * interpolator set before it.
 */
package cc.qualevex.destiny.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class RotateYAnimation extends Animation {

    int centerX;
    int centerY;
    Camera mCamera = new Camera();

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        //设定中心点
        centerX = width / 2;
        centerY = height / 2;
        //默认动画持续时间
        this.setDuration(2000);
        setFillAfter(true);
        Log.d("","interpolatedTime width" + width);
        Log.d("","interpolatedTime height" + height);
        Log.d("","interpolatedTime parentWidth" + parentWidth);
        Log.d("","interpolatedTime parentHeight" + parentHeight);
        
        setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final Matrix matrix = t.getMatrix();
        matrix.postScale(1.0f, 1.0f);
        mCamera.save();
        // The angle grows linearly with time: 0 at the start, 90 halfway when the view is edge-on,
        // and 180 at the end.
        mCamera.rotateY(180*interpolatedTime);
        mCamera.getMatrix(matrix);
        //对图片的中心定位这里
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        mCamera.restore();
    }
}
