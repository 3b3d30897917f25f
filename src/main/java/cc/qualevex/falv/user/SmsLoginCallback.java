/*
 * Handles the result of the SMS login on the login_by_sms route, logging the entity, any exception
 * and the stored profile from UserPrefs along the way. An error shows the SMS failure toast, and a
 * returned user opens the main screen.
 */
package cc.qualevex.falv.user;

import cc.qualevex.falv.R;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.CommonUtils;

class SmsLoginCallback implements UserResultCallback{
    SMSLoginActivity_2 activity;
    SmsLoginCallback(SMSLoginActivity_2 act) {
        activity = act;
    }
    @Override
    public void onResult(UserEntity userEntity, UserException userException) {
        Logger.debug("SMSLoginActivity_2", "login_by_sms text" + userEntity);
        if(userException!=null){
            Logger.debug("SMSLoginActivity_2", "login_by_sms " + userException);
            CommonUtils.showToastOnce(activity.context, R.string.get_sms_code_failed);
        }else if(userEntity!=null){
            Logger.debug("SMSLoginActivity_2", "login_by_sms " + userEntity);
            // navigateToMain(0) requests the same login_success toast again right after this one.
            CommonUtils.showToastOnce(activity.context,R.string.login_success );
            Logger.debug("SMSLoginActivity_2", "currentUser = " + UserPrefs.getUser(activity.context).toString());
            activity.navigateToMain(0);
        }
    }
}
