/*
 * Consumes move events, drops a release that lands on a different row than the press, and, while
 * hasScrollBar is true, measures to the full height of its rows.
 */
package cc.qualevex.falv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class myListview extends ListView {
    /**
     * When true, the default, onMeasure ignores the parent's height limit.
     */
    public boolean hasScrollBar = true;
    private int mPosition;

    public myListview(Context context) {
        super(context);
    }

    public myListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public myListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getActionMasked already strips the pointer index bits, so the extra mask leaves the
        // value unchanged.
        int action = ev.getActionMasked() & MotionEvent.ACTION_MASK;
        boolean result = true;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stores the row under the first touch for comparison on release; pointToPosition
                // returns INVALID_POSITION when no row is hit.
                mPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                result = super.dispatchTouchEvent(ev);
                break;
            // Since result stays true and the list never sees the move, dragging cannot scroll it.
            case MotionEvent.ACTION_MOVE:
                // move events are consumed without being dispatched
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int pos = pointToPosition((int) ev.getX(), (int) ev.getY());

                // Pressing row 2 and lifting on row 4 takes this branch: the pressed state is
                // cleared and the up or cancel event never reaches ListView, so no click fires.
                if (pos != mPosition) {
                    setPressed(false);
                    invalidate();
                    return false;
                }
                result = super.dispatchTouchEvent(ev);
                break;
            default:
                // Other actions, such as extra pointers going down or up, get the normal ListView
                // handling.
                result = super.dispatchTouchEvent(ev);
                break;
        }

        return result;

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (hasScrollBar) {
            // Unlike mListview, this overrides the height only while hasScrollBar is true;
            // otherwise the parent's spec is used as given.
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                            MeasureSpec.AT_MOST));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
