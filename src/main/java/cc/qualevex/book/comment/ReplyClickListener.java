/*
 * Click handler for a row's reply button. It passes the thread at the position captured when
 * CommentAdapter bound the row to the activity's replyToComment.
 */
package cc.qualevex.book.comment;

import android.view.View;

class ReplyClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final int position;

    ReplyClickListener(CommentAdapter commentAdapter, int i) {
        this.adapter = commentAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        this.adapter.activity.replyToComment(this.adapter.threads.get(this.position));
    }
}
