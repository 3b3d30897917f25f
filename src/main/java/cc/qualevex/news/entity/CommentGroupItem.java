/*
 * A top-level comment with its replies, which both comment adapters read through getChildSize and
 * getChild. copy duplicates the fields into a new object whose new reply list holds the same reply
 * objects. getPhotoUrl builds the avatar address from userObjId.
 */
package cc.qualevex.news.entity;

import android.text.TextUtils;

import cc.qualevex.library.utils.AppConstants;
import cc.qualevex.library.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class CommentGroupItem{
	
	private String TAG = CommentGroupItem.class.getSimpleName();
	
	/**评论id*/
	public int id;
	/**所评论的法讯id*/
	public int faXunId;
	/**评论内容*/
	public String content;
	/**评论人objId*/
	public String userObjId;
	/**评论人昵称*/
	public String userNickname;
	/**被评论的id*/
	public int commentId;
	/**评论时间*/
	public long addTime;
	/**被评论人的Id*/
	public String bUserObjId;
	/**友好时间*/
	public String addDate;
	
	/**回复列表*/
	public List<CommentChildItem> reply = new ArrayList<CommentChildItem>();

	/**
	 * Returns "" when userObjId is null or empty. Otherwise it returns
	 * AppConstants.USERFACE_HOST_URL followed by userObjId and ".png"; for example, id u1 gives
	 * the host plus u1.png.
	 */
	public String getPhotoUrl() {
        String photoFile ="";
        if (!TextUtils.isEmpty(userObjId)) {
                Logger.debug(TAG,"CommentGroupItemhttp://cdn.example/userfaces/"+userObjId+".png");
              photoFile= AppConstants.USERFACE_HOST_URL+userObjId+".png";

            }
        return photoFile;

    }
	
	/**
	 * Returns null rather than throwing for a position at or past the end, but a negative position
	 * still reaches reply.get and throws.
	 */
	public CommentChildItem getChild(int position){
		if(reply != null && position < reply.size()){
			return reply.get(position);
		}
		return null;
	}
	
	/**
	 * Treats a null reply list as empty, since the public field can be set to null.
	 */
	public int getChildSize(){
		if(reply != null && reply.size() > 0)
			return reply.size();
		else
			return 0;
	}
	
	/**
	 * Unlike getChild and getChildSize, this assumes reply is not null.
	 */
	public void addChild(CommentChildItem item){
		reply.add(item);
	}
	
	public CommentGroupItem copy(){
		CommentGroupItem other = new CommentGroupItem();
		other.id = this.id;
		other.faXunId = this.faXunId;
		other.content = this.content;
		other.userObjId = this.userObjId;
		other.commentId = this.commentId;
		other.addTime = this.addTime;
		other.bUserObjId = this.bUserObjId;
		other.addDate = this.addDate;
		other.userNickname = this.userNickname;
		// The new list shares the reply objects, so editing a child through the copy also changes
		// the original's child, while adding or removing children does not.
		other.reply.addAll(this.reply);
		return other;
	}
	
	@Override
	public String toString() {
		return "CommentGroupItem [id=" + id + ", faXunId=" + faXunId
				+ ", content=" + content + ", userObjId=" + userObjId
				+ ", commentId=" + commentId + ", addTime=" + addTime
				+ ", bUserObjId=" + bUserObjId + ", addDate=" + addDate
				+ ", userNickname=" + userNickname + ", reply=" + reply + "]";
	}
	
}
