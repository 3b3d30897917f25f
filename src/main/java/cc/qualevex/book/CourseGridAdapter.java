/*
 * Grid adapter that builds one CourseItem per index from three parallel arrays passed to its
 * constructor. getView renders each item with the course_grid_item layout and reuses row views
 * through a ViewHolder kept as the view's tag. Each image cell is loaded through Universal Image
 * Loader with shared display options: one placeholder drawable for loading, empty URI and failure,
 * caching in memory and on disk, and RGB_565 decoding.
 */
package cc.qualevex.book;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.book.entity.CourseItem;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CourseGridAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * RGB_565 uses two bytes per pixel, half of ARGB_8888, at the cost of alpha and some colour
     * depth.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.add_chapter_bg)
            .showImageForEmptyUri(R.drawable.add_chapter_bg)
            .showImageOnFail(R.drawable.add_chapter_bg)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    private List<CourseItem> items = new ArrayList<>();

    /**
     * The int array's length sets the item count, and index i of each array feeds item i. With an
     * int array of length 3, items 0 to 2 are built. Either string array shorter than the int
     * array throws ArrayIndexOutOfBoundsException.
     */
    public CourseGridAdapter(String[] paramArrayOfString1, int[] paramArrayOfInt, String[] paramArrayOfString2, Context context)
    {
        this.inflater = LayoutInflater.from(context);
        for (int i = 0; ; i++)
        {
            if (i >= paramArrayOfInt.length)
                return;
            this.items.add(new CourseItem(paramArrayOfString1[i], paramArrayOfInt[i], paramArrayOfString2[i]));
        }
    }

    @Override
    public int getCount()
    {
        int count;
        if (this.items != null)
            count = this.items.size();
        else
            count = 0;
        return count;
    }

    @Override
    public Object getItem(int position)
    {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A fresh view is inflated and its holder is stored with setTag. A recycled view gets its
        // holder back through getTag, so the tag must be set whenever a view is inflated.
        if (convertView == null)
        {
            // Inflating with a null parent means the root layout parameters from the layout file
            // are not applied.
            convertView = this.inflater.inflate(R.layout.course_grid_item, null);
            holder = new ViewHolder();
            holder.titleView = ((TextView)convertView.findViewById(R.id.title));
            holder.imageView = ((ImageView)convertView.findViewById(R.id.image));
            holder.descriptionView = ((TextView)convertView.findViewById(R.id.description));
            convertView.setTag(holder);
        } else
        {
             holder = (ViewHolder)convertView.getTag();
        }
        holder.titleView.setText(this.items.get(position).getTitle());
        holder.descriptionView.setText(this.items.get(position).getDescription());
        // Every position passes the same URI and shared options, so each cell gets the same image
        // request.
        this.imageLoader.displayImage("", holder.imageView, this.displayOptions, new CourseImageLoadingListener(this), null);
        return convertView;
    }

    static class ViewHolder
    {
        public ImageView imageView;
        public TextView titleView;
        public TextView descriptionView;

    }
}
