/*
 * Sends a nickname update for the logged-in user to the user_info endpoint, on a host separate
 * from the other account requests. The request is signed with the session token read from the
 * stored user, and its reply and any transport error go to a listener pair built with the caller's
 * callback.
 */
package cc.qualevex.falvsdk.user;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;

public class UserInfoApi {
	private static final String TAG = "BindAPI";
	Context context;

	public UserInfoApi(Context context) {
		this.context = context;
	}

	public void updateNickName(String nick_name, UserResultCallback callback) {
		ApiClient myVolleyRequest = new ApiClient(context);
		JSONObject jsonObject = new JSONObject();
		// A JSONException is only printed, and the request is still sent.
		try {
			jsonObject.put("nick_name", nick_name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Logger.debug(TAG, "updateUserInfo" + nick_name);

		String userInfoUrl = "https://app.sdk.example/ucenter/v1/user_info";
		// This reads the stored user without a check, so one must have been saved before
		// updateNickName is called.
		String sessionToken = UserPrefs.getUser(context).getSession_token();

		Logger.debug(TAG, "bind_XURL=="+userInfoUrl);
		
		myVolleyRequest.sendSignedRequest(1, userInfoUrl,
				jsonObject, sessionToken, new BindResponseListener2(this,
						callback), new BindErrorListener(this, callback));
	}
}
