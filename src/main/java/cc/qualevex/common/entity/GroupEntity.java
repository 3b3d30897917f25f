/*
 * Group record with a constructor and getters only, no setters. equals and hashCode both use just
 * id and groupId, so two entities with the same pair are equal even when their titles or other
 * fields differ. toString writes every field as a JSON-like string, with the numbers in quotes as
 * well.
 */
package cc.qualevex.common.entity;

import java.io.Serializable;

/**
 * One group. From the server (gson: id, title, intro, today_threads, image) id is the group's id;
 * from the local groups table id is the row and groupId the group's id.
 */
public class GroupEntity implements Serializable {

	private int id;
	private int groupId;
	private String title;
	private String intro;
	private int today_threads;
	private String image;
	private int orderIndex;
	private int favor;

	public GroupEntity(int id, int groupId, String title, String intro, int today_threads, String image,
			int orderIndex, int favor) {
		this.id = id;
		this.groupId = groupId;
		this.title = title;
		this.intro = intro;
		this.today_threads = today_threads;
		this.image = image;
		this.orderIndex = orderIndex;
		this.favor = favor;
	}

	public int getId() {
		return id;
	}

	public int getGroupId() {
		return groupId;
	}

	public String getTitle() {
		return title;
	}

	public String getIntro() {
		return intro;
	}

	public int getToday_threads() {
		return today_threads;
	}

	public String getImage() {
		return image;
	}

	/**
	 * The same row of the same group: the lists move entities by remove(), which uses this.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof GroupEntity && ((GroupEntity) o).id == id && ((GroupEntity) o).groupId == groupId;
	}

	@Override
	public int hashCode() {
		// Example: id 3 and groupId 7 give 3 * 31 + 7 = 100.
		return id * 31 + groupId;
	}

	@Override
	public String toString() {
		// Ints come out quoted too: id 3 is written as "id":"3".
		return "{\"id\":\"" + id + "\",\"groupId\":\"" + groupId + "\",\"title\":\"" + title + "\",\"intro\":\""
				+ intro + "\",\"today_threads\":\"" + today_threads + "\",\"image\":\"" + image
				+ "\",\"orderIndex\":\"" + orderIndex + "\",\"favor\":\"" + favor + "\"}";
	}
}
