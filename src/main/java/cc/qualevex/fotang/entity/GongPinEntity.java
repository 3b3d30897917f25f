/*
 * Holds a list of GongPinChildEntity items with count and boundary integers behind plain
 * accessors, and renders all three as JSON-style text.
 */
package cc.qualevex.fotang.entity;

import java.util.ArrayList;

/**供品实体
 */
public class GongPinEntity{

	@Override
	public String toString() {
		// Every value, even the integers, is wrapped in quotes: count 3 gives "count":"3".
		return "{\"arrayList\":\""+lists+"\",\"count\":\""+count+"\",\"boundary\":\""+boundary+"\"}";
	}
	private ArrayList<GongPinChildEntity> lists;
	private int count;
	private int boundary;
	public ArrayList<GongPinChildEntity> getLists() {
		return lists;
	}
	public void setLists(ArrayList<GongPinChildEntity> lists) {
		this.lists = lists;
	}
	public int getBoundary() {
		return boundary;
	}
	public void setBoundary(int boundary) {
		this.boundary = boundary;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
