/*
 * Receives the result of a password change for ChangePasswordActivity. Any exception is shown as
 * the old-password-wrong message, whatever its cause. Success logs the returned user and closes
 * the screen.
 */
package cc.qualevex.falv;

import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

/**
 * 修改密码界面
 */
class ChangePasswordCallback implements cc.qualevex.falvsdk.user.UserResultCallback {

    final ChangePasswordActivity changePasswordActivity;

    ChangePasswordCallback(ChangePasswordActivity ca){
        changePasswordActivity=ca;
    }

    @Override
    public void onResult(UserEntity userEntity, UserException e) {
        if (e != null) {
            CommonUtils.showToastOnce(changePasswordActivity.context, R.string.old_password_is_wrong);
        } else {
            Logger.debug(ChangePasswordActivity.logTag, "ChangePasswordActivity " + userEntity.toString());
            // finish runs only on success, so after an error the user stays on the form and can
            // retry.
            changePasswordActivity.finish();
        }

    }
}
