/*
 * Lists selectable background images. Each row shows an image loaded by its path and a radio
 * button that is checked only when that path equals the one given at construction. Rows are
 * recycled through a holder kept in the view tag, and setItems swaps the list without notifying.
 */
package cc.qualevex.falv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;

import cc.qualevex.falv.R;
import cc.qualevex.falv.beans.ListEntity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class UserBackgroundAdapter extends BaseAdapter
{
    private ArrayList<ListEntity> items;
    private Context context;
    /**
     * Compared with equals against each item's path. It is set only at construction, so changing
     * the selection requires a new adapter.
     */
    private String selectedPath;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    public UserBackgroundAdapter(ArrayList<ListEntity> items, Context context, String selectedVal)
    {
        super();
        this.items = items;
        this.context = context;
        this.selectedPath = selectedVal;
        // Images skip the memory cache but are cached on disk, respect EXIF orientation and decode
        // as RGB_565.
        options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    public void setItems(ArrayList<ListEntity> lists)
    {
        items = lists;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        BackgroundHolder holder = null;
        if (convertView == null)
        {

            convertView = LayoutInflater.from(context).inflate(R.layout.user_bg_item, null);
            holder = new BackgroundHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.user_bg_item_img);
            holder.radio = (RadioButton) convertView.findViewById(R.id.user_bg_item_tag);
            convertView.setTag(holder);
        } else
        {
            holder = (BackgroundHolder) convertView.getTag();
        }
        // The two null arguments mean no loading listener and no progress listener.
        imageLoader.displayImage(items.get(position).getPath(), holder.image, options, null, null);
        // Both branches set the radio, because a recycled row keeps its old checked state. For
        // example, with selectedPath b.jpg and item paths a.jpg and b.jpg, only row 1 is checked.
        if (items.get(position).getPath().equals(selectedPath))
        {
            holder.radio.setChecked(true);
        } else
        {
            holder.radio.setChecked(false);
        }
        return convertView;
    }

    static class BackgroundHolder
    {
        ImageView image;
        RadioButton radio;
    }
}
