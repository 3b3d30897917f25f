/*
 * Text watcher on the reply field: after each edit, the reply button is enabled only while the
 * text is non-empty, so emptying the field disables it again.
 */
package cc.qualevex.news;

import android.text.Editable;
import android.text.TextWatcher;

class CommentTextWatcher implements TextWatcher {
	final CommentActivity activity;

	CommentTextWatcher(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.replyButton.setEnabled(s.length() > 0);
	}
}
