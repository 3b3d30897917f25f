/*
 * Exposes onGetTitle to JavaScript running in a WebView. The page passes a JSON string, which is
 * read into six string values and posted as a map to the Handler given at construction, with what
 * set to 1. JavaScript calls arrive off the UI thread, so the Handler carries the result to its
 * own thread. The fields keep the values from the most recent call.
 */
package cc.qualevex.news.entity;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import cc.qualevex.library.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyInfoBridge {
    private static final String TAG = "GetReplyInfo";
    private String isBtn;
    private String name;
    private String title;
    private String content;
    private String imgUrl;
    private String shareUrl;
    private Handler handler;
    public ReplyInfoBridge(Handler handler) {
        this.handler=handler;
    }

    // Called from the page's JavaScript under this name
    @JavascriptInterface
    public void onGetTitle(String text) {
        Logger.info(TAG, "WebViewtitle = " + text);
        try {
            // A null text sends no message.
            if (text != null) {
                JSONObject jsonObject = new JSONObject(text);
                // getString throws JSONException when a key is missing; the catch below only
                // prints it, and no message is sent.
                isBtn = jsonObject.getString("is_btn");
                name = jsonObject.getString("name");
                // Only when is_btn is "1" are the share fields read; otherwise title, content,
                // imgUrl and shareUrl keep values from an earlier call, or null on the first one.
                if(isBtn.equals("1")) {
                    title = jsonObject.getString("title");
                    content = jsonObject.getString("content");
                    imgUrl = jsonObject.getString("img");
                    shareUrl = jsonObject.getString("url");
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("isBtn",isBtn);
                map.put("name",name);
                map.put("title",title);
                map.put("content", content);
                map.put("imgUrl",imgUrl);
                map.put("shareUrl",shareUrl);

                // Message.obtain takes a message from the shared pool instead of allocating a new
                // one.
                Message message = Message.obtain();
                message.what = 1;
                message.obj = map;
                handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
