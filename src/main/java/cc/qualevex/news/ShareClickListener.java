/*
 * Builds a new ShareUtil per click and shares the activity's title, description and imageUrl, with
 * infoWebView passed as the link.
 */
package cc.qualevex.news;

import android.view.View;

import cc.qualevex.share.ShareUtil;

/** Shares the faxun's page. */
class ShareClickListener implements View.OnClickListener {
	final NewsDetailActivityWebview activity;

	ShareClickListener(NewsDetailActivityWebview activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new ShareUtil().shareWithImageUrl(activity, activity.title, activity.infoWebView, activity.description, activity.imageUrl);
	}
}
