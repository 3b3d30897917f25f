/*
 * Plain dialog that shows the group_cancel_attention layout, set in onCreate; each constructor
 * also keeps the given context in a package-visible field, and one of them applies a theme.
 */
package cc.qualevex.group.view;

import cc.qualevex.group.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;


public class CancelAttentionDialog extends Dialog {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_cancel_attention);
	}
	
	Context context;

	public CancelAttentionDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CancelAttentionDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
}
