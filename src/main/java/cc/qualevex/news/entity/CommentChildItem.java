/*
 * A reply under a comment, whose public fields are read directly by the comment adapters. copy
 * builds a new object with the same values, so changing a field on the copy leaves the original
 * unchanged.
 */
package cc.qualevex.news.entity;

public class CommentChildItem{
	public  int id;
	/**所回复的法讯id*/
	public int faXunId;
	/**回复内容*/
	public String content;
	/**回复人objId*/
	public String userObjId;
	/**被回复的id*/
	public int commentId;
	/**评论时间戳*/
	public long addTime;
	/**被回复人的objId*/
	public String bUserObjId;
	public String addDate;
	/**回复者昵称*/
	public String userNickname;
	/**被回复者昵称*/
	public String bUserNickname;

	public CommentChildItem copy(){
		CommentChildItem other = new CommentChildItem();
		other.id = this.id;
		other.faXunId = this.faXunId;
		other.content = this.content;
		other.userObjId = this.userObjId;
		other.commentId = this.commentId;
		other.addTime = this.addTime;
		other.bUserObjId = this.bUserObjId;
		other.addDate = this.addDate;
		other.userNickname = this.userNickname;
		other.bUserNickname = this.bUserNickname;
		return other;
	}
	
}
