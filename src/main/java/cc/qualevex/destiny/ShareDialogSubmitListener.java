/*
 * Confirm handler for the title-edit dialog. It rejects a title that is empty once symbols are
 * stripped. Otherwise it saves the title through SaveDao, updates the shown title and closes the
 * dialog.
 */
package cc.qualevex.destiny;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cc.qualevex.destiny.db.SaveDao;
import cc.qualevex.destiny.util.DestinyUtils;
import cc.qualevex.library.utils.CommonUtils;

class ShareDialogSubmitListener implements View.OnClickListener {

	final ResultDetailEditListener owner;
	final Dialog dialog;

	ShareDialogSubmitListener(ResultDetailEditListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		// The symbol-stripped text only decides whether the title is valid, while the raw text is
		// what gets saved and displayed.
		if (DestinyUtils.stripSymbols(owner.activity.contentEdit.getText().toString()).length() == 0) {
			CommonUtils.showToastOnce(owner.activity.context, R.string.input_goal);
		} else {
			// saveId goes through Integer.parseInt, so it must hold a decimal integer or a
			// NumberFormatException is thrown.
			new SaveDao(owner.activity.context).updateTitle(Integer.parseInt(owner.activity.saveId),
					owner.activity.contentEdit.getText().toString());
			CommonUtils.showToastOnce(owner.activity.context, R.string.edit_success);
			owner.activity.explainText = owner.activity.contentEdit.getText().toString();
			TextView title = (TextView)owner.activity.findViewById(R.id.gua_title);
			title.setText(owner.activity.explainText);
			CommonUtils.hideKeyboard(owner.activity.context);
			dialog.cancel();
		}
	}
}
