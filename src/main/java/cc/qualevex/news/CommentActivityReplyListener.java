/*
 * Reply callback from the comment adapter. It stores the comment and child position on the
 * activity, focuses the reply box and sets its hint to the reply_format string filled with the
 * user name. It then opens the keyboard on that box.
 */
package cc.qualevex.news;

import cc.qualevex.news.adapter.CommentAdapter;
import cc.qualevex.news.entity.CommentGroupItem;

class CommentActivityReplyListener implements CommentAdapter.ReplyCallback {

    final CommentActivity activity;

    CommentActivityReplyListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    // 点击 “回复” 按钮
    public void onReply(CommentGroupItem model, int position, String userName) {
        activity.childIndex = position;
        activity.parentComment = model;
        activity.replyContent.requestFocus();

        String format = activity.getString(R.string.reply_format);
        String replyTitle = String.format(format, userName);
        activity.replyContent.setHint(replyTitle);

        activity.showKeyboard(activity.replyContent);
    }
}
