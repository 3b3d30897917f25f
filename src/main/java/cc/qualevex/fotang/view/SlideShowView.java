/*
 * Builds a two-page ViewPager of introduction text, served by SlideShowAdapter from the
 * package-visible views list. The constructor creates the handler first, then init attaches the
 * adapter and a page listener, posts a delayed message and builds the pages. Each page is a
 * vertical LinearLayout holding a title TextView and a scrollable body TextView. When scrolling
 * comes to rest, the listener jumps between the first and last page so the pages loop. startPlay
 * schedules a task that posts a message to the handler every four seconds.
 */
package cc.qualevex.fotang.view;

import cc.qualevex.fotang.R;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SlideShowView extends ViewPager {

    private String TAG = SlideShowView.class.getSimpleName();
    private Context mContext;
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Package-visible so SlideShowAdapter can read it; null until setViews runs, and replaced with
     * a fresh list on each setViews call.
     */
    List<LinearLayout> views;
    private LinearLayout linearLayoutXZ;
    private LinearLayout linearLayoutMZ;
    private TextView mXianZongTv;
    private TextView mMiZongTv;
    private TextView mMiZongTitle;
    private TextView mXianZongTitle;
    private LinearLayout.LayoutParams textLayoutParams;
    private LinearLayout.LayoutParams introLayoutParams;
    private final int START_FLIPPING = 0;
    private final int STOP_FLIPPING = 1;
    private Handler handler;
    private static final boolean isAutoPlay = true;
    private Scroller scroller;
    /**
     * Field initializers run before the constructor body, so the adapter already exists when init
     * passes it to setAdapter.
     */
    private PagerAdapter adapter = new SlideShowAdapter(this);


    public SlideShowView(Context context) {
        super(context);
        // Must come before init, because init sends a delayed message through handler.
        handler = new SlideShowHandler(this);
        init();
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new SlideShowHandler(this);
        init();
        // setViews already set mContext from getContext(), so this assignment only repeats it with
        // the same context.
        mContext = context;

    }

    /**
     * 开始轮播图切换
     */
    private void startPlay() {
        // Each call creates a new single-thread executor; the handler's thread is the one that
        // built it, so messages from the executor thread are delivered on that thread.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // First run after 1 second, then every 4 seconds: at 1 s, 5 s, 9 s and so on.
        scheduledExecutorService.scheduleAtFixedRate(new AutoPlayTask(), 1, 4, TimeUnit.SECONDS);
    }

    /**
     * 初始化必要数据
     */
    private void init() {
        scroller = new Scroller(getContext());
        // Keeps one page on each side of the current one; with two pages, both stay attached.
        setOffscreenPageLimit(1);
        setAdapter(adapter);
        super.setOnPageChangeListener(new SlideShowPageListener());
        setFocusable(true);
        // Message what=0, delivered after 3000 ms to SlideShowHandler, whose handler body is
        // empty.
        handler.sendEmptyMessageDelayed(0, 3000);
        // Runs after setAdapter, so the adapter first reports 0 pages and the notifyDataSetChanged
        // at the end of setViews makes it report 2.
        setViews();

    }

    @TargetApi(11)
    public void setViews() {
        views = new ArrayList<LinearLayout>();
        mContext = getContext();

        linearLayoutXZ = new LinearLayout(mContext);
        ViewGroup.LayoutParams paramView = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayoutXZ.setOrientation(LinearLayout.VERTICAL);
        linearLayoutXZ.setBackgroundResource(R.drawable.hua_dong1);
        mXianZongTitle = new TextView(getContext());
        String xianZongTitle = getResources().getString(R.string.xian_zong_introduce_title);
        mXianZongTitle.setText(xianZongTitle);
        mXianZongTitle.setTextSize(18);
        mXianZongTitle.setGravity(Gravity.CENTER);
        mXianZongTitle.setTextColor(Color.WHITE);
        // setAlpha needs API 11, which is why the method carries TargetApi(11).
        mXianZongTitle.setAlpha(0.8f);
        mXianZongTitle.setPadding(0, 30, 0, 0);
        mXianZongTv = new TextView(getContext());
        // One LayoutParams object is shared by both body TextViews (see the Mi Zong body), so
        // changing its margins affects both pages.
        textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Pixel margins: 42 left, 12 top, 36 right, 10 bottom.
        textLayoutParams.setMargins(42, 12, 36, 10);
        // Lets the long body text scroll inside its TextView rather than being clipped.
        mXianZongTv.setMovementMethod(new ScrollingMovementMethod());
        mXianZongTv.setTextSize(13);
        mXianZongTv.setText(getResources().getString(R.string.xian_zong_introduce));
        mXianZongTv.setTextColor(Color.WHITE);
        mXianZongTv.setLayoutParams(textLayoutParams);
        mXianZongTv.setAlpha(0.7f);
        linearLayoutXZ.setLayoutParams(paramView);
        linearLayoutXZ.addView(mXianZongTitle);
        linearLayoutXZ.addView(mXianZongTv);

        linearLayoutMZ = new LinearLayout(mContext);
        ViewGroup.LayoutParams paramView1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayoutMZ.setOrientation(LinearLayout.VERTICAL);
        linearLayoutMZ.setBackgroundResource(R.drawable.hua_dong1);
        mMiZongTitle = new TextView(getContext());
        mMiZongTitle.setPadding(0,30,0,0);
        mMiZongTitle.setText(getResources().getString(R.string.mi_zong_introduce_title));
        mMiZongTitle.setTextSize(18);
        mMiZongTitle.setGravity(Gravity.CENTER);
        mMiZongTitle.setTextColor(Color.WHITE);
        mMiZongTitle.setAlpha(0.8f);
        mMiZongTv = new TextView(getContext());
        mMiZongTv.setMovementMethod(new ScrollingMovementMethod());
        mMiZongTv.setTextSize(13);
        mMiZongTv.setText(getResources().getString(R.string.mi_zong_introduce));
        mMiZongTv.setTextColor(Color.WHITE);
        mMiZongTv.setLayoutParams(textLayoutParams);
        mMiZongTv.setAlpha(0.7f);
        linearLayoutMZ.setLayoutParams(paramView1);
        linearLayoutMZ.addView(mMiZongTitle);
        linearLayoutMZ.addView(mMiZongTv);

        // Order sets page index: the Xian Zong layout is page 0, the Mi Zong layout is page 1.
        views.add(linearLayoutXZ);
        views.add(linearLayoutMZ);

        // Tells the pager that getCount changed from 0 to 2 so it lays out the new pages.
        adapter.notifyDataSetChanged();
    }

    @TargetApi(11)
    private void initTextViewTitle(TextView textView,int textString, int textSize){
        textView.setText(getResources().getString(textString));
        textView.setTextSize(textSize);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setAlpha(0.8f);
    }

    @TargetApi(11)
    private void initTextViewdata(TextView textView,int textString, int textSize){
        // Unlike setViews, this helper builds its own LayoutParams per call, with 36-pixel side
        // margins instead of 42 on the left.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(36, 12, 36, 10);
        textView.setMovementMethod(new ScrollingMovementMethod());
        textView.setTextSize(textSize);
        textView.setText(getResources().getString(textString));
        textView.setTextColor(Color.WHITE);
        textView.setLayoutParams(params);
        textView.setAlpha(0.7f);
    }

    /**
     * Runs on the executor thread; synchronized locks the task instance itself, and the empty
     * message (what=0) is handed to handler's thread.
     */
    private class AutoPlayTask implements Runnable {

        @Override
        public void run() {
            synchronized (this) {
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    private class SlideShowPageListener implements ViewPager.OnPageChangeListener {

        /**
         * Set false on DRAGGING and true on SETTLING, so at IDLE it is true whenever the scroll
         * passed through settling after the last drag.
         */
        boolean userDragging = false;

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // 无限循环
            switch (state) {
                case SCROLL_STATE_IDLE:
                    // With two pages, count-1 is 1: idle on page 1 with the flag false jumps to
                    // page 0, and idle on page 0 with the flag false jumps to page 1.
                    if (getCurrentItem() == getAdapter().getCount() - 1 && !userDragging) {
                        setCurrentItem(0);
                    } else if (getCurrentItem() == 0 && !userDragging) {
                        setCurrentItem(getAdapter().getCount() - 1);
                    }
                    break;
                case SCROLL_STATE_DRAGGING:
                    userDragging = false;
                    break;
                case SCROLL_STATE_SETTLING:
                    userDragging = true;
                    break;
            }
        }


        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }
    }
}
