/*
 * Opens WordsEditActivity to edit an existing text entry, passing the entry itself as a
 * Serializable extra. If an item menu is open, it is closed instead.
 */
package cc.qualevex.group;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class EditItemClickListener implements View.OnClickListener {
    final PostingActivity.DragItemAdapter adapter;
    final int position;

    EditItemClickListener(PostingActivity.DragItemAdapter dragItemAdapter, int position) {
        this.adapter = dragItemAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.hasOpenedMenu()) {
            this.adapter.closeOpenedMenu();
            return;
        }
        Intent intent = new Intent(this.adapter.activity, WordsEditActivity.class);
        // Unlike the add listeners, the index is not shifted, so item 2 sends "2@update". Both use
        // request code 103, so only this suffix tells an edit from an add.
        intent.putExtra("position", this.position + "@update");
        intent.putExtra("EditItemEntity", (Serializable) this.adapter.activity.contentList.get(this.position));
        this.adapter.activity.startActivityForResult(intent, 103);
    }
}
