/*
 * Item-click handler for a list on the posting screen; its body is empty, so a tap on an item does
 * nothing.
 */
package cc.qualevex.group;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final PostingActivity activity;

    ItemClickListener(PostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
