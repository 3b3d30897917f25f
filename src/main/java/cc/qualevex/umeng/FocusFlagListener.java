/*
 * Copies an input view's focus state into the main activity's inputFocused flag.
 * ItemSelectedTextListener reads that flag to decide whether to clear the input.
 */
package cc.qualevex.umeng;

import android.view.View;

class FocusFlagListener implements View.OnFocusChangeListener {
    final UmengMainActivity activity;

    FocusFlagListener(UmengMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.inputFocused = true;
        } else {
            activity.inputFocused = false;
        }
    }
}
