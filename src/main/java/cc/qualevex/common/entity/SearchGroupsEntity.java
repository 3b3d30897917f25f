/*
 * Serializable search result pairing a list of SearchGroupEntity matches with a
 * SearchThreadsEntity page. With no declared constructor, both fields start null until the setters
 * run, and toString then prints null for each.
 */
package cc.qualevex.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 按群组名称模糊搜索群组和帖子;
 * 
 */
public class SearchGroupsEntity implements Serializable {

	private ArrayList<SearchGroupEntity> groups;

	private SearchThreadsEntity threads;

	public ArrayList<SearchGroupEntity> getGroups() {
		return groups;
	}

	public void setGroups(ArrayList<SearchGroupEntity> groups) {
		this.groups = groups;
	}

	public SearchThreadsEntity getThreads() {
		return threads;
	}

	public void setThreads(SearchThreadsEntity threads) {
		this.threads = threads;
	}

	@Override
	public String toString() {
		return "{\"groups\":\"" + groups + "\",\"threads\":\"" + threads + "\"}";
	}

}
