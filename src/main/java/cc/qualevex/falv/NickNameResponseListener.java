/*
 * Applies a nickname-update reply to the profile screen. On code 0, or no code, it maps the reply
 * into UserEntity, copies its nick_name and user_id onto the stored FalvEntity and saves that
 * entity back through UserPrefs. It then shows the new name and sets result code 2 with a NickName
 * extra, which the caller of this activity receives when it finishes. Other codes are decoded into
 * UserException and shown as a short toast.
 */
package cc.qualevex.falv;

import android.content.Intent;
import android.widget.Toast;

import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.FalvEntity;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 个人资料界面
 */
class NickNameResponseListener implements cc.qualevex.falvsdk.api.ApiClient.ResultCallback {
    final UserProfileActivity userProfileActivity;

    NickNameResponseListener(UserProfileActivity userProfile) {
        userProfileActivity = userProfile;
    }

    @Override
    public boolean handleResult(JSONObject res) {
        int err = res.optInt("code", 0);
        Gson gson = new Gson();

        if (err == 0) {
            Logger.error(UserProfileActivity.TAG, "response ============ " + res);
            UserEntity userEntity = gson.fromJson(res.toString(), UserEntity.class);
            // The stored user is read, changed and written back, so fields other than nick_name
            // and user_id keep their saved values.
            FalvEntity user = UserPrefs.getFalvUser(userProfileActivity.context);
            user.setNick_name(userEntity.getNick_name());
            user.setUser_id(userEntity.getUser_id());
            UserPrefs.saveFalvUser(userProfileActivity.context, user);
            userProfileActivity.nickNameTv.setText(userEntity.getNick_name());
            Logger.error(UserProfileActivity.TAG, "userEntity = " + userEntity.toString());

            Intent intent = new Intent();
            intent.putExtra("NickName", userEntity.getNick_name());
            userProfileActivity.setResult(2, intent);

        } else {
            UserException e = gson.fromJson(res.toString(), UserException.class);
            Toast.makeText(userProfileActivity.context, "" + e, Toast.LENGTH_SHORT).show();
        }
        Logger.error(UserProfileActivity.TAG, "myVolleyRequest.sendRequest response = " + res);
        return false;
    }
}
