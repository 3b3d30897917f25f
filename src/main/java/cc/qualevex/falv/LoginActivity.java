/*
 * Handles sign-in with an account and a password against AVUser along two paths. login() decides
 * between phone and email from the typed text itself. login2() follows the loginType field and
 * checks both the account format and the password pattern first. The TextWatcher callbacks enable
 * the login button only while both fields hold text. Dialog helpers let the user pick a
 * registration type, an account type or a password-recovery method, and each choice goes to a
 * listener built with this activity. Login results go to callback objects built with this
 * activity, which can reach non-private helpers such as dismissProgressDialog and
 * updatePushSubscription.
 */
package cc.qualevex.falv;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.falv.view.ResizeLayout;
import cc.qualevex.library.receiver.NetBroadcastReceiver;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.NetworkUtils;
import cc.qualevex.library.utils.SpUtil;
import cc.qualevex.library.utils.PushManager;
import cc.qualevex.library.utils.AppUtils;

import com.avos.avoscloud.AVUser;

import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity implements TextWatcher, NetBroadcastReceiver.NetworkChangeListener {
    static final String TAG = LoginActivity.class.getSimpleName();
    public static final String FIND_PWD_TYPE = "find_pwd_type";

    /**
     * These are the values of loginType that login2 branches on; the default is phone.
     */
    private static final int LOGIN_PHONE = 0;
    private static final int LOGIN_EMAIL = 1;

    /**
     * This Message.what value, used with bottomHandler, shows or hides the bottom button bar.
     */
    private static final int BOTTOM_BUTTON_MESSAGE = 1;
    BottomButtonHandler bottomHandler = new BottomButtonHandler();

    EditText accountInput;
    private EditText passwordInput;
    private Button loginButton;

    private Dialog progressDialog;

    int loginType = LOGIN_PHONE;
    /**
     * switchAccount offers these labels as list items, and the dialog reports the tapped position
     * to AccountTypeClickListener.
     */
    private String[] accountTypeNames = {"手机登录", "邮箱登录"};
    /**
     * forgotPassword offers these labels as list items and hands the tapped position to
     * FindPasswordClickListener.
     */
    private String[] findPwdNames = {"手机找回", "邮箱找回"};

    private static final int FIND_PWD_PHONE = 1;
    private static final int FIND_PWD_EMAIL = 2;

    /**
     * Read from the "finish_after_login" boolean extra; it is false when the extra is absent.
     */
    private boolean finishAfterLogin = false;
    /**
     * Read from the "from" int extra; it is 0 when the extra is absent.
     */
    int fromSource = 0;
    int status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_new);
        finishAfterLogin = getIntent().getBooleanExtra("finish_after_login", false);
        fromSource = getIntent().getIntExtra("from", 0);

        initTitleBar();
        initViews();
        initResizeListener();
    }

    private void initResizeListener() {
        ResizeLayout rootRelativeLayout = (ResizeLayout) findViewById(R.id.root_layout);
        // Size changes of the root layout go to a listener that holds this activity.
        rootRelativeLayout.setOnResizeListener(new LoginResizeListener(this));
    }

    private void initTitleBar() {
        TextView titleTextView = (TextView) findViewById(R.id.title_tv);
        titleTextView.setText(R.string.login);
        Button rightButton = (Button) findViewById(R.id.right_btn);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.register);
    }

    private void initViews() {
        loginButton = (Button) findViewById(R.id.login_btn);
        accountInput = (EditText) findViewById(R.id.account_et);
        passwordInput = (EditText) findViewById(R.id.password_et);
        accountInput.addTextChangedListener(this);
        passwordInput.addTextChangedListener(this);
    }

    /**
     * A no-argument Handler uses the looper of the thread that creates it. This field is set while
     * the activity is built on the main thread, so messages toggle the buttom_button view from
     * there.
     */
    class BottomButtonHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BOTTOM_BUTTON_MESSAGE:
                    // arg1 == 1 shows the bottom buttons, anything else hides them
                    if (msg.arg1 == 1) {
                        LoginActivity.this.findViewById(R.id.buttom_button).setVisibility(View.VISIBLE);
                    } else {
                        LoginActivity.this.findViewById(R.id.buttom_button).setVisibility(View.GONE);
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every edit in either field, so the button tracks both. For example,
        // account "abc" with an empty password disables it.
        if (accountInput.length() == 0 || passwordInput.length() == 0) {
            loginButton.setEnabled(false);
        } else {
            loginButton.setEnabled(true);
        }
    }

    public void onBackButtonClick(View view) {
        Log.d(TAG, "onBackButtonClick");
        finish();
    }

    /**
     * Logs in by phone number or by email, depending on the account text.
     */
    public void login(View view) {
        final String account = accountInput.getText().toString();
        final String password = passwordInput.getText().toString();

        // The keyboard is hidden for both fields before the login call starts.
        hideKeyboard(accountInput);
        hideKeyboard(passwordInput);

        // AppUtils.isPhoneNumber picks the route, so any text that fails it, such as an email or a
        // mistyped number, goes to email login.
        boolean isPhone = AppUtils.isPhoneNumber(account);
        if (isPhone) {
            loginWithPhone(account, password);
        } else {
            loginWithEmail(account, password);
        }
    }

    final void loginWithPhone(final String phoneNumber, final String phonePwd) {
        // The shared progress dialog is shown before the asynchronous phone login starts. The
        // callback also receives the number and the password.
        showProgressDialog();
        AVUser.loginByMobilePhoneNumberInBackground(phoneNumber, phonePwd,
                new PhoneAccountLoginCallback(this, phoneNumber, phonePwd));
    }

    final void loginWithEmail(final String email, final String emailPwd) {
        // The email and the password are passed to the callback object as well.
        AVUser.logInInBackground(email, emailPwd, new EmailAccountLoginCallback(this, email, emailPwd));
    }

    private void showProgressDialog() {
        // The dialog is created on first use and then reused; later calls show it only if it is
        // hidden.
        if (null == progressDialog) {
            progressDialog = new Dialog(this, R.style.WaitDialogStyle);
            progressDialog.setContentView(R.layout.progress_dialog);
            Window window = progressDialog.getWindow();
            window.getAttributes().gravity = Gravity.CENTER; // show dialog at screen center.
            final TextView msgTextView = (TextView) progressDialog.findViewById(R.id.msg_tv);
            msgTextView.setText(R.string.proccessing);
            progressDialog.show();
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    final void dismissProgressDialog() {
        // Does nothing when no dialog has been created yet.
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    final void updatePushSubscription() {
        PushManager pushSubscriber = new PushManager();
        // Reads "push_enable" from the "config_prefs" preferences with true as the default, so it
        // registers for push unless the setting was turned off. The cast expects SpUtil to return
        // a Boolean for this key.
        boolean push_subscribe = (Boolean) SpUtil
                .getValue(this, "config_prefs", "push_enable", true);
        Logger.debug(TAG, "subscribe = " + push_subscribe);
        if (push_subscribe) {
            pushSubscriber.register(this);
        } else {
            pushSubscriber.unregister(this);
        }
    }

    public void handleRightButton(View view) {
        // The labels come from type_display. The type_value array goes to
        // RegisterTypeClickListener, and the dialog passes it the tapped position.
        final String[] types = getResources().getStringArray(R.array.type_display);
        final int[] ids = getResources().getIntArray(R.array.type_value);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setItems(types, new RegisterTypeClickListener(this, ids));

        builder.show();
    }

    public void switchAccount(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setItems(accountTypeNames, new AccountTypeClickListener(this));

        builder.show();
    }

    public void loginByPhone(View view) {
        Intent intent = new Intent(this, PhoneLoginActivity.class);
        startActivity(intent);
    }

    public void forgotPassword(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setItems(findPwdNames, new FindPasswordClickListener(this));

        builder.show();
    }

    /**
     * Shows an empty-password toast when the password is blank. It then requires the whole string
     * to be 6 to 16 letters, digits or underscores, because matches() tests the full input. For
     * example, "abc_12" passes, while "abc" or "abc-123" shows the invalid toast and returns
     * false. An empty password shows both toasts.
     */
    private boolean isPasswordValid(String password) {
        if (TextUtils.isEmpty(password)) {
            AppUtils.showToastResId(this, R.string.password_is_empty);
        }
        boolean valid = Pattern.compile("^[a-zA-Z0-9_]{6,16}").matcher(password).matches();
        if (!valid) {
            AppUtils.showToastResId(this, R.string.password_invalid);
        }
        return valid;
    }

    private void hideKeyboard(View editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void onNetworkChanged() {
        // Only logs the new network state.
        int state = NetworkUtils.getNetworkType(this);
        if (state == NetworkUtils.NETWORK_NONE) {
            Log.d(TAG, "net error");
        } else {
            Log.d(TAG, "net ok");
        }
    }

    public void login2(View v) {
        final String account = accountInput.getText().toString();
        final String password = passwordInput.getText().toString();

        // The account format is checked against the selected loginType, not guessed from the text.
        // For example, under LOGIN_PHONE an email address is rejected with the invalid-phone
        // toast.
        if (loginType == LOGIN_PHONE) {
            if (!AppUtils.isPhoneNumber(account)) {
                AppUtils.showToastResId(this, R.string.phone_number_invalid);
                return;
            }
        } else if (loginType == LOGIN_EMAIL) {
            if (!AppUtils.isEmail(account)) {
                AppUtils.showToastResId(this, R.string.email_invalid);
                return;
            }
        }

        hideKeyboard(accountInput);
        hideKeyboard(passwordInput);

        // The password check runs after the keyboard is hidden, so a bad password shows its toast
        // with the keyboard closed.
        if (!isPasswordValid(password)) {
            return;
        }

        // These callback classes differ from the ones login() uses and receive only this activity.
        if (loginType == LOGIN_EMAIL) {
            AVUser.logInInBackground(account, password, new EmailPasswordLoginCallback(this));
        } else if (loginType == LOGIN_PHONE) {
            AVUser.loginByMobilePhoneNumberInBackground(account, password, new PhonePasswordLoginCallback(this));
        }
    }

    public void goToPersonalCenter(View view) {
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        startActivity(intent);
    }
}
