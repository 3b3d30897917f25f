/*
 * Serializable page of CourseCommentThreadEntity items with a boundary string, a count and the
 * list, filled by either constructor or the setters with no checks between the fields.
 */
package cc.qualevex.common.entity;

import cc.qualevex.library.utils.Logger;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 评论对象的评论，回复;
 * 
 */
public class CourseCommentThreadsEntity implements Serializable {
	
	/**
	 * Per-instance log tag built from the class's simple name; only toString uses it.
	 */
	private String TAG = CourseCommentThreadsEntity.class.getSimpleName();
	
	private String boundary;

	private int count;

	private ArrayList<CourseCommentThreadEntity> lists;
	
	public CourseCommentThreadsEntity() {
	}

	public CourseCommentThreadsEntity(String boundary, int count,
			ArrayList<CourseCommentThreadEntity> lists) {
		this.boundary = boundary;
		this.count = count;
		this.lists = lists;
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

	public ArrayList<CourseCommentThreadEntity> getLists() {
		return lists;
	}

	public void setLists(ArrayList<CourseCommentThreadEntity> lists) {
		this.lists = lists;
	}

	@Override
	public String toString() {
		// Each string conversion of this object writes these two debug lines first, so logging or
		// concatenating it elsewhere also produces them.
		Logger.debug(TAG, "CourseCommentThreadsEntity boundary" +boundary);
		Logger.debug(TAG, "CourseCommentThreadsEntity list" +lists);
		// The list goes under the key list, not lists as in the other page holders here, and every
		// value is quoted.
		return "{\"boundary\":\"" + boundary + "\",\"count\":\"" + count
				+ "\",\"list\":\"" + lists + "\"}";
	}



	
}
