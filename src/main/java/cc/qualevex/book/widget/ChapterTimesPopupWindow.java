/*
 * Popup with three number wheels for choosing how many times a chapter repeats, plus a loop on/off
 * toggle. The constructor inflates the layout and wraps it in a ViewFlipper that becomes the popup
 * content. It then sets each wheel's range and starting item and wires the buttons to separate
 * listener classes that read and write this object's package-visible fields. ChapterWheelListener
 * copies the wheels' current items into firstIndex, secondIndex and thirdIndex on each change, and
 * LoopToggleListener flips loopMode and loopEnabled. ConfirmClickListener hands these values to
 * the LayoutChangeListener set through setCallback.
 */
package cc.qualevex.book.widget;

import cc.qualevex.book.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cc.qualevex.wheel.AbstractWheelAdapter;
import cc.qualevex.wheel.OnWheelChangedListener;
import cc.qualevex.wheel.WheelView;

/**
 * 选择课文重读次数
 * 
 */
public class ChapterTimesPopupWindow extends PopupWindow {
    /**
     * Wheel adapter with 24-size sans-serif text; currentValue records the last index whose text
     * was requested.
     */
    public class ChapterNumberWheelAdapter extends AbstractWheelAdapter {

        public int currentValue;
        public int lastValue;

        public ChapterNumberWheelAdapter(Context context, int minValue, int maxValue) {
            super(context, minValue, maxValue);
            setTextSize(24);
        }

        @Override
        protected void styleTextView(TextView view) {
            super.styleTextView(view);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public CharSequence getItemText(int index) {
            // Overwritten on every item request, so it holds the most recently drawn index, not
            // necessarily the selected one.
            currentValue = index;
            return super.getItemText(index);
        }
    }

    protected Context context;
    protected LayoutInflater inflater;
    protected View rootView;
    protected ViewFlipper flipper;

    protected WheelView firstWheel;
    protected WheelView secondWheel;
    protected WheelView thirdWheel;

    protected ChapterNumberWheelAdapter firstAdapter;
    protected ChapterNumberWheelAdapter secondAdapter;
    protected ChapterNumberWheelAdapter thirdAdapter;

    protected OnWheelChangedListener changeListener;

    protected int initialIndex;

    private static final String TAG = ChapterTimesPopupWindow.class.getSimpleName();

    private RelativeLayout okButton;

    private TextView titleView;

    int loopMode;// 0 表示不循环 1为循环
    ImageView loopButton;
    /**
     * Mirrors loopMode (false for 0, true otherwise); set here and by LoopToggleListener, and read
     * by ConfirmClickListener to rebuild loopMode.
     */
    boolean loopEnabled;
    /**
     * Wheel item indexes refreshed by readSelection; thirdIndex is one less than the units value
     * because that wheel starts at 1.
     */
    int firstIndex;
    int secondIndex;
    int thirdIndex;
    /**
     * Receives the confirmed values; while null, confirming only dismisses the popup.
     */
    protected LayoutChangeListener callback;
    private RelativeLayout cancelButton;

    /**
     * section is the hundreds wheel item (range 0-1), digit1 the tens item (0-9) and digit2 the
     * units value (1-9); mode 0 starts with looping off, any other value with it on.
     */
    public ChapterTimesPopupWindow(Activity context, int section, int digit1, int digit2, int mode) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.select_chapter_times, null);
        flipper = new ViewFlipper(context);
        flipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        loopMode = mode;
        // The units wheel counts from 1 and Confirm adds the 1 back, so digit2 3 selects item 2
        // and is reported as 3 again.
        int digit3 = digit2 - 1;
        if (loopMode == 0) {
            loopEnabled = false;
        } else {
            loopEnabled = true;
        }

        firstWheel = (WheelView) rootView.findViewById(R.id.first_wheel);
        secondWheel = (WheelView) rootView.findViewById(R.id.second_wheel);
        thirdWheel = (WheelView) rootView.findViewById(R.id.third_wheel);
        okButton = (RelativeLayout) rootView.findViewById(R.id.ok_btn);
        cancelButton = (RelativeLayout) rootView.findViewById(R.id.cancel_btn);
        loopButton = (ImageView) rootView.findViewById(R.id.loop);
        // Has to follow the findViewById for loopButton, because it sets that view's image from
        // loopMode.
        updateLoopIcon();
        loopButton.setOnClickListener(new LoopToggleListener(this));

        titleView = (TextView) rootView.findViewById(R.id.title);
        // 设置标题
        titleView.setText(R.string.cycle_index);

        changeListener = new ChapterWheelListener(this);

        // 百位
        firstAdapter = new ChapterNumberWheelAdapter(context, 0, 1);
        firstWheel.setViewAdapter(firstAdapter);
        firstWheel.setCurrentItem(section);
        firstWheel.addChangingListener(changeListener);

        // 十位
        secondAdapter = new ChapterNumberWheelAdapter(context, 0, 9);
        secondWheel.setViewAdapter(secondAdapter);
        secondWheel.setCurrentItem(digit1);
        secondWheel.addChangingListener(changeListener);

        // 个位
        thirdAdapter = new ChapterNumberWheelAdapter(context, 1, 9);
        thirdWheel.setViewAdapter(thirdAdapter);
        thirdWheel.setCurrentItem(digit3);
        thirdWheel.addChangingListener(changeListener);

        // Seeds the index fields from the starting positions, so Confirm reports them even if no
        // wheel is moved.
        readSelection();

        // The inflated layout is the flipper's only child; the close listeners remove it again
        // with removeAllViews.
        flipper.addView(rootView);
        // 100000 * 60 ms is 6,000,000 ms, i.e. 100 minutes between flips.
        flipper.setFlipInterval(100000 * 60);
        setContentView(flipper);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        update();

        okButton.setOnClickListener(new ConfirmClickListener(this));

        // 取消
        cancelButton.setOnClickListener(new CancelClickListener(this));

        // 点击遮罩层事件
        rootView.findViewById(R.id.fl_popup).setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Picks loopButton's on or off image from loopMode: 0 gives off, any other value on.
     */
    private void updateLoopIcon() {
        if (loopMode == 0) {
            loopButton.setImageResource(R.drawable.click_bg_off);
        } else {
            loopButton.setImageResource(R.drawable.click_bg_on);
        }

    }

    /**
     * The flipper starts only once the popup is placed on screen.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        flipper.startFlipping();
    }

    /**
     * Runs from the constructor and from ChapterWheelListener on every wheel change, copying all
     * three current item indexes into the fields Confirm reads.
     */
    protected void readSelection() {

        firstIndex = firstWheel.getCurrentItem();
        secondIndex = secondWheel.getCurrentItem();
        thirdIndex = thirdWheel.getCurrentItem();
        Log.v(TAG, "thirdIndex" + thirdIndex);

    }

    /**
     * Must be set before the user confirms, or ConfirmClickListener reports nothing.
     */
    public void setCallback(LayoutChangeListener callback) {
        this.callback = callback;
    }
}
