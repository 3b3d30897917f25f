/*
 * Draws every adapter row at once as a child of a vertical LinearLayout, so the list scrolls with
 * the page that holds it instead of scrolling on its own. A DataSetObserver rebuilds all rows
 * whenever the adapter reports a change. The footer, when one is set, is always added again after
 * the rows. Calling removeView on the footer drops it from every later rebuild.
 */
package cc.qualevex.falv.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * A list that lays out every row of its adapter in a vertical LinearLayout, so it scrolls with the
 * page around it. Rows are rebuilt when the adapter's data change; the footer goes last.
 */
public class MyListView1 extends LinearLayout {

    Adapter adapter;
    OnItemClickListener onItemClickListener;
    private View footerView;
    /**
     * Each data change rebuilds the whole list, so the cost grows with the adapter's size.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindRows();
        }
    };

    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, View view, int position, Object item);
    }

    public MyListView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        // The old adapter is unhooked first, so its later changes no longer rebuild this list.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The adapter must not be null here, because registering the observer calls into it.
        adapter.registerDataSetObserver(observer);
        bindRows();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** The footer takes its place under the rows, hidden until mayHaveMorePages. */
    public void initFooterView(View footer) {
        footerView = footer;
        // INVISIBLE rather than GONE, so the footer keeps its space under the rows while hidden.
        footer.setVisibility(INVISIBLE);
        // A rebuild is needed so the new footer is placed after the current rows.
        bindRows();
    }

    /** Shows the footer, which asks for the next page. */
    public void mayHaveMorePages() {
        if (footerView != null) {
            footerView.setVisibility(VISIBLE);
        }
    }

    /** Removing the footer drops it for good: there are no more pages. */
    @Override
    public void removeView(View view) {
        if (view == footerView) {
            // Once footerView is null, bindRows stops adding the footer, and mayHaveMorePages does
            // nothing.
            footerView = null;
        }
        super.removeView(view);
    }

    private void bindRows() {
        // removeAllViews does not pass through the removeView override, so a rebuild clears the
        // footer from the layout but keeps it in footerView.
        removeAllViews();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            LinearLayout row = new LinearLayout(getContext());
            // Passing null as convertView makes the adapter build every row view fresh on each
            // rebuild.
            row.addView(adapter.getView(i, null, row), new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            // Each row wrapper carries its own click listener with its position; for 3 items the
            // rows take indexes 0 to 2.
            row.setOnClickListener(new ItemClickListener(this, row, i));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footerView != null) {
            // With 3 items the footer becomes child 3, always the last one.
            addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
