/*
 * Opens AddVideoActivity to insert a video entry below the tapped item. If an item menu is open,
 * the tap only closes it and opens nothing.
 */
package cc.qualevex.group;

import android.content.Intent;
import android.view.View;

class AddVideoClickListener2 implements View.OnClickListener {
    final PostingActivity.DragItemAdapter adapter;
    final int position;

    AddVideoClickListener2(PostingActivity.DragItemAdapter dragItemAdapter, int position) {
        this.adapter = dragItemAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!this.adapter.hasOpenedMenu()) {
            Intent intent = new Intent(this.adapter.activity, AddVideoActivity.class);
            // Position 0 sends "1@add", the slot just below the tapped item, and request code 104
            // matches video updates.
            intent.putExtra("position", (this.position + 1) + "@add");
            this.adapter.activity.startActivityForResult(intent, 104);
            return;
        }
        this.adapter.closeOpenedMenu();
    }
}
