/*
 * A `RelativeLayout` that reports each size change to one optional listener. The listener runs
 * after the normal `onSizeChanged` handling, with the new and old width and height.
 */
package cc.qualevex.library.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeLayout extends RelativeLayout {

    private OnResizeListener mListener;
    
	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
    
    /**
     * Only one listener is kept: a new call replaces the old one, and null turns reporting off.
     */
    public void setOnResizeListener(OnResizeListener l) {
        mListener = l;
    }
    
    public interface OnResizeListener {
        void onResize(int w, int h, int oldw, int oldh);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mListener != null) {
            mListener.onResize(w, h, oldw, oldh);
        }
    }
}
