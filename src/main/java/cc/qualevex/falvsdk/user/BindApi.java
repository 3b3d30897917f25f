/*
 * Binds a phone or an email to the stored user. It can request a bind code by SMS, bind a phone
 * with that code, or start email binding. Each call builds a JSON body and takes the user id and
 * session token from UserPrefs. The request is sent signed through ApiClient, and the answer is
 * routed to the given callback through a pair of listener objects. A user must be stored first,
 * because every call reads UserPrefs.getUser without a null check.
 */
package cc.qualevex.falvsdk.user;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.library.utils.Logger;

/**
 * Binds a phone or an email to the stored user, the counterpart of UnbindAccountApi. All three are
 * signed with the stored session token.
 */
public class BindApi {
    private static final String TAG = "BindAPI";
    Context context;

    public BindApi(Context context) {
        this.context = context;
    }

    /**
     * Sends the bind code to the phone.
     */
    public void requestBindMobileSms(String mobile, String user_id, UserExceptionCallback callback) {
        // A new ApiClient per call; the request runs on the app's shared queue.
        ApiClient myVolleyRequest = new ApiClient(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("user_id", user_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.sdk.example/v1/sms_code/request_mobile_bind_sms";
        // Throws if nobody is logged in, since getUser returns null then.
        String sessionToken = UserPrefs.getUser(context).getSession_token();
        // Method 1 is Volley's POST; the bind-code answers go to the BindResult listener pair,
        // each built with this API and the callback.
        myVolleyRequest.sendSignedRequest(1, url, jsonObject, sessionToken,
                new BindResultResponseListener(this, callback), new BindResultErrorListener(this, callback));
    }

    public void bindMobile(String mobile, String smsCode, UserResultCallback callback) {
        ApiClient myVolleyRequest = new ApiClient(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("sms_code", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The stored user's id goes into the path, so a bind always applies to the logged-in user.
        String Bind_XURL = "https://api.sdk.example/v1/users/"
                + UserPrefs.getUser(context).getUser_id() + "/bind_mobile";
        String sessionToken = UserPrefs.getUser(context).getSession_token();
        Logger.debug(TAG, "bindMobile Bind_XURL=" + Bind_XURL);
        // The phone bind reports through the Bind listener pair, which is separate from the code
        // request's pair.
        myVolleyRequest.sendSignedRequest(1, Bind_XURL, jsonObject, sessionToken,
                new BindResponseListener(this, callback), new BindNetworkErrorListener(this, callback));
    }

    /**
     * Sends the verification mail to the email.
     */
    public void bindEmail(String email, UserResultCallback callback) {
        ApiClient myVolleyRequest = new ApiClient(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the email is sent; the user is identified by the id in the path and the session
        // token.
        String Bind_XURL = "https://api.sdk.example/v1/users/"
                + UserPrefs.getUser(context).getUser_id() + "/bind_email";
        String sessionToken = UserPrefs.getUser(context).getSession_token();
        Logger.debug(TAG, "bindEmail Bind_XURL=" + Bind_XURL);
        // The email bind reports through the UserUpdate listener pair instead of the Bind pair.
        myVolleyRequest.sendSignedRequest(1, Bind_XURL, jsonObject, sessionToken,
                new UserUpdateResponseListener(this, callback), new UserUpdateErrorListener(this, callback));
    }
}
