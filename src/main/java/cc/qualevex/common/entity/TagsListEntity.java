/*
 * Serializable count plus a list of TagsEntity items; the default constructor leaves the list null
 * and count 0, and the setters change either one without touching the other.
 */
package cc.qualevex.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

import cc.qualevex.library.entity.TagsEntity;

/**
 * @category 相关标签
 */
public class TagsListEntity implements Serializable{
	private int count;
	private ArrayList<TagsEntity> lists;
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public ArrayList<TagsEntity> getLists() {
		return lists;
	}
	public void setLists(ArrayList<TagsEntity> lists) {
		this.lists = lists;
	}
	@Override
	public String toString() {
		return "{\"count\":\"" + count + "\",\"lists\":\"" + lists + "\"}";
	}
	
}
