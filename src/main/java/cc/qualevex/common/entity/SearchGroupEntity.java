/*
 * Read-only search result apart from setTitle, which lets the title be rewritten after parsing;
 * is_follow is an int flag kept as received.
 */
package cc.qualevex.common.entity;

import java.io.Serializable;

/**
 * A group found by a search (gson: id, title, intro, is_follow, image).
 */
public class SearchGroupEntity implements Serializable {

	private int id;
	private String title;
	private String intro;
	private int is_follow;
	private String image;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntro() {
		return intro;
	}

	public int getIs_follow() {
		return is_follow;
	}

	public String getImage() {
		return image;
	}
}
