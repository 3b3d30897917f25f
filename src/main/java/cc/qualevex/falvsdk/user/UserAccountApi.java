/*
 * Sends the password and reset requests. Each method builds a JSON body and hands it to a new
 * ApiClient together with a response listener and an error listener, both built with this instance
 * and the caller's callback. The reset methods send plain requests that need no login.
 * changePassword and bindPassword read the user id and session token from the stored user and send
 * signed requests, so a user must be saved before calling them.
 */
package cc.qualevex.falvsdk.user;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;

public class UserAccountApi {
	private static final String TAG = "RegisterAPI";
	/**
	 * Read by every listener built here, both for localized error text and for the stored user.
	 */
	Context context;

	public UserAccountApi(Context context) {
		this.context = context;
	}

	/**
	 * Requests a password-reset email; the callback receives null on success or a UserException.
	 */
	public void requestEmailReset(String email, UserExceptionCallback callback) {
		String xurl = "https://api.sdk.example/v1/email/request_reset_password";
		ApiClient myVolleyRequest = new ApiClient(context);
		JSONObject jsonObject = new JSONObject();
		// A JSONException is only printed, and the request is still sent with the partial body.
		try {
			jsonObject.put("email", email);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger.debug(TAG, "resetByEmail" + xurl);
		myVolleyRequest.sendRequest(1, xurl, jsonObject,
				new ResetEmailResponseListener(this, callback),
				new ResetEmailErrorListener(this, callback));
	}

	/**
	 * Changes the stored user's password, using a signed request to that user's update_password
	 * path.
	 */
	public void changePassword(String oldPassword, String newPassword,
			UserResultCallback callback) {
		ApiClient myVolleyRequest = new ApiClient(context);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("old_password", oldPassword);
			jsonObject.put("new_password", newPassword);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The stored user id goes into the path, e.g. id 42 gives .../users/42/update_password; a
		// missing stored user makes this call throw.
		String passwordUrl = "https://api.sdk.example/v1/users/"
				+ UserPrefs.getUser(context).getUser_id() + "/update_password";
		String sessionToken = UserPrefs.getUser(context).getSession_token();
		Logger.debug(TAG, " response  Bind_XURL= " + passwordUrl);

		myVolleyRequest.sendSignedRequest(2, passwordUrl,
				jsonObject, sessionToken, new ChangePasswordResponseListener(
						this, callback), new ChangePasswordErrorListener(this,
						callback));
	}

	/**
	 * This uses the same endpoint and body as changePassword. It differs in the method argument
	 * passed to sendSignedRequest and in the listener pair it uses.
	 */
	public void bindPassword(String oldPassword, String newPassword,
			UserResultCallback callback) {
		ApiClient myVolleyRequest = new ApiClient(context);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("old_password", oldPassword);
			jsonObject.put("new_password", newPassword);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String passwordUrl = "https://api.sdk.example/v1/users/"
				+ UserPrefs.getUser(context).getUser_id() + "/update_password";
		String sessionToken = UserPrefs.getUser(context).getSession_token();
		Logger.debug(TAG, " response bind_XURL Bind_XURL" + passwordUrl);

		myVolleyRequest.sendSignedRequest(1, passwordUrl,
				jsonObject, sessionToken, new BindPasswordResponseListener(
						this, callback), new BindPasswordErrorListener(this,
						callback));
	}

	/**
	 * Asks the server to send a password-reset SMS code to the mobile number. The resulting code
	 * is what resetPasswordBySms takes as smsCode.
	 */
	public void requestMobileResetCode(String mobile,
			UserExceptionCallback callback) {
		String xurl = "https://api.sdk.example/v1/sms_code/request_reset_password";
		ApiClient myVolleyRequest = new ApiClient(context);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("mobile", mobile);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger.debug(TAG, "jsonObject=" + jsonObject.toString());

		myVolleyRequest.sendRequest(1, xurl, jsonObject,
				new ResetSmsCodeResponseListener(this, callback),
				new ResetSmsCodeErrorListener(this, callback));
	}

	/**
	 * Resets the password with the mobile number, the SMS code and the new password. No session
	 * token is sent, so this works without a login.
	 */
	public void resetPasswordBySms(String mobile, String smsCode,
			String new_password, UserResultCallback callback) {
		String xurl = "https://api.sdk.example/v1/reset_password_by_sms";
		ApiClient myVolleyRequest = new ApiClient(context);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("mobile", mobile);
			jsonObject.put("sms_code", smsCode);
			jsonObject.put("new_password", new_password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The error listener reports with a null user, matching the two-argument
		// UserResultCallback.
		myVolleyRequest.sendRequest(1, xurl, jsonObject,
				new ResetPasswordBySmsResponseListener(this, callback),
				new ResetMobilePasswordErrorListener(this, callback));
	}

}
