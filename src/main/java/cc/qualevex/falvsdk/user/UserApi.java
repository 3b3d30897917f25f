/*
 * Fetches the current user's account record. The user id from UserPrefs is appended to the users
 * URL, and UserResponseListener or UserErrorListener reports the result.
 */
package cc.qualevex.falvsdk.user;

import android.content.Context;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.UserPrefs;

public class UserApi {
    private static final String TAG = "GetUserInfoAPI";

    Context context;
    public UserApi(Context context)
    {
        this.context=context;
    }

    public void getUserInfo(final UserResultCallback callback)
    {
        ApiClient request = new ApiClient(context);
       // The id is read when getUserInfo runs, before the request starts. The fetched record is
       // delivered but never saved back to UserPrefs.
       request.sendRequest(0, "https://accounts.example/v1/users/" + UserPrefs.getUser(context).getUser_id()
     , null,
                new UserResponseListener(this,callback), new UserErrorListener(this,callback));
    }
}
