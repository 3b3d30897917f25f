/*
 * Click handler shared by both default buttons of a StandardDialog; any click dismisses that
 * dialog.
 */
package cc.qualevex.library.widget;

import android.view.View;

class StandardDialogDismissListener implements View.OnClickListener {
	
	final StandardDialog dialog;
	
	StandardDialogDismissListener(StandardDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
