/*
 * Publishes a new forum thread through ApiClient.sendSignedRequest, signed with the user's session
 * token.
 */
package cc.qualevex.group;

import android.content.Context;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.CommonUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreadPublisher {
	static final String TAG = ThreadPublisher.class.getSimpleName();
	Context context;

	public ThreadPublisher(Context context) {
		this.context = context;
	}

	public void publishThread(Context context, int gid, String title,
			ArrayList<String> tags, String author, String content,
			ArrayList<String> images, final UserResultCallback callback) {
		// The user comes from the context argument, while the request below is built from the
		// context given at construction.
		UserEntity userEntity = UserPrefs.getUser(context);
		// Only a logged-in user with a session token may post
		if (userEntity != null
				&& (userEntity == null || !(userEntity.getSession_token().length() == 0))) {
			// The user id and author come from the stored user, so the author parameter is not
			// sent.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("user_id", userEntity.getUser_id());
				jsonObject.put("gid", gid);
				jsonObject.put("title", title);
				jsonObject.put("tags", tags);
				jsonObject.put("author", userEntity.getNick_name());
				jsonObject.put("content", content);
				jsonObject.put("images", images);
			} catch (JSONException e1) {
				// A failed put is only printed, and the request is still sent with the fields
				// added so far.
				e1.printStackTrace();
			}

			ApiClient apiClient = new ApiClient(this.context);
			// The reply goes to PublishSuccessListener or PublishErrorListener, and both report to
			// the caller's callback.
			apiClient.sendSignedRequest(1, "https://forum-api.example/bbs/v1/threads",
					jsonObject, userEntity.getSession_token(),
					new PublishSuccessListener(this, callback),
					new PublishErrorListener(this, callback));
		} else {
			// When there is no user or the session token is empty, no request is made and the
			// callback is never called; ensureLoggedIn runs instead.
			CommonUtils.ensureLoggedIn(context);
		}
	}
}
