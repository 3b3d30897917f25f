/*
 * Shows a course's chapters in two swipeable pages, text-only and audio-with-text, each a
 * DownloadFragmentDetail in download mode. The course id and title come from the starting intent
 * and are copied into every page's arguments together with a chapter type. The radio tabs and the
 * pager are kept in step both ways: checking a tab moves the pager, and a page change reported
 * through the page indicator checks the matching tab. handleRightButton leaves for a main activity
 * in another package.
 */
package cc.qualevex.book;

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
import cc.qualevex.library.indicator.PageIndicator;
import cc.qualevex.library.utils.Logger;

@SuppressLint("NewApi")
public class OnlineChapterActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
	private static final String TAG = OnlineChapterActivity.class
			.getSimpleName();
	private static final int POSITION_NONE = -1;
	private static final int PAGE_COUNT = 2;

	private static final int PAGE_ONLY_TEXT = 0;
	private static final int PAGE_AUDIO_TEXT = 1;

	private static final int TYPE_ONLY_TEXT = 0;
	private static final int TYPE_AUDIO_TEXT = 1;
	private static final int TYPE_ONLY_TEXT_ALT = 2;
	private int courseId;
	private String courseTitle;
	private RadioButton audioTextTab;
	private RadioButton onlyTextTab;
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_chapter_layout);
		Intent intent = getIntent();
		// Falls back to 0 when the extra is missing; OnlineCourseActivity fills it from the tapped
		// book's id.
		this.courseId = intent.getIntExtra("course_id", 0);
		this.courseTitle = intent.getStringExtra("course_title");
		Logger.debug(TAG, "course id = " + this.courseId + " mCourseTitle="
				+ this.courseTitle);
		initTitleBar();
		initTabs();

		ChapterPagerAdapter adapter = new ChapterPagerAdapter(
				getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(adapter);
		// The text-only page, position 0, is shown first.
		viewPager.setCurrentItem(PAGE_ONLY_TEXT);
		// With only two pages, a limit of 1 keeps both fragments alive whichever one is shown.
		viewPager.setOffscreenPageLimit(1);
		// The pager's own instance state is neither saved nor restored, so onCreate's choice of
		// page 0 is what applies.
		viewPager.setSaveEnabled(false);
		Logger.debug(TAG, "onViewCreated");

		PageIndicator indicator = (PageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
		// Page-change callbacks are registered on the indicator, which took the pager in the line
		// above, and not on the pager directly.
		indicator.setOnPageChangeListener(this);

	}

	private void initTitleBar() {
		TextView titleTv=((TextView) findViewById(R.id.title_tv));
		titleTv.setText(this.courseTitle);
		Button button = (Button) findViewById(R.id.right_btn);
		button.setVisibility(View.VISIBLE);
		button.setText(R.string.ke_song_ji);
	}

	private void initTabs() {
		this.audioTextTab = ((RadioButton) findViewById(R.id.tab_audio_text));
		this.onlyTextTab = ((RadioButton) findViewById(R.id.tab_only_text));

		RadioGroup tabGroup = (RadioGroup) findViewById(R.id.online_chapter_tab_group);
		tabGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * Maps the checked tab to its page; checks from any other id are ignored.
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Logger.debug(TAG, "onCheckedChanged checkedId=" + checkedId);
		if (checkedId == R.id.tab_audio_text) {
			this.viewPager.setCurrentItem(PAGE_AUDIO_TEXT);
		} else if (checkedId == R.id.tab_only_text) {
			this.viewPager.setCurrentItem(PAGE_ONLY_TEXT);
		}
	}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	/**
	 * Mirrors the pager back onto the tabs, and positions other than 0 and 1 leave the tabs
	 * unchanged.
	 */
	public void onPageSelected(int position) {
		Logger.debug(TAG, "onPageSelected position=" + position);
		switch (position) {
		case PAGE_ONLY_TEXT:
			this.onlyTextTab.setChecked(true);
			break;
		case PAGE_AUDIO_TEXT:
			this.audioTextTab.setChecked(true);
			break;
		}
	}

	public void onPageScrollStateChanged(int arg0) {
	}

	public void onBackButtonClick(View v) {
		finish();
	}

	public void handleRightButton(View v) {
		Intent intent = new Intent();
		// An explicit component in a separate package. If that activity is not installed,
		// startActivity throws ActivityNotFoundException before finish is reached.
		ComponentName comp = new ComponentName("cc.qualevex.falv",
				"cc.qualevex.falv.MainActivity");
		intent.setComponent(comp);
		intent.putExtra("select_item", 3);
		startActivity(intent);
		finish();
	}

	private class ChapterPagerAdapter extends FragmentPagerAdapter {
		public ChapterPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public int getCount() {
			return PAGE_COUNT;
		}

		/**
		 * Builds a fresh fragment for each page; FragmentPagerAdapter calls this only when it
		 * holds no fragment for the position yet.
		 */
		public Fragment getItem(int position) {
			Logger.debug(TAG, "Fragment getItem pos:" + position);
			DownloadFragmentDetail fragment = new DownloadFragmentDetail();
			fragment.setItemType(DownloadFragmentDetail.MODE_DOWNLOAD);
			Bundle args = new Bundle();
			switch (position) {
			case PAGE_ONLY_TEXT:
				// The text-only page sends chapter type 2 (TYPE_ONLY_TEXT_ALT) rather than
				// TYPE_ONLY_TEXT, and the audio page sends 1.
				args.putInt("chapter_type", TYPE_ONLY_TEXT_ALT);
				break;
			case PAGE_AUDIO_TEXT:
				args.putInt("chapter_type", TYPE_AUDIO_TEXT);
				break;
			// Not reached while getCount returns 2.
			default:
				args.putInt("chapter_type", TYPE_AUDIO_TEXT);
				;
			}
			args.putInt("course_id", OnlineChapterActivity.this.courseId);
			args.putString("course_title", OnlineChapterActivity.this.courseTitle);
			fragment.setArguments(args);
			return fragment;
		}

		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			System.out.println("Destroy position " + position);
			super.destroyItem(container, position, object);
		}

		// always treat pages as changed so they are recreated
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
