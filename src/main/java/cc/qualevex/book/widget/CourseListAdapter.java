/*
 * Feeds a list of CourseEntity items to a ListView, one row per course. Rows are reused through a
 * view holder stored in each row's tag. Each row shows a 1-based number, the course name, and an
 * image that is hidden for courses whose is_pic is 2. Item ids are just positions.
 */
package cc.qualevex.book.widget;

import cc.qualevex.book.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qualevex.book.datebase.CourseEntity;

import java.util.ArrayList;

public class CourseListAdapter extends BaseAdapter {
	private ArrayList<CourseEntity> courses = null;
	private String tagName = CourseListAdapter.class.getSimpleName();
	private Context context;

	public CourseListAdapter(Context context, ArrayList<CourseEntity> courses) {
		this.context = context;
		this.courses = courses;
	}

	@Override
	public int getCount() {
		// A null course list counts as empty rather than throwing.
		return (courses ==null)?0:courses.size();
	}

	@Override
	public Object getItem(int position) {

		return courses.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseItemHolder holder;
		// A new row is inflated and its child views looked up once, then cached in the tag;
		// recycled rows reuse the cached views.
		if (convertView == null) {
			holder = new CourseItemHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.course_add_item, null);
			holder.courseIdView = (TextView)convertView.findViewById(R.id.course_id);
			holder.courseTitleView = (TextView)convertView.findViewById(R.id.course_title);
			holder.imageView = (ImageView)convertView.findViewById(R.id.imageView);
			holder.addButton = (RelativeLayout)convertView.findViewById(R.id.add_button);
			convertView.setTag(holder);
		}else{
			holder = (CourseItemHolder)convertView.getTag();
		}
		// Numbers are position + 1, so the first course shows "1".
		holder.courseIdView.setText(Integer.toString(position+1));
		
		holder.courseTitleView.setText(courses.get(position).getCourse_name());
		// INVISIBLE keeps the image's space, so titles stay aligned whether or not the icon shows.
		if (courses.get(position).getIs_pic() == 2) 
		{
			holder.imageView.setVisibility(View.INVISIBLE);
		}else{
			holder.imageView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	
	private static class CourseItemHolder {
		TextView courseIdView;
		TextView courseTitleView;
		ImageView imageView;
		RelativeLayout addButton;
	}

}
