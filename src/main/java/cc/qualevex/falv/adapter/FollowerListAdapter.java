/*
 * Binds followers to list rows that show an avatar, a nickname and a follow icon, and sends follow
 * or unfollow requests when the icon is tapped. getView attaches a FollowToggleListener, which
 * calls follow or unfollow. Their success listeners update the entity's is_followed flag and call
 * refreshFollowers on the shared fragment. The user is read from UserPrefs once, at construction,
 * and decides both the icon shown and whether a request gets a session token.
 */
package cc.qualevex.falv.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.qualevex.download.util.TextUtils2;
import cc.qualevex.falv.R;
import cc.qualevex.falv.beans.FollowerEntity;
import cc.qualevex.falv.fragment.FollowFragment;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.view.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public class FollowerListAdapter extends BaseAdapter {
	private String logTag = FollowerListAdapter.class.getSimpleName();

	/**
	 * Read once from FollowFragment.instance. The success listeners call refreshFollowers on it,
	 * so that instance must be set before the adapter is built.
	 */
	FollowFragment fragment;
	Context context;
	private String userId;
	ArrayList<FollowerEntity> followers;

	private ApiClient followClient;
	private String sessionToken = null;
	private Activity activity;
	private DisplayImageOptions imageOptions;
	private UserEntity user;
	private Boolean pending = false;
	int currentPosition;
	View rootView;
	FollowerHolder holder = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private int count = 0;

	public FollowerListAdapter(ArrayList<FollowerEntity> followers,
			Context context, String userId, Activity activity) {
		this.followers = followers;
		this.context = context;
		this.userId = userId;
		this.activity = activity;
		user = UserPrefs.getUser(context);
		fragment = FollowFragment.instance;
		followClient = new ApiClient(context);
		// Avatars fall back to photo_normal for an empty URL or a failed load, are cached in
		// memory and on disk, and decode as RGB_565.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.photo_normal)
				.showImageOnFail(R.drawable.photo_normal).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public ArrayList<FollowerEntity> getFollowers() {
		return followers;
	}

	/**
	 * Swaps the list reference only; call notifyDataSetChanged afterward so the rows redraw.
	 */
	public void setFollowers(ArrayList<FollowerEntity> followers) {
		this.followers = followers;
	}

	@Override
	public int getCount() {
		return followers.size();
	}

	@Override
	public Object getItem(int position) {
		return followers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		currentPosition = position;
		// With nothing to recycle, a new row is inflated and its child views are cached in a
		// holder kept as the tag; recycled rows reuse that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.follow_falv_item, null);
			holder = new FollowerHolder();
			holder.avatar = (CircleImageView) convertView
					.findViewById(R.id.follow_falv_img);
			holder.title = (TextView) convertView
					.findViewById(R.id.follow_falv_title);
			holder.iconLayout = (LinearLayout) convertView
					.findViewById(R.id.follow_falv_icon);
			holder.followIcon = (ImageView) convertView
					.findViewById(R.id.follow_falv_icon1);
			holder.divider = convertView
					.findViewById(R.id.divider_follower_falv1);
			convertView.setTag(holder);
		} else {
			holder = (FollowerHolder) convertView.getTag();
		}
		Logger.debug("image11111", "http://images.example/userfaces/" + followers.get(position).getUser_id() + ".png");
		imageLoader.displayImage(
				"http://images.example/userfaces/"
						+ followers.get(position).getUser_id() + ".png",
				holder.avatar, imageOptions);
		holder.title.setText(followers.get(position).getNick_name());
		Logger.debug("listFalv.get(position).getIs_followed()==",followers.toString());
		// When logged in, 0 shows the red follow icon, while both 1 and -1 show the gray followed
		// icon. When logged out, every row is red. Any other value leaves the recycled icon
		// unchanged.
		if (user != null && user.getSession_token().length() > 0) {
			if (followers.get(position).getIs_followed() == -1) {
				holder.followIcon.setImageResource(R.drawable.attentioned_gray);
			} else if (followers.get(position).getIs_followed() == 0) {
				holder.followIcon.setImageResource(R.drawable.attention_red);
			} else if (followers.get(position).getIs_followed() == 1) {
				holder.followIcon.setImageResource(R.drawable.attentioned_gray);
			}
		} else {
			holder.followIcon.setImageResource(R.drawable.attention_red);
		}
		// Set on every bind so that a recycled icon acts on its current position.
		holder.followIcon.setOnClickListener(new FollowToggleListener(this,
				position));
		// The last row shows its divider and the first row hides it unless it is the only row.
		// With one row, position 0 is also the last, so the divider stays visible.
		if (position == followers.size() - 1) {
			holder.divider.setVisibility(View.VISIBLE);
		}
		if (position == 0 && followers.size() != 1) {
			holder.divider.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Posts the cached user's id to the following_user endpoint for this follower. view is the
	 * tapped icon, handed to the success listener so it can be repainted.
	 */
	final void follow(View view, FollowerEntity follower) {
		JSONObject params = new JSONObject();
		// A null cached user makes this call throw; the exception is caught and printed, and
		// params stays empty.
		try {
			params.put("user_id", user.getUser_id());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Without a session token, UserPrefs is read again. The login screen opens only if that
		// fresh read also lacks a token, and it receives finish_after_login and useId as extras.
		if (user != null && user.getSession_token().length() > 0) {
			sessionToken = user.getSession_token();

		} else {
			UserEntity user = UserPrefs.getUser(context);
			if (user == null || TextUtils2.isEmpty(user.getSession_token())) {
				Intent intent = new Intent();
				intent.setClassName("cc.qualevex.falv",
						"cc.qualevex.falv.user.LoginActivityMain");
				intent.putExtra("finish_after_login", true);
				intent.putExtra("useId", user != null ? user.getUser_id() : null);
				context.startActivity(intent);
			}

		}

		followClient.sendSignedRequest(1, "http://api.example/ucenter/v1/following_user/"
				+ follower.getUser_id(), params, sessionToken,
				new FollowSuccessListener(this, view, follower),
				new FollowErrorListener(this));
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		Logger.debug(logTag, "notifyDataSetChanged" + followers.toString());
	}

	/**
	 * Same shape as follow, aimed at the unfollowing_user endpoint, but the request is sent only
	 * when the cached user has a session token.
	 */
	final void unfollow(View view, FollowerEntity follower) {
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", user.getUser_id());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (user != null && user.getSession_token().length() > 0) {
			sessionToken = user.getSession_token();

			followClient.sendSignedRequest(1, "http://api.example/ucenter/v1/unfollowing_user/"
					+ follower.getUser_id(), params, sessionToken,
					new UnfollowSuccessListener(this, view, follower),
					new UnfollowErrorListener(this));
		} else {
			UserEntity user = UserPrefs.getUser(context);
			if (user == null || TextUtils2.isEmpty(user.getSession_token())) {
				Intent intent = new Intent();
				intent.setClassName("cc.qualevex.falv",
						"cc.qualevex.falv.user.LoginActivityMain");
				intent.putExtra("finish_after_login", true);
				intent.putExtra("useId", user != null ? user.getUser_id() : null);
				context.startActivity(intent);
			}

		}

	}

	/**
	 * Child views of one row, kept in the row's tag so recycled rows skip the lookups.
	 */
	static class FollowerHolder {
		CircleImageView avatar;
		TextView title;
		LinearLayout iconLayout;
		ImageView followIcon;
		View divider;
	}
}
