/*
 * Lets the signed-in user change their password from a three-field form inflated into the shared
 * register_common frame. One TextWatcher is attached to all three fields and keeps the done button
 * enabled only while every field is non-empty. On done, handleClick checks the new and
 * confirmation values with AccountValidator and requires them to match, then hands the old and new
 * passwords to UserAccountApi.bindPassword with a ChangePasswordCallback. Network changes are only
 * logged.
 */
package cc.qualevex.falv;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.qualevex.app.base.BaseFragmentActivity;
import cc.qualevex.falv.user.AccountValidator;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserAccountApi;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.receiver.NetBroadcastReceiver;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.NetworkUtils;

public class ChangePasswordActivity extends BaseFragmentActivity implements
		TextWatcher, NetBroadcastReceiver.NetworkChangeListener {
	static final String logTag = ChangePasswordActivity.class.getSimpleName();
	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;

	private Button doneButton;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_common);
		context = this;
		ViewGroup contentLayout = (ViewGroup) findViewById(R.id.register_content);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Adds the change-password fields into register_content, so the ids looked up below come
		// from the inflated layout.
		inflater.inflate(R.layout.change_password, contentLayout);

		TextView titleText = (TextView) findViewById(R.id.title_tv);
		titleText.setText(R.string.change_password);

		oldPasswordEdit = (EditText) findViewById(R.id.old_password_et);
		newPasswordEdit = (EditText) findViewById(R.id.new_password_et);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password_et);

		doneButton = (Button) findViewById(R.id.done_btn);

		oldPasswordEdit.addTextChangedListener(this);
		newPasswordEdit.addTextChangedListener(this);
		confirmPasswordEdit.addTextChangedListener(this);
	}

	public void onBackButtonClick(View v) {
		finish();
	}

	public void handleClick(View v) {
		Log.d(logTag, "handleClick");
		switch (v.getId()) {
		case R.id.done_btn:
			String oldPwd = oldPasswordEdit.getText().toString();
			String newPwd = newPasswordEdit.getText().toString();
			String confirmPwd = confirmPasswordEdit.getText().toString();
			UserEntity user = UserPrefs.getUser(this);
			String username = user.getUser_name();
			Log.d(logTag, "username=" + username);

			// Only the new and confirm values go through AccountValidator; the old password is
			// sent as typed.
			if (AccountValidator.isValidAccount(context, newPwd)
					&& AccountValidator.isValidAccount(context, confirmPwd)) {
				// A mismatch, such as abc123 against abc124, shows a one-time toast and sends
				// nothing.
				if (newPwd.equals(confirmPwd)) {
					UserAccountApi accountApi = new UserAccountApi(context);
					accountApi.bindPassword(oldPwd, newPwd,
							new ChangePasswordCallback(this));
				} else {
					CommonUtils.showToastOnce(context,
							R.string.password_not_the_same);
				}

			}

			break;
		}
	}

	@Override
	public void onNetworkChanged() {
		int networkType;

		networkType = NetworkUtils.getNetworkType(this);

		if (networkType == NetworkUtils.NETWORK_NONE) {
			Log.d(logTag, "net error");
		} else {
			Log.d(logTag, "net ok");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Recomputed from all three fields whichever one changed; typing into the old field while
		// confirm is still empty keeps the button disabled.
		boolean isEnable = (oldPasswordEdit.length() != 0
				&& newPasswordEdit.length() != 0 && confirmPasswordEdit
				.length() != 0);
		doneButton.setEnabled(isEnable);
	}
}
