/*
 * Chooses the request from the collect button's selected state: selected means the faxun is
 * already collected, so the click calls delCollect, otherwise collect.
 */
package cc.qualevex.news;

import android.view.View;

/** Collects the faxun, or takes a collected one out of the collection. */
class CollectClickListener implements View.OnClickListener {
	final NewsDetailActivityWebview activity;

	CollectClickListener(NewsDetailActivityWebview activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.imgBtnCollect.isSelected()) {
			activity.delCollect();
		} else {
			activity.collect();
		}
	}
}
