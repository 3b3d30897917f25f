/*
 * Click handler for the popup's user-back button; a click only closes the popup.
 */
package cc.qualevex.news.view;

import android.view.View;

class UserBackClickListener implements View.OnClickListener {
	
	final SelectPostPopup popup;
	
	UserBackClickListener(SelectPostPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public void onClick(View view) {
		this.popup.dismiss();
	}
}
