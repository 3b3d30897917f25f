/*
 * Opens the user center activity for the author of a comment row. It names the activity by package
 * and class strings and passes the comment's user id as the "userId" extra.
 */
package cc.qualevex.common.adapter;

import android.content.Intent;
import android.view.View;

/**
 * 点击头像，打开有人中心
 */
class CommentAvatarClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final int position;

    CommentAvatarClickListener(CommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        String usercenter = "cc.qualevex.falv.UserCenter";
        String packageName = "cc.qualevex.falv";
        intent.setClassName(packageName, usercenter);
        // The comment is looked up at click time, so the lookup follows the adapter's current
        // list.
        intent.putExtra("userId",adapter.comments.get(position).getUser_id());
        adapter.context.startActivity(intent);
    }
}
