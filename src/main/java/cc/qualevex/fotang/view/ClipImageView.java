/*
 * Shows a drawable that the user can pinch-zoom, double-tap zoom and drag behind a fixed clip
 * rectangle centred in the view, and cuts that rectangle out as a bitmap. The image matrix is
 * baseMatrix followed by suppMatrix. configPosition sets baseMatrix once, after the first layout,
 * to fit the image to the clip size and centre it. suppMatrix collects every gesture's scale and
 * translation. Touch events go through MultiGestureListener. After each change,
 * checkAndDisplayMatrix shifts suppMatrix wherever an image edge has moved inside the clip
 * rectangle, then applies the combined matrix. ScaleAnimator plays double-tap zooms one frame at a
 * time.
 */
package cc.qualevex.fotang.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 对获取到的图片进行展示，可以对图片进行缩放及平移，带有遮罩
 */
public class ClipImageView extends ImageView
        implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
   //Log的tag值
    private static final String TAG = ClipImageView.class.getSimpleName();
    //边界界定
    private static final boolean CHECK_BOUNDS = true;
    //最小比例
    private float minScale = 1;
    //默认最小比例
    public static final float DEFAULT_MIN_SCALE = 1;
    //中等比例
    private float midScale = 2;
    //默认中等比例
    public static final float DEFAULT_MID_SCALE = 2;
    //最大比例
    private float maxScale = 4;
    //默认最大比例
    public static final float DEFAULT_MAX_SCALE = 4;
    //是否已完成初始位置配置
    private boolean isJusted;
    //遮罩的宽度
    private int mClipWidth = ClipView.DEFAULT_CLIP_WIDTH;
    //遮罩的高度
    private int mClipHeight = ClipView.DEFAULT_CLIP_HEIGHT;
    //基础矩阵
    private final Matrix baseMatrix = new Matrix();
    //绘图矩阵
    private final Matrix drawMatrix = new Matrix();
    //附加变换矩阵
    private final Matrix suppMatrix = new Matrix();
    //返回显示矩形
    private final RectF displayRect = new RectF();
    //矩阵的9个值
    private final float[] matrixValues = new float[9];

    //多手势检测器
    private MultiGestureListener mMultiGestureDetector;

    public ClipImageView(Context context) {
        this(context, null);
    }

    /**
     * 在布局文件中使用则此构造函数被调用
     * @param context
     * @param attrs
     */
    public ClipImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置ScaleType为Matrix，设置触摸监听，实例化手势检测器
     * @param context
     * @param attrs
     * @param defStyle
     */
    public ClipImageView(Context context, AttributeSet attrs, int defStyle) {
        // The MATRIX scale type is what lets setImageMatrix position the drawable; the view
        // listens to its own touches and hands them to a single gesture helper.
        super(context, attrs, defStyle);
        super.setScaleType(ScaleType.MATRIX);
        setOnTouchListener(this);
        mMultiGestureDetector = new MultiGestureListener(context);
    }

    /**
     * configPosition reads the clip size only at the first successful layout, while the bounds
     * check and clip() read it on every call, so set both sizes before layout and keep them equal
     * to the ClipView's.
     */
    public void setClipWidth(int mClipWidth) {
        this.mClipWidth = mClipWidth;
    }

    public void setClipHeight(int mClipHeight) {
        this.mClipHeight = mClipHeight;
    }

    /**
     * 计算最小的缩放比例，根据图片和遮罩的大小进行计算
     */
    private void configPosition() {
        // Example with a 337x450 clip: a 1000x800 image is larger on both sides, so minScale =
        // max(0.337, 0.5625) = 0.5625; it is wider than tall and 800 is not below 450, so scale
        // stays 1 and only the centring translation is added.
        super.setScaleType(ScaleType.MATRIX);
       //获取图片
        Drawable d = getDrawable();
        // Without a drawable isJusted stays false, so the next global layout tries again.
        if (d == null) {
            return;
        }
        //视图的宽高
        float viewWidth = getWidth();
        float viewHeight = getHeight();

        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        Log.d(TAG, "w=" + w + " h=" + h);

        float scale = 1.0f;
         //图片的长宽都比遮罩的长宽大
        if (w > mClipWidth && h > mClipHeight) {
            float scaleX = (float) mClipWidth / w;
            float scaleY = (float) mClipHeight / h;
            minScale = Math.max(scaleX, scaleY);
        } else {
            minScale = DEFAULT_MIN_SCALE;
        }

        Log.d(TAG, "minScale=" + minScale);
        //基础矩阵的初始化
        if (w > h) {
            // A landscape image shorter than the clip is scaled up until its height equals the
            // clip height; only the shorter side is checked.
            if (h < mClipHeight) {
                baseMatrix.reset();
                scale = (float) mClipHeight / (float) h;
                baseMatrix.postScale(scale, scale);
            }
        } else {
            // A portrait or square image narrower than the clip, e.g. 300 wide against 337, is
            // scaled by 337/300 ≈ 1.123 so its width fills the clip.
            if (w < mClipWidth) {
                baseMatrix.reset();
                scale = (float) mClipWidth / (float) w;
                baseMatrix.postScale(scale, scale);
            }
        }

        // Centres the possibly scaled image; with a 1080x1920 view and an unscaled 1000x800 image
        // the offset is (40, 560).
        baseMatrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h * scale) / 2F);
        // Clears any gesture transform so the first display is exactly the base fit, and marks
        // configuration as done so later layouts skip it.
        resetMatrix();
        isJusted = true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
       //放大移动的处理
        return mMultiGestureDetector.handleTouchEvent(event);
    }

    /**
     * Re-posts the runnable after 16 ms, about one frame at 60 fps, which drives ScaleAnimator
     * step by step.
     */
    private void postOnAnimation(View view, Runnable runnable) {
        view.postDelayed(runnable, 16);
    }

    /**
     * scale的缩放比例
     *
     * @return
     */
    public final float getScale() {
        // Reads only suppMatrix's horizontal scale, so 1 means the base fit and the min, mid and
        // max limits are relative to that fit; matrixValues is a reused buffer.
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public void onGlobalLayout() {
        if (!isJusted) {
            configPosition();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered while attached and removed on detach, so the observer stops calling a
        // detached view.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    /**
     * Feeds each touch to a GestureDetector for double taps, a ScaleGestureDetector for pinches
     * and its own drag tracking; all three edit suppMatrix.
     */
    private class MultiGestureListener
            extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        private final ScaleGestureDetector scaleDetector;//放大手势检测器
        private final GestureDetector gestureDetector; //手势检测器
        private VelocityTracker velocityTracker;//速度追踪器
        private boolean isDragging;//是否拖曳
        /**
         * Average pointer position at the last drag step; drag deltas are measured from here.
         */
        private float lastFocusX;
        private float lastFocusY;
        private final float touchSlop;
        /**
         * Pointer count of the previous event; a change resets the drag origin so adding or
         * lifting a finger does not make the image jump.
         */
        private float lastPointerCount;

        public MultiGestureListener(Context context) {
            scaleDetector = new ScaleGestureDetector(context, this);
            gestureDetector = new GestureDetector(context, this);
            gestureDetector.setOnDoubleTapListener(this);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true lets the detector go on delivering onScale for this gesture.
            return true;
        }

        /**
         * 缩放
         *
         * @param detector
         * @return
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            final float scale = getScale();
            float scaleFactor = detector.getScaleFactor();

            if (getDrawable() == null) {
                return true;
            }

            // Scales only when there is room in the pinch direction, and clamps the factor to keep
            // the scale within minScale..maxScale; e.g. at 3.8 a factor of 1.1 would give 4.18, so
            // it becomes 4/3.8 ≈ 1.053 and lands on 4.
            if ((scale < maxScale && scaleFactor > 1f)
                    || (scale > minScale && scaleFactor < 1f)) {
                if (scaleFactor * scale < minScale) {
                    scaleFactor = minScale / scale;
                }

                if (scaleFactor * scale > maxScale) {
                    scaleFactor = maxScale / scale;
                }
                // Zoom is centred on the middle of the view, not on the fingers.
                suppMatrix.postScale(scaleFactor, scaleFactor, getWidth() / 2, getHeight() / 2);
                checkAndDisplayMatrix();
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }

        public boolean handleTouchEvent(MotionEvent event) {
            // When the gesture detector consumes an event, such as a double tap, scaling and
            // dragging skip it.
            if (!gestureDetector.onTouchEvent(event)) {
                scaleDetector.onTouchEvent(event);
                int pointerCount = event.getPointerCount();
                float x = 0f;
                float y = 0f;

                // The focus is the average of all pointer positions, so a two-finger move drags
                // from their midpoint.
                for (int i = 0; i < pointerCount; i++) {
                    x += event.getX(i);
                    y += event.getY(i);
                }
                x = x / pointerCount;
                y = y / pointerCount;

                if (pointerCount != lastPointerCount) {
                    isDragging = false;
                    if (velocityTracker != null) {
                        velocityTracker.clear();
                    }
                    lastFocusX = x;
                    lastFocusY = y;
                }
                lastPointerCount = pointerCount;

                switch (event.getAction()) {
                    // A new gesture gets a fresh or cleared velocity tracker and puts the drag
                    // origin at the touch point.
                    case MotionEvent.ACTION_DOWN:
                        if (null == velocityTracker) {
                            velocityTracker = VelocityTracker.obtain();
                        } else {
                            velocityTracker.clear();
                        }
                        velocityTracker.addMovement(event);
                        lastFocusX = x;
                        lastFocusY = y;
                        isDragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        final float dx = x - lastFocusX;
                        final float dy = y - lastFocusY;

                        // Dragging starts once the focus has moved at least touchSlop from the
                        // origin; after that, every move translates by the full delta and advances
                        // the origin.
                        if (!isDragging) {
                           //计算拖曳的长度
                            isDragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                        }

                        if (isDragging) {
                            if (getDrawable() != null) {
                                suppMatrix.postTranslate(dx, dy);
                                checkAndDisplayMatrix();
                            }
                            lastFocusX = x;
                            lastFocusY = y;
                            if (velocityTracker != null) {
                                velocityTracker.addMovement(event);
                            }
                        }
                        break;
                    // Cancel falls through to up: both end the gesture and recycle the velocity
                    // tracker.
                    case MotionEvent.ACTION_CANCEL:

                    case MotionEvent.ACTION_UP:
                        lastPointerCount = 0;
                        if (velocityTracker != null) {
                            velocityTracker.recycle();
                            velocityTracker = null;
                        }
                        break;
                }
            }
            // Always reports the event as handled so the view keeps receiving the rest of the
            // stream.
            return true;
        }


        /**
         * Cycles the zoom: below midScale it goes to midScale, from midScale up to below maxScale
         * it goes to maxScale, otherwise it goes back to minScale, always around the view centre.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            try {
                final float scale = getScale();
               //图片的中心位置
                final float x = getWidth() / 2;
                final float y = getHeight() / 2;
                 //如果小于中等比例，放大到中等比例
                if (scale < midScale) {
                    post(new ClipImageView.ScaleAnimator(scale, midScale, x, y));
                } else if (scale >= midScale && scale < maxScale) { //如果大于中等比例，小于最大比例，放大到最大比例
                    post(new ClipImageView.ScaleAnimator(scale, maxScale, x, y));
                } else {//缩小
                    post(new ClipImageView.ScaleAnimator(scale, minScale, x, y));
                }
            } catch (Exception e1) {
                return true;
            }
            return true;
        }
    }

    /**
     * 重置矩阵
     */
    private void resetMatrix() {
        // Drops all gesture zoom and pan, leaving only baseMatrix on screen.
        if (suppMatrix != null) {
            suppMatrix.reset();
            setImageMatrix(getDisplayMatrix());
        }
    }

    /**
     * Folds the edge correction into suppMatrix before showing the combined matrix; every gesture
     * step goes through here.
     */
    private void checkAndDisplayMatrix() {
        checkMatrixBounds();
        setImageMatrix(getDisplayMatrix());
    }

    /**
     * 限制边界
     */
    private void checkMatrixBounds() {
        if (CHECK_BOUNDS) {
            // The clip rectangle is centred; in a 1920-tall view with a 450-tall clip its top is
            // at 735 and its bottom at 1185.
            final RectF rect = getDisplayRect(getDisplayMatrix());
            if (rect == null) {
                return;
            }

            final float viewWidth = ClipImageView.this.getWidth();
            final float viewHeight = ClipImageView.this.getHeight();
            float deltaX = 0.0f, deltaY = 0.0f;
             //图片上边缘进入了遮罩区域
            if (rect.top > (viewHeight - mClipHeight) / 2) {
                deltaY = (viewHeight - mClipHeight) / 2 - rect.top;
            }

            // If the image is shorter than the clip, both tests hold and this later one wins,
            // aligning the bottoms; horizontally the right edge wins the same way.
            if (rect.bottom < (viewHeight + mClipHeight) / 2) {
                deltaY = (viewHeight + mClipHeight) / 2 - rect.bottom;
            }

            if (rect.left > (viewWidth - mClipWidth) / 2) {
                deltaX = (viewWidth - mClipWidth) / 2 - rect.left;
            }

            if (rect.right < (viewWidth + mClipWidth) / 2) {
                deltaX = (viewWidth + mClipWidth) / 2 - rect.right;
            }
            suppMatrix.postTranslate(deltaX, deltaY);

        }
    }

    /**
     * Maps the drawable's intrinsic bounds through the matrix; the result is the shared
     * displayRect, overwritten by the next call, or null when there is no drawable.
     */
    private RectF getDisplayRect(Matrix matrix) {
        Drawable d = getDrawable();
        if (null != d) {
            displayRect.set(0, 0, d.getIntrinsicWidth(),
                    d.getIntrinsicHeight());
            matrix.mapRect(displayRect);
            return displayRect;
        }
        return null;
    }

    protected Matrix getDisplayMatrix() {
        // Base first, then suppMatrix through postConcat, so gestures act in view coordinates on
        // top of the fitted image; drawMatrix is reused and returned by reference.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /**
     * 图片缩放
     */
    private class ScaleAnimator implements Runnable {

        /**
         * Each frame multiplies the zoom by 1.07 or 0.93 around the focal point.
         */
        static final float SCALE_UP = 1.07f;
        static final float SCALE_DOWN = 0.93f;
        private final float targetScale;
        private final float focalX;
        private final float focalY;
        private final float scaleStep;

        /**
         * @param scale       当前比例
         * @param targetScale 目标缩放比例
         * @param focalX      缩放中心X
         * @param focalY      缩放中心Y
         */
        public ScaleAnimator(float scale, float targetScale, float focalX, float focalY) {
            super();
            this.targetScale = targetScale;
            this.focalX = focalX;
            this.focalY = focalY;
            // The direction is fixed at construction; equal current and target scales take the
            // downward step.
            if (scale < targetScale) {
                scaleStep = SCALE_UP;
            } else {
                scaleStep = SCALE_DOWN;
            }

        }

        @Override
        public void run() {
           //放大
            suppMatrix.postScale(scaleStep, scaleStep, focalX, focalY);
            checkAndDisplayMatrix();
           //计算比例
            final float currentScale = getScale();

            // Keeps stepping until the target is reached or passed; e.g. from 1 to 2, ten steps
            // give about 1.967 and the eleventh about 2.105.
            if ((scaleStep > 1f && currentScale < targetScale)
                    || (scaleStep < 1f && targetScale < currentScale)) {
                postOnAnimation(ClipImageView.this, this);
            } else {
                // The last step undoes the overshoot: 2 / 2.105 ≈ 0.95 brings the scale to exactly
                // the target.
                final float deltaScale = targetScale / currentScale;
                suppMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
                checkAndDisplayMatrix();
            }

        }
    }


    public Bitmap clip() {
        // Draws only this view into an RGB_565 bitmap of its full size, so other views' overlays
        // are not included; a zero size, as before layout, makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        // Crops the centred clip rectangle, which must fit inside the view or createBitmap throws.
        return Bitmap.createBitmap(bitmap, (getWidth() - mClipWidth) / 2, (getHeight() - mClipHeight) / 2, mClipWidth, mClipHeight);
    }
}
