/*
 * Click handler for the popup's post-new button; a click only closes the popup.
 */
package cc.qualevex.news.view;

import android.view.View;

class PostNewClickListener implements View.OnClickListener {
	
	final SelectPostPopup popup;

	PostNewClickListener(SelectPostPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		this.popup.dismiss();
	}
}
