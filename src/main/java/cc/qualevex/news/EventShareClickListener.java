/*
 * Each click shares the name, title, text and image URL captured at construction, through a new
 * ShareUtil with EventActivity as the context.
 */
package cc.qualevex.news;

import android.view.View;

import cc.qualevex.share.ShareUtil;

class EventShareClickListener implements View.OnClickListener {
    final EventActivity activity;
    final String shareName;
    final String shareTitle;
    final String shareContent;
    final String shareImageUrl;

    EventShareClickListener(EventActivity aActivity, String aShareName, String aShareTitle, String aShareContent, String aShareImageUrl) {
        this.activity = aActivity;
        this.shareName = aShareName;
        this.shareTitle = aShareTitle;
        this.shareContent = aShareContent;
        this.shareImageUrl = aShareImageUrl;
    }

    @Override
    public void onClick(View v) {
        // A fresh ShareUtil is made per click; this listener keeps none between clicks.
        final ShareUtil shareUtil = new ShareUtil();
        shareUtil.shareWithImageUrl(activity, shareName, shareTitle, shareContent, shareImageUrl);
    }
}
