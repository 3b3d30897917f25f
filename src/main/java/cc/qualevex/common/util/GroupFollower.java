/*
 * Sends a signed POST to follow a group for the given user. It passes the user id in the body and
 * the session token for signing, and the two listeners here turn the response into toasts. Without
 * a user or token it asks the user to log in.
 */
package cc.qualevex.common.util;

import android.content.Context;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.utils.CommonUtils;

import org.json.JSONObject;
import com.android.volley.Request.Method;

public class GroupFollower {

	private static String TAG = GroupFollower.class.getSimpleName();

	public static void follow(final Context context, UserEntity user, int groupId) {

		// An empty session token counts as not logged in, the same as a null user.
		if(user != null && user.getSession_token().length() > 0){
			String user_id = user.getUser_id();
			String token = user.getSession_token();
			JSONObject params = new JSONObject();
			try {
				params.put("user_id", user_id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The group id is added to the URL path as its decimal value.
			String url = "http://api.example/bbs/v1/following_group/" + groupId;
			ApiClient apiClient = new ApiClient(context);
			apiClient.sendSignedRequest(Method.POST, url, params, token,
					new FollowResultListener(context), new FollowErrorListener());
		}else{
			CommonUtils.ensureLoggedIn(context);
		}

	}

}
