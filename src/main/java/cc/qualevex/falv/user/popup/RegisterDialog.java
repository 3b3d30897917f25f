/*
 * Dialog whose content is the register_dialog layout, applied in onCreate when the dialog is first
 * created. The second constructor passes a theme resource through to Dialog, and both keep the
 * context in a package-visible field.
 */
package cc.qualevex.falv.user.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cc.qualevex.falv.R;

public class RegisterDialog extends Dialog
{
    Context context;

    public RegisterDialog(Context context)
    {
        super(context);
        this.context = context;
    }

    public RegisterDialog(Context context, int theme)
    {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_dialog);
    }
}
