/*
 * Handles the server's reply to posting a comment or reply from CommentActivity2. On a 200 code it
 * builds a child item from the posted text and the activity's reply target, shows it by swapping
 * the selected group for an extended copy, and saves the info id, type and counter to the
 * activity's comment preferences. It reads and writes activity fields directly, so faxunId, the
 * reply fields and selectedGroup must be set before the request goes out.
 */
package cc.qualevex.news;

import android.content.SharedPreferences;
import android.view.View;

import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.news.entity.CommentChildItem;
import cc.qualevex.news.entity.CommentGroupItem;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class CommentAddListener implements Response.Listener<JSONObject> {
    final CommentActivity2 activity;
    final String content;
    final String userId;
    final UserEntity user;

    CommentAddListener(CommentActivity2 aActivity, String aContent, String aUserId, UserEntity aUser) {
        this.activity = aActivity;
        this.content = aContent;
        this.userId = aUserId;
        this.user = aUser;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Cleared first so a new post is allowed again whatever the reply holds, including error
        // codes and JSON failures.
        activity.isPublishing = false;
        Logger.debug(CommentActivity2.TAG, "response = " + response.toString());
        try {
            int code = response.getInt("code");
            if (code != 200) {
                Logger.error(CommentActivity2.TAG, "error: code = " + code);
                return;
            }
            CommentChildItem newItem = new CommentChildItem();
            newItem.faXunId = activity.faxunId;
            newItem.content = content;
            newItem.userObjId = userId;
            // Local time in whole seconds, truncated: 12,345 ms becomes 12.
            newItem.addTime = System.currentTimeMillis()/1000;
            newItem.commentId = activity.replyCommentId;
            newItem.bUserObjId = activity.replyUserObjId;
            newItem.bUserNickname = activity.replyNickname;
            newItem.addDate = "";
            newItem.userNickname = user.getNick_name();
            // The copy, not selectedGroup itself, gets the new child; replaceItem then swaps the
            // old group for the copy in the adapter.
            CommentGroupItem groupItem = activity.selectedGroup.copy();
            // append new item
            groupItem.addChild(newItem);
            activity.adapter.replaceItem(activity.selectedGroup, groupItem);// append

            SharedPreferences.Editor editor = activity.commentPrefs.edit();
            editor.putInt("mInfoId", activity.faxunId);
            editor.putInt("mType", activity.commentType);
            // currentPage rises by one per successful add and is saved as "comment_plus" along with
            // the info id and type.
            activity.currentPage++;
            editor.putInt("comment_plus", activity.currentPage);
            editor.commit();

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return for a non-200 code, so the loading
            // overlay is always hidden.
            activity.loadingLayout.setVisibility(View.GONE);
        }
    }
}
