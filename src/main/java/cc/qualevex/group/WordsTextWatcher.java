/*
 * Shows WordsEditActivity's character count and colours its done button by whether the text holds
 * anything but spaces, after every edit.
 */
package cc.qualevex.group;

import android.text.Editable;
import android.text.TextWatcher;

import cc.qualevex.falv.R;

/**
 * Shows the length of the block's text and lights the done button while there is text.
 */
class WordsTextWatcher implements TextWatcher {
    final WordsEditActivity activity;

    WordsTextWatcher(WordsEditActivity activity) {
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
        // The count is taken before trimming, so "  " shows 2 while the button stays disabled.
        activity.textLengthView.setText(String.valueOf(s.length()));
        activity.rightButton.setTextColor(activity.getResources().getColor(s.toString().trim().length() > 0 ? R.color.white : R.color.button_disabled));
    }
}
