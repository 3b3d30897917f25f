/*
 * Binds GroupEntity objects to list rows showing title, intro, today's thread count, a divider and
 * an image fetched through the shared Universal Image Loader instance. Rows are reused through a
 * view holder kept as the view's tag, so each bind must reset every field it can change, including
 * visibility. The list reference passed in is used directly rather than copied.
 */
package cc.qualevex.group.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.common.entity.GroupEntity;
import cc.qualevex.group.GroupFragment;
import cc.qualevex.group.R;
import cc.qualevex.library.utils.CommonUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GroupListAdapter extends BaseAdapter {
    private String tag = GroupsAdapter.class.getSimpleName();
    private List<GroupEntity> groups = null;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;
    private GroupFragment fragment;

    public GroupListAdapter(Context c, List<GroupEntity> l, GroupFragment fragment) {
        super();
        this.context = c;
        this.groups = l;
        this.fragment = fragment;
        // Images are cached in memory and on disk, rotated according to EXIF data, and decoded as
        // RGB_565, which uses two bytes per pixel instead of four.
        displayOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true).considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565).build();
    }


    /**
     * Only swaps the reference; the list view shows the new data after notifyDataSetChanged is
     * called.
     */
    public void setGroups(List<GroupEntity> groups) {
        this.groups = groups;
    }

    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return groups == null ? 0 : groups.size();
    }

    public Object getItem(int position) {
        return groups.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        // A fresh row inflates the layout once and caches its child views in the holder; a
        // recycled row takes the holder back from its tag.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.group_all_list_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.group_title);
            holder.typeView= (TextView) convertView.findViewById(R.id.group_type);
            holder.timeView = (TextView) convertView.findViewById(R.id.read_time);
            holder.imageView = (ImageView) convertView.findViewById(R.id.group_item_image);
            holder.addButton = (ImageView) convertView.findViewById(R.id.group_add_btn);
            holder.dividerView = convertView.findViewById(R.id.black_line);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.titleView.setText(groups.get(position).getTitle());
        holder.typeView.setText(groups.get(position).getIntro());

        // A count of 0 hides the line. Otherwise the line shows a label followed by the count, for
        // example the label then 5, and is made visible again in case a recycled row had hidden
        // it.
        if (groups.get(position).getToday_threads()==0) {
            holder.timeView.setVisibility(View.GONE);
        } else {
            holder.timeView.setText("今日："+Integer.toString(groups.get(position).getToday_threads()));
            holder.timeView.setVisibility(View.VISIBLE);
        }

        // The last row has no divider below it
        if (position == groups.size() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }


        // Escapes are stripped from the stored URL before it goes to the loader, together with
        // this adapter's options and a new listener for each bind.
        final String  imageUrl = CommonUtils.stripEscapes(groups.get(position).getImage());
        imageLoader.displayImage(imageUrl, holder.imageView, displayOptions,new GroupImageListener(GroupListAdapter.this), null);

        return convertView;
    }


    private static class GroupViewHolder {

        TextView titleView;
        TextView typeView;
        TextView timeView;

        ImageView imageView;
        ImageView addButton;
        View dividerView;

    }
};
