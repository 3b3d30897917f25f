/*
 * Read-only: only getters exist, so nothing in this class sets the quoted author or text.
 */
package cc.qualevex.common.entity;

import java.io.Serializable;

/**
 * The comment that a reply quotes: its author and text.
 */
public class CommentQuoteEntity implements Serializable {

	private String author;

	private String content;

	public String getAuthor() {
		return author;
	}

	public String getContent() {
		return content;
	}
}
