package cc.qualevex.news;

import android.content.Intent;

import cc.qualevex.library.utils.AppUtils;

import com.android.volley.Response;

import org.json.JSONObject;

/** The faxun left the collection; the collection lists hear of it (collect_del). */
class DelCollectSuccessListener implements Response.Listener<JSONObject> {
	final NewsDetailActivityWebview activity;

	DelCollectSuccessListener(NewsDetailActivityWebview activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (response.optInt("code") != 200) {
			AppUtils.showToastResId(activity, R.string.operation_failed);
			return;
		}
		activity.imgBtnCollect.setSelected(false);
		activity.sendBroadcast(new Intent("collect_del").putExtra("infoId", activity.mInfoId));
		AppUtils.showToastResId(activity, R.string.del_collect_succes);
	}
}
