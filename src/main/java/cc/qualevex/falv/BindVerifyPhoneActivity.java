/*
 * Lets the signed-in user bind an email address. The email form is inflated into the content area
 * of the shared login and register layout. When the OK button is pressed and the address format
 * passes, the address is written to the current AVUser as both username and email and saved in the
 * background.
 */
package cc.qualevex.falv;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.library.utils.AppUtils;

import com.avos.avoscloud.AVUser;

public class BindVerifyPhoneActivity extends BaseActivity {
    private EditText emailInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register_common);
        ViewGroup contentView = (ViewGroup) findViewById(R.id.content);
        View.inflate(this, R.layout.bind_or_change_email, contentView);

        TextView titleTextView = (TextView) findViewById(R.id.title_tv);
        titleTextView.setText(R.string.bind_email);

        emailInput = (EditText) findViewById(R.id.email_et);
    }

    /**
     * Only the OK button is handled, and other view ids do nothing. An invalid address stops here
     * with a toast, and nothing is saved.
     */
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.ok_btn: {
                final String email = emailInput.getText().toString();
                if (!AppUtils.isEmail(email)) {
                    AppUtils.showToastResId(this, R.string.email_invalid);
                    return;
                }

                // This assumes a user is signed in, because the result of getCurrentUser is used
                // without a null check.
                AVUser currentUser = AVUser.getCurrentUser();
                currentUser.setUsername(email);
                currentUser.setEmail(email);
                currentUser.saveInBackground(new BindEmailSaveCallback(this));
                break;
            }
        }
    }

    public void onBackButtonClick(View view) {
        finish();
    }
}
