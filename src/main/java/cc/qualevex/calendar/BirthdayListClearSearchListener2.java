/*
 * Resets the birthday search. It drops focus from the field, empties its hint and text, shows the
 * search icon in place of the cancel button and refreshes the list adapter.
 */
package cc.qualevex.calendar;

import android.view.View;

class BirthdayListClearSearchListener2 implements View.OnClickListener {
    final BirthdayListActivity activity;

    BirthdayListClearSearchListener2(final BirthdayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.clearFocus();
        activity.searchEdit.setHint("");
        activity.searchEdit.setText("");
        activity.searchImage.setVisibility(View.VISIBLE);
        activity.searchCancel.setVisibility(View.GONE);
        activity.refreshAdapter();
    }
}
