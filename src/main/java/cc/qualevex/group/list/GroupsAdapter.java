/*
 * List adapter for forum groups, backed by a caller-supplied list that setGroups can swap. Each
 * row shows the title, the intro, a count of today's threads that is hidden at zero, an icon and a
 * follow button. The button's listener fills in the user id and session token, then calls
 * attentionGroup. That method posts a signed request whose reply handler asks the fragment to mark
 * the group followed.
 */
package cc.qualevex.group.list;

import cc.qualevex.group.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.qualevex.common.entity.GroupEntity;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.group.GroupFragment;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.widget.FastClickImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONObject;

//论坛分组列表适配器
public class GroupsAdapter extends BaseAdapter {
	String logTag = GroupsAdapter.class.getSimpleName();

	Context context;
	GroupFragment fragment;
	/**
	 * Read at construction and read again on each follow click.
	 */
	UserEntity user;
	String userId;
	/**
	 * Kept by reference, so changes made by the owner appear after notifyDataSetChanged; null
	 * makes getCount return 0.
	 */
	List<GroupEntity> groups = null;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	/**
	 * Stays null until a follow click by a logged-in user sets it.
	 */
	String sessionToken = null;

	public GroupsAdapter(Context c, List<GroupEntity> groups, GroupFragment fragment) {
		this.context = c;
		this.groups = groups;
		this.fragment = fragment;
		user = UserPrefs.getUser(c);
		// Icons are cached in memory and on disk and decoded as RGB_565, which uses half the
		// memory per pixel of ARGB_8888; EXIF orientation is applied.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void setGroups(List<GroupEntity> groups) {
		this.groups = groups;
	}

	@Override
	public int getCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they do not stay stable when the list changes.
		return position;
	}

	private static class GroupViewHolder {
		TextView titleView;
		TextView typeView;
		TextView readTimeView;
		ImageView imageView;
		FastClickImageView addButton;
		LinearLayout addLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		// Child views are looked up once per inflated row; later binds reuse them through the tag.
		if (convertView == null) {
			holder = new GroupViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.group_all_list_item, null);

			holder.titleView = (TextView) convertView.findViewById(R.id.group_title);
			holder.typeView = (TextView) convertView.findViewById(R.id.group_type);
			holder.readTimeView = (TextView) convertView.findViewById(R.id.read_time);
			holder.imageView = (ImageView) convertView.findViewById(R.id.group_item_image);
			holder.addButton = (FastClickImageView) convertView.findViewById(R.id.group_add_btn);
			holder.addLayout = (LinearLayout) convertView.findViewById(R.id.group_add_layout);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		Logger.debug(logTag, "GroupsAdapter" + position);
		holder.titleView.setText(groups.get(position).getTitle());
		holder.typeView.setText(groups.get(position).getIntro());

		// Example: 0 threads today hides the label, while 5 shows 今日：5.
		if (groups.get(position).getToday_threads() == 0) {
			holder.readTimeView.setVisibility(View.GONE);
		} else {
			holder.readTimeView.setText("今日：" + Integer.toString(groups.get(position).getToday_threads()));
			holder.readTimeView.setVisibility(View.VISIBLE);
		}

		holder.addLayout.setVisibility(View.VISIBLE);

		// A new listener on each bind ties the button to this row's current position and replaces
		// the one left on a recycled row.
		holder.addButton.setOnClickListener(new GroupAttentionClickListener(this, position));
		String imageUrl = CommonUtils.stripEscapes(groups.get(position).getImage());
		imageLoader.displayImage(imageUrl, holder.imageView, displayOptions,
				new GroupAdapterImageLoadListener(this), null);
		return convertView;
	}

	void attentionGroup(GroupEntity groupEntity) {
		JSONObject data = new JSONObject();
		// A failed put only prints the stack trace; the request is still sent.
		try {
			data.put("user_id", userId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Logger.debug(logTag, "attentionGroup AttentionGroup response groupEntity"
				+ groupEntity.toString());
		// The group id forms the last path segment.
		String url = "https://api.example/bbs/v1/following_group/" + groupEntity.getGroupId();
		ApiClient jsonRequest = new ApiClient(context);
		// Method code 1 is sent with the session token stored by the click listener; replies go to
		// GroupAttentionResponseHandler and errors to GroupAttentionErrorListener.
		jsonRequest.sendSignedRequest(1, url, data, sessionToken,
				new GroupAttentionResponseHandler(this, groupEntity),
				new GroupAttentionErrorListener(this));
	}
}
