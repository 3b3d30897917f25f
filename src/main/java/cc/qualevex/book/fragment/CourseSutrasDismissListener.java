package cc.qualevex.book.fragment;

import android.content.DialogInterface;

/**
 * Dialog button handler for the sutras fragment that only dismisses the dialog and changes no
 * data.
 */
class CourseSutrasDismissListener implements DialogInterface.OnClickListener {
    final CourseSutrasFragment fragment;

    CourseSutrasDismissListener(CourseSutrasFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
