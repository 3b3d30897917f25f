/*
 * Backs a list of birthday choices in which each row shows a drawable chosen by its position, plus
 * a title and a content string taken from two parallel lists. Row clicks go to three small
 * listener classes, and these read the adapter's package-level activity and listener fields
 * directly. The repeat mark and the image pass the position to the optional listener. The detail
 * area passes it back to the activity and then finishes the activity.
 */
package cc.qualevex.calendar.adapter;

import cc.qualevex.calendar.R;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qualevex.calendar.BirthdaySelectActivity;
import cc.qualevex.calendar.listener.OnIntClickedListener;

import java.util.List;

public class BirthdaySelectAdapter extends BaseAdapter {

	/**
	 * titles sets the row count; contents is read at the same positions, so it must be at least as
	 * long as titles.
	 */
	private List<String> titles = null;
	private List<String> contents = null;
	private Context context;
	BirthdaySelectActivity activity;
	OnIntClickedListener listener;

	/**
	 * getView indexes this array directly by row position, so the title list may hold at most 17
	 * entries.
	 */
	private static final int[] imageIds = new int[] {
            R.drawable.birthday_select_image_0,R.drawable.birthday_select_image_1,R.drawable.birthday_select_image_2,
            R.drawable.birthday_select_image_3,R.drawable.birthday_select_image_4,R.drawable.birthday_select_image_5,
            R.drawable.birthday_select_image_6,R.drawable.birthday_select_image_7,R.drawable.birthday_select_image_8,
            R.drawable.birthday_select_image_9,R.drawable.birthday_select_image_10,R.drawable.birthday_select_image_11,
            R.drawable.birthday_select_image_12,R.drawable.birthday_select_image_13,R.drawable.birthday_select_image_14,
            R.drawable.birthday_select_image_15,
            R.drawable.birthday_select_image_16
			  };

	public BirthdaySelectAdapter(Activity activity,Context context, List<String> titles, List<String> contents) {
		super();
		// The passed Activity must be a BirthdaySelectActivity; any other type makes this cast
		// throw ClassCastException.
		this.activity =(BirthdaySelectActivity)activity;
		this.context = context;
		this.titles = titles;
		this.contents = contents;
	}

	public OnIntClickedListener getListener() {
		return listener;
	}

	public void setListener(OnIntClickedListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null title list gives an empty list instead of an exception.
		return titles == null ? 0 : titles.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BirthdayItemViewHolder holder;
		// View-holder reuse: child lookups run once per inflated row, and a recycled row gets its
		// cached holder back from the view tag.
		if (convertView == null) {
			holder = new BirthdayItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.birthday_select_image, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.select_image_title);
			holder.contentText = (TextView) convertView.findViewById(R.id.select_image_content);
			holder.repeatMarkLayout = (RelativeLayout) convertView.findViewById(R.id.birthday_select_repeat_mark);
			holder.imageView = (ImageView) convertView.findViewById(R.id.birthday_image);
			holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.birthday_select_detail);
			convertView.setTag(holder);
		} else {
			holder = (BirthdayItemViewHolder) convertView.getTag();
		}
		holder.imageView.setImageResource(imageIds[position]);
		holder.titleText.setText(titles.get(position));
		holder.contentText.setText(contents.get(position));
		// New listeners are made on every bind so that a recycled row reports its current
		// position, not the one it was first built for.
		holder.repeatMarkLayout.setOnClickListener(new BirthdaySelectClickListener(this,position));
		holder.detailLayout.setOnClickListener(new BirthdayDetailClickListener(this,position));
        holder.imageView.setOnClickListener(new BirthdayImageClickListener(this,position));
		return convertView;
	}

	private static class BirthdayItemViewHolder {
		TextView titleText;
		TextView contentText;
		RelativeLayout repeatMarkLayout;
		ImageView imageView;
		LinearLayout detailLayout;
	}
}
