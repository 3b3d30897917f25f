/*
 * Passes a tap on one row layout to the list's item click callback, with the list, the layout, the
 * position fixed at creation and the adapter item there.
 */
package cc.qualevex.falv.view;

import android.view.View;
import android.widget.LinearLayout;

class ItemClickListener implements View.OnClickListener {
    final MyListView1 list;
    final LinearLayout layout;
    final int position;

    ItemClickListener(MyListView1 list, LinearLayout layout, int position) {
        this.list = list;
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no callback registered the tap is ignored.
        if (list.onItemClickListener != null) {
            list.onItemClickListener.onItemClick(list, layout, position, list.adapter.getItem(position));
        }
    }
}
