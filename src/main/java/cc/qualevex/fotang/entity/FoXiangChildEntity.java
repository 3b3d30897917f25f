/*
 * Read-only once Gson fills it; a key missing from the item leaves its getter returning null.
 */
package cc.qualevex.fotang.entity;

/**
 * 线上图片列表(lists)里的一项: 佛像或唐卡。
 */
public class FoXiangChildEntity {
	private String title;
	private String image;
	private String thumb;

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
