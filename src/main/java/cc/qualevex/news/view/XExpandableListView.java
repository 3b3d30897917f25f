/*
 * ExpandableListView whose height covers every visible group and child row, using the same AT_MOST
 * measure size as CustomListView.
 */
package cc.qualevex.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class XExpandableListView extends ExpandableListView {

    public XExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 让列表显示全部内容
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // super receives the large AT_MOST height, so it measures every row and reports their
        // summed height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
