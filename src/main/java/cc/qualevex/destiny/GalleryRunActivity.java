/*
 * Plays a one-shot frame animation, then queries a random entry from the explanation database and
 * flips the result container to show its title. The "direction" extra decides both the frame order
 * and the flip's third argument, so initHeader must read it before bindViews builds the frames.
 * RunFrameAnimation's onFrameEnd hook calls loadResult and then startFlip. Flip3dAnimation reports
 * progress through onTimeChanged, which swaps to the result side once and enables the change and
 * explain buttons. The change button replays the frames and broadcasts "shuluohan_tag";
 * refreshReceiver uses that broadcast to disable the buttons while the frames run.
 */
package cc.qualevex.destiny;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qualevex.destiny.animation.Flip3dAnimation;
import cc.qualevex.destiny.animation.FrameAnimationDrawable;
import cc.qualevex.destiny.db.ExplainDao;
import cc.qualevex.destiny.util.DestinyUtils;
import cc.qualevex.library.utils.CommonUtils;

import java.util.HashMap;

public class GalleryRunActivity extends Activity implements View.OnClickListener, Flip3dAnimation.TimeListener {

	/**
	 * Set to the activity in onCreate, so it holds the most recently created one.
	 */
	public static GalleryRunActivity instance = null;
	ImageView galleryImage;
	FrameLayout resultFrontLayout;

	private ExplainDao dbHelper;
	private SQLiteDatabase db;
	private ImageView resultBackImage;
	private FrameLayout containerLayout;

	/**
	 * Null until the first startFlip. Each flip replaces it, and onDestroy cancels the latest one.
	 */
	Flip3dAnimation flipAnimation = null;

	private Button changeButton, explainButton;
	private HashMap<String, String> resultData;
	/**
	 * Code drawn by the last loadResult, in the range 0 to 499. The explain button passes it on.
	 */
	private int randomNumber;
	private TextView titleText;
	private String TAG = GalleryRunActivity.class.getSimpleName();

	/**
	 * Built once in bindViews and restarted for each replay. ShuluohanChangeReceiver reads
	 * isRunning on it.
	 */
	FrameAnimationDrawable frameAnimation;
	private RelativeLayout resultBackLayout;
	private Context appContext;

	/**
	 * Incremented by showResultSide. onResume treats zero as meaning no result has been shown yet.
	 */
	int flipCount = 0;

	/**
	 * initHeader always overwrites this initial 1 with the intent extra, before bindViews reads
	 * it.
	 */
	private int direction = 1;
	/**
	 * Fixed at 3 in this code. The same value goes to the explanation query and to openResult.
	 */
	private int resultType = 3;

