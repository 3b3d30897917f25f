/*
 * Sends a password reset email. initView reuses the phone/email entry layout, showing only the
 * email field, an explanatory line and a send button. On that button, sendResetEmail reads the
 * typed address, checks it with AppUtils and, if valid, asks UserAccountApi to send the reset
 * mail, with ResetEmailCallback holding this activity for the reply. An invalid address shows a
 * toast and sends nothing.
 */
package cc.qualevex.falv.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.UserAccountApi;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.CommonUtils;

/**
 * 通过邮箱重置密码的页面
 */
public class ResetByEmailActivity extends BaseActivity implements View.OnClickListener {
	private TextView detailText;
	private EditText emailInput;
	Context context;
	private String email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	protected void initView() {
		// The layout is shared with SMSLoginActivity_1; this screen makes the email field and the
		// detail text visible itself.
		setContentView(R.layout.activity_get_phone_activity);
		context = this;
		((TextView) findViewById(R.id.title_tv))
				.setText(R.string.reset_password);
		Button backBtn = (Button) findViewById(R.id.back_btn);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		detailText = (TextView) findViewById(R.id.btn_login_detail);
		detailText.setText(R.string.send_email_detail);
		detailText.setVisibility(View.VISIBLE);
		emailInput = (EditText) findViewById(R.id.et_email);
		emailInput.setVisibility(View.VISIBLE);
		Button confirmButton = (Button) findViewById(R.id.btn_login);
		confirmButton.setText(R.string.send_email);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.btn_login:
				sendResetEmail();
				break;
		}
	}

	// 返回按钮的点击事件
	public void onBackButtonClick(View view) {
		finish();
	}

	private void sendResetEmail() {
		// The address is read when the button is pressed, so edits made up to that moment are
		// used.
		email = emailInput.getText()
				.toString();
		if (AppUtils.isEmail(email)) {
			new UserAccountApi(context).requestEmailReset(email, new ResetEmailCallback(this));
		} else {
			CommonUtils.showToastOnce(context, R.string.please_input_right_email);
		}
	}
}
