/*
 * Click handler that shares the result. It builds an image address from zhanId and guaValue and a
 * share link whose path depends on zhanId, then hands both to ShareUtil with the explanation text.
 */
package cc.qualevex.destiny;

import android.util.Log;
import android.view.View;

import cc.qualevex.share.ShareUtil;

class ResultDetailShareListener implements View.OnClickListener {

	final DestinyResultDetailActivity activity;

	ResultDetailShareListener(DestinyResultDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String imageUrl = "http://img.example/gua/" + activity.zhanId + "/" + activity.guaValue + ".jpg";
		String shareUrl;
		// zhanId 1 gets the first share path, and any other value gets the second.
		if (activity.zhanId == 1) {
			shareUrl = "http://m.share.example/1/val/" + activity.guaValue;
		} else {
			shareUrl = "http://m.share.example/2/val/" + activity.guaValue;
		}
		Log.v(DestinyResultDetailActivity.TAG, "guaValue" + activity.guaValue);
		new ShareUtil().shareWithImageUrl(activity, activity.explainText, shareUrl, null, imageUrl);
	}
}
