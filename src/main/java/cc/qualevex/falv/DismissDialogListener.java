/*
 * Cancel handler for the settings screen's logout dialog: it only dismisses the dialog and leaves
 * the user logged in.
 */
package cc.qualevex.falv;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final PersonalSettingActivity activity;

	DismissDialogListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.logoutDialog.dismiss();
	}
}
