/*
 * Handles the server reply after a background image is chosen on UserBgActivity. On success it
 * stores the chosen path and the current user id in the saved FalvEntity, hands the path back to
 * the caller and finishes. On any other code it toasts the server's error text and finishes. The
 * activity closes on both paths.
 */
package cc.qualevex.falv;

import android.content.Intent;
import android.widget.Toast;

import cc.qualevex.falv.beans.ListEntity;
import cc.qualevex.falvsdk.user.FalvEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;

import com.google.gson.Gson;

import org.json.JSONObject;

class SetBackgroundCallback implements ApiClient.ResultCallback {
    final UserBgActivity activity;
    final ListEntity entity;

    SetBackgroundCallback(UserBgActivity activity, ListEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        // A missing code counts as success.
        int code = response.optInt("code", 0);
        Gson gson = new Gson();
        if (code == 0) {
            Logger.debug(activity.TAG, "response ============ " + response);
            // The whole stored entity is read, changed and written back, so its other fields are
            // kept.
            FalvEntity falvEntity = UserPrefs.getFalvUser(activity.context);
            falvEntity.setBg_image(entity.getPath());
            // The user id is set from the activity's user, so the saved entity belongs to the
            // account that made the change.
            falvEntity.setUser_id(activity.user.getUser_id());
            UserPrefs.saveFalvUser(activity.context, falvEntity);

            Intent intent = new Intent();
            // The caller receives the chosen path under "bgTag" with result code RESULT_BG.
            intent.putExtra("bgTag", entity.getPath());
            activity.setResult(activity.RESULT_BG, intent);
            activity.finish();
        } else {
            UserException userException = gson.fromJson(response.toString(), UserException.class);
            // Prefixing with "" turns a null text into the string "null" instead of throwing.
            Toast.makeText(activity.context, "" + userException.getText(), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
        Logger.debug(activity.TAG, "myVolleyRequest.sendRequest response = " + response);
        return false;
    }
}
