/*
 * Lets radio buttons nested inside rows act as one group. After inflation it walks the child views
 * recursively and puts a touch listener on every RadioButton it finds. checkRadioButton walks the
 * same tree to check one button and uncheck the rest. It keeps its own listener type, fired
 * through mOnCheckedChangeListener.
 */
package cc.qualevex.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A radio group whose buttons may sit in nested rows: a touch on any RadioButton inside it checks
 * that one, unchecks the others and tells the OnRadioCheckedListener.
 */
public class SelectRadioGroup extends RadioGroup {

	public interface OnRadioCheckedListener {
		void onCheckedChanged(SelectRadioGroup group, int checkedId);
	}

	/**
	 * The listener kept for the touch listeners to fire. It is null until
	 * setOnCheckedChangeListener is called.
	 */
	OnRadioCheckedListener mOnCheckedChangeListener;

	public SelectRadioGroup(Context context) {
		super(context);
	}

	public SelectRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This is an overload, not an override of RadioGroup's setter, because the parameter type
	 * differs, so RadioGroup's own listener is left untouched.
	 */
	public void setOnCheckedChangeListener(OnRadioCheckedListener listener) {
		mOnCheckedChangeListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		// Runs once, after the XML children have been added. Buttons added later in code get no
		// touch listener.
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof RadioButton) {
				child.setOnTouchListener(new RadioGroupTouchListener(this, child));
			} else if (child instanceof ViewGroup) {
				// Rows of any depth are searched through listenToButtons.
				listenToButtons((ViewGroup) child);
			}
		}
	}

	private void listenToButtons(ViewGroup row) {
		for (int i = 0; i < row.getChildCount(); i++) {
			View child = row.getChildAt(i);
			if (child instanceof RadioButton) {
				child.setOnTouchListener(new RadioGroupButtonTouchListener(this, (RadioButton) child));
			} else if (child instanceof ViewGroup) {
				listenToButtons((ViewGroup) child);
			}
		}
	}

	/** Checks the given button and unchecks every other RadioButton of the group. */
	public void checkRadioButton(RadioButton button) {
		// The loop compares identity. A button that is not inside this group leaves every button
		// of the group unchecked.
		uncheckOthers(this, button);
	}

	private void uncheckOthers(ViewGroup group, RadioButton checked) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton) {
				((RadioButton) child).setChecked(child == checked);
			} else if (child instanceof ViewGroup) {
				uncheckOthers((ViewGroup) child, checked);
			}
		}
	}
}
