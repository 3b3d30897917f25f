package cc.qualevex.fotang.fragment;

import android.view.MotionEvent;
import android.view.View;

import cc.qualevex.fotang.TangKaOnlineSearchActivity;

/**
 * Hides the keyboard on any touch. Returning false lets the list still scroll and receive clicks.
 */
class FoXiangResultTouchListener implements View.OnTouchListener {
    final FoXiangSearchResultFragment fragment;

    FoXiangResultTouchListener(FoXiangSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        TangKaOnlineSearchActivity activity = (TangKaOnlineSearchActivity) fragment.getActivity();
        activity.hideKeyboard();
        return false;
    }
}
