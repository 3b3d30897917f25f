package cc.qualevex.news;

import cc.qualevex.library.utils.AppUtils;

import com.android.volley.Response;

import org.json.JSONObject;

/** Whether the user likes the faxun (success). */
class IsZanSuccessListener implements Response.Listener<JSONObject> {
	final NewsDetailActivityWebview activity;

	IsZanSuccessListener(NewsDetailActivityWebview activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (response.optInt("code") != 200) {
			AppUtils.showToastResId(activity, R.string.operation_failed);
			return;
		}
		activity.imgZan.setSelected(response.optBoolean("success"));
	}
}
