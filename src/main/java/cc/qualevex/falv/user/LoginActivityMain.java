/*
 * A login screen that also recognises a user already saved in UserPrefs. onResume reloads that
 * user. When one exists, it replaces the phone field with a user card that shows the avatar and
 * the stored mobile number or email, and login() can reuse that text as the account. login()
 * validates the input and sends it to LoginApi by phone or by email/account, passing this activity
 * to the callback. The more link opens MoreMenuPopup with 0 when no user is saved and 1 otherwise.
 * The SMS link starts LoginActivitySecond for login without an account.
 */
package cc.qualevex.falv.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import cc.qualevex.library.utils.Logger;

import com.nostra13.universalimageloader.core.ImageLoader;

public class LoginActivityMain extends BaseActivity implements View.OnClickListener {
    private EditText phoneEdit;
    private EditText passwordEdit;
    private PopupWindow popupWindow;
    private String account;
    private String password;
    Context context;
    private UserEntity currentUser;

    String TAG = LoginActivityMain.class.getSimpleName();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Bitmap avatarBitmap;
    Boolean finishAfterLogin = false;
    /**
     * Holds the intent that started the activity, as read in initView.
     */
    private Intent intent;
    private TextView smsLoginView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected void initView() {
        setContentView(R.layout.activity_register_login);
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText(R.string.login);
        Logger.debug(TAG, "LoginActivityMain initView");
        // initListeners runs before context is set and does not need it. It also stores
        // smsLoginView, which showLoggedInState later hides.
        initListeners();
        context = this;

        //直接登陆用户
        intent = getIntent();
        // Without an intent, finishAfterLogin stays false.
        if (intent != null) {
            finishAfterLogin = intent.getBooleanExtra("finish_after_login", false);
        }
        //管理界面
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        //登录
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_more).setOnClickListener(this);
    }


    /**
     * 上面，更多，下面
     */
    private void initListeners() {
        Button btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setText(R.string.login);

        Button back_btn = (Button) findViewById(R.id.back_btn);
        // The back button gets its own listener object that holds this activity, because onClick
        // has no back_btn case.
        back_btn.setOnClickListener(new LoginActivityMainBackListener(this));

        EditText phoneEdit = (EditText) findViewById(R.id.et_phone);
        CommonUtils.setMatchParentWidth(phoneEdit);


        findViewById(R.id.phone_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.password_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_more).setVisibility(View.VISIBLE);

        // Kept in a field so that showLoggedInState can hide it when a saved user exists.
        smsLoginView = (TextView) findViewById(R.id.tv_login_by_sms);
        smsLoginView.setVisibility(View.VISIBLE);
        smsLoginView.setOnClickListener(this);

    }

    public void onBackButtonClick(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_more:
                showLoginPopup();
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
     */
    private void showLoginPopup() {
        // currentUser is whatever onResume last loaded, so the menu variant follows the saved
        // login state.
        if (currentUser == null) {
            popupWindow = new MoreMenuPopup(context, 0);
            popupWindow.showAtLocation((View) findViewById(R.id.rl_login), Gravity.BOTTOM, 0, 0);
        } else {
            popupWindow = new MoreMenuPopup(context, 1);
            popupWindow.showAtLocation((View) findViewById(R.id.rl_login), Gravity.BOTTOM, 0, 0);
        }
    }


    private void login() {
        //输入手机号码
        account = phoneEdit.getText().toString();
        password = passwordEdit.getText().toString();
        String nickname = ((TextView) findViewById(R.id.user_nickname)).getText().toString();
        // When the phone field is empty, for example after showLoggedInState hid it, the account
        // becomes the mobile number or email shown in user_nickname.
        if (account.length() == 0) {
            account = nickname;
        }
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
     * 通过账户名登陆
     *
     * @param account  账户名
     * @param password 密码
     */
    private void loginByAccount(String account, String password) {
        LoginApi loginApi = new LoginApi(context);
        loginApi.loginByEmail(account, password, new LoginActivityMainEmailCallback(this));
    }

    private void loginByPhone(String phone) {
        LoginApi loginApi = new LoginApi(context);
        // Phone logins use LoginCallback, a different class from the email route's callback. The
        // password comes from the field that login() just filled.
        loginApi.loginByPhone(phone, password, new LoginCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a user saved while this screen was in the background is
        // shown on return.
        currentUser = UserPrefs.getUser(this);
        if (currentUser != null) {
            // With no saved user, nothing is changed and the layout from initView stays.
            showLoggedInState();
        }

    }

    /**
     * 已经登录成功
     */
    private void showLoggedInState() {
        // A logged-in user gets the card instead of the SMS link and the phone field.
        smsLoginView.setVisibility(View.GONE);

        if (currentUser != null) {
            Logger.debug(TAG, "reLoginreLogin" + currentUser.toString());
            findViewById(R.id.user_info).setVisibility(View.VISIBLE);
            findViewById(R.id.phone_layout).setVisibility(View.GONE);
            // 显示头像
            cc.qualevex.library.utils.Logger.debug(TAG, "getAvater==" + UserPrefs.getAvatar(context));
            // A stored avatar text of "null" or an empty one gets the bundled default photo. Any
            // other value is handed to ImageLoader as an image address.
            if (UserPrefs.getAvatar(context).equals("null") || UserPrefs.getAvatar(context) == null || UserPrefs.getAvatar(context).isEmpty()) {
                avatarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.user_defult_photo);
                ((ImageView) findViewById(R.id.user_image)).setImageBitmap(avatarBitmap);
            } else {
                Logger.debug(TAG, "reLoginreLogin" + currentUser.getAvater_url());
                // ImageLoader loads the image asynchronously and reports to an ImageLoadListener
                // that holds this activity.
                imageLoader.displayImage(UserPrefs.getAvatar(context), (ImageView) findViewById(R.id.user_image), new ImageLoadListener(this));
            }
            // 手机登录显示电话号码，邮箱登录显示邮箱
            cc.qualevex.library.utils.Logger.debug(TAG, "MyUserUtils.getLoginType(this)" + UserPrefs.getLoginType(this));
            // An empty login type means unknown and falls back to showAccountName. "0" shows the
            // mobile and "1" the email. Other numbers leave the label unchanged, and non-numeric
            // text makes parseInt throw.
            if (UserPrefs.getLoginType(this).equals("")) {
                // 未记录登录方式
                showAccountName(currentUser);
            } else if (Integer.parseInt(UserPrefs.getLoginType(this)) == 0) {
                ((TextView) findViewById(R.id.user_nickname)).setText(currentUser.getMobile());
            } else if (Integer.parseInt(UserPrefs.getLoginType(this)) == 1) {
                ((TextView) findViewById(R.id.user_nickname)).setText(currentUser.getEmail());
            }
        }
    }

    /**
     * 显示账号名称，优先是要手机
     *
     * @param currentUser
     */
    private void showAccountName(UserEntity currentUser) {
        // Mobile wins over email. If both are null or empty, the label keeps its existing text.
        if (currentUser.getMobile() != null && currentUser.getMobile().length() > 0) {
            ((TextView) findViewById(R.id.user_nickname)).setText(currentUser.getMobile());
        } else if (currentUser.getEmail() != null && currentUser.getEmail().length() > 0) {
            ((TextView) findViewById(R.id.user_nickname)).setText(currentUser.getEmail());
        }
    }


}
