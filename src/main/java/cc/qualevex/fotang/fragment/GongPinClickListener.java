package cc.qualevex.fotang.fragment;

import android.app.Dialog;
import android.view.View;

import cc.qualevex.library.utils.Logger;

/**
 * Saves the current temple entry in the background. The dialog is closed by the task once the save
 * has finished.
 */
class GongPinClickListener implements View.OnClickListener {
    final FoTangChildFragment fragment;
    final Dialog dialog;

    GongPinClickListener(FoTangChildFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        Logger.debug("FoTangChildFragment", "showNewGongPin" + fragment.currentEntry.toString());
        SaveFoTangTask task = new SaveFoTangTask(this);
        task.execute();

    }


}
