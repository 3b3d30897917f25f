/*
 * Requests profile data from a second host, using the user id stored in UserPrefs as a query
 * parameter. The response goes to a FalvCallback through UserInfoResponseListener or
 * UserInfoErrorListener.
 */
package cc.qualevex.falvsdk.user;

import android.content.Context;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.UserPrefs;

public class UserInfoApi2 {
    /**
     * Evaluates to the simple class name, and both listeners log under this tag.
     */
    final static String TAG = UserInfoApi2.class.getSimpleName();
    Context context;
    public UserInfoApi2(Context context) {
        this.context=context;
    }

    public void requestUserInfo(final FalvCallback callback) {

        ApiClient myVolleyRequest = new ApiClient(context);
        myVolleyRequest.sendRequest(0, "http://profile-host.example/ucenter/v1/user_info?user_id=" + UserPrefs.getUser(context).getUser_id(), null, new UserInfoResponseListener(this,callback), new UserInfoErrorListener(this,callback));
    }

}
