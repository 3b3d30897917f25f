/*
 * Read-only like CommentThreadEntity, but without the certified flag or a picture, with message
 * for the text and a CourseCommentQuoteEntity quote. That quote is Serializable, so the whole
 * record serializes.
 */
package cc.qualevex.common.entity;

import java.io.Serializable;

/**
 * One comment on a shared ritual: who wrote it, when, its text and the comment it replies to.
 */
public class CourseCommentThreadEntity implements Serializable {

	private int id;

	private String user_id;

	private String author;

	private String created_at;

	private String message;

	private CourseCommentQuoteEntity quote;

	public int getId() {
		return id;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getAuthor() {
		return author;
	}

	public String getCreated_at() {
		return created_at;
	}

	public String getMessage() {
		return message;
	}

	public CourseCommentQuoteEntity getQuote() {
		return quote;
	}
}
