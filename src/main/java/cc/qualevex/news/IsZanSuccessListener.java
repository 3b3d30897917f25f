/*
 * Selects the like icon when the answer's success flag is true; false or missing deselects it.
 */
package cc.qualevex.news;

import org.json.JSONObject;

/** Whether the user likes the faxun (success). */
class IsZanSuccessListener extends NewsAnswerListener {
	IsZanSuccessListener(NewsDetailActivityWebview activity) {
		super(activity);
	}

	@Override
	void onSuccess(JSONObject response) {
		activity.imgZan.setSelected(response.optBoolean("success"));
	}
}
