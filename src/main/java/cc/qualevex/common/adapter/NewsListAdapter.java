/*
 * Binds a list of news entities to list-view rows, picking one of four row arrangements from how
 * many image URIs each entry holds. The constructor keeps the caller's list and configures the
 * shared ImageLoader singleton, whose display options every later getView call reuses for
 * thumbnails. getView inflates a row once, caches its child views in a ViewHolder kept as the
 * view's tag, and rebinds text, images and visibility on every call. setNewsList swaps the backing
 * list without notifying, so a refresh needs a separate notifyDataSetChanged call.
 */
package cc.qualevex.common.adapter;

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

import cc.qualevex.common.entity.FaXunNewsEntity;
import cc.qualevex.library.AppResources;
import cc.qualevex.library.utils.Logger;

import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

public class NewsListAdapter extends BaseAdapter {

	private String tag = NewsListAdapter.class.getSimpleName();
	private Context context;
	/**
	 * Taken from the singleton at field init; it is the same instance the constructor configures
	 * through init.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The constructor overwrites this with its argument; getCount treats a null list as empty, but
	 * getItem and getView need it non-null.
	 */
	private ArrayList<FaXunNewsEntity> newsList = new ArrayList<FaXunNewsEntity>();
	private DisplayImageOptions displayOptions;

