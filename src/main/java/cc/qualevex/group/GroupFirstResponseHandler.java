/*
 * Handles the reply to the first group-list request for a GroupListActivity. On a zero code it
 * parses the whole JSON into the group info, stores the paging boundary in a static field, binds
 * the view and clears the first-load flag; otherwise it toasts the parsed error. Either path then
 * ends the pull-to-refresh animation and resets the state view.
 */
package cc.qualevex.group;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.group.entity.GroupFirstEntity;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import org.json.JSONObject;

class GroupFirstResponseHandler implements ApiClient.ResultCallback {
	final GroupListActivity activity;

	GroupFirstResponseHandler(GroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleResult(JSONObject jsonObject) {
		// A reply with no "code" key reads as 0, so it takes the success path.
		int resultCode = jsonObject.optInt("code", 0);
		Gson gson = new Gson();
		Logger.debug(activity.logTag, "getGroupList response = " + resultCode + " "
				+ jsonObject.toString());
		if (resultCode == 0) {
			activity.groupInfo = gson.fromJson(jsonObject.toString(), GroupFirstEntity.class);
			GroupListActivity.lastBoundary = CommonUtils.toLongOrZero(activity.groupInfo.getThreads().getBoundary());
			activity.bindGroupInfo();
			activity.firstLoad = false;
		} else {
			UserException userException = gson.fromJson(jsonObject.toString(),
					UserException.class);
			CommonUtils.showToast(activity.context, userException.toString());
		}

		activity.pullToRefreshList.onRefreshComplete();

		Logger.debug(activity.logTag, "myVolleyRequest.sendRequest response = " + jsonObject);
		activity.showState(false, false);
		return false;
	}
}
