/*
 * Chooses the phone-number screen from the current AVUser. With no number it shows an input form
 * to bind one, with a verified number a modify screen, and with an unverified number a verify form
 * plus a visible right button. Each fragment gets one of four listener fields and, where it needs
 * the number, a bundle with "phone_number". The right button, which showStateFragment reveals only
 * in the unverified state, replaces the verify form with the input form on the back stack, so the
 * user can switch to a different number.
 */
package cc.qualevex.falv;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseFragmentActivity;
import cc.qualevex.falv.fragment.BindPhoneFragment;
import cc.qualevex.falv.fragment.InputPhoneFragment;
import cc.qualevex.falv.fragment.ModifyPhoneFragment;
import cc.qualevex.falv.fragment.VerifyPhoneFragment;

import com.avos.avoscloud.AVUser;

public class EditPhoneActivity extends BaseFragmentActivity {
    private final static String TAG = EditPhoneActivity.class.getSimpleName();

    FragmentManager fragmentManager;
    Button rightButton;
    TextView titleView;

    /**
     * The listener fields are created with the activity and reused by every fragment of the
     * matching type.
     */
    BindPhoneFragment.OnBindPhoneListener bindPhoneListener = new BindPhoneListener(this);
    /**
     * This listener serves both first-time binding and switching to another number through
     * handleRightButton.
     */
    InputPhoneFragment.OnInputPhoneListener changePhoneListener = new InputPhoneListener(this);
    private VerifyPhoneFragment.OnVerifyPhoneListener verifyPhoneListener = new VerifyPhoneListener(this);
    private ModifyPhoneFragment.OnModifyPhoneListener phoneChangedListener = new ModifyPhoneListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_common);

        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText(R.string.change_phone_number);
        rightButton = (Button) findViewById(R.id.right_btn);
        rightButton.setText(R.string.modify);

        ImageView busgroundPic = (ImageView) findViewById(R.id.background_picture);
        busgroundPic.setImageResource(R.drawable.bg_pic4);

        fragmentManager = i();
        showStateFragment();
    }

    private void showStateFragment() {
        AVUser currentUser = AVUser.getCurrentUser();
        String phoneNumber = currentUser.getMobilePhoneNumber();

        // Null and empty numbers both count as unbound.
        boolean hasPhoneBound = !TextUtils.isEmpty(phoneNumber);
        if (!hasPhoneBound) {
            FragmentTransaction transaction = fragmentManager.a();
            InputPhoneFragment fragment = new InputPhoneFragment();
            fragment.setOnInputPhoneListener(changePhoneListener);
            transaction.b(R.id.content, fragment, "");
            transaction.h();

            titleView.setText(R.string.bind_phone_number);
            rightButton.setVisibility(View.GONE);
            return;
        }

        boolean phoneVerified = currentUser.isMobilePhoneVerified();
        if (phoneVerified) { //phone was bound and verified, allow do modification
            FragmentTransaction transaction = fragmentManager.a();
            ModifyPhoneFragment fragment = new ModifyPhoneFragment();
            fragment.setOnModifyPhoneListener(phoneChangedListener);
            Bundle bundle = new Bundle();
            // The number comes from the launching intent's "phone_number" extra, not from the user
            // object as in the unverified branch.
            bundle.putString("phone_number", getIntent().getStringExtra("phone_number"));
            fragment.g(bundle);
            transaction.b(R.id.content, fragment, "");
            transaction.h();

            titleView.setText(R.string.change_phone_number);
            rightButton.setVisibility(View.GONE);
        } else { //phone was bound but not verify
            FragmentTransaction transaction = fragmentManager.a();
            VerifyPhoneFragment fragment = new VerifyPhoneFragment();
            fragment.setOnVerifyPhoneListener(verifyPhoneListener);
            Bundle bundle = new Bundle();
            // The unverified branch passes the number stored on the user object.
            bundle.putString("phone_number", phoneNumber);
            fragment.g(bundle);
            transaction.b(R.id.content, fragment, "");
            transaction.h();

            titleView.setText(R.string.verify_phone_number);
            // This is the only state with a visible right button, which lets the user leave
            // verification and enter a different number.
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    public void onBackButtonClick(View view) {
        Log.d(TAG, "onBackButtonClick");
        finish();
    }

    /**
     * goto phone change state, user can change the other phone number.
     */
    public void handleRightButton(View view) {
        FragmentTransaction transaction = fragmentManager.a();
        InputPhoneFragment fragment = new InputPhoneFragment();
        fragment.setOnInputPhoneListener(changePhoneListener);

        // With this step on the back stack, pressing back returns to the verify form.
        transaction.addToBackStack(null);
        transaction.b(R.id.content, fragment, "");
        transaction.h();

        titleView.setText(R.string.change_phone_number);
        rightButton.setVisibility(View.GONE);
    }
}
