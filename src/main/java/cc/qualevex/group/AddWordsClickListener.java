/*
 * Opens WordsEditActivity under request code 103 to insert a text entry below the tapped item. If
 * an item menu is open, it is closed instead.
 */
package cc.qualevex.group;

import android.content.Intent;
import android.view.View;

class AddWordsClickListener implements View.OnClickListener {
    final PostingActivity.DragItemAdapter adapter;
    final int position;

    AddWordsClickListener(PostingActivity.DragItemAdapter dragItemAdapter, int position) {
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
        // The index is shifted by one, so tapping item 5 sends "6@add"; EditItemClickListener
        // sends the unshifted index with "@update".
        intent.putExtra("position", (this.position + 1) + "@add");
        this.adapter.activity.startActivityForResult(intent, 103);
    }
}
