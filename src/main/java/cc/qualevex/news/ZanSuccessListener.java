/*
 * After a 200 answer, raises the like count by one and shows the new number, but only for a new
 * like.
 */
package cc.qualevex.news;

import org.json.JSONObject;

/** A like counts once: success is false when the user liked the faxun already. */
class ZanSuccessListener extends NewsAnswerListener {
	ZanSuccessListener(NewsDetailActivityWebview activity) {
		super(activity);
	}

	@Override
	void onSuccess(JSONObject response) {
		if (response.optBoolean("success")) {
			activity.zanCount++;
			activity.tvZan.setText(String.valueOf(activity.zanCount));
		}
		// Selected even when success is false, since the faxun is then already liked.
		activity.imgZan.setSelected(true);
	}
}
