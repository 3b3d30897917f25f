/*
 * Runs the bead-roll screen. It reads the divination type and tool id from the launching intent,
 * opens the explanation database, sizes the background and starts an asynchronous bitmap load.
 * Change-button clicks are routed by type: type 1 joins two rolls into a two-digit number, and
 * other types use one roll. A roll swaps the looping large-frame animation for a small-frame one
 * and posts a delayed runnable; finishRoll then draws a random face, records it, shows the
 * database row and re-enables the button. playState drives the button labels and the explain
 * button, while status picks which result slot is filled.
 */
package cc.qualevex.destiny;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.destiny.db.ExplainDao;
import cc.qualevex.destiny.util.BitmapLoader;
import cc.qualevex.destiny.util.DestinyUtils;
import cc.qualevex.library.utils.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * 摇签动画页
 */
public class DestinyBeadRunActivity extends BaseActivity {
	protected static final String TAG = "DestinyBeadRunActivity";
	

	public static DestinyBeadRunActivity instance;

	private Context context;

	private BitmapDrawable backgroundDrawable = new BitmapDrawable();

	private ImageView backgroundView;

	private int divinationType;

	private String toolId;
	// Dynamic images
	private AnimationDrawable animation = new AnimationDrawable();
	private AnimationDrawable shortAnimation = new AnimationDrawable();
	private ImageView beadImage;

	private Button changeButton;

	private Runnable spinRunnable;
	/**
	 * Chooses the slot drawBead fills: 1 means the first slot and any other value the second.
	 * startFrameAnimation and startAltAnimation reset it to 0.
	 */
	private int status = 0;

	private int delayMillis = 600;
	private int resultNumber;
	private ExplainDao dbHelper;

	private SQLiteDatabase database;

	private TextView directionText;

	private TextView nameText;

	private BitmapLoader beadImageLoader;

	private static int screenHeight;

	int updateMessage = 0X222;
	/**
	 * Latest drawn face (beadNumber plus one), set by drawBead and read by recordRoll.
	 */
	private int lastRoll;
	private int firstRoll;
	/**
	 * Used for type 1 only: 1 means the next recorded roll starts a pair, and 2 means it completes
	 * the pair.
	 */
	private int phase = 1;
	/**
	 * 1 means the idle animation is running and explain is disabled; 0 means a result is shown and
	 * explain is enabled. Type 1 also passes through 3 after its first roll and 2 before its
	 * second.
	 */
	private int playState = 1;
	int phaseUnused;

	private void startSpin() {
		spinRunnable = new BeadStartRunnable(this);
		handler.post(spinRunnable);
	}

	/**
	 * Large bitmaps feed the six-frame idle animation and small ones the four-frame rolling
	 * animation; releaseResources recycles both lists and sets them to null.
	 */
	private ArrayList<Bitmap> frames = new ArrayList<Bitmap>();
	private ArrayList<Bitmap> altFrames = new ArrayList<Bitmap>();
	private HashMap<String, String> resultMap;

	RunHandler handler;

	/**
	 * Acts only on updateMessage, and ignores every message once the weakly held activity has been
	 * collected.
	 */
	class RunHandler extends Handler {
		WeakReference<DestinyBeadRunActivity> activityRef;

