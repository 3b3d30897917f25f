/*
 * Feeds a ListView rows that each show one drawable, chosen by the integer resource ids in the
 * given list. getView reuses a recycled row through its ImageViewHolder tag and reads the image's
 * pixel size for a debug log. It then decodes the resource at full size in RGB_565 and sets it on
 * the row. The constructor logs the screen size and keeps the width.
 */
package cc.qualevex.destiny.adapter;

import cc.qualevex.destiny.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cc.qualevex.library.utils.Logger;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImageListAdapter extends BaseAdapter {
    private final static String TAG = ImageListAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<Integer> images;
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private int screenWidth;
    public ImageListAdapter(Context context, ArrayList<Integer> images){
    	this.context = context;
    	this.images = images;
    	
    	options = new DisplayImageOptions.Builder()
    	.showImageOnLoading(0)
		.showImageForEmptyUri(0)
		.showImageOnFail(0)
		.cacheInMemory(false)
		.cacheOnDisk(false)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		int width = metric.widthPixels;  // 屏幕宽度（像素）
		int height = metric.heightPixels;  // 屏幕高度（像素）
		Logger.debug(TAG, "screen width is " + width + " screen height is " + height);
		screenWidth = width;
    }
    
	@Override
	public int getCount() {
		// A null list counts as empty, giving zero rows.
		return null == images ? 0 : images.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the resource id stored there.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder imageHolder = null;
		// With no recycled row, a new one is inflated and its holder stored as the tag; otherwise
		// the holder is read back from the tag.
		if(null == convertView){
			imageHolder = new ImageViewHolder();
			convertView = (LayoutInflater.from(context)).inflate(R.layout.destiny_image_listview, null);
			imageHolder.imageView = (ImageView)convertView.findViewById(R.id.imageView);
			convertView.setTag(imageHolder);
		}else {
			imageHolder = (ImageViewHolder)convertView.getTag();
		}
		int picId = images.get(position);
		
		/*
		 * 取得图片的宽和高
		 */
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeResource fills only outWidth and outHeight and
		// returns no bitmap, so this pass allocates no pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(),	picId, opts);
		
		Logger.debug(TAG, opts.outHeight + "  " + opts.outWidth);
		
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inPurgeable = true;
		bitmapOptions.inInputShareable = true;
		bitmapOptions.inSampleSize = 1;  //1 is origin image, no zoom in/zoom out
		// RGB_565 uses two bytes per pixel, so a 1080 by 1920 image takes about 4.1 MB instead of
		// about 8.3 MB in ARGB_8888.
		bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), picId, bitmapOptions);
		imageHolder.imageView.setImageBitmap(bitmap);
		return convertView;
	}
	
	private static class ImageViewHolder{
		ImageView imageView;
	}

}
