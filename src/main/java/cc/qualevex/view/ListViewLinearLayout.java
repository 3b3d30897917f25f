package cc.qualevex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 仿ListView的线性布局， 可添加多种布局
 *
 */

@SuppressLint("NewApi")
public class ListViewLinearLayout extends LinearLayout {
    private BaseAdapter mAdapter;

    public ListViewLinearLayout(Context context, AttributeSet attrs,
	    int defStyle) {
	super(context, attrs, defStyle);
    }

    public ListViewLinearLayout(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public ListViewLinearLayout(Context context) {
	super(context);
    }

    public void setCustomAdapter(BaseAdapter adapter) {
	mAdapter = adapter;
	if (mAdapter != null) {
	    // A null adapter leaves existing children as they are.
	    fillLinearLayout();
	}
    }

    public void fillLinearLayout() {
	final int count = mAdapter.getCount();
	removeAllViews();
	for (int i = 0; i < count; i++) {
	    // The old rows are removed first, so a repeated call shows the adapter's rows once;
	    // the null convertView builds every row anew.
	    addView(mAdapter.getView(i, null, null), i);
	}
    }
}
