/*
 * Sizes a `ListView` so that all its rows show at once, which lets it sit inside a scrolling
 * parent without scrolling on its own.
 */
package cc.qualevex.library.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtil {

    public static void setListViewHeightBasedOnChildren(ListView listView) {

        ListAdapter mAdapter = listView.getAdapter();

        if (mAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // A new row view is inflated for each item with no recycled view, so this costs one
            // `getView` call per item.
            View mView = mAdapter.getView(i, null, listView);
            // `measure(0, 0)` passes the UNSPECIFIED spec, so each row reports its natural height.
            mView.measure(0, 0);// 计算子项View 的宽高
            totalHeight += mView.getMeasuredHeight();// 统计所有子项的总高度
        }


        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows. For example, 3 rows of 100 px with 2 px
        // dividers give 300 + 2 × 2 = 304. Zero items give a height of 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, mAdapter.getCount() - 1);// listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);

    }
}
