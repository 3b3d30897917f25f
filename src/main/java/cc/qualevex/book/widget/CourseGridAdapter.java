/*
 * Grid adapter for BooksEntity items: each cell shows the title and a cover fetched by Universal
 * Image Loader from a fixed host followed by the book's image path. Cells are inflated once and
 * reused through a tag-held view holder. Every bind starts an image request whose
 * GridImageListener writes the bitmap into that cell's holder. The list can be swapped with
 * setBooks, and the same default book drawable shows while loading, for an empty URI and on
 * failure.
 */
package cc.qualevex.book.widget;

import cc.qualevex.book.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.qualevex.library.entity.BooksEntity;
import cc.qualevex.library.utils.Logger;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CourseGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<BooksEntity> books;
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Package-visible so GridImageListener can log under the same tag.
     */
    String tag = CourseGridAdapter.class.getSimpleName();

    public CourseGridAdapter(ArrayList<BooksEntity> books, Context context) {
        this.context = context;
        // Memory and disk caching are on, and RGB_565 uses 2 bytes per pixel instead of the 4 of
        // ARGB_8888 by dropping alpha.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.book_defult_image).showImageForEmptyUri(R.drawable.book_defult_image)
                .showImageOnFail(R.drawable.book_defult_image).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        this.books = books;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must for the grid to redraw; books must be
     * non-null because the log line calls toString on it.
     */
    public void setBooks(ArrayList<BooksEntity> books) {
        this.books = books;
        Logger.debug(tag, "FaXunListEntity ==  mArrayList.toString() xx " + books.toString());
    }

    @Override
    public int getCount() {
        return books != null ? books.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        CourseGridViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.course_grid_item, null);
            holder = new CourseGridViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.gridItem = (LinearLayout) convertView.findViewById(R.id.grid_item);
            convertView.setTag(holder);
        } else {
            holder = (CourseGridViewHolder) convertView.getTag();
        }

        holder.title.setText(books.get(position).getTitle());

        String baseImageUrl = "http://oss.example/" + books.get(position).getImage();
        // A new listener per bind, tied to this cell's holder; the trailing null means no progress
        // callback.
        imageLoader.displayImage(baseImageUrl, holder.image, displayOptions, new GridImageListener(this, holder), null);

        return convertView;
    }

    static class CourseGridViewHolder {
        public ImageView image;
        public TextView title;
        public LinearLayout gridItem;
    }

}
