/*
 * Shows one account screen for binding, verifying or unbinding a phone number or email address,
 * chosen by the "activity_type" extra. initView reads the extras once, then sets the icon, main
 * button label, status line and title for that type. onClick on the main button branches on the
 * same type: it either opens RegisterByEmailActivity or SMSLoginActivity_1, or calls BindApi or
 * UnbindAccountApi with a callback that holds this activity. A type outside the six handled
 * strings keeps the layout's own labels and makes the main button do nothing.
 */
package cc.qualevex.falv.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.falv.R;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.BindApi;
import cc.qualevex.falvsdk.user.UnbindAccountApi;
import cc.qualevex.library.utils.CommonUtils;

/**
 * 绑定、验证或解绑手机与邮箱的页面
 */
public class ModifyVerifyActivity extends BaseActivity implements View.OnClickListener {
	private String tag = ModifyVerifyActivity.class.getSimpleName();
	private TextView stateText;
	/**
	 * Set in onCreate to the most recently created instance so that RegisterByEmailActivity can
	 * reach it; nothing shown here resets it to null.
	 */
	public static ModifyVerifyActivity instance = null;
	private ImageView stateImage;
	private Button loginButton;
	private Button rightButton;
	/**
	 * Same object as this, assigned in initView before CommonUtils and the API classes receive it.
	 */
	Context context;
	String phone;
	/**
	 * Must be present in the intent, because every branch in initView, onClick and
	 * handleRightButton calls equals on it.
	 */
	private String activityType;
	private String email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before initView so the static reference exists as soon as the screen is built.
		instance = this;
		initView();
	}

	protected void initView() {
		setContentView(R.layout.activity_modify_phone);
		Button backButton = (Button) findViewById(R.id.back_btn);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		stateText = (TextView) findViewById(R.id.get_phone_state);
		rightButton = (Button) findViewById(R.id.right_btn);
		// The right button gets the "modify" label for every type but is made visible only in the
		// verifyPhone and verifyEmail branches.
		rightButton.setText(R.string.modify);
		context = this;
		Intent intent = getIntent();
		activityType = intent.getStringExtra("activity_type");
		phone = intent.getStringExtra("phone");
		email = intent.getStringExtra("email");

		stateImage = (ImageView) findViewById(R.id.phone_state);
		loginButton = (Button) findViewById(R.id.btn_login);
		TextView titleText = (TextView) findViewById(R.id.title_tv);
		// 如果是需要绑定手机
		if (activityType.equals("bindPhone")) {
			stateImage.setImageResource(R.drawable.phone_number_unverified);
			loginButton.setText(R.string.bind_phone);
			// The bindPhone status line contains no number, since no phone has been bound yet.
			stateText.setText(CommonUtils.getStringRes(context, R.string.your_phone_text)
					+ CommonUtils.getStringRes(context, R.string.no_bind));
			titleText.setText(R.string.bind_phone_number);
		}
		// 如果是需要验证手机
		else if (activityType.equals("verifyPhone")) {
			stateImage.setImageResource(R.drawable.phone_number_unverified);
			loginButton.setText(R.string.verify_phone_number_text);
			stateText
					.setText(CommonUtils.getStringRes(context, R.string.your_phone) + phone
							+ CommonUtils.getStringRes(context, R.string.no_verify_text));
			titleText.setText(R.string.verify_phone_number_text);
			rightButton.setVisibility(View.VISIBLE);
		}
		// 如果是已经验证了手机，需要进行修改
		else if (activityType.equals("unbindPhone")) {
			stateImage.setImageResource(R.drawable.phone_number_verified);
			loginButton.setText(R.string.unbind_phone);
			stateText.setText(CommonUtils.getStringRes(context, R.string.your_phone) + phone + CommonUtils.getStringRes(context, R.string.already_pass));
			titleText.setText(R.string.modify_phone);
		}
		// 如果是需要绑定邮箱
		else if (activityType.equals("bindEmail")) {
			stateImage.setImageResource(R.drawable.email_unverified);
			loginButton.setText(R.string.bind_email);
			// Replaces a missing email with "" so the status line reads prefix + "" + suffix
			// rather than containing the text null; the same value is later put into extras and
			// passed to unbindEmail.
			ensureEmailNotNull();
			stateText.setText(CommonUtils.getStringRes(context, R.string.your_email_text) + email + CommonUtils.getStringRes(context, R.string.no_verify_text));
			titleText.setText(R.string.bind_email);
		}
		// 如果是已经绑定邮箱了，需要进行解绑
		else if (activityType.equals("unbindEmail")) {
			stateImage.setImageResource(R.drawable.email_verified);
			loginButton.setText(R.string.unbind_email);
			ensureEmailNotNull();
			stateText.setText(CommonUtils.getStringRes(context, R.string.your_email) + email + CommonUtils.getStringRes(context, R.string.already_pass));
			titleText.setText(R.string.modify_email);
		}
		// 如果是需要验证邮箱
		else if (activityType.equals("verifyEmail")) {
			stateImage.setImageResource(R.drawable.email_unverified);
			loginButton.setText(R.string.verify_email);
			ensureEmailNotNull();
			stateText.setText(CommonUtils.getStringRes(context, R.string.your_email) + email + CommonUtils.getStringRes(context, R.string.no_verify_text));
			titleText.setText(R.string.verify_email);
			rightButton.setVisibility(View.VISIBLE);
		}
		// The main button listener is attached after the type branches, so it is set for every
		// type, including unknown ones.
		findViewById(R.id.btn_login).setOnClickListener(this);
	}

	/**
	 * Normalises a null email to the empty string; it runs only in the three email branches, so
	 * for phone types the email field can stay null.
	 */
	private void ensureEmailNotNull() {
		email = (null == email) ? "" : email;
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	// 给修改按钮添加点击事件
	public void handleRightButton(View view) {
		// For verifyEmail, the same type is forwarded so RegisterByEmailActivity shows only its
		// email row; for verifyPhone, the phone screen opens in register_by_email mode with
		// showEmail set, which hides its bottom link. Other types ignore the right button.
		if (activityType.equals("verifyEmail")) {
			Intent intent = new Intent(context, RegisterByEmailActivity.class);
			intent.putExtra("email", email);
			intent.putExtra("activity_type", activityType);
			startActivity(intent);
		} else if (activityType.equals("verifyPhone")) {
			Intent intent = new Intent(context, SMSLoginActivity_1.class);
			intent.putExtra("activity_type", "register_by_email");
			intent.putExtra("showEmail", "showEmail");
			startActivity(intent);
		}
	}

	// 给标题栏的返回按钮添加点击事件
	public void onBackButtonClick(View view) {
		// RESULT_OK is set before finish on both back paths, so the caller always receives an OK
		// result when this screen is left this way.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.back_btn:
			setResult(RESULT_OK);
			finish();
			break;
		// 登录按钮
		case R.id.btn_login:
			Logger.debug(tag, "activityType " + activityType + "   " + phone);
			// 如果是需要绑定手机
			if (activityType.equals("bindPhone")) {
				// Binding a phone reuses the register_by_email flow of SMSLoginActivity_1; any
				// non-null "showEmail" value makes that screen hide its skip link.
				Intent intent = new Intent(context, SMSLoginActivity_1.class);
				intent.putExtra("activity_type", "register_by_email");
				intent.putExtra("showEmail", "showEmail");
				startActivity(intent);
				break;
			}
			// 如果是要验证手机
			else if (activityType.equals("verifyPhone")) {
				// Sends the bind SMS for the phone number passed in the extras, together with the
				// current user's id from UserPrefs; BindVerifyCallback receives the reply with
				// this activity.
				new BindApi(context).requestBindMobileSms(phone, UserPrefs.getUser(context).getUser_id(), new BindVerifyCallback(this));
				break;
			} else if (activityType.equals("unbindPhone")) {
				// The unbind code request takes no phone number, only the callback.
				new UnbindAccountApi(context).requestMobileUnbindCode(new UnbindVerifyCallback(this));
				break;
			} else if (activityType.equals("bindEmail")) {
				Intent intent = new Intent(context, RegisterByEmailActivity.class);
				intent.putExtra("email", email);
				intent.putExtra("activity_type", "bindEmail");
				startActivity(intent);
				break;
			} else if (activityType.equals("unbindEmail")) {
				// Unbinding an email is requested directly from this screen with the normalised
				// email value.
				new UnbindAccountApi(context).unbindEmail(email, new SendEmailCallback(this));
				break;
			} else if (activityType.equals("verifyEmail")) {
				Intent intent = new Intent(context, RegisterByEmailActivity.class);
				intent.putExtra("email", email);
				intent.putExtra("activity_type", "verifyEmail");
				startActivity(intent);
				break;
			}
		}
	}
}
