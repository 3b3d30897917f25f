/*
 * Passes touch and intercept events to ViewPager unchanged. If either call throws
 * IllegalArgumentException, the stack trace is printed and false is returned instead of letting
 * the exception propagate.
 */
package cc.qualevex.news.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 捕获触摸事件中抛出的IllegalArgumentException
 */
public class ViewPagerFixed extends ViewPager {


    public ViewPagerFixed(Context context) {
        this(context, null);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Starts as false, so a caught exception reports the event as not consumed by this view.
        boolean handled = false;
        try {
            handled = super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false after a caught exception lets the touch continue to the child pages.
        boolean handled = false;
        try {
            handled = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return handled;
    }
}
