/*
 * When the adapter holds a user with a non-empty session token, a click starts a reply to the
 * comment in this row. Otherwise the click passes the context to CommonUtils.ensureLoggedIn.
 */
package cc.qualevex.common.adapter;

import android.view.View;

import cc.qualevex.library.utils.CommonUtils;

class CommentReplyClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final int position;

    CommentReplyClickListener(CommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.user!=null&&adapter.user.getSession_token().length()>0){
            adapter.activity.replyToComment(adapter.comments.get(position));
        }else{
            CommonUtils.ensureLoggedIn(adapter.context);
        }
    }
}
