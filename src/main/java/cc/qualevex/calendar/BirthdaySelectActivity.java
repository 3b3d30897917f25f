/*
 * Offers a list of birthday options built from two parallel string arrays, titles and contents,
 * through BirthdaySelectAdapter, and returns the chosen index to the screen that started it. The
 * selection is sent back as result code 2, with the index as a decimal string under "repeatMode".
 * The result of a screen opened from here with request code 2 is forwarded upward the same way.
 */
package cc.qualevex.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cc.qualevex.calendar.adapter.BirthdaySelectAdapter;

import java.util.Arrays;
import java.util.List;

// 选择生日语别
public class BirthdaySelectActivity extends Activity {
	private BirthdaySelectAdapter repeatAdapter;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_schedule_select_repeat);
		initData();
		initTitleBar();
	}

	private void initData() {
		context = this;

		List<String> titles = Arrays.asList(getResources().getStringArray(
				R.array.birthdaySelectTitle));
		List<String> contents = Arrays.asList(getResources().getStringArray(
				R.array.birthdaySelectContent));
		
		repeatAdapter = new BirthdaySelectAdapter(this, context, titles, contents);
		ListView listView = ((ListView) this
				.findViewById(R.id.schedule_select_repeat));
		listView.setAdapter(repeatAdapter);
		// add listener to save selected repeat mode
		repeatAdapter.setListener(new BirthdayRepeatSelectListener(this));

	}

	private void initTitleBar() {
		Button backButton = (Button) this.findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new BirthdaySelectClearListener(this));
		TextView titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(R.string.calendar_birthday_select);
		
		
	}

	/**
	 * Writes onto the intent that launched this screen and returns it as the result, so any extras
	 * the caller sent come back with it.
	 */
	public void finishWithRepeatMode(int repeatMode) {
		Intent intent = getIntent();

		// set PARAM_REPEAT mode
		intent.putExtra("repeatMode", Integer.toString(repeatMode));

		setResult(2, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A non-null result from request code 2 with result code 2 is passed on as this screen's
		// own result, and the screen closes.
		if (requestCode==2 &&
				resultCode==2) {
			if (data != null) {
				Bundle extras = data.getExtras();
				String repeatMode = extras.getString("repeatMode");
				data.putExtra("repeatMode",
						Integer.toString(Integer.parseInt(repeatMode)));
				setResult(2, data);
				finish();
			} 
		} 
	}

}
