/*
 * Read-only once Gson fills it; id stays 0 and the strings stay null when the item lacks them.
 */
package cc.qualevex.fotang.entity;

/**
 * 供品列表(lists)里的一项。
 */
public class GongPinChildEntity {
	private int id;
	private String title;
	private String image;
	private String thumb;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getThumb() {
		return thumb;
	}
}
