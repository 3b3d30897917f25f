/*
 * Resets the search box when its clear button is clicked: focus, hint and text are emptied and the
 * icons swapped back.
 */
package cc.qualevex.calendar;

import android.view.View;

class BirthdayListClearSearchListener implements View.OnClickListener {
    final BirthdayListActivity activity;

    BirthdayListClearSearchListener(BirthdayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.clearFocus();
        activity.searchEdit.setHint("");
        activity.searchEdit.setText("");
        activity.searchImage.setVisibility(View.VISIBLE);
        activity.searchCancel.setVisibility(View.GONE);
        // Rebuilds the list after the text is emptied, so the adapter sees no filter.
        activity.refreshAdapter();
    }
}
