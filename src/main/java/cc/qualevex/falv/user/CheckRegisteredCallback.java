/*
 * Checks whether the activity's phone is already registered before a registration code is sent: a
 * registered number only gets a toast, and an unregistered one triggers the SMS request.
 */
package cc.qualevex.falv.user;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.user.MobileExistCallback;
import cc.qualevex.library.utils.CommonUtils;

class CheckRegisteredCallback implements MobileExistCallback {
    SMSLoginActivity_2 activity;

    CheckRegisteredCallback(SMSLoginActivity_2 ui) {
        activity = ui;
    }

    @Override
    public void onResult(Boolean isExist) {
        // isExist is unboxed here, so a null value would throw NullPointerException.
        if (isExist) {
            CommonUtils.showToastOnce(activity.context, R.string.already_register);
        } else {
            activity.smsManager.requestSmsVerify(activity.phone, new RegisterSmsSendCallback(this));
        }
    }
}
