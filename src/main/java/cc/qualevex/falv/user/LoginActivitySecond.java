/*
 * One screen serves three modes, chosen by the activity_type extra: register_by_phone,
 * register_by_email and login_by_no_account. initView reads the mode and lets setupForActivityType
 * show the matching fields and texts, then wires the inputs. On submit, the mode decides which
 * checks run and which server call follows: a mobile-exists check for phone registration or
 * no-account login, or an email registration through RegisterApi. The check methods store the
 * validated text in the phone, email and nickname fields, and every server call is handed a
 * callback that receives this activity.
 */
package cc.qualevex.falv.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.falv.PrivacyPolicyActivity;
import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.RegisterApi;
import cc.qualevex.falvsdk.user.VerifyApi;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.CommonUtils;

/**
 * 用户注册及免账号登录界面
 */
public class LoginActivitySecond extends BaseActivity implements View.OnClickListener {
    Context context;
    String activityType;
    /**
     * Used for the mobile-exists check in both phone-based modes.
     */
    VerifyApi codeSender;
    // 输入的账户
    String phone;
    String email;
    String password;
    String nickname;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private EditText nicknameEdit;
    private EditText emailEdit;
    String TAG = LoginActivitySecond.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected void initView() {
        setContentView(R.layout.activity_register_login);
        // 从前面的页面获取注册的方式
        activityType = getIntent().getStringExtra("activity_type");

        // This needs activityType, which is read just above. A missing extra leaves it null, and
        // the equals calls then throw.
        setupForActivityType();
        // This is set after setupForActivityType, which does not use context.
        context = this;
        codeSender = new VerifyApi(context);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        nicknameEdit = (EditText) findViewById(R.id.et_nickname);

        findViewById(R.id.tv_service_content).setOnClickListener(this);
        findViewById(R.id.tv_login_by_sms).setOnClickListener(this);

        Button back_btn = (Button) findViewById(R.id.back_btn);
        back_btn.setVisibility(View.VISIBLE);

        back_btn.setOnClickListener(this);

    }


