/*
 * Read-only page of a group's threads, held inside GroupFirstEntity and filled by field name:
 * count and lists come with boundary, the point where the next page starts.
 */
package cc.qualevex.group.entity;

import java.io.Serializable;
import java.util.ArrayList;

import cc.qualevex.common.entity.ThreadEntity;

/**
 * One page of a group's threads (gson: boundary, count, lists[]); boundary is where the next
 * page starts.
 */
public class ThreadsEntity implements Serializable {

	private String boundary;
	private int count;
	private ArrayList<ThreadEntity> lists;

	public String getBoundary() {
		return boundary;
	}

	public int getCount() {
		return count;
	}

	public ArrayList<ThreadEntity> getLists() {
		return lists;
	}
}
