/*
 * Reply callback from a comment child view. It sets the detail activity's loading flag and stores
 * the picked index and the target user's id and name. It then focuses the reply input, sets its
 * hint to reply_format filled with that name, clears any typed text and opens the keyboard.
 */
package cc.qualevex.news;

import cc.qualevex.news.entity.CommentGroupItem;
import cc.qualevex.news.view.CommentChildView;

class CommentReplyListener implements CommentChildView.ReplyCallback {
    final NotificationDetailActivity activity;

    CommentReplyListener(NotificationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReply(CommentGroupItem model, int index, String userId, String userName) {
        activity.loading = true;
        activity.selectedPosition = index;
        activity.replyTargetId = userId;
        activity.replyTargetName = userName;
        activity.replyInput.requestFocus();

        String format = activity.getString(R.string.reply_format);
        String replyTitle = String.format(format, userName);
        activity.replyInput.setHint(replyTitle);
        activity.replyInput.setText("");   // show hint message

        activity.showKeyboard(activity.replyInput);
    }
}