		RunHandler(DestinyBeadRunActivity activity) {
			activityRef = new WeakReference<DestinyBeadRunActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			DestinyBeadRunActivity activity = activityRef.get();
			if (activity == null) return;
			if (msg.what == updateMessage) {
				updateExplainButton();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData must run first, because setupBackground needs screenHeight and divinationType
		// and initTitleBar indexes its array by divinationType.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.destiny_bead_run);
		initData();
		initViews();
		initTitleBar();
	}

	private void initData() {
		context = this;
		instance = this;
		dbHelper = new ExplainDao(this);
		database = dbHelper.getHelper().getReadableDatabase();
		beadImageLoader = new BitmapLoader();
		handler = new RunHandler(this);
		loadWaitLayout = (LinearLayout) findViewById(R.id.calendar_load_wait);

		Intent intent = getIntent();
		// Integer.parseInt throws NumberFormatException when zhanId is missing or not numeric, so
		// the intent must carry it as a numeric string.
		divinationType = Integer.parseInt(intent.getStringExtra("zhanId"));
		toolId = intent.getStringExtra("toolId");
		screenHeight = CommonUtils.getScreenHeight(this);

	}

	private void initViews() {
		setupBackground();
		directionText = (TextView) findViewById(R.id.bead_gua_direction);
		changeButton = (Button) findViewById(R.id.changeImage);
		nameText = (TextView) findViewById(R.id.bead_gua_name);
		beadImage = (ImageView) findViewById(R.id.bead_image);

		// load bitmaps
		new BeadLoadTask(this).execute(new Void[0]);
		changeButton.setOnClickListener(new ToggleClickListener());
	}

	private void updateExplainButton() {
		Button explainButton = (Button) findViewById(R.id.bead_explain_btn);
		// playState 0 means a result is on screen: explain becomes clickable and dark red, and the
		// change button offers a restart. Any other state removes the listener and greys the
		// button.
		if (playState == 0) {
			explainButton.setOnClickListener(new ExplainClickListener());
			explainButton.setBackgroundResource(R.drawable.destiny_white_btn);
			explainButton.setText(R.string.explain);
			explainButton.setTextColor(CommonUtils.parseColor("#910000"));
			changeButton.setText(R.string.re_start);
		} else {
			explainButton.setOnClickListener(null);
			explainButton.setText(R.string.explain);
			explainButton.setBackgroundResource(R.drawable.destiny_white_btn_unclick);
			explainButton.setTextColor(CommonUtils.parseColor("#b3b3b3"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume replaces the handler, and releaseResources only clears what was posted
		// through the handler current at that time.
		handler = new RunHandler(this);
	}

	LinearLayout loadWaitLayout;

	/**
	 * Loads each list only when it is null or empty, so repeated calls keep bitmaps already in
	 * memory.
	 */
	final void loadBitmaps() {

		// load bead images
		if (frames == null) frames = beadImageLoader.loadBeadBitmapsLarge(
				context, screenHeight);
		else if (frames.size() == 0)
			frames = beadImageLoader.loadBeadBitmapsLarge(context,
					screenHeight);

		if (altFrames == null) altFrames = beadImageLoader.loadBeadBitmapsSmall(
				context, screenHeight);
		else if (altFrames.size() == 0)
			altFrames = beadImageLoader.loadBeadBitmapsSmall(context,
					screenHeight);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		database.close();
		dbHelper.close();
		releaseResources();
		System.gc();
	}

	private void releaseResources() {
		if (handler != null) {
			if (mode == 1) handler.removeMessages(updateMessage);
			// A null token removes every pending message and runnable on this handler, whatever
			// value mode holds.
			handler.removeCallbacksAndMessages(null);
		}
		handler = null;
		animation.stop();
		// The background is cleared before recycling, so the view stops drawing from bitmaps that
		// are about to be recycled.
		beadImage.setBackgroundDrawable(null);
		BitmapLoader.recycleBitmaps(frames);
		BitmapLoader.recycleBitmaps(altFrames);
		frames = null;
		altFrames = null;
	}

	private void toggleRun() {
		// Single-roll cycle for types other than 1. State 1 rolls into slot one and moves straight
		// to 0; state 0 restarts the idle animation and clears both slots. status is set after
		// startRolling because startAltAnimation resets it to 0.
		if (playState == 1) {
			startRolling();
			setRestartState();
			status = 1;
		} else if (playState == 0) {
			startFrameAnimation();
			setRunningState();
			resetResults();
		}
	}

	int mode;

	private void handlePlayClick() {
		// Two-roll cycle for type 1. State 1 starts the first roll into slot one and shows go on.
		// State 3 returns to the idle animation, and setStopState then overrides
		// startFrameAnimation's playState 1 with 2. State 2 starts the second roll, which lands in
		// slot two because startAltAnimation zeroes status. State 0 clears the results.
		if (playState == 1) {
			startRolling();
			setGoOnState();
			status = 1;
			changeButton.setEnabled(false);
		} else if (playState == 3) {
			stopAnimation();
			setStopState();
		} else if (playState == 2) {
			setRestartState();
			status = 2;
			startRolling();
		} else if (playState == 0) {
			startFrameAnimation();
			setRunningState();
			status = 2;
			resetResults();
		}

	}

	private void stopAnimation() {
		shortAnimation.stop();
		startFrameAnimation();
	}

	private void startRolling() {
		// The button is disabled and its listener removed so no click can start another roll;
		// finishRoll restores both.
		changeButton.setEnabled(false);
		changeButton.setOnClickListener(null);
		animation.stop();
		startAltAnimation();
		handler.postDelayed(new BeadRefreshRunnable(this), delayMillis);
	}

	private void setRestartState() {
		changeButton.setText(R.string.re_start);

		playState = 0;
	}

	private void setStopState() {
		changeButton.setText(R.string.stop);

		playState = 2;
	}

	private void setGoOnState() {
		changeButton.setText(R.string.go_on);

		playState = 3;
	}

	private void setRunningState() {
		changeButton.setText(R.string.stop);

		playState = 1;
	}

	private void setupBackground() {
		backgroundView = (ImageView) findViewById(R.id.bread_background);
		ViewGroup.LayoutParams params = backgroundView.getLayoutParams();
		// Both sides scale with screen height: a 1200-pixel screen gives a view 1000 high and 700
		// wide.
		params.height = screenHeight * 5 / 6;
		params.width = screenHeight * 7 / 12;
		backgroundView.setLayoutParams(params);
		backgroundView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		if (divinationType == 1) {
			BitmapDrawable bitmapDrawable = new BitmapDrawable(
					BitmapLoader.loadDrawableBitmap(context,
							R.drawable.wen_shu_gua_background));
			backgroundView.setBackgroundDrawable(bitmapDrawable);
		} else {
			BitmapDrawable bitmapDrawable = new BitmapDrawable(
					BitmapLoader.loadDrawableBitmap(context,
							R.drawable.guan_yin_gua_backgourd));
			backgroundView.setBackgroundDrawable(bitmapDrawable);
		}
	}

	public void recordRoll() {
		// Type 1 stores the first roll and on the second joins the digits as text, so first 3 and
		// last 5 give 35. Type 2 uses the single roll, and any other type records nothing.
		if (divinationType == 1) {
			if (phase == 1) {
				firstRoll = lastRoll;
				phase = 2;
			} else if (phase == 2) {
				resultNumber = Integer.parseInt(Integer.toString(firstRoll)
						+ Integer.toString(lastRoll));
				showResult(resultNumber);
				phase = 1;
			}
		} else if (divinationType == 2) {
			showResult(lastRoll);
			resultNumber = lastRoll;
		}
	}

	public void finishRoll() {
		// drawBead must come before recordRoll, because it sets the lastRoll that recordRoll
		// reads.
		backgroundDrawable = drawBead();
		recordRoll();
		startSpin();
		beadImage.setBackgroundDrawable(backgroundDrawable);
		changeButton.setEnabled(true);
		changeButton.setOnClickListener(new ToggleClickListener());
	}

	public void startFrameAnimation() {
		playState = 1;
		updateExplainButton();
		if (frames == null || frames.size() == 0) frames = beadImageLoader.loadBeadBitmapsLarge(
				context, screenHeight);
		animation = buildAnimation(frames);
		beadImage.setBackgroundDrawable(animation);
		animation.start();
		status = 0;
	}

	public void startAltAnimation() {
		status = 0;
		if (null != altFrames && altFrames.size() == 0) altFrames = beadImageLoader.loadBeadBitmapsSmall(
				context, screenHeight);
		shortAnimation = buildAltAnimation(altFrames);
		beadImage.setBackgroundDrawable(shortAnimation);
		shortAnimation.start();
	}

	private void resetResults() {
		DestinyUtils.setExplainImage(this, context, divinationType, R.id.bead_result_one,
				-1);
		DestinyUtils.setExplainImage(this, context, divinationType, R.id.bead_result_two,
				-1);
		directionText.setText("");
		nameText.setText("");
	}

	public void showResult(int number) {
		resultMap = new HashMap<String, String>();
		if (divinationType == 1) {
			resultMap = dbHelper.queryExplain(database, divinationType, number);

			// Full-width brackets are swapped for their vertical presentation forms. The first
			// three characters go to the direction text and the rest to the name, so a title
			// shorter than three characters makes substring throw.
			String name = resultMap.get("title").replace("（", "︵").replace("）", "︶");
			directionText.setText(name.substring(0, 3));
			nameText.setText(name.substring(3, name.length()));
		} else {
			resultMap = dbHelper.queryExplainByCode(database, divinationType,
					Integer.toString(number));
			nameText.setText(resultMap.get("title"));
		}

	}

	private AnimationDrawable buildAnimation(ArrayList<Bitmap> frames) {
		AnimationDrawable beadAnimation = new AnimationDrawable();
		// The list needs at least six bitmaps; six frames of 200 ms loop every 1.2 seconds.
		for (int i = 0; i < 6; i++) {
			Drawable beadDrawFrame = new BitmapDrawable(getResources(),
					frames.get(i));
			beadAnimation.addFrame(beadDrawFrame, 200);
			beadAnimation.setOneShot(false);
		}
		return beadAnimation;
	}

	private AnimationDrawable buildAltAnimation(ArrayList<Bitmap> frames) {
		AnimationDrawable beadAnimation = new AnimationDrawable();
		for (int i = 0; i < 4; i++) {
			Drawable beadDrawFrame = new BitmapDrawable(getResources(),
					frames.get(i));
			beadAnimation.addFrame(beadDrawFrame, 200);
			beadAnimation.setOneShot(false);
		}

		return beadAnimation;
	}

	private BitmapDrawable drawBead() {
		Random random = new Random();
		// Example: if nextInt gives -17, its absolute value 17 modulo 6 is 5, so slot image and
		// bitmap use index 5 and lastRoll becomes 6.
		int beadNumber = Math.abs(random.nextInt()) % 6;
		lastRoll = beadNumber + 1;
		if (status == 1) DestinyUtils.setExplainImage(this, context, divinationType,
				R.id.bead_result_one, beadNumber);
		else DestinyUtils.setExplainImage(this, context, divinationType,
				R.id.bead_result_two, beadNumber);
		Bitmap bitmap = beadImageLoader.loadBeadBitmap(context, screenHeight,
				beadNumber);
		return new BitmapDrawable(getResources(), bitmap);
	}

	/**
	 * 头部操作栏
	 */
	private void initTitleBar() {
		Button back = (Button) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new BeadRunFinishListener(this));

		TextView pageTitle = (TextView) findViewById(R.id.title);
		pageTitle.setVisibility(View.VISIBLE);
		// The index is divinationType minus one, so type 1 takes the first entry.
		pageTitle.setText(getResources().getStringArray(R.array.guaName)[divinationType - 1]);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		int viewTop = getWindow().findViewById(android.R.id.content).getTop();
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.destiny_layout);

		LinearLayout titleBar = (LinearLayout) findViewById(R.id.destiny_bead_run_title);
		// The height is screen height minus the content's top offset and the title bar: 1920, 75
		// and 150 give 1695. It is recomputed on every focus change, gained or lost.
		int resultHeight = screenHeight - viewTop - titleBar.getHeight();
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, resultHeight));
	}

	private class ToggleClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Type 1 uses the two-roll cycle, and every other type uses the single-roll toggle.
			if (divinationType == 1) handlePlayClick();
			else toggleRun();

		}
	}

	private class ExplainClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// updateExplainButton attaches this listener when playState is 0; it passes the latest
			// resultNumber and resultMap.
			DestinyUtils.openResult(DestinyBeadRunActivity.this, context,
					divinationType, toolId, resultNumber, resultMap);
		}
	}
}
