/*
 * Sends the unbind requests for the logged-in user: unbinding an email, requesting an unbind SMS
 * code, and unbinding a mobile with that code. Each method builds a JSON body, reads the user id
 * and session token from the stored user, and sends a signed request whose reply and transport
 * error go to a listener pair built with the caller's callback. unbindMobile sends an sms_code,
 * which requestMobileUnbindCode asks the server to send. Every method needs a stored user, since
 * it is dereferenced without a check.
 */
package cc.qualevex.falvsdk.user;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;

public class UnbindAccountApi {
	private static final String TAG = "UnBindAPI";
	/**
	 * Shared with the listeners, which read it to load localized text and the stored user.
	 */
	Context context;

	public UnbindAccountApi(Context c) {
		context = c;
	}

	/**
	 * Asks the server to unbind the given email from the stored user.
	 */
	public void unbindEmail(String email, UserResultCallback callback) {
		ApiClient myVolleyRequest = new ApiClient(context);
		JSONObject jsonObject = new JSONObject();
		// A JSONException is only printed, and the request is still sent with whatever body was
		// built.
		try {
			jsonObject.put("email", email);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The stored user id is placed in the path, e.g. id 42 gives .../users/42/unbind_email.
		String unbindUrl = "https://api.sdk.example/v1/users/"
				+ UserPrefs.getUser(context).getUser_id() + "/unbind_email";
		String sessionToken = UserPrefs.getUser(context).getSession_token();
		Logger.debug(TAG, "unBindByUsername Bind_XURL" + unbindUrl);

		myVolleyRequest.sendSignedRequest(1, unbindUrl,
				jsonObject, sessionToken, new UnbindEmailResponseListener(
						this, callback), new UnbindEmailErrorListener(this,
						callback));
	}

	/**
	 * Asks the server to send an unbind SMS code for the stored user; the outcome arrives as a
	 * single exception, which is null on success.
	 */
	public void requestMobileUnbindCode(UserExceptionCallback callback) {
		ApiClient myVolleyRequest = new ApiClient(context);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", UserPrefs.getUser(context).getUser_id());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String url = "https://api.sdk.example/v1/sms_code/request_mobile_unbind_sms";
		String sessionToken = UserPrefs.getUser(context).getSession_token();
		myVolleyRequest.sendSignedRequest(1, url, jsonObject,
				sessionToken, new UnbindSmsCodeResponseListener(this,
						callback), new UnbindSmsCodeErrorListener(this,
						callback));
	}

	/**
	 * Unbinds the mobile using the SMS code the user received; a successful reply is reported as a
	 * parsed UserEntity.
	 */
	public void unbindMobile(String smsCode, UserResultCallback callback) {
		ApiClient myVolleyRequest = new ApiClient(context);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sms_code", smsCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String sessionToken = UserPrefs.getUser(context).getSession_token();
		String unbindUrl = "https://api.sdk.example/v1/users/"
				+ UserPrefs.getUser(context).getUser_id() + "/unbind_mobile";
		myVolleyRequest.sendSignedRequest(1, unbindUrl,
				jsonObject, sessionToken, new UnbindMobileResponseListener(
						this, callback), new UnbindMobileErrorListener(this,
						callback));
	}
}
