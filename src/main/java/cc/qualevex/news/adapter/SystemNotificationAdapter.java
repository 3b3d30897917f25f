/*
 * List adapter for system and activity notices: each MessageEntity becomes a row with a title
 * chosen from its message type, the content, a date-and-time stamp and, when the message carries a
 * link, a "more" line and label. Rows are inflated only when none is recycled and reuse a holder
 * stored in the view tag. The list is held by reference; setItems replaces it without refreshing,
 * so notifyDataSetChanged must follow for the list to redraw.
 */
package cc.qualevex.news.adapter;

import cc.qualevex.news.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.widget.ZWTextView;
import cc.qualevex.news.entity.MessageEntity;
import cc.qualevex.view.GifView.GifTextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public class SystemNotificationAdapter extends BaseAdapter {

	private String logTag = SystemNotificationAdapter.class.getSimpleName();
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

	public SystemNotificationAdapter(Context context, ArrayList<MessageEntity> items) {
		inflater = LayoutInflater.from(context);
		prettyTime = new PrettyTime(new Locale("ZH_CN"));
		this.items = items;
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.photo_normal)
				.showImageForEmptyUri(R.drawable.photo_normal).showImageOnFail(R.drawable.photo_normal).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Each refresh also writes the whole list, through its toString, to the debug log after
		// the base class notifies observers.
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SystemNotificationViewHolder holder = null;
		if (convertView == null) {
			holder = new SystemNotificationViewHolder();
			convertView = inflater.inflate(R.layout.system_notification_item, null);
			holder.title = (ZWTextView) convertView.findViewById(R.id.reply_title);
			holder.content = (GifTextView) convertView.findViewById(R.id.reply_content);
			holder.time = (TextView) convertView.findViewById(R.id.time_tv);
			holder.moreLine = convertView.findViewById(R.id.more_line);
			holder.moreText = (TextView) convertView.findViewById(R.id.more_tv);
			convertView.setTag(holder);
		} else {
			holder = (SystemNotificationViewHolder) convertView.getTag();
		}

		MessageEntity item = items.get(position);
		Logger.debug(logTag, "NotificationAdapter item" + item.toString());

		// Only the exact type "system" gets the system_message title; every other type, including
		// an unknown one, gets activity_alarm, and a null type makes equals throw.
		if (item.getMsg_type().equals("system")) {
			holder.title.setText(R.string.system_message);
		} else {
			holder.title.setText(R.string.activity_alarm);
		}
		holder.content.insertGif(item.getContent());
		holder.time.setText(formatTime(item.getCreated_at()));

		Logger.debug(logTag, "item.getLink()" + item.getLink());

		// An empty link hides both the more divider and label; any non-empty link shows them. Both
		// branches set visibility explicitly because a recycled row may still carry the previous
		// item's state. A null link throws.
		if (item.getLink().equals("") || item.getLink().length() == 0) {
			holder.moreLine.setVisibility(View.GONE);
			holder.moreText.setVisibility(View.GONE);
		} else {
			holder.moreLine.setVisibility(View.VISIBLE);
			holder.moreText.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	// 输出日期和时分, 格式为 "yyyy-MM-dd HH:mm"
	private String formatTime(String time) {
		if (time != null) {
			// From a value shaped "yyyy-MM-dd HH:mm:ss", characters 0 to 9 give the date and 11 to
			// 15 give "HH:mm", joined by a space; a value shorter than 16 characters makes
			// substring throw.
			return time.substring(0, 10) + ' ' + time.substring(11, 16);
		} else
			return "";
	}

	private void ignorePosition(int position) {
	}

	static final class SystemNotificationViewHolder {
		public ZWTextView title;
		public GifTextView content;
		public TextView time;
		public ZWTextView extraTitle;
		public View moreLine;
		public TextView moreText;
	}

}
