/*
 * List adapter for shared courses (CourseShareEntity): each row shows title, author, download
 * count, an audio marker for items of type audio, and an uploader avatar. mode decides the avatar:
 * 1 uses a fixed local drawable. Any other value loads a PNG named after the item's user id from
 * AppConstants.OSS_USERFACE_BASE_URL through Universal Image Loader with a
 * CourseShareImageListener. Rows are inflated once and reused through a view holder stored in the
 * view's tag.
 */
package cc.qualevex.book.widget;

import cc.qualevex.book.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.book.CourseShareImageListener;
import cc.qualevex.book.datebase.CourseShareEntity;
import cc.qualevex.library.utils.AppConstants;
import cc.qualevex.library.utils.Logger;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CourseShareAdapter extends BaseAdapter {

    private ArrayList<CourseShareEntity> items = null;
    private Context context;
    /**
     * 1 shows the default avatar on every row without loading anything; other values load per-user
     * avatars.
     */
    private int mode = 0;
    private String tag = CourseShareAdapter.class.getSimpleName();

    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater inflater;

    public CourseShareAdapter(Context context, ArrayList<CourseShareEntity> list, int mode) {
        this.context = context;
        this.items = list;
        this.mode = mode;
        // Memory caching is off and disk caching is on, so repeated avatars are read from disk
        // rather than memory.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.course_share_defult)
                .showImageForEmptyUri(R.drawable.course_share_defult).showImageOnFail(R.drawable.course_share_defult).cacheInMemory(false)
                .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseShareViewHolder holder;
        if (convertView == null) {
            holder = new CourseShareViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.course_share_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.user_image);
            holder.title = (TextView) convertView.findViewById(R.id.title_tv);
            holder.author = (TextView) convertView.findViewById(R.id.author_tv);
            holder.downloads = (TextView) convertView.findViewById(R.id.download_tv);
            holder.isAudio = (ImageView) convertView.findViewById(R.id.is_audio);
            convertView.setTag(holder);
        } else {
            holder = (CourseShareViewHolder) convertView.getTag();
        }
        Logger.debug(tag, "CourseShareAdapter getTextSize" + holder.title.getTextSize());
        Logger.debug(tag, "arrays " + items.get(position));
        // getTextSize reports pixels while setTextSize(float) takes sp: a 16sp title at density 3
        // is 48px, meets the threshold and is set to 18sp.
        if (holder.title.getTextSize() >= 48) {
            holder.title.setTextSize(18f);
        }
        holder.title.setText(items.get(position).getTitle());
        holder.author.setText(items.get(position).getAuthor());
        // Integer.toString is needed because setText(int) would treat the number as a string
        // resource id.
        holder.downloads.setText(Integer.toString(items.get(position).getDownload_times()));

        Log.d(tag, "CourseShareAdapter arrays " + items.get(position).getType());
        // Only the exact string audio shows the marker; a null type throws here.
        if (items.get(position).getType().equals("audio")) {
            holder.isAudio.setVisibility(View.VISIBLE);
        } else {
            // Set in both branches because a recycled row may still have the marker visible; GONE
            // also frees its space.
            holder.isAudio.setVisibility(View.GONE);
        }
        if (mode == 1) {
            holder.avatar.setImageResource(R.drawable.course_share_defult);
        } else {
            // A user id of 7 gives OSS_USERFACE_BASE_URL followed by 7.png.
            String baseImageUrl = AppConstants.OSS_USERFACE_BASE_URL + items.get(position).getUser_id() + ".png";
            imageLoader.displayImage(baseImageUrl, holder.avatar, displayOptions, new CourseShareImageListener(this), null);
        }

        return convertView;
    }

    private static class CourseShareViewHolder {
        ImageView avatar;
        TextView title;
        TextView author;
        TextView downloads;
        ImageView isAudio;
    }

}
