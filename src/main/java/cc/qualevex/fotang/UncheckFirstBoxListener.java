package cc.qualevex.fotang;

import android.view.View;

class UncheckFirstBoxListener implements View.OnClickListener {

	final CreateFoTangActivity activity;
	
	UncheckFirstBoxListener(CreateFoTangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only miZongRadio is cleared; the clicked view is ignored.
		activity.miZongRadio.setChecked(false);
	}

}
