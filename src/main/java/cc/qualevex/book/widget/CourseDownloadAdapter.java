/*
 * List adapter that shows one row per BooksEntity, holding only the book's title, and reuses
 * recycled rows through a view holder stored as the view's tag.
 */
package cc.qualevex.book.widget;

import cc.qualevex.book.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.qualevex.library.entity.BooksEntity;

import java.util.List;

public class CourseDownloadAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null; getCount then reports 0, so no row is requested.
     */
    private List<BooksEntity> books = null;
    private LayoutInflater inflater;


    public CourseDownloadAdapter(Context context, List<BooksEntity> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public int getCount() {
        return books == null ? 0 : books.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a non-null list and a position below getCount, as getView does.
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseDownloadViewHolder holder;
        // Only a freshly inflated row looks up its TextView; recycled rows get the holder back
        // from the tag, so findViewById is not repeated on each bind.
        if (convertView == null) {
            holder = new CourseDownloadViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.course_download_list_item, null);
            holder.chapterName = (TextView) convertView.findViewById(R.id.chapter_name);
            convertView.setTag(holder);
        } else {
            holder = (CourseDownloadViewHolder) convertView.getTag();
        }
        holder.chapterName.setText(books.get(position).getTitle());

        return convertView;
    }

    private static class CourseDownloadViewHolder {
        TextView chapterName;
    }

}
