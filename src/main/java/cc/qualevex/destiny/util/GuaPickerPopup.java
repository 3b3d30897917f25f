/*
 * Picker window that shows the goalsOne string array on a wheel and reports the chosen index. The
 * constructor inflates the layout, sets the wheel to the given index and wires listeners that
 * share the popup's fields: PickerChangeListener copies each wheel move into selectedIndex,
 * ConfirmClickListener passes that index to callback, and Cancel or a tap on fl_popup only closes.
 * Each closing path also empties the flipper that wraps the content.
 */
package cc.qualevex.destiny.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cc.qualevex.destiny.R;
import cc.qualevex.destiny.listener.OnItemSelectedListener;
import cc.qualevex.wheel.ArrayWheelAdapter;
import cc.qualevex.wheel.OnWheelChangedListener;
import cc.qualevex.wheel.WheelView;

/**
 * 选择所求事由弹出框
 */
public class GuaPickerPopup extends PopupWindow {
	protected LayoutInflater inflater;

	protected View contentView;

	protected Context context;

	protected WheelView wheelView;

	/**
	 * The only view set as the window's content; it holds contentView until a close listener
	 * removes it.
	 */
	protected ViewFlipper flipper;

	protected OnWheelChangedListener changeListener;
	// 所求事由控件
	protected ArrayWheelAdapter<String> wheelAdapter;
	// 自定义监听器
	protected OnItemSelectedListener callback;

	private RelativeLayout cancelView;
	private RelativeLayout submitView;
	// 最终选择索引
	int selectedIndex;

	public GuaPickerPopup(final Activity activity, int index) {
		super(activity);
		context = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The next statement makes the wheelView container consume any touches that its children
		// leave unhandled.
		contentView = inflater.inflate(R.layout.destiny_gua_picker, null);
		((LinearLayout) contentView.findViewById(R.id.wheelView))
				.setOnTouchListener(new PopupTouchBlocker(this));
		flipper = new ViewFlipper(activity);
		flipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		wheelView = (WheelView) contentView.findViewById(R.id.suan_gua);
		String[] proUnits = activity.getResources().getStringArray(
				R.array.goalsOne);
		((TextView) contentView.findViewById(R.id.title_text)).setText("请选择占卦事由");

		wheelAdapter = new ArrayWheelAdapter<String>(context, proUnits);
		wheelView.setViewAdapter(wheelAdapter);

		submitView = (RelativeLayout) contentView.findViewById(R.id.submit);
		cancelView = (RelativeLayout) contentView.findViewById(R.id.cancel);

		changeListener = new PickerChangeListener(this);

		// This is set before the change listener is added, so the position is copied into
		// selectedIndex here.
		wheelView.setCurrentItem(index);
		saveSelection();

		// From here on, each wheel move saves selectedIndex again.
		wheelView.addChangingListener(changeListener);

		flipper.addView(contentView);
		// 100 * 60 * 1000 ms is 6,000,000 ms, or 100 minutes between flips.
		flipper.setFlipInterval(100 * 60 * 1000);

		setContentView(flipper);

		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);

		// 0x000000 has zero alpha, so this background is fully transparent.
		setBackgroundDrawable(new ColorDrawable(0x000000));
		update();
		// 为弹出框设置监听器
		submitView.setOnClickListener(new ConfirmClickListener(this));
		cancelView.setOnClickListener(new CancelClickListener(this));
		contentView.findViewById(R.id.fl_popup).setOnClickListener(
				new DismissClickListener(this));
	}

	/**
	 * Flipping starts only once the window is shown.
	 */
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		flipper.startFlipping();
	}

	protected void saveSelection() {
		selectedIndex = wheelView.getCurrentItem();
	}

	/**
	 * Must be called before Submit is clicked, since ConfirmClickListener calls callback with no
	 * null check.
	 */
	public void setCallback(OnItemSelectedListener callback) {
		this.callback = callback;
	}

}
