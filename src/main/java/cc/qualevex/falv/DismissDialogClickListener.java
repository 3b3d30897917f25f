/*
 * A click listener that dismisses the given ResetDialog. The UserProfileActivity it receives is
 * stored but not read in onClick.
 */
package cc.qualevex.falv;

import android.view.View;

import cc.qualevex.falv.view.ResetDialog;

/**
 * 个人资料界面
 */
class DismissDialogClickListener implements View.OnClickListener {
    final UserProfileActivity activity;
    final ResetDialog dialog;

    DismissDialogClickListener(UserProfileActivity up, ResetDialog rd) {
        activity = up;
        dialog = rd;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

    }
}
