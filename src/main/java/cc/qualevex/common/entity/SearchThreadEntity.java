/*
 * Inherits every ThreadEntity field and getter and adds the tags list, which stays null when the
 * payload has none.
 */
package cc.qualevex.common.entity;

import java.util.ArrayList;

import cc.qualevex.library.entity.TagsEntity;

/**
 * A thread found by a search: the fields of a group's thread, with its tags (gson: tags[]).
 */
public class SearchThreadEntity extends ThreadEntity {

	private ArrayList<TagsEntity> tags;

	public ArrayList<TagsEntity> getTags() {
		return tags;
	}
}
