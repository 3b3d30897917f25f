/*
 * List adapter for CourseShareRitualEntity items, numbering rows from 1 and showing title, reader
 * and book title, page range, repeat count, file size and a type icon. mode is fixed at
 * construction and picks the icon: 1 gives the audio drawable, anything else the picture one.
 * Views are reused through a tag-held holder, and every field is refilled on each bind.
 */
package cc.qualevex.book.widget;

import cc.qualevex.book.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.book.datebase.CourseShareRitualEntity;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import java.util.ArrayList;

public class CoursePersonShareAdapter extends BaseAdapter {

    private Context context;
    private String tag = CoursePersonShareAdapter.class.getSimpleName();

    private ArrayList<CourseShareRitualEntity> items = null;

    /**
     * 1 selects the audio icon; any other value selects the picture icon.
     */
    private int mode;

    public CoursePersonShareAdapter(Context context, int mode, ArrayList<CourseShareRitualEntity> list) {
        this.context = context;
        this.items = list;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers cannot get an entity back through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoursePersonShareViewHolder holder;
        if (convertView == null) {
            holder = new CoursePersonShareViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.course_person_share_item, null);

            holder.itemId = (TextView) convertView.findViewById(R.id.item_id);
            holder.chapterName = (TextView) convertView.findViewById(R.id.chapter_name);
            holder.author = (TextView) convertView.findViewById(R.id.tv_chapter_author);
            holder.pageNumber = (TextView) convertView.findViewById(R.id.page_number);
            holder.circleNumber = (TextView) convertView.findViewById(R.id.circle_number);
            holder.fileSize = (TextView) convertView.findViewById(R.id.file_size);
            holder.chapterType = (ImageView) convertView.findViewById(R.id.chapter_type);
            convertView.setTag(holder);

        } else {

            holder = (CoursePersonShareViewHolder) convertView.getTag();

        }
        Logger.debug(tag, "arrays " + items.get(position));
        Logger.debug(tag, "arrays chapterMap " + items.get(position).getId());

        // position is zero-based, so the first row shows 1.
        holder.itemId.setText(Integer.toString(position + 1));
        holder.chapterName.setText(items.get(position).getTitle());
        // Joined with a hyphen: reader A and book B show as A-B.
        holder.author.setText(items.get(position).getReader() + "-" + items.get(position).getBook_title());

        // page number

        holder.pageNumber.setVisibility(View.VISIBLE);
        // The label string is followed by the range, so pages 3 to 7 show as the label plus 3-7.
        holder.pageNumber.setText(CommonUtils.getStringRes(context, R.string.page_number) + items.get(position).getPage_from() + "-" + items.get(position).getPage_to());

        /**
         * 重复次数
         */
        if (items.get(position).getRecycle().length() > 0) {
            // Only reached for a non-empty recycle string. For an empty one, the text is
            // cleared. A value of -1 shows the loop_always string; any other
            // value, such as 3, shows as a count.
            int time = CommonUtils.toIntOrZero(items.get(position).getRecycle());
            if (time == -1) {
                holder.circleNumber.setText(R.string.loop_always);
            } else {
                // A count of 3 is shown as 循环3次.
                holder.circleNumber.setText("循环" + time + "次");
            }
        } else {
            holder.circleNumber.setText("");
        }

        Logger.debug(tag, "CoursePersonShareAdapter getFile_size" + items.get(position).getFile_size());

        // An empty size string is read as 0; any other non-numeric text makes parseFloat throw
        // NumberFormatException, and a null size throws at equals.
        Float size = Float.parseFloat(items.get(position).getFile_size().equals("") ? "0" : items.get(position).getFile_size());
        // formatFileSize receives the parsed float straight from the entity's size string.
        holder.fileSize.setText(CommonUtils.formatFileSize(size));
        holder.chapterType.setImageResource(mode == 1 ? R.drawable.chapter_type_audio : R.drawable.chapter_type_pic);

        return convertView;
    }

    private static class CoursePersonShareViewHolder {
        TextView itemId;
        TextView chapterName;
        TextView author;
        TextView pageNumber;
        TextView circleNumber;
        TextView fileSize;
        ImageView chapterType;
    }

}
