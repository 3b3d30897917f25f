/*
 * List adapter for a feed of ListsEntity posts. Each row shows a title with an optional prefix, up
 * to three thumbnails, the author with a certified badge, a relative time and a read count. The
 * constructor builds shared display options and configures the global ImageLoader singleton.
 * getView then reuses recycled rows through ViewHolder and loads thumbnails asynchronously through
 * that loader. The list is held by reference, so changes to it appear after notifyDataSetChanged.
 */
package cc.qualevex.falv.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.qualevex.falv.R;
import cc.qualevex.falv.beans.DongtaiEntity;
import cc.qualevex.falv.beans.ListsEntity;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.EmojiTextHelper;

import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

public class DongtaiListAdapter extends BaseAdapter {
	private String TAG = DongtaiListAdapter.class.getSimpleName();
	// list data
	private ArrayList<ListsEntity> listItems;
	private Context context;
	private DongtaiEntity dongtaiEntity = null;
	/**
	 * Images are cached in memory and on disk, EXIF orientation is applied, and bitmaps decode as
	 * RGB_565, which uses 2 bytes per pixel instead of the 4 of ARGB_8888.
	 */
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Screen width in pixels. CommonUtils.formatImageSize turns it into a suffix appended to every
	 * thumbnail URL.
	 */
	private int imageSizeParam;

	public DongtaiListAdapter(Context context, ArrayList<ListsEntity> listItems) {
		this.context = context;
		this.listItems = listItems;
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		// The context must be an Activity; any other Context throws ClassCastException here.
		imageSizeParam = CommonUtils.getScreenWidth((Activity) this.context);

		// Five threads load images, and LIFO order starts the most recently requested ones first.
		// The memory cache is frequency-limited to 4 * 1024 * 1024 bytes, and the disc cache is
		// set to 30 MB and 30 files.
		imageLoader.init(new ImageLoaderConfiguration.Builder(this.context)
				.threadPoolSize(5).threadPriority(Thread.MAX_PRIORITY)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(4 * 1024 * 1024))
				.memoryCacheSize(6 * 1024 * 1024)
				.discCacheSize(30 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheFileCount(30)
				.defaultDisplayImageOptions(displayOptions).build());

		Logger.debug(TAG, "AdviceDetailAdapter" + dongtaiEntity);
	}

