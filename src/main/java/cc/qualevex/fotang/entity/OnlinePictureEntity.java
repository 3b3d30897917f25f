/*
 * Groups a list of FoXiangChildEntity items with count and boundary integers behind plain getters
 * and setters, and renders all three as JSON-style text.
 */
package cc.qualevex.fotang.entity;

import java.util.ArrayList;

/**线上图片集合实体
 */

public class OnlinePictureEntity {
	private int boundary;
	private int count;
	private ArrayList<FoXiangChildEntity> lists;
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
	public ArrayList<FoXiangChildEntity> getLists() {
		return lists;
	}
	public void setLists(ArrayList<FoXiangChildEntity> lists) {
		this.lists = lists;
	}
	@Override
	public String toString() {
		// Every value is quoted as text, and the list appears through its own toString inside the
		// quotes.
		return "{\"boundary\":\""+boundary+"\",\"count\":\""+count+"\",\"lists\":\""+lists+"\"}";
	}
}
