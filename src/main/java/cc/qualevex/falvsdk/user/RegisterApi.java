/*
 * registerByEmail packs the three fields into a JSON body and hands it to ApiClient.
 * RegisterResponseListener takes the answer and RegisterErrorListener2 takes failures; both hold
 * this RegisterApi and the caller's callback.
 */
package cc.qualevex.falvsdk.user;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

/**
 * Email registration. Like by_mobile, the answer is the new account with its session token, which
 * the response listener saves as the logged-in user.
 */
public class RegisterApi {
    private static final String TAG = "RegisterAPI";
    Context context;

    public RegisterApi(Context context) {
        this.context = context;
    }

    public void registerByEmail(String email, String password, String nick_name, UserResultCallback callback) {
        ApiClient myVolleyRequest = new ApiClient(context);
        JSONObject parameters = new JSONObject();
        // A failed put is only printed, so the request is sent with the fields that did go in.
        try {
            parameters.put("email", email);
            parameters.put("password", password);
            parameters.put("nick_name", nick_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the password is kept out of the log
        Logger.debug(TAG, "registerByEmail email = " + email + ", nick_name = " + nick_name);
        // This is sendRequest, not sendSignedRequest, so no session token is passed; the account
        // and its token exist only once this answer arrives.
        myVolleyRequest.sendRequest(1, "https://accounts.example/v1/by_email", parameters,
                new RegisterResponseListener(this, callback), new RegisterErrorListener2(this, callback));
    }
}
