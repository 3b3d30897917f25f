/*
 * Handles the reply to an unfollow request sent by FollowerListAdapter.unfollow. A zero code turns
 * the tapped icon back to red, sets the entity's is_followed to 0 and asks the shared fragment to
 * refresh with it. Any other code shows a failure toast.
 */
package cc.qualevex.falv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cc.qualevex.falv.R;
import cc.qualevex.falv.beans.FollowerEntity;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import org.json.JSONObject;

class UnfollowSuccessListener implements ApiClient.ResultCallback {
	final FollowerListAdapter owner;
	final View view;
	final FollowerEntity entity;

	UnfollowSuccessListener(FollowerListAdapter owner, View view,
			FollowerEntity entity) {
		this.owner = owner;
		this.view = view;
		this.entity = entity;
	}

	@Override
	public boolean handleResult(JSONObject response) {
		// A reply without a code field counts as success, because optInt defaults to 0.
		int code = response.optInt("code", 0);
		Gson gson = new Gson();
		if (code == 0) {
			// view is the tapped icon itself, so looking it up by its own id returns that same
			// view.
			ImageView icon = (ImageView) view
					.findViewById(R.id.follow_falv_icon1);
			icon.setImageResource(R.drawable.attention_red);
			Toast.makeText(owner.context, "已取消关注！", Toast.LENGTH_SHORT).show();
			entity.setIs_followed(0);
			Logger.debug("listFalv.get(index).getIs_followed()=",
					entity.getIs_followed() + "UUUUUUUUUUUU");
			owner.fragment.refreshFollowers(entity);

		} else {
			UserException err = gson.fromJson(response.toString(),
					UserException.class);
			Toast.makeText(owner.context, "取消关注失败！", Toast.LENGTH_SHORT).show();
		}

		return false;
	}
}
