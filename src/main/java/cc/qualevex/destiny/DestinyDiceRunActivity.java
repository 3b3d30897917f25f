/*
 * Runs the dice-casting screen, where a tap on the change button starts or stops a cast and each
 * finished cast is looked up in the explain database. TapClickListener sends zhanId 1 to
 * onSpecialTapped and other ids to onDiceTapped, and startSpin schedules a repeating
 * DiceRunTimerTask on the timer. SpinHandler turns message codes into four steps: roll the dice,
 * settle them, show the result, and reset. Showing a result picks random faces, turns them into a
 * gua number, looks up and displays the gua, and enables the explain button. onPause cancels the
 * timer and drops the handler, and onResume rebuilds both.
 */
package cc.qualevex.destiny;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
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
import cc.qualevex.library.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Dice-run activity: rolls the dice (one die for zhanId 2, two otherwise),
 * shows the resulting gua and offers its explanation.
 */
public class DestinyDiceRunActivity extends BaseActivity {
	private ImageView backgroundView;
	private RelativeLayout destinyLayout;
	private Button explainButton;
	private Button changeButton;
	/**
	 * Spin frame animations put on both dice while running; startSpin starts them, and
	 * showDiceResult and onPause stop them.
	 */
	AnimationDrawable yellowAnim = new AnimationDrawable();
	AnimationDrawable whiteAnim = new AnimationDrawable();
	Context context;
	ImageView yellowImage, whiteImage;
	int changeButtonState, spinState;
	Bitmap yellowBitmap;
	Bitmap whiteBitmap;
	private TextView directionText, guaNameText;
	/**
	 * Full screen height from initData; it sizes the background and feeds the content height
	 * worked out in onWindowFocusChanged.
	 */
	private int screenHeight;

	/**
	 * Result drawables rebuilt by showDiceResult through createSpinDrawable, each holding six
	 * copies of one face.
	 */
	private AnimationDrawable yellowFrames = new AnimationDrawable();
	private AnimationDrawable whiteFrames = new AnimationDrawable();
	/**
	 * Frame bitmaps for each die: createIdleDrawable reads indices 0-9 and createSpinDrawable
	 * reads 11-15, so each list needs at least 16 entries before a result is shown.
	 */
	ArrayList<Bitmap> yellowBitmaps = new ArrayList<Bitmap>();

	ArrayList<Bitmap> whiteBitmaps = new ArrayList<Bitmap>();

	private TimerTask spinTask;
	/**
	 * Per-die list of [x, y, angle]: pixel offsets from the die's layout spot and the last roll
	 * angle in degrees. rollDice replaces all three, animateDice with logic number 2 zeroes x and
	 * y, and showDiceResult resets them to the resting spots.
	 */
	private List<Integer> whiteOffsets, yellowOffsets;

	SpinHandler handler;

	/**
	 * Milliseconds used both as the timer period and as every dice tween's duration, so each
	 * tick's move lasts one full period.
	 */
	private int spinDuration = 600;
	/**
	 * Replaced in onResume because onPause cancels it, and a cancelled java.util.Timer cannot
	 * schedule again.
	 */
	private Timer timer = new Timer();
	/**
	 * contentHeight stays 0 until onWindowFocusChanged runs; rollDice and animateDice scale the
	 * dice travel from it.
	 */
	private int statusBarHeight, contentHeight;
	/**
	 * Message codes: SpinHandler compares msg.what against these four values, and pendingMessage
	 * is set to one of them at each step.
	 */
	private int msgSpinStart = 273;
	private int msgStopSpin = 546;
	private int msgShowResult = 819;
	private int animMode = 0; // 0 -- spinning, 1 -- only the first result image is shown, 2 -- both result images are shown
	private int msgReset = 1365;
	private int animState;// 动画结果标识，1--存在，0--不存在
	private int stopState;// 停止动画结果标识，1--存在，0--不存在
	private int resultState;// 显示卦象结果标识，1--存在，0--不存在
	private int running = 1;// 1---处于运转尚未停止状态，0--处于已经停止状态
	private static final String logTag = DestinyDiceRunActivity.class
			.getSimpleName();
	/**
	 * Holds the code for the current step: msgSpinStart after startSpin, msgStopSpin after a stop
	 * tap, and msgShowResult after settleDice.
	 */
	int pendingMessage;
	/**
	 * Die distance from centre in pixels: initData sets screen width / 8 for the starting spots
	 * (1080 gives 135), and each roll replaces it with contentHeight / 8.
	 */
	private int diceOffset;

