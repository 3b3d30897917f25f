/*
 * Binds news entries to a list whose rows change their arrangement with the number of images an
 * entry has. The constructor derives one image size from the screen width less 40dp and shares a
 * single LayoutParams among all image views. getView picks a text-only, one-image, two-image or
 * three-image arrangement and loads images through BitmapUtils with a width suffix on each URL. It
 * greys titles whose thread id is flagged in BooleanMapHolder.map and fills the author,
 * certification and hot-or-count row that belongs to the chosen arrangement.
 */
package cc.qualevex.common.adapter;

import cc.qualevex.falv.R;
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

import cc.qualevex.common.entity.FaXunNewsEntity;
import cc.qualevex.library.utils.BooleanMapHolder;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.widget.ZWTextView;

import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FaXunNewsAdapter extends BaseAdapter {
	public final static String TAG = FaXunNewsAdapter.class.getSimpleName();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions imageOptions;
	private ArrayList<FaXunNewsEntity> newsList = new ArrayList<FaXunNewsEntity>();
	private Context context;
	
	/**
	 * Usable row width in pixels, the screen width less 40dp; it drives both the image size and
	 * the URL size suffix.
	 */
	private int contentWidth;
	private int imageWidth;
	private int imageHeight;
	/**
	 * A single LayoutParams, imageWidth by imageHeight with a 10dp right margin, reused by every
	 * image view of every row.
	 */
	private LinearLayout.LayoutParams layoutParams;
	private BitmapUtils bitmapUtils;

	public FaXunNewsAdapter(Context context,ArrayList<FaXunNewsEntity> newsList){
		this.context = context;
		this.newsList = newsList;
		// The list must be non-null here because toString is called on it, although getCount
		// accepts null.
		Logger.debug(TAG, "FaXunListEntity ==  mArrayList.toString()"+this.newsList.toString());
		// The context must be an Activity. For example, if dipToPx returns 120 on a
		// 1080-pixel-wide screen, contentWidth becomes 960.
		contentWidth = CommonUtils.getScreenWidth((Activity)this.context);
		contentWidth-=CommonUtils.dipToPx(this.context,40.0F);
		imageWidth = CommonUtils.computeImageWidth(contentWidth);
		imageHeight = CommonUtils.computeImageHeight(contentWidth);
		layoutParams = new LinearLayout.LayoutParams(imageWidth,imageHeight);
		layoutParams.setMargins(0,0,CommonUtils.dipToPx(this.context,10.0F),0);
	    imageOptions = new DisplayImageOptions.Builder()
    	.showImageOnLoading(R.drawable.news_defult_background)
		.showImageForEmptyUri(R.drawable.news_defult_background)
		.showImageOnFail(R.drawable.news_defult_background)
		.cacheInMemory(false)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	    
	    
	    // Row images are loaded through this BitmapUtils, which shows the news background while
	    // loading and on failure and decodes to RGB_565.
	    bitmapUtils = new BitmapUtils(this.context);
	    bitmapUtils.configDefaultLoadingImage(R.drawable.news_defult_background);
	    bitmapUtils.configDefaultLoadFailedImage(R.drawable.news_defult_background);
	    bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		
	}
	
	public ArrayList<FaXunNewsEntity> getNewsList() {
		return newsList;
	}

	/**
	 * Only swaps the list reference and logs it, so a null list throws here and callers must call
	 * notifyDataSetChanged themselves to redraw.
	 */
	public void setNewsList(ArrayList<FaXunNewsEntity> newsList) {
		this.newsList = newsList;
		Logger.debug(TAG, "FaXunListEntity ==  mArrayList.toString() xx "+newsList.toString());
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return newsList==null?0:newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		NewsViewHolder holder = null;
		if (view == null){
			holder = new NewsViewHolder();
			// Inflating against the parent without attaching keeps the layout parameters of the
			// root element from the XML.
			view = LayoutInflater.from(context).inflate(R.layout.news_item_main,parent,false);
			holder.imageLayout = (LinearLayout)view.findViewById(R.id.image_layout);
			holder.titleOne = (ZWTextView)view.findViewById(R.id.title_one);
			holder.imageOne = (ImageView)view.findViewById(R.id.image_one);
			holder.imageTwo = (ImageView)view.findViewById(R.id.image_two);
			holder.imageThree = (ImageView)view.findViewById(R.id.image_three);
			holder.titleTwo = (ZWTextView)view.findViewById(R.id.title_two);
			
			holder.authorView = (ZWTextView)view.findViewById(R.id.author_tv);
			holder.readCountView = (TextView)view.findViewById(R.id.read_count_tv);
			holder.hotIcon = (ImageView)view.findViewById(R.id.hot_iv);
			holder.certIcon = (ImageView)view.findViewById(R.id.is_cert_iv);
			holder.dividerLine = view.findViewById(R.id.divider_line);
			holder.titleTwoLayout = (LinearLayout)view.findViewById(R.id.title_two_layout);
			
			holder.authorViewTwo = (ZWTextView)view.findViewById(R.id.author_tv_two);
			holder.readCountViewTwo = (TextView)view.findViewById(R.id.read_count_tv_two);
			holder.hotIconTwo = (ImageView)view.findViewById(R.id.hot_iv_two);
			holder.certIconTwo = (ImageView)view.findViewById(R.id.is_cert_iv_two);
			holder.authorLayout = (LinearLayout)view.findViewById(R.id.authorLayout);
			view.setTag(holder);
		} else {
			holder = (NewsViewHolder) view.getTag();
		}

		// The shared size is applied again on every bind so that recycled rows use the computed
		// dimensions.
		holder.imageOne.setLayoutParams(layoutParams);
		holder.imageTwo.setLayoutParams(layoutParams);
		holder.imageThree.setLayoutParams(layoutParams);
		
		// Only the first row hides its divider; the else branch restores the divider on recycled
		// rows.
		if(position==0){
			holder.dividerLine.setVisibility(View.GONE);
		}else{
			holder.dividerLine.setVisibility(View.VISIBLE);
		}

		// With no images, the image strip is hidden and the title and author row of the first
		// arrangement are used.
		if(newsList.get(position).getImage().size()==0){
			holder.imageLayout.setVisibility(View.GONE);
			holder.titleOne.setText(newsList.get(position).getTitle());
			holder.titleOne.setVisibility(View.VISIBLE);
			holder.titleTwoLayout.setVisibility(View.GONE);
			holder.authorLayout.setVisibility(View.VISIBLE);
			holder.titleTwo.setVisibility(View.GONE);
		}else if (newsList.get(position).getImage().size()==1){
			Logger.debug(TAG, "FaXunListEntity NewsAdapter"+newsList.get(position).getTitle()+" xx "+newsList.get(position).getImage().size());
			holder.imageLayout.setVisibility(View.VISIBLE);
			holder.imageOne.setVisibility(View.VISIBLE);
			// The URL is the image address with the suffix from formatImageSize(contentWidth)
			// appended.
			String url = newsList.get(position).getImage().get(0)+CommonUtils.formatImageSize(contentWidth);;
			Logger.debug(TAG, "formatImageSize formatImageSize urlOne "+url);
			bitmapUtils.display(holder.imageOne, url);
			
			holder.imageTwo.setVisibility(View.GONE);
			holder.imageThree.setVisibility(View.GONE);
			holder.titleOne.setVisibility(View.GONE);
			holder.titleTwoLayout.setVisibility(View.VISIBLE);
			holder.titleTwo.setVisibility(View.VISIBLE);
			holder.titleTwo.setText(newsList.get(position).getTitle());
			holder.authorLayout.setVisibility(View.GONE);
		}else if (newsList.get(position).getImage().size()==2){
			holder.imageLayout.setVisibility(View.VISIBLE);
			holder.imageOne.setVisibility(View.VISIBLE);
			String url = newsList.get(position).getImage().get(0)+CommonUtils.formatImageSize(contentWidth);;
			bitmapUtils.display(holder.imageOne, url);
			
			holder.imageTwo.setVisibility(View.VISIBLE);
			String urlTwo = newsList.get(position).getImage().get(1)+CommonUtils.formatImageSize(contentWidth);;
			bitmapUtils.display(holder.imageTwo, urlTwo);
			
			holder.imageThree.setVisibility(View.INVISIBLE);
			holder.titleOne.setText(newsList.get(position).getTitle());
			holder.titleOne.setVisibility(View.VISIBLE);
			holder.titleTwoLayout.setVisibility(View.GONE);
			holder.titleTwo.setVisibility(View.GONE);
			holder.authorLayout.setVisibility(View.VISIBLE);
		}else if (newsList.get(position).getImage().size()>=3){
			holder.imageLayout.setVisibility(View.VISIBLE);
			holder.imageOne.setVisibility(View.VISIBLE);
			String url = newsList.get(position).getImage().get(0)+CommonUtils.formatImageSize(contentWidth);;
			bitmapUtils.display(holder.imageOne, url);
			
			holder.imageTwo.setVisibility(View.VISIBLE);
			String urlTwo = newsList.get(position).getImage().get(1)+CommonUtils.formatImageSize(contentWidth);;
			bitmapUtils.display(holder.imageTwo, urlTwo);
			
			holder.imageThree.setVisibility(View.VISIBLE);
			String urlThree = newsList.get(position).getImage().get(2)+CommonUtils.formatImageSize(contentWidth);;
			bitmapUtils.display(holder.imageThree, urlThree);
			
			holder.titleOne.setText(newsList.get(position).getTitle());
			holder.titleOne.setVisibility(View.VISIBLE);
			holder.titleTwoLayout.setVisibility(View.GONE);
			holder.titleTwo.setVisibility(View.GONE);
			holder.authorLayout.setVisibility(View.VISIBLE);
		}
		
		// The thread id comes from the entry's link and must parse as an int, or
		// NumberFormatException is thrown. A true entry in the shared map greys both titles with
		// #868686; a missing or false entry gives #303030.
		int threadId = Integer.parseInt(CommonUtils.extractThreadId(newsList.get(position).getLink()));
		if(BooleanMapHolder.map.get(threadId)!=null&&BooleanMapHolder.map.get(threadId).booleanValue()){
			holder.titleOne.setTextColor(Color.parseColor("#868686"));
			holder.titleTwo.setTextColor(Color.parseColor("#868686"));
		}else{
			holder.titleOne.setTextColor(Color.parseColor("#303030"));
			holder.titleTwo.setTextColor(Color.parseColor("#303030"));
		}

		// The one-image arrangement has its own author row, so it fills the Two views, and every
		// other image count fills the first author row, matching the visibility chosen above.
		if (newsList.get(position).getImage().size()==1){
			// Certified authors (is_cert 1) get the badge and orange text; all others get grey
			// text.
			if(newsList.get(position).getIs_cert()==1){
				holder.certIconTwo.setVisibility(View.VISIBLE);
				holder.authorViewTwo.setTextColor(Color.parseColor("#ff8800"));
			}else{
				holder.certIconTwo.setVisibility(View.GONE);
				holder.authorViewTwo.setTextColor(Color.parseColor("#808080"));
			}
			holder.authorViewTwo.setText(newsList.get(position).getAuthor());

			// A hot entry (is_hot 1) shows the hot icon in place of the view count. Otherwise the
			// count gets a suffix, so 25 views displays as 25阅读.
			if (newsList.get(position).getIs_hot()==1){
				holder.hotIconTwo.setVisibility(View.VISIBLE);
				holder.readCountViewTwo.setVisibility(View.GONE);
			}else{
				holder.hotIconTwo.setVisibility(View.GONE);
				holder.readCountViewTwo.setVisibility(View.VISIBLE);
				holder.readCountViewTwo.setText(newsList.get(position).getView_times()+"阅读");
			}		
		}else{
			if(newsList.get(position).getIs_cert()==1){
				holder.certIcon.setVisibility(View.VISIBLE);
				holder.authorView.setTextColor(Color.parseColor("#ff8800"));
			}else{
				holder.certIcon.setVisibility(View.GONE);
				holder.authorView.setTextColor(Color.parseColor("#808080"));
			}
			holder.authorView.setText(newsList.get(position).getAuthor());
			
			if (newsList.get(position).getIs_hot()==1){
				holder.hotIcon.setVisibility(View.VISIBLE);
				holder.readCountView.setVisibility(View.GONE);
			}else{
				holder.hotIcon.setVisibility(View.GONE);
				holder.readCountView.setVisibility(View.VISIBLE);
				holder.readCountView.setText(newsList.get(position).getView_times()+"阅读");
			}
		}

		return view;
	}
	
	/**
	 * Caches a news row's views. Both title groups and both author groups are kept because the
	 * image count decides which one is visible.
	 */
	static final class NewsViewHolder{
		public LinearLayout imageLayout;  //图片容器
		public ZWTextView titleOne;   //标题
		public ImageView imageOne;   //第一张图片
		public ImageView imageTwo;   //第二张图片
		public ImageView imageThree;   //第三张图片
		public ZWTextView authorView;   //作者名字
		public TextView readCountView;   //阅读数
		public ImageView hotIcon;   //热门图标
		public ImageView certIcon;   //是否认证图标
		public View dividerLine;   //分割线
		public LinearLayout titleTwoLayout;   //title_two_layout
		public ZWTextView titleTwo;   //title_two
		public ZWTextView authorViewTwo;   //author_tv_two 作者
		public TextView readCountViewTwo;   //read_count_tv_two 阅读数
		public ImageView hotIconTwo;   //hot_iv_two 热门图标
		public ImageView certIconTwo;   //is_cert_iv_two 是否认证图标
		private LinearLayout authorLayout;   //authorLayout
	}
}
