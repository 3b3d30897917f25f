/*
 * Hosts two chapter pages in a ViewPager, each a DownloadFragmentDetail in download mode for one
 * course. A radio tab group is kept in step with the pager in both directions. The course id and
 * title come from the launching intent and are copied into every page's arguments. initTabs runs
 * before the pager is set up because onPageSelected uses the tab buttons it assigns. The right
 * title button leaves for another app's main screen.
 */
package cc.qualevex.book.widget;

import cc.qualevex.book.R;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cc.qualevex.app.base.BaseFragmentActivity;
import cc.qualevex.book.fragment.DownloadFragmentDetail;
import cc.qualevex.library.utils.Logger;

@SuppressLint("NewApi")
public class OnlineChapterActivity_backup extends BaseFragmentActivity
		implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Pager positions run 0 and 1, matching the text-only and audio tab indexes.
	 */
	private static final int PAGE_COUNT = 2;

	private static final int NO_POSITION = -1;
	private static final int CHAPTER_TYPE_AUDIO = 1;

	private static final int CHAPTER_TYPE_ONLY_TEXT = 0;

	private static final int TAB_ONLY_TEXT_INDEX = 0;
	private static final int TAB_AUDIO_INDEX = 1;
	private static final int TAB_EXTRA_INDEX = 2;

	private static final String TAG = OnlineChapterActivity_backup.class.getSimpleName();
	private ViewPager viewPager;
	private RadioButton audioTabButton;
	private RadioButton onlyTextTabButton;
	private String courseTitle;
	private int courseId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_chapter_layout);

		Intent intent = getIntent();
		// If the extras are missing, the course id is 0 and the title is null, and these are
		// passed on unchanged to the pages.
		courseId = intent.getIntExtra("course_id", 0);
		courseTitle = intent.getStringExtra("course_title");

		Logger.debug(TAG, "course id = " + courseId + " mCourseTitle="
				+ courseTitle);
		initTitleBar();
		initTabs();

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(new ChapterPagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(this);
	}

	private void initTitleBar() {
		TextView title = (TextView) findViewById(R.id.title_tv);
		title.setText(this.courseTitle);

		Button adminButton = (Button) findViewById(R.id.right_btn);
		adminButton.setVisibility(View.VISIBLE);
		adminButton.setText(R.string.ke_song_ji);
	}

	private void initTabs() {
		audioTabButton = (RadioButton) findViewById(R.id.tab_audio_text);
		onlyTextTabButton = (RadioButton) findViewById(R.id.tab_only_text);
		RadioGroup tabInnerGroup = (RadioGroup) findViewById(R.id.online_chapter_tab_group);
		tabInnerGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Logger.debug(TAG, "onCheckedChanged checkedId=" + checkedId);
		// Maps the checked radio button to its page; other ids leave the pager as it is.
		if (checkedId == R.id.tab_audio_text) {
			viewPager.setCurrentItem(TAB_AUDIO_INDEX);

		} else if (checkedId == R.id.tab_only_text) {
			viewPager.setCurrentItem(TAB_ONLY_TEXT_INDEX);

		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

		Logger.debug(TAG, "onPageSelected position=" + position);

		// Swiping checks the matching tab. The resulting onCheckedChanged then asks for the page
		// already shown.
		switch (position) {
		case TAB_ONLY_TEXT_INDEX:
			onlyTextTabButton.setChecked(true);
			break;
		case TAB_AUDIO_INDEX:
			audioTabButton.setChecked(true);
			break;
		case TAB_EXTRA_INDEX:
			break;
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	public void onBackButtonClick(View view) {
		finish();
	}

	// 右上角按钮,课程集按钮
	public void handleRightButton(View view) {
		// Explicit component in package cc.qualevex.falv, passing select_item 3. This screen then
		// finishes so Back does not return to it.
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("cc.qualevex.falv",
				"cc.qualevex.falv.MainActivity"));

		intent.putExtra("select_item", 3);
		startActivity(intent);
		finish();
	}

	private class ChapterPagerAdapter extends FragmentPagerAdapter {

		public ChapterPagerAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public int getItemPosition(Object object) {
			// Existing page fragments are kept when the data set changes, so getItem is not run
			// again for them.
			return POSITION_UNCHANGED;
		}

		@Override
		public int getCount() {
			return PAGE_COUNT;
		}

		/**
		 * Called only for positions that have no stored fragment yet; the fragment manager reuses
		 * the result after that.
		 */
		@Override
		public Fragment getItem(int position) {
			Logger.debug(TAG, "Fragment getItem pos:" + position);
			DownloadFragmentDetail fragment = new DownloadFragmentDetail();
			fragment.setItemType(DownloadFragmentDetail.MODE_DOWNLOAD);
			Bundle bundle = new Bundle();
			
			// Position 1 (audio) gets chapter type 1 and position 0 (text only) gets type 2; any
			// other position also falls back to 1.
			switch (position) {
			case TAB_AUDIO_INDEX:
				bundle.putInt("chapter_type", CHAPTER_TYPE_AUDIO);
				
				break;
			case TAB_ONLY_TEXT_INDEX:
				bundle.putInt("chapter_type", 2);
				break;
			case TAB_EXTRA_INDEX:
				bundle.putInt("chapter_type", CHAPTER_TYPE_AUDIO);
				break;
			default:
				bundle.putInt("chapter_type", CHAPTER_TYPE_AUDIO);
				break;
			}

			bundle.putInt("course_id", courseId);
			bundle.putString("course_title", courseTitle);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The superclass only detaches the fragment here, so its instance survives for reuse.
			System.out.println("Destroy position " + position);
			super.destroyItem(container, position, object);
		}

	}

}
