/*
 * Shows a single wheel of schedule-type strings in a popup and reports the chosen index. The
 * constructor loads sch_type for mode 0 or sch_type_add for any other mode and positions the wheel
 * at id. It records that position and only then attaches TypePickerChangeListener, so each later
 * change updates selectedIndex. The inflated layout is wrapped in a ViewFlipper that serves as the
 * content view. Confirm, cancel and fl_popup clicks all dismiss the popup and empty that flipper,
 * and confirm also passes selectedIndex to the OnIntSelectedListener.
 */
package cc.qualevex.calendar.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import cc.qualevex.calendar.R;
import cc.qualevex.calendar.listener.OnIntSelectedListener;
import cc.qualevex.wheel.ArrayWheelAdapter;
import cc.qualevex.wheel.OnWheelChangedListener;
import cc.qualevex.wheel.WheelView;

/**
 * Popup for picking a schedule type.
 * 
 */

public class TypePickerPopup extends PopupWindow {
	protected Context context;
	protected LayoutInflater inflater;
	protected ViewFlipper flipper;

	protected WheelView typeWheel;
	protected OnWheelChangedListener changeListener;
	protected ArrayWheelAdapter<String> adapter;

	private RelativeLayout submitButton, cancelButton;
	private String[] types;
	protected OnIntSelectedListener listener;
	protected View view;
	protected int defaultIndex;
	/**
	 * This starts at the initial wheel item and is updated on each wheel change.
	 */
	int selectedIndex;

	/**
	 * id is an item index into the chosen string array, and mode picks both that array and whether
	 * confirm subtracts one from the reported index.
	 */
	public TypePickerPopup(Activity context, int id, int mode) {
		super(context);

		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.calendar_select_picker, null);

		flipper = new ViewFlipper(context);
		flipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		typeWheel = (WheelView) view.findViewById(R.id.suan_gua);
		LinearLayout wheelView = (LinearLayout) view
				.findViewById(R.id.wheelView);
		wheelView.setOnTouchListener(new TypePickerTouchListener(
				this));
		Resources resources = context.getResources();
		if (mode == 0)
			types = resources.getStringArray(R.array.sch_type);
		else
			types = resources.getStringArray(R.array.sch_type_add);
		adapter = new ArrayWheelAdapter<String>(this.context, types);
		typeWheel.setViewAdapter(adapter);
		submitButton = (RelativeLayout) view.findViewById(R.id.submit);
		cancelButton = (RelativeLayout) view.findViewById(R.id.cancel);
		changeListener = new TypePickerChangeListener(this);

		// This is set before the change listener is attached, so this initial position is
		// recorded in selectedIndex directly.
		typeWheel.setCurrentItem(id);
		rememberSelection();
		typeWheel.addChangingListener(changeListener);

		flipper.addView(view);
		// The flipper holds only this view, so flipping at the 6,000,000 ms (100 minute) interval
		// keeps showing it.
		flipper.setFlipInterval(100 * 60 * 1000);

		setContentView(flipper);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0));
		this.update();
		submitButton.setOnClickListener(new TypePickerConfirmClick(
				this, mode));
		cancelButton.setOnClickListener(new TypePickerDismissClick(
				this));
		view.findViewById(R.id.fl_popup).setOnClickListener(
				new TypePickerCloseClick(this));
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		flipper.startFlipping();// 启动
	}

	protected void rememberSelection() {
		selectedIndex = typeWheel.getCurrentItem();
	}

	/**
	 * Must be called before the confirm button is pressed, because TypePickerConfirmClick calls
	 * the listener without a null check.
	 */
	public void setListener(OnIntSelectedListener listener) {
		this.listener = listener;
	}

}
