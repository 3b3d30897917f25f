/*
 * A list adapter that shows ImageFileRecord entries as rows from the tang_ka_online_item layout.
 * Each row shows the entry's name, with the keyword from setKeyword in red, and an image loaded
 * from the entry's url with a size tag for the row's image dimensions added. A ViewHolder kept in
 * each row's tag holds the image and title views, so recycled rows skip the view lookups.
 */
package cc.qualevex.fotang.adapter;

import cc.qualevex.fotang.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.fotang.entity.ImageFileRecord;
import cc.qualevex.library.utils.BitmapUtils;
import cc.qualevex.library.utils.Logger;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TangKaListAdapter extends BaseAdapter {
    private static final String TAG = TangKaListAdapter.class.getSimpleName();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    private Context context;

    private LayoutInflater inflater;
    private List<ImageFileRecord> items;

	private int imageWidth;
    private int imageHeight;
	private String keyword;

    public TangKaListAdapter(Context context, List<ImageFileRecord> items) {
        this.context = context;
        // The default tangka picture covers loading, an empty URI and failure. Images are cached
        // on disk only, EXIF orientation is applied, and RGB_565 halves memory per pixel compared
        // with ARGB_8888.
        this.displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.tang_ka_list_default_picture)
            .showImageForEmptyUri(R.drawable.tang_ka_list_default_picture)
            .showImageOnFail(R.drawable.tang_ka_list_default_picture)
            .cacheInMemory(false).cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
        this.items = items;
        this.inflater = LayoutInflater.from(context);

        Resources resource = context.getResources();
        // Pixel sizes read once and passed to BitmapUtils.buildSizeTag for each row's URL.
        imageWidth = resource.getDimensionPixelSize(R.dimen.tang_ka_online_image_width);
        imageHeight = resource.getDimensionPixelSize(R.dimen.tang_ka_online_image_height);
    }

	/**
	 * Takes effect only when rows are next bound, so the caller has to refresh the list to show
	 * the new highlight.
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

    @Override
    public int getCount() {
        // items must not be null, because size() is called on it directly.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, not an id taken from the record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // attachToRoot is false: the parent supplies layout params, but the ListView adds the
            // row itself.
            convertView = inflater.inflate(R.layout.tang_ka_online_item, parent, false);

            holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            holder.titleView = (TextView) convertView.findViewById(R.id.text_view);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageFileRecord imageInfo = items.get(position);
        // A null or empty keyword shows the plain name.
        if (TextUtils.isEmpty(keyword)) {
        	holder.titleView.setText(imageInfo.name);
        } else {
        	holder.titleView.setText(highlightKeyword(imageInfo.name, keyword));
        }

        // The same tag is built for every row, because the dimensions are fixed when the adapter
        // is created.
        String sizeTag = BitmapUtils.buildSizeTag(imageWidth, imageHeight);
        Logger.debug(TAG,"url = " + imageInfo.remark + sizeTag);
        Logger.debug(TAG,"111url = " + imageInfo.url + sizeTag);
        // The tag is added after url, so the request URL carries the requested size; remark
        // appears only in the log.
        imageLoader.displayImage(imageInfo.url + sizeTag, holder.imageView, displayOptions, new TangKaImageLoadingListener(this), null);
        return convertView;
    }

    /**
     * Colours the first occurrence of keyword in name red. Example: name "Tangka", keyword "ka"
     * gives start 4 and end 6, so the last two letters are red. EXCLUSIVE_EXCLUSIVE keeps text
     * inserted at either edge uncoloured.
     */
    public Spannable highlightKeyword(String name, String keyword) {
        int start = name.indexOf(keyword);
        int end = start+keyword.length();
        SpannableStringBuilder sp = new SpannableStringBuilder(name);
        sp.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }


    /**
     * Filled once when a row is inflated, then read back from the row's tag when that row is
     * recycled.
     */
    class ViewHolder {
        public ImageView imageView;
        public TextView titleView;
    }
}
