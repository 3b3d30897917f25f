/*
 * Colours TitleEditActivity's done button by whether the title holds any text, checking again
 * after every edit.
 */
package cc.qualevex.group;

import android.text.Editable;
import android.text.TextWatcher;

import cc.qualevex.falv.R;

/**
 * Lights the done button while the title has text.
 */
class TitleTextWatcher implements TextWatcher {
    final TitleEditActivity activity;

    TitleTextWatcher(TitleEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed first, so a title of spaces only counts as empty: "  " gives
        // button_disabled.
        activity.rightButton.setTextColor(activity.getResources().getColor(s.toString().trim().length() > 0 ? R.color.white : R.color.button_disabled));
    }
}
