package cc.qualevex.group;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.api.ApiClient;

class PostErrorListener2 implements ApiClient.ErrorCallback {
    final PreviewActivity activity;

    /**
     * Transport errors send the same message, RESULT_SAVED_DRAFT, as a non-zero response code.
     */
    @Override
    public void handleError(VolleyError error) {
        this.activity.resultHandler.sendEmptyMessage(PreviewActivity.RESULT_SAVED_DRAFT);
    }

    PostErrorListener2(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }
}
