/*
 * Handles the server reply to a post. On success it clears the post state, the cache preferences
 * and the stored draft object. It then turns off the history flag, shows a success toast and
 * finishes with RESULT_OK, "post"=1 and the group entity. On any other code it hides the progress
 * dialog and shows the posting-error dialog.
 */
package cc.qualevex.group;

import android.app.Activity;
import android.content.Intent;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.group.richedit.storage.ObjectStore;
import cc.qualevex.group.entity.GroupDetailEntity;

import org.json.JSONObject;

class PostSuccessListener implements ApiClient.ResultCallback {
    final PostingActivity activity;

    PostSuccessListener(PostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        int code = response.optInt("code", 0);
        // optInt returns 0 when "code" is missing, so a reply without a code counts as success.
        if (code == 0) {
            activity.resetPost();
            activity.cacheEditor.clear();
            activity.cacheEditor.commit();
            CommonUtils.showToastOnce(activity.context, R.string.posting_success);
            // Saving null under CachePostEntity removes the cached draft entity, so the next visit
            // does not offer this post again.
            ObjectStore.save("CachePostEntity", (GroupDetailEntity) null, activity);
            activity.draftEditor.putBoolean("isShowHistory", false);
            activity.draftEditor.commit();
            Intent intent = new Intent();
            intent.putExtra("post", 1);
            intent.putExtra("groupFirstEntity", activity.groupFirstEntity);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            activity.showPostErrorDialog(R.string.posting_error);
        }
        return false;
    }
}
