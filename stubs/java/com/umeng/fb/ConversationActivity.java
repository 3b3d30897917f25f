/*
 * Stand-in for the Umeng feedback conversation screen (not served by any registry): a text box
 * and a send button; each message sent is kept on this device (preferences "umeng_feedback"),
 * as no feedback service can be had, and the sent messages show above the box.
 */
package com.umeng.fb;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConversationActivity extends Activity {

	TextView sent;
	EditText input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("意见反馈");
		final SharedPreferences prefs = getSharedPreferences("umeng_feedback", MODE_PRIVATE);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		sent = new TextView(this);
		sent.setText(prefs.getString("messages", ""));
		input = new EditText(this);
		input.setHint("请输入您的意见");
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(v -> {
			String text = input.getText().toString().trim();
			if (!text.isEmpty()) {
				String all = (prefs.getString("messages", "") + "\n" + text).trim();
				prefs.edit().putString("messages", all).apply();
				sent.setText(all);
				input.setText("");
			}
		});
		layout.addView(sent);
		layout.addView(input);
		layout.addView(send);
		setContentView(layout);
	}
}
