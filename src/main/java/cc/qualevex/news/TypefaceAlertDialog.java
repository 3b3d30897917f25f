/*
 * Dialog created with a given theme whose content, set in onCreate, is the
 * common_alert_typeface_layout resource; the constructor's context is also kept in a field.
 */
package cc.qualevex.news;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class TypefaceAlertDialog extends Dialog {
    Context context;

    public TypefaceAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_alert_typeface_layout);
    }
}
