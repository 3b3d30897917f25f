/*
 * Read-only holder of the groups answer: groups the user follows in favors, all others in
 * unfavors, filled by field name.
 */
package cc.qualevex.group.entity;

import java.io.Serializable;
import java.util.ArrayList;

import cc.qualevex.common.entity.GroupEntity;

/**
 * The groups answer: the user's followed groups and all others (gson: favors, unfavors).
 */
public class GroupsListEntity implements Serializable {

	private ArrayList<GroupEntity> favors;
	private ArrayList<GroupEntity> unfavors;

	public ArrayList<GroupEntity> getFavors() {
		return favors;
	}

	public ArrayList<GroupEntity> getUnfavors() {
		return unfavors;
	}
}
