/*
 * Binds groups to list rows that show an image, a title, an intro and an add icon. getView
 * attaches a GroupAddClickListener, which calls followGroup. followGroup posts a signed request
 * whose listeners hide the icon or show the server's error. The user is read from UserPrefs once,
 * at construction, and decides whether the icon follows the group's is_followed state.
 */
package cc.qualevex.falv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.qualevex.download.util.TextUtils2;
import cc.qualevex.falv.R;
import cc.qualevex.falv.beans.GroupsEntity;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.view.CircleImageView;

import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public class GroupListAdapter extends BaseAdapter {

	ArrayList<GroupsEntity> groups;
	Context context;
	/**
	 * Overwritten with the logged-in user's id on each add click.
	 */
	String userId;
	private int currentPosition;
	private BitmapUtils bitmapUtils = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Cached at construction and read by the click listener and by followGroup. It is never
	 * reassigned, so a login made later is not seen until a new adapter is built.
	 */
	UserEntity user;
	private String sessionToken = null;
	GroupHolder holder = null;

	public GroupListAdapter(ArrayList<GroupsEntity> groups, Context context,
			String userId) {
		this.groups = groups;
		this.context = context;
		this.userId = userId;
		bitmapUtils = new BitmapUtils(context);
		user = UserPrefs.getUser(context);
	}

	public ArrayList<GroupsEntity> getGroups() {
		return groups;
	}

	/**
	 * Replaces the list reference only; call notifyDataSetChanged afterward so the list redraws.
	 */
	public void setGroups(ArrayList<GroupsEntity> groups) {
		this.groups = groups;
		Logger.debug("ssss", "getFollowDataresponse" + groups.toString());
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		currentPosition = position;
		// Inflates a new row and caches its child views in a holder tag when nothing can be
		// recycled; otherwise it reuses the holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.follow_group_item, null);
			holder = new GroupHolder();
			holder.avatar = (CircleImageView) convertView
					.findViewById(R.id.follow_group_img);
			holder.title = (TextView) convertView
					.findViewById(R.id.follow_group_title);
			holder.intro = (TextView) convertView
					.findViewById(R.id.follow_group_intro);
			holder.addLayout = (LinearLayout) convertView
					.findViewById(R.id.follow_group_add);
			holder.addIcon = (ImageView) convertView
					.findViewById(R.id.follow_group_icon);
			holder.divider = convertView
					.findViewById(R.id.divider_follower_group);
			holder.lastDivider = convertView
					.findViewById(R.id.divider_follower_group1);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		holder.title.setText(groups.get(position).getTitle());
		holder.intro.setText(groups.get(position).getIntro());
		Logger.debug("FolloweruserId", "user=" + groups.toString());
		imageLoader.displayImage(groups.get(position).getImage(), holder.avatar);

		// 如果登陆,区分是否关注(加⼊组)
		if (user != null && user.getSession_token().length() > 0) {
			// Only 0 shows the add button; 1 and -1 hide it. When logged out, every row shows the
			// button, so a tap reaches ensureLoggedIn.
			if (groups.get(position).getIs_followed() == 1) {
				holder.addIcon.setVisibility(View.GONE);
			} else if (groups.get(position).getIs_followed() == 0) {
				holder.addIcon.setVisibility(View.VISIBLE);
				holder.addIcon.setImageResource(R.drawable.group_add_button);
			} else if (groups.get(position).getIs_followed() == -1) {
				holder.addIcon.setVisibility(View.GONE);
			}
		} else {
			holder.addIcon.setVisibility(View.VISIBLE);
			holder.addIcon.setImageResource(R.drawable.group_add_button);

		}
		// Set on every bind so that a recycled icon acts on its current position.
		holder.addIcon
				.setOnClickListener(new GroupAddClickListener(this, position));
		// The last row shows lastDivider and the first row hides it unless it is the only row, so
		// a single row keeps it visible.
		if (position == groups.size() - 1) {
			holder.lastDivider.setVisibility(View.VISIBLE);
		}
		if (position == 0 && groups.size() != 1) {
			holder.lastDivider.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Posts to the following_group endpoint for the group's id, using a new ApiClient for each
	 * call. view is the add icon, which the success listener hides.
	 */
	final void followGroup(GroupsEntity entity, final View view) {
		JSONObject params = new JSONObject();
		// A null user makes this call throw; the exception is caught, and params stays empty.
		try {
			params.put("user_id", user.getUser_id());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (this.user != null && user.getSession_token().length() > 0) {
			sessionToken = user.getSession_token();
			String url = "http://api.example/bbs/v1/following_group/" + entity.getId();
			ApiClient mClient = new ApiClient(context);
			mClient.sendSignedRequest(1, url, params,
					sessionToken, new GroupFollowSuccessListener(this, view),
					new GroupFollowErrorListener(this));
		} else {
			// Reads UserPrefs again and opens the login screen only if the fresh read also has no
			// token.
			UserEntity loggedUser = UserPrefs.getUser(context);
			if (loggedUser == null || TextUtils2.isEmpty(loggedUser.getSession_token())) {
				Intent intent = new Intent();
				intent.setClassName("cc.qualevex.falv",
						"cc.qualevex.falv.user.LoginActivityMain");
				intent.putExtra("finish_after_login", true);
				intent.putExtra("useId", loggedUser != null ? loggedUser.getUser_id() : null);
				context.startActivity(intent);
			}
		}

	}

	static class GroupHolder {
		CircleImageView avatar;
		TextView title;
		TextView intro;
		LinearLayout addLayout;
		ImageView addIcon;
		View divider;
		View lastDivider;
	}
}
