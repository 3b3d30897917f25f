/*
 * Broadcast receiver for the head photo screen. It refreshes the shown avatar when a
 * photo_change_state broadcast carries isChange equal to 1.
 */
package cc.qualevex.falv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.utils.AvatarLoader;

class PhotoChangeReceiver4 extends BroadcastReceiver
{
	final HeadPhotoActivity activity;

	PhotoChangeReceiver4(HeadPhotoActivity activity)
	{
	this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
	String action = intent.getAction();
	if (action.equals("photo_change_state"))
	{
	// A missing extra defaults to 0, which leaves the avatar unchanged.
	int isChange = intent.getIntExtra("isChange", 0);
	Logger.debug("tag123", (new StringBuilder()).append(" BroadcastReceiver \u63A5\u6536\u81EA\u5B9A\u4E49\u52A8\u6001\u6CE8\u518C\u5E7F\u64AD\u6D88\u606F").append(isChange).toString());
	if (isChange == 1)
	{
	// The current bitmap is cleared first, then the avatar is redrawn from the user currently
	// stored in UserPrefs.
	activity.headPhotoView.setImageBitmap(null);
	UserEntity user = UserPrefs.getUser(activity.context);
	AvatarLoader.displayUserAvatar(activity.context, user, activity.headPhotoView);
	}
	}
}
}
