/*
 * Builds a drop-down popup with add, order and share buttons for a CourseEditorActivity. The
 * constructor inflates the layout once and gives each button a listener holding this menu. Those
 * listeners call the activity through the package-visible activity field and then call dismiss.
 * show anchors the popup below a view.
 */
package cc.qualevex.book.widget;

import cc.qualevex.book.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cc.qualevex.book.CourseEditorActivity;

public class CoursePopupMenu {

	private String TAG = CoursePopupMenu.class.getSimpleName();

	private PopupWindow popupWindow;
	CourseEditorActivity activity;
	private AdapterView.OnItemClickListener itemClickListener;

	private LinearLayout addButton;
	private LinearLayout orderButton;
	private LinearLayout shareButton;
	private LayoutInflater inflater;

	private Context context;

	public CoursePopupMenu(Context context, Activity activity) {
		super();
		this.context = context;
		// The passed activity must be a CourseEditorActivity, or this cast throws
		// ClassCastException.
		this.activity = (CourseEditorActivity) activity;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rootView = inflater.inflate(
				R.layout.pop_course_show_menut, null);
		popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable, here transparent, lets the popup close on outside touches on
		// older platform versions.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));

		addButton = (LinearLayout) rootView.findViewById(R.id.add_btn);
		orderButton = (LinearLayout) rootView.findViewById(R.id.order_btn);
		shareButton = (LinearLayout) rootView.findViewById(R.id.share_btn);
		addButton.setOnClickListener(new AddCourseClickListener(this));
		orderButton.setOnClickListener(new ReorderClickListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));

	}

	/**
	 * Focus and outside-touch flags are set after showing, and update() applies them to the window
	 * already on screen.
	 */
	public void show(View anchor) {
		popupWindow.showAsDropDown(anchor);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow.setOnDismissListener(new PopupDismissListener(this));

	}

	public void dismiss() {
		popupWindow.dismiss();
	}

}
