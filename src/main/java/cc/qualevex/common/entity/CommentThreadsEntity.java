/*
 * Serializable holder for one page of CommentThreadEntity items, made of a boundary string, a
 * count and the list. Either constructor or the setters fill these fields, and nothing keeps count
 * in step with the list size.
 */
package cc.qualevex.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 评论对象的评论，回复;
 * 
 */
public class CommentThreadsEntity implements Serializable {

	private String boundary;

	private int count;

	private ArrayList<CommentThreadEntity> lists;

	public String getBoundary() {
		return boundary;
	}

	public CommentThreadsEntity(String boundary, int count, ArrayList<CommentThreadEntity> lists) {
		this.boundary = boundary;
		this.count = count;
		this.lists = lists;
	}

	public CommentThreadsEntity() {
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

	public ArrayList<CommentThreadEntity> getLists() {
		return lists;
	}

	public void setLists(ArrayList<CommentThreadEntity> lists) {
		this.lists = lists;
	}

	@Override
	public String toString() {
		// Every value, including the int count, is wrapped in quotes; a null boundary or list
		// prints as null, and list items appear through ArrayList's own toString.
		return "{\"boundary\":\"" + boundary + "\",\"count\":\"" + count
				+ "\",\"lists\":\"" + lists + "\"}";
	}

}
