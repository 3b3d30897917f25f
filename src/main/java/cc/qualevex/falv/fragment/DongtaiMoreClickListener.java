/*
 * A tap on the load-more footer asks Dongtai for the page after its current boundary.
 */
package cc.qualevex.falv.fragment;

import android.view.View;

class DongtaiMoreClickListener implements View.OnClickListener {
	final Dongtai dongtai;

	DongtaiMoreClickListener(Dongtai dongtai) {
		this.dongtai = dongtai;
	}

	@Override
	public void onClick(View arg0) {
		dongtai.loadMore();
	}
}
