/*
 * Handles the reply to a thread-page request for GroupListActivity. On a zero code it parses the
 * page and decides whether to clear the shared thread list. It then stores the new boundary for
 * the next page, appends the page's items and refreshes the adapter; on any other code it toasts
 * the parsed error. Both paths end the refresh animation and reset the state view.
 */
package cc.qualevex.group;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.group.entity.ThreadsEntity;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import org.json.JSONObject;

class GroupThreadsResponseHandler implements ApiClient.ResultCallback {
	final GroupListActivity activity;

	GroupThreadsResponseHandler(GroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleResult(JSONObject jsonObject) {
		int resultCode = jsonObject.optInt("code", 0);
		Gson gson = new Gson();
		Logger.debug(activity.logTag, "refreshDetail response response= "
				+ jsonObject.toString());
		if (resultCode == 0) {
			activity.threadsData = gson.fromJson(jsonObject.toString(), ThreadsEntity.class);
			// For the recommend, image and digest filters a boundary of 0 means a fresh first
			// page, so old items are dropped; other filters clear only through needReload.
			if (GroupListActivity.currentFilter == GroupListActivity.FILTER_RECOMMEND
					|| GroupListActivity.currentFilter == GroupListActivity.FILTER_IMAGE
					|| GroupListActivity.currentFilter == GroupListActivity.FILTER_DIGEST) {
				if (GroupListActivity.lastBoundary == 0) {
					activity.threads.clear();
				}
			}
			// needReload is set by a pull-down and cleared here after a single use.
			if (activity.needReload) {
				activity.threads.clear();
				activity.needReload = false;
			}
			GroupListActivity.lastBoundary = CommonUtils.toLongOrZero(activity.threadsData
					.getBoundary());
			activity.threads.addAll(activity.threadsData.getLists());
			activity.threadAdapter.notifyDataSetChanged();
			if (activity.threadsData.getCount() == 0) {
				CommonUtils.showToastOnce(activity.context, R.string.is_the_new_data);
			}

			activity.pullToRefreshList.onRefreshComplete();
			activity.firstLoad = false;
		} else {
			UserException userException = gson.fromJson(jsonObject.toString(),
					UserException.class);
			CommonUtils.showToast(activity.context, userException.toString());
		}

		activity.pullToRefreshList.onRefreshComplete();
		activity.showState(false, false);
		return false;
	}
}
