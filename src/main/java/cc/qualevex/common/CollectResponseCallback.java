/*
 * Interprets the server's reply to a favorite toggle. A zero code is parsed by Gson as a favorite
 * entity whose flag picks the toast and is copied into the activity's isFavor field. Any other
 * code is parsed as an error object and shown as a centered toast.
 */
package cc.qualevex.common;

import cc.qualevex.falv.R;

import cc.qualevex.common.entity.FavorEntity;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import org.json.JSONObject;

class CollectResponseCallback implements ApiClient.ResultCallback {

	final NewsDetailActivityWebview webview;

	CollectResponseCallback(final NewsDetailActivityWebview webview) {
		this.webview = webview;
	}

	@Override
	public boolean handleResult(JSONObject result) {
		Logger.debug(NewsDetailActivityWebview.TAG, "collect response" + result);
		// A reply without a code defaults to 0, so it is treated as success.
		int code = result.optInt("code", 0);
		Gson gson = new Gson();
		if (code == 0) {
			Logger.debug(NewsDetailActivityWebview.TAG, "response" + result);
			FavorEntity news = gson
					.fromJson(result.toString(), FavorEntity.class);
			if (news.getIs_favor() == 1) {
				CommonUtils.showToastOnce(webview.mContext,
						R.string.collect_success);
				// isFavor becomes 1 only when the flag is exactly 1; any other flag value is
				// stored as 0.
				webview.isFavor = 1;
			} else {
				CommonUtils.showToastOnce(webview.mContext,
						R.string.cancel_collect_success);
				webview.isFavor = 0;
			}
		} else {
			UserException exception = gson.fromJson(result.toString(),
					UserException.class);
			CommonUtils.showCenterToast(webview.mContext,
					exception.toString());
		}
		return false;
	}
}
