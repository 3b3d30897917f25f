/*
 * List adapter for forum threads over a caller-owned list. Each row builds a title with marker
 * tokens for the digest, hot and recommend flags and passes it through an emoji helper. It also
 * shows up to three thumbnails sized to the screen width and greys the title when a shared boolean
 * map holds true for the thread id. Certified authors are highlighted, and each row shows the
 * post's age and its view count.
 */
package cc.qualevex.group.list;

import cc.qualevex.group.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.qualevex.common.entity.ThreadEntity;
import cc.qualevex.library.utils.BooleanMapHolder;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.EmojiTextHelper;
import cc.qualevex.library.utils.Logger;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

// 论坛帖子列表适配器
public class ThreadsAdapter extends BaseAdapter {
	private String logTag = ThreadsAdapter.class.getSimpleName();

	private Context context;
	private int screenWidth;
	/**
	 * Kept by reference, so changes made by the owner appear after notifyDataSetChanged; null
	 * gives a count of 0.
	 */
	private List<ThreadEntity> threads = null;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;

	public ThreadsAdapter(Context c, List<ThreadEntity> threads) {
		this.context = c;
		this.threads = threads;
		// Thumbnails skip the memory cache but use the disk cache, and are decoded as RGB_565 with
		// EXIF orientation applied.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		// The context must be an Activity, since it is cast to one to read the screen width.
		screenWidth = CommonUtils.getScreenWidth((Activity) context);
		Logger.debug(logTag, "AdviceDetailAdapter" + threads);

	}

	@Override
	public int getCount() {
		return threads == null ? 0 : threads.size();
	}

	@Override
	public Object getItem(int position) {
		return threads.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static final class ThreadViewHolder {
		TextView titleView;
		TextView titleTwoView;
		LinearLayout imageLayout;
		ImageView imageOne;
		ImageView imageTwo;
		ImageView imageThree;
		ImageView photoView;
		TextView authorView;
		TextView timeView;
		TextView viewTimesView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThreadViewHolder holder;
		// Views are looked up once per inflated row and reused through the tag when the list
		// recycles a row.
		if (convertView == null) {
			holder = new ThreadViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.group_advice_detail_list_item, null);

			holder.titleView = (TextView) convertView.findViewById(R.id.advice_title);
			holder.titleTwoView = (TextView) convertView.findViewById(R.id.title_two);
			holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.advice_image_layout);
			holder.imageOne = (ImageView) convertView.findViewById(R.id.image_view_one);
			holder.imageTwo = (ImageView) convertView.findViewById(R.id.image_view_two);
			holder.imageThree = (ImageView) convertView
					.findViewById(R.id.image_view_three);
			holder.photoView = (ImageView) convertView.findViewById(R.id.advice_photo);
			holder.authorView = (TextView) convertView.findViewById(R.id.advice_author);
			holder.timeView = (TextView) convertView.findViewById(R.id.advice_time);
			holder.viewTimesView = (TextView) convertView.findViewById(R.id.advice_times);

			convertView.setTag(holder);
		} else {
			holder = (ThreadViewHolder) convertView.getTag();
		}
		// Marker tokens are prepended in the fixed order digest, hot, recommend, each followed by
		// a space; for example, a hot recommended thread gets "[/default/group_hot_ico]
		// [/default/group_advice_ico] " before its title.
		String title = "";
		int is_digest = threads.get(position).getIs_digest();
		int is_hot = threads.get(position).getIs_hot();
		int is_recommend = threads.get(position).getIs_recommend();
		if (is_digest > 0) {
			title += "" + "[/default/group_perfect_ico] ";
		}
		if (is_hot > 0) {
			title += "[/default/group_hot_ico] ";
		}
		if (is_recommend > 0) {
			title += "[/default/group_advice_ico] ";
		}
		Logger.debug(logTag, "AdviceDetailAdapter title" + title);
		// The image count picks the layout: with 1 image the second title line is made invisible,
		// with 2 the third slot is invisible and the second title line is gone, and with 3 or more
		// only the first three are shown; with no images the image row is hidden.
		if (threads.get(position).getImage().size() > 0) {
			holder.imageLayout.setVisibility(LinearLayout.VISIBLE);
			int imageSize = threads.get(position).getImage().size();
			String imageUrl;
			if (imageSize == 1) {
				// The screen-width size suffix is appended to every image URL.
				imageUrl = threads.get(position).getImage().get(0)
						+ CommonUtils.formatImageSize(screenWidth);
				imageLoader.displayImage(imageUrl, holder.imageOne, displayOptions,
						null, null);
				holder.imageOne.setVisibility(View.VISIBLE);
				holder.imageTwo.setVisibility(LinearLayout.GONE);
				holder.imageThree.setVisibility(LinearLayout.GONE);
				holder.titleTwoView.setVisibility(View.INVISIBLE);
			} else if (imageSize == 2) {
				imageUrl = threads.get(position).getImage().get(0)
						+ CommonUtils.formatImageSize(screenWidth);
				imageLoader.displayImage(imageUrl, holder.imageOne, displayOptions,
						null, null);
				imageUrl = threads.get(position).getImage().get(1)
						+ CommonUtils.formatImageSize(screenWidth);
				imageLoader.displayImage(imageUrl, holder.imageTwo, displayOptions,
						null, null);
				holder.imageOne.setVisibility(LinearLayout.VISIBLE);
				holder.imageTwo.setVisibility(LinearLayout.VISIBLE);
				// INVISIBLE keeps the third slot's space, unlike GONE.
				holder.imageThree.setVisibility(View.INVISIBLE);
				holder.titleTwoView.setVisibility(LinearLayout.GONE);
			} else if (imageSize >= 3) {
				imageUrl = threads.get(position).getImage().get(0)
						+ CommonUtils.formatImageSize(screenWidth);
				imageLoader.displayImage(imageUrl, holder.imageOne, displayOptions,
						null, null);
				imageUrl = threads.get(position).getImage().get(1)
						+ CommonUtils.formatImageSize(screenWidth);
				imageLoader.displayImage(imageUrl, holder.imageTwo, displayOptions,
						null, null);
				imageUrl = threads.get(position).getImage().get(2)
						+ CommonUtils.formatImageSize(screenWidth);
				imageLoader.displayImage(imageUrl, holder.imageThree, displayOptions,
						null, null);
				holder.imageOne.setVisibility(View.VISIBLE);
				holder.imageTwo.setVisibility(LinearLayout.VISIBLE);
				holder.imageThree.setVisibility(LinearLayout.VISIBLE);
				holder.titleTwoView.setVisibility(LinearLayout.GONE);
			}
		} else {
			holder.imageLayout.setVisibility(LinearLayout.GONE);
			holder.titleTwoView.setVisibility(View.GONE);
		}

