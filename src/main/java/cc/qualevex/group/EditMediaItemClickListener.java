/*
 * Sends a tap on a media entry to the right editor, based on which fields of the entry are filled.
 * A non-empty getLastReply() opens AddVideoActivity under request 104. Failing that, a non-empty
 * getSummary() opens AddAudioActivity under request 105; otherwise the picture source dialog
 * opens.
 */
package cc.qualevex.group;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.io.Serializable;

class EditMediaItemClickListener implements View.OnClickListener {
    final PostingActivity.DragItemAdapter adapter;
    final int position;

    EditMediaItemClickListener(PostingActivity.DragItemAdapter dragItemAdapter, int position) {
        this.adapter = dragItemAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.hasOpenedMenu()) {
            this.adapter.closeOpenedMenu();
        } else if (!TextUtils.isEmpty(this.adapter.activity.contentList.get(this.position).getLastReply())) {
            Intent intent = new Intent(this.adapter.activity, AddVideoActivity.class);
            intent.putExtra("position", this.position + "@update");
            intent.putExtra("EditItemEntity", (Serializable) this.adapter.activity.contentList.get(this.position));
            this.adapter.activity.startActivityForResult(intent, 104);
        } else if (!TextUtils.isEmpty(this.adapter.activity.contentList.get(this.position).getSummary())) {
            Intent intent = new Intent(this.adapter.activity, AddAudioActivity.class);
            intent.putExtra("position", this.position + "@update");
            intent.putExtra("EditItemEntity", (Serializable) this.adapter.activity.contentList.get(this.position));
            this.adapter.activity.startActivityForResult(intent, 105);
        } else {
            // For pictures, pendingAction 108 and editPosition mark which entry is being edited.
            // currentImageCount is fixed at 49 instead of the entry count used when adding, and
            // the dialog gets argument 0.
            this.adapter.activity.pendingAction = 108;
            this.adapter.activity.editPosition = this.position;
            this.adapter.activity.currentImageCount = 49;
            this.adapter.activity.showPictureSourceDialog(0);
        }
    }
}
