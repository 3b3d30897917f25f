/*
 * Vertical layout that renders the replies of one comment group, one inflated row per reply. Each
 * row shows both nicknames, the text and a relative time. Name labels belonging to anyone other
 * than the signed-in user get click listeners. The group, the comment id and that person's id and
 * nickname are stored as view tags. ReplyNameClickListener and ReplyUserClickListener read these
 * tags back to call the ReplyCallback set through setReplyCallback.
 */
package cc.qualevex.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.news.R;
import cc.qualevex.news.entity.CommentChildItem;
import cc.qualevex.news.entity.CommentGroupItem;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public class CommentChildView extends LinearLayout {

    private LayoutInflater mInflater;
    /**
     * Package-visible so the click listeners can read it. While it is null, tapping a name does
     * nothing.
     */
    ReplyCallback mReplyCallback;
    /**
     * Set to an empty string when no user is saved, so every reply with a non-empty id gets
     * clickable names.
     */
    private String mCurrentUserObjId;
    private PrettyTime mPrettyTime;

    public interface ReplyCallback {
        /**
         * replyId receives the group's id, and objId and userName describe the tapped person.
         */
        void onReply(CommentGroupItem group, int replyId, String objId, String userName);
    }

    public CommentChildView(Context context) {
        this(context, null);
    }

    public CommentChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        this.setOrientation(VERTICAL);
        // The user is read once here, so a later sign-in or sign-out is not reflected until the
        // view is rebuilt.
        UserEntity userEntity = UserPrefs.getUser(context);
        if (userEntity == null) {
            mCurrentUserObjId = "";
        } else {
            mCurrentUserObjId = userEntity.getUser_id();
        }
        mPrettyTime = new PrettyTime(new Locale("ZH_CN"));
    }

    public void setItems(CommentGroupItem commentGroupItem) {
        // A null reply list throws NullPointerException at size().
        List<CommentChildItem> childItemList = commentGroupItem.reply;

        // Calling setItems again replaces the earlier rows rather than appending to them.
        removeAllViews();
        for (int i = 0; i < childItemList.size(); i++) {
            CommentChildItem reply = childItemList.get(i);
            View view = mInflater.inflate(R.layout.comment_child_item2, null);

            TextView userNameTextView = (TextView) view.findViewById(R.id.user_name);
            TextView bUserNameTextView = (TextView) view.findViewById(R.id.b_user_name);
            TextView contentTextView = (TextView) view.findViewById(R.id.content);
            TextView dateTextView = (TextView) view.findViewById(R.id.date);

            userNameTextView.setText(reply.userNickname);
            bUserNameTextView.setText(reply.bUserNickname);
            contentTextView.setText(reply.content);
            // addTime is in seconds and is scaled to milliseconds, with 1000L keeping the product
            // in long. For example, 1500000000 becomes 1500000000000 ms.
            dateTextView.setText(mPrettyTime.format(new Date(reply.addTime * 1000L)));

            // A name equal to the current user's id gets no listener, so tapping one's own name
            // does nothing. A null reply id still gets a listener, because equals returns false.
            if (!mCurrentUserObjId.equals(reply.userObjId)) {
                // The four tags are keyed by resource ids, so the shared listener classes can
                // rebuild the onReply arguments from the tapped view alone.
                userNameTextView.setTag(R.id.tag_group_item, commentGroupItem);
                userNameTextView.setTag(R.id.tag_comment_id, commentGroupItem.id);
                userNameTextView.setTag(R.id.tag_b_user_obj_id, reply.userObjId);
                userNameTextView.setTag(R.id.tag_b_user_name, reply.userNickname);
                userNameTextView.setOnClickListener(new ReplyNameClickListener(this));
            }
            // The same rule applies to the addressed user's name. Its tags carry that user's id
            // and nickname.
            if (!mCurrentUserObjId.equals(reply.bUserObjId)) {
                bUserNameTextView.setTag(R.id.tag_group_item, commentGroupItem);
                bUserNameTextView.setTag(R.id.tag_comment_id, commentGroupItem.id);
                bUserNameTextView.setTag(R.id.tag_b_user_obj_id, reply.bUserObjId);
                bUserNameTextView.setTag(R.id.tag_b_user_name, reply.bUserNickname);
                bUserNameTextView.setOnClickListener(new ReplyUserClickListener(this));
            }
            addView(view);
        }
    }

    public void setReplyCallback(ReplyCallback replyCallback) {
        mReplyCallback = replyCallback;
    }

}
