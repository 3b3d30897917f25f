/*
 * Handles the reply to a group follow request. A zero code shows a success toast and hides the
 * row's add icon. Any other code parses the reply into a UserException and shows its text as a
 * centered toast. The reply is logged in both cases.
 */
package cc.qualevex.falv.adapter;

import android.view.View;
import android.widget.ImageView;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import org.json.JSONObject;

class GroupFollowSuccessListener implements ApiClient.ResultCallback {
	final GroupListAdapter owner;
	final View view;
	GroupFollowSuccessListener(GroupListAdapter owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public boolean handleResult(JSONObject response) {
		Gson gson = new Gson();
		// A missing code counts as success, because optInt defaults to 0.
		int code = response.optInt("code", 0);
		if (code == 0) {
			CommonUtils.showToastOnce(this.owner.context,
					R.string.attention_group_success);
			ImageView icon = (ImageView) view
					.findViewById(R.id.follow_group_icon);
			icon.setVisibility(View.GONE);
			
		} else {
			UserException err = gson.fromJson(response.toString(),
					UserException.class);
			CommonUtils.showCenterToast(owner.context, err.getText());
			
		}
		
		Logger.debug("GroupsEntity11111", response.toString());
		return false;
	}
}
