/*
 * Confirms a posting deletion from a dialog button: it closes the dialog and passes the item
 * captured at construction to deleteItem. The which argument is ignored.
 */
package cc.qualevex.news;

import android.content.DialogInterface;

import cc.qualevex.news.entity.InfoItem;

class MyPostingDeleteListener implements DialogInterface.OnClickListener {
    final MyPostingActivity activity;
    final InfoItem item;

    MyPostingDeleteListener(MyPostingActivity aActivity, InfoItem aItem) {
        this.activity = aActivity;
        this.item = aItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.deleteItem(item);
    }
}
