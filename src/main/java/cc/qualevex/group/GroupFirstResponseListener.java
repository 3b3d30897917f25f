/*
 * Handles the group list response. With code 0 it parses the JSON into GroupsListEntity, replaces
 * the local group table with the followed and unfollowed groups, and redraws from the database.
 * Any other code is parsed as a UserException and shown as a centered toast; the refresh indicator
 * is stopped on both paths.
 */
package cc.qualevex.group;

import android.util.Log;

import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.group.entity.GroupsListEntity;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import org.json.JSONObject;

class GroupFirstResponseListener implements ApiClient.ResultCallback
{
	private final GroupFragment fragment;

	GroupFirstResponseListener(GroupFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean handleResult(JSONObject response)
	{
		int code = response.optInt("code", 0);

		if (code == 0)
		{
			Log.d(fragment.TAG,"groupFirstEntity response "+response);
			fragment.groupsListEntity = fragment.gson.fromJson(response.toString(), GroupsListEntity.class);
			Logger.debug(fragment.TAG,"groupFirstEntity.getIs_followed()  "+fragment.groupsListEntity.getFavors());
			Log.d(fragment.TAG,"groupFirstEntity.getIs_followed()  "+fragment.groupsListEntity.getFavors());
			//将之前保存的unreadCount保存起来
			fragment.unreadCountMap.clear();
			// The order indexes are read before clearGroups below, which would otherwise discard
			// them before both saveGroups calls receive them.
			fragment.unreadCountMap = fragment.dbHelper.getGroupOrderIndexes(fragment.database, fragment.userId);
			fragment.dbHelper.clearGroups(fragment.database);
			fragment.groupCountMap = fragment.dbHelper.loadGroupIds(fragment.database, fragment.groupCountMap, fragment.userId);
			// 1 marks followed groups, 0 the others
			fragment.dbHelper.saveGroups(fragment.database, fragment.groupsListEntity.getFavors(), fragment.groupCountMap,
					fragment.userId, 1, fragment.unreadCountMap);
			// Unfollowed groups are saved after the followed ones, using the same group id map and
			// index map.
			fragment.dbHelper.saveGroups(fragment.database, fragment.groupsListEntity.getUnfavors(), fragment.groupCountMap,
					fragment.userId, 0, fragment.unreadCountMap);

			fragment.reloadLocalGroups();
		}
		else
		{
			UserException exception = fragment.gson.fromJson(response.toString(),UserException.class);

			CommonUtils.showCenterToast(fragment.context, exception.toString());
		}
		Logger.debug(fragment.TAG, "myVolleyRequest.sendRequest response = " + response);
		// This runs for both codes, so the indicator stops after any handled response.
		fragment.pullToRefreshList.onRefreshComplete();
		return false;
	}
}