	private TranslateAnimation translateAnimation;
	/**
	 * yellowResult and whiteResult hold the 1-5 faces picked in createSpinDrawable; resultNumber
	 * is the gua number built from them.
	 */
	private int resultNumber, yellowResult, whiteResult;
	/**
	 * Readable database opened in initData and closed in onDestroy; showGua queries through it.
	 */
	private SQLiteDatabase database;

	private ExplainDao dbHelper;
	private HashMap<String, String> guaInfo;
	/**
	 * Lets onResume skip its first call, which follows onCreate while no spin task exists yet.
	 */
	private Boolean firstResume = true;
	/**
	 * Set by onPause only when a live spin task was cancelled; onResume uses it to reschedule the
	 * task for a stopped cast.
	 */
	private boolean spinPaused;
	private String guaTitle;
	LinearLayout waitLayout;

	private String[] titles;
	int zhanId;
	private String toolId;
	/**
	 * Static handle to the most recently created instance, set in initData.
	 */
	public static DestinyDiceRunActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.destiny_dice_run);
		// Must run first: initData sets zhanId, context and screenHeight, which bindViews and
		// initTitleBar read.
		initData();
		bindViews();
		initTitleBar();
		changeButton = (Button) findViewById(R.id.dice_change_btn);
		changeButton.setOnClickListener(new TapClickListener());
		loadData();
	}

	/**
	 * Restores default state after the reset animation.
	 */
	private void resetState() {
		// Reattaches the tap listener that onDiceTapped removed while stopping.
		changeButton.setOnClickListener(new TapClickListener());
		animState = 0;
	}

	/**
	 * Moves both dice to new random positions and shows the spin frames.
	 */
	private void rollBothDice() {

		// Each call tweens the die from its stored offset to a new random point and returns the
		// same list, now holding the new values.
		yellowOffsets = rollDice(yellowImage, yellowOffsets);
		whiteOffsets = rollDice(whiteImage, whiteOffsets);
		showSpinFrames();
		spinState = 0;
	}

	/**
	 * Stops dice spin and tweens each die to its settled position.
	 */
	private void settleDice() {

		// zhanId 2 uses a single die, tweened back to centre; otherwise yellow moves to the left
		// and white to the right.
		if (zhanId == 2) {
			animateDice(yellowImage, yellowOffsets, 2);
		} else {
			animateDice(yellowImage, yellowOffsets, 0);
			animateDice(whiteImage, whiteOffsets, 1);
		}
		// The next step shows the result; the button stays disabled until showDiceResult enables
		// it again.
		pendingMessage = msgShowResult;
		changeButton.setEnabled(false);
		stopState = 0;
	}

	/**
	 * Displays the resulting frames and updates the hexagram label.
	 */
	private void showDiceResult() {

		yellowAnim.stop();
		whiteAnim.stop();
		changeButton.setEnabled(true);
		changeButton.setOnClickListener(new TapClickListener());

		// Building these also picks the random faces into yellowResult and whiteResult, so it has
		// to come before resultNumber is computed.
		yellowFrames = createSpinDrawable(yellowBitmaps, 0);
		whiteFrames = createSpinDrawable(whiteBitmaps, 1);
		whiteImage.setBackgroundDrawable(whiteFrames);
		yellowImage.setBackgroundDrawable(yellowFrames);
		// Resting spots match where settleDice left each die, since after any roll diceOffset
		// equals the contentHeight / 8 that animateDice used.
		if (zhanId == 2) {
			yellowOffsets = new ArrayList<Integer>(Arrays.asList(0, 0, 0));
		} else {
			yellowOffsets = new ArrayList<Integer>(Arrays.asList(-diceOffset, 0,
					0));
			whiteOffsets = new ArrayList<Integer>(Arrays.asList(diceOffset, 0,
					0));
		}
		// zhanId 1 joins the two faces as decimal digits: yellow 3 and white 5 give "35", which
		// parses to 35. Other ids use the yellow face alone.
		if (zhanId == 1) {
			resultNumber = Integer.parseInt(Integer.toString(yellowResult)
					+ Integer.toString(whiteResult));
		} else {
			resultNumber = yellowResult;
		}
		showGua(resultNumber);
		updateExplainButton();
		// Cancels the repeating task so no further ticks arrive after the result.
		if (spinTask != null) {
			spinTask.cancel();
			spinTask = null;
		}
		resultState = 0;
	}

	private void initData() {
		instance = this;
		context = this;
		waitLayout = (LinearLayout) findViewById(R.id.calendar_load_wait);
		// Starting half-gap between the two dice, e.g. screen width 1080 gives 135 px.
		diceOffset = CommonUtils.getScreenWidth(this) * 1 / 8;
		if (zhanId == 2) {
			yellowOffsets = new ArrayList<Integer>(Arrays.asList(0, 0, 0));
		} else {
			yellowOffsets = new ArrayList<Integer>(Arrays.asList(-diceOffset, 0,
					0));
			whiteOffsets = new ArrayList<Integer>(Arrays.asList(diceOffset, 0,
					0));

		}
		titles = getResources().getStringArray(R.array.guaName);
		handler = new SpinHandler(this);
		screenHeight = CommonUtils.getScreenHeight(this);
		dbHelper = new ExplainDao(this);
		database = dbHelper.getHelper().getReadableDatabase();
		Intent intent = getIntent();
		// The extra arrives as a string; if it is missing or not numeric, parseInt throws
		// NumberFormatException.
		zhanId = Integer.parseInt(intent.getStringExtra("zhanId"));
		toolId = intent.getStringExtra("toolId");
	}

	private void loadData() {
		DiceRunLoadTask task = new DiceRunLoadTask(this);
		task.execute();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		database.close();
	}

	private void updateExplainButton() {
		// running 0 means the cast has stopped: the explain button gets a listener and the active
		// style, and the change button reads restart. While running, the explain button has no
		// listener and uses greyed colours.
		if (running == 0) {

			explainButton.setOnClickListener(new ExplainClickListener());
			explainButton.setBackgroundResource(R.drawable.destiny_white_btn);
			explainButton.setText(R.string.explain);
			explainButton.setTextColor(CommonUtils.parseColor("#910000"));
			changeButton.setText(R.string.re_start);
		} else {
			explainButton.setOnClickListener(null);
			explainButton.setText(R.string.explain);
			explainButton
					.setBackgroundResource(R.drawable.destiny_white_btn_unclick);
			explainButton.setTextColor(CommonUtils.parseColor("#b3b3b3"));
		}
	}

	private class ExplainClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			// Passes the current zhanId, toolId, resultNumber and the guaInfo found by showGua to
			// DestinyUtils.openResult.
			DestinyUtils.openResult(DestinyDiceRunActivity.this, context,
					zhanId, toolId, resultNumber, guaInfo);
		}
	}

	/**
	 * Tears down the spin: clears queued messages, drops the handler, cancels the task and
	 * recycles every bitmap. The bitmap lists are null afterwards, so nothing that builds
	 * drawables from them can run after this.
	 */
	final void releaseResources() {

		if (animState == 1) {
			handler.removeMessages(msgReset);
		}
		if (resultState == 1) {
			handler.removeMessages(msgShowResult);
		}
		if (stopState == 1) {
			handler.removeMessages(msgStopSpin);
		}
		handler.removeCallbacksAndMessages(null);
		handler = null;
		if (spinTask != null) {
			spinTask.cancel();
			spinTask = null;
		}
		// Detaches the drawables first so the views do not draw the bitmaps recycled below.
		whiteImage.setBackgroundDrawable(null);
		yellowImage.setBackgroundDrawable(null);
		yellowBitmap.recycle();
		whiteBitmap.recycle();
		BitmapLoader.recycleBitmaps(yellowBitmaps);
		BitmapLoader.recycleBitmaps(whiteBitmaps);
		yellowBitmaps.removeAll(yellowBitmaps);
		whiteBitmaps.removeAll(whiteBitmaps);
		yellowBitmaps.clear();
		whiteBitmaps.clear();
		yellowBitmaps = null;
		whiteBitmaps = null;
	}

	private void clearResultViews() {

		// Resets both result image slots with -1 and blanks the gua texts before a new spin
		// starts.
		DestinyUtils.setExplainImage(this, context, zhanId,
				R.id.dice_result_one, -1);
		DestinyUtils.setExplainImage(this, context, zhanId,
				R.id.dice_result_two, -1);

		directionText.setText("");
		guaNameText.setText("");
	}

	/**
	 * Tap handling for every zhanId other than 1. A tap while running asks for a stop that shows
	 * only the first result image (animMode 1) and removes the listener until showDiceResult
	 * reattaches it. A tap while stopped starts a new spin and clears the old result.
	 */
	private void onDiceTapped() {
		if (running == 1) {
			pendingMessage = msgStopSpin;
			showRestartLabel();
			animMode = 1;
			changeButton.setOnClickListener(null);
		} else if (running == 0) {
			startSpin();
			showStopLabel();
			running = 1;
			clearResultViews();
		}
	}

	/**
	 * Tap handling for zhanId 1. Stopping asks for both result images (animMode 2) and disables
	 * the button instead of removing its listener. Restarting also sets animMode 2, after
	 * startSpin has reset it to 0.
	 */
	private void onSpecialTapped() {
		if (running == 1) {
			pendingMessage = msgStopSpin;
			showRestartLabel();
			animMode = 2;
			changeButton.setEnabled(false);
		} else if (running == 0) {
			startSpin();
			showStopLabel();
			running = 1;
			clearResultViews();
			animMode = 2;
		}
	}

	private void bindViews() {
		explainButton = (Button) findViewById(R.id.dice_explain_btn);
		directionText = (TextView) findViewById(R.id.dice_gua_direction);
		guaNameText = (TextView) findViewById(R.id.dice_gua_name);
		destinyLayout = (RelativeLayout) findViewById(R.id.destiny_layout);
		yellowImage = (ImageView) findViewById(R.id.image_yellow);
		whiteImage = (ImageView) findViewById(R.id.image_white);
		backgroundView = (ImageView) findViewById(R.id.dice_background);
		// The background is 5/6 of the screen height tall and 7/12 of it wide; a 1920 px screen
		// gives 1600 by 1120.
		ViewGroup.LayoutParams layoutParam = backgroundView.getLayoutParams();
		layoutParam.height = screenHeight * 5 / 6;
		layoutParam.width = screenHeight * 7 / 12;
		backgroundView.setLayoutParams(layoutParam);
		backgroundView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		if (zhanId == 1) {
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

	public void showGua(int number) {

		guaInfo = new HashMap<String, String>();
		if (zhanId == 1) {
			guaInfo = dbHelper.queryExplain(database, zhanId, number);
			// Full-width parentheses become vertical presentation forms. The first three
			// characters go to the direction text and the rest to the name, so the title needs at
			// least three characters.
			guaTitle = guaInfo.get("title").replace("（", "︵").replace("）", "︶");
			directionText.setText(guaTitle.substring(0, 3));
			guaNameText.setText(guaTitle.substring(3, guaTitle.length()));
		} else {
			// Other ids look the gua up by the number written as a string code.
			guaInfo = dbHelper.queryExplainByCode(database, zhanId,
					Integer.toString(number));
			guaNameText.setText(guaInfo.get("title"));
			Logger.debug(logTag, "guaName===" + guaInfo.get("title"));
			Logger.debug(logTag, "=====" + number);
		}
	}

	private void showSpinFrames() {

		// Puts the shared spin animations back on both dice, both before a spin starts and on
		// every roll tick.
		whiteImage.setBackgroundDrawable(whiteAnim);
		yellowImage.setBackgroundDrawable(yellowAnim);
	}

	/**
	 * Starts the frame spin, resets animMode to 0, and schedules a DiceRunTimerTask to run at once
	 * and then every spinDuration ms on timer.
	 */
	final void startSpin() {

		showSpinFrames();
		whiteAnim.start();
		yellowAnim.start();
		pendingMessage = msgSpinStart;
		animMode = 0;
		spinTask = new DiceRunTimerTask(this);
		timer.schedule(spinTask, 0, spinDuration);
	}

	private void animateDice(ImageView imageView, List<Integer> offsets,
			int logicNumber) {

		int imageViewX = offsets.get(0);
		int imageViewY = offsets.get(1);

		// maxY = contentHeight / 8; logic 0 targets x = -maxY and logic 1 targets x = +maxY, both
		// at y 0. For example, contentHeight 800 gives -100 and 100.
		int maxY = contentHeight * 1 / 8;
		if (logicNumber == 2) {
			translateAnimation = createTranslate(imageViewX, imageViewY, 0, 0);
			// Only the single centred die records its new spot here; the offsets for two dice are
			// reset in showDiceResult.
			offsets.set(0, 0);
			offsets.set(1, 0);
		} else {
			translateAnimation = createTranslate(imageViewX, imageViewY, -maxY
					+ maxY * (logicNumber * 2), 0);
		}
		translateAnimation.setFillEnabled(true);
		// Fill-after keeps the die drawn at the end point once the tween finishes.
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(spinDuration);
		imageView.startAnimation(translateAnimation);
	}

	private void showRestartLabel() {

		changeButton.setText(R.string.re_start);
		// The label and the running flag change together; updateExplainButton and both tap
		// handlers read running.
		running = 0;
	}

	private void showStopLabel() {

		changeButton.setText(R.string.stop);
		running = 1;
	}

	private AnimationDrawable createSpinDrawable(ArrayList<Bitmap> bitmaps,
			int logicNumber) {

		// random is 1-5 and selects bitmap index 11-15: a roll of 3 uses index 13 and stores 3 as
		// that die's face.
		int random = Math.abs(new Random().nextInt()) % 5 + 1;
		int resultNumber = random + 10;
		AnimationDrawable animationDrawable = new AnimationDrawable();
		if (logicNumber == 0)
			yellowResult = resultNumber - 10;
		else if (logicNumber == 1)
			whiteResult = resultNumber - 10;
		if (animMode == 2 && logicNumber == 0) {
			DestinyUtils.setExplainImage(this, context, zhanId,
					R.id.dice_result_one, resultNumber - 10);
		} else if (animMode == 2 && logicNumber == 1) {
			DestinyUtils.setExplainImage(this, context, zhanId,
					R.id.dice_result_two, resultNumber - 10);
		} else if (animMode == 1 && logicNumber == 0) {
			DestinyUtils.setExplainImage(this, context, zhanId,
					R.id.dice_result_one, resultNumber - 10);
		}
		// Six identical 30 ms frames, played once, so the die stays on the chosen face.
		for (int i = 0; i < 6; i++) {
			animationDrawable.addFrame(
					new BitmapDrawable(context.getResources(), bitmaps
							.get(resultNumber)), 30);
			animationDrawable.setOneShot(true);
			animationDrawable.isStateful();
		}
		return animationDrawable;
	}

	private List<Integer> rollDice(ImageView imageView, List<Integer> offsets) {

		Random random = new Random();
		// The angle advances 30-269 degrees, mod 360, so it never lands within 30 degrees of the
		// last one. For example, last angle 300 plus an advance of 100 gives 40.
		int offsetAngle = Math.abs(random.nextInt()) % 240 + 30;
		int angle = (offsets.get(2) + offsetAngle) % 360;
		double radians = (Math.PI / 180) * angle;
		// Radius is contentHeight / 8: a height of 800 gives 100, and an angle of 90 places the
		// die at (0, 100).
		diceOffset = contentHeight / 8;
		double newOffsetX = diceOffset * Math.cos(radians);
		double newOffsetY = diceOffset * Math.sin(radians);
		int imageViewX = offsets.get(0);
		int imageViewY = offsets.get(1);
		// The caller's list is emptied and refilled in place with the new [x, y, angle].
		offsets.removeAll(offsets);
		translateAnimation = createTranslate(imageViewX, imageViewY,
				(int) newOffsetX, (int) newOffsetY);
		offsets.add((int) newOffsetX);
		offsets.add((int) newOffsetY);
		offsets.add(angle);
		translateAnimation.setDuration(spinDuration);

		imageView.startAnimation(translateAnimation);
		return offsets;
	}

	public TranslateAnimation createTranslate(int fromXDelta, int fromYDelta,
			int toXDelta, int toYDelta) {

		// TranslateAnimation takes fromX, toX, fromY, toY, so the parameters are reordered; the
		// result is also kept in translateAnimation.
		return translateAnimation = new TranslateAnimation(fromXDelta,
				toXDelta, fromYDelta, toYDelta);

	}

	AnimationDrawable createIdleDrawable(ArrayList<Bitmap> bitmaps) {

		// Ten 80 ms frames from bitmaps 0-9 that loop until stopped.
		AnimationDrawable animationDrawable = new AnimationDrawable();
		for (int i = 0; i < 10; i++) {

			animationDrawable.addFrame(
					new BitmapDrawable(getResources(), bitmaps.get(i)), 80);
			animationDrawable.setOneShot(false);

		}
		return animationDrawable;
	}

	class SpinHandler extends Handler {
		WeakReference<DestinyDiceRunActivity> activityRef;

		SpinHandler(DestinyDiceRunActivity activity) {
			activityRef = new WeakReference<DestinyDiceRunActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {

			// Messages are ignored once the weak reference is cleared; otherwise the four codes
			// map to roll, settle, result and reset.
			DestinyDiceRunActivity activity = activityRef.get();
			if (activity != null) {
				if (msg.what == msgSpinStart) {
					rollBothDice();
				} else if (msg.what == msgStopSpin) {
					settleDice();
				} else if (msg.what == msgShowResult) {
					showDiceResult();
				} else if (msg.what == msgReset) {
					resetState();
				}
			}
		}

	}

	@Override
	protected void onPause() {

		super.onPause();
		yellowAnim.stop();
		whiteAnim.stop();
		// Dropping the handler and cancelling the timer stops further ticks; onResume creates new
		// ones.
		handler = null;

		if (spinTask != null) {
			spinTask.cancel();
			spinTask = null;
			timer.cancel();
			timer = null;
			spinPaused = true;
		}
	}

	private void initTitleBar() {
		Button back = (Button) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new DiceRunCloseListener(this));
		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		// zhanId counts from 1 into the guaName array.
		title.setText(titles[zhanId - 1]);
	}

	private class TapClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (zhanId == 1) {
				onSpecialTapped();
			} else {
				onDiceTapped();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Skips the first resume and any resume with a live task. A running cast restarts fully,
		// while a stopped cast whose task was cancelled only gets the task rescheduled.
		if (!firstResume && spinTask == null) {
			handler = new SpinHandler(this);
			timer = new Timer();
			if (running == 1) {
				startSpin();
			} else if (spinPaused) {
				spinTask = new DiceRunTimerTask(this);
				timer.schedule(spinTask, 0, spinDuration);
			}
		}
		spinPaused = false;
		firstResume = false;

		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		LinearLayout titleBar = (LinearLayout) findViewById(R.id.destiny_dice_run_title);
		Window window = getWindow();
		// The top of the content view gives the status bar height; for example, a 1920 px screen
		// with top 72 and title bar 144 leaves 1704 px for the dice layout.
		statusBarHeight = window.findViewById(Window.ID_ANDROID_CONTENT)
				.getTop();
		contentHeight = screenHeight - statusBarHeight - titleBar.getHeight();
		destinyLayout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
	}
}
