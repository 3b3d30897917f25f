/*
 * Dialog that only sets its content to the course_share_delete layout when created; it adds no
 * listeners or behaviour of its own.
 */
package cc.qualevex.book.widget;

import cc.qualevex.book.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;


public class CourseShareDeleteDialog extends Dialog {

    Context context = null;

    public CourseShareDeleteDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * theme is passed straight to Dialog to choose the window style.
     */
    public CourseShareDeleteDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.course_share_delete);
    }

}
