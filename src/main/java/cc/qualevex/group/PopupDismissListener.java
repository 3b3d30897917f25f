package cc.qualevex.group;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final PostingActivity activity;

    PopupDismissListener(PostingActivity gotcha) {
        activity = gotcha;
    }

    @Override
    public void onClick(View view) {
        // Only closes the dialog; the editor and its content stay as they are.
        activity.exitDialog.dismiss();
    }
}
