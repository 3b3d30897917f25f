/*
 * Runs only after NewsAnswerListener has seen code 200: selects the collect button, so the next
 * click takes the delete path, and shows a toast.
 */
package cc.qualevex.news;

import cc.qualevex.library.utils.AppUtils;

import org.json.JSONObject;

/** The faxun is collected. */
class CollectSuccessListener extends NewsAnswerListener {
	CollectSuccessListener(NewsDetailActivityWebview activity) {
		super(activity);
	}

	@Override
	void onSuccess(JSONObject response) {
		activity.imgBtnCollect.setSelected(true);
		AppUtils.showToastResId(activity, R.string.collect_success);
	}
}
