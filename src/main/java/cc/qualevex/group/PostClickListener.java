/*
 * Checks the cached post before publishing. After checkLogin passes, the checks run in order; the
 * first one that fails shows its toast and stops, and if none fails a PublishTask is executed.
 */
package cc.qualevex.group;

import android.text.TextUtils;
import android.view.View;

import cc.qualevex.app.FoApp;
import cc.qualevex.library.utils.AppUtils;

class PostClickListener implements View.OnClickListener {
    final PreviewActivity activity;

    PostClickListener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.checkLogin(this.activity)) {
            if (this.activity.cacheEntity == null) {
                AppUtils.showToastResId(this.activity, R.string.cache_null);
            } else if (TextUtils.isEmpty(this.activity.cacheEntity.getSummary())) {
                AppUtils.showToastResId(this.activity, R.string.cover_image_empty);
            } else if (TextUtils.isEmpty(this.activity.cacheEntity.getSubject())) {
                AppUtils.showToastResId(this.activity, R.string.title_empty);
            } else if (this.activity.cacheEntity.getSubject().length() > 30) {
                AppUtils.showToastResId(this.activity, R.string.title_too_long);
            } else if (!FoApp.isNetworkAvailable()) {
                AppUtils.showToastResId(this.activity, R.string.network_error);
            } else if (this.activity.cacheEntity.getPictures().size() == 0) {
                AppUtils.showToastResId(this.activity, R.string.select_posting_content);
            } else {
                this.activity.new PublishTask().execute(new Void[0]);
            }
        }
    }
}
