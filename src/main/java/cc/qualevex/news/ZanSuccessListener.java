package cc.qualevex.news;

import cc.qualevex.library.utils.AppUtils;

import com.android.volley.Response;

import org.json.JSONObject;

/** A like counts once: success is false when the user liked the faxun already. */
class ZanSuccessListener implements Response.Listener<JSONObject> {
	final NewsDetailActivityWebview activity;

	ZanSuccessListener(NewsDetailActivityWebview activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (response.optInt("code") != 200) {
			AppUtils.showToastResId(activity, R.string.operation_failed);
			return;
		}
		if (response.optBoolean("success")) {
			activity.zanCount++;
			activity.tvZan.setText(String.valueOf(activity.zanCount));
		}
		activity.imgZan.setSelected(true);
	}
}
