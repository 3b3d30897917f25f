/*
 * Gives a Gallery a fixed number of prebuilt ImageViews that all show the same drawable at one
 * size. The constructor only allocates the array, so initImages must run before the Gallery asks
 * for views. Until then, getItem and getView return null entries.
 */
package cc.qualevex.destiny.adapter;

import cc.qualevex.destiny.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;


public class GalleryImageAdapter extends BaseAdapter{
	private int imageResId;
	private Context context;
	private ImageView[] images;
	private int height,width;
	private int count;
	/**
	 * Height comes before width here, but Gallery.LayoutParams in initImages takes width first.
	 */
	public GalleryImageAdapter(Context context, int count, int height, int width){
		this.context = context;
		imageResId = R.drawable.shuoluohan_front;
		this.height = height;
		this.width = width;
		images = new ImageView[count];
		this.count = count;
	}
	
	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return images[position];
	}	
	
	public void initImages(){
		for(int i=0; i<count; i++){
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(imageResId);
			imageView.setLayoutParams(new Gallery.LayoutParams(width, height));
			images[i] = imageView;
		}		
	}
}
