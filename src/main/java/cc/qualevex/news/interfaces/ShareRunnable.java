/*
 * Parses the JSON sent by page script into content, title, url and img values, then passes them to
 * ShareUtil to share with an image link.
 */
package cc.qualevex.news.interfaces;

import org.json.JSONException;
import org.json.JSONObject;

import cc.qualevex.share.ShareUtil;

class ShareRunnable implements Runnable {


    final JavaScriptinterface scriptinterface;
    final String jsonData;

    ShareRunnable(JavaScriptinterface scriptinterface, String jsonData) {
        this.scriptinterface = scriptinterface;
        this.jsonData = jsonData;
    }


    @Override
    public void run() {
        try {
            // A missing key makes getString throw JSONException, which is caught below, so nothing
            // is shared.
            JSONObject jsonObject = new JSONObject(jsonData);
            String content = "" + jsonObject.getString("content");
            String title = "" + jsonObject.getString("title");
            // The url value is appended directly after the fixed prefix with no separator, so it
            // must supply its own leading slash.
            String url = "http://host.example" + jsonObject.getString("url");
            String img = jsonObject.getString("img");

            ShareUtil mShareUtil = new ShareUtil();
            mShareUtil.shareWithImageUrl(scriptinterface.mContext,content, url, title, img);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
