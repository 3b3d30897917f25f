/*
 * Saves the schedule straight from a click once the title passes the same trimmed non-empty check
 * that TitleCheckDialogListener uses. There is no dialog to close here.
 */
package cc.qualevex.calendar;

import android.text.TextUtils;
import android.view.View;

import cc.qualevex.library.utils.CommonUtils;

class TitleCheckSaveListener implements View.OnClickListener {
	final ScheduleEditActivity activity;

	TitleCheckSaveListener(ScheduleEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String titleText = activity.titleEdit.getText().toString().trim();
        // A blank or space-only title only raises a toast.
        if (TextUtils.isEmpty(titleText)) {
            CommonUtils.showToastOnce(activity,R.string.input_title_first);
        } else {
        	activity.saveSchedule();
        }
	}
}
