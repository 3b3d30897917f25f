/*
 * Text watcher on the reply input that enables the reply button only while the text is non-empty;
 * the other two callbacks do nothing.
 */
package cc.qualevex.news;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {

    final NotificationDetailActivity activity;

    InputTextWatcher(NotificationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace counts as content: a single space gives length 1 and enables the button.
        boolean enabled = s.length() > 0;
        activity.replyButton.setEnabled(enabled);
    }
}
