/*
 * Click handler that calls showState(true, false) on the picture selection activity and then
 * loadData(true) to reload its list.
 */
package cc.qualevex.fotang;

import android.view.View;

class SelectFoXiangClickListener implements View.OnClickListener {

	final SelectFoXiangActivity activity;
	
	SelectFoXiangClickListener(SelectFoXiangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showState(true, false);
		activity.loadData(true);
	}

}
