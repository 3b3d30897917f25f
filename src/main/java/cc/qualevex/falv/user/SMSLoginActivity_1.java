/*
 * Handles a phone number entry screen shared by SMS login, changing the phone number, resetting
 * the password, binding a phone after email registration, and a no-account code flow, chosen by
 * "activity_type". initView sets the title and, for some types, shows a bottom link offering an
 * alternative. onClick validates the typed number and calls VerifyApi with a callback chosen by
 * type, or follows the link either to MainActivity (skip) or to ResetByEmailActivity. Any non-null
 * "showEmail" extra hides the link whatever the type.
 */
package cc.qualevex.falv.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.calendar.data2.PermissionHelper;
import cc.qualevex.falv.MainActivity;
import cc.qualevex.falv.R;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.user.VerifyApi;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.user.UserService;

/**
 * 用于输入手机号，发验证码的页面
 */
public class SMSLoginActivity_1 extends BaseActivity implements View.OnClickListener {
	private EditText phoneInput;
	private TextView moreText;
	Context context;
	private String tag = SMSLoginActivity_1.class.getSimpleName();
	String phone;

	/**
	 * The email and password from the previous screen are used only when skipping to MainActivity,
	 * which receives them as extras.
	 */
	String email;
	String password;
	String activityType;
	/**
	 * Only checked for null; its content is never used for a decision.
	 */
	String showEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	protected void initView() {
		setContentView(R.layout.activity_get_phone_activity);
		Button backButton = (Button) findViewById(R.id.back_btn);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		context = this;
		Intent intent = getIntent();
		activityType = intent.getStringExtra("activity_type");
		showEmail = intent.getStringExtra("showEmail");
		email = getIntent().getStringExtra("email");// 上一个页面传来的邮箱
		password = getIntent().getStringExtra("password");// 同上
		TextView titleText = (TextView) findViewById(R.id.title_tv);
		moreText = (TextView) findViewById(R.id.tv_more);
		phoneInput = (EditText) findViewById(R.id.et_phone);
		// 短信登录
		if (activityType.equals("login_by_sms")) {
			titleText.setText(R.string.login_by_sms);
			phoneInput.setVisibility(View.VISIBLE);
		}
		// 修改手机号码的时候
		else if (activityType.equals("modify_by_phone")) {
			titleText.setText(R.string.modify_by_phone);
			phoneInput.setVisibility(View.VISIBLE);
			moreText.setVisibility(View.VISIBLE);
			moreText.setText(R.string.reset_by_email);
			moreText.setOnClickListener(this);
		}
		// 忘记密码的时候
		else if (activityType.equals("reset_by_phone")) {
			titleText.setText(R.string.reset_by_phone);
			phoneInput.setVisibility(View.VISIBLE);
			moreText.setVisibility(View.VISIBLE);
			moreText.setText(R.string.reset_by_email);
			moreText.setOnClickListener(this);
		}
		// 通过邮箱注册
		else if (activityType.equals("register_by_email")) {
			titleText.setText(R.string.bind_by_phone);
			phoneInput.setVisibility(View.VISIBLE);
			moreText.setVisibility(View.VISIBLE);
			moreText.setText(R.string.skip);
			moreText.setOnClickListener(this);
		}
		// 没有账号，输入手机验证码
		else if (activityType.equals("login_by_no_account")) {
			titleText.setText(R.string.input_smc_code);
			phoneInput.setVisibility(View.VISIBLE);
		}
		// 带有 showEmail 时隐藏底部的链接
		if (null != showEmail) {
			moreText.setVisibility(View.GONE);
		}
		findViewById(R.id.btn_login).setOnClickListener(this);

	}

	// 返回按钮的点击事件
	public void onBackButtonClick(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.back_btn:
			finish();
			break;
		// 下一步按钮
		case R.id.btn_login:
			// checkPhone reads the phone field, so it must be assigned from the input before any
			// validation.
			phone = phoneInput.getText().toString();
			VerifyApi verifyApi = new VerifyApi(this);

			// 是忘记密码或者修改手机号码的时候
			if (activityType.equals("reset_by_phone") || activityType.equals("modify_by_phone")) {
				if (checkPhone()) {
					// Password reset and phone change both first ask whether the number is
					// registered and share PhoneRegisteredCallback.
					verifyApi.checkMobileExist(phone,
							new PhoneRegisteredCallback(this));
				}
				break;
			}
			// 通过邮箱注册
			else if (activityType.equals("register_by_email")) {
				if (checkPhone()) {
					// showEmail only adds a log line here; the request is the same with or without
					// it.
					if (null != showEmail) {
						Logger.debug(tag, "showEmail" + showEmail);
					}
					verifyApi.checkMobileExist(phone,
							new EmailCheckCallback(this));
				}
				break;
			}
			// 短信登录
			else if (activityType.equals("login_by_sms")) {
				if (checkPhone()) {
					// SMS login requests a login code directly, without the registration check.
					verifyApi.requestSmsLogin(phone, new PhoneVerifyCallback2(this));
				}
				break;
			}
			// Types without a branch above, such as login_by_no_account, reach this break without
			// sending any request.
			break;
		// Only register_by_email (skip), reset_by_phone and modify_by_phone (reset by email) have
		// a handler for this link.
		case R.id.tv_more:
			Log.d(tag, "activityType" + activityType);
			// 跳过
			if (activityType.equals("register_by_email")) {
				// Skipping ends the register_by_email flow without binding a phone.
				startMainWithUser();
				break;
			}
			// 通过邮箱重置
			else if (activityType.equals("reset_by_phone") || activityType.equals("modify_by_phone")) {
				startResetByEmail();
				break;
			}
		}
	}

	//验证手机号格式是否有效
	private boolean checkPhone() {
		if (!AppUtils.isPhoneNumber(phone)) {
			CommonUtils.showToastOnce(this, R.string.please_input_right_phone);
			return false;
		}
		return true;
	}

	//点击跳过 直接进入主页面
	private void startMainWithUser() {

		// Permissions are requested only when PermissionHelper says so, and the code below
		// continues without waiting for the user's answer.
		if (PermissionHelper.shouldRequest(context)) {
			PermissionHelper.request(this);
		}

		// Start the user service
		Intent user_service_intent = new Intent(context, UserService.class);
		// The user service is started before MainActivity so that it is running when the main
		// screen opens.
		context.startService(user_service_intent);

		Intent intent = new Intent();
		intent.setClass(SMSLoginActivity_1.this, MainActivity.class);
		// MainActivity receives the type, email and password this screen got from its caller.
		intent.putExtra("activity_type", activityType);
		intent.putExtra("email", email);
		intent.putExtra("password", password);
		startActivity(intent);

	}

	// 通过邮箱重置
	private void startResetByEmail() {
		Intent intent = new Intent();
		Logger.debug(tag, " SMSLoginActivity_1 + resetByEmail ");
		// The reset screen is opened with no extras; it asks for the address itself.
		intent.setClass(SMSLoginActivity_1.this, ResetByEmailActivity.class);
		startActivity(intent);
	}

}
