/*
 * Hosts registration in one fragment chosen by the "register_type" intent extra, which defaults to
 * phone when absent. The phone type shows the phone form with one background image, the email type
 * shows the email form with another, and each fragment gets its own listener field, with the title
 * set to match.
 */
package cc.qualevex.falv;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseFragmentActivity;
import cc.qualevex.falv.fragment.EmailRegisterFragment;
import cc.qualevex.falv.fragment.PhoneRegisterFragment;
import cc.qualevex.falv.fragment.RegisterVerifyFragment;

public class RegisterActivity extends BaseFragmentActivity {
	/**
	 * Callers put TYPE_PHONE or TYPE_EMAIL under this key.
	 */
	public static final String REGISTER_TYPE_KEY = "register_type";
	public static final int TYPE_PHONE = 0;
	public static final int TYPE_EMAIL = 1;

	private static final String TAG = RegisterActivity.class.getSimpleName();
    TextView titleView;
	private ImageView backgroundImage;
	FragmentManager fragmentManager;
	private int registerType = TYPE_PHONE;

	private PhoneRegisterFragment.OnPhoneRegisterListener phoneListener = new PhoneRegisterListener(this);
	RegisterVerifyFragment.OnRegisterVerifyListener verifyListener = new RegisterVerifyListener(this);
	private EmailRegisterFragment.OnEmailRegisterListener emailListener = new EmailRegisterListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_common);

		registerType = getIntent().getIntExtra(REGISTER_TYPE_KEY, TYPE_PHONE);
		titleView = (TextView) findViewById(R.id.title_tv);
		backgroundImage = (ImageView) findViewById(R.id.background_picture);

		// This must be set before showRegisterFragment uses it.
		fragmentManager = i();
		showRegisterFragment();
	}

	private void showRegisterFragment() {
		FragmentTransaction transaction = fragmentManager.a();
		// A value other than TYPE_PHONE or TYPE_EMAIL runs neither branch, so no fragment is
		// created and the title and background are left unset.
		if (registerType == TYPE_PHONE) {
			PhoneRegisterFragment fragment = new PhoneRegisterFragment();
			fragment.setOnPhoneRegisterListener(phoneListener);
			transaction.b(R.id.content, fragment, "");
			titleView.setText(R.string.register_by_phone);
			backgroundImage.setImageResource(R.drawable.bg_pic4);
		} else if (registerType == TYPE_EMAIL) {
			EmailRegisterFragment fragment = new EmailRegisterFragment();
			fragment.setOnEmailRegisterListener(emailListener);
			transaction.b(R.id.content, fragment, "");
			titleView.setText(R.string.email_register);
			backgroundImage.setImageResource(R.drawable.bg_pic2);
		}
		transaction.h();
	}

	public void onBackButtonClick(View view) {
		Log.d(TAG, "onBackButtonClick");
		finish();
	}
}
