/*
 * Exposes share and phone-validation calls to WebView JavaScript. Bridge calls arrive off the main
 * thread, so each one is posted to a Handler as a Runnable.
 */
package cc.qualevex.news.interfaces;

import android.app.Activity;
import android.os.Handler;
import android.webkit.JavascriptInterface;

/**
 * 分享
 */

public class JavaScriptinterface {

    /**
     * mContext and TAG are package-visible so that ShareRunnable and MobileValidationRunnable can
     * use them.
     */
    Activity mContext;
    String TAG = JavaScriptinterface.class.getSimpleName();
    /**
     * Bound to the Looper of the constructing thread, so the object must be built on a thread that
     * has one.
     */
    private Handler mHandler = new Handler();

    /** Instantiate the interface and set the context */
    public JavaScriptinterface(Activity c) {
        mContext = c;
    }

    /**
     * 选择事件--分享
     */

    @JavascriptInterface
    public void clickForShare(final String jsonData) {
        mHandler.post(new ShareRunnable(this, jsonData));
    }


    /**
     * 手机号认证，打开修改手机号页面
     */

    @JavascriptInterface
    public void mobileValidation() {
        mHandler.post(new MobileValidationRunnable(this));
    }
}
