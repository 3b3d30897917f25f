/*
 * List adapter for the user's shared courses: each row shows a CourseShareEntity's title and
 * creation time plus an avatar. Every row requests the same avatar URL, built from the user id
 * stored in UserPrefs, so all rows show the logged-in user's picture rather than one per item.
 * Rows are reused through a tag-held view holder. AvatarLoadingListener puts the loaded bitmap
 * into the row's avatar, or a fallback drawable when none arrives.
 */
package cc.qualevex.book.widget;

import cc.qualevex.book.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.book.datebase.CourseShareEntity;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.library.utils.Logger;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CourseMyShareAdapter extends BaseAdapter {

    /**
     * May be null, in which case the list shows no rows.
     */
    private ArrayList<CourseShareEntity> courses;
    private Context context;
    private String tag = CourseMyShareAdapter.class.getSimpleName();
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater inflater;

    public CourseMyShareAdapter(Context context, ArrayList<CourseShareEntity> courses) {
        this.context = context;
        this.courses = courses;
        // One placeholder drawable covers loading, empty URI and failure; results are cached in
        // memory and on disk.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.course_share_defult)
                .showImageForEmptyUri(R.drawable.course_share_defult).showImageOnFail(R.drawable.course_share_defult).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseMyShareViewHolder holder;

        // New rows are inflated and their views looked up once; recycled rows reuse the holder
        // from the tag.
        if (convertView == null) {
            holder = new CourseMyShareViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.course_my_share_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.user_image);
            holder.title = (TextView) convertView.findViewById(R.id.title_tv);
            holder.time = (TextView) convertView.findViewById(R.id.creat_time);
            convertView.setTag(holder);
        } else {
            holder = (CourseMyShareViewHolder) convertView.getTag();
        }
        Logger.debug(tag, "CourseMyShareAdapterCourseMyShareAdapter " + courses.get(position));
        holder.title.setText(courses.get(position).getTitle());
        holder.time.setText(courses.get(position).getCreated_at());

        String baseImageUrl = "http://cdn-test.example/userfaces/" + UserPrefs.getUser(context).getUser_id() + ".png";

        // The listener sets the bitmap itself, or a local drawable when the result is null.
        imageLoader.displayImage(baseImageUrl, holder.avatar, displayOptions, new AvatarLoadingListener(this, holder), null);

        return convertView;
    }

    static class CourseMyShareViewHolder {
        ImageView avatar;
        TextView title;
        TextView time;
    }
}
