/*
 * List adapter for reply notifications: each MessageEntity becomes a row with the replier's avatar
 * and nickname, the quoted text, the reply text and the date. Rows are inflated only when none is
 * recycled and reuse a holder kept in the view tag. Avatar URLs are built from the replier's user
 * id and loaded through the shared ImageLoader with fixed placeholder options. The item list is
 * held by reference; setItems swaps it without refreshing, so notifyDataSetChanged is needed
 * afterwards for the list to redraw.
 */
package cc.qualevex.news.adapter;

import cc.qualevex.news.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.widget.ZWTextView;
import cc.qualevex.news.entity.MessageEntity;
import cc.qualevex.view.GifView.GifTextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public class NotificationAdapter extends BaseAdapter {

	private String logTag = NotificationAdapter.class.getSimpleName();
	private LayoutInflater inflater;
	private ArrayList<MessageEntity> items;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	private PrettyTime prettyTime;

	public ArrayList<MessageEntity> getItems() {
		return items;
	}

	public void setItems(ArrayList<MessageEntity> items) {
		this.items = items;
	}

	public NotificationAdapter(Context context, ArrayList<MessageEntity> items) {
		inflater = LayoutInflater.from(context);
		prettyTime = new PrettyTime(new Locale("ZH_CN"));
		this.items = items;
		// Loading, empty-URI and failed avatars show photo_normal; considerExifParams(true) lets
		// the loader apply the image's EXIF orientation.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.photo_normal)
				.showImageForEmptyUri(R.drawable.photo_normal).showImageOnFail(R.drawable.photo_normal).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Each refresh also writes the whole list, through its toString, to the debug log after the
	 * base class notifies observers.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		Logger.debug(logTag, "NotificationAdapter notifyDataSetChanged" + items);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain list positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NotificationViewHolder holder = null;
		if (convertView == null) {
			holder = new NotificationViewHolder();
			convertView = inflater.inflate(R.layout.user_notification_item, null);
			holder.photo = (ImageView) convertView.findViewById(R.id.photo_iv);
			holder.author = (ZWTextView) convertView.findViewById(R.id.author_tv);
			holder.replyTitle = (GifTextView) convertView.findViewById(R.id.reply_title);
			holder.replyComment = (GifTextView) convertView.findViewById(R.id.reply_comment);
			holder.time = (TextView) convertView.findViewById(R.id.time_tv);

			convertView.setTag(holder);
		} else {
			holder = (NotificationViewHolder) convertView.getTag();
		}

		MessageEntity item = items.get(position);
		Logger.debug(logTag, "NotificationAdapter item" + item.toString());

		holder.author.setText(item.getReply_nick_name());

		String left = "";
		// String.replace removes every occurrence of the nickname, not just a leading one; e.g.
		// content "Tom: hi Tom" with nickname "Tom" becomes ": hi ".
		String forkCommnet = item.getContent().replace(item.getReply_nick_name(), "");

		// The abbreviated nickname from CommonUtils.abbreviate is then put in front of the
		// stripped content.
		left = CommonUtils.abbreviate(item.getReply_nick_name()) + forkCommnet;
		holder.replyTitle.insertGif(item.getQuote());
		holder.replyComment.insertGif(left);

		holder.time.setText(formatTime(item.getCreated_at()));
		// The avatar URL is the replier's user id plus ".png" under a fixed host; if that image
		// cannot be loaded, showImageOnFail shows photo_normal.
		String urlImage = "http://images.example/userfaces/" + item.getReply_user_id() + ".png";
		Logger.debug(logTag, "NotificationAdapter urlImage" + urlImage);
		imageLoader.displayImage(urlImage, holder.photo, displayOptions, null, null);
		return convertView;
	}

	// 只保留日期部分(前10个字符)
	private String formatTime(String time) {
		// A null value gives an empty string; a value shaped "yyyy-MM-dd HH:mm:ss" gives
		// "yyyy-MM-dd", and one shorter than 10 characters makes substring throw
		// StringIndexOutOfBoundsException.
		if (time != null)
			return time.substring(0, 10);
		else
			return "";
	}

	private void ignorePosition(int position) {
	}

	static final class NotificationViewHolder {
		public GifTextView replyTitle;
		public ZWTextView author;
		public GifTextView replyComment;
		public TextView time;
		public ImageView photo;
		public ImageView thumbnail;
	}

}
