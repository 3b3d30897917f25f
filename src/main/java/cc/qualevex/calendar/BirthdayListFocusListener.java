/*
 * Switches the birthday list between search mode and normal mode as the watched view's focus
 * changes.
 */
package cc.qualevex.calendar;

import android.view.View;

import cc.qualevex.calendar.data2.PermissionHelper;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

class BirthdayListFocusListener implements View.OnFocusChangeListener{
    final BirthdayListActivity activity;

    BirthdayListFocusListener(final BirthdayListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        Logger.debug(BirthdayListActivity.TAG, "IME_ACTION_SEARCH xx");
        // Gaining focus shows the popup and search hint, swaps the search icon for the cancel
        // button, makes the list unclickable and hides the keyboard.
        if(hasFocus){
            Logger.debug(BirthdayListActivity.TAG, "IME_ACTION_SEARCH xx1");
            activity.popupView.setVisibility(View.VISIBLE);
            activity.searchEdit.setHint(R.string.birthday_search);
            activity.searchImage.setVisibility(View.GONE);
            activity.searchCancel.setVisibility(View.VISIBLE);
            activity.listView.setClickable(false);
            CommonUtils.hideKeyboard(activity.context);
        }else{
            activity.popupView.setVisibility(View.GONE);
            activity.searchImage.setVisibility(View.VISIBLE);
            activity.searchCancel.setVisibility(View.GONE);
            activity.searchEdit.setHint("");
            activity.searchEdit.setText("");
            activity.listView.setClickable(true);
            if (PermissionHelper.shouldRequest(activity.context)) {
                PermissionHelper.request(activity);
            }
        }
    }

}
