/*
 * Dialog that shows the comment_show_dialog layout once it is created; both constructors keep the
 * passed context, and the second also applies a theme resource.
 */
package cc.qualevex.fotang.view;

import cc.qualevex.fotang.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;


/**
 * 
 * 自定义对话框
 * 
 */
public class CommentDialog extends Dialog {
	Context context;

	public CommentDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CommentDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_show_dialog);
	}
}
