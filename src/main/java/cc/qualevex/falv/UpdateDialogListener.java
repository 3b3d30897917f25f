/*
 * Confirm handler for the update dialog: it keeps the dialog open, starts downloading the new
 * version from the given URL and shows an update toast.
 */
package cc.qualevex.falv;

import android.content.DialogInterface;

import cc.qualevex.library.utils.CommonUtils;

import java.lang.reflect.Field;

/**
 * 确认更新
 */

class UpdateDialogListener implements DialogInterface.OnClickListener {


    final String updateUrl;
    final MainActivity activity;

    UpdateDialogListener(MainActivity activity, String updateUrl) {
        this.activity = activity;
        this.updateUrl = updateUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 通过反射阻止对话框点击后自动关闭
        try {
            // Setting the superclass's mShowing to false makes the dialog seem already hidden, so
            // the dismiss that follows the click does nothing. If the field is missing, the
            // exception is printed and the dialog closes as usual.
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.downloadNewVersion(updateUrl);
        CommonUtils.showCenterToastRes(activity.context, R.string.update_now);
    }
}
