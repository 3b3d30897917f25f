/*
 * A dialog that only sets the course_add_dialogue layout when created. Both constructors keep the
 * context, and the second one also applies a theme.
 */
package cc.qualevex.book.widget;

import cc.qualevex.book.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;


public class CourseAddDialog extends Dialog {
	private CourseListAdapter adapter;
	Context context;
	public CourseAddDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CourseAddDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_add_dialogue);
	}
}
