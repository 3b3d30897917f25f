/*
 * Read-only comment record nesting a CommentQuoteEntity for the comment it answers. Only getters
 * exist, and since the nested quote is Serializable too, the whole comment can be serialized or
 * passed in a Bundle.
 */
package cc.qualevex.common.entity;

import java.io.Serializable;

/**
 * One comment of a thread: its id (what a reply quotes), the author, whether the author is
 * certified ("1"), the time, the text with emoticon tags, a picture link ("" without one) and the
 * comment it replies to (null for none).
 */
public class CommentThreadEntity implements Serializable {

	private int id;

	private String user_id;

	private String author;

	private String is_cert;

	private String created_at;

	private String content;

	private String image;

	private CommentQuoteEntity quote;

	public int getId() {
		return id;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getAuthor() {
		return author;
	}

	public String getIs_cert() {
		return is_cert;
	}

	public String getCreated_at() {
		return created_at;
	}

	public String getContent() {
		return content;
	}

	public String getImage() {
		return image;
	}

	public CommentQuoteEntity getQuote() {
		return quote;
	}
}
