/*
 * Signs in with a phone number and an SMS code. The fetch-code button checks the number, asks
 * AVUser to send a login code, sets countdownSeconds to 60, disables itself and posts message 0 to
 * countdownHandler, which receives this activity. The login button checks the number again,
 * requires a non-empty code made only of digits, and then logs in through a callback. onDestroy
 * removes pending countdown messages, and the TextWatcher keeps the login button disabled until
 * both fields have text.
 */
package cc.qualevex.falv;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.library.receiver.NetBroadcastReceiver;
import cc.qualevex.library.utils.NetworkUtils;
import cc.qualevex.library.utils.AppUtils;

import com.avos.avoscloud.AVUser;

public class PhoneLoginActivity extends BaseActivity implements TextWatcher, NetBroadcastReceiver.NetworkChangeListener {
    final static String TAG = PhoneLoginActivity.class.getSimpleName();

    Button selectCountryButton;
    Button fetchCodeButton;
    private EditText phoneInput;
    private EditText checkCodeInput;
    private Button loginButton;

    private String phoneNumber;
    private String[] countryNames;
    String[] countryCodes;

    /**
     * Reset to 60 before every code request.
     */
    int countdownSeconds = 60;
    @SuppressLint("HandlerLeak")
    Handler countdownHandler = new CountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_common);

        ViewGroup contentView = (ViewGroup) findViewById(R.id.content);
        View.inflate(this, R.layout.phone_login, contentView);

        TextView titleTextView = (TextView) findViewById(R.id.title_tv);
        titleTextView.setText(R.string.phone_login);

        initViews();
    }

    private void initViews() {
        phoneInput = (EditText) findViewById(R.id.phone_number_et);
        checkCodeInput = (EditText) findViewById(R.id.check_code_et);
        selectCountryButton = (Button) findViewById(R.id.select_country);
        fetchCodeButton = (Button) findViewById(R.id.fetch_code_btn);
        loginButton = (Button) findViewById(R.id.login_btn);

        phoneInput.addTextChangedListener(this);
        checkCodeInput.addTextChangedListener(this);

        countryCodes = getResources().getStringArray(R.array.code);
        countryNames = getResources().getStringArray(R.array.country);
        // The country button starts with the first code as both its text and its tag, so the code
        // array must not be empty.
        selectCountryButton.setText(countryCodes[0]);
        selectCountryButton.setTag(countryCodes[0]);
    }

    public void handleClick(View view) {
        Log.d(TAG, "handleClick");
        switch (view.getId()) {
            case R.id.cancel_btn: {
                finish();
                break;
            }
            case R.id.fetch_code_btn: {
                // The number is stored in the field before it is checked, so phoneNumber keeps the
                // last typed value even when that value is invalid.
                phoneNumber = phoneInput.getText().toString();
                if (!AppUtils.isPhoneNumber(phoneNumber)) {
                    AppUtils.showToastResId(this, R.string.phone_number_invalid);
                    break;
                }
                Log.d(TAG, "on click mPhoneNumber=" + phoneNumber);

                AVUser.requestLoginSmsCodeInBackground(phoneInput.getText().toString(), new LoginSmsCodeCallback(this));
                // The countdown starts right after the request is sent, without waiting for its
                // callback, and the fetch button stays disabled meanwhile.
                countdownSeconds = 60;
                fetchCodeButton.setEnabled(false);
                countdownHandler.sendEmptyMessage(0);
                break;
            }
            case R.id.login_btn: {
                phoneNumber = phoneInput.getText().toString();
                if (!AppUtils.isPhoneNumber(phoneNumber)) {
                    AppUtils.showToastResId(this, R.string.phone_number_invalid);
                    break;
                }

                final String checkCode = checkCodeInput.getText().toString();
                // An empty code shows a literal English toast instead of a string resource.
                if (TextUtils.isEmpty(checkCode)) {
                    Log.e(TAG, "check code was empty");
                    AppUtils.showToast(this, "check code was empty");
                    break;
                }

                // isDigitsOnly rejects a code such as "12a4"; the code's length is not checked
                // here.
                if (!TextUtils.isDigitsOnly(checkCode)) {
                    AppUtils.showToastResId(this, R.string.check_code_number);
                    break;
                }

                AVUser.loginBySMSCodeInBackground(phoneNumber, checkCode, new SmsCodeLoginCallback(this));

                break;
            }
            default:
                break;
        }
    }

    public void onBackButtonClick(View view) {
        finish();
    }

    /**
     * User should select country, and then get the country code.
     */
    public void selectCountry(View view) {
        // The dialog passes the tapped position, an index into countryNames, to
        // CountryClickListener, which gets this activity.
        new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher).setItems(countryNames,
                new CountryClickListener(this)).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending what=0 messages stops the countdown from posting after the activity is
        // destroyed.
        countdownHandler.removeMessages(0);
    }

    @Override
    public void onNetworkChanged() {
        // Only logs the new network state.
        int    state = NetworkUtils.getNetworkType(this);
        if (state == NetworkUtils.NETWORK_NONE) {	
            Log.d(TAG, "net error");
        } else {
            Log.d(TAG, "net ok");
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
        // The login button is enabled only while both the phone field and the code field are
        // non-empty.
        if (phoneInput.length() == 0 || checkCodeInput.length() == 0) {
            loginButton.setEnabled(false);
        } else {
            loginButton.setEnabled(true);
        }
    }
}
