/*
 * Mutable holder for one top-level comment and its child CommentChildItem list, which
 * CommentExpandableAdapter renders as a group. getChild and getChildSize accept a null reply list.
 * getPhotoUrl builds the avatar URL from userObjId. copy yields a group with its own list holding
 * the same child objects, ready for CommentExpandableAdapter.replaceGroup.
 */
package cc.qualevex.book.comment;

import android.text.TextUtils;

import cc.qualevex.library.utils.AppConstants;
import cc.qualevex.library.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class CommentGroupItem {
    public String addDate;
    public long addTime;
    public String bUserObjId;
    public int commentId;
    public String content;
    public int faXunId;
    public int id;
    private String TAG;
    /**
     * The field is public and may be reassigned to null. getChild and getChildSize handle null,
     * but addChild and copy require a non-null list.
     */
    public List<CommentChildItem> reply;
    public String userNickname;
    public String userObjId;

    public CommentGroupItem() {
        this.TAG = CommentGroupItem.class.getSimpleName();
        this.reply = new ArrayList<>();
    }

    /**
     * A null or empty userObjId returns "", which the adapters' image options show as the
     * placeholder. Otherwise the result is USERFACE_HOST_URL + userObjId + ".png".
     */
    public String getPhotoUrl() {
        String url = "";
        Logger.debug(this.TAG, "CommentGroupItemhttp://cdn.example/userfaces/" + this.userObjId + ".png");
        if (!TextUtils.isEmpty(this.userObjId)) {
            Logger.debug(this.TAG, "CommentGroupItemhttp://cdn.example/userfaces/" + this.userObjId + ".png");
            url = AppConstants.USERFACE_HOST_URL + this.userObjId + ".png";
        }
        return url;
    }

    /**
     * Returns null for an index at or past the size. A negative index still reaches List.get and
     * throws IndexOutOfBoundsException.
     */
    public CommentChildItem getChild(int posotion) {
        if (this.reply == null || posotion >= this.reply.size()) {
            return null;
        }
        return this.reply.get(posotion);
    }

    public int getChildSize() {
        if (this.reply == null || this.reply.size() <= 0) {
            return 0;
        }
        return this.reply.size();
    }

    public void addChild(CommentChildItem item) {
        this.reply.add(item);
    }

    /**
     * The new group gets its own reply list holding the same child objects. Adding a child to the
     * copy leaves this group's list unchanged, but editing a shared child affects both groups.
     */
    public CommentGroupItem copy() {
        CommentGroupItem groupItem = new CommentGroupItem();
        groupItem.id = this.id;
        groupItem.faXunId = this.faXunId;
        groupItem.content = this.content;
        groupItem.userObjId = this.userObjId;
        groupItem.commentId = this.commentId;
        groupItem.addTime = this.addTime;
        groupItem.bUserObjId = this.bUserObjId;
        groupItem.addDate = this.addDate;
        groupItem.userNickname = this.userNickname;
        groupItem.reply.addAll(this.reply);
        return groupItem;
    }

    @Override
    public String toString() {
        return "CommentGroupItem [id=" + this.id + ", faXunId=" + this.faXunId + ", content=" + this.content + ", userObjId=" + this.userObjId + ", commentId=" + this.commentId + ", addTime=" + this.addTime + ", bUserObjId=" + this.bUserObjId + ", addDate=" + this.addDate + ", userNickname=" + this.userNickname + ", reply=" + this.reply + "]";
    }
}
