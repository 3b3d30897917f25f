package cc.qualevex.fotang.fragment;

import android.app.Dialog;
import android.view.View;

import cc.qualevex.fotang.cache.IntegerStringCache;

/**
 * Clears the cached strings and closes the dialog without saving anything.
 */
class DismissDialogListener implements View.OnClickListener {
    final FoTangChildFragment fragment;
    final Dialog dialog;

    DismissDialogListener(FoTangChildFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        IntegerStringCache.clearStrings();
        dialog.dismiss();
    }

}
