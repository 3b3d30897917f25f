/*
 * Two-level adapter over CommentGroupItem groups, with each group's reply list as its children.
 * Group rows show the getPhotoUrl avatar, nickname, content and a PrettyTime relative date. Child
 * rows show the two nicknames joined by a fixed separator, then the content and the date. Dividers
 * are arranged so each group block ends with exactly one: on a childless group, or on the last
 * child. Both row kinds reuse views through holders stored in the view tag.
 */
package cc.qualevex.book.comment;

import cc.qualevex.book.R;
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

public class CommentExpandableAdapter extends BaseExpandableListAdapter {
    private static final String TAG;
    private Context context;
    private List<CommentGroupItem> groups;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * One formatter serves both row kinds; it turns epoch-millisecond Dates into text relative to
     * now.
     */
    private PrettyTime prettyTime;
    /**
     * Stays null when UserPrefs has no stored user.
     */
    private String userId;

    private static class ChildViewHolder {
        TextView contentView;
        TextView dateView;
        View dividerView;
        TextView nameView;

        private ChildViewHolder() {
        }
    }

    private static class GroupViewHolder {
        TextView content;
        TextView date;
        View divider;
        TextView name;
        ImageView photo;

        private GroupViewHolder() {
        }
    }

    static {
        TAG = CommentExpandableAdapter.class.getSimpleName();
    }

    /**
     * groups is kept by reference, so replaceGroup writes into the caller's list. The options
     * match CommentAdapter's, except that EXIF data is ignored.
     */
    public CommentExpandableAdapter(Context context, List<CommentGroupItem> groups) {
        this.imageLoader = ImageLoader.getInstance();
        this.groups = groups;
        this.context = context;
        this.options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.photo_normal).showImageForEmptyUri(R.drawable.photo_normal).showImageOnFail(R.drawable.photo_normal).cacheInMemory(true).cacheOnDisk(true).considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).build();
        if (UserPrefs.getUser(context) != null) {
            this.userId = UserPrefs.getUser(context).getUser_id();
        }
        this.prettyTime = new PrettyTime(new Locale("ZH_CN"));
    }

    /**
     * indexOf uses equals, which CommentGroupItem does not override, so only the same instance
     * matches. An unknown oldItem leaves the list unchanged and does not refresh. Paired with
     * CommentGroupItem.copy, this swaps an edited copy into place.
     */
    public void replaceGroup(CommentGroupItem oldItem, CommentGroupItem newItem) {
        int index = this.groups.indexOf(oldItem);
        if (index >= 0) {
            this.groups.set(index, newItem);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Uses getChildSize, so a group whose reply list is null reports 0 children.
        return this.groups.get(groupPosition).getChildSize();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // CommentGroupItem.getChild returns null for an index at or beyond the child count.
        return this.groups.get(groupPosition).getChild(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions inside their group, and hasStableIds returns false, so they only
        // identify a child in the current data.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.comment_group_item2, null);
            holder = new GroupViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.gphoto_iv);
            holder.name = (TextView) convertView.findViewById(R.id.guser_name);
            holder.content = (TextView) convertView.findViewById(R.id.gcontent);
            holder.date = (TextView) convertView.findViewById(R.id.gdate);
            holder.divider = convertView.findViewById(R.id.group_divider);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        CommentGroupItem groupItem = this.groups.get(groupPosition);
        // A childless group draws its own divider. Otherwise the last child's divider closes the
        // block.
        if (groupItem.getChildSize() == 0) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        Logger.debug(TAG, "groupItem.userNickname=" + groupItem.userNickname);
        Logger.debug(TAG, "groupItem.getPhotoUrl()=" + groupItem.getPhotoUrl());
        this.imageLoader.displayImage(groupItem.getPhotoUrl(), holder.photo, this.options, null, null);
        holder.name.setText(groupItem.userNickname);
        holder.content.setText(groupItem.content);
        // addTime is in seconds, while Date takes milliseconds, e.g. 60 becomes 60000.
        holder.date.setText(this.prettyTime.format(new Date(groupItem.addTime * 1000)));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.comment_group_child_item, null);
            holder = new ChildViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.cuser_name);
            holder.contentView = (TextView) convertView.findViewById(R.id.ccontent);
            holder.dateView = (TextView) convertView.findViewById(R.id.cdate);
            holder.dividerView = convertView.findViewById(R.id.child_divider_bottom);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        CommentChildItem child = this.groups.get(groupPosition).getChild(childPosition);
        String name = "";
        // Nicknames longer than 4 characters are cut to 4 plus "...", e.g. "abcdefg" becomes
        // "abcd..." before the separator and bUserNickname. A null userNickname throws
        // NullPointerException.
        if (child.userNickname.length() > 4) {
            name = child.userNickname.substring(0, 4) + "... 回复 " + child.bUserNickname;
        } else {
            name = child.userNickname + " 回复 " + child.bUserNickname;
        }
        holder.nameView.setText(name);
        holder.contentView.setText(child.content);
        holder.dateView.setText(this.prettyTime.format(new Date(child.addTime * 1000)));
        // Only the last child draws the bottom divider, completing the rule set in getGroupView.
        if (isLastChild) {
            holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            holder.dividerView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be selected and clicked.
        return true;
    }
}
