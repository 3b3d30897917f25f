/*
 * Read-only holder of a group as parsed from the group answer. With no setters, the fields are
 * filled by the parser through their names, which is why they keep the answer's underscore
 * spelling. PostingActivity uses its id for requests and its tags for the tag choice.
 */
package cc.qualevex.group.entity;

import java.io.Serializable;
import java.util.List;

import cc.qualevex.library.entity.TagsEntity;

/**
 * A group with its first page of threads (gson: id, title, image, rule, followers, thread_count,
 * is_followed, tags[], threads).
 */
public class GroupFirstEntity implements Serializable {

	private int id;
	private String title;
	private String image;
	private String rule;
	private int followers;
	private int thread_count;
	private int is_followed;
	private List<TagsEntity> tags;
	private ThreadsEntity threads;
	/**
	 * tops starts as an empty list rather than null.
	 */
	private List<cc.qualevex.common.entity.TopsEntity> tops = new java.util.ArrayList<cc.qualevex.common.entity.TopsEntity>();

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getRule() {
		return rule;
	}

	public int getFollowers() {
		return followers;
	}

	public int getThread_count() {
		return thread_count;
	}

	public int getIs_followed() {
		return is_followed;
	}

	public List<TagsEntity> getTags() {
		return tags;
	}

	public ThreadsEntity getThreads() {
		return threads;
	}

	public List<cc.qualevex.common.entity.TopsEntity> getTops() {
		return tops;
	}
}
