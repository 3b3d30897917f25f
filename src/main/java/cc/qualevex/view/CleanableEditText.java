/*
 * Shows a clear icon as the right compound drawable only while the field has focus and text, and
 * empties the field when a tap ends over that icon. Focus and text changes both recompute
 * visibility through setClearIconVisible, which swaps only the right drawable; setShakeAnimation
 * is a separate helper.
 */
package cc.qualevex.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import cc.qualevex.falv.R;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点击清空内容
 */
public class CleanableEditText extends EditText {

    private Drawable clearDrawable;// 清除图标

    public CleanableEditText(Context context) {
        this(context, null);
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A drawableRight from the layout is used as the icon, else the default one.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.search_delete_img);
        }
        // setCompoundDrawables uses a drawable's existing bounds, so they are set once here at the
        // icon's own size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // Starts hidden, even when the layout gave a right drawable; the focus and text rules show
        // it later.
        setClearIconVisible(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A right drawable present means the icon is showing; taps where a hidden icon would be do
        // nothing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // Only x is tested: with width 300, right padding 10 and a 40-pixel icon, taps ending
            // at x 250 to 290 clear.
            if (event.getX() <= right && event.getX() >= right - clearDrawable.getBounds().width()) {
                // Clearing fires onTextChanged, which hides the icon; the event still reaches
                // EditText below for focus and cursor handling.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // TextView's constructor sets the text before clearDrawable is assigned.
        if (clearDrawable != null) {
            setClearIconVisible(hasFocus() && text.length() > 0);
        }
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    /**
     * 晃动输入框，提示输入为空
     */
    public void setShakeAnimation() {
        // CycleInterpolator(5) makes the 0 to 10 pixel move swing between -10 and 10 pixels five
        // times within the 1000 ms.
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setInterpolator(new CycleInterpolator(5));
        shake.setDuration(1000);
        startAnimation(shake);
    }
}
