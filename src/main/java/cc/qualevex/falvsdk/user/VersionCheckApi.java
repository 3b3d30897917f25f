/*
 * Asks the update endpoint about newer builds. It reads this app's own versionCode from
 * PackageManager and sends it, together with os_type=android, as query parameters. The reply
 * reaches VersionCheckCallback through VersionCheckResponseListener, while a request error is only
 * printed by VersionCheckErrorListener and never reaches the callback.
 */
package cc.qualevex.falvsdk.user;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

public class VersionCheckApi {

    private static final String TAG = "VersionCheckAPI";
    private Context context;

    public VersionCheckApi(Context context) {
        this.context = context;
    }

    public void checkVersion(VersionCheckCallback callback) {
        // For versionCode 12 the query string is os_type=android&version=12.
        String url = "https://api.backend.example/v1/fota?os_type=android" + "&version=" +
                getVersionCode();

        Logger.debug(TAG, "url = " + url);
        ApiClient apiClient = new ApiClient(context);
        apiClient.sendRequest(0,
                url,
                null,
                new VersionCheckResponseListener(this, callback),
                new VersionCheckErrorListener(this));
    }

    private int getVersionCode() {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flag 0 asks for no extra package details, since only versionCode is read.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionCode;
    }

}
