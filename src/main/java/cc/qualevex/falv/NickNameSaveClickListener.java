/*
 * Validates the nickname typed in the edit dialog before saving it. Blank input, and names
 * rejected by AppUtils.isValidName, show a toast and keep the dialog open. A valid name equal to
 * the activity's current nickName only shows a no-change toast. A different valid name triggers
 * updateNickName and then fetchUserInfo. Both valid cases close the dialog.
 */
package cc.qualevex.falv;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cc.qualevex.falv.view.ResetDialog;
import cc.qualevex.library.utils.AppUtils;

/**
 * 个人资料界面
 */
class NickNameSaveClickListener implements View.OnClickListener {
    final UserProfileActivity activity;
    final EditText editText;
    final ResetDialog dialog;

    NickNameSaveClickListener(UserProfileActivity up, EditText et, ResetDialog rd) {
        activity = up;
        editText = et;
        dialog = rd;
    }

    @Override
    public void onClick(View view) {
        String nickName = editText.getText().toString();
        if (TextUtils.isEmpty(nickName.trim())) {
            AppUtils.showToast(activity, "昵称不能为空");
        } else if (!AppUtils.isValidName(nickName)) {
            AppUtils.showToastResId(activity, R.string.nick_name_invalid);
        } else {
            if (nickName.equals(activity.nickName)) {
                AppUtils.showToast(activity, "昵称相同，无变化！");
            } else {
                activity.updateNickName(nickName);
                activity.fetchUserInfo();
            }
            dialog.dismiss();
        }
    }
}
