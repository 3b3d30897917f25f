/*
 * Long-press handler for a result row; it opens the delete dialog with the record's save id.
 */
package cc.qualevex.destiny.adapter;

import android.view.View;

class ResultLongClickListener implements View.OnLongClickListener {
	final ResultAdapter owner;
	final int position;
	ResultLongClickListener(ResultAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	@Override
	public boolean onLongClick(View arg0) {						
		/*
		 * 要删除这个 id 的数据。
		 * 这个数据是通过saveId来删除的
		 * */
		owner.showDeleteDialog(owner.results.get(position).getSaveId());
		// Returning false leaves the long press unconsumed, so normal click handling can still run
		// on release.
		return false;
	}
}