	@Override
	public int getCount() {
		return listItems.size() == 0 ? 0 : listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// Only a new row inflates the layout and looks up its child views. Recycled rows reuse the
		// ViewHolder stored in their tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dongtai_detail_list_item, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.advice_title);
			viewHolder.imageLayout = (LinearLayout) convertView.findViewById(R.id.advice_image_layout);
			viewHolder.imageOne = (ImageView) convertView.findViewById(R.id.image_view_one);
			viewHolder.imageTwo = (ImageView) convertView.findViewById(R.id.image_view_two);
			viewHolder.imageThree = (ImageView) convertView.findViewById(R.id.image_view_three);
			viewHolder.certIcon = (ImageView) convertView.findViewById(R.id.advice_cert);
			viewHolder.authorView = (TextView) convertView.findViewById(R.id.advice_author);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.advice_time);
			viewHolder.viewTimesView = (TextView) convertView.findViewById(R.id.advice_times);
			viewHolder.dividerView = convertView.findViewById(R.id.divider_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Hot and recommended flags add bracketed tokens before the title, in that order. For
		// example, is_hot 1 and is_recommend 1 give "[/default/group_perfect_ico]
		// [/default/group_hot_ico] " before the title, while is_hot 1 and is_recommend 0 give only
		// the first token.
		String keyPrefix = "";

		listItems.get(position).getIs_digest();
		int is_hot = listItems.get(position).getIs_hot();
		int is_recommend = listItems.get(position).getIs_recommend();

		if (is_hot > 0) {
			keyPrefix = keyPrefix + "[/default/group_perfect_ico] ";
		}

		if (is_recommend > 0) {
			keyPrefix = keyPrefix + "[/default/group_hot_ico] ";
		}

		// Rows are recycled, so each branch sets the visibility of the slots it leaves empty.
		// INVISIBLE, unlike GONE, keeps the unused slots' space in the layout.
		if (listItems.get(position).getImage() != null
				&& listItems.get(position).getImage().size() > 0) {
			viewHolder.imageLayout.setVisibility(View.VISIBLE);
			int imageCount = listItems.get(position).getImage().size();

			if (imageCount == 1) {
				String img_1 = listItems.get(position).getImage().get(0) + CommonUtils.formatImageSize(imageSizeParam);
				imageLoader.displayImage(img_1, viewHolder.imageOne,
						displayOptions, null, null);
				viewHolder.imageTwo.setVisibility(View.INVISIBLE);
				viewHolder.imageThree.setVisibility(View.INVISIBLE);
			} else if (imageCount == 2) {
				String img_1 = listItems.get(position).getImage().get(0) + CommonUtils.formatImageSize(imageSizeParam);
				String img_2 = listItems.get(position).getImage().get(1) + CommonUtils.formatImageSize(imageSizeParam);

				imageLoader.displayImage(img_1, viewHolder.imageOne,
						displayOptions, null, null);
				imageLoader.displayImage(img_2, viewHolder.imageTwo,
						displayOptions, null, null);
				viewHolder.imageTwo.setVisibility(View.VISIBLE);
				viewHolder.imageThree.setVisibility(View.INVISIBLE);
			} else if (imageCount >= 3) {
				String img_1 = listItems.get(position).getImage().get(0) + CommonUtils.formatImageSize(imageSizeParam);
				String img_2 = listItems.get(position).getImage().get(1) + CommonUtils.formatImageSize(imageSizeParam);
				String img_3 = listItems.get(position).getImage().get(2) + CommonUtils.formatImageSize(imageSizeParam);
				imageLoader.displayImage(img_1, viewHolder.imageOne,
						displayOptions, null, null);
				imageLoader.displayImage(img_2, viewHolder.imageTwo,
						displayOptions, null, null);
				imageLoader.displayImage(img_3, viewHolder.imageThree,
						displayOptions, null, null);
				viewHolder.imageTwo.setVisibility(View.VISIBLE);
				viewHolder.imageThree.setVisibility(View.VISIBLE);
			}

		} else {
			viewHolder.imageLayout.setVisibility(View.GONE);
		}

		viewHolder.titleView.setGravity(Gravity.LEFT);
		
		viewHolder.titleView.setVisibility(View.VISIBLE);
		EmojiTextHelper.setLabelContent(context, viewHolder.titleView, keyPrefix  + listItems.get(position).getTitle());
		viewHolder.authorView.setText(listItems.get(position).getAuthor());
		// Both branches set the badge and the text color because a recycled row may carry the
		// other state.
		if (listItems.get(position).getIs_cert() == 1) {
			viewHolder.certIcon.setImageResource(R.drawable.certified);
			viewHolder.certIcon.setVisibility(View.VISIBLE);
			viewHolder.authorView.setTextColor(CommonUtils.parseColor("#ff8800"));

		} else {
			viewHolder.certIcon.setVisibility(View.GONE);
			viewHolder.authorView.setTextColor(CommonUtils.parseColor("#b3b3b3"));
		}

		// The server time is parsed to seconds and multiplied by 1000L to get the milliseconds
		// AppUtils.formatTimeAgo takes.
		viewHolder.timeView.setText(String
				.format(AppUtils.formatTimeAgo(context, CommonUtils.parseTimeToSeconds(listItems.get(position).getCreated_at()) * 1000L)));
		cc.qualevex.library.utils.Logger.debug(TAG, "DongtaiListviewAdapter " + listItems.toString());
		// Age in seconds: for example, now 1,000,000 and created 999,880 give 120. The
		// CommonUtils.formatTimeAgo text replaces the one set just above, so it is what the row
		// shows.
		long now = System.currentTimeMillis() / 1000;
		long diff = now - CommonUtils.parseTimeToSeconds(listItems.get(position).getCreated_at());
		viewHolder.timeView.setText(CommonUtils.formatTimeAgo(diff));
		// Shows the view count followed by the literal 阅读 suffix.
		viewHolder.viewTimesView.setText(Integer.toString(listItems.get(position).getView_times()) + "阅读");
		Log.d("count", viewCount++ + "getView");
		return convertView;
	}

	/**
	 * Counts getView calls for the debug log only and is never reset.
	 */
	int viewCount = 0;

	/**
	 * Holds a row's child views so recycled rows skip findViewById.
	 */
	private static final class ViewHolder {

		TextView titleView;
		ImageView avatarView;
		TextView authorView;
		TextView timeView;
		ImageView hotIcon;
		LinearLayout contentLayout;
		LinearLayout imageLayout;
		ImageView recommendIcon;
		ImageView certIcon;
		ImageView imageOne;
		ImageView imageTwo;
		ImageView imageThree;
		TextView viewTimesView;
		View dividerView;

	}

}
