/*
 * Feeds an ExpandableListView with comments as groups and their replies as children, read from the
 * CommentGroupItem list passed in. The list is held by reference, so outside changes show after
 * notifyDataSetChanged. Group rows show an avatar through Universal Image Loader, a nickname, the
 * content and a relative time. Child rows show "A 回复 B", the content and the time. Rows are
 * recycled through holder objects stored as view tags.
 */
package cc.qualevex.news.entity;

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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public class CommentDetailAdapter extends BaseExpandableListAdapter {
    
    private static final String TAG = CommentDetailAdapter.class.getSimpleName();

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;

	private Context context;
	private List<CommentGroupItem> groups;
	private String userId;

	private PrettyTime prettyTime;

	public CommentDetailAdapter(Context context, List<CommentGroupItem> groups) {
	    this.groups = groups;
	    this.context = context;

        // One placeholder covers loading, an empty URL and failure, so a comment whose getPhotoUrl
        // returns "" shows it. RGB_565 stores two bytes per pixel, against four for ARGB_8888.
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.photo_normal)
                .showImageForEmptyUri(R.drawable.photo_normal)
                .showImageOnFail(R.drawable.photo_normal)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        
        // userId stays null when no user is stored.
        if (UserPrefs.getUser(context) != null) {
            this.userId = UserPrefs.getUser(context).getUser_id();
        }
		
		prettyTime = new PrettyTime(new Locale("ZH_CN"));
	}
	
	/**
	 * Finds the group with indexOf; CommentGroupItem does not override equals, so only the same
	 * object matches. An unknown item is ignored, and only a match refreshes the list.
	 */
	public void replaceGroup(CommentGroupItem item,CommentGroupItem newItem){
		int index =  groups.indexOf(item);
		if(index >= 0){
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

	/**
	 * Ids are just positions and hasStableIds is false, so ids shift when groups are added or
	 * removed, and children in different groups share ids.
	 */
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
	public View getGroupView(final int groupPosition, 
			boolean isExpanded,
			View convertView, ViewGroup parent) {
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
        // The group's bottom divider shows only when it has no replies; otherwise the last reply
        // row draws its own divider instead.
        if (groupItem.getChildSize() == 0) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
	        // 加载图片
            Logger.debug(TAG,"groupItem.userNickname="+groupItem.userNickname);
            Logger.debug(TAG,"groupItem.getPhotoUrl()="+groupItem.getPhotoUrl());

            imageLoader.displayImage(groupItem.getPhotoUrl(), holder.photo, displayOptions, null, null);
            holder.userName.setText(groupItem.userNickname);
            holder.content.setText(groupItem.content);
            // addTime is in seconds, so it is scaled to milliseconds; addTime 60 becomes 60000 ms.
            // Because addTime is a long, the product does not overflow int range.
            holder.date.setText(prettyTime.format(new Date(groupItem.addTime*1000)));
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, 
			final int childPosition,
			boolean isLastChild, 
			View convertView, ViewGroup parent) {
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
		CommentChildItem item = groups.get(groupPosition).getChild(childPosition);
		String userName = "";
		// Nicknames longer than four characters are cut to four plus "...", so "abcdef" replying
		// to B shows "abcd... 回复 B". userNickname must not be null here.
		if (item.userNickname.length() > 4) {
            userName = item.userNickname.substring(0, 4) + "...";
            userName += " 回复 " + item.bUserNickname;
        } else {
            userName = item.userNickname;
            userName += " 回复 " + item.bUserNickname;
        }
		
		holder.userName.setText(userName);
		holder.content.setText(item.content);
		holder.date.setText(prettyTime.format(new Date(item.addTime*1000)));
		// Only the last reply of a group shows the divider, which closes off that group's block.
		if (isLastChild) {
		    holder.divider.setVisibility(View.VISIBLE);
		} else {
            holder.divider.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private static class GroupViewHolder {
		ImageView photo;
		TextView userName;
		TextView date;
		TextView content;
		View divider;
	}
	
	private static class ChildViewHolder{
		TextView userName;
		TextView date;
		TextView content;
		View divider;
	}
}
