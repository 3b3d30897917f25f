/*
 * Builds the login screen's "more" menu popup. The constructor inflates more_popwindow and reveals
 * either the SMS-login row or the change-account row depending on index. It then wires each row to
 * a listener class that holds this popup, and wraps the layout in a ViewFlipper set as the content
 * view. The listeners use the package-visible context to start activities and call dismiss, and
 * the clear listener empties the flipper.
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

public class MoreMenuPopup extends PopupWindow
{
    private final static String TAG = MoreMenuPopup.class.getSimpleName();
    /**
     * layout inflater
     */
    protected LayoutInflater inflater;

    protected View layout;

    protected ViewFlipper flipper;

    Context context;

    /**
     * 构造函数
     *
     * @param context activity的上下文对象
     */
    public MoreMenuPopup(final Context context, int index)
    {
        super(context);

        this.flipper = new ViewFlipper(context);
        this.flipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layout = inflater.inflate(R.layout.more_popwindow, null);
        this.context = context;

        // Index 0 reveals the SMS login row and its divider. Any other value, such as 1 or -1,
        // reveals change account and its divider instead. Rows not touched here keep the
        // visibility set in the layout file.
        if (index == 0)
        {
            this.layout.findViewById(R.id.popup_login_by_sms).setVisibility(View.VISIBLE);
            this.layout.findViewById(R.id.popup_login_by_sms_line).setVisibility(View.VISIBLE);
        }
        else
        {
            this.layout.findViewById(R.id.change_account).setVisibility(View.VISIBLE);
            this.layout.findViewById(R.id.change_account_line).setVisibility(View.VISIBLE);
        }
        // Listeners are attached whether or not the row was made visible above.
        this.layout.findViewById(R.id.change_account).setOnClickListener(
                new RegisterClickListener(this));
        this.layout.findViewById(R.id.popup_register).setOnClickListener(
                new RegisterSecondClickListener(this));
        this.layout.findViewById(R.id.popup_login_by_sms).setOnClickListener(
                new SmsLoginClickListener(this));
        this.layout.findViewById(R.id.popup_forget_password).setOnClickListener(
                new ForgetPasswordClickListener(this));
        this.layout.findViewById(R.id.popup_cancel).setOnClickListener(
                new MoreDismissClickListener(this));
        this.layout.findViewById(R.id.fl_popup).setOnClickListener(
                new MoreDismissAndClearClickListener(this));

        this.setFocusable(true);

        flipper.addView(this.layout);

        // 6,000,000 ms, that is 100 minutes between flips.
        flipper.setFlipInterval(100 * 60 * 1000);
        this.setContentView(flipper);

        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // Color 0 is a fully transparent background.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.update();
    }

}
