/*
 * Read-only pair with no setters; Serializable, so a pinned thread can be passed whole.
 */
package cc.qualevex.common.entity;

import java.io.Serializable;

/**
 * A pinned thread of a group: its title and the link of its page.
 */
public class TopsEntity implements Serializable {

	private String title;
	private String link;

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}
}
