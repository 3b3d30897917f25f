/*
 * Deletes characters around the cursor of an EditText, using the text held in a shared static
 * field. deleteSurroundingText widens the selection to take in any composing region found through
 * the marker span, then clamps and removes the before and after runs. The batch-edit calls around
 * it do nothing and return false.
 */
package cc.qualevex.library.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.widget.EditText;

public class EditableHelper {
	private static Editable editable;
	public static boolean deleteSurroundingText(EditText edit, int beforeLength, int afterLength) {
		Logger.debug("PateoInputMethod","BaseInputConnection deleteSurroundingText ");
    	/*
    	 *该函数将删除光标前后的一定长度的字符。注意：如果设置的数量大于光标前或后的字符数量，
    	则实际删除的数据是光标前和后的所有字符。
       */
		boolean result = false;
		editable = edit.getText();
		final Editable content = getOrCreateEditable();
		if (content != null) {

			beginBatchEdit();

			// Selection ends can come in either order, so they are put in ascending order before
			// use.
			int a = Selection.getSelectionStart(content);
			int b = Selection.getSelectionEnd(content);

			int tmp;
			if (a > b) {
				tmp = a;
				a = b;
				b = tmp;
			}

			int ca = getComposingStart(content);
			int cb = getComposingEnd(content);
			if (cb < ca) {
				tmp = ca;
				ca = cb;
				cb = tmp;
			}

			// With no composing marker the range collapses onto the selection end; otherwise the
			// deletion range grows to include the composing region.
			if (ca == -1 || cb == -1) {
				ca = b;
				cb = b;
			} else {
				if (ca < a) a = ca;
				if (cb > b) b = cb;
			}

			int deleted = 0;

			if (beforeLength > 0) {
				int start = a - beforeLength;
				if (start < 0) start = 0;
				content.delete(start, a);
				deleted = a - start;
			}

			// Example: cursor at 5 in 10 characters, lengths 3 and 2: removes 2 to 5, so deleted
			// is 3 and b shifts to 2, then removes 2 to 4.
			if (afterLength > 0) {
				b = b - deleted;

				int end = b + afterLength;
				if (end > content.length()) end = content.length();

				content.delete(b, end);
			}

			endBatchEdit();
			result = true;
		}
		return result;
	}
    public static boolean beginBatchEdit()
    {
		return false;
    }
	static final Object spanMarker = new NoCopyMarkerSpan();

	public static boolean endBatchEdit() {
		return false;
	}

	public static int getComposingStart(Spannable text) {
		return text.getSpanStart(spanMarker);
	}

	public static int getComposingEnd(Spannable text){
		return text.getSpanEnd(spanMarker);
	}

	public static Editable getOrCreateEditable() {
		if (EditableHelper.editable == null) {
			EditableHelper.editable = Editable.Factory.getInstance().newEditable("");
			Selection.setSelection(EditableHelper.editable, 0);
		}
		return EditableHelper.editable;

	}


}
