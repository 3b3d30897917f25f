/*
 * Measures against an AT_MOST height of Integer.MAX_VALUE >> 2, so the list takes the full height
 * of all its rows instead of being clipped to the parent's limit.
 */
package cc.qualevex.falv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class mListview extends ListView {

    public mListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift by two keeps the size within the 30 bits a MeasureSpec holds for it.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                        MeasureSpec.AT_MOST));
    }
}
