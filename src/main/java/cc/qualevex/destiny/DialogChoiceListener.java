/*
 * Click handler for one option in an intro dialog that first dismisses the dialog, then acts on
 * the choice number fixed at construction.
 */
package cc.qualevex.destiny;

import android.content.Intent;
import android.view.View;

import cc.qualevex.destiny.widget.dialog.IntroDialog;

class DialogChoiceListener implements View.OnClickListener {

	final DestinyFragment fragment;
	final IntroDialog dialog;
	final int choice;

	DialogChoiceListener(DestinyFragment fragment, IntroDialog dialog, int choice) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.choice = choice;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Choices 1 and 2 open the introduce screen for that type, 3 starts the gallery activity,
		// and any other value only dismisses the dialog.
		if (choice == 1) {
			fragment.openIntroduce(1);
		} else if (choice == 2) {
			fragment.openIntroduce(2);
		} else if (choice == 3) {
			Intent intent = new Intent();
			intent.setClass(fragment.context, GalleryFlowActivity.class);
			fragment.startActivity(intent);
		}
	}
}
