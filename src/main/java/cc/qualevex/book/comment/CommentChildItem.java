/*
 * Plain holder for one child entry of a CommentGroupItem. CommentExpandableAdapter reads
 * userNickname, bUserNickname, content and addTime, in seconds, to draw child rows.
 */
package cc.qualevex.book.comment;

public class CommentChildItem {
    public String addDate;
    public long addTime;
    public String bUserNickname;
    public String bUserObjId;
    public int commentId;
    public String content;
    public int faXunId;
    public int id;
    public String userNickname;
    public String userObjId;

    /**
     * Every field is a primitive or a String, so the returned item shares no mutable state with
     * this one.
     */
    public CommentChildItem copy() {
        CommentChildItem item = new CommentChildItem();
        item.id = this.id;
        item.faXunId = this.faXunId;
        item.content = this.content;
        item.userObjId = this.userObjId;
        item.commentId = this.commentId;
        item.addTime = this.addTime;
        item.bUserObjId = this.bUserObjId;
        item.addDate = this.addDate;
        item.userNickname = this.userNickname;
        item.bUserNickname = this.bUserNickname;
        return item;
    }
}
