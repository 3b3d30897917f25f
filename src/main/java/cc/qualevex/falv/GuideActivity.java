/*
 * Shows a row of swipeable intro pages and an enter button that opens MainActivity and closes this
 * screen. Each page pairs a drawable from guideImages with the background colour at the same index
 * in guideColors. buildDot creates every page layout up front in pageViews, and GuidePagerAdapter
 * then serves those layouts by position. Page changes go to GuidePageChangeListener, and the enter
 * button starts hidden.
 */
package cc.qualevex.falv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cc.qualevex.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户欢迎页面。
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {
	// ////////////////////////////////////////////////////////////////
	// 视图变量
	// ////////////////////////////////////////////////////////////////
	// 引导页面列表
	List<LinearLayout> pageViews = new ArrayList<LinearLayout>();
	Button enterButton;

	private LinearLayout pageLayout;
	private ViewPager viewPager;
	private List<ImageView> dotImages = new ArrayList<ImageView>();
	// 起始屏幕图片
	private int[] guideImages = { R.drawable.guide_1, R.drawable.guide_2,
			R.drawable.guide_3 };
    /**
     * Indexed in step with guideImages inside buildDot, so it needs at least as many entries as
     * there are images.
     */
    private int[] guideColors = {R.color.guide_1_color, R.color.guide_2_color, R.color.guide_3_color};

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_guide_layout);
		// 构建引导页面
		this.buildDot();

		enterButton = (Button) findViewById(R.id.btn_enter_main);
		enterButton.setOnClickListener(this);
		// The button starts hidden, and nothing else in this class makes it visible again.
		enterButton.setVisibility(View.GONE);
		this.viewPager = (ViewPager) findViewById(R.id.vp_guide);
		GuidePagerAdapter vpAdapter = new GuidePagerAdapter();
		viewPager.setAdapter(vpAdapter);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));

	}

	/**
	 * 为每张引导图构建一个页面
	 */
	private void buildDot() {
		for (int i = 0; i < guideImages.length; i++) {
			ImageView imageView = new ImageView(GuideActivity.this);
			imageView.setImageResource(guideImages[i]);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			// pageLayout is overwritten on each pass. pageViews is what keeps every page, for
			// example three layouts for the three images.
			pageLayout = new LinearLayout(GuideActivity.this);
			// The same params object is used for both the image and its page layout, so the
			// bottom-alignment rule applies to both.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			imageView.setLayoutParams(params);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
            pageLayout.setBackgroundResource(guideColors[i]);
			pageLayout.setLayoutParams(params);
			pageLayout.addView(imageView);

			pageViews.add(pageLayout);
		}

	}

	private class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so an identity check is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LinearLayout layout = pageViews.get(position);
			// The same prebuilt layout instance is reused. destroyItem detaches it so it can be
			// added again when the page scrolls back into view.
			container.addView(layout);

			return layout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			container.removeView(view);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_enter_main:
			Intent intent = new Intent(this, MainActivity.class);
			this.startActivity(intent);
			this.finish();
			break;

		}

	}

}
