/*
 * Shows the password-reset screen. It reuses the shared register layout and sets the reset title
 * and a background image. It then puts a phone-based or email-based reset fragment into
 * R.id.content, chosen by the intent extra "find_pwd_type". Each fragment gets a listener built
 * when the activity is constructed. Network-change callbacks only log whether a connection exists.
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
import cc.qualevex.falv.fragment.EmailResetFragment;
import cc.qualevex.falv.fragment.PhoneResetFragment;
import cc.qualevex.falv.fragment.VerifyResetFragment;
import cc.qualevex.library.receiver.NetBroadcastReceiver;
import cc.qualevex.library.utils.NetworkUtils;

public class ResetPasswordActivity extends BaseFragmentActivity implements NetBroadcastReceiver.NetworkChangeListener
{
	private static final String TAG = ResetPasswordActivity.class.getSimpleName();
	/**
	 * The two accepted values of the "find_pwd_type" extra; any other value makes
	 * showResetFragment add no fragment.
	 */
	private static final int FIND_PWD_TYPE_PHONE =0 ;
	private static final int FIND_PWD_TYPE_EMAIL =1 ;
	private TextView titleView;
	
	private ImageView backgroundView;
	FragmentManager fragmentManager;
	/**
	 * Field initializers run before onCreate, so these listeners already exist when
	 * showResetFragment hands them to the new fragments; each one receives this activity.
	 */
	private PhoneResetFragment.PhoneResetListener phoneResetListener=new PhoneResetCallback(this);
	VerifyResetFragment.VerifyResetListener verifyListener=new VerifyResetCallback(this);
	private EmailResetFragment.EmailResetListener emailResetListener=new EmailResetCallback(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_common);
		
		titleView= (TextView) findViewById(R.id.title_tv);
		titleView.setText(R.string.reset_password);
		
		backgroundView=(ImageView) findViewById(R.id.background_picture);
		backgroundView.setImageResource(R.drawable.bg_pic4);
		fragmentManager= getSupportFragmentManager();
		showResetFragment();
	}
	private void showResetFragment(){
		// A missing extra defaults to the phone flow. For example, extra 1 picks the email
		// fragment, and extra 5 matches neither branch.
		int reason=getIntent().getIntExtra("find_pwd_type", FIND_PWD_TYPE_PHONE);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if(reason==FIND_PWD_TYPE_PHONE){
			PhoneResetFragment phoneResetFragment=new PhoneResetFragment();
			// The listener is set on the fragment before the fragment is passed to the
			// transaction.
			phoneResetFragment.setResetListener(phoneResetListener);
			ft.b(R.id.content, phoneResetFragment, "");
		}else if(reason==FIND_PWD_TYPE_EMAIL){
			EmailResetFragment emailResetFragment=new EmailResetFragment();
			emailResetFragment.setResetListener(emailResetListener);
			ft.b(R.id.content, emailResetFragment, "");
		}
		ft.h();
	}
	/**
	 * Takes a View so it can serve as a click handler; it just closes the screen.
	 */
	public void onBackButtonClick(View view) {
		Log.d(TAG, "onBackButtonClick");
		finish();
	}
	@Override
	public void onNetworkChanged() {
		// Both outcomes only write a log line; the UI is not changed whether or not NETWORK_NONE
		// is reported.
		if (NetworkUtils.getNetworkType(this) == NetworkUtils.NETWORK_NONE) {
			Log.d(TAG, "net error");
		} else {
			Log.d(TAG, "net ok");
		}
	}

}
