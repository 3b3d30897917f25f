/*
 * Builds a popup that offers two ways to change the password, by the current password or by SMS
 * code, plus a cancel row. The constructor inflates modify_password_popwindow, wires each row to a
 * listener class that holds this popup, and wraps the layout in a ViewFlipper that becomes the
 * content view. Those listeners read the package-visible context, user and flipper fields. The SMS
 * row is shown only when the stored user has a non-empty mobile number.
 */
package cc.qualevex.falv.user.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.api.UserPrefs;

public class ModifyPasswordPopup extends PopupWindow
{
    private final static String TAG = ModifyPasswordPopup.class.getSimpleName();

    protected LayoutInflater inflater;
    protected View layout;
    protected ViewFlipper flipper;
    Context       context;
    UserEntity    user;

    public ModifyPasswordPopup(final Context context, UserEntity user)
    {
        super(context);

        this.flipper = new ViewFlipper(context);
        this.flipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layout = inflater.inflate(R.layout.modify_password_popwindow, null);
        this.context = context;
        // The user is loaded from UserPrefs; the SMS row check below and SmsModifyClickListener
        // both read this field.
        this.user = UserPrefs.getUser(this.context);

        this.layout.findViewById(R.id.change_by_password).setVisibility(View.VISIBLE);
        // Example: a null or empty mobile hides the SMS row. Any non-empty value shows it, even
        // one too short for SmsModifyClickListener's length test, which then sends the user to the
        // email path.
        if ((user.getMobile() != null) && (user.getMobile().length() > 0))
        {
            this.layout.findViewById(R.id.change_by_sms_code).setVisibility(View.VISIBLE);
        }
        else
        {
            this.layout.findViewById(R.id.change_by_sms_code).setVisibility(View.GONE);
        }
        this.layout.findViewById(R.id.change_by_password).setOnClickListener(new ChangePasswordClickListener(this));
        this.layout.findViewById(R.id.change_by_sms_code).setOnClickListener(new SmsModifyClickListener(this));
        this.layout.findViewById(R.id.popup_cancel).setOnClickListener(new DismissClickListener(this));
        this.layout.findViewById(R.id.fl_popup).setOnClickListener(new DismissAndClearClickListener(this));

        this.setFocusable(true);

        flipper.addView(this.layout);

        // 100 * 60 * 1000 ms is 6,000,000 ms, that is 100 minutes between flips.
        flipper.setFlipInterval(100 * 60 * 1000);
        this.setContentView(flipper);

        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // Color 0 is fully transparent, so only the inflated layout is visible.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.update();
    }

}
