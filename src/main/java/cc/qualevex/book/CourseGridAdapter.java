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

/**
 * Grid adapter over CourseItem entries built from three parallel arrays.
 */
public class CourseGridAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Loading, empty-URI and failure all show the same placeholder. RGB_565 uses 2 bytes per pixel
     * instead of 4, e.g. a 200x200 image takes 80,000 bytes rather than 160,000.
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

    public CourseGridAdapter(String[] paramArrayOfString1, int[] paramArrayOfInt, String[] paramArrayOfString2, Context paramContext)
    {
        this.inflater = LayoutInflater.from(paramContext);
        // The int array sets the item count, e.g. 3 ints give items 0 to 2. Both string arrays
        // must be at least as long, otherwise construction throws ArrayIndexOutOfBoundsException.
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
        int i;
        if (this.items != null)
            i = this.items.size();
        else
            i = 0;
        return i;
    }

    @Override
    public Object getItem(int paramInt)
    {
        return this.items.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt)
    {
        // The position doubles as the item id.
        return paramInt;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        ViewHolder localViewHolder;
        // Rows are recycled. A view is inflated and its subviews cached in a ViewHolder only when
        // none is passed in, but the texts are rebound on every call.
        if (paramView == null)
        {
            // Inflated with no parent, so layout params from the item layout's root are not
            // applied.
            paramView = this.inflater.inflate(R.layout.course_grid_item, null);
            localViewHolder = new ViewHolder();
            localViewHolder.titleView = ((TextView)paramView.findViewById(R.id.title));
            localViewHolder.imageView = ((ImageView)paramView.findViewById(R.id.image));
            localViewHolder.descriptionView = ((TextView)paramView.findViewById(R.id.description));
            paramView.setTag(localViewHolder);
        } else
        {
             localViewHolder = (ViewHolder)paramView.getTag();
        }
        localViewHolder.titleView.setText(this.items.get(paramInt).getTitle());
        localViewHolder.descriptionView.setText(this.items.get(paramInt).getDescription());
        this.imageLoader.displayImage("", localViewHolder.imageView, this.displayOptions, new CourseImageLoadingListener(this), null);
        return paramView;
    }

    static class ViewHolder
    {
        public ImageView imageView;
        public TextView titleView;
        public TextView descriptionView;

    }
}
