/*
 * Shows a newly drawn divination result passed in the launching intent as a serialized map of
 * strings. onCreate sizes the logo image to the screen width at a 480:215 ratio. It then reads the
 * intent, sets the result title and intro, and wires the back, save and right-hand buttons to
 * listener classes. showShareDialog opens a save dialog whose cancel, submit and dismiss controls
 * each get a listener holding both this activity and the dialog. The back key closes the screen
 * with a push-down animation.
 */
package cc.qualevex.destiny;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.qualevex.destiny.util.DestinyUtils;
import cc.qualevex.destiny.widget.dialog.SaveDialog;
import cc.qualevex.library.utils.CommonUtils;

import java.util.HashMap;

public class DestinyShowResultActivity extends Activity {

	Context context;
	HashMap<String, String> destinyResult;
	int zhanId, queryId;
	String toolId;
	EditText shareContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.destiny_show_result);
		int screenWidth = CommonUtils.getScreenWidth(DestinyShowResultActivity.this);
		// Multiplying before dividing keeps integer precision: a width of 1080 gives 232200 / 480
		// = 483 after truncation, while 215 / 480 computed first would be 0.
		int height = screenWidth * 215 / 480;
		imageParams = new LinearLayout.LayoutParams(screenWidth, height);
		logoImage = (ImageView) findViewById(R.id.explain_dice_meaning_logo);
		logoImage.setLayoutParams(imageParams);
		// initData has to run before initTitle, because the title is chosen using the zhanId
		// parsed there.
		initData();
		initTitle();
		initShareButton();
		initRightButton();
	}

	private void initTitle() {
		Button btnBack = (Button) this.findViewById(R.id.back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setText(R.string.close);
		btnBack.setOnClickListener(new PushDownFinishListener(
				DestinyShowResultActivity.this));
		TextView myHeader = (TextView) findViewById(R.id.title);
		myHeader.setVisibility(View.VISIBLE);
		myHeader.setText(getResources().getStringArray(
				R.array.guaName)[zhanId - 1]);
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		context = this;
		Intent intent = getIntent();
		// Each id extra must be present and numeric, or parseInt throws NumberFormatException.
		queryId = Integer.parseInt(intent.getStringExtra("queryId"));
		zhanId = Integer.parseInt(intent.getStringExtra("zhanId"));
		toolId = intent.getStringExtra("toolId");
		// The unchecked cast assumes the extra is a HashMap of strings. It must contain a "title"
		// entry for the result text.
		destinyResult = (HashMap<String, String>) intent
				.getSerializableExtra("destinyResult");
		((TextView) findViewById(R.id.explain_result))
				.setText(destinyResult.get("title"));
		// zhanId 1 and 3 get the plain intro and 2 gets the centered one; any other value leaves
		// the intro untouched.
		if (zhanId == 1) {
			DestinyUtils.showPlainIntro(DestinyShowResultActivity.this,
					destinyResult);
		} else if (zhanId == 2) {
			DestinyUtils.showCenteredIntro(DestinyShowResultActivity.this,
					destinyResult);
		} else if (zhanId == 3) {
			DestinyUtils.showPlainIntro(DestinyShowResultActivity.this,
					destinyResult);
		}
	}

	private void initRightButton() {
		Button btnRight = (Button) this.findViewById(R.id.title_right);
		btnRight.setText(R.string.destiny_first);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(new ExitClickListener(
				DestinyShowResultActivity.this));
	}

	private void initShareButton() {
		Button shareButton = (Button) findViewById(R.id.dice_save_share);
		shareButton.setOnClickListener(new RefreshClickListener(
				DestinyShowResultActivity.this));
	}

	final void showShareDialog() {
		Dialog dialog = new SaveDialog(DestinyShowResultActivity.this,
				R.style.ScheduleExitDialog);
		dialog.show();
		// The dialog's views are looked up after show(). shareContent is overwritten on each call,
		// so it refers to the input of the most recently opened dialog.
		shareContent = (EditText) dialog
				.findViewById(R.id.destiny_share_content);
		TextView cancel = (TextView) dialog
				.findViewById(R.id.cancel);
		cancel.setOnClickListener(new InputGoalConfirmListener(
				DestinyShowResultActivity.this, dialog));
		TextView gotoButton = (TextView) dialog
				.findViewById(R.id.submit);
		gotoButton.setOnClickListener(new InputGoalSaveListener(
				DestinyShowResultActivity.this, dialog));
		ImageView dismiss = (ImageView) dialog
				.findViewById(R.id.dialog_dismiss);
		dismiss.setOnClickListener(new DialogDismissListener(
				DestinyShowResultActivity.this, dialog));
	}

	private ImageView logoImage;
	private LinearLayout.LayoutParams imageParams;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key finishes the screen with the push-down animation. Every key, back
		// included, is still passed on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(R.anim.push_down_in,
					R.anim.push_down_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
