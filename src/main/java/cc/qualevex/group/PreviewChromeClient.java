/*
 * Gives the preview WebView a blank full-size loading view for video. Requests to show or hide a
 * custom view, such as full-screen video, are passed to PreviewActivity's showCustomView and
 * hideCustomView.
 */
package cc.qualevex.group;

import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

class PreviewChromeClient extends WebChromeClient {
    final PreviewActivity activity;

    /**
     * Returns an empty view that fills its parent to show while video loads.
     */
    @Override
    public View getVideoLoadingProgressView() {
        FrameLayout frameLayout = new FrameLayout(this.activity);
        // MATCH_PARENT in both directions makes the blank view fill its parent.
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        this.activity.showCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        this.activity.hideCustomView();
    }

    PreviewChromeClient(PreviewActivity previewActivity) {
        super();
        this.activity = previewActivity;
    }
}
