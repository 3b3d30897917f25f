/*
 * Runs one form screen for four flows chosen by "activity_type": registering with an email
 * address, binding an email, unbinding it, and sending a verification email. initView fills the
 * email field from the extra, and setupLayoutByType decides which input rows and labels appear. On
 * the confirm button, onClick validates the fields that flow needs, then calls RegisterApi,
 * BindApi or UnbindAccountApi with a callback holding this activity. Registration checks nickname,
 * email and password in that order; the other flows validate only the email field.
 */
package cc.qualevex.falv.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.falv.PrivacyPolicyActivity;
import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.BindApi;
import cc.qualevex.falvsdk.user.RegisterApi;
import cc.qualevex.falvsdk.user.UnbindAccountApi;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

/**
 * 通过邮箱注册，此时要填写完整信息
 */
public class RegisterByEmailActivity extends BaseActivity implements View.OnClickListener {
	private EditText emailInput;
	private EditText nicknameInput;
	private EditText passwordInput;
	Context context;
	String tag = RegisterByEmailActivity.class.getSimpleName();
	private String activityType;
	private String email;
	/**
	 * Copied from ModifyVerifyActivity.instance at creation, so it is null when no
	 * ModifyVerifyActivity has been created in this process.
	 */
	ModifyVerifyActivity modifyActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		modifyActivity = ModifyVerifyActivity.instance;// 拿到修改项目的页面的单例
		initView();
	}

	protected void initView() {
		setContentView(R.layout.activity_register_login);
		context = this;
		// 拿到上一个activity传过来的值，以便进行下一步的操作
		activityType = getIntent().getStringExtra("activity_type");
		email = getIntent().getStringExtra("email");
		Logger.debug(tag, "actvityType" + activityType);

		emailInput = (EditText) findViewById(R.id.et_email);
		// The field is prefilled from the extra, which may be absent when the caller sends no
		// email.
		emailInput.setText(email);
		Button backButton = (Button) findViewById(R.id.back_btn);// 返回按钮
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		nicknameInput = (EditText) findViewById(R.id.et_nickname);

		// 如果是通过邮箱注册，要给昵称加上图标
		if (activityType.equals("register_by_email")) {
			Drawable drawable = getResources().getDrawable(R.drawable.register_nickname);//拿到昵称输入框的图标
			// setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
			// its minimum size first or the icon would not appear.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			nicknameInput.setCompoundDrawables(drawable, null, null, null);
		}

		passwordInput = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(this);
		// Runs after the input fields are bound and finds the same views again by id to set their
		// visibility and labels.
		setupLayoutByType();//设置布局样式

	}

	//设置布局样式的
	private void setupLayoutByType() {
		TextView titleTv = (TextView) findViewById(R.id.title_tv);
		Button confirmButton = (Button) findViewById(R.id.btn_login);
		EditText nicknameText = (EditText) findViewById(R.id.et_nickname);

		LinearLayout nicknameLayout = (LinearLayout) findViewById(R.id.nickname_layout);
		LinearLayout emailLayout = (LinearLayout) findViewById(R.id.email_layout);
		LinearLayout passwordLayout = (LinearLayout) findViewById(R.id.password_layout);
		LinearLayout loginDetailLayout = (LinearLayout) findViewById(R.id.btn_login_detail);

		TextView serviceContentText = (TextView) findViewById(R.id.tv_service_content);
		// The service terms link gets its listener for every type, not only for registration.
		serviceContentText.setOnClickListener(this);
		// 如果是通过邮箱注册的
		if (activityType.equals("register_by_email")) {
			// Only registration makes the nickname and password rows visible; the other branches
			// change just the title, email row and button text.
			CommonUtils.setMatchParentWidth(nicknameText);
			nicknameLayout.setVisibility(View.VISIBLE);
			titleTv.setText(R.string.register_by_email);
			confirmButton.setText(R.string.next);
			passwordLayout.setVisibility(View.VISIBLE);
			loginDetailLayout.setVisibility(View.VISIBLE);
			emailLayout.setVisibility(View.VISIBLE);
		}
		// 如果是绑定邮箱的
		else if (activityType.equals("bindEmail")) {
			titleTv.setText(R.string.bind_by_email);
			emailLayout.setVisibility(View.VISIBLE);
			confirmButton.setText(R.string.bind_by_email);
		}
		// 如果是解绑邮箱的
		else if (activityType.equals("unbindEmail")) {
			titleTv.setText(R.string.unbind_by_email);
			emailLayout.setVisibility(View.VISIBLE);
			confirmButton.setText(R.string.unbind_by_email);
		}
		// 如果是验证邮箱（已绑定邮箱，发验证邮件）
		else if (activityType.equals("verifyEmail")) {
			titleTv.setText(R.string.verify_email);
			emailLayout.setVisibility(View.VISIBLE);
			confirmButton.setText(R.string.verify_email);
		}

	}

	//返回按钮的点击事件
	public void onBackButtonClick(View view) {
		finish();
	}

	/**
	 * The right button has no action on this screen.
	 */
	public void handleRightButton(View view) {

	}

	//验证nicknameInput输入框文本内容是否合法
	private boolean checkNickname() {
		// Shows a single toast and returns false when AppUtils rejects the nickname, letting the
		// caller stop before any request.
		if (!AppUtils.isValidName(nicknameInput.getText()
				.toString())) {
			CommonUtils.showToastOnce(this, R.string.please_input_right_nickname);
			return false;
		}
		return true;
	}

	//验证emailInput输入框文本内容是否合法
	private boolean checkEmail() {
		if (!AppUtils.isEmail(emailInput.getText()
				.toString())) {
			CommonUtils.showToastOnce(this, R.string.please_input_right_email);
			return false;
		}
		return true;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.btn_login:
				//邮箱
				String emailString = emailInput.getText()
						.toString();
				//密码
				String password = passwordInput.getText()
						.toString();
				//昵称
				String nickname = nicknameInput.getText()
						.toString();
				//判断类型是否是通过邮箱注册的
				if (activityType.equals("register_by_email")) {
					// Because && short-circuits, a bad nickname stops the email and password
					// checks, so at most one message appears; the callback keeps the email and
					// password that were sent.
					if (checkNickname() && checkEmail() && AccountValidator.isValidAccount(context, password)) {
						new RegisterApi(context).registerByEmail(
								emailString, password, nickname,
								new RegisterByEmailCallback(this, emailString,
										password));
					}
					break;
				}
				//判断类型是否是绑定邮箱
				else if (activityType.equals("bindEmail")) {
					if (checkEmail()) {
						BindApi bindApi = new BindApi(context);
						// The email field is replaced with the typed text only after it passes
						// validation, and that text is what gets bound.
						email = emailInput.getText()
								.toString();
						bindApi.bindEmail(email, new EmailSendCallback(this));
					}
					break;
				}
				//判断类型是否解绑邮箱
				else if (activityType.equals("unbindEmail")) {
					if (checkEmail()) {
						// Sends the unbind request with the stored email once the typed address
						// passes validation.
						new UnbindAccountApi(context).unbindEmail(
								email, new EmailSendCallbackTwo(this));
					}
					break;
				}
				//判断类型是否是验证邮箱（已绑定邮箱，发验证邮件）
				else if (activityType.equals("verifyEmail")) {
					if (checkEmail()) {
						email = emailInput.getText().toString();
						// Verification reuses the bindEmail request but with a different callback
						// class for the reply.
						new BindApi(context).bindEmail(
								email, new EmailSendCallbackThree(this));
					}
				}
				// This break is shared by the verifyEmail branch and by any type that matched none
				// of the branches.
				break;
			// 服务条款
			case R.id.tv_service_content:
				startActivity(new Intent(this, PrivacyPolicyActivity.class));
				break;
		}

	}

}
