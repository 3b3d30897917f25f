/*
 * Feeds a list of CommentGroupItem objects to an Android list view, one row per item. getView
 * reuses recycled rows through a ViewHolder kept in each row's tag, then fills in the avatar
 * asynchronously through the shared ImageLoader and sets the nickname, content and relative time
 * as text. The adapter reads the caller's list directly, so changes to it show only after
 * notifyDataSetChanged.
 */
package cc.qualevex.news.entity;

import cc.qualevex.news.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.Logger;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentGroupAdapter extends BaseAdapter {
    private static final String TAG = CommentGroupAdapter.class.getSimpleName();
    /**
     * Singleton of the image library, which expects it to be initialized before displayImage is
     * first called.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private List<CommentGroupItem> items;
    private LayoutInflater inflater;
    private Context context;
    private DisplayImageOptions displayOptions;

    public CommentGroupAdapter(Context context, List<CommentGroupItem> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        // One placeholder drawable covers loading, a missing URL and a failed load. Images are
        // cached in memory and on disk and decoded as RGB_565, which uses two bytes per pixel
        // instead of four.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.photo_normal)
                .showImageForEmptyUri(R.drawable.photo_normal).showImageOnFail(R.drawable.photo_normal).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its child
        // views are cached in a ViewHolder; later reuse then skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.comment_group_item2, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.gphoto_iv);
            holder.userNameView = (TextView) convertView.findViewById(R.id.guser_name);
            holder.contentView = (TextView) convertView.findViewById(R.id.gcontent);
            holder.dateView = (TextView) convertView.findViewById(R.id.gdate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommentGroupItem groupItem = items.get(position);
        Logger.debug(TAG, "groupItem.userNickname=" + groupItem.userNickname);
        Logger.debug(TAG, "groupItem.getPhotoUrl()=" + groupItem.getPhotoUrl());
        // Starts an asynchronous load into the row's image view, which shows the placeholder until
        // the bitmap arrives or fails.
        imageLoader.displayImage(groupItem.getPhotoUrl(), holder.imageView, displayOptions, null, null);
        holder.userNameView.setText(groupItem.userNickname);
        holder.contentView.setText(groupItem.content);
        // The 1000L literal makes the multiplication long, so 1500000000 becomes 1500000000000, a
        // value int arithmetic could not hold.
        holder.dateView.setText(AppUtils.formatTimeAgo(context, groupItem.addTime * 1000L));
        return convertView;
    }

    /**
     * Holds a row's child views, which are looked up only once, when the row is first inflated.
     */
    private static class ViewHolder {
        ImageView imageView;
        TextView userNameView;
        TextView contentView;
        TextView dateView;
    }

}
