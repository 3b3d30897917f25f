/*
 * Checks the post and opens the preview. Checks run in a fixed order: cover image, empty title,
 * title over 30 characters, then no tag selected; the first that fails shows its toast and stops.
 * When all pass, it joins the tag names and renders the thread to a page file with ThreadHtml. It
 * packs the post into a GroupDetailEntity and starts PreviewActivity for a result with the file
 * path, that entity and the group id.
 */
package cc.qualevex.group;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.group.entity.GroupDetailEntity;
import cc.qualevex.group.tag.ThreadHtml;
import cc.qualevex.library.utils.AppUtils;

class PublishClickListener implements View.OnClickListener {
    final PostingActivity activity;

    PublishClickListener(PostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(TextUtils.isEmpty(activity.coverPath)) {
            AppUtils.showToastResId(activity, R.string.cover_image_empty);
            return;
        } else if(TextUtils.isEmpty(activity.titleInput.getText().toString()))  {
            AppUtils.showToastResId(activity, R.string.title_empty);
            return;
        } else if(activity.titleInput.getText().toString().length() > 30) {
            AppUtils.showToastResId(activity, R.string.title_too_long);
            return;
        } else if(activity.selectedTagNames.size() == 0) {
            AppUtils.showToastResId(activity, R.string.select_posting_content);
            return;
        }
        String user_id = UserPrefs.getUser(activity).getUser_id();
        String nick_name = UserPrefs.getUser(activity).getNick_name();
        String gid = Integer.toString(activity.groupId);

        // Join the tag names with commas
        int n = activity.selectedTagIds.size();
        String tag = "";
        for (int i = 0; i < n; i++) {
            String name = activity.selectedTagNames.get(i);
            if (i == (n - 1))
                tag = tag + name;
            else
                tag = tag + name + ",";
        }
        String rawFile = ThreadHtml.buildThreadPage(
                activity.contentList, activity, gid, activity.titleInput.getText().toString(),
                nick_name, user_id, "2017-07-31", activity.coverPath, tag, ThreadHtml.MODE_LIST);
        Intent i = new Intent(activity, PreviewActivity.class);
        GroupDetailEntity data = new GroupDetailEntity();
        // The cover path goes into the summary field and the tag names into the pictures field, so
        // whatever reads cacheEntity must use the same mapping.
        data.setSummary(activity.coverPath);
        data.setSubject(activity.titleInput.getText().toString());
        data.setContents(activity.contentList);
        data.setTagIds(activity.selectedTagIds);
        data.setPictures(activity.selectedTagNames);
        data.setGroup(activity.groupFirstEntity);
        i.putExtra("filePath", rawFile);
        i.putExtra("cacheEntity", data);
        i.putExtra("groupId", activity.groupId);
        activity.startActivityForResult(i, 109);
    }
}
