/*
 * Handles a tap on a reply's author name. It reads the group, comment id, user id and nickname
 * tags from the tapped view and passes them to the ReplyCallback.
 */
package cc.qualevex.news.view;

import android.view.View;

import cc.qualevex.news.R;
import cc.qualevex.news.entity.CommentGroupItem;

class ReplyNameClickListener implements View.OnClickListener {

    final CommentChildView commentChildView;

    ReplyNameClickListener(CommentChildView commentChildView) {
        this.commentChildView = commentChildView;

    }


    @Override
    public void onClick(View v) {
        if (commentChildView.mReplyCallback != null) {
            CommentGroupItem item = (CommentGroupItem) v
                    .getTag(R.id.tag_group_item);
            // Unboxed into onReply's int parameter, so a missing tag throws NullPointerException.
            Integer commentId = (Integer) v.getTag(R.id.tag_comment_id);
            String objId = (String) v.getTag(R.id.tag_b_user_obj_id);
            String userName = (String) v.getTag(R.id.tag_b_user_name);
            commentChildView.mReplyCallback.onReply(item, commentId, objId, userName);
        }
    }
}
