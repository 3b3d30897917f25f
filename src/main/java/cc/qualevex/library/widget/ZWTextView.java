/*
 * Plain TextView subclass with no added behavior; its three constructors forward unchanged,
 * including the ones used when inflating from XML layouts.
 */
package cc.qualevex.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ZWTextView extends TextView {
	
	public ZWTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ZWTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ZWTextView(Context context) {
		super(context);
	}
	
}
