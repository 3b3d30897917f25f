/*
 * Serializable carrier for one unsent post. PostingActivity's saveDraft fills it and stores it
 * through ObjectStore, and restoreDraft reads it back into the screen. The setters keep the lists
 * they are given without copying them, so callers that want a snapshot copy first, as saveDraft
 * does.
 */
package cc.qualevex.group.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A thread on its way from the posting screen to the preview: summary is the cover picture
 * (a path, the link once uploaded), subject the title, contents the blocks, tagIds and pictures
 * the chosen tags' ids and names, group the group it goes to.
 */
public class GroupDetailEntity implements Serializable {

	private String summary;
	private String subject;
	private List<RichContentEntity> contents;
	private List<Integer> tagIds;
	private List<String> pictures;
	private GroupFirstEntity group;

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * Returns the list given to setContents; there is no other getter for the blocks.
	 */
	public List<RichContentEntity> getContents2() {
		return contents;
	}

	public void setContents(List<RichContentEntity> contents) {
		this.contents = contents;
	}

	public List<Integer> getTagIds() {
		return tagIds;
	}

	public void setTagIds(List<Integer> tagIds) {
		this.tagIds = tagIds;
	}

	public List<String> getPictures() {
		return pictures;
	}

	public void setPictures(List<String> pictures) {
		this.pictures = pictures;
	}

	/**
	 * The whole group travels with the draft, so the draft keeps the group's id and tags.
	 */
	public GroupFirstEntity getGroup() {
		return group;
	}

	public void setGroup(GroupFirstEntity group) {
		this.group = group;
	}
}
