/*
 * Dialog button handler that dismisses the dialog it was clicked on, whatever button index is
 * reported.
 */
package cc.qualevex.news.fragment;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final InfoListFragment mFragment;

    DismissDialogListener(InfoListFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
