/*
 * Confirm handler for the settings screen's logout dialog: it logs the user out, then dismisses
 * the dialog.
 */
package cc.qualevex.falv;

import android.view.View;

class ClearCacheListener implements View.OnClickListener {
	final PersonalSettingActivity activity;

	ClearCacheListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.logoutUser();
		activity.logoutDialog.dismiss();
	}
}
