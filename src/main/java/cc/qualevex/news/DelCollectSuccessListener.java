/*
 * After a 200 answer, deselects the collect button so the next click collects again, broadcasts
 * collect_del carrying mInfoId as the infoId extra, and shows a toast.
 */
package cc.qualevex.news;

import android.content.Intent;

import cc.qualevex.library.utils.AppUtils;

import org.json.JSONObject;

/** The faxun left the collection; the collection lists hear of it (collect_del). */
class DelCollectSuccessListener extends NewsAnswerListener {
	DelCollectSuccessListener(NewsDetailActivityWebview activity) {
		super(activity);
	}

	@Override
	void onSuccess(JSONObject response) {
		activity.imgBtnCollect.setSelected(false);
		activity.sendBroadcast(new Intent("collect_del").putExtra("infoId", activity.mInfoId));
		AppUtils.showToastResId(activity, R.string.del_collect_succes);
	}
}
