/*
 * Checks the group's loaded tags against the user's current selection. On code 0 it parses the
 * reply into GroupFirstEntity and stores its tags in selectedTags. If a selected tag name is no
 * longer among the loaded names, it rebuilds tagMap, clears the selection and refreshes the tag
 * text; otherwise the selection is kept. Any other code is parsed into UserException and shown as
 * a centred toast.
 */
package cc.qualevex.group;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.group.entity.GroupFirstEntity;
import cc.qualevex.group.tag.SelectTagCache;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.CommonUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class TagsLoadListener implements ApiClient.ResultCallback {
    final PostingActivity activity;

    TagsLoadListener(PostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        // A reply without "code" reads as 0 and is treated as success.
        int code = response.optInt("code", 0);
        Gson gson = new Gson();
        if (code == 0) {
            GroupFirstEntity result = gson.fromJson(response.toString(),
                    GroupFirstEntity.class);
            activity.selectedTags = result.getTags();
            List tagNames = new ArrayList();
            for (int i = 0; i < activity.selectedTags.size(); i++) {
                tagNames.add(activity.selectedTags.get(i).getName());
            }
            boolean missingName = false;
            // Example: a selection of [news, law] against loaded names [news, sports] finds law
            // missing, so the selection is reset. An empty selection never resets.
            for (int i = 0; i < activity.selectedTagNames.size(); i++) {
                if (!tagNames.contains(activity.selectedTagNames.get(i))) {
                    missingName = true;
                    break;
                }
            }
            if (missingName) {
                // Clearing first means tags the server dropped leave no stale entries; the map is
                // then filled keyed by each tag's id.
                if (activity.tagMap.size() > 0) {
                    activity.tagMap.clear();
                }
                for (int i = 0; i < activity.selectedTags.size(); i++) {
                    activity.tagMap.put(activity.selectedTags
                            .get(i).getId(), activity.selectedTags.get(i));
                }
                AppUtils.showToastResId(activity, R.string.tags_useful);
                SelectTagCache.clearChecked();
                activity.typeButton.setText("");
                activity.refreshTagText();
            }
        } else {
            UserException error = gson.fromJson(response.toString(),
                    UserException.class);
            CommonUtils.showCenterToast(activity.context, error.toString());
        }
        return false;
    }
}
