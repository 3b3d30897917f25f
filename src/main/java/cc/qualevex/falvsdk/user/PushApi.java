/*
 * registerDevice puts the token into a JSON body, adds the stored session token or null, and sends
 * both through ApiClient. The two listeners share this PushApi and the caller's callback, and turn
 * the answer into one UserExceptionCallback call.
 */
package cc.qualevex.falvsdk.user;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.UserPrefs;

/**
 * Registers the push device token, signed with the stored user's session token when someone is
 * logged in.
 */
public class PushApi {
    Context context;

    public PushApi(Context context) {
        this.context = context;
    }

    public void registerDevice(String token, UserExceptionCallback callback) {
        ApiClient myVolleyRequest = new ApiClient(context);
        JSONObject jsonObject = new JSONObject();
        // A failed put is only printed; the request still goes out with whatever the body holds.
        try {
            jsonObject.put("device_token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A logged-out device gives null here, so the request is sent without a session token.
        UserEntity user = UserPrefs.getUser(context);
        myVolleyRequest.sendSignedRequest(1, "https://api.sdk.example/v1/devices", jsonObject,
                user == null ? null : user.getSession_token(),
                new PushResponseListener(this, callback), new PushErrorListener(this, callback));
    }
}
