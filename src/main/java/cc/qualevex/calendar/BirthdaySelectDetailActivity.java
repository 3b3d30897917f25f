/*
 * Shows the detail of a single birthday option: its title, its text and its image, all picked by
 * the index passed in the "repeatMode" extra. The title and text come from the same string arrays
 * as the selection list, and the image from BirthdayEditActivity.birthdayImageIds. A confirm
 * button appears only when the "intentId" extra is 1.
 */
package cc.qualevex.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BirthdaySelectDetailActivity extends Activity {
	int repeatMode;
	private int intentId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_birthday_select_detail);
		loadDetail();
		initTitleBar();
	}

	private void loadDetail() {
		Intent intent = getIntent();
		// Both extras must be present as decimal strings, or parseInt throws
		// NumberFormatException.
		repeatMode = Integer.parseInt(intent.getStringExtra("repeatMode"));
		intentId = Integer.parseInt(intent.getStringExtra("intentId"));
		String[] titles = getResources().getStringArray(
				R.array.birthdaySelectTitle);
		String[] contents = getResources().getStringArray(
				R.array.birthdaySelectContent);
		TextView select_title = (TextView)findViewById(R.id.select_title);
		select_title
				.setText(titles[repeatMode]);
		TextView select_content = (TextView)findViewById(R.id.select_content);
		select_content
				.setText(contents[repeatMode]);
		ImageView select_image = (ImageView)findViewById(R.id.select_image);
		select_image
				.setImageResource(BirthdayEditActivity.birthdayImageIds[repeatMode]);
	}

	private void initTitleBar() {
		ImageView backButton = (ImageView)findViewById(R.id.back);
		backButton.setOnClickListener(new BirthdaySelectDetailClearListener(this));
		TextView titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(R.string.calendar_birhtday_select_title);
		ImageView sure = (ImageView)findViewById(R.id.title_right);
		if (intentId == 1) {

			sure.setVisibility(View.VISIBLE);
			sure.setOnClickListener(new BirthdaySelectDetailOkListener(this));
		} else {
			// Any intentId other than 1 hides the confirm button while keeping its space in the
			// layout.
			sure.setVisibility(View.INVISIBLE);
		}

	}

}
