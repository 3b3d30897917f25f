/*
 * Screen where the user enters the SMS code sent to a phone number, plus a new password on the
 * reset routes, then submits it to the API matching the activity_type extra. login() validates the
 * code and starts the request, and resendSmsCode() restarts the countdown and asks for a new code.
 * The small callback classes in this package keep a reference to this activity, read its
 * package-private phone, password, context and smsManager fields, and call navigateToMain to
 * finish.
 */
package cc.qualevex.falv.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.calendar.data2.PermissionHelper;
import cc.qualevex.download.util.TextUtils2;
import cc.qualevex.falv.R;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.user.BindApi;
import cc.qualevex.falvsdk.user.LoginApi;
import cc.qualevex.falvsdk.user.UnbindAccountApi;
import cc.qualevex.falvsdk.user.UserAccountApi;
import cc.qualevex.falvsdk.user.VerifyApi;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.user.UserService;

public class SMSLoginActivity_2 extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "SMSLoginActivity_2";

	private EditText smsCodeInput;
	private EditText passwordInput;
	private String nickname;
	String phone;
	private String smsCode;
	/**
	 * Set from the password field in login(); on register_by_phone it is replaced by the password
	 * extra before the request is sent.
	 */
	String password;
	private String account;
	private Button button;
	TextView resendView;
	Context context;

	private static final int MSG_TICK = 1;
	private String activityType;
	VerifyApi smsManager;

	/**
	 * Seconds left on the resend countdown; startCountdown and resendSmsCode both reset it to 60
	 * before posting the first MSG_TICK.
	 */
	int countdownSeconds;
	Handler countdownHandler = new CountdownHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initData must run first because initView and the countdown choice read activityType; a
		// missing activity_type extra makes those equals calls throw NullPointerException.
		initData();
		initView();

		// Starts the resend countdown at once. The direct change-password route comes with no code
		// sent yet, so it sends one here; the other routes sent theirs before this screen.
		if (activityType.equals("modify_by_phone")) resendSmsCode(); else startCountdown();
	}

	protected void initData() {
		this.context = this;
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
		activityType = intent.getStringExtra("activity_type");
		smsManager = new VerifyApi(context);
	}


	public void onBackButtonClick (View v) {
		finish();
	}


	protected void initView() {
		setContentView(R.layout.activity_get_code_activity);

		button = (Button) findViewById(R.id.btn_login);

		Button btnBack = (Button) findViewById(R.id.back_btn);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);

		TextView titleTv = (TextView) findViewById(R.id.title_tv);
		titleTv.setText(R.string.input_smc_code);

		TextView tvPhone = (TextView)findViewById(R.id.tv_phone);
		tvPhone.setText("+86 " + phone);

		resendView = (TextView) findViewById(R.id.tv_get_sms_code_again);
		resendView.setOnClickListener(this);

		smsCodeInput = (EditText) findViewById(R.id.et_sms_code);
		passwordInput = (EditText) findViewById(R.id.et_password);

		button.setOnClickListener(this);

		Logger.debug(TAG, "activityType" + activityType);
		// The resend link is shown on every route, while the inputs below are made visible only by
		// the branch matching activityType; login_by_phone matches none.
		resendView.setVisibility(View.VISIBLE);

		if (activityType.equals("login_by_sms")) {
			smsCodeInput.setVisibility(View.VISIBLE);
		} else if(activityType.equals("reset_by_phone") || activityType.equals("modify_by_phone")) {
			passwordInput.setVisibility(View.VISIBLE);
			smsCodeInput.setVisibility(View.VISIBLE);
			findViewById(R.id.et_sms_code_line).setVisibility(View.VISIBLE);
			button.setText(R.string.reset);
		} else if (activityType.equals("register_by_phone")) {
			smsCodeInput.setVisibility(View.VISIBLE);
		} else if (activityType.equals("register_by_email")) {
			smsCodeInput.setVisibility(View.VISIBLE);
		} else if (activityType.equals("login_by_no_account")) {
			smsCodeInput.setVisibility(View.VISIBLE);
		} else if (activityType.equals("unbind")){
			smsCodeInput.setVisibility(View.VISIBLE);
			button.setText(R.string.modify_unbind);
		} else if (activityType.equals("verifyPhone")){
			smsCodeInput.setVisibility(View.VISIBLE);
		}

	}

	protected void startCountdown() {
		countdownSeconds = 60;
		countdownHandler.sendEmptyMessage(MSG_TICK);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.btn_login:
				login();
				break;
			case R.id.tv_get_sms_code_again:
				resendSmsCode();
				break;
		}
	}

	/**
	 * 昵称校验
	 */
	private boolean validateNickname(String nickname) {
		boolean result = true;
		if(!AppUtils.isValidName(nickname)) {
			CommonUtils.showToastOnce(this, R.string.please_input_right_nickname);
			result = false;
		}
		return result;
	}

	/**
	 * 手机号校验
	 */
	private boolean validatePhone(String phone) {
		boolean result = true;
		if (!AppUtils.isEmail(phone)) {
			CommonUtils.showToastOnce(this, R.string.please_input_right_phone);
			result = false;
		}
		return result;
	}

	private void login() {
		// Both inputs are read on every submit, even on routes that do not show the password
		// field.
		smsCode = smsCodeInput.getText().toString();
		password=passwordInput.getText().toString();
		Logger.debug(TAG, "register_by_phone" + activityType + "activityType");
		// A code must be non-empty and exactly 6 characters before any route is chosen; for
		// example 12345 stops here with a toast, while 123456 passes on.
		if (TextUtils2.isEmpty(smsCode)) {
			CommonUtils.showToastOnce(context, R.string.please_input_right_sms);
		} else if (smsCode.length() !=  6) {
			CommonUtils.showToastOnce(context, R.string.please_input_right_sms);
		} else if (activityType.equals("reset_by_phone") || activityType.equals("modify_by_phone")) {
			UserAccountApi accountApi = new UserAccountApi(context);
			// On the reset routes the new password must pass AccountValidator first; otherwise no
			// request is sent from here.
			if (AccountValidator.isValidAccount(context, password)) {
				accountApi.resetPasswordBySms(phone, smsCode, password,
						new PhoneVerifyCallback(this));
			}
		} else if (activityType.equals("login_by_sms")) {
			LoginApi loginApi = new LoginApi(context);
			Logger.debug(TAG, "myVolleyRequest.sendRequest login_by_sms ");
			loginApi.loginBySms(phone, smsCode, new SmsLoginCallback(this));
		} else if (activityType.equals("login_by_phone")) {
			// This is the same SMS login call as login_by_sms, but the result goes to
			// LoginSuccessCallback, which leaves the success toast to navigateToMain.
			new LoginApi(this).loginBySms(phone,smsCode, new LoginSuccessCallback(this));
		} else if (activityType.equals("register_by_phone")) {
			// Registration takes the nickname and password from the extras, not from the password
			// field, overwriting the value read above.
			nickname = getIntent().getStringExtra("nickname");
			password = getIntent().getStringExtra("password");
			Logger.debug("SMSLoginActivity_2", "register_by_phone" + phone);
			LoginApi regManager = new LoginApi(this);
			regManager.registerWithPassword(phone, smsCode, nickname, password, new RegisterCallback(this));
		} else if (activityType.equals("register_by_email")) {
			// register_by_email and verifyPhone bind the phone with the same call and differ only
			// in how their callbacks treat a null user.
			BindApi loginApi = new BindApi(context);
			loginApi.bindMobile(phone, smsCode,
					new BindSuccessCallback(this));
		} else if (activityType.equals("verifyPhone")) {
			BindApi loginApi = new BindApi(context);
			loginApi.bindMobile(phone, smsCode,
					new BindPhoneCallback(this));
		} else if (activityType.equals("login_by_no_account")) {
			account = getIntent().getStringExtra("nickname");
			Logger.debug("SMSLoginActivity_2", "login_by_no_account phone" +phone + " account=" + account);
			LoginApi loginApi = new LoginApi(context);
			loginApi.registerByPhoneAndSms(phone, smsCode, account, new LoginNoAccountCallback(this));
		} else if (activityType.equals("unbind")) {
			UnbindAccountApi unbindapi = new UnbindAccountApi(context);
			unbindapi.unbindMobile(smsCode, new UnbindCallback(this));
		}
	}

	/**
	 * Shared finish step for the SMS callbacks. Type 0 shows the login toast, 1 the bind toast,
	 * and any other value none; then UserService starts and MainActivity opens with this screen's
	 * activityType. This activity is not finished, so it stays beneath MainActivity.
	 */
	void navigateToMain(int type) {
		if (PermissionHelper.shouldRequest(context))
			PermissionHelper.request(this);
		if (type == 0)
			CommonUtils.showToastOnce(context, R.string.login_success);
		else if (type == 1)
			CommonUtils.showToastOnce(context, R.string.bind_sms_success);

		Intent userIntent = new Intent(context, UserService.class);
		context.startService(userIntent);
		Intent mainIntent = new Intent();
		mainIntent.setClass(context, cc.qualevex.falv.MainActivity.class);
		mainIntent.putExtra("activity_type", activityType);
		startActivity(mainIntent);
	}

	/**
	 * The countdown restarts before the route check, so it restarts even on routes with no send
	 * branch, such as register_by_email, login_by_no_account or verifyPhone.
	 */
	private void resendSmsCode() {
		countdownSeconds = 60;
		countdownHandler.sendEmptyMessage(MSG_TICK);
		if (activityType.equals("login_by_phone")) {
			// login_by_phone and login_by_sms request the same login code but report the result
			// through different callbacks.
			smsManager.requestSmsLogin(phone, new SendSmsCodeCallback(this));
		} else if (activityType.equals("register_by_phone")) {
			// Registration first asks whether the phone exists, and CheckRegisteredCallback sends
			// the code only for an unregistered number.
			smsManager.checkMobileExist(phone, new CheckRegisteredCallback(this));
		} else if (activityType.equals("reset_by_phone") || activityType.equals("modify_by_phone")) {
			UserAccountApi accountApi = new UserAccountApi(context);
			accountApi.requestMobileResetCode(phone, new ResendSmsCallback(this));
		} else if (activityType.equals("login_by_sms")) {
			smsManager.requestSmsLogin(phone, new SendSmsLogCallback(this));
		} else if (activityType.equals("unbind")) {
			UnbindAccountApi unbindapi = new UnbindAccountApi(context);
			unbindapi.requestMobileUnbindCode(new ResendSmsLogCallback(this));
		}
	}


}
