/*
 * Click handler for the delete dialog's confirm button: it deletes a saved record through SaveDao,
 * has the result activity reload its list, shows a toast, then closes the dialog.
 */
package cc.qualevex.destiny.adapter;

import cc.qualevex.destiny.R;
import android.app.Dialog;
import android.view.View;

import cc.qualevex.destiny.db.SaveDao;
import cc.qualevex.library.utils.CommonUtils;

class DeleteClickListener implements View.OnClickListener {
	final ResultAdapter owner;
	final int position;
	final Dialog dialog;
	DeleteClickListener(ResultAdapter owner, int position, Dialog dialog) {
		this.owner = owner;
		this.position = position;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		SaveDao saveDao = new SaveDao(owner.context);
		// The field named position holds the value showDeleteDialog received, which
		// ResultLongClickListener sets to the record's save id.
		saveDao.deleteById(position);
		owner.activity.refreshList();
		CommonUtils.showToastOnce(owner.context, R.string.destiny_delete_success);
		dialog.dismiss();
	}
}
