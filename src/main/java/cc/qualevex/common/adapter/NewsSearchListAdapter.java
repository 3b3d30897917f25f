/*
 * Supplies rows for a list view from news entities, with each row's arrangement chosen by the
 * number of image URIs in the entry. Construction stores the given list and initialises the
 * ImageLoader singleton with caching and threading settings that getView later relies on for every
 * thumbnail request. Rows are inflated once, their child views are held in a ViewHolder tag, and
 * each getView call rebinds title, images, author, badges and counters. Replacing the list through
 * setNewsList does not redraw anything until notifyDataSetChanged is called separately.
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

public class NewsSearchListAdapter extends BaseAdapter {

	/**
	 * Logging tag equal to the simple class name.
	 */
	private String tag = NewsSearchListAdapter.class.getSimpleName();
	private Context context;
	/**
	 * Refers to the same singleton that the constructor passes to init.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Replaced by the constructor argument; getView and getItem require a non-null list, while
	 * getCount returns 0 for null.
	 */
	private ArrayList<FaXunNewsEntity> newsList = new ArrayList<FaXunNewsEntity>();
	private DisplayImageOptions displayOptions;

	/**
	 * The list is held by reference, not copied, and must be non-null since its toString is
	 * evaluated for the debug log.
	 */
	public NewsSearchListAdapter(Context context, ArrayList<FaXunNewsEntity> list) {
		super();
		this.context = context;
		this.newsList = list;
		Logger.debug(tag, "FaXunListEntity ==  mArrayList.toString()" + newsList.toString());

		// Disk caching is on and memory caching off; bitmaps decode as RGB_565, 2 bytes per pixel,
		// so a 480x800 image costs 768,000 bytes, and EXIF orientation is applied.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		// LIFO task order serves the newest requests first across five max-priority threads; the
		// memory cache keeps 4*1024*1024 = 4,194,304 bytes evicted by use frequency, decoded sizes
		// are capped at 480x800, and disk storage is limited to 30 MB and 30 files.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.memoryCacheExtraOptions(480, 800).threadPoolSize(5).threadPriority(Thread.MAX_PRIORITY)
				.denyCacheImageMultipleSizesInMemory().memoryCache(new UsingFreqLimitedMemoryCache(4 * 1024 * 1024)) // 4Mb
				.memoryCacheSize(6 * 1024 * 1024) // 6Mb
				.discCacheSize(30 * 1024 * 1024) // 30mb
				.tasksProcessingOrder(QueueProcessingType.LIFO).discCacheFileCount(30)
				.defaultDisplayImageOptions(displayOptions).build();

		// The configuration targets the process-wide loader, so it affects every component that
		// uses ImageLoader.getInstance().
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Hands out the backing list itself, so edits by the caller change the adapter's data.
	 */
	public ArrayList<FaXunNewsEntity> getNewsList() {
		return newsList;
	}

	public void setNewsList(ArrayList<FaXunNewsEntity> list) {
		this.newsList = list;
		Logger.debug(tag, "FaXunListEntity ==  mArrayList.toString() xx " + newsList);
	}

	/**
	 * Calls through to BaseAdapter unchanged.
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
		// Indexes the list directly; an invalid position throws.
		return newsList.get(i);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int i) {
		// Positions are used as IDs and so change whenever the list contents shift.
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

			// Inflated against the parent for correct layout params but not attached, since the
			// list view adds the row.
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
			// The tag lets a recycled row reuse these lookups.
			view.setTag(viewHolder);

		} else {
			// Relies on convertView having been created by the branch above, so its tag is a
			// ViewHolder.
			viewHolder = (ViewHolder) view.getTag();
		}
		// Zero images hides the image block and shows titleOne, one image uses titleTwo beside a
		// single picture, two images show two pictures, and three or more show the first three;
		// every visibility is set again because recycled rows retain earlier values.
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
			// The first image entry is passed as the URI.
			imageLoader.displayImage(newsList.get(position).getImage().get(0), viewHolder.imageOne, displayOptions,
					null);

			viewHolder.imageTwo.setVisibility(View.GONE);
			viewHolder.imageThree.setVisibility(View.GONE);

			// This layout is the only one where titleTwo holds the title.
			viewHolder.titleOne.setVisibility(View.GONE);

			viewHolder.titleTwo.setVisibility(View.VISIBLE);
			viewHolder.titleTwo.setText(newsList.get(position).getTitle());

		} else if (newsList.get(position).getImage().size() == 2) {
			viewHolder.imageLayout.setVisibility(View.VISIBLE);
			viewHolder.imageOne.setVisibility(View.VISIBLE);
			imageLoader.displayImage(newsList.get(position).getImage().get(0), viewHolder.imageOne, displayOptions,
					null);

			viewHolder.imageTwo.setVisibility(View.VISIBLE);
			imageLoader.displayImage(newsList.get(position).getImage().get(1), viewHolder.imageTwo, displayOptions,
					null);
			viewHolder.imageThree.setVisibility(View.GONE);

			viewHolder.titleOne.setText(newsList.get(position).getTitle());
			viewHolder.titleOne.setVisibility(View.VISIBLE);
			viewHolder.titleTwo.setVisibility(View.GONE);
		} else if (newsList.get(position).getImage().size() >= 3) {
			viewHolder.imageLayout.setVisibility(View.VISIBLE);
			viewHolder.imageOne.setVisibility(View.VISIBLE);
			imageLoader.displayImage(newsList.get(position).getImage().get(0), viewHolder.imageOne, displayOptions,
					null);

			viewHolder.imageTwo.setVisibility(View.VISIBLE);
			imageLoader.displayImage(newsList.get(position).getImage().get(1), viewHolder.imageTwo, displayOptions,
					null);

			viewHolder.imageThree.setVisibility(View.VISIBLE);
			imageLoader.displayImage(newsList.get(position).getImage().get(2), viewHolder.imageThree, displayOptions,
					null);

			viewHolder.titleOne.setText(newsList.get(position).getTitle());
			viewHolder.titleOne.setVisibility(View.VISIBLE);
			viewHolder.titleTwo.setVisibility(View.GONE);
		}

		// An is_cert value of 1 shows the badge and colours the author orange; every other value
		// hides the badge and uses grey, overwriting a recycled row's colour.
		if (newsList.get(position).getIs_cert() == 1) {

			viewHolder.isCertIv.setVisibility(View.VISIBLE);
			viewHolder.authorTv.setTextColor(Color.parseColor("#ff8800"));

		} else {

			viewHolder.isCertIv.setVisibility(View.GONE);
			viewHolder.authorTv.setTextColor(Color.parseColor("#808080"));
		}

		viewHolder.authorTv.setText(newsList.get(position).getAuthor());

		// An is_hot value of 1 swaps the view count for the hot icon; otherwise a view count such
		// as 37 is shown followed by a fixed text suffix.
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
	 * Being static, the holder does not keep the adapter alive.
	 */
	final static class ViewHolder {

		/**
		 * Contains all three image views and is set to GONE when an entry has no images.
		 */
		public LinearLayout imageLayout;
		/* 标题 */
		public TextView titleOne;

		/* 图片 */
		public ImageView imageOne;
		public ImageView imageTwo;
		public ImageView imageThree;

		/**
		 * Filled only when an entry has exactly one image.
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
