/*
 * A dialog button handler that only closes the dialog it belongs to, whichever button was pressed.
 */
package cc.qualevex.news;

import android.content.DialogInterface;

class MyPostingDismissListener implements DialogInterface.OnClickListener {
    final MyPostingActivity activity;

    MyPostingDismissListener(MyPostingActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
