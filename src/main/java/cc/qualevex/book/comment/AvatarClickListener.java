/*
 * Click handler for a comment row's avatar. With no adapter user, or a user whose session token is
 * empty, it calls ensureLoggedIn and stops. Otherwise it starts the UserCenter activity of the
 * cc.qualevex.falv package by explicit class name, passing the clicked thread's user id as
 * "userId".
 */
package cc.qualevex.book.comment;

import android.content.Intent;
import android.view.View;

import cc.qualevex.library.utils.CommonUtils;

class AvatarClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final int position;

    AvatarClickListener(CommentAdapter commentAdapter, int i) {
        this.adapter = commentAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        Intent userCenter;
        // user is the value CommentAdapter read from UserPrefs in its constructor. A user whose
        // session token is null would throw here rather than take the login path.
        if (this.adapter.user == null || this.adapter.user.getSession_token().length() <= 0) {
            CommonUtils.ensureLoggedIn(this.adapter.context);
            return;
        }
        userCenter = new Intent();
        userCenter.setClassName("cc.qualevex.falv", "cc.qualevex.falv.UserCenter");
        userCenter.putExtra("userId", this.adapter.threads.get(this.position).getUser_id());
        this.adapter.context.startActivity(userCenter);
    }
}
