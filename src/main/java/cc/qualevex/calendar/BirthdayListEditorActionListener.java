/*
 * Runs a birthday search when the keyboard's search action or an Enter key event arrives. An empty
 * query shows an input-search toast. Otherwise sectionItems is replaced by a fresh list and
 * filterBirthdays runs; a no-result toast appears if the list stays empty. The popup is then
 * hidden and a new BirthdayAdapter is set on the list.
 */
package cc.qualevex.calendar;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cc.qualevex.calendar.widget.birthday.BirthdayAdapter;
import cc.qualevex.library.utils.CommonUtils;

import java.util.ArrayList;

class BirthdayListEditorActionListener implements TextView.OnEditorActionListener {
    final BirthdayListActivity activity;

    BirthdayListEditorActionListener(final BirthdayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event
                .getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String queryStr = activity.searchEdit.getText().toString();
            if (queryStr.equals(""))
                CommonUtils.showToastOnce(activity.context, R.string.input_search);
            else {
                // Because the list is replaced first, the size check afterwards reads only what
                // filterBirthdays left for this query.
                activity.sectionItems = new ArrayList<>();
                activity.filterBirthdays(queryStr);
                if (activity.sectionItems.size() == 0) {
                    CommonUtils.showToastOnce(activity.context, R.string.search_no);
                }
                activity.popupView.setVisibility(View.GONE);
                activity.adapter = new BirthdayAdapter(activity,
                        activity.sectionItems, activity.birthdayItems, activity.birthdayMap);
                activity.listView.setAdapter(activity.adapter);
            }
            // Both branches return true, so the field does not also apply its default action; all
            // other actions return false.
            return true;
        }

        return false;
    }
}
