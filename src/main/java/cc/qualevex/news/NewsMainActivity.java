/*
 * Lists news items in a pull-to-refresh list and opens the tapped one in NewsDetailActivity_o,
 * with a ViewPager banner strip whose pages come from the banners list. onCreate builds the shared
 * image options, wires the list over newsItems, resets currentPage to 1, requests the first page
 * and the banners, then registers with NetBroadcastReceiver until onDestroy. List rows and banner
 * pages both load pictures through the one ImageLoader instance with imageOptions. Network changes
 * are only printed to standard output.
 */
package cc.qualevex.news;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.library.indicator.PageIndicator;
import cc.qualevex.library.receiver.NetBroadcastReceiver;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.NetworkUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class NewsMainActivity extends ListActivity implements NetBroadcastReceiver.NetworkChangeListener {
	private final static String TAG = NewsMainActivity.class.getSimpleName();

	/**
	 * Items per page; sent as pageSize alongside the 1-based page number in requestNews.
	 */
	private static final int PAGE_SIZE = 10;

	private PullToRefreshListView refreshListView;
	private NewsListAdapter adapter;
	private List<NewsItem> newsItems;
	private DisplayImageOptions imageOptions;
	int currentPage = 1;

	// Banner
	private ViewPager bannerPager;
	private PageIndicator indicator;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Starts empty, so the banner pager has no pages until entries are added here.
	 */
	private List<Banner> banners = new ArrayList<Banner>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_main_layout_o);
		FoApp.getInstance().addActivity(this);

		// One placeholder icon covers the loading, empty and failed cases; RGB_565 stores 2 bytes
		// per pixel instead of 4, so a 200x100 picture takes 40,000 bytes rather than 80,000 in
		// the memory cache.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		initRefreshList();

		currentPage = 1;
		requestNews(currentPage);
		requestBanners();

		// Listeners live in a static list, so this registration must be undone in onDestroy or the
		// list would keep holding this activity.
		NetBroadcastReceiver.listeners.add(this);
	}

	@Override
	protected void onDestroy() {
		NetBroadcastReceiver.listeners.remove(this);
		super.onDestroy();
	}

	private void initBannerPager(int i) {
		bannerPager = (ViewPager) findViewById(R.id.view_pager);
		bannerPager.setAdapter(new BannerPagerAdapter());
		bannerPager.setOnPageChangeListener(new PageChangeListener());

		indicator = (PageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(bannerPager);
	}

	private ImageView createBannerImageView() {
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return imageView;
	}

	private void requestBanners() {
		Map<String,String> params=new HashMap<String,String>();
		AppUtils.buildSignedQuery(params);
	}

	private void initRefreshList() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		refreshListView.setOnRefreshListener(new NewsMainRefreshListener(this));
		// PULL_FROM_END enables the pull gesture only at the bottom end of the list; the top
		// cannot be pulled.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		ListView list = refreshListView.getRefreshableView();

		// newsItems is the same list object given to NewsListAdapter, whose getCount and getView
		// read it directly, so rows change by changing this list and notifying the adapter.
		newsItems = new ArrayList<NewsItem>();
		adapter = new NewsListAdapter(this, newsItems);
		list.setAdapter(adapter);
	}

	/**
	 * Puts pageSize and the given page into a parameter map as strings; for page 2 it holds
	 * pageSize=10 and page=2.
	 */
	final void requestNews(int page) {
		Map<String,String> params=new HashMap<String,String>();
		params.put("pageSize", String.valueOf(PAGE_SIZE));
		params.put("page", String.valueOf(page));
		AppUtils.buildSignedQuery(params);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// The item is read back through the ListView rather than from newsItems by index, and its
		// url becomes the detail screen's "url" extra.
		NewsItem item = (NewsItem) l.getItemAtPosition(position);
		System.out.println("onListItemClick item.url=" + item.url);
		Intent intent = new Intent(NewsMainActivity.this,
				NewsDetailActivity_o.class);
		intent.putExtra("url", item.url);
		startActivity(intent);
	}

	/**
	 * Plain holder for one news row; only title, summary, imageUrl and url are read in this class.
	 */
	class NewsItem {
		public int id;
		public String title;
		public String url;
		public String imageUrl;
		public String summary;
		public String source;
		public String publishTime;
	}

	class NewsListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		private List<NewsItem> items;

		public NewsListAdapter(Context context, List<NewsItem> items) {
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
			this.items = items;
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A null convertView means no recycled row is available, so one is inflated and its
			// child views are looked up once and kept in a ViewHolder tag; recycled rows reuse
			// that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.news_list_item, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
				holder.titleView = (TextView) convertView.findViewById(R.id.title);
				holder.summaryView = (TextView) convertView.findViewById(R.id.summary);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			NewsItem item = items.get(position);
			holder.titleView.setText(item.title);
			holder.summaryView.setText(item.summary);
			// Runs on every bind, including recycled rows, so each bind points the reused image
			// view at this item's imageUrl while the placeholders cover loading, empty and failed
			// cases.
			imageLoader.displayImage(item.imageUrl, holder.imageView,
					imageOptions, new NewsFeedImageListener(this), null);
			return convertView;
		}

		class ViewHolder {
			public TextView summaryView;
			public TextView titleView;
			public ImageView imageView;
		}
	}

	@Override
	public void onNetworkChanged() {
		// Only NETWORK_NONE counts as offline; any other type from NetworkUtils prints "net ok".
		int connectionType = NetworkUtils.getNetworkType(this);
		if (connectionType == NetworkUtils.NETWORK_NONE) {
			System.out.println("net error");
		} else {
			System.out.println("net ok");
		}
	}

	class Banner {
		public int id;
		public String title;
		public String imageUrl;

		public Banner(int id, String title, String imageUrl) {
			this.id = id;
			this.title = title;
			this.imageUrl = imageUrl;
		}
	}

	/**
	 * Builds one ImageView per banner on demand and uses that view itself as the page key.
	 */
	class BannerPagerAdapter extends PagerAdapter {

		private BannerPagerAdapter() {
		}

		@Override
		public int getCount() {
			return banners.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			ImageView imageView = createBannerImageView();
			String imageUrl = banners.get(position).imageUrl;
			imageLoader.displayImage(imageUrl, imageView, imageOptions, new NewsMainImageListener(this), null);

			// Banners with an empty or null image URL get no click handler.
			if (!TextUtils.isEmpty(imageUrl)) {
				imageView.setOnClickListener(new ShowMessageClickListener(this, imageUrl));
			}
			((ViewPager) container).addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Matches because instantiateItem returns the same ImageView it added to the
			// container.
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {

		}
	}

	/**
	 * Only page selection is acted on, by logging the new index.
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			Logger.debug(TAG, "position=" + position);
		}
	}
}
