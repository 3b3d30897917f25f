/*
 * ListView adapter that renders CourseCommentThreadEntity threads for CourseCommentActivity,
 * reusing rows through a ViewHolder kept in each row's tag. Each bind loads the author avatar by
 * user id with Universal Image Loader. It then fills in the author, a relative age, the message
 * and a truncated creation date, and shows a quote block only when the thread has a usable quote.
 * Fresh ReplyClickListener and AvatarClickListener objects capture the row position and call back
 * into the activity and the adapter's fields.
 */
package cc.qualevex.book.comment;

import cc.qualevex.book.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.qualevex.book.CourseCommentActivity;
import cc.qualevex.common.entity.CourseCommentQuoteEntity;
import cc.qualevex.common.entity.CourseCommentThreadEntity;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.view.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {
    private String TAG;
    /**
     * This is the same object as context, cast to CourseCommentActivity. ReplyClickListener calls
     * replyToComment on it.
     */
    CourseCommentActivity activity;
    Context context;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    /**
     * The list is held by reference, so the caller's later changes show up here after
     * notifyDataSetChanged.
     */
    ArrayList<CourseCommentThreadEntity> threads;
    /**
     * Read once at construction. AvatarClickListener uses it to decide between the login prompt
     * and opening a profile.
     */
    UserEntity user;

    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
     */
    private static class ViewHolder {
        CircleImageView avatar;
        TextView content;
        ImageView image;
        Button replyButton;
        LinearLayout replyLayout;
        TextView replyAuthor;
        TextView replyContent;
        TextView replyTime;
        TextView time;
        TextView username;

        private ViewHolder() {
        }
    }

    /**
     * context must be a CourseCommentActivity, or the cast below throws ClassCastException. The
     * image options show photo_normal while loading, for an empty URI and on failure, cache in
     * memory and on disk, honour EXIF data and decode as RGB_565.
     */
    public CommentAdapter(Context context, ArrayList<CourseCommentThreadEntity> threads, int object) {
        this.TAG = CommentAdapter.class.getSimpleName();
        this.imageLoader = ImageLoader.getInstance();
        this.context = context;
        this.threads = threads;
        this.activity = (CourseCommentActivity) context;
        this.user = UserPrefs.getUser(context);
        this.options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.photo_normal).showImageForEmptyUri(R.drawable.photo_normal).showImageOnFail(R.drawable.photo_normal).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as 0 rows, so getItem and getView are not asked for positions in that
        // case.
        return this.threads == null ? 0 : this.threads.size();
    }

    @Override
    public Object getItem(int position) {
        return this.threads.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and look up views only when nothing is passed in for reuse. Otherwise take the
        // holder saved in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.group_comment_list, null);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.comment_photo);
            holder.username = (TextView) convertView.findViewById(R.id.comment_username);
            holder.time = (TextView) convertView.findViewById(R.id.comment_time);
            holder.content = (TextView) convertView.findViewById(R.id.comment_content);
            holder.image = (ImageView) convertView.findViewById(R.id.comment_image);
            holder.replyAuthor = (TextView) convertView.findViewById(R.id.reply_author);
            holder.replyContent = (TextView) convertView.findViewById(R.id.reply_content);
            holder.replyTime = (TextView) convertView.findViewById(R.id.reply_time);
            holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.reply_layout);
            holder.replyButton = (Button) convertView.findViewById(R.id.reply_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        this.imageLoader.displayImage("http://avatars.example/userfaces/" + this.threads.get(position).getUser_id() + ".png", holder.avatar, this.options, null, null);
        holder.username.setText(this.threads.get(position).getAuthor());
        // The age in seconds is the current epoch seconds minus the parsed creation time, e.g.
        // 1000 minus 400 gives 600, which formatTimeAgo turns into text.
        holder.time.setText(CommonUtils.formatTimeAgo((System.currentTimeMillis() / 1000) - CommonUtils.parseTimeToSeconds(this.threads.get(position).getCreated_at())));
        Logger.debug(this.TAG, "CommentAdapter getContent" + this.threads.get(position).getMessage());
        Logger.debug(this.TAG, "CommentAdapter getCreated_at" + this.threads.get(position).getCreated_at());
        holder.content.setText(this.threads.get(position).getMessage());
        // Hidden on every bind, so a recycled row never keeps a previous image.
        holder.image.setVisibility(View.GONE);
        Logger.debug(this.TAG, "Quote Quote" + this.threads.get(position).getQuote());
        // A new listener per bind binds the current position, so a recycled row never acts on the
        // thread it showed before.
        holder.replyButton.setOnClickListener(new ReplyClickListener(this, position));
        Logger.debug(this.TAG, "Quote Quote" + this.threads.get(position).getQuote());
        // trimDate keeps only the first 10 characters of the creation string.
        holder.replyTime.setText(trimDate(this.threads.get(position).getCreated_at()));
        CourseCommentQuoteEntity quote = this.threads.get(position).getQuote();
        // The quote block is hidden for a null quote and for a quote equal to the string "null".
        // It is filled and shown in every other case, so each bind sets its visibility for
        // recycled rows.
        if (quote != null) {
            if (this.threads.get(position).getQuote().equals("null")) {
                holder.replyLayout.setVisibility(View.GONE);
            } else {
                holder.replyAuthor.setText(quote.getAuthor());
                holder.replyContent.setText(quote.getMessage());
                holder.replyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            holder.replyLayout.setVisibility(View.GONE);
        }
        holder.avatar.setOnClickListener(new AvatarClickListener(this, position));
        return convertView;
    }

    /**
     * Returns "" for null. A non-null string shorter than 10 characters throws
     * StringIndexOutOfBoundsException.
     */
    private String trimDate(String date) {
        if (date != null) {
            return date.substring(0, 10);
        }
        return "";
    }
}
