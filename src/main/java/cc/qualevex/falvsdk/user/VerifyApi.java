/*
 * Sends the verification and lookup requests for email addresses and mobile numbers, using a fresh
 * ApiClient for each call. Each method builds its body or URL and then pairs a response listener
 * with an error listener, so the outcome reaches the caller only through those listeners. The
 * email and SMS calls send a one-field JSON body with method code 1. checkMobileExist puts the
 * number in the URL path and sends method code 0 with no body, and of its two listeners only the
 * response listener holds the callback.
 */
package cc.qualevex.falvsdk.user;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

public class VerifyApi {
    private static final String TAG="VerifyAPI";

    Context context;

    public VerifyApi(Context context) {
        this.context=context;
    }

    public void requestEmailVerify(final String email, UserExceptionCallback callback){
        ApiClient apiClient=new ApiClient(context);

        JSONObject params=new JSONObject();
        try {
            // put fails only on a null key or a non-finite number, neither of which can occur
            // here; a null email leaves the key out of the body.
            params.put("email",email);
            Logger.debug(TAG,"response email" +email);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        apiClient.sendRequest(1,
                "https://api.backend.example/v1/email/request_verify",
                params,
                new EmailVerifyResponseListener(this,callback),
                new EmailVerifyErrorListener(this,callback));
    }



    public void requestSmsLogin(String mobile, final UserResultCallback callback){
        ApiClient apiClient=new ApiClient(context);

        JSONObject params=new JSONObject();
        try {
            params.put("mobile",mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same shape as requestEmailVerify, but the UserResultCallback receives (null, null) on
        // success.
        apiClient.sendRequest(1,
                "https://api.backend.example/v1/sms_code/request_login_sms",
                params,
                new SmsLoginResponseListener(this,callback),
                new SmsLoginErrorListener(this,callback));
    }

    public void requestSmsVerify(String mobile, final UserResultCallback callback){
        ApiClient apiClient=new ApiClient(context);

        JSONObject params=new JSONObject();
        try {
            params.put("mobile",mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Differs from requestSmsLogin only in the endpoint and the listener pair.
        apiClient.sendRequest(1,
                "https://api.backend.example/v1/sms_code/request_sms_verify",
                params,
                new SmsVerifyResponseListener(this,callback),
                new SmsVerifyErrorListener(this, callback));

    }

    public void checkMobileExist(String mobile, MobileExistCallback callback) {
        ApiClient apiClient=new ApiClient(context);
        // The number becomes the last path segment: mobile 5551234 gives a path ending in
        // mobiles/5551234.
        String uri="https://api.backend.example/v1/mobiles/"+mobile;
        apiClient.sendRequest(0,
                uri,
                null,
                new MobileExistResponseListener(this,callback),
                new MobileExistErrorListener(this));

    }
}
