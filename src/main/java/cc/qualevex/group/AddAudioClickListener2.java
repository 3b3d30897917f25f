/*
 * Opens AddAudioActivity to insert an audio entry below the tapped item. If an item menu is open,
 * the tap only closes that menu and opens nothing.
 */
package cc.qualevex.group;

import android.content.Intent;
import android.view.View;

class AddAudioClickListener2 implements View.OnClickListener {
    final PostingActivity.DragItemAdapter adapter;
    final int position;

    AddAudioClickListener2(PostingActivity.DragItemAdapter dragItemAdapter, int position) {
        this.adapter = dragItemAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.hasOpenedMenu()) {
            this.adapter.closeOpenedMenu();
            return;
        }
        Intent intent = new Intent(this.adapter.activity, AddAudioActivity.class);
        // The insertion slot is one past the tapped item: position 2 sends "3@add".
        intent.putExtra("position", (this.position + 1) + "@add");
        // Request code 105 is also the one EditMediaItemClickListener uses when updating audio.
        this.adapter.activity.startActivityForResult(intent, 105);
    }
}
