/*
 * A ListView that measures as tall as all its rows and consumes every touch event. computeScrollY
 * measures each adapter row once, caches its height by position and sums the heights.
 * getComputedScrollY reads that cache, so computeScrollY must have run for every row above the
 * first visible one.
 */
package cc.qualevex.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

public class ScrollListView extends ListView {
    private ArrayList<Integer> mItemsHeight;
    private boolean scrollIsComputed = false;
    private int mHeight;
    private int mItemCount;

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollListView(Context context) {
        super(context);
        init();
    }

    private void init() {
        mItemsHeight = new ArrayList<>();
    }

    public int getListHeight() {
        return mHeight;
    }

    public void setComputed(boolean scrollIsComputed) {
        this.scrollIsComputed = scrollIsComputed;
    }

    /**
     * Heights are cached by position and only missing positions are measured; for rows of 40, 60
     * and 40 pixels, mHeight becomes 140.
     */
    public void computeScrollY() {
        mHeight = 0;
        mItemCount = getAdapter().getCount();
        for (int index = 0; index < mItemCount; index++) {
            if ((mItemsHeight.size() <= index) || (mItemsHeight.get(index) == null)) {
                View temp = getAdapter().getView(index, null, this);
                temp.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                mItemsHeight.add(index, temp.getMeasuredHeight());
            }
            mHeight += mItemsHeight.get(index);
        }
        scrollIsComputed = true;
    }

    public boolean scrollYIsComputed() {
        return scrollIsComputed;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large bound lets the list grow to its full content height instead of
        // limiting itself to a scrolling window.
        int expandSpec = MeasureSpec.makeMeasureSpec(536870911,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * The offset is the cached heights above the first visible row minus the first child's top;
     * rows of 40 and 60 above it with top -15 give 115. There must be at least one attached child.
     */
    public int getComputedScrollY() {
        int itemHeight = 0;
        int pos = getFirstVisiblePosition();
        int top = getChildAt(0).getTop();
        for (int index = 0; index < pos; index++) {
            itemHeight += mItemsHeight.get(index).intValue();
        }
        return itemHeight - top;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return true;
    }
}
