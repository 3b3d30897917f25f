/*
 * ImageButton with a checked flag, exposed as the state_checked drawable state so that a
 * state-list drawable can show it. The flag starts from the XML checked attribute and changes only
 * through setChecked, which refreshes the drawable state.
 */
package cc.qualevex.group.view;

import cc.qualevex.group.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageButton;


public class RTToolbarImageButton extends ImageButton {

	private static final int[] CHECKED_STATE_SET = { R.attr.state_checked };

	private boolean mChecked;

	public RTToolbarImageButton(Context context) {
		this(context, null);
	}

	public RTToolbarImageButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RTToolbarImageButton(Context context, AttributeSet attrs, int defStyle) {
		// The style attribute passed to super is always rte_ToolbarButton; the defStyle argument
		// only feeds the attribute lookup below.
		super(context, attrs, R.attr.rte_ToolbarButton);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.ToolbarButton, defStyle, 0);
		mChecked = typedArray.getBoolean(R.styleable.ToolbarButton_checked, false);
		typedArray.recycle();
	}

	public boolean isChecked() {
		return mChecked;
	}

	public void setChecked(boolean value) {
		mChecked = value;
		refreshDrawableState();
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is reserved so that state_checked can be merged in without overflowing
		// the array.
		final int[] drawableState = super.onCreateDrawableState(extraSpace
				+ CHECKED_STATE_SET.length);
		if (mChecked) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

}
