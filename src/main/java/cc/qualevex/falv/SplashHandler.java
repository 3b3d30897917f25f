/*
 * Drives the splash screen by message code. Code 0 opens the guide screen on first run, or the
 * main screen otherwise, and closes the splash. Code 1 shows the online start page in the web
 * view, and code 2 shows the offline splash. UrlCheckThread sends 1 or 2 after probing the start
 * page URL.
 */
package cc.qualevex.falv;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 进入引导页或主页
            case 0:
                if (activity.isFirstRun) {
                    activity.startActivity(new Intent(activity,
                            GuideActivity.class));
                } else {
                    activity.startActivity(new Intent(activity,
                            MainActivity.class));
                }
                activity.finish();
                break;
            // 显示在线启动页
            case 1:
                activity.webView.setVisibility(View.VISIBLE);
                // The client is set before loadUrl, so SplashWebViewClient handles the load from
                // its start.
                activity.webView.setWebViewClient(activity.new SplashWebViewClient());
                activity.webView.loadUrl(activity.startPageUrl);
                activity.webView.getSettings().setJavaScriptEnabled(true);
                break;
            // 显示离线启动页
            case 2:
                activity.showOfflineSplash();
                break;
            // Unknown codes are ignored and only reach the base handler.
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
