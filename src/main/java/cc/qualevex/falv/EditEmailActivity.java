/*
 * Picks the email screen that matches the current AVUser. A user with no email gets a bind form, a
 * bound but unverified email gets a verify form, and a verified email gets a modify screen. Each
 * branch builds a fragment, attaches one of the two listener fields, puts its mode into a bundle
 * under a flag such as "email_bind" or "email_verify", and sets the title. handleRightButton adds
 * a change-email form on the back stack, so going back returns to the screen shown before.
 */
package cc.qualevex.falv;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseFragmentActivity;
import cc.qualevex.falv.fragment.EmailFragment;
import cc.qualevex.falv.fragment.ModifyEmailFragment;

import com.avos.avoscloud.AVUser;

public class EditEmailActivity extends BaseFragmentActivity {
    FragmentManager fragmentManager;
    Button rightButton;
    TextView titleView;

    /**
     * One listener is shared by every EmailFragment this activity creates, whether it binds,
     * verifies or changes an email.
     */
    EmailFragment.OnEmailListener bindListener = new EmailListener(this);

    private ModifyEmailFragment.OnModifyEmailListener verifyListener = new ModifyEmailListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_common);

        titleView = (TextView) findViewById(R.id.title_tv);
        rightButton = (Button) findViewById(R.id.right_btn);
        rightButton.setText(R.string.modify);

        ImageView busgroundPic = (ImageView) findViewById(R.id.background_picture);
        busgroundPic.setImageResource(R.drawable.bg_pic2);

        // This must be set before showStateFragment, which uses it in every branch.
        fragmentManager = i();
        showStateFragment();
    }

    private void showStateFragment() {
        AVUser currentUser = AVUser.getCurrentUser();
        String email = currentUser.getEmail();

        // TextUtils.isEmpty treats both null and "" as no email, so such a user always gets the
        // bind form.
        boolean hasEmailBound = !TextUtils.isEmpty(email);
        if (!hasEmailBound) {
            FragmentTransaction transaction = fragmentManager.a();
            EmailFragment fragment = new EmailFragment();
            fragment.setOnEmailListener(bindListener);
            Bundle bundle = new Bundle();
            bundle.putBoolean("email_bind", true);
            fragment.g(bundle);
            transaction.b(R.id.content, fragment, "");
            transaction.h();

            titleView.setText(R.string.bind_email);
            rightButton.setVisibility(View.GONE);
            return;
        }

        // Verification is read from the user object's "emailVerified" field through getBoolean.
        boolean emailVerified = currentUser.getBoolean("emailVerified");
        if (emailVerified) { //email was bound and verified, allow do modification
            FragmentTransaction transaction = fragmentManager.a();
            ModifyEmailFragment fragment = new ModifyEmailFragment();
            fragment.setOnModifyEmailListener(verifyListener);
            Bundle bundle = new Bundle();
            bundle.putString("email", email);
            fragment.g(bundle);
            transaction.b(R.id.content, fragment, "");
            transaction.h();

            titleView.setText(R.string.modify_email);
            // All three states leave the right button hidden.
            rightButton.setVisibility(View.GONE);
        } else { //email was bound but not verify
            FragmentTransaction transaction = fragmentManager.a();
            EmailFragment fragment = new EmailFragment();
            fragment.setOnEmailListener(bindListener);
            Bundle bundle = new Bundle();
            // In this branch the fragment gets both the verify flag and the current address.
            bundle.putBoolean("email_verify", true);
            bundle.putString("email", email);
            fragment.g(bundle);
            transaction.b(R.id.content, fragment, "");
            transaction.h();

            titleView.setText(R.string.verify_email);
            rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * change email, just show the fragment for user to input new email.
     */
    public void handleRightButton(View view) {
        FragmentTransaction transaction = fragmentManager.a();
        EmailFragment changeFragment = new EmailFragment();
        changeFragment.setOnEmailListener(bindListener);
        Bundle bundle = new Bundle();
        bundle.putBoolean("email_change", true);
        changeFragment.g(bundle);
        // Adding to the back stack makes the system back key return to the earlier fragment
        // instead of leaving the activity.
        transaction.addToBackStack(null);
        transaction.b(R.id.content, changeFragment, "");
        transaction.h();

        titleView.setText(R.string.modify_email);
        rightButton.setVisibility(View.GONE);
    }

    public void onBackButtonClick(View view) {
        finish();
    }
}
