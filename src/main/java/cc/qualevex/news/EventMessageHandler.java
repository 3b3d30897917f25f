/*
 * Turns INITTITLE messages, handled on this handler's thread, into a call to
 * EventActivity.initTitle with values read from a string map; any other message code is ignored.
 */
package cc.qualevex.news;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

class EventMessageHandler extends Handler {
    final EventActivity activity;

    EventMessageHandler(EventActivity aActivity) {
        super();
        this.activity = aActivity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case EventActivity.INITTITLE:
            // msg.obj must be a Map of strings; any other type throws ClassCastException here.
            Map<String, String> map = (Map<String, String>) msg.obj;
            String isBtn = map.get("isBtn");
            String name = map.get("name");
            String title = map.get("title");
            String content = map.get("content");
            String imgUrl = map.get("imgUrl");
            // A fixed base URL plus the map's shareUrl; a missing key appends the text null.
            String shareUrl = "http://api.example" + map.get("shareUrl");
            activity.initTitle(isBtn, name, title, content, imgUrl, shareUrl);
            break;

        default:
            break;
        }
    }
}