    private void setupForActivityType() {
        emailEdit = (EditText) findViewById(R.id.et_email);
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        TextView more_option_tv = (TextView) findViewById(R.id.tv_more);

        more_option_tv.setOnClickListener(this);
        Button btnRegOrLogin = (Button) findViewById(R.id.btn_login);
        btnRegOrLogin.setOnClickListener(this);
        EditText nickEdit = (EditText) findViewById(R.id.et_nickname);
        // A local variable that shadows the field; initView assigns the field only after this
        // method returns.
        EditText phoneEdit = (EditText) findViewById(R.id.et_phone);

		/*用手机注册,里面包括用email注册*/
        if (activityType.equals("register_by_phone")) {
            // 注册方式
            title_tv.setText(R.string.register_by_phone);
            // 右上角：用邮箱注册
            more_option_tv.setVisibility(View.VISIBLE);
            // In phone registration, tv_more becomes the link that onClick uses to switch to email
            // registration.
            more_option_tv.setText(R.string.register_by_email);

            // 确认按钮
            btnRegOrLogin.setText(R.string.next_step);
            CommonUtils.setMatchParentWidth(nickEdit);
            Drawable nick_drawable = this.getResources().getDrawable(R.drawable.register_nickname);
            ((EditText) findViewById(R.id.et_phone)).setHint(R.string.input_phone);

            // 视图内容
            findViewById(R.id.nickname_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.phone_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.password_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_login_detail).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_more).setVisibility(View.VISIBLE);

            // setCompoundDrawables draws with the drawable's current bounds, and those start
            // empty, so the icon is sized to its minimum size before it is attached.
            nick_drawable.setBounds(0, 0, nick_drawable.getMinimumWidth(), nick_drawable.getMinimumHeight());
            nickEdit.setCompoundDrawables(nick_drawable, null, null, null);

        } else if (activityType.equals("register_by_email")) {
            CommonUtils.setMatchParentWidth(nickEdit);
            // 视图内容
            findViewById(R.id.nickname_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.email_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.password_layout).setVisibility(View.VISIBLE);
            // Email mode sets no icon and no title here, so the title keeps the text from the
            // layout.
            btnRegOrLogin.setText(R.string.login);

        } else if (activityType.equals("login_by_no_account")) {
            // 无账号登陆
            btnRegOrLogin.setText(R.string.next_step);
            title_tv.setText(R.string.login_no_account);

            // 视图内容
            findViewById(R.id.nickname_layout).setVisibility(View.VISIBLE);
            // No-account login shows the nickname and phone fields but not the password field, and
            // submit checks no password in this mode.
            findViewById(R.id.phone_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_login_detail).setVisibility(View.VISIBLE);
            // 提示用的是手机号码登陆
            ((TextView) findViewById(R.id.et_phone)).setHint(R.string.input_phone);
            // 初始化图片
            Drawable drawable = this.getResources().getDrawable(R.drawable.icon_mobile);
            // Bounds are needed here for the same reason as the nickname icon, or the mobile icon
            // would have no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            phoneEdit.setCompoundDrawables(drawable, null, null, null);
            // 设置输入框的宽度
            CommonUtils.setMatchParentWidth(emailEdit);
        }
    }

    public void onBackButtonClick(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_login:
                submit();
                break;
            // 非手机注册时继续执行下面的服务条款分支
            case R.id.tv_more:
                // RegisterByEmailActivity is started with register_by_email as its mode.
                if (activityType.equals("register_by_phone")) {
                    // 邮箱注册
                    Intent intent_register_email = new Intent();
                    intent_register_email.setClass(context, RegisterByEmailActivity.class);
                    intent_register_email.putExtra("activity_type", "register_by_email");
                    startActivity(intent_register_email);
                    break;
                }
            case R.id.tv_service_content:
                Intent intent = new Intent();
                intent.setClass(this, PrivacyPolicyActivity.class);
                startActivity(intent);
                break;
        }
    }

    private boolean checkNickname() {
        nickname = nicknameEdit.getText().toString();
        // The text is stored before it is validated, so nickname holds the last input even when
        // the check rejects it.
        if (!AppUtils.isValidName(nickname)) {
            CommonUtils.showToastOnce(this, R.string.please_input_right_nickname);
            return false;
        }
        return true;
    }

    /**
     * 邮箱验证
     *
     * @return
     */
    private boolean checkEmail() {
        // Like the other checks, this stores the input first and shows one toast when the input
        // fails.
        email = emailEdit.getText().toString();
        if (!AppUtils.isEmail(email)) {
            CommonUtils.showToastOnce(this, R.string.please_input_right_phone);
            return false;
        }
        return true;
    }

    /**
     * 手机校验方式
     *
     * @return
     */
    private boolean checkPhone() {
        // The phone field is overwritten on each check. submit reads the field text again for the
        // server call.
        phone = phoneEdit.getText().toString();
        if (!AppUtils.isPhoneNumber(phone)) {
            CommonUtils.showToastOnce(this, R.string.please_input_right_phone);
            return false;
        }
        return true;
    }

    /**
     * 对于用手机注册的，就会检测用户是否存在
     * <p/>
     */
    private void submit() {
        password = passwordEdit.getText().toString();
        // The password is read in every mode but checked only in the two registration modes.
        if (activityType.equals("register_by_phone")) {
            // 验证昵称
            if (checkNickname() && checkPhone() && AccountValidator.isValidAccount(context, password)) {
                codeSender.checkMobileExist(phoneEdit.getText().toString(), new RegisterCheckCallback(this));
            }
        } else if (activityType.equals("register_by_email")) {
            if (checkNickname() && checkEmail() && AccountValidator.isValidAccount(context, password)) {
                RegisterApi registerApi = new RegisterApi(context);
                // email, nickname and password come from the fields that the checks just filled.
                registerApi.registerByEmail(email, password, nickname, new EmailRegisterCallback(this));
            }
        } else if (activityType.equals("login_by_no_account")) {
            // Here the phone is checked before the nickname, the reverse of the order used for
            // registration.
            if (checkPhone() && checkNickname()) {
                codeSender.checkMobileExist(phoneEdit.getText().toString(), new PhoneCheckCallback(this));
            }
        }

    }


}
