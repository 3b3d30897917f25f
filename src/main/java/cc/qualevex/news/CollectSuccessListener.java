package cc.qualevex.news;

import cc.qualevex.library.utils.AppUtils;

import com.android.volley.Response;

import org.json.JSONObject;

/** The faxun is collected. */
class CollectSuccessListener implements Response.Listener<JSONObject> {
	final NewsDetailActivityWebview activity;

	CollectSuccessListener(NewsDetailActivityWebview activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (response.optInt("code") != 200) {
			AppUtils.showToastResId(activity, R.string.operation_failed);
			return;
		}
		activity.imgBtnCollect.setSelected(true);
		AppUtils.showToastResId(activity, R.string.collect_success);
	}
}
