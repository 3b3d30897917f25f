/*
 * Handles the result of UserService's user-info request. On success it stores the user through
 * UserPrefs and broadcasts "user_login_state" with "isLogin"=1. A non-null userException skips
 * both steps without any notice.
 */
package cc.qualevex.user;

import android.content.Intent;

import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.FalvCallback;
import cc.qualevex.falvsdk.user.FalvEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.Logger;

class UserInfoCallback implements FalvCallback {

    final UserService service;

    UserInfoCallback(UserService service) {
        this.service = service;
    }

    @Override
    public void onResult(FalvEntity falvEntity, UserException userException) {
        if (userException == null) {
            FalvEntity old =UserPrefs.getFalvUser(service.context);
            Logger.debug(UserService.TAG, "UserService falvEntity"+old);
            // With no stored user, the new entity's toString text is saved as its JSON. Otherwise
            // only the eight fields below are copied onto the stored entity, so its other stored
            // fields keep their values.
            if (old == null) {
            	UserPrefs.saveFalvUserJson(service.context, falvEntity.toString());
            }else{
            	old.setNick_name(falvEntity.getNick_name());
            	old.setBg_image(falvEntity.getBg_image());
            	old.setExp(falvEntity.getExp());
            	old.setIs_cert(falvEntity.getIs_cert());
            	old.setIs_followed(falvEntity.getIs_followed());
            	old.setLevel(falvEntity.getLevel());
            	old.setUser_id(falvEntity.getUser_id());
            	old.setLevel_name(falvEntity.getLevel_name());
    			UserPrefs.saveFalvUser(service.context, old);
            }
            Logger.debug(UserService.TAG, "initValues falvEntity UserService"+falvEntity);
            // The broadcast is sent on every success, whether the user was newly saved or merged.
            Intent intent = new Intent();
            intent.setAction("user_login_state");
            intent.putExtra("isLogin", 1);
            service.context.sendBroadcast(intent);
        } 
    }
}
