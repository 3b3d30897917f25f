/*
 * Shows the password login screen and sends the entered credentials to LoginApi. onCreate builds
 * the views; a click on the login button then runs login(), which picks the phone route or the
 * account route and hands the reply to a callback that is given this activity. The SMS link opens
 * LoginActivitySecond in no-account login mode, and the more link opens a MoreMenuPopup. The saved
 * user is reloaded from UserPrefs on every resume.
 */
package cc.qualevex.falv.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.falv.R;
import cc.qualevex.falv.user.popup.MoreMenuPopup;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.LoginApi;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.CommonUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneEdit;
    private EditText passwordEdit;
    private PopupWindow popupWindow;
    private String account;
    private String password;
    private UserEntity user;

    /**
     * Set to this in initView, before any click can arrive. The click handlers and the API objects
     * are built with it.
     */
    Context context;

    String TAG = LoginActivity.class.getSimpleName();
    private Bitmap avatarBitmap;
    private boolean finishAfterLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected void initView() {
        setContentView(R.layout.activity_register_login);
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText(R.string.login);
        setupLoginOptions();
        // This assignment comes after setupLoginOptions, which does not use context.
        context = this;

        // 直接登陆用户
        finishAfterLogin = getIntent().getBooleanExtra("finish_after_login", false);
        // 管理界面
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        // 登录
        findViewById(R.id.btn_login).setOnClickListener(this);
        // 用手机号登陆
        findViewById(R.id.tv_login_by_sms).setOnClickListener(this);
        findViewById(R.id.tv_more).setOnClickListener(this);

    }

    public void onBackButtonClick(View view) {
        finish();
    }

    /**
     * 上面，更多，下面
     */
    private void setupLoginOptions() {
        Button btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setText(R.string.login);

        Button back_btn = (Button) findViewById(R.id.back_btn);
        back_btn.setVisibility(View.VISIBLE);

        // 添加图片
        EditText phoneEdit = (EditText) findViewById(R.id.et_phone);

        CommonUtils.setMatchParentWidth(phoneEdit);
        findViewById(R.id.phone_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.password_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_more).setVisibility(View.VISIBLE);

        Drawable drawable = this.getResources().getDrawable(R.drawable.icon_nickname);
        // setCompoundDrawables draws with the drawable's current bounds, and those start empty.
        // They are sized to the minimum size first, or the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        phoneEdit.setCompoundDrawables(drawable, null, null, null);

        TextView tv_login_by_sms = (TextView) findViewById(R.id.tv_login_by_sms);
        tv_login_by_sms.setVisibility(View.VISIBLE);
        tv_login_by_sms.setOnClickListener(this);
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
            case R.id.tv_more:
                // This screen always opens the popup with login way 0.
                showPopup(0);
                break;
            case R.id.tv_login_by_sms:
                Intent intent = new Intent();
                intent.setClass(context, LoginActivitySecond.class);
                intent.putExtra("activity_type", "login_by_no_account");
                startActivity(intent);
                break;
        }

    }

    /**
     * 弹出对话，选择登录方式
     *
     * @param login_way 登录方式
     */
    private void showPopup(int login_way) {
        // A new popup is built on each call and anchored to the bottom of rl_login.
        popupWindow = new MoreMenuPopup(context, login_way);
        popupWindow.showAtLocation((View) findViewById(R.id.rl_login), Gravity.BOTTOM, 0, 0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 获取到用户
        user = UserPrefs.getUser(this);

    }

    private void login() {
        // 输入手机号码
        account = phoneEdit.getText().toString();
        password = passwordEdit.getText().toString();
        String nickname = ((TextView) findViewById(R.id.user_nickname)).getText().toString();
        // An empty phone field falls back to the text of user_nickname. For example, phone "" and
        // nickname "abc" give account "abc".
        if (account.length() == 0) {
            account = nickname;
        }
        // After the fallback, account is empty only when both fields are empty.
        if (TextUtils.isEmpty(account) && TextUtils.isEmpty(nickname)) {
            CommonUtils.showToastOnce(this, R.string.account_is_empty);
        } else if (TextUtils.isEmpty(password)) {
            CommonUtils.showToastOnce(this, R.string.password_is_empty);
        } else if (AppUtils.isPhoneNumber(account)) {
            loginByPhone(account);
        } else {
            loginByAccount(account, password);
        }
    }

    /**
     * 调用登录的地方
     *
     * @param account  账户名或邮箱
     * @param password 密码
     */
    private void loginByAccount(String account, String password) {
        LoginApi loginApi = new LoginApi(context);
        // The email route's callback is given this activity so the reply can act on this screen.
        loginApi.loginByEmail(account, password, new LoginActivityEmailCallback(this));
    }

    /**
     * 手机登陆
     *
     * @param phone
     */
    private void loginByPhone(String phone) {
        LoginApi loginApi = new LoginApi(context);
        // This reads the password field that login() just filled, so it depends on being called
        // from there after the checks.
        loginApi.loginByPhone(phone, password, new LoginActivityPhoneCallback(this));
    }

}
