/*
 * Handles the server reply to posting a top-level comment. The publishing flag is cleared first.
 * On code 200 a group item built from the posted text, user id and current user's nickname goes to
 * the head of the list, the last id is reset to 0 and comments reload. The info id, type and
 * incremented page count are then saved to the comment preferences. The finally block hides the
 * loading layout in every outcome, including a bad code or a JSON error.
 */
package cc.qualevex.news;

import android.content.SharedPreferences;
import android.view.View;

import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.news.entity.CommentGroupItem;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import cc.qualevex.library.utils.Logger;

class CommentGroupSubmitResponseListener implements Response.Listener<JSONObject> {
	final CommentActivity2 activity;
	final String content;
	final String userObjId;
	final UserEntity user;

	CommentGroupSubmitResponseListener(CommentActivity2 activity, String content, String userObjId, UserEntity user) {
		this.activity = activity;
		this.content = content;
		this.userObjId = userObjId;
		this.user = user;
	}

	@Override
	public void onResponse(JSONObject response) {
		// Reset before parsing, so a failed reply still lets the user publish again.
		activity.isPublishing = false;
		Logger.debug(CommentActivity2.TAG, "COMMENT response= " + response.toString());
		try {
			final int code = response.getInt("code");
			if (code != 200) {
				Logger.error(CommentActivity2.TAG, "error: code = " + code);
				return;
			}
			CommentGroupItem commentItem = new CommentGroupItem();
			commentItem.content = content;
			commentItem.userObjId = userObjId;
			commentItem.addTime = System.currentTimeMillis() / 1000; //转换为秒
			commentItem.userNickname = user.getNick_name();
			// Index 0 shows the new comment at the top until the reload replaces the list.
			activity.commentGroups.add(0, commentItem);
			activity.lastId = 0;
			activity.loadComments(true);

			SharedPreferences.Editor editor = activity.commentPrefs.edit();
			editor.putInt("mInfoId", activity.faxunId);
			editor.putInt("mType", activity.commentType);
			// Pre-increment: if currentPage is 3 it becomes 4, and 4 is stored.
			editor.putInt("comment_plus", ++activity.currentPage); //currentPage 加一
			editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			activity.loadingLayout.setVisibility(View.GONE); //隐藏加载动画
		}
	}
}
