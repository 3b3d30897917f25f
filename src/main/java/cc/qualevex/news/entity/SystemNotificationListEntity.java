/*
 * Holds a count and a list of SystemNotificationChildEntity values behind plain getters and
 * setters. The constructor stores both as given, and the count is never derived from the list.
 */
package cc.qualevex.news.entity;

import java.util.ArrayList;

public class SystemNotificationListEntity{

	private int count;
	private ArrayList<SystemNotificationChildEntity> list;
	
	public SystemNotificationListEntity(int count,ArrayList<SystemNotificationChildEntity> list){
		this.count = count;
		this.list = list;
	}	
	
	@Override
	public String toString() {
		// Both values are wrapped in quotes, so the list appears as its own toString text inside a
		// quoted string.
		return "{\"count\":\""+count+"\",\"list\":\""+list+"\"}";
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public ArrayList<SystemNotificationChildEntity> getList() {
		return list;
	}
	public void setList(ArrayList<SystemNotificationChildEntity> list) {
		this.list = list;
	}
}
