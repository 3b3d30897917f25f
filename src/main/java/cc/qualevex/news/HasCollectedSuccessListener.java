/*
 * Sets the collect button's selection from the answer's success flag; a missing flag reads as
 * false and shows as not collected.
 */
package cc.qualevex.news;

import org.json.JSONObject;

/** Whether the user collected the faxun (success). */
class HasCollectedSuccessListener extends NewsAnswerListener {
	HasCollectedSuccessListener(NewsDetailActivityWebview activity) {
		super(activity);
	}

	@Override
	void onSuccess(JSONObject response) {
		activity.imgBtnCollect.setSelected(response.optBoolean("success"));
	}
}