		// The markers and the title pass through the emoji helper together, so both end up in one
		// label.
		holder.titleView.setVisibility(LinearLayout.VISIBLE);
		title += threads.get(position).getTitle();
		EmojiTextHelper.setLabelContent(context, holder.titleView, title);

		String link = threads.get(position).getLink();
		// The id extracted from the link is parsed as an int; a non-numeric value throws
		// NumberFormatException.
		int threadId = Integer.parseInt(CommonUtils.extractThreadId(link));

		// The null check comes first because unboxing a missing Boolean would throw; only an
		// explicit true gives the grey title.
		if (BooleanMapHolder.map.get(threadId) != null
				&& BooleanMapHolder.map.get(threadId) == true) {
			holder.titleView.setTextColor(Color.parseColor("#868686"));
			holder.titleTwoView.setTextColor(Color.parseColor("#868686"));
		} else {
			holder.titleView.setTextColor(Color.parseColor("#303030"));
			holder.titleTwoView.setTextColor(Color.parseColor("#303030"));
		}

		holder.authorView.setText(threads.get(position).getAuthor());
		// Only a trimmed value of "1" counts as certified: " 1 " does and "true" does not.
		// Certified authors get the badge and an orange name.
		if (threads.get(position).getIs_cert().trim().equals("1")) {
			holder.photoView.setVisibility(View.VISIBLE);
			holder.authorView.setTextColor(Color.parseColor("#ff8800"));
		} else {
			holder.photoView.setVisibility(View.GONE);
			holder.authorView.setTextColor(Color.parseColor("#808080"));
		}

		// Age in seconds is the current time in seconds minus the parsed creation time; for
		// example, 1000100 now and 1000000 at creation gives 100, which formatTimeAgo turns into
		// text.
		long different = (System.currentTimeMillis() / 1000)
				- CommonUtils.parseTimeToSeconds(threads.get(position).getCreated_at());

		holder.timeView.setText(CommonUtils.formatTimeAgo(different));
		// The view count is followed by 阅读.
		holder.viewTimesView.setText(Integer.toString(threads.get(position).getView_times()) + "阅读");
		return convertView;
	}
}
