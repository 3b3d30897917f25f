/*
 * Expandable-list adapter for comment threads: each CommentGroupItem becomes a row with avatar,
 * nickname, text and relative time, and each of its CommentChildItem replies becomes a row reading
 * "name 回复 target" with text and relative time. The caller's list is held by reference and read on
 * every view request, so edits to it show after notifyDataSetChanged; replaceItem does the swap
 * and the refresh together. Rows are inflated only when none is recycled, with holders kept in
 * view tags. Dividers close each thread: below a group with no replies, otherwise below its last
 * reply.
 */
package cc.qualevex.news.adapter;

import cc.qualevex.news.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.news.entity.CommentChildItem;
import cc.qualevex.news.entity.CommentGroupItem;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public class GroupCommentAdapter extends BaseExpandableListAdapter {
	private static final String logTag = GroupCommentAdapter.class.getSimpleName();
	private Context context;
	private List<CommentGroupItem> groups;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	private String userId;
	private PrettyTime prettyTime;

	public GroupCommentAdapter(Context context, List<CommentGroupItem> groups) {
		this.groups = groups;
		this.context = context;
		// Loading, empty-URI and failed avatars all show photo_normal; images are cached in memory
		// and on disk and decoded as RGB_565, two bytes per pixel instead of the four of
		// ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.photo_normal)
				.showImageForEmptyUri(R.drawable.photo_normal).showImageOnFail(R.drawable.photo_normal).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).build();
		// userId stays null when no user is stored; otherwise getUser is called a second time to
		// read it.
		if (UserPrefs.getUser(context) != null) {
			this.userId = UserPrefs.getUser(context).getUser_id();
		}
		// One formatter shared by group and child rows, turning timestamps into relative phrases.
		prettyTime = new PrettyTime(new Locale("ZH_CN"));
	}

	/**
	 * indexOf matches by equals and only the first match is replaced; if oldItem is absent nothing
	 * changes and no refresh happens.
	 */
	public void replaceItem(CommentGroupItem oldItem, CommentGroupItem newItem) {
		int index = groups.indexOf(oldItem);
		if (index >= 0) {
			groups.set(index, newItem);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getChildSize();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getChild(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.comment_group_item2, null);
			holder = new GroupViewHolder();
			holder.photo = (ImageView) convertView.findViewById(R.id.gphoto_iv);
			holder.userName = (TextView) convertView.findViewById(R.id.guser_name);
			holder.content = (TextView) convertView.findViewById(R.id.gcontent);
			holder.date = (TextView) convertView.findViewById(R.id.gdate);
			holder.divider = convertView.findViewById(R.id.group_divider);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		CommentGroupItem groupItem = groups.get(groupPosition);
		// A group with no replies draws its own bottom divider; a group with replies hides it, and
		// its last child row draws one instead.
		if (groupItem.getChildSize() == 0) {
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.divider.setVisibility(View.GONE);
		}
		Logger.debug(logTag, "groupItem.userNickname=" + groupItem.userNickname);
		Logger.debug(logTag, "groupItem.getPhotoUrl()=" + groupItem.getPhotoUrl());
		// The two nulls mean no loading listener and no progress listener; the options supply the
		// placeholder while the image loads.
		imageLoader.displayImage(groupItem.getPhotoUrl(), holder.photo, displayOptions, null, null);
		holder.userName.setText(groupItem.userNickname);
		holder.content.setText(groupItem.content);
		// addTime is taken as seconds and scaled to the milliseconds Date expects, e.g. 1500000000
		// becomes 1500000000000; the L suffix makes the multiplication run in long arithmetic.
		holder.date.setText(prettyTime.format(new Date(groupItem.addTime * 1000L)));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.comment_group_child_item, null);
			holder = new ChildViewHolder();
			holder.userName = (TextView) convertView.findViewById(R.id.cuser_name);
			holder.content = (TextView) convertView.findViewById(R.id.ccontent);
			holder.date = (TextView) convertView.findViewById(R.id.cdate);
			holder.divider = convertView.findViewById(R.id.child_divider_bottom);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		CommentChildItem childItem = groups.get(groupPosition).getChild(childPosition);
		// 判读用户名的长度
		String name = "";
		// 用户名超过4个字符时只显示前4个字符并加省略号
		if (childItem.userNickname.length() > 4) {
			// For example, "abcdefg" replying to "xy" becomes "abcd... 回复 xy", while a nickname of
			// exactly 4 characters is shown whole.
			name = childItem.userNickname.substring(0, 4) + "... 回复 " + childItem.bUserNickname;
		} else {
			name = childItem.userNickname + " 回复 " + childItem.bUserNickname;
		}
		holder.userName.setText(name);
		holder.content.setText(childItem.content);
		holder.date.setText(prettyTime.format(new Date(childItem.addTime * 1000L)));

		// Only the last reply in a thread shows its bottom divider, closing the thread visually.
		if (isLastChild)
			holder.divider.setVisibility(View.VISIBLE);
		else
			holder.divider.setVisibility(View.GONE);

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true keeps child rows enabled, so child taps reach an OnChildClickListener.
		return true;
	}

	private static class ChildViewHolder {
		TextView userName, content, date;
		View divider;
	}

	private static class GroupViewHolder {
		ImageView photo;
		TextView userName, content, date;
		View divider;
	}
}
