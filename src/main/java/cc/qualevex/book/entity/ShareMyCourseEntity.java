/*
 * Immutable holder for a course being shared: all four values are set once in the constructor and
 * only read afterwards. The ritual array is kept as the reference passed in, so later changes by
 * the caller show through.
 */
package cc.qualevex.book.entity;

import org.json.JSONArray;

/**
 * A course of one's own as it is shared: its type ("audio" or "text"), title, intro and the
 * ritual, one JSON object per chapter.
 */
public class ShareMyCourseEntity {
	private String type;
	private String title;
	private String intro;
	private JSONArray ritual;

	public ShareMyCourseEntity(String type, String title, String intro, JSONArray ritual) {
		this.type = type;
		this.title = title;
		this.intro = intro;
		this.ritual = ritual;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getIntro() {
		return intro;
	}

	public JSONArray getRitual() {
		return ritual;
	}
}
