/*
 * Turns the publish response into a message for the activity's resultHandler. Code 0, or a missing
 * code, sends RESULT_POSTED; any other code sends RESULT_SAVED_DRAFT, the same message
 * PostErrorListener2 sends on transport errors.
 */
package cc.qualevex.group;

import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;

class PostResultListener implements ApiClient.ResultCallback {
    final PreviewActivity activity;

    @Override
    public boolean handleResult(JSONObject response) {
        if (response.optInt("code", 0) == 0) {
            this.activity.resultHandler.sendEmptyMessage(PreviewActivity.RESULT_POSTED);
        } else {
            this.activity.resultHandler.sendEmptyMessage(PreviewActivity.RESULT_SAVED_DRAFT);
        }
        return false;
    }

    PostResultListener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }
}
