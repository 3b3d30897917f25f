/*
 * Builds requests for the login and registration endpoints and hands each one to a new ApiClient,
 * paired with a success listener and an error listener. Logins carry their fields in the query
 * string and pass a null body with first argument 0. The two registration methods post a JSON body
 * to the same by_mobile URL with first argument 1. Every method returns at once, and the result
 * reaches the UserResultCallback later through a listener that also uses this object's context.
 */
package cc.qualevex.falvsdk.user;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

/**
 * 登录相关api
 */
public class LoginApi {
    private static final String TAG = "LoginAPI";

    /**
     * Listeners read this as loginApi.context to load the network error string and to write
     * UserPrefs, so it has to stay usable until pending requests finish.
     */
    Context context;

    public LoginApi(Context context) {
        this.context = context;
    }

    public void loginByEmail(String email, String password, final UserResultCallback callback) {
        ApiClient request = new ApiClient(context);
        String url = "https://accounts.example/v1/login?email=" + encodeParam(email) + "&password=" + encodeParam(password);


        request.sendRequest(0, url, null,
                new LoginEmailResponseListener(this,callback), new LoginEmailErrorListener(this, callback));


    }

    public void loginByUsername(String nickName, String password, final UserResultCallback callback) {
        ApiClient request = new ApiClient(context);

        // Calls URLEncoder directly instead of encodeParam, so a null nickName or password throws
        // NullPointerException from encode rather than being sent as null.
        String url = null;
        try {
            url = "https://accounts.example/v1/login?user_name=" + URLEncoder.encode(nickName, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        request.sendRequest(0, url, null, new LoginUsernameResponseListener(this,callback), new LoginUsernameErrorListener(this, callback));

    }

    public void loginByPhone(String phone, String password, final UserResultCallback callback) {
        ApiClient request = new ApiClient(context);

        // The debug line cuts the URL at the index of "&password=", which this literal always
        // contains. For phone 138 0000 it logs login?mobile=138+0000.
        String url = "https://accounts.example/v1/login?mobile=" + encodeParam(phone) + "&password=" + encodeParam(password);
        // the password is kept out of the log
        Logger.debug(TAG, "loginurl=" + url.substring(0, url.indexOf("&password=")));

        request.sendRequest(0, url, null,
                new LoginPhoneResponseListener(this,callback),
                new LoginPhoneErrorListener(this, callback));

    }

    public void loginBySms(String mobile, String sms_code, final UserResultCallback callback) {
        ApiClient myVolleyRequest = new ApiClient(context);
        String url = "https://accounts.example/v1/login?mobile=" + encodeParam(mobile) + "&sms_code=" + encodeParam(sms_code);

        myVolleyRequest.sendRequest(0, url, null,
                new LoginSmsResponseListener(this,callback),
                new LoginSmsErrorListener(this, callback));
    }

    public void registerByPhoneAndSms(String mobile, String sms_code, String nick_name, final UserResultCallback callback) {
        ApiClient myVolleyRequest = new ApiClient(context);

        String url = "https://accounts.example/v1/by_mobile";
        // Android's JSONObject removes the key when put is given a null value, so a null nick_name
        // is left out of the posted body.
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("mobile", mobile);
            parameters.put("sms_code", sms_code);
            parameters.put("nick_name", nick_name);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.debug(TAG, "registerAndLoginByPhoneAndSMS = " + parameters);
        // Uses the same success listener as loginBySms, so a successful registration is stored and
        // reported exactly like an SMS login.
        myVolleyRequest.sendRequest(1, url, parameters, new LoginSmsResponseListener(this,callback), new RegisterErrorListener3(this, callback));

    }


    public void registerWithPassword(String mobile, String sms_code, String nick_name, String password, final UserResultCallback callback) {
        ApiClient myVolleyRequest = new ApiClient(context);

        String url = "https://accounts.example/v1/by_mobile";
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("mobile", mobile);
            parameters.put("sms_code", sms_code);
            parameters.put("nick_name", nick_name);
            parameters.put("password", password);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // the password is kept out of the log
        Logger.debug(TAG, "registerAndLoginByPhoneAndSMS mobile = " + mobile + ", nick_name = " + nick_name);

        myVolleyRequest.sendRequest(1, url, parameters, new RegisterPasswordResponseListener(this,callback),new RegisterPasswordErrorListener(this,callback));

    }

    /**
     * Returns null for null input instead of throwing. Java always supports UTF-8, so the catch
     * only wraps the checked exception.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

}
