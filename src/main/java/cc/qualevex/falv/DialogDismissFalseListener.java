/*
 * Closes the given dialog on click, then asks the main activity's pager adapter for tab 4 through
 * findTabFragment with the flag false.
 */
package cc.qualevex.falv;

import android.view.View;

import cc.qualevex.library.widget.StandardDialog;

/**
 * 取消点击事件
 */

class DialogDismissFalseListener implements View.OnClickListener {
	final StandardDialog dialog;
    final MainActivity activity;

    DialogDismissFalseListener(MainActivity activity, StandardDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The only difference from the true variant is this flag.
        activity.pagerAdapter.findTabFragment(4, false);
    }
}
