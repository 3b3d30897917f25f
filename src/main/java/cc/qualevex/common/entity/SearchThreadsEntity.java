/*
 * Serializable page of SearchThreadEntity items with a boundary string and a count. The empty
 * constructor leaves boundary and list null and count 0; the other constructor takes all three.
 * SearchGroupsEntity embeds one of these.
 */
package cc.qualevex.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchThreadsEntity implements Serializable {

	private String boundary;

	private int count;

	private ArrayList<SearchThreadEntity> lists;

	public String getBoundary() {
		return boundary;
	}

	public SearchThreadsEntity(String boundary, int count, ArrayList<SearchThreadEntity> lists) {
		this.boundary = boundary;
		this.count = count;
		this.lists = lists;
	}

	public SearchThreadsEntity() {
	}

	public void setBoundary(String boundary) {
		this.boundary = boundary;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public ArrayList<SearchThreadEntity> getLists() {
		return lists;
	}

	public void setLists(ArrayList<SearchThreadEntity> lists) {
		this.lists = lists;
	}

	@Override
	public String toString() {
		// Nested items print through their own toString inside the quoted lists value.
		return "{\"boundary\":\"" + boundary + "\",\"count\":\"" + count
				+ "\",\"lists\":\"" + lists + "\"}";
	}

}
