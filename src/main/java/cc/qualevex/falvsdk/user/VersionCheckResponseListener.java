/*
 * Reply side of VersionCheckApi.checkVersion. It logs the body, then for code 0, or no code,
 * parses the whole body into VersionInfo with Gson and calls onResult(info, null). Any other code
 * becomes a Gson-parsed UserException passed as onResult(null, exception).
 */
package cc.qualevex.falvsdk.user;

import com.google.gson.Gson;

import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class VersionCheckResponseListener implements ApiClient.ResultCallback {
    final VersionCheckApi api;
    final VersionCheckCallback callback;

    VersionCheckResponseListener(VersionCheckApi api, final VersionCheckCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        Logger.debug("VersionCheckAPI", "response = " + response);
        // A reply without "code" counts as 0 and is parsed as version data.
        int result = response.optInt("code", 0);
        Gson gson = new Gson();
        if (result == 0) {
            VersionInfo versionInfo = gson.fromJson(response.toString(), VersionInfo.class);
            callback.onResult(versionInfo, null);
        } else {
            UserException exception = gson.fromJson(response.toString(), UserException.class);
            callback.onResult(null, exception);
        }
        return false;
    }
}
