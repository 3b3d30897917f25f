/*
 * A list adapter that shows ImageFileInfo entries as rows from the tang_ka_online_item layout.
 * Each row shows the entry's name, with the keyword in red when one is set, and an image the
 * universal image loader fetches from the entry's remark field. A ViewHolder kept in each row's
 * tag holds the image and title views, so recycled rows skip the view lookups.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.fotang.entity.ImageFileInfo;
import cc.qualevex.library.utils.BitmapUtils;
import cc.qualevex.library.utils.Logger;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SelectFoXiangAdapter extends BaseAdapter {
	private static final String TAG = "SelectFoXiangAdapter";

    /**
     * May be null. getCount then returns 0, so getItem and getView are not asked for any position.
     */
    private List<ImageFileInfo> items;

    /**
     * The universal image loader singleton has to be initialised with a configuration before
     * displayImage is called.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    private Context context;

    private LayoutInflater inflater;

    private int imageWidth;
    private int imageHeight;
	/**
	 * When null or empty, titles are shown as plain text.
	 */
	private String keyword;

    public SelectFoXiangAdapter(Context context, List<ImageFileInfo> items) {
        this.context = context;
        // The same default drawable is shown while loading, for an empty URI and on failure.
        // Images are cached on disk but not in memory, EXIF orientation is applied, and RGB_565
        // uses 2 bytes per pixel instead of 4.
        this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.select_gong_pin_default)
                .showImageForEmptyUri(R.drawable.select_gong_pin_default)
                .showImageOnFail(R.drawable.select_gong_pin_default).cacheInMemory(false).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        this.items = items;
        this.inflater = LayoutInflater.from(context);

        Resources resource = context.getResources();
        // Read once, in pixels, for the size tag built in getView.
        imageWidth = resource.getDimensionPixelSize(R.dimen.tang_ka_online_image_width);
        imageHeight = resource.getDimensionPixelSize(R.dimen.tang_ka_online_image_height);
    }

    @Override
    public int getCount() {
        return (items == null ? 0 : items.size());
    }

    @Override
    public Object getItem(int position) {
        Log.d(TAG, "getItem");
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids do not follow an item that moves.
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
        ImageFileInfo imageInfo = items.get(position);
        if (TextUtils.isEmpty(keyword)) {
            holder.titleView.setText(imageInfo.name);
        } else {
            holder.titleView.setText(highlightKeyword(imageInfo.name, keyword));
        }

        // Here the size tag only goes into the log line; the image is loaded from remark exactly
        // as stored.
        String sizeTag = BitmapUtils.buildSizeTag(imageWidth, imageHeight);
        Logger.debug(TAG, "url = " + imageInfo.remark + sizeTag);
        // No loading or progress listener is passed, so only the display options decide what the
        // row shows.
        imageLoader.displayImage(imageInfo.remark, holder.imageView, displayOptions, null, null);
        return convertView;
    }

    /**
     * Colours the first occurrence of keyword in name red. Example: name "ABCD", keyword "BC"
     * gives start 1 and end 3, so "BC" is red. EXCLUSIVE_EXCLUSIVE means text inserted at either
     * edge of the span is not coloured.
     */
    public Spannable highlightKeyword(String name, String keyword) {
        int start = name.indexOf(keyword);
        int end = start + keyword.length();
        SpannableStringBuilder sp = new SpannableStringBuilder(name);
        sp.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Filled once when a row is inflated, then reused each time getView recycles that row.
     */
    class ViewHolder {
        public ImageView imageView;
        public TextView titleView;
    }
}
