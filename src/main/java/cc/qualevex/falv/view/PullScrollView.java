/*
 * Scroll view for the user centre that stretches a header image when the user pulls down while
 * already at the top. It springs the header back to its height on release. A release that left the
 * header taller broadcasts FoApp.IS_REFLESH so the lists reload. Each touch end also posts a
 * message to ScrollHandler, which follows the settling offset through lastScrollY and reports it
 * to the OnScrollListener. startY set to -1 marks that no pull is under way.
 */
package cc.qualevex.falv.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import cc.qualevex.app.FoApp;

/**
 * ScrollView of the user centre. Pulling down at the top stretches the header picture, which
 * springs back on release, and the release reloads the lists (FoApp.IS_REFLESH); after a touch ends, ScrollHandler follows the settling offset and
 * reports it to the OnScrollListener.
 */
public class PullScrollView extends ScrollView {

    /**
     * Written and read by ScrollHandler while it follows the scroll after a touch ends.
     */
    int lastScrollY;
    final ScrollHandler handler = new ScrollHandler(this);
    OnScrollListener onScrollListener;
    private ImageView header;
    /**
     * The header's height at the start of a pull; the header is set back to it on release.
     */
    private int headerHeight;
    private float startY = -1;

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeader(ImageView header) {
        this.header = header;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (header != null && getScrollY() == 0) {
                    // The first move at the top records where the finger was and how tall the
                    // header was then.
                    if (startY < 0) {
                        startY = ev.getY();
                        headerHeight = header.getHeight();
                    }
                    // The header grows by half the finger's travel: a finger 100 px below startY
                    // makes it 50 px taller.
                    int pulled = (int) (ev.getY() - startY) / 2;
                    // An upward or zero pull falls through to normal scrolling; returning true
                    // keeps ScrollView from scrolling while the header stretches.
                    if (pulled > 0) {
                        setHeaderHeight(headerHeight + pulled);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // startY is set only when header is non-null, so the header can be used here
                // without a null check.
                if (startY >= 0) {
                    if (header.getLayoutParams().height > headerHeight) {
                        // A pull that stretched the header asks the user centre's lists to reload.
                        getContext().sendBroadcast(new Intent(FoApp.IS_REFLESH).putExtra("isReflesh", 1));
                    }
                    // The header returns to its stored height whether or not it was stretched, and
                    // resetting startY lets the next pull record a fresh start.
                    setHeaderHeight(headerHeight);
                    startY = -1;
                }
                // Posted on every touch end, pull or not, so scroll reporting always starts after
                // a fling.
                handler.sendMessageDelayed(handler.obtainMessage(), 20);
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.height = height;
        header.setLayoutParams(params);
    }
}
