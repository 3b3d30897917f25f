package cc.qualevex.fotang;

import android.view.View;

class UncheckSecondBoxListener implements View.OnClickListener {

	final CreateFoTangActivity activity;
	
	UncheckSecondBoxListener(CreateFoTangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only xianZongRadio is cleared; the clicked view is ignored.
		activity.xianZongRadio.setChecked(false);
	}

}
