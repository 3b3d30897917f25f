/*
 * Shows a dialog whose content comes from the reset layout, set in onCreate; both constructors
 * keep the context, and the second also applies the given theme resource.
 */
package cc.qualevex.falv.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cc.qualevex.falv.R;

public class ResetDialog extends Dialog {
    Context context;

    public ResetDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ResetDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_dialog);
    }
}
