/*
 * A second expandable adapter over the CommentGroupItem list, using a LayoutInflater and holder
 * objects stored as view tags. Child rows show the replier's nickname, the replied-to nickname and
 * the content. The list is held by reference, and replaceGroup swaps one group in and refreshes.
 */
package cc.qualevex.news.entity;

import cc.qualevex.news.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.falvsdk.api.UserPrefs;

import java.util.List;

public class CommentListAdapter extends BaseExpandableListAdapter {

	private List<CommentGroupItem> groups;
	private String userId;

	private LayoutInflater inflater;

	public CommentListAdapter(Context context, List<CommentGroupItem> groups) {
		this.inflater = LayoutInflater.from(context);
		this.groups = groups;
        // A stored user is required: a null result from UserPrefs.getUser throws
        // NullPointerException here, unlike the check in CommentDetailAdapter.
        userId = UserPrefs.getUser(context).getUser_id();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getChild(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_child_item, null);
			holder = new ChildViewHolder();
			// The tag is set before the holder fields are filled; since it is the same object, the
			// later assignments are still seen through the tag.
			convertView.setTag(holder);

			holder.userName = (TextView) convertView.findViewById(R.id.user_name);
			holder.bUserName = (TextView) convertView.findViewById(R.id.b_user_name);
			holder.content = (TextView) convertView.findViewById(R.id.content);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		CommentChildItem item = groups.get(groupPosition).getChild(
				childPosition);
		// getChild returns null past the end of reply, and then the recycled row keeps whatever
		// text it showed before.
		if (item != null) {
			holder.userName.setText(item.userNickname);
			holder.bUserName.setText(item.bUserNickname);
			holder.content.setText(item.content);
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
		// Positions serve as ids, and hasStableIds is false, so ids are not kept across data
		// changes.
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, 
			boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_group_item, null);
			holder = new GroupViewHolder();
			convertView.setTag(holder);

			holder.photo = (ImageView) convertView.findViewById(R.id.photo_iv);
			holder.userName = (TextView) convertView.findViewById(R.id.user_name);
			holder.content = (TextView) convertView.findViewById(R.id.content);

		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		CommentGroupItem item = groups.get(groupPosition);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Reply rows cannot be selected here, unlike in CommentDetailAdapter.
		return false;
	}



	/**
	 * These holders are inner classes, not static ones, so each keeps a reference to its adapter.
	 */
	class GroupViewHolder {
		ImageView photo;
		TextView userName;
		TextView content;
	}
	
	class ChildViewHolder{
		TextView userName;
		TextView bUserName;
		TextView content;
	}
	
	public void replaceGroup(CommentGroupItem item,CommentGroupItem newItem){
		// indexOf uses identity, since CommentGroupItem does not override equals; the list is
		// refreshed only when the item is found.
		int index =  this.groups.indexOf(item);
		if(index >= 0){
			groups.set(index, newItem);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Callback type taking the comment, another id and the reply text; setOnReplyListener stores
	 * one in this adapter.
	 */
	public interface OnReplyListener{
		public void onReply(CommentGroupItem item,int otherId,String content);
	}
	
	private OnReplyListener listener;
	
	public void setOnReplyListener(OnReplyListener listener){
		this.listener = listener;
	}
}
