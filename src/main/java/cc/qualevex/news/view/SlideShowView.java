/*
 * Banner carousel: a ViewPager of banner images that advances on a timer and opens a banner's link
 * in a web-view activity when tapped. The constructor reads cached banner JSON. With a cache, it
 * builds the pages at once and fetches again. Without one, it only fetches, and
 * AdvicePicLoadListener receives the result. A single-thread scheduler runs SlideShowTask, which
 * advances currentItem and messages SlideShowHandler. PageChangeListener moves the pager off the
 * padded first and last pages so that swiping appears endless.
 */
package cc.qualevex.news.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.qualevex.common.NewsDetailActivityWebview;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.widget.FastClickImageView;
import cc.qualevex.news.api.NewsResourceApi;
import cc.qualevex.news.R;
import cc.qualevex.news.cache.AdviceCache;
import cc.qualevex.news.entity.NewsOnlineAdvicePic;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import com.android.volley.Request.Method;

/**
 * 当前新闻类图文列表滚动内容框架
 */
public class SlideShowView extends FrameLayout {

    private DisplayImageOptions mOptions;
    private ApiClient myVolleyRequest;
    Context mContext;
    ViewPager viewPager;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private static final int TIME_INTERVAL = 5;
    /**
     * 是否自动滚动
     */
    private static boolean isAutoPlay = true;

    /**
     * 滚动图片列表
     */
    private List<FastClickImageView> imageViewsList;
    private List<View> dotViewsList;
    private SlideShowTask slideShowTask;
    /**
     * imageUrls, bannerLists and linkUrls are filled in step, so index i in each list refers to
     * the same banner.
     */
    ArrayList<String> imageUrls;
    ArrayList<Integer> bannerLists;
    ArrayList<String> linkUrls;
    private NewsResourceApi newsResourceAPI;
    Gson gson;

    private ScheduledExecutorService scheduledExecutorService;

    /**
     * Static, so every instance shares the count from the most recent cache read. It starts at 1.
     */
    static int IMAGE_COUNT = 1;
    static final String TAG = SlideShowView.class.getSimpleName();
    /**
     * Index into the padded page list. SlideShowTask writes it on the scheduler thread, and
     * PageChangeListener writes it on the UI thread.
     */
    int currentItem = 0;

    private int leftMargin = 6;
    private int rightMargin = 6;

    /**
     * Created during field initialisation, so it is bound to the Looper of the constructing
     * thread. SlideShowTask sends it one message per tick.
     */
    private Handler handler = new SlideShowHandler(this);

    public SlideShowView(Context context) {
        this(context, null);
        // Logged after the chained constructors return, so this message follows "SlideShowView 2"
        // and "SlideShowView 3".
        Logger.debug(TAG, "SlideShowView 1");
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Logger.debug(TAG, "SlideShowView 2");
    }

