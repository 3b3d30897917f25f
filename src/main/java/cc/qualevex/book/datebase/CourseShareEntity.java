/*
 * Serializable data holder for one shared course that is read-only from outside. It has no setters
 * and no constructor with arguments, so its fields can only be filled by reflection, for example
 * by a JSON mapper.
 */
package cc.qualevex.book.datebase;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A shared ritual (a course someone shared), as the share lists send it; handed to the detail
 * screen in an Intent.
 */
public class CourseShareEntity implements Serializable {
	private int id;
	private String user_id;
	private String title;
	private String author;
	private String created_at;
	/** "audio" or "text". */
	private String type;
	private int download_times;
	/**
	 * The chapter entries, each a CourseShareRitualEntity; they travel with the entity when it is
	 * serialized.
	 */
	private ArrayList<CourseShareRitualEntity> ritual;

	public int getId() {
		return id;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public String getCreated_at() {
		return created_at;
	}

	public String getType() {
		return type;
	}

	public int getDownload_times() {
		return download_times;
	}

	public ArrayList<CourseShareRitualEntity> getRitual() {
		return ritual;
	}

	@Override
	public String toString() {
		// author and created_at are left out; ritual is printed through its elements' toString.
		return "CourseShareEntity{id=" + id + ", user_id=" + user_id + ", title=" + title + ", type=" + type
				+ ", download_times=" + download_times + ", ritual=" + ritual + "}";
	}
}
