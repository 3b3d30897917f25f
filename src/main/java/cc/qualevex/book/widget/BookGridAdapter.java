/*
 * Binds a list of book entries to grid cells that show a cover and a title inside a
 * CourseEditorOnlineActivity. getView reuses cells through a ViewHolder stored in the view tag and
 * starts an asynchronous cover load that CoverLoadingListener completes. It also attaches one of
 * two listeners per item: ItemClickListener, which opens the chapter editor, or
 * TextNotAllowedClickListener, which only shows a toast. Those listeners read this adapter's
 * package-visible fields directly.
 */
package cc.qualevex.book.widget;

import cc.qualevex.book.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.qualevex.book.CourseEditorOnlineActivity;
import cc.qualevex.library.entity.BooksEntity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BookGridAdapter extends BaseAdapter {
	ArrayList<BooksEntity> books;
	Context context;
	CourseEditorOnlineActivity activity;
	private LayoutInflater inflater;
	String TAG = BookGridAdapter.class.getSimpleName();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	private int bookType;

	/**
	 * The activity must be a CourseEditorOnlineActivity, or the cast throws; the list is kept by
	 * reference.
	 */
	public BookGridAdapter(ArrayList<BooksEntity> books, Activity activity, int bookType) {
		this.activity = (CourseEditorOnlineActivity) activity;
		this.context = activity;
		this.bookType = bookType;
		// Covers show the default book drawable while loading, for an empty URI and on failure.
		// They are cached in memory and on disk and decoded as RGB_565.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.book_defult_image).showImageForEmptyUri(R.drawable.book_defult_image).showImageOnFail(R.drawable.book_defult_image).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		this.books = books;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return null != books ? books.size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Only newly inflated cells run the three child lookups; recycled cells already carry
		// their holder in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.course_grid_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.gridItem = (LinearLayout) convertView.findViewById(R.id.grid_item);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.title.setText(books.get(position).getTitle());
		// The cover address is a fixed base prefix followed by the entity's image path.
		String imageUrl = "http://files.example/" + books.get(position).getImage();

		// An item opens the editor when its type equals bookType, or when bookType is 2 and its
		// type is 1. For example, with bookType 2 types 1 and 2 open, and with bookType 1 only
		// type 1 opens. The listener is set on every bind so a recycled cell drops the previous
		// item's listener and position.
		if ((bookType == 2 && books.get(position).getType() == 1) || bookType == books.get(position).getType()) {
			holder.gridItem.setOnClickListener(new ItemClickListener(this, position));
		} else {
			holder.gridItem.setOnClickListener(new TextNotAllowedClickListener(this));
		}

		imageLoader.displayImage(imageUrl, holder.image, displayOptions, new CoverLoadingListener(this, holder), null);

		return convertView;
	}

	static class ViewHolder {
		public ImageView image;
		public TextView title;
		public LinearLayout gridItem;
	}

}
