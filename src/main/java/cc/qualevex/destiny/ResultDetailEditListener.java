/*
 * Opens the title-editing dialog on the result detail screen. It shows a SaveDialog, prefills its
 * text field with the activity's title, and wires cancel, confirm and close handlers that share
 * this listener as their owner. The field is stored on the activity so the submit handler can
 * later read the edited text from it.
 */
package cc.qualevex.destiny;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.destiny.widget.dialog.SaveDialog;

class ResultDetailEditListener implements View.OnClickListener {

	final DestinyResultDetailActivity activity;

	ResultDetailEditListener(DestinyResultDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final Dialog dialog = new SaveDialog(activity, R.style.ScheduleExitDialog);
		dialog.show();
		// The keyboard hide is posted to run 100 ms after the dialog is shown rather than at once.
		new Handler().postDelayed(new ResultDetailDelayTask(this), 100);
		activity.contentEdit = (EditText)dialog.findViewById(R.id.destiny_share_content);
		activity.contentEdit.setText(activity.title);

		TextView cancel = (TextView)dialog.findViewById(R.id.cancel);
		cancel.setText(R.string.cancel);
		cancel.setOnClickListener(new ShareDialogCancelListener(this, dialog));

		TextView share = (TextView)dialog.findViewById(R.id.submit);
		share.setText(R.string.confirm);
		share.setOnClickListener(new ShareDialogSubmitListener(this, dialog));

		ImageView imageView = (ImageView)dialog.findViewById(R.id.dialog_dismiss);
		// The close icon is hidden, yet it still gets a cancel handler attached.
		imageView.setVisibility(View.GONE);
		imageView.setOnClickListener(new CancelDialogListener(this, dialog));
	}
}