	/**
	 * onStart registers this receiver for "shuluohan_tag" and onDestroy unregisters it. It calls
	 * resetButtons when a broadcast arrives while the frames are running.
	 */
	public BroadcastReceiver refreshReceiver = new ShuluohanChangeReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_run);
		appContext = this;
		// initHeader must run before bindViews, because bindViews chooses the frame order from
		// direction and initHeader sets direction from the intent.
		initHeader();
		bindViews();
		instance = this;

		dbHelper = new ExplainDao(this);
		// One readable database is opened here and reused by every loadResult query.
		db = dbHelper.getHelper().getReadableDatabase();

		resultData = new HashMap<String, String>();
	}

	/**
	 * Greys both buttons and removes their listeners, so taps do nothing until enableButtons runs.
	 * It is called when the views are bound, on each replay and from refreshReceiver.
	 */
	final void resetButtons() {
		changeButton.setBackgroundResource(R.drawable.destiny_white_btn_unclick);
		explainButton.setBackgroundResource(R.drawable.destiny_white_btn_unclick);

		changeButton.setTextColor(CommonUtils.parseColor("#999999"));
		explainButton.setTextColor(CommonUtils.parseColor("#999999"));

		changeButton.setOnClickListener(null);
		explainButton.setOnClickListener(null);
	}

	/**
	 * Restores the listeners and the red text. In this class only showResultSide calls it, so the
	 * buttons work only once a result is shown.
	 */
	private void enableButtons() {
		changeButton.setOnClickListener(this);
		explainButton.setOnClickListener(this);

		changeButton.setBackgroundResource(R.drawable.destiny_white_btn_normal);
		explainButton.setBackgroundResource(R.drawable.destiny_white_btn_normal);

		changeButton.setTextColor(this.getResources().getColor(R.color.redtext));
		explainButton.setTextColor(this.getResources().getColor(R.color.redtext));
	}

	final void loadResult() {
		// Math.random() lies in [0, 1), so the code runs from 0 to 499. For example, 0.7321 * 500
		// = 366.05, which truncates to 366.
		randomNumber = (int) (Math.random() * 500);
		// The returned map replaces the previous result. Its "title" entry is shown, and the
		// explain button later passes the whole map on.
		resultData = dbHelper.queryExplainByCode(db, resultType, formatNumber(randomNumber));

		titleText.setText(resultData.get("title"));
	}

	/**
	 * Starts the frame animation right away, so the run begins as soon as onCreate finishes.
	 */
	private void bindViews() {
		galleryImage = (ImageView) findViewById(R.id.galley3);
		explainButton = (Button) findViewById(R.id.explain_btn);
		changeButton = (Button) findViewById(R.id.change_btn);
		resultBackImage = (ImageView) findViewById(R.id.result_imageView_back);
		resultFrontLayout = (FrameLayout) findViewById(R.id.result_front);
		containerLayout = (FrameLayout) findViewById(R.id.container);
		resultBackLayout = (RelativeLayout) findViewById(R.id.result_back);
		titleText = (TextView) findViewById(R.id.shuoluohan_back_tv);

		resetButtons();
		frameAnimation = new RunFrameAnimation(this);
		// Direction 0 plays the frames in descending order: four jia frames at 200 ms, three ys
		// frames at 100 ms, two ys06-to-ys01 sweeps at 50 ms, five more sweeps with the last one
		// slowing to 200 ms, then js04 and js03. That is 51 frames, whose durations add up to 5600
		// ms.
		if (direction == 0) {
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.jia04), 200);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.jia03), 200);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.jia02), 200);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.jia01), 200);

			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys06), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys05), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys04), 100);

			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys06), 50);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys05), 50);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys04), 50);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys03), 50);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys02), 50);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys01), 50);

			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys06), 50);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys05), 50);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys04), 50);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys03), 50);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys02), 50);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys01), 50);

			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys06), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys05), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys04), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys03), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys02), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys01), 100);

			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys06), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys05), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys04), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys03), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys02), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys01), 100);

			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys06), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys05), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys04), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys03), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys02), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys01), 100);

			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys06), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys05), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys04), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys03), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys02), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys01), 100);

			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys06), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys05), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys04), 200);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys03), 200);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys02), 200);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys01), 200);

			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.js04), 250);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.js03), 250);

		} else {
			// Any other direction plays ascending order with a longer tail: the same opening,
			// thirty frames at 100 ms, ys01 to ys04 at 200 ms, then js01 to js04 at 250 ms. That
			// is 57 frames, adding up to 6500 ms.
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.jia01), 200);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.jia02), 200);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.jia03), 200);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.jia04), 200);

			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys04), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys05), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys06), 100);

			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys01), 50);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys02), 50);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys03), 50);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys04), 50);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys05), 50);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys06), 50);

			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys01), 50);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys02), 50);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys03), 50);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys04), 50);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys05), 50);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys06), 50);

			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys01), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys02), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys03), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys04), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys05), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys06), 100);

			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys01), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys02), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys03), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys04), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys05), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys06), 100);

			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys01), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys02), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys03), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys04), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys05), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys06), 100);

			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys01), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys02), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys03), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys04), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys05), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys06), 100);

			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys01), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys02), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys03), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys04), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys05), 100);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys06), 100);

			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys01), 200);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys02), 200);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys03), 200);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.ys04), 200);

			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.js01), 250);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.js02), 250);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.js03), 250);
			frameAnimation.addFrame(this.getResources().getDrawable(R.drawable.js04), 250);

		}
		// One-shot means the animation stops on its last frame instead of looping, and isRunning
		// turns false once it has played through.
		frameAnimation.setOneShot(true);
		galleryImage.setBackgroundDrawable(frameAnimation);
		frameAnimation.start();
	}

	/**
	 * Shows the container with its front layout and hides the back layout, so each flip starts
	 * from the front. showResultSide later swaps the two layouts.
	 */
	final void startFlip() {

		containerLayout.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		resultBackImage.setVisibility(View.VISIBLE);
		resultFrontLayout.setVisibility(View.VISIBLE);
		resultBackLayout.setVisibility(View.GONE);
		// The first two constructor arguments are half the container's width and height. For
		// example, a 600 by 400 container gives 300 and 200.
		float centerX = containerLayout.getWidth() / 2.0f;
		float centerY = containerLayout.getHeight() / 2.0f;

		// Direction 1 passes false as the third argument, and every other value passes true.
		if (direction == 1) {
			flipAnimation = new Flip3dAnimation(centerX, centerY, false);
		} else {
			flipAnimation = new Flip3dAnimation(centerX, centerY, true);
		}
		// Set before the animation starts, so the first onTimeChanged call past 0.5 can swap
		// sides.
		flipping = true;

		if (flipAnimation != null) {
			flipAnimation.setListener(this);
			flipAnimation.setFillAfter(true);
			containerLayout.startAnimation(flipAnimation);
		}

	}

	@Override
	public void onClick(View v) {
		// change_btn hides the result views, disables the buttons and replays the frames.
		// explain_btn hands the current result to DestinyUtils.openResult.
		int id = v.getId();
		if (id == R.id.change_btn) {
			galleryImage.setVisibility(View.VISIBLE);
			containerLayout.setVisibility(View.GONE);
			resultBackImage.setVisibility(View.GONE);
			titleText.setVisibility(View.GONE);
			resultBackLayout.setVisibility(View.GONE);
			resetButtons();
			// The frames replay only when they are not already running. The broadcast that follows
			// reaches refreshReceiver, which disables the buttons again while the frames run.
			if (!frameAnimation.isRunning()) {
				frameAnimation.start();

				Intent intent = new Intent();
				intent.setAction("shuluohan_tag");
				intent.putExtra("isChange", 1);
				appContext.sendBroadcast(intent);
			} else {
				resetButtons();
			}

		} else if (id == R.id.explain_btn) {
			// Direction goes as a string, together with the code and map from the last loadResult,
			// so the same drawn result is handed on.
			DestinyUtils.openResult(this, appContext, resultType, Integer.toString(direction), randomNumber, resultData);
		}
	}

	private void initHeader() {
		// Falls back to 0 when the extra is missing. The two age-check listeners send 1 and 0.
		direction = getIntent().getIntExtra("direction", 0);
		Button back = (Button) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new BackClickListener(this));
		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.luohan_destiny_title);
	}

	/**
	 * Left-pads the code to three digits: 7 becomes "007" and 42 becomes "042". Values from 100 to
	 * 499 are returned unchanged, for example "366".
	 */
	private String formatNumber(int number) {
		if (number < 10) {
			return "00" + number;
		} else if (number > 9 && number < 100) {
			return "0" + number;
		} else {
			return "" + number;
		}
	}

	/**
	 * Set by startFlip and cleared after the swap, so showResultSide runs at most once per flip
	 * however often onTimeChanged fires.
	 */
	private boolean flipping;

	/**
	 * True when onPause stopped a running frame animation that onResume must start again.
	 */
	private boolean stoppedOnPause;

	@Override
	public void onTimeChanged(float time) {
		// For example, a reported time of 0.52 triggers the swap, and any later calls are ignored
		// until the next startFlip.
		if (flipping && time > 0.5f) {
			showResultSide();
			flipping = false;
		}
	}

	/**
	 * Hides the front, shows the result back layout, enables the buttons and counts the flip for
	 * onResume.
	 */
	private void showResultSide() {

		resultFrontLayout.setVisibility(View.GONE);
		resultBackLayout.setVisibility(View.GONE);
		resultBackLayout.setVisibility(View.VISIBLE);
		enableButtons();
		flipCount++;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only a run still in progress is stopped. Once the frames have finished, nothing changes
		// here and onResume relies on flipCount.
		if (frameAnimation != null && frameAnimation.isRunning()) {
			frameAnimation.stop();
			stoppedOnPause = true;
		}
		if (flipAnimation != null) {
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		filter.addAction("shuluohan_tag");
		// The receiver is registered on every start, so a replay broadcast can disable the buttons
		// while the frames run.
		appContext.registerReceiver(refreshReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After at least one flip, resuming keeps the result on screen instead of replaying the
		// run, unless a run was interrupted by the pause.
		if (frameAnimation != null && !frameAnimation.isRunning() && (flipCount == 0 || stoppedOnPause)) {
			frameAnimation.start();
		}
		stoppedOnPause = false;
		if (flipAnimation != null) {
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver registered in onStart is removed before the frames are released and the
		// flip is cancelled.
		appContext.unregisterReceiver(refreshReceiver);
		if (frameAnimation != null) {
			// Detaches the frames. The drawable must not be drawn again after this.
			recycleFrames(frameAnimation);
		}
		if (flipAnimation != null) {
			flipAnimation.cancel();
		}
		System.gc();
	}

	/**
	 * Stops the animation and detaches all callbacks, so the frames no longer point back at the
	 * view. The bitmaps are shared with the resource cache and are not recycled. A null argument
	 * does nothing.
	 */
	private static void recycleFrames(AnimationDrawable drawable) {
		if (drawable == null) {
			return;
		}

		drawable.stop();
		for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
			Drawable frame = drawable.getFrame(i);
			frame.setCallback(null);
		}
		drawable.setCallback(null);
	}

}
