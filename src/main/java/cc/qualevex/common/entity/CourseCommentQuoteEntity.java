/*
 * Same shape as CommentQuoteEntity, except that the text is named message instead of content.
 */
package cc.qualevex.common.entity;

import java.io.Serializable;

/**
 * The comment that a reply quotes: its author and text.
 */
public class CourseCommentQuoteEntity implements Serializable {

	private String author;

	private String message;

	public String getAuthor() {
		return author;
	}

	public String getMessage() {
		return message;
	}
}