	/**
	 * The list is kept by reference, so later caller changes show up once the adapter is notified;
	 * it must be non-null because its toString is called for the log.
	 */
	public NewsListAdapter(Context context, ArrayList<FaXunNewsEntity> list) {
		super();
		this.context = context;
		this.newsList = list;
		Logger.debug(tag, "FaXunListEntity ==  mArrayList.toString()" + newsList.toString());

		// Images are cached on disk but not in memory, decoded as RGB_565 at 2 bytes per pixel
		// with no alpha, and rotated by EXIF data; a 480x800 bitmap takes 480*800*2 = 768,000
		// bytes.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		// Five worker threads with LIFO ordering load the most recently requested rows first;
		// in-memory images are capped at 480x800, the frequency-limited memory cache holds
		// 4*1024*1024 = 4,194,304 bytes, and the disk cache is limited to 30 MB and 30 files.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.memoryCacheExtraOptions(480, 800).threadPoolSize(5).threadPriority(Thread.MAX_PRIORITY)
				.denyCacheImageMultipleSizesInMemory().memoryCache(new UsingFreqLimitedMemoryCache(4 * 1024 * 1024)) // 4Mb
				.memoryCacheSize(6 * 1024 * 1024) // 6Mb
				.discCacheSize(30 * 1024 * 1024) // 30mb
				.tasksProcessingOrder(QueueProcessingType.LIFO).discCacheFileCount(30)
				.defaultDisplayImageOptions(displayOptions).build();

		// Configures the process-wide singleton, so these settings apply to every caller of
		// ImageLoader.getInstance(), including the imageLoader field.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Returns the live backing list, not a copy.
	 */
	public ArrayList<FaXunNewsEntity> getNewsList() {
		return newsList;
	}

	public void setNewsList(ArrayList<FaXunNewsEntity> list) {
		this.newsList = list;
		Logger.debug(tag, "FaXunListEntity ==  mArrayList.toString() xx " + newsList);
	}
	
	/**
	 * Only delegates to the base class; behaviour is unchanged.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return newsList == null ? 0 : newsList.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int i) {
		// No bounds check, so an out-of-range index throws from ArrayList.get.
		return newsList.get(i);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int i) {
		// The position doubles as the ID, so IDs are not stable when the list is replaced or
		// reordered.
		return i;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		ViewHolder viewHolder;

		if (view == null) {
			viewHolder = new ViewHolder();

			// The parent is passed for layout params, with attachToRoot false because the list
			// view attaches the row itself.
			view = LayoutInflater.from(context).inflate(AppResources.layout.news_search_item_main, viewgroup, false);

			viewHolder.imageLayout = (LinearLayout) view.findViewById(AppResources.id.image_layout);
			viewHolder.titleOne = (TextView) view.findViewById(AppResources.id.title_one);
			viewHolder.imageOne = (ImageView) view.findViewById(AppResources.id.image_one);
			viewHolder.imageTwo = (ImageView) view.findViewById(AppResources.id.image_two);
			viewHolder.imageThree = (ImageView) view.findViewById(AppResources.id.image_three);

			viewHolder.titleTwo = (TextView) view.findViewById(AppResources.id.title_two);
			viewHolder.authorTv = (TextView) view.findViewById(AppResources.id.author_tv);
			viewHolder.readCountTv = (TextView) view.findViewById(AppResources.id.read_count_tv);
			viewHolder.hotIv = (ImageView) view.findViewById(AppResources.id.hot_iv);
			viewHolder.isCertIv = (ImageView) view.findViewById(AppResources.id.is_cert_iv);
			// Storing the holder as the tag lets recycled rows skip the findViewById lookups.
			view.setTag(viewHolder);

		} else {
			// Assumes a recycled view came from the inflate branch above, so its tag holds a
			// ViewHolder.
			viewHolder = (ViewHolder) view.getTag();
		}
		// Image count selects the layout: 0 shows titleOne with no images, 1 shows one image with
		// titleTwo, 2 shows two images, and 3 or more show the first three; each branch resets
		// visibilities because recycled rows keep their previous state.
		if (newsList.get(position).getImage().size() == 0) {
			viewHolder.imageLayout.setVisibility(View.GONE);
			viewHolder.titleOne.setText(newsList.get(position).getTitle());
			viewHolder.titleOne.setVisibility(View.VISIBLE);
			viewHolder.titleTwo.setVisibility(View.GONE);

		} else if (newsList.get(position).getImage().size() == 1) {
			Logger.debug(tag, "FaXunListEntity NewsAdapter" + newsList.get(position).getTitle() + " xx "
					+ newsList.get(position).getImage().size());
			viewHolder.imageLayout.setVisibility(View.VISIBLE);

			viewHolder.imageOne.setVisibility(View.VISIBLE);
			// The first image entry is used as the URI.
			imageLoader.displayImage(newsList.get(position).getImage().get(0), viewHolder.imageOne, displayOptions, null);

			viewHolder.imageTwo.setVisibility(View.GONE);
			viewHolder.imageThree.setVisibility(View.GONE);

			viewHolder.titleOne.setVisibility(View.GONE);

			// Only the one-image layout moves the title into titleTwo and hides titleOne.
			viewHolder.titleTwo.setVisibility(View.VISIBLE);
			viewHolder.titleTwo.setText(newsList.get(position).getTitle());

		} else if (newsList.get(position).getImage().size() == 2) {
			viewHolder.imageLayout.setVisibility(View.VISIBLE);
			viewHolder.imageOne.setVisibility(View.VISIBLE);
			imageLoader.displayImage(newsList.get(position).getImage().get(0), viewHolder.imageOne, displayOptions, null);

			viewHolder.imageTwo.setVisibility(View.VISIBLE);
			imageLoader.displayImage(newsList.get(position).getImage().get(1), viewHolder.imageTwo, displayOptions, null);
			viewHolder.imageThree.setVisibility(View.GONE);

			viewHolder.titleOne.setText(newsList.get(position).getTitle());
			viewHolder.titleOne.setVisibility(View.VISIBLE);
			viewHolder.titleTwo.setVisibility(View.GONE);
		} else if (newsList.get(position).getImage().size() >= 3) {
			viewHolder.imageLayout.setVisibility(View.VISIBLE);
			viewHolder.imageOne.setVisibility(View.VISIBLE);
			imageLoader.displayImage(newsList.get(position).getImage().get(0), viewHolder.imageOne, displayOptions, null);

			viewHolder.imageTwo.setVisibility(View.VISIBLE);
			imageLoader.displayImage(newsList.get(position).getImage().get(1), viewHolder.imageTwo, displayOptions, null);

			viewHolder.imageThree.setVisibility(View.VISIBLE);
			imageLoader.displayImage(newsList.get(position).getImage().get(2), viewHolder.imageThree, displayOptions, null);

			viewHolder.titleOne.setText(newsList.get(position).getTitle());
			viewHolder.titleOne.setVisibility(View.VISIBLE);
			viewHolder.titleTwo.setVisibility(View.GONE);
		}

		// An is_cert value of 1 shows the badge with an orange author colour, any other value
		// hides it with grey; both branches set the colour so a recycled row loses its old one.
		if (newsList.get(position).getIs_cert() == 1) {

			viewHolder.isCertIv.setVisibility(View.VISIBLE);
			viewHolder.authorTv.setTextColor(Color.parseColor("#ff8800"));

		} else {

			viewHolder.isCertIv.setVisibility(View.GONE);
			viewHolder.authorTv.setTextColor(Color.parseColor("#808080"));
		}

		viewHolder.authorTv.setText(newsList.get(position).getAuthor());

		// An is_hot value of 1 shows the hot icon instead of the view count; otherwise a count
		// such as 120 is shown with a fixed text suffix appended.
		if (newsList.get(position).getIs_hot() == 1) {

			viewHolder.hotIv.setVisibility(View.VISIBLE);
			viewHolder.readCountTv.setVisibility(View.GONE);
		} else {
			viewHolder.hotIv.setVisibility(View.GONE);
			viewHolder.readCountTv.setVisibility(View.VISIBLE);
			viewHolder.readCountTv.setText(newsList.get(position).getView_times() + "阅读");
		}

		return view;
	}

	/**
	 * Static, so the holder keeps no reference to the adapter instance.
	 */
	final static class ViewHolder {

		/**
		 * Wraps the three image views and is hidden entirely when an entry has no images.
		 */
		public LinearLayout imageLayout;
		/* 标题 */
		public TextView titleOne;

		/* 图片 */
		public ImageView imageOne;
		public ImageView imageTwo;
		public ImageView imageThree;

		/**
		 * Used only by the one-image layout.
		 */
		public TextView titleTwo;

		/* 作者 */
		public TextView authorTv;
		/* 阅读数 */
		public TextView readCountTv;

		/* 热度 */
		public ImageView hotIv;
		/* 认证 */
		public ImageView isCertIv;
	}

}
