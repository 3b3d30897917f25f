/*
 * Dims everything outside a clip rectangle centred in the view with four translucent black
 * rectangles and outlines the rectangle with four white lines. It works out the rectangle from the
 * view size exactly as ClipImageView does. For the frame to line up with what ClipImageView.clip()
 * returns, the two views need the same clip size and the same bounds.
 */
package cc.qualevex.fotang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 对图片有遮罩效果起到遮罩的作用
 * ClipView
 */
public class ClipView extends View
        implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Default clip size in pixels; ClipImageView also starts from these values, so the two match
     * until either is changed.
     */
    public static final int DEFAULT_CLIP_WIDTH = 337;
    public static final int DEFAULT_CLIP_HEIGHT = 450;
    private int mClipWidth = DEFAULT_CLIP_WIDTH;
    private int mClipHeight = DEFAULT_CLIP_HEIGHT;
    private Paint mPaint = new Paint();

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }


    /**
     * The setters do not invalidate, so a new size shows only at the next draw.
     */
    public void setClipWidth(int mClipWidth) {
        this.mClipWidth = mClipWidth;
    }

    public void setClipHeight(int mClipHeight) {
        this.mClipHeight = mClipHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        //绘制两边阴影效果,半透明
        mPaint.setColor(0xAA000000);
        //遮罩框外的4个矩形区域
        canvas.drawRect(0, 0, viewWidth, (viewHeight - mClipHeight) / 2, mPaint);
        canvas.drawRect(0, (viewHeight + mClipHeight) / 2, viewWidth, viewHeight, mPaint);
        canvas.drawRect(0, (viewHeight - mClipHeight) / 2, (viewWidth - mClipWidth) / 2, (viewHeight + mClipHeight) / 2, mPaint);
        canvas.drawRect((viewWidth - mClipWidth) / 2 + mClipWidth, (viewHeight - mClipHeight) / 2, viewWidth, (viewHeight + mClipHeight) / 2, mPaint);

        //绘制白色框，框定选取区域
        mPaint.setColor(0xFFFFFFFF);
        // Stroke width affects only the outline lines; the rectangles above are drawn with the
        // paint's default fill.
        mPaint.setStrokeWidth(2);
        // Top, bottom, left and right edges of the frame, on the same coordinates as the dark
        // bands.
        canvas.drawLine((viewWidth - mClipWidth) / 2, (viewHeight - mClipHeight) / 2, (viewWidth - mClipWidth) / 2 + mClipWidth, (viewHeight - mClipHeight) / 2, mPaint);
        canvas.drawLine((viewWidth - mClipWidth) / 2, (viewHeight + mClipHeight) / 2, (viewWidth - mClipWidth) / 2 + mClipWidth, (viewHeight - mClipHeight) / 2 + mClipHeight, mPaint);
        canvas.drawLine((viewWidth - mClipWidth) / 2, (viewHeight - mClipHeight) / 2, (viewWidth - mClipWidth) / 2, (viewHeight + mClipHeight) / 2, mPaint);
        canvas.drawLine((viewWidth - mClipWidth) / 2 + mClipWidth, (viewHeight - mClipHeight) / 2, (viewWidth - mClipWidth) / 2 + mClipWidth, (viewHeight - mClipHeight) / 2 + mClipHeight, mPaint);
    }
}
