/*
 * Handles the server reply to posting a reply under a comment. On code 200 it clears the input
 * text and hint and hides the keyboard. It then builds a child item from the posted text and
 * current user, and swaps the parent group in the adapter for a copy with that child added. Other
 * codes are logged and nothing changes.
 */
package cc.qualevex.news;

import android.util.Log;

import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.news.entity.CommentChildItem;
import cc.qualevex.news.entity.CommentGroupItem;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class CommentSubmitResponseListener implements Response.Listener<JSONObject> {
	final CommentActivity activity;
	final String content;
	final String userObjId;
	final UserEntity user;

	CommentSubmitResponseListener(CommentActivity activity, String content, String userObjId, UserEntity user) {
		this.activity = activity;
		this.content = content;
		this.userObjId = userObjId;
		this.user = user;
	}

	@Override
	public void onResponse(JSONObject response) {
		Log.d(CommentActivity.logTag, response.toString());
		try {
			final int code = response.getInt("code");
			if (code != 200) {
				Log.e(CommentActivity.logTag, "error: code = " + code);
				return;
			}

			activity.replyContent.setText("");
			activity.replyContent.setHint("");

			activity.hideKeyboard(activity.replyContent);

			CommentChildItem child = new CommentChildItem();
			child.faXunId = activity.infoId;
			child.content = content;
			child.userObjId = userObjId;
			// Kept in milliseconds, unlike the top-level comment listener, which divides by 1000.
			child.addTime = System.currentTimeMillis();
			child.commentId = activity.parentComment.id;
			// A childIndex of -1 means the reply answers the parent comment itself; any other
			// value names that child's author instead. For example, 2 takes the third child's user
			// id and nickname.
			if (activity.childIndex != -1) {
				child.bUserObjId = activity.parentComment.getChild(activity.childIndex).userObjId;
				child.bUserNickname = activity.parentComment.getChild(activity.childIndex).userNickname;
			} else {
				child.bUserObjId = activity.parentComment.userObjId;
				child.bUserNickname = activity.parentComment.userNickname;
			}
			child.addDate = "";
			child.userNickname = user.getNick_name();
			// The parent is copied and the copy is passed to replaceItem, so parentComment itself
			// is left unchanged.
			final CommentGroupItem newGroup = activity.parentComment.copy();
			newGroup.addChild(child);
			activity.adapter.replaceItem(activity.parentComment, newGroup);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
