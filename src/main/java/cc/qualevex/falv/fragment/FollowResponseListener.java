/*
 * Applies the answer to a FollowFragment follow request. A code of 0, or a missing code, is parsed
 * into FollowEntity. Its counts then decide which sections, tips, footers and filler show, the
 * next cursor is stored, and the groups and followers are added to the fragment's lists and
 * redrawn. Any other code is parsed as UserException and shown as a centered toast.
 */
package cc.qualevex.falv.fragment;

import android.view.View;
import android.widget.LinearLayout;

import cc.qualevex.falv.R;
import cc.qualevex.falv.beans.FollowEntity;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import org.json.JSONObject;

class FollowResponseListener implements ApiClient.ResultCallback {
	final FollowFragment fragment;

	FollowResponseListener(FollowFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleResult(JSONObject response) {
		Logger.debug("follow_tag", response.toString());
		int code = response.optInt("code", 0);
		if (code == 0) {
			Logger.debug(fragment.tag, "getFollowData response"
					+ response.toString());
			fragment.followEntity = fragment.gson.fromJson(response.toString(),
					FollowEntity.class);
			Logger.debug(fragment.tag, "getFollowData response x"
					+ fragment.followEntity.toString());
			// When nothing is followed, the follow_all area is hidden and both tips are shown.
			if (fragment.followEntity.getFollower_count()
					+ fragment.followEntity.getGroups_count() == 0) {
				fragment.rootView.findViewById(R.id.follow_all).setVisibility(
						View.GONE);
				fragment.rootView.findViewById(R.id.tip1).setVisibility(
						View.VISIBLE);
				fragment.rootView.findViewById(R.id.tip).setVisibility(
						View.VISIBLE);
			}
			// With no followed users, the falv section and the line between the sections are
			// hidden.
			if (fragment.followEntity.getFollower_count() == 0) {
				fragment.rootView.findViewById(R.id.falv).setVisibility(
						View.GONE);
				fragment.middleLine.setVisibility(View.GONE);
			}
			if (fragment.followEntity.getGroups_count() == 0) {
				fragment.rootView.findViewById(R.id.quanzi).setVisibility(
						View.GONE);
			}

			// A count of 10 or less needs no further page, so the footer is removed. Above 10 it
			// gets the load-more label. For example, 12 followers keep the footer and 10 do not.
			if (fragment.followEntity.getFollower_count() <= 10) {
				fragment.falvList
						.removeFooterView(fragment.followerMoreFooter);
			} else {
				fragment.followerMoreFooter.setText("点击加载更多……");
			}
			if (fragment.followEntity.getGroups_count() <= 10) {
				fragment.groupList.removeFooterView(fragment.groupMoreFooter);
			} else {
				fragment.groupMoreFooter.setText("点击加载更多……");
			}

			fragment.boundary = CommonUtils.toLongOrZero(fragment.followEntity
					.getBoundary());
			// Groups and followers are cleared only when boundary is 0; otherwise each response
			// appends to them.
			if (fragment.boundary == 0) {
				fragment.groups.clear();
				fragment.followers.clear();
			}
			// groups and followers are the lists the adapters were built on, so they are passed
			// back and notify redraws them.
			fragment.groups.addAll(fragment.followEntity.getGroups());
			Logger.debug(fragment.tag, "getFollowDataresponse"
					+ fragment.groups.toString());
			Logger.debug(fragment.tag, "getFollowDataresponse"
					+ fragment.followEntity.toString());
			fragment.followers.addAll(fragment.followEntity.getFollower());
			fragment.groupAdapter.setGroups(fragment.groups);
			fragment.groupAdapter.notifyDataSetChanged();
			fragment.followerAdapter.setFollowers(fragment.followers);
			fragment.followerAdapter.notifyDataSetChanged();
			// The host's title bar is hidden after every successful answer.
			fragment.userCenter.hideTitleBar();
			// Item listeners are set again on each answer, and each is built with this listener
			// rather than the fragment.
			fragment.groupList
					.setOnItemClickListener(new GroupItemClickListener(this));
			fragment.falvList
					.setOnItemClickListener(new UserItemClickListener(this));
			// Short lists get a blank footer padded 450 px to fill the screen. This needs both
			// counts under 5 and a sum under 7, so 3 followers and 3 groups qualify but 4 and 4 do
			// not. The filler goes under the group list when there are no followers, and under the
			// follower list otherwise.
			if (fragment.followEntity.getFollower_count() < 5
					&& fragment.followEntity.getGroups_count() < 5
					&& fragment.followEntity.getFollower_count()
							+ fragment.followEntity.getGroups_count() < 7) {
				LinearLayout body1 = new LinearLayout(fragment.context);
				body1.setGravity(9);
				body1.setPadding(0, 450, 0, 450);
				body1.setOnClickListener(null);

				if (fragment.followEntity.getFollower_count() == 0) {

					fragment.groupList.addFooterView(body1);
				} else if (fragment.followEntity.getFollower_count() != 0) {
					fragment.falvList.addFooterView(body1);
				}
			}

		} else {

			UserException error = fragment.gson.fromJson(response.toString(),
					UserException.class);
			CommonUtils.showCenterToast(fragment.context, error.toString());

		}
		return false;
	}
}
