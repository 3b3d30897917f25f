/*
 * Expandable-list adapter for comment threads: groups come from a caller-supplied list of
 * CommentGroupItem held by reference, and each group's replies come from its getChild and
 * getChildSize. Row views are inflated only when the list has none to recycle, and a holder stored
 * in the view's tag keeps the looked-up child views so reuse skips findViewById. Child rows show
 * the replier's nickname, the replied-to nickname and the text. replaceItem swaps one group in
 * place and refreshes the list.
 */
package cc.qualevex.news.adapter;

import cc.qualevex.news.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.news.entity.CommentChildItem;
import cc.qualevex.news.entity.CommentGroupItem;

import java.util.List;

public class CommentAdapter extends BaseExpandableListAdapter {
	/**
	 * 回复
	 * 
	 */
	public interface ReplyCallback {
		/**
		 * 回复某条评论
		 * 
		 * @param content
		 *            评论内容
		 */
		public void onReply(CommentGroupItem groupItem, int childPosition, String content);
	}

	private List<CommentGroupItem> groups;
	private LayoutInflater inflater;
	private String userId;
	private ReplyCallback replyCallback;

	public CommentAdapter(Context context, List<CommentGroupItem> groups) {
		inflater = LayoutInflater.from(context);
		this.groups = groups;
		UserEntity user = UserPrefs.getUser(context);
		// userId stays null when UserPrefs has no stored user.
		userId = user != null ? user.getUser_id() : null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getChild(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child and group ids are plain positions, which fits hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildViewHolder holder = null;
		if (convertView == null) {
			// Inflated with a null root, so the layout root's own layout_* attributes are not
			// applied.
			convertView = inflater.inflate(R.layout.comment_child_item, null);
			holder = new ChildViewHolder();
			// The holder is tagged on the view so a recycled view can fetch it in the else branch.
			convertView.setTag(holder);
			holder.userName = (TextView) convertView.findViewById(R.id.user_name);
			holder.bUserName = (TextView) convertView.findViewById(R.id.b_user_name);
			holder.content = (TextView) convertView.findViewById(R.id.content);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		final CommentChildItem childItem = groups.get(groupPosition).getChild(childPosition);

		// A null child leaves the texts untouched, so a recycled row keeps its previous values.
		if (childItem != null) {
			holder.userName.setText(childItem.userNickname);
			holder.bUserName.setText(childItem.bUserNickname);
			holder.content.setText(childItem.content);
		}

		return convertView;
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
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_group_item, null);

			holder = new GroupViewHolder();

			holder.photo = (ImageView) convertView.findViewById(R.id.photo_iv);
			holder.userName = (TextView) convertView.findViewById(R.id.user_name);
			holder.content = (TextView) convertView.findViewById(R.id.content);

			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		final CommentGroupItem groupItem = groups.get(groupPosition);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false disables child rows in the list, so child taps do not reach an
		// OnChildClickListener.
		return false;
	}

	/**
	 * indexOf matches by equals and only the first match is replaced; an item not in the list
	 * changes nothing and triggers no refresh.
	 */
	public void replaceItem(CommentGroupItem oldItem, CommentGroupItem newItem) {
		int index = groups.indexOf(oldItem);
		if (index >= 0) {
			groups.set(index, newItem);
			notifyDataSetChanged();
		}
	}

	/**
	 * Stores the callback, replacing any earlier one.
	 */
	public void setReplyCallback(ReplyCallback callback) {
		this.replyCallback = callback;
	}

	class ChildViewHolder {
		TextView userName, bUserName, content;
	}

	class GroupViewHolder {
		ImageView photo;
		TextView userName, content;
	}
}
