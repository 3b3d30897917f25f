/*
 * Serializable page of FaXunNewsEntity items with a boundary string and a count. It has only the
 * all-fields constructor, so each instance starts with the three given values, which the setters
 * may later replace independently.
 */
package cc.qualevex.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class FaXunListEntity implements Serializable {

	private String boundary;
	private int count;
	private ArrayList<FaXunNewsEntity> lists;

	public FaXunListEntity(String boundary, int count,
			ArrayList<FaXunNewsEntity> lists) {
		this.boundary = boundary;
		this.count = count;
		this.lists = lists;
	}

	@Override
	public String toString() {
		// The int count is quoted like the strings, and a null list prints as null.
		return "{\"boundary\":\"" + boundary + "\",\"count\":\"" + count
				+ "\",\"lists\":\"" + lists + "\"}";
	}

	public String getBoundary() {
		return boundary;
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

	public ArrayList<FaXunNewsEntity> getLists() {
		return lists;
	}

	public void setLists(ArrayList<FaXunNewsEntity> lists) {
		this.lists = lists;
	}

}