    public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // RGB_565 uses two bytes per pixel instead of four, which halves the memory of decoded
        // banners. Images are cached both in memory and on disk.
        mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        Logger.debug(TAG, "SlideShowView 3");
        // Calls ImageLoader's init with this class's configuration every time a SlideShowView is
        // constructed.
        initImageLoader(mContext);
        myVolleyRequest = new ApiClient(mContext);
        gson = new Gson();
        slideShowTask = new SlideShowTask();
        // initData runs before startPlay. Without a cache, viewPager stays null until data
        // arrives, and each tick returns early.
        initData();
        if (isAutoPlay) {
            startPlay();
        }
    }

    private void startPlay() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first tick comes after 1 second, then one every 4 seconds at a fixed rate.
        scheduledExecutorService.scheduleAtFixedRate(slideShowTask, 1, 4, TimeUnit.SECONDS);
    }

    private void stopPlay() {
        // Stops further ticks, and the executor cannot be reused. onAttachedToWindow creates a new
        // one when playback resumes.
        scheduledExecutorService.shutdown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already started an executor, so this only restarts playback after a
        // detach has shut it down.
        if (isAutoPlay && (scheduledExecutorService == null || scheduledExecutorService.isShutdown())) {
            startPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scheduledExecutorService != null) {
            stopPlay();
        }
        super.onDetachedFromWindow();
    }

    private void initData() {
        imageViewsList = new ArrayList<FastClickImageView>();
        dotViewsList = new ArrayList<View>();
        imageUrls = new ArrayList<String>();
        bannerLists = new ArrayList<Integer>();
        linkUrls = new ArrayList<String>();

        newsResourceAPI = new NewsResourceApi(mContext);

        //加载时的缓存数据
        String oldAdvice = AdviceCache.getAdvice(mContext);

        // Without cached JSON nothing is built here. The pager appears only after the fetch result
        // reaches AdvicePicLoadListener.
        if (oldAdvice == null || oldAdvice.equals("")) {
            //无缓存证明第一次打开，拉取广告
            newsResourceAPI.fetchBanners(new AdvicePicLoadListener(this));
        } else {
            Logger.debug(TAG, "AdviceUtils old" + oldAdvice);
            // Malformed cached JSON makes Gson throw JsonSyntaxException, which escapes the
            // constructor.
            NewsOnlineAdvicePic newsOnlineAdvicePic = gson.fromJson(String.valueOf(oldAdvice), NewsOnlineAdvicePic.class);
            Logger.debug(TAG, "AdviceUtils new" + newsOnlineAdvicePic.toString());
            // The loop trusts getCount. A count larger than the list size throws
            // IndexOutOfBoundsException, and a smaller one drops the extra banners.
            IMAGE_COUNT = newsOnlineAdvicePic.getCount();
            for (int i = 0; i < newsOnlineAdvicePic.getCount(); i++) {
                // The lists start empty, so add(i, ...) at size i appends.
                imageUrls.add(i, newsOnlineAdvicePic.getList().get(i).getImage());

                bannerLists.add(i, newsOnlineAdvicePic.getList().get(i).getBid());
                linkUrls.add(i, newsOnlineAdvicePic.getList().get(i).getLink());
            }
            // Cached banners are shown at once. The fresh fetch result then goes to
            // AdvicePicReloadListener.
            initUI(mContext);
            newsResourceAPI.fetchBanners(new AdvicePicReloadListener(this));
        }
    }

    /**
     * Builds the pages from imageUrls. With no URLs it returns early and leaves the view empty.
     */
    final void initUI(Context context) {

        if (imageUrls == null || imageUrls.size() == 0)
            return;

        LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);

        LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        // Clearing the dot layout and both view lists lets a later call rebuild from scratch.
        dotLayout.removeAllViews();

        imageViewsList.clear();
        dotViewsList.clear();
        // Pads the list for endless looping: the last URL is copied to the front and the first
        // real one to the end. For example, [A,B,C] becomes [C,A,B,C,A], with real pages at 1..3.
        // bannerLists and linkUrls stay unpadded; BannerClickListener maps a page to its banner.
        if (imageUrls.size() > 1) {
            imageUrls.add(0, imageUrls.get(imageUrls.size() - 1));
            // After the insert at 0, index 1 holds the original first URL.
            imageUrls.add(imageUrls.get(1));
        }
        // A single banner gets no padding. SlideShowTask never advances it, because the task
        // requires more than one page.
        for (int i = 0; i < imageUrls.size(); i++) {
            FastClickImageView view = new FastClickImageView(context);
            // The URL is kept as the view tag, and instantiateItem reads it back to load the
            // image.
            view.setTag(imageUrls.get(i));

            view.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViewsList.add(view);

            // There is one dot per padded page, so three banners produce five dots.
            // PageChangeListener uses this count for its bounds.
            ImageView dotView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;
            dotLayout.addView(dotView, params);

            dotViewsList.add(dotView);
        }

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setFocusable(true);

        LinearLayout view_pager = (LinearLayout) findViewById(R.id.view_pager);
        // The cast requires the Context to be an Activity; any other Context throws
        // ClassCastException.
        int screenWidth = CommonUtils.getScreenWidth((Activity) mContext);
        // Height is screenWidth / 64 * 31 in integer math. For a width of 1080, 1080 / 64 = 16 and
        // 16 * 31 = 496 pixels, slightly under the exact 523.
        view_pager
                .setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, screenWidth / 64 * 31));

        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setOnPageChangeListener(new PageChangeListener());

    }

    /**
     * Requests one banner's details by id with a GET. Success goes to AdviceLinkResponseListener
     * and failure to AdviceLinkErrorListener.
     */
    private void getAdviceInfo(int postId) {
        String url = "http://host.example/bbs/v1/banners/" + postId;
        myVolleyRequest.sendRequest(Method.GET, url, null, new AdviceLinkResponseListener(this), new AdviceLinkErrorListener(this));
    }

    /**
     * Reports the click for bid through clickBanner, then opens NewsDetailActivityWebview on the
     * link with isGroup set to false.
     */
    final void startAdviceActivity(int bid, String link) {
        newsResourceAPI.clickBanner(bid);

        Intent intent = new Intent();
        intent.setClass(mContext, NewsDetailActivityWebview.class);
        intent.putExtra("isGroup", false);
        intent.putExtra("url", link);
        mContext.startActivity(intent);
    }

    /**
     * Clears the drawable callback of the first IMAGE_COUNT pages, so those drawables stop
     * referencing their views.
     */
    private void destoryBitmaps() {

        for (int i = 0; i < IMAGE_COUNT; i++) {
            ImageView imageView = imageViewsList.get(i);
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
        }
    }

    /**
     * 执行轮播图切换任务
     */
    private class SlideShowTask implements Runnable {

        @Override
        public void run() {
            // viewPager stays null until initUI has run with data, so earlier ticks do nothing.
            if (viewPager == null) {
                return;
            }
            synchronized (viewPager) {
                if (imageViewsList.size() > 1) {
                    // Wraps modulo the padded page count. With five pages, 3 becomes 4 and 4 wraps
                    // to 0.
                    currentItem = (currentItem + 1) % imageViewsList.size();
                    handler.obtainMessage().sendToTarget();
                }

            }
        }

    }

    /**
     * 当ViewPager中页面的状态发生改变时调用
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        boolean isDragging = false;

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
                    isDragging = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中
                    isDragging = true;
                    break;
                case ViewPager.SCROLL_STATE_IDLE:// 滑动结束
                    // Once scrolling stops, padded page 0 jumps without animation to the last real
                    // page, size - 2. The padded last page jumps to 1. With five pages, 0 goes to
                    // 3 and 4 goes to 1.
                    if (currentItem < 1) {
                        currentItem = dotViewsList.size() - 2;
                        viewPager.setCurrentItem(currentItem, false);
                    } else if (currentItem > dotViewsList.size() - 2) {
                        viewPager.setCurrentItem(1, false);
                        currentItem = 1;
                    }
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pos) {
            // Keeps currentItem in step with swipes, so the next tick continues from the page the
            // user left.
            currentItem = pos;
            Logger.error("banner", "currentItem==" + currentItem);
        }

    }

    /**
     * Configures the global ImageLoader with MD5-hashed disk cache names, one cached size per
     * image in memory, and LIFO loading so the newest request goes first. It also enables the
     * loader's debug logs.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY).denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
        ImageLoader.getInstance().init(config);
    }


    /**
     * Serves the prebuilt image views by position without recycling, so each position always maps
     * to the same view in imageViewsList.
     */
    class BannerPagerAdapter extends PagerAdapter {

        final SlideShowView slideShow = SlideShowView.this;

        private BannerPagerAdapter() {
        }

        /**
         * Uses the View-based PagerAdapter signatures. It removes a page's view when the pager
         * releases that position.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(imageViewsList.get(arg1));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return imageViewsList.size();
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            FastClickImageView view = imageViewsList.get(arg1);
            // The URL comes from the view tag set in initUI. Loading is asynchronous, and failures
            // go to BannerImageLoadListener.
            imageLoader.displayImage(view.getTag().toString(), view, mOptions, new BannerImageLoadListener(this), null);
            ((ViewPager) arg0).addView(imageViewsList.get(arg1));
            // A new listener is attached each time this position is instantiated, replacing the
            // previous one. The listener receives the padded position arg1.
            imageViewsList.get(arg1).setOnClickListener(new BannerClickListener(this, arg1)
            );
            return imageViewsList.get(arg1);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are the image views themselves, so an identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Saves no state, so the pager restores nothing when it is recreated.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

    }


    /**
     * A banner whose image fails to load shows the default banner picture.
     */
    static class BannerImageLoadListener extends SimpleImageLoadingListener {

        final BannerPagerAdapter adapter;

        BannerImageLoadListener(BannerPagerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            ((ImageView) view).setImageResource(R.drawable.news_defult_bg);
        }
    }
}
