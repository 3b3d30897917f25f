/*
 * Closes the birthday list on click and then hides the soft keyboard attached to the search field.
 */
package cc.qualevex.calendar;

import android.view.View;

import cc.qualevex.library.utils.CommonUtils;

class BirthdayListBackListener implements View.OnClickListener {
    final BirthdayListActivity activity;

    BirthdayListBackListener(BirthdayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // Runs after finish() but while the field and context still exist, so a keyboard left open
        // by the search is dismissed.
        CommonUtils.hideKeyboardForView(activity.searchEdit, activity.context);
    }
}
